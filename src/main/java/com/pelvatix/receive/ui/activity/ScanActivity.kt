/*
 * Runs an embedded camera scanner that reads a customer's payment code and sends a scan-to-pay
 * request for the amount passed in the intent. CaptureManager owns the camera, so each lifecycle,
 * permission and state-saving callback is forwarded to it after the activity's own handling. Every
 * scan result pauses the scanner. A null or empty result resumes it at once; a usable one goes to
 * the presenter with the shop or cashier IDs, the device IP and the stored login phone number. The
 * presenter's showEmpty callback resumes scanning. When the POS is ready, print settings are set
 * up for user types 2 and 3.
 */
package com.pelvatix.receive.ui.activity

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.google.zxing.ResultPoint
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.receive.R
import com.pelvatix.receive.inject.ReceiveComponent
import com.pelvatix.receive.di.ReceiveServiceModule
import com.pelvatix.receive.payment.ScanPayPresenter
import com.pelvatix.receive.presenter.view.RefreshView
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.kotlin.base.common.DeviceUtils
import com.kotlin.base.common.PreferenceStore
import kotlinx.android.synthetic.main.activity_scan.*
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

/**
 * @关键类: 支付界面
 */
class ScanActivity : BaseMvpActivity<ScanPayPresenter>(), RefreshView, BarcodeCallback {

    /**
     * Set in onCreate, before any of the lifecycle forwards below use it.
     */
    lateinit var capture: CaptureManager
    @Autowired(name= "/hualalapay_user/user_provider")
    @JvmField var userProvider : PelvatixUserProvider? = null

    /**
     * getStringExtra returns null when the extra is absent, so this may end up null; it keeps ""
     * only if the read throws.
     */
    private var label: String? = ""

    /**
     * Filled from the "money" intent extra in onCreate and passed unchanged to every scanPay call.
     */
    lateinit var money: String

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColor(resources.getColor(R.color.common_black))
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scan)

        mHeaderBar.backgroundColor = resources.getColor(R.color.common_black)
        mHeaderBar.titleView.textColor = resources.getColor(R.color.common_white)
        mHeaderBar.leftView.setImageDrawable(resources.getDrawable(R.drawable.icon_left_white))

        // The manager is tied to the barcode view, restores its setup from the intent and saved
        // state, and then starts decoding.
        capture = CaptureManager(this, mZxingDbv)
        capture.initializeFromIntent(intent, savedInstanceState)
        capture.decode()

        money = intent.getStringExtra("money")
        try{
            label = intent.getStringExtra("label")
        } catch (e: Exception){
            e.printStackTrace()
        }

        setFullScreen()

        // Makes this activity the callback for the next single decoded result, which arrives in
        // barcodeResult.
        mZxingDbv.decodeSingle(this)

        // Same gating as the payment-code screen: only a ready POS, and only user types 2 and 3,
        // set up printing.
        if(PosManager.instance.isReady()){
            when(userProvider?.getUserType()){
                2->{
                    val shop = userProvider?.getShop()
                    if (shop != null) {
                        val shopId = shop.shopID
                        presenter.initPrintSettings(shop.shopID.toString(), shop.shopName, shop.shopkeeper)
                    }
                }

                3->{
                    val casherInfo = userProvider?.getCasherInfo()
                    if (casherInfo?.shopID != null)
                        presenter.initPrintSettings(casherInfo?.shopID.toString(), casherInfo?.shopName, casherInfo?.casherName)
                }
            }
        }

    }

    override fun initView() {
        ReceiveComponent.builder()
                .activityComponent(activityComponent)
                .receiveServiceModule(ReceiveServiceModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    override fun barcodeResult(result: BarcodeResult?) {

        // The scanner is paused before any check, so no further frames are decoded while a result
        // is handled. Both early exits below resume it.
        mZxingDbv.pause()
        if (result != null) {
            if (TextUtils.isEmpty(result.text)) return mZxingDbv.resume()     //没有获取到二维码内容的情况
        }
        else {
            mZxingDbv.resume()
            return
        }

        // User type 3 needs the cashier's group, shop and cashier IDs; every other type uses the
        // shop and sends null as the cashier ID.
        when(userProvider?.getUserType()){
            3 ->{
                val casherInfo = userProvider?.getCasherInfo()
                if (casherInfo != null) {
                    // If the cashier lacks any ID, this returns without calling mZxingDbv.resume(),
                    // unlike the empty-scan path.
                    val groupId = casherInfo.groupID ?: return
                    val shopId = casherInfo.shopID ?: return
                    val casherId = casherInfo.id ?: return
                    val authCode = result.text
                    // The scanned text is sent as the auth code, with the device IP and the phone
                    // number saved under "loginPhoneNumber".
                    presenter.scanPay(money, authCode, DeviceUtils.getIpAddress(this), PreferenceStore.getString("loginPhoneNumber"), shopId.toLong(), groupId.toLong(), casherId.toLong(), label)
                }

            } else ->{
            val shop = userProvider?.getShop()
            if (shop != null) {
                val groupId = shop.groupID
                val shopId = shop.shopID
                val authCode = result.text
                // Same request as the cashier path, but built from the shop's IDs.
                presenter.scanPay(money, authCode, DeviceUtils.getIpAddress(this), PreferenceStore.getString("loginPhoneNumber"), shopId.toLong(), groupId.toLong(), null, label)
            }
         }
        }
    }

    /**
     * Calls the same mZxingDbv.resume() as after an empty scan.
     */
    override fun showEmpty() {
        // Lets the presenter restart the paused scanner from outside barcodeResult.
        mZxingDbv.resume()
    }

    /****************************** 扫码 ************************************/

    override fun onResume() {
        super.onResume()
        // Each forward runs after the matching super call, so the camera follows the activity's
        // own lifecycle.
        capture.onResume()
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint>?) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The non-short-circuit or calls both handlers. If the scanner view consumes a key, super
        // still sees it, and the result is true if either handled it.
        return mZxingDbv.onKeyDown(keyCode, event) or super.onKeyDown(keyCode, event)
    }

    /**
     * 全屏化
     */
    private fun setFullScreen() {
        // Below API 16 the window fullscreen flag is used; newer versions set the fullscreen
        // system-UI flag on the decor view.
        if (Build.VERSION.SDK_INT < 16) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            val decorView = window.decorView
            val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
            decorView.systemUiVisibility = uiOptions
        }
    }

}
