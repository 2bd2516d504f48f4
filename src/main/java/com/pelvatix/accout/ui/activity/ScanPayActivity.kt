/*
 * Reads a QR code either live from the camera or from a photo the user picks, then opens the
 * decoded text as a url through a web view route and finishes. CaptureManager drives mZxingDbv,
 * lifecycle callbacks are forwarded to it, and decodeSingle delivers one camera result to
 * barcodeResult. The header's right button starts photo selection on API 23 and above, and the
 * crop listener decodes the returned bitmap with ZXing's QRCodeReader. Both paths pause the camera
 * view while handling a result and resume it when nothing is decoded.
 */
package com.pelvatix.accout.ui.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.ResultPoint
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.pelvatix.accout.R
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.AccoutServicePresenter
import com.pelvatix.accout.contract.PlainView
import com.pelvatix.base.ui.activity.BaseTakePhotoWithCropActivity
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import kotlinx.android.synthetic.main.activity_scan_pay.*
import org.jetbrains.anko.backgroundColor
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_accout/scan_pay")
class ScanPayActivity : BaseTakePhotoWithCropActivity<AccoutServicePresenter>(), PlainView, BarcodeCallback {

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    lateinit var captureManager:CaptureManager

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColor(resources.getColor(R.color.common_black))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_pay)
        mHeaderBar.leftView.setImageDrawable(resources.getDrawable(R.drawable.icon_left_white))
        mHeaderBar.backgroundColor = resources.getColor(R.color.transparent)
        mHeaderBar.rightView.text = "选择照片"
        mHeaderBar.setTitleText("扫一扫")
        mHeaderBar.titleView.setTextColor(Color.parseColor("#FFFFFF"))
        mHeaderBar.rightView.setTextColor(Color.parseColor("#FFFFFF"))
        // Below API 23 the click does nothing.
        mHeaderBar.rightView.setOnClickListener{
            if(Build.VERSION.SDK_INT>=23){
                choosePhoto()
            }
        }

        captureManager = CaptureManager(this, mZxingDbv)
        captureManager.initializeFromIntent(intent, savedInstanceState)
        //启动扫描
        captureManager.decode()

        hideSystemUi()
        mZxingDbv.decodeSingle(this)

        // Registered once in onCreate; onCrop handles each bitmap the photo picker returns.
        setCropListener(object : BaseTakePhotoWithCropActivity.OnCropListener {
            override fun onCrop(fileUri: Uri, bitmap: Bitmap?) {
                mZxingDbv.pause()
                // A null bitmap shows a toast and resumes the camera.
                if (bitmap == null) {
                    val toast = Toast.makeText(ScanPayActivity@ this@ScanPayActivity, "您的图片已被损坏", Toast.LENGTH_SHORT)
                    toast.show()

                    mZxingDbv.resume()
                } else {

                    val bmp = bitmap
                    val width = bmp!!.width
                    val height = bmp.height
                    // One ARGB int per pixel, row by row, the layout RGBLuminanceSource expects; a
                    // 640x480 photo gives 307200 entries.
                    val pixels = IntArray(width * height)
                    bmp.getPixels(pixels, 0, width, 0, 0, width, height)
                    val rgbLuminanceSource = RGBLuminanceSource(width, height, pixels)
                    // HybridBinarizer turns luminance into black and white using local thresholds;
                    // QRCodeReader then reads only QR codes, so other barcode formats in a photo
                    // are not decoded.
                    val binaryBitmap = BinaryBitmap(HybridBinarizer(rgbLuminanceSource))
                    val reader = QRCodeReader()
                    var result: Result? = null
                    // decode throws when no code is found or it cannot be read; the exception is
                    // only printed and result stays null.
                    try {
                        result = reader.decode(binaryBitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Covers both a failed decode and a code whose text is empty.
                    if(result?.text.isNullOrEmpty()){
                        ToastUtils.showToast(this@ScanPayActivity, "未识别出内容", Toast.LENGTH_SHORT)
                        mZxingDbv.resume()
                    } else {
                        // The decoded text is passed as the url extra without checking its form.
                        ARouter.getInstance()
                                .build("/providerlayer/webview_with_buy_product")
                                .withString("url", result?.text).navigation(this@ScanPayActivity)
                        finish()
                    }

                }
            }
        })

    }

    override fun initView() {
        // Injects the presenter, which must happen before setView.
        AccoutComponentImpl.builder().activityComponent(activityComponent).accoutModule(AccoutModule()).build().showScanPay(this)
        presenter.setView(this)
    }

    /**
     * Same handling as the photo path: an empty result resumes scanning silently, any text opens
     * the web view and finishes.
     */
    override fun barcodeResult(result: BarcodeResult?) {
        mZxingDbv.pause()
        if(result == null || TextUtils.isEmpty(result.text)){
            //未识别出内容是否需要给予用户提示
            mZxingDbv.resume()
            return
        }
        //成功   添加跳转
        ARouter.getInstance()
                .build("/providerlayer/webview_with_buy_product")
                .withString("url", result.text).navigation(this@ScanPayActivity)
        finish()

    }

    override fun onResume() {
        super.onResume()
        captureManager.onResume()
    }

    override fun onPause() {
        super.onPause()
        captureManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Below API 23 only the capture manager receives the permission result.
        if(Build.VERSION.SDK_INT>=23){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        captureManager.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // or evaluates both sides, so the scanner view and the base class each get every key
        // event.
        return mZxingDbv.onKeyDown(keyCode, event) or super.onKeyDown(keyCode, event)
    }



    override fun possibleResultPoints(list: MutableList<ResultPoint>?) {
    }

    private fun hideSystemUi() {
        // Before Jelly Bean the window flag hides the status bar; later versions use the decor
        // view's system UI flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            val decorView = window.decorView
            // Hide the status bar.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

    }
}
