/*
 * Shows one store's header (logo, id, name) from the routed Shop and wires each menu row to
 * another routed screen, passing that same Shop under the "store" key. During onCreate the views
 * are built first, and then the settle info is requested using IDs from the injected user
 * provider. The presenter hands the result back through showSettle, which caches it in settle. The
 * QR code row reads that cache through showEmpty, so a tap before the result arrives only shows a
 * toast. The receipt setting row is shown only when PosManager reports ready.
 */
package com.pelvatix.user.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.base.widgets.RoundedCornersTransformation
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.SettleInfoPresenter
import com.pelvatix.user.mvp.view.SettleInfoView
import kotlinx.android.synthetic.main.activity_shop_detail.mCloudLamp

@Route(path = "/hualalapay_user/shop_detail")
class ShopDetailActivity : BaseMvpActivity<SettleInfoPresenter>(), SettleInfoView {

    /**
     * Filled by ARouter autowiring under the provider path. loadShopInfo reads the settle it
     * holds.
     */
    @JvmField
    @field:Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * The store passed in under "store". When it is null the header keeps its layout defaults, and
     * every row still navigates, with a null extra.
     */
    @JvmField
    @field:Autowired(name = "store")
    var shop: Shop? = null

    /**
     * Cached settle info. It stays null until showSettle runs and is read only through showEmpty.
     */
    private var settle: Settle? = null

    /**
     * Builds the Dagger component on top of the activity component, injects the presenter, and
     * then registers this activity as its view so that showSettle callbacks land here.
     */
    override fun initView() {
        UserComponent.builder()
            .activityComponent(activityComponent)
            .userModule(UserModule())
            .build()
            .inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_detail)
        initViews()
        // Runs after initViews, so the click listeners already exist when the settle result
        // arrives.
        loadShopInfo()
    }

    private fun loadShopInfo() {
        // Requires userProvider and its settle to be non-null, because the !! throws otherwise.
        val settleID = userProvider?.settle?.settleID!!
        val groupID = userProvider?.settle?.groupID!!
        // The answer comes back through showSettle, not as a return value.
        presenter.getSettleInfo(settleID, groupID)
    }

    private fun initViews() {
        // The vendor chain stops at the first branch that succeeds: MIUI first, then Meizu, then
        // any device on API 23 or later. Older devices from other vendors skip all three branches.
        setStatusBarColor(Color.parseColor("#3F4360"))
        if (StatusBarUtils.setMiuiDarkStatusBar(window, false)) {
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        } else if (StatusBarUtils.setMeizuDarkStatusBar(window, false)) {
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        } else if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setLightStatusBar(window)
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        }
        // Runs after the chain on every path.
        setLightStatusBar(this, false)
        shop?.apply {
            // Loads only a non-empty URL. icon_store serves as both placeholder and error image,
            // and the bitmap is center-cropped and then rounded with radius 4.
            if (!shopLogoUrl.isNullOrEmpty()) {
                Glide.with(this@ShopDetailActivity)
                    .load(shopLogoUrl)
                    .asBitmap()
                    .placeholder(R.drawable.icon_store)
                    .error(R.drawable.icon_store)
                    .transform(CenterCrop(this@ShopDetailActivity),
                        RoundedCornersTransformation(this@ShopDetailActivity, 4))
                    .into(this@ShopDetailActivity.findViewById<ImageView>(R.id.mShopIcon))
            }
            // The id is always written when shop exists, but the name is written only when it is
            // non-null, so a null name keeps the layout text.
            findViewById<TextView>(R.id.mShopId).text = String.format(getString(R.string.tv_shop_detail_shop_id, shopID))
            if (shopName != null) {
                findViewById<TextView>(R.id.mShopName).text = shopName
            }
        }

        // An alpha of 00 makes the header fully transparent over the page background.
        findViewById<RelativeLayout>(R.id.mHeaderBarRl).setBackgroundColor(Color.parseColor("#00000000"))
        findViewById<ImageView>(R.id.mLeftIv).setOnClickListener { finish() }

        // The "store" extra name matches the @Autowired field name in the target activities, for
        // example ShopOwnerActivity.
        findViewById<RelativeLayout>(R.id.mShopperInfo).setOnClickListener {
            ARouter.getInstance()
                    .build("/hualalapay_user/shopowner")
                    .withSerializable("store", shop)
                    .navigation()
        }

        findViewById<RelativeLayout>(R.id.mCashier).setOnClickListener {
            ARouter.getInstance()
                    .build("/hualalapay_user/cashier_list")
                    .withSerializable("store", shop)
                    .navigation()
        }

        findViewById<RelativeLayout>(R.id.mQrCode).setOnClickListener {
            // Returns null until showSettle has run, which sends the tap to the last else branch.
            val settle = showEmpty()
            if (settle != null) {
                // A null reportList and an empty one show the same toast.
                if (settle.reportList == null) {
                    Toast.makeText(this@ShopDetailActivity, "未获取到支付报备信息,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                } else if (settle.reportList.isEmpty()) {
                    Toast.makeText(this@ShopDetailActivity, "未获取到支付报备信息,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                } else {
                    // Each flag is set only by an entry with the matching payMethod and
                    // reportStatus "40", and other payMethods are ignored. For example, [ALIPAY
                    // "10", WEIXINPAY "40"] leaves hasAlipay false but sets hasWechat true, so the
                    // QR screen opens.
                    var hasAlipay = false
                    var hasWechat = false
                    for (reportInfo in settle.reportList) {
                        if (reportInfo.payMethod == "ALIPAY") {
                            if (reportInfo.reportStatus == "40") {
                                hasAlipay = true
                            }
                            continue
                        }
                        if (reportInfo.payMethod == "WEIXINPAY") {
                            if (reportInfo.reportStatus == "40") {
                                hasWechat = true
                            }
                            continue
                        }
                    }
                    // One passing method from either channel is enough to navigate.
                    if (!hasAlipay && !hasWechat) {
                        Toast.makeText(this@ShopDetailActivity, "支付报备暂未通过,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                    } else {
                        ARouter.getInstance()
                                .build("/hualalapay_user/store_detail")
                                .withSerializable("store", shop)
                                .navigation()
                    }
                }
            } else {
                Toast.makeText(this@ShopDetailActivity, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<RelativeLayout>(R.id.mQrDevice).setOnClickListener {
            ARouter.getInstance()
                    .build("/hualalapay_user/collection_devices")
                    .withSerializable("store", shop)
                    .navigation()
        }

        // Looked up through the Kotlin synthetic import rather than findViewById.
        mCloudLamp.setOnClickListener {
            ARouter.getInstance()
                    .build("/hualalapay_user/bind_acoustics")
                    .withSerializable("store", shop)
                    .navigation()
        }

        //收据设置
        if (PosManager.getInstance().isReady()) {
            // PosManager readiness is checked only once, while the views are built, and the
            // divider and row always share the same visibility.
            findViewById<View>(R.id.mDivider).visibility = View.VISIBLE
            findViewById<View>(R.id.mReceiptSetting).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.mDivider).visibility = View.GONE
            findViewById<View>(R.id.mReceiptSetting).visibility = View.GONE
        }
        // The listener is attached in both cases, but the row can only be tapped while it is
        // visible.
        findViewById<View>(R.id.mReceiptSetting).setOnClickListener {
            ARouter.getInstance()
                    .build("/hualalapay_user/receipt_setting")
                    .withSerializable("store", shop)
                    .navigation()
        }
    }

    /**
     * Gives the click handler the cached settle, or null before the presenter has answered.
     */
    fun showEmpty(): Settle? {
        return settle
    }

    /**
     * Each callback replaces the previous cached value.
     */
    override fun showSettle(result: Settle) {
        this@ShopDetailActivity.settle = result
    }

}
