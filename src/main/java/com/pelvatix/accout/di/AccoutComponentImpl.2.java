// Part of AccoutComponentImpl.java (GUIDE.md, Mending 4): the wiring of the account screens not yet
// in the build, moved here as it stands: fields, the constructor's second step, initialize's lines,
// initializeSecond and the show methods. Each screen's lines go back into AccoutComponentImpl.java
// when the screen is built.

import com.pelvatix.accout.presenter.AccoutPresenter;
import com.pelvatix.accout.presenter.AccoutPresenter_Factory;
import com.pelvatix.accout.presenter.AccoutPresenter_MembersInjector;
import com.pelvatix.accout.presenter.AccoutSettingsPresenter;
import com.pelvatix.accout.presenter.AccoutSettingsPresenter_Factory;
import com.pelvatix.accout.presenter.AccoutSettingsPresenter_MembersInjector;
import com.pelvatix.accout.presenter.CashierPresenter;
import com.pelvatix.accout.presenter.CashierPresenter_Factory;
import com.pelvatix.accout.presenter.CashierPresenter_MembersInjector;
import com.pelvatix.accout.presenter.ReportPresenter;
import com.pelvatix.accout.presenter.ReportPresenter_Factory;
import com.pelvatix.accout.presenter.ReportPresenter_MembersInjector;
import com.pelvatix.accout.ui.activity.CashierListDetailActiviy;
import com.pelvatix.accout.ui.activity.CashierListDetailActivityInjector;
import com.pelvatix.accout.ui.activity.NewReportActivity;
import com.pelvatix.accout.ui.activity.NewReportActivityInjector;
import com.pelvatix.accout.ui.activity.StatisticsDetailActivity;
import com.pelvatix.accout.ui.activity.StatisticsDetailActivityInjector;
import com.pelvatix.accout.ui.fragment.CashierListFragment;
import com.pelvatix.accout.ui.fragment.CashierListFragmentInjector;

  private MembersInjector<CashierPresenter> cashierPresenterMembersInjector;

  private Provider<CashierPresenter> cashierPresenterProvider;

  private MembersInjector<CashierListFragment>
      cashierListFragmentInjector;

  private MembersInjector<ReportPresenter> reportPresenterMembersInjector;

  private Provider<ReportPresenter> reportPresenterProvider;

  private MembersInjector<NewReportActivity> newReportActivityInjector;








  private MembersInjector<AccoutSettingsPresenter>
      accoutSettingsPresenterMembersInjector;

  private Provider<AccoutSettingsPresenter> accoutSettingsPresenterProvider;

  private MembersInjector<StatisticsDetailActivity>
      statisticsDetailActivityInjector;

  private MembersInjector<AccoutPresenter> accoutPresenterMembersInjector;

  private Provider<AccoutPresenter> accoutPresenterProvider;

  private MembersInjector<CashierListDetailActiviy>
      cashierListDetailActivityInjector;

    // Must run before initializeSecond. The first step there reads shopAccoutPresenterProvider,
    // which initialize assigns last, so swapping the two calls would hand PasswordActivityInjector
    // a null provider.
    initializeSecond(builder);

    // From here on each screen follows the same three steps. First comes a presenter members
    // injector built from the shared lifecycle, context and service providers. Then a presenter
    // factory is built from that injector, and finally a screen injector from that factory. A new
    // screen has to keep this order.


            loginProvider, contextProvider, accoutServiceProvider);

            loginProvider, contextProvider, accoutServiceProvider);

    this.cashierPresenterMembersInjector =
        CashierPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.cashierPresenterProvider = CashierPresenter_Factory.create(cashierPresenterMembersInjector);

    // CashierListFragment is served by CashierPresenter.
    this.cashierListFragmentInjector =
        CashierListFragmentInjector.create(cashierPresenterProvider);

    this.reportPresenterMembersInjector =
        ReportPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.reportPresenterProvider = ReportPresenter_Factory.create(reportPresenterMembersInjector);

    this.newReportActivityInjector = NewReportActivityInjector.create(reportPresenterProvider);








    this.accoutSettingsPresenterMembersInjector =
        AccoutSettingsPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.accoutSettingsPresenterProvider =
        AccoutSettingsPresenter_Factory.create(accoutSettingsPresenterMembersInjector);

    // StatisticsDetailActivity is served by AccoutSettingsPresenter.
    this.statisticsDetailActivityInjector =
        StatisticsDetailActivityInjector.create(accoutSettingsPresenterProvider);

  /**
   * Continues the chain from initialize. It depends on the three shared providers and
   * shopAccoutPresenterProvider already being assigned.
   */
  @SuppressWarnings("unchecked")
  private void initializeSecond(final Builder builder) {

    this.accoutPresenterMembersInjector =
        AccoutPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.accoutPresenterProvider = AccoutPresenter_Factory.create(accoutPresenterMembersInjector);

    // CashierListDetailActiviy is served by AccoutPresenter.
    this.cashierListDetailActivityInjector =
        CashierListDetailActivityInjector.create(accoutPresenterProvider);
  }

  @Override
  public void showCashierListFragment(CashierListFragment FragmentCashierList) {
    cashierListFragmentInjector.injectMembers(FragmentCashierList);
  }




  @Override
  public void showNewReport(NewReportActivity NewReportActivity) {
    newReportActivityInjector.injectMembers(NewReportActivity);
  }





  @Override
  public void showStatisticsDetail(StatisticsDetailActivity StatisticsDetailActivity) {
    statisticsDetailActivityInjector.injectMembers(StatisticsDetailActivity);
  }

  @Override
  public void showCashierListDetail(CashierListDetailActiviy CashierListDetailActiviy) {
    cashierListDetailActivityInjector.injectMembers(CashierListDetailActiviy);
  }

