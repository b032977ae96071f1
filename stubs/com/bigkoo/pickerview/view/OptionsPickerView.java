// Stand-in for Android-PickerView (not served by the registries here): a picker with one
// NumberPicker column of the items' texts; confirm hands the picked position to the
// OnOptionsSelectListener (the second and third columns of the real library are not shown and
// come back as 0).
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker picker;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        picker = new NumberPicker(options.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setPicker(List<T> optionsItems, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        String[] texts = new String[optionsItems == null ? 0 : optionsItems.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(optionsItems.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(texts.length - 1, 0));
        picker.setDisplayedValues(texts.length == 0 ? null : texts);
        picker.setValue(0);
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, null);
        }
    }
}
