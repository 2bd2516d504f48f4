/*
 * Lists the screens of the user module, plus a few list fragments from the home package, that can
 * have their members filled in. Each screen hands itself to the one inject overload whose
 * parameter is its own class, and the implementing component fills that instance. Nothing here
 * holds state. The only order the code implies is that the call must come before the screen uses
 * those members.
 */
package com.pelvatix.user.di

import com.pelvatix.home.ui.fragment.MembershipSignListFragment
import com.pelvatix.home.ui.fragment.WithholdSignListFragment
import com.pelvatix.user.ui.activity.AutoDecRecordListActivity
import com.pelvatix.user.ui.activity.AutoDeductionDetailActivity
import com.pelvatix.user.ui.activity.NoSignAutoDeductionDetailActivity
import com.pelvatix.user.ui.activity.ProjectDetailActivity
import com.pelvatix.user.ui.activity.ServiceDetailActivity
import com.pelvatix.user.ui.activity.SettleListActivity
import com.pelvatix.user.ui.fragment.VerifyRealNameFragment
import com.pelvatix.user.ui.fragment.LegalPersonCertificateFragment
import com.pelvatix.user.ui.fragment.PiecesInfoFragment
import com.pelvatix.user.ui.fragment.SettleAccountFragment
import com.pelvatix.user.ui.fragment.StoreInfoFragment
import com.pelvatix.user.ui.fragment.VerifyFinishFragment
import com.pelvatix.user.ui.fragment.XWLegalPersonCertificateFragment
import com.pelvatix.user.ui.fragment.BindInfoFragment
import com.pelvatix.user.ui.fragment.XWPiecesInfoFragment
import com.pelvatix.user.ui.fragment.BusinessInfoFragment
import com.pelvatix.user.ui.fragment.XWVerifyFinishFragment
import com.pelvatix.user.ui.activity.RealNameVerifyStatusActivity
import com.pelvatix.user.ui.activity.AuthenticationReportStatusActivity
import com.pelvatix.user.ui.activity.BusinessAuthenActivity
import com.pelvatix.user.ui.activity.BusinessAuthenStatusActivity
import com.pelvatix.user.ui.activity.ChoiceBankActivity
import com.pelvatix.user.ui.activity.ChoiceSettlesActivity
import com.pelvatix.user.ui.activity.LogoutDialogActivity
import com.pelvatix.user.ui.activity.ReminderPasswordLoginActivity
import com.pelvatix.user.ui.activity.SettleDetailActivity
import com.pelvatix.user.ui.activity.login.LoginActivity
import com.pelvatix.user.ui.activity.login.PasswordLoginActivity
import com.pelvatix.user.ui.activity.login.ResetPasswordActivity
import com.pelvatix.user.ui.fragment.RateFragment
import com.pelvatix.user.ui.fragment.BankListFragment
import com.pelvatix.user.ui.activity.EnterprisePayDialogActivity
import com.pelvatix.user.ui.fragment.StoreFragment
import com.pelvatix.user.ui.activity.ShopDetailActivity
import com.pelvatix.user.ui.fragment.OpenStoreFragment
import com.pelvatix.user.ui.fragment.ShopOwnerFragment
import com.pelvatix.user.ui.activity.ReceiptQRCodeActivity
import com.pelvatix.user.ui.fragment.StoreDetailFragment
import com.pelvatix.user.ui.activity.SetMoneyActivity
import com.pelvatix.user.ui.activity.CollectionDevActivity
import com.pelvatix.user.ui.activity.BindAcousticsActivity
import com.pelvatix.user.ui.fragment.ReceiptSettingFragment
import com.pelvatix.user.ui.activity.ReceiptUserDefinedActivity
import com.pelvatix.user.ui.activity.CashierListActivity
import com.pelvatix.user.ui.activity.AddCashierActivity
import com.pelvatix.user.ui.activity.TransferCashierOrCollectionActivity
import com.pelvatix.user.ui.fragment.UserSettingDetailFragment
import com.pelvatix.user.ui.fragment.AuthenticationReportFragment
import com.pelvatix.user.ui.activity.WXMerchantsDialogActivity
import com.pelvatix.user.ui.fragment.UserSettingFragment
import com.pelvatix.user.ui.activity.BindAcousticsWayActivity
import com.pelvatix.user.ui.activity.ChooseShopActivity
import com.pelvatix.user.ui.fragment.ChooseStoreFragment
import com.pelvatix.user.ui.activity.ChooseMemberActivity

import com.pelvatix.home.ui.fragment.ContractListFragment
import com.pelvatix.user.ui.activity.ContractBillListActivity
import com.pelvatix.user.ui.activity.ContractDetailActivity
import com.pelvatix.user.ui.activity.ContractListActivity

/**
 * Every member is an overload of the same name, so Kotlin picks the target by the static type of
 * the argument at the call site. A screen must pass itself typed as its own class, and a new
 * screen needs its own overload here before it can call inject.
 */
interface UserInjector {

    fun inject(target: SettleListActivity)

    /**
     * The XW-prefixed fragments here and in the next entries are separate parameter types from
     * VerifyFinishFragment, PiecesInfoFragment and LegalPersonCertificateFragment. Both sets
     * therefore keep their own overloads, and renaming one class means changing both its import
     * and its overload.
     */
    fun inject(target: XWVerifyFinishFragment)

    fun inject(target: BusinessInfoFragment)

    fun inject(target: XWPiecesInfoFragment)

    fun inject(target: BindInfoFragment)

    fun inject(target: XWLegalPersonCertificateFragment)

    fun inject(target: VerifyFinishFragment)

    fun inject(target: StoreInfoFragment)

    fun inject(target: SettleAccountFragment)

    fun inject(target: PiecesInfoFragment)

    fun inject(target: LegalPersonCertificateFragment)

    /**
     * VerifyRealNameFragment and the status activities below each appear once. A second overload
     * with the same parameter type would not compile.
     */
    fun inject(target: VerifyRealNameFragment)

    fun inject(target: ChoiceBankActivity)

    fun inject(target: BusinessAuthenStatusActivity)

    fun inject(target: BusinessAuthenActivity)

    fun inject(target: RealNameVerifyStatusActivity)

    fun inject(target: AuthenticationReportStatusActivity)

    /**
     * The three login screens live in the login subpackage, so only their imports differ from the
     * other activities; moving such a class changes its import, not this signature.
     */
    fun inject(target: LoginActivity)

    fun inject(target: PasswordLoginActivity)

    fun inject(target: ResetPasswordActivity)

    fun inject(target: SettleDetailActivity)

    fun inject(target: ChoiceSettlesActivity)

    fun inject(target: ReminderPasswordLoginActivity)

    fun inject(target: LogoutDialogActivity)


    /**
     * From here on the targets are store, cashier and receipt screens. As with every entry, the
     * return type is Unit, so callers get nothing back and rely only on the target's own members
     * being filled.
     */
    fun inject(target: RateFragment)

    fun inject(target: BankListFragment)

    fun inject(target: EnterprisePayDialogActivity)

    fun inject(target: StoreFragment)

    fun inject(target: ShopDetailActivity)

    fun inject(target: OpenStoreFragment)

    fun inject(target: ShopOwnerFragment)

    fun inject(target: ReceiptQRCodeActivity)

    fun inject(target: StoreDetailFragment)

    fun inject(target: SetMoneyActivity)

    fun inject(target: CollectionDevActivity)

    fun inject(target: BindAcousticsActivity)

    fun inject(target: ReceiptSettingFragment)

    fun inject(target: ReceiptUserDefinedActivity)

    fun inject(target: CashierListActivity)

    fun inject(target: AddCashierActivity)

    fun inject(target: TransferCashierOrCollectionActivity)

    fun inject(target: UserSettingDetailFragment)

    fun inject(target: AuthenticationReportFragment)

    fun inject(target: WXMerchantsDialogActivity)

    fun inject(target: UserSettingFragment)

    fun inject(target: BindAcousticsWayActivity)

    fun inject(target: ProjectDetailActivity)

    fun inject(target: AutoDeductionDetailActivity)

    /**
     * This is another com.pelvatix.home fragment served by this injector. Its dependencies come
     * from whatever this injector provides.
     */
    fun inject(target: MembershipSignListFragment)

    fun inject(target: AutoDecRecordListActivity)

    fun inject(target: NoSignAutoDeductionDetailActivity)

    fun inject(target: ServiceDetailActivity)

    /**
     * This is the third com.pelvatix.home fragment routed through this interface, along with the
     * contract and membership sign lists.
     */
    fun inject(target: WithholdSignListFragment)

    /**
     * ChooseShopActivity and ChooseStoreFragment each need their own call. Injecting an activity
     * does not reach a fragment, because the fragment is a different object passed to a different
     * overload.
     */
    fun inject(target: ChooseShopActivity)

    fun inject(target: ChooseStoreFragment)

    fun inject(target: ChooseMemberActivity)

    /**
     * The contract screens span two packages: the list and detail activities and
     * ContractBillListActivity are in the user package, while the list fragment comes from home.
     */
    fun inject(target: ContractListActivity)

    fun inject(target: ContractDetailActivity)

    /**
     * This target comes from the com.pelvatix.home package, yet it is injected through the user
     * module's injector. Moving or renaming that fragment means updating the import here too.
     */
    fun inject(target: ContractListFragment)

    fun inject(target: ContractBillListActivity)
}
