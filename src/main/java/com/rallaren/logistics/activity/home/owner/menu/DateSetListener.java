package com.rallaren.logistics.activity.home.owner.menu;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Writes the picked date as "yyyy-MM-dd" into the start date field for mode "start", else into the
 * end date field; loadWaybills sends those texts.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private final WaybillHistory activity;
    private final String mode;

    DateSetListener(WaybillHistory activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar picked = Calendar.getInstance();
        picked.set(year, month, dayOfMonth);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(picked.getTime());
        if (mode.equals("start")) {
            activity.startDateBtn.setText(date);
        } else {
            activity.endDateBtn.setText(date);
        }
    }
}
