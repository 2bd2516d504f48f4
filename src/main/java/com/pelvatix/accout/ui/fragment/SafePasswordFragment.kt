/*
 * Manages the security-password screen and the switch that stores an account's password for
 * fingerprint unlock. Stored passwords live in a preference chosen by userProvider.userType
 * (settlePassword for 1, shopPassword for 2, cashierPassword otherwise) as comma-joined
 * "id=password" entries, and initViews, the switch listeners and showProgress each read or rewrite
 * that list for the current account's id. onResume asks the presenter for the security-code and
 * authorization states; showCodeCheck, showSettleAuthCheck and showSettle keep the replies in
 * safeStatus, authState with its texts, and settle. Turning the switch on runs
 * requestFingerprintAuth, which branches on safeStatus and asks for the password, and
 * showProgress(true) then confirms with a fingerprint before saving the entry. navigateByAuthState
 * picks a guidance route, a phone-verify route or a toast from settle and authState.
 */
package com.pelvatix.accout.ui.fragment

import android.app.DialogFragment
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.SettleCheckView
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.SettleSecurityPresenter
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintCallback
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintVerifyManager
import com.pelvatix.base.utils.biometricprompt.uitls.AndrVersionUtil
import com.pelvatix.base.widgets.PasswordAlertDialog
import com.pelvatix.base.widgets.PasswordDialog
import com.pelvatix.base.widgets.TwoButtonAlertDialog
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.DeviceInfo
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.ui.fragment.BaseMvpFragment
import com.kotlin.base.widgets.HeaderBar
import kotlinx.android.synthetic.main.activity_password_safe.*

class SafePasswordFragment: BaseMvpFragment<SettleSecurityPresenter>(), SettleCheckView {

    companion object

    // Filled by the inject method of SafePasswordFragment$$ARouter$$Autowired from the same route
    // path; every read here goes through ?., so while it is null the cashier branches are taken in
    // initViews and navigateByAuthState does nothing.
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField var userProvider: PelvatixUserProvider? = null

    // Settlement account read by navigateByAuthState; copied from the provider in initViews for
    // userType 1 and replaced whenever showSettle delivers a new one.
    private var settle : Settle? = null

    // The single password dialog opened by requestFingerprintAuth; one still on screen is
    // dismissed before a new one is created.
    private var fingerprintDialog: PasswordDialog? = null
    // Whether fingerprint unlock was on when the view was set up, set to true after a successful
    // fingerprint in showProgress; the switch's click listener only starts authorization while it
    // is false.
    var singPrintChecked: Boolean = false
    // Last password typed into fingerprintDialog; showProgress writes it into the stored
    // id=password entry, so it is assigned before the presenter is asked to validate.
    var password = ""
    // Security-code state from showCodeCheck: -1 until the first reply, then 0, 2 or another
    // value, each sending requestFingerprintAuth down a different branch.
    private var safeStatus = -1
    // 9999 means no authorization reply has arrived yet; navigateByAuthState shows a retry toast
    // instead of navigating while it holds.
    private var authState: Int = 9999
    // These three texts come from the last authorization reply and are passed as route extras by
    // navigateByAuthState.
    private var description: String = ""
    private var imageUrl: String = ""
    private var auditMessage: String = ""



    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.activity_password_safe, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

    }



    // The component receives this fragment through showSafePassword before mPresenter is touched,
    // so setView has to stay below that call.
    override fun initInjector() {
        AccoutComponentImpl
                .builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showSafePassword(this)

        mPresenter.setView(this)
    }

    // Sets the header and fingerprint row from the "type" argument, sets the switch from the
    // stored list for the current account, and wires the name row and the switch.
    private fun initViews() {
        // A non-null "type" string argument selects the login-password variant, which hides the
        // fingerprint row; no arguments or no such key leave type empty and show the row.
        val bundle = this.arguments
        var type: String = ""
        bundle?.let {
            if(it.getString("type")!=null){
                type = bundle.getString("type")
            }
        }
        if(type.isNotEmpty()){
            mHeaderBar.setTitleText("登录密码")
            mSingPrintLL.visibility = View.GONE
        }else{
            mHeaderBar.setTitleText(R.string.tv_title_safe_password)
            mSingPrintLL.visibility = View.VISIBLE
        }
        mHeaderBar.leftView.visibility = View.VISIBLE
        // Tapping the name row runs the same authorization checks as safeStatus 0 in
        // requestFingerprintAuth.
        mItemNameRL.setOnClickListener { navigateByAuthState() }
        // the stored value is a list of "id=password" entries
        if(userProvider?.userType == 1){
            // Settlement accounts are keyed by settleID. A null id becomes the text "null" through
            // toString, so it only matches an entry stored under that key.
            val psw = PreferenceStore.instance.getString("settlePassword")
            val id = userProvider?.settle?.settleID

            if(psw.isNullOrEmpty()){
                mSingPrintSc.isChecked = false
            }else{
                // Starts unchecked and turns on if any entry's part before the first '=' equals
                // the id; for "12=ab,34=cd" and id 34, "34=cd" splits to ["34","cd"] and matches.
                // Only part [0] is compared, so a password containing '=' still matches by id.
                mSingPrintSc.isChecked = false
                val list = StringListUtils.instance.splitByComma(psw)
                for(item in list){
                    val singlePrint = item.toString().split("=")
                    if(singlePrint[0]==id.toString()){
                        mSingPrintSc.isChecked = true
                    }
                }
            }
        }else if(userProvider?.userType == 2){
            // Shop accounts use the same format under shopPassword, keyed by shopID.
            val psw = PreferenceStore.instance.getString("shopPassword")
            val id = userProvider?.shop?.shopID
            if(psw.isNullOrEmpty()){
                mSingPrintSc.isChecked = false
            }else{
                mSingPrintSc.isChecked = false
                val list = StringListUtils.instance.splitByComma(psw)
                for(item in list){
                    val singlePrint = item.toString().split("=")
                    if(singlePrint[0]==id.toString()){
                        mSingPrintSc.isChecked = true
                    }
                }
            }
        }else{
            // Any other userType, including a null provider, reads the cashier list keyed by
            // casherInfo.id.
            val psw = PreferenceStore.instance.getString("cashierPassword")
            val id = userProvider?.casherInfo?.id

            if(psw.isNullOrEmpty()){
                mSingPrintSc.isChecked = false
            }else{
                mSingPrintSc.isChecked = false
                val list = StringListUtils.instance.splitByComma(psw)
                for(item in list){
                    val singlePrint = item.toString().split("=")
                    if(singlePrint[0]==id.toString()){
                        mSingPrintSc.isChecked = true
                    }
                }
            }
        }
        // Snapshot of the restored state; the click listener tests this field, not the live
        // switch.
        singPrintChecked = mSingPrintSc.isChecked
        // A tap on a CompoundButton toggles it, firing the checked-change listener, before the
        // click listener runs. This flag is cleared when the checked-change listener has already
        // started authorization, so the click listener skips a second request for the same tap and
        // then resets it to true.
        var requestAuth = true
        // Also fires for programmatic changes, such as isChecked = false in requestFingerprintAuth
        // and true after a successful fingerprint in showProgress.
        mSingPrintSc.setOnCheckedChangeListener{buttonView, isChecked->
            if(!isChecked){
                // Turning off removes only this account's entry and writes the rest back under the
                // same key; with "12=ab,34=cd" and id 34 only "12=ab" remains. Nothing is written
                // when the preference is empty.
                val userType = userProvider?.userType
                if(userType==1){
                    val psw = PreferenceStore.instance.getString("settlePassword")
                    val id = userProvider?.settle?.settleID
                    if(!psw.isNullOrEmpty()){
                        // The cast to java.util.ArrayList gives a mutable iterator, so matching
                        // entries can be removed while walking the list.
                        val list = StringListUtils.instance.splitByComma(psw) as java.util.ArrayList<*>
                        val iterator = list.iterator()
                        while (iterator.hasNext()){
                            val data = iterator.next().toString()
                            val singlePrint = data.split("=")
                            if(singlePrint[0]==id.toString()){
                                iterator.remove()
                            }

                        }
                        // The remaining entries, possibly none, are joined and stored back.
                        val key = StringListUtils.instance.joinWithComma(list)!!
                        PreferenceStore.instance.putString("settlePassword",key)
                    }
                }else if(userType==2){
                    // Same removal for the shop list keyed by shopID.
                    val psw = PreferenceStore.instance.getString("shopPassword")
                    val id = userProvider?.shop?.shopID

                    if(!psw.isNullOrEmpty()){
                        val list = StringListUtils.instance.splitByComma(psw) as java.util.ArrayList<*>
                        val iterator = list.iterator()
                        while (iterator.hasNext()){
                            val data = iterator.next().toString()
                            val singlePrint = data.split("=")
                            if(singlePrint[0]==id.toString()){
                                iterator.remove()
                            }

                        }
                        val key = StringListUtils.instance.joinWithComma(list)!!
                        PreferenceStore.instance.putString("shopPassword",key)
                    }
                }else{
                    // Same removal for the cashier list, also used when userType is null.
                    val psw = PreferenceStore.instance.getString("cashierPassword")
                    val id = userProvider?.casherInfo?.id

                    if(!psw.isNullOrEmpty()){
                        val list = StringListUtils.instance.splitByComma(psw) as java.util.ArrayList<*>
                        val iterator = list.iterator()
                        while (iterator.hasNext()){
                            val data = iterator.next().toString()
                            val singlePrint = data.split("=")
                            if(singlePrint[0]==id.toString()){
                                iterator.remove()
                            }

                        }
                        val key = StringListUtils.instance.joinWithComma(list)!!
                        PreferenceStore.instance.putString("cashierPassword",key)
                    }
                }


            }else {
                // Turning on only asks for authorization when the account has no stored entry yet;
                // if one exists the switch simply stays on.
                val userType = userProvider?.userType
                var isaddf = false
                var id: Any? = null
                if(userType==1){
                    val psw = PreferenceStore.instance.getString("settlePassword")
                    id = userProvider?.settle?.settleID
                    if(!psw.isNullOrEmpty()){
                        val list = StringListUtils.instance.splitByComma(psw) as java.util.ArrayList<*>
                        for(data in list){
                            val singlePrint = data.toString().split("=")
                            if(singlePrint[0]==id.toString()){
                                isaddf = true
                            }
                        }
                    }
                }else if(userType==2){
                    val psw = PreferenceStore.instance.getString("shopPassword")
                    id = userProvider?.shop?.shopID

                    if(!psw.isNullOrEmpty()){
                        val list = StringListUtils.instance.splitByComma(psw) as java.util.ArrayList<*>
                        for(data in list){
                            val singlePrint = data.toString().split("=")
                            if(singlePrint[0]==id.toString()){
                                isaddf = true
                            }
                        }
                    }
                }else{
                    val psw = PreferenceStore.instance.getString("cashierPassword")
                    id = userProvider?.casherInfo?.id

                    if(!psw.isNullOrEmpty()){
                        val list = StringListUtils.instance.splitByComma(psw) as java.util.ArrayList<*>
                        for(data in list){
                            val singlePrint = data.toString().split("=")
                            if(singlePrint[0]==id.toString()){
                                isaddf = true
                            }
                        }
                    }
                }
                // After a successful fingerprint, showProgress sets isChecked to true, which
                // re-enters here with the entry now present, so no second request starts.
                if(!isaddf){
                    requestAuth = false
                    requestFingerprintAuth()
                }
            }
        }
        // Taps while the restored state was off start authorization unless the checked-change
        // listener already did for this tap. Once singPrintChecked is true, taps never start it.
        mSingPrintSc.setOnClickListener {
            if(!singPrintChecked){
                singPrintChecked = false
                if(requestAuth){
                    requestFingerprintAuth()
                }
                requestAuth = true
            }
        }
        // Only settlement users keep settle; for other types it stays null, and
        // navigateByAuthState does not read it for them.
        if(userProvider?.userType == 1){
            settle = userProvider?.settle
        }

    }

    // Turns the switch off, then branches on safeStatus; only a completed password and fingerprint
    // check in showProgress turns it back on.
    private fun requestFingerprintAuth(){
        // When the switch was on, this assignment re-enters the checked-change listener with
        // isChecked false, which removes any stored entry for the current account.
        mSingPrintSc.isChecked = false
        // -1 means showCodeCheck has not answered yet, so only a toast is shown.
        if (safeStatus == -1) {
            Toast.makeText(requireActivity(), "未获取到安全密码状态异常", Toast.LENGTH_SHORT).show()
        } else if (safeStatus == 0) {
            // State 0 goes through the authorization checks in navigateByAuthState instead of the
            // password dialog.
            navigateByAuthState()
        }else if(safeStatus == 2){
            // State 2 shows an alert whose confirm listener does nothing.
            val dialog = PasswordAlertDialog(context, "您的安全密码已经冻结，暂时无法继续使用该功能。安全密码会在第二天凌晨解冻。", null, getString(R.string.tv_cancel), PasswordAlertDialog.ConfirmListener { })
            dialog.show()
        }else{
            // Any other state needs Android M or later plus fingerprint hardware; otherwise
            // control falls through to the unavailable toast at the end.
            if(AndrVersionUtil.isAboveAndrM()){
                val mFingerprintManagerCompat = FingerprintManagerCompat.from(context!!)
                if(mFingerprintManagerCompat.isHardwareDetected){
                    val dialog: TwoButtonAlertDialog
                    // With hardware but no enrolled fingerprint, the dialog offers a jump to the
                    // system fingerprint settings, and the method stops there.
                    if(!FingerprintManagerCompat.from(context!!).hasEnrolledFingerprints()){
                        dialog = TwoButtonAlertDialog(context,
                                "指纹识别",
                                "您还没有设置过指纹，请先添加指纹",
                                null,
                                null,
                                -1, -1, null,
                                object : TwoButtonAlertDialog.ConfirmListener {
                                    override fun onClick5(view: View) {
                                        openFingerprintSettings()
                                    }
                                })
                        dialog.show()
                        return
                    }
                    // A previous password dialog still showing is dismissed before it is replaced,
                    // so at most one is on screen.
                    if(fingerprintDialog!=null){
                        if(fingerprintDialog!!.isShowing){
                            fingerprintDialog!!.dismiss()
                        }
                    }
                    fingerprintDialog = PasswordDialog(context)
                    fingerprintDialog?.setInputListener(object :PasswordDialog.PasswordInputListener{
                        override fun onPasswordInput(password: String) {
                            // Empty input is ignored and the dialog stays open. Otherwise the
                            // password is kept for showProgress, encrypted by
                            // EncryptionUtils.aesEncrypt with the stored accessToken and sent for
                            // validation. Without a token, or with an empty encryption result,
                            // nothing is sent, but the dialog still closes.
                            val pswLength = password.length
                            if(pswLength != 0){
                                val authToken = PreferenceStore.instance.getString("accessToken")
                                if (!authToken.isNullOrEmpty()) {
                                    this@SafePasswordFragment.password = password
                                    val mAESPassword = EncryptionUtils.aesEncrypt(password, authToken)
                                    if (!mAESPassword.isNullOrEmpty()) {
                                        mPresenter.validateSecurityCode(mAESPassword)
                                    }
                                }
                                fingerprintDialog?.dismiss()
                            }
                        }
                    })
                    fingerprintDialog?.setForgetListener(object : PasswordDialog.ForgetPasswordListener {
                        override fun onForgetPassword() {
                            // The forget-password action closes the host activity.
                            activity?.finish()
                        }
                    })
                    fingerprintDialog?.show()


                    // Returning here skips the unavailable toast once the dialog is shown.
                    return
                }
            }
            Toast.makeText(requireActivity(), "指纹模块不可用", Toast.LENGTH_SHORT).show()
        }
    }

    // Tries a vendor fingerprint settings screen on Huawei or Honor, Xiaomi and Oppo devices and
    // the general Settings activity otherwise. Any exception, such as the target activity not
    // existing on the device, is caught and only a toast is shown.
    private fun openFingerprintSettings(){
        try {
            if(DeviceInfo.instance.isHuawei() || DeviceInfo.instance.isHonor()){
                val intent = Intent()
                val cn =  ComponentName("com.android.settings",
                        "com.android.settings.fingerprint.FingerprintSettingsActivity")
                intent.setAction(Intent.ACTION_VIEW)
                intent.setComponent(cn)
                startActivity(intent)
            }else if(DeviceInfo.instance.isXiaomi()){
                val intent = Intent()
                val cn =  ComponentName("com.android.settings",
                        "com.android.settings.NewFingerprintActivity")
                intent.setComponent(cn)
                intent.action = "android.settings.FINGERPRINT_SETUP"
                startActivity(intent)
            }else if(DeviceInfo.instance.isOppo()){
                val intent = Intent()
                val cn =  ComponentName("com.coloros.fingerprint",
                        "com.coloros.fingerprint.FingerprintSettings")
                intent.action = "android.intent.action.VIEW"
                intent.component = cn
                startActivity(intent)
            }else {
                val intent = Intent()
                val cn =  ComponentName("com.android.settings",
                        "com.android.settings.Settings")
                intent.action = "android.intent.action.VIEW"
                intent.component = cn
                context!!.startActivity(intent)
            }

        } catch (e: Exception) {
            Toast.makeText(requireActivity(), "请到设置中，找到指纹录入，进行指纹录入操作", Toast.LENGTH_SHORT).show()
        }

    }

    // Chooses where the name row or safeStatus 0 leads. For userType 1, settle.processStatus 0 and
    // 4 open guidance pages "2" and "3", 3 goes on to authState, and any other status or a null
    // settle gives a toast. Nothing happens when userProvider is null.
    private fun navigateByAuthState() {
        userProvider?.let{
            if(it.userType == 1){
                if (settle != null) {
                    if (settle!!.processStatus == 0) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance","2").navigation()
                    } else if (settle!!.processStatus == 4) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance","3").navigation()
                    } else if (settle!!.processStatus == 3) {
                        // authState 1 and 4 open guidance pages "4" and "5" with the reply's
                        // texts, 3 gives a toast, and any other loaded value, say 0, opens phone
                        // verification.
                        if(authState != 9999){
                            if(authState==1){
                                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance","4").withString("description", description)
                                        .navigation()
                            }else if(authState==4){
                                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance","5").withString("description", description).withString("reason", auditMessage).withString("url", imageUrl)
                                        .navigation()
                            }else if(authState==3){
                                Toast.makeText(requireActivity(), "业务授权审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                            }else{
                                ARouter.getInstance().build("/hualalapay_accout/phone_verfiy")
                                        .navigation()
                            }
                        }else{
                            Toast.makeText(requireActivity(), "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    }else{
                        Toast.makeText(requireActivity(), "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(requireActivity(), "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                }
            }else{
                // Other user types skip processStatus and check only authState, getting toasts
                // where settlement users get guidance pages.
                if(authState != 9999){
                    if(authState==1){
                        Toast.makeText(requireActivity(), "该账务主体业务授权还未通过，请联系账务主体管理员，完成业务授权。", Toast.LENGTH_SHORT).show()
                    }else if(authState==4){
                        Toast.makeText(requireActivity(), "该账务主体业务授权失败，请联系账务主体管理员，重新业务授权。", Toast.LENGTH_SHORT).show()
                    }else if(authState==3){
                        Toast.makeText(requireActivity(), "业务授权审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                    }else{
                        ARouter.getInstance().build("/hualalapay_accout/phone_verfiy")
                                .navigation()
                    }
                }else{
                    Toast.makeText(requireActivity(), "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Runs on every return to the screen, so state changed while away is picked up.
    // checkSettleAuth runs for each user type once userProvider exists. Settle info is fetched
    // only for type 1 when settle has both IDs. checkSecurityCode runs even without a provider.
    override fun onResume() {
        super.onResume()
        userProvider?.let{
            if(it.userType == 1){
                mPresenter.checkSettleAuth()
                val settleID = settle?.settleID
                val groupID = settle?.groupID
                if(settleID!=null&&groupID!=null){
                    mPresenter.getSettleInfo(settleID, groupID)
                }
            }else if(it.userType == 2){
                mPresenter.checkSettleAuth()
            }else{
                mPresenter.checkSettleAuth()
            }
        }
        mPresenter.checkSecurityCode()
    }



    // State 0 picks the set-password title and any other non-null value the reset title; the state
    // is also copied to safeStatus for requestFingerprintAuth.
    override fun showCodeCheck(code: CodeCheckRes) {
        var tt:String = ""
        if(code.state!=null){
            if(code.state == 0){
                tt = context!!.getString(R.string.tv_set_safe_password)
            }else{
                tt = context!!.getString(R.string.tv_reset_safe_password)
            }
        }
        safeStatus = code.state!!
        title.text = tt

    }

    // Only non-null fields overwrite the cached values, so a reply missing a field keeps the
    // earlier value instead of clearing it.
    override fun showSettleAuthCheck(result: SettleAuthCheck) {
        result.authState?.let {
            authState = it
        }
        result.description?.let {
            description = it
        }
        result.imageURL?.let {
            imageUrl = it
        }
        result.auditMessage?.let {
            auditMessage = it
        }
    }

    // Replaces settle, which navigateByAuthState reads on the next tap.
    override fun showSettle(result: Settle) {
        settle = result
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // True starts fingerprint verification, and only its success enables the switch and saves the
    // password. False turns the switch off and shows a wrong-password toast.
    override fun showProgress(active: Boolean) {
        if(active){
            // password accepted: confirm with a fingerprint before storing it for this account
            activity?.let { it ->
                FingerprintVerifyManager.Builder(it)
                        .callback(object : FingerprintCallback {
                            // Drops any old entry for the id, then appends "$id=$password"; stored
                            // "12=ab,34=old" with id 34 and password "new" becomes entries 12=ab
                            // and 34=new. With nothing stored, a one-entry list is written only
                            // when id is non-null.
                            override fun onSucceeded() {
                                val id: Any?
                                var singPrintList: java.util.ArrayList<*>
                                val userType = userProvider?.userType
                                if(userType==1){
                                    val psw = PreferenceStore.instance.getString("settlePassword")
                                    id = userProvider?.settle?.settleID
                                    if(!psw.isNullOrEmpty()){
                                        val list = StringListUtils.instance.splitByComma(psw) as java.util.ArrayList<*>
                                        singPrintList = list
                                        val iterator = list.iterator()
                                        while (iterator.hasNext()){
                                            val data = iterator.next().toString()
                                            val singlePrint = data.split("=")
                                            if(singlePrint[0]==id.toString()){
                                                iterator.remove()
                                            }

                                        }
                                        (singPrintList as java.util.ArrayList<String>).add("$id=$password")
                                        val key = StringListUtils.instance.joinWithComma(singPrintList)!!
                                        PreferenceStore.instance.putString("settlePassword",key)
                                    }else{
                                        val singPrint = ArrayList<String>()
                                        id?.let {
                                            singPrint.add("$id=$password")
                                            val key = StringListUtils.instance.joinWithComma(singPrint)!!
                                            PreferenceStore.instance.putString("settlePassword",key)
                                        }
                                    }
                                }else if(userType==2){
                                    val psw = PreferenceStore.instance.getString("shopPassword")
                                    id = userProvider?.shop?.shopID
                                    if(!psw.isNullOrEmpty()){
                                        val list = StringListUtils.instance.splitByComma(psw) as java.util.ArrayList<*>
                                        singPrintList = list
                                        val iterator = list.iterator()
                                        while (iterator.hasNext()){
                                            val data = iterator.next().toString()
                                            val singlePrint = data.split("=")
                                            if(singlePrint[0]==id.toString()){
                                                iterator.remove()
                                            }

                                        }
                                        (singPrintList as java.util.ArrayList<String>).add("$id=$password")
                                        val key = StringListUtils.instance.joinWithComma(singPrintList)!!
                                        PreferenceStore.instance.putString("shopPassword",key)
                                    }else{
                                        val singPrint = ArrayList<String>()
                                        id?.let {
                                            singPrint.add("$id=$password")
                                            val key = StringListUtils.instance.joinWithComma(singPrint)!!
                                            PreferenceStore.instance.putString("shopPassword",key)
                                        }
                                    }
                                }else{
                                    id = userProvider?.casherInfo?.id
                                    val psw = PreferenceStore.instance.getString("cashierPassword")
                                    if(!psw.isNullOrEmpty()){
                                        val list = StringListUtils.instance.splitByComma(psw) as java.util.ArrayList<*>
                                        singPrintList = list
                                        val iterator = list.iterator()
                                        while (iterator.hasNext()){
                                            val data = iterator.next().toString()
                                            val singlePrint = data.split("=")
                                            if(singlePrint[0]==id.toString()){
                                                iterator.remove()
                                            }

                                        }
                                        (singPrintList as java.util.ArrayList<String>).add("$id=$password")
                                        val key = StringListUtils.instance.joinWithComma(singPrintList)!!
                                        PreferenceStore.instance.putString("cashierPassword",key)
                                    }else{
                                        val singPrint = ArrayList<String>()
                                        id?.let {
                                            singPrint.add("$id=$password")
                                            val key = StringListUtils.instance.joinWithComma(singPrint)!!
                                            PreferenceStore.instance.putString("cashierPassword",key)
                                        }
                                    }
                                }
                                // Setting true re-enters the checked-change listener, which finds
                                // the new entry and does not ask again; singPrintChecked = true
                                // also stops the click listener from asking.
                                mSingPrintSc.isChecked = true
                                singPrintChecked = true
                                Toast.makeText(requireActivity(), "开通成功", Toast.LENGTH_SHORT).show()

                            }

                            // These outcomes leave the switch off, as requestFingerprintAuth left
                            // it; of the non-success callbacks, only a missing sensor shows a
                            // toast.
                            override fun onNoneEnrolled() {

                            }

                            override fun onUsepwd() {

                            }

                            override fun onCancel() {

                            }

                            override fun onFailed(fragment: DialogFragment) {

                            }

                            override fun onHwUnavailable() {
                                Toast.makeText(requireActivity(), "指纹模块不可用", Toast.LENGTH_SHORT).show()
                            }

                        })
                        .fingerprintColor(Color.parseColor("#B48A48"))
                        .build()

            }
        }else{
            mSingPrintSc.isChecked = false
            Toast.makeText(requireActivity(), "输入密码错误", Toast.LENGTH_SHORT).show()
        }

    }
}
