/*
 * Abstract base for pull-to-refresh card-list screens. It inflates a layout that supplies
 * mRefreshLayout, mLL and mMaterialListView, and makes the fragment itself the refresh delegate,
 * so subclasses implement the refresh callbacks. It also applies an optional list background taken
 * from the stored theme configuration.
 */
package com.pelvatix.accout.ui.fragment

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
import kotlinx.android.synthetic.main.fragment_base_accout_list_material.*
import org.json.JSONObject

abstract class BaseAccountRefreshMaterialListViewFragment<T : BasePresenter<*>> : BaseMvpFragment<T>(), BGARefreshLayout.BGARefreshLayoutDelegate,
    BaseView {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the theme block because that block may return early.
        onConfirm()
        try {
            // 主题配置: "true&key=json", json 中的 tradeListhBgColorArray 为列表背景色
            val str = PreferenceStore.instance.getString("themeConfig")
            if (str.isNullOrEmpty()) {
                return
            }
            // For "true&key={"tradeListhBgColorArray":["#FF0000","#00FF00"]}", the second part
            // splits at "=" into the JSON. Two or more colours give a gradient from the first two;
            // exactly one gives a solid colour. An empty array, a missing part or a bad colour
            // throws, is caught, and leaves the default background.
            val strArray = str.split("&")
            if (strArray[0] == "true") {
                val bgColor = strArray[1].split("=")[1]
                if (bgColor.isNotEmpty()) {
                    val colorJson = JSONObject(bgColor).getJSONArray("tradeListhBgColorArray")
                    if (colorJson.length() > 1) {
                        val color1 = colorJson.getString(0)
                        val color2 = colorJson.getString(1)
                        BackgroundUtils.setGradientBackground(mLL, Color.parseColor(color1), Color.parseColor(color2))
                    } else {
                        val color1 = colorJson.getString(0)
                        mLL.setBackgroundColor(Color.parseColor(color1))
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_base_accout_list_material, container, false)
    }


    private fun onConfirm() {
        mRefreshLayout.setDelegate(this)
        // Passing true turns on the load-more footer; both header and footer use transparent
        // backgrounds so the list background shows through.
        val baRefreshViewHolder = cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(context, true)
        baRefreshViewHolder.setRefreshViewBackgroundColorRes(R.color.transparent)
        baRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.transparent)
        mRefreshLayout.setRefreshViewHolder(baRefreshViewHolder)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun addCard(card: Card) {
        // If the view or its adapter is not available, the card is silently dropped.
        mMaterialListView?.adapter?.add(card)
    }
}
