// Part of UserComponent.java (GUIDE.md, Mending 4): the wiring of the user screens not yet in the
// build, moved here as it stands: fields, the constructor's second step, initialize's lines, initialize2
// and the inject methods. Each screen's lines go back into UserComponent.java when the screen is built.

import com.pelvatix.home.ui.fragment.ContractListFragment;
import com.pelvatix.home.ui.fragment.ContractListFragmentMembersInjector;
import com.pelvatix.user.ui.fragment.*;

    private MembersInjector<BankSearchPresenter> bankSearchPresenterMembersInjector;
    private Provider<BankSearchPresenter> bankSearchPresenterProvider;
    private MembersInjector<BankSearchActivity> bankSearchActivityMembersInjector;
    /**
     * StoreFragment has only a view injector. Its presenter comes from storePresenterProvider
     * above.
     */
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

        // initialize2 must run after initialize. It reads lifecycleProviderProvider,
        // contextProvider and provideUserServiceProvider, and it reuses storePresenterProvider.
        // All of these are assigned in initialize. Swapping the two calls would pass null
        // providers into every create call in initialize2.
        this.initialize2(builder);

        this.bankSearchPresenterMembersInjector = BankSearchPresenter_MembersInjector.create(this.lifecycleProviderProvider, this.contextProvider, this.provideUserServiceProvider);
        this.bankSearchPresenterProvider = BankSearchPresenter_Factory.create(this.bankSearchPresenterMembersInjector);
        this.bankSearchActivityMembersInjector = BankSearchActivityMembersInjector.create(this.bankSearchPresenterProvider);

    private void initialize2(final UserComponent.Builder builder) {
        // This method assigns no shared providers. It only reads those set in initialize, which is
        // why it must run second.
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
    }



    @Override
    public void inject(final BankSearchActivity activity) {
        this.bankSearchActivityMembersInjector.injectMembers(activity);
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

