// Stand-in for Android-PickerView (not served by the registries here): the settings a builder
// collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;
    public View.OnClickListener cancelListener;

    /** Columns shown: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public boolean isDialog;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    /** Kept for the real library's wheel spacing; the stand-in's pickers use their own spacing. */
    public float lineSpacingMultiplier = 1.6f;
    public String submitText = "确定";
    public String cancelText = "取消";
}
