/*
 * Shows the real-name report status for Alipay and WeChat Pay as two cards and routes each tap
 * according to that status. On every resume it reads the settle and group IDs from the user
 * provider and asks the presenter for settlement info. showNewSettle stores the NewSettle it is
 * given, clears the list and calls buildReportCards, which derives aliStatus and weixinStatus from
 * the report list and builds one card per method. The click handlers read those shared fields at
 * tap time. A WeChat status of 20 first calls queryBankMerchantCode, and showBankMerchantCode then
 * picks the next screen.
 */
package com.pelvatix.user.ui.fragment

import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.provider.ListCardProvider
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.BankSettlePresenter
import com.pelvatix.user.mvp.view.BankMerchantView
import com.pelvatix.user.ui.adapter2.ReportStatusAdapter
import com.pelvatix.user.ui.adapter2.ReportStatusVariantAdapter
import com.kotlin.base.widgets.HeaderBar

/**
 * 用户设置详情页
 */
class UserSettingDetailFragment : BaseUserMaterialListViewMvpFragment<BankSettlePresenter>(), BankMerchantView {

    /**
     * Latest settlement result. It stays null until showNewSettle runs, and while it is null
     * buildReportCards adds no cards.
     */
    private var settle: NewSettle?  = null
    /**
     * Codes set here are 0, 20, 30 and 40. Code 30 is the one paired with reportFailMsg. Other
     * classes can read these fields, but only this fragment writes them.
     */
    var aliStatus =0
        private set
    var weixinStatus = 0
        private set
    private var hasReports = 0
    private var weixinRealnameAuth: NewSettle.ReportInfo.WeixinRealnameauthBean?   = null
    /**
     * Passed to the status screen by a tap on either card. Only the non-empty-list branch clears
     * it, so an empty list keeps the previous text.
     */
    var aliFailMsg = ""
        private set
    var weixinFailMsg = ""
        private set

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField var provider: PelvatixUserProvider?  = null

    /**
     * The presenter is given this fragment as its view right after the component injects into the
     * fragment.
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


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a report screen reloads the statuses. If the
        // provider, its settle or either ID is null, a toast is shown and no request is made.
        val settleId: Int? = provider?.getSettle()?.settleID
        val groupID: Int? = provider?.getSettle()?.groupID
        if(settleId!=null&&groupID!=null){
            mPresenter.getNewSettleInfo(settleId,groupID)
        }else{
            Toast.makeText(requireActivity(),"请求接口异常",Toast.LENGTH_SHORT).show()
        }
    }

    private fun buildReportCards() {
        // Needs a live fragment view. view!! throws if this runs after the view is gone.
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).leftView.visibility =View.VISIBLE
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("实名报备")
        val cards = ArrayList<Card>()
        settle?.let {
            val reportList = it.reportList
            if (reportList == null || reportList.isEmpty()) {
                // An empty or null report list shows code 30 for both methods, the same code a
                // failure gets, so tapping either card opens the status screen.
                aliStatus = 30
                weixinStatus = 30
                hasReports = 0
            } else {
                hasReports = 1
                aliStatus = 0
                weixinStatus = 0
                aliFailMsg = ""
                weixinFailMsg = ""
                // Statuses and messages are reset before this loop. A later entry for the same
                // payMethod overrides an earlier one. A method absent from the list, or an
                // unrecognised status, stays at 0.
                for (reportBean in reportList) {
                    if ("ALIPAY" == reportBean.payMethod) {
                        if ("40" == reportBean.reportStatus) {
                            aliStatus = 40
                        } else if ("30" == reportBean.reportStatus) {
                            // The message is replaced only when non-null, so it can stay empty.
                            reportBean.reportFailMsg?.let { failMsg ->
                                aliFailMsg = failMsg
                            }
                            aliStatus = 30
                        } else if ("20" == reportBean.reportStatus) {
                            aliStatus = 20
                        }
                    } else if ("WEIXINPAY" == reportBean.payMethod) {
                        if ("40" == reportBean.reportStatus) {
                            this.weixinStatus = 40
                        } else if ("30" == reportBean.reportStatus) {
                            reportBean.reportFailMsg?.let { failMsg ->
                                weixinFailMsg = failMsg
                            }
                            weixinStatus = 30
                        } else if ("20" == reportBean.reportStatus) {
                            weixinStatus = 20
                        }
                        val weixinRealnameauthList = reportBean.weixinRealnameauthList

                        // Only the first real-name auth entry is kept. A later WEIXINPAY entry
                        // with a non-empty list replaces it.
                        if ( weixinRealnameauthList!= null && weixinRealnameauthList.size>0 ) {
                             weixinRealnameAuth = weixinRealnameauthList[0]
                        }
                    }
                }
            }

            // Each card gets a one-element list holding its status, so its adapter shows a single
            // row. Example: the entries ALIPAY "30" with message "X" and WEIXINPAY "40" give
            // aliStatus 30, aliFailMsg "X" and weixinStatus 40.
            cards.add(buildAliCard(ArrayList<Int>().apply { add(aliStatus) }))
            cards.add(buildWeixinCard(ArrayList<Int>().apply { add(weixinStatus) }))
        }
        // When settle is null the list is empty and nothing is added.
        addCards(cards)
    }

    private fun buildWeixinCard(strings: List<Int>): Card {
        //根据不同的状态判断
        return Card.Builder(context!!)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_weixin_report)
                .setAdapter(ReportStatusAdapter(context!!,strings,R.layout.card_wx_report_item))
                .setOnItemClickListener(object : AdapterView.OnItemClickListener {
                    // position is ignored, and the branch depends only on weixinStatus at tap
                    // time. A status of 30 opens the status screen with both statuses and both
                    // messages, 20 queries the merchant code, and 40 or 0 does nothing.
                    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                        if(weixinStatus==30){
                            ARouter.getInstance()
                                    .build("/hualalapay_user/authenticationReportStatus")
                                    .withInt("authenticationALiReportFailStatus",aliStatus)
                                    .withInt("authenticationWeiXinReportFailStatus",weixinStatus)
                                    .withString("authenticationReportFailWeiXin",weixinFailMsg)
                                    .withString("authenticationReportFailALI",aliFailMsg)
                                    .navigation()
                        }else if(weixinStatus==40){

                        }else if(weixinStatus==20){
                            //先查询商户号，再决定跳转的页面
                            mPresenter.queryBankMerchantCode()
                        }

                    }
                })
                .endConfig()
                .build()
    }



    private fun buildAliCard(strings: List<Int>): Card {
        //根据不同的状态判断
        return Card.Builder(context!!)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_zfb_report)
                .setAdapter(ReportStatusVariantAdapter(context!!,strings,R.layout.card_zfb_report_item))
                .setOnItemClickListener(object : AdapterView.OnItemClickListener {
                    // Unlike the WeChat card, every status other than 30 and 40, including 0 and
                    // 20, opens the reporting screen directly.
                    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                        if(aliStatus==30){
                            ARouter.getInstance()
                                    .build("/hualalapay_user/authenticationReportStatus")
                                    .withInt("authenticationALiReportFailStatus",aliStatus)
                                    .withInt("authenticationWeiXinReportFailStatus",weixinStatus)
                                    .withString("authenticationReportFailWeiXin",weixinFailMsg)
                                    .withString("authenticationReportFailALI",aliFailMsg)
                                    .navigation()
                        }else if(aliStatus==40){

                        }else {
                            ARouter.getInstance()
                                    .build("/hualalapay_user/authenticationReporting")
                                    .navigation()
                        }

                    }
                })
                .endConfig()
                .build()
    }

    override fun showNewSettle(result: NewSettle) {
        settle = result
        // Clearing first stops repeated results from stacking duplicate cards.
        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.clearAll()
        buildReportCards()
    }

    override fun showBankMerchantCode(result: QueryBankMerchantCodeResponse) {
        val records = result.records
        // Only the first record is checked, and empty or null records go straight to the reporting
        // screen. Example: a first record with weixinAuthStatus UNAUTHORIZED opens
        // weixin_merchants, and any other value opens authenticationReporting.
        if(records!=null&&records.size>0){
            //weixinAuthStatus:微信授权状态:未授权(UNAUTHORIZED)
            if("UNAUTHORIZED"==records[0].weixinAuthStatus){
                //如果微信未授权跳转到微信授权页面
                ARouter.getInstance().build("/hualalapay_user/weixin_merchants").navigation()
            }else{
                ARouter.getInstance().build("/hualalapay_user/authenticationReporting").navigation()
            }
        }else{
            ARouter.getInstance().build("/hualalapay_user/authenticationReporting").navigation()
        }
    }



}
