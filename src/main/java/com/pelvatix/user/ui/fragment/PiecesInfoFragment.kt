/*
 * Runs one page of a multi-step verification form: it collects the store short name and operating
 * address, the operator's contact and ID details, and who the beneficiary is, with photos of the
 * beneficiary's document. Each time the page becomes visible, bindViews wires the listeners and
 * fills the fields, first from the VerifiedTable stored for the current settle ID and then from
 * the copy held in RNameVerifyActivity.verifiedTable. Most contact and beneficiary values travel
 * as one comma-joined list of key=value entries in beneficiaryInfo. The two button handlers build
 * that list and fillFromVerifiedTable parses it back. The address picker and photo capture are
 * asynchronous: presenter calls return through showArea, showOcrIdCard and showUploadResult, which
 * read fragment state (areaLevel and the three photo flags) set before the request was made.
 */
package com.pelvatix.user.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.pelvatix.greendao.utils.BaseDBManager
import com.pelvatix.base.data.protocol.response.AreaModel
import com.pelvatix.base.ui.fragment.BaseTakePhotoFragment
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.widgets.AddressSelectDialog
import com.pelvatix.base.widgets.BottomButtonDialog
import com.pelvatix.greendao.VerifiedTable
import com.pelvatix.provider.common.callback.OnVerifyCallBack
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.OcrIDCard
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.CommonDataPresenter
import com.pelvatix.user.mvp.view.IdCardUploadView
import com.pelvatix.user.ui.activity.RNameVerifyActivity
import com.jph.takephoto.model.TResult
import com.kotlin.base.common.ImageLoader
import kotlinx.android.synthetic.main.card_real_pieces_info.*
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.regex.Pattern

/**
 * Implements both AddressSelectDialog listener interfaces and IdCardUploadView, so the address
 * dialog and the presenter call back into this fragment rather than into separate objects.
 */
class PiecesInfoFragment : BaseTakePhotoFragment<CommonDataPresenter>(), AddressSelectDialog.AreaQueryListener,
    AddressSelectDialog.AreaSelectListener, IdCardUploadView
{

    // Holds the document-region picker between taps. A tap dismisses any showing instance and then
    // replaces it with a new one.
    private var legalPersonDialog: BottomButtonDialog? = null
    // Exactly one of the three flags is set true before takePhoto runs. The capture, upload and
    // OCR callbacks read them later to decide which image slot and which fields a result belongs
    // to.
    private var isFrontPhoto = false //是否是正面照   控制正反面的
    private var isBackPhoto = false
    private var isPassportPhoto = false
    // The cascading address dialog. It is created at level 2 in showArea, updated at deeper
    // levels, and dismissed once a level-5 area is chosen.
    private var areaDialog: AddressSelectDialog? = null
    // Chooses which uploaded photo URLs go into beneficiaryInfo: "0" sends front and back, any
    // other value sends the passport URL as the front image. It is set together with areaType
    // wherever either changes.
    private var certType = "0" //0:大陆 2:香港 3:澳门 4:台湾 9:海外
    private var areaType = "0" //0:大陆 2:香港 3:澳门 4:台湾 9:海外
    // The level of the area list expected next. At 2, showArea builds a new dialog; at any other
    // value it refreshes the existing one. onAreaSelected and onAreaQuery reset it to 2 when a
    // level-5 choice ends the pick.
    private var areaLevel = 2
    // These six name and code fields hold the chosen province, city and district. They are
    // readable from outside but written only by the area callbacks and fillFromVerifiedTable.
    var licenseProvinceName = ""
        private set
    var licenseCityName = ""
        private set
    var licenseDistrictName = ""
        private set
    var licenseProvinceCode = ""
        private set
    var licenseCityCode = ""
        private set
    var licenseDistrictCode = ""
        private set
    // Server URLs, or stored relative paths, of the three beneficiary document images. An empty
    // string means nothing has been uploaded or restored for that slot, and the submit code leaves
    // the matching key out or fails validation.
    private var frontImageUrl = ""
    private var backImageUrl = ""
    private var passportImageUrl = ""
    // Marked for ARouter injection; @JvmField exposes a plain field it can write. It stays null
    // until injected, so every read goes through a safe call and a null provider just skips the
    // settle name and settle ID lookups.
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider?=null

    // Builds the user component on top of the activity component and injects this fragment. It
    // then registers the fragment as the presenter's view, which is how showArea, showOcrIdCard
    // and showUploadResult get called.
    override fun initInjector() {
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build().inject(this)
        presenter.setView(this)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.card_real_pieces_info, container, false)
    }

    // bindViews runs on every switch to visible, not only the first, so listeners are replaced and
    // the fields are refilled from storage each time the tab is shown.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser)
        {
            bindViews()
        }
    }
    // Wires listeners onto views that belong partly to the hosting activity (reached via
    // activity!!) and partly to this fragment's layout. It sets the initial long-term checkbox
    // state and then fills fields in two passes, so values in the in-memory table win over the
    // database row.
    private fun bindViews() {
        // The settle name is shown read-only. If the provider or its settle is missing, the label
        // keeps its layout text.
        val settleName = userProvider?.settle?.settleName
        if (null != settleName) {
            activity!!.findViewById<TextView>(R.id.tv_settle_name).text = settleName
        }

        //拦截键盘回车键,返回true代表消费该事件,返回false按钮事件使用默认实现
        activity!!.ed_short_name.setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        activity!!.ed_detail_place.setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        activity!!.ed_tv_contact_phone.setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        activity!!.ed_contact_name.setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        activity!!.ed_contact_id_card_no.setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        ed_contact_id_card_period.setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        ed_legal_person.setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        ed_credentials_number.setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        ed_credentials_address.setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        ed_credentials_period_end.setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }

        /**
         * 联系人姓名，手机号码，联系人身份证号，有效期不能使用长按事件!
         */
        activity!!.ed_short_name.isLongClickable = false
        activity!!.ed_detail_place.isLongClickable = false
        activity!!.ed_tv_contact_phone.isLongClickable = false
        activity!!.ed_contact_name.isLongClickable = false
        activity!!.ed_email.isLongClickable = false
        activity!!.ed_contact_id_card_no.isLongClickable = false
        ed_contact_id_card_period.isLongClickable = false
        /**
         * 发证机关不能输入特殊字符，数字字母汉字空格
         */
        ed_credentials_address.filters = arrayOf(CredentialsAddressInputFilter() as InputFilter?)
        /**
         * 受益人姓名，证件号，证件地址，有效期不能使用长按事件
         */
        ed_legal_person.isLongClickable = false
        ed_credentials_number.isLongClickable = false
        ed_credentials_address.isLongClickable = false
        ed_credentials_period_end.isLongClickable = false

        // Starts the address cascade at level 2 with a fixed root code. The result comes back
        // through showArea, which opens the dialog because areaLevel is 2 at this point.
        activity!!.ed_store_address.setOnClickListener {
            presenter.queryArea(2, "ZP1")
        }

        /**
         * 操作人证件有效期结束时间
         */
        val mCardPeriod = ed_contact_id_card_period.text.toString().trim()
        // Mirrors the current text into the checkbox. For example, a field already holding 长期
        // checks the box and locks the field, and any other value leaves it editable with the
        // cursor at the end.
        if (mCardPeriod == "长期") {
            activity!!.mLongPeriodTermCB.isChecked = true
            ed_contact_id_card_period.isEnabled = false
            ed_contact_id_card_period.setSelection(mCardPeriod.length)
        }else {
            activity!!.mLongPeriodTermCB.isChecked = false
            ed_contact_id_card_period.isEnabled = true
            if (!TextUtils.isEmpty(mCardPeriod)) {
                ed_contact_id_card_period.setSelection(mCardPeriod.length)
            }
        }
        // Checking writes 长期 and disables editing. Unchecking clears the text, so a date typed
        // before checking is not restored.
        activity!!.mLongPeriodTermCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ed_contact_id_card_period.setText("长期")
                ed_contact_id_card_period.isEnabled = false
                ed_contact_id_card_period.setSelection("长期".length)
            } else {
                ed_contact_id_card_period.isEnabled = true
                ed_contact_id_card_period.setText("")
            }
        }


        /**
         * 法人证件有效期结束时间
         */
        mLongTermCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Same long-term handling as the operator field above, applied to the beneficiary
                // end date. Its initial checkbox state is not synced from the text here.
                ed_credentials_period_end.setText("长期")
                ed_credentials_period_end.isEnabled = false
                ed_credentials_period_end.setSelection("长期".length)
            } else {
                ed_credentials_period_end.isEnabled = true
                ed_credentials_period_end.setText("")
            }
        }

        /**
         * 是否受益人
         */
        isLegalCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The two checkboxes behave as a pair that can never both be off. Unchecking
                // isLegalCB while isOtherCB is off re-checks isLegalCB, which fires this listener
                // again with true, hides mOtherLL and leaves isOtherCB off. The net effect is that
                // the tap is undone.
                mOtherLL.visibility = View.GONE
                isOtherCB.isChecked = false
            } else {
                mOtherLL.visibility = View.VISIBLE
                if (!isOtherCB.isChecked) {
                    isLegalCB.isChecked = true
                }
            }
        }

        // Checking isOtherCB shows the beneficiary section and unchecks isLegalCB. isLegalCB's
        // listener then sees isOtherCB already checked, so the chain stops there. Unchecking
        // isOtherCB while isLegalCB is off re-checks it in the same way.
        isOtherCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mOtherLL.visibility = View.VISIBLE
                isLegalCB.isChecked = false
            } else {
                mOtherLL.visibility = View.GONE
                if (!isLegalCB.isChecked) {
                    isOtherCB.isChecked = true
                }
            }
        }

        /**
         * 点击事件处理
         */
        mPictureOneFl.setOnClickListener {
            // Repeated taps that FastClickUtils reports as too quick are ignored, so a double tap
            // does not launch two captures that would share one set of flags.
            if(!FastClickUtils.isFastClick()) {
                //1-1.拍照前先设置是哪一张图片的照片   正反面?
                isFrontPhoto = true
                isBackPhoto = false
                isPassportPhoto = false
                takePhoto()
            }
        }
        mPictureTwoFl.setOnClickListener {
            if(!FastClickUtils.isFastClick()) {
                //1-1.拍照前先设置是哪一张图片的照片   正反面?
                isFrontPhoto = false
                isBackPhoto = true
                isPassportPhoto = false
                takePhoto()
            }
        }

        mMainlandFlPictureFl.setOnClickListener {
            if(!FastClickUtils.isFastClick()) {
                //1-1.拍照前先设置是哪一张图片的照片   正反面?
                isFrontPhoto = false
                isBackPhoto = false
                isPassportPhoto = true
                takePhoto()
            }
        }

        /**
         * 点击选择证件类型
         */
        legal_person_area.setOnClickListener {
            // Dismissing first keeps two region dialogs from stacking when the label is tapped
            // again before the old one closes.
            if (null != legalPersonDialog) {
                if (legalPersonDialog!!.isShowing) {
                    legalPersonDialog!!.dismiss()
                }
            }
            // Six buttons in order: mainland, Hong Kong, Macau, Taiwan, overseas, cancel. Each of
            // the five region handlers sets certType and areaType to the same code, switches
            // between the mainland and non-mainland photo layouts, and relabels the certificate
            // field.
            legalPersonDialog = BottomButtonDialog(
                context, getContext()!!.getString(R.string.tv_legal_person_china),
                getContext()!!.getString(R.string.tv_legal_person_hongkong),
                getContext()!!.getString(R.string.tv_legal_person_macau),
                getContext()!!.getString(R.string.tv_legal_person_taiwan),
                getContext()!!.getString(R.string.tv_legal_person_overseas),
                getContext()!!.getString(R.string.dailog_btn_cancel)
            )

            /**
             * 大陆
             */
            legalPersonDialog?.setFirstClickListener(View.OnClickListener {
                // Mainland is the only choice that shows the two-sided ID card layout. The other
                // four choices show the single passport-style image.
                certType = "0"
                tv_legal_person_area.setText(R.string.tv_legal_person_china)
                mNotMainlandLL.visibility = View.GONE
                mMainlandLL.visibility = View.VISIBLE

                areaType="0"
                tv_legal_person_certificate.setText(R.string.tv_identity_card)
                legalPersonDialog?.dismiss()
            })

            /**
             * 香港
             */
            legalPersonDialog?.setSecondClickListener(View.OnClickListener {
                certType="2"
                tv_legal_person_area.setText(R.string.tv_legal_person_hongkong)
                // Hong Kong and Macau share the same certificate label; only the region label and
                // code differ.
                mNotMainlandLL.visibility = View.VISIBLE
                mMainlandLL.visibility = View.GONE

                areaType = "2"
                tv_legal_person_certificate.setText(R.string.tv_mainland_license_number)
                legalPersonDialog?.dismiss()
            })

            /**
             * 澳门
             */
            legalPersonDialog?.setThirdClickListener(View.OnClickListener {
                certType="3"
                tv_legal_person_area.setText(R.string.tv_legal_person_macau)
                mNotMainlandLL.visibility = View.VISIBLE
                mMainlandLL.visibility = View.GONE

                areaType = "3"
                tv_legal_person_certificate.setText(R.string.tv_mainland_license_number)
                legalPersonDialog?.dismiss()
            })
            /**
             * 台湾
             */
            legalPersonDialog?.setFourthClickListener(View.OnClickListener {
                certType="4"
                tv_legal_person_area.setText(R.string.tv_legal_person_taiwan)
                mNotMainlandLL.visibility = View.VISIBLE
                mMainlandLL.visibility = View.GONE

                areaType = "4"
                tv_legal_person_certificate.setText(R.string.tv_taiwan_compatriots_number)
                legalPersonDialog?.dismiss()
            })

            /**
             * 海外
             */
            legalPersonDialog?.setFifthClickListener(View.OnClickListener {
                certType="9"
                tv_legal_person_area.setText(R.string.tv_legal_person_overseas)
                mNotMainlandLL.visibility = View.VISIBLE
                mMainlandLL.visibility = View.GONE

                areaType = "9"
                tv_legal_person_certificate.setText(R.string.tv_passport_no)
                legalPersonDialog?.dismiss()
            })

            /**
             * 取消按钮
             */
            legalPersonDialog?.setSixthClickListener(View.OnClickListener {
                legalPersonDialog?.dismiss()
            })
            legalPersonDialog?.show()
        }

        // Saves the page into the shared in-memory table without any validation, then moves back.
        // The database is not written here, so this draft survives only as long as
        // RNameVerifyActivity.verifiedTable does.
        activity!!.mPiecesInfoLastBn.setOnClickListener {
            //先获取缓存对象
            val verifyTable = RNameVerifyActivity.verifiedTable

            // With an existing table, text fields that are empty keep their old values.
            // beneficiaryInfo, however, is rebuilt from scratch and replaces the previous list
            // entirely.
            if (null!= verifyTable) {
                val shortName = activity!!.ed_short_name.text.toString()
                // Address names are copied one by one here, so a partial pick (for example only a
                // province) is still stored. The next button, by contrast, requires all three.
                if (!TextUtils.isEmpty(shortName)) {
                    verifyTable.shortName = shortName
                }
                if (!TextUtils.isEmpty(licenseProvinceName)) {
                    //店铺实际经营所在地  地址 登记表[省份名称]
                    verifyTable.licenseProvinceNameLocal =licenseProvinceName
                }
                if (!TextUtils.isEmpty(licenseCityName)) {
                    //店铺实际经营所在地  地址 登记表[城市名称]
                    verifyTable.licenseCityNameLocal = licenseCityName
                }
                if (!TextUtils.isEmpty(licenseDistrictName)) {
                    //店铺实际经营所在地  地址 登记表[区域名称]
                    verifyTable.licenseDistrictNameLocal = licenseDistrictName
                }
                //店铺实际经营所在地表
                val detailPlace = activity!!.ed_detail_place.text.toString()
                if (!TextUtils.isEmpty(detailPlace)) {
                    verifyTable.detailPlace = detailPlace
                }
                // Any exception while reading the form or joining is logged, and beneficiaryInfo
                // then keeps its previous value. The fields set above the try stay updated.
                try {
                    val data = ArrayList<String>()
                    val operatorName = activity!!.ed_contact_name.text.toString().trim()
                    data.add("operatorName=$operatorName")
                    //手机号
                    val operatorMobile = activity!!.ed_tv_contact_phone.text.toString().trim()
                    data.add("operatorMobile=$operatorMobile")

                    //邮箱
                    val email = activity!!.ed_email.text.toString().trim()
                    verifyTable.email = email

                    //联系人身份证号输入
                    val contactIDCardNo = activity!!.ed_contact_id_card_no.text.toString().trim()
                    data.add("contactIDCardNo=$contactIDCardNo")
                    //有效期为长期时传99991231
                    val operatorPeriod = ed_contact_id_card_period.text.toString().trim()
                    // The long-term marker is converted to 99991231 on write.
                    // fillFromVerifiedTable converts 99991231 back to 长期 when it reads the list.
                    data.add("operatorPeriod=" + if (operatorPeriod == "长期") "99991231" else operatorPeriod)

                    /**
                     * 法人是否为受益人: 是传1, 否传0
                     */
                    val beneficiaryIsLp = if (isLegalCB.isChecked) "1" else "0"
                    data.add("beneficiaryIsLp=$beneficiaryIsLp")

                    // 受益人姓名
                    val beneficiaryName = ed_legal_person.text.toString().trim()
                    data.add("beneficiaryName=$beneficiaryName")
                    data.add("beneficiaryCertType=$areaType")
                    //受益人证件号
                    val beneficiaryCertNo = ed_credentials_number.text.toString().trim()
                    data.add("beneficiaryCertNo=$beneficiaryCertNo")

                    // Only the entries for the active certificate type are written. With certType
                    // "2", a front URL left over from an earlier mainland upload is not sent; the
                    // passport URL goes under the front key instead.
                    if (certType == "0") {
                        //大陆身份证传受益人身份证正反面图片
                        if (frontImageUrl.isNotEmpty()) {
                            data.add("imgBeneficiaryPicFront=$frontImageUrl")
                        }
                        if (backImageUrl.isNotEmpty()) {
                            data.add("imgBeneficiaryPicBack=$backImageUrl")
                        }
                    }else {
                        if (passportImageUrl.isNotEmpty()) {
                            data.add("imgBeneficiaryPicFront=$passportImageUrl")
                        }
                    }
                    //有效期为长期时传99991231
                    val beneficiaryCertEndDate = ed_credentials_period_end.text.toString().trim()
                    data.add("beneficiaryCertEndDate=" + if (beneficiaryCertEndDate == "长期") "99991231" else beneficiaryCertEndDate)
                    //发证机关
                    val beneficiaryAddress = ed_credentials_address.text.toString().trim()
                    data.add("beneficiaryAddress=$beneficiaryAddress")

                    // The result is a single string of key=value entries joined with commas.
                    // fillFromVerifiedTable splits it back with splitByComma and then on "=".
                    val newData = StringListUtils.joinWithComma(data)
                    verifyTable.beneficiaryInfo = newData

                }catch (ex:Exception)  {
                    ex.printStackTrace()
                }
                // Reassigns the same object that was already modified in place, so the shared
                // field keeps pointing at the edited table.
                RNameVerifyActivity.verifiedTable = verifyTable
            }else {
                // A fresh VerifiedTable is built from the form alone when no in-memory table
                // exists yet.
                val newRNameObj = VerifiedTable()
                val shortName = activity!!.ed_short_name.text.toString()
                if (!TextUtils.isEmpty(shortName)) {
                    newRNameObj.shortName = shortName
                }

                val provinceNameLocal = ""
                val cityNameLocal = ""
                val districtNameLocal = ""
                if (provinceNameLocal.isNotEmpty()) {
                    newRNameObj.licenseProvinceNameLocal = provinceNameLocal
                }
                if (cityNameLocal.isNotEmpty()) {
                    newRNameObj.licenseCityNameLocal = cityNameLocal
                }
                if (districtNameLocal.isNotEmpty()) {
                    newRNameObj.licenseDistrictNameLocal = districtNameLocal
                }

                //店铺实际经营所在地表
                val detailPlace = activity!!.ed_detail_place.text.toString()
                if (!TextUtils.isEmpty(detailPlace)) {
                    newRNameObj.detailPlace = detailPlace
                }
                //联系人联系信息输入
                val data = ArrayList<String>()
                val operatorName = activity!!.ed_contact_name.text.toString().trim()
                // In this branch, operatorName, operatorMobile and contactIDCardNo are added only
                // when non-empty, while the remaining keys are always added, even with empty
                // values.
                if (!TextUtils.isEmpty(operatorName)) {
                    data.add("operatorName=$operatorName")
                }

                //手机号
                val operatorMobile = activity!!.ed_tv_contact_phone.text.toString().trim()
                if (!TextUtils.isEmpty(operatorMobile)) {
                    data.add("operatorMobile=$operatorMobile")
                }

                //邮箱
                val email = activity!!.ed_email.text.toString().trim()
                if (!TextUtils.isEmpty(email)) {
                    newRNameObj.email = email
                }

                //联系人身份证号输入
                val contactIDCardNo = activity!!.ed_contact_id_card_no.text.toString().trim()
                if (!TextUtils.isEmpty(contactIDCardNo)) {
                    data.add("contactIDCardNo=$contactIDCardNo")
                }

                //有效期为长期时传99991231
                val operatorPeriod = ed_contact_id_card_period.text.toString().trim()
                data.add("operatorPeriod=" + if (operatorPeriod == "长期") "99991231" else operatorPeriod)

                /**
                 * 法人是否为受益人: 是传1, 否传0
                 */
                val beneficiaryIsLp = if (isLegalCB.isChecked) "1" else "0"
                data.add("beneficiaryIsLp=$beneficiaryIsLp")

                // 受益人姓名
                val beneficiaryName = ed_legal_person.text.toString().trim()
                data.add("beneficiaryName=$beneficiaryName")
                data.add("beneficiaryCertType=$areaType")
                //受益人证件号
                val beneficiaryCertNo = ed_credentials_number.text.toString().trim()
                data.add("beneficiaryCertNo=$beneficiaryCertNo")
                if (certType == "0") {
                    //大陆身份证传受益人身份证正反面图片
                    if (frontImageUrl.isNotEmpty()) {
                        data.add("imgBeneficiaryPicFront=$frontImageUrl")
                    }
                    if (backImageUrl.isNotEmpty()) {
                        data.add("imgBeneficiaryPicBack=$backImageUrl")
                    }
                }else {
                    if (passportImageUrl.isNotEmpty()) {
                        data.add("imgBeneficiaryPicFront=$passportImageUrl")
                    }
                }


                //有效期为长期时传99991231
                val beneficiaryCertEndDate = ed_credentials_period_end.text.toString().trim()
                data.add("beneficiaryCertEndDate=" + if (beneficiaryCertEndDate == "长期") "99991231" else beneficiaryCertEndDate)
                //发证机关
                val beneficiaryAddress = ed_credentials_address.text.toString().trim()
                data.add("beneficiaryAddress=$beneficiaryAddress")

                val newData = StringListUtils.joinWithComma(data)
                newRNameObj.beneficiaryInfo = newData

                RNameVerifyActivity.verifiedTable = newRNameObj
            }

            // The tab switch happens only when the host implements OnVerifyCallBack. Otherwise the
            // draft is saved and the page stays put.
            if (activity is OnVerifyCallBack) {
                val onVerifyCallBack = activity as OnVerifyCallBack
                onVerifyCallBack.selectTab1()
            }
        }


        // Checks fields in form order and stops at the first failure with a toast. Only after
        // every check passes does it update the stored row and move to the next tab.
        activity!!.mPiecesInfoNextBn.setOnClickListener {
            /**
             * 闸口尽量前置进行校验,尽早的告诉用户提交失败的原因
             * 按照业务实体属性的填写顺序进行前置校验
             */
            val shortName = activity!!.ed_short_name.text.toString()
            // The short name is not trimmed before the emptiness check, so a value of only spaces
            // passes here.
            if (shortName.isEmpty()) {
                Toast.makeText(requireActivity(), getContext()!!.getText(R.string.tv_pieces_info_short_name_code_is_not_null), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }


            /**
             * 店铺实际经营所在地表
             */
            val storeAddress = activity!!.ed_store_address.text.toString()
            if (storeAddress.isEmpty()) {
                Toast.makeText(requireActivity(), "实际经营所在地不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            /**
             * 实际经营详细地址
             */
            val detailPlace = activity!!.ed_detail_place.text.toString()
            if (detailPlace.isEmpty()) {
                Toast.makeText(requireActivity(), "详细地址不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            /**
             * 操作人信息校验
             */
            //姓名
            val operatorName = activity!!.ed_contact_name.text.toString()
            if (operatorName.isEmpty()) {
                Toast.makeText(requireActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            //手机号
            val operatorMobile = activity!!.ed_tv_contact_phone.text.toString().trim()
            if (operatorMobile.isEmpty()) {
                Toast.makeText(requireActivity(), "手机号码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // After the empty check, the number must be exactly 11 ASCII digits. For example,
            // 13800000000 passes, while 1380000000 (ten digits) and +8613800000000 fail.
            if (!isValidPhone(operatorMobile)) {
                Toast.makeText(requireActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            //邮箱
            val email = activity!!.ed_email.text.toString().trim()
            if (email.isEmpty()) {
                Toast.makeText(requireActivity(), "邮箱不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            //联系人身份证号输入
            val contactIDCardNo = activity!!.ed_contact_id_card_no.text.toString().trim()
            if (contactIDCardNo.isEmpty()) {
                Toast.makeText(requireActivity(), getContext()!!.getText(R.string.tv_credentials_number_is_not_null), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            //证件有效期
            val mCardPeriod = ed_contact_id_card_period.text.toString()
            if (mCardPeriod.isEmpty()) {
                Toast.makeText(requireActivity(), "证件有效日期不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Accepts yyyyMMdd with year 1000–9999, month 01–12 and day 01–31. For example,
            // 20301231 passes and 2030-12-31 fails. 长期 is mapped to 99991231 first, so it passes.
            val timeReg = "^[1-9]\\d{3}(0[1-9]|1[0-2])(0[1-9]|[1-2][0-9]|3[0-1])$"
            if (!Pattern.matches(timeReg, if (mCardPeriod == "长期") "99991231" else mCardPeriod)) {
                Toast.makeText(requireActivity(), "证件有效日期输入格式不正确", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }


            // Beneficiary fields are checked only when someone other than the legal person is the
            // beneficiary. When isLegalCB is checked they are skipped and later filled from the
            // stored legal-person data.
            if (isOtherCB.isChecked) {

                /**
                 * 受益人证件照片
                 */
                if (certType == "0") {
                    if (frontImageUrl.isEmpty()) {
                        Toast.makeText(requireActivity(), "受益人证件照正面不能为空", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }else if (backImageUrl.isEmpty()) {
                        Toast.makeText(requireActivity(), "受益人证件照反面不能为空", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                } else {
                    if (passportImageUrl.isEmpty()) {
                        Toast.makeText(requireActivity(), getContext()!!.getText(R.string.tv_upload_passport_item), Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                }

                //姓名
                val beneficiaryName = ed_legal_person.text.toString().trim()
                if (beneficiaryName.isEmpty()) {
                    Toast.makeText(requireActivity(), "受益人姓名不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                //受益人证件号
                val beneficiaryCertNo = ed_credentials_number.text.toString().trim()
                if (beneficiaryCertNo.isEmpty()) {
                    Toast.makeText(requireActivity(), "受益人证件号不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                //受益人证件地址
                val beneficiaryAddress = ed_credentials_address.text.toString().trim()
                if (beneficiaryAddress.isEmpty()) {
                    Toast.makeText(requireActivity(), "受益人证件地址不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                val beneficiaryCertTime = ed_credentials_period_end.text.toString().trim()
                if (beneficiaryCertTime.isEmpty()) {
                    Toast.makeText(requireActivity(), "受益人证件有效期不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener

                }

                val timeRegProvide = "^[1-9]\\d{3}(0[1-9]|1[0-2])(0[1-9]|[1-2][0-9]|3[0-1])$"
                if (!Pattern.matches(timeRegProvide, if (beneficiaryCertTime == "长期") "99991231" else beneficiaryCertTime)) {
                    Toast.makeText(requireActivity(), getContext()!!.getText(R.string.tv_credentials_period_format), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            /**
             * 先判断店铺信息是否存在
             */
            val settleID = userProvider?.settle?.settleID.toString()
            if (settleID.isNotEmpty()) {
                /**
                 * 根据结算主体ID查询本地保存的实名信息
                 */
                val queryVerifiedTable = BaseDBManager.getInstance().queryVerifiedTable(settleID)
                if (null != queryVerifiedTable) {
                    queryVerifiedTable.shortName = shortName
                    queryVerifiedTable.detailPlace = detailPlace

                    val data = ArrayList<String>()
                    data.add("operatorName=$operatorName")
                    data.add("operatorMobile=$operatorMobile")
                    data.add("contactIDCardNo=$contactIDCardNo")
                    data.add("operatorPeriod=" + if (mCardPeriod == "长期") "99991231" else mCardPeriod)


                    // Starting every beneficiary value as an empty string makes all eight keys
                    // appear in the list even when a source value is missing.
                    var mBeneficiaryIsLp = ""
                    var mBeneficiaryName = ""
                    var mBeneficiaryCertType = ""
                    var mBeneficiaryCertNo = ""
                    var mImageBeneficiaryPicFront = ""
                    var mImageBeneficiaryPicBack = ""
                    var mBeneficiaryCertEndDate = ""
                    var mBeneficiaryAddress = ""

                    if (isOtherCB.isChecked) {
                        mBeneficiaryIsLp = "0"
                        mBeneficiaryName = ed_legal_person.text.toString().trim()
                        mBeneficiaryCertType = areaType
                        mBeneficiaryCertNo = ed_credentials_number.text.toString().trim()
                        if (certType == "0") {
                            mImageBeneficiaryPicFront = frontImageUrl
                            mImageBeneficiaryPicBack = backImageUrl
                        } else {
                            mImageBeneficiaryPicFront = passportImageUrl
                        }
                        mBeneficiaryCertEndDate = activity!!.ed_credentials_period_end.text.toString()
                        if ("长期" == mBeneficiaryCertEndDate) {
                            mBeneficiaryCertEndDate = "99991231"
                        }
                        mBeneficiaryAddress = ed_credentials_address.text.toString().trim()

                    }else {
                        // When the legal person is the beneficiary, the beneficiary entries are
                        // copied from the row's lp* fields. Any of those that is empty leaves the
                        // entry as an empty value.
                        mBeneficiaryIsLp = "1"

                        if (!TextUtils.isEmpty(queryVerifiedTable.lpName)) {
                            mBeneficiaryName = queryVerifiedTable.lpName
                        }
                        if (!TextUtils.isEmpty(queryVerifiedTable.lpCardType)) {
                            mBeneficiaryCertType = queryVerifiedTable.lpCardType
                        }
                        if (!TextUtils.isEmpty(queryVerifiedTable.lpIDCardNo)) {
                            mBeneficiaryCertNo = queryVerifiedTable.lpIDCardNo
                        }
                        if (!TextUtils.isEmpty(queryVerifiedTable.imgLPIDCardFront)) {
                            mImageBeneficiaryPicFront = queryVerifiedTable.imgLPIDCardFront
                        }
                        if (!TextUtils.isEmpty(queryVerifiedTable.imgLPIDCardBack)) {
                            mImageBeneficiaryPicBack = queryVerifiedTable.imgLPIDCardBack
                        }
                        if (!TextUtils.isEmpty(queryVerifiedTable.lpIDCardPeriod)) {
                            mBeneficiaryCertEndDate = queryVerifiedTable.lpIDCardPeriod
                        }
                        if (!TextUtils.isEmpty(queryVerifiedTable.lpAddress)) {
                            mBeneficiaryAddress = queryVerifiedTable.lpAddress
                        }
                    }

                    // Unlike the back button's list, the order and presence of these eight keys
                    // here is fixed, with the operator keys before them.
                    data.add("beneficiaryIsLp=$mBeneficiaryIsLp")
                    data.add("beneficiaryName=$mBeneficiaryName")
                    data.add("beneficiaryCertType=$mBeneficiaryCertType")
                    data.add("beneficiaryCertNo=$mBeneficiaryCertNo")
                    data.add("imgBeneficiaryPicFront=$mImageBeneficiaryPicFront")
                    data.add("imgBeneficiaryPicBack=$mImageBeneficiaryPicBack")
                    data.add("beneficiaryCertEndDate=$mBeneficiaryCertEndDate")
                    data.add("beneficiaryAddress=$mBeneficiaryAddress")

                    val newData = StringListUtils.joinWithComma(data)
                    queryVerifiedTable.beneficiaryInfo = newData


                    queryVerifiedTable.email = email

                    // Names and codes are each written only when all three levels are present.
                    // This keeps a half-finished pick from mixing with the stored address.
                    if (licenseProvinceName.isNotEmpty() && licenseCityName.isNotEmpty() && licenseDistrictName.isNotEmpty()) {
                        queryVerifiedTable.licenseProvinceNameLocal =licenseProvinceName
                        queryVerifiedTable.licenseCityNameLocal = licenseCityName
                        queryVerifiedTable.licenseDistrictNameLocal = licenseDistrictName
                    }

                    if (licenseProvinceCode.isNotEmpty() && licenseCityCode.isNotEmpty() && licenseDistrictCode.isNotEmpty()) {
                        queryVerifiedTable.licenseProvinceCode =licenseProvinceCode
                        queryVerifiedTable.licenseCityCode = licenseCityCode
                        queryVerifiedTable.licenseDistrictCode = licenseDistrictCode
                    }

                    // The row is persisted and then also published as the in-memory table, so a
                    // later bindViews pass sees the same data from both sources.
                    BaseDBManager.getInstance().saveVerifiedTable(queryVerifiedTable)
                    RNameVerifyActivity.verifiedTable = queryVerifiedTable
                }
            }

            // The tab switch runs even when no stored row was found and nothing was saved.
            if (activity is OnVerifyCallBack) {
                val onVerifyCallBack = activity as OnVerifyCallBack
                onVerifyCallBack.selectTab3()
            }
        }


        /**
         * 进入界面直接查询当前的用户信息
         */
        val settleID = userProvider?.settle?.settleID.toString()
        if (settleID.isNotEmpty()) {
            /**
             * 根据结算主体ID查询本地保存的实名信息
             */
            val queryVerifiedTable = BaseDBManager.getInstance().queryVerifiedTable(settleID)
            fillFromVerifiedTable(queryVerifiedTable)
        }

        /**
         * 第二次更新受益人信息
         */
        val verifiedTable = RNameVerifyActivity.verifiedTable
        fillFromVerifiedTable(verifiedTable)
    }

    //个人已有信息填充
    fun fillFromVerifiedTable(verifiedTable:VerifiedTable?){
        if (null == verifiedTable) {
            return
        }

        /**
         * 填充数据
         */

        if (!verifiedTable.shortName.isNullOrEmpty()) {
            // Each field is set only when the stored value is non-empty, so an empty stored value
            // does not clear text already in the field.
            activity!!.ed_short_name.setText(verifiedTable.shortName)
            activity!!.ed_short_name.setSelection(verifiedTable.shortName.length)
        }
        val shopAddress = verifiedTable.detailPlace
        if (!shopAddress.isNullOrEmpty()) {
            activity!!.ed_detail_place.setText(shopAddress)
            activity!!.ed_detail_place.setSelection(shopAddress.length)
        }
        //省份名称
        val licenseProvinceNameLocal = verifiedTable.licenseProvinceNameLocal
        //城市名称
        val licenseCityName = verifiedTable.licenseCityNameLocal
        //区县名称
        val licenseDistrictName = verifiedTable.licenseDistrictNameLocal
        // Names and codes are copied one at a time into fragment state, so a stored province
        // without a city still updates the province.
        if (!licenseProvinceNameLocal.isNullOrEmpty()) {
            this.licenseProvinceName = licenseProvinceNameLocal
        }
        if (!licenseCityName.isNullOrEmpty()) {
            this.licenseCityName = licenseCityName
        }
        if (!licenseDistrictName.isNullOrEmpty()) {
            this.licenseDistrictName = licenseDistrictName
        }
        if (!verifiedTable.licenseProvinceCode.isNullOrEmpty()) {
            licenseProvinceCode = verifiedTable.licenseProvinceCode //省份编号
        }
        if (!verifiedTable.licenseCityCode.isNullOrEmpty()) {
            licenseCityCode = verifiedTable.licenseCityCode   //城市
        }
        if (!verifiedTable.licenseDistrictCode.isNullOrEmpty()) {
            licenseDistrictCode = verifiedTable.licenseDistrictCode  //区县编号
        }

        // The visible address text is set only when all three stored names exist. It is their
        // plain concatenation with no separator.
        if (!licenseProvinceNameLocal.isNullOrEmpty()
            && !licenseCityName.isNullOrEmpty()
            && !licenseDistrictName.isNullOrEmpty()) {
            activity!!.ed_store_address.setText("$licenseProvinceNameLocal$licenseCityName$licenseDistrictName")
        }

        val detail = verifiedTable.beneficiaryInfo

        if (!detail.isNullOrEmpty()) {
            try {
                // Entries are matched by substring rather than exact key. No key in this list
                // contains another as a substring, so each entry matches only its own branch.
                val split = StringListUtils.splitByComma(detail)
                for(item in split) {
                    if (item.contains("operatorName")) {
                        val split = item.split("=")
                        // An entry without "=" makes split[1] throw. The catch below then logs it,
                        // skips the remaining entries, and skips the image-layout update after the
                        // loop.
                        val operatorName = split[1]
                        if (operatorName.isNotEmpty()) {
                            activity!!.ed_contact_name.setText(operatorName)

                            activity!!.ed_contact_name.setSelection(operatorName.length)
                        }else {
                            // An empty operator value in the list falls back to the legal-person
                            // name from the same table.
                            if (!verifiedTable.lpName.isNullOrEmpty()) {
                                activity!!.ed_contact_name.setText(verifiedTable.lpName)
                                activity!!.ed_contact_name.setSelection(verifiedTable.lpName.length)
                            }
                        }
                    }
                    if (item.contains("operatorMobile")) {
                        val split = item.split("=")
                        val operatorName = split[1]
                        if (operatorName.isNotEmpty()) {
                            activity!!.ed_tv_contact_phone.setText(operatorName)
                            activity!!.ed_tv_contact_phone.setSelection(operatorName.length)
                        }else {

                            if (!verifiedTable.lpMobile.isNullOrEmpty() ) {
                                activity!!.ed_tv_contact_phone.setText(verifiedTable.lpMobile)
                                activity!!.ed_tv_contact_phone.setSelection(verifiedTable.lpMobile.length)
                            }else {
                                val accessToken = userProvider?.accessToken
                                if(!accessToken.isNullOrEmpty())
                                {
                                    activity!!.ed_tv_contact_phone.setText(accessToken.toString())
                                    activity!!.ed_tv_contact_phone.setSelection(accessToken.toString().length)
                                }
                            }
                        }
                    }

                    if (item.contains("contactIDCardNo")) {
                        val split = item.split("=")
                        val mCardNo = split[1]
                        if (mCardNo.isNotEmpty()) {
                            activity!!.ed_contact_id_card_no.setText(mCardNo)
                            activity!!.ed_contact_id_card_no.setSelection(mCardNo.length)
                        }else {
                            // The ID number is reused only when the legal person's card type is
                            // "0"; other document numbers are not copied into the operator ID
                            // field.
                            if (!verifiedTable.lpIDCardNo.isNullOrEmpty() && verifiedTable.lpCardType == "0") {
                                activity!!.ed_contact_id_card_no.setText(verifiedTable.lpIDCardNo)
                                activity!!.ed_contact_id_card_no.setSelection(verifiedTable.lpIDCardNo.length)
                            }
                        }
                    }

                    if (item.contains("operatorPeriod")) {
                        val split = item.split("=")
                        val mCardPeriod = split[1]
                        if (mCardPeriod.isNotEmpty()) {

                            // A stored period containing "-" is read as start-end, and only the
                            // part after the first "-" is shown. For example, 20200101-20300101
                            // shows 20300101.
                            if (mCardPeriod.contains("-")) {
                                val start_end_date = mCardPeriod.split("-")[1];
                                if (start_end_date == "-1") {
                                    ed_contact_id_card_period.setText("")
                                } else {
                                    ed_contact_id_card_period.setText(start_end_date)
                                    if (start_end_date.isNotEmpty()) {
                                        ed_contact_id_card_period.setSelection(start_end_date.length)
                                    }
                                }
                            } else {
                                // The reverse of the write path: 99991231 is shown as 长期, with the
                                // cursor placed after it.
                                if (mCardPeriod == "99991231") {
                                    ed_contact_id_card_period.setText("长期")
                                } else {
                                    ed_contact_id_card_period.setText(mCardPeriod)
                                }

                                if (mCardPeriod == "99991231") {
                                    ed_contact_id_card_period.setSelection("长期".length)
                                } else {
                                    ed_contact_id_card_period.setSelection(mCardPeriod.length)
                                }
                            }
                        }else {
                            // With an empty list value, the period comes from lpIDCardPeriod.
                            val operatorPeriod = verifiedTable.lpIDCardPeriod
                            if (operatorPeriod.contains("-")) {
                                // Strips the start part and its dash. For example,
                                // 20200101-20300101 gives 20300101, -1-20300101 gives 20300101,
                                // and 20200101--1 gives -1, which the next check turns into an
                                // empty field.
                                val start_end_date = operatorPeriod.removePrefix((if (operatorPeriod.startsWith("-1-")) "-1" else operatorPeriod.substringBefore("-")) + "-")
                                if (start_end_date == "-1") {
                                    ed_contact_id_card_period.setText("")
                                } else {
                                    ed_contact_id_card_period.setText(start_end_date)
                                    if (start_end_date.isNotEmpty()) {
                                        ed_contact_id_card_period.setSelection(start_end_date.length)
                                    }
                                }
                            } else {
                                if (operatorPeriod == "99991231") {
                                    ed_contact_id_card_period.setText("长期")
                                } else {
                                    ed_contact_id_card_period.setText(operatorPeriod)
                                }

                                if (operatorPeriod == "99991231") {
                                    ed_contact_id_card_period.setSelection("长期".length)
                                } else {
                                    ed_contact_id_card_period.setSelection(operatorPeriod.length)
                                }
                            }
                        }
                    }

                    // Setting the checkboxes fires their listeners, which also set mOtherLL
                    // visibility. An empty value falls back to the legal person as beneficiary.
                    if (item.contains("beneficiaryIsLp")) {
                        val split = item.split("=")
                        val beneficiaryIsLp = split[1]
                        if (beneficiaryIsLp.isNotEmpty()) {
                            //非受益人操作人传0  选  受益人时传1
                            if (beneficiaryIsLp == "0") {
                                isLegalCB.setChecked(false)
                                isOtherCB.setChecked(true)
                            }else {
                                isLegalCB.setChecked(true)
                                isOtherCB.setChecked(false)
                            }
                        }else {
                            //默认法人为受益人
                            isLegalCB.setChecked(true)
                            isOtherCB.setChecked(false)
                        }
                    }

                    if (item.contains("beneficiaryName")) {
                        val split = item.split("=")
                        val beneficiaryName = split[1]
                        if (beneficiaryName.isNotEmpty()) {
                            ed_legal_person.setText(beneficiaryName)
                            ed_legal_person.setSelection(beneficiaryName.length)
                        }else {
                            ed_legal_person.setText("")
                        }
                    }

                    // One stored front URL fills both the mainland front slot and the passport
                    // slot. The submit code stores the passport image under this same key for
                    // non-mainland types, and the layout step below decides which slot is shown.
                    if (item.contains("imgBeneficiaryPicFront")) {
                        val split = item.split("=")
                        val imgBeneficiaryPicFront = split[1]
                        if (imgBeneficiaryPicFront.isNotEmpty()) {
                            frontImageUrl =imgBeneficiaryPicFront
                            passportImageUrl = imgBeneficiaryPicFront
                        }
                    }

                    if (item.contains("imgBeneficiaryPicBack")) {
                        val split = item.split("=")
                        val imgBeneficiaryPicBack = split[1]
                        if (imgBeneficiaryPicBack.isNotEmpty()) {
                            backImageUrl =imgBeneficiaryPicBack
                        }
                    }

                    // Both certType and areaType take the stored code. A code outside the five
                    // handled values changes neither label but still changes both fields.
                    if (item.contains("beneficiaryCertType")) {
                        val split = item.split("=")
                        val beneficiaryCertType = split[1]
                        if (beneficiaryCertType.isNotEmpty()) {
                            certType = beneficiaryCertType

                            //披露的证件类型
                            when (beneficiaryCertType) {
                                "0" -> {
                                    tv_legal_person_area.text = context!!.getString(R.string.tv_legal_person_china)
                                }
                                "2" -> {
                                    tv_legal_person_area.text = context!!.getString(R.string.tv_legal_person_hongkong)
                                }
                                "9" -> {
                                    tv_legal_person_area.text = context!!.getString(R.string.tv_legal_person_overseas)
                                }
                                "4" -> {
                                    tv_legal_person_area.text = context!!.getString(R.string.tv_legal_person_taiwan)
                                }
                                "3" -> {
                                    tv_legal_person_area.text = context!!.getString(R.string.tv_legal_person_macau)
                                }
                            }
                            // The certificate label follows the same mapping as the region
                            // dialog's handlers.
                            areaType = beneficiaryCertType
                            when (areaType) {
                                "0" -> {
                                    tv_legal_person_certificate.setText(R.string.tv_identity_card)
                                }
                                "2" -> {
                                    tv_legal_person_certificate.setText(R.string.tv_mainland_license_number)
                                }
                                "3" -> {
                                    tv_legal_person_certificate.setText(R.string.tv_mainland_license_number)
                                }
                                "9" -> {
                                    tv_legal_person_certificate.setText(R.string.tv_passport_no)
                                }
                                "4" -> {
                                    tv_legal_person_certificate.setText(R.string.tv_taiwan_compatriots_number)
                                }
                            }
                        }
                    }

                    if (item.contains("beneficiaryCertNo")) {
                        val split = item.split("=")
                        val beneficiaryCertNo = split[1]
                        if (beneficiaryCertNo.isNotEmpty()) {
                            ed_credentials_number.setText(beneficiaryCertNo)
                            ed_credentials_number.setSelection(beneficiaryCertNo.length)
                        }else {
                            ed_credentials_number.setText("")
                        }
                    }

                    if (item.contains("beneficiaryCertEndDate")) {
                        val split = item.split("=")
                        val beneficiaryCertEndDate = split[1]
                        if (beneficiaryCertEndDate.isNotEmpty()) {
                            if (beneficiaryCertEndDate == "99991231") {
                                ed_credentials_period_end.setText("长期")
                            } else {
                                ed_credentials_period_end.setText(beneficiaryCertEndDate)
                            }
                        }else {
                            ed_credentials_period_end.setText("")
                        }
                    }

                    if (item.contains("beneficiaryAddress")) {
                        val split = item.split("=")
                        val beneficiaryAddress = split[1]
                        if (beneficiaryAddress.isNotEmpty()) {
                            ed_credentials_address.setText(beneficiaryAddress)
                            ed_credentials_address.setSelection(beneficiaryAddress.length)
                        }
                    }
                }

                /**
                 * 更新图片Layout
                 */
                if (areaType.isNotEmpty() && areaType != "0") {
                    mNotMainlandLL.visibility = View.VISIBLE
                    mMainlandLL.visibility = View.GONE
                    if (passportImageUrl.isNotEmpty()) {
                        // Values starting with http (any case) are loaded as given. Anything else
                        // is treated as a path and prefixed with the fixed image host.
                        if (passportImageUrl.startsWith("http", true)) {
                            ImageLoader.loadImageDefault(context!!, passportImageUrl, activity!!.imgViewPassport)
                        }else {
                            ImageLoader.loadImageDefault(context!!, "http://res.images.example/$passportImageUrl", activity!!.imgViewPassport)
                        }
                    }
                }else {
                    mNotMainlandLL.visibility = View.GONE
                    mMainlandLL.visibility = View.VISIBLE

                    if (frontImageUrl.isNotEmpty()) {
                        if (frontImageUrl.startsWith("http", true)) {
                            ImageLoader.loadImageDefault(context!!, frontImageUrl, imgViewOne)
                        }else {
                            ImageLoader.loadImageDefault(context!!, "http://res.images.example/$frontImageUrl", imgViewOne)
                        }

                    }
                    if (backImageUrl.isNotEmpty()) {
                        if (backImageUrl.startsWith("http", true)) {
                            ImageLoader.loadImageDefault(context!!, backImageUrl, imgViewTwo)
                        }else {
                            ImageLoader.loadImageDefault(context!!, "http://res.images.example/$backImageUrl", imgViewTwo)
                        }
                    }
                }
            }catch (ex:Exception){
                ex.printStackTrace()
            }
        }else {
            // Without a beneficiaryInfo list, the operator name, ID and period are seeded from the
            // legal-person fields.
            if (!verifiedTable.lpName.isNullOrEmpty()) {
                activity!!.ed_contact_name.setText(verifiedTable.lpName)
                activity!!.ed_contact_name.setSelection(verifiedTable.lpName.length)
            }
            val accessToken = userProvider?.accessToken
            if(!accessToken.isNullOrEmpty())
            {
                activity!!.ed_tv_contact_phone.setText(accessToken.toString())
                activity!!.ed_tv_contact_phone.setSelection(accessToken.toString().length)
            }
            if (!verifiedTable.lpIDCardNo.isNullOrEmpty() && verifiedTable.lpCardType == "0") {
                activity!!.ed_contact_id_card_no.setText(verifiedTable.lpIDCardNo)
                activity!!.ed_contact_id_card_no.setSelection(verifiedTable.lpIDCardNo.length)
            }

            // The same start-end handling as inside the list loop. For example, 20200101-20300101
            // shows 20300101 and 99991231 shows 长期.
            val operatorPeriod = verifiedTable.lpIDCardPeriod
            if (!operatorPeriod.isNullOrEmpty()) {
                if (operatorPeriod.contains("-")) {
                    val start_end_date = operatorPeriod.removePrefix((if (operatorPeriod.startsWith("-1-")) "-1" else operatorPeriod.substringBefore("-")) + "-")
                    if (start_end_date == "-1") {
                        ed_contact_id_card_period.setText("")
                    } else {
                        ed_contact_id_card_period.setText(start_end_date)
                        if (start_end_date.isNotEmpty()) {
                            ed_contact_id_card_period.setSelection(start_end_date.length)
                        }
                    }
                } else {
                    if (operatorPeriod == "99991231") {
                        ed_contact_id_card_period.setText("长期")
                    } else {
                        ed_contact_id_card_period.setText(operatorPeriod)
                    }

                    if (operatorPeriod == "99991231") {
                        ed_contact_id_card_period.setSelection("长期".length)
                    } else {
                        ed_contact_id_card_period.setSelection(operatorPeriod.length)
                    }
                }
            } else {
                val period = verifiedTable.lpIDCardPeriod
                if (period.contains("-")) {
                    val start_end_date = period.split("-")[1];
                    if (start_end_date == "-1") {
                        ed_contact_id_card_period.setText("")
                    } else {
                        ed_contact_id_card_period.setText(start_end_date)
                        if (start_end_date.isNotEmpty()) {
                            ed_contact_id_card_period.setSelection(start_end_date.length)
                        }
                    }
                } else {
                    if (period == "99991231") {
                        ed_contact_id_card_period.setText("长期")
                    } else {
                        ed_contact_id_card_period.setText(period)
                    }

                    if (period == "99991231") {
                        ed_contact_id_card_period.setSelection("长期".length)
                    } else {
                        ed_contact_id_card_period.setSelection(period.length)
                    }
                }
            }
        }

        // Email is filled last, outside the list handling, so it is set whichever path ran above.
        val email = verifiedTable.email
        if (!email.isNullOrEmpty()) {
            activity!!.ed_email.setText(email)
            activity!!.ed_email.setSelection(email.length)
        }
    }

    // Called with the child areas for the level the fragment is waiting on. At level 2 it opens a
    // new dialog. Otherwise it pushes the list into the dialog already open, and does nothing if
    // none exists. Null records give an empty list.
    override fun showArea(area: AreaModel) {
        if (areaLevel == 2) {
            if (null != areaDialog) {
                if (areaDialog!!.isShowing) {
                    areaDialog!!.dismiss()
                }
            }
            // The records are copied into a new ArrayList because the dialog is given an
            // ArrayList.
            val areas = ArrayList<AreaModel.Area>()
            val records = area.records
            if (records != null) {
                for (record in records) {
                    areas.add(record)
                }
            }
            areaDialog = AddressSelectDialog(context, areas, areaLevel)
            areaDialog?.setAreaSelectListener(this)
            areaDialog?.setAreaQueryListener(this)
            areaDialog?.show()
        } else if (areaDialog != null) {
            val areas = ArrayList<AreaModel.Area>()
            val records = area.records
            if (records != null) {
                for (record in records) {
                    areas.add(record)
                }
            }

            areaDialog!!.updateAreas(areas, areaLevel)
        }
    }

    // A level-5 pick closes the dialog, stores the district, writes the joined address text and
    // resets areaLevel to 2. A level-3 or level-4 pick stores province or city and asks the
    // presenter for that area's children.
    override fun onAreaSelected(area: AreaModel.Area?, areaLevel: Int) {
        if (areaLevel == 5) {
            if (null != areaDialog) {
                if (areaDialog!!.isShowing) {
                    areaDialog!!.dismiss()
                }
            }

            // On a level-5 pick with a null area, the district fields keep their old values, and
            // the address text is still rebuilt from whatever is stored.
            if (areaLevel == 5 && null != area) {
                area.areaName?.let { licenseDistrictName = it }
                area.areaCode?.let { licenseDistrictCode = it }
            }

            activity!!.ed_store_address.text = "$licenseProvinceName$licenseCityName$licenseDistrictName"
            // Resetting to 2 makes the next tap on the address field open a fresh dialog instead
            // of updating the dismissed one.
            this.areaLevel = 2
        } else if (area != null) {
            // areaLevel is set before the query so that showArea, when the children arrive,
            // updates the open dialog instead of creating a new one.
            this.areaLevel = areaLevel
            area.areaCode?.let { presenter.queryArea(areaLevel, it) }
            if (areaLevel == 3) {
                area.areaName?.let { licenseProvinceName = it }
                area.areaCode?.let { licenseProvinceCode = it }
            }
            if (areaLevel == 4) {
                area.areaName?.let { licenseCityName = it }
                area.areaCode?.let { licenseCityCode = it }
            }
        }
    }

    // The dialog asks for a level directly, for example when going back up the cascade. Level 5
    // ends the pick the same way a level-5 selection does, but without changing any stored area.
    override fun onAreaQuery(areaParentId: String, areaLevel: Int) {
        if (areaLevel == 5) {
            if (null != areaDialog) {
                if (areaDialog!!.isShowing) {
                    areaDialog!!.dismiss()
                }
            }
            this.areaLevel = 2
        } else {
            this.areaLevel = areaLevel
            presenter.queryArea(areaLevel, areaParentId)
        }
    }


    /**
     * 是否是一个有效的手机号
     */
    fun isValidPhone(phoneNum: String): Boolean {
        // Checks the whole string with an anchored pattern: only 11 digits, nothing else.
        val timeReg = "^[0-9]{11}$"
        return Pattern.compile(timeReg).matcher(phoneNum).matches()
    }


    // Decodes the captured file and shows it in the slot chosen by the flags, then starts the
    // upload. A failure anywhere in this chain, such as a file that cannot be decoded, ends in the
    // catch, which shows a toast.
    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        try {
            if (null != result) {
                val image = result.image
                if (null != image) {
                    val originalPath = image.originalPath
                    if (null != originalPath) {
                        val file = File(originalPath)
                        // The full-size bitmap is decoded with no sampling. The same bitmap is
                        // displayed and then compressed for OCR.
                        val decodeFile = BitmapFactory.decodeFile(file.path)
                        if (isFrontPhoto) { //获取的人脸图片(正面)
                            imgViewOne.setImageBitmap(decodeFile)
                        } else if (isBackPhoto) { //获取的国徽图片(反面)
                            imgViewTwo.setImageBitmap(decodeFile)
                        } else if (isPassportPhoto) { //获取的证件图片
                            imgViewPassport.setImageBitmap(decodeFile)
                        }

                        // The upload runs even if none of the three flags is set; in that case no
                        // image view changes and showUploadResult stores no URL.
                        uploadPhoto(decodeFile, file)
                    }
                }
            }
        } catch (e: Exception) {
            Toast.makeText(requireActivity(), "图片获取失败", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    // Sends the file for storage and, for the two ID card sides, also sends a Base64 copy for OCR.
    // Passport photos are uploaded but not recognised. Both results come back through the view
    // callbacks.
    private fun uploadPhoto(
        decodeFile: Bitmap,
        file: File
    ) {
        /**
         * 直接返回给服务器---OCR接口使用
         */
        val baos = ByteArrayOutputStream()
        // The bitmap is re-encoded as PNG into memory, and those bytes become the Base64 payload.
        // The file on disk is what gets uploaded.
        decodeFile.compress(Bitmap.CompressFormat.PNG, 80, baos)
        val photoBase64 = String(Base64.encode(baos.toByteArray(), Base64.DEFAULT))

        //上传图片文件
        presenter.uploadToOss(file)
        // "face" goes with the front side and "back" with the reverse. showOcrIdCard uses the same
        // flags to decide which fields to fill.
        if (isFrontPhoto) {
            /**
             * 调取服务端ocr 接是进行结果获取
             */
            presenter.ocrIdCard(photoBase64, "face")
        }else if (isBackPhoto) {
            /**
             * 调取服务端ocr 接是进行结果获取
             */
            presenter.ocrIdCard(photoBase64, "back")
        }
    }

    // Fills the beneficiary fields from OCR using the current flags. The front side gives name,
    // number and address, and the back side gives the end date. If another photo was started
    // before this result arrived, the result is matched against the newer flags.
    override fun showOcrIdCard(ocrIDCard: OcrIDCard) {
        if (isFrontPhoto) {
            val name = ocrIDCard.name
            if (name != null) {
                ed_legal_person.setText(name)
                ed_legal_person.setSelection(name.length)
            }
            val num = ocrIDCard.num
            if (num != null) {
                ed_credentials_number.setText(num)
                ed_credentials_number.setSelection(num.length)
            }
            val address = ocrIDCard.address
            if (address != null) {
                // The recognised address passes through the field's input filter as it is set, so
                // characters the filter rejects are dropped.
                ed_credentials_address.setText(address)
                ed_credentials_address.setSelection(address.length)
            }
        }else if (isBackPhoto) {

            // Only a non-empty end date replaces the field. The OCR value is written as returned,
            // without the 99991231 to 长期 mapping.
            if (!ocrIDCard.end_date.isNullOrEmpty()) {
                ed_credentials_period_end.setText(ocrIDCard.end_date)
                if (!ocrIDCard.end_date.isNullOrEmpty()) {
                    ed_credentials_period_end.setSelection(ocrIDCard.end_date!!.length)
                }
            }
        }
    }


    // Stores the uploaded URL in the slot chosen by the flags at the time the response arrives. A
    // null or empty URL leaves the previous value, so the next button keeps treating a missing
    // slot as not uploaded.
    override fun showUploadResult(appUploadResponse: AppUploadResponse) {
        val url = appUploadResponse.url
        if (!url.isNullOrEmpty()) {
            if (isFrontPhoto) {
                frontImageUrl = url
            }else if (isBackPhoto) {
                backImageUrl = url
            }else if (isPassportPhoto) {
                passportImageUrl = url
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 发证机关只允许输入数字、字母、汉字和空格
     */
    private class CredentialsAddressInputFilter : InputFilter {
        /**
         * Returns the inserted text with every disallowed character removed, and returns it even
         * when nothing changed, so the edit is applied with that text. For example, typing 公安局#1
         * inserts 公安局1. A null source yields an empty string.
         */
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Allowed characters are ASCII letters, digits, a space and characters in the range
            // U+4E00 to U+9FA5. Everything else, including punctuation and full-width spaces, is
            // removed.
            return Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5 ]").matcher(source ?: "").replaceAll("")
        }
    }
}
