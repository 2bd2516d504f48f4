/*
 * Hosts TradingFlowDetailFragment as the list activity's fragment and forwards to it the trading
 * detail that ARouter injects into the activity.
 */
package com.pelvatix.accout.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.data.protocol.response.TradingDetailNew
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.home.ui.fragment.TradingFlowDetailFragment
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_accout/trading_flow_detail")
class TradingFlowDetailActivity : BaseListViewActivity() {

  /**
   * Filled by ARouter from the "trading_detail" extra; createFragment reuses that same key for the
   * fragment's bundle.
   */
  @Autowired(name = "trading_detail")
  @JvmField
  var tradingDetail: TradingDetailNew.TradingDetailInfo? = null

  override fun createFragment(): BaseFragment {
    return TradingFlowDetailFragment().apply {
      // Arguments are set only when a detail was injected, so with none the fragment gets no
      // arguments bundle at all.
      tradingDetail?.let {
        val bundle = Bundle()
        bundle.putSerializable("trading_detail", it)
        arguments = bundle
      }
    }
  }
}
