// Part of UserComponent.java (GUIDE.md, Mending 4): the wiring of the user screens not yet in the
// build, moved here as it stands: fields, the constructor's second step, initialize's lines, initialize2
// and the inject methods. Each screen's lines go back into UserComponent.java when the screen is built.

import com.pelvatix.home.ui.fragment.MembershipSignListFragment;
import com.pelvatix.home.ui.fragment.MembershipSignListFragmentMembersInjector;
import com.pelvatix.home.ui.fragment.WithholdSignListFragment;
import com.pelvatix.home.ui.fragment.WithholdSignListFragmentMembersInjector;
import com.pelvatix.user.ui.fragment.*;

    private MembersInjector<AuthenticationReportStatusPresenter> authenticationReportStatusPresenterMembersInjector;
    private Provider<AuthenticationReportStatusPresenter> authenticationReportStatusPresenterProvider;
    private MembersInjector<AuthenticationReportStatusActivity> authenticationReportStatusActivityMembersInjector;
    private MembersInjector<BankSearchPresenter> bankSearchPresenterMembersInjector;
    private Provider<BankSearchPresenter> bankSearchPresenterProvider;
    private MembersInjector<BankSearchActivity> bankSearchActivityMembersInjector;
    private MembersInjector<NoSignAutoDeductionDetailPresenter> noSignAutoDeductionDetailPresenterMembersInjector;
    private Provider<NoSignAutoDeductionDetailPresenter> noSignAutoDeductionDetailPresenterProvider;
    private MembersInjector<NoSignAutoDeductionDetailActivity> noSignAutoDeductionDetailActivityMembersInjector;
    private MembersInjector<ChooseShopActivity> chooseShopActivityMembersInjector;
    /**
     * StoreFragment has only a view injector. Its presenter comes from storePresenterProvider
     * above.
     */
    private MembersInjector<MembershipSignListPresenter> membershipSignListPresenterMembersInjector;
    private Provider<MembershipSignListPresenter> membershipSignListPresenterProvider;
    private MembersInjector<MembershipSignListFragment> membershipSignListFragmentMembersInjector;
    private MembersInjector<WithholdSignListPresenter> withholdSignListPresenterMembersInjector;
    private Provider<WithholdSignListPresenter> withholdSignListPresenterProvider;
    private MembersInjector<WithholdSignListFragment> withholdSignListFragmentMembersInjector;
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

        this.authenticationReportStatusPresenterMembersInjector = AuthenticationReportStatusPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.authenticationReportStatusPresenterProvider = AuthenticationReportStatusPresenter_Factory.create(this.authenticationReportStatusPresenterMembersInjector);
        this.authenticationReportStatusActivityMembersInjector = AuthenticationReportStatusActivityMembersInjector.create(this.authenticationReportStatusPresenterProvider);
        this.bankSearchPresenterMembersInjector = BankSearchPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.bankSearchPresenterProvider = BankSearchPresenter_Factory.create(this.bankSearchPresenterMembersInjector);
        this.bankSearchActivityMembersInjector = BankSearchActivityMembersInjector.create(this.bankSearchPresenterProvider);
        this.noSignAutoDeductionDetailPresenterMembersInjector = NoSignAutoDeductionDetailPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.noSignAutoDeductionDetailPresenterProvider = NoSignAutoDeductionDetailPresenter_Factory.create(this.noSignAutoDeductionDetailPresenterMembersInjector);
        this.noSignAutoDeductionDetailActivityMembersInjector = NoSignAutoDeductionDetailActivityMembersInjector.create(this.noSignAutoDeductionDetailPresenterProvider);
        // ChooseShopActivity, StoreFragment and, in initialize2, ChooseStoreFragment all draw from
        // this one storePresenterProvider. A change to StorePresenter's wiring reaches all three.
        this.chooseShopActivityMembersInjector = ChooseShopActivityMembersInjector.create(this.storePresenterProvider);
        this.membershipSignListPresenterMembersInjector = MembershipSignListPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.membershipSignListPresenterProvider = MembershipSignListPresenter_Factory.create(this.membershipSignListPresenterMembersInjector);
        this.membershipSignListFragmentMembersInjector = MembershipSignListFragmentMembersInjector.create(this.membershipSignListPresenterProvider);
        this.withholdSignListPresenterMembersInjector = WithholdSignListPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.withholdSignListPresenterProvider = WithholdSignListPresenter_Factory.create(this.withholdSignListPresenterMembersInjector);
        this.withholdSignListFragmentMembersInjector = WithholdSignListFragmentMembersInjector.create(this.withholdSignListPresenterProvider);

    private void initialize2(final UserComponent.Builder builder) {
        // This method assigns no shared providers. It only reads those set in initialize, which is
        // why it must run second.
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
    public void inject(final AuthenticationReportStatusActivity activity) {
        this.authenticationReportStatusActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final BankSearchActivity activity) {
        this.bankSearchActivityMembersInjector.injectMembers(activity);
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
    public void inject(final MembershipSignListFragment fragment) {
        this.membershipSignListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(final WithholdSignListFragment fragment) {
        this.withholdSignListFragmentMembersInjector.injectMembers(fragment);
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
