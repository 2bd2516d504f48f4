/*
 * Keeps a foreground Android service holding one MQTT connection for the logged-in account,
 * subscribed to that account's payment-notice topic and to a logout topic built from the access
 * token. onCreate builds the client; each onStartCommand compares the topics last subscribed with
 * ones rebuilt from preferences and, when they differ or no connection is up, calls init, which
 * sets credentials, callbacks and options, connects, reports device details and creates the main
 * Handler. Paho callbacks only post Messages to that Handler, which subscribes after a connect or
 * reconnect and, for arrived JSON messages, checks a comma-joined id list in preferences, speaks
 * or plays payment amounts, posts a notification, forces logout on logout pushes and sends
 * receipts. A failed or impossible connect is retried through retryHandler until it succeeds or
 * the service is destroyed.
 */
package com.pelvatix.base.mqtt;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.pelvatix.base.R;
import com.pelvatix.base.common.BaseApplication;
import com.pelvatix.base.data.api.MQTTApi;
import com.pelvatix.base.data.net.RetrofitFactory;
import com.pelvatix.base.data.protocol.request.MqttReport;
import com.pelvatix.base.data.protocol.request.Receipt;
import com.pelvatix.base.mvp.subscriber.EmptyObserver;
import com.pelvatix.base.utils.StringListUtils;
import com.pelvatix.base.utils.TextSplitter;
import com.kotlin.base.common.DeviceInfo;
import com.kotlin.base.common.PreferenceStore;
import com.umeng.analytics.MobclickAgent;
import com.yzy.voice.VoicePlayer;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.android.service.MqttAndroidClient;
import org.json.JSONObject;

/**
 * The service is also the speech-synthesis listener, so synthesis errors come back to onError here
 * and are replayed through the local voice player using messageContent.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class MQTTService extends Service implements SpeechSynthesizerListener {

    public static final String TAG = "MQTTService";

    /**
     * Static, so the static subscribe can reach it; onStartCommand treats null as a reason to run
     * init, and onDestroy closes it.
     */
    private static MqttAndroidClient client;

    /**
     * Rebuilt on every init call; doClientConnection and every retry read whichever options object
     * init stored last.
     */
    private MqttConnectOptions conOpt;

    /**
     * Placeholder only; setMqttClient overwrites it with the mqtt_url string resource before the
     * client is built.
     */
    private String host = "tcp://mqtt.example:1883";

    private String userName = "";

    /**
     * Role prefix plus account id, e.g. loginType 2 with shopId 12 gives "shop@12"; init assigns
     * it only for loginType 1, 2 or 3, so any other type keeps the previous value, and an empty
     * value stops doClientConnection from connecting.
     */
    private String passWord = "";

    /**
     * Built once in setMqttClient as "quickpay-" plus the device IMEI, so the broker sees the same
     * client id on every connect from this device.
     */
    private String clientId = "";

    /**
     * Fetched again by initBaiduSpeek right before each speak call, so it is null until the first
     * payment announcement off the special-brand path.
     */
    private SpeechSynthesizer mSpeechSynthesizer;

    /**
     * Message codes for the main handler: MESSAGE_ARRIVE carries "topic---payload", RECONNECT
     * carries connectComplete's reconnect flag, CONNECT_SUCCESS carries nothing; the last two both
     * end in subscribeTopic.
     */
    private static int MESSAGE_ARRIVE = 1;

    private static int RECONNECT = 2;

    private static int CONNECT_SUCCESS = 3;

    /**
     * Read and reset only in onDestroy here; when false, onDestroy removes the foreground
     * notification, when true it only logs and clears the flag.
     */
    private static boolean isCloseService = false;

    /**
     * Assigned at the end of init, after connect has already been started, so every callback
     * checks it for null and drops its message while it is missing.
     */
    private Handler handler;

    /** A first connection that fails, or finds no network, is tried again after this long. */
    private static final long RETRY_DELAY = 10000;

    /**
     * Bound to the thread that constructs the service, so retries run doClientConnection on that
     * thread.
     */
    private final Handler retryHandler = new Handler();

    /**
     * doClientConnection first removes any pending copy of this Runnable, so at most one retry
     * waits in the queue at a time.
     */
    private final Runnable retryConnection = new Runnable() {
        @Override
        public void run() {
            doClientConnection();
        }
    };


    /**
     * Last voice text handed to a player; onError replays it, so with overlapping payments the
     * fallback plays the most recent text, not necessarily the one that failed.
     */
    String messageContent = "";


    @Override
    public void onCreate() {
        // The client must exist before onStartCommand runs, because that method checks it and init
        // installs its callback on it.
        super.onCreate();
        setMqttClient();
        // Promotes the service before any network work, which keeps it running in the background
        // on API 26 and above.
        startForeground();
    }


    /**
     * Reads the broker URL from resources and builds a new client with the IMEI-based id,
     * replacing any client held in the static field.
     */
    private void setMqttClient() {
        host = getString(R.string.mqtt_url);
        clientId = "quickpay-" + DeviceInfo.INSTANCE.getImei(this);
        client = new MqttAndroidClient(getApplicationContext(), host, clientId);
    }

    private void startForeground() {
        // Below API 26 no channel or notification is created and the service is never promoted to
        // the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "com.pelvatix.quickpay.mqtt";
            String CHANNEL_ONE_NAME = "Channel One";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .build();
            // Uses notification id 1 with an empty notification on its own low-key channel,
            // separate from the payment channel built in toCreateNotification.
            startForeground(1, notification);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try{
            String[] currentTempArr = getCurrentTempArr();
            String[] currentTempLogoutArr = getCurrentTempLogoutArr();
            // Covers the first start, a start before any subscription, or a missing client; the
            // old topics are dropped only when both were recorded.
            if (tempArr == null || tempLogoutArr == null || client == null) {
                if (tempArr != null && tempLogoutArr != null) {
                    unsubcribe(tempArr);
                    unsubcribe(tempLogoutArr);

                }
                // 初始化
                init();
            } else {
                // Connected and both topics unchanged means nothing is done, so repeated start
                // commands do not drop a working connection.
                if (client.isConnected()) {
                    if (!currentTempArr[0].equals(tempArr[0])) {
                        unsubcribe(tempArr);
                        unsubcribe(tempLogoutArr);
                        reconnectWithAccount();
                    } else if (!currentTempLogoutArr[0].equals(tempLogoutArr[0])) {
                        unsubcribe(tempArr);
                        unsubcribe(tempLogoutArr);
                        reconnectWithAccount();
                    }
                } else {
                    // unsubcribe does nothing while disconnected, so this block usually has no
                    // effect before init reconnects.
                    try {
                        unsubcribe(tempArr);
                        unsubcribe(tempLogoutArr);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // 初始化
                    init();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // The base implementation returns the sticky start mode, so the system may restart the
        // service with a null intent after killing it, and this method never reads the intent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }


    /**
     * Returns true as soon as the subscribe request is issued on a connected client, not when the
     * broker confirms it; the broker's answer is only logged by the listener. False means no
     * client, no connection, or a thrown exception.
     */
    public static boolean subscribe(String[] topicName, int[] qos) {
        boolean flag = false;
        try {
            if (client != null && client.isConnected()) {
                client.subscribe(topicName, qos, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.e("Subscribed", "Subscribed");
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken,
                                          Throwable exception) {
                        Log.e("Failed to subscribe", "Failed to subscribe");
                    }
                });

                flag = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * A disconnected or missing client makes this a no-op, and exceptions are swallowed, so
     * callers may call it at any time without checking the connection.
     */
    public void unsubcribe(String[] topicName){
        try {
            if (client != null && client.isConnected()) {
                client.unsubscribe(topicName);
                Log.e(TAG, "unsubcribe: " + topicName[0]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Re-runs init whether the disconnect succeeds or fails, and at once if disconnect throws;
     * init rebuilds callbacks and options and reconnects with the credentials now stored.
     */
    private void reconnectWithAccount() {
        try {
            client.disconnect(null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    try {
                        init();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    try {
                        init();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            init();
        }
    }


    /**
     * Topics last requested by subscribeTopic, set before the subscribe call, so onStartCommand
     * compares against what was asked for even if that subscribe failed.
     */
    String[] tempArr;
    String[] tempLogoutArr;


    /**
     * Reads the account from preferences each time, then installs callbacks, options, starts the
     * connect, reports the device and finally creates the handler; this order means early
     * callbacks find the handler still null. Example: loginType 3 with cashierId 88 yields
     * passWord "casher@88".
     */
    private void init() {

        String loginPhoneNumber = PreferenceStore.INSTANCE.getString("loginPhoneNumber");
        userName = loginPhoneNumber + "@quickpay";
        int loginType = PreferenceStore.INSTANCE.getInt("loginType");
        if (loginType == 1) {
            int settleId = PreferenceStore.INSTANCE.getInt("settleId");
            passWord = "settle@" + settleId;
        } else if (loginType == 2) {
            int shopId = PreferenceStore.INSTANCE.getInt("shopId");
            passWord = "shop@" + shopId;
        } else if (loginType == 3) {
            long cashierId = PreferenceStore.INSTANCE.getLong("cashierId");
            passWord = "casher@" + cashierId;
        }


        // 设置MQTT监听并且接受消息
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean arg0, String arg1) {
                Log.e(TAG, "连接成功 connectComplete");

                try {
                    Message msg = new Message();
                    msg.what = RECONNECT;
                    msg.obj = arg0;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }

            @Override
            public void messageArrived(String topic, MqttMessage message)
                    throws Exception {
                // Runs on the client's callback path; all processing is moved to the handler so
                // parsing, preferences and UI navigation happen on that handler's thread.
                try {
                    // subscribe后得到的消息会执行到这里面
                    Log.e(TAG, topic + ";qos:" + message.getQos()
                            + ";retained:" + message.isRetained());
                    // The payload is decoded as UTF-8 no matter what encoding the sender used.
                    String content = new String(message.getPayload(),
                            Charset.forName("UTF-8"));
                    Log.e(TAG, "收到消息:" + content);
                    MQTTMessage data = new MQTTMessage();
                    data.setMessage(content);
                    data.setTopic(topic);


                    Log.e("主题", topic);

                    Message msg = new Message();
                    msg.what = MESSAGE_ARRIVE;
                    // Topic and payload are joined with "---"; the handler splits on that
                    // separator, takes the first part as topic and only the second part as JSON,
                    // so a payload containing "---" is cut at its first occurrence.
                    msg.obj = topic + "---" + content;

                    if (handler != null) {
                        handler.sendMessage(msg);

                    }



                    if ("release".equals("release")) {
                        // Counts each received message as an analytics event, before any dedupe,
                        // so duplicates are counted too.
                        MobclickAgent.onEvent(BaseApplication.Companion.getContext(), "mqttReceive");
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken arg0) {

            }

            @Override
            public void connectionLost(Throwable arg0) {

                // Only logs; recovery relies on automatic reconnect set in the options, and
                // connectComplete(true) then triggers resubscription.
                Log.e(TAG, "连接断开 connectionLost：" + arg0);

            }
        });
        conOpt = new MqttConnectOptions();

        // 设置是否清空session
        conOpt.setCleanSession(true);
        conOpt.setAutomaticReconnect(true);
        // 设置连接超时
        conOpt.setConnectionTimeout(60);
        // 设置超时时间 单位为秒
        int i = 10;
        // Keep-alive is 10 seconds and the connect timeout 60 seconds, so a dead link is noticed
        // quickly, but a slow connect may wait a full minute.
        conOpt.setKeepAliveInterval(i);
        try {
            // Credentials are attached only when phone, user name and password exist and the id
            // after "@" is non-empty and not "0"; e.g. "settle@0" leaves the options without
            // credentials, yet doClientConnection still connects because passWord is non-empty.
            if (!loginPhoneNumber.isEmpty() && !userName.isEmpty() && !passWord.isEmpty()) {
                // For "settle@5" this yields "5"; a password without "@" throws here and the
                // exception is caught, leaving no credentials set.
                String forClientId = passWord.split("@")[1];
                if (!forClientId.isEmpty() && !forClientId.equals("0")) {
                    conOpt.setUserName(userName);
                    conOpt.setPassword(passWord.toCharArray());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Starts the connect before mqttReport and before the handler exists; the result arrives
        // later through the listener.
        doClientConnection();


        // Sends the device and account details each time init runs, including after account
        // switches.
        mqttReport();


        // A no-argument Handler is tied to the Looper of the thread running init; all parsing,
        // dedupe, speech and logout handling below run there.
        handler = new Handler() {


            @Override
            public void handleMessage(Message msg) {

                if (msg.what == MESSAGE_ARRIVE) {
                    try {
                        if (msg.obj != null) {
                            String content = (String) msg.obj;
                            // Only messages built by messageArrived carry the separator; anything
                            // else is skipped.
                            if (!content.isEmpty() && content.contains("---")) {
                                String[] start = content.split("---");
                                String jsonText = start[1];
                                String mTopic = start[0];

                                // msgId, payload and msgType are required; if any is missing, a
                                // JSONException jumps to the outer catch and the message is
                                // dropped without a receipt.
                                JSONObject jsonObject = new JSONObject(jsonText);
                                String msgId = jsonObject.getString("msgId");

                                JSONObject payload = jsonObject.getJSONObject("payload");
                                String msgType = jsonObject.getString("msgType");

                                String voiceMessage = "";

                                String pushType = "";

                                // voiceMessage is read only for "payment" and pushType only for
                                // "logout"; other types such as refunds keep both empty and can
                                // only trigger the trade-list refresh.
                                if (msgType.equals("payment")) {
                                    voiceMessage = payload.getString("voiceMessage");
                                } else if (msgType.equals("logout")) {
                                    pushType = payload.getString("pushType");
                                }


                                // 判断是否收过该消息
                                String previousList = PreferenceStore.INSTANCE.getString("messageIdList");
                                // Ids of handled messages are kept in preferences as one
                                // comma-joined string so duplicates are ignored even after the
                                // service restarts.
                                List<String> messageIdList;
                                if (previousList == null || previousList.isEmpty()) {
                                    messageIdList = new ArrayList<>();
                                } else {
                                    messageIdList = (ArrayList<String>) StringListUtils.INSTANCE.splitByComma(previousList);
                                }


                                // 取token
                                String token = PreferenceStore.INSTANCE.getString("accessToken");

                                // Strips the first "QPA_" so the topic matches the one built in
                                // subscribeTopic; e.g. "QPA_ab12" becomes "ab12", and tokens of
                                // four characters or fewer are used unchanged.
                                if (token != null && token.length() > 4) {
                                    token = token.replaceFirst("QPA_", "");
                                }

                                String currentLogoutTopic = "quickpay/logout/notice/" + token;

                                // Only the logout topic of the current token is handled here, and
                                // the id is recorded before acting so a redelivered logout push is
                                // ignored.
                                if (currentLogoutTopic.equals(mTopic)) {
                                    if (!messageIdList.contains(msgId)) {
                                        messageIdList.add(msgId);
                                        PreferenceStore.INSTANCE.putString("messageIdList", StringListUtils.INSTANCE.joinWithComma(messageIdList));

                                        // Push types 1 and 2 act only while logged in and type 9
                                        // acts always; each clears the local session, requests
                                        // logout from the server, then opens the logout dialog
                                        // with type 1, 2 or 3 respectively. Any other pushType
                                        // only records the id and sends a receipt.
                                        if (pushType.equals("1") && isLogined()) {

                                            clear();

                                            RetrofitFactory.Companion
                                                    .getInstance()
                                                    .create(MQTTApi.class)
                                                    .logoutAccount()
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new EmptyObserver<Boolean>() {
                                                        @Override
                                                        public void onNext(Boolean td) {
                                                            super.onNext(td);
                                                        }
                                                    });


                                            ARouter.getInstance().build("/hualalapay_user/logout_dialog").withInt("logout_type", 1).navigation();

                                        } else if (pushType.equals("2") && isLogined()) {

                                            clear();

                                            RetrofitFactory.Companion
                                                    .getInstance()
                                                    .create(MQTTApi.class)
                                                    .logoutAccount()
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new EmptyObserver<Boolean>() {
                                                        @Override
                                                        public void onNext(Boolean td) {
                                                            super.onNext(td);
                                                        }
                                                    });

                                            ARouter.getInstance().build("/hualalapay_user/logout_dialog").withInt("logout_type", 2).navigation();


                                        } else if (pushType.equals("9")) {

                                            clear();

                                            RetrofitFactory.Companion
                                                    .getInstance()
                                                    .create(MQTTApi.class)
                                                    .logoutAccount()
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new EmptyObserver<Boolean>() {
                                                        @Override
                                                        public void onNext(Boolean td) {
                                                            super.onNext(td);
                                                        }
                                                    });

                                            ARouter.getInstance().build("/hualalapay_user/logout_dialog").withInt("logout_type", 3).navigation();
                                        }


                                        // Recording one id past 50 drops the oldest, so the list
                                        // returns to 50 entries; the unreduced list was already
                                        // saved a moment before.
                                        if (messageIdList.size() > 50) {
                                            // 清除第一个
                                            messageIdList.remove(0);
                                            PreferenceStore.INSTANCE.putString("messageIdList", StringListUtils.INSTANCE.joinWithComma(messageIdList));

                                        }

                                        // A receipt is sent for every new message on the logout
                                        // topic, whatever its pushType.
                                        RetrofitFactory.Companion
                                                .getInstance()
                                                .create(MQTTApi.class)
                                                .pushStatistic(new Receipt(msgId))
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new EmptyObserver<Boolean>() {
                                                    @Override
                                                    public void onNext(Boolean td) {
                                                        super.onNext(td);
                                                    }
                                                });


                                    }


                                }

                                //-----回调交易列表刷新方法
                                int loginType = PreferenceStore.INSTANCE.getInt("loginType");
                                // Called before the payment branches below record msgId, so for a
                                // new payment the refresh check still sees it as unseen; for a
                                // logout message the id is already recorded and no refresh
                                // happens.
                                sendBroadcastToTradeList(mTopic, msgId, messageIdList, loginType, msgType);


                                // Settlement accounts announce only payments on their own settle
                                // topic and only while logged in; the id is recorded before
                                // speaking so redelivery stays silent.
                                if (loginType == 1 && isLogined() && msgType.equals("payment")) {
                                    // 结算主题
                                    int settleId = PreferenceStore.INSTANCE.getInt("settleId");
                                    String nowTopic = "quickpay/pay/notice/settle/" + settleId;

                                    if (nowTopic.equals(mTopic)) {
                                        // 当前是结算账号并且未收过该消息,播报语音
                                        if (!messageIdList.contains(msgId)) {
                                            messageIdList.add(msgId);
                                            PreferenceStore.INSTANCE.putString("messageIdList", StringListUtils.INSTANCE.joinWithComma(messageIdList));


                                            // Special brand devices use only the local voice
                                            // player; others try speech synthesis first, with a
                                            // thrown exception falling back to the local player
                                            // and asynchronous synthesis errors handled in
                                            // onError. A notification is posted on every path.
                                            if (!voiceMessage.isEmpty() && voiceMessage.length() > 0) {
                                                messageContent = voiceMessage;
                                                if (Build.BRAND.equals("SUNMI")) {
                                                    toCreateNotification(voiceMessage);
                                                    VoicePlayer sunmiPlayer = VoicePlayer.getInstance(BaseApplication.Companion.getContext());
                                                    // Only the first element returned by the splitter is
                                                    // played, together with the category code from
                                                    // judgeType.
                                                    String[] splitThings = TextSplitter.INSTANCE.split(voiceMessage);
                                                    if (splitThings.length > 0) {
                                                        String audio = "";
                                                        audio = splitThings[0];
                                                        sunmiPlayer.play(audio, judgeType(voiceMessage));
                                                    }

                                                } else {
                                                    try {
                                                        // 百度语音播报
                                                        initBaiduSpeek();
                                                        toCreateNotification(voiceMessage);
                                                        speak(voiceMessage);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        toCreateNotification(voiceMessage);
                                                        // 本地Voice
                                                        VoicePlayer sunmiPlayer = VoicePlayer.getInstance(BaseApplication.Companion.getContext());
                                                        String[] splitThings = TextSplitter.INSTANCE.split(voiceMessage);
                                                        if (splitThings.length > 0) {
                                                            String audio = "";
                                                            audio = splitThings[0];
                                                            sunmiPlayer.play(audio, judgeType(voiceMessage));
                                                        }
                                                    }
                                                }

                                            }


                                            // 保持最新50个消息

                                            if (messageIdList.size() > 50) {
                                                // 清除第一个
                                                messageIdList.remove(0);
                                                PreferenceStore.INSTANCE.putString("messageIdList", StringListUtils.INSTANCE.joinWithComma(messageIdList));

                                            }
                                            // Inside this branch msgType is already "payment", so
                                            // the receipt is sent for every newly recorded
                                            // payment.
                                            if (msgType.equals("payment") || msgType.equals("logout")) {
                                                RetrofitFactory.Companion
                                                        .getInstance()
                                                        .create(MQTTApi.class)
                                                        .pushStatistic(new Receipt(msgId))
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new EmptyObserver<Boolean>() {
                                                            @Override
                                                            public void onNext(Boolean td) {
                                                                super.onNext(td);
                                                            }
                                                        });
                                            }


                                        }
                                    }
                                } else if (loginType == 2 && isLogined() && msgType.equals("payment")) {
                                    // 门店主题

                                    int shopId = PreferenceStore.INSTANCE.getInt("shopId");
                                    // Shop accounts follow the same steps as the settlement
                                    // branch, matched against the shop topic built from shopId.
                                    String nowTopic = "quickpay/pay/notice/shop/" + shopId;

                                    if (nowTopic.equals(mTopic)) {
                                        // 当前是门店账号并且未收过该消息,播报语音
                                        if (!messageIdList.contains(msgId)) {
                                            messageIdList.add(msgId);
                                            PreferenceStore.INSTANCE.putString("messageIdList", StringListUtils.INSTANCE.joinWithComma(messageIdList));


                                            if (!voiceMessage.isEmpty()) {
                                                messageContent = voiceMessage;
                                                if (Build.BRAND.equals("SUNMI")) {
                                                    toCreateNotification(voiceMessage);
                                                    VoicePlayer sunmiPlayer = VoicePlayer.getInstance(BaseApplication.Companion.getContext());
                                                    String[] splitThings = TextSplitter.INSTANCE.split(voiceMessage);
                                                    if (splitThings.length > 0) {
                                                        String audio = "";
                                                        audio = splitThings[0];
                                                        sunmiPlayer.play(audio, judgeType(voiceMessage));
                                                    }

                                                } else {
                                                    try {
                                                        // 百度语音
                                                        initBaiduSpeek();
                                                        toCreateNotification(voiceMessage);
                                                        speak(voiceMessage);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        toCreateNotification(voiceMessage);
                                                        VoicePlayer sunmiPlayer = VoicePlayer.getInstance(BaseApplication.Companion.getContext());
                                                        String[] splitThings = TextSplitter.INSTANCE.split(voiceMessage);
                                                        if (splitThings.length > 0) {
                                                            String audio = "";
                                                            audio = splitThings[0];
                                                            sunmiPlayer.play(audio, judgeType(voiceMessage));
                                                        }
                                                    }
                                                }
                                            }


                                            // 保持最新50个消息

                                            if (messageIdList.size() > 50) {
                                                // 清除第一个
                                                messageIdList.remove(0);
                                                PreferenceStore.INSTANCE.putString("messageIdList", StringListUtils.INSTANCE.joinWithComma(messageIdList));

                                            }

                                            if (msgType.equals("payment") || msgType.equals("logout")) {
                                                RetrofitFactory.Companion
                                                        .getInstance()
                                                        .create(MQTTApi.class)
                                                        .pushStatistic(new Receipt(msgId))
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new EmptyObserver<Boolean>() {
                                                            @Override
                                                            public void onNext(Boolean td) {
                                                                super.onNext(td);
                                                            }
                                                        });
                                            }


                                        }
                                    }


                                } else if (loginType == 3 && isLogined() && msgType.equals("payment")) {
                                    // 收银员主题
                                    long cashierShopId = PreferenceStore.INSTANCE.getLong("cashierShopId");
                                    long cashierId = PreferenceStore.INSTANCE.getLong("cashierId");
                                    // Cashier topics include both the shop id and the cashier id;
                                    // e.g. shop 3, cashier 88 gives
                                    // "quickpay/pay/notice/casher/3/88".
                                    String nowTopic = "quickpay/pay/notice/casher/" + cashierShopId + "/" + cashierId;

                                    if (nowTopic.equals(mTopic)) {
                                        // 当前是收银员账号并且未收过该消息,播报语音
                                        if (!messageIdList.contains(msgId)) {
                                            messageIdList.add(msgId);
                                            PreferenceStore.INSTANCE.putString("messageIdList", StringListUtils.INSTANCE.joinWithComma(messageIdList));


                                            if (!voiceMessage.isEmpty()) {
                                                messageContent = voiceMessage;
                                                if (Build.BRAND.equals("SUNMI")) {
                                                    toCreateNotification(voiceMessage);
                                                    VoicePlayer sunmiPlayer = VoicePlayer.getInstance(BaseApplication.Companion.getContext());
                                                    String[] splitThings = TextSplitter.INSTANCE.split(voiceMessage);
                                                    if (splitThings.length > 0) {
                                                        String audio = "";
                                                        audio = splitThings[0];
                                                        sunmiPlayer.play(audio, judgeType(voiceMessage));
                                                    }

                                                } else {
                                                    try {
                                                        //百度语音
                                                        initBaiduSpeek();
                                                        toCreateNotification(voiceMessage);
                                                        speak(voiceMessage);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        // 本地Voice
                                                        toCreateNotification(voiceMessage);
                                                        VoicePlayer sunmiPlayer = VoicePlayer.getInstance(BaseApplication.Companion.getContext());
                                                        String[] splitThings = TextSplitter.INSTANCE.split(voiceMessage);
                                                        if (splitThings.length > 0) {
                                                            String audio = "";
                                                            audio = splitThings[0];
                                                            sunmiPlayer.play(audio, judgeType(voiceMessage));
                                                        }
                                                    }
                                                }
                                            }
                                            // 保持最新50个消息

                                            if (messageIdList.size() > 50) {
                                                // 清除第一个
                                                messageIdList.remove(0);
                                                PreferenceStore.INSTANCE.putString("messageIdList", StringListUtils.INSTANCE.joinWithComma(messageIdList));

                                            }


                                            if (msgType.equals("payment") || msgType.equals("logout")) {
                                                RetrofitFactory.Companion
                                                        .getInstance()
                                                        .create(MQTTApi.class)
                                                        .pushStatistic(new Receipt(msgId))
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new EmptyObserver<Boolean>() {
                                                            @Override
                                                            public void onNext(Boolean td) {
                                                                super.onNext(td);
                                                            }
                                                        });
                                            }


                                        }
                                    }
                                }


                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                } else if (msg.what == RECONNECT) {
                    try {
                        if (msg.obj != null) {

                            // Carries connectComplete's reconnect flag; a first connect (false) is
                            // skipped here because CONNECT_SUCCESS already subscribes for it.
                            boolean reConnectSuccess = (boolean) msg.obj;
                            if (reConnectSuccess) {
                                Log.e("重新订阅成功", "重新订阅成功 ");
                                try {
                                    subscribeTopic();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                } else if (msg.what == CONNECT_SUCCESS) {

                    try {
                        // Posted by the connect listener's onSuccess, so subscriptions are made
                        // once per successful explicit connect.
                        subscribeTopic();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Fire-and-forget upload of app version, API level, brand, model, client id and the MQTT
     * credentials; it runs on an IO thread and its result is not used.
     */
    private void mqttReport() {

        // 上报信息
        try {
            String appVersion = DeviceInfo.INSTANCE.getAppVersionName(BaseApplication.Companion.getContext());
            String version = "android sdk" + Build.VERSION.SDK_INT;
            String brand = Build.BRAND;
            String systemModel = Build.MODEL;


            RetrofitFactory.Companion
                    .getInstance()
                    .create(MQTTApi.class)
                    .mqttReport(new MqttReport(appVersion, version, brand, systemModel, clientId, userName, passWord))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean td) {
                            super.onNext(td);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts a local broadcast 2 seconds later asking the trade list to refresh, only for the
     * logged-in account's own topic, an id not yet recorded and one of four message types; the
     * delay runs on the main handler, so nothing is sent if that handler is null.
     */
    private void sendBroadcastToTradeList(String mTopic, String msgId, List<String> messageIdList, int loginType, String msgType) {

        if (loginType == 1 && isLogined()) {
            int settleId = PreferenceStore.INSTANCE.getInt("settleId");
            String nowTopic = "quickpay/pay/notice/settle/" + settleId;
            if (nowTopic.equals(mTopic)) {
                if (!messageIdList.contains(msgId)) {

                    // Only payment, refund, withdraw and contract messages refresh the list;
                    // logout and unknown types never do.
                    if (msgType.equals("payment") || msgType.equals("refund") || msgType.equals("withdraw") || msgType.equals("contract")) {// 如果是对应消息类型的话

                        try {
                            if (handler != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent("com.pelvatix.quickpay.refresh.tradeList");
                                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                    }
                                }, 2000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            }
        } else if (loginType == 2 && isLogined()) {
            int shopId = PreferenceStore.INSTANCE.getInt("shopId");
            String nowTopic = "quickpay/pay/notice/shop/" + shopId;
            if (nowTopic.equals(mTopic)) {
                if (!messageIdList.contains(msgId)) {

                    if (msgType.equals("payment") || msgType.equals("refund") || msgType.equals("withdraw") || msgType.equals("contract")) {// 如果是对应消息类型的话

                        try {
                            if (handler != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent("com.pelvatix.quickpay.refresh.tradeList");
                                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                    }
                                }, 2000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            }


        } else if (loginType == 3 && isLogined()) {
            // 收银员主题
            long cashierShopId = PreferenceStore.INSTANCE.getLong("cashierShopId");
            long cashierId = PreferenceStore.INSTANCE.getLong("cashierId");
            String nowTopic = "quickpay/pay/notice/casher/" + cashierShopId + "/" + cashierId;
            if (nowTopic.equals(mTopic)) {
                if (!messageIdList.contains(msgId)) {

                    if (msgType.equals("payment") || msgType.equals("refund") || msgType.equals("withdraw") || msgType.equals("contract")) {// 如果是对应消息类型的话

                        try {
                            if (handler != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent("com.pelvatix.quickpay.refresh.tradeList");
                                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                    }
                                }, 2000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            }
        }
    }


    @SuppressWarnings("all")
    @Override
    public void onDestroy() {
        // Cleanup order: stop retries, drop pending handler work, unsubscribe, release the client,
        // then handle the foreground state.
        super.onDestroy();

        // Without this, a queued retry could call connect on a client closed below.
        retryHandler.removeCallbacks(retryConnection);
        try {
            if (handler != null){
                // Passing null removes every queued message and delayed refresh, so no work runs
                // after the service is gone.
                handler.removeCallbacksAndMessages(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Unsubscribes the topics rebuilt from current preferences rather than tempArr, which
            // matches only if the account has not changed since subscribing.
            String[] currentTempArr = getCurrentTempArr();
            String[] currentTempLogoutArr = getCurrentTempLogoutArr();
            if (currentTempArr != null && currentTempLogoutArr != null) {
                unsubcribe(currentTempArr);
                unsubcribe(currentTempLogoutArr);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            if (client != null){
                // Unregistering the client's receivers before close avoids leaking them when the
                // service context is destroyed.
                client.unregisterResources();
                client.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (isCloseService) {
                isCloseService = false;
                Log.e("完全退出", "true");
            } else {
                Log.e("服务已被杀死", "false");
                stopForeground(true);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void doClientConnection() {
        // Locks on the service so retries and init-triggered connects cannot start two connects on
        // the same client at once.
        synchronized (MQTTService.this) {
            // Cancels any queued retry first, so each call leaves at most one retry pending.
            retryHandler.removeCallbacks(retryConnection);

            try {
                String loginPhoneNumber = PreferenceStore.INSTANCE.getString("loginPhoneNumber");
                // Connects only with an active network, a stored phone number and a password; with
                // credentials but no network a retry is queued, and without credentials nothing is
                // queued until the next onStartCommand.
                if (isConnectIsNomarl() && !loginPhoneNumber.isEmpty() && !passWord.isEmpty()) {
                    try {
                        client.connect(conOpt, null, new IMqttActionListener() {

                            @Override
                            public void onSuccess(IMqttToken arg0) {
                                Log.e(TAG, "登录成功 ");

                                try {
                                    Message msg = new Message();
                                    msg.what = CONNECT_SUCCESS;
                                    if (handler != null) {
                                        handler.sendMessage(msg);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }



                            }

                            @Override
                            public void onFailure(IMqttToken arg0, Throwable arg1) {
                                Log.e("arg1", "" + arg1);
                                arg1.printStackTrace();
                                Log.e(TAG, "登录失败");
                                // Each failure queues one more attempt after RETRY_DELAY, so
                                // attempts continue every 10 seconds until one succeeds or
                                // onDestroy removes the callback.
                                retryHandler.postDelayed(retryConnection, RETRY_DELAY);
                            }

                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!loginPhoneNumber.isEmpty() && !passWord.isEmpty()) {
                    retryHandler.postDelayed(retryConnection, RETRY_DELAY);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * True when the active network reports connected; the network's type name is only logged, so
     * any network type counts.
     */
    private boolean isConnectIsNomarl() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            String name = info.getTypeName();
            Log.e(TAG, "MQTT当前网络名称：" + name);
            return true;
        } else {
            Log.e(TAG, "MQTT 没有可用网络");
            return false;
        }
    }


    /**
     * Subscribes to the role topic and the token logout topic at QoS 1 and records both arrays for
     * later comparison; any loginType other than 1 or 2, including 0, is treated as a cashier.
     */
    private void subscribeTopic() {
        int loginType = PreferenceStore.INSTANCE.getInt("loginType");

        if (loginType == 1) {
            int settleId = PreferenceStore.INSTANCE.getInt("settleId");
            String tempTopic = "quickpay/pay/notice/settle/" + settleId;
            int[] Qos = {1};
            String[] topic = {tempTopic};
            tempArr = topic;
            subscribe(tempArr, Qos);

            String token = PreferenceStore.INSTANCE.getString("accessToken");

            // Same prefix stripping as in the handler and getCurrentTempLogoutArr, so the three
            // built topics stay equal for the same token.
            if (!token.isEmpty() && token.length() > 4) {
                token = token.replaceFirst("QPA_", "");
            }

            int[] logoutQos = {1};
            String[] logoutTempArr = {"quickpay/logout/notice/" + token};
            tempLogoutArr = logoutTempArr;
            subscribe(tempLogoutArr, logoutQos);


        } else if (loginType == 2) {

            int shopId = PreferenceStore.INSTANCE.getInt("shopId");
            String tempTopic = "quickpay/pay/notice/shop/" + shopId;
            int[] Qos = {1};
            String[] topic = {tempTopic};
            tempArr = topic;
            subscribe(tempArr, Qos);

            String token = PreferenceStore.INSTANCE.getString("accessToken");

            if (!token.isEmpty() && token.length() > 4) {
                token = token.replaceFirst("QPA_", "");
            }

            int[] logoutQos = {1};
            String[] logoutTempArr = {"quickpay/logout/notice/" + token};
            tempLogoutArr = logoutTempArr;

            subscribe(tempLogoutArr, logoutQos);


        } else {

            long cashierShopId = PreferenceStore.INSTANCE.getLong("cashierShopId");
            long cashierId = PreferenceStore.INSTANCE.getLong("cashierId");
            String tempTopic = "quickpay/pay/notice/casher/" + cashierShopId + "/" + cashierId;
            int[] Qos = {1};
            String[] topic = {tempTopic};
            tempArr = topic;
            subscribe(tempArr, Qos);

            String token = PreferenceStore.INSTANCE.getString("accessToken");

            if (!token.isEmpty() && token.length() > 4) {
                token = token.replaceFirst("QPA_", "");
            }

            int[] logoutQos = {1};
            String[] logoutTempArr = {"quickpay/logout/notice/" + token};
            tempLogoutArr = logoutTempArr;

            subscribe(tempLogoutArr, logoutQos);

        }
    }


    /**
     * Rebuilds the logout topic exactly as subscribeTopic does, so onStartCommand detects a token
     * change by comparing first elements.
     */
    private String[] getCurrentTempLogoutArr() {
        String token = PreferenceStore.INSTANCE.getString("accessToken");

        if (!token.isEmpty() && token.length() > 4) {
            token = token.replaceFirst("QPA_", "");
        }
        String[] currentTempLogoutArr = {"quickpay/logout/notice/" + token};
        return currentTempLogoutArr;
    }

    /**
     * Mirrors subscribeTopic's role topic rules, including the cashier fallback for unknown types,
     * so an unchanged account always compares equal.
     */
    private String[] getCurrentTempArr() {
        String[] currentTopic;
        int loginType = PreferenceStore.INSTANCE.getInt("loginType");
        if (loginType == 1) {
            int settleId = PreferenceStore.INSTANCE.getInt("settleId");

            String tempTopic = "quickpay/pay/notice/settle/" + settleId;
            currentTopic = new String[]{tempTopic};
            return currentTopic;
        } else if (loginType == 2) {
            int shopId = PreferenceStore.INSTANCE.getInt("shopId");
            String tempTopic = "quickpay/pay/notice/shop/" + shopId;
            currentTopic = new String[]{tempTopic};
            return currentTopic;
        } else {
            long cashierShopId = PreferenceStore.INSTANCE.getLong("cashierShopId");
            long cashierId = PreferenceStore.INSTANCE.getLong("cashierId");
            String tempTopic = "quickpay/pay/notice/casher/" + cashierShopId + "/" + cashierId;
            currentTopic = new String[]{tempTopic};
            return currentTopic;
        }
    }


    //---状态栏创建通知大等于26用新的Notification方法
    private void toCreateNotification(String messageTitle) {


        // Builds a tap target for a fixed activity class name in another package; request code 1
        // with FLAG_UPDATE_CURRENT makes every notification share and overwrite one PendingIntent.
        Intent notificationIntent = new Intent();

        notificationIntent.setComponent(new ComponentName(this, "com.pelvatix.accout.ui.activity.XGTransferActivity"));

        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // 初始化NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel("pelvatix_pay_channel_01", "收款助手", NotificationManager.IMPORTANCE_HIGH);
            // Recreating an existing channel only updates its name and description, so the channel
            // description keeps changing to the latest message while its importance stays as first
            // created.
            notificationChannel.setDescription(messageTitle);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(false);

            notificationManager.createNotificationChannel(notificationChannel);
            Random random = new Random();

            Notification notification = new NotificationCompat.Builder(this, "pelvatix_pay_channel_01")
                    .setTicker(messageTitle) // 设置在通知消息出现时在状态栏显示的消息
                    .setContentTitle("收款助手")
                    .setContentText(messageTitle)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_notifycation_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notifycation_launcher))// 设置通知的大图标
                    .setDefaults(Notification.DEFAULT_SOUND)// 设置默认提示音
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))//设置默认系统声音
                    .setContentIntent(contentIntent)// 设置点击通知所要跳转的意图Intent
                    .setAutoCancel(true)//设置点击后自动取消通知（系统机制）
                    .build();
            // A random id keeps each payment as its own notification; two equal random values
            // would make the later one replace the earlier.
            notificationManager.notify(random.nextInt(), notification);
        } else {
            // Before API 26 there are no channels, and the icons come from mipmap resources
            // instead of drawables.
            Notification notification = new NotificationCompat.Builder(this)
                    .setTicker(messageTitle) // 设置在通知消息出现时在状态栏显示的消息
                    .setContentTitle("收款助手")
                    .setContentText(messageTitle)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_notifycation_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_notifycation_launcher))// 设置通知的大图标
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))//设置默认系统声音
                    .setContentIntent(contentIntent)// 设置点击通知所要跳转的意图Intent
                    .setAutoCancel(true)//设置点击后自动取消通知（系统机制）
                    .build();
            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            Random random = new Random();
            manager.notify(random.nextInt(), notification);
        }

    }

    /**
     * Returns the code of the first keyword found, checked in the order written, so a message
     * containing several keywords gets the earliest one; a message with none gets 5.
     */
    private int judgeType(String message) {
        if (message.contains("银行卡")) {
            return 0;
        } else if (message.contains("京东")) {
            return 1;
        } else if (message.contains("快捷")) {
            return 2;
        } else if (message.contains("微信")) {
            return 3;
        } else if (message.contains("支付宝")) {
            return 4;
        }
        return 5;
    }

    /**
     * Logged in means a non-empty access token plus the stored info for the current role;
     * loginType 0 is rejected, while a type above 3 with a token passes because no info check
     * applies to it.
     */
    private Boolean isLogined() {
        // 判断是否登录
        String accessToken = PreferenceStore.INSTANCE.getString("accessToken");

        if (accessToken.isEmpty()) {
            return false;
        } else {
            // 判断Json是否存在
            if (PreferenceStore.INSTANCE.getInt("loginType") == 1 && PreferenceStore.INSTANCE.getString("settleUnitInfo").isEmpty()) {
                return false;
            }

            if (PreferenceStore.INSTANCE.getInt("loginType") == 2 && PreferenceStore.INSTANCE.getString("shopInfo").isEmpty()) {
                return false;
            }

            if (PreferenceStore.INSTANCE.getInt("loginType") == 3 && PreferenceStore.INSTANCE.getString("cashierInfo").isEmpty()) {
                return false;
            }
            if (PreferenceStore.INSTANCE.getInt("loginType") == 0) {
                return false;
            }

        }
        return true;
    }

    /**
     * Removes the token and role info, which makes isLogined return false; loginType, role ids,
     * phone number and messageIdList are kept, so the service still builds the same topics
     * afterwards.
     */
    public void clear() {
        PreferenceStore.INSTANCE.remove("settleNumbers");
        PreferenceStore.INSTANCE.remove("cashierNumbers");
        PreferenceStore.INSTANCE.remove("shopNumbers");

        // token
        PreferenceStore.INSTANCE.remove("accessToken");

        // 账户信息
        PreferenceStore.INSTANCE.remove("settleUnitInfo");


        // 门店信息
        PreferenceStore.INSTANCE.remove("shopInfo");

        // 收银员信息
        PreferenceStore.INSTANCE.remove("cashierInfo");

        // 集团Id
        PreferenceStore.INSTANCE.remove("groupID");

        // 收银员门店信息
        PreferenceStore.INSTANCE.remove("shop_Info");

    }


    // 设置百度语音---------------------------------------------------------------------------------------------------------------
    public void initBaiduSpeek() {
        // Fetches the shared synthesizer and registers this service as listener again before every
        // announcement, so onError always reaches this instance.
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setSpeechSynthesizerListener(this);
    }

    /*
    开始合成
     */
    public void speak(String text) {
        // Empty text is skipped without any fallback playback.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // A result of 0 means the request was accepted; non-zero codes are only logged, so the
        // local voice fallback runs only when an exception is thrown or onError is called.
        int result = mSpeechSynthesizer.speak(text);
        checkResult(result, "speak");
    }

    /**
     * 检查返回结果，出错时打印日志
     *
     * @param result 结果 0为成功
     * @param method 方法名
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            Log.d("baiduVoice", "error code :" + result + " method:" + method);
        }
    }

    // 合成的回调------------------------------------------------------------------------------------------------------

    /**
     * 播放开始
     */
    @Override
    public void onSpeechStart(String utteranceId) {

    }

    /**
     * 合成数据到达
     *
     * @param data 二进制语音
     */
    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int engineType) {

    }

    /**
     * 合成结束
     */
    @Override
    public void onSynthesizeFinish(String utteranceId) {

    }

    /**
     * 合成开始
     */
    @Override
    public void onSynthesizeStart(String utteranceId) {

    }

    /**
     * 播放结束
     */
    @Override
    public void onSpeechFinish(String utteranceId) {

    }

    /**
     * 播放进度变化
     */
    @Override
    public void onSpeechProgressChanged(String utteranceId, int percent) {

    }

    /**
     * 合成或者播放出错时改用本地语音播报
     *
     * @param utteranceId 发生错误的utteranceId
     * @param error       包含错误码和错误信息
     */
    @Override
    public void onError(String utteranceId, SpeechError error) {
        // Replays messageContent through the local player in the same way as the exception path;
        // if messageContent is empty nothing is played.
        if (!messageContent.isEmpty() && messageContent.length() > 0){
            VoicePlayer sunmiPlayer = VoicePlayer.getInstance(BaseApplication.Companion.getContext());
            String[] splitThings = TextSplitter.INSTANCE.split(messageContent);
            if (splitThings.length > 0) {
                String audio = "";
                audio = splitThings[0];
                sunmiPlayer.play(audio, judgeType(messageContent));
            }
        }

    }


}
