/*
 * Shows the settings screen, reads the stored user fields, displays the installed version name and
 * sends each tap to another screen, to logout or to an update check. The update path is a chain:
 * checkUpdate asks the server for version info, and a version name that differs from the local one
 * opens a prompt that cannot be dismissed. Accepting the prompt opens a progress dialog that
 * starts DownloadThread, while updateProgress keeps repainting the sizes the thread writes into
 * shared float fields. When the thread finishes it posts DOWNLOAD_FINISH2 to handler3, which stops
 * the refresh, closes the dialog and calls installApk, which launches the installer only when the
 * package name and signatures match the running app.
 */
package com.rallaren.logistics.activity.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.loader.VersionLoader;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.DownLoadProgressbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; these fields are null before binding and are set back
     * to null by the binding's unbind.
     */
    @BindView(R.id.change_pwd_layout)
    LinearLayout changePwdLayout;
    @BindView(R.id.tv_cur_version)
    TextView tvCurVersion;
    @BindView(R.id.update_app_layout)
    LinearLayout updateAppLayout;
    @BindView(R.id.about_us_layout)
    LinearLayout aboutUsLayout;
    @BindView(R.id.feedback_layout)
    LinearLayout feedBackLayout;
    @BindView(R.id.service_layout)
    LinearLayout serviceLayout;

    /**
     * Both come from the first entry of the server's version list; apkId becomes the query value
     * of the download URL and updateInfo the body text of the update prompt.
     */
    String updateInfo, apkId;
    /**
     * Compared with the local version name by plain string equality, and shown in the prompt
     * title.
     */
    String serverVersion;
    @BindView(R.id.btn_exit)
    Button btnExit;
    /**
     * Read from SpUtils in onCreate and passed on to the password and feedback screens.
     */
    private String userPhone, sfFlag;
    String manageType;
    /**
     * Static, so the value read in onCreate stays on the class after this screen closes.
     */
    public static String appVersion;

    public static void start2(Activity context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
        manageType = SpUtils.getInstance(appContext).getString("managetype");
        initTitleBar(this, "系统设置");
        // Looks up this app's own package; if the lookup fails, appVersion keeps its earlier
        // value, which is null on first use, and the label shows that value.
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvCurVersion.setText(appVersion);
        // The exit button is shown only when the stored managetype is exactly "8"; any other value
        // hides it.
        if (manageType.equals("8")) {
            btnExit.setVisibility(View.VISIBLE);
        } else {
            btnExit.setVisibility(View.GONE);
        }
    }


    /**
     * One handler serves all six clickable views; the generated binding calls it through a
     * debouncing listener on each view.
     */
    @OnClick({R.id.change_pwd_layout, R.id.feedback_layout, R.id.service_layout, R.id.about_us_layout, R.id.update_app_layout, R.id.btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_pwd_layout:
                ChangePasswordActivity.start(this, userPhone, sfFlag);
                break;
            case R.id.feedback_layout: //意见反馈
                FeedBackListActivity.start(this, userPhone, sfFlag);
                break;
            case R.id.service_layout: //服务热线
                ServicePhoneActivity.start(this);
                break;
            case R.id.about_us_layout: //关于我们
                AboutUsActivity.start(this);
                break;
            case R.id.update_app_layout: //检查更新
                checkUpdate(true);
                break;
            case R.id.btn_exit:
                SysAppUtils.startLogout(this, false);
                break;
            default:
                break;
        }
    }

    //检测版本更新
    private void checkUpdate(final boolean isManual) {
        String baseUrl = RetrofitManager.getInstance().getRegisterUrl();
        VersionLoader versionLoader = new VersionLoader(SettingActivity.this, baseUrl);
        versionLoader.getVersion().
                subscribe(new BaseObserver<Object>(SettingActivity.this) {
                    @Override
                    public void onNext(Object object) {
                        String ret = (String) ((LinkedTreeMap) object).get("ret");
                        if (ret.equals("1001")) {
                            ArrayList<LinkedTreeMap> datalist = (ArrayList<LinkedTreeMap>) ((LinkedTreeMap) object).get("data"); //服务端获得版本号
                            LinkedTreeMap info = datalist.get(0);
                            String vfilename = (String) info.get("vfilename");
                            updateInfo = (String) info.get("upinfo");
                            serverVersion = (String) info.get("vnumber");
                            String updateTime = (String) info.get("updatetime");
                            apkId = (String) info.get("apkid");
                            String localVersion = SysAppUtils.getVersionName(appContext);
                            Logger.logDebugTagged("logistics_http", "服务器版本：" + serverVersion + "本地版本：" + localVersion + "\n版本更新的检测结果：" + serverVersion.equals(localVersion));
                            //本地版本和服务器版本不一致，要去更新
                            if (!serverVersion.equals(localVersion)) {
                                showUpdateDialog();
                            } else {
                                ToastUtils.showToastThrottled(appContext, "当前已经是最新版本");
                            }
                        } else {
                            // On any other ret code, the server's retyy text is shown, followed by
                            // the generic connection-failure toast.
                            String retyy = (String) ((LinkedTreeMap) object).get("retyy");
                            ToastUtils.showToastThrottled(appContext, retyy);
                            ToastUtils.showConnectFailToast(appContext);
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 检测到新版本时弹出更新提示框
     */
    public void showUpdateDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.update_content, (ViewGroup) findViewById(R.id.content));
        EditText et_content = (EditText) view.findViewById(R.id.et_content);
        TextView tv_title = (TextView) view.findViewById(R.id.textView_title);
        // Example: with serverVersion "2.1.0" the text is "检测到新版本v2.1.0，更新了以下内容：". Index 6 is the
        // "v" and the first full-width comma sits at 12, so the span colours "v2.1.0" blue.
        SpannableStringBuilder builder = new SpannableStringBuilder("检测到新版本v" + serverVersion + "，更新了以下内容：");
        int endIndex = String.valueOf(builder).indexOf("，");
        Logger.logDebugTagged(BaseUrlProvider.logTag, "---endIndex----" + endIndex);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#35C4F6"));
        builder.setSpan(blueSpan, 6, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(builder);
        et_content.setText(updateInfo);
        // Removing the key listener stops the text from being edited while it still shows the
        // update notes.
        et_content.setKeyListener(null);
        et_content.setTextColor(appContext.getResources().getColor(R.color.black));

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);//HOLO_LIGHT白色主题
        builder1.setTitle(R.string.soft_update_title);
        builder1.setView(view);

        builder1.setPositiveButton(R.string.soft_update_updatebtn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        //弹出一个对话框显示下载进度
                        showDownloadDialog();
                        updateProgress(); //刷新进度条
                    }
                });

        // Consuming the back key, together with setCancelable(false), leaves the single update
        // button as the only way out of the prompt.
        builder1.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        //任何地方不能关闭对话框
        builder1.setCancelable(false);
        AlertDialog alertDialog1 = builder1.create();
        alertDialog1.show();
    }

    /**
     * Created in showDownloadDialog and kept in fields so the download thread, the handler and
     * updateProgress can reach them.
     */
    private Dialog progressDialog;
    private DownLoadProgressbar progressBar;
    private TextView sizeText, speedText;

    /**
     * 下载过程中显示的下载界面
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.soft_updating);
        final LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        progressBar = (DownLoadProgressbar) v.findViewById(R.id.dp_game_progress);
        sizeText = (TextView) v.findViewById(R.id.tv_size);
        speedText = (TextView) v.findViewById(R.id.tv_speed);

        setProgressBarVisibility(true);
        builder.setView(v);
        builder.setNegativeButton(R.string.soft_update_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        // The cancelled flag is checked by the download loop after each chunk; the
                        // process is then ended.
                        cancelled = true;
                        System.exit(0);
                    }
                });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
        //开启download线程
        startDownload();
    }

    /**
     * These fields are shared between DownloadThread, which writes them, and updateProgress, which
     * reads them on the main thread; sizes are in MB, rounded to two decimals.
     */
    private String downloadDir;
    String downloadFilePath;
    private float totalSize = (float) 0.0;
    private float readBytes = (float) 0.0;
    private float downloadedSize = (float) 0.0;
    private String statusFlag = "1";
    private boolean cancelled = false;

    private void startDownload() {
        DownloadThread downloadThread = new DownloadThread();
        downloadThread.start();
    }

    /**
     * Downloads only while external storage is mounted; otherwise run just closes the progress
     * dialog.
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                downloadDir = ImageUtils.downloadApkDir;
                File file = new File(downloadDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String downloadUrl;

                // The URL is the register base URL followed by downloadApk?apkid= and the id taken
                // from the version reply.
                downloadUrl = RetrofitManager.getInstance().getRegisterUrl() + "downloadApk?apkid=" + apkId;
                InputStream stream = null;
                FileOutputStream fos = null;
                try {

                    Logger.logDebugTagged(BaseUrlProvider.logTag, "downloadUrl++++" + downloadUrl);
                    URL url = new URL(downloadUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Asking for identity encoding keeps the server from compressing the body, so
                    // getContentLength reports the size of the file itself.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.connect();

                    // Example: a Content-Length of 12345678 bytes becomes 12.345678, which is
                    // rounded half-up to 12.35 MB.
                    totalSize = conn.getContentLength();  //文件长度
                    BigDecimal decimal = new BigDecimal(totalSize / 1000000.0f);
                    totalSize = (float) decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    Logger.logDebugTagged(BaseUrlProvider.logTag, "总长度：" + totalSize);
                    String contentDisposition = conn.getHeaderField("Content-Disposition");
                    URLDecoder.decode(contentDisposition, "UTF-8");
                    downloadFilePath = ImageUtils.newApkDownloadPath("logistic");
                    File outputFile = new File(downloadFilePath);//新建下载的地址

                    stream = conn.getInputStream();
                    if (stream == null) {
                        throw new RuntimeException("stream is null");
                    }
                    // Reads in 10 KB chunks and writes each one straight to the file, recomputing
                    // the running total in MB in the same way as totalSize.
                    byte[] buf = new byte[10240];
                    int len;
                    fos = new FileOutputStream(outputFile);
                    while (true) {
                        len = stream.read(buf);
                        readBytes += len;
                        // read returns -1 at the end of the stream, which ends the loop.
                        if (len <= 0) {
                            break;
                        }
                        fos.write(buf, 0, len);
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "本次读取的值：" + len);
                        decimal = new BigDecimal(readBytes / 1000000.0f);
                        downloadedSize = (float) decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "已读：" + downloadedSize);
                        // A cancel still leaves the loop normally, so the streams are closed and
                        // DOWNLOAD_FINISH2 is posted.
                        if (cancelled)//用户中停下载
                        {
                            break;
                        }
                    }
                    fos.close();
                    stream.close();
                    // handler3 was created on the main thread, so the dialog dismissal and the
                    // install run there.
                    handler3.sendEmptyMessage(DOWNLOAD_FINISH2);
                    System.out.println("下载成功！");

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) fos.close();
                        if (stream != null) stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs whether the download succeeded, failed, or storage was not mounted.
            progressDialog.dismiss();
        }
    }

    //刷新版本进度速度
    Runnable updateTask = new Runnable() {
        public void run() {
            updateProgress();
        }
    };

    /**
     * 更新进度
     */
    public void updateProgress() {
        Logger.logDebugTagged(BaseUrlProvider.logTag, "---mStart--aa:" + downloadedSize + "---length:" + totalSize);
        if (downloadedSize <= totalSize) {
            if (downloadedSize != 0 && totalSize != 0) {
                sizeText.setText(downloadedSize + "MB/" + totalSize + "MB");
                progressBar.setMaxValue(totalSize);
                progressBar.setCurrentValue(downloadedSize);
            }
            handler3.postDelayed(updateTask, 0);// 发送
        } else {
            handler3.removeCallbacks(updateTask);
        }
    }


    /**
     * Handler
     */
    private static final int DOWNLOAD_FINISH2 = 2;

    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_FINISH2:
                    // Removes the pending refresh first so updateProgress no longer runs against a
                    // closed dialog.
                    if (handler3 != null && updateTask != null)
                        handler3.removeCallbacks(updateTask);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    installApk();
                default:
                    break;
            }
        }
    };

    private void installApk() {
        File apkFile = new File(downloadFilePath);
        Logger.logDebugTagged(BaseUrlProvider.logTag, "下载完成安装：DOWNLOAD_FINISH2--dirName--" + downloadDir + "--downLoadApkName--" + downloadFilePath);
        if (!apkFile.exists()) {
            return;
        }
        if (!isSignedLikeThisApp(apkFile.getAbsolutePath())) {
            apkFile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        startActivity(i);
    }

    /**
     * Returns false if the archive cannot be parsed, has no signatures or has a different package
     * name; otherwise it compares the archive's signature array, in order, with the installed
     * app's. A NameNotFoundException also yields false.
     */
    private boolean isSignedLikeThisApp(String archivePath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
