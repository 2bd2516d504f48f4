// Part of UserComponent.java: the wiring of the user screens not yet in the
// build, moved here as it stands: fields, the constructor's second step, initialize's lines, initialize2
// and the inject methods. Each screen's lines go back into UserComponent.java when the screen is built.

import com.pelvatix.user.ui.fragment.*;

    private MembersInjector<BankSearchPresenter> bankSearchPresenterMembersInjector;
    private Provider<BankSearchPresenter> bankSearchPresenterProvider;
    private MembersInjector<BankSearchActivity> bankSearchActivityMembersInjector;
    /**
     * StoreFragment has only a view injector. Its presenter comes from storePresenterProvider
     * above.
     */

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
    }



    @Override
    public void inject(final BankSearchActivity activity) {
        this.bankSearchActivityMembersInjector.injectMembers(activity);
    }







