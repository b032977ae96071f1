// Stand-in for Android-PickerView (not served by the registries here): a time picker with a
// NumberPicker column for each of year, month, day, hour, minute and second that setType()
// turned on; the time stays within the range, and confirm hands it to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Calendar current = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        start = copy(options.startDate, true);
        end = copy(options.endDate, false);
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        current.set(Calendar.MILLISECOND, 0);
        // a column that is not shown does not count
        for (int i = 0; i < FIELDS.length; i++) {
            if (!shown(i)) {
                current.set(FIELDS[i], i == 2 ? 1 : 0);
            }
        }
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!shown(i)) {
                continue;
            }
            NumberPicker picker = new NumberPicker(options.context);
            picker.setFormatter(value -> String.format("%02d", value));
            picker.setOnValueChangedListener((view, oldVal, newVal) -> onPicked());
            pickers[i] = picker;
            columns.addView(picker, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            TextView label = new TextView(options.context);
            label.setText(LABELS[i]);
            label.setGravity(Gravity.CENTER_VERTICAL);
            columns.addView(label);
        }
        showCurrent();
    }

    /** A copy of the range end given, or 1900-01-01 / 2100-12-31 23:59:59 when none was given. */
    private static Calendar copy(Calendar calendar, boolean isStart) {
        Calendar copy = Calendar.getInstance();
        if (calendar != null) {
            copy.setTimeInMillis(calendar.getTimeInMillis());
        } else if (isStart) {
            copy.clear();
            copy.set(1900, Calendar.JANUARY, 1);
        } else {
            copy.clear();
            copy.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        return copy;
    }

    private boolean shown(int column) {
        boolean[] type = mPickerOptions.type;
        return type != null && column < type.length && type[column];
    }

    private void clamp() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Reads the columns into the time (the day limited to the month's length), then keeps it in range. */
    private void onPicked() {
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && i != 2) {
                current.set(FIELDS[i], i == 1 ? pickers[i].getValue() - 1 : pickers[i].getValue());
            }
        }
        if (pickers[2] != null) {
            day = pickers[2].getValue();
        }
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clamp();
        showCurrent();
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(current.getTime());
        }
    }

    private void showCurrent() {
        int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {end.get(Calendar.YEAR), 12, current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setValue(i == 1 ? current.get(Calendar.MONTH) + 1 : current.get(FIELDS[i]));
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            // The view handed to the listener is always null in this stub, while
            // Android-PickerView passes the view given to show(View), or null when show() was
            // used.
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), null);
        }
    }
}
