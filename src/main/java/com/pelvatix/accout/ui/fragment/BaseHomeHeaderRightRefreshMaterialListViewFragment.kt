/*
 * Sets up a pull-to-refresh home screen whose background follows a stored theme, and gives
 * subclasses a way to append cards to two lists. Once the base class has inflated
 * fragment_base_right_icon_refresh_material, onViewCreated calls onConfirm. onConfirm makes this
 * fragment the refresh delegate and then colours mLL from the "themeConfig" preference. Subclasses
 * supply the presenter and the delegate callbacks, and fill the lists through the protected add
 * methods.
 */
package com.pelvatix.accout.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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

abstract class BaseHomeHeaderRightRefreshMaterialListViewFragment<T : BasePresenter<*>> : BaseMvpFragment<T>(), BGARefreshLayout.BGARefreshLayoutDelegate, BaseView {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super so that view!! returns the inflated layout.
        onConfirm()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_base_right_icon_refresh_material, container, false)

    /**
     * Exceptions from the refresh setup propagate, but any exception in the theme block is only
     * printed. A malformed theme therefore leaves the layout's own background in place.
     */
    private fun onConfirm() {
        val mRefreshLayout = view!!.findViewById<BGARefreshLayout>(com.pelvatix.home.R.id.mRefreshLayout)
        // Pull and load-more events go to the BGARefreshLayoutDelegate methods, which this
        // abstract class leaves to subclasses.
        mRefreshLayout.setDelegate(this)
        val refreshViewHolder =
            cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(context, true)
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.transparent)
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.transparent)
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder)
        try {
            // themeConfig has the form "<enabled>&<key>=<json>"
            val themeConfig = PreferenceStore.getString("themeConfig")
            // A null or empty preference skips theming, and only a first "&" field of exactly
            // "true" turns it on.
            if (!themeConfig.isNullOrEmpty()) {
                if (themeConfig != null && themeConfig.split("&")[0] == "true") {
                    val parentConfigs = themeConfig.split("&".toRegex()).toTypedArray()
                    // For "true&home={\"mainBgColorArray\":[\"#FF0000\",\"#0000FF\"]}",
                    // parentConfigs[1] is "home={...}" and the text after "=" is the JSON. A value
                    // without "&" or "=" throws here and ends in the catch.
                    val configStr = parentConfigs[1].split("=")[1]
                    if (!configStr.isNullOrEmpty()) {
                        val configObject = JSONObject(configStr)
                        val bgColorArray = configObject.getJSONArray("mainBgColorArray")
                        // Two or more entries give a gradient from the first colour to the second,
                        // and any further entries are ignored.
                        if (bgColorArray.length() > 1) {
                            val colorStart = bgColorArray.getString(0)
                            val colorEnd = bgColorArray.getString(1)
                            val linearBackground = view!!.findViewById<LinearLayout>(com.pelvatix.home.R.id.mLL)
                            BackgroundUtils.setGradientBackground(
                                linearBackground,
                                Color.parseColor(colorStart),
                                Color.parseColor(colorEnd)
                            )
                        } else {
                            // An empty array also lands here, where getString(0) throws and the
                            // background stays unchanged.
                            val colorStart = bgColorArray.getString(0)
                            val linearBackground = view!!.findViewById<LinearLayout>(com.pelvatix.home.R.id.mLL)
                            linearBackground.setBackgroundColor(Color.parseColor(colorStart))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun addCardToMaterialList(card: Card) {
        // Uses view rather than view!!, so a call made after the view is destroyed does
        // nothing instead of throwing.
        val mMaterialListView = view?.findViewById<MaterialListView>(com.pelvatix.home.R.id.mMaterialListView)
        if (mMaterialListView != null) {
            mMaterialListView.adapter.add(card)
        }
    }

    /**
     * Same null-tolerant append, but into the second list, mListView.
     */
    protected fun addCardToListView(card: Card) {
        val mLLMaterialListView = view?.findViewById<MaterialListView>(com.pelvatix.home.R.id.mListView)
        if (mLLMaterialListView != null) {
            mLLMaterialListView.adapter.add(card)
        }
    }
}
