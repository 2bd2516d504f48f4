/*
 * A centered dialog that lists a contract's rate tiers under a title; only its acknowledge button
 * closes it. onCreate sets the title and, when terms is non-null, attaches TermsAdapter. The
 * adapter turns each tier's floor, upper and rate into one sentence through formatRate, which
 * chooses between two DecimalFormat patterns at the value 1. In mode 1 the rows are plain; any
 * other mode numbers them "1、", "2、" and so on.
 */
package com.pelvatix.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatix.base.R;
import com.pelvatix.base.data.protocol.response.ContractProjectItemDetail;
import com.pelvatix.base.widgets.adapter.AdapterViewHolder;
import com.pelvatix.base.widgets.adapter.BaseListAdapter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RatioCheckDialog extends Dialog {
    private String title;//标题
    private Context context;
    private int mode;
    /**
     * With null terms no adapter is attached, and the list shows nothing.
     */
    private ArrayList<ContractProjectItemDetail.Terms> terms;
    private TextView titleView, knowView;
    private ListView listView;

    /**
     * This is never changed, so back presses and outside touches do not close the dialog.
     */
    private boolean cancelable = false;

    public RatioCheckDialog(Context context, String title, ArrayList<ContractProjectItemDetail.Terms> terms, int mode) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.terms = terms;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_ratio_dialog_alert);
        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.mListview);
        knowView = (TextView) findViewById(R.id.mKnowTv);
        //绑定数据并设置部分属性的默认值
        titleView.setText(title);
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        TermsAdapter adapter = null;
        if (terms != null) {
            adapter = new TermsAdapter(context, terms, R.layout.item_rate_list_listview);
            ((ListView) findViewById(R.id.mListview)).setAdapter(adapter);
        }
    }


    /**
     * Formats with two decimals; values below 1 keep the leading zero.
     */
    public String formatRate(Double rate) {
        String str = null;
        // A null rate would fail when unboxed here; convert replaces nulls with 0.00 first.
        // Example: 1234.5 uses "#.00" and gives "1234.50". 0.5 uses "0.00" and gives "0.50", where
        // "#.00" would give ".50".
        if (rate >= 1) {
            str = rate.toString();
            return formatRateFraction(str);
        } else {
            str = rate.toString();
            return formatRatePadded(str);
        }
    }

    private String formatRateFraction(String str) {
        // Double.toString can give scientific notation, such as "1.0E7". BigDecimal parses it, and
        // the result is "10000000.00". DecimalFormat rounds half-even and uses the default
        // locale's decimal separator.
        String format = "#.00";
        DecimalFormat df = new DecimalFormat(format);
        String result = "0.00";
        if (str != null && !str.isEmpty()) {
            try {
                BigDecimal bd = new BigDecimal(str);
                return df.format(bd);
            } catch (NumberFormatException e) {
                // "NaN" and "Infinity", which Double.toString can produce, are rejected by
                // BigDecimal and end up here as "0.00".
                return result;
            }
        }
        return result;
    }

    private String formatRatePadded(String str) {
        String format = "0.00";
        DecimalFormat df = new DecimalFormat(format);
        String result = "0.00";
        if (str != null && !str.isEmpty()) {
            try {
                BigDecimal bd = new BigDecimal(str);
                return df.format(bd);
            } catch (NumberFormatException e) {
                return result;
            }
        }
        return result;
    }

    class TermsAdapter extends BaseListAdapter<ContractProjectItemDetail.Terms> {

        public TermsAdapter(Context context, List<ContractProjectItemDetail.Terms> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(AdapterViewHolder avh, ContractProjectItemDetail.Terms data, int position) {
            // Null fields become 0. An upper of 0 means no upper bound and a floor of 0 means no
            // lower bound. Upper is checked first, so if both are 0 the "大于0.00" form is used.
            // Example: floor 10000, upper 0, rate 0.6 gives "营业流水大于10000.00，费率为0.60%".
            if (data != null) {
                Double floor = data.getFloor();
                if (floor == null) {
                    floor = 0.00;
                }
                Double upper = data.getUpper();
                if (upper == null) {
                    upper = 0.00;
                }
                Double rate = data.getRate();
                if (rate == null) {
                    rate = 0.00;
                }
                String result = "";
                String perfix = "营业流水";
                if (mode == 1) {
                    if (upper == 0) {
                        result = perfix + "大于" + formatRate(floor) + "，费率为" + formatRate(rate) + "%";
                    } else if (floor == 0) {
                        result = perfix + "小于" + formatRate(upper) + "，费率为" + formatRate(rate) + "%";
                    } else {
                        result = perfix + formatRate(floor) + "元-" + formatRate(upper) + "元时，费率为" + formatRate(rate) + "%";
                    }
                    avh.setText(R.id.content, result);
                } else {
                    // position is zero-based, so the first row gets "1、".
                    String flag = (position + 1) + "、";
                    if (upper == 0) {
                        result = flag + perfix + "大于" + formatRate(floor) + "，费率为" + formatRate(rate) + "%";
                    } else if (floor == 0) {
                        result = flag + perfix + "小于" + formatRate(upper) + "，费率为" + formatRate(rate) + "%";
                    } else {
                        result = flag + perfix + formatRate(floor) + "元-" + formatRate(upper) + "元时，费率为" + formatRate(rate) + "%";
                    }
                    avh.setText(R.id.content, result);
                }
            }
        }
    }
}
