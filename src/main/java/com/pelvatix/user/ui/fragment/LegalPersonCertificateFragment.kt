/*
 * Collects the legal person's certificate details for one step of a verification flow. Picking an
 * area in a bottom dialog sets the source and card type codes and switches between a two-sided ID
 * layout and a single-image layout. A photo tap sets a slot flag; takeSuccess shows the photo, and
 * uploadImage sends the file to the presenter for upload and, for the two ID sides, for
 * recognition. The presenter answers through showUploadResult, which stores the image URL, and
 * showOcrIdCard, which fills text fields. initViews wires the listeners and restores values from
 * the stored database row and then from the shared draft on RNameVerifyActivity; Previous and Next
 * write those values back before switching tabs.
 */
package com.pelvatix.user.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.util.Base64
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.pelvatix.greendao.utils.BaseDBManager
import com.pelvatix.base.ui.fragment.BaseTakePhotoFragment
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.widgets.BottomButtonDialog
import com.pelvatix.greendao.VerifiedTable
import com.pelvatix.provider.common.callback.OnVerifyCallBack
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.OcrIDCard
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.OcrPresenter
import com.pelvatix.user.mvp.view.OcrIdCardView
import com.pelvatix.user.ui.activity.RNameVerifyActivity
import com.jph.takephoto.model.TResult
import com.kotlin.base.common.ImageLoader
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.regex.Pattern

class LegalPersonCertificateFragment : BaseTakePhotoFragment<OcrPresenter>(), OcrIdCardView {
    /**
     * Builds the user component and injects this fragment, then gives the presenter this fragment
     * as its view, so that showOcrIdCard and showUploadResult receive the presenter's results.
     * setView is called after inject.
     */
    override fun initInjector() {
        UserComponent.builder().activityComponent(activityComponent)
                .userModule(UserModule())
                .build().inject(this)
        mPresenter.setView(this)
    }

    /**
     * Only inflates the layout. The widgets are wired later in initViews, which finds them through
     * the host activity rather than through this root view, so their ids must be unique in the
     * activity's view tree.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.card_legal_person_certificate, container, false)
        return rootView
    }

    /**
     * The first initViews run happens here, once the view exists; setUserVisibleHint runs it again
     * each time the fragment becomes visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    /**
     * Running initViews on each visibility change re-attaches the listeners and reloads the
     * database row and the draft, so values saved by another tab show up when the user returns.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            initViews()
        }
    }

    /**
     * Kept so that a dialog still showing is dismissed before a new one replaces it.
     */
    private var areaDialog: BottomButtonDialog? = null
    /**
     * A photo tap sets exactly one of these three flags, and the taken photo is shown by them.
     */
    private var isFrontPhoto = false//是否身份证/营业执照正面
    private var isBackPhoto = false//是否身份证反面
    private var isPassportPhoto = false//是否其他港澳台证件照片

    /**
     * The flags as they stood when the last photo was sent. Its upload and recognition results are
     * routed by these, so a tap on another slot before they return doesn't move them.
     */
    private var isFrontUpload = false
    private var isBackUpload = false
    private var isPassportUpload = false

    private var legalPersonSource = "0"//证照来源（枚举类型，0-中国大陆证照、 2-中国香港证照、3-中国澳门证照4-中国台湾证照、9-海外证照）
    private var cardType = "0"//证照类型 0-身份证、2-大陆营业执照、3-大陆营业执照、4-台湾同胞往来大陆通行证、9-其他/中国香港、澳门、台湾及海外证照

    private var frontImageUrl = ""
    private var backImageUrl = ""
    private var passportImageUrl = ""

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider?=null

    /**
     * Sets up the input fields, the three photo slots, the area dialog, the Previous and Next
     * buttons and the long-term checkbox, then restores saved values into the form. This is safe
     * to call repeatedly: each setter replaces the previous listener rather than adding a second
     * one. The restore calls fillVerifiedData with the database row first and the draft second, so
     * any non-empty draft value overwrites the database value.
     */
    fun initViews() {
        //屏蔽回车键
        activity!!.findViewById<EditText>(R.id.ed_legal_person).setOnEditorActionListener { _, _, event -> event != null && event.keyCode == KeyEvent.KEYCODE_ENTER }
        // Each of these listeners returns true, and so consumes the action, only when the action
        // comes with an Enter key event. An action from the soft keyboard's own button arrives
        // with a null event and is not consumed here.
        activity!!.findViewById<EditText>(R.id.ed_credentials_number).setOnEditorActionListener { _, _, event -> event != null && event.keyCode == KeyEvent.KEYCODE_ENTER }
        activity!!.findViewById<EditText>(R.id.ed_credentials_address).setOnEditorActionListener { _, _, event -> event != null && event.keyCode == KeyEvent.KEYCODE_ENTER }
        activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).setOnEditorActionListener { _, _, event -> event != null && event.keyCode == KeyEvent.KEYCODE_ENTER }
        activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setOnEditorActionListener { _, _, event -> event != null && event.keyCode == KeyEvent.KEYCODE_ENTER }
        activity!!.findViewById<EditText>(R.id.ed_legal_person_phone_number).setOnEditorActionListener { _, _, event -> event != null && event.keyCode == KeyEvent.KEYCODE_ENTER }

        //长按无效果
        activity!!.findViewById<EditText>(R.id.ed_legal_person).setLongClickable(false)
        // With long press disabled, an EditText does not open its selection menu, so nothing can
        // be pasted through that menu. Typed text is not affected. Only the address field also
        // gets a character filter.
        activity!!.findViewById<EditText>(R.id.ed_credentials_number).setLongClickable(false)
        activity!!.findViewById<EditText>(R.id.ed_credentials_address).setLongClickable(false)
        activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).setLongClickable(false)
        activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setLongClickable(false)
        activity!!.findViewById<EditText>(R.id.ed_legal_person_phone_number).setLongClickable(false)

        //限制输入字符
        activity!!.findViewById<EditText>(R.id.ed_credentials_address).filters = arrayOf<InputFilter>(CredentialsAddressInputFilter())

        // Each slot first sets exactly one of the three photo flags and then opens the picker.
        // takeSuccess reads the flags to decide which ImageView shows the result. FastClickUtils
        // drops a second tap that comes too soon after the first, so only one picker opens.
        activity!!.findViewById<FrameLayout>(R.id.mPictureOneFl).setOnClickListener {
            if (!FastClickUtils.isFastClick()) {
                isFrontPhoto = true
                isBackPhoto = false
                isPassportPhoto = false

                takePhoto()
            }
        }
        activity!!.findViewById<FrameLayout>(R.id.mPictureTwoFl).setOnClickListener {
            if (!FastClickUtils.isFastClick()) {
                isFrontPhoto = false
                isBackPhoto = true
                isPassportPhoto = false

                takePhoto()
            }
        }
        activity!!.findViewById<FrameLayout>(R.id.mMainlandFlPictureFl).setOnClickListener {
            if (!FastClickUtils.isFastClick()) {
                isFrontPhoto = false
                isBackPhoto = false
                isPassportPhoto = true

                takePhoto()
            }
        }

        // Each tap builds a new six-button dialog. Buttons one to five set legalPersonSource and
        // cardType together, update the two labels and show either the mainland (front and back)
        // layout or the single-image layout. The sixth button only closes the dialog. Image URLs
        // already collected are kept, and Next decides from legalPersonSource which of them are
        // required.
        activity!!.findViewById<RelativeLayout>(R.id.legal_person_area).setOnClickListener {
            if (areaDialog != null && areaDialog!!.isShowing) {
                areaDialog!!.dismiss()
            }
            areaDialog = BottomButtonDialog(context,
                    context!!.getString(R.string.tv_legal_person_china),
                    context!!.getString(R.string.tv_legal_person_hongkong),
                    context!!.getString(R.string.tv_legal_person_macau),
                    context!!.getString(R.string.tv_legal_person_taiwan),
                    context!!.getString(R.string.tv_legal_person_overseas),
                    context!!.getString(R.string.dailog_btn_cancel))
            areaDialog?.let {
                it.setFirstClickListener {
                    // Mainland is the only choice that shows the two-sided layout and sets card
                    // type "0". Each other area sets cardType to the same code as
                    // legalPersonSource.
                    legalPersonSource = "0"
                    activity!!.findViewById<TextView>(R.id.tv_legal_person_area).setText(R.string.tv_legal_person_china)
                    activity!!.findViewById<LinearLayout>(R.id.mNotMainlandLL).visibility = View.GONE
                    activity!!.findViewById<LinearLayout>(R.id.mMainlandLL).visibility = View.VISIBLE

                    cardType = "0"
                    activity!!.findViewById<TextView>(R.id.tv_legal_person_certificate).setText(R.string.tv_identity_card)

                    areaDialog?.dismiss()
                }
                it.setSecondClickListener {
                    legalPersonSource = "2"
                    activity!!.findViewById<TextView>(R.id.tv_legal_person_area).setText(R.string.tv_legal_person_hongkong)
                    activity!!.findViewById<LinearLayout>(R.id.mNotMainlandLL).visibility = View.VISIBLE
                    activity!!.findViewById<LinearLayout>(R.id.mMainlandLL).visibility = View.GONE

                    cardType = "2"
                    activity!!.findViewById<TextView>(R.id.tv_legal_person_certificate).setText(R.string.tv_mainland_license_number)

                    areaDialog?.dismiss()
                }
                it.setThirdClickListener {
                    legalPersonSource = "3"
                    activity!!.findViewById<TextView>(R.id.tv_legal_person_area).setText(R.string.tv_legal_person_macau)
                    activity!!.findViewById<LinearLayout>(R.id.mNotMainlandLL).visibility = View.VISIBLE
                    activity!!.findViewById<LinearLayout>(R.id.mMainlandLL).visibility = View.GONE

                    cardType = "3"
                    activity!!.findViewById<TextView>(R.id.tv_legal_person_certificate).setText(R.string.tv_mainland_license_number)

                    areaDialog?.dismiss()
                }
                it.setFourthClickListener {
                    legalPersonSource = "4"
                    activity!!.findViewById<TextView>(R.id.tv_legal_person_area).setText(R.string.tv_legal_person_taiwan)
                    activity!!.findViewById<LinearLayout>(R.id.mNotMainlandLL).visibility = View.VISIBLE
                    activity!!.findViewById<LinearLayout>(R.id.mMainlandLL).visibility = View.GONE

                    cardType = "4"
                    activity!!.findViewById<TextView>(R.id.tv_legal_person_certificate).setText(R.string.tv_taiwan_compatriots_number)

                    areaDialog?.dismiss()
                }
                it.setFifthClickListener {
                    legalPersonSource = "9"
                    activity!!.findViewById<TextView>(R.id.tv_legal_person_area).setText(R.string.tv_legal_person_overseas)
                    activity!!.findViewById<LinearLayout>(R.id.mNotMainlandLL).visibility = View.VISIBLE
                    activity!!.findViewById<LinearLayout>(R.id.mMainlandLL).visibility = View.GONE

                    cardType = "9"
                    activity!!.findViewById<TextView>(R.id.tv_legal_person_certificate).setText(R.string.tv_passport_no)

                    areaDialog?.dismiss()
                }
                // Cancel leaves the source, the card type and both labels unchanged.
                it.setSixthClickListener {
                    areaDialog?.dismiss()
                }
            }
            areaDialog?.show()
        }

        //上一步
        activity!!.findViewById<Button>(R.id.mLastBn).setOnClickListener {
            //暂存实名认证信息
            if (RNameVerifyActivity.verifiedTable!=null){
                // Previous skips all validation. It writes into the shared draft only the values
                // that are present, so a field the user left blank keeps whatever the draft
                // already held. It then asks the host activity to switch to tab 0.
                val verifiedTable = RNameVerifyActivity.verifiedTable
                verifiedTable!!.setLegalPersonSource(legalPersonSource)//证照来源（枚举类型，0-中国大陆证照、 2-中国香港证照、3-中国澳门证照4-中国台湾证照、9-海外证照）
                verifiedTable!!.setLpCardType(cardType)//证照类型 0-身份证、2-大陆营业执照、3-大陆营业执照、4-台湾同胞往来大陆通行证、9-其他/中国香港、澳门、台湾及海外证照
                // A mainland source writes the front and back URLs. Any other source writes only
                // the single certificate image, and stores it in the front field, which is where
                // fillVerifiedData reads it back.
                if (legalPersonSource == "0") {
                    if (!frontImageUrl.isNullOrEmpty()){verifiedTable!!.setImgLPIDCardFront(frontImageUrl)}//身份证图片地址---营业执照
                    if (!backImageUrl.isNullOrEmpty()){verifiedTable!!.setImgLPIDCardBack(backImageUrl)}//身份证图片地址---营业执照
                }else{
                    if (!passportImageUrl.isNullOrEmpty()){verifiedTable!!.setImgLPIDCardFront(passportImageUrl)}//证照图片地址
                }

                val legalPerson = activity!!.findViewById<EditText>(R.id.ed_legal_person).text.toString().trim()//法人或负责人姓名
                if (!legalPerson.isNullOrEmpty()){verifiedTable!!.setLpName(legalPerson)}
                val credentialsNumber = activity!!.findViewById<EditText>(R.id.ed_credentials_number).text.toString().trim()//证照号码
                if (!credentialsNumber.isNullOrEmpty()){verifiedTable!!.setLpIDCardNo(credentialsNumber)}
                val credentialsAddress = activity!!.findViewById<EditText>(R.id.ed_credentials_address).text.toString().trim()//证照地址
                if (!credentialsAddress.isNullOrEmpty()){verifiedTable!!.setLpIDCardAddress(credentialsAddress)}
                val periodStart: String//证照开始时间
                val periodEnd: String//证照结束时间
                periodStart = activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).text.toString().trim()
                periodEnd = activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).text.toString().trim()
                //未填写时以-1占位
                var periodStart0 = periodStart
                // Copies of the trimmed texts, so that the placeholder below does not change the
                // values that were read.
                var periodEnd0 = periodEnd
                // An empty side becomes "-1". With start 20200101 and an empty end, the stored
                // period is "20200101--1". Because of the placeholders, both sides are non-empty
                // at the check below, so every Previous click writes the period. fillVerifiedData
                // turns each "-1" back into an empty field.
                if (periodStart0.isNullOrEmpty()){periodStart0 = "-1"}
                if (periodEnd0.isNullOrEmpty()){periodEnd0 = "-1"}
                if (!periodStart0.isNullOrEmpty()&&!periodEnd0.isNullOrEmpty()){verifiedTable!!.setLpIDCardPeriod("$periodStart0-$periodEnd0")}

                val phoneNumber = activity!!.findViewById<EditText>(R.id.ed_legal_person_phone_number).text.toString().trim()//手机号
                if (!phoneNumber.isNullOrEmpty()){verifiedTable!!.setLpMobile(phoneNumber)}

                // Writes the updated draft back to the shared static slot that the other tabs and
                // initViews read.
                RNameVerifyActivity.verifiedTable = verifiedTable

            }else{
                // There is no draft yet, so a new one is created with the same fields and
                // placeholder rules and then published.
                val verifiedTable = VerifiedTable()
                verifiedTable!!.setLegalPersonSource(legalPersonSource)//证照来源（枚举类型，0-中国大陆证照、 2-中国香港证照、3-中国澳门证照4-中国台湾证照、9-海外证照）
                verifiedTable!!.setLpCardType(cardType)//证照类型 0-身份证、2-大陆营业执照、3-大陆营业执照、4-台湾同胞往来大陆通行证、9-其他/中国香港、澳门、台湾及海外证照
                if (legalPersonSource == "0") {
                    if (!frontImageUrl.isNullOrEmpty()){verifiedTable!!.setImgLPIDCardFront(frontImageUrl)}//身份证图片地址---营业执照
                    if (!backImageUrl.isNullOrEmpty()){verifiedTable!!.setImgLPIDCardBack(backImageUrl)}//身份证图片地址---营业执照
                }else{
                    if (!passportImageUrl.isNullOrEmpty()){verifiedTable!!.setImgLPIDCardFront(passportImageUrl)}//证照图片地址
                }

                val legalPerson = activity!!.findViewById<EditText>(R.id.ed_legal_person).text.toString().trim()//法人或负责人姓名
                if (!legalPerson.isNullOrEmpty()){verifiedTable!!.setLpName(legalPerson)}
                val credentialsNumber = activity!!.findViewById<EditText>(R.id.ed_credentials_number).text.toString().trim()//证照号码
                if (!credentialsNumber.isNullOrEmpty()){verifiedTable!!.setLpIDCardNo(credentialsNumber)}
                val credentialsAddress = activity!!.findViewById<EditText>(R.id.ed_credentials_address).text.toString().trim()//证照地址
                if (!credentialsAddress.isNullOrEmpty()){verifiedTable!!.setLpIDCardAddress(credentialsAddress)}
                val periodStart: String//证照开始时间
                val periodEnd: String//证照结束时间
                periodStart = activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).text.toString().trim()
                periodEnd = activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).text.toString().trim()
                //未填写时以-1占位
                var periodStart0 = periodStart
                var periodEnd0 = periodEnd
                if (periodStart0.isNullOrEmpty()){periodStart0 = "-1"}
                if (periodEnd0.isNullOrEmpty()){periodEnd0 = "-1"}
                if (!periodStart0.isNullOrEmpty()&&!periodEnd0.isNullOrEmpty()){verifiedTable!!.setLpIDCardPeriod("$periodStart0-$periodEnd0")}

                val phoneNumber = activity!!.findViewById<EditText>(R.id.ed_legal_person_phone_number).text.toString().trim()//手机号
                if (!phoneNumber.isNullOrEmpty()){verifiedTable!!.setLpMobile(phoneNumber)}

                RNameVerifyActivity.verifiedTable = verifiedTable
            }

            // The tab switch happens only when the host activity implements OnVerifyCallBack;
            // otherwise the draft is still saved but the screen stays.
            if (activity is OnVerifyCallBack) {
                (activity as OnVerifyCallBack).selectTab0()
            }
        }

        //下一步
        activity!!.findViewById<Button>(R.id.mNextBn).setOnClickListener {
            //身份证 - 图片
            if (legalPersonSource == "0") {
                // Checks run in a fixed order: images, name, number, address, start date, end
                // date, date format and order, then phone. The first failure shows its toast and
                // ends the click, so nothing is saved until every check passes. A mainland source
                // needs both ID sides uploaded, meaning showUploadResult has already stored their
                // URLs.
                if (frontImageUrl.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), context!!.getText(R.string.tv_upload_front_identity_card_item), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (backImageUrl.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), context!!.getText(R.string.tv_upload_contrary_identity_card_item), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }else{
                // Every non-mainland source needs only the single certificate image.
                if (passportImageUrl.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), context!!.getText(R.string.tv_upload_passport_item), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            //法人或负责人姓名
            val legalPerson = activity!!.findViewById<EditText>(R.id.ed_legal_person).text.toString().trim()
            if (legalPerson.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), context!!.getText(R.string.tv_legal_person_name_is_not_null), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            //证照号码
            val credentialsNumber = activity!!.findViewById<EditText>(R.id.ed_credentials_number).text.toString().trim()
            if (credentialsNumber.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), context!!.getText(R.string.tv_credentials_number_is_not_null), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            //证照地址
            val credentialsAddress = activity!!.findViewById<EditText>(R.id.ed_credentials_address).text.toString().trim()
            if (credentialsAddress.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), context!!.getText(R.string.tv_credentials_address_is_not_null), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            //证照期限
            val periodStart = activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).text.toString().trim()
            val periodEnd = activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).text.toString().trim()

            // Both dates must be present before the format check below.
            if (periodStart.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), context!!.getText(R.string.tv_credentials_period_start_is_not_null), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (periodEnd.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), context!!.getText(R.string.tv_credentials_period_end_is_not_null), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            //如果为长期格式化日期
            var periodEnd0 = periodEnd
            // The long-term text placed by the checkbox becomes 99991231 here. That value is eight
            // digits like any date, so it passes the pattern and is later than any valid start.
            if (periodEnd0 == "长期") {
                periodEnd0 = "99991231"
            }
            //规则认证
            if (Pattern.matches("^[1-9]\\d{3}(0[1-9]|1[0-2])(0[1-9]|[1-2][0-9]|3[0-1])$", periodStart) && Pattern.matches("^[1-9]\\d{3}(0[1-9]|1[0-2])(0[1-9]|[1-2][0-9]|3[0-1])$", periodEnd0)) {
                // Both strings matched yyyyMMdd: first digit 1 to 9, month 01 to 12, day 01 to 31
                // for any month. Eight digits at most 99991231 fit in an Int, and in this layout
                // numeric order matches date order. Start 20200101 against end 20191231 gives
                // 20200101 > 20191231, so the order toast is shown.
                if (periodStart.toInt() > periodEnd0.toInt()) {
                    Toast.makeText(requireActivity(), context!!.getText(R.string.tv_credentials_period_begin_bigger_end_data_format), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            } else {
                // This toast covers any date that is not exactly eight digits in the accepted
                // ranges, including a start date typed with separators.
                Toast.makeText(requireActivity(), context!!.getText(R.string.tv_credentials_period_format), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            //法人预留手机号
            val phoneNumber = activity!!.findViewById<EditText>(R.id.ed_legal_person_phone_number).text.toString()
            // The phone number is only checked for being non-empty; it is read without trim.
            if (phoneNumber.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), context!!.getText(R.string.tv_legal_phone_is_not_null), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            //身份证信息存入数据库
            val settleId = userProvider?.getSettle()?.settleID.toString()
            // Saving and moving on happen only when a verification row is already stored for the
            // settlement id from userProvider. Without such a row, a fully valid form writes
            // nothing and stays on this tab.
            if (!settleId.isEmpty()) {
                val settlementTable: VerifiedTable? = BaseDBManager.getInstance().queryVerifiedTable(settleId)
                if (null != settlementTable) {
                    settlementTable.setLegalPersonSource(legalPersonSource)//证照来源（枚举类型，0-中国大陆证照、 2-中国香港证照、3-中国澳门证照4-中国台湾证照、9-海外证照）
                    settlementTable.setLpCardType(cardType)//证照类型 0-身份证、2-大陆营业执照、3-大陆营业执照、4-台湾同胞往来大陆通行证、9-其他/中国香港、澳门、台湾及海外证照
                    if (legalPersonSource == "0") {
                        if (!frontImageUrl.isNullOrEmpty()){settlementTable.setImgLPIDCardFront(frontImageUrl)}//身份证图片地址---营业执照
                        if (!backImageUrl.isNullOrEmpty()){settlementTable.setImgLPIDCardBack(backImageUrl)}//身份证图片地址---营业执照
                    }else{
                        // The database row gets the single certificate URL in both the front and
                        // the back image fields.
                        if (!passportImageUrl.isNullOrEmpty()){
                            settlementTable.setImgLPIDCardFront(passportImageUrl)//证照图片地址（点击预览）
                            settlementTable.setImgLPIDCardBack(passportImageUrl)//证照照片（反面）---身份证反面
                        }
                    }
                    settlementTable.setLpName(legalPerson)//法人或负责人姓名
                    settlementTable.setLpIDCardNo(credentialsNumber)//证照号码
                    // In the database row, the start date and the end date are separate fields:
                    // the begin date and the period. The long-term end is written as 99991231,
                    // which fillVerifiedData shows as the long-term text again.
                    settlementTable.setLpIDCardPeriodBeginDate(periodStart)//证照开始日期
                    settlementTable.setLpIDCardAddress(credentialsAddress)//证照地址
                    settlementTable.setLpIDCardPeriod(if (periodEnd=="长期") "99991231" else periodEnd)//证照结束日期 长期代表99991231
                    settlementTable.setLpMobile(phoneNumber)//预留手机号

                    // The row is saved before the draft is updated, and both happen before the tab
                    // switch below.
                    BaseDBManager.getInstance().saveVerifiedTable(settlementTable)

                    //实名认证信息暂存
                    if (RNameVerifyActivity.verifiedTable!=null){
                        // The draft stores the period as one "start-end" string, made from the raw
                        // field texts. A long-term end stays as its text, giving "20200101-长期",
                        // which fillVerifiedData's draft branch splits back into the two fields.
                        val verifiedTable = RNameVerifyActivity.verifiedTable
                        verifiedTable!!.setLegalPersonSource(legalPersonSource)//证照来源（枚举类型，0-中国大陆证照、 2-中国香港证照、3-中国澳门证照4-中国台湾证照、9-海外证照）
                        verifiedTable!!.setLpCardType(cardType)//证照类型 0-身份证、2-大陆营业执照、3-大陆营业执照、4-台湾同胞往来大陆通行证、9-其他/中国香港、澳门、台湾及海外证照
                        if (legalPersonSource == "0") {
                            if (!frontImageUrl.isNullOrEmpty()){verifiedTable!!.setImgLPIDCardFront(frontImageUrl)}//身份证图片地址---营业执照
                            if (!backImageUrl.isNullOrEmpty()){verifiedTable!!.setImgLPIDCardBack(backImageUrl)}//身份证图片地址---营业执照
                        }else{
                            if (!passportImageUrl.isNullOrEmpty()){verifiedTable!!.setImgLPIDCardFront(passportImageUrl)}//证照图片地址
                        }
                        verifiedTable!!.setLpName(legalPerson)//法人或负责人姓名
                        verifiedTable!!.setLpIDCardNo(credentialsNumber)//证照号码
                        val periodStart = activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).text.toString().trim()//证照开始时间
                        val periodEnd = activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).text.toString().trim()//证照结束时间
                        if (!periodStart.isNullOrEmpty()&&!periodEnd.isNullOrEmpty()){verifiedTable!!.setLpIDCardPeriod("$periodStart-$periodEnd")}
                        verifiedTable!!.setLpIDCardAddress(credentialsAddress)//证照地址
                        verifiedTable!!.setLpMobile(phoneNumber)//法人预留手机号

                        RNameVerifyActivity.verifiedTable = verifiedTable

                    }else{
                        // No draft exists yet, so one is created with the same values as the
                        // branch above.
                        val verifiedTable = VerifiedTable()
                        verifiedTable!!.setLegalPersonSource(legalPersonSource)//证照来源（枚举类型，0-中国大陆证照、 2-中国香港证照、3-中国澳门证照4-中国台湾证照、9-海外证照）
                        verifiedTable!!.setLpCardType(cardType)//证照类型 0-身份证、2-大陆营业执照、3-大陆营业执照、4-台湾同胞往来大陆通行证、9-其他/中国香港、澳门、台湾及海外证照
                        if (legalPersonSource == "0") {
                            if (!frontImageUrl.isNullOrEmpty()){verifiedTable!!.setImgLPIDCardFront(frontImageUrl)}//身份证图片地址---营业执照
                            if (!backImageUrl.isNullOrEmpty()){verifiedTable!!.setImgLPIDCardBack(backImageUrl)}//身份证图片地址---营业执照
                        }else{
                            if (!passportImageUrl.isNullOrEmpty()){verifiedTable!!.setImgLPIDCardFront(passportImageUrl)}//证照图片地址
                        }
                        verifiedTable!!.setLpName(legalPerson)//法人或负责人姓名
                        verifiedTable!!.setLpIDCardNo(credentialsNumber)//证照号码
                        val periodStart = activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).text.toString().trim()//证照开始时间
                        val periodEnd = activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).text.toString().trim()//证照结束时间
                        if (!periodStart.isNullOrEmpty()&&!periodEnd.isNullOrEmpty()){verifiedTable!!.setLpIDCardPeriod("$periodStart-$periodEnd")}
                        verifiedTable!!.setLpIDCardAddress(credentialsAddress)//证照地址
                        verifiedTable!!.setLpMobile(phoneNumber)//法人预留手机号

                        RNameVerifyActivity.verifiedTable = verifiedTable
                    }

                    // Moves to tab 2 only after both writes succeed and only when the host
                    // activity implements OnVerifyCallBack.
                    if (activity is OnVerifyCallBack) {
                        (activity as OnVerifyCallBack).selectTab2()
                    }
                }
            }


        }

        //数据库数据显示
        val settleId = userProvider?.getSettle()?.settleID.toString()
        // The database row is applied first with fromDatabase true, so its separate begin and end
        // date fields are used.
        if (!settleId.isEmpty()) {
            val settlementTable: VerifiedTable? = BaseDBManager.getInstance().queryVerifiedTable(settleId)
            if (null != settlementTable) {
                fillVerifiedData(settlementTable, true)
            }
        }
        //暂存数据显示
        val verifiedTable = RNameVerifyActivity.verifiedTable
        // The draft is applied second with fromDatabase false. Any non-empty draft value
        // overwrites what the database row put in the form.
        if (verifiedTable != null){
            fillVerifiedData(verifiedTable, false)
        }

        val periodEnd = activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).text.toString().trim()
        // The checkbox state follows the restored end field. The long-term text checks the box and
        // locks the field. Any other text unchecks the box, unlocks the field and moves the cursor
        // to the end. On the first run the change listener is not attached yet, so this restore
        // does not trigger it to rewrite the field.
        if (periodEnd=="长期"){
            activity!!.findViewById<CheckBox>(R.id.mLongTermCB).isChecked = true
            activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).isEnabled = false
            activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setSelection(periodEnd.length)
        }else{
            activity!!.findViewById<CheckBox>(R.id.mLongTermCB).isChecked = false
            activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).isEnabled = true
            // setSelection throws if the position is past the text length; the exception is caught
            // and printed, so the restore continues.
            try {
                if (!periodEnd.isNullOrEmpty()){
                    activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setSelection(periodEnd.length)//光标到最后
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        //点击长期自动填写
        activity!!.findViewById<CheckBox>(R.id.mLongTermCB).setOnCheckedChangeListener{ _: CompoundButton?, isChecked: Boolean ->
            if (isChecked){
                // Checking the box writes the long-term text, which Next turns into 99991231, and
                // disables typing in the end field.
                activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setText("长期")
                activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).isEnabled = false
                activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setSelection("长期".length)
            }else{
                // Unchecking the box enables the end field and clears it, so a new end date must
                // be typed.
                activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).isEnabled = true
                activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setText("")
            }
        }
    }

    /**
     * Copies one stored record into the form and into this fragment's source, card type and URL
     * fields. Blank values in the record leave the form as it is. The fromDatabase flag selects
     * how the period is read: a database row has separate begin and end fields, while a draft has
     * one combined "start-end" string.
     */
    fun fillVerifiedData(verifiedTable: VerifiedTable, fromDatabase: Boolean) {
        //2、证照来源
        if (!verifiedTable.legalPersonSource.isNullOrEmpty()) {
            // Sets the source code so that Previous and Next use the restored area. A code other
            // than 0, 2, 3, 4 or 9 is kept, but the area label is left unchanged.
            legalPersonSource = verifiedTable.legalPersonSource
            if (verifiedTable.legalPersonSource == "0") {
                activity!!.findViewById<TextView>(R.id.tv_legal_person_area).setText(context!!.getString(R.string.tv_legal_person_china))
            } else if (verifiedTable.legalPersonSource == "2") {
                activity!!.findViewById<TextView>(R.id.tv_legal_person_area).setText(context!!.getString(R.string.tv_legal_person_hongkong))
            } else if (verifiedTable.legalPersonSource == "3") {
                activity!!.findViewById<TextView>(R.id.tv_legal_person_area).setText(context!!.getString(R.string.tv_legal_person_macau))
            } else if (verifiedTable.legalPersonSource == "4") {
                activity!!.findViewById<TextView>(R.id.tv_legal_person_area).setText(context!!.getString(R.string.tv_legal_person_taiwan))
            } else if (verifiedTable.legalPersonSource == "9") {
                activity!!.findViewById<TextView>(R.id.tv_legal_person_area).setText(context!!.getString(R.string.tv_legal_person_overseas))
            }
        }
        //3、证照类型
        if (!verifiedTable.lpCardType.isNullOrEmpty()) {
            // Codes 2 and 3 share the mainland license label, matching the Hong Kong and Macau
            // choices in the area dialog.
            cardType = verifiedTable.lpCardType
            if (cardType == "0") {
                activity!!.findViewById<TextView>(R.id.tv_legal_person_certificate).setText(R.string.tv_identity_card)
            } else if (cardType == "2" || cardType == "3") {
                activity!!.findViewById<TextView>(R.id.tv_legal_person_certificate).setText(R.string.tv_mainland_license_number)
            } else if (cardType == "4") {
                activity!!.findViewById<TextView>(R.id.tv_legal_person_certificate).setText(R.string.tv_taiwan_compatriots_number)
            } else if (cardType == "9") {
                activity!!.findViewById<TextView>(R.id.tv_legal_person_certificate).setText(R.string.tv_passport_no)
            }
        }
        //4、证照图片地址
        //5、证照图片地址（反面）---身份证反面  证照正反面分开填写
        if (verifiedTable.legalPersonSource.isNullOrEmpty() || verifiedTable.legalPersonSource == "0") {//证照来源为空或0-中国大陆证照时显示身份证正反面
            // An empty or "0" source shows the two-sided layout. Any other source shows the
            // single-image layout, which reads its image from the front field.
            activity!!.findViewById<LinearLayout>(R.id.mNotMainlandLL).visibility = View.GONE
            activity!!.findViewById<LinearLayout>(R.id.mMainlandLL).visibility = View.VISIBLE
            //身份证正面
            if (!verifiedTable.imgLPIDCardFront.isNullOrEmpty()) {
                // The URL field keeps the value exactly as stored, without the host prefix added
                // below, so a later save writes back the same string.
                frontImageUrl = verifiedTable.imgLPIDCardFront
                // The case-insensitive "http" prefix check also matches "https" and "HTTP". Any
                // other value is treated as a path and loaded with a fixed host prefix in front of
                // it.
                if (verifiedTable.imgLPIDCardFront.startsWith("http", true)) {
                    ImageLoader.loadImageDefault(context!!, verifiedTable.imgLPIDCardFront, activity!!.findViewById<ImageView>(R.id.imgViewOne))
                } else {
                    ImageLoader.loadImageDefault(context!!, "http://res.imagehost.example/" + verifiedTable.imgLPIDCardFront, activity!!.findViewById<ImageView>(R.id.imgViewOne))
                }
            }
            //身份证反面
            if (!verifiedTable.imgLPIDCardBack.isNullOrEmpty()) {
                backImageUrl = verifiedTable.imgLPIDCardBack
                if (verifiedTable.imgLPIDCardBack.startsWith("http", true)) {
                    ImageLoader.loadImageDefault(context!!, verifiedTable.imgLPIDCardBack, activity!!.findViewById<ImageView>(R.id.imgViewTwo))
                } else {
                    ImageLoader.loadImageDefault(context!!, "http://res.imagehost.example/" + verifiedTable.imgLPIDCardBack, activity!!.findViewById<ImageView>(R.id.imgViewTwo))
                }
            }
        } else {
            activity!!.findViewById<LinearLayout>(R.id.mNotMainlandLL).visibility = View.VISIBLE
            activity!!.findViewById<LinearLayout>(R.id.mMainlandLL).visibility = View.GONE
            // The single certificate image is restored from the front field, the same field
            // Previous and Next write it to.
            if (!verifiedTable.imgLPIDCardFront.isNullOrEmpty()) {
                passportImageUrl = verifiedTable.imgLPIDCardFront
                if (verifiedTable.imgLPIDCardFront.startsWith("http", true)) {
                    ImageLoader.loadImageDefault(context!!, verifiedTable.imgLPIDCardFront, activity!!.findViewById<ImageView>(R.id.imgViewPassport))
                } else {
                    ImageLoader.loadImageDefault(context!!, "http://res.imagehost.example/" + verifiedTable.imgLPIDCardFront, activity!!.findViewById<ImageView>(R.id.imgViewPassport))
                }
            }
        }
        //6、法人或负责人姓名
        if (!verifiedTable.lpName.isNullOrEmpty()) {
            activity!!.findViewById<EditText>(R.id.ed_legal_person).setText(verifiedTable.lpName)
            activity!!.findViewById<EditText>(R.id.ed_legal_person).setSelection(verifiedTable.lpName.length)//光标到最后
        }
        //7、证照号码
        if (!verifiedTable.lpIDCardNo.isNullOrEmpty()) {
            activity!!.findViewById<EditText>(R.id.ed_credentials_number).setText(verifiedTable.lpIDCardNo)//（身份证时为身份证号）
            activity!!.findViewById<EditText>(R.id.ed_credentials_number).setSelection(verifiedTable.lpIDCardNo.length)//光标到最后
        }
        //8、证照地址
        if (!verifiedTable.lpIDCardAddress.isNullOrEmpty()) {
            activity!!.findViewById<EditText>(R.id.ed_credentials_address).setText(verifiedTable.lpIDCardAddress)
            activity!!.findViewById<EditText>(R.id.ed_credentials_address).setSelection(verifiedTable.lpIDCardAddress.length)//光标到最后
        }
        //9、证照期限开始时间
        //10、证照期限结束时间
        if (fromDatabase){
            // The dates are restored only when both the begin date and the end date are present.
            // An end of 99991231 is shown as the long-term text, and initViews then checks the box
            // and locks the field.
            if (!verifiedTable.lpIDCardPeriodBeginDate.isNullOrEmpty()&&!verifiedTable.lpIDCardPeriod.isNullOrEmpty()) {
                activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).setText(verifiedTable.lpIDCardPeriodBeginDate)
                if (verifiedTable.lpIDCardPeriod=="99991231"){//格式化日期
                    activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setText("长期")
                }else{
                    activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setText(verifiedTable.lpIDCardPeriod)
                }

                if (verifiedTable.lpIDCardPeriodBeginDate.isNotEmpty()) {
                    activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).setSelection(verifiedTable.lpIDCardPeriodBeginDate.length)//光标到最后
                }
                if (verifiedTable.lpIDCardPeriod.isNotEmpty()) {
                    if (verifiedTable.lpIDCardPeriod=="99991231"){//格式化日期
                        activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setSelection("长期".length)//光标到最后
                    }else{
                        activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setSelection(verifiedTable.lpIDCardPeriod.length)//光标到最后
                    }
                }
            }
        }else{
            // A draft period without a dash is ignored, and the date fields stay as they were.
            if (!verifiedTable.lpIDCardPeriod.isNullOrEmpty()) {
                // A draft period is one string "start-end", an empty side stored as "-1", so the
                // start is "-1" or the text before the first dash and the end is the rest. A database
                // row instead keeps them in separate fields, which is handled in the branch above.
                if (verifiedTable.lpIDCardPeriod.contains("-")){
                    // Splitting examples: "20200101-20300101" gives start 20200101 and end
                    // 20300101. "-1-20300101" gives start -1, so the start field is cleared.
                    // "20200101--1" gives start 20200101, and removing "20200101-" leaves end -1,
                    // so the end field is cleared. "-1--1" clears both fields.
                    val periodStartStr = if (verifiedTable.lpIDCardPeriod.startsWith("-1-")) "-1" else verifiedTable.lpIDCardPeriod.substringBefore("-")
                    val periodEndStr = verifiedTable.lpIDCardPeriod.removePrefix("$periodStartStr-")
                    if (periodStartStr == "-1"){
                        activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).setText("")
                    }else{
                        activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).setText(periodStartStr)
                        if (periodStartStr.isNotEmpty()) {
                            activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).setSelection(periodStartStr.length)//光标到最后
                        }
                    }
                    // The "-1" placeholder that Previous writes for an empty end is shown as an
                    // empty field.
                    if (periodEndStr == "-1"){
                        activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setText("")
                    }else{
                        activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setText(periodEndStr)
                        if (periodEndStr.isNotEmpty()) {
                            activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setSelection(periodEndStr.length)//光标到最后
                        }
                    }
                }
            }
        }

        //11、法人预留手机号
        if (!verifiedTable.lpMobile.isNullOrEmpty()) {
            // Like the other text fields, the phone is restored with the cursor placed after the
            // last character.
            activity!!.findViewById<EditText>(R.id.ed_legal_person_phone_number).setText(verifiedTable.lpMobile)
            activity!!.findViewById<EditText>(R.id.ed_legal_person_phone_number).setSelection(verifiedTable.lpMobile.length)//光标到最后
        }
    }

    /**
     * Runs after the picker returns a photo. It decodes the original file, shows the bitmap in the
     * slot chosen by the photo flags, then uploads it. A result without an original path does
     * nothing. An exception while decoding, showing or uploading shows a failure toast instead of
     * crashing.
     */
    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        result?.let {
            try {
                result.image?.originalPath?.let {
                    val file = File(it)
                    val bitmap = BitmapFactory.decodeFile(file.path)
                    if (isFrontPhoto) {
                        activity!!.findViewById<ImageView>(R.id.imgViewOne).setImageBitmap(bitmap)
                    } else if (isBackPhoto) {
                        activity!!.findViewById<ImageView>(R.id.imgViewTwo).setImageBitmap(bitmap)
                    } else if (isPassportPhoto) {
                        activity!!.findViewById<ImageView>(R.id.imgViewPassport).setImageBitmap(bitmap)
                    }

                    // At this point the slot flags are still those set by the tap that opened this
                    // picker; uploadImage copies them so that the presenter's replies can be
                    // routed.
                    uploadImage(bitmap, file)
                }
            } catch (e: Exception) {
                Toast.makeText(requireActivity(), "图片获取失败", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends the photo in two separate requests. The file goes to upload, and the result arrives in
     * showUploadResult. For the ID front and back, a Base64 PNG of the bitmap also goes to
     * recognition, and the result arrives in showOcrIdCard. The upload flags are set before either
     * request, so both replies are routed by the slot that was tapped.
     */
    private fun uploadImage(bitmap: Bitmap, file: File) {
        val bos = ByteArrayOutputStream()
        // The bitmap is encoded as PNG into memory, and Base64.DEFAULT then turns those bytes into
        // text with line breaks, which is the form recognizeIdCard receives.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos)
        val faceImageBase64 = String(Base64.encode(bos.toByteArray(), Base64.DEFAULT))

        // The file is uploaded separately from recognition. showUploadResult stores the returned
        // URL for the slot flagged when it was sent.
        isFrontUpload = isFrontPhoto
        isBackUpload = isBackPhoto
        isPassportUpload = isPassportPhoto
        mPresenter.uploadImage(file)

        // "face" requests recognition of the ID front and "back" of the ID reverse. A non-mainland
        // certificate image is uploaded only and never sent for recognition.
        if (isFrontPhoto) {
            //face:头像 -- Base64位图片 无编码
            mPresenter.recognizeIdCard(faceImageBase64, "face")
        } else if (isBackPhoto) {
            //back:身份证反面 -- Base64位图片 无编码
            mPresenter.recognizeIdCard(faceImageBase64, "back")
        } else if (isPassportPhoto) {
            //其他证照不做识别
        }
    }

    /**
     * Fills the form from a recognition reply, choosing fields by the upload flags. A front reply
     * sets name, number and address, each only when present, and moves the cursor to its end. A
     * back reply sets only the validity dates. With neither flag set, the reply changes nothing.
     */
    override fun showOcrIdCard(ocrIDCard: OcrIDCard) {
        if (isFrontUpload) {
            ocrIDCard.name?.let {
                activity!!.findViewById<EditText>(R.id.ed_legal_person).setText(it)
                activity!!.findViewById<EditText>(R.id.ed_legal_person).setSelection(it.length)//光标到最后
            }
            ocrIDCard.num?.let {
                activity!!.findViewById<EditText>(R.id.ed_credentials_number).setText(it)
                activity!!.findViewById<EditText>(R.id.ed_credentials_number).setSelection(it.length)//光标到最后
            }
            ocrIDCard.address?.let {
                activity!!.findViewById<EditText>(R.id.ed_credentials_address).setText(it)
                activity!!.findViewById<EditText>(R.id.ed_credentials_address).setSelection(it.length)//光标到最后
            }
        } else if (isBackUpload) {
            // The dates are written only when both are present, so a reply with one date leaves
            // both fields untouched. The dates go into the fields as returned, and Next checks
            // them later against the yyyyMMdd pattern.
            if (!ocrIDCard.start_date.isNullOrEmpty() && !ocrIDCard.end_date.isNullOrEmpty()) {
                activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).setText(ocrIDCard.start_date)
                activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setText(ocrIDCard.end_date)
                if (!ocrIDCard.start_date.isNullOrEmpty()) {
                    activity!!.findViewById<EditText>(R.id.ed_credentials_period_start).setSelection(ocrIDCard.start_date!!.length)//光标到最后
                }
                if (!ocrIDCard.end_date.isNullOrEmpty()) {
                    activity!!.findViewById<EditText>(R.id.ed_credentials_period_end).setSelection(ocrIDCard.end_date!!.length)//光标到最后
                }
            }
        }
    }

    /**
     * Stores the uploaded URL in the slot flagged when the file was sent. Next checks these URLs
     * to decide whether each required image has been uploaded. A null or empty URL leaves the slot
     * as it was, so that image still counts as missing.
     */
    override fun showUploadResult(appUploadResponse: AppUploadResponse) {
        if (!appUploadResponse.url.isNullOrEmpty()) {
            if (isFrontUpload) {
                frontImageUrl = appUploadResponse.url
            } else if (isBackUpload) {
                backImageUrl = appUploadResponse.url
            } else if (isPassportUpload){
                passportImageUrl = appUploadResponse.url
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //证照地址输入过滤：屏蔽表情符号
    private class CredentialsAddressInputFilter : InputFilter {
        /**
         * Returning null accepts the inserted text unchanged, and returning "" drops all of it. If
         * any character in source[start, end) is a surrogate half (as in any character outside the
         * Basic Multilingual Plane, such as most emoji) or is classed as OTHER_SYMBOL, the whole
         * insertion is rejected. Pasting "Road 5" plus one emoji, for example, inserts nothing.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            val text = source ?: return null
            for (i in start until end) {
                val type = Character.getType(text[i])
                // Character.getType returns an Int, so each category constant, stored as a Byte,
                // is converted before the comparison.
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            return null
        }
    }
}
