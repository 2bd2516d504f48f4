// Part of UserComponent.java (GUIDE.md, Mending 4): the wiring of the user screens not yet in the
// build, moved here as it stands: fields, the constructor's second step, initialize's lines, initialize2
// and the inject methods. Each screen's lines go back into UserComponent.java when the screen is built.

import com.pelvatix.home.ui.fragment.ContractListFragment;
import com.pelvatix.home.ui.fragment.ContractListFragmentMembersInjector;
import com.pelvatix.home.ui.fragment.MembershipSignListFragment;
import com.pelvatix.home.ui.fragment.MembershipSignListFragmentMembersInjector;
import com.pelvatix.home.ui.fragment.WithholdSignListFragment;
import com.pelvatix.home.ui.fragment.WithholdSignListFragmentMembersInjector;
import com.pelvatix.user.ui.fragment.*;

    private MembersInjector<SettleListActivity> settleListActivityMembersInjector;
    private MembersInjector<RealNameVerifyStatusPresenter> realNameVerifyStatusPresenterMembersInjector;
    private Provider<RealNameVerifyStatusPresenter> realNameVerifyStatusPresenterProvider;
    private MembersInjector<RealNameVerifyStatusActivity> realNameVerifyStatusActivityMembersInjector;
    private MembersInjector<AuthenticationReportStatusPresenter> authenticationReportStatusPresenterMembersInjector;
    private Provider<AuthenticationReportStatusPresenter> authenticationReportStatusPresenterProvider;
    private MembersInjector<AuthenticationReportStatusActivity> authenticationReportStatusActivityMembersInjector;
    private MembersInjector<BankSearchPresenter> bankSearchPresenterMembersInjector;
    private Provider<BankSearchPresenter> bankSearchPresenterProvider;
    private MembersInjector<BankSearchActivity> bankSearchActivityMembersInjector;
    private MembersInjector<ChoiceBankPresenter> choiceBankPresenterMembersInjector;
    private Provider<ChoiceBankPresenter> choiceBankPresenterProvider;
    private MembersInjector<ChoiceBankActivity> choiceBankActivityMembersInjector;
    private MembersInjector<BusinessAuthenPresenter> businessAuthenPresenterMembersInjector;
    private Provider<BusinessAuthenPresenter> businessAuthenPresenterProvider;
    private MembersInjector<BusinessAuthenActivity> businessAuthenActivityMembersInjector;
    private MembersInjector<BusinessAuthenStatusPresenter> businessAuthenStatusPresenterMembersInjector;
    private Provider<BusinessAuthenStatusPresenter> businessAuthenStatusPresenterProvider;
    private MembersInjector<BusinessAuthenStatusActivity> businessAuthenStatusActivityMembersInjector;
    private MembersInjector<NoSignAutoDeductionDetailPresenter> noSignAutoDeductionDetailPresenterMembersInjector;
    private Provider<NoSignAutoDeductionDetailPresenter> noSignAutoDeductionDetailPresenterProvider;
    private MembersInjector<NoSignAutoDeductionDetailActivity> noSignAutoDeductionDetailActivityMembersInjector;
    private MembersInjector<ChooseShopActivity> chooseShopActivityMembersInjector;
    /**
     * StoreFragment has only a view injector. Its presenter comes from storePresenterProvider
     * above.
     */
    private MembersInjector<PiecesInfoPresenter> piecesInfoPresenterMembersInjector;
    private Provider<PiecesInfoPresenter> piecesInfoPresenterProvider;
    private MembersInjector<PiecesInfoFragment> piecesInfoFragmentMembersInjector;
    private MembersInjector<VerifyRealNamePresenter> verifyRealNamePresenterMembersInjector;
    private Provider<VerifyRealNamePresenter> verifyRealNamePresenterProvider;
    private MembersInjector<VerifyRealNameFragment> verifyRealNameFragmentMembersInjector;
    private MembersInjector<MembershipSignListPresenter> membershipSignListPresenterMembersInjector;
    private Provider<MembershipSignListPresenter> membershipSignListPresenterProvider;
    private MembersInjector<MembershipSignListFragment> membershipSignListFragmentMembersInjector;
    private MembersInjector<WithholdSignListPresenter> withholdSignListPresenterMembersInjector;
    private Provider<WithholdSignListPresenter> withholdSignListPresenterProvider;
    private MembersInjector<WithholdSignListFragment> withholdSignListFragmentMembersInjector;
    private MembersInjector<StoreInfoPresenter> storeInfoPresenterMembersInjector;
    private Provider<StoreInfoPresenter> storeInfoPresenterProvider;
    private MembersInjector<StoreInfoFragment> storeInfoFragmentMembersInjector;
    private MembersInjector<VerifyFinishPresenter> verifyFinishPresenterMembersInjector;
    private Provider<VerifyFinishPresenter> verifyFinishPresenterProvider;
    private MembersInjector<VerifyFinishFragment> verifyFinishFragmentMembersInjector;
    private MembersInjector<BusinessInfoPresenter> businessInfoPresenterMembersInjector;
    private Provider<BusinessInfoPresenter> businessInfoPresenterProvider;
    private MembersInjector<BusinessInfoFragment> businessInfoFragmentMembersInjector;
    private MembersInjector<XWLegalPersonCertificatePresenter> xwLegalPersonCertificatePresenterMembersInjector;
    private Provider<XWLegalPersonCertificatePresenter> xwLegalPersonCertificatePresenterProvider;
    private MembersInjector<XWLegalPersonCertificateFragment> xwLegalPersonCertificateFragmentMembersInjector;
    private MembersInjector<BindInfoPresenter> bindInfoPresenterMembersInjector;
    private Provider<BindInfoPresenter> bindInfoPresenterProvider;
    private MembersInjector<BindInfoFragment> bindInfoFragmentMembersInjector;
    private MembersInjector<XWPiecesInfoPresenter> xwPiecesInfoPresenterMembersInjector;
    private Provider<XWPiecesInfoPresenter> xwPiecesInfoPresenterProvider;
    private MembersInjector<XWPiecesInfoFragment> xwPiecesInfoFragmentMembersInjector;
    private MembersInjector<XWVerifyFinishPresenter> xwVerifyFinishPresenterMembersInjector;
    private Provider<XWVerifyFinishPresenter> xwVerifyFinishPresenterProvider;
    private MembersInjector<XWVerifyFinishFragment> xwVerifyFinishFragmentMembersInjector;
    private MembersInjector<SettleAccountPresenter> settleAccountPresenterMembersInjector;
    private Provider<SettleAccountPresenter> settleAccountPresenterProvider;
    private MembersInjector<SettleAccountFragment> settleAccountFragmentMembersInjector;
    private MembersInjector<LegalPersonCertificatePresenter> legalPersonCertificatePresenterMembersInjector;
    private Provider<LegalPersonCertificatePresenter> legalPersonCertificatePresenterProvider;
    private MembersInjector<LegalPersonCertificateFragment> legalPersonCertificateFragmentMembersInjector;
    private MembersInjector<ContractListFragmentPresenter> contractListFragmentPresenterMembersInjector;
    private Provider<ContractListFragmentPresenter> contractListFragmentPresenterProvider;
    private MembersInjector<ContractListFragment> contractListFragmentMembersInjector;
    private MembersInjector<ContractDetailPresenter> contractDetailPresenterMembersInjector;
    private Provider<ContractDetailPresenter> contractDetailPresenterProvider;
    private MembersInjector<ContractDetailActivity> contractDetailActivityMembersInjector;
    private MembersInjector<ContractListPresenter> contractListPresenterMembersInjector;
    private Provider<ContractListPresenter> contractListPresenterProvider;
    private MembersInjector<ContractListActivity> contractListActivityMembersInjector;
    private MembersInjector<ContractBillListPresenter> contractBillListPresenterMembersInjector;
    private Provider<ContractBillListPresenter> contractBillListPresenterProvider;
    private MembersInjector<ContractBillListActivity> contractBillListActivityMembersInjector;
    private MembersInjector<ServiceDetailPresenter> serviceDetailPresenterMembersInjector;
    private Provider<ServiceDetailPresenter> serviceDetailPresenterProvider;
    private MembersInjector<ServiceDetailActivity> serviceDetailActivityMembersInjector;
    private MembersInjector<ProjectDetailPresenter> projectDetailPresenterMembersInjector;
    private Provider<ProjectDetailPresenter> projectDetailPresenterProvider;
    private MembersInjector<ProjectDetailActivity> projectDetailActivityMembersInjector;
    private MembersInjector<AutoDeductionDetailPresenter> autoDeductionDetailPresenterMembersInjector;
    private Provider<AutoDeductionDetailPresenter> autoDeductionDetailPresenterProvider;
    private MembersInjector<AutoDeductionDetailActivity> autoDeductionDetailActivityMembersInjector;
    private MembersInjector<AutoDecRecordListPresenter> autoDecRecordListPresenterMembersInjector;
    private Provider<AutoDecRecordListPresenter> autoDecRecordListPresenterProvider;
    private MembersInjector<AutoDecRecordListActivity> autoDecRecordListActivityMembersInjector;
    private MembersInjector<UserSettingPresenter> userSettingPresenterMembersInjector;
    private Provider<UserSettingPresenter> userSettingPresenterProvider;
    private MembersInjector<UserSettingFragment> userSettingFragmentMembersInjector;
    /**
     * ChooseStoreFragment has only a view injector. Its presenter also comes from
     * storePresenterProvider.
     */
    private MembersInjector<ChooseStoreFragment> chooseStoreFragmentMembersInjector;
    private MembersInjector<ChooseMemberPresenter> chooseMemberPresenterMembersInjector;
    private Provider<ChooseMemberPresenter> chooseMemberPresenterProvider;
    private MembersInjector<ChooseMemberActivity> chooseMemberActivityMembersInjector;

        // initialize2 must run after initialize. It reads lifecycleProviderProvider,
        // contextProvider and provideUserServiceProvider, and it reuses storePresenterProvider.
        // All of these are assigned in initialize. Swapping the two calls would pass null
        // providers into every create call in initialize2.
        this.initialize2(builder);

        this.settleListActivityMembersInjector = SettleListActivityMembersInjector.create(this.settleListPresenterProvider);
        this.realNameVerifyStatusPresenterMembersInjector = RealNameVerifyStatusPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.realNameVerifyStatusPresenterProvider = RealNameVerifyStatusPresenter_Factory.create(this.realNameVerifyStatusPresenterMembersInjector);
        this.realNameVerifyStatusActivityMembersInjector = RealNameVerifyStatusActivityMembersInjector.create(this.realNameVerifyStatusPresenterProvider);
        this.authenticationReportStatusPresenterMembersInjector = AuthenticationReportStatusPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.authenticationReportStatusPresenterProvider = AuthenticationReportStatusPresenter_Factory.create(this.authenticationReportStatusPresenterMembersInjector);
        this.authenticationReportStatusActivityMembersInjector = AuthenticationReportStatusActivityMembersInjector.create(this.authenticationReportStatusPresenterProvider);
        this.bankSearchPresenterMembersInjector = BankSearchPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.bankSearchPresenterProvider = BankSearchPresenter_Factory.create(this.bankSearchPresenterMembersInjector);
        this.bankSearchActivityMembersInjector = BankSearchActivityMembersInjector.create(this.bankSearchPresenterProvider);
        this.choiceBankPresenterMembersInjector = ChoiceBankPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.choiceBankPresenterProvider = ChoiceBankPresenter_Factory.create(this.choiceBankPresenterMembersInjector);
        this.choiceBankActivityMembersInjector = ChoiceBankActivityMembersInjector.create(this.choiceBankPresenterProvider);
        this.businessAuthenPresenterMembersInjector = BusinessAuthenPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.businessAuthenPresenterProvider = BusinessAuthenPresenter_Factory.create(this.businessAuthenPresenterMembersInjector);
        this.businessAuthenActivityMembersInjector = BusinessAuthenActivityMembersInjector.create(this.businessAuthenPresenterProvider);
        this.businessAuthenStatusPresenterMembersInjector = BusinessAuthenStatusPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.businessAuthenStatusPresenterProvider = BusinessAuthenStatusPresenter_Factory.create(this.businessAuthenStatusPresenterMembersInjector);
        this.businessAuthenStatusActivityMembersInjector = BusinessAuthenStatusActivityMembersInjector.create(this.businessAuthenStatusPresenterProvider);
        this.noSignAutoDeductionDetailPresenterMembersInjector = NoSignAutoDeductionDetailPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.noSignAutoDeductionDetailPresenterProvider = NoSignAutoDeductionDetailPresenter_Factory.create(this.noSignAutoDeductionDetailPresenterMembersInjector);
        this.noSignAutoDeductionDetailActivityMembersInjector = NoSignAutoDeductionDetailActivityMembersInjector.create(this.noSignAutoDeductionDetailPresenterProvider);
        // ChooseShopActivity, StoreFragment and, in initialize2, ChooseStoreFragment all draw from
        // this one storePresenterProvider. A change to StorePresenter's wiring reaches all three.
        this.chooseShopActivityMembersInjector = ChooseShopActivityMembersInjector.create(this.storePresenterProvider);
        this.piecesInfoPresenterMembersInjector = PiecesInfoPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.piecesInfoPresenterProvider = PiecesInfoPresenter_Factory.create(this.piecesInfoPresenterMembersInjector);
        this.piecesInfoFragmentMembersInjector = PiecesInfoFragmentMembersInjector.create(this.piecesInfoPresenterProvider);
        this.verifyRealNamePresenterMembersInjector = VerifyRealNamePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.verifyRealNamePresenterProvider = VerifyRealNamePresenter_Factory.create(this.verifyRealNamePresenterMembersInjector);
        this.verifyRealNameFragmentMembersInjector = VerifyRealNameFragmentMembersInjector.create(this.verifyRealNamePresenterProvider);
        this.membershipSignListPresenterMembersInjector = MembershipSignListPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.membershipSignListPresenterProvider = MembershipSignListPresenter_Factory.create(this.membershipSignListPresenterMembersInjector);
        this.membershipSignListFragmentMembersInjector = MembershipSignListFragmentMembersInjector.create(this.membershipSignListPresenterProvider);
        this.withholdSignListPresenterMembersInjector = WithholdSignListPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.withholdSignListPresenterProvider = WithholdSignListPresenter_Factory.create(this.withholdSignListPresenterMembersInjector);
        this.withholdSignListFragmentMembersInjector = WithholdSignListFragmentMembersInjector.create(this.withholdSignListPresenterProvider);
        this.storeInfoPresenterMembersInjector = StoreInfoPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.storeInfoPresenterProvider = StoreInfoPresenter_Factory.create(this.storeInfoPresenterMembersInjector);
        this.storeInfoFragmentMembersInjector = StoreInfoFragmentMembersInjector.create(this.storeInfoPresenterProvider);

    private void initialize2(final UserComponent.Builder builder) {
        // This method assigns no shared providers. It only reads those set in initialize, which is
        // why it must run second.
        this.verifyFinishPresenterMembersInjector = VerifyFinishPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.verifyFinishPresenterProvider = VerifyFinishPresenter_Factory.create(this.verifyFinishPresenterMembersInjector);
        this.verifyFinishFragmentMembersInjector = VerifyFinishFragmentMembersInjector.create(this.verifyFinishPresenterProvider);
        this.businessInfoPresenterMembersInjector = BusinessInfoPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.businessInfoPresenterProvider = BusinessInfoPresenter_Factory.create(this.businessInfoPresenterMembersInjector);
        this.businessInfoFragmentMembersInjector = BusinessInfoFragmentMembersInjector.create(this.businessInfoPresenterProvider);
        this.xwLegalPersonCertificatePresenterMembersInjector = XWLegalPersonCertificatePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.xwLegalPersonCertificatePresenterProvider = XWLegalPersonCertificatePresenter_Factory.create(this.xwLegalPersonCertificatePresenterMembersInjector);
        this.xwLegalPersonCertificateFragmentMembersInjector = XWLegalPersonCertificateFragmentMembersInjector.create(this.xwLegalPersonCertificatePresenterProvider);
        this.bindInfoPresenterMembersInjector = BindInfoPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.bindInfoPresenterProvider = BindInfoPresenter_Factory.create(this.bindInfoPresenterMembersInjector);
        this.bindInfoFragmentMembersInjector = BindInfoFragmentMembersInjector.create(this.bindInfoPresenterProvider);
        this.xwPiecesInfoPresenterMembersInjector = XWPiecesInfoPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.xwPiecesInfoPresenterProvider = XWPiecesInfoPresenter_Factory.create(this.xwPiecesInfoPresenterMembersInjector);
        this.xwPiecesInfoFragmentMembersInjector = XWPiecesInfoFragmentMembersInjector.create(this.xwPiecesInfoPresenterProvider);
        this.xwVerifyFinishPresenterMembersInjector = XWVerifyFinishPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.xwVerifyFinishPresenterProvider = XWVerifyFinishPresenter_Factory.create(this.xwVerifyFinishPresenterMembersInjector);
        this.xwVerifyFinishFragmentMembersInjector = XWVerifyFinishFragmentMembersInjector.create(this.xwVerifyFinishPresenterProvider);
        this.settleAccountPresenterMembersInjector = SettleAccountPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.settleAccountPresenterProvider = SettleAccountPresenter_Factory.create(this.settleAccountPresenterMembersInjector);
        this.settleAccountFragmentMembersInjector = SettleAccountFragmentMembersInjector.create(this.settleAccountPresenterProvider);
        this.legalPersonCertificatePresenterMembersInjector = LegalPersonCertificatePresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.legalPersonCertificatePresenterProvider = LegalPersonCertificatePresenter_Factory.create(this.legalPersonCertificatePresenterMembersInjector);
        this.legalPersonCertificateFragmentMembersInjector = LegalPersonCertificateFragmentMembersInjector.create(this.legalPersonCertificatePresenterProvider);
        this.contractListFragmentPresenterMembersInjector = ContractListFragmentPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.contractListFragmentPresenterProvider = ContractListFragmentPresenter_Factory.create(this.contractListFragmentPresenterMembersInjector);
        this.contractListFragmentMembersInjector = ContractListFragmentMembersInjector.create(this.contractListFragmentPresenterProvider);
        this.contractDetailPresenterMembersInjector = ContractDetailPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.contractDetailPresenterProvider = ContractDetailPresenter_Factory.create(this.contractDetailPresenterMembersInjector);
        this.contractDetailActivityMembersInjector = ContractDetailActivityMembersInjector.create(this.contractDetailPresenterProvider);
        this.contractListPresenterMembersInjector = ContractListPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.contractListPresenterProvider = ContractListPresenter_Factory.create(this.contractListPresenterMembersInjector);
        this.contractListActivityMembersInjector = ContractListActivityMembersInjector.create(this.contractListPresenterProvider);
        this.contractBillListPresenterMembersInjector = ContractBillListPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.contractBillListPresenterProvider = ContractBillListPresenter_Factory.create(this.contractBillListPresenterMembersInjector);
        this.contractBillListActivityMembersInjector = ContractBillListActivityMembersInjector.create(this.contractBillListPresenterProvider);
        this.serviceDetailPresenterMembersInjector = ServiceDetailPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.serviceDetailPresenterProvider = ServiceDetailPresenter_Factory.create(this.serviceDetailPresenterMembersInjector);
        this.serviceDetailActivityMembersInjector = ServiceDetailActivityMembersInjector.create(this.serviceDetailPresenterProvider);
        this.projectDetailPresenterMembersInjector = ProjectDetailPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.projectDetailPresenterProvider = ProjectDetailPresenter_Factory.create(this.projectDetailPresenterMembersInjector);
        this.projectDetailActivityMembersInjector = ProjectDetailActivityMembersInjector.create(this.projectDetailPresenterProvider);
        this.autoDeductionDetailPresenterMembersInjector = AutoDeductionDetailPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.autoDeductionDetailPresenterProvider = AutoDeductionDetailPresenter_Factory.create(this.autoDeductionDetailPresenterMembersInjector);
        this.autoDeductionDetailActivityMembersInjector = AutoDeductionDetailActivityMembersInjector.create(this.autoDeductionDetailPresenterProvider);
        this.autoDecRecordListPresenterMembersInjector = AutoDecRecordListPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.autoDecRecordListPresenterProvider = AutoDecRecordListPresenter_Factory.create(this.autoDecRecordListPresenterMembersInjector);
        this.autoDecRecordListActivityMembersInjector = AutoDecRecordListActivityMembersInjector.create(this.autoDecRecordListPresenterProvider);
        this.userSettingPresenterMembersInjector = UserSettingPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.userSettingPresenterProvider = UserSettingPresenter_Factory.create(this.userSettingPresenterMembersInjector);
        this.userSettingFragmentMembersInjector = UserSettingFragmentMembersInjector.create(this.userSettingPresenterProvider);
        // ChooseStoreFragment has no presenter of its own. It takes storePresenterProvider, which
        // is assigned in initialize. If this line or that assignment moves between the two
        // methods, the provider must still be set before this point.
        this.chooseStoreFragmentMembersInjector = ChooseStoreFragmentMembersInjector.create(this.storePresenterProvider);
        this.chooseMemberPresenterMembersInjector = ChooseMemberPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.chooseMemberPresenterProvider = ChooseMemberPresenter_Factory.create(this.chooseMemberPresenterMembersInjector);
        this.chooseMemberActivityMembersInjector = ChooseMemberActivityMembersInjector.create(this.chooseMemberPresenterProvider);
    }


    @Override
    public void inject(final SettleListActivity activity) {
        this.settleListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final RealNameVerifyStatusActivity activity) {
        this.realNameVerifyStatusActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final AuthenticationReportStatusActivity activity) {
        this.authenticationReportStatusActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final BankSearchActivity activity) {
        this.bankSearchActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final ChoiceBankActivity activity) {
        this.choiceBankActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final BusinessAuthenActivity activity) {
        this.businessAuthenActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final BusinessAuthenStatusActivity activity) {
        this.businessAuthenStatusActivityMembersInjector.injectMembers(activity);
    }


    @Override
    public void inject(final NoSignAutoDeductionDetailActivity activity) {
        this.noSignAutoDeductionDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final ChooseShopActivity activity) {
        this.chooseShopActivityMembersInjector.injectMembers(activity);
    }


    @Override
    public void inject(final PiecesInfoFragment fragment) {
        this.piecesInfoFragmentMembersInjector.injectMembers(fragment);
    }


    @Override
    public void inject(final VerifyRealNameFragment fragment) {
        this.verifyRealNameFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final MembershipSignListFragment fragment) {
        this.membershipSignListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final WithholdSignListFragment fragment) {
        this.withholdSignListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final StoreInfoFragment fragment) {
        this.storeInfoFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final VerifyFinishFragment fragment) {
        this.verifyFinishFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final BusinessInfoFragment fragment) {
        this.businessInfoFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final XWLegalPersonCertificateFragment fragment) {
        this.xwLegalPersonCertificateFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final BindInfoFragment fragment) {
        this.bindInfoFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final XWPiecesInfoFragment fragment) {
        this.xwPiecesInfoFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final XWVerifyFinishFragment fragment) {
        this.xwVerifyFinishFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final SettleAccountFragment fragment) {
        this.settleAccountFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final LegalPersonCertificateFragment fragment) {
        this.legalPersonCertificateFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * ContractListFragment comes from the home package but is wired here with
     * ContractListFragmentPresenter. That presenter is separate from the ContractListPresenter
     * used by ContractListActivity.
     */
    @Override
    public void inject(final ContractListFragment fragment) {
        this.contractListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final ContractDetailActivity activity) {
        this.contractDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final ContractListActivity activity) {
        this.contractListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final ContractBillListActivity activity) {
        this.contractBillListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final ServiceDetailActivity activity) {
        this.serviceDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final ProjectDetailActivity activity) {
        this.projectDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final AutoDeductionDetailActivity activity) {
        this.autoDeductionDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final AutoDecRecordListActivity activity) {
        this.autoDecRecordListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final UserSettingFragment fragment) {
        this.userSettingFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final ChooseStoreFragment fragment) {
        this.chooseStoreFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final ChooseMemberActivity activity) {
        this.chooseMemberActivityMembersInjector.injectMembers(activity);
    }
