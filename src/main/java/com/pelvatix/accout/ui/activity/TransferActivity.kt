/*
 * Supplies a TransferFragment to the list activity and hands it the bank card number injected from
 * the route's extras.
 */
package com.pelvatix.accout.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.ui.fragment.TransferFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_accout/transfer")
class TransferActivity : BaseListViewActivity() {
  @Autowired(name = "transfer_bank_card_no")
  @JvmField
  var bankCardNo: String? = null
  /**
   * Assigned only in createFragment, so reading this lateinit field before then throws.
   */
  private lateinit var transferFragment: TransferFragment

  override fun createFragment(): BaseFragment {
    transferFragment = TransferFragment()
    // A null card number leaves the fragment without any arguments bundle.
    bankCardNo?.let {
      val bundle = Bundle()
      bundle.putSerializable("transfer_bank_card_no", it)
      transferFragment.arguments = bundle
    }
    return transferFragment
  }
}
