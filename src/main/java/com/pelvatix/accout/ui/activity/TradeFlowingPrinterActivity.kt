/*
 * Shows and prints today's ticket report. onCreate sets up the pickers and calls loadReport, which
 * builds the query from the user provider plus the picked shop (printer) and cashier;
 * showTicketReport shows the totals and keeps the report, onActivityResult applies new picks and
 * queries again, and print turns the kept report into receipt text.
 */
package com.pelvatix.accout.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.TicketReportView
import com.pelvatix.accout.data.protocol.response.CashierDataRes
import com.pelvatix.accout.data.protocol.response.TicketReportDetailRes
import com.pelvatix.accout.data.protocol.response.ticketReportRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.TicketReportPresenter
import com.pelvatix.base.data.protocol.response.NewTradeFlowingPrinter
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.mendianbao.v3.common.printer.PrintListener
import com.pelvatix.mendianbao.v3.common.printer.PrintResult
import com.pelvatix.mendianbao.v3.common.printer.TextFormatter
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.mendianbao.v3.printing.PrinterHelper
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The shift receipt: today's takings of the shop or cashier chosen (ticket report), printed as a
 * receipt. Merchants pick a shop (or all shops), then merchants and shop owners pick one of its
 * cashiers from the cashier list; a cashier picks between their own takings and the whole shop's.
 */
@Route(path = "/hualalapay_accout/transfer_trade_flow_printer")
class TradeFlowingPrinterActivity : BaseMvpActivity<TicketReportPresenter>(), TicketReportView {

    /**
     * Every read goes through ?., so without it no user type matches, the cashier label stays 全部
     * and groupId falls back to 0.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /** For a cashier: 0 their own takings, 1 the whole shop's. */
    var cashierMode = 0

    /**
     * Set only for user type 1, then replaced by the shop chooser's result; its shopId takes
     * precedence over the account's shop in loadReport.
     */
    private var printer: NewTradeFlowingPrinter? = null
    /**
     * Picked cashier; null means all. Cleared whenever a new shop is chosen.
     */
    private var cashier: CashierDataRes? = null
    /**
     * Latest report; while it is null, print only shows a toast.
     */
    private var report: ticketReportRes? = null
    /**
     * Formatted once at creation and sent as both start and end day, so a screen left open past
     * midnight still queries that day.
     */
    private val day = SimpleDateFormat("yyyyMMdd").format(Date())

    /**
     * Read access to the private printer and cashier for other classes.
     */
    companion object {
        fun getPrinter(activity: TradeFlowingPrinterActivity): NewTradeFlowingPrinter? = activity.printer

        fun getCashier(activity: TradeFlowingPrinterActivity): CashierDataRes? = activity.cashier
    }

    override fun initView() {
        AccoutComponentImpl.builder().activityComponent(activityComponent).accoutModule(AccoutModule()).build()
            .showTradeFlowingPrinter(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trade_flowing_printer)
        findViewById<TextView>(R.id.mDateTv).text = SimpleDateFormat("yyyy/MM/dd").format(Date())
        if (userProvider?.getUserType() == 1) {
            printer = NewTradeFlowingPrinter()
            // A merchant picks the shop first: the cashier list then asks for that shop's cashiers.
            findViewById<TextView>(R.id.mShopNameTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mShopNameTv).setOnClickListener {
                // Request code 0x03ED is the one onActivityResult matches to read the chosen shop
                // back.
                ARouter.getInstance().build("/hualalapay_user/choose_shop").withSerializable("tradeFlowPrinter", printer).navigation(this, 0x03ED)
            }
        }
        val own = userProvider?.getCasherInfo()
        // Only a type 3 user with cashier info starts on their own name.
        findViewById<TextView>(R.id.mCashierName).text = if (userProvider?.getUserType() == 3 && own != null) own.casherName else "全部"
        findViewById<TextView>(R.id.mCashierName).setOnClickListener(ReceiptTypeClickListener(this))
        findViewById<TextView>(R.id.mPrintBn).setOnClickListener { print() }
        loadReport()
    }

    private fun loadReport() {
        val settle = userProvider?.getSettle()
        val shop = userProvider?.getShop()
        val own = userProvider?.getCasherInfo()
        // First non-null groupID of settle, shop and cashier info, else 0; e.g. no settle and a
        // shop groupID of 12 give 12.
        val groupId = (settle?.groupID ?: shop?.groupID ?: own?.groupID ?: 0).toLong()
        // Picked shop first, then the account's shop, then the cashier's.
        val shopId = printer?.shopId ?: shop?.shopID ?: own?.shopID
        // Type 3 sends their own mobile when cashierMode is 0 and null (whole shop) when it is 1;
        // others send the picked cashier's mobile, or null for all.
        val cashierMobile = if (userProvider?.getUserType() == 3) own?.mobile.takeIf { cashierMode == 0 } else cashier?.mobile
        presenter.queryTicketReport(groupId, settle?.settleID?.toLong(), shopId?.toLong(), null, cashierMobile, day, day)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; a missing extra leaves cashier null and the label 全部.
        if (requestCode == 0x03EC && data != null) {
            cashier = data.getSerializableExtra("cashier_date") as CashierDataRes?
            findViewById<TextView>(R.id.mCashierName).text = cashier?.name ?: "全部"
            loadReport()
        }
        // A new shop clears the cashier first, so the reload covers all of that shop's cashiers.
        if (requestCode == 0x03ED && data != null) {
            printer = data.getSerializableExtra("tradeFlowPrinter") as NewTradeFlowingPrinter?
            findViewById<TextView>(R.id.mShopNameTv).text = printer?.shopName
            cashier = null
            findViewById<TextView>(R.id.mCashierName).text = "全部"
            loadReport()
        }
    }

    override fun showTicketReport(ticketReportRes: ticketReportRes?) {
        // A null result is kept too; the shown count and amount then default to 0.
        report = ticketReportRes
        findViewById<TextView>(R.id.mTotalCountTv).text = "${ticketReportRes?.totalCount ?: "0"}笔"
        findViewById<TextView>(R.id.mTotalAmountTv).text = "¥${formatMoney(ticketReportRes?.totalAmount ?: "0")}"
    }

    /**
     * Four rows in fixed order; a channel missing from the report prints as 0 count and amount.
     */
    private fun lines(): List<Triple<String, String?, String?>> {
        val r = report ?: return emptyList()
        return listOf(Triple("微信", r.weixin?.payCount, r.weixin?.payAmount), Triple("支付宝", r.alipay?.payCount, r.alipay?.payAmount),
            Triple("银联", r.union?.payCount, r.union?.payAmount), Triple("其他", r.other?.payCount, r.other?.payAmount))
    }

    private fun print() {
        val r = report
        if (r == null) {
            Toast.makeText(this, "暂无可打印的数据", Toast.LENGTH_SHORT).show()
            return
        }
        // 24 characters when getPosType() is 2, else 32; the three-column lines do not use it.
        val width = if (PosManager.instance.getPosType() == 2) 24 else 32
        val buffer = StringBuilder()
        buffer.append("<HLLFONT-1-2-1>" + TextFormatter.center("交班小票", width) + "\n\n")
        // Date and cashier are copied from the screen labels, so the receipt matches the display.
        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("日期：", findViewById<TextView>(R.id.mDateTv).text.toString(), width) + "\n")
        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("收银员：", findViewById<TextView>(R.id.mCashierName).text.toString(), width) + "\n")
        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易总笔数：", r.totalCount ?: "0", width) + "\n")
        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("交易总金额：", "￥" + formatMoney(r.totalAmount ?: "0"), width) + "\n")
        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.formatThreeColumns("支付方式", "笔数", "金额") + "\n")
        lines().forEach { (name, count, amount) ->
            buffer.append("<HLLFONT-1-1-1>" + TextFormatter.formatThreeColumns(name, count ?: "0", "￥" + formatMoney(amount ?: "0")) + "\n")
        }
        // Print time is taken now, while the date line dates from onCreate.
        buffer.append("<HLLFONT-1-1-1>" + TextFormatter.justifyLeftRight("打印时间：" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()), "", width) + "\n\n\n")
        // Only a failure gets feedback, as a toast.
        PrinterHelper.print(buffer.toString(), PosManager.instance.isReady(), object : PrintListener {
            override fun onSuccess(result: PrintResult) {}

            override fun onError(throwable: Throwable) {
                Toast.makeText(this@TradeFlowingPrinterActivity, "打印失败", Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {}
        })
    }

    /**
     * These TicketReportView callbacks are empty, so anything delivered to them is dropped.
     */
    override fun showShops(shops: List<Shop>) {}

    override fun showCashers(cashers: List<CasherInfoResponse>) {}

    override fun showTicketReportDetail(ticketReportDetailRes: TicketReportDetailRes) {}
}
