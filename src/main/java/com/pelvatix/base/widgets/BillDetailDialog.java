/*
 * Shows one contract bill as a dimmed bottom panel: the counterparty name, amount, payment time,
 * order number and a list of fee lines parsed from the bill's JSON details. The mode string picks
 * the wording and the account. "myContractList" gives the receiving labels with the credit account
 * name, and any other value gives the deduction labels with the debit account name. Each field
 * hides both its title and its value when the bill lacks it. All fields are filled once in
 * onCreate, so later changes to the bill object are not shown. BillDetailAdapter renders each fee
 * line, and any touch the panel's views leave unhandled closes the dialog.
 */
package com.pelvatix.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvatix.base.R;
import com.pelvatix.base.data.protocol.response.BillDetailResponse;
import com.pelvatix.base.data.protocol.response.ContractBillListResponse;
import com.pelvatix.base.widgets.adapter.AdapterViewHolder;
import com.pelvatix.base.widgets.adapter.BaseListAdapter;

import java.util.List;

public class BillDetailDialog extends Dialog {
    private Context context;
    private ContractBillListResponse.Bill bill;
    /**
     * Must not be null, because onCreate calls equals on it.
     */
    private String mode;

    public BillDetailDialog(Context context, ContractBillListResponse.Bill myBill, String myMode) {
        super(context, R.style.dialogFullscreen);
        this.context = context;
        bill = myBill;
        mode = myMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bill_detail_dialog_bottom);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigning replaces all existing window flags with dimming only; 0.5 darkens the screen
        // behind by half.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        // Full width, content height and bottom gravity place the panel along the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.findViewById(R.id.mCancelIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the address picker, cancel closes the dialog directly and reports
                // nothing.
                dismiss();
            }
        });

        // Titles are set even when bill is null; in that case only these labels change and the
        // layout's own values remain.
        if (mode.equals("myContractList")) {
            ((TextView) findViewById(R.id.mPayeeMoneyTitle)).setText("收款金额：");
            ((TextView) findViewById(R.id.mPayeeDateTitle)).setText("收款时间：");
            ((TextView) findViewById(R.id.mPayeeTitle)).setText("付款方：");
        } else {
            ((TextView) findViewById(R.id.mPayeeMoneyTitle)).setText("扣款金额：");
            ((TextView) findViewById(R.id.mPayeeDateTitle)).setText("扣款时间：");
            ((TextView) findViewById(R.id.mPayeeTitle)).setText("收款方：");
        }
        if (bill != null) {
            //显示账单数据
            if (mode.equals("myContractList")) {
                // A null name and an empty name both hide the counterparty row.
                if (bill.getCreditAccountName() != null && !bill.getCreditAccountName().isEmpty()) {
                    ((TextView) findViewById(R.id.mPayee)).setText(bill.getCreditAccountName());
                    ((TextView) findViewById(R.id.mPayeeTitle)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.mPayee)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.mPayeeTitle)).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.mPayee)).setVisibility(View.GONE);
                }
            } else {
                if (bill.getDebitAccountName() != null && !bill.getDebitAccountName().isEmpty()) {
                    ((TextView) findViewById(R.id.mPayee)).setText(bill.getDebitAccountName());
                    ((TextView) findViewById(R.id.mPayeeTitle)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.mPayee)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.mPayeeTitle)).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.mPayee)).setVisibility(View.GONE);
                }
            }

            //收款金额
            if (bill.getAmount() != null && !bill.getAmount().isEmpty()) {
                // The raw string is shown after a ¥ prefix, so its own formatting, such as
                // trailing zeros, is kept.
                String money = bill.getAmount();

                // Float.valueOf throws NumberFormatException for non-numeric text, and nothing
                // here catches it.
                float moneyFloat = Float.valueOf(money);
                if (moneyFloat >= 1) {
                    ((TextView) findViewById(R.id.mPayeeMoney)).setText("¥" + money);
                } else {
                    ((TextView) findViewById(R.id.mPayeeMoney)).setText("¥" + money);
                }
                ((TextView) findViewById(R.id.mPayeeMoneyTitle)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.mPayeeMoney)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) findViewById(R.id.mPayeeMoneyTitle)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.mPayeeMoney)).setVisibility(View.GONE);
            }

            //收款时间
            String payDate = bill.getPaymentFinishTime();
            // Only null hides the time row; an empty string keeps it visible with no text.
            if (payDate != null) {
                // Drops the last two characters when there are more than two, e.g. "12345" shows
                // as "123". Strings of two or fewer characters are shown as they are.
                if (payDate.length() > 2) {
                    payDate = payDate.substring(0, payDate.length() - 2);
                    ((TextView) findViewById(R.id.mPayeeDate)).setText(payDate);
                } else {
                    ((TextView) findViewById(R.id.mPayeeDate)).setText(payDate);
                }
                ((TextView) findViewById(R.id.mPayeeDateTitle)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.mPayeeDate)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) findViewById(R.id.mPayeeDateTitle)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.mPayeeDate)).setVisibility(View.GONE);
            }

            //账单编号
            String billNo = bill.getPaymentOrderNo();
            if (billNo != null && !billNo.isEmpty()) {
                ((TextView) findViewById(R.id.mBillNO)).setText(billNo);
                ((TextView) findViewById(R.id.mBillNOTitle)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.mBillNO)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) findViewById(R.id.mBillNOTitle)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.mBillNO)).setVisibility(View.GONE);
            }

            //账单明细
            List<BillDetailResponse> billDetails = null;
            // Fee lines arrive as a JSON array string inside the bill.
            String payDetail = bill.getPaymentDetails();
            if (payDetail != null && !payDetail.isEmpty()) {
                // A malformed string is logged and leaves billDetails null, so the list gets no
                // adapter.
                try {
                    billDetails = JSON.parseArray(payDetail, BillDetailResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An empty array is handled like a missing one: the list keeps no adapter.
            if (billDetails != null && billDetails.size() > 0) {
                BillDetailAdapter adapter = new BillDetailAdapter(context, billDetails, R.layout.item_bill_detail_list_listview);
                ((ListView) findViewById(R.id.mListView)).setAdapter(adapter);
                ((ListView) findViewById(R.id.mListView)).smoothScrollToPosition(0);
                ((ScrollView) findViewById(R.id.mScrollView)).smoothScrollTo(0, 0);
            }
        }

    }

    /**
     * Binds one fee line to a row. Every row field either gets text or is hidden, so a reused row
     * shows nothing left over from another line.
     */
    class BillDetailAdapter extends BaseListAdapter<BillDetailResponse> {

        public BillDetailAdapter(Context context, List<BillDetailResponse> data,
                                 int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(AdapterViewHolder helper, BillDetailResponse t, int position) {
            if (t != null) {
                //费用名称
                String feeName = t.getItemName();
                //收费方式
                int payType = t.getChargeType();
                //哪一期
                int currentPeriod = t.getInstalment();
                // Both are ints and are shown as instalment over period, e.g. instalment 2 of
                // period 12 gives "2/12期".
                int totalPeriod = t.getPeriod();
                //总收取
                String chargeTotal = t.getFee();
                if (feeName != null && !feeName.isEmpty()) {
                    ((TextView) helper.getView(R.id.mProjectName)).setText(feeName);
                    ((TextView) helper.getView(R.id.mProjectNameTitle)).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.mProjectName)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) helper.getView(R.id.mProjectNameTitle)).setVisibility(View.GONE);
                    ((TextView) helper.getView(R.id.mProjectName)).setVisibility(View.GONE);
                }

                // Groups charge type codes into three wordings: 1 to 3 give 固定金额 (fixed amount);
                // 4, 5, 9 and 10 give 比例收取 (proportional); 6 to 8 give 自定义金额 (custom amount). Any
                // other code, 0 included, gives 未知类型 (unknown type).
                switch (payType) {
                    case 1:
                    case 2:
                    case 3:
                        ((TextView) helper.getView(R.id.mPayeeType)).setText("固定金额");
                        break;
                    case 4:
                    case 5:
                    case 9:
                    case 10:
                        ((TextView) helper.getView(R.id.mPayeeType)).setText("比例收取");
                        break;
                    case 6:
                    case 7:
                    case 8:
                        ((TextView) helper.getView(R.id.mPayeeType)).setText("自定义金额");
                        break;
                    default:
                        ((TextView) helper.getView(R.id.mPayeeType)).setText("未知类型");
                        break;
                }
                ((TextView) helper.getView(R.id.mContractPeriod)).setText(currentPeriod + "/" + totalPeriod + "期");
                if (chargeTotal != null && !chargeTotal.isEmpty()) {
                    ((TextView) helper.getView(R.id.mChargeTotal)).setText("¥" + chargeTotal);
                    ((TextView) helper.getView(R.id.mChargeTotalTitle)).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.mChargeTotal)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) helper.getView(R.id.mChargeTotalTitle)).setVisibility(View.GONE);
                    ((TextView) helper.getView(R.id.mChargeTotal)).setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for touches no view consumed. Any action, even the initial press, closes the
        // dialog, whereas the address picker waits for the finger lift.
        dismiss();
        return true;
    }
}
