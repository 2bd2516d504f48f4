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
import com.pelvatix.accout.presenter.IncomePresenter;
import com.pelvatix.accout.presenter.IncomePresenter_Factory;
import com.pelvatix.accout.presenter.IncomePresenter_MembersInjector;
import com.pelvatix.accout.presenter.PayCountPresenter;
import com.pelvatix.accout.presenter.PayCountPresenter_Factory;
import com.pelvatix.accout.presenter.PayCountPresenter_MembersInjector;
import com.pelvatix.accout.presenter.PayMethodPresenter;
import com.pelvatix.accout.presenter.PayMethodPresenter_Factory;
import com.pelvatix.accout.presenter.PayMethodPresenter_MembersInjector;
import com.pelvatix.accout.presenter.ReportPresenter;
import com.pelvatix.accout.presenter.ReportPresenter_Factory;
import com.pelvatix.accout.presenter.ReportPresenter_MembersInjector;
import com.pelvatix.accout.presenter.TicketSettingPresenter;
import com.pelvatix.accout.presenter.TicketSettingPresenter_Factory;
import com.pelvatix.accout.presenter.TicketSettingPresenter_MembersInjector;
import com.pelvatix.accout.ui.activity.CashierListDetailActiviy;
import com.pelvatix.accout.ui.activity.CashierListDetailActivityInjector;
import com.pelvatix.accout.ui.activity.NewReportActivity;
import com.pelvatix.accout.ui.activity.NewReportActivityInjector;
import com.pelvatix.accout.ui.activity.ReportActivity;
import com.pelvatix.accout.ui.activity.ReportActivityInjector;
import com.pelvatix.accout.ui.activity.StatisticsDetailActivity;
import com.pelvatix.accout.ui.activity.StatisticsDetailActivityInjector;
import com.pelvatix.accout.ui.fragment.CashierListFragment;
import com.pelvatix.accout.ui.fragment.CashierListFragmentInjector;
import com.pelvatix.accout.ui.fragment.PayIncomeReportFragment;
import com.pelvatix.accout.ui.fragment.PayIncomeReportFragmentInjector;
import com.pelvatix.accout.ui.fragment.PayMethodReportFragment;
import com.pelvatix.accout.ui.fragment.PayMethodReportFragmentInjector;
import com.pelvatix.accout.ui.fragment.PayNumReportFragment;
import com.pelvatix.accout.ui.fragment.PayNumReportFragmentInjector;

  private MembersInjector<IncomePresenter> incomePresenterMembersInjector;

  private Provider<IncomePresenter> incomePresenterProvider;

  private MembersInjector<PayIncomeReportFragment>
      payIncomeReportFragmentInjector;

  private MembersInjector<PayCountPresenter> payCountPresenterMembersInjector;

  private Provider<PayCountPresenter> payCountPresenterProvider;

  private MembersInjector<PayNumReportFragment>
      payNumReportFragmentInjector;

  private MembersInjector<PayMethodPresenter> payMethodPresenterMembersInjector;

  private Provider<PayMethodPresenter> payMethodPresenterProvider;

  private MembersInjector<PayMethodReportFragment>
      payMethodReportFragmentInjector;

  private MembersInjector<CashierPresenter> cashierPresenterMembersInjector;

  private Provider<CashierPresenter> cashierPresenterProvider;

  private MembersInjector<CashierListFragment>
      cashierListFragmentInjector;

  private MembersInjector<TicketSettingPresenter>
      ticketSettingPresenterMembersInjector;

  private Provider<TicketSettingPresenter> ticketSettingPresenterProvider;

  private MembersInjector<ReportActivity> reportActivityInjector;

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

    this.incomePresenterMembersInjector =
        IncomePresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.incomePresenterProvider = IncomePresenter_Factory.create(incomePresenterMembersInjector);

    // PayIncomeReportFragment is served by IncomePresenter.
    this.payIncomeReportFragmentInjector =
        PayIncomeReportFragmentInjector.create(incomePresenterProvider);

    this.payCountPresenterMembersInjector =
        PayCountPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.payCountPresenterProvider =
        PayCountPresenter_Factory.create(payCountPresenterMembersInjector);

    // PayNumReportFragment is served by PayCountPresenter.
    this.payNumReportFragmentInjector =
        PayNumReportFragmentInjector.create(payCountPresenterProvider);

    this.payMethodPresenterMembersInjector =
        PayMethodPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.payMethodPresenterProvider =
        PayMethodPresenter_Factory.create(payMethodPresenterMembersInjector);

    // PayMethodReportFragment is served by PayMethodPresenter.
    this.payMethodReportFragmentInjector =
        PayMethodReportFragmentInjector.create(payMethodPresenterProvider);

    this.cashierPresenterMembersInjector =
        CashierPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.cashierPresenterProvider = CashierPresenter_Factory.create(cashierPresenterMembersInjector);

    // CashierListFragment is served by CashierPresenter.
    this.cashierListFragmentInjector =
        CashierListFragmentInjector.create(cashierPresenterProvider);

    this.ticketSettingPresenterMembersInjector =
        TicketSettingPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.ticketSettingPresenterProvider =
        TicketSettingPresenter_Factory.create(ticketSettingPresenterMembersInjector);

    // ReportActivity gets TicketSettingPresenter, while NewReportActivity gets ReportPresenter.
    this.reportActivityInjector = ReportActivityInjector.create(ticketSettingPresenterProvider);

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
  public void showPayIncomeReport(PayIncomeReportFragment FragmentPayIncomeReport) {
    payIncomeReportFragmentInjector.injectMembers(FragmentPayIncomeReport);
  }

  @Override
  public void showPayNumReport(PayNumReportFragment FragmentPayNumReport) {
    payNumReportFragmentInjector.injectMembers(FragmentPayNumReport);
  }

  @Override
  public void showPayMethodReport(PayMethodReportFragment FragmentPayMethodReport) {
    payMethodReportFragmentInjector.injectMembers(FragmentPayMethodReport);
  }

  @Override
  public void showCashierListFragment(CashierListFragment FragmentCashierList) {
    cashierListFragmentInjector.injectMembers(FragmentCashierList);
  }


  @Override
  public void showReport(ReportActivity ReportActivity) {
    reportActivityInjector.injectMembers(ReportActivity);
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

