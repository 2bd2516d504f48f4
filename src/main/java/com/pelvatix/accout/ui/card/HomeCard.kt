/*
 * Builds the home screen card: setData stores the account, permission, message and banner data,
 * and render then themes the view, picks one of two entry layouts, wires the click handlers and
 * starts the banner carousel. Theming reads the stored themeConfig string on every render through
 * five similar apply methods, each with its own try/catch, so a bad value only skips the method
 * that hit it. Most money entries share one gate: the settle's processStatus picks a guidance
 * dialog, a toast or going on, and loan and transfer then check the auth state as well. Banner
 * links with the pq scheme go to dispatchUri or dispatchUriLite depending on the stored login
 * type, and other links go to any app that can view them.
 */
package com.pelvatix.accout.ui.card

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.utils.UrlPlaceholderUtils
import com.pelvatix.base.utils.file.FileNameUtils
import com.pelvatix.base.widgets.BannerImageLoader
import com.pelvatix.home.R
import com.pelvatix.home.data.protocol.response.AdBanner
import com.pelvatix.provider.common.data.LoanQueryRightRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.quickpay.banner.Banner
import com.pelvatix.quickpay.banner.BannerTransformStyle
import com.pelvatix.quickpay.banner.listener.BannerClickListener
import com.kotlin.base.common.PreferenceStore

import java.io.File

import org.json.JSONObject

/**
 * 首页界面的cardView
 */
class HomeCard : CardProvider<HomeCard>() {

    /**
     * Null until setData runs. render uses it as the gate for everything past theming, so mSettle
     * and mSettleAuthCheck are never read on that path before setData has assigned them.
     */
    private var banners: List<AdBanner>? = null
    private var admin: Boolean = false
    /**
     * Assigned only in setData, and reading it earlier throws
     * UninitializedPropertyAccessException. Its processStatus drives every gated click, and the
     * whole object is passed to the QR code page.
     */
    private lateinit var mSettle: Settle
    /**
     * Assigned only in setData. Its authState, description, auditMessage and imageURL feed the
     * loan and transfer guidance dialogs and the account setting page.
     */
    private lateinit var mSettleAuthCheck: SettleAuthCheck
    /**
     * Starts empty and keeps its last value when setData receives a null phone. It is passed to
     * the account setting page.
     */
    private var phone = ""
    /**
     * When null, render leaves both entry layouts at the visibility the layout file gives them. A
     * hasRight of "1" selects the with-borrow layout.
     */
    private var loanQueryRight: LoanQueryRightRes? = null
    /**
     * Derived in setData: 1 when admin, 2 otherwise. Banner clicks choose their dispatcher from
     * the stored preference loginType, not from this field, while the accountSetting routes pass
     * this field.
     */
    private var loginType: Int = 0
    /**
     * Unread message count for the badge. Zero hides it.
     */
    private var newCounter: Int = 0

    /**
     * A stateless singleton listener, so every render can attach the same object without capturing
     * the card. This one opens the message list.
     */
    private object MessageListClick : View.OnClickListener {
        override fun onClick(v: View) {
            ARouter.getInstance().build("/hualalapay_msg/message_list").navigation()
        }
    }

    /**
     * Opens the same route as AppreciationWithoutBorrowClick. Each entry layout has its own
     * listener object.
     */
    private object AppreciationWithBorrowClick : View.OnClickListener {
        override fun onClick(v: View) {
            //已经借款，增值业务点击
            ARouter.getInstance().build("/hualalapay_appreciation/pay_main").navigation()
        }
    }

    private object AppreciationWithoutBorrowClick : View.OnClickListener {
        override fun onClick(v: View) {
            //未再借款，增值业务点击
            ARouter.getInstance().build("/hualalapay_appreciation/pay_main").navigation()
        }
    }

    /**
     * Same route as StoreWithoutBorrowClick, one listener for each entry layout.
     */
    private object StoreWithBorrowClick : View.OnClickListener {
        override fun onClick(v: View) {
            ARouter.getInstance().build("/hualalapay_user/store_mangement").navigation()
        }
    }

    private object StoreWithoutBorrowClick : View.OnClickListener {
        override fun onClick(v: View) {
            ARouter.getInstance().build("/hualalapay_user/store_mangement").navigation()
        }
    }

    /**
     * Stores everything render needs and returns this so the call can be chained where the card is
     * built. It must run before render does more than theming, because banners stays null until
     * then.
     */
    fun setData(
        banners: List<AdBanner>, admin: Boolean,
        settle: Settle, phone: String?,
        settleAuthCheck: SettleAuthCheck,
        loanQueryRight: LoanQueryRightRes?,
        newCounter: Int
    ): HomeCard {
        this.banners = banners
        this.admin = admin
        this.mSettle = settle
        this.mSettleAuthCheck = settleAuthCheck
        this.loanQueryRight = loanQueryRight
        // Only a non-null phone overwrites the field. A null keeps the phone stored by an earlier
        // call, and every other argument overwrites its field unconditionally.
        phone?.let {
            this.phone = it
        }
        // Example: admin true gives loginType 1 and false gives 2. The value is recomputed on
        // every call, so it always follows the latest admin flag.
        loginType = if (this.admin) {
            1//店长
        } else {
            2//员工
        }
        this.newCounter = newCounter
        return this
    }

    /**
     * Theming runs first and does not depend on data, so colours and icons apply even before
     * setData. The rest sits inside banners?.let, in this order: layout choice, badge, listeners,
     * banner. Click lambdas read mSettle and mSettleAuthCheck when clicked, not when rendered, so
     * a setData call alone already changes what the next click does.
     */
    override fun render(view: View, card: Card) {
        super.render(view, card)

        // Each apply method reads and parses themeConfig on its own, so one render parses it five
        // times. A failure in one method does not stop the ones after it.
        applyMainBackground(view)
        applyLoanTheme(view)
        applyWithdrawTheme(view)
        applyTransferTheme(view)
        applyAppreciationTheme(view)
        applyStoreTheme(view)
        banners?.let {

            //根据借款权限切换两套入口布局
            loanQueryRight?.let {

                // hasRight is compared as the string "1"; any other value, including null, shows
                // the without-borrow layout. The two layouts are exclusive: one is set VISIBLE and
                // the other GONE. With borrow, unitType 4 swaps the transfer entry for the store
                // entry.
                if (it?.hasRight == "1") {
                    view.findViewById<LinearLayout>(R.id.mHasBorrowPermit).visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.mNoBorrowPermit).visibility = View.GONE

                    if (mSettle.unitType == 4) {
                        view.findViewById<LinearLayout>(R.id.mTransferWithBorrow).visibility = View.GONE
                        view.findViewById<LinearLayout>(R.id.mStoreWithBorrow).visibility = View.VISIBLE
                    } else {
                        view.findViewById<LinearLayout>(R.id.mTransferWithBorrow).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.mStoreWithBorrow).visibility = View.GONE
                    }

                } else {
                    // Without borrow, unitType 4 only hides the transfer entry. The without-borrow
                    // store entry is not toggled here and keeps its layout visibility.
                    view.findViewById<LinearLayout>(R.id.mHasBorrowPermit).visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.mNoBorrowPermit).visibility = View.VISIBLE
                    if (mSettle.unitType == 4) {
                        view.findViewById<LinearLayout>(R.id.mTransferWithoutBorrow).visibility = View.GONE
                    } else {
                        view.findViewById<LinearLayout>(R.id.mTransferWithoutBorrow).visibility = View.VISIBLE
                    }
                }
            }

            // Zero hides the badge. Any other value shows it as text, so a count of 3 shows "3",
            // and a negative count is shown as well.
            if (newCounter == 0) {
                view.findViewById<TextView>(R.id.mNewCounterTv).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.mNewCounterTv).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.mNewCounterTv).text = newCounter.toString()
            }

            // The message area gets the shared MessageListClick, so the same object is attached on
            // every render.
            view.findViewById<RelativeLayout>(R.id.mNewsFl).setOnClickListener(MessageListClick)

            // Loan entry. processStatus 0 and 4 open the guidance dialog with guidance "2" and
            // "3", status 3 passes to the auth check, and any other status shows a toast. In that
            // check, authState 1 and 4 open guidance "4" and "5" with the auth texts, 3 shows a
            // toast, and any other state opens the loan page in the borrow webview.
            view.findViewById<LinearLayout>(R.id.mHasBorrowPermit).setOnClickListener {
                val settle = mSettle
                // Captures the provider's context once, so the null checks and the toasts below
                // use the same value.
                val context = context
                if (settle != null) {
                    if (settle.processStatus == 0) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "2").navigation()

                    } else if (settle.processStatus == 4) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "3").navigation()
                    } else if (settle.processStatus == 3) {
                        val result = mSettleAuthCheck
                        if (result != null) {

                            if (result.authState == 1) {
                                ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "4").withString("description", result.description)
                                    .withString("reason", result.auditMessage)
                                    .navigation()

                            } else if (result.authState == 4) {
                                ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "5").withString("description", result.description)
                                    .withString("reason", result.auditMessage)
                                    .withString("url", result.imageURL)
                                    .navigation()

                            } else if (result.authState == 3) {
                                if (context != null) {
                                    Toast.makeText(context, "业务授权审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                ARouter.getInstance().build("/providerlayer/webview_with_borrow_title")
                                    .withString("url", " https://shop-loan.example/api/loan/index?source=quickpay")
                                    .navigation()
                            }
                        } else {
                            if (context != null) {
                                Toast.makeText(context, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        if (context != null) {
                            Toast.makeText(context, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    if (context != null) {
                        Toast.makeText(context, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Withdraw entry in the with-borrow layout. It uses the same processStatus gate as the
            // loan entry, but the guidance dialog also gets guidance_last_page, and status 3 opens
            // the withdraw page with no auth check.
            view.findViewById<LinearLayout>(R.id.mWithdrawWithBorrow)
                .setOnClickListener {
                    val settle = mSettle
                    val context = context
                    if (settle != null) {
                        if (settle.processStatus == 0) {

                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "2").withString("guidance_last_page", "FortuneFragment")
                                .navigation()

                        } else if (settle.processStatus == 4) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "3").withString("guidance_last_page", "FortuneFragment")
                                .navigation()

                        } else if (settle.processStatus == 3) {
                            ARouter.getInstance().build("/hualalapay_accout/put_forward").navigation()
                        } else {
                            Toast.makeText(context, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        if (context != null) {
                            Toast.makeText(context, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            // Same as the with-borrow withdraw listener, so both layouts behave alike. A change to
            // one should be copied to the other.
            view.findViewById<LinearLayout>(R.id.mWithdrawWithoutBorrow)
                .setOnClickListener {
                    val settle = mSettle
                    val context = context
                    if (settle != null) {
                        if (settle.processStatus == 0) {

                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "2").withString("guidance_last_page", "FortuneFragment")
                                .navigation()

                        } else if (settle.processStatus == 4) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "3").withString("guidance_last_page", "FortuneFragment")
                                .navigation()

                        } else if (settle.processStatus == 3) {
                            ARouter.getInstance().build("/hualalapay_accout/put_forward").navigation()
                        } else {
                            Toast.makeText(context, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        if (context != null) {
                            Toast.makeText(context, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            // Transfer entry. It uses the same processStatus gate with guidance_last_page, and on
            // status 3 the auth check goes to handleAuthCheck, whose default state opens the
            // transfer wallet page rather than the loan webview.
            view.findViewById<LinearLayout>(R.id.mTransferWithBorrow).setOnClickListener {

                val settle = mSettle
                val context = context
                if (settle != null) {
                    if (settle.processStatus == 0) {

                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "2").withString("guidance_last_page", "FortuneFragment")
                            .navigation()

                    } else if (settle.processStatus == 4) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "3").withString("guidance_last_page", "FortuneFragment")
                            .navigation()

                    } else if (settle.processStatus == 3) {
                        val result = mSettleAuthCheck
                        handleAuthCheck(result)
                    } else {
                        Toast.makeText(context, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    if (context != null) {
                        Toast.makeText(context, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                }

            }

            // Without-borrow copy of the transfer listener, with the same routes and toasts for
            // each status.
            view.findViewById<LinearLayout>(R.id.mTransferWithoutBorrow)
                .setOnClickListener {
                    val settle = mSettle
                    val context = context
                    if (settle != null) {
                        if (settle.processStatus == 0) {

                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "2").withString("guidance_last_page", "FortuneFragment")
                                .navigation()

                        } else if (settle.processStatus == 4) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "3").withString("guidance_last_page", "FortuneFragment")
                                .navigation()

                        } else if (settle.processStatus == 3) {
                            val result = mSettleAuthCheck
                            handleAuthCheck(result)
                        } else {
                            if (context != null) {
                                Toast.makeText(context, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                            }

                        }
                    } else {
                        if (context != null) {
                            Toast.makeText(context, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            // Appreciation and store entries have no status gate, so they use the shared singleton
            // listeners.
            view.findViewById<LinearLayout>(R.id.mAppreciationWithBorrow)
                .setOnClickListener(AppreciationWithBorrowClick)

            view.findViewById<LinearLayout>(R.id.mAppreciationWithoutBorrow)
                .setOnClickListener(AppreciationWithoutBorrowClick)

            view.findViewById<LinearLayout>(R.id.mStoreWithoutBorrow)
                .setOnClickListener(StoreWithoutBorrowClick)

            view.findViewById<LinearLayout>(R.id.mStoreWithBorrow)
                .setOnClickListener(StoreWithBorrowClick)

            // Installs the app's image loader, which the banner uses for the URLs in imageList.
            view.findViewById<Banner>(R.id.mHomeBanner).setImageLoader(BannerImageLoader())
            // imageList and shownBanners are filled in the same loop, so they stay index-aligned,
            // and a click position indexes shownBanners, not the original list. Example: A (with
            // photo), B (empty photo) and C (with photo) give shownBanners [A, C], and a click at
            // position 1 resolves to C.
            val imageList = ArrayList<String>()
            val shownBanners = ArrayList<AdBanner>()
            // Only banners with a non-empty photoURL are added to imageList and shownBanners.
            for (banner in it) {
                if (!banner.photoURL.isNullOrEmpty()) {
                    imageList.add(banner.photoURL)
                    shownBanners.add(banner)
                }
            }

            // The listener closes over this render's shownBanners, so its positions match the
            // images set below.
            view.findViewById<Banner>(R.id.mHomeBanner).setOnBannerClickListener(object : BannerClickListener {
                override fun onBannerClick(position: Int) {

                    // Clicks for which FastClickUtils.isFastClick returns true are dropped. A null
                    // or empty link also ends the click with nothing done.
                    if (!FastClickUtils.isFastClick()) {
                        val link = shownBanners.get(position).link
                        if (link.isNullOrEmpty()) {
                            return
                        }
                        val uri = Uri.parse(link)
                        uri?.let {
                            // A pq link is routed in-app by the stored loginType: 1 goes to
                            // dispatchUri with every route, 2 goes to dispatchUriLite with a
                            // smaller set, and any other stored value does nothing.
                            if ("pq" == it.scheme) {
                                if (PreferenceStore.getInt("loginType") == 1) {
                                    //店长
                                    dispatchUri(it)
                                }

                                if (PreferenceStore.getInt("loginType") == 2) {
                                    //员工
                                    dispatchUriLite(it)
                                }

                            } else {
                                // Other links open with ACTION_VIEW only if the package manager
                                // reports at least one activity that can handle them. A link no
                                // app can open is ignored rather than raising
                                // ActivityNotFoundException.
                                val intentAd = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                                val pm = context.packageManager
                                val activities = pm.queryIntentActivities(intentAd, 0)
                                if (activities.isNotEmpty()) {
                                    context.startActivity(intentAd)
                                }
                            }
                        }
                    }
                }

            })
            // All banner setup runs on each render, so re-rendering sets the images and options
            // again and calls start() again.
            view.findViewById<Banner>(R.id.mHomeBanner).setImages(imageList)
            view.findViewById<Banner>(R.id.mHomeBanner).setBannerStyle(1)
            view.findViewById<Banner>(R.id.mHomeBanner).setBannerAnimation(BannerTransformStyle.DEFAULT)
            view.findViewById<Banner>(R.id.mHomeBanner).setDelayTime(2000)
            view.findViewById<Banner>(R.id.mHomeBanner).setIndicatorGravity(6)
            view.findViewById<Banner>(R.id.mHomeBanner).start()
        }
    }

    private fun dispatchUri(it: Uri) {

        val url = it.toString()
        // The placeholder utility is given the card's context, and its result is parsed again so
        // the scheme and host reflect the replaced text. Query parameters below are still read
        // from the original uri it, not from newUri.
        val newUri = Uri.parse(UrlPlaceholderUtils.replacePlaceholders(url, context))

        val fullScheme = "${newUri.scheme}://${newUri.host}"

        ARouter.getInstance().apply {
            when (fullScheme) {
                "pq://incomeAndExpenditure" -> {
                    build("/hualalapay_accout/trading_flow_list").navigation()
                }

                "pq://listdetail" -> {
                    val uri = Uri.parse(
                            "pq://listdetail" + "?payOrderNo=" + it.getQueryParameter("payOrderNo") + "&&transType=" + it.getQueryParameter("transType"))
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                }

                "pq://collectiondevicelist" -> {
                    // Both shop routes open the same page and differ only in the tpye extra.
                    // Without a shopid parameter nothing opens.
                    val shopId = it.getQueryParameter("shopid")
                    shopId?.let {
                        ARouter.getInstance().build("/hualalapay_user/transfer_cashier_collection")
                            .withString("shop_id", it)
                            .withString("tpye", "collectiondevicelist")
                            .navigation()
                    }
                }

                "pq://cashierlist" -> {
                    val shopId = it.getQueryParameter("shopid")
                    shopId?.let {
                        ARouter.getInstance().build("/hualalapay_user/transfer_cashier_collection")
                            .withString("shop_id", it)
                            .withString("tpye", "cashierlist")
                            .navigation()
                    }
                }

                "pq://qrcode" -> {
                    // Passes the whole Settle as a Serializable extra, which relies on Settle
                    // being Serializable.
                    build("/hualalapay_user/receipt_QrCode")
                        .withSerializable("settle", mSettle)
                        .navigation()
                }

                "pq://contractlist" -> {
                    ARouter.getInstance().build("/hualalapay_user/contract_list").navigation()
                }

                //跳转下一级别的页面--change settle or shop
                "pq://changeSettleOrShop" -> {
                    // Reads phone and login type from PreferenceStore rather than from this card's
                    // fields.
                    ARouter.getInstance().build("/hualalapay_user/settle_list")
                        .withString("phone", PreferenceStore.getString("loginPhoneNumber"))
                        .withInt("login_type", PreferenceStore.getInt("loginType")).navigation()
                }

                "pq://aboutus" -> {
                    build("/hualalapay_mine/about").navigation()
                }

                "pq://accountSetting" -> {
                    // Uses this card's loginType and phone, plus the audit message and image URL
                    // from mSettleAuthCheck.
                    build("/hualalapay_user/user_setting")
                        .withInt("login_type", loginType)
                        .withString("phone", phone)
                        .withString("auth_description", mSettleAuthCheck.auditMessage)
                        .withString("auth_url", mSettleAuthCheck.imageURL).navigation()
                }

                "pq://dealDetailInfo/" -> {
                }

                "pq://voicesetting" -> {
                    ARouter.getInstance().build("/hualalapay_mine/voice_reminder")
                        .withInt("voice_reminder_type", 0).navigation()
                }

                "pq://feedback" -> {
                    build("/hualalapay_mine/feedback").navigation()
                }

                "pq://skiptoshopmanager" -> {
                    build("/hualalapay_user/store_mangement").navigation()
                }

                "pq://borrowmoney" -> {

                    // Same gate as the loan entry listener in render, except that authState 1
                    // opens guidance "4" with only the description.
                    val settle = mSettle
                    val context = context
                    if (settle != null) {

                        if (settle.processStatus == 0) {
                            build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "2").navigation()

                        } else if (settle.processStatus == 4) {
                            build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "3").navigation()

                        } else if (settle.processStatus == 3) {
                            val result = mSettleAuthCheck
                            if (result != null) {

                                if (result.authState == 1) {
                                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                        .withString("guidance", "4").withString("description", result.description)
                                        .navigation()

                                } else if (result.authState == 4) {
                                    build("/hualalapay_app/guidance_dialog")
                                        .withString("guidance", "5").withString("description", result.description)
                                        .withString("reason", result.auditMessage)
                                        .withString("url", result.imageURL)
                                        .navigation()
                                } else if (result.authState == 3) {
                                    if (context != null) {
                                        Toast.makeText(context, "业务授权审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    ARouter.getInstance()
                                        .build("/providerlayer/webview_with_borrow_title")
                                        .withString("url", " https://shop-loan.example/api/loan/index?source=quickpay")
                                        .navigation()
                                }
                            } else {
                                if (context != null) {
                                    Toast.makeText(context, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else {
                            if (context != null) {
                                Toast.makeText(context, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        if (context != null) {
                            Toast.makeText(context, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                //转账
                "pq://transfer" -> {
                    // Same gate as the transfer entry in render, and status 3 hands the auth check
                    // to handleAuthCheck.
                    val settle = mSettle
                    val context = context
                    if (settle != null) {
                        if (settle.processStatus == 0) {

                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "2").withString("guidance_last_page", "FortuneFragment")
                                .navigation()

                        } else if (settle.processStatus == 4) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "3").withString("guidance_last_page", "FortuneFragment")
                                .navigation()

                        } else if (settle.processStatus == 3) {
                            val result = mSettleAuthCheck
                            handleAuthCheck(result)
                        } else {
                            if (context != null) {
                                Toast.makeText(context, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                            }

                        }
                    } else {
                        if (context != null) {
                            Toast.makeText(context, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                "pq://recharge" -> {
                    // Recharge uses the processStatus gate without guidance_last_page, and status
                    // 3 opens the recharge page with no auth check.
                    val settle = mSettle
                    val context = context
                    if (settle != null) {

                        if (settle.processStatus == 0) {
                            build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "2").navigation()

                        } else if (settle.processStatus == 4) {
                            build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "3").navigation()

                        } else if (settle.processStatus == 3) {
                            build("/hualalapay_accout/account_recharge").navigation()
                        } else {
                            if (context != null) {
                                Toast.makeText(context, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        if (context != null) {
                            Toast.makeText(context, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                "pq://withdraw" -> {
                    // Here only the admin flag decides whether the withdraw page opens. The
                    // withdraw entries in render check processStatus instead.
                    if (admin) {
                        //是店长
                        build("/hualalapay_accout/put_forward").navigation()
                    } else {
                        if (context != null) {
                            Toast.makeText(context, context.getString(R.string.tv_only_admin_skip),
                                Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                "pq://skiptotradelist" -> {
                    ARouter.getInstance().build("/hualalapay_accout/xg_transfer").navigation()
                }
                "pq://withdrawNoticeDetail" -> {
                    ARouter.getInstance().build("/hualalapay_accout/put_forward_detail").navigation()
                }
                else -> {
                    //消息详情类链接按包含关系匹配
                    if (fullScheme.contains("pq://orignalmsgdetail")) {
                        val msgId = it.getQueryParameter("msgid")
                        msgId?.let {
                            build("/hualalapay_msg/message_by_id")
                                .withString("message_id", it).navigation()
                        }
                    } else if (fullScheme.contains("pq://replymsgdetail")) {
                        // Reply detail links read replyid from the query and pass it on under the
                        // extra name replyID.
                        val msgId = it.getQueryParameter("replyid")
                        msgId?.let {
                            build("/hualalapay_msg/feedback_message")
                                .withString("replyID", it).navigation()
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes pq links for login type 2. No placeholders are replaced here. Only the QR code,
     * settle switch, about, account setting, voice, feedback and message detail routes are
     * handled, so any money or shop route is ignored.
     */
    private fun dispatchUriLite(it: Uri) {

        // The key is built from the uri as received, because this path does no placeholder
        // replacement.
        val fullScheme = "${it.scheme}://${it.host}"

        ARouter.getInstance().apply {
            when (fullScheme) {

                "pq://qrcode" -> {
                    build("/hualalapay_user/receipt_QrCode")
                        .withSerializable("settle", mSettle)
                        .navigation()
                }

                //跳转下一级别的页面--change settle or shop
                "pq://changeSettleOrShop" -> {
                    ARouter.getInstance().build("/hualalapay_user/settle_list")
                        .withString("phone", PreferenceStore.getString("loginPhoneNumber"))
                        .withInt("login_type", PreferenceStore.getInt("loginType")).navigation()
                }

                "pq://aboutus" -> {
                    build("/hualalapay_mine/about").navigation()
                }

                "pq://accountSetting" -> {
                    // Same extras as the accountSetting route in dispatchUri, so account setting
                    // opens the same way for both login types.
                    build("/hualalapay_user/user_setting")
                        .withInt("login_type", loginType)
                        .withString("phone", phone)
                        .withString("auth_description", mSettleAuthCheck.auditMessage)
                        .withString("auth_url", mSettleAuthCheck.imageURL).navigation()
                }

                "pq://dealDetailInfo/" -> {
                }

                "pq://voicesetting" -> {
                    ARouter.getInstance().build("/hualalapay_mine/voice_reminder")
                        .withInt("voice_reminder_type", 0).navigation()
                }

                "pq://feedback" -> {
                    build("/hualalapay_mine/feedback").navigation()
                }
                else -> {
                    if (fullScheme.contains("pq://orignalmsgdetail")) {
                        val msgId = it.getQueryParameter("msgid")
                        msgId?.let {
                            build("/hualalapay_msg/message_by_id")
                                .withString("message_id", it).navigation()
                        }
                    } else if (fullScheme.contains("pq://replymsgdetail")) {
                        val msgId = it.getQueryParameter("replyid")
                        msgId?.let {
                            build("/hualalapay_msg/feedback_message")
                                .withString("replyID", it).navigation()
                        }
                    }
                }
            }
        }
    }

    //利用GradientDrawable设置背景色和StrokeWidth
    fun createGradientDrawable(
        startColor: Int,
        endColor: Int,
        strokeColor: Int,
        strokeWidth: Int,
        CornerRadius: Float
    ): GradientDrawable {
        // Builds a left-to-right, two-colour rectangle with the given stroke and corner radius. If
        // any step throws, a plain GradientDrawable is returned, so callers always get a drawable.
        return try {
            val intarr = IntArray(2)
            intarr[0] = startColor
            intarr[1] = endColor
            val gradientDrawable: GradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intarr)
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.setStroke(strokeWidth, strokeColor)
            gradientDrawable.cornerRadius = CornerRadius
            gradientDrawable
        } catch (e: Exception) {
            GradientDrawable()
        }

    }

    //themeConfig 形如 "true&xxx={json}",第一段为开关,第二段等号后为主题json
    private fun applyMainBackground(view: View) {
        // themeConfig is split on "&", and the first part must equal "true"; the second part is
        // split on "=", and its second piece is parsed as JSON. Example: "true&theme={...}" yields
        // "{...}". A missing part, bad JSON, a missing key or a bad colour throws, and the catch
        // leaves the background unchanged.
        try {
            var themeConfig = PreferenceStore.getString("themeConfig")
            if (!themeConfig.isNullOrEmpty()) {
                // split always returns at least one element, so get(0) succeeds. The later [1]
                // lookups throw IndexOutOfBoundsException when the string has no "&" or "=", and
                // the catch absorbs that.
                if (themeConfig.split("&")?.get(0).equals("true")) {
                    var mThemeConfig = themeConfig.split("&")
                    var mThemeConfigJsonArray = mThemeConfig[1]
                    val mThemeConfigJsonArrayBegin = mThemeConfigJsonArray.split("=")[1]
                    if (!mThemeConfigJsonArrayBegin.isNullOrEmpty()) {
                        // getJSONArray throws if mainTopItemBgColorArray is absent, and the
                        // background then stays as the layout set it.
                        val mainTopItemBgColorArray =
                            JSONObject(mThemeConfigJsonArrayBegin).getJSONArray("mainTopItemBgColorArray")

                        // Two or more colours give a gradient from the first to the second, with
                        // radius 5 and no stroke. Any colours after the second are ignored.
                        if (mainTopItemBgColorArray.length() > 1) {
                            val result0: String = mainTopItemBgColorArray.getString(0);
                            val result1: String = mainTopItemBgColorArray.getString(1);
                            // Color.parseColor accepts forms such as #RRGGBB and throws
                            // IllegalArgumentException on anything else, which the catch absorbs.
                            val startColor = Color.parseColor(result0);
                            val endColor = Color.parseColor(result1);
                            val drawable =
                                createGradientDrawable(startColor, endColor, 0, 0, 5.0f);
                            // setBackground needs API 16, so older devices take
                            // setBackgroundDrawable instead.
                            if (Build.VERSION.SDK_INT < 16) {
                                view.findViewById<RelativeLayout>(R.id.mRL).setBackgroundDrawable(drawable);
                            } else {
                                view.findViewById<RelativeLayout>(R.id.mRL).setBackground(drawable);
                            }
                        } else {
                            // With a single colour, the existing background is recoloured in
                            // place, which requires it to be a GradientDrawable; any other
                            // drawable throws ClassCastException. An empty array throws on
                            // getString(0). The catch handles both.
                            var result0: String = mainTopItemBgColorArray.getString(0);
                            val drawable =
                                view.findViewById<RelativeLayout>(R.id.mRL).getBackground() as GradientDrawable
                            drawable.setColor(Color.parseColor(result0))
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Applies loanBtnImageUrl and itemBtnTitleColor from the theme JSON to the with-borrow loan
     * entry only. getString throws when a key is absent, and the catch skips everything after it,
     * so a missing image key also leaves the title colour unset.
     */
    fun applyLoanTheme(view: View) {
        try {
            var themeConfig = PreferenceStore.getString("themeConfig")
            if (!themeConfig.isNullOrEmpty()) {
                if (themeConfig.split("&")?.get(0).equals("true")) {
                    var mThemeConfig = themeConfig.split("&")
                    var mThemeConfigJsonArray = mThemeConfig[1]
                    val mThemeConfigJsonArrayBegin = mThemeConfigJsonArray.split("=")[1]
                    if (!mThemeConfigJsonArrayBegin.isNullOrEmpty()) {
                        val jsonArray = JSONObject(mThemeConfigJsonArrayBegin)

                        val loanBtnImageUrl = jsonArray.getString("loanBtnImageUrl")
                        if (!loanBtnImageUrl.isNullOrEmpty()) {
                            // The icon is not downloaded here. It is read from a file in the MF
                            // folder of external storage, named by FileNameUtils from the URL, and
                            // applied only if the file exists and decodes to a bitmap; otherwise
                            // the layout's icon stays.
                            val mPath =
                                Environment.getExternalStorageDirectory().toString() + "/MF/" + FileNameUtils.getFileName(
                                    loanBtnImageUrl)
                            val file = File(mPath)
                            val mBitmap = BitmapFactory.decodeFile(mPath)
                            if (file.exists() && mBitmap != null) {
                                view.findViewById<ImageView>(R.id.mBorrowMoneyImgWithHasBorrowPermit)
                                    .setImageBitmap(mBitmap)
                            }
                        }

                        // itemBtnTitleColor is shared by every entry. Each apply method reads it
                        // again for its own views.
                        val itemBtnTitleColor = jsonArray.getString("itemBtnTitleColor");
                        if (!itemBtnTitleColor.isNullOrEmpty()) {
                            view.findViewById<TextView>(R.id.mBorrowMoneyTvWithHasBorrowPermit)
                                .setTextColor(Color.parseColor(itemBtnTitleColor))
                        }

                    }
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same parsing as applyLoanTheme, keyed by withDrawBtnImageUrl, and applied to the withdraw
     * icon and title in both entry layouts.
     */
    fun applyWithdrawTheme(view: View) {
        try {
            var themeConfig = PreferenceStore.getString("themeConfig")
            if (!themeConfig.isNullOrEmpty()) {
                if (themeConfig.split("&")?.get(0).equals("true")) {
                    var mThemeConfig = themeConfig.split("&")
                    var mThemeConfigJsonArray = mThemeConfig[1]
                    val mThemeConfigJsonArrayBegin = mThemeConfigJsonArray.split("=")[1]
                    if (!mThemeConfigJsonArrayBegin.isNullOrEmpty()) {
                        val jsonArray = JSONObject(mThemeConfigJsonArrayBegin)

                        val withDrawBtnImageUrl = jsonArray.getString("withDrawBtnImageUrl")
                        if (!withDrawBtnImageUrl.isNullOrEmpty()) {
                            val mPath =
                                Environment.getExternalStorageDirectory().toString() + "/MF/" + FileNameUtils.getFileName(
                                    withDrawBtnImageUrl)
                            val file = File(mPath)
                            val mBitmap = BitmapFactory.decodeFile(mPath)
                            if (file.exists() && mBitmap != null) {
                                view.findViewById<ImageView>(R.id.mWithdrawIVWithHasBorrowPermit)
                                    .setImageBitmap(mBitmap)
                                view.findViewById<ImageView>(R.id.mWithdrawIVWithoutBorrow).setImageBitmap(mBitmap)
                            }
                        }

                        val itemBtnTitleColor = jsonArray.getString("itemBtnTitleColor");
                        if (!itemBtnTitleColor.isNullOrEmpty()) {
                            view.findViewById<TextView>(R.id.mWithdrawTvWithHasBorrowPermit)
                                .setTextColor(Color.parseColor(itemBtnTitleColor))
                            view.findViewById<TextView>(R.id.mWithdrawTVWithoutBorrow)
                                .setTextColor(Color.parseColor(itemBtnTitleColor))
                        }

                    }
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as applyWithdrawTheme, keyed by transferBtnImageUrl, for the transfer icon and title in
     * both layouts.
     */
    fun applyTransferTheme(view: View) {
        try {
            var themeConfig = PreferenceStore.getString("themeConfig")
            if (!themeConfig.isNullOrEmpty()) {
                if (themeConfig.split("&")?.get(0).equals("true")) {
                    var mThemeConfig = themeConfig.split("&")
                    var mThemeConfigJsonArray = mThemeConfig[1]
                    val mThemeConfigJsonArrayBegin = mThemeConfigJsonArray.split("=")[1]
                    if (!mThemeConfigJsonArrayBegin.isNullOrEmpty()) {
                        val jsonArray = JSONObject(mThemeConfigJsonArrayBegin)

                        val transferBtnImageUrl = jsonArray.getString("transferBtnImageUrl")
                        if (!transferBtnImageUrl.isNullOrEmpty()) {
                            val mPath =
                                Environment.getExternalStorageDirectory().toString() + "/MF/" + FileNameUtils.getFileName(
                                    transferBtnImageUrl)
                            val file = File(mPath)
                            val mBitmap = BitmapFactory.decodeFile(mPath)
                            if (file.exists() && mBitmap != null) {
                                view.findViewById<ImageView>(R.id.mTransferIVWithoutsBorrow)
                                    .setImageBitmap(mBitmap)
                                view.findViewById<ImageView>(R.id.mTransferIVWithHasBorrowPermit)
                                    .setImageBitmap(mBitmap)
                            }
                        }

                        val itemBtnTitleColor = jsonArray.getString("itemBtnTitleColor");
                        if (!itemBtnTitleColor.isNullOrEmpty()) {
                            view.findViewById<TextView>(R.id.mTransfeTvWithHasBorrowPermit)
                                .setTextColor(Color.parseColor(itemBtnTitleColor))
                            view.findViewById<TextView>(R.id.mTransferTvWithoutsBorrow)
                                .setTextColor(Color.parseColor(itemBtnTitleColor))
                        }

                    }
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as applyWithdrawTheme, keyed by appreciationBtnImageUrl, for the appreciation entries
     * in both layouts.
     */
    fun applyAppreciationTheme(view: View) {
        try {
            var themeConfig = PreferenceStore.getString("themeConfig")
            if (!themeConfig.isNullOrEmpty()) {
                if (themeConfig.split("&")?.get(0).equals("true")) {
                    var mThemeConfig = themeConfig.split("&")
                    var mThemeConfigJsonArray = mThemeConfig[1]
                    val mThemeConfigJsonArrayBegin = mThemeConfigJsonArray.split("=")[1]
                    if (!mThemeConfigJsonArrayBegin.isNullOrEmpty()) {
                        val jsonArray = JSONObject(mThemeConfigJsonArrayBegin)

                        val appreciationBtnImageUrl = jsonArray.getString("appreciationBtnImageUrl")
                        if (!appreciationBtnImageUrl.isNullOrEmpty()) {
                            val mPath =
                                Environment.getExternalStorageDirectory().toString() + "/MF/" + FileNameUtils.getFileName(
                                    appreciationBtnImageUrl)
                            val file = File(mPath)
                            val mBitmap = BitmapFactory.decodeFile(mPath)
                            if (file.exists() && mBitmap != null) {
                                view.findViewById<ImageView>(R.id.mAppreciationIVWithHasBorrowPermit)
                                    .setImageBitmap(mBitmap)
                                view.findViewById<ImageView>(R.id.mAppreciationIVWithoutBorrow)
                                    .setImageBitmap(mBitmap)
                            }
                        }


                        val itemBtnTitleColor = jsonArray.getString("itemBtnTitleColor");
                        if (!itemBtnTitleColor.isNullOrEmpty()) {
                            view.findViewById<TextView>(R.id.mAppreciationTVWithHasBorrowPermit)
                                .setTextColor(Color.parseColor(itemBtnTitleColor))
                            view.findViewById<TextView>(R.id.mAppreciationTVWithoutBorrow)
                                .setTextColor(Color.parseColor(itemBtnTitleColor))
                        }


                    }
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as applyWithdrawTheme, keyed by shopBtnImageUrl, for the store entries in both layouts.
     */
    fun applyStoreTheme(view: View) {
        try {
            var themeConfig = PreferenceStore.getString("themeConfig")
            if (!themeConfig.isNullOrEmpty()) {
                if (themeConfig.split("&")?.get(0).equals("true")) {
                    var mThemeConfig = themeConfig.split("&")
                    var mThemeConfigJsonArray = mThemeConfig[1]
                    val mThemeConfigJsonArrayBegin = mThemeConfigJsonArray.split("=")[1]
                    if (!mThemeConfigJsonArrayBegin.isNullOrEmpty()) {
                        val jsonArray = JSONObject(mThemeConfigJsonArrayBegin)

                        val shopBtnImageUrl = jsonArray.getString("shopBtnImageUrl")
                        if (!shopBtnImageUrl.isNullOrEmpty()) {
                            val mPath =
                                Environment.getExternalStorageDirectory().toString() + "/MF/" + FileNameUtils.getFileName(
                                    shopBtnImageUrl)
                            val file = File(mPath)
                            val mBitmap = BitmapFactory.decodeFile(mPath)
                            if (file.exists() && mBitmap != null) {
                                view.findViewById<ImageView>(R.id.mStoreIVWithHasBorrowPermit)
                                    .setImageBitmap(mBitmap)
                                view.findViewById<ImageView>(R.id.mStoreIVWithoutBorrow)
                                    .setImageBitmap(mBitmap)
                            }
                        }


                        val itemBtnTitleColor = jsonArray.getString("itemBtnTitleColor");
                        if (!itemBtnTitleColor.isNullOrEmpty()) {
                            view.findViewById<TextView>(R.id.mStoreTVWithHasBorrowPermit)
                                .setTextColor(Color.parseColor(itemBtnTitleColor))
                            view.findViewById<TextView>(R.id.mStoreTVWithoutBorrow)
                                .setTextColor(Color.parseColor(itemBtnTitleColor))
                        }


                    }
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Second gate for transfer. A null result maps each text to an empty string and the status to
     * 9999, which shows the retry toast, and a real authState of 9999 is treated the same way.
     * States 1 and 4 open guidance "4" and "5". Any state other than 1, 3, 4 and 9999 opens the
     * transfer wallet page, so authState 0 goes straight there.
     */
    private fun handleAuthCheck(result: SettleAuthCheck?) {
        val description = result?.description ?: ""
        val imageUrl = result?.imageURL ?: ""
        val auditMessage = result?.auditMessage ?: ""
        val status = result?.authState ?: 9999

        if (status == 9999) {
            Toast.makeText(context, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT).show()
        } else {
            when (status) {
                1 -> {
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "4")
                        .withString("description", description).navigation()
                }
                4 -> {
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "5")
                        .withString("description", description).withString("reason", auditMessage)
                        .withString("url", imageUrl)
                        .navigation()
                }
                // State 3 only shows the in-review toast, and nothing is opened.
                3 -> Toast.makeText(context, "业务授权审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                else -> {
                    ARouter.getInstance().build("/hualalapay_transfer/transfer_wallet_account").navigation();
                }
            }
        }
    }
}
