/*
 * Renders one Message onto a materialList card. render puts the title and the formatted creation
 * time into two text views and loads the HTML content into an embedded WebView. The Message is
 * fixed at construction, so each provider shows exactly one message.
 */
package com.pelvatix.msg.ui.card

import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.base.format.formatTimestampWithSeconds
import com.pelvatix.msg.R
import com.pelvatix.msg.data.protocol.response.Message

class MessageCard
/**
 * 自定义一个卡片
 *
 * @param message 消息内容
 */
(private val message: Message) : CardProvider<MessageCard>() {

    override fun render(view: View, card: Card) {
        super.render(view, card)
        // Every field is optional; a null title, time or content leaves the matching view
        // untouched.
        message?.let {
            it.title?.let { view.findViewById<TextView>(R.id.mMessagetitleTv).text = it }
            it.createTime?.let { view.findViewById<TextView>(R.id.mMessageSubtitleTv).text = it.formatTimestampWithSeconds() }
            it.content?.let {
                val webSettings = view.findViewById<WebView>(R.id.mContentWv).settings
                // With JavaScript off, wide viewport plus overview mode fit the page to the card
                // width, and pinch zoom works without on-screen zoom buttons.
                webSettings.javaScriptEnabled = false
                webSettings.useWideViewPort = true
                webSettings.loadWithOverviewMode = true // 自适应屏幕
                webSettings.setSupportZoom(true)
                webSettings.builtInZoomControls = true
                webSettings.displayZoomControls = false
                webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                webSettings.allowFileAccess = true
                webSettings.javaScriptCanOpenWindowsAutomatically = true
                webSettings.loadsImagesAutomatically = true
                webSettings.defaultTextEncodingName = "utf-8"
                webSettings.defaultFontSize = 40
                // A null base URL loads the content as plain HTML data, decoded as UTF-8.
                view.findViewById<WebView>(R.id.mContentWv).loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
            }
        }
    }
}
