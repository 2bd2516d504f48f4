/*
 * Screen for changing the SMS notification amount limit. The user types an amount on an in-app
 * keypad, attaches a photo of the application form and submits both through
 * ContractUploadPresenter. The amount is prefilled from checkResponse, cleaned by a TextWatcher on
 * every change, and checked to be above 0 and below 1000 before submit. A photo goes through
 * takeSuccess, is compared by hash with a stored value, and is uploaded; showUploadResult then
 * stores the URL in imageUrl, which submit requires. A template image can also be downloaded into
 * the gallery, and showProgress(true) closes the screen with a success toast.
 */
package com.pelvatix.appreciation.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.appreciation.R
import com.pelvatix.appreciation.data.protocol.response.AppUploadResponse
import com.pelvatix.appreciation.data.protocol.response.CommissionContractCheckResponse
import com.pelvatix.appreciation.di.AppreciationServiceModule
import com.pelvatix.appreciation.injection.AppreciationComponent
import com.pelvatix.appreciation.presenter.view.UploadView
import com.pelvatix.appreciation.presenter.ContractUploadPresenter
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.ui.activity.BaseTakePhotoActivity
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.utils.ImageUtils
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.widgets.DecimalInputFilter
import com.pelvatix.base.widgets.PasteEditText
import com.jph.takephoto.model.TResult
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import kotlinx.android.synthetic.main.activity_modify_application.*

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Route path under which ARouter opens this screen; the "from_source" extra feeds checkResponse.
 */
@Route(path = "/hualalapay_appreciation/modify_application")
class ModifyApplicationActivity : BaseTakePhotoActivity<ContractUploadPresenter>(), UploadView {
    /**
     * JvmField makes this a plain field so the injector can assign it directly; null when no extra
     * was passed.
     */
    @JvmField
    @Autowired(name = "from_source")
    var checkResponse: CommissionContractCheckResponse? = null

    /**
     * 键盘数据
     */
    private var valueList: ArrayList<Map<String, String>>? = null
    /**
     * Loaded in loadAnimations; they stay null until initKeyboard has run, so the keyboard
     * handlers depend on that call.
     */
    var pushInAnimation: Animation? = null
        private set
    var pushOutAnimation: Animation? = null
        private set

    /**
     * Set by the paste callback and read once in onTextChanged to decide between clearing the
     * field and trimming one character; reset after each change.
     */
    private var pasted = false

    /**
     * Kept as a field so onDestroy can remove the same instance that initViews registered.
     */
    private val clipboardListener = ClipboardChangeListener()

    /**
     * Maps keypad cells to edits on the amount field, using the label stored under "name" in
     * valueList for the tapped position.
     */
    private var keyItemClickListener: AdapterView.OnItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        val textValue = mPutForwardAmountEt.text.toString().trim()

        // Positions 0–8 and 10 append their label, and the cursor then moves to the end.
        if (position < 11 && position != 9) {

            mPutForwardAmountEt.setText(textValue + valueList?.get(position)?.get("name"))
            mPutForwardAmountEt.setSelection(mPutForwardAmountEt.text.length)

        } else {

            // Position 9 appends its label only while the text has no "." yet, so a second dot is
            // never added.
            if (position == 9) {
                if (!textValue.contains(".")) {
                    mPutForwardAmountEt.setText(textValue + valueList?.get(position)?.get("name"))
                    mPutForwardAmountEt.setSelection(mPutForwardAmountEt.text.length)
                }

            }
            // Position 11 drops the last character, e.g. "12.5" becomes "12."; it does nothing on
            // empty text.
            if (position == 11) {
                if (textValue.isNotEmpty()) {
                    mPutForwardAmountEt.setText(textValue.substring(0, textValue.length - 1))
                    mPutForwardAmountEt.setSelection(mPutForwardAmountEt.text.length)
                }
            }

        }
    }


    override fun initView() {
        // Builds the Dagger component that injects the presenter; this must happen before any
        // click handler calls presenter.
        AppreciationComponent.builder().activityComponent(activityComponent).appreciationServiceModule(AppreciationServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_application)
        initViews()
    }

    /**
     * Unregisters the clipboard listener so the clipboard service stops holding this activity's
     * listener.
     */
    override fun onDestroy() {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(clipboardListener)
        super.onDestroy()
    }

    private fun initViews() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("短信通知修改")
        // When an existing limit is present, it is shown as the hint, and if non-empty it also
        // prefills the field with the cursor at the end and shows the clear icon.
        if (checkResponse?.withhold?.noticeAmountLimit != null) {
            mHintTv.text = checkResponse?.withhold?.noticeAmountLimit
            if (checkResponse?.withhold?.noticeAmountLimit!!.isNotEmpty()) {
                mPutForwardAmountEt.setText(checkResponse?.withhold?.noticeAmountLimit)
                mPutForwardAmountEt.setSelection(checkResponse?.withhold?.noticeAmountLimit!!.length)
                mDeleteSearchIv.visibility = View.VISIBLE
            }
        }
        // The explanation block is shown only when a non-empty limit came in.
        if (checkResponse?.withhold?.noticeAmountLimit.isNullOrEmpty()) {
            mExplainLL.visibility = View.GONE
        } else {
            mExplainLL.visibility = View.VISIBLE
        }
        // Hides the keypad and warns when the amount is zero or 1000 or more, then opens the
        // camera in any case; the warning toasts do not stop takePhoto.
        findViewById<FrameLayout>(R.id.mTakePicturFl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                mPutForwardAmountEt.clearFocus()
                if (virtualKeyboardView.visibility == View.VISIBLE) {
                    virtualKeyboardView.startAnimation(pushOutAnimation)
                    virtualKeyboardView.visibility = View.GONE
                }


                val textValue = mPutForwardAmountEt.text.toString().trim()
                // A lone "." or empty text is skipped here, since BigDecimal would throw on it.
                if (textValue.isNotEmpty() && textValue != ".") {
                    if (BigDecimal(textValue).compareTo(BigDecimal("1000")) == -1) {///为-1则表示小于最大申请金额
                        if (BigDecimal(textValue).compareTo(BigDecimal("0")) == 0) { ///为0则表申请金额等于0
                            ToastUtils.showToast(this@ModifyApplicationActivity, "金额最小值需大于0", Toast.LENGTH_SHORT)
                        }
                    } else {
                        ToastUtils.showToast(this@ModifyApplicationActivity, "仅支持小于1000的纯数字", Toast.LENGTH_SHORT)
                    }
                }

                takePhoto()

            }

        })


        // Same keypad hide and amount warnings, then downloads the template image behind a loading
        // dialog.
        findViewById<LinearLayout>(R.id.mDownAuthorizationDocumentLl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                mPutForwardAmountEt.clearFocus()
                if (virtualKeyboardView.visibility == View.VISIBLE) {
                    virtualKeyboardView.startAnimation(pushOutAnimation)
                    virtualKeyboardView.visibility = View.GONE
                }


                val textValue = mPutForwardAmountEt.text.toString().trim()
                if (textValue.isNotEmpty() && textValue != ".") {
                    if (BigDecimal(textValue).compareTo(BigDecimal("1000")) == -1) {///为-1则表示小于最大申请金额
                        if (BigDecimal(textValue).compareTo(BigDecimal("0")) == 0) { ///为0则表申请金额等于0
                            ToastUtils.showToast(this@ModifyApplicationActivity, "金额最小值需大于0", Toast.LENGTH_SHORT)
                        }
                    } else {
                        ToastUtils.showToast(this@ModifyApplicationActivity, "仅支持小于1000的纯数字", Toast.LENGTH_SHORT)
                    }
                }

                showLoading("下载中")
                val url = "http://download.merchant.example/pay/application.jpg"
                if (url.isNotEmpty()) {
                    downloadImage(url)
                }

            }

        })

        // DecimalInputFilter limits what characters can be typed, and the TextWatcher below
        // enforces the format.
        mPutForwardAmountEt.filters = arrayOf<InputFilter>(DecimalInputFilter())
        mPutForwardAmountEt.setOnPasteCallback(object : PasteEditText.OnPasteCallback {
            override fun onPaste() {
                pasted = true
            }
        })

        //监听文本框输入/删除
        mPutForwardAmountEt.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Calls to setText here re-enter this method with the new text. The early returns
            // therefore skip the tail, because the nested call has already updated the clear icon
            // and hint.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // Leading-zero case: "05" collapses to "0", and "0.123" is cut to the first
                    // four characters, "0.12".
                    if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
                        //第一个是0且长度大于1时
                        if (s.toString().substring(1, 2) != ".") { // 第二个不是.时
                            mPutForwardAmountEt.setText(s!!.subSequence(0, 1))
                            mPutForwardAmountEt.setSelection(1)
                            return
                        } else {    ///第二个是.时
                            // Four characters ("0.xx") is the longest valid form that starts with
                            // zero.
                            if (s.toString().length > 4) {  ///长度大于4时
                                ToastUtils.showToast(this@ModifyApplicationActivity, "仅支持输入数字,且小数点后最多两位", Toast.LENGTH_SHORT)
                                mPutForwardAmountEt.setText(s!!.subSequence(0, 4))
                                mPutForwardAmountEt.setSelection(4)
                                return
                            }
                        }
                    } else if (!s.toString().startsWith("0") && s.toString().trim().contains(".")) {
                        //第一个不是0并且输入内容是数字+.时，判断小数点后面的数字不能超过2位
                        val index: Int = s.toString().trim().indexOf(".")
                        val firstNum: String = s.toString().trim().substring(0, index)
                        val lastNum: String = s.toString().trim().substring(index, s.toString().trim().length)
                        if (!lastNum.isEmpty()) {
                            if (lastNum.length > 3) {
                                val num = lastNum.substring(0, 3)
                                val string = firstNum + num
                                mPutForwardAmountEt.setText(string)
                                ToastUtils.showToast(this@ModifyApplicationActivity, "仅支持输入数字,且小数点后最多两位", Toast.LENGTH_SHORT)
                                if (!string.isEmpty()) {
                                    mPutForwardAmountEt.setSelection(string.length)
                                }
                                return
                            }
                        }
                    } else if (s.toString() == "9999999999999999") {
                        mPutForwardAmountEt.setText("")
                    } else {
                        if (s.toString().trim().isNotEmpty()) {
                            // For plain numbers above 999.99, pasted text is cleared entirely and
                            // typed text loses its last character, e.g. "1000" becomes "100".
                            if (s.toString().toDouble() > 999.99) {
                                ToastUtils.showToast(this@ModifyApplicationActivity, "金额最大值需小于1000", Toast.LENGTH_SHORT)
                                when {
                                    pasted -> {
                                        pasted = false
                                        mPutForwardAmountEt.setText("")
                                    }
                                    else -> {
                                        mPutForwardAmountEt.setText(s.toString().substring(0, s.toString().trim().length - 1))
                                    }
                                }
                            }
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The paste flag lasts for one change only, so a later typed edit is never treated
                // as a paste.
                pasted = false

                val textValue = mPutForwardAmountEt.text.toString().trim()
                if (textValue.isEmpty()) {
                    mDeleteSearchIv.visibility = View.GONE
                } else {
                    mDeleteSearchIv.visibility = View.VISIBLE
                }
                if (textValue.isEmpty()) {
                    mExplainLL.visibility = View.GONE
                } else {
                    mExplainLL.visibility = View.VISIBLE
                }
                // The hint shows a leading zero for text starting with a dot, e.g. ".5" is shown
                // as "0.5".
                if (textValue.startsWith(".")) {
                    mHintTv.setText("0$textValue")
                } else {
                    mHintTv.setText(textValue)
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }


        })

        //清空搜索条目
        mDeleteSearchIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPutForwardAmountEt.setText("")
            }

        })

        // Registered here and removed in onDestroy; ClipboardChangeListener itself takes no
        // action.
        val cmb: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.addPrimaryClipChangedListener(clipboardListener)
        // Submit checks run in order: fast-click guard, empty amount, amount of 1000 or more, zero
        // amount, and missing uploaded image. Each failed check shows a toast and returns.
        findViewById<Button>(R.id.mSubmitBn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                mPutForwardAmountEt.clearFocus()
                if (virtualKeyboardView.visibility == View.VISIBLE) {
                    virtualKeyboardView.startAnimation(pushOutAnimation)
                    virtualKeyboardView.visibility = View.GONE
                }

                if (FastClickUtils.ClickUtils.isFastClick()) {
                    return
                }
                if (mPutForwardAmountEt.text.toString().trim().isEmpty()) {
                    ToastUtils.showToast(this@ModifyApplicationActivity, "金额不能为空", Toast.LENGTH_SHORT)
                    return
                }
                // The "0" prefix lets text like ".5" parse as "0.5"; compareTo != -1 means greater
                // than or equal to 1000.
                if (BigDecimal("0" + mPutForwardAmountEt.text.toString().trim()).compareTo(BigDecimal("1000")) != -1) {
                    ToastUtils.showToast(this@ModifyApplicationActivity, "仅支持小于1000的纯数字", Toast.LENGTH_SHORT)
                    return
                }
                if (BigDecimal("0" + mPutForwardAmountEt.text.toString().trim()).compareTo(BigDecimal("0")) == 0) {
                    ToastUtils.showToast(this@ModifyApplicationActivity, "金额最小值需大于0", Toast.LENGTH_SHORT)
                    return
                }
                // imageUrl is filled only by showUploadResult, so submit needs a finished upload.
                if (imageUrl.isEmpty()) {
                    ToastUtils.showToast(this@ModifyApplicationActivity, "请上传短信提醒申请函", Toast.LENGTH_SHORT)
                    return
                }
                // A relative upload path is turned into a full URL on the resource host before it
                // is sent.
                if (!imageUrl.startsWith("http", true)) {
                    imageUrl = "http://res.merchant.example/$imageUrl"
                }
                // Sends the fixed code string, the image URL and the trimmed amount text.
                presenter.updateContract("DK000010", imageUrl, mPutForwardAmountEt.text.toString().trim())
            }

        })

        initKeyboard()
    }

    private var imageUrl = ""

    private fun initKeyboard() {
        loadAnimations()
        // Keeps the system soft keyboard from appearing for the amount field so only
        // virtualKeyboardView is used. Very old SDKs get this through TYPE_NULL; newer ones get a
        // hidden input mode plus setShowSoftInputOnFocus(false) called by reflection.
        if (Build.VERSION.SDK_INT <= 10) {
            mPutForwardAmountEt.inputType = InputType.TYPE_NULL
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            try {
                val cls = EditText::class.java
                val setSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.java)
                setSoftInputOnFocus.isAccessible = true
                setSoftInputOnFocus.invoke(mPutForwardAmountEt, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // The keypad's back area hides the keypad and shows the same range warnings; its returns
        // just end the handler.
        virtualKeyboardView.getLayoutBack()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mPutForwardAmountEt.clearFocus()
                    if (virtualKeyboardView.visibility == View.VISIBLE) {
                        virtualKeyboardView.startAnimation(pushOutAnimation)
                        virtualKeyboardView.visibility = View.GONE
                    }


                    val textValue = mPutForwardAmountEt.text.toString().trim()
                    if (textValue.isNotEmpty() && textValue != ".") {
                        if (BigDecimal(textValue).compareTo(BigDecimal("1000")) == -1) {///为-1则表示小于最大申请金额
                            if (BigDecimal(textValue).compareTo(BigDecimal("0")) == 0) { ///为0则表申请金额等于0
                                ToastUtils.showToast(this@ModifyApplicationActivity, "金额最小值需大于0", Toast.LENGTH_SHORT)
                                return
                            }
                        } else {
                            ToastUtils.showToast(this@ModifyApplicationActivity, "仅支持小于1000的纯数字", Toast.LENGTH_SHORT)
                            return
                        }
                    }
                }

            })

        // A tap on the field slides the keypad in only when it is hidden, so repeated taps do not
        // replay the animation.
        mPutForwardAmountEt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (virtualKeyboardView.getVisibility() === View.GONE) {
                    virtualKeyboardView.setFocusable(true);
                    virtualKeyboardView.setFocusableInTouchMode(true);
                    virtualKeyboardView.startAnimation(pushInAnimation)
                    virtualKeyboardView.setVisibility(View.VISIBLE)
                }
            }
        })
        virtualKeyboardView.gridView.onItemClickListener = keyItemClickListener
        mPutForwardAmountEt.onFocusChangeListener = EmptyFocusChangeListener
        // Shares the keypad's label list with keyItemClickListener; keypad taps read labels from
        // it.
        valueList = virtualKeyboardView.valueList
    }

    override fun showUploadResult(appUploadResponse: AppUploadResponse) {
        imageUrl = appUploadResponse.url
    }

    /**
     * Decodes the picked photo and rejects it if decoding fails. If a reference hash is stored, it
     * uploads only when the photo's hash differs from it in more than 2 positions; otherwise it
     * asks the user to fill in the template. Any exception during the comparison falls back to
     * displaying and uploading the photo.
     */
    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        val image = result?.image ?: return
        val file = File(image.originalPath)
        val bitmap = BitmapFactory.decodeFile(file.path)
        if (bitmap == null) {
            val toast = Toast.makeText(this, "您的图片已被损坏，请重新上传", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        try {
            // No stored value, or an empty one, means there is nothing to compare, so the photo is
            // uploaded directly.
            val eigenvalue = PreferenceStore.instance.getString("binaryString2hexString")
            if (eigenvalue == null || eigenvalue.isEmpty()) {
                findViewById<ImageView>(R.id.mTakePictureIV).setImageBitmap(bitmap)
                presenter.uploadToAliyunOss(file)
            } else {
                val hashValue = computeImageHash(bitmap)
                val diffBit = ImageUtils.countDifferences(eigenvalue, hashValue)
                if (diffBit > 2) {
                    findViewById<ImageView>(R.id.mTakePictureIV).setImageBitmap(bitmap)
                    presenter.uploadToAliyunOss(file)
                } else {
                    val toast = Toast.makeText(this, "请仔细填写模板，确认无误后重新上传", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<ImageView>(R.id.mTakePictureIV).setImageBitmap(bitmap)
            presenter.uploadToAliyunOss(file)
        }

    }


    /**
     * Shrinks the bitmap to an 8×8 thumbnail and turns it, through the ImageUtils steps, into a
     * hex string for countDifferences. It returns an empty string when conversion fails or yields
     * nothing.
     */
    private fun computeImageHash(bitmap: Bitmap): String {
        try {
            val resized = ThumbnailUtils.extractThumbnail(bitmap, 8, 8)
            val gray = ImageUtils.toGrayscale(resized)
            val average = ImageUtils.averageGray(gray)
            val binaryString = ImageUtils.toBinaryString(gray, average)
            var hashHex = ""
            if (!ImageUtils.binaryToHex(binaryString).isNullOrEmpty()) {
                hashHex = ImageUtils.binaryToHex(binaryString)!!
            }
            return hashHex
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * The file name is the text after the last '/'. The request runs asynchronously on OkHttp's
     * thread, so every UI change goes through runOnUiThread.
     */
    private fun downloadImage(url: String) {
        val start = url.lastIndexOf('/') + 1
        val destination = url.substring(start)
        val client = OkHttpClient()
        try {
            client.newCall(Request.Builder().url(url).build())
                .enqueue(object : Callback {
                    // A network failure closes the screen.
                    override fun onFailure(call: Call, e: IOException) {
                        e.printStackTrace()
                        runOnUiThread {
                            hideLoading()
                            finish()
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            if (response.isSuccessful) {
                                val contentLength = response.body()?.contentLength()
                                val input: InputStream? = response.body()?.byteStream()
                                val data = ByteArray(4096)
                                // SDK 24 and above write to a "downloads" folder in app-private
                                // storage; older versions use the public Downloads directory.
                                val downloadDirectory = if (Build.VERSION.SDK_INT >= 24) {
                                    File(filesDir, "downloads").also { it.mkdir() }
                                } else {
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                }
                                val outstream = File(downloadDirectory, destination)
                                // Any earlier file with the same name is replaced.
                                if (outstream.exists()) {
                                    outstream!!.delete()
                                }
                                outstream.createNewFile()
                                val output = FileOutputStream(outstream)
                                try {
                                    // Copies in 4096-byte chunks until read returns -1; the
                                    // finally block closes the output even when writing fails.
                                    while (true) {
                                        val byte = input?.read(data)
                                        if (byte == -1)
                                            break
                                        output.write(data, 0, byte!!)
                                    }
                                    output.flush()
                                } finally {
                                    output.close()
                                }
                                runOnUiThread {
                                    // The UI is touched only if the activity is still alive when
                                    // the download finishes.
                                    if (!isFinishing) {
                                        hideLoading()
                                        val toast = Toast.makeText(this@ModifyApplicationActivity, "下载完成", Toast.LENGTH_SHORT)
                                        toast.show()
                                        saveToGallery(outstream)
                                    }
                                }

                            } else {
                                runOnUiThread {
                                    hideLoading()
                                    finish()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            runOnUiThread {
                                val toast = Toast.makeText(this@ModifyApplicationActivity, "下载异常", Toast.LENGTH_SHORT)
                                toast.show()
                                if (!isFinishing) {
                                    hideLoading()
                                }
                                finish()
                            }
                        } finally {
                            // The response body is always closed, whether the download succeeded
                            // or threw.
                            response.body()?.close()
                        }

                    }
                })
        } catch (e: Exception) {
            runOnUiThread {
                val toast = Toast.makeText(this@ModifyApplicationActivity, "下载异常", Toast.LENGTH_SHORT)
                toast.show()
                hideLoading()
                finish()
            }
        }
    }


    /**
     * Adds the downloaded file to MediaStore and broadcasts a media scan for it so it appears in
     * the gallery; a null file does nothing.
     */
    private fun saveToGallery(file: File?) {
        file?.also {
            MediaStore.Images.Media.insertImage(
                BaseApplication.context!!.contentResolver, it.absolutePath, it.name, null
            )

            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(it)
            BaseApplication.context!!.sendBroadcast(intent)
        }
    }

    /**
     * Only show == true has an effect: it shows a success toast and closes the screen.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            val toast = Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT)
            toast.show()
            finish()
        }
    }

    /**
     * 加载键盘动画
     */
    private fun loadAnimations() {
        pushInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in)
        pushOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out)
    }

}
