// Stand-in for Android-PickerView (not served by the registries here): hears every change of the
// time shown in the picker, before confirm.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
