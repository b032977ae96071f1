// Stand-in for Android-PickerView (not served by the registries here): collects the settings of a
// TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions options = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options.context = context;
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    /** The time shown when the picker opens (now if not set). */
    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    /** The time shown when the picker opens and, when not null, the latest time that can be picked. */
    public TimePickerBuilder setDate(Calendar date, Calendar endDate) {
        options.date = date;
        if (endDate != null) {
            options.endDate = endDate;
        }
        return this;
    }

    /** The earliest and latest time that can be picked. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /** Which columns to show: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder setCancelClickListener(View.OnClickListener listener) {
        options.cancelListener = listener;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        options.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
