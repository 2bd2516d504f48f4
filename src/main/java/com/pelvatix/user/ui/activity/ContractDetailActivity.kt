/*
 * Shows one contract's details, lets the user sign or reject it, and opens its bill list. The
 * screen is filled twice: first from the contract passed in through routing, then from the detail
 * the presenter fetches. onCreate lays out the screen, fills it through initViews, asks for the
 * detail through loadContractDetail and wires the buttons. The presenter answers through
 * showContractDetail, which redraws the same fields and stores the account fields the sign and
 * reject dialogs need. Signing ends in showContractStatus and rejecting in showFlag; on success
 * both set result 200 and finish. listType picks the title, the detail query argument and which
 * statuses show the action buttons.
 */
package com.pelvatix.user.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.pelvatix.base.data.protocol.response.ContractProjectItemDetail
import com.pelvatix.base.data.protocol.response.ContractStatusResponse
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.ContractDetailResponse
import com.pelvatix.user.data.protocol.response.ContractListResponse
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.ContractPresenter
import com.pelvatix.user.mvp.view.ContractDetailView
import com.pelvatix.user.ui.adapter.ProjectListAdapter

import kotlinx.android.synthetic.main.activity_contract_detail.*

import kotlin.jvm.JvmField

/**
 * Registered under this ARouter path, so other screens open it by path and supply the contract and
 * list type as extras.
 */
@Route(path = "/hualalapay_user/contract_detail")
class ContractDetailActivity  : BaseMvpActivity<ContractPresenter>(), ContractDetailView {

    /**
     * Created in initViews with listType and bound to mListView. Both initViews and
     * showContractDetail load parsed project items into it, so it must exist before either runs.
     */
    private var adapter: ProjectListAdapter? = null

    @Autowired(name = "pay_contract_data")
    @JvmField
    var contract: ContractListResponse.Contract? = null


    /**
     * Injected from the extra named tpye. The value myContractList picks the "my contract" title
     * and passes 1 to the detail query. Any other value, including empty, uses the other title and
     * a null query argument, and lets status 1 show the sign and reject row once the detail
     * arrives. The value is forwarded under tpye to the bill list.
     */
    @Autowired(name = "tpye")
    @JvmField
    var listType: String = ""

    /** 付款商家账户ID  */
    var debitAccountId: String = ""
        /**
         * These three values are written only by showContractDetail, from the first fetched
         * contract, and stay empty until then. While any of them is empty, the sign and reject
         * confirmations close without sending a request.
         */
        private set
    /** 收款商家账户ID  */
    var creditAccountId: String = ""
        private set
    /** 收款商家账户名  */
    var creditAccountName: String = ""
        private set


    /**
     * Builds the user component on top of the activity component and injects this activity, which
     * sets presenter. setView then lets the presenter call back into the show methods, so any
     * presenter call made by loadContractDetail or the dialogs depends on this having run.
     */
    override fun initView() {
        UserComponent.builder().activityComponent(activityComponent)
                .userModule(UserModule()).build().inject(this)

        presenter.setView(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_contract_detail)

        // initViews reads views through synthetic layout references, so setContentView must come
        // before it.
        initViews()

        // Runs after the first fill, so the fetched detail overwrites what initViews showed from
        // the routed contract.
        loadContractDetail()

        bindClickListeners()
    }

    private fun bindClickListeners(){

        /**
         * 查看票据
         */
        mCheckBill.setOnClickListener {

            // The bill list needs the contract id. A null contract or a null id only shows a short
            // toast and does not navigate.
            if(contract!=null){

                if(contract?.id!=null){
                    // Passes the id as text and forwards listType under the same tpye key that
                    // this screen reads.
                    ARouter.getInstance().build("/hualalapay_user/contract_bill_list")
                            .withString("contract_id", contract?.id.toString())
                            .withString("tpye", listType)
                            .navigation()
                }else{
                    val toast = Toast.makeText(this@ContractDetailActivity, "加盟商ID不能为空", Toast.LENGTH_SHORT)
                    toast.show()
                }

            }else{
                val toast = Toast.makeText(this@ContractDetailActivity, "数据不能为空", Toast.LENGTH_SHORT)
                toast.show()
            }

        }

        // Reject flow: a confirmation dialog opens, and only its positive button can send a
        // request.
        leftbtn.setOnClickListener {
            val builder = AlertDialog.Builder(this)
                .setMessage("您确定要拒绝签署本协议么？")
                .setPositiveButton(R.string.dailog_exit_btn_confirm,
                    DialogInterface.OnClickListener { dialog, which ->

                        if (contract != null) {
                            // toString on a null id yields the text "null", so the check below
                            // tests contract?.id itself rather than this string.
                            val id:String = contract?.id.toString()
                            val contractCode:String? = contract?.contractCode
                            // All five values must be present. The three account fields are set
                            // only by showContractDetail, so confirming before the detail has
                            // arrived sends nothing. The !! on contractCode below is covered by
                            // the isNullOrEmpty check.
                            if(contract?.id != null && !contractCode.isNullOrEmpty() && debitAccountId.isNotEmpty() && creditAccountId.isNotEmpty() && creditAccountName.isNotEmpty()){
                                // 4 is the status value the display labels 已否决. The presenter's
                                // answer comes back through showFlag.
                                presenter.updateContractStatusFlag(id, contractCode!! ,4 , debitAccountId, creditAccountId, creditAccountName)
                            }
                        }
                    })
                .setNegativeButton(R.string.dailog_exit_btn_cancel, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })

            val alertDialog = builder.create()
            alertDialog.show()
            // AlertDialog creates its buttons when it is shown, so getButton is called after show
            // and the colors are applied then.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#CD8D28"))
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#666666"))
        }

        // Sign flow: same checks as reject, but calls updateContractStatus with 2, the status the
        // display labels 执行中. The answer comes back through showContractStatus.
        rightbtn.setOnClickListener{
            val builder = AlertDialog.Builder(this)
                    .setMessage("您确定要签署本协议么？")
                    .setPositiveButton(R.string.dailog_exit_btn_confirm,
                            DialogInterface.OnClickListener { dialog, which ->

                                if (contract != null) {
                                    val id:String = contract?.id.toString()
                                    val contractCode:String? = contract?.contractCode
                                    if(contract?.id != null && !contractCode.isNullOrEmpty() && debitAccountId.isNotEmpty() && creditAccountId.isNotEmpty() && creditAccountName.isNotEmpty()) {
                                        presenter.updateContractStatus(id, contractCode!!, 2, debitAccountId, creditAccountId, creditAccountName)
                                    }
                                }
                            })
                    .setNegativeButton(R.string.dailog_exit_btn_cancel, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })

            val alertDialog = builder.create()
            alertDialog.show()
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#CD8D28"))
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#666666"))
        }
    }

    /**
     * Fills every field from the routed contract before the fetched detail is known. In this
     * method only status 3 shows the bill button, and the sign and reject row stays hidden for
     * every status, so those buttons can only appear after showContractDetail.
     */
    private fun initViews() {


        // Only the exact text myContractList selects the "my contract" title; any other value,
        // including empty, gets the general title.
        if (listType == "myContractList") {
            mHeaderBar.setTitleText(R.string.tv_title_my_contract_detail)
        } else {
            mHeaderBar.setTitleText(R.string.tv_title_contract_detail)
        }

        adapter = ProjectListAdapter(this, if (listType.isNotEmpty()) listType else "")


        val slistView = mListView
        slistView.setAdapter(adapter)

        // Posted so it runs after the current layout pass, leaving the scroll view at its top once
        // the content is in place.
        mScrollView.post {
            mScrollView.smoothScrollTo(0, 0)
        }



        if (contract != null) {

            val contractName = contract!!.contractName
            if (contractName != null) {
                mContractName.setText(contractName)
            }

            val status = contract!!.status
            if (status != null) {

                // The status arrives as text and is converted to an Int before matching. Any value
                // outside 0 to 5 falls into the unknown-status branch.
                val statusTmp = status.toInt()

                // Both list types use the same table here. 0 hides the status label; 1 and 2 use
                // the orange color; 3, 4, 5 and unknown use gray; only 3 shows the bill button.
                if(listType == "myContractList"){
                    if (statusTmp == 0) {
                        mContractStatus.setText("编辑中")
                        mContractStatus.setTextColor(Color.parseColor("#999999"))
                        mContractStatus.visibility = View.GONE
                        mCheckBill.visibility = View.GONE
                        ll_two_btn.visibility = View.GONE
                    } else if (statusTmp == 1) {
                        mContractStatus.setText("待确认")
                        mContractStatus.setTextColor(Color.parseColor("#FF721F"))
                        mContractStatus.visibility = View.VISIBLE
                        mCheckBill.visibility = View.GONE
                        ll_two_btn.visibility = View.GONE
                    }  else if (statusTmp == 2) {
                        mContractStatus.setText("执行中")
                        mContractStatus.setTextColor(Color.parseColor("#FF721F"))
                        mContractStatus.visibility = View.VISIBLE
                        mCheckBill.visibility = View.GONE
                        ll_two_btn.visibility = View.GONE
                    } else if (statusTmp == 3) {
                        mContractStatus.setText("已结束")
                        mContractStatus.setTextColor(Color.parseColor("#999999"))
                        mContractStatus.visibility = View.VISIBLE
                        mCheckBill.visibility = View.VISIBLE
                        ll_two_btn.visibility = View.GONE
                    } else if (statusTmp == 4) {
                        mContractStatus.setText("已否决")
                        mContractStatus.setTextColor(Color.parseColor("#999999"))
                        mContractStatus.visibility = View.VISIBLE
                        mCheckBill.visibility = View.GONE
                        ll_two_btn.visibility = View.GONE
                    } else if (statusTmp == 5) {
                        mContractStatus.setText("已中止")
                        mContractStatus.setTextColor(Color.parseColor("#999999"))
                        mContractStatus.visibility = View.VISIBLE
                        mCheckBill.visibility = View.GONE
                        ll_two_btn.visibility = View.GONE
                    } else {
                        mContractStatus.setText("未知状态")
                        mContractStatus.setTextColor(Color.parseColor("#999999"))
                        mContractStatus.visibility = View.VISIBLE
                        mCheckBill.visibility = View.GONE
                        ll_two_btn.visibility = View.GONE
                    }
                }else{
                    if (statusTmp == 0) {
                        mContractStatus.setText("编辑中")
                        mContractStatus.setTextColor(Color.parseColor("#999999"))
                        mContractStatus.visibility = View.GONE
                        mCheckBill.visibility = View.GONE
                        ll_two_btn.visibility = View.GONE
                    } else if (statusTmp == 1) {
                        mContractStatus.setText("待确认")
                        mContractStatus.setTextColor(Color.parseColor("#FF721F"))
                        mContractStatus.visibility = View.VISIBLE
                        mCheckBill.visibility = View.GONE
                        ll_two_btn.visibility = View.GONE
                    }  else if (statusTmp == 2) {
                        mContractStatus.setText("执行中")
                        mContractStatus.setTextColor(Color.parseColor("#FF721F"))
                        mContractStatus.visibility = View.VISIBLE
                        mCheckBill.visibility = View.GONE
                        ll_two_btn.visibility = View.GONE
                    } else if (statusTmp == 3) {
                        mContractStatus.setText("已结束")
                        mContractStatus.setTextColor(Color.parseColor("#999999"))
                        mContractStatus.visibility = View.VISIBLE
                        mCheckBill.visibility = View.VISIBLE
                        ll_two_btn.visibility = View.GONE
                    } else if (statusTmp == 4) {
                        mContractStatus.setText("已否决")
                        mContractStatus.setTextColor(Color.parseColor("#999999"))
                        mContractStatus.visibility = View.VISIBLE
                        mCheckBill.visibility = View.GONE
                        ll_two_btn.visibility = View.GONE
                    } else if (statusTmp == 5) {
                        mContractStatus.setText("已中止")
                        mContractStatus.setTextColor(Color.parseColor("#999999"))
                        mContractStatus.visibility = View.VISIBLE
                        mCheckBill.visibility = View.GONE
                        ll_two_btn.visibility = View.GONE
                    } else {
                        mContractStatus.setText("未知状态")
                        mContractStatus.setTextColor(Color.parseColor("#999999"))
                        mContractStatus.visibility = View.VISIBLE
                        mCheckBill.visibility = View.GONE
                        ll_two_btn.visibility = View.GONE
                    }
                }
            }

            // Amounts of 1 or more go through formatMoneyTwoDecimals and smaller ones through
            // formatMoney. For example, 1234.5 calls formatMoneyTwoDecimals("1234.5") and 0.5
            // calls formatMoney("0.5").
            if (contract!!.totalAmount != null) {
                val doubleNum = contract!!.totalAmount?.toDouble()
                if (doubleNum != null) {
                    if (doubleNum >= 1) {
                        mAmount.setText(formatMoneyTwoDecimals(doubleNum.toString()))
                    } else {
                        mAmount.setText(formatMoney(doubleNum.toString()))
                    }
                }
                // This color and size stay in effect later, because showContractDetail changes
                // only the amount text.
                mAmount.setTextColor(Color.parseColor("#000000"))
                mAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
            } else {
                // A missing amount shows a dash in smaller gray text instead of a number.
                mAmount.setText("——")
                mAmount.setTextColor(Color.parseColor("#787878"))
                mAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            }



            // Each optional field from here on hides both its value and its title when the value
            // is null or empty, so no label is left without a value.
            if (contract?.contractCode.isNullOrEmpty()) {
                mContractNo.visibility = View.GONE
                mContractNoTitle.visibility = View.GONE
            } else {
                mContractNo.setText(contract?.contractCode.toString())
                mContractNo.visibility = View.VISIBLE
                mContractNoTitle.visibility = View.VISIBLE
            }

            if (contract?.franchiseeName.isNullOrEmpty()) {
                mFranchiseeName.visibility = View.GONE
                mFranchiseeNameTitle.visibility = View.GONE
            } else {
                mFranchiseeName.setText(contract?.franchiseeName)
                mFranchiseeName.visibility = View.VISIBLE
                mFranchiseeNameTitle.visibility = View.VISIBLE
            }

            if (contract?.shopName.isNullOrEmpty()) {
                mFranchiseeStoreName.visibility = View.GONE
                mFranchiseeStoreNameTitle.visibility = View.GONE
            } else {
        mFranchiseeStoreName.setText(contract?.shopName)
        mFranchiseeStoreName.visibility = View.VISIBLE
        mFranchiseeStoreNameTitle.visibility = View.VISIBLE
    }

    if (contract?.expiredDateTime.isNullOrEmpty()) {
        mContractDate.visibility = View.GONE
        mContractDateTitle.visibility = View.GONE
    } else {
        mContractDate.setText(contract?.expiredDateTime)
        mContractDate.visibility = View.VISIBLE
        mContractDateTitle.visibility = View.VISIBLE
    }

    if (contract?.signatory.isNullOrEmpty()) {
        mSigner.visibility = View.GONE
        mSignerTitle.visibility = View.GONE
    } else {
        mSigner.setText(contract?.signatory)
        mSigner.visibility = View.VISIBLE
        mSignerTitle.visibility = View.VISIBLE
    }

    if (contract?.signedDateTime.isNullOrEmpty()) {
        mSignerDate.visibility = View.GONE
        mSignerDateTitle.visibility = View.GONE
    } else {
        mSignerDate.setText(contract?.signedDateTime)
        mSignerDate.visibility = View.VISIBLE
        mSignerDateTitle.visibility = View.VISIBLE
    }


    if (contract?.createTime.isNullOrEmpty()) {
        mCreatorDate.visibility = View.GONE
        mCreatorDateTitle.visibility = View.GONE
    } else {
        mCreatorDate.setText(contract?.createTime)
        mCreatorDate.visibility = View.VISIBLE
        mCreatorDateTitle.visibility = View.VISIBLE
    }


    if (contract?.remark.isNullOrEmpty()) {
        mContractRemark.visibility = View.GONE
        mContractRemarkTitle.visibility = View.GONE
    } else {
        mContractRemark.setText(contract?.remark)
        mContractRemark.visibility = View.VISIBLE
        mContractRemarkTitle.visibility = View.VISIBLE
    }


    // projectDetails is turned into text and parsed by fastjson into ContractProjectItemDetail
    // items. A parse failure is caught and printed, and the list keeps whatever it held.
    val projectList:String = contract?.projectDetails.toString()
    if (contract?.projectDetails != null) {
        try {
            val projects = JSON.parseArray(projectList, ContractProjectItemDetail::class.java)

            // The adapter was created earlier in this method, so the !! always finds it set here.
            adapter!!.setData(projects)
            adapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    }
}

/**
 * Requests the full detail only when the contract and its id are present; the answer comes back
 * through showContractDetail. The second argument is 1 for myContractList and null for any other
 * listType.
 */
private fun loadContractDetail() {

if (contract != null) {

    if (contract?.id != null) {
        if (listType == "myContractList") {
                presenter.queryContractDetail(contract?.id.toString() , 1)
        } else {
                presenter.queryContractDetail(contract?.id.toString(), null)
        }
    }
}

}

/**
 * Handles the presenter's answer to the sign request.
 */
override fun showContractStatus(result:  Triple<String, String, ContractStatusResponse>) {

    val resultCode = result.first
    val resultMessage = result.second
    val contractStatusResponse  = result.third

    if (resultCode != null) {
        // 000 is the success code. With no response body, the screen returns result 200 and
        // closes. With a body, it first opens the sign-form web view with the body as sign_info,
        // then returns 200 and closes.
        if (resultCode == "000") {
            if(contractStatusResponse == null){
                setResult(200, Intent())
                finish()
            }else{
                // withSerializable puts the response into the route's extras under sign_info,
                // where the web view screen can read it.
                ARouter.getInstance().build("/providerlayer/webview_with_sign_form")
                    .withSerializable("sign_info", contractStatusResponse)
                    .navigation()

                setResult(200, Intent())
                finish()
            }
        } else {
            // Any other code shows the message as a toast when it is not empty, and the screen
            // stays open.
            if (!resultMessage.isNullOrEmpty()) {
                val toast = Toast.makeText(this, resultMessage, Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }
        
}

/**
 * Handles the answer to the reject request. true shows a toast, returns result 200 and closes the
 * screen; false changes nothing on screen.
 */
override fun showFlag(result:  Boolean) {

    if (result) {
        val toast = Toast.makeText(this, "合同已拒绝", Toast.LENGTH_SHORT)
        toast.show()

        setResult(200, Intent())
        finish()
    }

}


/**
 * Redraws the screen from the fetched detail, but only when fContractLists is not null. Company
 * names come from the response itself; every contract field comes from the first list entry, and
 * later entries are ignored. Unlike initViews, for list types other than myContractList status 1
 * shows the sign and reject row, statuses 2, 4 and 5 also show the bill button, and the signed
 * date and creation time are shortened. It finishes by storing the account ids and name that the
 * sign and reject dialogs check.
 */
override fun showContractDetail(result: ContractDetailResponse) {


    if (result.fContractLists != null){

        if(!result.creditCompanyName.isNullOrEmpty()){
            mPayeeCompanyName.setText(result.creditCompanyName)
            mPayeeCompanyName.visibility = View.VISIBLE
            mPayeeCompanyNameTitle.visibility = View.VISIBLE
        }else{
            mPayeeCompanyName.visibility = View.GONE
            mPayeeCompanyNameTitle.visibility = View.GONE
        }

        if(!result.creditSettleName.isNullOrEmpty()){
            mPayeeSettleName.setText(result.creditSettleName)
            mPayeeSettleName.visibility = View.VISIBLE
            mPayeeSettleNameTitle.visibility = View.VISIBLE
        }else{
            mPayeeSettleName.visibility = View.GONE
            mPayeeSettleNameTitle.visibility = View.GONE
        }

        if(!result.debitCompanyName.isNullOrEmpty()){
            mCollectionName.setText(result.debitCompanyName)
            mCollectionName.visibility = View.VISIBLE
            mCollectionNameTitle.visibility = View.VISIBLE
        }else{
            mCollectionName.visibility = View.GONE
            mCollectionNameTitle.visibility = View.GONE
        }

        // With an empty list, only the company rows change, and every contract field from
        // initViews stays as it was.
        if(result.fContractLists.size >0){
            val contractTmp:ContractDetailResponse.Contract? = result.fContractLists[0]
            if(contractTmp != null){

                if(!contractTmp!!.debitAccountName.isNullOrEmpty()){
                    mPayeeCollectionName.setText(contractTmp!!.debitAccountName)
                    mPayeeCollectionName.visibility = View.VISIBLE
                    mPayeeCollectionNameTitle.visibility = View.VISIBLE
                }else{
                    mPayeeCollectionName.visibility = View.GONE
                    mPayeeCollectionNameTitle.visibility = View.GONE
                }

                //合同名称
                val contractName = contractTmp!!.contractName
                if (contractName != null) {
                    mContractName.setText(contractName)
                }
                //合同状态
                val status = contractTmp!!.status
                if (status != null) {

                    val statusTmp = status.toInt()

                    // For myContractList the sign and reject row is hidden for every status, so
                    // this list type never offers signing or rejecting.
                    if(listType == "myContractList"){
                        if (statusTmp == 0) {
                            mContractStatus.setText("编辑中")
                            mContractStatus.setTextColor(Color.parseColor("#999999"))
                            mContractStatus.visibility = View.GONE
                            mCheckBill.visibility = View.GONE
                            ll_two_btn.visibility = View.GONE
                        } else if (statusTmp == 1) {
                            mContractStatus.setText("待确认")
                            mContractStatus.setTextColor(Color.parseColor("#FF721F"))
                            mContractStatus.visibility = View.VISIBLE
                            mCheckBill.visibility = View.GONE
                            ll_two_btn.visibility = View.GONE
                        }  else if (statusTmp == 2) {
                            mContractStatus.setText("执行中")
                            mContractStatus.setTextColor(Color.parseColor("#FF721F"))
                            mContractStatus.visibility = View.VISIBLE
                            mCheckBill.visibility = View.VISIBLE
                            ll_two_btn.visibility = View.GONE
                        } else if (statusTmp == 3) {
                            mContractStatus.setText("已结束")
                            mContractStatus.setTextColor(Color.parseColor("#999999"))
                            mContractStatus.visibility = View.VISIBLE
                            mCheckBill.visibility = View.VISIBLE
                            ll_two_btn.visibility = View.GONE
                        } else if (statusTmp == 4) {
                            mContractStatus.setText("已否决")
                            mContractStatus.setTextColor(Color.parseColor("#999999"))
                            mContractStatus.visibility = View.VISIBLE
                            mCheckBill.visibility = View.VISIBLE
                            ll_two_btn.visibility = View.GONE
                        } else if (statusTmp == 5) {
                            mContractStatus.setText("已中止")
                            mContractStatus.setTextColor(Color.parseColor("#999999"))
                            mContractStatus.visibility = View.VISIBLE
                            mCheckBill.visibility = View.VISIBLE
                            ll_two_btn.visibility = View.GONE
                        } else {
                            mContractStatus.setText("未知状态")
                            mContractStatus.setTextColor(Color.parseColor("#999999"))
                            mContractStatus.visibility = View.VISIBLE
                            mCheckBill.visibility = View.GONE
                            ll_two_btn.visibility = View.GONE
                        }
                    }else{
                        if (statusTmp == 0) {
                            mContractStatus.setText("编辑中")
                            mContractStatus.setTextColor(Color.parseColor("#999999"))
                            mContractStatus.visibility = View.GONE
                            mCheckBill.visibility = View.GONE
                            ll_two_btn.visibility = View.GONE
                        } else if (statusTmp == 1) {
                            mContractStatus.setText("待确认")
                            mContractStatus.setTextColor(Color.parseColor("#FF721F"))
                            mContractStatus.visibility = View.VISIBLE
                            mCheckBill.visibility = View.GONE
                            // This is the only branch in the whole screen that makes the sign and
                            // reject row visible.
                            ll_two_btn.visibility = View.VISIBLE
                        }  else if (statusTmp == 2) {
                            mContractStatus.setText("执行中")
                            mContractStatus.setTextColor(Color.parseColor("#FF721F"))
                            mContractStatus.visibility = View.VISIBLE
                            mCheckBill.visibility = View.VISIBLE
                            ll_two_btn.visibility = View.GONE
                        } else if (statusTmp == 3) {
                            mContractStatus.setText("已结束")
                            mContractStatus.setTextColor(Color.parseColor("#999999"))
                            mContractStatus.visibility = View.VISIBLE
                            mCheckBill.visibility = View.VISIBLE
                            ll_two_btn.visibility = View.GONE
                        } else if (statusTmp == 4) {
                            mContractStatus.setText("已否决")
                            mContractStatus.setTextColor(Color.parseColor("#999999"))
                            mContractStatus.visibility = View.VISIBLE
                            mCheckBill.visibility = View.VISIBLE
                            ll_two_btn.visibility = View.GONE
                        } else if (statusTmp == 5) {
                            mContractStatus.setText("已中止")
                            mContractStatus.setTextColor(Color.parseColor("#999999"))
                            mContractStatus.visibility = View.VISIBLE
                            mCheckBill.visibility = View.VISIBLE
                            ll_two_btn.visibility = View.GONE
                        } else {
                            mContractStatus.setText("未知状态")
                            mContractStatus.setTextColor(Color.parseColor("#999999"))
                            mContractStatus.visibility = View.VISIBLE
                            mCheckBill.visibility = View.GONE
                            ll_two_btn.visibility = View.GONE
                        }
                    }


                }
                //合同金额
                if (contractTmp!!.totalAmount != null) {
                    // Uses the same split at 1 as initViews. Text color and size are not touched
                    // here, so the style from initViews stays, including when the dash is shown.
                    val doubleNum = contractTmp!!.totalAmount?.toDouble()
                    if (doubleNum != null) {
                        if (doubleNum >= 1) {
                            mAmount.setText(formatMoneyTwoDecimals(doubleNum.toString()))
                        } else {
                            mAmount.setText(formatMoney(doubleNum.toString()))
                        }
                    }

                } else {
                    mAmount.setText("——")
                }

                //合同编号
                if (contractTmp?.contractCode.isNullOrEmpty()) {
                    mContractNo.visibility = View.GONE
                    mContractNoTitle.visibility = View.GONE
                } else {
                    mContractNo.setText(contractTmp?.contractCode.toString())
                    mContractNo.visibility = View.VISIBLE
                    mContractNoTitle.visibility = View.VISIBLE
                }
                //加盟商名称
                if (contractTmp?.franchiseeName.isNullOrEmpty()) {
                    mFranchiseeName.visibility = View.GONE
                    mFranchiseeNameTitle.visibility = View.GONE
                } else {
                    mFranchiseeName.setText(contractTmp?.franchiseeName)
                    mFranchiseeName.visibility = View.VISIBLE
                    mFranchiseeNameTitle.visibility = View.VISIBLE
                }
                //加盟店名称
                if (contractTmp?.shopName.isNullOrEmpty()) {
                    mFranchiseeStoreName.visibility = View.GONE
                    mFranchiseeStoreNameTitle.visibility = View.GONE
                } else {
                    mFranchiseeStoreName.setText(contractTmp?.shopName)
                    mFranchiseeStoreName.visibility = View.VISIBLE
                    mFranchiseeStoreNameTitle.visibility = View.VISIBLE
                }
                //合同到期日期
                if (contractTmp?.expiredDateTime.isNullOrEmpty()) {
                    mContractDate.visibility = View.GONE
                    mContractDateTitle.visibility = View.GONE
                } else {
                    mContractDate.setText(contractTmp?.expiredDateTime)
                    mContractDate.visibility = View.VISIBLE
                    mContractDateTitle.visibility = View.VISIBLE
                }
                //签约人
                if (contractTmp?.signatory.isNullOrEmpty()) {
                    mSigner.visibility = View.GONE
                    mSignerTitle.visibility = View.GONE
                } else {
                    mSigner.setText(contractTmp?.signatory)
                    mSigner.visibility = View.VISIBLE
                    mSignerTitle.visibility = View.VISIBLE
                }
                //签约日期
                if (contractTmp?.signedDateTime.isNullOrEmpty()) {
                    mSignerDate.visibility = View.GONE
                    mSignerDateTitle.visibility = View.GONE
                } else {
                    mSignerDate.visibility = View.VISIBLE
                    mSignerDateTitle.visibility = View.VISIBLE

                    // only the date part before the first space is shown
                    if (contractTmp?.signedDateTime!!.contains(" ")) {
                        val arr = contractTmp?.signedDateTime!!.split(" ")
                        mSignerDate.setText(arr[0])
                    } else {
                        mSignerDate.setText(contractTmp?.signedDateTime)
                    }

                }
                //创建时间
                if (contractTmp?.createTime.isNullOrEmpty()) {
                    mCreatorDate.visibility = View.GONE
                    mCreatorDateTitle.visibility = View.GONE
                } else {
                    mCreatorDate.visibility = View.VISIBLE
                    mCreatorDateTitle.visibility = View.VISIBLE

                    // the last two characters are cut off
                    if (contractTmp?.createTime!!.length > 2) {
                        // For example, a 21-character value keeps its first 19 characters. Values
                        // of one or two characters are shown unchanged.
                        mCreatorDate.setText(contractTmp?.createTime!!.substring(0, contractTmp?.createTime!!.length - 2))
                    } else {
                        mCreatorDate.setText(contractTmp?.createTime)
                    }

                }
                //备注
                if (contractTmp?.remark.isNullOrEmpty()) {
                    mContractRemark.visibility = View.GONE
                    mContractRemarkTitle.visibility = View.GONE
                } else {
                    mContractRemark.setText(contractTmp?.remark)
                    mContractRemark.visibility = View.VISIBLE
                    mContractRemarkTitle.visibility = View.VISIBLE
                }


                // Replaces the adapter's items with the fetched project list when it parses. On
                // failure, the list filled by initViews stays.
                val projectList:String = contractTmp?.projectDetails.toString()
                if (contractTmp?.projectDetails != null) {
                    try {
                        val projects = JSON.parseArray(projectList, ContractProjectItemDetail::class.java)

                        adapter!!.setData(projects)
                        adapter!!.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                //付款商家ID
                if(contractTmp?.debitAccountID!=null){
                    // Each id and the name are overwritten only when the response carries them. A
                    // null leaves the earlier value, which starts as an empty string and keeps the
                    // dialogs from sending.
                    debitAccountId = contractTmp?.debitAccountID!!
                }
                //收款商家ID
                if(contractTmp?.creditAccountID!=null){
                    creditAccountId = contractTmp?.creditAccountID!!
                }
                //收款商家名
                if(contractTmp?.creditAccountName!=null){
                    creditAccountName = contractTmp?.creditAccountName!!
                }

            }
        }
    }

}


}
