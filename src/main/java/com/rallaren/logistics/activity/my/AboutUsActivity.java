/*
 * Shows an about screen with the installed app version, a support contact string and a route
 * label. onCreate binds the views, sets the title and copies the support text from a string
 * resource. It reads the version name from the package manager into the static appVersion and
 * shows it after a fixed prefix. It then picks the route label from the integer SpUtils stores
 * under "testFlag". Values 0 to 4 each set a matching label; any other value leaves the text as
 * the layout defines it.
 */
package com.rallaren.logistics.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.SpUtils;

public class AboutUsActivity extends BaseActivity {
    private SharedPreferences sharedPreferences;
    /**
     * Static, so it is shared by every instance and rewritten on each onCreate; when the package
     * lookup fails it keeps its earlier value, or null on first use.
     */
    public static String appVersion;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.tv_cur_version)
    TextView tv_cur_version;

    @BindView(R.id.tv_path_url)
    TextView tvPathUrl;

    @BindView(R.id.btn_kf_qq)
    TextView btn_qq;

    public static void start(Activity context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        initTitleBar(this, "关于");
        btn_qq.setText(getResources().getString(R.string.service_qq));
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferences("AutoLoginInfo", Context.MODE_PRIVATE);
        }
        // String concatenation turns a null appVersion into the text "null" instead of throwing.
        tv_cur_version.setText("示例货运V" + appVersion);

        // Each case 0 to 4 writes its own number after the label prefix, so a flag of 3 shows
        // route 3.
        int testFlag = SpUtils.getInstance(this).getInt("testFlag");
        switch (testFlag){
            case 0:
                tvPathUrl.setText("路线：0");
                break;
            case 1:
                tvPathUrl.setText("路线：1");
                break;
            case 2:
                tvPathUrl.setText("路线：2");
                break;
            case 3:
                tvPathUrl.setText("路线：3");
                break;

            case 4:
                tvPathUrl.setText("路线：4");
                break;
            // Unknown flag values leave tvPathUrl untouched.
            default:
                break;
        }



    }


}
