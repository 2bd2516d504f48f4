// Part of AccoutComponentImpl.java (GUIDE.md, Mending 4): the wiring of the account screens not yet
// in the build, moved here as it stands: fields, the constructor's second step, initialize's lines,
// initializeSecond and the show methods. Each screen's lines go back into AccoutComponentImpl.java
// when the screen is built.

import com.pelvatix.accout.presenter.PaymentPresenter;
import com.pelvatix.accout.presenter.PaymentPresenter_Factory;
import com.pelvatix.accout.presenter.PaymentPresenter_MembersInjector;
import com.pelvatix.home.ui.fragment.CashierAccoutDetailFragment;
import com.pelvatix.home.ui.fragment.CashierAccoutDetailFragment_MembersInjector;
import com.pelvatix.accout.presenter.AccoutServicePresenter;
import com.pelvatix.accout.presenter.AccoutServicePresenter_Factory;
import com.pelvatix.accout.presenter.AccoutServicePresenter_MembersInjector;
import com.pelvatix.accout.presenter.IncomePresenter;
import com.pelvatix.accout.presenter.IncomePresenter_Factory;
import com.pelvatix.accout.presenter.IncomePresenter_MembersInjector;
import com.pelvatix.accout.presenter.PayCountPresenter;
import com.pelvatix.accout.presenter.PayCountPresenter_Factory;
import com.pelvatix.accout.presenter.PayCountPresenter_MembersInjector;
import com.pelvatix.accout.presenter.PayMethodPresenter;
import com.pelvatix.accout.presenter.PayMethodPresenter_Factory;
import com.pelvatix.accout.presenter.PayMethodPresenter_MembersInjector;
import com.pelvatix.accout.presenter.TicketSettingPresenter;
import com.pelvatix.accout.presenter.TicketSettingPresenter_Factory;
import com.pelvatix.accout.presenter.TicketSettingPresenter_MembersInjector;
import com.pelvatix.accout.ui.activity.ReportActivity;
import com.pelvatix.accout.ui.activity.ReportActivityInjector;
import com.pelvatix.accout.ui.activity.ScanPayActivity;
import com.pelvatix.accout.ui.activity.ScanPayActivityInjector;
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


  private MembersInjector<TicketSettingPresenter>
      ticketSettingPresenterMembersInjector;

  private Provider<TicketSettingPresenter> ticketSettingPresenterProvider;

  private MembersInjector<ReportActivity> reportActivityInjector;











  private MembersInjector<AccoutServicePresenter>
      accoutServicePresenterMembersInjector;

  private Provider<AccoutServicePresenter> accoutServicePresenterProvider;

  private MembersInjector<ScanPayActivity> scanPayActivityInjector;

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


    this.ticketSettingPresenterMembersInjector =
        TicketSettingPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.ticketSettingPresenterProvider =
        TicketSettingPresenter_Factory.create(ticketSettingPresenterMembersInjector);

    // ReportActivity gets TicketSettingPresenter, while NewReportActivity gets ReportPresenter.
    this.reportActivityInjector = ReportActivityInjector.create(ticketSettingPresenterProvider);










  /**
   * Continues the chain from initialize. It depends on the three shared providers and
   * shopAccoutPresenterProvider already being assigned.
   */
  @SuppressWarnings("unchecked")
  private void initializeSecond(final Builder builder) {


    this.accoutServicePresenterMembersInjector =
        AccoutServicePresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.accoutServicePresenterProvider =
        AccoutServicePresenter_Factory.create(accoutServicePresenterMembersInjector);

    // ScanPayActivity is served by AccoutServicePresenter. It is the last chain and nothing reads
    // this field during setup.
    this.scanPayActivityInjector = ScanPayActivityInjector.create(accoutServicePresenterProvider);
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
  public void showReport(ReportActivity ReportActivity) {
    reportActivityInjector.injectMembers(ReportActivity);
  }










  @Override
  public void showScanPay(ScanPayActivity ScanPayActivity) {
    scanPayActivityInjector.injectMembers(ScanPayActivity);
  }

  private MembersInjector<PaymentPresenter> paymentPresenterMembersInjector;

  private Provider<PaymentPresenter> paymentPresenterProvider;

  private MembersInjector<CashierAccoutDetailFragment>
      cashierAccoutDetailFragmentInjector;

    this.paymentPresenterMembersInjector =
        PaymentPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.paymentPresenterProvider =
        PaymentPresenter_Factory.create(paymentPresenterMembersInjector);

    // CashierAccoutDetailFragment is served by PaymentPresenter.
    this.cashierAccoutDetailFragmentInjector =
        CashierAccoutDetailFragment_MembersInjector.create(paymentPresenterProvider);

  @Override
  public void showCashierAccoutDetail(CashierAccoutDetailFragment FragmentCashierAccoutDetail) {
    cashierAccoutDetailFragmentInjector.injectMembers(FragmentCashierAccoutDetail);
  }
