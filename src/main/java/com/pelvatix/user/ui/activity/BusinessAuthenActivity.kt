/*
 * Runs the screen where a user sends a signed business authorization document. The header text and
 * any preset image come from route extras, and the real-name query supplies the license code. The
 * download link opens a web page whose JavaScript bridge saves the template image to storage and
 * caches a perceptual hash of it. A captured photo is compared with that hash, so an unchanged
 * template is rejected before upload. The upload result sets documentUrl, which submit sends to
 * applySettleAuth; a successful apply opens the status screen.
 */
package com.pelvatix.user.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.util.Base64
import android.webkit.JavascriptInterface
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.ui.activity.BaseTakePhotoActivity
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.utils.ImageUtils
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.RealNameDocument
import com.pelvatix.user.mvp.view.RealNameUploadView
import com.pelvatix.user.presenter.RealNamePresenter
import com.jph.takephoto.model.TResult
import com.kotlin.base.common.ImageLoader
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import kotlinx.android.synthetic.main.activity_business_authen.*

import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

import kotlin.jvm.JvmField

@Route(path = "/hualalapay_user/business_authen")
class BusinessAuthenActivity : BaseTakePhotoActivity<RealNamePresenter>(), RealNameUploadView {
    /**
     * Route-injected provider of the current settle unit, read for the unit type and the download
     * query. It stays null if ARouter does not inject it, and each use is null-safe.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null
    /**
     * An optional document image already on file. When it is non-empty it is shown and also
     * becomes documentUrl, so the user can submit without taking a new photo.
     */
    @Autowired(name = "business_authen_url")
    @JvmField
    var authenUrl: String? = ""
    @Autowired(name = "business_authen_description")
    @JvmField
    var authenDescription: String? = ""
    override fun initView() {
        // This wires up the presenter. initViews later calls the presenter, so this injection has
        // to have run by then.
        UserComponent.builder().activityComponent(activityComponent)
                .userModule(UserModule())
                .build().inject(this)
        presenter.view = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_authen)
        initViews()
    }

    private fun initViews() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("")
        val url = authenUrl
        if (!url.isNullOrEmpty()) {
            ImageLoader.loadImage(this, url, findViewById<ImageView>(R.id.mTakePictureIV))
            documentUrl = url
        }
        findViewById<TextView>(R.id.tv_business_authen_description).text = authenDescription
        // Tapping the picture frame opens the photo flow inherited from BaseTakePhotoActivity. Its
        // result comes back through takeSuccess.
        findViewById<FrameLayout>(R.id.mTakePicturFl).setOnClickListener {
            takePhoto()
        }
        findViewById<LinearLayout>(R.id.mDownAuthorizationDocumentLl).setOnClickListener {
            // The settle fields and the stored login phone go into the page query. A null value is
            // written as the text null by the string template. licenseCode is still empty if
            // showRealNameDocument has not yet returned.
            val companyName = userProvider?.getSettle()?.companyName
            val phone = PreferenceStore.getString("loginPhoneNumber")
            val name = userProvider?.getSettle()?.settleName
            val id = userProvider?.getSettle()?.settleID
            loadWebPage("https://mp.paysite.example/settleUnitAuth.html?companyName=$companyName&licenseCode=$licenseCode&phoneNum=$phone&settleName=$name&settleID=$id&&platform=android")
        }
        findViewById<Button>(R.id.mJumpAuthenBn).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.mSubmitBn).setOnClickListener {
                // FastClickUtils drops rapid repeat taps, so one tap sends at most one apply
                // request.
                if (!FastClickUtils.isFastClick()) {
                    val documentUrl1 = documentUrl
                    if (!documentUrl1.isNullOrEmpty()) {
                        if (!documentUrl1.startsWith("http", true)) {
                            documentUrl = "http://res.paysite.example/$documentUrl1"
                        }
                        presenter.applySettleAuth(documentUrl)
                    } else {
                        Toast.makeText(this@BusinessAuthenActivity, "业务授权书地址为空,请重新上传",
                                Toast.LENGTH_SHORT).show()
                    }
                }
        }
        userProvider?.getSettle()?.let {
            // unitType 1 and 2 pick dedicated texts, and any other value, null included, falls
            // through to the third text.
            if (it.unitType == 1) {
                mTextView.text = getString(R.string.tv_business_authorization_document_description_enterprise)
            } else if (it.unitType == 2) {
                mTextView.text = getString(R.string.tv_business_authorization_description_person)
            } else {
                mTextView.text = getString(R.string.tv_business_authorization_description_xw)
            }
        }
        // 查询实名认证信息
        presenter.queryRealNameDocument()
    }

    /**
     * Empty until showRealNameDocument stores a non-empty license code from the query started in
     * initViews.
     */
    var licenseCode = ""
    /**
     * These message codes are shared between loadWebPage, the bridge and messageHandler.
     */
    val downloadDoneWhat = 4// 下载成功
    val saveFailWhat = 3// 保存图片失败
    val dismissWhat = 2// 隐藏
    val loadingWhat = 1// 显示
    /**
     * 加载网页
     */
    fun loadWebPage(url: String) {
        // The loading dialog shown here is dismissed only by the dismissWhat messages that
        // downImage sends. If the page never calls the bridge, the dialog stays up.
        val msg = Message()
        msg.what = loadingWhat
        messageHandler.sendMessage(msg)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.textZoom = 100
        // Exposes downImage to page scripts under the name getPicture.
        mWebView.addJavascriptInterface(JsImageBridge(messageHandler), "getPicture")
        mWebView.loadUrl(url)
    }

    /**
     * The handler is created on the activity's thread, so bridge calls made off the UI thread
     * still reach the views through it.
     */
    private val messageHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                loadingWhat -> {
                    presenter.view.showLoading(getString(R.string.btn_submit_authen_downing))
                }
                dismissWhat -> {
                    presenter.view.hideLoading()
                }
                saveFailWhat -> {
                    Toast.makeText(this@BusinessAuthenActivity, "保存失败", Toast.LENGTH_SHORT).show()
                }
                downloadDoneWhat -> {
                    Toast.makeText(this@BusinessAuthenActivity, "下载成功，请到手机相册查看", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * js 与java通讯
     */
    private class JsImageBridge(private val handler: Handler) {
        /**
         * The page passes the image as Base64 text. Every exit path, success or failure, posts the
         * dismiss code.
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        fun downImage(base64Code: String) {
            try {
                val bytes = Base64.decode(base64Code, Base64.DEFAULT)
                val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                try {
                    // The file is written only when external storage is mounted. Otherwise the
                    // dialog is just dismissed, with no toast.
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        val sdCardDir = Environment.getExternalStorageDirectory()
                        val cal = Calendar.getInstance()
                        // The current epoch milliseconds give the file name, for example
                        // 1700000000000.png.
                        val name = cal.getTimeInMillis().toString() + ".png"// 照片命名
                        val file = File(sdCardDir, name)
                        file.createNewFile()
                        try {
                            val fOutputStream = FileOutputStream(file.absoluteFile)
                            if (photo != null) {
                                /********* 向手机写一个文件 */
                                photo.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream)
                                fOutputStream.close()
                                // The hash is cached only after the PNG has been written and
                                // closed. takeSuccess later compares new photos against it.
                                cacheImageHash(photo)
                                var msg = Message()
                                // JsImageBridge is a nested class, not an inner one, so it cannot
                                // read the activity's constants. The literals 4, 3 and 2 stand for
                                // downloadDoneWhat, saveFailWhat and dismissWhat.
                                msg.what = 4
                                handler.sendMessage(msg)
                                /********* 插入手机数据库 */
                                MediaStore.Images.Media.insertImage(BaseApplication.context!!.getContentResolver(),
                                        file.absolutePath, file.name, null)
                                // Registers the saved file with the gallery. A scan broadcast is
                                // sent as well so the media scanner picks up the file path.
                                val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                /********* 发送完整图片路径 */
                                localIntent.data = Uri.fromFile(file)
                                BaseApplication.context!!.sendBroadcast(localIntent)
                            } else {
                                // A null bitmap means the bytes did not decode as an image, so the
                                // save-failure toast is queued.
                                val msg = Message()
                                msg.what = 3
                                handler.sendMessage(msg)
                            }
                            val msg = Message()
                            msg.what = 2
                            handler.sendMessage(msg)
                        } catch (e: Exception) {
                            // When writing fails, the dismiss message is queued before the failure
                            // toast.
                            val msg = Message()
                            msg.what = 2
                            handler.sendMessage(msg)
                            e.printStackTrace()
                            val msg0 = Message()
                            msg0.what = 3
                            handler.sendMessage(msg0)
                        }
                    } else {
                        val msg = Message()
                        msg.what = 2
                        handler.sendMessage(msg)
                    }
                } catch (e: Exception) {
                    val msg = Message()
                    msg.what = 2
                    handler.sendMessage(msg)
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                val msg = Message()
                msg.what = 2
                handler.sendMessage(msg)
                e.printStackTrace()
            }
        }

        /**
         * Reduces the image to an 8x8 thumbnail and runs it through ImageUtils' grayscale, average
         * and binary-to-hex steps. The hex is stored under binaryString2hexString; if the
         * conversion yields null or empty, an empty string is stored.
         */
        fun cacheImageHash(photo: Bitmap) {
            try {
                val thumbImage = ThumbnailUtils.extractThumbnail(photo, 8, 8)
                val grayImage = ImageUtils.toGrayscale(thumbImage)
                val avg = ImageUtils.averageGray(grayImage)
                val binaryString = ImageUtils.toBinaryString(grayImage, avg)
                var binaryString2hexString = ""
                if (!ImageUtils.binaryToHex(binaryString).isNullOrEmpty()) {
                    binaryString2hexString = ImageUtils.binaryToHex(binaryString)!!;
                }
                PreferenceStore.putString("binaryString2hexString", binaryString2hexString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Written by initViews, by upload results and by the submit prefixing; read only on submit.
     */
    private var documentUrl = "" // 上传文件返回地址

    /**
     * The presenter calls this after uploadFile succeeds. It replaces any earlier or preset
     * document address.
     */
    override fun showUploadResult(appUploadResponse: AppUploadResponse) {
        documentUrl = appUploadResponse.url
    }

    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        result?.image?.let {
            val originalPath = it.originalPath
            val file = File(originalPath)
            // A file that cannot be decoded stops the flow with a toast. The return leaves
            // takeSuccess itself, because let is inline.
            val bitmap = BitmapFactory.decodeFile(file.path)
            if (bitmap == null) {
                Toast.makeText(this, "您的图片已被损坏，请重新上传", Toast.LENGTH_SHORT).show()
                return
            }
            try {
                val binaryString2hexString = PreferenceStore.getString("binaryString2hexString")
                // With no cached hash there is nothing to compare against, so the photo is shown
                // and uploaded.
                if (binaryString2hexString.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.mTakePictureIV).setImageBitmap(bitmap)
                    presenter.uploadFile(file)
                } else {
                    val takePhotoHex = computeImageHash(bitmap)
                    val differences = ImageUtils.countDifferences(binaryString2hexString, takePhotoHex)
                    // Two differences or fewer means the photo is treated as the same image as the
                    // downloaded template. Nothing is uploaded, and the preview and documentUrl
                    // stay as they were.
                    if (differences <= 2) {
                        Toast.makeText(this, "请仔细填写授权书模板，加盖公章之后重新上传", Toast.LENGTH_SHORT).show()
                    } else {
                        findViewById<ImageView>(R.id.mTakePictureIV).setImageBitmap(bitmap)
                        presenter.uploadFile(file)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                findViewById<ImageView>(R.id.mTakePictureIV).setImageBitmap(bitmap)
                presenter.uploadFile(file)
            }
        }
    }

    /**
     * Uses the same steps as cacheImageHash, so the two hashes can be compared. Any exception
     * yields an empty string.
     */
    private fun computeImageHash(bitmap: Bitmap): String {
        return try {
            val thumbImage = ThumbnailUtils.extractThumbnail(bitmap, 8, 8)
            val grayImage = ImageUtils.toGrayscale(thumbImage)
            val avg = ImageUtils.averageGray(grayImage)
            val binaryString = ImageUtils.toBinaryString(grayImage, avg)
            var binaryString2hexString = ""
            if (!ImageUtils.binaryToHex(binaryString).isNullOrEmpty()) {
                binaryString2hexString = ImageUtils.binaryToHex(binaryString)!!;
            }
            binaryString2hexString
        } catch (e: Exception) {
            ""
        }
    }

    override fun showFlag(success: Boolean) {
        // On success this opens the status screen with status 0 and closes this one. When success
        // is false, nothing happens and the user stays on this screen.
        if (success) {
            ARouter.getInstance()
                    .build("/hualalapay_user/business_auth_status")
                    .withInt("business_auth_status", 0)
                    .navigation()
            finish()
        }
    }

    /**
     * Keeps any earlier licenseCode when the returned one is null or empty.
     */
    override fun showRealNameDocument(shops: RealNameDocument) {
        shops.licenseCode.let {
            if (!it.isNullOrEmpty()) {
                licenseCode = it
            }
        }

    }
}
