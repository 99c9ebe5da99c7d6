/*
 * Shows a push notification's text on its own screen. start() puts title and content in the launch
 * intent's extras with FLAG_ACTIVITY_NEW_TASK, so a non-activity context such as a broadcast
 * receiver can call it; onCreate sets a fixed title bar, inflates the layout, binds views and
 * copies the content extra into tvBlank.
 */
package com.rallaren.logistics.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;

public class MessageShowActivity extends BaseActivity {
    @BindView(R.id.tv_blank)
    TextView tvBlank;
    public static void start(Context context, String title, String content) {
        Intent starter = new Intent(context, MessageShowActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("content", content);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarWithBack(this, "示例货运", true);
        setContentView(R.layout.activity_show_message);
        // Binding has to follow setContentView, since the lookup of tv_blank searches the layout
        // just inflated.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if(bundle !=null){
                String title = bundle.getString("title");
                String content = bundle.getString("content");
                tvBlank.setText(content);
            }
        }
    }
}
