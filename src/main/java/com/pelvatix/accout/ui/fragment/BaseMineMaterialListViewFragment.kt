/*
 * Sets up a pull-to-refresh "mine" screen from fragment_base_mine_material, with a background
 * themed from the "themeConfig" preference, and lets subclasses append cards to two lists.
 * onViewCreated first wires the refresh layout to this fragment as delegate and then reads the
 * theme from the "myBgColorArray" key. Subclasses provide the presenter and the delegate
 * callbacks.
 */
package com.pelvatix.accout.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.base.R
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.base.utils.BackgroundUtils
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.ui.fragment.BaseMvpFragment
import org.json.JSONObject

abstract class BaseMineMaterialListViewFragment<T : BasePresenter<*>> : BaseMvpFragment<T>(), BGARefreshLayout.BGARefreshLayoutDelegate, BaseView {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_base_mine_material, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh setup runs outside the try, so a missing mRefreshLayout throws, while theme
        // errors are only printed.
        onConfirm()
        try {
            // themeConfig has the form "<enabled>&<key>=<json>"
            val themeConfig = PreferenceStore.getString("themeConfig")
            if (!themeConfig.isNullOrEmpty()) {
                // Theming applies only when the text before the first "&" is exactly "true". A
                // value with no "&" or "=" makes the index lookups below throw, and the catch
                // handles it.
                if (themeConfig != null && themeConfig.split("&")[0] == "true") {
                    val parentConfigs = themeConfig.split("&".toRegex()).toTypedArray()
                    val configStr = parentConfigs[1].split("=")[1]
                    if (!configStr.isNullOrEmpty()) {
                        val configObject = JSONObject(configStr)
                        val bgColorArray = configObject.getJSONArray("myBgColorArray")
                        if (bgColorArray.length() > 1) {
                            val colorStart = bgColorArray.getString(0)
                            val colorEnd = bgColorArray.getString(1)
                            // Here view is the onViewCreated parameter, so this always finds mLL
                            // in the just-inflated layout. mLL must be a RelativeLayout.
                            val linearBackground = view!!.findViewById<RelativeLayout>(com.pelvatix.mine.R.id.mLL)
                            BackgroundUtils.setGradientBackground(
                                linearBackground,
                                Color.parseColor(colorStart),
                                Color.parseColor(colorEnd)
                            )
                        } else {
                            // With one entry this fills mLL with that solid colour. An empty array
                            // makes getString(0) throw, and a bad colour string makes parseColor
                            // throw. Either way the catch leaves the default background.
                            val colorStart = bgColorArray.getString(0)
                            val linearBackground = view!!.findViewById<RelativeLayout>(com.pelvatix.mine.R.id.mLL)
                            linearBackground.setBackgroundColor(Color.parseColor(colorStart))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun onConfirm() {
        val mRefreshLayout = view!!.findViewById<BGARefreshLayout>(com.pelvatix.mine.R.id.mRefreshLayout)
        mRefreshLayout.setDelegate(this)
        val refreshViewHolder =
            cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(context, true)
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.transparent)
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.transparent)
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder)
    }

    /**
     * Appends one card to the adapter of mMaterialListView, so it shows after any cards added
     * earlier.
     */
    protected fun addCardToMaterialList(card: Card) {
        // view!! throws IllegalStateException once the view is destroyed, unlike the home
        // variant.
        val mMaterialListView = view!!.findViewById<MaterialListView>(com.pelvatix.mine.R.id.mMaterialListView)
        mMaterialListView.adapter.add(card)
    }

    /**
     * Same as above, but for the second list, mListView.
     */
    protected fun addCardToListView(card: Card) {
        val mLLMaterialListView = view!!.findViewById<MaterialListView>(com.pelvatix.mine.R.id.mListView)
        mLLMaterialListView.adapter.add(card)
    }
}
