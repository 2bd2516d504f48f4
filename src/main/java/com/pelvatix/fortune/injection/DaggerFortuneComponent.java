/*
 * Builds the object graph that gives each listed screen its presenter, starting from an
 * ActivityComponent and a ServiceAdapter module. The builder collects those two inputs, and
 * build() hands them to the constructor, which runs initialize() once. That method chains
 * providers in a fixed order: a FortuneService provider first, then a members injector and a
 * factory provider for each presenter, then an injector for each screen. Every presenter injector
 * shares the same lifecycle, context and service providers. Each inject method then only hands its
 * target to the injector prepared for that screen type.
 */
package com.pelvatix.fortune.injection;

import android.content.Context;

import com.pelvatix.base.di.component.ActivityComponent;
import com.pelvatix.fortune.data.respository.FortuneRepository_Factory;
import com.pelvatix.fortune.adapter.ServiceAdapter;
import com.pelvatix.fortune.adapter.ServiceProvidesFactory;
import com.pelvatix.fortune.presenter.FortunePresenter;
import com.pelvatix.fortune.presenter.FortunePresenterFactory;
import com.pelvatix.fortune.presenter.HomeActivityMembersInjector;
import com.pelvatix.fortune.service.impl.PresenterFactory;
import com.pelvatix.fortune.service.impl.PresenterMembersInjector;
import com.pelvatix.fortune.ui.fragment.FortuneFragment;
import com.pelvatix.fortune.presenter.AccountActivityFactory;
import com.pelvatix.fortune.presenter.AccountActivityMembersInjector;
import com.pelvatix.fortune.presenter.CartActivityFactory;
import com.pelvatix.fortune.presenter.CartActivityMembersInjector;
import com.pelvatix.fortune.presenter.ChartActivityFactory;
import com.pelvatix.fortune.presenter.ChartActivityMembersInjector;
import com.pelvatix.fortune.presenter.CrmTransDetailPresenter;
import com.pelvatix.fortune.presenter.CrmTransListPresenter;
import com.pelvatix.fortune.presenter.DetailActivityFactory;
import com.pelvatix.fortune.presenter.DetailActivityMembersInjector;
import com.pelvatix.fortune.presenter.EquityAccountListPresenter;
import com.pelvatix.fortune.presenter.EquityAccountPresenter;
import com.pelvatix.fortune.presenter.EquityAccountPresenterFactory;
import com.pelvatix.fortune.presenter.EquityAccountPresenterMembersInjector;
import com.pelvatix.fortune.presenter.EquityBusinessListPresenter;
import com.pelvatix.fortune.presenter.EquityBusinessListPresenterFactory;
import com.pelvatix.fortune.presenter.EquityBusinessListPresenterMembersInjector;
import com.pelvatix.fortune.presenter.EquityBusinessPresenter;
import com.pelvatix.fortune.presenter.EquityBusinessPresenterFactory;
import com.pelvatix.fortune.presenter.EquityBusinessPresenterMembersInjector;
import com.pelvatix.fortune.presenter.EquityRechargeRecordPresenter;
import com.pelvatix.fortune.presenter.EquityRechargeRecordPresenterMembersInjector;
import com.pelvatix.fortune.presenter.FortuneHomePresenter;
import com.pelvatix.fortune.presenter.ListActivityFactory;
import com.pelvatix.fortune.presenter.ListActivityMembersInjector;
import com.pelvatix.fortune.presenter.LoginActivityFactory;
import com.pelvatix.fortune.presenter.LoginActivityMembersInjector;
import com.pelvatix.fortune.presenter.MessageActivityFactory;
import com.pelvatix.fortune.presenter.MessageActivityMembersInjector;
import com.pelvatix.fortune.presenter.NoticeActivityFactory;
import com.pelvatix.fortune.presenter.OrderActivityFactory;
import com.pelvatix.fortune.presenter.OrderActivityMembersInjector;
import com.pelvatix.fortune.presenter.ProfileActivityFactory;
import com.pelvatix.fortune.presenter.ProfileActivityMembersInjector;
import com.pelvatix.fortune.presenter.QueryInOutComeDetailPresenter;
import com.pelvatix.fortune.presenter.QueryInOutComeDetailVTPresenter;
import com.pelvatix.fortune.presenter.QueryRechargeResultPresenter;
import com.pelvatix.fortune.presenter.ReportActivityFactory;
import com.pelvatix.fortune.presenter.ReportActivityMembersInjector;
import com.pelvatix.fortune.presenter.SearchActivityFactory;
import com.pelvatix.fortune.presenter.SearchActivityMembersInjector;
import com.pelvatix.fortune.presenter.SettleDetailPresenter;
import com.pelvatix.fortune.presenter.SettlePresenter;
import com.pelvatix.fortune.presenter.SettingsActivityFactory;
import com.pelvatix.fortune.presenter.SettingsActivityMembersInjector;
import com.pelvatix.fortune.presenter.TaskActivityFactory;
import com.pelvatix.fortune.presenter.TaskActivityMembersInjector;
import com.pelvatix.fortune.presenter.TransferPresenter;
import com.pelvatix.fortune.presenter.VirtualAccountListPresenter;
import com.pelvatix.fortune.presenter.VirtualAccountListPresenterFactory;
import com.pelvatix.fortune.presenter.VirtualAccountListPresenterMembersInjector;
import com.pelvatix.fortune.presenter.VirtualAccountManagePresenter;
import com.pelvatix.fortune.presenter.VirtualAccountPresenter;
import com.pelvatix.fortune.ui.activity.AddAccountSettleActivity;
import com.pelvatix.fortune.ui.activity.AddAccountSettleActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.AddAccountSettleDetailActivity;
import com.pelvatix.fortune.ui.activity.AddAccountSettleDetailActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.BuyHistoryDetailActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.BuyHistoryDetailActiviy;
import com.pelvatix.fortune.ui.activity.BuyTypeListActivity;
import com.pelvatix.fortune.ui.activity.BuyTypeListActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.ChoiceAccountActivity;
import com.pelvatix.fortune.ui.activity.ChoiceAccountActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.EquietAccountBuyHistoryActivity;
import com.pelvatix.fortune.ui.activity.EquietAccountBuyHistoryActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.EquityAccountActivity;
import com.pelvatix.fortune.ui.activity.EquityAccountActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.MembershipTradeListActivity;
import com.pelvatix.fortune.ui.activity.MembershipTradeListActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.MembershipTransferDetaiActivity;
import com.pelvatix.fortune.ui.activity.MembershipTransferDetaiActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.QueryRechargeResultActivity;
import com.pelvatix.fortune.ui.activity.QueryRechargeResultActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.SelectEquityAccountListActivity;
import com.pelvatix.fortune.ui.activity.SelectEquityAccountListActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.TransferMainActivity;
import com.pelvatix.fortune.ui.activity.TransferMainActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.TransferPutForwardXGActivity;
import com.pelvatix.fortune.ui.activity.TransferPutForwardXGActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.TransferRecordDetaiActivity;
import com.pelvatix.fortune.ui.activity.TransferRecordDetaiActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.TransferRecordListActivity;
import com.pelvatix.fortune.ui.activity.TransferRecordListActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.TransferWalletAccountActivity;
import com.pelvatix.fortune.ui.activity.TransferWalletAccountActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.TransferWalletAccountDetailActivity;
import com.pelvatix.fortune.ui.activity.TransferWalletAccountDetailActivityMembersInjector;
import com.pelvatix.fortune.ui.activity.WalletAccountListActivity;
import com.pelvatix.fortune.ui.activity.WalletAccountListActivityMembersInjector;
import com.pelvatix.fortune.ui.fragment.BuyHistoryAllFragment;
import com.trello.rxlifecycle2.LifecycleProvider;
import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds one Provider or MembersInjector per graph node, all assigned once in initialize() and
 * never reassigned. A screen injector field reads a presenter provider field, which reads a
 * presenter injector field, which reads the three shared providers.
 */
public final class DaggerFortuneComponent implements FortuneInjector {
  /**
   * Shared FortuneService provider that is passed into every presenter members injector below, so
   * a change to how the service is supplied reaches all screens at once.
   */
  private Provider<com.pelvatix.fortune.service.FortuneService> fortuneDataRepositoryProvider;

  /**
   * First link of the service chain: it is created from FortuneRepository_Factory and then wrapped
   * by the provider in the next field.
   */
  private MembersInjector<com.pelvatix.fortune.service.impl.FortuneServiceImpl>
      fortuneRemoteDataSourceInjector;

  /**
   * Feeds ServiceProvidesFactory together with the builder's ServiceAdapter to produce the shared
   * fortuneDataRepositoryProvider.
   */
  private Provider<com.pelvatix.fortune.service.impl.FortuneServiceImpl> fortuneRemoteDataSourceProvider;

  /**
   * Takes the three shared providers; the factory provider in the next field is built from it.
   */
  private MembersInjector<FortunePresenter> fortuneFragmentPresenterInjector;

  private Provider<FortunePresenter> fortuneFragmentPresenterProvider;

  /**
   * Used only by injectFortuneFragment, and reads fortuneFragmentPresenterProvider.
   */
  private MembersInjector<com.pelvatix.fortune.ui.fragment.FortuneFragment> fortuneFragmentInjector;

  /**
   * Adapter over the ActivityComponent's context(); it is passed as a Provider, so the component
   * is queried at each get() rather than once at build time.
   */
  private Provider<Context> context;

  /**
   * Adapter over the ActivityComponent's lifecycleProvider(), with the same deferred lookup as the
   * context field.
   */
  private Provider<LifecycleProvider<?>> lifecycleProvider;

  /**
   * Screen injector fields such as this one each take a single presenter Provider and are each
   * read by exactly one inject method.
   */
  private MembersInjector<TransferRecordListActivity> transferRecordListActivityInjector;

  private MembersInjector<FortuneHomePresenter> mainPresenterInjector;

  private Provider<FortuneHomePresenter> mainPresenterProvider;

  private MembersInjector<TransferMainActivity> transferMainActivityInjector;

  private MembersInjector<VirtualAccountManagePresenter> walletAccountPresenterInjector;

  private Provider<VirtualAccountManagePresenter> walletAccountPresenterProvider;

  private MembersInjector<WalletAccountListActivity> walletAccountListActivityInjector;

  private MembersInjector<VirtualAccountListPresenter> choiceAccountPresenterInjector;

  private Provider<VirtualAccountListPresenter> choiceAccountPresenterProvider;

  private MembersInjector<ChoiceAccountActivity> choiceAccountActivityInjector;

  private MembersInjector<VirtualAccountPresenter> addAccountSettlePresenterInjector;

  private Provider<VirtualAccountPresenter> addAccountSettlePresenterProvider;

  private MembersInjector<AddAccountSettleActivity> addAccountSettleActivityInjector;

  private MembersInjector<com.pelvatix.fortune.presenter.VirtualAccountBindPresenter>
      addAccountSettleDetailPresenterInjector;

  private Provider<com.pelvatix.fortune.presenter.VirtualAccountBindPresenter>
      addAccountSettleDetailPresenterProvider;

  private MembersInjector<AddAccountSettleDetailActivity> addAccountSettleDetailActivityInjector;

  private MembersInjector<SettleDetailPresenter> transferRecordListPresenterInjector;

  private Provider<SettleDetailPresenter> transferRecordListPresenterProvider;

  private MembersInjector<QueryInOutComeDetailVTPresenter> transferRecordDetailPresenterInjector;

  private Provider<QueryInOutComeDetailVTPresenter> transferRecordDetailPresenterProvider;

  private MembersInjector<TransferRecordDetaiActivity> transferRecordDetailActivityInjector;

  private MembersInjector<TransferWalletAccountActivity> transferWalletAccountActivityInjector;

  private MembersInjector<TransferPresenter> transferWalletAccountPresenterInjector;

  private Provider<TransferPresenter> transferWalletAccountPresenterProvider;

  private MembersInjector<TransferWalletAccountDetailActivity>
      transferWalletAccountDetailActivityInjector;

  private MembersInjector<QueryInOutComeDetailPresenter> transferPutForwardPresenterInjector;

  private Provider<QueryInOutComeDetailPresenter> transferPutForwardPresenterProvider;

  private MembersInjector<TransferPutForwardXGActivity> transferPutForwardActivityInjector;

  private MembersInjector<EquityAccountPresenter> equityAccountPresenterInjector;

  private Provider<EquityAccountPresenter> equityAccountPresenterProvider;

  private MembersInjector<EquityAccountActivity> equityAccountActivityInjector;

  private MembersInjector<EquityBusinessListPresenter> buyTypePresenterInjector;

  private Provider<EquityBusinessListPresenter> buyTypePresenterProvider;

  private MembersInjector<BuyTypeListActivity> buyTypeListActivityInjector;

  private MembersInjector<EquityAccountListPresenter> selectEquityAccountPresenterInjector;

  private Provider<EquityAccountListPresenter> selectEquityAccountPresenterProvider;

  private MembersInjector<SelectEquityAccountListActivity>
      selectEquityAccountListActivityInjector;

  private MembersInjector<EquityRechargeRecordPresenter> buyHistoryPresenterInjector;

  private Provider<EquityRechargeRecordPresenter> buyHistoryPresenterProvider;

  private MembersInjector<BuyHistoryAllFragment> buyHistoryAllFragmentInjector;

  private MembersInjector<EquityBusinessPresenter> equietBuyHistoryPresenterInjector;

  private Provider<EquityBusinessPresenter> equietBuyHistoryPresenterProvider;

  private MembersInjector<EquietAccountBuyHistoryActivity> equietAccountBuyHistoryActivityInjector;

  private MembersInjector<SettlePresenter> buyHistoryDetailPresenterInjector;

  private Provider<SettlePresenter> buyHistoryDetailPresenterProvider;

  private MembersInjector<BuyHistoryDetailActiviy> buyHistoryDetailActivityInjector;

  private MembersInjector<CrmTransListPresenter> membershipTradePresenterInjector;

  private Provider<CrmTransListPresenter> membershipTradePresenterProvider;

  private MembersInjector<MembershipTradeListActivity> membershipTradeListActivityInjector;

  private MembersInjector<CrmTransDetailPresenter> membershipTransferPresenterInjector;

  private Provider<CrmTransDetailPresenter> membershipTransferPresenterProvider;

  private MembersInjector<MembershipTransferDetaiActivity>
      membershipTransferDetailActivityInjector;

  private MembersInjector<QueryRechargeResultPresenter> queryRechargePresenterInjector;

  private Provider<QueryRechargeResultPresenter> queryRechargePresenterProvider;

  private MembersInjector<QueryRechargeResultActivity> queryRechargeResultActivityInjector;

  /**
   * Private, so a component can only come from FortuneComponentBuilder.build(), which has already
   * checked that an ActivityComponent was supplied.
   */
  private DaggerFortuneComponent(FortuneComponentBuilder builder) {
    // The assert runs only when the JVM has assertions enabled; build() always passes a non-null
    // builder.
    assert builder != null;
    // Every field is left null until this call returns, so the inject methods depend on
    // initialize() having finished inside the constructor.
    initialize(builder);
  }

  /**
   * Entry point. activityComponent must be called before build(); serviceAdapter is optional.
   */
  public static FortuneComponentBuilder builder() {
    return new FortuneComponentBuilder();
  }

  /**
   * The unchecked warning suppression covers the whole wiring method. Its order is a rule: each
   * create(...) call receives the field's current value, so using a field before its assignment
   * line would hand null into the chain.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final FortuneComponentBuilder builder) {

    // Both adapters keep a reference to builder.baseComponent, which build() has already checked
    // is non-null, so get() can call into it without a further check.
    this.lifecycleProvider = new LifecycleProviderProvider(builder.baseComponent);

    this.context = new ContextProvider(builder.baseComponent);

    // Service chain, step one: the repository factory is wrapped in a members injector, which
    // PresenterFactory turns into the provider that the next assignment reads.
    this.fortuneRemoteDataSourceInjector =
        PresenterMembersInjector.create(FortuneRepository_Factory.create());

    // Must follow fortuneRemoteDataSourceInjector, because it is built from that field's value.
    this.fortuneRemoteDataSourceProvider =
        PresenterFactory.create(fortuneRemoteDataSourceInjector);

    // The module instance here is whatever the builder held at build() time, either the one set
    // through serviceAdapter or the default ServiceAdapter that build() created.
    this.fortuneDataRepositoryProvider =
        ServiceProvidesFactory.create(builder.fortuneModule, fortuneRemoteDataSourceProvider);

    // Pattern repeated for every presenter below: a members injector gets lifecycleProvider,
    // context and fortuneDataRepositoryProvider, a factory wraps that injector into a Provider,
    // and the screen's injector takes the Provider. All three shared providers are assigned above,
    // so this block can come anywhere after them.
    this.fortuneFragmentPresenterInjector =
        HomeActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    // Built from the injector on the previous line, so these two assignments must stay in this
    // order.
    this.fortuneFragmentPresenterProvider =
        FortunePresenterFactory.create(fortuneFragmentPresenterInjector);
    // Trace for one screen: injectFortuneFragment(fragment) calls this injector, which draws from
    // fortuneFragmentPresenterProvider. That provider is backed by
    // fortuneFragmentPresenterInjector and so by lifecycle, context and the FortuneService chain.
    this.fortuneFragmentInjector =
        com.pelvatix.fortune.ui.fragment.FortuneFragment_MembersInjector.create(
            fortuneFragmentPresenterProvider);
    // The field holds a FortuneHomePresenter injector even though it is created through
    // SearchActivityMembersInjector; its declared type is what the TransferMainActivity chain
    // receives.
    this.mainPresenterInjector =
        SearchActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.mainPresenterProvider = SearchActivityFactory.create(mainPresenterInjector);
    // TransferMainActivity gets its presenter from mainPresenterProvider, the provider assigned on
    // the line before.
    this.transferMainActivityInjector =
        TransferMainActivityMembersInjector.create(mainPresenterProvider);
    // VirtualAccountManagePresenter chain for WalletAccountListActivity, following the same
    // three-step pattern.
    this.walletAccountPresenterInjector =
        ListActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.walletAccountPresenterProvider = ListActivityFactory.create(walletAccountPresenterInjector);
    this.walletAccountListActivityInjector =
        WalletAccountListActivityMembersInjector.create(walletAccountPresenterProvider);
    // VirtualAccountListPresenter chain, which ChoiceAccountActivity reads through
    // choiceAccountPresenterProvider.
    this.choiceAccountPresenterInjector =
        VirtualAccountListPresenterMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.choiceAccountPresenterProvider =
        VirtualAccountListPresenterFactory.create(choiceAccountPresenterInjector);
    this.choiceAccountActivityInjector =
        ChoiceAccountActivityMembersInjector.create(choiceAccountPresenterProvider);

    // VirtualAccountPresenter chain. Its provider is read by two screen injectors, this activity's
    // and TransferWalletAccountActivity's further down.
    this.addAccountSettlePresenterInjector =
        TaskActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.addAccountSettlePresenterProvider =
        TaskActivityFactory.create(addAccountSettlePresenterInjector);
    // Uses the provider just assigned, so it must stay after addAccountSettlePresenterProvider.
    this.addAccountSettleActivityInjector =
        AddAccountSettleActivityMembersInjector.create(addAccountSettlePresenterProvider);
    this.addAccountSettleDetailPresenterInjector =
        ReportActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.addAccountSettleDetailPresenterProvider =
        ReportActivityFactory.create(addAccountSettleDetailPresenterInjector);
    this.addAccountSettleDetailActivityInjector =
        AddAccountSettleDetailActivityMembersInjector.create(addAccountSettleDetailPresenterProvider);
    this.transferRecordListPresenterInjector =
        MessageActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.transferRecordListPresenterProvider =
        MessageActivityFactory.create(transferRecordListPresenterInjector);
    this.transferRecordListActivityInjector =
        TransferRecordListActivityMembersInjector.create(transferRecordListPresenterProvider);
    this.transferRecordDetailPresenterInjector =
        CartActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.transferRecordDetailPresenterProvider =
        CartActivityFactory.create(transferRecordDetailPresenterInjector);
    this.transferRecordDetailActivityInjector =
        TransferRecordDetaiActivityMembersInjector.create(transferRecordDetailPresenterProvider);
    // Declares no presenter pair of its own. It takes addAccountSettlePresenterProvider, so any
    // change to that chain also changes what TransferWalletAccountActivity receives.
    this.transferWalletAccountActivityInjector =
        TransferWalletAccountActivityMembersInjector.create(addAccountSettlePresenterProvider);
    // TransferPresenter chain; its provider feeds only the wallet account detail screen.
    this.transferWalletAccountPresenterInjector =
        ChartActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.transferWalletAccountPresenterProvider =
        ChartActivityFactory.create(transferWalletAccountPresenterInjector);
    // Reads transferWalletAccountPresenterProvider, assigned just above, not the provider used for
    // TransferWalletAccountActivity.
    this.transferWalletAccountDetailActivityInjector =
        TransferWalletAccountDetailActivityMembersInjector.create(
            transferWalletAccountPresenterProvider);
    this.transferPutForwardPresenterInjector =
        OrderActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.transferPutForwardPresenterProvider =
        OrderActivityFactory.create(transferPutForwardPresenterInjector);
    this.transferPutForwardActivityInjector =
        TransferPutForwardXGActivityMembersInjector.create(transferPutForwardPresenterProvider);
    // EquityAccountPresenter chain for EquityAccountActivity, with the same three shared inputs.
    this.equityAccountPresenterInjector =
        EquityAccountPresenterMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.equityAccountPresenterProvider =
        EquityAccountPresenterFactory.create(equityAccountPresenterInjector);
    this.equityAccountActivityInjector =
        EquityAccountActivityMembersInjector.create(equityAccountPresenterProvider);
    this.buyTypePresenterInjector =
        EquityBusinessListPresenterMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.buyTypePresenterProvider =
        EquityBusinessListPresenterFactory.create(buyTypePresenterInjector);
    this.buyTypeListActivityInjector =
        BuyTypeListActivityMembersInjector.create(buyTypePresenterProvider);
    // EquityAccountListPresenter chain for SelectEquityAccountListActivity.
    this.selectEquityAccountPresenterInjector =
        ProfileActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.selectEquityAccountPresenterProvider =
        ProfileActivityFactory.create(selectEquityAccountPresenterInjector);
    this.selectEquityAccountListActivityInjector =
        SelectEquityAccountListActivityMembersInjector.create(
            selectEquityAccountPresenterProvider);
    // EquityRechargeRecordPresenter chain. Its provider, built on the following line, is the only
    // one in this block that feeds a fragment, BuyHistoryAllFragment.
    this.buyHistoryPresenterInjector =
        EquityRechargeRecordPresenterMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.buyHistoryPresenterProvider = NoticeActivityFactory.create(buyHistoryPresenterInjector);
    // The fragment injector is referenced by its fully qualified name and needs
    // buyHistoryPresenterProvider to be assigned first.
    this.buyHistoryAllFragmentInjector =
        com.pelvatix.fortune.ui.fragment.BuyHistoryAllFragment_MembersInjector.create(
            buyHistoryPresenterProvider);
    this.equietBuyHistoryPresenterInjector =
        EquityBusinessPresenterMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.equietBuyHistoryPresenterProvider =
        EquityBusinessPresenterFactory.create(equietBuyHistoryPresenterInjector);
    this.equietAccountBuyHistoryActivityInjector =
        EquietAccountBuyHistoryActivityMembersInjector.create(
            equietBuyHistoryPresenterProvider);
    this.buyHistoryDetailPresenterInjector =
        AccountActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    // SettlePresenter provider for BuyHistoryDetailActiviy, built from the injector on the line
    // before.
    this.buyHistoryDetailPresenterProvider = AccountActivityFactory.create(buyHistoryDetailPresenterInjector);
    this.buyHistoryDetailActivityInjector =
        BuyHistoryDetailActivityMembersInjector.create(buyHistoryDetailPresenterProvider);
    this.membershipTradePresenterInjector =
        LoginActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.membershipTradePresenterProvider = LoginActivityFactory.create(membershipTradePresenterInjector);
    this.membershipTradeListActivityInjector =
        MembershipTradeListActivityMembersInjector.create(membershipTradePresenterProvider);
    this.membershipTransferPresenterInjector =
        SettingsActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.membershipTransferPresenterProvider =
        SettingsActivityFactory.create(membershipTransferPresenterInjector);
    this.membershipTransferDetailActivityInjector =
        MembershipTransferDetaiActivityMembersInjector.create(
            membershipTransferPresenterProvider);
    // Last chain: the QueryRechargeResultPresenter injector and provider, then the
    // QueryRechargeResultActivity injector. Nothing reads these fields before the method returns.
    this.queryRechargePresenterInjector =
        DetailActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.queryRechargePresenterProvider = DetailActivityFactory.create(queryRechargePresenterInjector);
    this.queryRechargeResultActivityInjector =
        QueryRechargeResultActivityMembersInjector.create(queryRechargePresenterProvider);
  }

  /**
   * Each inject method only forwards its argument to the matching injector field. What happens to
   * a null argument is left to that injector.
   */
  @Override
  public void injectFortuneFragment(FortuneFragment fragment) {
    fortuneFragmentInjector.injectMembers(fragment);
  }

  /**
   * Hands the activity to transferMainActivityInjector, which supplies a FortuneHomePresenter
   * through mainPresenterProvider.
   */
  @Override
  public void injectTransferMainActivity(TransferMainActivity activity) {
    transferMainActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectWalletAccountListActivity(WalletAccountListActivity activity) {
    walletAccountListActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectChoiceAccountActivity(ChoiceAccountActivity activity) {
    choiceAccountActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectAddAccountSettleActivity(AddAccountSettleActivity activity) {
    addAccountSettleActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectAddAccountSettleDetailActivity(AddAccountSettleDetailActivity activity) {
    addAccountSettleDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectTransferRecordListActivity(TransferRecordListActivity activity) {
    transferRecordListActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectTransferRecordDetaiActivity(TransferRecordDetaiActivity activity) {
    transferRecordDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectTransferWalletAccountActivity(TransferWalletAccountActivity activity) {
    transferWalletAccountActivityInjector.injectMembers(activity);
  }

  /**
   * Uses the TransferPresenter chain, unlike injectTransferWalletAccountActivity, which uses the
   * VirtualAccountPresenter chain.
   */
  @Override
  public void injectTransferWalletAccountDetailActivity(
      TransferWalletAccountDetailActivity activity) {
    transferWalletAccountDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectTransferPutForwardXGActivity(TransferPutForwardXGActivity activity) {
    transferPutForwardActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectEquityAccountActivity(EquityAccountActivity activity) {
    equityAccountActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectBuyTypeListActivity(BuyTypeListActivity activity) {
    buyTypeListActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectSelectEquityAccountListActivity(SelectEquityAccountListActivity activity) {
    selectEquityAccountListActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectBuyHistoryAllFragment(BuyHistoryAllFragment fragment) {
    buyHistoryAllFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectEquietAccountBuyHistoryActivity(EquietAccountBuyHistoryActivity activity) {
    equietAccountBuyHistoryActivityInjector.injectMembers(activity);
  }

  /**
   * The parameter and method spelling follows the BuyHistoryDetailActiviy type and the
   * FortuneInjector method it overrides; renaming either one breaks the override.
   */
  @Override
  public void injectBuyHistoryDetailActiviy(BuyHistoryDetailActiviy activiy) {
    buyHistoryDetailActivityInjector.injectMembers(activiy);
  }

  @Override
  public void injectMembershipTradeListActivity(MembershipTradeListActivity activity) {
    membershipTradeListActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectMembershipTransferDetaiActivity(MembershipTransferDetaiActivity activity) {
    membershipTransferDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectQueryRechargeResultActivity(QueryRechargeResultActivity activity) {
    // Last forwarding method; every screen type listed in FortuneInjector has one such method
    // backed by one field.
    queryRechargeResultActivityInjector.injectMembers(activity);
  }
  /**
   * Collects the two graph inputs. Each setter returns the builder for chaining, and a later call
   * to the same setter replaces the earlier value.
   */
  public static final class FortuneComponentBuilder {
    /**
     * Stays null until serviceAdapter(...) or build() assigns it; build() leaves a default here,
     * so later build() calls on the same builder reuse that instance.
     */
    private ServiceAdapter fortuneModule;

    /**
     * Required input with no default; build() refuses to run without it.
     */
    private ActivityComponent baseComponent;

    /**
     * Private, so builders are obtained only through DaggerFortuneComponent.builder().
     */
    private FortuneComponentBuilder() {}

    /**
     * The default module is filled in before the ActivityComponent check. A builder whose build()
     * threw can therefore still be completed with activityComponent(...) and built again.
     */
    public FortuneInjector build() {
      // An absent module falls back to a new ServiceAdapter, which makes serviceAdapter(...)
      // optional.
      if (fortuneModule == null) {
        this.fortuneModule = new ServiceAdapter();
      }
      // Without an ActivityComponent, the exception message names its type, for example
      // "com.pelvatix.base.di.component.ActivityComponent must be set".
      if (baseComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      // Each call builds a new component with its own set of providers, while the builder's module
      // and ActivityComponent are shared by every component built from it.
      return new DaggerFortuneComponent(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, so a null module fails here rather
     * than later in build().
     */
    public FortuneComponentBuilder serviceAdapter(ServiceAdapter fortuneModule) {
      this.fortuneModule = Preconditions.checkNotNull(fortuneModule);
      return this;
    }

    /**
     * A null ActivityComponent is rejected here, so build() only throws when this setter was never
     * called.
     */
    public FortuneComponentBuilder activityComponent(ActivityComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  /**
   * Exposes the ActivityComponent's lifecycleProvider() as a Provider, so that presenter injectors
   * can take it like any other dependency.
   */
  private static class LifecycleProviderProvider implements Provider<LifecycleProvider<?>> {
    private final ActivityComponent baseComponent;

    LifecycleProviderProvider(ActivityComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public LifecycleProvider<?> get() {
      // Queries the component at each get(). If it returns null, checkNotNull throws with the
      // given message instead of handing null to a presenter.
      return Preconditions.checkNotNull(
          baseComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Exposes the ActivityComponent's context() as a Provider for the presenter injectors.
   */
  private static class ContextProvider implements Provider<Context> {
    private final ActivityComponent baseComponent;

    ContextProvider(ActivityComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public Context get() {
      // Like the lifecycle adapter, this reads the component on every get() and turns a null
      // Context into an exception carrying this message.
      return Preconditions.checkNotNull(
          baseComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
