/*
 * Runs the store-information step of a multi-page real-name verification flow: two store photos, a
 * store name, a phone number and an agreement checkbox. Each time the page becomes visible,
 * setupViews binds the click handlers and fills the form, first from the stored record for the
 * current settle ID and then from the host activity's in-memory record. Picking a photo sets which
 * of the two slots is pending; takeSuccess previews the photo and uploads it, and showUploadResult
 * stores the returned URL in that slot. "Previous" saves the form into the in-memory record, while
 * "Next" writes it to the database record, checks it and sends every field to the presenter, whose
 * result moves the host to a later page.
 */
package com.pelvatix.user.ui.fragment

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.greendao.utils.BaseDBManager
import com.pelvatix.base.ui.fragment.BaseTakePhotoFragment
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.widgets.ClickableLinkSpan
import com.pelvatix.greendao.IndividualInfo
import com.pelvatix.provider.common.callback.PageStateCallback
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.SumbitAuditDocumentRes
import com.pelvatix.user.mvp.view.AuditView
import com.pelvatix.user.presenter.RealNameSubmitPresenter
import com.pelvatix.user.ui.activity.XiaoWeiRNameVerifyActivity
import com.jph.takephoto.model.TResult
import com.kotlin.base.common.ImageLoader

import java.io.File
import java.util.regex.Pattern

/**
 * 营业信息(小微认证)
 */
class BusinessInfoFragment : BaseTakePhotoFragment<RealNameSubmitPresenter>(), AuditView{

    /**
     * Filled in by ARouter injection under this path; while it is null, the safe-call chains that
     * read the settle ID give null.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * These two flags choose the photo slot for the next pick and the next upload result. A click
     * sets exactly one of them, and they keep their values until the other slot is clicked.
     */
    private var picOneSelected: Boolean = false
    private var picTwoSelected: Boolean = false
    /**
     * Starting at 0 means the first link tap is always more than a second after the "previous"
     * click, so it is never ignored.
     */
    private var lastClickTime: Long = 0
    /**
     * Holds the uploaded or restored URLs for the store-door and store-environment photos. "Next"
     * refuses to go on while either one is empty.
     */
    private var storeDoorPicUrl : String = ""
    private var storeEnvPicUrl : String = ""


    override fun initInjector() {
        // Injection has to run before setView, because it is what supplies mPresenter. setView
        // then sends upload and submit results back to showUploadResult and showAuditResult.
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        mPresenter.setView(this)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_business_info_certificate, container, false)
    }

    /**
     * Reruns setupViews every time the page is shown. Listeners are replaced rather than added,
     * but the form is filled again each time, so stored values write over anything shown on
     * screen.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            setupViews()
        }
    }

    /**
     * Looks up every view through the activity rather than the fragment's own view, so the
     * activity must be attached and must hold these ids when this runs.
     */
    fun setupViews() {

        //选择门店照片
        activity!!.findViewById<FrameLayout>(R.id.mXWStorePicOneFl).setOnClickListener {
            picOneSelected = true
            picTwoSelected = false
            takePhoto()
        }

        //选择门店环境照片
        activity!!.findViewById<FrameLayout>(R.id.mXWStorePicTwoFl).setOnClickListener {
            picOneSelected = false
            picTwoSelected = true
            takePhoto()
        }


        //服务协议设置下划线
        val agreeTv = activity!!.findViewById<TextView>(R.id.mAgreeTv)
        // A fully transparent highlight stops the tapped link text from flashing a background
        // colour.
        agreeTv.highlightColor = Color.parseColor("#00000000")
        linkAgreementText(agreeTv,
                "勾选表示已阅读并签约“智慧支付”支付服务协议及“开放平台授权”协议",
                "“智慧支付”支付服务协议",
                "“开放平台授权”协议", View.OnClickListener {
            // Taps that come within a second of the previous link tap are ignored. Both links
            // share one timestamp, so a fast tap on either link blocks the other.
            if (isClickedRecently()) {
            } else {
                ARouter.getInstance().build("/providerlayer/webview_with_title").withString("url", "https://mp.merchant-portal.example/smartPayment.html")
                        .navigation()
            }
        }, View.OnClickListener {
            if (isClickedRecently()) {

            } else {
                ARouter.getInstance().build("/providerlayer/webview_with_title").withString("url", "https://mp.merchant-portal.example/openPlatform.html")
                        .navigation()
            }
        })

        //上一步
        activity!!.findViewById<Button>(R.id.mXWStoreLastBn).setOnClickListener {
            //需要缓存表中是否存在改数据，如果存在，走更新数据库操作，如果没有，则添加数据库
            var verifiedTable = XiaoWeiRNameVerifyActivity.individualInfo
            // When the host already holds a record, it is edited in place, so it does not need to
            // be stored again. Empty photo URLs and empty text fields leave the record's current
            // values unchanged.
            if (verifiedTable != null){
                if (storeDoorPicUrl.isNullOrEmpty() == false){
                    verifiedTable.setImgBusiDoor(storeDoorPicUrl)
                }
                if (storeEnvPicUrl.isNullOrEmpty() == false){
                    verifiedTable.setImgBusiEnv(storeEnvPicUrl)
                }
                if (activity!!.findViewById<EditText>(R.id.ed_xw_store_name).text.toString().isNullOrEmpty() == false){
                    verifiedTable.setStoreName(activity!!.findViewById<EditText>(R.id.ed_xw_store_name).text.toString())
                }

                if (activity!!.findViewById<EditText>(R.id.ed_xw_phone_number).text.toString().isNullOrEmpty() == false){
                    verifiedTable.setPhoneNumber(activity!!.findViewById<EditText>(R.id.ed_xw_phone_number).text.toString())
                }

                //服务协议勾选状态
                try {

                    // Every list item that contains "checkStatus" is removed before one new entry
                    // is added, so only one stays. For example, [a=1, checkStatus=false] becomes
                    // [a=1, checkStatus=true] when the box is ticked, and then the list is joined
                    // back.
                    if (verifiedTable.extraInfo.isNullOrEmpty() == false){
                        var extraInfoList = StringListUtils.splitByComma(verifiedTable.extraInfo) as ArrayList<String>

                        val iterator = extraInfoList.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            if(item.contains("checkStatus")){
                                iterator.remove()
                            }
                        }
                        extraInfoList.add("checkStatus=" + activity!!.findViewById<CheckBox>(R.id.mAgreeCB).isChecked())
                        verifiedTable.setExtraInfo(StringListUtils.joinWithComma(extraInfoList))
                    }else {
                        var extraInfoList = ArrayList<String>()
                        extraInfoList.add("checkStatus=" + activity!!.findViewById<CheckBox>(R.id.mAgreeCB).isChecked())
                        verifiedTable.setExtraInfo(StringListUtils.joinWithComma(extraInfoList))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }else {

                // When the host has no record yet, a new one is built from the same rules and then
                // stored on the host at the end of this branch.
                verifiedTable = IndividualInfo()
                //店门照片地址
                if (storeDoorPicUrl.isNullOrEmpty() == false){
                    verifiedTable.setImgBusiDoor(storeDoorPicUrl)
                }
                //店内环境照片地址
                if (storeEnvPicUrl.isNullOrEmpty() == false){
                    verifiedTable.setImgBusiEnv(storeEnvPicUrl)
                }

                //门店名称
                if (activity!!.findViewById<EditText>(R.id.ed_xw_store_name).text.toString().isNullOrEmpty() == false){
                    verifiedTable.setStoreName(activity!!.findViewById<EditText>(R.id.ed_xw_store_name).text.toString())
                }

                //手机号码
                if (activity!!.findViewById<EditText>(R.id.ed_xw_phone_number).text.toString().isNullOrEmpty() == false){
                    verifiedTable.setPhoneNumber(activity!!.findViewById<EditText>(R.id.ed_xw_phone_number).text.toString())
                }

                //服务协议勾选状态
                try {

                    if (verifiedTable.extraInfo.isNullOrEmpty() == false){
                        var extraInfoList = StringListUtils.splitByComma(verifiedTable.extraInfo) as ArrayList<String>

                        val iterator = extraInfoList.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            if(item.contains("checkStatus")){
                                iterator.remove()
                            }
                        }
                        extraInfoList.add("checkStatus=" + activity!!.findViewById<CheckBox>(R.id.mAgreeCB).isChecked())
                        verifiedTable.setExtraInfo(StringListUtils.joinWithComma(extraInfoList))
                    }else {
                        var extraInfoList = ArrayList<String>()
                        extraInfoList.add("checkStatus=" + activity!!.findViewById<CheckBox>(R.id.mAgreeCB).isChecked())
                        verifiedTable.setExtraInfo(StringListUtils.joinWithComma(extraInfoList))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                XiaoWeiRNameVerifyActivity.individualInfo = verifiedTable
            }

            // Moves back to the previous page whether the record was new or already there, but
            // only if the host implements PageStateCallback.
            if (activity is PageStateCallback) {
                (activity as PageStateCallback).onThird()
            }

        }

        //下一步
        activity!!.findViewById<Button>(R.id.mXWStoreNextBn).setOnClickListener {view->

            if (storeDoorPicUrl.isNullOrEmpty()){
                // Both photos are needed. Each missing one shows its own message and stops before
                // any database work.
                var msg = context!!.getText(R.string.tv_upload_store_door_picture)
                var toast = Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }

            if (storeEnvPicUrl.isNullOrEmpty()){
                var msg = context!!.getText(R.string.tv_upload_store_environment_picture)
                var toast = Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            // Unlike "Previous", this path checks the box but does not write checkStatus into
            // extraInfo.
            if (activity!!.findViewById<CheckBox>(R.id.mAgreeCB).isChecked == false) {
                val toast = Toast.makeText(requireActivity(), "请勾选服务协议", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            val settleID = userProvider?.getSettle()?.settleID

            var settleIDTxt = settleID.toString()
            if (settleIDTxt.isNullOrEmpty() == false) {
                // The database record is changed only if one already exists for this settle ID. If
                // there is none, the click does nothing more.
                val verifiedTable = BaseDBManager.getInstance().getIndividualInfo(settleIDTxt)
                if (verifiedTable != null){

                    //店门照片
                    if (storeDoorPicUrl.isNullOrEmpty() == false){
                        verifiedTable.setImgBusiDoor(storeDoorPicUrl)
                    }

                    //店内环境照片
                    if (storeEnvPicUrl.isNullOrEmpty() == false){
                        verifiedTable.setImgBusiEnv(storeEnvPicUrl)
                    }

                    //门店名称
                    if (activity!!.findViewById<EditText>(R.id.ed_xw_store_name).text.toString().isNullOrEmpty() == false){
                        verifiedTable.setStoreName(activity!!.findViewById<EditText>(R.id.ed_xw_store_name).text.toString())
                    }

                    //手机号码
                    if (activity!!.findViewById<EditText>(R.id.ed_xw_phone_number).text.toString().isNullOrEmpty() == false){
                        verifiedTable.setPhoneNumber(activity!!.findViewById<EditText>(R.id.ed_xw_phone_number).text.toString())
                    }

                    // The edits are saved before the completeness check below, so they stay stored
                    // even when the submission is refused.
                    BaseDBManager.getInstance().saveIndividualInfo(verifiedTable)

                    // Submission goes ahead only when card type, ID start date, ID period,
                    // business address and extraInfo are all non-empty. Otherwise a message is
                    // shown and the handler returns.
                    if (verifiedTable.lpCardType.isNullOrEmpty() == false && verifiedTable.lpIDCardPeriodBeginDate.isNullOrEmpty() == false && verifiedTable.lpIDCardPeriod.isNullOrEmpty() == false && verifiedTable.businessAddress.isNullOrEmpty() == false && verifiedTable.extraInfo.isNullOrEmpty() == false){

                    }else {
                        // A string resource id is passed here, which Toast.makeText resolves to
                        // its text.
                        var msg =   R.string.tv_param_is_not_all
                        var toast = Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT)
                        toast.show()
                        return@setOnClickListener
                    }

                    val businessAddress = verifiedTable.businessAddress
                    var businessArea = businessAddress
                    if (businessAddress.contains("-")){
                        // Joins the first two dash-separated parts without a separator and drops
                        // the rest. For example, "A-B-C" becomes "AB", and an address with no dash
                        // is used as it is.
                        businessArea = businessAddress.split("-")[0] + businessAddress.split("-")[1]
                    }

                    var linkManCardType : Int? = null
                    if (verifiedTable.legalPersonSource.isNullOrEmpty() == false){
                        // The text fields are turned into nullable Ints. Empty text stays null,
                        // and non-numeric text throws NumberFormatException, which nothing here
                        // catches.
                        linkManCardType = verifiedTable.legalPersonSource.toInt()
                    }

                    var idCardType: Int? = null
                    if (verifiedTable.lpCardType.isNullOrEmpty() == false){
                        idCardType = verifiedTable.lpCardType.toInt()
                    }

                    var accountType: Int? = null
                    if (verifiedTable.receiverType.isNullOrEmpty() == false){
                        accountType = verifiedTable.receiverType.toInt()
                    }

                    var accountPropertyType: Int? = null
                    if (verifiedTable.bankPersonType.isNullOrEmpty() == false){
                        accountPropertyType = verifiedTable.bankPersonType.toInt()
                    }
                    var bankCardPic = ""

                    //银行卡照片，取最后一个非空值
                    var extraInfoTxt = verifiedTable.extraInfo
                    val iterator = StringListUtils.splitByComma(extraInfoTxt).iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if(item.contains("bankCardPic")){
                            // Items are matched by substring, and the value is the part after the
                            // first "=".
                            val value = item.split("=")[1]

                            if (value.isNullOrEmpty() == false){
                                bankCardPic = value
                            }
                        }
                    }


                    var lpIDCardPeriodEndDate = verifiedTable.lpIDCardPeriod
                    try {
                        if (lpIDCardPeriodEndDate.contains("-")){
                            // When the period is written as "X-Y", only Y is sent as the end date.
                            // With no dash, the whole period text is sent as the end date.
                            lpIDCardPeriodEndDate = lpIDCardPeriodEndDate.split("-")[1]
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    // The arguments are positional and follow the presenter's parameter order. The
                    // derived values businessArea, linkManCardType, idCardType, accountType,
                    // accountPropertyType, lpIDCardPeriodEndDate and bankCardPic are sent in place
                    // of the raw fields.
                    mPresenter.submitRealNameDocument(verifiedTable.unitType, verifiedTable.province, verifiedTable.city, verifiedTable.district, verifiedTable.businessLicensePic, verifiedTable.adminIDCardPicA,
                            verifiedTable.adminIDCardPicB, verifiedTable.adminIDCardPicC, verifiedTable.userPic, verifiedTable.otherPic, verifiedTable.storeImg,
                            verifiedTable.adminName, verifiedTable.adminRelType, verifiedTable.bankAdminContactPhone, verifiedTable.shopName, verifiedTable.shopAddress, businessArea,
                            linkManCardType, idCardType, verifiedTable.businessLicenseNum, verifiedTable.intCategoryID, verifiedTable.otherCategoryID, verifiedTable.registeredAddress, verifiedTable.legalPersonName,
                            verifiedTable.legalPersonIDCardPicA, verifiedTable.lpIDCardPeriodBeginDate, lpIDCardPeriodEndDate, verifiedTable.legalPersonIDCardPicB, verifiedTable.receiverName, verifiedTable.bankCardNum, verifiedTable.certificateType,
                            accountType, verifiedTable.certificateValid, verifiedTable.certificatePic, verifiedTable.parentBankCode, verifiedTable.bankCode, verifiedTable.bankName, verifiedTable.branchBankCode, verifiedTable.branchBankName,
                            verifiedTable.openBankPic, verifiedTable.imgBusiDoor, verifiedTable.imgBusiEnv, verifiedTable.bankAccountInfoPic, verifiedTable.accountPermitsPic, verifiedTable.phoneNumber, verifiedTable.storeName,
                            accountPropertyType, bankCardPic)
                }

            }

        }

        // The stored record fills the form first, with syn=true, so the checkbox is not touched.
        // Then the host's in-memory record fills it again with syn=false, so its non-empty values
        // and the checkbox state win.
        val settleID = userProvider?.getSettle()?.settleID

        var settleIDTxt = settleID.toString()
        if (settleIDTxt.isNullOrEmpty() == false){

            val verifiedTable = BaseDBManager.getInstance().getIndividualInfo(settleIDTxt)

            if (verifiedTable != null){
                fillFromTable(verifiedTable,true)
            }
        }


        val verifiedTable = XiaoWeiRNameVerifyActivity.individualInfo
        if (verifiedTable != null){
            fillFromTable(verifiedTable,false)
        }


    }

    //填充表格信息
    fun fillFromTable(verifiedTable: IndividualInfo, syn:Boolean){

        //门店名称
        if (verifiedTable.storeName.isNullOrEmpty() == false){
            // Putting the cursor at the end lets the user keep typing after the restored text.
            activity!!.findViewById<EditText>(R.id.ed_xw_store_name).setText(verifiedTable.storeName)
            activity!!.findViewById<EditText>(R.id.ed_xw_store_name).setSelection(verifiedTable.storeName.length)
        }else if (verifiedTable.city.isNullOrEmpty() == false){
            activity!!.findViewById<EditText>(R.id.ed_xw_store_name).setText(verifiedTable.city)
            activity!!.findViewById<EditText>(R.id.ed_xw_store_name).setSelection(verifiedTable.city.length)
        }


        //店门照片地址
        if (verifiedTable.imgBusiDoor.isNullOrEmpty() == false){
            // The restored URL is kept so that "Next" passes its photo check without a new upload.
            storeDoorPicUrl = verifiedTable.imgBusiDoor
            var url = verifiedTable.imgBusiDoor
            // The prefix check ignores case, so it covers both http and https. Other values are
            // taken as relative paths and get a fixed resource base added in front.
            if (url.startsWith("http", true)){
                ImageLoader.loadImage(context!!, verifiedTable.imgBusiDoor, activity!!.findViewById<ImageView>(R.id.XWStoreImgViewOne))
            }else {
                ImageLoader.loadImage(context!!, "http://res.merchant-portal.example/" + verifiedTable.imgBusiDoor, activity!!.findViewById<ImageView>(R.id.XWStoreImgViewOne))
            }
        }

        //店内环境照地址
        if (verifiedTable.imgBusiEnv.isNullOrEmpty() == false){
            storeEnvPicUrl = verifiedTable.imgBusiEnv
            var url = verifiedTable.imgBusiEnv
            if (url.startsWith("http", true)){
                ImageLoader.loadImage(context!!, verifiedTable.imgBusiEnv, activity!!.findViewById<ImageView>(R.id.xwStoreImgViewTwo))
            }else {
                ImageLoader.loadImage(context!!, "http://res.merchant-portal.example/" + verifiedTable.imgBusiEnv, activity!!.findViewById<ImageView>(R.id.xwStoreImgViewTwo))
            }
        }

        //手机号码
        if (verifiedTable.phoneNumber.isNullOrEmpty() == false){
            activity!!.findViewById<EditText>(R.id.ed_xw_phone_number).setText(verifiedTable.phoneNumber)
            activity!!.findViewById<EditText>(R.id.ed_xw_phone_number).setSelection(verifiedTable.phoneNumber.length)
        }

        //选择状态
        if (syn == false){
            var extraInfoTxt = verifiedTable.extraInfo
            if (extraInfoTxt.isNullOrEmpty() == false) {
                val iterator = StringListUtils.splitByComma(extraInfoTxt).iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if(item.contains("checkStatus")){
                        // "checkStatus=true" ticks the box. Any other non-empty value unticks it,
                        // and an empty value leaves it as it is.
                        var checkStatus = item.split("=")[1]
                        if (checkStatus.isNullOrEmpty() == false){
                            activity!!.findViewById<CheckBox>(R.id.mAgreeCB).isChecked = checkStatus == "true"
                        }
                    }
                }
            }

        }

    }

    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        var image = result?.image
        if (image != null) {
            // A result with no original path is dropped with no preview and no upload.
            if (image.originalPath.isNullOrEmpty() == true) {
                return
            }
            var file = File(image.originalPath)

            // decodeFile returns null when the file cannot be decoded, and setting a null bitmap
            // clears the preview.
            var bitmap = BitmapFactory.decodeFile(file.path)
            if (picOneSelected) {
                activity!!.findViewById<ImageView>(R.id.XWStoreImgViewOne).setImageBitmap(bitmap)
            } else if (picTwoSelected) {
                activity!!.findViewById<ImageView>(R.id.xwStoreImgViewTwo).setImageBitmap(bitmap)
            }

            // The upload runs whether or not a slot flag was set. The returned URL is placed
            // later, by showUploadResult.
            mPresenter.uploadFile(file)
        }
    }

    /**
     * The URL goes to whichever slot is flagged when the response arrives, not when the photo was
     * picked.
     */
    override fun showUploadResult(appUploadResponse: AppUploadResponse) {

        if (picOneSelected) {
            storeDoorPicUrl = appUploadResponse.url
        } else if (picTwoSelected) {
            storeEnvPicUrl = appUploadResponse.url
        }

    }

    /**
     * A successful submission moves the host forward to its fifth page.
     */
    override fun showAuditResult(sumbitAuditDocumentRes: SumbitAuditDocumentRes) {

        if (activity is PageStateCallback) {
            (activity as PageStateCallback).onFifth()
        }

    }


    /**
     * Each keyword is compiled as a regular expression, and every match is wrapped in a span that
     * carries that keyword's listener. LinkMovementMethod is needed so that taps on the text reach
     * those spans.
     */
    fun linkAgreementText(tv: TextView, text: String, firstKeyWord: String, secondKeyWord: String, listener: View.OnClickListener, slistener: View.OnClickListener) {
        tv.isClickable = true
        tv.movementMethod = LinkMovementMethod.getInstance()
        val str = text
        val spannableString = SpannableString(str)
        var pattern = Pattern.compile(firstKeyWord)
        var matcher = pattern.matcher(spannableString)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val underlineSpan = ClickableLinkSpan(listener)
            // An exclusive-exclusive span does not grow to take in text inserted at either of its
            // edges.
            spannableString.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        pattern = Pattern.compile(secondKeyWord)
        matcher = pattern.matcher(spannableString)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val underlineSpan = ClickableLinkSpan(slistener)
            spannableString.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv.setText(spannableString)
    }


    //一秒内重复点击
    private fun isClickedRecently(): Boolean {
        // The stored time is updated on every call, even when the call returns true. Taps at 0 ms
        // and 800 ms make the second one return true; a later tap at 1900 ms is 1100 ms after
        // that, so it returns false.
        val now = System.currentTimeMillis()
        val time = now - lastClickTime
        lastClickTime = now
        return time <= 1000

    }

    /**
     * Only passes the call to the superclass. No view references are kept, so there is nothing to
     * release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
