/*
 * Shows a read-only authentication report as cards in a material list: either a settlement report
 * or a real-name document, chosen by the fragment arguments. onViewCreated reads the arguments,
 * sets the header title and asks the injected presenter to query the server. The presenter answers
 * through showReportSettle or showRealNameDocument. Each of these clears the list, builds an
 * ordered list of label/value ItemMap rows and wraps them in one list card. reportType and
 * reportStatus are read once from the arguments and shared by the query step and the bind step,
 * and userProvider supplies the ids for the settlement query.
 */
package com.pelvatix.user.ui.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.ItemMap
import com.pelvatix.user.data.protocol.response.RealNameDocument
import com.pelvatix.user.data.protocol.response.ReportSettle
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.RealNameSettlePresenter
import com.pelvatix.user.mvp.view.RealNameReportView
import com.pelvatix.user.ui.adapter2.ReportItemAdapter
import kotlinx.android.synthetic.main.fragment_material_list_view.*
import org.jetbrains.anko.toast
import kotlin.jvm.JvmField

class AuthenticationReportFragment : BaseUserMaterialListViewMvpFragment<RealNameSettlePresenter>(), RealNameReportView {

    /**
     * Set through ARouter injection by route path; if it stays null, the settlement branch issues
     * no query and shows no toast.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Stays 1, which selects the real-name report, only when there are no arguments at all; a
     * bundle that lacks the key gives 0 from getInt and selects the settlement report.
     */
    private var reportType: Int = 1
    /**
     * A value of 1 puts a failure card above the settlement rows.
     */
    private var reportStatus: Int = 0

    /**
     * Builds the DI component that supplies the presenter, then attaches this view so its query
     * results come back to the show methods.
     */
    override fun initInjector() {
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so both fields fall back to 0 here rather
            // than to their declared defaults.
            reportType = it.getInt("authenticationReport")
            reportStatus = it.getInt("authenticationReportStatus")
        }

        mHeaderBar.leftView.setVisibility(View.VISIBLE)
        if (reportType == 0) {
            mHeaderBar.setTitleText(R.string.tv_title_report_to_payment)
            userProvider?.let {
                // 1: group account, 2: shop account
                when (it.userType) {
                    // The settlement query needs a settle ID and a group ID; for this user type
                    // they come from the provider's settle object.
                    1 -> {
                        // When settle is null, the elvis branch shows a toast instead of querying.
                        userProvider?.settle?.let { settle ->
                            presenter.querySettleInfo(settle.settleID, settle.groupID)
                        }
                                ?: requireActivity().toast(R.string.tv_settle_info_is_not_null)
                    }
                    // For this user type the same two IDs are taken from the provider's shop
                    // object.
                    2 -> {
                        userProvider?.shop?.let { shop ->
                            presenter.querySettleInfo(shop.settleID, shop.groupID)
                        }
                                ?: requireActivity().toast(R.string.tv_settle_info_is_not_null)
                    }
                    else -> {

                    }
                }
            }
        } else {
            // Every non-zero reportType, not only 1, takes this real-name branch.
            mHeaderBar.setTitleText(R.string.tv_title_real_name_authentication)
            presenter.queryRealNameDocument()
        }

    }


    /**
     * Clears the list first, so repeated results replace the old cards instead of adding to them.
     * A null settle leaves the list empty. Otherwise it adds the optional failure card, then one
     * card with eight rows in a fixed order. Missing text shows as an empty value.
     */
    @Suppress("SENSELESS_COMPARISON")
    private fun bindSettleReport(settle: ReportSettle?) {
        mMaterialListView.adapter.clearAll()
        settle?.let {
            val list = mutableListOf<ItemMap>()
            if (reportStatus == 1) {
                addCard(createFailCard())
            }

            if (it.settleName.isNullOrEmpty()) {
                list.add(ItemMap(context!!.getString(R.string.tv_company_settle_name), ""))
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_company_settle_name), it.settleName))
            }

            // Only codes 1, 2, 3, 4 and 99 map to a type label; any other code gives an empty
            // value.
            when (it.unitType) {
                1 -> list.add(ItemMap(context!!.getString(R.string.tv_company_type), context!!.getString(R.string.tv_company_type_one)))
                2 -> list.add(ItemMap(context!!.getString(R.string.tv_company_type), context!!.getString(R.string.tv_company_type_two)))
                3 -> list.add(ItemMap(context!!.getString(R.string.tv_company_type), context!!.getString(R.string.tv_company_type_three)))
                99 -> list.add(ItemMap(context!!.getString(R.string.tv_company_type), context!!.getString(R.string.tv_company_type_four)))
                4 -> list.add(ItemMap(context!!.getString(R.string.tv_company_type), context!!.getString(R.string.tv_company_type_xw)))
                else -> list.add(ItemMap(context!!.getString(R.string.tv_company_type), ""))
            }

            if (it.companyName.isNullOrEmpty()) {
                list.add(ItemMap(context!!.getString(R.string.tv_company_name), ""))
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_company_name), it.companyName!!))
            }

            // The abbreviation row falls back to the full company name: a blank short name with
            // company name "X" shows "X".
            if (it.companyShortName.isNullOrEmpty()) {
                if (it.companyName.isNullOrEmpty()) {
                    list.add(ItemMap(context!!.getString(R.string.tv_company_abbreviation), ""))
                } else {
                    list.add(ItemMap(context!!.getString(R.string.tv_company_abbreviation), it.companyName!!))
                }
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_company_abbreviation), it.companyShortName!!))
            }

            if (it.businessAddress.isNullOrEmpty()) {
                list.add(ItemMap(context!!.getString(R.string.tv_businrssaddress), ""))
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_businrssaddress), it.businessAddress!!))
            }

            if (it.operatorName.isNullOrEmpty()) {
                list.add(ItemMap(context!!.getString(R.string.tv_contact_name), ""))
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_contact_name), it.operatorName!!))
            }

            if (it.operatorMobile.isNullOrEmpty()) {
                list.add(ItemMap(context!!.getString(R.string.tv_contact_phone_number), ""))
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_contact_phone_number), it.operatorMobile!!))
            }

            if (it.operatorEmail.isNullOrEmpty()) {
                list.add(ItemMap(context!!.getString(R.string.tv_contact_email), ""))
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_contact_email), it.operatorEmail!!))
            }
            addCard(createItemCard(list))
        }
    }

    /**
     * Builds one card that lists every row with ReportItemAdapter and the row layout. context!!
     * throws if the fragment is not attached.
     */
    private fun createItemCard(list: List<ItemMap>): Card {
        val adapter = ReportItemAdapter(context!!, list, R.layout.card_authentication_report_item)
        return Card.Builder(context!!)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_authentication_report)
                .setAdapter(adapter)
                .endConfig()
                .build()
    }

    /**
     * The failure card is a fixed layout with no bound data.
     */
    private fun createFailCard(): Card {
        return Card.Builder(context!!)
                .withProvider(CardProvider<CardProvider<*>>())
                .setLayout(R.layout.card_report_fail)
                .endConfig()
                .build()
    }

    /**
     * Callback from the presenter when the real-name query succeeds.
     */
    override fun showRealNameDocument(realNameDocument: RealNameDocument) {
        bindRealNameDocument(realNameDocument)
    }

    /**
     * Callback from the presenter when the settlement query succeeds.
     */
    override fun showReportSettle(settle: ReportSettle) {
        bindSettleReport(settle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Same clear-then-bind pattern as bindSettleReport, with no failure card. It yields nine rows,
     * or eight when the credit-code row is dropped. A null document leaves the list empty.
     */
    @Suppress("SENSELESS_COMPARISON")
    private fun bindRealNameDocument(document: RealNameDocument?) {
        mMaterialListView.adapter.clearAll()
        document?.let {
            val list = mutableListOf<ItemMap>()
            if (it.companyName.isNullOrEmpty()) {
                list.add(ItemMap(context!!.getString(R.string.tv_company_name), ""))
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_company_name), it.companyName!!))
            }
            // The social credit number row is left out only when unitType is exactly 4; a null or
            // any other value keeps it.
            if (it.unitType == null || it.unitType != 4) {
                if (it.licenseCode.isNullOrEmpty())
                    list.add(ItemMap(context!!.getString(R.string.tv_social_credit_number), ""))
                else
                    list.add(ItemMap(context!!.getString(R.string.tv_social_credit_number), it.licenseCode!!))
            }

            if (it.companyShortName.isNullOrEmpty()) {
                if (it.companyName.isNullOrEmpty()) {
                    list.add(ItemMap(context!!.getString(R.string.tv_company_abbreviation), ""))
                } else {
                    list.add(ItemMap(context!!.getString(R.string.tv_company_abbreviation), it.companyName!!))
                }
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_company_abbreviation), it.companyShortName!!))
            }

            if (it.lpName.isNullOrEmpty()) {
                list.add(ItemMap(context!!.getString(R.string.tv_legal_person_name), ""))
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_legal_person_name), it.lpName!!))
            }
            // Codes 0, 2, 3, 4 and 9 pick a region label. Any other code, such as 1, keeps the
            // China default set just above, and a null source also shows China.
            if (it.legalPersonSource != null) {
                var lpArea = getString(R.string.tv_legal_person_china)
                when (it.legalPersonSource) {
                    0 -> lpArea = getString(R.string.tv_legal_person_china)
                    2 -> lpArea = getString(R.string.tv_legal_person_hongkong)
                    3 -> lpArea = getString(R.string.tv_legal_person_macau)
                    4 -> lpArea = getString(R.string.tv_legal_person_taiwan)
                    9 -> lpArea = getString(R.string.tv_legal_person_overseas)
                }
                list.add(ItemMap(context!!.getString(R.string.tv_legal_person_area), lpArea))
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_legal_person_area), getString(R.string.tv_legal_person_china)))
            }

            if (it.lpIDCardNo.isNullOrEmpty()) {
                list.add(ItemMap(context!!.getString(R.string.tv_legal_person_credentials_number), ""))
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_legal_person_credentials_number), it.lpIDCardNo!!))
            }

            if (it.lpPhone.isNullOrEmpty()) {
                list.add(ItemMap(context!!.getString(R.string.tv_legal_person_phone_number), ""))
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_legal_person_phone_number), it.lpPhone!!))
            }

            // The legal-person email row takes its value from operatorEmail.
            if (it.operatorEmail.isNullOrEmpty()) {
                list.add(ItemMap(context!!.getString(R.string.tv_legal_person_email), ""))
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_legal_person_email), it.operatorEmail!!))
            }

            if (it.customerServiceTel.isNullOrEmpty()) {
                list.add(ItemMap(context!!.getString(R.string.tv_service_tel), ""))
            } else {
                list.add(ItemMap(context!!.getString(R.string.tv_service_tel), it.customerServiceTel!!))
            }
            // All rows go into a single card, so their order in the list is the order they are
            // shown.
            addCard(createItemCard(list))
        }
    }

    companion object
}
