package com.rallaren.logistics.activity.home.driver.menu;

import android.widget.RadioGroup;

import com.rallaren.logistics.R;

/**
 * Answer of the change question: 1 for yes, 0 for no. A no shows that section's upload area and the
 * message box, through updateUploadVisibility.
 */
class ChangeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final CommitLoadingActivity activity;

    ChangeCheckedListener(CommitLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.changeFlag = checkedId == R.id.rb_change_yes ? 1 : 0;
        activity.updateUploadVisibility(false);
    }
}
