/*
 * Builds the dependency graph for the account screens once, when the object is constructed. An
 * ActivityComponent supplies the lifecycle provider and the Context. A repository factory feeds
 * the model, which the AccoutModule turns into the account service. Those three providers go into
 * a members injector for each presenter; each presenter factory wraps its members injector, and
 * each screen injector wraps one presenter provider, so a screen receives only its presenter. The
 * constructor runs initialize and then initializeSecond, and the second reads fields the first one
 * set. Callers get the graph through Builder, which requires an ActivityComponent, and then call
 * the AccoutView methods to fill a screen in place.
 */
package com.pelvatix.accout.di;

import android.content.Context;

import com.pelvatix.accout.di2.AccoutModule;
import com.pelvatix.accout.di.module.ProvideAccoutServiceFactory;
import com.pelvatix.accout.data.respository.AccoutRepository_Factory;
import com.pelvatix.accout.model.AccoutService;
import com.pelvatix.accout.model.impl.AccoutModelImpl;
import com.pelvatix.accout.model.impl.AccoutModelImpl_Factory;
import com.pelvatix.accout.model.impl.ModelProvider;
import com.pelvatix.accout.presenter.TradeListPresenter;
import com.pelvatix.accout.presenter.TradeListPresenter_Factory;
import com.pelvatix.accout.presenter.TradeListPresenter_MembersInjector;
import com.pelvatix.base.di.component.ActivityComponent;
import com.pelvatix.home.ui.fragment.AccoutListFragment;
import com.pelvatix.home.ui.fragment.AccoutListFragment_MembersInjector;
import com.pelvatix.accout.presenter.SmsCodePresenter;
import com.pelvatix.accout.presenter.SmsCodePresenter_Factory;
import com.pelvatix.accout.presenter.SmsCodePresenter_MembersInjector;
import com.pelvatix.accout.ui.activity.PhoneVerifyDialogActivity;
import com.pelvatix.accout.ui.activity.PhoneVerifyDialogActivityInjector;
import com.pelvatix.accout.presenter.CodeCheckPresenter;
import com.pelvatix.accout.presenter.CodeCheckPresenter_Factory;
import com.pelvatix.accout.presenter.CodeCheckPresenter_MembersInjector;
import com.pelvatix.accout.ui.fragment.SetPasswordFragment;
import com.pelvatix.accout.ui.fragment.SetPasswordFragmentInjector;
import com.pelvatix.accout.presenter.ResetPasswordPresenter;
import com.pelvatix.accout.presenter.ResetPasswordPresenter_Factory;
import com.pelvatix.accout.presenter.ResetPasswordPresenter_MembersInjector;
import com.pelvatix.accout.ui.fragment.ResetPasswordFragment;
import com.pelvatix.accout.ui.fragment.ResetPasswordFragmentInjector;
import com.pelvatix.accout.presenter.SettleSecurityPresenter;
import com.pelvatix.accout.presenter.SettleSecurityPresenter_Factory;
import com.pelvatix.accout.presenter.SettleSecurityPresenter_MembersInjector;
import com.pelvatix.accout.ui.fragment.SafePasswordFragment;
import com.pelvatix.accout.ui.fragment.SafePasswordFragmentInjector;
import com.pelvatix.accout.presenter.ShopAccoutPresenter;
import com.pelvatix.accout.presenter.ShopAccoutPresenter_Factory;
import com.pelvatix.accout.presenter.ShopAccoutPresenter_MembersInjector;
import com.pelvatix.accout.ui.activity.PasswordActivity;
import com.pelvatix.accout.ui.activity.PasswordActivityInjector;
import com.pelvatix.accout.presenter.WithdrawPresenter;
import com.pelvatix.accout.presenter.WithdrawPresenter_Factory;
import com.pelvatix.accout.presenter.WithdrawPresenter_MembersInjector;
import com.pelvatix.accout.ui.fragment.PutForwardFragment;
import com.pelvatix.accout.ui.fragment.PutForwardFragmentInjector;
import com.pelvatix.accout.presenter.WithdrawPresenter2;
import com.pelvatix.accout.presenter.WithdrawPresenter2_Factory;
import com.pelvatix.accout.presenter.WithdrawPresenter2_MembersInjector;
import com.pelvatix.accout.ui.fragment.TransferFragment;
import com.pelvatix.accout.ui.fragment.TransferFragmentInjector;
import com.kotlin.presenter.WithdrawNoticePresenter;
import com.kotlin.feature.presenter.WithdrawNoticePresenter_Factory;
import com.kotlin.feature.presenter.WithdrawNoticePresenter_MembersInjector;
import com.pelvatix.accout.ui.fragment.PutForwardDetailFragment;
import com.pelvatix.accout.ui.fragment.PutForwardDetailFragmentInjector;
import com.trello.rxlifecycle2.LifecycleProvider;
import dagger.MembersInjector;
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
import com.pelvatix.accout.ui.fragment.PayIncomeReportFragment;
import com.pelvatix.accout.ui.fragment.PayIncomeReportFragmentInjector;
import com.pelvatix.accout.ui.fragment.PayMethodReportFragment;
import com.pelvatix.accout.ui.fragment.PayMethodReportFragmentInjector;
import com.pelvatix.accout.ui.fragment.PayNumReportFragment;
import com.pelvatix.accout.ui.fragment.PayNumReportFragmentInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;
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
import com.pelvatix.accout.presenter.SettleInfoPresenter;
import com.pelvatix.accout.presenter.SettleInfoPresenter_Factory;
import com.pelvatix.accout.presenter.SettleInfoPresenter_MembersInjector;
import com.pelvatix.accout.ui.fragment.AccountBalanceFragment;
import com.pelvatix.accout.ui.fragment.AccountBalanceFragmentInjector;
import com.pelvatix.accout.presenter.CashierListsPresenter;
import com.pelvatix.accout.presenter.CashierListsPresenter_Factory;
import com.pelvatix.accout.presenter.CashierListsPresenter_MembersInjector;
import com.pelvatix.accout.presenter.TicketReportPresenter;
import com.pelvatix.accout.presenter.TicketReportPresenter_Factory;
import com.pelvatix.accout.presenter.TicketReportPresenter_MembersInjector;
import com.pelvatix.accout.ui.activity.CashierListsActivity;
import com.pelvatix.accout.ui.activity.CashierListsActivityInjector;
import com.pelvatix.accout.ui.activity.TradeFlowingPrinterActivity;
import com.pelvatix.accout.ui.activity.TradeFlowingPrinterActivityInjector;
import com.pelvatix.accout.presenter.AccoutListPresenter;
import com.pelvatix.accout.presenter.AccoutListPresenter_Factory;
import com.pelvatix.accout.presenter.AccoutListPresenter_MembersInjector;
import com.pelvatix.accout.presenter.OutMoneyCompensationPresenter;
import com.pelvatix.accout.presenter.OutMoneyCompensationPresenter_Factory;
import com.pelvatix.accout.presenter.OutMoneyCompensationPresenter_MembersInjector;
import com.pelvatix.accout.ui.activity.CompensationListActivity;
import com.pelvatix.accout.ui.activity.CompensationListActivityInjector;
import com.pelvatix.accout.ui.fragment.FilteringCompensationListFragment;
import com.pelvatix.accout.ui.fragment.FilteringCompensationListFragmentInjector;
import com.pelvatix.accout.presenter.RechargeListPresenter;
import com.pelvatix.accout.presenter.RechargeListPresenter_Factory;
import com.pelvatix.accout.presenter.RechargeListPresenter_MembersInjector;
import com.pelvatix.accout.presenter.RechargePresenter;
import com.pelvatix.accout.presenter.WholesaleRechargePresenter;
import com.pelvatix.accout.presenter.WholesaleRechargePresenter_Factory;
import com.pelvatix.accout.presenter.WholesaleRechargePresenter_MembersInjector;
import com.pelvatix.accout.presenter.RechargePresenter_Factory;
import com.pelvatix.accout.presenter.RechargePresenter_MembersInjector;
import com.pelvatix.accout.ui.activity.ChargeRecordListActivity;
import com.pelvatix.accout.ui.activity.ChargeRecordListActivityInjector;
import com.pelvatix.accout.ui.activity.RechargeActivity;
import com.pelvatix.accout.ui.activity.RechargeActivityInjector;
import com.pelvatix.accout.ui.activity.WholesaleRechargeActivity;
import com.pelvatix.accout.ui.activity.WholesaleRechargeActivityInjector;
import com.pelvatix.accout.presenter.CasherListPresenter;
import com.pelvatix.accout.presenter.CasherListPresenter_Factory;
import com.pelvatix.accout.presenter.CasherListPresenter_MembersInjector;
import com.pelvatix.accout.presenter.TradeListV4Presenter;
import com.pelvatix.accout.presenter.TradeListV4Presenter_Factory;
import com.pelvatix.accout.presenter.TradeListV4Presenter_MembersInjector;
import com.pelvatix.accout.ui.activity.CashierAccoutListActivity;
import com.pelvatix.accout.ui.activity.CashierAccoutListActivityInjector;
import com.pelvatix.accout.ui.fragment.FilteringAccountFragment;
import com.pelvatix.accout.ui.fragment.FilteringAccountFragmentInjector;
import com.pelvatix.accout.presenter.OrderPresenter;
import com.pelvatix.accout.presenter.OrderPresenter_Factory;
import com.pelvatix.accout.presenter.OrderPresenter_MembersInjector;
import com.pelvatix.accout.presenter.QueryTradeDetailPresenter;
import com.pelvatix.accout.presenter.QueryTradeDetailPresenter_Factory;
import com.pelvatix.accout.presenter.QueryTradeDetailPresenter_MembersInjector;
import com.pelvatix.accout.presenter.TradeDetailPresenter;
import com.pelvatix.accout.presenter.TradeDetailPresenter_Factory;
import com.pelvatix.accout.presenter.TradeDetailPresenter_MembersInjector;
import com.pelvatix.accout.ui.activity.ScanOrderActivity;
import com.pelvatix.accout.ui.activity.ScanOrderActivityInjector;
import com.pelvatix.home.ui.fragment.AccoutDetailFragment;
import com.pelvatix.home.ui.fragment.AccoutDetailFragment_MembersInjector;
import com.pelvatix.home.ui.fragment.OldAccoutDetailFragment;
import com.pelvatix.home.ui.fragment.OldAccoutDetailFragment_MembersInjector;
import com.pelvatix.accout.presenter.InOutComePresenter;
import com.pelvatix.accout.presenter.InOutComePresenter_Factory;
import com.pelvatix.accout.presenter.InOutComePresenter_MembersInjector;
import com.pelvatix.accout.presenter.TradingDetailPresenter;
import com.pelvatix.accout.presenter.TradingDetailPresenter_Factory;
import com.pelvatix.accout.presenter.TradingDetailPresenter_MembersInjector;
import com.pelvatix.accout.presenter.TransTypePresenter;
import com.pelvatix.accout.presenter.TransTypePresenter_Factory;
import com.pelvatix.accout.presenter.TransTypePresenter_MembersInjector;
import com.pelvatix.accout.ui.activity.TradingFlowListActivity;
import com.pelvatix.accout.ui.activity.TradingFlowListActivityInjector;
import com.pelvatix.accout.ui.fragment.FilteringTradingListFragment;
import com.pelvatix.accout.ui.fragment.FilteringTradingListFragmentInjector;
import com.pelvatix.home.ui.fragment.TradingFlowDetailFragment;
import com.pelvatix.home.ui.fragment.TradingFlowDetailFragment_MembersInjector;
import com.pelvatix.accout.presenter.PaymentPresenter;
import com.pelvatix.accout.presenter.PaymentPresenter_Factory;
import com.pelvatix.accout.presenter.PaymentPresenter_MembersInjector;
import com.pelvatix.home.ui.fragment.CashierAccoutDetailFragment;
import com.pelvatix.home.ui.fragment.CashierAccoutDetailFragment_MembersInjector;
import com.pelvatix.accout.presenter.AccoutServicePresenter;
import com.pelvatix.accout.presenter.AccoutServicePresenter_Factory;
import com.pelvatix.accout.presenter.AccoutServicePresenter_MembersInjector;
import com.pelvatix.accout.ui.activity.ScanPayActivity;
import com.pelvatix.accout.ui.activity.ScanPayActivityInjector;

// Wires every account screen to its presenter, each presenter getting lifecycle, context and account service.
public final class AccoutComponentImpl implements AccoutView {
  /**
   * Gives every presenter members injector its RxLifecycle LifecycleProvider. It is backed by
   * LifecycleProviderProvider, which asks the ActivityComponent again on each get() and keeps no
   * result.
   */
  private Provider<LifecycleProvider<?>> loginProvider;

  /**
   * Gives every presenter its Context. Like loginProvider, it reads from the ActivityComponent on
   * each get() and throws NullPointerException if that returns null.
   */
  private Provider<Context> contextProvider;

  /**
   * Holds what AccoutModelImpl_Factory.create returns when given the repository factory. Its only
   * consumer is ModelProvider.create, when accoutModelImplProvider is built.
   */
  private MembersInjector<AccoutModelImpl> accoutModelImplMembersInjector;

  /**
   * Provider of the model object. Its only consumer here is ProvideAccoutServiceFactory, so no
   * presenter in this class is handed the model type directly.
   */
  private Provider<AccoutModelImpl> accoutModelImplProvider;

  /**
   * The shared account service provider. Every presenter members injector in this class takes this
   * one instance as its third argument, so changing how this field is built changes the service
   * for every screen at once.
   */
  private Provider<AccoutService> accoutServiceProvider;

  /**
   * Despite its name, this holds the members injector for TradeListPresenter, not for a fragment.
   * It feeds tradeListPresenterProvider; the injector that actually fills AccoutListFragment is
   * accoutListFragmentMembersInjector.
   */
  private MembersInjector<TradeListPresenter>
      accoutListFragmentInjector;

  /**
   * Supplies the TradeListPresenter that AccoutListFragment receives.
   */
  private Provider<TradeListPresenter> tradeListPresenterProvider;

  /**
   * Run by inject(AccoutListFragment). Its only input is tradeListPresenterProvider, so the
   * fragment gets nothing from the base component except through that presenter.
   */
  private MembersInjector<AccoutListFragment>
      accoutListFragmentMembersInjector;

  /**
   * From here on the fields come in threes: a presenter members injector, a presenter provider
   * built from it, and a screen injector built from that provider. To give a screen a different
   * presenter, change the provider passed when its screen injector is built.
   */
  private MembersInjector<SettleInfoPresenter>
      settleInfoPresenterMembersInjector;

  private Provider<SettleInfoPresenter> settleInfoPresenterProvider;

  /**
   * Filled from settleInfoPresenterProvider and run by showAccountBalance.
   */
  private MembersInjector<AccountBalanceFragment>
      accountBalanceFragmentInjector;
  private MembersInjector<SmsCodePresenter> smsCodePresenterMembersInjector;

  private Provider<SmsCodePresenter> smsCodePresenterProvider;

  /**
   * Built from smsCodePresenterProvider, so the phone verification dialog works with
   * SmsCodePresenter.
   */
  private MembersInjector<PhoneVerifyDialogActivity>
      phoneVerifyDialogActivityInjector;

  private MembersInjector<CodeCheckPresenter> codeCheckPresenterMembersInjector;

  private Provider<CodeCheckPresenter> codeCheckPresenterProvider;

  /**
   * Built from codeCheckPresenterProvider, not from a password-named presenter.
   */
  private MembersInjector<SetPasswordFragment>
      setPasswordFragmentInjector;

  private MembersInjector<ResetPasswordPresenter>
      resetPasswordPresenterMembersInjector;

  private Provider<ResetPasswordPresenter> resetPasswordPresenterProvider;

  private MembersInjector<ResetPasswordFragment>
      resetPasswordFragmentInjector;

  private MembersInjector<SettleSecurityPresenter>
      settleSecurityPresenterMembersInjector;

  private Provider<SettleSecurityPresenter> settleSecurityPresenterProvider;

  /**
   * Built from settleSecurityPresenterProvider.
   */
  private MembersInjector<SafePasswordFragment>
      safePasswordFragmentInjector;

  private MembersInjector<ShopAccoutPresenter>
      shopAccoutPresenterMembersInjector;

  private Provider<ShopAccoutPresenter> shopAccoutPresenterProvider;

  /**
   * Built from shopAccoutPresenterProvider, but assigned in initializeSecond, after that provider
   * exists.
   */
  private MembersInjector<PasswordActivity> passwordActivityInjector;

  private MembersInjector<WithdrawPresenter> withdrawPresenterMembersInjector;

  private Provider<WithdrawPresenter> withdrawPresenterProvider;

  /**
   * Takes WithdrawPresenter; transferFragmentInjector takes WithdrawPresenter2 instead, and the
   * two chains share nothing but the three base providers.
   */
  private MembersInjector<PutForwardFragment> putForwardFragmentInjector;

  private MembersInjector<WithdrawPresenter2> withdrawPresenter2MembersInjector;

  private Provider<WithdrawPresenter2> withdrawPresenter2Provider;

  private MembersInjector<TransferFragment> transferFragmentInjector;

  private MembersInjector<WithdrawNoticePresenter>
      withdrawNoticePresenterMembersInjector;

  private Provider<WithdrawNoticePresenter> withdrawNoticePresenterProvider;

  private MembersInjector<PutForwardDetailFragment>
      putForwardDetailFragmentInjector;

  private MembersInjector<TicketReportPresenter>
      ticketReportPresenterMembersInjector;

  private Provider<TicketReportPresenter> ticketReportPresenterProvider;

  /**
   * Built from ticketReportPresenterProvider, although ticketSettingPresenterProvider feeds
   * reportActivityInjector.
   */
  private MembersInjector<TradeFlowingPrinterActivity>
      tradeFlowingPrinterActivityInjector;

  private MembersInjector<CashierListsPresenter>
      cashierListsPresenterMembersInjector;

  private Provider<CashierListsPresenter> cashierListsPresenterProvider;

  private MembersInjector<CashierListsActivity>
      cashierListsActivityInjector;

  private MembersInjector<AccoutListPresenter>
      accoutListPresenterMembersInjector;

  private Provider<AccoutListPresenter> accoutListPresenterProvider;

  /**
   * Built from accoutListPresenterProvider, while compensationListActivityInjector uses the
   * OutMoneyCompensation chain, so the filter fragment and its list activity hold different
   * presenter types.
   */
  private MembersInjector<FilteringCompensationListFragment>
      filteringCompensationListFragmentInjector;

  private MembersInjector<OutMoneyCompensationPresenter>
      outMoneyCompensationPresenterMembersInjector;

  private Provider<OutMoneyCompensationPresenter>
      outMoneyCompensationPresenterProvider;

  private MembersInjector<CompensationListActivity>
      compensationListActivityInjector;

  private MembersInjector<RechargePresenter> rechargePresenterMembersInjector;

  private Provider<RechargePresenter> rechargePresenterProvider;

  private MembersInjector<RechargeActivity> rechargeActivityInjector;

  private MembersInjector<RechargeListPresenter>
      rechargeListPresenterMembersInjector;

  private Provider<RechargeListPresenter> rechargeListPresenterProvider;

  private MembersInjector<ChargeRecordListActivity>
      chargeRecordListActivityInjector;

  private MembersInjector<WholesaleRechargePresenter>
      wholesaleRechargePresenterMembersInjector;

  private Provider<WholesaleRechargePresenter> wholesaleRechargePresenterProvider;

  private MembersInjector<WholesaleRechargeActivity>
      wholesaleRechargeActivityInjector;
  private MembersInjector<TradeListV4Presenter>
      tradeListV4PresenterMembersInjector;

  private Provider<TradeListV4Presenter> tradeListV4PresenterProvider;

  /**
   * Built from tradeListV4PresenterProvider, a chain separate from the TradeListPresenter one used
   * by AccoutListFragment.
   */
  private MembersInjector<CashierAccoutListActivity>
      cashierAccoutListActivityInjector;

  private MembersInjector<CasherListPresenter> casherListPresenterMembersInjector;

  private Provider<CasherListPresenter> casherListPresenterProvider;

  private MembersInjector<FilteringAccountFragment>
      filteringAccountFragmentInjector;

  private MembersInjector<OrderPresenter> orderPresenterMembersInjector;

  private Provider<OrderPresenter> orderPresenterProvider;

  /**
   * Built from orderPresenterProvider, while oldAccoutDetailFragmentInjector uses
   * tradeDetailPresenterProvider.
   */
  private MembersInjector<AccoutDetailFragment>
      accoutDetailFragmentInjector;

  private MembersInjector<TradeDetailPresenter>
      tradeDetailPresenterMembersInjector;

  private Provider<TradeDetailPresenter> tradeDetailPresenterProvider;

  private MembersInjector<OldAccoutDetailFragment>
      oldAccoutDetailFragmentInjector;

  private MembersInjector<QueryTradeDetailPresenter>
      queryTradeDetailPresenterMembersInjector;

  private Provider<QueryTradeDetailPresenter>
      queryTradeDetailPresenterProvider;

  /**
   * Built from queryTradeDetailPresenterProvider.
   */
  private MembersInjector<ScanOrderActivity> scanOrderActivityInjector;

  private MembersInjector<InOutComePresenter> inOutComePresenterMembersInjector;

  private Provider<InOutComePresenter> inOutComePresenterProvider;

  private MembersInjector<TradingFlowListActivity>
      tradingFlowListActivityInjector;

  private MembersInjector<TransTypePresenter> transTypePresenterMembersInjector;

  private Provider<TransTypePresenter> transTypePresenterProvider;

  private MembersInjector<FilteringTradingListFragment>
      filteringTradingListFragmentInjector;

  private MembersInjector<TradingDetailPresenter>
      tradingDetailPresenterMembersInjector;

  private Provider<TradingDetailPresenter> tradingDetailPresenterProvider;

  private MembersInjector<TradingFlowDetailFragment>
      tradingFlowDetailFragmentInjector;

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

  /**
   * Built from ticketSettingPresenterProvider.
   */
  private MembersInjector<ReportActivity> reportActivityInjector;

  private MembersInjector<AccoutServicePresenter>
      accoutServicePresenterMembersInjector;

  private Provider<AccoutServicePresenter> accoutServicePresenterProvider;

  /**
   * Built from accoutServicePresenterProvider in initializeSecond.
   */
  private MembersInjector<ScanPayActivity> scanPayActivityInjector;

  private MembersInjector<PaymentPresenter> paymentPresenterMembersInjector;

  private Provider<PaymentPresenter> paymentPresenterProvider;

  private MembersInjector<CashierAccoutDetailFragment>
      cashierAccoutDetailFragmentInjector;

  private MembersInjector<CashierPresenter> cashierPresenterMembersInjector;

  private Provider<CashierPresenter> cashierPresenterProvider;

  private MembersInjector<CashierListFragment>
      cashierListFragmentInjector;

  private MembersInjector<ReportPresenter> reportPresenterMembersInjector;

  private Provider<ReportPresenter> reportPresenterProvider;

  /**
   * Built from reportPresenterProvider, separate from the TicketSettingPresenter given to
   * ReportActivity.
   */
  private MembersInjector<NewReportActivity> newReportActivityInjector;

  private MembersInjector<AccoutSettingsPresenter>
      accoutSettingsPresenterMembersInjector;

  private Provider<AccoutSettingsPresenter> accoutSettingsPresenterProvider;

  /**
   * Built from accoutSettingsPresenterProvider.
   */
  private MembersInjector<StatisticsDetailActivity>
      statisticsDetailActivityInjector;

  private MembersInjector<AccoutPresenter> accoutPresenterMembersInjector;

  private Provider<AccoutPresenter> accoutPresenterProvider;

  /**
   * Built from accoutPresenterProvider in initializeSecond. The screen type keeps its imported
   * spelling, CashierListDetailActiviy.
   */
  private MembersInjector<CashierListDetailActiviy>
      cashierListDetailActivityInjector;

  /**
   * Private, so only Builder.build() creates a component. build() defaults accoutModule and checks
   * baseModule before calling, so both builder fields are non-null here. The assert runs only when
   * assertions are enabled.
   */
  private AccoutComponentImpl(Builder builder) {
    assert builder != null;
    // Must run before initializeSecond. That method reads shopAccoutPresenterProvider and the
    // three shared providers assigned here; running it first would pass null into its create
    // calls.
    initialize(builder);
    initializeSecond(builder);
  }

  /**
   * Usual entry point, for example
   * AccoutComponentImpl.builder().activityComponent(component).build(). That returns an AccoutView
   * backed by a default AccoutModule, because no module was set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns nearly all fields. Each create call receives the current value of an earlier field, so
   * within each chain the order is members injector, then presenter factory, then screen injector.
   * Moving a line above the one that assigns its input would pass null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Built first because almost every later create call in both init methods takes it. The
    // wrapper stores only the ActivityComponent, so building it asks the component for nothing
    // until get() is called.
    this.loginProvider =
        new LifecycleProviderProvider(builder.baseModule);

    // Same deferred read as loginProvider, for the Context.
    this.contextProvider = new ContextProvider(builder.baseModule);

    // First link of the model chain: repository factory, then this value, then
    // accoutModelImplProvider, then accoutServiceProvider. Each link takes the previous field's
    // value, so these lines must stay in this order and before any presenter chain.
    this.accoutModelImplMembersInjector =
        AccoutModelImpl_Factory.create(AccoutRepository_Factory.create());

    // Depends on accoutModelImplMembersInjector being assigned on the line above.
    this.accoutModelImplProvider =
        ModelProvider.create(
            this.accoutModelImplMembersInjector);

    // builder.accoutModule is never null here because build() fills in a default
    // AccoutModule first. Every presenter in this component reaches the account service
    // only through this provider.
    this.accoutServiceProvider =
        ProvideAccoutServiceFactory.create(
            builder.accoutModule, this.accoutModelImplProvider);

    // Argument order lifecycle, context, service is the same in every presenter members injector
    // call in this class. Because all three shared providers exist by now, any presenter chain can
    // be added after this point.
    this.accoutListFragmentInjector =
        TradeListPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    // The factory wraps the members injector from the previous step, so it has to come after it.
    this.tradeListPresenterProvider =
        TradeListPresenter_Factory.create(accoutListFragmentInjector);

    // Last link of the first chain: the fragment's injector needs only the presenter provider.
    this.accoutListFragmentMembersInjector =
        AccoutListFragment_MembersInjector.create(tradeListPresenterProvider);

    // The SettleInfo chain follows the same three steps; its provider ends up only in
    // accountBalanceFragmentInjector.
    this.settleInfoPresenterMembersInjector =
        SettleInfoPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.settleInfoPresenterProvider =
        SettleInfoPresenter_Factory.create(settleInfoPresenterMembersInjector);

    this.accountBalanceFragmentInjector =
        AccountBalanceFragmentInjector.create(settleInfoPresenterProvider);
    // The Withdraw and Withdraw2 chains are built side by side but stay independent; each screen
    // injector receives only its own presenter provider.
    this.withdrawPresenterMembersInjector =
        WithdrawPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.withdrawPresenterProvider =
        WithdrawPresenter_Factory.create(withdrawPresenterMembersInjector);

    this.putForwardFragmentInjector =
        PutForwardFragmentInjector.create(withdrawPresenterProvider);

    this.withdrawPresenter2MembersInjector =
        WithdrawPresenter2_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.withdrawPresenter2Provider =
        WithdrawPresenter2_Factory.create(withdrawPresenter2MembersInjector);

    this.transferFragmentInjector =
        TransferFragmentInjector.create(withdrawPresenter2Provider);

    // The WithdrawNoticePresenter members injector and factory are imported from different
    // packages, so their imports must be kept in step if either moves.
    this.withdrawNoticePresenterMembersInjector =
        WithdrawNoticePresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.withdrawNoticePresenterProvider =
        WithdrawNoticePresenter_Factory.create(withdrawNoticePresenterMembersInjector);

    // The withdraw detail fragment gets WithdrawNoticePresenter.
    this.putForwardDetailFragmentInjector =
        PutForwardDetailFragmentInjector.create(withdrawNoticePresenterProvider);

    this.smsCodePresenterMembersInjector =
        SmsCodePresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.smsCodePresenterProvider =
        SmsCodePresenter_Factory.create(smsCodePresenterMembersInjector);

    // The dialog activity depends only on smsCodePresenterProvider, built two steps above.
    this.phoneVerifyDialogActivityInjector =
        PhoneVerifyDialogActivityInjector.create(smsCodePresenterProvider);

    this.codeCheckPresenterMembersInjector =
        CodeCheckPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.codeCheckPresenterProvider =
        CodeCheckPresenter_Factory.create(codeCheckPresenterMembersInjector);

    // The CodeCheck provider, not a password presenter, feeds the set-password fragment.
    this.setPasswordFragmentInjector =
        SetPasswordFragmentInjector.create(codeCheckPresenterProvider);

    this.resetPasswordPresenterMembersInjector =
        ResetPasswordPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.resetPasswordPresenterProvider =
        ResetPasswordPresenter_Factory.create(resetPasswordPresenterMembersInjector);

    // ResetPasswordPresenter reaches only the reset-password fragment.
    this.resetPasswordFragmentInjector =
        ResetPasswordFragmentInjector.create(resetPasswordPresenterProvider);

    this.settleSecurityPresenterMembersInjector =
        SettleSecurityPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.settleSecurityPresenterProvider =
        SettleSecurityPresenter_Factory.create(settleSecurityPresenterMembersInjector);

    // SettleSecurityPresenter reaches only the safe-password fragment.
    this.safePasswordFragmentInjector =
        SafePasswordFragmentInjector.create(settleSecurityPresenterProvider);

    this.shopAccoutPresenterMembersInjector =
        ShopAccoutPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    // The provider is created here, but its screen injector, passwordActivityInjector, is built in
    // initializeSecond. Moving this line out of initialize would leave that call reading null.
    this.shopAccoutPresenterProvider =
        ShopAccoutPresenter_Factory.create(shopAccoutPresenterMembersInjector);

    this.ticketReportPresenterMembersInjector =
        TicketReportPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.ticketReportPresenterProvider =
        TicketReportPresenter_Factory.create(ticketReportPresenterMembersInjector);

    // The printer activity is served by TicketReportPresenter.
    this.tradeFlowingPrinterActivityInjector =
        TradeFlowingPrinterActivityInjector.create(ticketReportPresenterProvider);

    this.cashierListsPresenterMembersInjector =
        CashierListsPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.cashierListsPresenterProvider =
        CashierListsPresenter_Factory.create(cashierListsPresenterMembersInjector);

    // CashierListsActivity is served by CashierListsPresenter.
    this.cashierListsActivityInjector =
        CashierListsActivityInjector.create(cashierListsPresenterProvider);

    this.accoutListPresenterMembersInjector =
        AccoutListPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.accoutListPresenterProvider =
        AccoutListPresenter_Factory.create(accoutListPresenterMembersInjector);

    // The compensation filter fragment is served by AccoutListPresenter, not by
    // OutMoneyCompensationPresenter, whose chain is in initializeSecond.
    this.filteringCompensationListFragmentInjector =
        FilteringCompensationListFragmentInjector.create(accoutListPresenterProvider);

    this.rechargePresenterMembersInjector =
        RechargePresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.rechargePresenterProvider =
        RechargePresenter_Factory.create(rechargePresenterMembersInjector);

    // RechargePresenter reaches only RechargeActivity.
    this.rechargeActivityInjector = RechargeActivityInjector.create(rechargePresenterProvider);

    this.rechargeListPresenterMembersInjector =
        RechargeListPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.rechargeListPresenterProvider =
        RechargeListPresenter_Factory.create(rechargeListPresenterMembersInjector);

    // The charge record list uses RechargeListPresenter, separate from RechargeActivity's
    // presenter.
    this.chargeRecordListActivityInjector =
        ChargeRecordListActivityInjector.create(rechargeListPresenterProvider);

    this.wholesaleRechargePresenterMembersInjector =
        WholesaleRechargePresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.wholesaleRechargePresenterProvider =
        WholesaleRechargePresenter_Factory.create(wholesaleRechargePresenterMembersInjector);

    // WholesaleRechargeActivity uses WholesaleRechargePresenter, separate from the RechargeActivity chain.
    this.wholesaleRechargeActivityInjector =
        WholesaleRechargeActivityInjector.create(wholesaleRechargePresenterProvider);

    this.tradeListV4PresenterMembersInjector =
        TradeListV4Presenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.tradeListV4PresenterProvider =
        TradeListV4Presenter_Factory.create(tradeListV4PresenterMembersInjector);

    // The cashier account list activity is served by the V4 trade list presenter.
    this.cashierAccoutListActivityInjector =
        CashierAccoutListActivityInjector.create(tradeListV4PresenterProvider);

    this.casherListPresenterMembersInjector =
        CasherListPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.casherListPresenterProvider =
        CasherListPresenter_Factory.create(casherListPresenterMembersInjector);

    // FilteringAccountFragment is served by CasherListPresenter. CashierListsActivity further down
    // uses CashierListsPresenter instead.
    this.filteringAccountFragmentInjector =
        FilteringAccountFragmentInjector.create(casherListPresenterProvider);

    this.orderPresenterMembersInjector =
        OrderPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.orderPresenterProvider = OrderPresenter_Factory.create(orderPresenterMembersInjector);

    // AccoutDetailFragment gets OrderPresenter.
    this.accoutDetailFragmentInjector =
        AccoutDetailFragment_MembersInjector.create(orderPresenterProvider);

    this.tradeDetailPresenterMembersInjector =
        TradeDetailPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.tradeDetailPresenterProvider =
        TradeDetailPresenter_Factory.create(tradeDetailPresenterMembersInjector);

    // OldAccoutDetailFragment gets TradeDetailPresenter, separate from the OrderPresenter given to
    // AccoutDetailFragment.
    this.oldAccoutDetailFragmentInjector =
        OldAccoutDetailFragment_MembersInjector.create(tradeDetailPresenterProvider);

    this.queryTradeDetailPresenterMembersInjector =
        QueryTradeDetailPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.queryTradeDetailPresenterProvider =
        QueryTradeDetailPresenter_Factory.create(queryTradeDetailPresenterMembersInjector);

    // ScanOrderActivity gets QueryTradeDetailPresenter.
    this.scanOrderActivityInjector = ScanOrderActivityInjector.create(queryTradeDetailPresenterProvider);

    this.inOutComePresenterMembersInjector =
        InOutComePresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.inOutComePresenterProvider =
        InOutComePresenter_Factory.create(inOutComePresenterMembersInjector);

    // The trading flow list is served by InOutComePresenter.
    this.tradingFlowListActivityInjector =
        TradingFlowListActivityInjector.create(inOutComePresenterProvider);

    this.transTypePresenterMembersInjector =
        TransTypePresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.transTypePresenterProvider =
        TransTypePresenter_Factory.create(transTypePresenterMembersInjector);

    // The trading list filter fragment is served by TransTypePresenter, separate from the list
    // activity's presenter.
    this.filteringTradingListFragmentInjector =
        FilteringTradingListFragmentInjector.create(transTypePresenterProvider);

    this.tradingDetailPresenterMembersInjector =
        TradingDetailPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.tradingDetailPresenterProvider =
        TradingDetailPresenter_Factory.create(tradingDetailPresenterMembersInjector);

    // The trading flow detail fragment gets TradingDetailPresenter.
    this.tradingFlowDetailFragmentInjector =
        TradingFlowDetailFragment_MembersInjector.create(tradingDetailPresenterProvider);

    this.incomePresenterMembersInjector =
        IncomePresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.incomePresenterProvider = IncomePresenter_Factory.create(incomePresenterMembersInjector);

    // Each of the three report fragments gets its own presenter: income here, pay count and pay
    // method below.
    this.payIncomeReportFragmentInjector =
        PayIncomeReportFragmentInjector.create(incomePresenterProvider);

    this.payCountPresenterMembersInjector =
        PayCountPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.payCountPresenterProvider =
        PayCountPresenter_Factory.create(payCountPresenterMembersInjector);

    this.payNumReportFragmentInjector =
        PayNumReportFragmentInjector.create(payCountPresenterProvider);

    this.payMethodPresenterMembersInjector =
        PayMethodPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.payMethodPresenterProvider =
        PayMethodPresenter_Factory.create(payMethodPresenterMembersInjector);

    this.payMethodReportFragmentInjector =
        PayMethodReportFragmentInjector.create(payMethodPresenterProvider);

    this.ticketSettingPresenterMembersInjector =
        TicketSettingPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.ticketSettingPresenterProvider =
        TicketSettingPresenter_Factory.create(ticketSettingPresenterMembersInjector);

    // ReportActivity is served by TicketSettingPresenter.
    this.reportActivityInjector = ReportActivityInjector.create(ticketSettingPresenterProvider);

    this.paymentPresenterMembersInjector =
        PaymentPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.paymentPresenterProvider =
        PaymentPresenter_Factory.create(paymentPresenterMembersInjector);

    // The cashier account detail fragment gets PaymentPresenter.
    this.cashierAccoutDetailFragmentInjector =
        CashierAccoutDetailFragment_MembersInjector.create(paymentPresenterProvider);

    this.cashierPresenterMembersInjector =
        CashierPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.cashierPresenterProvider = CashierPresenter_Factory.create(cashierPresenterMembersInjector);

    // CashierListFragment gets CashierPresenter, separate from the CashierListsPresenter used by
    // CashierListsActivity.
    this.cashierListFragmentInjector =
        CashierListFragmentInjector.create(cashierPresenterProvider);

    this.reportPresenterMembersInjector =
        ReportPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.reportPresenterProvider = ReportPresenter_Factory.create(reportPresenterMembersInjector);

    // NewReportActivity gets ReportPresenter.
    this.newReportActivityInjector = NewReportActivityInjector.create(reportPresenterProvider);

    this.accoutSettingsPresenterMembersInjector =
        AccoutSettingsPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.accoutSettingsPresenterProvider =
        AccoutSettingsPresenter_Factory.create(accoutSettingsPresenterMembersInjector);

    // StatisticsDetailActivity is served by AccoutSettingsPresenter.
    this.statisticsDetailActivityInjector =
        StatisticsDetailActivityInjector.create(accoutSettingsPresenterProvider);

  }

  /**
   * Holds the chains that rely on fields from initialize. Every call here reads loginProvider,
   * contextProvider, accoutServiceProvider or shopAccoutPresenterProvider, all assigned before
   * this method runs.
   */
  @SuppressWarnings("unchecked")
  private void initializeSecond(final Builder builder) {
    // Uses shopAccoutPresenterProvider from initialize; this is the only cross-method link among
    // the screen injectors.
    this.passwordActivityInjector =
        PasswordActivityInjector.create(shopAccoutPresenterProvider);

    // The AccoutPresenter chain is entirely in this method and takes the same three shared
    // providers.
    this.accoutPresenterMembersInjector =
        AccoutPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.accoutPresenterProvider = AccoutPresenter_Factory.create(accoutPresenterMembersInjector);

    // CashierListDetailActiviy gets AccoutPresenter.
    this.cashierListDetailActivityInjector =
        CashierListDetailActivityInjector.create(accoutPresenterProvider);

    this.outMoneyCompensationPresenterMembersInjector =
        OutMoneyCompensationPresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    // The factory wraps the members injector built just above.
    this.outMoneyCompensationPresenterProvider =
        OutMoneyCompensationPresenter_Factory.create(
            outMoneyCompensationPresenterMembersInjector);

    // The compensation list activity uses OutMoneyCompensationPresenter, while its filter fragment
    // uses AccoutListPresenter from initialize.
    this.compensationListActivityInjector =
        CompensationListActivityInjector.create(outMoneyCompensationPresenterProvider);

    this.accoutServicePresenterMembersInjector =
        AccoutServicePresenter_MembersInjector.create(
            loginProvider, contextProvider, accoutServiceProvider);

    this.accoutServicePresenterProvider =
        AccoutServicePresenter_Factory.create(accoutServicePresenterMembersInjector);

    // Last assignment. By this point the two init methods have assigned every field declared
    // above.
    this.scanPayActivityInjector = ScanPayActivityInjector.create(accoutServicePresenterProvider);
  }

  /**
   * Each inject method fills the injected members of the given screen in place. This class does not
   * cache any screen or presenter itself; whether a fresh presenter comes back each time is up to
   * the factories.
   */
  @Override
  public void inject(AccoutListFragment FragmentAccoutList) {
    // Runs the injector built from tradeListPresenterProvider, so the fragment's presenter is a
    // TradeListPresenter. Calling it again on the same fragment runs the injection again.
    accoutListFragmentMembersInjector.injectMembers(FragmentAccoutList);
  }
  /**
   * The fragment is filled from the SettleInfo chain.
   */
  @Override
  public void showAccountBalance(AccountBalanceFragment FragmentAccountBalance) {
    accountBalanceFragmentInjector.injectMembers(FragmentAccountBalance);
  }

  /**
   * The activity is filled from the SmsCode chain.
   */
  @Override
  public void showPhoneVerifyDialog(PhoneVerifyDialogActivity PhoneVerifyDialogActivity) {
    phoneVerifyDialogActivityInjector.injectMembers(PhoneVerifyDialogActivity);
  }
  /**
   * Filled from the CodeCheck chain.
   */
  @Override
  public void showSetPassword(SetPasswordFragment FragmentSetPassword) {
    setPasswordFragmentInjector.injectMembers(FragmentSetPassword);
  }
  /**
   * Filled from the ResetPassword chain.
   */
  @Override
  public void showResetPassword(ResetPasswordFragment FragmentResetPassword) {
    resetPasswordFragmentInjector.injectMembers(FragmentResetPassword);
  }
  /**
   * Filled from the SettleSecurity chain.
   */
  @Override
  public void showSafePassword(SafePasswordFragment FragmentSafePassword) {
    safePasswordFragmentInjector.injectMembers(FragmentSafePassword);
  }
  /**
   * Filled from the ShopAccout chain, whose screen injector was built in initializeSecond.
   */
  @Override
  public void showPassword(PasswordActivity PasswordActivity) {
    passwordActivityInjector.injectMembers(PasswordActivity);
  }

  /**
   * Filled from the WithdrawPresenter chain.
   */
  @Override
  public void showPutForward(PutForwardFragment FragmentPutForward) {
    putForwardFragmentInjector.injectMembers(FragmentPutForward);
  }
  /**
   * Filled from the WithdrawPresenter2 chain.
   */
  @Override
  public void showTransfer(TransferFragment FragmentTransfer) {
    transferFragmentInjector.injectMembers(FragmentTransfer);
  }
  /**
   * Filled from the WithdrawNoticePresenter chain.
   */
  @Override
  public void showPutForwardDetail(PutForwardDetailFragment FragmentPutForwardDetail) {
    putForwardDetailFragmentInjector.injectMembers(FragmentPutForwardDetail);
  }

  /**
   * Filled from the RechargePresenter chain.
   */
  @Override
  public void showRecharge(RechargeActivity RechargeActivity) {
    rechargeActivityInjector.injectMembers(RechargeActivity);
  }

  /**
   * Filled from the RechargeListPresenter chain.
   */
  @Override
  public void showChargeRecordList(ChargeRecordListActivity ChargeRecordListActivity) {
    chargeRecordListActivityInjector.injectMembers(ChargeRecordListActivity);
  }

  /**
   * Uses the injector that takes wholesaleRechargePresenterProvider.
   */
  @Override
  public void showWholesaleRecharge(WholesaleRechargeActivity WholesaleRechargeActivity) {
    wholesaleRechargeActivityInjector.injectMembers(WholesaleRechargeActivity);
  }

  /**
   * Filled from the TradeListV4Presenter chain.
   */
  @Override
  public void showCashierAccoutList(CashierAccoutListActivity CashierAccoutListActivity) {
    cashierAccoutListActivityInjector.injectMembers(CashierAccoutListActivity);
  }

  /**
   * The fragment's injector takes the CasherList provider, spelled as declared.
   */
  @Override
  public void showFilteringAccount(FilteringAccountFragment FragmentFilteringAccount) {
    filteringAccountFragmentInjector.injectMembers(FragmentFilteringAccount);
  }

  /**
   * Filled from the AccoutListPresenter chain.
   */
  @Override
  public void showFilteringCompensationList(FilteringCompensationListFragment FragmentFilteringCompensationList) {
    filteringCompensationListFragmentInjector.injectMembers(FragmentFilteringCompensationList);
  }

  /**
   * Filled from the OutMoneyCompensationPresenter chain built in initializeSecond.
   */
  @Override
  public void showCompensationList(CompensationListActivity CompensationListActivity) {
    compensationListActivityInjector.injectMembers(CompensationListActivity);
  }

  /**
   * Filled from the OrderPresenter chain.
   */
  @Override
  public void showAccoutDetail(AccoutDetailFragment FragmentAccoutDetail) {
    accoutDetailFragmentInjector.injectMembers(FragmentAccoutDetail);
  }

  /**
   * Filled from the TradeDetailPresenter chain.
   */
  @Override
  public void showOldAccoutDetail(OldAccoutDetailFragment FragmentOldAccoutDetail) {
    oldAccoutDetailFragmentInjector.injectMembers(FragmentOldAccoutDetail);
  }

  /**
   * Filled from the QueryTradeDetailPresenter chain.
   */
  @Override
  public void showScanOrder(ScanOrderActivity ScanOrderActivity) {
    scanOrderActivityInjector.injectMembers(ScanOrderActivity);
  }

  /**
   * Filled from the InOutComePresenter chain.
   */
  @Override
  public void showTradingFlowList(TradingFlowListActivity TradingFlowListActivity) {
    tradingFlowListActivityInjector.injectMembers(TradingFlowListActivity);
  }

  /**
   * Filled from the TransTypePresenter chain.
   */
  @Override
  public void showFilteringTradingList(FilteringTradingListFragment FragmentFilteringTradingList) {
    filteringTradingListFragmentInjector.injectMembers(FragmentFilteringTradingList);
  }

  /**
   * Filled from the TradingDetailPresenter chain.
   */
  @Override
  public void showTradingFlowDetail(TradingFlowDetailFragment FragmentTradingFlowDetail) {
    tradingFlowDetailFragmentInjector.injectMembers(FragmentTradingFlowDetail);
  }

  /**
   * Filled from the TicketReportPresenter chain.
   */
  @Override
  public void showTradeFlowingPrinter(TradeFlowingPrinterActivity TradeFlowingPrinterActivity) {
    tradeFlowingPrinterActivityInjector.injectMembers(TradeFlowingPrinterActivity);
  }

  /**
   * Delegates to cashierListsActivityInjector.
   */
  @Override
  public void showCashierLists(CashierListsActivity CashierListsActivity) {
    cashierListsActivityInjector.injectMembers(CashierListsActivity);
  }

  /**
   * Filled from the IncomePresenter chain.
   */
  @Override
  public void showPayIncomeReport(PayIncomeReportFragment FragmentPayIncomeReport) {
    payIncomeReportFragmentInjector.injectMembers(FragmentPayIncomeReport);
  }

  /**
   * Filled from the PayCountPresenter chain.
   */
  @Override
  public void showPayNumReport(PayNumReportFragment FragmentPayNumReport) {
    payNumReportFragmentInjector.injectMembers(FragmentPayNumReport);
  }

  /**
   * Filled from the PayMethodPresenter chain.
   */
  @Override
  public void showPayMethodReport(PayMethodReportFragment FragmentPayMethodReport) {
    payMethodReportFragmentInjector.injectMembers(FragmentPayMethodReport);
  }

  /**
   * Filled from the TicketSettingPresenter chain.
   */
  @Override
  public void showReport(ReportActivity ReportActivity) {
    reportActivityInjector.injectMembers(ReportActivity);
  }

  /**
   * Filled from the AccoutServicePresenter chain built in initializeSecond.
   */
  @Override
  public void showScanPay(ScanPayActivity ScanPayActivity) {
    scanPayActivityInjector.injectMembers(ScanPayActivity);
  }

  /**
   * Filled from the PaymentPresenter chain.
   */
  @Override
  public void showCashierAccoutDetail(CashierAccoutDetailFragment FragmentCashierAccoutDetail) {
    cashierAccoutDetailFragmentInjector.injectMembers(FragmentCashierAccoutDetail);
  }

  /**
   * Filled from the CashierPresenter chain.
   */
  @Override
  public void showCashierListFragment(CashierListFragment FragmentCashierList) {
    cashierListFragmentInjector.injectMembers(FragmentCashierList);
  }

  /**
   * Filled from the ReportPresenter chain.
   */
  @Override
  public void showNewReport(NewReportActivity NewReportActivity) {
    newReportActivityInjector.injectMembers(NewReportActivity);
  }

  /**
   * Filled from the AccoutSettingsPresenter chain.
   */
  @Override
  public void showStatisticsDetail(StatisticsDetailActivity StatisticsDetailActivity) {
    statisticsDetailActivityInjector.injectMembers(StatisticsDetailActivity);
  }

  /**
   * Filled from the AccoutPresenter chain built in initializeSecond.
   */
  @Override
  public void showCashierListDetail(CashierListDetailActiviy CashierListDetailActiviy) {
    cashierListDetailActivityInjector.injectMembers(CashierListDetailActiviy);
  }

  /**
   * Collects the two inputs of the graph. Only the ActivityComponent is required; the AccoutModule
   * gets a default if left unset.
   */
  public static final class Builder {
    /**
     * Required; build() throws IllegalStateException if it was never set.
     */
    private ActivityComponent baseModule;

    /**
     * Optional; build() puts a new AccoutModule here when it is still null.
     */
    private AccoutModule accoutModule;

    /**
     * Private, so builders come only from AccoutComponentImpl.builder().
     */
    private Builder() {}

    /**
     * Returns the component typed as AccoutView, so callers see only the inject methods. Calling
     * build() twice makes two independent components. An accoutModule defaulted by the first call
     * stays set on the builder for the second.
     */
    public AccoutView build() {
      // The default is filled in before the baseModule check, so even a build() that throws leaves
      // a default module on the builder.
      if (accoutModule == null) {
        this.accoutModule = new AccoutModule();
      }
      if (baseModule == null) {
        // The message uses ActivityComponent's canonical class name, so the error names the
        // missing input.
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself; the component reads both fields during construction and keeps
      // no reference to the builder.
      return new AccoutComponentImpl(this);
    }

    /**
     * Null is rejected here with NullPointerException, so a null component fails at this call, not
     * later in build(). Setting it twice keeps the last value.
     */
    public Builder activityComponent(ActivityComponent baseModule) {
      this.baseModule = Preconditions.checkNotNull(baseModule);
      return this;
    }

    /**
     * Null is rejected at once, so the only way to get the default module is to skip this call.
     */
    public Builder accoutModule(AccoutModule accoutModule) {
      this.accoutModule = Preconditions.checkNotNull(accoutModule);
      return this;
    }
  }

  /**
   * Adapts the ActivityComponent's lifecycleProvider() into a javax.inject Provider, the form the
   * presenter members injectors take.
   */
  private static class LifecycleProviderProvider implements Provider<LifecycleProvider<?>> {
    private final ActivityComponent baseModule;

    LifecycleProviderProvider(ActivityComponent baseModule) {
      this.baseModule = baseModule;
    }

    @Override
    public LifecycleProvider<?> get() {
      // Asks the component on every call and caches nothing. If lifecycleProvider() returns null,
      // Preconditions.checkNotNull throws NullPointerException with this message, during the
      // injection that asked for it.
      return Preconditions.checkNotNull(
          baseModule.lifecycleProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the ActivityComponent's context() into a Provider for the presenter members injectors.
   */
  private static class ContextProvider implements Provider<Context> {
    private final ActivityComponent baseModule;

    ContextProvider(ActivityComponent baseModule) {
      this.baseModule = baseModule;
    }

    @Override
    public Context get() {
      // Same rule as the lifecycle wrapper: the Context is read on every get(), and a null return
      // throws NullPointerException, so the failure shows up during a screen's injection, not
      // during build().
      return Preconditions.checkNotNull(
          baseModule.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
