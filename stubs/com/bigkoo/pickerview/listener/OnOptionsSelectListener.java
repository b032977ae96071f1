// Stand-in for Android-PickerView (not served by the registries here): gets the picked positions
// of the (up to three) option columns on confirm.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
