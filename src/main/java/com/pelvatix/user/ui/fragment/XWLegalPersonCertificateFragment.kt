/*
 * Collects and saves the legal person's identity certificate for the settlement entity chosen in
 * the host activity. The user picks a source region in a bottom dialog, which sets the card type
 * and switches between the two-sided ID card layout and the single-photo layout. Each photo tile
 * sets one of three selection flags before taking a photo. The captured file is then uploaded, and
 * front and back ID photos are also sent to OCR. The presenter's callbacks use those flags to
 * decide which URL or which fields to fill. The next button validates the form, writes an
 * IndividualInfo record keyed by the settle id, and asks the host activity to move on. On open,
 * any saved record for the same settle id refills the form.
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
import com.pelvatix.greendao.IndividualInfo
import com.pelvatix.provider.common.callback.PageStateCallback
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.OcrIDCard
import com.pelvatix.user.mvp.view.IdCardView
import com.pelvatix.user.presenter.IdCardOcrPresenter
import com.jph.takephoto.model.TResult
import com.kotlin.base.common.ImageLoader
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.regex.Pattern

/**
 * 法人证件认证
 */
class XWLegalPersonCertificateFragment : BaseTakePhotoFragment<IdCardOcrPresenter>(), IdCardView {
    /**
     * Filled by the router's field injection. It supplies the current settle id, which keys both
     * the saved record and the prefill, and the fallback value for the phone field.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null
    /**
     * Holds the last source dialog so a new tap can dismiss it before opening a replacement. Only
     * one dialog is kept at a time.
     */
    private var typeDialog: BottomButtonDialog? = null
    /**
     * The three flags are set by the tile click handlers, and at most one of them is true. They
     * stay set until the next tile click. takeSuccess, uploadImage, showOcrIdCard and
     * showUploadResult all read them to route results to the front, back or passport slot.
     */
    private var frontSelected: Boolean = false//是否选中身份证正面
    private var backSelected: Boolean = false//是否选中身份证反面
    private var passportSelected: Boolean = false//是否选中护照
    /**
     * Set together with legalPersonSource by the dialog buttons or restored from the saved record.
     * Every dialog choice makes the two values equal: 0, 2, 3, 4 or 9.
     */
    private var cardType = "0" //证件类型 0:身份证 2、3:港澳通行证 4:台胞证 9:护照
    /**
     * "0" selects the two-sided ID card flow in validation, saving and prefill. Any other value
     * selects the single passport-photo flow.
     */
    private var legalPersonSource = "0" //法人来源

    /**
     * These URLs are filled only by showUploadResult or by showVerifiedInfo from a saved record.
     * The next button refuses to continue while the ones required for the current source are
     * empty.
     */
    private var frontImageUrl = "" //身份证正面图片URL
    private var backImageUrl = "" //身份证反面图片URL
    private var passportImageUrl = "" //护照图片URL

    /**
     * Builds the component and injects the presenter. setView must follow injection so the
     * presenter's upload and OCR results reach this fragment.
     */
    override fun initInjector() {
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        presenter.setView(this)
    }

    /**
     * Inflated with attachToRoot false because the fragment framework attaches the returned view
     * itself.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.card_xw_legal_person_certificate, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every view below is looked up through the host activity, so these ids must be unique
        // across the activity's whole view hierarchy.
        initViews()

    }

    fun initViews() {
        //拦截回车键
        activity!!.findViewById<EditText>(R.id.xw_ed_legal_person).setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        // Same handling as the line above, repeated for each text field. The listener returns
        // true, consuming the action, only when the key event is Enter. IME actions that arrive
        // with a null event return false and keep their default behaviour.
        activity!!.findViewById<EditText>(R.id.xw_ed_credentials_number).setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        activity!!.findViewById<EditText>(R.id.ed_credentials_address).setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_start).setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }
        activity!!.findViewById<EditText>(R.id.xw_ed_legal_person_phone_number).setOnEditorActionListener { _, _, event -> event?.keyCode == KeyEvent.KEYCODE_ENTER }

        // Turning off long click for each field removes the long-press selection menu, so text
        // cannot be pasted in that way.
        activity!!.findViewById<EditText>(R.id.xw_ed_legal_person).isLongClickable = false
        activity!!.findViewById<EditText>(R.id.xw_ed_credentials_number).isLongClickable = false
        activity!!.findViewById<EditText>(R.id.ed_credentials_address).isLongClickable = false
        activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_start).isLongClickable = false
        activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).isLongClickable = false
        activity!!.findViewById<EditText>(R.id.xw_ed_legal_person_phone_number).isLongClickable = false

        // The pattern matches any code point above U+FFFF, such as emoji sent as surrogate pairs.
        // Returning "" discards the whole inserted chunk, not just the offending character.
        // Pasting "ab😀", for example, inserts nothing. Returning null keeps the input as typed.
        activity!!.findViewById<EditText>(R.id.ed_credentials_address).filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                //过滤表情等非基本平面字符
                return if (source != null && Pattern.compile("[^\\u0000-\\uFFFF]").matcher(source).find()) "" else null
            }
        })

        //身份证正面照片
        activity!!.findViewById<FrameLayout>(R.id.mXWPictureOneFl).setOnClickListener {
            // Ignores rapid repeat taps so the photo picker is not launched twice.
            if (FastClickUtils.ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // The flags must be set before takePhoto, because the asynchronous result callbacks
            // read them to know which slot the photo belongs to.
            frontSelected = true
            backSelected = false
            passportSelected = false
            takePhoto()
        }

        //身份证反面照片
        activity!!.findViewById<FrameLayout>(R.id.mXWPictureTwoFl).setOnClickListener {
            if (FastClickUtils.ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // Back side of the ID card: only the back flag is set, so the photo goes to the second
            // image view and to OCR as "back".
            frontSelected = false
            backSelected = true
            passportSelected = false
            takePhoto()

        }

        //非大陆法人证件照片
        activity!!.findViewById<FrameLayout>(R.id.mXWMainlandFlPictureFl).setOnClickListener {
            if (FastClickUtils.ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // Single certificate photo for non-mainland sources: only the passport flag is set,
            // and uploadImage sends this photo to upload without OCR.
            frontSelected = false
            backSelected = false
            passportSelected = true
            takePhoto()

        }

        //法人来源及证件类型
        activity!!.findViewById<RelativeLayout>(R.id.xw_legal_person_type).setOnClickListener {

            // Closes a dialog still showing from an earlier tap before a fresh one replaces the
            // reference.
            if (typeDialog != null && typeDialog!!.isShowing()) {
                typeDialog!!.dismiss()
            }

            // The six labels map in order to the first through sixth click listeners below:
            // mainland, Hong Kong, Macau, Taiwan, overseas and cancel.
            typeDialog = BottomButtonDialog(context, context!!.getString(R.string.tv_legal_person_china), context!!.getString(R.string.tv_legal_person_hongkong), context!!.getString(R.string.tv_legal_person_macau), context!!.getString(R.string.tv_legal_person_taiwan), context!!.getString(R.string.tv_legal_person_overseas),
                    context!!.getString(R.string.dailog_btn_cancel))

            // Mainland choice: source and card type "0". It shows the two-photo ID layout and
            // hides the single-photo layout.
            typeDialog?.setFirstClickListener(View.OnClickListener {
                //中国
                legalPersonSource = "0"
                activity!!.findViewById<TextView>(R.id.tv_legal_xw_person_area).setText(R.string.tv_legal_person_china)
                activity!!.findViewById<LinearLayout>(R.id.mXWNotMainlandLL).visibility = View.GONE
                activity!!.findViewById<LinearLayout>(R.id.mXWMainlandLL).visibility = View.VISIBLE
                cardType = "0"
                activity!!.findViewById<TextView>(R.id.tv_xw_legal_person_type).setText(R.string.tv_xw_select_legal_person_id_card)
                typeDialog?.dismiss()
            })

            // Hong Kong choice: source and card type "2". It shows the single-photo layout with
            // the permit label. Macau below differs only in using "3".
            typeDialog?.setSecondClickListener(View.OnClickListener {
                //香港
                legalPersonSource = "2"
                activity!!.findViewById<TextView>(R.id.tv_legal_xw_person_area).setText(R.string.tv_legal_person_hongkong)
                activity!!.findViewById<LinearLayout>(R.id.mXWNotMainlandLL).visibility = View.VISIBLE
                activity!!.findViewById<LinearLayout>(R.id.mXWMainlandLL).visibility = View.GONE
                cardType = "2"
                activity!!.findViewById<TextView>(R.id.tv_xw_legal_person_type).setText(R.string.tv_mainland_license_number)
                typeDialog?.dismiss()
            })

            typeDialog?.setThirdClickListener(View.OnClickListener {
                //澳门
                legalPersonSource = "3"
                activity!!.findViewById<TextView>(R.id.tv_legal_xw_person_area).setText(R.string.tv_legal_person_macau)
                activity!!.findViewById<LinearLayout>(R.id.mXWNotMainlandLL).visibility = View.VISIBLE
                activity!!.findViewById<LinearLayout>(R.id.mXWMainlandLL).visibility = View.GONE
                cardType = "3"
                activity!!.findViewById<TextView>(R.id.tv_xw_legal_person_type).setText(R.string.tv_mainland_license_number)
                typeDialog?.dismiss()
            })

            // Taiwan choice: source and card type "4", with the Taiwan compatriot permit label.
            typeDialog?.setFourthClickListener(View.OnClickListener {
                //台湾
                legalPersonSource = "4"
                activity!!.findViewById<TextView>(R.id.tv_legal_xw_person_area).setText(R.string.tv_legal_person_taiwan)
                activity!!.findViewById<LinearLayout>(R.id.mXWNotMainlandLL).visibility = View.VISIBLE
                activity!!.findViewById<LinearLayout>(R.id.mXWMainlandLL).visibility = View.GONE
                cardType = "4"
                activity!!.findViewById<TextView>(R.id.tv_xw_legal_person_type).setText(R.string.tv_taiwan_compatriots_number)
                typeDialog?.dismiss()
            })

            // Overseas choice: source and card type "9", with the passport label.
            typeDialog?.setFifthClickListener(View.OnClickListener {
                //海外
                legalPersonSource = "9"
                activity!!.findViewById<TextView>(R.id.tv_legal_xw_person_area).setText(R.string.tv_legal_person_overseas)
                activity!!.findViewById<LinearLayout>(R.id.mXWNotMainlandLL).visibility = View.VISIBLE
                activity!!.findViewById<LinearLayout>(R.id.mXWMainlandLL).visibility = View.GONE
                cardType = "9"
                activity!!.findViewById<TextView>(R.id.tv_xw_legal_person_type).setText(R.string.tv_xw_select_legal_person_passport)
                typeDialog?.dismiss()
            })


            // Cancel only closes the dialog. Source, card type and layout stay as they were.
            typeDialog?.setSixthClickListener(View.OnClickListener {
                typeDialog?.dismiss()
            })

            typeDialog?.show()


        }

        //点击下一步
        activity!!.findViewById<Button>(R.id.mXWRealNameNextBn).setOnClickListener(View.OnClickListener {
            // Checks run in a fixed order: photos, name, number, address, start date, end date,
            // then date format and range. The first failure shows a toast and stops. Source "0"
            // needs both ID URLs, while any other source needs only the passport URL.
            if (legalPersonSource == "0") {
                if (frontImageUrl.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), context!!.getText(R.string.tv_upload_front_identity_card_item), Toast.LENGTH_SHORT).show()
                    return@OnClickListener
                } else if (backImageUrl.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), context!!.getText(R.string.tv_upload_contrary_identity_card_item), Toast.LENGTH_SHORT).show()
                    return@OnClickListener
                }
            } else {
                if (passportImageUrl.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), context!!.getText(R.string.tv_upload_passport_item), Toast.LENGTH_SHORT).show()
                    return@OnClickListener
                }
            }

            //姓名
            val legalPersonName = activity!!.findViewById<EditText>(R.id.xw_ed_legal_person).text.toString()
            // The value is trimmed before the empty check, so a field of only spaces counts as
            // empty. The trimmed text is what gets saved.
            val legalPersonNameTrim = legalPersonName.trim()
            if (legalPersonNameTrim.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), context!!.getText(R.string.tv_legal_person_name_is_not_null), Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }

            //证件号码
            val credentialsNumber = activity!!.findViewById<EditText>(R.id.xw_ed_credentials_number).text.toString()
            val credentialsNumberTrim = credentialsNumber.trim()
            if (credentialsNumberTrim.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), context!!.getText(R.string.tv_credentials_number_is_not_null), Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }

            //证件地址
            val address = activity!!.findViewById<EditText>(R.id.ed_credentials_address).text.toString()
            val addressTrim = address.trim()
            if (addressTrim.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), context!!.getText(R.string.tv_credentials_address_is_not_null), Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }

            //证件有效期开始时间
            val credentialsPeriodStart = activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_start).text.toString()
            var credentialsPeriodStartTrim = credentialsPeriodStart.trim()

            //证件有效期结束时间
            val credentialsPeriodEnd = activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).text.toString()
            var credentialsPeriodEndTrim = credentialsPeriodEnd.trim()

            if (credentialsPeriodStartTrim.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), context!!.getText(R.string.tv_credentials_period_start_is_not_null), Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }

            if (credentialsPeriodEndTrim.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), context!!.getText(R.string.tv_credentials_period_end_is_not_null), Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            // Copied into a separate variable so the "长期" case can replace it without touching the
            // trimmed text.
            var credentialsPeriodEndStr: String = credentialsPeriodEndTrim.toString()

            //证件有效期结束时间如果是"长期"，固定值为"99991231"
            if (credentialsPeriodEndTrim == "长期") {
                // Swapping in the sentinel lets a long-term end date pass the same date pattern
                // and compare later than any start date. showVerifiedInfo turns "99991231" back
                // into "长期" on reload.
                credentialsPeriodEndStr = "99991231"
            }
            // Both values must be 8-digit yyyyMMdd. The year runs 1000 to 9999, the month 01 to 12
            // and the day 01 to 31, whatever the month, so 20230231 matches. The start date is
            // tested as typed, so "长期" is only accepted in the end field.
            if (Pattern.matches("^[1-9]\\d{3}(0[1-9]|1[0-2])(0[1-9]|[1-2][0-9]|3[0-1])$", credentialsPeriodStartTrim) && Pattern.matches("^[1-9]\\d{3}(0[1-9]|1[0-2])(0[1-9]|[1-2][0-9]|3[0-1])$", credentialsPeriodEndStr)) {


                // Safe to compare as numbers because both strings passed the 8-digit pattern, so
                // numeric order equals date order, and 99991231 fits in an Int. For example, start
                // 20300101 and end 20200101 gives 20300101 > 20200101, so a toast is shown.
                if (credentialsPeriodStartTrim.toInt() > credentialsPeriodEndStr.toInt()) {
                    Toast.makeText(requireActivity(), context!!.getText(R.string.tv_credentials_period_begin_bigger_end_data_format), Toast.LENGTH_SHORT).show()
                    return@OnClickListener
                }


                // When the settle id string is empty, the click ends here with nothing saved and
                // no navigation.
                val currentSettleId = userProvider?.getSettle()?.settleID.toString()

                if (!currentSettleId.isNullOrEmpty()) {

                    // Looks up an existing record for this settle id. If one is found it is
                    // updated in place; otherwise a new one is created in the else branch.
                    var individualInfo = BaseDBManager.getInstance().getIndividualInfo(currentSettleId)
                    //如果数据库存在相同用户信息
                    if (null != individualInfo) {

                        individualInfo.lpCardType = cardType
                        individualInfo.legalPersonSource = legalPersonSource
                        // Photo URLs overwrite the stored ones only when non-empty. For
                        // non-mainland sources the single passport URL is written to both the
                        // front and back image fields.
                        if (legalPersonSource == "0") {
                            if(!frontImageUrl.isNullOrEmpty()) {
                                individualInfo.imgLPIDCardFront = frontImageUrl
                            }
                            if(!backImageUrl.isNullOrEmpty()) {
                                individualInfo.imgLPIDCardBack = backImageUrl
                            }
                        } else {
                            if(!passportImageUrl.isNullOrEmpty()) {
                                individualInfo.imgLPIDCardFront = passportImageUrl
                                individualInfo.imgLPIDCardBack = passportImageUrl
                            }
                        }

                        individualInfo.legalPersonName = legalPersonNameTrim
                        individualInfo.credentialsNumber = credentialsNumberTrim
                        individualInfo.lpIDCardPeriodBeginDate = credentialsPeriodStartTrim
                        individualInfo.lpIDCardPeriod = credentialsPeriodEndStr
                        individualInfo.address = addressTrim
                        // The phone number is not validated. The trimmed text is stored even when
                        // empty.
                        individualInfo.lpPhone = activity!!.findViewById<EditText>(R.id.xw_ed_legal_person_phone_number).text.toString().trim()
                        // Both status fields are written as fixed values on every save, in this
                        // branch and in the new-record branch alike.
                        individualInfo.verifyType = "4"
                        individualInfo.verifyStatus = "2"
                        // The host activity is told to advance only after the record is saved, and
                        // only if it implements PageStateCallback. Otherwise the page stays open.
                        BaseDBManager.getInstance().saveIndividualInfo(individualInfo)

                        if (activity is PageStateCallback) {
                            (activity as PageStateCallback)?.onSecond()
                        }


                    } else {
                        // Fills the same fields as the update branch, plus settleId, so that the
                        // later getIndividualInfo lookups by settle id can find this record.
                        var individualInfo = IndividualInfo()

                        individualInfo.lpCardType = cardType
                        individualInfo.legalPersonSource = legalPersonSource
                        if (legalPersonSource == "0") {
                            if(!frontImageUrl.isNullOrEmpty()) {
                                individualInfo.imgLPIDCardFront = frontImageUrl
                            }
                            if(!backImageUrl.isNullOrEmpty()) {
                                individualInfo.imgLPIDCardBack = backImageUrl
                            }
                        } else {
                            if(!passportImageUrl.isNullOrEmpty()) {
                                individualInfo.imgLPIDCardFront = passportImageUrl
                                individualInfo.imgLPIDCardBack = passportImageUrl
                            }
                        }
                        individualInfo.legalPersonName = legalPersonNameTrim
                        individualInfo.credentialsNumber = credentialsNumberTrim
                        individualInfo.lpIDCardPeriodBeginDate = credentialsPeriodStartTrim
                        individualInfo.lpIDCardPeriod = credentialsPeriodEndStr
                        individualInfo.address = addressTrim
                        individualInfo.lpPhone = activity!!.findViewById<EditText>(R.id.xw_ed_legal_person_phone_number).text.toString().trim()
                        individualInfo.settleId = currentSettleId
                        individualInfo.verifyType = "4"
                        individualInfo.verifyStatus = "2"
                        BaseDBManager.getInstance().saveIndividualInfo(individualInfo)

                        if (activity is PageStateCallback) {
                            (activity as PageStateCallback)?.onSecond()
                        }
                    }
                }

            } else {
                // Shown when either date fails the yyyyMMdd pattern, including a start date that
                // was left as "长期".
                Toast.makeText(requireActivity(), context!!.getText(R.string.tv_credentials_period_format), Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }

        })

        //判断本地数据库中是否存有当前结算主体的相关信息，如果存在则显示
        val currentSettleId = userProvider?.getSettle()?.settleID.toString()
        if (!currentSettleId.isNullOrEmpty()) {
            val individualInfo = BaseDBManager.getInstance().getIndividualInfo(currentSettleId)
            if (null != individualInfo) {
                showVerifiedInfo(individualInfo)
            }

        }

        //判断证件有效期结束时间是否为“长期”及设置checkBox选中状态
        val periodEndTrim = activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).text.toString().trim()
        // Runs after the prefill, so the checkbox reflects a restored "长期". The change listener is
        // attached only after this point, so setChecked here does not trigger its setText.
        if (periodEndTrim == "长期") {
            // A long-term end date is locked. The field is disabled while the box is checked, and
            // the cursor goes to the end of the text.
            activity!!.findViewById<CheckBox>(R.id.mXWLongTermCB).setChecked(true)
            activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setEnabled(false)
            activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setSelection(periodEndTrim.length)
        } else {
            // For any other end date the field stays editable. setSelection is skipped for empty
            // text, where there is nothing to place the cursor after.
            activity!!.findViewById<CheckBox>(R.id.mXWLongTermCB).setChecked(false)
            activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setEnabled(true)
            if (!periodEndTrim.isNullOrEmpty()) {
                activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setSelection(periodEndTrim.length)
            }

        }

        //证件有效期结束时间底部长期选择框点击事件
        activity!!.findViewById<CheckBox>(R.id.mXWLongTermCB).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Checking the box writes "长期" and disables the field. That text then turns into
                // 99991231 on save.
                activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setText("长期")
                activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setEnabled(false)
                activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setSelection("长期".length)
            } else {
                // Unchecking only re-enables the field. Whatever text it holds, including "长期",
                // stays until the user edits it.
                activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setEnabled(true)
            }
        }
    }

    /**
     * 如果存在保存的认证信息就显示
     */
    fun showVerifiedInfo(mXWVerifiedTable: IndividualInfo) {
        //法人来源
        if (!mXWVerifiedTable.legalPersonSource.isNullOrEmpty()) {
            // Restores the source and its area label. A code outside 0, 2, 3, 4 and 9 is kept in
            // the field, but the label is left unchanged.
            legalPersonSource = mXWVerifiedTable.legalPersonSource

            if (mXWVerifiedTable.legalPersonSource == "0") {
                activity!!.findViewById<TextView>(R.id.tv_legal_xw_person_area).setText(context!!.getString(R.string.tv_legal_person_china))
            } else if (mXWVerifiedTable.legalPersonSource == "2") {
                activity!!.findViewById<TextView>(R.id.tv_legal_xw_person_area).setText(context!!.getString(R.string.tv_legal_person_hongkong))
            } else if (mXWVerifiedTable.legalPersonSource == "3") {
                activity!!.findViewById<TextView>(R.id.tv_legal_xw_person_area).setText(context!!.getString(R.string.tv_legal_person_macau))
            } else if (mXWVerifiedTable.legalPersonSource == "4") {
                activity!!.findViewById<TextView>(R.id.tv_legal_xw_person_area).setText(context!!.getString(R.string.tv_legal_person_taiwan))
            } else if (mXWVerifiedTable.legalPersonSource == "9") {
                activity!!.findViewById<TextView>(R.id.tv_legal_xw_person_area).setText(context!!.getString(R.string.tv_legal_person_overseas))
            }
        }

        //证件类型
        if (!mXWVerifiedTable.lpCardType.isNullOrEmpty()) {
            // Restores the card type label. Codes 2 and 3 share the permit label, and an unknown
            // code leaves the label unchanged.
            cardType = mXWVerifiedTable.lpCardType
            if (cardType == "0") {
                activity!!.findViewById<TextView>(R.id.tv_xw_legal_person_type).setText(R.string.tv_identity_card)
            } else if (cardType == "2" || cardType == "3") {
                activity!!.findViewById<TextView>(R.id.tv_xw_legal_person_type).setText(R.string.tv_mainland_license_number)
            } else if (cardType == "4") {
                activity!!.findViewById<TextView>(R.id.tv_xw_legal_person_type).setText(R.string.tv_taiwan_compatriots_number)
            } else if (cardType == "9") {
                activity!!.findViewById<TextView>(R.id.tv_xw_legal_person_type).setText(R.string.tv_passport_no)
            }
        }

        //法人来源
        if (!mXWVerifiedTable.legalPersonSource.isNullOrEmpty()) {
            legalPersonSource = mXWVerifiedTable.legalPersonSource
        }

        //展示相关认证信息

        //照片扫描件
        if (!mXWVerifiedTable.legalPersonSource.isNullOrEmpty()&&mXWVerifiedTable.legalPersonSource != "0") {
            // A non-empty source other than "0" restores the single-photo layout. An empty source
            // falls through to the mainland layout in the else branch.
            activity!!.findViewById<LinearLayout>(R.id.mXWNotMainlandLL).visibility = View.VISIBLE
            activity!!.findViewById<LinearLayout>(R.id.mXWMainlandLL).visibility = View.GONE
            if (!mXWVerifiedTable.imgLPIDCardFront.isNullOrEmpty()) {
                // Restoring the stored URL into the field lets the next-button check pass without
                // a new upload.
                passportImageUrl = mXWVerifiedTable.imgLPIDCardFront
                // The prefix check ignores case, so "HTTP" or "https" values load as they are. Any
                // other value is treated as a relative path and gets a fixed base address
                // prepended before loading.
                if (mXWVerifiedTable.imgLPIDCardFront.startsWith("http", true)) {
                    ImageLoader.instance.loadImageDefault(context!!, mXWVerifiedTable.imgLPIDCardFront, activity!!.findViewById<ImageView>(R.id.XWImgViewPassport))
                } else {
                    ImageLoader.instance.loadImageDefault(context!!, "http://res.example/" + mXWVerifiedTable.imgLPIDCardFront, activity!!.findViewById<ImageView>(R.id.XWImgViewPassport))
                }
            }
        } else {
            activity!!.findViewById<LinearLayout>(R.id.mXWNotMainlandLL).visibility = View.GONE
            activity!!.findViewById<LinearLayout>(R.id.mXWMainlandLL).visibility = View.VISIBLE
            if (!mXWVerifiedTable.imgLPIDCardFront.isNullOrEmpty()) {
                // The mainland branch restores the front and back ID URLs independently, each one
                // only when stored. Both use the same absolute-or-relative rule for loading.
                frontImageUrl = mXWVerifiedTable.imgLPIDCardFront
                if (mXWVerifiedTable.imgLPIDCardFront.startsWith("http", true)) {
                    ImageLoader.instance.loadImageDefault(context!!, mXWVerifiedTable.imgLPIDCardFront, activity!!.findViewById<ImageView>(R.id.XWImgViewOne))
                } else {
                    ImageLoader.instance.loadImageDefault(context!!, "http://res.example/" + mXWVerifiedTable.imgLPIDCardFront, activity!!.findViewById<ImageView>(R.id.XWImgViewOne))
                }
            }

            if (!mXWVerifiedTable.imgLPIDCardBack.isNullOrEmpty()) {
                backImageUrl = mXWVerifiedTable.imgLPIDCardBack
                if (mXWVerifiedTable.imgLPIDCardBack.startsWith("http", true)) {
                    ImageLoader.instance.loadImageDefault(context!!, mXWVerifiedTable.imgLPIDCardBack, activity!!.findViewById<ImageView>(R.id.XWImgViewTwo))
                } else {
                    ImageLoader.instance.loadImageDefault(context!!, "http://res.example/" + mXWVerifiedTable.imgLPIDCardBack, activity!!.findViewById<ImageView>(R.id.XWImgViewTwo))
                }
            }
        }

        //法人姓名
        if (!mXWVerifiedTable.legalPersonName.isNullOrEmpty()) {
            // Each restored text field gets its cursor placed at the end of the inserted text.
            activity!!.findViewById<EditText>(R.id.xw_ed_legal_person).setText(mXWVerifiedTable.legalPersonName)
            activity!!.findViewById<EditText>(R.id.xw_ed_legal_person).setSelection(mXWVerifiedTable.legalPersonName.length)
        }

        //法人证件号码
        if (!mXWVerifiedTable.credentialsNumber.isNullOrEmpty()) {
            activity!!.findViewById<EditText>(R.id.xw_ed_credentials_number).setText(mXWVerifiedTable.credentialsNumber)
            activity!!.findViewById<EditText>(R.id.xw_ed_credentials_number).setSelection(mXWVerifiedTable.credentialsNumber.length)
        }

        //证件地址
        if (!mXWVerifiedTable.address.isNullOrEmpty()) {
            activity!!.findViewById<EditText>(R.id.ed_credentials_address).setText(mXWVerifiedTable.address)
            activity!!.findViewById<EditText>(R.id.ed_credentials_address).setSelection(mXWVerifiedTable.address.length)
        }

        //证件有效期
        if (!mXWVerifiedTable.lpIDCardPeriodBeginDate.isNullOrEmpty() && !mXWVerifiedTable.lpIDCardPeriod.isNullOrEmpty()) {
            // The dates are restored only when both are stored. The sentinel end date is shown as
            // "长期", so the checkbox sync in initViews checks the box.
            activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_start).setText(mXWVerifiedTable.lpIDCardPeriodBeginDate)
            if (mXWVerifiedTable.lpIDCardPeriod == "99991231") {
                activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setText("长期")
            } else {
                activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setText(mXWVerifiedTable.lpIDCardPeriod)
            }
            if (mXWVerifiedTable.lpIDCardPeriodBeginDate.length > 0) {
                // Cursor goes to the end of the restored start date.
                activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_start).setSelection(mXWVerifiedTable.lpIDCardPeriodBeginDate.length)
            }
            if (mXWVerifiedTable.lpIDCardPeriod.length > 0) {
                if (mXWVerifiedTable.lpIDCardPeriod == "99991231") {
                    // The cursor length uses the shown text "长期", not the stored 8-character
                    // sentinel.
                    activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setSelection("长期".length)
                } else {
                    activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setSelection(mXWVerifiedTable.lpIDCardPeriod.length)
                }
            }
        }

        //手机号码
        if (!mXWVerifiedTable.lpPhone.isNullOrEmpty()) {
            // The stored phone number takes priority over the fallback below.
            activity!!.findViewById<EditText>(R.id.xw_ed_legal_person_phone_number).setText(mXWVerifiedTable.lpPhone)
            activity!!.findViewById<EditText>(R.id.xw_ed_legal_person_phone_number).setSelection(mXWVerifiedTable.lpPhone.length)
        } else {
            // When no phone is stored, the field is filled with the provider's getAccessToken
            // value, if that value is non-empty.
            val phoneNumber = userProvider?.getAccessToken()
            if (!phoneNumber.isNullOrEmpty()) {
                activity!!.findViewById<EditText>(R.id.xw_ed_legal_person_phone_number).setText(phoneNumber)
                if (!phoneNumber.isNullOrEmpty()) {
                    activity!!.findViewById<EditText>(R.id.xw_ed_legal_person_phone_number).setSelection(phoneNumber!!.length)
                }
            }
        }

    }

    /**
     * Runs after the photo library returns a picture. The original file is decoded, shown in the
     * image view chosen by the selection flags, and passed to uploadImage. If there is no path,
     * nothing happens. Any exception from decoding or display shows a toast and is logged.
     */
    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        try {
            result?.image?.originalPath?.let {
                val fileBack = File(it)
                val bitmap = BitmapFactory.decodeFile(fileBack.path)
                if (frontSelected) {
                    activity!!.findViewById<ImageView>(R.id.XWImgViewOne).setImageBitmap(bitmap)
                } else if (backSelected) {
                    activity!!.findViewById<ImageView>(R.id.XWImgViewTwo).setImageBitmap(bitmap)
                } else if (passportSelected) {
                    activity!!.findViewById<ImageView>(R.id.XWImgViewPassport).setImageBitmap(bitmap)
                }
                // The upload starts from here, so the image view is updated before any network
                // result arrives.
                uploadImage(bitmap, fileBack)
            }

        } catch (e: Exception) {
            Toast.makeText(requireActivity(), "图片获取失败", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }

    }

    /**
     * 图片上传
     */
    private fun uploadImage(bitmap: Bitmap, file: File) {
        // Builds the OCR payload. PNG is lossless, so the quality value 80 is ignored.
        // Base64.DEFAULT inserts line breaks into the encoded text.
        val baos = ByteArrayOutputStream()
        //压缩位图
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos)
        //获取字节数组
        val bits = baos.toByteArray()
        //Base64编码字节数组
        val encodeImage = Base64.encode(bits, Base64.DEFAULT)
        //将字节编码的String
        val content = String(encodeImage)
        // The raw file is uploaded, not the PNG bytes. Its URL arrives later in showUploadResult.
        // Only the front and back flags send the Base64 content to OCR, with the side names "face"
        // and "back".
        presenter.uploadFile(file)
        if (frontSelected) {
            presenter.recognizeIdCard(content, "face")
        } else if (backSelected) {
            presenter.recognizeIdCard(content, "back")
        } else if (passportSelected) {

        }


    }


    /**
     * Fills fields from the OCR result according to the current flags. The front side sets the
     * name, number and address, each only when non-null. The back side sets the validity dates.
     * Existing text in those fields is overwritten, and each filled field gets its cursor moved to
     * the end.
     */
    override fun showOcrIdCard(ocrIDCard: OcrIDCard) {
        //正面
        if (frontSelected) {
            if (null != ocrIDCard.name) {
                //法人姓名
                activity!!.findViewById<EditText>(R.id.xw_ed_legal_person).setText(ocrIDCard.name)
                activity!!.findViewById<EditText>(R.id.xw_ed_legal_person).setSelection(ocrIDCard.name.length)
            }

            if (null != ocrIDCard.num) {
                //法人证件号码
                activity!!.findViewById<EditText>(R.id.xw_ed_credentials_number).setText(ocrIDCard.num)
                activity!!.findViewById<EditText>(R.id.xw_ed_credentials_number).setSelection(ocrIDCard.num.length)
            }

            if (null != ocrIDCard.address) {
                //法人证件地址
                activity!!.findViewById<EditText>(R.id.ed_credentials_address).setText(ocrIDCard.address)
                activity!!.findViewById<EditText>(R.id.ed_credentials_address).setSelection(ocrIDCard.address.length)
            }

        } //反面
        else if (backSelected) {

            // Both dates must be present, or neither field changes. They are written as OCR
            // returned them, so on save they must still match yyyyMMdd or "长期".
            if (!ocrIDCard.start_date.isNullOrEmpty() && !ocrIDCard.end_date.isNullOrEmpty()) {
                //证件有效期开始时间
                activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_start).setText(ocrIDCard.start_date)
                //证件有效期结束时间
                activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setText(ocrIDCard.end_date)

                if (!ocrIDCard.start_date.isNullOrEmpty()) {
                    activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_start).setSelection(ocrIDCard.start_date!!.length)
                }

                if (!ocrIDCard.end_date.isNullOrEmpty()) {
                    activity!!.findViewById<EditText>(R.id.xw_ed_credentials_period_end).setSelection(ocrIDCard.end_date!!.length)
                }
            }
        }
    }

    /**
     * 保存上传返回的图片地址
     */
    override fun showUploadResult(appUploadResponse: AppUploadResponse) {
        // An empty URL is ignored, so the slot keeps any earlier URL. Otherwise the URL goes to
        // whichever slot the current flags select.
        if (!appUploadResponse.url.isNullOrEmpty()) {
            if (frontSelected) {
                frontImageUrl = appUploadResponse.url
            } else if (backSelected) {
                backImageUrl = appUploadResponse.url
            } else if (passportSelected) {
                passportImageUrl = appUploadResponse.url
            }
        }
    }

    /**
     * Only delegates to the base class. No view state is cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
