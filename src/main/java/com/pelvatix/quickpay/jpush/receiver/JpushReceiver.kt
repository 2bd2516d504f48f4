/*
 * Handles broadcasts from the push SDK. It stores the device registration id once. For a logged-in
 * user, it reads pushType, receiverType, receiverId, msgId and target from each custom message's
 * extras JSON, drops message ids it has already seen, and branches on pushType. Payment messages
 * (type 0) that name the logged-in account raise a notification and are spoken, either by the
 * speech synthesizer with VoicePlayer as fallback or by VoicePlayer directly. Types 1, 2 and 9
 * clear the session cache, call the logout API and open a logout dialog, while the other types
 * only raise notifications with differing tap targets. Every handled branch sends a receipt for
 * msgId when online, all but the logout branches also post a push statistic, and the seen-id list
 * is shared state persisted in PreferenceStore as one comma-joined string capped at 50 entries.
 */
package com.pelvatix.quickpay.jpush.receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.NotificationCompat
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.api.MQTTApi
import com.pelvatix.base.data.net.RetrofitFactory
import com.pelvatix.base.data.protocol.request.Receipt
import com.pelvatix.base.format.subscribeAsync
import com.pelvatix.base.mvp.subscriber.EmptyObserver
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.TextSplitter
import com.pelvatix.provider.common.LoginHelper
import com.pelvatix.quickpay.R
import com.pelvatix.quickpay.data.net.PushRetrofitFactory
import com.pelvatix.user.cache.SessionInfoCache
import com.pelvatix.user.data.api.UserApi
import com.pelvatix.user.data.protocol.request.PushStatisticReq
import com.kotlin.base.common.NetworkUtils
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter
import com.umeng.analytics.MobclickAgent
import com.yzy.voice.VoicePlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Random
import org.json.JSONException
import org.json.JSONObject

class JpushReceiver : BroadcastReceiver(), SpeechSynthesizerListener {
    /**
     * Filled by initSynthesizer; speak dereferences it with !!, so initSynthesizer must run first
     * or speak throws a NullPointerException.
     */
    private var synthesizer: SpeechSynthesizer? = null
    /**
     * Text most recently handed to a notification; onError reads it to replay the announcement, so
     * it must be set before speak is called, as the type 0 branch does.
     */
    private var pendingText: String =""
    /**
     * Every failure inside, such as a non-numeric pushType, is caught by the outer try and only
     * logged, so one bad message cannot crash the receiver.
     */
    override fun onReceive(context: Context, intent: Intent) {
        try {
            val bundle = intent.extras
            val action = intent.action
            // The registration id is saved only when none is stored yet, so a later, different id
            // from the SDK is ignored and the first one kept.
            if ("cn.jpush.android.intent.REGISTRATION" == action) {
                val jsId = bundle.getString("cn.jpush.android.REGISTRATION_ID")
                if (PreferenceStore.instance.getString("jpushID").isNullOrEmpty()) {
                    PreferenceStore.instance.putString("jpushID", jsId)
                }
            }
            // All message handling requires a logged-in user; when logged out only the
            // registration step above has any effect.
            if (LoginHelper.isLoggedIn()){
                val extras = intent.extras
                if (extras != null) {
                    // getExtraValue defaults pushType to "1" when the extras have no such key, so
                    // such a message takes the pushType 1 logout branch; a non-numeric value makes
                    // toInt throw, which the outer catch logs.
                    val pushType = getExtraValue(extras,"pushType").toInt()
                    val receiverType = getExtraValue(extras,"receiverType")
                    val receiverId = getExtraValue(extras,"receiverId")
                    val msgId = getExtraValue(extras,"msgId")

                    if ("cn.jpush.android.intent.MESSAGE_RECEIVED" == action) {
                        if ("release" == "release"){
                            MobclickAgent.onEvent(BaseApplication.context, "JReceive")//友盟统计
                        }
                        val text = getMessageText(extras)
                        Log.d(logTag, "[MyReceiver] 接收到推送下来的自定义消息: " + extras.getString("cn.jpush.android.MESSAGE"))
                        // Seen message ids are kept as one comma-joined string; an absent or empty
                        // value starts an empty list.
                        val listStr = PreferenceStore.instance.getString("messageIdList")
                        val messageIdList:MutableList<String> = if (listStr.isNullOrEmpty()){
                            ArrayList()
                        }else{
                            StringListUtils.splitByComma(listStr) as ArrayList<String>
                        }
                        // A message with no msgId or with an id already in the list is skipped
                        // entirely, with no notification, statistic or receipt; only the
                        // trade-list refresh further down still runs.
                        if (msgId.isNotEmpty() && !messageIdList.contains(msgId)){
                            // For type 0 the id is recorded and the text announced only when the
                            // receiver fields name the logged-in account; the statistic and
                            // receipt are sent either way, and because a non-matching id is not
                            // recorded, a repeat of it is processed again.
                            if (pushType == 0){
                                if (matchesLoginUser(receiverType,receiverId)){
                                    //加入本地去重
                                    messageIdList.add(msgId)
                                    // The id is saved at once and, if the list now exceeds 50, the
                                    // oldest entry is dropped and the list saved again; for
                                    // example the 51st id makes the size 51, index 0 is removed
                                    // and 50 ids are stored.
                                    PreferenceStore.instance.putString("messageIdList",StringListUtils.joinWithComma(messageIdList)!!)
                                    if (messageIdList.size > 50){
                                        messageIdList.removeAt(0)
                                        PreferenceStore.instance.putString("messageIdList",StringListUtils.joinWithComma(messageIdList)!!)
                                    }

                                    //本地点播
                                    if (text.isNotEmpty()) {
                                        intent.component = ComponentName(context, "com.pelvatix.accout.ui.activity.XGTransferActivity")
                                        // pendingText is set before the notification and speech so
                                        // that onError can replay the same text if synthesis fails
                                        // later.
                                        pendingText = text
                                        showTransferNotification(context, pendingText)
                                        // On devices reporting this brand the synthesizer is
                                        // bypassed and only the first chunk returned by
                                        // TextSplitter is played, on a channel chosen by keyword;
                                        // other devices try the synthesizer first.
                                        if (Build.BRAND == "SUNMI") {
                                            val voicePlayer = VoicePlayer.getInstance(BaseApplication.context)
                                            val voiceStrs = TextSplitter.split(text)
                                            if (voiceStrs.size > 0) {
                                                voicePlayer.play(voiceStrs[0],classifyChannel(text))
                                            }
                                        } else {
                                            // If creating or calling the synthesizer throws, the
                                            // same VoicePlayer path is used so the announcement is
                                            // still heard; errors reported later through the
                                            // listener are handled in onError.
                                            try {
                                                initSynthesizer()
                                                speak(text)
                                            } catch (e: Exception) {
                                                //语音合成错误
                                                e.printStackTrace()
                                                val voicePlayer = VoicePlayer.getInstance(BaseApplication.context)
                                                val voiceStrs = TextSplitter.split(text)
                                                if (voiceStrs.size > 0) {
                                                    voicePlayer.play(voiceStrs[0],classifyChannel(text))
                                                }
                                            }
                                        }
                                    }
                                }
                                //推送统计
                                if (NetworkUtils.isConnected(context)) {
                                    // The statistic request goes through PushRetrofitFactory and
                                    // its result is discarded by PushStatisticObserver; nothing is
                                    // sent when offline and nothing here retries it.
                                    PushRetrofitFactory.getInstance().create(UserApi::class.java).pushStatistic(PushStatisticReq(
                                            Build.BRAND,1))
                                            .subscribeAsync(PushStatisticObserver())
                                }
                                //回执接口
                                reportReceipt(msgId, context)
                            }else if (pushType == 1){
                                //加入本地去重
                                messageIdList.add(msgId)
                                PreferenceStore.instance.putString("messageIdList",StringListUtils.joinWithComma(messageIdList)!!)
                                if (messageIdList.size > 50){
                                    messageIdList.removeAt(0)
                                    PreferenceStore.instance.putString("messageIdList",StringListUtils.joinWithComma(messageIdList)!!)
                                }
                                // Types 1, 2 and 9 do not check receiverType or receiverId, so any
                                // logged-in user is logged out; the local session cache is cleared
                                // even when the logout request is skipped for lack of network.
                                SessionInfoCache.clearCache()
                                if (NetworkUtils.isConnected(context)) { //注销接口
                                    // Each logout branch subscribes its own observer class, and
                                    // every one of them discards the result.
                                    PushRetrofitFactory.getInstance().create(UserApi::class.java).logoutAccount()
                                            .subscribeAsync(LogoutObserverOne())
                                }
                                //回执接口
                                reportReceipt(msgId, context)
                                // The dialog opens after the logout and receipt requests are
                                // subscribed, without waiting for them; logout_type is 1 here, 2
                                // for pushType 2 and 3 for pushType 9.
                                val intentLogOut = ARouter.getInstance().build("/hualalapay_user/logout_dialog")
                                intentLogOut.withInt("logout_type", 1)
                                intentLogOut.navigation()
                            }else if (pushType == 2){
                                //加入本地去重
                                messageIdList.add(msgId)
                                PreferenceStore.instance.putString("messageIdList",StringListUtils.joinWithComma(messageIdList)!!)
                                if (messageIdList.size > 50){
                                    messageIdList.removeAt(0)
                                    PreferenceStore.instance.putString("messageIdList",StringListUtils.joinWithComma(messageIdList)!!)
                                }
                                SessionInfoCache.clearCache()
                                if (NetworkUtils.isConnected(context)) { //注销接口
                                    PushRetrofitFactory.getInstance().create(UserApi::class.java).logoutAccount()
                                            .subscribeAsync(LogoutObserverTwo())
                                }
                                //回执接口
                                reportReceipt(msgId, context)

                                val alertIntent = ARouter.getInstance().build("/hualalapay_user/logout_dialog")
                                alertIntent.withInt("logout_type", 2)
                                alertIntent.navigation()
                            }else if (pushType == 3){
                                //加入本地去重
                                messageIdList.add(msgId)
                                PreferenceStore.instance.putString("messageIdList",StringListUtils.joinWithComma(messageIdList)!!)
                                if (messageIdList.size > 50){
                                    messageIdList.removeAt(0)
                                    PreferenceStore.instance.putString("messageIdList",StringListUtils.joinWithComma(messageIdList)!!)
                                }
                                //本地点播
                                if (text.isNotEmpty()) {
                                    pendingText = text
                                    // Type 3 only raises the login-routed notification; it
                                    // triggers no speech and no trade-list refresh.
                                    showLoginNotification(context, pendingText)
                                }
                                //推送统计
                                if (NetworkUtils.isConnected(context)) {
                                    PushRetrofitFactory.getInstance().create(UserApi::class.java).pushStatistic(PushStatisticReq(
                                            Build.BRAND,1))
                                            .subscribeAsync(PushStatisticObserverTwo())
                                }
                                //回执接口
                                reportReceipt(msgId, context)
                            }else if (pushType == 9){
                                //加入本地去重
                                messageIdList.add(msgId)
                                PreferenceStore.instance.putString("messageIdList",StringListUtils.joinWithComma(messageIdList)!!)
                                if (messageIdList.size > 50){
                                    messageIdList.removeAt(0)
                                    PreferenceStore.instance.putString("messageIdList",StringListUtils.joinWithComma(messageIdList)!!)
                                }
                                SessionInfoCache.clearCache()
                                if (NetworkUtils.isConnected(context)) { //注销接口
                                    PushRetrofitFactory.getInstance().create(UserApi::class.java).logoutAccount()
                                            .subscribeAsync(LogoutObserverThree())
                                }
                                //回执接口
                                reportReceipt(msgId, context)
                                val logout = ARouter.getInstance().build("/hualalapay_user/logout_dialog")
                                logout.withInt("logout_type", 3)
                                // pushType 9 opens the dialog with logout_type 3, the one logout
                                // case where the two numbers differ.
                                logout.navigation()
                            }else{
                                //加入本地去重
                                messageIdList.add(msgId)
                                // This branch covers pushType 4 to 8 and any other value; it
                                // records the id without checking the receiver fields.
                                PreferenceStore.instance.putString("messageIdList",StringListUtils.joinWithComma(messageIdList)!!)
                                if (messageIdList.size > 50){
                                    messageIdList.removeAt(0)
                                    PreferenceStore.instance.putString("messageIdList",StringListUtils.joinWithComma(messageIdList)!!)
                                }

                                //本地点播
                                if (text.isNotEmpty()) {
                                    pendingText = text
                                   // Tap targets by type: 4 opens the transfer screen, 5, 7 and 8
                                   // open the target URL from the extras, 6 uses showNotification,
                                   // and any other value gets the login-routed notification; for
                                   // example pushType 12 with text shows the login-routed
                                   // notification and gets no refresh.
                                   if (pushType ==4){
                                       showTransferNotification(context,pendingText)
                                   }else if (pushType == 5){
                                       // A missing target key yields an empty string, which is
                                       // passed on unchanged as the URL.
                                       val target = getExtraValue(extras,"target")
                                       showNotificationWithUrl(context, pendingText, target)
                                   }else if (pushType == 6){
                                       showNotification(context, pendingText)
                                   }else if (pushType == 7){
                                       val target = getExtraValue(extras,"target")
                                       showNotificationWithUrl(context, pendingText, target)
                                   }else if (pushType == 8){
                                       val target = getExtraValue(extras,"target")
                                       showNotificationWithUrl(context, pendingText, target)
                                   }else{
                                       showLoginNotification(context,pendingText)
                                   }
                                }
                                //推送统计
                                if (NetworkUtils.isConnected(context)) {
                                    PushRetrofitFactory.getInstance().create(UserApi::class.java).pushStatistic(PushStatisticReq(
                                            Build.BRAND,1))
                                            .subscribeAsync(PushStatisticObserverThree())
                                }
                                //回执接口
                                reportReceipt(msgId, context)
                            }
                        }
                        // Runs for duplicate and non-matching messages too, since it sits outside
                        // the dedup check; refreshTradeListDelayed filters by type and login state
                        // itself.
                        refreshTradeListDelayed(pushType, context)
                    } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED" == action) {
                        // Taps on SDK-shown notifications are only logged; the notifications built
                        // in this class carry their own PendingIntents.
                        Log.d(logTag, "[MyReceiver] 用户点击打开了通知")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(logTag, "Failed to handle push message", e)
        }

    }

    /**
     * 推送回执接口
     */
    private fun reportReceipt(msgId: String, context: Context) {
        // The receipt goes through RetrofitFactory rather than PushRetrofitFactory, runs on the io
        // scheduler with results delivered on the main thread, and is skipped when offline.
        if (NetworkUtils.isConnected(context)) {
            RetrofitFactory.getInstance().create(MQTTApi::class.java).pushStatistic(Receipt(msgId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReceiptObserver())
        }
    }


    /**
     * 获取消息Extra数据
     * @param bundle
     * @param keyValue
     * @return
     */
    private fun getExtraValue(bundle: Bundle, keyValue: String): String {
        // Starts as an empty string, or "1" for pushType, so callers get that default when the
        // extras, the key or valid JSON is missing.
        var reValue = ""
        if (keyValue=="pushType"){
            reValue = "1"
        }
        // Scans all bundle keys for the extras entry; only that key's value is parsed, and an
        // empty value is logged and skipped.
        for (key in bundle.keySet()) {
            if (key == "cn.jpush.android.EXTRA") {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(logTag, "This message has no Extra data")
                    continue
                }
                try {
                    val myJson = JSONObject(bundle.getString("cn.jpush.android.EXTRA"))
                    val keys = myJson.keys()
                    // Walks every JSON key and keeps the value whose name equals keyValue;
                    // optString renders non-string values as text, so a numeric pushType of 3
                    // comes back as "3".
                    while (keys.hasNext()) {
                        val json_key = keys.next()
                        if (keyValue == json_key){
                            reValue = myJson.optString(json_key)
                        }
                    }
                } catch (e: JSONException) {
                    // Invalid JSON leaves reValue at its default instead of failing the whole
                    // message.
                    Log.e(logTag, "Get message extra JSON error!")
                }

            }
        }
        return reValue
    }

    /**
     * 获取消息文本
     * @param bundle
     * @return
     */
    private fun getMessageText(bundle: Bundle): String {
        // A missing message body becomes an empty string, which callers treat as nothing to show
        // or speak.
        return bundle.getString("cn.jpush.android.MESSAGE") ?: ""
    }

    /**
     * 推送接收对象是否与当前登录对象匹配
     */
    private fun matchesLoginUser(type:String,id:String):Boolean{
        // loginType 1, 2 and 3 map to the receiver types settle, shop and casher with the matching
        // id from SessionInfoCache; for example loginType 2 with shopID 88 matches only
        // receiverType "shop" with receiverId "88".
        var loginType = ""
        var userId = ""
        if (PreferenceStore.instance.getInt("loginType") == 1){
            loginType = "settle"
            userId = SessionInfoCache.settle.settleID.toString()
        }else  if (PreferenceStore.instance.getInt("loginType") == 2) {
            loginType = "shop"
            userId = SessionInfoCache.shopInfo.shopID.toString()
        }else  if (PreferenceStore.instance.getInt("loginType") == 3) {
            loginType = "casher"
            userId = SessionInfoCache.cashierInfo.id.toString()
        }
        // For any other loginType both strings stay empty, so the result is true only when the
        // message also has empty receiverType and receiverId.
        return type == loginType && userId == id
    }


    /**
     * 根据消息内容确定语音播报类型
     * @param text
     * @return
     */
    private fun classifyChannel(text: String): Int {
        // Keywords are tested in order and the first hit wins, so text containing both the fourth
        // and fifth keywords returns 3, and text with none of them returns 5.
        return when {
            text.contains("银行卡") -> 0
            text.contains("京东") -> 1
            text.contains("快捷") -> 2
            text.contains("微信") -> 3
            text.contains("支付宝") -> 4
            else -> 5
        }
    }

    /**
     * Takes the synthesizer singleton and registers this receiver as its listener, so that errors
     * reach onError on this instance and can fall back to VoicePlayer.
     */
    fun initSynthesizer(){
        synthesizer = SpeechSynthesizer.getInstance()
        synthesizer!!.setSpeechSynthesizerListener(this)

    }

    fun speak(speakText: String){
        // Empty text is ignored, leaving nothing spoken and nothing logged.
        if (TextUtils.isEmpty(speakText)) {
            return
        }
        // A non-zero return is only logged through logSpeechResult; it does not trigger the
        // VoicePlayer fallback, which runs only on an exception or an onError callback.
        val result: Int = synthesizer!!.speak(speakText)
        logSpeechResult(result, "speak")
    }

    private fun logSpeechResult(result:Int, method: String) {
        // Zero is taken as success and produces no log line; any other code is logged with the
        // calling method's name.
        if (result != 0) {
            Log.d("baiduVoice", "error code :$result method:$method")
        }
    }

    /**
     * The start, data, finish and progress callbacks are required by the listener interface and do
     * nothing here; only onError acts.
     */
    override fun onSynthesizeStart(utteranceId: String?) {

    }

    override fun onSynthesizeDataArrived(utteranceId: String?, audioData: ByteArray?, progress: Int) {

    }

    override fun onSynthesizeFinish(utteranceId: String?) {


    }

    override fun onSpeechStart(utteranceId: String?) {


    }

    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {


    }

    override fun onSpeechFinish(utteranceId: String?) {


    }

    /**
     * 报错为了保证用户能收到语音播报，重新进行普通播报
     */
    override fun onError(utteranceId: String?, error: SpeechError?) {
        // Replays pendingText through VoicePlayer when synthesis reports an error; only the first
        // chunk from TextSplitter is played, and empty text or a split with no chunks plays
        // nothing.
        if (pendingText.isNotEmpty()){
            val voicePlayer = VoicePlayer.getInstance(BaseApplication.context)
            val voiceStrs = TextSplitter.split(pendingText)
            if (voiceStrs.size <= 0) {
                return
            }
            voicePlayer.play(voiceStrs[0],classifyChannel(pendingText))
        }



    }

    /**
     * 延迟两秒刷新账单列表数据
     * @param context
     */
    fun refreshTradeListDelayed(type:Int,context: Context) {
        // Only logged-in users and pushType 0, 4, 5 or 6 schedule a refresh; every other type
        // returns without effect.
        if (LoginHelper.isLoggedIn()) {
            if (type == 0 || type == 4 || type == 5 || type == 6) {
                try {
                    // Handler() binds to the calling thread's Looper and throws if it has none,
                    // which the catch absorbs; the runnable fires after 2000 ms.
                    val handler = Handler()
                    handler.postDelayed(RefreshTradeListRunnable(context), 2000)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 创建通知栏展示
     *
     * @param context
     * @param text
     */
    private fun showNotification(context: Context, text: String) {
        var notification: Notification
        // loginType 1 gets the contract list screen as its tap target; every other login type gets
        // a notification with no content intent, so tapping it launches nothing.
        if (PreferenceStore.instance.getInt("loginType") == 1){
            val intent = Intent()
            intent.component = ComponentName(context, "com.pelvatix.user.ui.activity.ContractListActivity")
            // Request code 1 is shared by every PendingIntent in this class; with
            // FLAG_UPDATE_CURRENT, notifications whose intents compare equal reuse one
            // PendingIntent, and the newest call overwrites its extras.
            val contentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // From API 26 a channel is required; the same channel id is created on every call, and
            // re-creating an existing channel does not reset settings the user changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val mChannel: NotificationChannel
                val id = "pelvatix_pay_channel_02"// The id of the channel.
                val name = "示例应用"// The user-visible name of the channel.
                val importance = NotificationManager.IMPORTANCE_HIGH
                mChannel = NotificationChannel(id, name, importance)// Create a notification and set the notification channel.
                // The channel description is set to the current message text, so it changes with
                // each notification.
                mChannel.description = text
                mChannel.enableLights(true)
                mChannel.lightColor = Color.RED
                mChannel.enableVibration(false)
                nm.createNotificationChannel(mChannel)
                notification = NotificationCompat.Builder(context, id)
                        .setTicker(text)
                        .setContentTitle("示例应用")
                        .setContentText(text)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_notifycation_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.resources,
                                R.drawable.ic_notifycation_launcher)
                        )
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setSound(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(contentIntent).setAutoCancel(true)
                        .build()
                // A random id keeps each message as its own notification instead of replacing the
                // previous one; a colliding id would replace it.
                val mNotificationId = Random().nextInt()// Issue the notification.
                nm.notify(mNotificationId, notification)
            }else {
                // Before API 26 the builder takes no channel, uses the mipmap icon instead of the
                // drawable and sets no default flags.
                val builder = NotificationCompat.Builder(context)
                notification = builder.setTicker(text)
                        .setContentTitle("示例应用")
                        .setContentText(text)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_notifycation_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.resources,
                                R.mipmap.ic_notifycation_launcher)
                        )
                        .setSound(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(contentIntent).setAutoCancel(true)
                        .build()
                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val mNotificationId = Random().nextInt()// Issue the notification.
                nm.notify(mNotificationId, notification)
            }

        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val mChannel: NotificationChannel
                val id = "pelvatix_pay_channel_02"// The id of the channel.
                val name = "示例应用"// The user-visible name of the channel.
                val importance = NotificationManager.IMPORTANCE_HIGH
                mChannel = NotificationChannel(id, name, importance)// Create a notification and set the notification channel.
                mChannel.description = text
                mChannel.enableLights(true)
                mChannel.lightColor = Color.RED
                mChannel.enableVibration(false)
                nm.createNotificationChannel(mChannel)
                notification = NotificationCompat.Builder(context, id)
                        .setTicker(text)
                        .setContentTitle("示例应用")
                        .setContentText(text)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_notifycation_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.resources,
                                R.drawable.ic_notifycation_launcher)
                        )
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setSound(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true)
                        .build()
                val mNotificationId = Random().nextInt()// Issue the notification.
                nm.notify(mNotificationId, notification)
            }else {
                val builder = NotificationCompat.Builder(context)
                notification = builder.setTicker(text)
                        .setContentTitle("示例应用")
                        .setContentText(text)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_notifycation_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.resources,
                                R.mipmap.ic_notifycation_launcher)
                        )
                        .setSound(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION)).setAutoCancel(true)
                        .build()
                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val mNotificationId = Random().nextInt()// Issue the notification.
                nm.notify(mNotificationId, notification)
            }
        }


    }

    /**
     * 创建通知栏展示
     *
     * @param context
     * @param text
     */
    private fun showNotificationWithUrl(context: Context, text: String,url:String) {
        var notification: Notification
        //跳转意图
        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
        val contentIntent = PendingIntent.getActivity(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val mChannel: NotificationChannel
            val id = "pelvatix_pay_channel_02"// The id of the channel.
            val name = "示例应用"// The user-visible name of the channel.
            val importance = NotificationManager.IMPORTANCE_HIGH
            mChannel = NotificationChannel(id, name, importance)// Create a notification and set the notification channel.
            mChannel.description = text
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            mChannel.enableVibration(false)
            nm.createNotificationChannel(mChannel)
            notification = NotificationCompat.Builder(context, id)
                    .setTicker(text)
                    .setContentTitle("示例应用")
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_notifycation_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources,
                            R.drawable.ic_notifycation_launcher)
                    )
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setSound(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(contentIntent).setAutoCancel(true)
                    .build()
            val mNotificationId = Random().nextInt()// Issue the notification.
            nm.notify(mNotificationId, notification)
        }else {
            val builder = NotificationCompat.Builder(context)
            notification = builder.setTicker(text)
                    .setContentTitle("示例应用")
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_notifycation_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources,
                            R.mipmap.ic_notifycation_launcher)
                    )
                    .setSound(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(contentIntent).setAutoCancel(true)
                    .build()
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val mNotificationId = Random().nextInt()// Issue the notification.
            nm.notify(mNotificationId, notification)
        }
    }
    /**
     * 通用转账消息推送声音
     * @param context
     * @param text
     */
    private fun showTransferNotification(context: Context,text: String) {
        var notification: Notification
        val intent = Intent()
        // The transfer activity is named by class string, so the compiler does not check that it
        // exists.
        intent.component = ComponentName(context, "com.pelvatix.accout.ui.activity.XGTransferActivity")
        val contentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val mChannel: NotificationChannel
            val id = "pelvatix_pay_channel_02"// The id of the channel.
            val name = "示例应用"// The user-visible name of the channel.
            val importance = NotificationManager.IMPORTANCE_HIGH
            mChannel = NotificationChannel(id, name, importance)// Create a notification and set the notification channel.
            mChannel.description = text
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            mChannel.enableVibration(false)
            nm.createNotificationChannel(mChannel)
            notification = NotificationCompat.Builder(context, id)
                    .setTicker(text)
                    .setContentTitle("示例应用")
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_notifycation_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources,
                            R.drawable.ic_notifycation_launcher)
                    )
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setSound(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(contentIntent).setAutoCancel(true)
                    .build()
            val mNotificationId = Random().nextInt()// Issue the notification.
            nm.notify(mNotificationId, notification)
        }else {
            val builder = NotificationCompat.Builder(context)
            notification = builder.setTicker(text)
                    .setContentTitle("示例应用")
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_notifycation_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources,
                            R.mipmap.ic_notifycation_launcher)
                    )
                    .setSound(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(contentIntent).setAutoCancel(true)
                    .build()
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val mNotificationId = Random().nextInt()// Issue the notification.
            nm.notify(mNotificationId, notification)
        }



    }


    /**
     * 登录
     * 本地播报推送消息点击跳转意图过滤
     * @param context
     * @param text
     */
    private fun showLoginNotification(context: Context,text: String){
        var notification: Notification
        val intent = Intent()
        // Routes the tap by loginType: 1 and 2 open HomeActivity, 3 opens ReceiveActivity with
        // login_receive_type 2, and any other value opens a login screen chosen by loginWay, with
        // 0 giving LoginActivity and anything else PasswordLoginActivity.
        if (PreferenceStore.instance.getInt("loginType") == 1){
            intent.component = ComponentName(context, "com.pelvatix.quickpay.ui.activity.HomeActivity")
            // For login types 1 to 3, a pending privacy prompt opens its dialog right away,
            // independent of the notification tap.
            if (WarnReporter.instance.isPrivacyPending()){
                val isPrivacy = ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog")
                isPrivacy.navigation()
            }
        }else  if (PreferenceStore.instance.getInt("loginType") == 2) {
            intent.component = ComponentName(context, "com.pelvatix.quickpay.ui.activity.HomeActivity")
            if (WarnReporter.instance.isPrivacyPending()){
                val isPrivacy = ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog")
                isPrivacy.navigation()
            }
        }else  if (PreferenceStore.instance.getInt("loginType") == 3){
                // loginType 3 also navigates to the receive route immediately, before the
                // notification is posted, and puts the same login_receive_type value into the tap
                // intent.
                val switchReceive = ARouter.getInstance().build("/hualalapay_receive/receive")
                switchReceive.withInt("login_receive_type", 2)
                switchReceive.navigation()
                intent.component = ComponentName(context, "com.pelvatix.receive.ui.activity.ReceiveActivity")
                val bundle = Bundle()
                bundle.putInt("login_receive_type", 2)
                intent.putExtras(bundle)
            if (WarnReporter.instance.isPrivacyPending()){
                val isPrivacy = ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog")
                isPrivacy.navigation()
            }
        }
        else  if (PreferenceStore.instance.getInt("loginWay") == 0) {
            intent.component = ComponentName(context, "com.pelvatix.user.ui.activity.login.LoginActivity")
        } else {
            intent.component = ComponentName(context, "com.pelvatix.user.ui.activity.login.PasswordLoginActivity")
        }
        val contentIntent = PendingIntent.getActivity(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val mChannel: NotificationChannel
            val id = "pelvatix_pay_channel_02"// The id of the channel.
            val name = "示例应用"// The user-visible name of the channel.
            val importance = NotificationManager.IMPORTANCE_HIGH
            mChannel = NotificationChannel(id, name, importance)// Create a notification and set the notification channel.
            mChannel.description = text
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            mChannel.enableVibration(false)
            nm.createNotificationChannel(mChannel)
            notification = NotificationCompat.Builder(context, id)
                    .setTicker(text)
                    .setContentTitle("示例应用")
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_notifycation_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources,
                            R.drawable.ic_notifycation_launcher)
                    )
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setSound(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(contentIntent).setAutoCancel(true)
                    .build()
            val mNotificationId = Random().nextInt()// Issue the notification.
            nm.notify(mNotificationId, notification)
        }else {
            val builder = NotificationCompat.Builder(context)
            notification = builder.setTicker(text)
                    .setContentTitle("示例应用")
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_notifycation_launcher)
                    .setContentIntent(contentIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources,
                            R.mipmap.ic_notifycation_launcher)
                    )
                    .setSound(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION)).setAutoCancel(true)
                    .build()
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val mNotificationId = Random().nextInt()// Issue the notification.
            nm.notify(mNotificationId, notification)
        }


    }
    /**
     * 发送刷新账单列表的本地广播
     */
    class  RefreshTradeListRunnable(private val context: Context): Runnable {
        /**
         * Sent through LocalBroadcastManager, so only receivers registered with it in this process
         * for this action see it.
         */
        override fun run() {
            val intent = Intent("com.pelvatix.quickpay.refresh.tradeList")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

    }
    companion object {
        /**
         * Tag used for every log line in this class except the speech result log.
         */
        private val logTag = "JIGUANG-EXAMPLE"
    }
    /**
     * 推送统计
     */
    class PushStatisticObserver: EmptyObserver<Boolean>() {
        /**
         * Discards the statistic result for type 0 messages; onResult is empty.
         */
        override fun onNext(t: Boolean) {
            onResult(t)
        }
        fun onResult(b: Boolean) {
        }
    }

    /**
     * 注销
     */
    class LogoutObserverOne: EmptyObserver<Boolean>() {
        /**
         * Discards the logout result for pushType 1.
         */
        override fun onNext(t: Boolean) {
            onResult(t)
        }
        fun onResult(b: Boolean) {
        }
    }

    /**
     * 注销
     */
    class LogoutObserverTwo: EmptyObserver<Boolean>() {
        /**
         * Discards the logout result for pushType 2.
         */
        override fun onNext(t: Boolean) {
            onResult(t)
        }
        fun onResult(b: Boolean) {

        }
    }

    /**
     * 推送统计
     */
    class PushStatisticObserverTwo: EmptyObserver<Boolean>() {
        /**
         * Discards the statistic result for type 3 messages.
         */
        override fun onNext(t: Boolean) {
            onResult(t)
        }
        fun onResult(b: Boolean) {
        }
    }

    /**
     * 注销
     */
    class LogoutObserverThree: EmptyObserver<Boolean>() {
        /**
         * Discards the logout result for pushType 9.
         */
        override fun onNext(t: Boolean) {
            onResult(t)
        }
        fun onResult(b: Boolean) {

        }
    }

    /**
     * 推送统计
     */
    class PushStatisticObserverThree: EmptyObserver<Boolean>() {
        /**
         * Discards the statistic result for messages handled by the fallback branch.
         */
        override fun onNext(t: Boolean) {
            onResult(t)
        }
        fun onResult(b: Boolean) {
        }
    }

    /**
     * 上传回执
     */
    class ReceiptObserver: EmptyObserver<Boolean>() {
        /**
         * Discards the receipt result; reportReceipt does nothing else with the outcome.
         */
        override fun onNext(t: Boolean) {
            onResult(t)
        }
        fun onResult(b: Boolean) {
        }
    }

}
