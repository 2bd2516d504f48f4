/*
 * Shows a payment QR code for the amount and label it is opened with, keeping the screen at full
 * brightness until it is destroyed. onCreate reads the current user from the injected provider,
 * fills in the shop logo and name, and asks the presenter for a receive code using the shop's IDs,
 * adding the cashier ID only for user type 3. The presenter answers through the MessageView
 * callback showToast, which builds a QR bitmap from the code and the shop logo. When the POS is
 * ready, onCreate also asks the presenter to load print settings for user types 2 and 3.
 */
package com.pelvatix.receive.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.QrCodeGenerator
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.receive.R
import com.pelvatix.receive.inject.ReceiveComponent
import com.pelvatix.receive.di.ReceiveServiceModule
import com.pelvatix.receive.payment.PaymentCodePresenter
import com.pelvatix.receive.presenter.view.MessageView
import com.kotlin.base.common.ImageLoader
import kotlinx.android.synthetic.main.activity_payment_code.*
import org.jetbrains.anko.imageBitmap

@Route(path = "/hualalapay_receive/payment_code")
class PaymentCodeActivity : BaseMvpActivity<PaymentCodePresenter>(), MessageView {

    /**
     * Resolved by ARouter as a service; if it stays null, every provider call below yields null
     * and no code is requested.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField var userProvider: PelvatixUserProvider? = null

    /**
     * Shown as given and forwarded unparsed to the presenter.
     */
    @Autowired(name = "money")
    @JvmField var money: String = ""

    @Autowired(name = "label")
    @JvmField var label: String = ""

    /**
     * Kept so showToast can load the same logo again when it draws the QR code; stays empty when
     * the user has no logo.
     */
    private var shopLogoUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A value of 1.0f is full brightness; onDestroy restores the system setting.
        setScreenBrightness(1.0f)
        setContentView(R.layout.activity_payment_code)

        // User type 3 reads cashier info; every other type, and a null provider, falls through to
        // the shop branch.
        when (userProvider?.getUserType()) {
            3 -> {
                val casherInfo = userProvider?.getCasherInfo()
                if (casherInfo != null) {
                    if (!TextUtils.isEmpty(casherInfo.shopLogoUrl)) {
                        // The !! is backed by the isEmpty check just above.
                        shopLogoUrl = casherInfo.shopLogoUrl!!
                        ImageLoader.instance.loadRoundedImage(this, casherInfo.shopLogoUrl!!, mShopLogoIv, R.drawable.icon_store)
                    } else {
                        // With no logo, the image is removed from the layout and the shop text is
                        // centred in its place.
                        mShopLogoIv.visibility = View.GONE
                        mShopMsgLl.gravity = Gravity.CENTER
                    }
                    mShopNameTv.text = casherInfo.shopName

                    //请求收款码
                    val groupId = casherInfo.groupID
                    val shopId = casherInfo.shopID
                    val casherId = casherInfo.id
                    // The code is requested only when all three IDs are present; otherwise nothing
                    // is requested and the QR image stays blank.
                    if (groupId != null && shopId != null && casherId != null) {
                        presenter.requestReceiveCode(money, shopId.toLong(), groupId.toLong(), casherId.toLong(), label)
                    }

                }

            }
            else -> {
                val shop = userProvider?.getShop()
                if (shop != null) {
                    if (!TextUtils.isEmpty(shop.shopLogoUrl)) {
                        shopLogoUrl = shop.shopLogoUrl
                        ImageLoader.instance.loadRoundedImage(this, shop.shopLogoUrl, mShopLogoIv,R.drawable.icon_store)
                    } else {
                        mShopLogoIv.visibility = View.GONE
                        mShopMsgLl.gravity = Gravity.CENTER
                    }
                    mShopNameTv.text = shop.shopName

                    //请求收款码
                    val groupId = shop.groupID
                    val shopId = shop.shopID
                    // The shop path passes null as the cashier ID.
                    presenter.requestReceiveCode(money, shopId.toLong(), groupId.toLong(), null, label)

                }
            }
        }

        mMoneyTv.text = money


        // Print settings load only on a ready POS, and only for user types 2 and 3; other types
        // skip this step.
        if (PosManager.instance.isReady()) {
            when (userProvider?.getUserType()) {
                2 -> {
                    val shop = userProvider?.getShop()
                    if (shop != null) {
                        val shopId = shop.shopID
                        presenter.loadSettings(shop.shopID.toString(), shop.shopName, shop.shopkeeper)
                    }
                }

                3 -> {
                    val casherInfo = userProvider?.getCasherInfo()
                    if (casherInfo != null) {
                        if (casherInfo.shopID != null)
                            presenter.loadSettings(casherInfo.shopID.toString(), casherInfo.shopName, casherInfo.casherName)
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        // -1.0f means no override, so the window goes back to the user's own brightness.
        setScreenBrightness(-1.0f)
        super.onDestroy()
    }

    /**
     * Builds the receive component, injects the presenter, then binds this activity to the
     * presenter as its view.
     */
    override fun initView() {
        ReceiveComponent.builder()
                .activityComponent(activityComponent)
                .receiveServiceModule(ReceiveServiceModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    override fun showToast(receiveCode: String) {
        if (receiveCode.isNotEmpty()) {
            // Both callbacks build a QR code of size 400 from the same code. They differ only in
            // the bitmap passed: the loaded shop logo, or the bundled store icon when loading
            // fails.
            Glide.with(this@PaymentCodeActivity).load(shopLogoUrl).asBitmap().placeholder(R.drawable.icon_store).error(R.drawable.icon_store).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                    val bitmap = QrCodeGenerator.createQrCode(receiveCode, 400, resource)
                    if (bitmap != null) mCodeIv.imageBitmap = bitmap
                }

                override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                    val resource = BitmapFactory.decodeResource(resources, R.drawable.icon_store)
                    val bitmap = QrCodeGenerator.createQrCode(receiveCode, 400, resource)
                    if (bitmap != null) mCodeIv.imageBitmap = bitmap
                }
            })
        } else {
            // An empty code cannot become a QR image, so a short error toast appears and the image
            // is left unchanged.
            Toast.makeText(this, "参数异常，无法获取二维码", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Window attributes are copied, changed and then set back; assigning them back is what applies
     * the new brightness.
     */
    private fun setScreenBrightness(screenBrightness: Float) {
        val attributes = window.attributes
        attributes.screenBrightness = screenBrightness
        window.attributes = attributes
    }
}
