/*
 * Bottom dialog that lists bank cards, marks the one matching a given account number and card
 * flag, and reports the tapped card. onCreate sets up the window. Only when a card list was passed
 * does it bind that list through the inner adapter and a click handler that forwards the chosen
 * card to the listener, then closes. The adapter fills each row from one card object: logo, bank
 * name, fee notice, card-kind and account-type badges, receiver name, masked account number and
 * selection mark. Missing fields get fallback text.
 */
package com.pelvatix.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelvatix.base.R;
import com.pelvatix.base.data.protocol.response.CardInfoListResponse;
import com.pelvatix.base.widgets.adapter.AdapterViewHolder;
import com.pelvatix.base.widgets.adapter.BaseListAdapter;
import com.kotlin.base.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectBankCardDialog extends Dialog {
  public OnBankCardSelectedListener listener;
  private Context context;
  /**
   * Shared with the adapter by reference; list positions index straight into it.
   */
  private ArrayList<CardInfoListResponse.CardInfoList> bankCards;
  /**
   * Together with selectedCardType, identifies the card drawn as selected by matching each card's
   * account number and master-card flag.
   */
  private String selectedAccountNo;
  private String selectedCardType;

  public void setListener(OnBankCardSelectedListener listener) {
    this.listener = listener;
  }

  public SelectBankCardDialog(Context context, ArrayList<CardInfoListResponse.CardInfoList> bankCards, String selectedAccountNo, String selectedCardType) {
    super(context, R.style.dialogStyle);
    this.context = context;
    this.bankCards = bankCards;
    this.selectedAccountNo = selectedAccountNo;
    this.selectedCardType = selectedCardType;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_select_bank_card_dialog_bottom);

    Window win = this.getWindow();

    WindowManager.LayoutParams lp = win.getAttributes();

    lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    lp.dimAmount = 0.5f;

    win.setGravity(Gravity.BOTTOM);
    win.setAttributes(lp);

    win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    findViewById(R.id.mCancelIV).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    // A null list leaves the list view without an adapter, so no cards appear.
    if (bankCards != null) {
      BankCardAdapter adapter = new BankCardAdapter(context, bankCards, R.layout.item_bank_list_listview);
      ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
      ((ListView) findViewById(R.id.listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Without a listener, a tap neither reports the card nor closes the dialog.
          if (listener != null) {
            listener.onCardSelected(bankCards.get(position));
            dismiss();
          }
        }
      });
    }

  }

  /**
   * Inner, non-static class so it can use the dialog's context for image loading.
   */
  class BankCardAdapter extends BaseListAdapter<CardInfoListResponse.CardInfoList> {

    public BankCardAdapter(Context context, List<CardInfoListResponse.CardInfoList> list, int layoutId) {
      super(context, list, layoutId);
    }

    @Override
    public void convert(AdapterViewHolder holder, CardInfoListResponse.CardInfoList cardInfo, int position) {
      // A null card leaves the row's views as they were.
      if (cardInfo != null) {
        ImageView logoIv = (ImageView) holder.getView(R.id.mBankLogoIv);
        if (logoIv != null) {
          // A logo address is loaded as a rounded image with bank_p as placeholder. A null address
          // shows bank_p directly.
          if (cardInfo.getBankLogo() != null) {
            ImageLoader.INSTANCE.loadRoundedImageLarge(SelectBankCardDialog.this.context, cardInfo.getBankLogo(), logoIv, R.drawable.bank_p);
          } else {
            logoIv.setImageResource(R.drawable.bank_p);
          }
        }

        if (cardInfo.getBankName() != null && !cardInfo.getBankName().isEmpty()) {
          holder.setText(R.id.mBankName, cardInfo.getBankName());
        } else {
          holder.setText(R.id.mBankName, "XX银行");
        }

        // A commission date shows the notice line as the date followed by the fee-free text, so
        // "15" gives "15日前免手续费". Otherwise the line hides.
        if (cardInfo.getCommissionDate() != null && !cardInfo.getCommissionDate().isEmpty()) {
          holder.setVisible(R.id.mNoticeTv, true);
          holder.setText(R.id.mNoticeTv, cardInfo.getCommissionDate() + "日前免手续费");
        } else {
          holder.setVisible(R.id.mNoticeTv, false);
        }

        // The master-card flag "1" labels the row as a withdrawal card in red. Any other or
        // missing flag labels it as a transfer card. Each branch then maps account type "1", "2"
        // or "3" to a label, a badge background and a text color.
        if (cardInfo.getAccountType() != null && !cardInfo.getAccountType().isEmpty()) {
          String isBankMasterCard = cardInfo.isBankMasterCard();
          if (isBankMasterCard != null && !isBankMasterCard.isEmpty()) {
            if (isBankMasterCard.equals("1")) {
              holder.setText(R.id.mCardTypeTv, "提现卡");
              holder.setTextColor(R.id.mCardTypeTv, Color.parseColor("#EB4D3D"));
              // An unmatched type changes only the label. The badge background and color stay as
              // the reused row last had them.
              String typeName = "未知账户类型";
              if (cardInfo.getAccountType().equals("1")) {
                typeName = "对公账户";
                holder.setBackgroundRes(R.id.mBankType, R.drawable.bank_list_item_type_bg);
                holder.setTextColor(R.id.mBankType, Color.parseColor("#DE9827"));
              } else if (cardInfo.getAccountType().equals("3")) {
                typeName = "对私非法人账户";
                holder.setBackgroundRes(R.id.mBankType, R.drawable.bank_list_item_type_bg_blue);
                holder.setTextColor(R.id.mBankType, Color.parseColor("#7F8CBE"));
              } else if (cardInfo.getAccountType().equals("2")) {
                typeName = "对私法人账户";
                holder.setBackgroundRes(R.id.mBankType, R.drawable.bank_list_item_type_bg_green);
                holder.setTextColor(R.id.mBankType, Color.parseColor("#53A82D"));
              }
              holder.setText(R.id.mBankType, typeName);
            } else {
              holder.setText(R.id.mCardTypeTv, "转账卡");
              holder.setTextColor(R.id.mCardTypeTv, Color.parseColor("#cfaa6f"));
              String typeName = "未知账户类型";
              if (cardInfo.getAccountType().equals("1")) {
                typeName = "对公账户";
                holder.setBackgroundRes(R.id.mBankType, R.drawable.bank_list_item_type_bg);
                holder.setTextColor(R.id.mBankType, Color.parseColor("#DE9827"));
              } else if (cardInfo.getAccountType().equals("2")) {
                typeName = "对私非法人账户";
                holder.setBackgroundRes(R.id.mBankType, R.drawable.bank_list_item_type_bg_blue);
                holder.setTextColor(R.id.mBankType, Color.parseColor("#7F8CBE"));
              } else if (cardInfo.getAccountType().equals("3")) {
                typeName = "对私法人账户";
                holder.setBackgroundRes(R.id.mBankType, R.drawable.bank_list_item_type_bg_green);
                holder.setTextColor(R.id.mBankType, Color.parseColor("#53A82D"));
              }
              holder.setText(R.id.mBankType, typeName);
            }
          } else {
            holder.setText(R.id.mCardTypeTv, "转账卡");
            holder.setTextColor(R.id.mCardTypeTv, Color.parseColor("#cfaa6f"));
            String typeName = "未知账户类型";
            if (cardInfo.getAccountType().equals("1")) {
              typeName = "对公账户";
              holder.setBackgroundRes(R.id.mBankType, R.drawable.bank_list_item_type_bg);
              holder.setTextColor(R.id.mBankType, Color.parseColor("#DE9827"));
            } else if (cardInfo.getAccountType().equals("2")) {
              typeName = "对私非法人账户";
              holder.setBackgroundRes(R.id.mBankType, R.drawable.bank_list_item_type_bg_blue);
              holder.setTextColor(R.id.mBankType, Color.parseColor("#7F8CBE"));
            } else if (cardInfo.getAccountType().equals("3")) {
              typeName = "对私法人账户";
              holder.setBackgroundRes(R.id.mBankType, R.drawable.bank_list_item_type_bg_green);
              holder.setTextColor(R.id.mBankType, Color.parseColor("#53A82D"));
            }
            holder.setText(R.id.mBankType, typeName);
          }
        } else {
          // With no account type, the badge reads unknown and the card-kind label is left
          // unchanged.
          holder.setText(R.id.mBankType, "未知账户类型");
        }

        String receiveName = cardInfo.getReceiverName();
        if (receiveName != null && !receiveName.isEmpty()) {
          // The separator is appended here so the name and the account tail read as one run of
          // text.
          holder.setText(R.id.mReceiverName, receiveName + " | ");
          holder.setVisible(R.id.mReceiverName, true);
        } else {
          holder.setVisible(R.id.mReceiverName, false);
        }

        String accountNo = cardInfo.getAccountNo();
        if (accountNo != null && !accountNo.isEmpty()) {
          // Shows the last four characters, so "6222001234" gives "尾号1234". Three or fewer
          // characters are shown whole, and a null or empty number shows "尾号XXXX".
          if (accountNo.length() > 3) {
            String lastNo = accountNo.substring(accountNo.length() - 4, accountNo.length());
            holder.setText(R.id.mBankNo, "尾号" + lastNo);
          } else {
            holder.setText(R.id.mBankNo, "尾号" + accountNo);
          }
        } else {
          holder.setText(R.id.mBankNo, "尾号XXXX");
        }

        String isBankMasterCard = cardInfo.isBankMasterCard();
        // A row is marked selected only when both its account number and its master-card flag
        // match the dialog's selection. A card missing either value always shows as unselected.
        if (accountNo != null && !accountNo.isEmpty() && isBankMasterCard != null && !isBankMasterCard.isEmpty()) {
          if (selectedAccountNo.equals(accountNo) && selectedCardType.equals(isBankMasterCard)) {
            holder.setImageResource(R.id.mBankCardSelected, R.drawable.bank_card_selected);
          } else {
            holder.setImageResource(R.id.mBankCardSelected, R.drawable.bank_card_unselect);
          }
        } else {
          holder.setImageResource(R.id.mBankCardSelected, R.drawable.bank_card_unselect);
        }
      }
    }
  }

  /**
   * Touches that no view consumed close the dialog.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    dismiss();
    return true;
  }

  /**
   * Receives the tapped card from the list the dialog was given.
   */
  public interface OnBankCardSelectedListener {
    void onCardSelected(CardInfoListResponse.CardInfoList cardInfo);
  }

}
