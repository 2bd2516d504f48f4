/*
 * Lets a cashier be added or edited for one store, with the mode taken from cashierType and the
 * other injected fields preloading the form. initViews wires every widget once: header and field
 * locking, a contact picker that asks for READ_CONTACTS first, a dialog for the bill-viewing
 * scope, a refund switch, and an OK button that validates and then calls the presenter. The
 * contact pick and the permission request share request code 0, so onActivityResult and
 * onRequestPermissionsResult both finish that flow. A collapsible intro panel measures its full
 * height on first layout and then animates between that height and 36dp. The presenter calls
 * showFirstFlag or showSecondFlag, which close the screen on success.
 */
package com.pelvatix.user.ui.activity

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.DensityUtils
import com.pelvatix.base.widgets.BottomButtonDialog
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.DeviceSwitchView
import com.pelvatix.user.presenter.CashierPresenter
import com.kotlin.base.widgets.HeaderBar

import java.util.regex.Pattern

@Route(path = "/hualalapay_user/add_cashier")
class AddCashierActivity : BaseMvpActivity<CashierPresenter>(), DeviceSwitchView {

    override fun initView() {
        // The component injects the presenter, so this must run before setView binds this activity
        // as the presenter's view.
        UserComponent.builder().activityComponent(this.activityComponent).userModule(UserModule()).build().inject(this)
        this.presenter.setView(this)
    }

    /**
     * The OK handler dereferences store with !!, so it throws if no store was passed; groupID is
     * sent only when adding, shopID in both modes.
     */
    @Autowired(name = "store")
    @JvmField
    var store: Shop? = null
    @Autowired(name = "cashier_name")
    @JvmField
    var cashierName: String? = ""
    @Autowired(name = "cashier_phone")
    @JvmField
    var cashierPhone: String = ""
    /**
     * Sent only by the update call, together with cashierPhone, which is only shown when
     * cashierType is not 0.
     */
    @Autowired(name = "cashier_id")
    @JvmField
    var cashierId: Long = 0
    //操作类型 0: 新增员工    1: 修改员工
    @Autowired(name = "handle_cashier_type")
    @JvmField
    var cashierType: Int? = 0
    //账单查询权限类型 0：仅自己的收款流水，1：全门店收款流水
    @Autowired(name = "handle_account_list_type")
    @JvmField
    var accountListType: Int? = 0
    //是否开启限制退款权限 0：无权限，1：有权限
    @Autowired(name = "handle_refund_permission")
    @JvmField
    var handleRefundPermission: Boolean = false
    /**
     * Only READ_CONTACTS is checked and requested, using request code 0.
     */
    private val permissions = arrayOf(Manifest.permission.READ_CONTACTS)

    private var dialog: BottomButtonDialog? = null
    /**
     * Dialog taps set this, but the OK handler recomputes it from the label text before sending.
     */
    private var accountType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_cashier)
        initViews()
    }

    private fun initViews() {
        if (cashierType != 0) {
            findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_edit_cashier_title)
        } else {
            findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_add_cashier_title)
        }

       if (cashierType != 0) {
           findViewById<RelativeLayout>(R.id.layout_zhibo_intro).visibility = View.GONE
        } else {
           findViewById<RelativeLayout>(R.id.layout_zhibo_intro).visibility = View.VISIBLE
        }

        // Set before initIntroLayout because its one-time layout listener collapses the panel to
        // this height.
        collapsedHeight = DensityUtils.dp2px(this, 36f)
        initIntroLayout()

        // The name is filled only when cashierType is exactly 1, while most other branches treat
        // any non-zero value as edit mode; a null type therefore gets the edit title but an empty
        // name.
        if (cashierType != 1) {
            findViewById<EditText>(R.id.mCashierNameET).setText("")
        } else {
            findViewById<EditText>(R.id.mCashierNameET).setText(cashierName)
            if (!cashierName.isNullOrEmpty()) {
                if (cashierName!!.length > 0) {
                    // Puts the cursor after the prefilled name.
                    findViewById<EditText>(R.id.mCashierNameET).setSelection(cashierName!!.length)
                }
            }
        }

        if (cashierType != 0) {
            // INVISIBLE hides the picker in edit mode but keeps its space in the layout.
            findViewById<LinearLayout>(R.id.mAddCashierLl).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.mAddCashierLl).visibility = View.VISIBLE
        }
        if (cashierType != 0) {
            // Preset before refundSw below reads the switch, so in edit mode refundSw starts from
            // handleRefundPermission.
            findViewById<Switch>(R.id.mRefundLimitStatusSc).isChecked = handleRefundPermission
        }
        findViewById<LinearLayout>(R.id.mAddCashierLl).setOnClickListener {
            // If access is missing, only the request is made; onRequestPermissionsResult opens the
            // picker once access is granted.
            if (hasDeniedPermission(this, permissions)) {
                ActivityCompat.requestPermissions(this as Activity, permissions, 0)
            } else {
                try {
                    val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                    // The chosen contact comes back in onActivityResult with request code 0.
                    startActivityForResult(intent, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (cashierType != 0) {
            findViewById<EditText>(R.id.mCashierPhoneET).setText(cashierPhone)
            // In edit mode the phone number cannot be changed, and it is greyed below.
            findViewById<EditText>(R.id.mCashierPhoneET).isEnabled = false
        } else {
            findViewById<EditText>(R.id.mCashierPhoneET).isEnabled = true
        }
        // Consume the enter key so the name stays on one line
        findViewById<EditText>(R.id.mCashierNameET).setOnEditorActionListener { _, _, event ->
            event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
        }

        if (cashierType != 0) {
            findViewById<EditText>(R.id.mCashierPhoneET).setTextColor(Color.parseColor("#AAAAAA"))
            findViewById<TextView>(R.id.mCashierStoreTV).setTextColor(Color.parseColor("#AAAAAA"))
        } else {
            findViewById<EditText>(R.id.mCashierPhoneET).setTextColor(Color.parseColor("#222222"))
            findViewById<TextView>(R.id.mCashierStoreTV).setTextColor(Color.parseColor("#222222"))
        }
        if (store != null) {
            if (!store?.shopName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.mCashierStoreTV).text = store?.shopName
            }
        }
        // Captured by the switch listener and the OK handler, so the value sent is the switch
        // state at submit time; for example, edit mode with handleRefundPermission true sends 1
        // unless the user turns the switch off.
        var refundSw = if (findViewById<Switch>(R.id.mRefundLimitStatusSc).isChecked) 1 else 0
        findViewById<Switch>(R.id.mRefundLimitStatusSc).setOnCheckedChangeListener { _, isChecked ->
            refundSw = if (isChecked) 1 else 0
        }

        if (cashierType != 0) {
            // A null accountListType is not 0, so it shows the whole-store label.
            if (accountListType != 0) {
                findViewById<TextView>(R.id.mCashierAccountListTV).text = "全门店收款流水"
            } else {
                findViewById<TextView>(R.id.mCashierAccountListTV).text = "仅自己的收款流水"
            }
        } else {
            findViewById<TextView>(R.id.mCashierAccountListTV).text = "仅自己的收款流水"
        }
        findViewById<TextView>(R.id.mCashierAccountListTV).setOnClickListener {
            // A new dialog is built on every tap, so any open one is closed first.
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
            }

            dialog = BottomButtonDialog(this, "仅自己的收款流水", "全门店收款流水", "取消")
            dialog?.setFirstClickListener(View.OnClickListener { v: View? ->
                accountType = 0
                findViewById<TextView>(R.id.mCashierAccountListTV).text = "仅自己的收款流水"
                dialog?.dismiss()
            })
            dialog?.setSecondClickListener(View.OnClickListener { v: View? ->
                accountType = 1
                findViewById<TextView>(R.id.mCashierAccountListTV).text = "全门店收款流水"
                dialog?.dismiss()
            })
            dialog?.setThirdClickListener(View.OnClickListener { v: View? ->
                dialog?.dismiss()
            })
            dialog?.show()
        }

        findViewById<Button>(R.id.mOKBn).setOnClickListener {
            val name = findViewById<EditText>(R.id.mCashierNameET).text.toString()
            val phone = findViewById<EditText>(R.id.mCashierPhoneET).text.toString()
            // Checks run in order (name, phone, format), and only the first failure is shown.
            if (name.isEmpty()) {
                Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (phone.isEmpty()) {
                Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!isValidPhone(phone)) {
                Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val accountText = findViewById<TextView>(R.id.mCashierAccountListTV).text.toString()
            // The label is what counts: if it reads the whole-store text, 1 is sent, otherwise 0,
            // whatever the dialog last set.
            if (accountText.trim() == "全门店收款流水") {
                accountType = 1
            } else {
                accountType = 0
            }
            // A non-zero type updates by cashierId; 0 adds under the store's group, so the two
            // calls need different store fields.
            if (cashierType != 0) {
                presenter.updateCashier(name, phone, refundSw, cashierId, store!!.shopID.toLong(), store!!.shopName, store?.shopLogoUrl, accountType)
            } else {
                presenter.addCashier(name, phone, refundSw, store!!.groupID.toLong(), store?.groupName, store!!.shopID.toLong(), store!!.shopName, store?.shopLogoUrl, accountType)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick with code 0 and a returned Intent is read; index 1 of the result
        // holds the phone number.
        if (resultCode == Activity.RESULT_OK && requestCode == 0 && data != null) {
            val uri = data.data
            val phones = queryContact(uri)
            findViewById<EditText>(R.id.mCashierPhoneET).setText(phones[1])
        }
    }

    /**
     * Returns [display name, first phone number] for a contact URI; either entry stays null if the
     * query returns nothing or throws, since exceptions are only printed.
     */
    fun queryContact(uri: Uri): Array<String?> {
        var phones = arrayOfNulls<String>(2);
        var cursor: Cursor? = null
        var cursor2: Cursor? = null
        try {

            cursor = contentResolver.query(uri, null, null, null, null)
            if (cursor == null) return phones

            // Only the first row is read, which is the one picked contact.
            cursor.moveToFirst()
            var index: Int = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
            phones[0] = cursor.getString(index)

            var contactId: String? = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
            // Phone rows are filtered by the contact ID taken from the first cursor, and the first
            // matching number is used.
            cursor2 = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=$contactId", null, null)
            cursor2?.let {
                it.moveToFirst()
                index = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                phones[1] = it.getString(index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Both cursors are closed whether or not the reads succeeded.
            cursor2?.close()
            cursor?.close()
        }

        return phones
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0) {
            // Stops at the first denied result with a toast; otherwise the picker is started
            // inside the loop, once for each granted entry.
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "没有使用通讯录的权限，请在权限管理中开启", Toast.LENGTH_SHORT).show()
                    return
                }
                startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0)
            }
        }
    }

    /**
     * Shared between initIntroLayout and its layout listener, which write the panel's height
     * through it.
     */
    lateinit var mParams: ViewGroup.LayoutParams
    private var expanded = false
    private var collapsedHeight = 0
    /**
     * Filled once by the first-layout listener with the panel's WRAP_CONTENT height; the expand
     * animation grows to it.
     */
    private var expandedHeight = 0

    private fun initIntroLayout() {
        mParams = findViewById<RelativeLayout>(R.id.layout_zhibo_intro).layoutParams
        // WRAP_CONTENT lets the first layout pass measure the panel fully open.
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        findViewById<RelativeLayout>(R.id.layout_zhibo_intro).layoutParams = mParams
        findViewById<LinearLayout>(R.id.ll_zhibo_intro_outline).setVisible()
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // A spec made from size 0 with UNSPECIFIED has the value 0, so both dimensions are
        // measured without limit.
        findViewById<LinearLayout>(R.id.ll_zhibo_intro).measure(w, 0)
        findViewById<LinearLayout>(R.id.ll_zhibo_intro).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so the measuring and collapsing happen only on the first layout.
                findViewById<LinearLayout>(R.id.ll_zhibo_intro).viewTreeObserver.removeGlobalOnLayoutListener(this)
                expandedHeight = getIntroMeasuredHeight()
                expanded = false
                // After the full height is recorded, the panel starts collapsed at 36dp with its
                // content hidden.
                mParams.height = collapsedHeight
                mParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                findViewById<RelativeLayout>(R.id.layout_zhibo_intro).layoutParams = mParams
                findViewById<LinearLayout>(R.id.ll_zhibo_intro).visibility = View.GONE
                updateExpandViews()
            }
        })
        findViewById<LinearLayout>(R.id.isNotShowExpandLL).setOnClickListener {
            // Taps within 200ms of the last tap are ignored, so a quick double tap does not start
            // two animations.
            if (!isDoubleClick()) {
                expanded = false
                animateCollapse(findViewById<RelativeLayout>(R.id.layout_zhibo_intro))
                updateExpandViews()
            }
        }
        findViewById<LinearLayout>(R.id.isShowExpandLL).setOnClickListener {
            if (!isDoubleClick()) {
                expanded = true
                // The content must be visible before the height grows, or the expanded area would
                // be empty.
                findViewById<LinearLayout>(R.id.ll_zhibo_intro).visibility = View.VISIBLE
                animateExpand(findViewById<RelativeLayout>(R.id.layout_zhibo_intro))
                updateExpandViews()
            }
        }
    }

    private fun animateExpand(view: View) {
        val va = createHeightAnimator(view, collapsedHeight, expandedHeight)
        va.start()
    }

    private fun animateCollapse(view: View) {
        val va = createHeightAnimator(view, expandedHeight, collapsedHeight)
        va.start()
        va.addListener(object : Animator.AnimatorListener {
            // The content is hidden only after the height has shrunk, so it stays visible during
            // the animation.
            override fun onAnimationEnd(animator: Animator) {
                findViewById<LinearLayout>(R.id.ll_zhibo_intro).visibility = View.GONE
            }

            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })
    }

    /**
     * Gives a 200ms accelerating animator that writes each integer step into the view's layout
     * height.
     */
    private fun createHeightAnimator(view: View, start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)

        animator.duration = 200
        animator.interpolator = AccelerateInterpolator()

        // Applies each animated value as the view's height
        val listener = ValueAnimator.AnimatorUpdateListener { animation ->
            val params = view.layoutParams
            params.height = animation.animatedValue as Int
            view.layoutParams = params
        }

        animator.addUpdateListener(listener)
        return animator
    }

    private fun updateExpandViews() {
        // Shows the collapse control while expanded and the expand control while collapsed.
        if (expanded) {
            findViewById<LinearLayout>(R.id.isNotShowLL).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.isShowRL).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.isNotShowLL).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.isShowRL).visibility = View.GONE
        }
    }

    private fun getIntroMeasuredHeight(): Int {
        // Only meaningful after a layout pass has measured the panel.
        val h = findViewById<RelativeLayout>(R.id.layout_zhibo_intro).measuredHeight
        return h
    }

    private fun LinearLayout.setVisible() {
        this.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        onResumeHook()
    }

    private fun onResumeHook() {}

    private var lastClickTime: Long = 0
    private val clickIntervalMs = 200

    /**
     * Compares now with the previous call and always saves now, so repeated fast taps keep pushing
     * the window forward; for example, calls at 1000 and 1150 ms give 150 < 200, so the second one
     * returns true.
     */
    fun isDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        val r: Boolean
        if (timeD < clickIntervalMs) {
            r = true
        } else {
            r = false
        }
        lastClickTime = time
        return r
    }

    fun getPermissions(): Array<String> {
        return permissions
    }

    /**
     * Returns true as soon as any listed permission is denied, and false for an empty array.
     */
    fun hasDeniedPermission(mContexts: Context, permissions: Array<String>): Boolean {
        for (p: String in permissions) {
            if (isPermissionDenied(mContexts, p)) {
                return true
            }
        }
        return false
    }

    fun isPermissionDenied(mContexts: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(mContexts, permission) == PackageManager.PERMISSION_DENIED
    }

    /**
     * Called with the add result; on failure the screen stays open and the form keeps its input.
     */
    override fun showFirstFlag(success: Boolean) {
        if (success) {
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Called with the update result, and behaves the same way.
     */
    override fun showSecondFlag(success: Boolean) {
        if (success) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    fun isValidPhone(phoneNum: String): Boolean {
        // Accepts exactly 11 ASCII digits; for example, "1380013800" (10 digits) or one with
        // spaces or a "+" fails.
        val pattern = Pattern.compile("^[0-9]{11}$")
        val isValid = pattern.matcher(phoneNum).matches()
        return isValid
    }

    companion object {
    }
}
