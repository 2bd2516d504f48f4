/*
 * Holds the builder's settings and builds a new dialog on each show, so the wheels made there last
 * only as long as that dialog. The wheels start at date. confirm copies date and overwrites the
 * fields the shown wheels cover. It keeps the result as the new date for the next show and passes
 * it to the listener with the checked period id, or 0 when no period row is shown.
 */
package com.pelvatix.base.widgets.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A dialog with a date and/or time wheel, as the builder's type asks; its confirm button tells the
 * listener the time picked, within the range set.
 */
public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar startDate;
    private final Calendar endDate;
    private final int selectedType;
    private final int dividerColor;
    private RadioGroup typeGroup;
    private Calendar date = Calendar.getInstance();
    private AlertDialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar startDate, Calendar endDate) {
        this(context, listener, type, startDate, endDate, 0, 0);
    }

    /** With a selectedType of 1-3 the picker also offers day, week and month, that one checked. */
    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar startDate, Calendar endDate,
                          int selectedType, int dividerColor) {
        this.selectedType = selectedType;
        this.dividerColor = dividerColor;
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** The time the wheels show when the picker opens. */
    public void setDate(Calendar date) {
        // Clones the calendar, so later changes by the caller don't move the picker; null resets
        // it to now.
        this.date = date == null ? Calendar.getInstance() : (Calendar) date.clone();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Clears the widgets of an earlier show, so confirm reads only what this dialog shows.
        datePicker = null;
        timePicker = null;
        typeGroup = null;
        if (selectedType > 0) {
            typeGroup = new RadioGroup(context);
            typeGroup.setOrientation(RadioGroup.HORIZONTAL);
            String[] names = {"日", "周", "月"};
            for (int i = 0; i < names.length; i++) {
                RadioButton button = new RadioButton(context);
                // Button ids 1 to 3 match the selectedType values, so check(selectedType) picks
                // one and confirm reports the id as it is.
                button.setId(i + 1);
                button.setText(names[i]);
                typeGroup.addView(button);
            }
            typeGroup.check(selectedType);
            content.addView(typeGroup);
            View divider = new View(context);
            divider.setBackgroundColor(dividerColor);
            content.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Year, month or day brings in the whole date wheel; each range bound applies only when
        // given.
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context);
            if (startDate != null) datePicker.setMinDate(startDate.getTimeInMillis());
            if (endDate != null) datePicker.setMaxDate(endDate.getTimeInMillis());
            // Calendar months start at 0, as DatePicker expects, so the month passes through
            // unchanged.
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            content.addView(datePicker);
        }
        // Hour or minute brings in a 24-hour time wheel; type[5] alone adds no widget.
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
            content.addView(timePicker);
        }
        dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        confirm(content);
                    }
                })
                .show();
    }

    private void confirm(View content) {
        // Starts from a copy of date, so fields with no wheel keep their earlier values: a
        // date-only picker keeps the earlier hour and minute.
        Calendar picked = (Calendar) date.clone();
        if (datePicker != null) {
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            picked.set(Calendar.MINUTE, timePicker.getMinute());
        }
        // Seconds become 0 unless the seconds field is on; milliseconds carry over from date.
        if (!type[5]) picked.set(Calendar.SECOND, 0);
        date = picked;
        // 0 when the period row is absent; otherwise the checked button's id, 1 day, 2 week or 3
        // month.
        int pickedType = typeGroup == null ? 0 : typeGroup.getCheckedRadioButtonId();
        if (listener != null) listener.onTimeSelect(picked.getTime(), content, pickedType);
    }
}
