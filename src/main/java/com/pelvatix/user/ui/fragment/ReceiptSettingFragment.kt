/*
 * Shows a shop's receipt settings as a live preview and saves the auto-print switch. Shop details
 * come from the "store" argument when the view is built. Each time the fragment resumes, it asks
 * the presenter for the shop's stored setting. The reply arrives through showTicketSetting, which
 * sets the switch and parses a JSON print setup to decide which preview rows are visible. Toggling
 * the switch uploads the choice and shows or hides the detail sections.
 */
package com.pelvatix.user.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.TicketSettingPresenter
import com.pelvatix.user.mvp.view.TicketQuerySettingView
import com.kotlin.base.common.ImageLoader
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_receipt_set.*
import org.json.JSONObject

class ReceiptSettingFragment : BaseMvpFragment<TicketSettingPresenter>(), TicketQuerySettingView {
  /**
   * Filled by the router injector from the same route path rather than by the DI component.
   */
  @Autowired(name = "/hualalapay_user/user_provider")
  @JvmField var userProvider: PelvatixUserProvider? = null
  /**
   * Stays empty until a "store" argument is read. Both the switch upload and the resume query skip
   * while it is empty.
   */
  var shopId = ""
    private set
  /**
   * Stays empty if the shop has a null name, and that alone blocks uploads.
   */
  var shopName = ""
    private set
  /**
   * Mirrors the switch state as last set from the server response.
   */
  private var autoPrintEnabled = false

  /**
   * Builds the user component and injects this fragment. It then registers the fragment as the
   * presenter's view so that query results can reach showTicketSetting.
   */
  override fun initInjector() {
    UserComponent.builder()
        .activityComponent(activityComponent)
        .userModule(UserModule())
        .build()
        .inject(this)
    mPresenter.setView(this)
  }

  override fun createContentView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_receipt_set, container, false)!!
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    initViews()
  }

  private fun initViews() {
    mHeaderBar.setTitleText(R.string.tv_title_receipt_set_title)
    val leftView = mHeaderBar.leftView
    leftView.visibility = View.VISIBLE

    // Reads shopId and shopName at click time, not when the listener is set, so the values loaded
    // from the arguments below are the ones passed on.
    mUserDefinedReceiptRL.setOnClickListener {
      ARouter.getInstance()
          .build("/hualalapay_user/receiptUserDefined")
          .withString("shop_id", shopId)
          .withString("shop_name", shopName)
          .navigation()
    }
    val bundle = arguments
    if (null != bundle) {
      // A wrong argument type fails the cast and is only logged. In that case shopId stays empty,
      // so no query or upload ever runs.
      try {
        if (null != bundle.getSerializable("store")) {
          val shop = bundle.getSerializable("store") as Shop
          val pic = shop.shopLogoUrl
          if (pic != null) {
            val context = context
            if (pic.isNotEmpty() && context != null) {
              ImageLoader.loadRoundedImageSmall(
                  context,
                  pic,
                  mShopIv,
                  R.drawable.icon_store
              )
            }
          }
          val name = shop.shopName
          if (name != null) {
            mShopName.text = name
            shopName = name
          }
          shopId = shop.shopID.toString()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    // Sends 1 for on and 0 for off. The detail sections are visible only while the switch is on.
    mAutoPrintReceiptSc.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
      override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
      ) {
        // Save the auto-print choice once the shop is known
        if (shopId.isNotEmpty() && shopName.isNotEmpty()) mPresenter.uploadTicketSetting(shopId,
            shopName,
            if (isChecked) 1 else 0,
            null
        )
        if (isChecked) {
          mUserDefinedReceiptRL.visibility = View.VISIBLE
          mReceiptTitleLL.visibility = View.VISIBLE
          mReceiptShowLL.visibility = View.VISIBLE
        } else {
          mUserDefinedReceiptRL.visibility = View.GONE
          mReceiptTitleLL.visibility = View.GONE
          mReceiptShowLL.visibility = View.GONE
        }
      }
    })
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so the preview is re-queried after returning from another screen.
    if (shopId.isNotEmpty()) mPresenter.queryTicketSetting(shopId)
  }

  override fun showTicketSetting(result: TicketQuerySettingResponse) {
    val autoPrint: Int? = result.autoPrint
    // Only an exact 1 turns the switch on; a null or any other number, such as 2, leaves it off.
    // Assigning isChecked fires the change listener when the state actually changes, which uploads
    // the same value again once shopId and shopName are known.
    when (autoPrint) {
      null -> {
        mAutoPrintReceiptSc.isChecked = false
      }
      else -> {
        mAutoPrintReceiptSc.isChecked = autoPrint == 1
      }
    }
    autoPrintEnabled = mAutoPrintReceiptSc.isChecked
    if (autoPrintEnabled) {
      mUserDefinedReceiptRL.visibility = View.VISIBLE
      mReceiptTitleLL.visibility = View.VISIBLE
      mReceiptShowLL.visibility = View.VISIBLE
    } else {
      mUserDefinedReceiptRL.visibility = View.GONE
      mReceiptTitleLL.visibility = View.GONE
      mReceiptShowLL.visibility = View.GONE
    }
    val printSetup: String? = result.printSetup
    // A null or empty print setup leaves every preview row exactly as it was.
    if (null != printSetup && printSetup.isNotEmpty()) {
      try {
        val printObject = JSONObject(printSetup)
        // getInt throws if a key is missing, and the outer catch then abandons all later keys. For
        // example, if isRemarkPrinted is missing, the logo row is still updated, but every row
        // after it keeps its previous visibility.
        val isLogoPrinted = printObject.getInt("isLogoPrinted")
        // Any nonzero flag counts as printed, so 2 shows the row just as 1 does.
        if (isLogoPrinted != 0) {
          mShopIv.visibility = View.VISIBLE
        } else {
          mShopIv.visibility = View.GONE
        }
        val isRemarkPrinted = printObject.getInt("isRemarkPrinted")
        if (isRemarkPrinted != 0) {
          remarkRL.visibility = View.VISIBLE
        } else {
          remarkRL.visibility = View.GONE
        }
        val isWalletOrderPrinted = printObject.getInt("isWalletOrderPrinted")
        if (isWalletOrderPrinted != 0) {
          mWalletOrderNumLL.visibility = View.VISIBLE
        } else {
          mWalletOrderNumLL.visibility = View.GONE
        }
        val isPrintTimePrinted = printObject.getInt("isPrintTimePrinted")
        if (isPrintTimePrinted != 0) {
          mPrintTimeLL.visibility = View.VISIBLE
        } else {
          mPrintTimeLL.visibility = View.GONE
        }
        val isPayTimePrinted = printObject.getInt("isPayTimePrinted")
        if (isPayTimePrinted != 0) {
          mPayTimeLL.visibility = View.VISIBLE
        } else {
          mPayTimeLL.visibility = View.GONE
        }
        val isCashierPrinted = printObject.getInt("isCashierPrinted")
        if (isCashierPrinted != 0) {
          mCashierLL.visibility = View.VISIBLE
        } else {
          mCashierLL.visibility = View.GONE
        }
        try {
          // This key has its own catch, so if it is missing, the cashier name style and the system
          // content are still applied.
          val isPrintQrCode = printObject.getInt("isPrintQrCode")
          if (isPrintQrCode != 0) {
            mQrCodeLL.visibility = View.VISIBLE
          } else {
            mQrCodeLL.visibility = View.GONE
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
        val showCashier = printObject.getInt("cashierNameWay")
        // A value of 0 shows the masked form of the sample cashier name; any other value shows the
        // full form.
        if (showCashier == 0) {
          mCashierTV.text = "**三"
        } else {
          mCashierTV.text = "张小三"
        }
        val isSystemProviderPrinted = printObject.getInt("isSystemProviderPrinted")
        if (isSystemProviderPrinted != 0) {
          mContentTv.visibility = View.VISIBLE
        } else {
          mContentTv.visibility = View.GONE
        }
        // Assigned even when the row is hidden, so the text is ready if the flag later turns it
        // on.
        val systemContent = printObject.getString("systemContent")
        mContentTv.text = systemContent
      } catch (e: Exception) {
        e.printStackTrace()
      }

    }
  }

  override fun showTicketFlag(flag: Boolean) {

  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
