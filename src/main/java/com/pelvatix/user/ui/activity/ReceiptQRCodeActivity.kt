/*
 * Picks which store screen to open after checking a merchant's payment reports. On creation it
 * reads the login type from SessionInfoCache and, when the user provider was injected, asks the
 * presenter either for shop groups by the provider's settle ID (type 1) or for settle info by the
 * provider's shop (type 2). The presenter answers through the two ShopSettleView callbacks. Both
 * callbacks open store detail only when at least one ALIPAY or WEIXINPAY report has status "40".
 * Otherwise they show a toast and keep the activity open.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.cache.SessionInfoCache
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.ShopListPresenter
import com.pelvatix.user.mvp.view.ShopSettleView

@Route(path = "/hualalapay_user/receipt_QrCode")
class ReceiptQRCodeActivity : BaseMvpActivity<ShopListPresenter>(), ShopSettleView {


    /**
     * Builds the user component from the activity component, injects this activity and registers
     * it as the presenter's view, which the presenter queries in onCreate depend on.
     */
    override fun initView() {
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        presenter.setView(this)
    }

    /**
     * Filled by router injection under this path. If it stays null, onCreate sends no query.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Read from the "settle" intent extra. showShopPair dereferences it with !! when exactly one
     * shop comes back, so that path requires the extra.
     */
    @Autowired(name = "settle")
    @JvmField
    var settle: Settle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Login types other than 1 or 2 match the empty else branch, and no query is made.
        val obtainLoginType = SessionInfoCache.getLoginType()
        if (userProvider != null) {
            // the login type decides whether to query by settle or by shop
            when (obtainLoginType) {
                1 -> presenter.queryShopGroups(userProvider!!.settle.settleID)
                2 -> presenter.querySettleInfo(userProvider!!.shop)
                else -> {
                }
            }
        }
    }

    /**
     * Only the size of pair.first is used and pair.second is ignored. For example, 0 shops opens
     * store management on tab 1, 1 shop runs the report check on the injected settle, and 3 shops
     * opens store management on tab 0.
     */
    override fun showShopPair(pair: Pair<List<Shop>, List<Shop>>) {
        when (pair.first.size) {
            0 -> {
                ARouter.getInstance().build("/hualalapay_user/store_mangement").withInt("tab", 1).navigation()
                finish()
            }
            1 -> {
                val shop = pair.first[0]
                // A null list and an empty list give the same toast and return without finishing,
                // so the user stays on this screen.
                if (settle!!.reportList == null) {
                    val toast = Toast.makeText(this, "未获取到支付报备信息,暂不能执行该操作", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                if (settle!!.reportList.isEmpty()) {
                    val toast = Toast.makeText(this, "未获取到支付报备信息,暂不能执行该操作", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }

                var isAliPay = false
                var isWeChatPay = false
                //只要有一个支付方式通过,就可以打开支付码
                for (reportInfo in settle!!.reportList) {
                    if (reportInfo.payMethod == "ALIPAY") {
                        if (reportInfo.reportStatus == "40") {
                            isAliPay = true
                        }
                    } else if (reportInfo.payMethod == "WEIXINPAY") {
                        if (reportInfo.reportStatus == "40") {
                            isWeChatPay = true
                        }
                    }
                }

                if (!isAliPay && !isWeChatPay) {
                    val toast = Toast.makeText(this, "支付报备暂未通过,暂不能执行该操作", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    // Passes the single shop as "store", then finishes so this routing screen is
                    // not left on the back stack.
                    ARouter.getInstance().build("/hualalapay_user/store_detail").withSerializable("store", shop).navigation()
                    finish()
                }
            }
            else -> {
                // Two or more shops means the user must choose, so management opens on tab 0.
                ARouter.getInstance().build("/hualalapay_user/store_mangement").withInt("tab", 0).navigation()
                finish()
            }
        }
    }

    /**
     * The report check uses the queried result. shopInfo is the store that opens when
     * a check passes.
     */
    override fun showSettleShop(result: Settle, shopInfo: Shop) {
        // Applies the same checks as showShopPair, but to the settle passed in rather than the
        // injected field.
        if (result.reportList == null) {
            val toast = Toast.makeText(this, "未获取到支付报备信息,暂不能执行该操作", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        if (result.reportList.isEmpty()) {
            val toast = Toast.makeText(this, "未获取到支付报备信息,暂不能执行该操作", Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        var isAliPay = false
        var isWeChatPay = false
        //只要有一个支付方式通过,就可以打开支付码
        for (reportInfo in result.reportList) {
            if (reportInfo.payMethod == "ALIPAY") {
                if (reportInfo.reportStatus == "40") {
                    isAliPay = true
                }
            } else if (reportInfo.payMethod == "WEIXINPAY") {
                if (reportInfo.reportStatus == "40") {
                    isWeChatPay = true
                }
            }
        }

        if (!isAliPay && !isWeChatPay) {
            val toast = Toast.makeText(this, "支付报备暂未通过,暂不能执行该操作", Toast.LENGTH_SHORT)
            toast.show()
        } else {
            ARouter.getInstance().build("/hualalapay_user/store_detail").withSerializable("store", shopInfo).navigation()
            finish()
        }
    }


}
