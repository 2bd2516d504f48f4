/*
 * Renders one MessageNew onto a materialList card, following the same steps as MessageCard but
 * with zoom disabled and the time built by formatDate. render sets the title, the time line and
 * the HTML body in a WebView, and skips each one whose field is null. formatDate slices a compact
 * digit timestamp into a readable form.
 */
package com.pelvatix.msg.ui.card

import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.msg.R
import com.pelvatix.msg.data.protocol.response.MessageNew

class MessageNewCard
/**
 * 自定义一个卡片
 *
 * @param message 消息内容
 */
(private val message: MessageNew) : CardProvider<MessageNewCard>() {

    override fun render(view: View, card: Card) {
        super.render(view, card)
        message?.let {
            it.title?.let { view.findViewById<TextView>(R.id.mMessagetitleTv).text = it }
            // createTime goes through toLong and back to a string, so leading zeros are dropped
            // before formatDate slices it by position.
            it.createTime?.let {view.findViewById<TextView>(R.id.mMessageSubtitleTv).text = formatDate(it.toLong().toString())}
            it.content?.let {
                val webSettings = view.findViewById<WebView>(R.id.mContentWv).settings
                webSettings.javaScriptEnabled = false
                webSettings.useWideViewPort = true
                webSettings.loadWithOverviewMode = true // 自适应屏幕
                // This card turns zoom off completely, unlike MessageCard, so the body stays at
                // the overview scale.
                webSettings.setSupportZoom(false)
                webSettings.builtInZoomControls = false
                webSettings.displayZoomControls = false
                webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                webSettings.allowFileAccess = true
                webSettings.javaScriptCanOpenWindowsAutomatically = true
                webSettings.loadsImagesAutomatically = true
                webSettings.defaultTextEncodingName = "utf-8"
                webSettings.defaultFontSize = 40
                view.findViewById<WebView>(R.id.mContentWv).loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
            }
        }
    }

    // Slices fixed positions of a digit string laid out as year, month, day, hour and minute, e.g.
    // "123456789012" becomes "1234-56-78 90:12"; any characters after the twelfth, such as
    // seconds, are dropped.
    fun formatDate(date: String): String {
        var tempDate = date
        // Strings of 11 characters or fewer, including empty ones, come back unchanged, because
        // the minute slice needs at least 12.
        if (tempDate.length == 0 || tempDate.length <= 11) return tempDate
        val year = tempDate.substring(0, 4)
        val month = tempDate.substring(4, 6)
        val day = tempDate.substring(6, 8)
        val hour = tempDate.substring(8, 10)
        val minute = tempDate.substring(10, 12)

        tempDate = "$year-$month-$day $hour:$minute"

        return tempDate
    }
}
