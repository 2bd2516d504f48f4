// Part of DaggerFortuneComponent.java (GUIDE.md, Mending 4): the wiring of the fortune screens not
// yet in the build, moved here as it stands: fields, initialize's lines and the inject methods. Each
// screen's lines go back into DaggerFortuneComponent.java when the screen is built.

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

    this.mainPresenterInjector =
        SearchActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.mainPresenterProvider = SearchActivityFactory.create(mainPresenterInjector);
    // The activity injector must come after mainPresenterProvider, which it captures.
    this.transferMainActivityInjector =
        TransferMainActivityMembersInjector.create(mainPresenterProvider);
    this.walletAccountPresenterInjector =
        ListActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.walletAccountPresenterProvider = ListActivityFactory.create(walletAccountPresenterInjector);
    this.walletAccountListActivityInjector =
        WalletAccountListActivityMembersInjector.create(walletAccountPresenterProvider);
    this.choiceAccountPresenterInjector =
        VirtualAccountListPresenterMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.choiceAccountPresenterProvider =
        VirtualAccountListPresenterFactory.create(choiceAccountPresenterInjector);
    // Same three-step pattern as above: presenter injector, then provider, then the screen
    // injector that captures the provider.
    this.choiceAccountActivityInjector =
        ChoiceAccountActivityMembersInjector.create(choiceAccountPresenterProvider);

    this.addAccountSettlePresenterInjector =
        TaskActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.addAccountSettlePresenterProvider =
        TaskActivityFactory.create(addAccountSettlePresenterInjector);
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
    this.transferWalletAccountActivityInjector =
        TransferWalletAccountActivityMembersInjector.create(addAccountSettlePresenterProvider);
    // transferWalletAccountPresenterProvider feeds TransferWalletAccountDetailActivity only, not
    // TransferWalletAccountActivity.
    this.transferWalletAccountPresenterInjector =
        ChartActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.transferWalletAccountPresenterProvider =
        ChartActivityFactory.create(transferWalletAccountPresenterInjector);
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
    this.buyHistoryPresenterInjector =
        EquityRechargeRecordPresenterMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    // The buy-history provider is built by NoticeActivityFactory around
    // buyHistoryPresenterInjector. It is the only one of these providers not paired with an
    // injector of the same prefix.
    this.buyHistoryPresenterProvider = NoticeActivityFactory.create(buyHistoryPresenterInjector);
    // The fragment injector is fully qualified here, like FortuneFragment_MembersInjector above.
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
    this.queryRechargePresenterInjector =
        DetailActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    this.queryRechargePresenterProvider = DetailActivityFactory.create(queryRechargePresenterInjector);
    this.queryRechargeResultActivityInjector =
        QueryRechargeResultActivityMembersInjector.create(queryRechargePresenterProvider);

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

  /**
   * One of the two fragment targets. The other is FortuneFragment; all remaining methods take
   * activities.
   */
  @Override
  public void injectBuyHistoryAllFragment(BuyHistoryAllFragment fragment) {
    buyHistoryAllFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectEquietAccountBuyHistoryActivity(EquietAccountBuyHistoryActivity activity) {
    equietAccountBuyHistoryActivityInjector.injectMembers(activity);
  }

  /**
   * The parameter type keeps the spelling BuyHistoryDetailActiviy, so callers and FortuneInjector
   * must use that exact name.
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
    queryRechargeResultActivityInjector.injectMembers(activity);
  }

