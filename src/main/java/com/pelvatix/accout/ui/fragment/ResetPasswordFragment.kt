/*
 * Confirming step of setting the payment password. The user re-enters the password here, and it is
 * compared with the first entry held by SetSafePasswordActivity. On a match it is AES-encrypted
 * with the stored access token and passed to the presenter. When the view is created, the
 * presenter is asked to check the security code. showCodeCheck then records resetState and wires
 * the password field and OK button, so no input is handled before that reply. showFlagMessage
 * reports the outcome, refreshes the locally stored per-account password list when it already has
 * an entry for the current account, and finishes the activity.
 */
package com.pelvatix.accout.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.ResetPasswordPresenter
import com.pelvatix.accout.contract.CodeCheckFlagView
import com.pelvatix.accout.ui.activity.SetSafePasswordActivity
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.widgets.PasswordView
import com.pelvatix.provider.common.callback.DualCallback
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.ui.fragment.BaseMvpFragment

/**
 * Implements CodeCheckFlagView through showCodeCheck and showFlagMessage, and
 * PasswordFinishListener through onFinishInput.
 */
class ResetPasswordFragment : BaseMvpFragment<ResetPasswordPresenter>(), CodeCheckFlagView,
    PasswordView.PasswordFinishListener {
    /**
     * Set by the generated ResetPasswordFragment$$ARouter$$Autowired.inject from the same route
     * path. While it is null, userType is null, so every when below takes the cashier branch.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Copied from the check result in showCodeCheck. 0 selects the first-time-set toast in
     * showFlagMessage and any other value the reset toast. It stays unchanged for a null state or
     * one outside 0..2.
     */
    private var resetState = 0

    /**
     * Both values are set only in onFinishInput and compared again when OK is tapped; other code
     * can read them but not write them.
     */
    var firstPassword: String = ""
        private set
    var confirmPassword: String = ""
        private set

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_reset_password, container, false)
    }

    /**
     * showResetPassword(this) injects this fragment's dependencies, including presenter, which
     * setView then uses, so these steps must stay in this order.
     */
    override fun initInjector() {
        AccoutComponentImpl.builder()
            .activityComponent(activityComponent)
            .accoutModule(AccoutModule())
            .build().showResetPassword(this)
        presenter.setView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    /**
     * The check result arrives in showCodeCheck, which is what wires up the input and the OK
     * button.
     */
    private fun loadData() {
        presenter.checkSecurityCode()
    }

    /**
     * This can run before the view exists, so the view is checked for null first; once the page is
     * shown, the password field takes input focus.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view?.findViewById<PasswordView>(R.id.mResetPassword) != null) {
            view!!.findViewById<PasswordView>(R.id.mResetPassword).requestInput()
        }
    }

    /**
     * Called only from showCodeCheck. requireView throws if the view has already been destroyed.
     */
    private fun setupListeners() {
        requireView().findViewById<PasswordView>(R.id.mResetPassword).setFinishInputListener(this)
        requireView().findViewById<Button>(R.id.mOkBtn).setOnClickListener {
            if (firstPassword == confirmPassword) {
                // The value sent is empty when the password or the stored access token is empty.
                // Otherwise the password is AES-encrypted with the token as the key.
                val encryptPassword: String = if (confirmPassword.isNullOrEmpty()) {
                    ""
                } else {
                    val token = PreferenceStore.instance.getString("accessToken")
                    if (token.isNullOrEmpty()) {
                        ""
                    } else {
                        EncryptionUtils.aesEncrypt(confirmPassword, token)
                    }
                }
                presenter.resetPassword(encryptPassword)
            } else {
                Toast.makeText(requireActivity(), "两次输入密码不一致", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * firstPassword comes from the hosting SetSafePasswordActivity, so any other host throws a
     * ClassCastException here.
     */
    override fun onFinishInput(password: String) {
        firstPassword = (activity as SetSafePasswordActivity).getPassword()
        confirmPassword = password
        if (firstPassword != confirmPassword) {
            val msg = getString(R.string.two_password_is_not_same)
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            // On a mismatch the host is told through onPrimary when it implements DualCallback.
            // Both values are kept, and OK compares them again.
            if (activity is DualCallback) {
                (activity as DualCallback).onPrimary()
            }
        } else {
            // A match enables OK and swaps its background. The keyboard is hidden only on API 23
            // and above.
            requireView().findViewById<Button>(R.id.mOkBtn).isEnabled = true
            requireView().findViewById<Button>(R.id.mOkBtn)
                .setBackgroundResource(R.drawable.reset_password_btn_bg)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                hideKeyboard()
            }
        }

    }

    /**
     * Only a true flag acts: it shows a toast chosen by resetState, may refresh the stored entry,
     * then finishes the host activity. For example, state 2 from showCodeCheck leads to the reset
     * toast.
     */
    override fun showFlagMessage(flag: Boolean, password: String) {
        if (flag) {
            // 第一次设置
            if (resetState == 0) {
                val msg = getString(R.string.dialog_toast_set_sucess)
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            } else {
                val msg = getString(R.string.dialog_toast_reset_sucess)
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            }
            // 保存密码
            if (hasSavedPassword()) {
                savePassword(password)
            }
            // activity!! throws if the fragment is detached when the result arrives.
            activity!!.finish()
        }
    }

    /**
     * Each account kind keeps its own comma-joined list of id=password entries under its own
     * preference key. userType 1 uses settlePassword, 2 uses shopPassword, and any other value
     * uses cashierPassword. An existing list loses every entry for the current id and gets a fresh
     * one appended. For example, "7=a,9=b" with settleID 7 and password c becomes "9=b,7=c".
     */
    private fun savePassword(password: String) {
        when (userProvider?.userType) {
            1 -> {
                //集团用户
                val settleID = userProvider?.settle?.settleID
                val savePassword = PreferenceStore.instance.getString("settlePassword")
                if (!savePassword.isNullOrEmpty()) {
                    // The cast assumes splitByComma returns an ArrayList, which iterator.remove
                    // then modifies in place.
                    val passwords = StringListUtils.splitByComma(savePassword) as ArrayList<String>
                    val iterator = passwords.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        // The key is the text before the first '='; an entry without '=' uses its
                        // whole text as the key.
                        val key = next.split("=")[0]
                        if (key == settleID.toString()) {
                            iterator.remove()
                        }
                    }
                    passwords.add("${settleID}=${password}")
                    val result = StringListUtils.joinWithComma(passwords)
                    PreferenceStore.instance.putString("settlePassword", result!!)
                } else {
                    // With no stored list, a null id writes nothing.
                    val passwords = ArrayList<String>()
                    if (settleID != null) {
                        passwords.add("${settleID}=${password}")
                        val result = StringListUtils.joinWithComma(passwords)
                        PreferenceStore.instance.putString("settlePassword", result!!)
                    }
                }
            }
            2 -> {
                //门店用户
                val shopID = userProvider?.shop?.shopID
                val savePassword = PreferenceStore.instance.getString("shopPassword")
                if (!savePassword.isNullOrEmpty()) {
                    val passwords = StringListUtils.splitByComma(savePassword) as ArrayList<String>
                    val iterator = passwords.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        val key = next.split("=")[0]
                        if (key == shopID.toString()) {
                            iterator.remove()
                        }
                    }
                    passwords.add("${shopID}=${password}")
                    val result = StringListUtils.joinWithComma(passwords)
                    PreferenceStore.instance.putString("shopPassword", result!!)
                } else {
                    val passwords = ArrayList<String>()
                    if (shopID != null) {
                        passwords.add("${shopID}=${password}")
                        val result = StringListUtils.joinWithComma(passwords)
                        PreferenceStore.instance.putString("shopPassword", result!!)
                    }
                }
            }
            else -> {
                //收银员
                val casherInfo = userProvider?.casherInfo
                val casherId = casherInfo?.id
                val savePassword = PreferenceStore.instance.getString("cashierPassword")
                if (!savePassword.isNullOrEmpty()) {
                    val passwords = StringListUtils.splitByComma(savePassword) as ArrayList<String>
                    val iterator = passwords.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        val key = next.split("=")[0]
                        if (key == casherId.toString()) {
                            iterator.remove()
                        }
                    }
                    passwords.add("${casherId}=${password}")
                    val result = StringListUtils.joinWithComma(passwords)
                    PreferenceStore.instance.putString("cashierPassword", result!!)
                } else {
                    val passwords = ArrayList<String>()
                    if (casherId != null) {
                        passwords.add("${casherId}=${password}")
                        val result = StringListUtils.joinWithComma(passwords)
                        PreferenceStore.instance.putString("cashierPassword", result!!)
                    }
                }
            }
        }
    }

    /**
     * Listeners are wired on every call that has a non-null state, including values outside 0..2,
     * which leave resetState unchanged. A null state wires nothing, so entries and taps are
     * ignored.
     */
    override fun showCodeCheck(codeCheckRes: CodeCheckRes) {
        codeCheckRes.state?.let {
            setupListeners()
            when (it) {
                0 -> {
                    resetState = 0
                }
                1 -> {
                    resetState = 1
                }
                2 -> {
                    resetState = 2
                }
            }
        }
    }

    /**
     * peekDecorView returns null when the window has no decor view yet, and then nothing happens.
     * activity!! throws if the fragment is detached.
     */
    fun hideKeyboard() {
        val v = activity!!.window.peekDecorView()
        if (v != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * Returns true when the list for the current account kind has an entry whose key equals the
     * account id as text. An empty or missing list gives false. For example, with "7=a,9=b",
     * settleID 9 gives true and settleID 8 gives false.
     */
    fun hasSavedPassword(): Boolean {
        when (userProvider?.userType) {
            1 -> {
                //集团用户
                val savePassword = PreferenceStore.instance.getString("settlePassword")
                val settleID = userProvider?.settle?.settleID
                if (savePassword.isNullOrEmpty()) {
                    return false
                }
                for (s in StringListUtils.splitByComma(savePassword)) {
                    val key = s.split("=")[0]
                    // A null settleID becomes the text "null" here, so it matches only an entry
                    // keyed "null".
                    if (key == settleID.toString()) {
                        return true
                    }
                }
                return false
            }
            2 -> {
                //门店用户
                val savePassword = PreferenceStore.instance.getString("shopPassword")
                val shopID = userProvider?.shop?.shopID
                if (savePassword.isNullOrEmpty()) {
                    return false
                }
                for (s in StringListUtils.splitByComma(savePassword)) {
                    val key = s.split("=")[0]
                    if (key == shopID.toString()) {
                        return true
                    }
                }
                return false
            }
            else -> {
                //收银员
                val savePassword = PreferenceStore.instance.getString("cashierPassword")
                val casherInfo = userProvider?.casherInfo
                val casherId = casherInfo?.id
                if (savePassword.isNullOrEmpty()) {
                    return false
                }
                for (s in StringListUtils.splitByComma(savePassword)) {
                    val key = s.split("=")[0]
                    if (key == casherId.toString()) {
                        return true
                    }
                }
                return false
            }
        }
    }

    /**
     * Adds nothing beyond the base class behavior.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
