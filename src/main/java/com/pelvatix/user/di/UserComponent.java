/*
 * Injects presenters into the activities and fragments named by the inject overloads, using Dagger
 * providers and members-injectors. A caller gets a Builder, must give it an ActivityComponent, may
 * give it a UserModule, and then calls build, which runs the private constructor and then
 * initialize once. initialize first makes two providers that read Context and LifecycleProvider
 * from the ActivityComponent, then one UserApiService provider chained from the repository and
 * service factories. Each presenter injector created there takes these same three providers. It
 * feeds a presenter factory, which feeds the injector of the view that receives the presenter, and
 * each inject method only hands its argument to that last injector.
 */
package com.pelvatix.user.di;

import android.content.Context;

import com.pelvatix.base.di.component.ActivityComponent;
import com.pelvatix.home.ui.fragment.MembershipSignListFragment;
import com.pelvatix.home.ui.fragment.MembershipSignListFragment_MembersInjector;
import com.pelvatix.home.ui.fragment.WithholdSignListFragment;
import com.pelvatix.home.ui.fragment.WithholdSignListFragment_MembersInjector;
import com.pelvatix.user.data.respository.UserRepository_Factory;
import com.pelvatix.user.di.module.UserModule;
import com.pelvatix.user.di.module.UserModule_ProvideUserServiceFactory;
import com.pelvatix.user.presenter.*;
import com.pelvatix.user.api.UserApiService;
import com.pelvatix.user.repository.injection.UserServiceImpl;
import com.pelvatix.user.service.impl.UserServiceImpl_Factory;
import com.pelvatix.user.service.impl.UserServiceImpl_MembersInjector;
import com.pelvatix.user.ui.activity.*;
import com.pelvatix.user.ui.fragment.*;
import com.pelvatix.home.ui.fragment.ContractListFragment;
import com.pelvatix.home.ui.fragment.ContractListFragment_MembersInjector;
import com.pelvatix.user.ui.activity.login.LoginActivity;
import com.pelvatix.user.ui.activity.login.LoginActivityMembersInjector;
import com.pelvatix.user.ui.activity.login.PasswordLoginActivity;
import com.pelvatix.user.ui.activity.login.PasswordLoginActivityMembersInjector;
import com.pelvatix.user.ui.activity.login.ResetPasswordActivity;
import com.pelvatix.user.ui.activity.login.ResetPasswordActivityMembersInjector;
import com.trello.rxlifecycle2.LifecycleProvider;
import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Java picks among the inject overloads at compile time from the static type of the argument, so
 * the caller must hold the concrete activity or fragment type. Every field below is assigned only
 * inside initialize and is not reassigned afterwards.
 */
public final class UserComponent implements UserInjector {
    /**
     * Adapter over the builder's ActivityComponent that calls lifecycleProvider() on each get.
     * initialize passes it as the first argument to each presenter injector.
     */
    private Provider<LifecycleProvider<?>> lifecycleProviderProvider;
    /**
     * Adapter that calls context() on the same ActivityComponent at each get, so no Context is
     * stored in this component itself.
     */
    private Provider<Context> contextProvider;
    /**
     * Built over UserRepository_Factory and read only once, in initialize, to create
     * userServiceImplProvider.
     */
    private MembersInjector<UserServiceImpl> userServiceImplMembersInjector;
    /**
     * Factory for UserServiceImpl that runs the injector above. Its only reader is the module
     * provide method in the next field.
     */
    private Provider<UserServiceImpl> userServiceImplProvider;
    /**
     * UserApiService provider from UserModule's provide factory, with userServiceImplProvider as
     * its input. It is the third argument of each presenter injector.
     */
    private Provider<UserApiService> provideUserServiceProvider;
    /**
     * Fields come in groups of three: a presenter injector, a presenter provider built on it, and
     * the injector of the view that takes that presenter. Go by the generic type, not the field
     * name, to see which presenter a field serves; this group serves SignatureConfirmPresenter.
     */
    private MembersInjector<SignatureConfirmPresenter> noSignAutoDeductionDetailPresenterMembersInjector;
    private Provider<SignatureConfirmPresenter> noSignAutoDeductionDetailPresenterProvider;
    private MembersInjector<NoSignAutoDeductionDetailActivity> noSignAutoDeductionDetailActivityMembersInjector;
    private MembersInjector<SettlementContractPresenter> membershipSignListPresenterMembersInjector;
    private Provider<SettlementContractPresenter> membershipSignListPresenterProvider;
    private MembersInjector<MembershipSignListFragment> membershipSignListFragmentMembersInjector;
    private MembersInjector<SignaturePresenter> withholdSignListPresenterMembersInjector;
    private Provider<SignaturePresenter> withholdSignListPresenterProvider;
    private MembersInjector<WithholdSignListFragment> withholdSignListFragmentMembersInjector;
    private MembersInjector<SignatureCancelPresenter> serviceDetailPresenterMembersInjector;
    private Provider<SignatureCancelPresenter> serviceDetailPresenterProvider;
    private MembersInjector<ServiceDetailActivity> serviceDetailActivityMembersInjector;
    private MembersInjector<AutoTransferPresenter> projectDetailPresenterMembersInjector;
    private Provider<AutoTransferPresenter> projectDetailPresenterProvider;
    private MembersInjector<ProjectDetailActivity> projectDetailActivityMembersInjector;
    private MembersInjector<AutoDeductionDetailPresenter> autoDeductionDetailPresenterMembersInjector;
    private Provider<AutoDeductionDetailPresenter> autoDeductionDetailPresenterProvider;
    private MembersInjector<AutoDeductionDetailActivity> autoDeductionDetailActivityMembersInjector;
    private MembersInjector<TransferListPresenter> autoDecRecordListPresenterMembersInjector;
    private Provider<TransferListPresenter> autoDecRecordListPresenterProvider;
    private MembersInjector<AutoDecRecordListActivity> autoDecRecordListActivityMembersInjector;
    private MembersInjector<RealNameDocumentPresenter> realNameVerifyStatusPresenterMembersInjector;
    private Provider<RealNameDocumentPresenter> realNameVerifyStatusPresenterProvider;
    private MembersInjector<RealNameVerifyStatusActivity> realNameVerifyStatusActivityMembersInjector;
    private MembersInjector<AuthenticationReportStatusPresenter> authenticationReportStatusPresenterMembersInjector;
    private Provider<AuthenticationReportStatusPresenter> authenticationReportStatusPresenterProvider;
    private MembersInjector<AuthenticationReportStatusActivity> authenticationReportStatusActivityMembersInjector;
    private MembersInjector<RealNamePresenter> businessAuthenPresenterMembersInjector;
    private Provider<RealNamePresenter> businessAuthenPresenterProvider;
    private MembersInjector<BusinessAuthenActivity> businessAuthenActivityMembersInjector;
    private MembersInjector<SettleAuthPresenter> businessAuthenStatusPresenterMembersInjector;
    private Provider<SettleAuthPresenter> businessAuthenStatusPresenterProvider;
    private MembersInjector<BusinessAuthenStatusActivity> businessAuthenStatusActivityMembersInjector;
    private MembersInjector<BankParamsPresenter> choiceBankPresenterMembersInjector;
    private Provider<BankParamsPresenter> choiceBankPresenterProvider;
    private MembersInjector<ChoiceBankActivity> choiceBankActivityMembersInjector;
    private MembersInjector<OcrLicensePresenter> verifyRealNamePresenterMembersInjector;
    private Provider<OcrLicensePresenter> verifyRealNamePresenterProvider;
    private MembersInjector<VerifyRealNameFragment> verifyRealNameFragmentMembersInjector;
    private MembersInjector<OcrPresenter> legalPersonCertificatePresenterMembersInjector;
    private Provider<OcrPresenter> legalPersonCertificatePresenterProvider;
    private MembersInjector<LegalPersonCertificateFragment> legalPersonCertificateFragmentMembersInjector;
    private MembersInjector<CommonDataPresenter> piecesInfoPresenterMembersInjector;
    private Provider<CommonDataPresenter> piecesInfoPresenterProvider;
    private MembersInjector<PiecesInfoFragment> piecesInfoFragmentMembersInjector;
    private MembersInjector<BankInfoPresenter> settleAccountPresenterMembersInjector;
    private Provider<BankInfoPresenter> settleAccountPresenterProvider;
    private MembersInjector<SettleAccountFragment> settleAccountFragmentMembersInjector;
    private MembersInjector<RealNameAuditPresenter> storeInfoPresenterMembersInjector;
    private Provider<RealNameAuditPresenter> storeInfoPresenterProvider;
    private MembersInjector<StoreInfoFragment> storeInfoFragmentMembersInjector;
    private MembersInjector<UserAccountPresenter> verifyFinishPresenterMembersInjector;
    private Provider<UserAccountPresenter> verifyFinishPresenterProvider;
    private MembersInjector<VerifyFinishFragment> verifyFinishFragmentMembersInjector;
    private MembersInjector<IdCardOcrPresenter> xwLegalPersonCertificatePresenterMembersInjector;
    private Provider<IdCardOcrPresenter> xwLegalPersonCertificatePresenterProvider;
    private MembersInjector<XWLegalPersonCertificateFragment> xwLegalPersonCertificateFragmentMembersInjector;
    private MembersInjector<BindInfoPresenter> bindInfoPresenterMembersInjector;
    private Provider<BindInfoPresenter> bindInfoPresenterProvider;
    private MembersInjector<BindInfoFragment> bindInfoFragmentMembersInjector;
    private MembersInjector<AreaPresenter> xwPiecesInfoPresenterMembersInjector;
    private Provider<AreaPresenter> xwPiecesInfoPresenterProvider;
    private MembersInjector<XWPiecesInfoFragment> xwPiecesInfoFragmentMembersInjector;
    private MembersInjector<RealNameSubmitPresenter> businessInfoPresenterMembersInjector;
    private Provider<RealNameSubmitPresenter> businessInfoPresenterProvider;
    private MembersInjector<BusinessInfoFragment> businessInfoFragmentMembersInjector;
    private MembersInjector<UserProfilePresenter> xwVerifyFinishPresenterMembersInjector;
    private Provider<UserProfilePresenter> xwVerifyFinishPresenterProvider;
    private MembersInjector<XWVerifyFinishFragment> xwVerifyFinishFragmentMembersInjector;
    private MembersInjector<SettlePresenter> settleListPresenterMembersInjector;
    private Provider<SettlePresenter> settleListPresenterProvider;
    /**
     * This view injector and the one on the next line both draw on settleListPresenterProvider, so
     * ChoiceSettlesActivity and SettleListActivity both get presenters from
     * SettlePresenter_Factory.
     */
    private MembersInjector<ChoiceSettlesActivity> choiceSettlesActivityMembersInjector;
    private MembersInjector<SettleListActivity> settleListActivityMembersInjector;
    private MembersInjector<UserSettlePresenter> settleDetailPresenterMembersInjector;
    private Provider<UserSettlePresenter> settleDetailPresenterProvider;
    private MembersInjector<SettleDetailActivity> settleDetailActivityMembersInjector;
    private MembersInjector<UserPresenter> logoutPresenterMembersInjector;
    private Provider<UserPresenter> logoutPresenterProvider;
    private MembersInjector<LogoutDialogActivity> logoutDialogActivityMembersInjector;
    private MembersInjector<LoginPresenter> loginPresenterMembersInjector;
    private Provider<LoginPresenter> loginPresenterProvider;
    private MembersInjector<LoginActivity> loginActivityMembersInjector;
    private MembersInjector<PasswordLoginPresenter> passwordLoginPresenterMembersInjector;
    private Provider<PasswordLoginPresenter> passwordLoginPresenterProvider;
    private MembersInjector<PasswordLoginActivity> passwordLoginActivityMembersInjector;
    private MembersInjector<ResetPasswordPresenter> resetPasswordPresenterMembersInjector;
    private Provider<ResetPasswordPresenter> resetPasswordPresenterProvider;
    private MembersInjector<ResetPasswordActivity> resetPasswordActivityMembersInjector;
    private MembersInjector<ReminderPasswordLoginPresenter> reminderPasswordLoginPresenterMembersInjector;
    private Provider<ReminderPasswordLoginPresenter> reminderPasswordLoginPresenterProvider;
    private MembersInjector<ReminderPasswordLoginActivity> reminderPasswordLoginActivityMembersInjector;
    private MembersInjector<SettleFeePresenter> ratePresenterMembersInjector;
    private Provider<SettleFeePresenter> ratePresenterProvider;
    private MembersInjector<RateFragment> rateFragmentMembersInjector;
    private MembersInjector<SettleBankListPresenter> bankListPresenterMembersInjector;
    private Provider<SettleBankListPresenter> bankListPresenterProvider;
    private MembersInjector<BankListFragment> bankListFragmentMembersInjector;
    private MembersInjector<OpenEnterprisePayPresenter> enterprisePayPresenterMembersInjector;
    private Provider<OpenEnterprisePayPresenter> enterprisePayPresenterProvider;
    private MembersInjector<EnterprisePayDialogActivity> enterprisePayDialogActivityMembersInjector;
    private MembersInjector<ShopSettlePresenter> storePresenterMembersInjector;
    private Provider<ShopSettlePresenter> storePresenterProvider;
    private MembersInjector<StoreFragment> storeFragmentMembersInjector;
    private MembersInjector<SettleInfoPresenter> shopDetailPresenterMembersInjector;
    private Provider<SettleInfoPresenter> shopDetailPresenterProvider;
    private MembersInjector<ShopDetailActivity> shopDetailActivityMembersInjector;
    private MembersInjector<ShopInfoPresenter> openStorePresenterMembersInjector;
    private Provider<ShopInfoPresenter> openStorePresenterProvider;
    private MembersInjector<OpenStoreFragment> openStoreFragmentMembersInjector;
    private MembersInjector<ShopOwnerPresenter> shopOwnerPresenterMembersInjector;
    private Provider<ShopOwnerPresenter> shopOwnerPresenterProvider;
    private MembersInjector<ShopOwnerFragment> shopOwnerFragmentMembersInjector;
    private MembersInjector<ShopListPresenter> receiptQRCodePresenterMembersInjector;
    private Provider<ShopListPresenter> receiptQRCodePresenterProvider;
    private MembersInjector<ReceiptQRCodeActivity> receiptQRCodeActivityMembersInjector;
    private MembersInjector<StoreDetailPresenter> storeDetailPresenterMembersInjector;
    private Provider<StoreDetailPresenter> storeDetailPresenterProvider;
    private MembersInjector<StoreDetailFragment> storeDetailFragmentMembersInjector;
    private MembersInjector<PlaceholderPresenter> setMoneyPresenterMembersInjector;
    private Provider<PlaceholderPresenter> setMoneyPresenterProvider;
    private MembersInjector<SetMoneyActivity> setMoneyActivityMembersInjector;
    private MembersInjector<PosDevicesPresenter> collectionDevPresenterMembersInjector;
    private Provider<PosDevicesPresenter> collectionDevPresenterProvider;
    private MembersInjector<CollectionDevActivity> collectionDevActivityMembersInjector;
    private MembersInjector<SpeakerDevicePresenter> bindAcousticsPresenterMembersInjector;
    private Provider<SpeakerDevicePresenter> bindAcousticsPresenterProvider;
    private MembersInjector<BindAcousticsActivity> bindAcousticsActivityMembersInjector;
    private MembersInjector<TicketSettingPresenter> receiptSettingPresenterMembersInjector;
    private Provider<TicketSettingPresenter> receiptSettingPresenterProvider;
    private MembersInjector<ReceiptSettingFragment> receiptSettingFragmentMembersInjector;
    private MembersInjector<TicketConfigPresenter> receiptUserDefinedPresenterMembersInjector;
    private Provider<TicketConfigPresenter> receiptUserDefinedPresenterProvider;
    private MembersInjector<ReceiptUserDefinedActivity> receiptUserDefinedActivityMembersInjector;
    private MembersInjector<CasherPresenter> cashierListPresenterMembersInjector;
    private Provider<CasherPresenter> cashierListPresenterProvider;
    private MembersInjector<CashierListActivity> cashierListActivityMembersInjector;
    private MembersInjector<CashierPresenter> addCashierPresenterMembersInjector;
    private Provider<CashierPresenter> addCashierPresenterProvider;
    private MembersInjector<AddCashierActivity> addCashierActivityMembersInjector;
    private MembersInjector<ShopSelectPresenter> transferCashierOrCollectionPresenterMembersInjector;
    private Provider<ShopSelectPresenter> transferCashierOrCollectionPresenterProvider;
    private MembersInjector<TransferCashierOrCollectionActivity> transferCashierOrCollectionActivityMembersInjector;
    private MembersInjector<BankSettlePresenter> userSettingDetailPresenterMembersInjector;
    private Provider<BankSettlePresenter> userSettingDetailPresenterProvider;
    private MembersInjector<UserSettingDetailFragment> userSettingDetailFragmentMembersInjector;
    private MembersInjector<RealNameSettlePresenter> authenticationReportPresenterMembersInjector;
    private Provider<RealNameSettlePresenter> authenticationReportPresenterProvider;
    private MembersInjector<AuthenticationReportFragment> authenticationReportFragmentMembersInjector;
    private MembersInjector<BankMerchantCodePresenter> wxMerchantsPresenterMembersInjector;
    private Provider<BankMerchantCodePresenter> wxMerchantsPresenterProvider;
    private MembersInjector<WXMerchantsDialogActivity> wxMerchantsDialogActivityMembersInjector;
    private MembersInjector<UserSettingPresenter> userSettingPresenterMembersInjector;
    private Provider<UserSettingPresenter> userSettingPresenterProvider;
    private MembersInjector<UserSettingFragment> userSettingFragmentMembersInjector;
    private MembersInjector<BindDevicePresenter> bindAcousticsWayPresenterMembersInjector;
    private Provider<BindDevicePresenter> bindAcousticsWayPresenterProvider;
    private MembersInjector<BindAcousticsWayActivity> bindAcousticsWayActivityMembersInjector;
    private MembersInjector<ChooseShopActivity> chooseShopActivityMembersInjector;
    private MembersInjector<ChooseStoreFragment> chooseStoreFragmentMembersInjector;
    /**
     * CasherListPresenter feeds ChooseMemberActivity. It is a separate chain from CasherPresenter,
     * which feeds CashierListActivity, and from CashierPresenter, which feeds AddCashierActivity;
     * the three type names differ by only a letter or a suffix.
     */
    private MembersInjector<CasherListPresenter> chooseMemberPresenterMembersInjector;
    private Provider<CasherListPresenter> chooseMemberPresenterProvider;
    private MembersInjector<ChooseMemberActivity> chooseMemberActivityMembersInjector;

    /**
     * Four contract groups follow. The contractList... fields hold ContractNumPresenter for
     * ContractListActivity, while the contractListFragment... fields hold ContractListPresenter,
     * so match by type when editing either.
     */
    private MembersInjector<ContractListPresenter> contractListFragmentPresenterMembersInjector;
    private Provider<ContractListPresenter> contractListFragmentPresenterProvider;
    private MembersInjector<ContractListFragment> contractListFragmentMembersInjector;
    private MembersInjector<ContractPresenter> contractDetailPresenterMembersInjector;
    private Provider<ContractPresenter> contractDetailPresenterProvider;
    private MembersInjector<ContractDetailActivity> contractDetailActivityMembersInjector;
    private MembersInjector<ContractNumPresenter> contractListPresenterMembersInjector;
    private Provider<ContractNumPresenter> contractListPresenterProvider;
    private MembersInjector<ContractListActivity> contractListActivityMembersInjector;
    private MembersInjector<ContractBillPresenter> contractBillListPresenterMembersInjector;
    private Provider<ContractBillPresenter> contractBillListPresenterProvider;
    private MembersInjector<ContractBillListActivity> contractBillListActivityMembersInjector;

    /**
     * Private, so instances come only from Builder.build. By then build has rejected a missing
     * ActivityComponent and defaulted the UserModule.
     */
    private UserComponent(final UserComponent.Builder builder) {
        // This check runs only when the JVM enables assertions. Without them a null builder fails
        // first inside initialize, when builder.activityComponent is read.
        assert builder != null;

        // All injectors are created in this one call. Once the constructor returns, each inject
        // method finds its injector already assigned.
        this.initialize(builder);
    }

    /**
     * Returns a new Builder on each call. The enclosing class may call the nested Builder's
     * private constructor, so this is the only way callers can get one.
     */
    public static UserComponent.Builder builder() {
        return new UserComponent.Builder();
    }

    /**
     * Assigns fields in dependency order. Each create call reads its field arguments at the moment
     * it runs, so a field used as an argument must already be assigned above, or null is passed
     * in. No provider here is wrapped in a caching provider, so whether objects are reused depends
     * only on the factories themselves.
     */
    private void initialize(final UserComponent.Builder builder) {
        // Both ActivityComponent adapters are created first because every presenter injector below
        // takes them as arguments.
        this.lifecycleProviderProvider = new UserComponent.LifecycleProviderProvider(builder.activityComponent);
        this.contextProvider = new UserComponent.ContextProvider(builder.activityComponent);
        // Start of the service chain: repository factory, then UserServiceImpl injector, then
        // UserServiceImpl factory, then the module provide method. UserRepository_Factory.create
        // takes no arguments, so this chain does not read the ActivityComponent.
        this.userServiceImplMembersInjector = UserServiceImpl_MembersInjector.create(UserRepository_Factory.create());
        this.userServiceImplProvider = UserServiceImpl_Factory.create(this.userServiceImplMembersInjector);
        // builder.userModule is non-null here. build either kept the instance passed to
        // userModule(...) or made a default one.
        this.provideUserServiceProvider = UserModule_ProvideUserServiceFactory.create(builder.userModule, this.userServiceImplProvider);
        // First presenter group. Each group repeats three steps: the presenter injector over
        // (lifecycle, context, user service), then Factory.create over that injector, then the
        // view injector over the factory. Swapping any two of the three lines would pass a null
        // field into create.
        this.noSignAutoDeductionDetailPresenterMembersInjector = SignatureConfirmPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.noSignAutoDeductionDetailPresenterProvider = SignatureConfirmPresenter_Factory.create(this.noSignAutoDeductionDetailPresenterMembersInjector);
        this.noSignAutoDeductionDetailActivityMembersInjector = NoSignAutoDeductionDetailActivityMembersInjector.create(this.noSignAutoDeductionDetailPresenterProvider);
        this.membershipSignListPresenterMembersInjector = SettlementContractPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.membershipSignListPresenterProvider = SettlementContractPresenter_Factory.create(this.membershipSignListPresenterMembersInjector);
        // MembershipSignListFragment is in the home package but receives its
        // SettlementContractPresenter provider from this component.
        this.membershipSignListFragmentMembersInjector = MembershipSignListFragment_MembersInjector.create(this.membershipSignListPresenterProvider);
        this.withholdSignListPresenterMembersInjector = SignaturePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.withholdSignListPresenterProvider = SignaturePresenter_Factory.create(this.withholdSignListPresenterMembersInjector);
        // WithholdSignListFragment, also from the home package, is wired to SignaturePresenter
        // here.
        this.withholdSignListFragmentMembersInjector = WithholdSignListFragment_MembersInjector.create(this.withholdSignListPresenterProvider);
        this.serviceDetailPresenterMembersInjector = SignatureCancelPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.serviceDetailPresenterProvider = SignatureCancelPresenter_Factory.create(this.serviceDetailPresenterMembersInjector);
        this.serviceDetailActivityMembersInjector = ServiceDetailActivityMembersInjector.create(this.serviceDetailPresenterProvider);
        this.projectDetailPresenterMembersInjector = AutoTransferPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.projectDetailPresenterProvider = AutoTransferPresenter_Factory.create(this.projectDetailPresenterMembersInjector);
        this.projectDetailActivityMembersInjector = ProjectDetailActivityMembersInjector.create(this.projectDetailPresenterProvider);
        this.autoDeductionDetailPresenterMembersInjector = AutoDeductionDetailPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.autoDeductionDetailPresenterProvider = AutoDeductionDetailPresenter_Factory.create(this.autoDeductionDetailPresenterMembersInjector);
        this.autoDeductionDetailActivityMembersInjector = AutoDeductionDetailActivityMembersInjector.create(this.autoDeductionDetailPresenterProvider);
        this.autoDecRecordListPresenterMembersInjector = TransferListPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.autoDecRecordListPresenterProvider = TransferListPresenter_Factory.create(this.autoDecRecordListPresenterMembersInjector);
        this.autoDecRecordListActivityMembersInjector = AutoDecRecordListActivityMembersInjector.create(this.autoDecRecordListPresenterProvider);
        this.realNameVerifyStatusPresenterMembersInjector = RealNameDocumentPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.realNameVerifyStatusPresenterProvider = RealNameDocumentPresenter_Factory.create(this.realNameVerifyStatusPresenterMembersInjector);
        this.realNameVerifyStatusActivityMembersInjector = RealNameVerifyStatusActivityMembersInjector.create(this.realNameVerifyStatusPresenterProvider);
        this.authenticationReportStatusPresenterMembersInjector = AuthenticationReportStatusPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.authenticationReportStatusPresenterProvider = AuthenticationReportStatusPresenter_Factory.create(this.authenticationReportStatusPresenterMembersInjector);
        this.authenticationReportStatusActivityMembersInjector = AuthenticationReportStatusActivityMembersInjector.create(this.authenticationReportStatusPresenterProvider);
        this.businessAuthenPresenterMembersInjector = RealNamePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.businessAuthenPresenterProvider = RealNamePresenter_Factory.create(this.businessAuthenPresenterMembersInjector);
        this.businessAuthenActivityMembersInjector = BusinessAuthenActivityMembersInjector.create(this.businessAuthenPresenterProvider);
        this.businessAuthenStatusPresenterMembersInjector = SettleAuthPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.businessAuthenStatusPresenterProvider = SettleAuthPresenter_Factory.create(this.businessAuthenStatusPresenterMembersInjector);
        this.businessAuthenStatusActivityMembersInjector = BusinessAuthenStatusActivityMembersInjector.create(this.businessAuthenStatusPresenterProvider);
        this.choiceBankPresenterMembersInjector = BankParamsPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.choiceBankPresenterProvider = BankParamsPresenter_Factory.create(this.choiceBankPresenterMembersInjector);
        this.choiceBankActivityMembersInjector = ChoiceBankActivityMembersInjector.create(this.choiceBankPresenterProvider);
        // OcrLicensePresenter, OcrPresenter (two lines on) and IdCardOcrPresenter (further down)
        // each get their own injector and factory. A change to one of them does not reach the
        // fragments served by the other two.
        this.verifyRealNamePresenterMembersInjector = OcrLicensePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.verifyRealNamePresenterProvider = OcrLicensePresenter_Factory.create(this.verifyRealNamePresenterMembersInjector);
        this.verifyRealNameFragmentMembersInjector = VerifyRealNameFragmentMembersInjector.create(this.verifyRealNamePresenterProvider);
        this.legalPersonCertificatePresenterMembersInjector = OcrPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.legalPersonCertificatePresenterProvider = OcrPresenter_Factory.create(this.legalPersonCertificatePresenterMembersInjector);
        this.legalPersonCertificateFragmentMembersInjector = LegalPersonCertificateFragmentMembersInjector.create(this.legalPersonCertificatePresenterProvider);
        this.piecesInfoPresenterMembersInjector = CommonDataPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.piecesInfoPresenterProvider = CommonDataPresenter_Factory.create(this.piecesInfoPresenterMembersInjector);
        this.piecesInfoFragmentMembersInjector = PiecesInfoFragmentMembersInjector.create(this.piecesInfoPresenterProvider);
        this.settleAccountPresenterMembersInjector = BankInfoPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.settleAccountPresenterProvider = BankInfoPresenter_Factory.create(this.settleAccountPresenterMembersInjector);
        this.settleAccountFragmentMembersInjector = SettleAccountFragmentMembersInjector.create(this.settleAccountPresenterProvider);
        this.storeInfoPresenterMembersInjector = RealNameAuditPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.storeInfoPresenterProvider = RealNameAuditPresenter_Factory.create(this.storeInfoPresenterMembersInjector);
        this.storeInfoFragmentMembersInjector = StoreInfoFragmentMembersInjector.create(this.storeInfoPresenterProvider);
        this.verifyFinishPresenterMembersInjector = UserAccountPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.verifyFinishPresenterProvider = UserAccountPresenter_Factory.create(this.verifyFinishPresenterMembersInjector);
        this.verifyFinishFragmentMembersInjector = VerifyFinishFragmentMembersInjector.create(this.verifyFinishPresenterProvider);
        this.xwLegalPersonCertificatePresenterMembersInjector = IdCardOcrPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.xwLegalPersonCertificatePresenterProvider = IdCardOcrPresenter_Factory.create(this.xwLegalPersonCertificatePresenterMembersInjector);
        this.xwLegalPersonCertificateFragmentMembersInjector = XWLegalPersonCertificateFragmentMembersInjector.create(this.xwLegalPersonCertificatePresenterProvider);
        this.bindInfoPresenterMembersInjector = BindInfoPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.bindInfoPresenterProvider = BindInfoPresenter_Factory.create(this.bindInfoPresenterMembersInjector);
        this.bindInfoFragmentMembersInjector = BindInfoFragmentMembersInjector.create(this.bindInfoPresenterProvider);
        this.xwPiecesInfoPresenterMembersInjector = AreaPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.xwPiecesInfoPresenterProvider = AreaPresenter_Factory.create(this.xwPiecesInfoPresenterMembersInjector);
        this.xwPiecesInfoFragmentMembersInjector = XWPiecesInfoFragmentMembersInjector.create(this.xwPiecesInfoPresenterProvider);
        this.businessInfoPresenterMembersInjector = RealNameSubmitPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.businessInfoPresenterProvider = RealNameSubmitPresenter_Factory.create(this.businessInfoPresenterMembersInjector);
        this.businessInfoFragmentMembersInjector = BusinessInfoFragmentMembersInjector.create(this.businessInfoPresenterProvider);
        this.xwVerifyFinishPresenterMembersInjector = UserProfilePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.xwVerifyFinishPresenterProvider = UserProfilePresenter_Factory.create(this.xwVerifyFinishPresenterMembersInjector);
        this.xwVerifyFinishFragmentMembersInjector = XWVerifyFinishFragmentMembersInjector.create(this.xwVerifyFinishPresenterProvider);
        // SettlePresenter's single provider is read by the next two view injectors, so a change to
        // its injector reaches both ChoiceSettlesActivity and SettleListActivity.
        this.settleListPresenterMembersInjector = SettlePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.settleListPresenterProvider = SettlePresenter_Factory.create(this.settleListPresenterMembersInjector);
        this.choiceSettlesActivityMembersInjector = ChoiceSettlesActivityMembersInjector.create(this.settleListPresenterProvider);
        this.settleListActivityMembersInjector = SettleListActivityMembersInjector.create(this.settleListPresenterProvider);
        this.settleDetailPresenterMembersInjector = UserSettlePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.settleDetailPresenterProvider = UserSettlePresenter_Factory.create(this.settleDetailPresenterMembersInjector);
        this.settleDetailActivityMembersInjector = SettleDetailActivityMembersInjector.create(this.settleDetailPresenterProvider);
        // UserPresenter serves LogoutDialogActivity; the field names say logout, but the type is
        // UserPresenter.
        this.logoutPresenterMembersInjector = UserPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.logoutPresenterProvider = UserPresenter_Factory.create(this.logoutPresenterMembersInjector);
        this.logoutDialogActivityMembersInjector = LogoutDialogActivityMembersInjector.create(this.logoutPresenterProvider);
        // The four login-related presenters that follow each get a separate chain. They share only
        // the lifecycle, context and user-service providers.
        this.loginPresenterMembersInjector = LoginPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.loginPresenterProvider = LoginPresenter_Factory.create(this.loginPresenterMembersInjector);
        this.loginActivityMembersInjector = LoginActivityMembersInjector.create(this.loginPresenterProvider);
        this.passwordLoginPresenterMembersInjector = PasswordLoginPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.passwordLoginPresenterProvider = PasswordLoginPresenter_Factory.create(this.passwordLoginPresenterMembersInjector);
        this.passwordLoginActivityMembersInjector = PasswordLoginActivityMembersInjector.create(this.passwordLoginPresenterProvider);
        this.resetPasswordPresenterMembersInjector = ResetPasswordPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.resetPasswordPresenterProvider = ResetPasswordPresenter_Factory.create(this.resetPasswordPresenterMembersInjector);
        this.resetPasswordActivityMembersInjector = ResetPasswordActivityMembersInjector.create(this.resetPasswordPresenterProvider);
        this.reminderPasswordLoginPresenterMembersInjector = ReminderPasswordLoginPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.reminderPasswordLoginPresenterProvider = ReminderPasswordLoginPresenter_Factory.create(this.reminderPasswordLoginPresenterMembersInjector);
        this.reminderPasswordLoginActivityMembersInjector = ReminderPasswordLoginActivityMembersInjector.create(this.reminderPasswordLoginPresenterProvider);
        this.ratePresenterMembersInjector = SettleFeePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.ratePresenterProvider = SettleFeePresenter_Factory.create(this.ratePresenterMembersInjector);
        this.rateFragmentMembersInjector = RateFragmentMembersInjector.create(this.ratePresenterProvider);
        this.bankListPresenterMembersInjector = SettleBankListPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.bankListPresenterProvider = SettleBankListPresenter_Factory.create(this.bankListPresenterMembersInjector);
        this.bankListFragmentMembersInjector = BankListFragmentMembersInjector.create(this.bankListPresenterProvider);
        this.enterprisePayPresenterMembersInjector = OpenEnterprisePayPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.enterprisePayPresenterProvider = OpenEnterprisePayPresenter_Factory.create(this.enterprisePayPresenterMembersInjector);
        this.enterprisePayDialogActivityMembersInjector = EnterprisePayDialogActivityMembersInjector.create(this.enterprisePayPresenterProvider);
        // BindDevicePresenter serves BindAcousticsWayActivity. It is separate from the
        // SpeakerDevicePresenter chain that is set up further down for BindAcousticsActivity.
        this.bindAcousticsWayPresenterMembersInjector = BindDevicePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.bindAcousticsWayPresenterProvider = BindDevicePresenter_Factory.create(this.bindAcousticsWayPresenterMembersInjector);
        this.bindAcousticsWayActivityMembersInjector = BindAcousticsWayActivityMembersInjector.create(this.bindAcousticsWayPresenterProvider);
        // The contract chains are built here, before the settings and cashier groups. The field
        // declarations list them after those groups, but only the order of assignment matters.
        this.contractListFragmentPresenterMembersInjector = ContractListPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.contractListFragmentPresenterProvider = ContractListPresenter_Factory.create(this.contractListFragmentPresenterMembersInjector);
        this.contractListFragmentMembersInjector = ContractListFragment_MembersInjector.create(this.contractListFragmentPresenterProvider);
        this.contractDetailPresenterMembersInjector = ContractPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.contractDetailPresenterProvider = ContractPresenter_Factory.create(this.contractDetailPresenterMembersInjector);
        this.contractDetailActivityMembersInjector = ContractDetailActivityMembersInjector.create(this.contractDetailPresenterProvider);
        this.contractListPresenterMembersInjector = ContractNumPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.contractListPresenterProvider = ContractNumPresenter_Factory.create(this.contractListPresenterMembersInjector);
        this.contractListActivityMembersInjector = ContractListActivityMembersInjector.create(this.contractListPresenterProvider);
        this.contractBillListPresenterMembersInjector = ContractBillPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.contractBillListPresenterProvider = ContractBillPresenter_Factory.create(this.contractBillListPresenterMembersInjector);
        this.contractBillListActivityMembersInjector = ContractBillListActivityMembersInjector.create(this.contractBillListPresenterProvider);
        // BankSettlePresenter is the presenter type behind UserSettingDetailFragment, despite the
        // userSettingDetail field names.
        this.userSettingDetailPresenterMembersInjector = BankSettlePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.userSettingDetailPresenterProvider = BankSettlePresenter_Factory.create(this.userSettingDetailPresenterMembersInjector);
        this.userSettingDetailFragmentMembersInjector = UserSettingDetailFragmentMembersInjector.create(this.userSettingDetailPresenterProvider);
        this.authenticationReportPresenterMembersInjector = RealNameSettlePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.authenticationReportPresenterProvider = RealNameSettlePresenter_Factory.create(this.authenticationReportPresenterMembersInjector);
        this.authenticationReportFragmentMembersInjector = AuthenticationReportFragmentMembersInjector.create(this.authenticationReportPresenterProvider);
        this.wxMerchantsPresenterMembersInjector = BankMerchantCodePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.wxMerchantsPresenterProvider = BankMerchantCodePresenter_Factory.create(this.wxMerchantsPresenterMembersInjector);
        this.wxMerchantsDialogActivityMembersInjector = WXMerchantsDialogActivityMembersInjector.create(this.wxMerchantsPresenterProvider);
        this.userSettingPresenterMembersInjector = UserSettingPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.userSettingPresenterProvider = UserSettingPresenter_Factory.create(this.userSettingPresenterMembersInjector);
        this.userSettingFragmentMembersInjector = UserSettingFragmentMembersInjector.create(this.userSettingPresenterProvider);
        // CasherPresenter goes to CashierListActivity and CashierPresenter to AddCashierActivity
        // (next group); check the spelling of the type when editing either.
        this.cashierListPresenterMembersInjector = CasherPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.cashierListPresenterProvider = CasherPresenter_Factory.create(this.cashierListPresenterMembersInjector);
        this.cashierListActivityMembersInjector = CashierListActivityMembersInjector.create(this.cashierListPresenterProvider);
        this.addCashierPresenterMembersInjector = CashierPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.addCashierPresenterProvider = CashierPresenter_Factory.create(this.addCashierPresenterMembersInjector);
        this.addCashierActivityMembersInjector = AddCashierActivityMembersInjector.create(this.addCashierPresenterProvider);
        // ShopSelectPresenter serves TransferCashierOrCollectionActivity.
        this.transferCashierOrCollectionPresenterMembersInjector = ShopSelectPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.transferCashierOrCollectionPresenterProvider = ShopSelectPresenter_Factory.create(this.transferCashierOrCollectionPresenterMembersInjector);
        this.transferCashierOrCollectionActivityMembersInjector = TransferCashierOrCollectionActivityMembersInjector.create(this.transferCashierOrCollectionPresenterProvider);
        // ShopSettlePresenter's injector takes the same shared lifecycle, context and user-service
        // providers as every other group, so each view that uses this provider sees the builder's
        // ActivityComponent.
        this.storePresenterMembersInjector = ShopSettlePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.storePresenterProvider = ShopSettlePresenter_Factory.create(this.storePresenterMembersInjector);
        this.storeFragmentMembersInjector = StoreFragmentMembersInjector.create(this.storePresenterProvider);
        // ChooseShopActivity, StoreFragment and ChooseStoreFragment all draw from
        // this one storePresenterProvider. A change to StorePresenter's wiring reaches all three.
        this.chooseShopActivityMembersInjector = ChooseShopActivityMembersInjector.create(this.storePresenterProvider);
        // ChooseStoreFragment has no presenter of its own. It takes storePresenterProvider, which
        // must be set before this point.
        this.chooseStoreFragmentMembersInjector = ChooseStoreFragmentMembersInjector.create(this.storePresenterProvider);
        // ChooseMemberActivity gets a CasherListPresenter chain of its own, unlike the two
        // choose-store views above.
        this.chooseMemberPresenterMembersInjector = CasherListPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.chooseMemberPresenterProvider = CasherListPresenter_Factory.create(this.chooseMemberPresenterMembersInjector);
        this.chooseMemberActivityMembersInjector = ChooseMemberActivityMembersInjector.create(this.chooseMemberPresenterProvider);
        // SettleInfoPresenter serves ShopDetailActivity, and in the next group ShopInfoPresenter
        // serves OpenStoreFragment.
        this.shopDetailPresenterMembersInjector = SettleInfoPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.shopDetailPresenterProvider = SettleInfoPresenter_Factory.create(this.shopDetailPresenterMembersInjector);
        this.shopDetailActivityMembersInjector = ShopDetailActivityMembersInjector.create(this.shopDetailPresenterProvider);
        this.openStorePresenterMembersInjector = ShopInfoPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.openStorePresenterProvider = ShopInfoPresenter_Factory.create(this.openStorePresenterMembersInjector);
        this.openStoreFragmentMembersInjector = OpenStoreFragmentMembersInjector.create(this.openStorePresenterProvider);
        this.shopOwnerPresenterMembersInjector = ShopOwnerPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.shopOwnerPresenterProvider = ShopOwnerPresenter_Factory.create(this.shopOwnerPresenterMembersInjector);
        this.shopOwnerFragmentMembersInjector = ShopOwnerFragmentMembersInjector.create(this.shopOwnerPresenterProvider);
        // ShopListPresenter serves ReceiptQRCodeActivity.
        this.receiptQRCodePresenterMembersInjector = ShopListPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.receiptQRCodePresenterProvider = ShopListPresenter_Factory.create(this.receiptQRCodePresenterMembersInjector);
        this.receiptQRCodeActivityMembersInjector = ReceiptQRCodeActivityMembersInjector.create(this.receiptQRCodePresenterProvider);
        this.storeDetailPresenterMembersInjector = StoreDetailPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.storeDetailPresenterProvider = StoreDetailPresenter_Factory.create(this.storeDetailPresenterMembersInjector);
        this.storeDetailFragmentMembersInjector = StoreDetailFragmentMembersInjector.create(this.storeDetailPresenterProvider);
        // PlaceholderPresenter is built like every other presenter, with all three shared
        // providers, and is handed to SetMoneyActivity.
        this.setMoneyPresenterMembersInjector = PlaceholderPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.setMoneyPresenterProvider = PlaceholderPresenter_Factory.create(this.setMoneyPresenterMembersInjector);
        this.setMoneyActivityMembersInjector = SetMoneyActivityMembersInjector.create(this.setMoneyPresenterProvider);
        // PosDevicesPresenter serves CollectionDevActivity, and in the next group
        // SpeakerDevicePresenter serves BindAcousticsActivity.
        this.collectionDevPresenterMembersInjector = PosDevicesPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.collectionDevPresenterProvider = PosDevicesPresenter_Factory.create(this.collectionDevPresenterMembersInjector);
        this.collectionDevActivityMembersInjector = CollectionDevActivityMembersInjector.create(this.collectionDevPresenterProvider);
        this.bindAcousticsPresenterMembersInjector = SpeakerDevicePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.bindAcousticsPresenterProvider = SpeakerDevicePresenter_Factory.create(this.bindAcousticsPresenterMembersInjector);
        this.bindAcousticsActivityMembersInjector = BindAcousticsActivityMembersInjector.create(this.bindAcousticsPresenterProvider);
        // TicketSettingPresenter serves ReceiptSettingFragment and TicketConfigPresenter serves
        // ReceiptUserDefinedActivity; these are the last fields to be assigned.
        this.receiptSettingPresenterMembersInjector = TicketSettingPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.receiptSettingPresenterProvider = TicketSettingPresenter_Factory.create(this.receiptSettingPresenterMembersInjector);
        this.receiptSettingFragmentMembersInjector = ReceiptSettingFragmentMembersInjector.create(this.receiptSettingPresenterProvider);
        this.receiptUserDefinedPresenterMembersInjector = TicketConfigPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.receiptUserDefinedPresenterProvider = TicketConfigPresenter_Factory.create(this.receiptUserDefinedPresenterMembersInjector);
        this.receiptUserDefinedActivityMembersInjector = ReceiptUserDefinedActivityMembersInjector.create(this.receiptUserDefinedPresenterProvider);
    }

    /**
     * Uses the SignatureConfirmPresenter chain. Like every inject method here, it keeps no state
     * and returns nothing, so the component sets no limit on how many views pass through it.
     */
    @Override
    public void inject(final NoSignAutoDeductionDetailActivity activity) {
        this.noSignAutoDeductionDetailActivityMembersInjector.injectMembers(activity);
    }

    /**
     * The provider given to this fragment's injector comes from
     * SettlementContractPresenter_Factory.
     */
    @Override
    public void inject(final MembershipSignListFragment fragment) {
        this.membershipSignListFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * The fragment's injector was built over SignaturePresenter_Factory.
     */
    @Override
    public void inject(final WithholdSignListFragment fragment) {
        this.withholdSignListFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * ServiceDetailActivity receives SignatureCancelPresenter, whatever the serviceDetail field
     * names suggest.
     */
    @Override
    public void inject(final ServiceDetailActivity activity) {
        this.serviceDetailActivityMembersInjector.injectMembers(activity);
    }

    /**
     * ProjectDetailActivity is wired to AutoTransferPresenter.
     */
    @Override
    public void inject(final ProjectDetailActivity activity) {
        this.projectDetailActivityMembersInjector.injectMembers(activity);
    }

    /**
     * One of the few groups whose presenter type matches the view name:
     * AutoDeductionDetailPresenter.
     */
    @Override
    public void inject(final AutoDeductionDetailActivity activity) {
        this.autoDeductionDetailActivityMembersInjector.injectMembers(activity);
    }

    /**
     * AutoDecRecordListActivity receives TransferListPresenter.
     */
    @Override
    public void inject(final AutoDecRecordListActivity activity) {
        this.autoDecRecordListActivityMembersInjector.injectMembers(activity);
    }

    /**
     * RealNameVerifyStatusActivity is served by RealNameDocumentPresenter.
     */
    @Override
    public void inject(final RealNameVerifyStatusActivity activity) {
        this.realNameVerifyStatusActivityMembersInjector.injectMembers(activity);
    }

    /**
     * AuthenticationReportStatusPresenter backs this activity. It is a different chain from
     * RealNameSettlePresenter, which serves AuthenticationReportFragment.
     */
    @Override
    public void inject(final AuthenticationReportStatusActivity activity) {
        this.authenticationReportStatusActivityMembersInjector.injectMembers(activity);
    }

    /**
     * BusinessAuthenActivity receives RealNamePresenter.
     */
    @Override
    public void inject(final BusinessAuthenActivity activity) {
        this.businessAuthenActivityMembersInjector.injectMembers(activity);
    }

    /**
     * BusinessAuthenStatusActivity is served by SettleAuthPresenter.
     */
    @Override
    public void inject(final BusinessAuthenStatusActivity activity) {
        this.businessAuthenStatusActivityMembersInjector.injectMembers(activity);
    }

    /**
     * ChoiceBankActivity is wired to BankParamsPresenter.
     */
    @Override
    public void inject(final ChoiceBankActivity activity) {
        this.choiceBankActivityMembersInjector.injectMembers(activity);
    }

    /**
     * VerifyRealNameFragment receives OcrLicensePresenter.
     */
    @Override
    public void inject(final VerifyRealNameFragment fragment) {
        this.verifyRealNameFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * LegalPersonCertificateFragment receives OcrPresenter, not the IdCardOcrPresenter used by the
     * XW variant.
     */
    @Override
    public void inject(final LegalPersonCertificateFragment fragment) {
        this.legalPersonCertificateFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * PiecesInfoFragment is served by CommonDataPresenter. XWPiecesInfoFragment uses AreaPresenter
     * instead.
     */
    @Override
    public void inject(final PiecesInfoFragment fragment) {
        this.piecesInfoFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * SettleAccountFragment receives BankInfoPresenter.
     */
    @Override
    public void inject(final SettleAccountFragment fragment) {
        this.settleAccountFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * StoreInfoFragment is served by RealNameAuditPresenter.
     */
    @Override
    public void inject(final StoreInfoFragment fragment) {
        this.storeInfoFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * VerifyFinishFragment receives UserAccountPresenter. XWVerifyFinishFragment uses
     * UserProfilePresenter instead.
     */
    @Override
    public void inject(final VerifyFinishFragment fragment) {
        this.verifyFinishFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * XWLegalPersonCertificateFragment receives IdCardOcrPresenter.
     */
    @Override
    public void inject(final XWLegalPersonCertificateFragment fragment) {
        this.xwLegalPersonCertificateFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * BindInfoFragment is served by BindInfoPresenter.
     */
    @Override
    public void inject(final BindInfoFragment fragment) {
        this.bindInfoFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * XWPiecesInfoFragment is wired to AreaPresenter.
     */
    @Override
    public void inject(final XWPiecesInfoFragment fragment) {
        this.xwPiecesInfoFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * BusinessInfoFragment receives RealNameSubmitPresenter.
     */
    @Override
    public void inject(final BusinessInfoFragment fragment) {
        this.businessInfoFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * XWVerifyFinishFragment receives UserProfilePresenter.
     */
    @Override
    public void inject(final XWVerifyFinishFragment fragment) {
        this.xwVerifyFinishFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * SettleListActivity shares settleListPresenterProvider with ChoiceSettlesActivity, but has
     * its own view injector.
     */
    @Override
    public void inject(final SettleListActivity activity) {
        this.settleListActivityMembersInjector.injectMembers(activity);
    }

    /**
     * ChoiceSettlesActivity draws its presenter from the same SettlePresenter_Factory provider as
     * SettleListActivity.
     */
    @Override
    public void inject(final ChoiceSettlesActivity activity) {
        this.choiceSettlesActivityMembersInjector.injectMembers(activity);
    }

    /**
     * SettleDetailActivity receives UserSettlePresenter.
     */
    @Override
    public void inject(final SettleDetailActivity activity) {
        this.settleDetailActivityMembersInjector.injectMembers(activity);
    }

    /**
     * LogoutDialogActivity receives UserPresenter.
     */
    @Override
    public void inject(final LogoutDialogActivity activity) {
        this.logoutDialogActivityMembersInjector.injectMembers(activity);
    }

    /**
     * LoginActivity's injector was built over LoginPresenter_Factory. Its presenter's context and
     * lifecycle come from the builder's ActivityComponent, not from this activity.
     */
    @Override
    public void inject(final LoginActivity loginActivity) {
        this.loginActivityMembersInjector.injectMembers(loginActivity);
    }

    /**
     * PasswordLoginActivity is wired to PasswordLoginPresenter.
     */
    @Override
    public void inject(final PasswordLoginActivity passwordLoginActivity) {
        this.passwordLoginActivityMembersInjector.injectMembers(passwordLoginActivity);
    }

    /**
     * ResetPasswordActivity receives ResetPasswordPresenter.
     */
    @Override
    public void inject(final ResetPasswordActivity resetPasswordActivity) {
        this.resetPasswordActivityMembersInjector.injectMembers(resetPasswordActivity);
    }

    /**
     * ReminderPasswordLoginActivity is served by ReminderPasswordLoginPresenter.
     */
    @Override
    public void inject(final ReminderPasswordLoginActivity reminderPasswordLoginActivity) {
        this.reminderPasswordLoginActivityMembersInjector.injectMembers(reminderPasswordLoginActivity);
    }

    /**
     * RateFragment receives SettleFeePresenter.
     */
    @Override
    public void inject(final RateFragment fragment) {
        this.rateFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * BankListFragment is wired to SettleBankListPresenter.
     */
    @Override
    public void inject(final BankListFragment fragment) {
        this.bankListFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * EnterprisePayDialogActivity receives OpenEnterprisePayPresenter.
     */
    @Override
    public void inject(final EnterprisePayDialogActivity activity) {
        this.enterprisePayDialogActivityMembersInjector.injectMembers(activity);
    }

    /**
     * StoreFragment is one of the three views fed by storePresenterProvider, which is built on
     * ShopSettlePresenter.
     */
    @Override
    public void inject(final StoreFragment fragment) {
        this.storeFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * ShopDetailActivity receives SettleInfoPresenter.
     */
    @Override
    public void inject(final ShopDetailActivity activity) {
        this.shopDetailActivityMembersInjector.injectMembers(activity);
    }

    /**
     * OpenStoreFragment is served by ShopInfoPresenter.
     */
    @Override
    public void inject(final OpenStoreFragment fragment) {
        this.openStoreFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * ShopOwnerFragment receives ShopOwnerPresenter.
     */
    @Override
    public void inject(final ShopOwnerFragment fragment) {
        this.shopOwnerFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * ReceiptQRCodeActivity receives ShopListPresenter.
     */
    @Override
    public void inject(final ReceiptQRCodeActivity activity) {
        this.receiptQRCodeActivityMembersInjector.injectMembers(activity);
    }

    /**
     * StoreDetailFragment is wired to StoreDetailPresenter.
     */
    @Override
    public void inject(final StoreDetailFragment fragment) {
        this.storeDetailFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * SetMoneyActivity receives PlaceholderPresenter.
     */
    @Override
    public void inject(final SetMoneyActivity activity) {
        this.setMoneyActivityMembersInjector.injectMembers(activity);
    }

    /**
     * CollectionDevActivity is served by PosDevicesPresenter.
     */
    @Override
    public void inject(final CollectionDevActivity activity) {
        this.collectionDevActivityMembersInjector.injectMembers(activity);
    }

    /**
     * BindAcousticsActivity receives SpeakerDevicePresenter.
     */
    @Override
    public void inject(final BindAcousticsActivity activity) {
        this.bindAcousticsActivityMembersInjector.injectMembers(activity);
    }

    /**
     * ReceiptSettingFragment is wired to TicketSettingPresenter.
     */
    @Override
    public void inject(final ReceiptSettingFragment fragment) {
        this.receiptSettingFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * ReceiptUserDefinedActivity receives TicketConfigPresenter.
     */
    @Override
    public void inject(final ReceiptUserDefinedActivity activity) {
        this.receiptUserDefinedActivityMembersInjector.injectMembers(activity);
    }

    /**
     * CashierListActivity receives CasherPresenter.
     */
    @Override
    public void inject(final CashierListActivity activity) {
        this.cashierListActivityMembersInjector.injectMembers(activity);
    }

    /**
     * AddCashierActivity receives CashierPresenter.
     */
    @Override
    public void inject(final AddCashierActivity activity) {
        this.addCashierActivityMembersInjector.injectMembers(activity);
    }

    /**
     * TransferCashierOrCollectionActivity is served by ShopSelectPresenter.
     */
    @Override
    public void inject(final TransferCashierOrCollectionActivity activity) {
        this.transferCashierOrCollectionActivityMembersInjector.injectMembers(activity);
    }

    /**
     * UserSettingDetailFragment receives BankSettlePresenter.
     */
    @Override
    public void inject(final UserSettingDetailFragment fragment) {
        this.userSettingDetailFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * AuthenticationReportFragment receives RealNameSettlePresenter.
     */
    @Override
    public void inject(final AuthenticationReportFragment fragment) {
        this.authenticationReportFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * WXMerchantsDialogActivity is wired to BankMerchantCodePresenter.
     */
    @Override
    public void inject(final WXMerchantsDialogActivity activity) {
        this.wxMerchantsDialogActivityMembersInjector.injectMembers(activity);
    }

    /**
     * UserSettingFragment receives UserSettingPresenter.
     */
    @Override
    public void inject(final UserSettingFragment fragment) {
        this.userSettingFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * BindAcousticsWayActivity receives BindDevicePresenter.
     */
    @Override
    public void inject(final BindAcousticsWayActivity activity) {
        this.bindAcousticsWayActivityMembersInjector.injectMembers(activity);
    }

    /**
     * ChooseShopActivity has no presenter chain of its own; its injector takes the
     * ShopSettlePresenter provider.
     */
    @Override
    public void inject(final ChooseShopActivity activity) {
        this.chooseShopActivityMembersInjector.injectMembers(activity);
    }

    /**
     * ChooseStoreFragment is served by the same ShopSettlePresenter provider as StoreFragment and
     * ChooseShopActivity.
     */
    @Override
    public void inject(final ChooseStoreFragment fragment) {
        this.chooseStoreFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * ChooseMemberActivity receives CasherListPresenter.
     */
    @Override
    public void inject(final ChooseMemberActivity activity) {
        this.chooseMemberActivityMembersInjector.injectMembers(activity);
    }

    /**
     * ContractListFragment comes from the home package but is wired here with
     * ContractListPresenter. That presenter is separate from the ContractNumPresenter
     * used by ContractListActivity.
     */
    @Override
    public void inject(final ContractListFragment fragment) {
        this.contractListFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * ContractDetailActivity receives ContractPresenter.
     */
    @Override
    public void inject(final ContractDetailActivity activity) {
        this.contractDetailActivityMembersInjector.injectMembers(activity);
    }

    /**
     * ContractListActivity receives ContractNumPresenter.
     */
    @Override
    public void inject(final ContractListActivity activity) {
        this.contractListActivityMembersInjector.injectMembers(activity);
    }

    /**
     * ContractBillListActivity is wired to ContractBillPresenter.
     */
    @Override
    public void inject(final ContractBillListActivity activity) {
        this.contractBillListActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Adapts ActivityComponent.context() to Provider<Context>. It stores only the component
     * reference, so each get returns whatever the component returns at that moment.
     */
    private static class ContextProvider implements Provider<Context> {
        /**
         * Shared in effect with LifecycleProviderProvider: both are built from the same
         * builder.activityComponent.
         */
        private final ActivityComponent activityComponent;

        /**
         * No null check here. Builder's activityComponent setter rejects null, and build refuses
         * to construct without it, so the reference is set whenever UserComponent is built.
         */
        ContextProvider(final ActivityComponent activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public Context get() {
            // Dagger's Preconditions.checkNotNull throws NullPointerException with this message if
            // context() returns null, so the failure shows up at this get call, not later inside
            // the presenter.
            return Preconditions.checkNotNull(this.activityComponent.context(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter pattern for the RxLifecycle LifecycleProvider. The wildcard type lets the
     * ActivityComponent hand back a provider of any lifecycle event type.
     */
    private static class LifecycleProviderProvider implements Provider<LifecycleProvider<?>> {
        /**
         * Holds the component as given. lifecycleProvider() is read at each get.
         */
        private final ActivityComponent activityComponent;

        LifecycleProviderProvider(final ActivityComponent activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public LifecycleProvider<?> get() {
            // A null from lifecycleProvider() throws NullPointerException here with the same
            // message as in ContextProvider.
            return Preconditions.checkNotNull(this.activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Gathers the two inputs before construction, and each setter returns this for chaining. The
     * values stay in the builder after build, so a second build call yields another component that
     * shares the same UserModule and ActivityComponent.
     */
    public static final class Builder {
        /**
         * Optional. build fills in a new UserModule when no instance was given.
         */
        private UserModule userModule;
        /**
         * Required. build throws when it is still null.
         */
        private ActivityComponent activityComponent;

        /**
         * Private, so a Builder can only be obtained through UserComponent.builder().
         */
        private Builder() {
        }

        /**
         * Declared to return the UserInjector interface, so callers see the inject methods through
         * that type rather than through UserComponent.
         */
        public UserInjector build() {
            // The default module is created lazily, only when the caller skipped userModule(...).
            if (this.userModule == null) {
                this.userModule = new UserModule();
            }

            // The ActivityComponent check comes after the module default, so a missing
            // ActivityComponent still fails even when a module was supplied.
            if (this.activityComponent == null) {
                // The message reads "com.pelvatix.base.di.component.ActivityComponent must be
                // set", built from the imported class's canonical name.
                throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
            } else {
                // Passes this builder itself; the constructor reads both fields during initialize.
                return new UserComponent(this);
            }
        }

        /**
         * Replaces the default module that build would otherwise create.
         */
        public UserComponent.Builder userModule(final UserModule userModule) {
            // Passing null throws NullPointerException here, so it cannot reset the field to get
            // the default back; simply not calling this method does that.
            this.userModule = Preconditions.checkNotNull(userModule);
            return this;
        }

        /**
         * Supplies the component whose context() and lifecycleProvider() back every presenter this
         * component builds.
         */
        public UserComponent.Builder activityComponent(final ActivityComponent activityComponent) {
            // Null is rejected here with NullPointerException, before build's own
            // IllegalStateException check is reached.
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }
    }
}
