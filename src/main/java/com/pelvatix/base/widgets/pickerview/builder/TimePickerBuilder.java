package com.pelvatix.base.widgets.pickerview.builder;

import android.content.Context;

import com.pelvatix.base.widgets.pickerview.listener.OnTimeSelectListener;
import com.pelvatix.base.widgets.pickerview.view.TimePickerView;

import java.util.Calendar;

/** Sets up a TimePickerView: which fields it shows and the dates it allows. */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar startDate;
    private Calendar endDate;
    private int selectedType;
    private int dividerColor = 0xFFDDDDDD;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Year, month, day, hour, minute, second: true for each field shown. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** Offers day (1), week (2) and month (3) to choose from, this one first; 0 offers none. */
    public TimePickerBuilder setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, type, startDate, endDate, selectedType, dividerColor);
    }
}
