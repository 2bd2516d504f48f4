/*
 * Abstract base for fortune list screens that show a pull-to-refresh layout wrapping a card list.
 * After the view is built, it makes the fragment the refresh delegate and gives it a refresh
 * header with transparent backgrounds. It then tries to recolour the root layout from a stored
 * theme string. Subclasses feed cards through addCard and handle the refresh callbacks.
 */
package com.pelvatix.fortune.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.dexafree.materialList.card.Card
import com.pelvatix.base.R
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.base.utils.BackgroundUtils
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.ui.fragment.BaseMvpFragment

import kotlinx.android.synthetic.main.fragment_base_fortune_material.*

import org.json.JSONObject

abstract class BaseFortuneMaterialListViewFragment<out T: BasePresenter<*>>: BaseMvpFragment<T>(), BGARefreshLayout.BGARefreshLayoutDelegate, BaseView {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_base_fortune_material, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh wiring runs outside the try block, so a broken theme string cannot stop the
        // refresh layout from getting its delegate and header.
        onConfirm()

        try {
            // The stored value is expected to look like "true&key={json}": a flag segment, then a
            // segment whose text after the first "=" is a JSON object.
            var themeConfig = PreferenceStore.instance.getString("themeConfig")
            if (!themeConfig.isNullOrEmpty()) {
                var configs = themeConfig.split("&")
                if (configs[0] == "true") {
                    // Only the part between the first and second "=" is kept, so any "=" inside
                    // the JSON itself would cut it short and make the parse fail.
                    var config2Str = configs[1].split("=")[1]
                    if (config2Str.isNotEmpty()){
                        var array = JSONObject(config2Str).getJSONArray("wealthBgColorArray")
                        // With ["#112233","#445566"] the background becomes a gradient from the
                        // first colour to the second; entries after the second are ignored.
                        if (array.length() > 1) {
                            var start = array.getString(0)
                            var end = array.getString(1)
                            BackgroundUtils.setGradientBackground(mLL, Color.parseColor(start), Color.parseColor(end))
                        }else{
                            // A one-element array gives a solid colour; an empty array makes
                            // getString(0) throw, and the catch below handles it.
                            mLL.setBackgroundColor(Color.parseColor(array.getString(0)))
                        }
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun onConfirm() {
        mRefreshLayout.setDelegate(this)
        val viewHolder = cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(context, true)
        viewHolder.setRefreshViewBackgroundColorRes(R.color.transparent)
        viewHolder.setLoadMoreBackgroundColorRes(R.color.transparent)
        mRefreshLayout.setRefreshViewHolder(viewHolder)
    }

    /**
     * Relies on the synthetic mListView, so it only works after the view exists and before it is
     * destroyed.
     */
    protected fun addCard(card: Card){
        mListView.adapter.add(card)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
