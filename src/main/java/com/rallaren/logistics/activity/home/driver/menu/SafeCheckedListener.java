package com.rallaren.logistics.activity.home.driver.menu;

import android.widget.RadioGroup;

import com.rallaren.logistics.R;

/**
 * Answer of the safe question: 1 for yes, 0 for no. A no shows that section's upload area and the
 * message box, through updateUploadVisibility.
 */
class SafeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final CommitLoadingActivity activity;

    SafeCheckedListener(CommitLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.safeFlag = checkedId == R.id.rb_safe_yes ? 1 : 0;
        activity.updateUploadVisibility(false);
    }
}
