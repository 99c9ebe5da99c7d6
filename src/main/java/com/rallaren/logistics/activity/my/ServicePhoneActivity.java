/*
 * Shows four service phone numbers under the title "服务电话". Tapping any of them passes the text
 * that view currently shows to showCallDialog.
 */
package com.rallaren.logistics.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;

public class ServicePhoneActivity extends BaseActivity {


    @BindView(R.id.driser_phone1)
    TextView driserPhone1;
    @BindView(R.id.driser_phone2)
    TextView driserPhone2;
    @BindView(R.id.dis_phone1)
    TextView disPhone1;
    @BindView(R.id.dis_phone2)
    TextView disPhone2;

    /**
     * Starts the screen with no extras; the numbers come only from the layout text.
     */
    public static void start(Activity from) {
        Intent intent = new Intent(from, ServicePhoneActivity.class);
        from.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_phone);
        ButterKnife.bind(this);
        initTitleBar(this, "服务电话");
    }

    /**
     * One handler serves all four ids. The number passed to the dialog is read from the tapped
     * view at click time, so editing the layout text changes what is dialed.
     */
    @OnClick({R.id.driser_phone1, R.id.driser_phone2, R.id.dis_phone1, R.id.dis_phone2})
    public void onViewClicked(View view) {
        // A click from any id not listed here falls through and does nothing.
        switch (view.getId()) {
            case R.id.driser_phone1:
                showCallDialog(driserPhone1.getText().toString());
                break;
            case R.id.driser_phone2:
                showCallDialog(driserPhone2.getText().toString());
                break;
            case R.id.dis_phone1:
                showCallDialog(disPhone1.getText().toString());
                break;
            case R.id.dis_phone2:
                showCallDialog(disPhone2.getText().toString());
                break;
        }
    }
}
