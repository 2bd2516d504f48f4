/*
 * Shows a shop's logo, details and a confirm button as cards, and sends either a shop-manager
 * update or a quick-pay opening request through the presenter. The shop and a source string arrive
 * in the fragment arguments, and the source picks the title, the button label and which request
 * the button sends. One click listener serves both the details card and the button card, telling
 * them apart by card tag. The presenter reports back through the three flag callbacks, which show
 * a toast and may close the host activity.
 */
package com.pelvatix.user.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.ShopInfoPresenter
import com.pelvatix.user.mvp.view.ThreeFlagView
import com.pelvatix.user.ui.adapter2.OpenUpCard
import com.pelvatix.user.ui.adapter2.StoreInfoCard
import com.pelvatix.user.ui.adapter2.StoreLogoCard
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.card_store_info.*
import kotlinx.android.synthetic.main.fragment_material_list.*

class OpenStoreFragment :
        BaseUserMaterialListViewMvpFragment<ShopInfoPresenter>(),
        ThreeFlagView {

    // Filled by ARouter injection under this path name. @JvmField exposes it as a plain public
    // field so the generated injector can assign it directly.
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    // Set from the "store" argument only when that value is a Shop. While it is null no cards are
    // built and the button handler does nothing.
    private var shop: Shop? = null

    // The value "ShopOwnerActivity" switches the screen into modify-manager mode; any other value,
    // including null, means open-quick-pay mode.
    private var storeSource: String? = null

    // Assigned in initView before any card is built, because buildStoreInfoCard and
    // buildOpenUpCard read it. Building those cards earlier would throw an uninitialized lateinit
    // error.
    private lateinit var mViewAction: ViewAction

    // Chosen in initView from storeSource and read by buildOpenUpCard, so it must be set before
    // the cards are built.
    private var buttonText: String = ""


    override fun initInjector() {
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)

        // The presenter is only injected by the line above, so setView must follow injection.
        presenter.setView(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        // A missing arguments bundle leaves shop and storeSource null, which gives quick-pay
        // titles and an empty list.
        arguments?.let {
            val data = it.getSerializable("store")
            val locale = it.getString("store_source")
            if (data is Shop) {
                shop = data
            }

            storeSource = locale
        }

        if (storeSource == "ShopOwnerActivity") {
            mHeaderBar.setTitleText(R.string.tv_title_modify_shop_Manager_info)
            buttonText = context!!.getString(R.string.bn_save)
        } else {
            mHeaderBar.setTitleText(R.string.tv_title_open_quick_pay)
            buttonText = context!!.getString(R.string.bn_open_up_immediately)

        }

        mHeaderBar.leftView.visibility = View.VISIBLE

        // One listener is shared by the info card and the button card, and each click is
        // dispatched on the tag set in the builders below.
        mViewAction = ViewAction(context!!)
                .setListener(OnActionClickListener { _, card ->
                    val tag = card?.tag
                    when (tag) {
                        "STORE_INFO" -> {
                            mStoreVerifyCodeVb.startCountdown()
                        }

                        "OPEN_UP_IMMEDIATELY" -> {
                            shop?.let {
                                // The checks run in order and the first empty field wins. For
                                // example, with both shopkeeper and mobile empty, only the
                                // please-input toast appears and nothing is sent.
                                when {
                                    it.shopkeeper.isNullOrEmpty() -> {
                                        Toast.makeText(requireActivity(), R.string.ed_hit_please_input, Toast.LENGTH_SHORT).show()
                                    }
                                    it.mobile.isNullOrEmpty() -> {
                                        Toast.makeText(requireActivity(), R.string.ed_hit_please_phone_number, Toast.LENGTH_SHORT).show()
                                    }
                                    it.verificationCode.isNullOrEmpty() -> {
                                        Toast.makeText(requireActivity(), R.string.ed_hit_please_verification_code, Toast.LENGTH_SHORT).show()
                                    }
                                    else -> {

                                        if (storeSource == "ShopOwnerActivity") {
                                            //修改店长信息
                                            if (!it.mobile.isNullOrEmpty()) {
                                                // The !! relies on the non-empty check just above.
                                                presenter.updateShopInfo(it.shopID.toString(), it.shopkeeper, it.mobile!!, it.verificationCode)
                                            } else {
                                                Toast.makeText(requireActivity(), R.string.tv_phone_number_is_not_null, Toast.LENGTH_SHORT).show()
                                            }

                                            //设置友盟统计
                                            MobclickAgent.onEvent(context, "changeShopManagerInfo")
                                        } else {
                                            //开通快捷支付
                                            if (!it.mobile.isNullOrEmpty()) {
                                                // Sends the shop's settle, shop and group
                                                // identifiers and names together with the entered
                                                // mobile, code and shopkeeper.
                                                presenter.openQuickPay(it.settleID, it.shopID, it.shopName, it.groupID, it.groupName, it.mobile!!, it.verificationCode, it.shopkeeper)
                                            } else {
                                                Toast.makeText(requireActivity(), R.string.tv_phone_number_is_not_null, Toast.LENGTH_SHORT).show()
                                            }

                                            //设置友盟统计
                                            MobclickAgent.onEvent(context, "openQuickPay")
                                        }
                                    }
                                }

                            }
                        }
                    }
                })

        // Cards are added in the order logo, details, button, which sets their top-to-bottom order
        // in the list.
        shop?.apply {
            val cards = mutableListOf<Card>()
            cards += buildStoreLogoCard(this)
            cards += buildStoreInfoCard(this)
            cards += buildOpenUpCard()
            addCards(cards)
        }
    }

    // Only a success is acted on: it shows a toast and finishes the host activity. A failure shows
    // nothing.
    override fun showFirstFlag(isSuccess: Boolean) {
        if (isSuccess) {
            Toast.makeText(requireActivity(), R.string.toast_open_quik_pay, Toast.LENGTH_SHORT).show()
            activity?.finish()
        }
    }


    // Both outcomes show a toast, but only success finishes the host activity, so after a failure
    // the user can retry.
    override fun showSecondFlag(isSuccess: Boolean) {
        if (isSuccess) {
            Toast.makeText(requireActivity(), R.string.toast_modify_success, Toast.LENGTH_SHORT).show()
            activity?.finish()
        } else {
            Toast.makeText(requireActivity(), R.string.toast_modify_fail, Toast.LENGTH_SHORT).show()
        }
    }

    // Only a success shows a toast. A failure gives no feedback here.
    override fun showThirdFlag(isSuccess: Boolean) {
        if (isSuccess) {
            Toast.makeText(requireActivity(), R.string.toast_verification_code_success, Toast.LENGTH_SHORT).show()
        }
    }

    // This card has no tag and no action, so clicks on it never reach mViewAction.
    private fun buildStoreLogoCard(shop: Shop): Card =
            Card.Builder(context!!)
                    .withProvider(StoreLogoCard(context!!, shop))
                    .setLayout(R.layout.card_store_logo)
                    .endConfig()
                    .build()


    // The tag must match the "STORE_INFO" branch in the listener, and the action is bound to the
    // verify-code button view. The presenter is handed to StoreInfoCard as well.
    private fun buildStoreInfoCard(shop: Shop): Card =
            Card.Builder(context!!)
                    .setTag("STORE_INFO")
                    .withProvider(StoreInfoCard(shop, presenter))
                    .setLayout(R.layout.card_store_info)
                    .addAction(R.id.mStoreVerifyCodeVb, mViewAction)
                    .endConfig()
                    .build()

    // The tag must match "OPEN_UP_IMMEDIATELY", and the label comes from buttonText as chosen in
    // initView.
    private fun buildOpenUpCard(): Card =
            Card.Builder(context!!)
                    .setTag("OPEN_UP_IMMEDIATELY")
                    .withProvider(OpenUpCard(buttonText))
                    .setLayout(R.layout.card_store_open_up_immediately)
                    .addAction(R.id.mOpenUpImmediatelyBn, mViewAction)
                    .endConfig()
                    .build()


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
