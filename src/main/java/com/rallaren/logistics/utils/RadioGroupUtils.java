/*
 * Disables each direct child of a RadioGroup; the group itself stays enabled and the checked
 * choice is kept.
 */
package com.rallaren.logistics.utils;

import android.widget.RadioGroup;

/**
 * RadioGroup 工具
 */
public class RadioGroupUtils {

    /** 禁用组内所有选项 */
    public static void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }
}
