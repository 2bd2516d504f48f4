/*
 * Shows a store's payment QR card twice: once as an on-screen page and once as a save page that
 * ViewSaver writes out as an image. The Shop comes in as the "store" argument. initView reads it
 * and fills both pages, then builds one QR code per page from shop.qrCodeUrl with g, amount,
 * casher and createTime parameters appended. Each code is passed to QrCodeGenerator along with the
 * shop logo (loaded by Glide) or a built-in icon. The presenter then fetches shop details by group
 * and shop ID and calls showNewShop, which rebuilds both rows of payment-method icons. Setting or
 * clearing an amount changes the amount field and regenerates both codes, because each URL reads
 * amount as it is built.
 */
package com.pelvatix.user.ui.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.ashokvarma.bottomnavigation.utils.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatPrice
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.utils.QrCodeGenerator
import com.pelvatix.base.utils.ViewSaver
import com.pelvatix.provider.common.data.NewShop
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.StoreDetailPresenter
import com.pelvatix.user.mvp.view.NewShopView
import com.pelvatix.user.ui.activity.SetMoneyActivity
import com.kotlin.base.ui.fragment.BaseMvpFragment

import kotlinx.android.synthetic.main.fragment_store_detail.*
import org.jetbrains.anko.imageBitmap

import java.io.Serializable
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

class StoreDetailFragment : BaseMvpFragment<StoreDetailPresenter>(), NewShopView {

    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null


    /**
     * Set only from the "store" argument in initView. The two refresh methods and requestShopInfo
     * do nothing while it is null.
     */
    private var shop: Shop? = null
    /**
     * The 195dp QR edge converted to pixels for the current screen. Both the display page and the
     * save page use this value when generating their codes.
     */
    private var qrCodeSize: Int = 0
    private var saveQrCodeSize: Int = 0
    private var cachePath: String? = null
    private var imagePath: String? = null
    /**
     * An empty string means no amount is set. In that state no amount parameter is added to either
     * QR URL, and the money rows stay hidden. A non-empty value comes from SetMoneyActivity.
     */
    private var amount: String = ""

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_store_detail, container, false)
    }

    /**
     * Builds the user DI component on top of the activity component and injects this fragment.
     * setView has to come after inject, because mPresenter only exists once injection has filled
     * it.
     */
    override fun initInjector() {
        UserComponent
                .builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)
        mPresenter.setView(this)
    }

    /**
     * initView has to run before requestShopInfo, because initView is where shop gets read from
     * the arguments. If the order were swapped, the shop-info request would never be sent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        requestShopInfo()
    }

    /**
     * Sends the group and shop IDs as strings. The presenter's answer comes back through
     * showNewShop.
     */
    private fun requestShopInfo() {
        shop?.let { shop ->
            mPresenter.getShopInfo(shop.groupID.toString(), shop.shopID.toString())
        }
    }

    /**
     * The click listeners are wired first, and shop is loaded from the arguments next. Only after
     * that do the refresh calls run, so both pages see the shop on the first render.
     */
    private fun initView() {
        qrCodeSize = Utils.dp2px(context, 195f)
        saveQrCodeSize = Utils.dp2px(context, 195f)
        cachePath = context?.getCacheDir()?.getPath()
        imagePath = cachePath + "/" + System.currentTimeMillis() + ".png"


        // The user type sets the header. Types 1 and 3 get a fixed title and an empty right text.
        // Any other type, null included, gets a right-side button that opens the shop-owner screen
        // with the current shop.
        with(mHeaderBar) {
            leftView.visibility = View.VISIBLE
            setTitleText(R.string.tv_title_store_detail)
            val userType = userProvider?.getUserType()
            when (userType) {
                1 -> {
                    setRightText("")
                    setTitleText("门店台卡")
                }
                3 -> {
                    setRightText("")
                    setTitleText("收银员收款码")
                }
                else -> {
                    setTitleText("门店台卡")
                    setRightText(R.string.tv_title_shopowner)
                    rightView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The route only opens when FastClickUtils.isFastClick returns false.
                            // This keeps quick repeated taps from opening several copies of the
                            // screen.
                            if (!FastClickUtils.isFastClick()) {
                                ARouter.getInstance().build("/hualalapay_user/shopowner")
                                        .withSerializable("store", shop as Serializable?)
                                        .navigation()
                            }
                        }
                    })
                }
            }

        }

        mSaveQrCodeBn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Captures the save-page layout, not the on-screen one. That layout carries its
                // own copy of the name, ID, amount, cashier line, icons and QR code. The toast
                // appears as soon as saveView returns.
                ViewSaver.saveView(mSaveQrCodeRl as LinearLayout)
                Toast.makeText(requireActivity(), R.string.toast_save_success, Toast.LENGTH_SHORT).show()
            }

        })

        mSetMoneyBn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The button's own label is the toggle state. When it matches the literal that
                // onActivityResult writes after an amount is set, a tap clears the amount. Any
                // other label opens SetMoneyActivity instead.
                val text = mSetMoneyBn.text.toString()
                if (text.trim().equals("清除金额")) {

                    mMoneyTv.setText("")
                    // Resetting amount before the refreshes is what drops the amount parameter
                    // from both regenerated QR URLs. The label written at the end turns the next
                    // tap back into a set-amount request.
                    setAmount("")
                    mMoneyLL.visibility = View.GONE
                    mSaveMoneyLL.visibility = View.GONE
                    refreshDisplayPage()
                    refreshSavePage()
                    mSetMoneyBn.setText("设置金额")


                } else {
                    val intent = Intent(getContext(), SetMoneyActivity::class.java)
                    // Request code 1012 must match the case handled in onActivityResult, otherwise
                    // the chosen amount is never read.
                    startActivityForResult(intent, 1012)
                }

            }

        })

        if (arguments != null) {
            var arguments = arguments


            // An argument that is missing or is not a Shop leaves shop null. In that case both
            // pages stay blank and no shop-info request is made.
            val store = arguments?.getSerializable("store")
            if (store is Shop) {
                shop = store
            }
        }
        refreshDisplayPage()
        refreshSavePage()

        // The default icons are drawn at once so both rows are filled before the presenter
        // answers. showNewShop then clears them and replaces them.
        context?.let {
            showDefaultPayIcons()
        }
    }

    /**
     * Fills the on-screen page and renders its QR code. refreshSavePage repeats the same steps for
     * the save page's views, so any change to the URL-building rules has to be made in both
     * methods.
     */
    private fun refreshDisplayPage() {

        shop?.let { shop ->
            shop.shopName?.let { shopName ->
                mStoreNameTv.setText(shopName)
            }

            // The shop ID is formatted into the tv_shop_id string resource by getString.
            // String.format then runs on that already-formatted text.
            val storeId = String.format(getString(R.string.tv_shop_id, shop.shopID))
            mStoreIdTv.setText(storeId)


            val userType = userProvider?.getUserType()
            if (3 == userType) {
                // Only user type 3 shows the cashier name and the second cashier line. Every other
                // type hides both.
                mCashierName.visibility = View.VISIBLE
                mCashierPhone.visibility = View.VISIBLE
                userProvider?.getCasherInfo()?.let { cashierInfo ->
                    cashierInfo?.casherName?.let { casherName ->
                        mCashierName.setText("收银员：" + maskCashierName(casherName))
                    }
                }

                val token = userProvider?.getAccessToken()
                if (!token.isNullOrEmpty()) {
                    if (token!!.length > 4) {
                        mCashierPhone.setText(token.substring(token.length - 4, token.length))
                    } else {
                        mCashierPhone.setText(token)
                    }
                }
            } else {
                mCashierName.visibility = View.GONE
                mCashierPhone.visibility = View.GONE
            }

            var qrCodeUrl = shop.qrCodeUrl
            if (!qrCodeUrl.isNullOrEmpty()) {

                // g is appended only when the stored URL lacks it. The value comes from the settle
                // record for type 1, the shop for type 2 and the cashier info for type 3. Any
                // other type, or a missing source, leaves it empty, producing "&g=".
                if (!hasGroupParam(qrCodeUrl)) {
                    var groupID = ""
                    when (userType) {
                        1 -> userProvider?.getSettle()?.let { groupID = it.groupID.toString() }
                        2 -> userProvider?.getShop()?.let { groupID = it.groupID.toString() }
                        3 -> userProvider?.getCasherInfo()?.groupID?.let { groupID = it.toString() }
                    }
                    qrCodeUrl += "&g=$groupID"
                }

                // Worked example: a stored URL with query s=7 and no g, user type 3, group 12,
                // amount "25.00", cashier id 9 becomes
                // "...?s=7&g=12&amount=25.00&casher=9&createTime=<yyyyMMddHHmmss>&createFrom=quickpay-Android".
                // With no amount, type 3 still gets the casher parameter, and other types get
                // neither.
                if (!amount.isNullOrEmpty()) {
                    if (userType == 3) {
                        qrCodeUrl += "&amount=$amount&casher=${userProvider?.getCasherInfo()?.id}"
                    } else {
                        qrCodeUrl += "&amount=$amount"
                    }
                } else if (userType == 3) {
                    qrCodeUrl += "&casher=${userProvider?.getCasherInfo()?.id}"
                }

                // createTime is taken at render time, so each refresh produces a different URL
                // even when nothing else has changed.
                qrCodeUrl += "&createTime=" + createTimeString() + "&createFrom=quickpay-Android"

                var bitmap: Bitmap? = null

                // With a logo URL, generation waits for Glide's asynchronous load, so the code
                // appears only after the bitmap arrives. Without a logo, the bundled icon_store
                // bitmap is used right away.
                if (!shop.shopLogoUrl.isNullOrEmpty()) {
                    // The application context is captured before the load starts. The failure
                    // toast can then still be shown after the fragment has been detached, when
                    // requireActivity would throw.
                    val appContext = requireActivity().applicationContext
                    Glide.with(activity)
                            .load(shop.shopLogoUrl)
                            .asBitmap()
                            .placeholder(R.drawable.icon_store)
                            .error(R.drawable.icon_store)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                                    bitmap = QrCodeGenerator.createQrCode(qrCodeUrl, qrCodeSize, resource)
                                    bitmap?.let {
                                        mDisplayQrCodeIv?.imageBitmap = it
                                    }
                                }

                                override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                                    // isAdded is checked because resources needs an attached
                                    // fragment. Once detached, only the toast is shown.
                                    if (isAdded) {
                                        bitmap = QrCodeGenerator.createQrCode(qrCodeUrl, qrCodeSize, BitmapFactory.decodeResource(resources, R.drawable.icon_store))
                                        bitmap?.let {
                                            mDisplayQrCodeIv?.imageBitmap = it
                                        }
                                    } else {
                                        Toast.makeText(appContext, "二维码生成异常", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            })
                } else if (isAdded) {

                    bitmap = QrCodeGenerator.createQrCode(qrCodeUrl, qrCodeSize, BitmapFactory.decodeResource(resources, R.drawable.icon_store))
                    bitmap?.let {
                        mDisplayQrCodeIv?.imageBitmap = it
                    }

                } else {
                    Toast.makeText(requireActivity(), "二维码生成异常", Toast.LENGTH_SHORT).show()
                }
            } else {
                // Shown when the shop has no QR URL. Both refresh methods show it, so one refresh
                // can show it twice.
                Toast.makeText(requireActivity(), R.string.toast_param_error_qr_code, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Mirrors refreshDisplayPage against the save-page views: same title and ID text, same cashier
     * rules and same URL parameters. The result goes into mSaveDisplayQrCodeIv. The size is also
     * qrCodeSize.
     */
    private fun refreshSavePage() {

        shop?.let { shop ->
            shop.shopName?.let { shopName ->
                mSaveStoreNameTv.setText(shopName)
            }

            mSaveStoreIdTv.setText(String.format(getString(R.string.tv_shop_id, shop.shopID)))

            val userType = userProvider?.getUserType()
            if (3 == userType) {
                mSaveCashierName.visibility = View.VISIBLE
                mSaveCashierPhone.visibility = View.VISIBLE
                userProvider?.getCasherInfo()?.let { cashierInfo ->
                    cashierInfo?.casherName?.let { casherName ->
                        mSaveCashierName.setText("收银员：" + maskCashierName(casherName))
                    }
                }

                val token = userProvider?.getAccessToken()
                if (!token.isNullOrEmpty()) {
                    if (token!!.length > 4) {
                        mSaveCashierPhone.setText(token.substring(token.length - 4, token.length))
                    } else {
                        mSaveCashierPhone.setText(token)
                    }
                }
            } else {
                mSaveCashierName.visibility = View.GONE
                mSaveCashierPhone.visibility = View.GONE
            }

            var qrCodeUrl = shop.qrCodeUrl
            if (!qrCodeUrl.isNullOrEmpty()) {

                // Same group rule as the display page. The URL is rebuilt from shop.qrCodeUrl here
                // rather than reused, so the createTime can differ from the display page's by the
                // time between the two calls.
                if (!hasGroupParam(qrCodeUrl)) {
                    var groupID = ""
                    when (userType) {
                        1 -> userProvider?.getSettle()?.let { groupID = it.groupID.toString() }
                        2 -> userProvider?.getShop()?.let { groupID = it.groupID.toString() }
                        3 -> userProvider?.getCasherInfo()?.groupID?.let { groupID = it.toString() }
                    }
                    qrCodeUrl += "&g=$groupID"
                }

                if (!amount.isNullOrEmpty()) {
                    if (3 == userType) {
                        qrCodeUrl += "&amount=$amount&casher=${userProvider?.getCasherInfo()?.id}"
                    } else {
                        qrCodeUrl += "&amount=$amount"
                    }
                } else if (3 == userType) {
                    qrCodeUrl += "&casher=${userProvider?.getCasherInfo()?.id}"
                }

                qrCodeUrl += "&createTime=" + createTimeString() + "&createFrom=quickpay-Android"

                var bitmap: Bitmap? = null

                // Same logo-or-icon branching as the display page, with an independent Glide
                // request for the save page.
                if (!shop.shopLogoUrl.isNullOrEmpty()) {
                    val appContext = requireActivity().applicationContext
                    Glide.with(activity)
                            .load(shop.shopLogoUrl)
                            .asBitmap()
                            .placeholder(R.drawable.icon_store)
                            .error(R.drawable.icon_store)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                                    bitmap = QrCodeGenerator.createQrCode(qrCodeUrl, qrCodeSize, resource)
                                    bitmap?.let {
                                        mSaveDisplayQrCodeIv?.imageBitmap = it
                                    }
                                }

                                override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                                    if (isAdded) {
                                        bitmap = QrCodeGenerator.createQrCode(qrCodeUrl, qrCodeSize, BitmapFactory.decodeResource(resources, R.drawable.icon_store))
                                        bitmap?.let {
                                            mSaveDisplayQrCodeIv?.imageBitmap = it
                                        }
                                    } else {
                                        Toast.makeText(appContext, "二维码生成异常", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            })
                } else if (isAdded) {

                    bitmap = QrCodeGenerator.createQrCode(qrCodeUrl, qrCodeSize, BitmapFactory.decodeResource(resources, R.drawable.icon_store))

                    bitmap?.let {
                        mSaveDisplayQrCodeIv?.imageBitmap = it
                    }

                } else {
                    Toast.makeText(requireActivity(), "二维码生成异常", Toast.LENGTH_SHORT).show()
                }

            } else {
                Toast.makeText(requireActivity(), R.string.toast_param_error_qr_code, Toast.LENGTH_SHORT).show()
            }
        }


    }

    /**
     * Both rows are emptied before anything is added, so repeated calls never stack icons. Each
     * icon appears once for each of WEIXINPAY, ALIPAY and UNION_WALLET that shopPayMethod
     * contains, in that order. The display and save rows get matching drawables.
     */
    override fun showNewShop(newShop: NewShop) {
        val shopPayMethod = newShop.shopPayMethod

        if (!shopPayMethod.isNullOrEmpty()) {
            mSavePayIconLL.removeAllViews()
            mDisplayPayIconLL.removeAllViews()
            if (shopPayMethod.contains("WEIXINPAY")) {
                val weixingImageView = ImageView(context)
                weixingImageView.setImageResource(R.drawable.store_detail_weixing)
                weixingImageView.scaleType = ImageView.ScaleType.FIT_CENTER

                // -2 is WRAP_CONTENT for both width and height. Icons keep their intrinsic size
                // inside the row.
                val wexinLayoutParams = LinearLayout.LayoutParams(-2, -2)

                mDisplayPayIconLL.addView(weixingImageView, wexinLayoutParams)


                val savePayWeixingImageView = ImageView(context)
                savePayWeixingImageView.setImageResource(R.drawable.icon_save_pay_method_weixing)
                savePayWeixingImageView.scaleType = ImageView.ScaleType.FIT_CENTER

                val saveWexinLayoutParams = LinearLayout.LayoutParams(-2, -2)

                mSavePayIconLL.addView(savePayWeixingImageView, saveWexinLayoutParams)

            }
            if (shopPayMethod.contains("ALIPAY")) {
                val zhifubaoImageView = ImageView(context)
                zhifubaoImageView.setImageResource(R.drawable.store_detail_zhifubao)
                zhifubaoImageView.scaleType = ImageView.ScaleType.FIT_CENTER

                val zhifubaoLayoutParams = LinearLayout.LayoutParams(-2, -2)
                // A 50-pixel left margin separates this icon from the one before it. LayoutParams
                // margins are in pixels, not dp.
                zhifubaoLayoutParams.leftMargin = 50

                mDisplayPayIconLL.addView(zhifubaoImageView, zhifubaoLayoutParams)

                val savePayZhifubaoImageView = ImageView(context)
                savePayZhifubaoImageView.setImageResource(R.drawable.icon_save_pay_method_zhifubao)
                savePayZhifubaoImageView.scaleType = ImageView.ScaleType.FIT_CENTER

                val saveZhifubaoLayoutParams = LinearLayout.LayoutParams(-2, -2)
                saveZhifubaoLayoutParams.leftMargin = 50

                mSavePayIconLL.addView(savePayZhifubaoImageView, saveZhifubaoLayoutParams)
            }
            if (shopPayMethod.contains("UNION_WALLET")) {
                val yunImageView = ImageView(context)
                yunImageView.setImageResource(R.drawable.store_detail_yunshanfu)
                yunImageView.scaleType = ImageView.ScaleType.FIT_CENTER

                val yunLayoutParams = LinearLayout.LayoutParams(-2, -2)
                yunLayoutParams.leftMargin = 50

                mDisplayPayIconLL.addView(yunImageView, yunLayoutParams)

                val saveYunImageView = ImageView(context)
                saveYunImageView.setImageResource(R.drawable.icon_save_pay_method_yunshanfu)
                saveYunImageView.scaleType = ImageView.ScaleType.FIT_CENTER

                val saveYunLayoutParams = LinearLayout.LayoutParams(-2, -2)
                saveYunLayoutParams.leftMargin = 50

                mSavePayIconLL.addView(saveYunImageView, saveYunLayoutParams)
            }

        } else {
            // A null or empty pay-method value falls back to the default pair rather than leaving
            // the rows empty. This only happens while a context is attached.
            context?.let {
                showDefaultPayIcons()
            }
        }

    }

    /**
     * Rebuilds both rows with the ALIPAY icon first and the WEIXINPAY icon second. Only the second
     * icon gets the 50-pixel left margin.
     */
    fun showDefaultPayIcons() {
        mSavePayIconLL.removeAllViews()
        mDisplayPayIconLL.removeAllViews()

        val zhifubaoImageView = ImageView(context)
        zhifubaoImageView.setImageResource(R.drawable.store_detail_zhifubao)
        zhifubaoImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        val zhifubaoLayoutParams = LinearLayout.LayoutParams(-2, -2)

        mDisplayPayIconLL.addView(zhifubaoImageView, zhifubaoLayoutParams)

        val imageView2 = ImageView(context)
        imageView2.setImageResource(R.drawable.store_detail_weixing)
        imageView2.scaleType = ImageView.ScaleType.FIT_CENTER

        val layoutParams2 = LinearLayout.LayoutParams(-2, -2)
        layoutParams2.leftMargin = 50

        mDisplayPayIconLL.addView(imageView2, layoutParams2)



        val saveZhifubaoImageView = ImageView(context)
        saveZhifubaoImageView.setImageResource(R.drawable.icon_save_pay_method_zhifubao)
        saveZhifubaoImageView.scaleType = ImageView.ScaleType.FIT_CENTER

        val saveZhifubaoLayoutParams = LinearLayout.LayoutParams(-2, -2)

        mSavePayIconLL.addView(saveZhifubaoImageView, saveZhifubaoLayoutParams)

        val saveWeixingImageView = ImageView(context)
        saveWeixingImageView.setImageResource(R.drawable.icon_save_pay_method_weixing)
        saveWeixingImageView.scaleType = ImageView.ScaleType.FIT_CENTER

        val saveWeixingLayoutParams = LinearLayout.LayoutParams(-2, -2)
        saveWeixingLayoutParams.leftMargin = 50

        mSavePayIconLL.addView(saveWeixingImageView, saveWeixingLayoutParams)
    }

    /**
     * Only stores the value. The caller must refresh both pages afterwards for the QR codes to
     * pick it up.
     */
    fun setAmount(amount: String) {
        this.amount = amount
    }

    /**
     * Only request 1012 is handled, and only when data is present. The result code is not checked,
     * so any returned data with a "set_money" extra sets the amount.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1012 -> {
                if (data != null) {
                    amount = data.getStringExtra("set_money")
                    // The font is loaded from assets on every result and applied to the titles and
                    // the amounts of both pages.
                    var mediumBoldTypeface = Typeface.createFromAsset(getContext()!!.assets, "fonts/din-bold.otf")
                    mMoneyTitleTv.typeface = mediumBoldTypeface
                    mSaveMoneyTitleTv.typeface = mediumBoldTypeface
                    // An amount of 1 or more is shown through formatPrice, and anything smaller
                    // through formatMoney. For example, "12" takes the first branch and "0.50" the
                    // second. The check needs amount to parse as a BigDecimal.
                    if (!amount.isNullOrEmpty() && BigDecimal(amount).compareTo(BigDecimal("1")) >= 0) {
                        mMoneyTv.setText(amount.formatPrice())
                        mSaveMoneyTv.setText(amount.formatPrice())
                        mMoneyTv.typeface = mediumBoldTypeface
                        mSaveMoneyTv.typeface = mediumBoldTypeface
                    } else {
                        mMoneyTv.setText(amount.formatMoney())
                        mSaveMoneyTv.setText(amount.formatMoney())
                        mMoneyTv.typeface = mediumBoldTypeface
                        mSaveMoneyTv.typeface = mediumBoldTypeface
                    }

                    mMoneyLL.visibility = View.VISIBLE
                    mSaveMoneyLL.visibility = View.VISIBLE
                    // Both pages are regenerated so their QR URLs include the new amount. The
                    // button label is then switched to the value the click handler reads as the
                    // clear action.
                    refreshDisplayPage()
                    refreshSavePage()
                    mSetMoneyBn.setText("清除金额")
                }
            }
        }
    }

    // Whether the query string already carries a "g" (group) parameter
    fun hasGroupParam(qrCodeUrl: String): Boolean {
        if (qrCodeUrl.isNullOrEmpty()) {
            return true
        }

        if (qrCodeUrl.contains("?")) {
            val split1 = qrCodeUrl.split("?")
            if (!split1[1].isNullOrEmpty()) {
                val split2 = split1[1].split("&")
                for (str in split2) {
                    if (str.contains("=")) {
                        val split3 = str.split("=")
                        if (!split3[0].isNullOrEmpty()) {
                            if (split3[0].equals("g")) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    // Keeps only the last character of the name visible
    fun maskCashierName(cashierName: String): String {
        try {
            if (cashierName.isNullOrEmpty()) {
                return ""
            }
            if (cashierName.length > 1) {
                return "**" + cashierName.substring(cashierName.length - 1, cashierName.length)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cashierName
    }

    /**
     * A new SimpleDateFormat with the default locale and time zone is built on each call. The
     * result is a 14-digit local timestamp with no separators.
     */
    fun createTimeString(): String {
        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
        val date = Date()
        return sdf.format(date)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
