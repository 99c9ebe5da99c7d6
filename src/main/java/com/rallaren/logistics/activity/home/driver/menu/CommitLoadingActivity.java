/*
 * Drives the driver's loading-confirmation screen, where six yes/no checks on the loaded goods are
 * answered and a "no" on five of them calls for up to three photos each. With the fillInfo extra
 * set, onCreate shows an earlier submission read-only: flags, counts and message come from intent
 * extras, the radio groups are disabled and photos are fetched through downloadPhotos. Otherwise
 * each photo category gets its own list and adapter. A picked or captured photo returns through
 * onActivityResult and is copied and processed by savePickedPhoto and savePhotoFile. It then fills
 * the slot named by photoType and photoPosition, which must be set before the picker opens.
 * Submitting runs checkPhotoList over the five categories, gathers the existing files into
 * fileList and posts them with the flags and counts as one multipart request.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.LoadPhotoAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.utils.FileUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.RadioGroupUtils;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.model.LoadPhotoModel;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.retrofit.ApiConfig;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.GridLayoutDividerItemDecoration;
import com.rallaren.logistics.view.MyRecyclerView;
import com.rallaren.logistics.view.SelectPhotoPopWindow;
import com.rallaren.logistics.view.RvNoBugGridLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Categories are numbered 1 to 5 in photoType, in the photoIndex passed to callbacks and checks,
 * and in showUploadError: 1 is gn/hpsl, 2 gi/hpmpzbs, 3 gp/hpbz, 4 surface/hpwg, 5 safe/hpbf. The
 * change group (kfhh) has a flag but no photos.
 */
public class CommitLoadingActivity extends BaseActivity {

    @BindView(R.id.edt_message)
    ClearEditText edtMessage;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.rg_gn)
    RadioGroup rgGn;
    @BindView(R.id.rg_gi)
    RadioGroup rgGi;
    @BindView(R.id.rg_gp)
    RadioGroup rgGp;
    @BindView(R.id.rg_change)
    RadioGroup rgChange;
    @BindView(R.id.rg_surface)
    RadioGroup rgSurface;
    @BindView(R.id.rg_safe)
    RadioGroup rgSafe;
    @BindView(R.id.rb_gn_yes)
    RadioButton rbGnYes;
    @BindView(R.id.rb_gn_no)
    RadioButton rbGnNo;
    @BindView(R.id.rb_gi_yes)
    RadioButton rbGiYes;
    @BindView(R.id.rb_gi_no)
    RadioButton rbGiNo;
    @BindView(R.id.rb_gp_yes)
    RadioButton rbGpYes;
    @BindView(R.id.rb_gp_no)
    RadioButton rbGpNo;
    @BindView(R.id.rb_change_yes)
    RadioButton rbChangeYes;
    @BindView(R.id.rb_change_no)
    RadioButton rbChangeNo;
    @BindView(R.id.rb_surface_yes)
    RadioButton rbSurfaceYes;
    @BindView(R.id.rb_surface_no)
    RadioButton rbSurfaceNo;
    @BindView(R.id.rb_safe_yes)
    RadioButton rbSafeYes;
    @BindView(R.id.rb_safe_no)
    RadioButton rbSafeNo;
    @BindView(R.id.ll_upload_gn)
    LinearLayout llUploadGn;
    @BindView(R.id.ll_upload_gi)
    LinearLayout llUploadGi;
    @BindView(R.id.ll_upload_gp)
    LinearLayout llUploadGp;
    @BindView(R.id.ll_upload_surface)
    LinearLayout llUploadSurface;
    @BindView(R.id.ll_upload_safe)
    LinearLayout llUploadSafe;
    @BindView(R.id.gn_photo_recview)
    MyRecyclerView gnPhotoRecview;
    @BindView(R.id.gi_photo_recview)
    MyRecyclerView giPhotoRecview;
    @BindView(R.id.gp_photo_recview)
    MyRecyclerView gpPhotoRecview;
    @BindView(R.id.surface_photo_recview)
    MyRecyclerView surfacePhotoRecview;
    @BindView(R.id.safe_photo_recview)
    MyRecyclerView safePhotoRecview;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    /**
     * Read once from the launching intent; true selects the read-only branch of onCreate and hides
     * the commit button.
     */
    boolean fillInfo=false;
    /**
     * onCreate clears these in the read-only branch when the matching flag is not 1, and reads
     * gnYes, giYes, gpYes and surfaceYes to decide whether the following category's photos are
     * requested there.
     */
    boolean gnYes=true;
    boolean giYes=true;
    boolean gpYes=true;
    boolean surfaceYes=true;


    /**
     * Read from shared preferences in onCreate and sent unchanged as drivername and driverphone.
     */
    private String driverName = "";
    private String driverPhone = "";
    String billNo = "";
    /**
     * Answer flags, sent as strings under the server keys hpsl, hpmpzbs, hpbz, kfhh, hpwg and
     * hpbf. A value of 1 means the yes button is checked; any other value shows the category's
     * upload panel and the message panel. Starting at 1 makes an untouched form report every check
     * as yes.
     */
    int gnFlag = 1;
    int giFlag = 1;
    int gpFlag = 1;
    private String message = "";
    int changeFlag = 1;
    int surfaceFlag = 1;
    int safeFlag = 1;
    /**
     * Photo counts per category. In the read-only branch they come from the intent and are passed
     * to downloadPhotos. In edit mode checkPhotoList overwrites a category's count with the number
     * of existing files it collects, so a category whose panel is hidden keeps its earlier value
     * (0 on a fresh screen).
     */
    private int gnCount = 0;
    int giCount = 0;
    int gpCount = 0;
    int surfaceCount = 0;
    int safeCount = 0;


    /**
     * Files gathered by checkPhotoList for one submit, in category order 1 to 5; showUploadError
     * empties it and partList, so a failed check leaves no files from earlier categories behind.
     */
    List<File> fileList = new ArrayList<>();
    /**
     * savePickedPhoto keeps each list at three entries at most, with a trailing entry without a
     * URI while fewer than three photos are present.
     */
    List<LoadPhotoModel> gnPhotoList = new ArrayList<>();
    List<LoadPhotoModel> giPhotoList = new ArrayList<>();
    List<LoadPhotoModel> gpPhotoList = new ArrayList<>();
    List<LoadPhotoModel> surfacePhotoList = new ArrayList<>();
    List<LoadPhotoModel> safePhotoList = new ArrayList<>();
    /**
     * Multipart bodies sent with the request; submitLoading appends one part per file in fileList.
     */
    List<MultipartBody.Part> partList = new ArrayList<>();
    /**
     * Category (1 to 5) and list slot that the next album or camera result fills in
     * savePickedPhoto. The result handler reads them as they stand when the result arrives. A
     * photoType of 0 matches no branch, so nothing is stored in any list.
     */
    int photoType = 0;
    int photoPosition = 0;
    int requestPosition = 1;


    private LoadPhotoAdapter gnAdapter;
    private LoadPhotoAdapter giAdapter;
    private LoadPhotoAdapter gpAdapter;
    private LoadPhotoAdapter surfaceAdapter;
    private LoadPhotoAdapter safeAdapter;
    private Bitmap photoBitmap;
    private Uri photoUri;
    /**
     * Bundle key under which onSaveInstanceState stores the camera output file.
     */
    private String bitmapKey = "store_bitmap";
    SelectPhotoPopWindow popupWindow;
    /**
     * Set by setupPhotoAdapter to the adapter it created last.
     */
    LoadPhotoAdapter currentAdapter;
    /**
     * A single entry without a URI, placed first in all five lists in edit mode. savePickedPhoto
     * replaces list slots with new models and never changes this object.
     */
    LoadPhotoModel addPhotoModel;
    /**
     * Path of the latest processed copy built by savePickedPhoto.
     */
    String currentPhotoPath = "";


    RxBus rxBus;
    /**
     * Subscription to String events on the bus, kept so onDestroy can dispose it.
     */
    Disposable subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_loading);
        // Binding must happen before any of the @BindView fields below is touched.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Driver identity comes from stored preferences, while the bill number and mode come from
        // the intent built by startCommitLoading or startCommitLoadingWithInfo.
        driverName = SpUtils.getInstance(this).getString("fname");
        driverPhone = SpUtils.getInstance(this).getString("userphone");
        billNo = intent.getStringExtra("lybillno");

        fillInfo = intent.getBooleanExtra("fillInfo",false);

        rxBus = RxBus.getInstance();
        // The consumer is given this activity, so the subscription holds a reference to it until
        // onDestroy disposes it.
        subscription = rxBus.subscribe(String.class, new RxStringConsumer(this));


        // Layout managers and dividers are set on all five grids in both modes; in onCreate,
        // adapters are attached only in the edit branch.
        setupPhotoRecycler(gnPhotoRecview);
        setupPhotoRecycler(giPhotoRecview);
        setupPhotoRecycler(gpPhotoRecview);
        setupPhotoRecycler(surfacePhotoRecview);
        setupPhotoRecycler(safePhotoRecview);

        initTitleBarWithBack(this, "装货信息确认", true);

        // Read-only branch: the values of an earlier submission arrive as extras under the same
        // keys that submitLoading sends. Flags default to 1 and counts to 0 when an extra is
        // absent.
        if (fillInfo) {
            tvCommit.setVisibility(View.GONE);
            gnFlag = intent.getIntExtra("hpsl", 1);
            giFlag = intent.getIntExtra("hpmpzbs", 1);
            gpFlag = intent.getIntExtra("hpbz", 1);
            gnCount = intent.getIntExtra("hpslnum", 0);
            giCount = intent.getIntExtra("hpmpzbsnum", 0);
            gpCount = intent.getIntExtra("hpbznum", 0);
            surfaceCount = intent.getIntExtra("hpwgnum", 0);
            safeCount = intent.getIntExtra("hpbfnum", 0);


            // A flag of 1 only checks the yes button. Any other value checks no, shows the upload
            // panel and, for this first category, always requests its photos.
            if (gnFlag == 1) {
                rbGnYes.setChecked(true);
            } else {
                gnYes=false;
                rbGnNo.setChecked(true);
                llUploadGn.setVisibility(View.VISIBLE);
                downloadPhotos(billNo, "hpsl", 1, gnCount);
            }

            if (giFlag == 1) {
                rbGiYes.setChecked(true);
            } else {
                giYes=false;
                rbGiNo.setChecked(true);
                llUploadGi.setVisibility(View.VISIBLE);
                // The gi photos are requested here only when the gn flag was 1. The same pattern
                // holds below: gp depends on gi, surface on gp and safe on surface. For example,
                // gn=2 and gi=2 request only the hpsl photos from onCreate.
                if (gnYes) {
                    downloadPhotos(billNo, "hpmpzbs", 1, giCount);
                }
            }


            if (gpFlag == 1) {
                rbGpYes.setChecked(true);
            } else {
                gpYes=false;
                rbGpNo.setChecked(true);
                llUploadGp.setVisibility(View.VISIBLE);
                if (giYes) {
                    downloadPhotos(billNo, "hpbz", 1, gpCount);
                }
            }

            // Disabling the groups after setChecked keeps the restored answers visible but
            // unchangeable; no change listeners are bound in this branch.
            RadioGroupUtils.disableRadioGroup(rgGn);
            RadioGroupUtils.disableRadioGroup(rgGi);
            RadioGroupUtils.disableRadioGroup(rgGp);

            // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats
            // null and empty alike, so the editor is filled and locked only when a message exists.
            message = intent.getStringExtra("neirong");
            if (!TextUtils.isEmpty(message)) {
                edtMessage.setText(message);
                edtMessage.setClearIconVisible(false);
                edtMessage.setEnabled(false);
            }

            // The change flag (kfhh) has no photo panel; it only selects a radio button and counts
            // in the message-panel rule below.
            changeFlag = intent.getIntExtra("kfhh", 1);
            surfaceFlag = intent.getIntExtra("hpwg", 1);
            safeFlag = intent.getIntExtra("hpbf", 1);


            if (changeFlag == 1) {
                rbChangeYes.setChecked(true);
            } else {
                rbChangeNo.setChecked(true);
            }


            if (surfaceFlag == 1) {
                rbSurfaceYes.setChecked(true);
            } else {
                surfaceYes=false;
                rbSurfaceNo.setChecked(true);
                llUploadSurface.setVisibility(View.VISIBLE);
                if (gpYes) {
                    downloadPhotos(billNo, "hpwg", 1, surfaceCount);
                }
            }


            if (safeFlag == 1) {
                rbSafeYes.setChecked(true);
            } else {
                rbSafeNo.setChecked(true);
                llUploadSafe.setVisibility(View.VISIBLE);
                if (surfaceYes) {
                    downloadPhotos(billNo, "hpbf", 1, safeCount);
                }
            }

            RadioGroupUtils.disableRadioGroup(rgChange);
            RadioGroupUtils.disableRadioGroup(rgSurface);
            RadioGroupUtils.disableRadioGroup(rgSafe);

            // The message panel shows when any of the six flags differs from 1; for example hpbf=2
            // with all others 1 shows it. updateUploadVisibility applies the same rule.
            if (gnFlag == 1 && giFlag == 1 && gpFlag == 1 && changeFlag == 1 && safeFlag == 1 && surfaceFlag == 1) {
                llMessage.setVisibility(View.GONE);
            } else {
                if (llMessage.getVisibility() == View.GONE) {
                    llMessage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvCommit.setVisibility(View.VISIBLE);

            // Edit branch: every list starts with one entry that has no URI, which checkPhotoList
            // treats as the empty slot at the end.
            addPhotoModel = new LoadPhotoModel(1);
            gnPhotoList.add(addPhotoModel);
            giPhotoList.add(addPhotoModel);
            gpPhotoList.add(addPhotoModel);
            surfacePhotoList.add(addPhotoModel);
            safePhotoList.add(addPhotoModel);

            // The third argument is !fillInfo, which is always true in this branch.
            gnAdapter = new LoadPhotoAdapter(this, gnPhotoList,!fillInfo);
            giAdapter = new LoadPhotoAdapter(this, giPhotoList,!fillInfo);
            gpAdapter = new LoadPhotoAdapter(this, gpPhotoList,!fillInfo);
            surfaceAdapter = new LoadPhotoAdapter(this, surfacePhotoList,!fillInfo);
            safeAdapter = new LoadPhotoAdapter(this, safePhotoList,!fillInfo);

            gnPhotoRecview.setAdapter(gnAdapter);
            giPhotoRecview.setAdapter(giAdapter);
            gpPhotoRecview.setAdapter(gpAdapter);
            surfacePhotoRecview.setAdapter(surfaceAdapter);
            safePhotoRecview.setAdapter(safeAdapter);

            // Each callback gets its category number, list, adapter and view, matching the
            // numbering used by savePickedPhoto and checkPhotoList.
            setAdapterCallback(gnAdapter, gnPhotoRecview, gnPhotoList, 1);
            setAdapterCallback(giAdapter, giPhotoRecview, giPhotoList, 2);
            setAdapterCallback(gpAdapter, gpPhotoRecview, gpPhotoList, 3);
            setAdapterCallback(surfaceAdapter, surfacePhotoRecview, surfacePhotoList, 4);
            setAdapterCallback(safeAdapter, safePhotoRecview, safePhotoList, 5);


            // Listeners are bound only in edit mode, so the setChecked calls in the read-only
            // branch run with no listener attached.
            bindRadioListeners();
        }

        // clickListener is already set at this point because field initializers run when the
        // activity is constructed, before onCreate.
        popupWindow = new SelectPhotoPopWindow(this, clickListener, 0);
        // On API 23 and above this can bring up the system permission prompt as soon as the screen
        // opens.
        checkStoragePermission();
    }

    /**
     * Registers a PhotoItemCallback on the adapter, built from this activity and the category's
     * number, list, adapter and view.
     */
    private void setAdapterCallback(LoadPhotoAdapter adapter, RecyclerView recyclerView, List<LoadPhotoModel> photoList, int photoIndex) {
        adapter.setPhotoActionListener(new PhotoItemCallback(this,photoIndex,photoList,adapter,recyclerView));
    }

    /**
     * Recomputes every upload panel from the current flag fields: a panel is visible exactly when
     * its flag is not 1. The flags must therefore be updated before this is called. The message
     * panel follows the same six-flag rule as onCreate.
     */
    void updateUploadVisibility(boolean isNew) {
        if (gnFlag == 1) {
            llUploadGn.setVisibility(View.GONE);
        } else {
            llUploadGn.setVisibility(View.VISIBLE);
        }

        if (giFlag == 1) {
            llUploadGi.setVisibility(View.GONE);
        } else {
            llUploadGi.setVisibility(View.VISIBLE);
        }

        if (gpFlag == 1) {
            llUploadGp.setVisibility(View.GONE);
        } else {
            llUploadGp.setVisibility(View.VISIBLE);
        }

        if (surfaceFlag == 1) {
            llUploadSurface.setVisibility(View.GONE);
        } else {
            llUploadSurface.setVisibility(View.VISIBLE);
        }

        if (safeFlag == 1) {
            llUploadSafe.setVisibility(View.GONE);
        } else {
            llUploadSafe.setVisibility(View.VISIBLE);
        }

        if (gnFlag == 1 && giFlag == 1 && gpFlag == 1 && changeFlag == 1 && safeFlag == 1 && surfaceFlag == 1) {
            llMessage.setVisibility(View.GONE);
        } else {
            if (llMessage.getVisibility()==View.GONE){
                llMessage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops bus events from reaching a destroyed activity and
        // releases the reference held by the consumer.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the camera target after the activity is recreated, because the photoUri field
        // is lost and the camera branch of onActivityResult needs it. The file is the one
        // photoUri pointed to when the state was saved.
        File file = (File) savedInstanceState.getSerializable(bitmapKey);
        if (file != null) {
            photoUri = Uri.fromFile(file);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The camera target's path is stored as a File, which onRestoreInstanceState turns back
        // into a file URI; nothing is written when no target is set.
        if (photoUri != null && photoUri.getPath() != null) {
            File file = new File(photoUri.getPath());
            outState.putSerializable(bitmapKey, file);
        }
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The message is read when the button is tapped, so every edit made up to the tap
                // is included.
                message=edtMessage.getText().toString();
                Logger.logDebug("CommitLoadingActivity",
                        "---确认提交：："
                                +"\n---drivername：" + driverName
                                +"\n---driverphone：" + driverPhone
                                +"\n---lybillno：" + billNo
                                +"\n---hpsl：" + gnFlag
                                +"\n--hpmpzbs:" + giFlag
                                +"\n--hpbz:"+gpFlag
                                +"\n--neirong:" + message
                                +"\n--kfhh:"+changeFlag
                                +"\n--hpwg:"+surfaceFlag
                                +"\n--hpbf:"+safeFlag
                                +"\n--gn num:"+gnPhotoList.size()
                                +"\n--gi num:"+giPhotoList.size()
                                +"\n--gp num:"+gpPhotoList.size()
                                +"\n--surface num:"+surfacePhotoList.size()
                                +"\n--safe num:"+safePhotoList.size());

                // Flags are sent as decimal strings, so a flag of 1 goes out as "1".
                submitLoading(driverName,
                        driverPhone,
                        billNo,
                        gnFlag + "",
                        giFlag + "",
                        gpFlag + "",
                        message,
                        changeFlag + "",
                        surfaceFlag + "",
                        safeFlag + "");
                break;
        }
    }

    private void bindRadioListeners() {
        rgGn.setOnCheckedChangeListener(new GnCheckedListener(this));
        rgGi.setOnCheckedChangeListener(new GiCheckedListener(this));
        rgGp.setOnCheckedChangeListener(new GpCheckedListener(this));
        rgChange.setOnCheckedChangeListener(new ChangeCheckedListener(this));
        rgSurface.setOnCheckedChangeListener(new SurfaceCheckedListener(this));
        rgSafe.setOnCheckedChangeListener(new SafeCheckedListener(this));
    }

    /**
     * On API 23 and above both storage permissions are requested together, with request code 300,
     * when either one is missing; below API 23 nothing is requested.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 获取存储权限的状态
            int permissionWrite = CommitLoadingActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionRead = CommitLoadingActivity.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

            // 如果没有获取权限
            if (permissionWrite != PackageManager.PERMISSION_GRANTED||permissionRead != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 300);
            } else {
                Logger.logDebug("CommitLoadingActivity", "---checkPermission-- Build.VERSION.SDK_INT >= 23-");
            }
        } else {
            Logger.logDebug("CommitLoadingActivity", "--checkPermission----Build.VERSION.SDK_INT < 23 -");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker or camera, leaves the lists
        // unchanged. Request code 0 is the album and 1 the camera, matching startActivityForResult
        // in openCamera.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0: // 相册
                    if (data == null) {
                        return;
                    }
                    // The album returns the picked image's URI in the intent; it replaces photoUri
                    // before savePickedPhoto resolves it to a file path.
                    photoUri = data.getData();
                    photoBitmap = ImageUtils.loadCompressedBitmap(this, photoUri);
                    Logger.logDebug("CommitLoadingActivity", "----相册-uri--" + photoUri.getPath()+"--curIndex:"+ (photoType));

                    savePickedPhoto();
                    break;
                case 1: // 拍照
                    // This branch ignores data and reads the output from photoUri, which
                    // openCamera set or onRestoreInstanceState rebuilt; a null photoUri drops the
                    // result.
                    if (photoUri != null) {
                        photoBitmap = ImageUtils.loadCompressedBitmap(this, photoUri);
                        Logger.logDebug("CommitLoadingActivity", "----拍照-uri--" + photoUri.getPath()+"--curIndex:"+ (photoType));
                        savePickedPhoto();
                    }
                    break;
            }
        }
    }


    /*开启相机
    * */
    final void openCamera() {
        // 判断是否挂载了SD卡
        if (SysAppUtils.isSdCardMounted()) {
            // A fresh path is generated for each capture, so each photo gets its own file.
            File file = new File(ImageUtils.newUploadImagePath("goodsPic"));
            photoUri = Uri.fromFile(file);
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定照片保存路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 1 routes the result to the camera case of onActivityResult.
            startActivityForResult(intent, 1);

        } else {
            ToastUtils.showToastWithDuration(appContext, "SD卡不可用", android.widget.Toast.LENGTH_LONG);
        }
    }

    private View.OnClickListener clickListener = new CommitClickListener(this);


    /*保存从相册或相机拿到的图片*/
    private void savePickedPhoto() {
        // Starts from the file behind photoUri, which must resolve to a real path; the copy is
        // written into the same directory.
        String newFileName = "";
        File photoFile = new File(FileUtils.getRealFilePath(this, photoUri));
        String filePath = photoFile.getPath();
        // fileName holds the directory with its trailing slash: for /a/b/c.jpg it is /a/b/.
        String fileName = filePath.substring(0, filePath.lastIndexOf("/") + 1);
        if (photoType == 1) {
            // The new name joins the directory, category number, a formatted timestamp, the
            // millisecond clock, the server key and the 1-based slot; category 1 at slot 0 gives
            // <dir>1_<yyyyMMdd_HHmmss><millis>_hpsl_1.jpg.
            newFileName = fileName + photoType + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date()) + String.valueOf(System.currentTimeMillis()) + "_hpsl" + "_" + (photoPosition+1) + ".jpg";
            currentPhotoPath = newFileName;
            // savePhotoFile points photoUri at the copy, so the model stored next refers to the
            // processed copy rather than the picked original.
            savePhotoFile(photoFile, newFileName);

            gnPhotoList.set(photoPosition, new LoadPhotoModel(0, photoUri));
            // While the list is under three entries, an empty entry is appended after a slot is
            // filled. [empty] filled at slot 0 becomes [photo, empty], then [photo, photo, empty].
            // Filling slot 2 yields three photos and no empty entry, capping the category at
            // three. notifyDataSetChanged redraws the whole grid.
            if (gnPhotoList.size() < 3) {
                gnPhotoList.add(new LoadPhotoModel(1));
            }

            // Trims the list back to three whenever it holds four entries.
            if (gnPhotoList.size() == 4) {
                gnPhotoList.remove(gnPhotoList.size() - 1);
            }
            gnAdapter.notifyDataSetChanged();

        } else if (photoType == 2) {
            newFileName = fileName + photoType + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date()) + String.valueOf(System.currentTimeMillis()) + "_hpmpzbs" + "_" + (photoPosition+1) + ".jpg";
            currentPhotoPath = newFileName;
            savePhotoFile(photoFile, newFileName);

            giPhotoList.set(photoPosition, new LoadPhotoModel(0, photoUri));
            if (giPhotoList.size() < 3) {
                giPhotoList.add(new LoadPhotoModel(1));
            }

            if (giPhotoList.size() == 4) {
                giPhotoList.remove(giPhotoList.size() - 1);
            }
            giAdapter.notifyDataSetChanged();

        } else if (photoType == 3) {
            newFileName = fileName + photoType + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date()) + String.valueOf(System.currentTimeMillis()) + "_hpbz" + "_" + (photoPosition+1) + ".jpg";
            currentPhotoPath = newFileName;
            savePhotoFile(photoFile, newFileName);

            gpPhotoList.set(photoPosition, new LoadPhotoModel(0, photoUri));
            if (gpPhotoList.size() < 3) {
                gpPhotoList.add(new LoadPhotoModel(1));
            }

            if (gpPhotoList.size() == 4) {
                gpPhotoList.remove(gpPhotoList.size() - 1);
            }
            gpAdapter.notifyDataSetChanged();

        } else if (photoType == 4) {
            newFileName = fileName + photoType + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date()) + String.valueOf(System.currentTimeMillis())  + "_hpwg" + "_" +(photoPosition+1) + ".jpg";
            savePhotoFile(photoFile, newFileName);
            currentPhotoPath = newFileName;

            surfacePhotoList.set(photoPosition, new LoadPhotoModel(0, photoUri));
            if (surfacePhotoList.size() < 3) {
                surfacePhotoList.add(new LoadPhotoModel(1));
            }

            if (surfacePhotoList.size() == 4) {
                surfacePhotoList.remove(surfacePhotoList.size() - 1);
            }
            surfaceAdapter.notifyDataSetChanged();

        } else if (photoType == 5) {
            newFileName = fileName + photoType + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date()) + String.valueOf(System.currentTimeMillis()) + "_hpbf" + "_" + (photoPosition+1) + ".jpg";
            currentPhotoPath = newFileName;
            savePhotoFile(photoFile, newFileName);

            safePhotoList.set(photoPosition, new LoadPhotoModel(0, photoUri));
            if (safePhotoList.size() < 3) {
                safePhotoList.add(new LoadPhotoModel(1));
            }

            if (safePhotoList.size() == 4) {
                safePhotoList.remove(safePhotoList.size() - 1);
            }
            safeAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Opens the screen with only the bill number and mode, which is all the edit branch of
     * onCreate reads from the intent.
     */
    public static void startCommitLoading(Activity activity,boolean fillInfo,String lybillno) {
        Intent intent = new Intent(activity, CommitLoadingActivity.class);
        intent.putExtra("lybillno", lybillno);
        intent.putExtra("fillInfo", fillInfo);
        activity.startActivity(intent);
    }

    /**
     * Puts every flag, count and the message under the keys that the read-only branch of onCreate
     * reads; these are the same keys that submitLoading sends to the server.
     */
    public static void startCommitLoadingWithInfo(Activity activity,boolean fillInfo,String lybillno, int gnFlag,
                                                  int giFlag, int gpFlag, String
                                                          edtMessage, int changeFlag, int surfaceFlag,
                                                  int safeFlag, int gnCount, int giCount, int gpCount, int surfaceCount, int
                                                          safeCount) {
        Intent intent = new Intent(activity, CommitLoadingActivity.class);
        intent.putExtra("lybillno", lybillno);
        intent.putExtra("fillInfo",fillInfo);
        intent.putExtra("hpsl", gnFlag);
        intent.putExtra("hpmpzbs", giFlag);
        intent.putExtra("hpbz", gpFlag);
        intent.putExtra("neirong", edtMessage);
        intent.putExtra("kfhh", changeFlag);
        intent.putExtra("hpwg", surfaceFlag);
        intent.putExtra("hpbf", safeFlag);
        intent.putExtra("hpslnum", gnCount);
        intent.putExtra("hpmpzbsnum", giCount);
        intent.putExtra("hpbznum", gpCount);
        intent.putExtra("hpwgnum", surfaceCount);
        intent.putExtra("hpbfnum", safeCount);
        activity.startActivity(intent);
    }


    /**
     * Creates a new adapter on the given list, records it in currentAdapter and attaches it to the
     * view, replacing any adapter already there.
     */
    void setupPhotoAdapter(RecyclerView photoRecview, List<LoadPhotoModel> photoList, Boolean removeShow) {
        currentAdapter = new LoadPhotoAdapter(this, photoList, removeShow);
        photoRecview.setAdapter(currentAdapter);
    }

    private void setupPhotoRecycler(RecyclerView recyclerView) {
        // A vertical grid of three columns, so a category's up to three photos fit on one row.
        final RvNoBugGridLayoutManager rvNoBugGridLayoutManager = new RvNoBugGridLayoutManager(this, 3);
        rvNoBugGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(rvNoBugGridLayoutManager);
        recyclerView.addItemDecoration(new GridLayoutDividerItemDecoration(appContext, 0, 5, ContextCompat.getColor(CommitLoadingActivity.this, com.amap.api.navi.R.color.amap_navi_poi_input_search_bg_color)));
    }


    /**
     * Requests one photo of a category as a bitmap from the server's downloadConfrimLybill
     * endpoint; onCreate always passes flag 1.
     */
    void downloadPhotos(String lybillno, String type, int flag, int photocount) {

        Logger.logDebug(ApiConfig.TAG, "--photoCount:" + photocount+"--type:"+type+"--flag:"+flag+"--curPosition:"+requestPosition);
        Logger.logDebug(ApiConfig.TAG, "--download_url:" + ApiClient.getInstance().getBaseUrl() + "downloadConfrimLybill?lybillno=" + lybillno
                + "&type=" + type + "&flag=" + flag);

        // The URL is built by plain concatenation and matches the string logged just above.
        com.bumptech.glide.BitmapTypeRequest<String> bitmapRequestBuilder = com.bumptech.glide.Glide.with(appContext)
                .load(ApiClient.getInstance().getBaseUrl() + "downloadConfrimLybill?lybillno=" + lybillno
                        + "&type=" + type + "&flag=" + flag)
                .asBitmap();

        // Disk and memory caching are both turned off, so every call fetches the image from the
        // server again.
        bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        bitmapRequestBuilder.skipMemoryCache(true);

        // The target receives a 180 by 180 size together with the flag, the expected count, the
        // bill number and the type.
        bitmapRequestBuilder.into(new PhotoDownloadTarget(this,
                180,
                180,
                flag,
                photocount,
                lybillno,
                type));
    }

    /*------------------------------上传图片--------------------------------------*/
    public void submitLoading(String drivername, String driverphone, String lybillno, String hpsl, String hpmpzbs, String hpbz,
                              String neirong, String kfhh, String hpwg, String hpbf) {


        // Categories are checked in order 1 to 5 and the first failure stops the submit; by then
        // the failed check has shown its toast and cleared fileList and partList.
        if (checkPhotoList(llUploadGn, gnAdapter, gnPhotoList, 1)) return;
        if (checkPhotoList(llUploadGi, giAdapter, giPhotoList, 2)) return;
        if (checkPhotoList(llUploadGp, gpAdapter, gpPhotoList, 3)) return;
        if (checkPhotoList(llUploadSurface, surfaceAdapter, surfacePhotoList, 4)) return;
        if (checkPhotoList(llUploadSafe, safeAdapter, safePhotoList, 5)) return;

        Logger.logDebug("CommitLoadingActivity", "fileList.size()：" + fileList.size());
        // Converts the collected files to multipart parts in fileList order, so the files go out
        // grouped by category.
        List<MultipartBody.Part> parts = ApiClient.filesToParts(fileList);

        for (int i = 0; i < parts.size(); i++) {
            MultipartBody.Part part = parts.get(i);
            partList.add(part);
        }
        Logger.logDebug("CommitLoadingActivity", "partList.size()：" + partList.size());


        // Text fields travel as request bodies keyed by the server's field names; the counts are
        // the ones checkPhotoList has just updated.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("drivername", ApiClient.toRequestBody(drivername));
        params.put("driverphone", ApiClient.toRequestBody(driverphone));
        params.put("lybillno", ApiClient.toRequestBody(lybillno));
        params.put("hpsl", ApiClient.toRequestBody(hpsl));
        params.put("hpmpzbs", ApiClient.toRequestBody(hpmpzbs));
        params.put("hpbz", ApiClient.toRequestBody(hpbz));
        params.put("neirong", ApiClient.toRequestBody(neirong));
        params.put("kfhh", ApiClient.toRequestBody(kfhh));
        params.put("hpwg", ApiClient.toRequestBody(hpwg));
        params.put("hpbf", ApiClient.toRequestBody(hpbf));
        params.put("hpslnum", ApiClient.toRequestBody(gnCount + ""));
        params.put("hpmpzbsnum", ApiClient.toRequestBody(giCount + ""));
        params.put("hpbznum", ApiClient.toRequestBody(gpCount + ""));
        params.put("hpwgnum", ApiClient.toRequestBody(surfaceCount + ""));
        params.put("hpbfnum", ApiClient.toRequestBody(safeCount + ""));

        ApiService apiService = ApiClient.getRetrofit(this, ApiClient.getInstance().getBaseUrl()).create(ApiService.class);
        // The request runs on a new thread and its result is delivered to UploadObserver on the
        // main thread.
        apiService.commitLoadingInfo(params, partList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UploadObserver(this, this));

    }

    /*
    * 检查上传图片列表
    * */
    private boolean checkPhotoList(LinearLayout llUploadGn, LoadPhotoAdapter gnAdapter, List<LoadPhotoModel> photoList, int photoIndex) {
        // Returns true when submission must stop. Only a visible panel with at most three entries
        // is checked, and a hidden panel passes without adding files. The parameter names shadow
        // the gn fields but carry whichever category is passed in.
        if (llUploadGn.getVisibility() == View.VISIBLE && photoList.size() <= 3) {
            // A single entry without a URI means no photo was added, so the user is asked to
            // upload one.
            if (photoList.size() == 1) {
                Logger.logDebug("CommitLoadingActivity", "photoIndex:" + photoIndex + "---photoList:" + photoList.size());
                if (photoList.get(0).getPhotouri() == null) {
                    showUploadError(photoIndex);
                    return true;
                }
            }
            Logger.logDebug("CommitLoadingActivity", "photoIndex:" + photoIndex + "---photoList:" + photoList.size());
            // count is the running number of existing files for this category and is written to
            // that category's count field after each file.
            int count = 0;
            for (int i = 0; i < photoList.size(); i++) {
                // 最后一项没有图片时结束检查
                if (i == photoList.size() - 1 && photoList.get(i).getPhotouri() == null) {
                    break;
                } else {
                    // An entry with a URI must have a non-empty URI string, resolve to a non-empty
                    // real path and point to an existing file; any failure reports its 1-based
                    // position.
                    if (photoList.get(i).getPhotouri() != null) {
                        if (TextUtils.isEmpty(photoList.get(i).getPhotouri().toString())) {
                            Logger.logDebug("CommitLoadingActivity", "--22--getPhotouri---photoIndex:" + photoIndex + "--i:" + i + "-filePath--null--" + FileUtils.getRealFilePath(this, photoList.get(i).getPhotouri()));
                            showUploadError(photoIndex, i);
                            return true;
                        }
                        if (TextUtils.isEmpty(FileUtils.getRealFilePath(this, photoList.get(i).getPhotouri()))) {
                            Logger.logDebug("CommitLoadingActivity", "--33--FileUtils.getRealFilePath---photoIndex:" + photoIndex + "--i:" + i + "-filePath--null--" + FileUtils.getRealFilePath(this, photoList.get(i).getPhotouri()));
                            showUploadError(photoIndex, i);
                            return true;
                        }
                        Logger.logDebug("CommitLoadingActivity", "---filePath--!null--" + FileUtils.getRealFilePath(this, photoList.get(i).getPhotouri()));
                        // Each existing file goes into fileList at once, so files from earlier
                        // entries and categories are already collected when a later check fails;
                        // showUploadError then clears them.
                        File photoFile = new File(FileUtils.getRealFilePath(this, photoList.get(i).getPhotouri()));
                        if (photoFile.exists()) {
                            Logger.logDebug("CommitLoadingActivity", "photoFile.exists()：" + photoFile.exists());
                            fileList.add(photoFile);
                            count++;

                            // For example, [photo, photo, empty] for category 3 with both files
                            // present adds two files and ends with gpCount 2.
                            if (photoIndex == 1) {
                                gnCount = count;
                            } else if (photoIndex == 2) {
                                giCount = count;
                            } else if (photoIndex == 3) {
                                gpCount = count;
                            } else if (photoIndex == 4) {
                                surfaceCount = count;
                            } else if (photoIndex == 5) {
                                safeCount = count;
                            }
                            Logger.logDebug("CommitLoadingActivity", "fileList.size()：" + fileList.size());

                        } else {
                            Logger.logDebug("CommitLoadingActivity", "!photoFile.exists()：" + photoFile.exists());
                            showUploadError(photoIndex, i);
                            return true;
                        }
                    } else {
                        Logger.logDebug("CommitLoadingActivity", "--11--getPhotouri--");
                        // A URI-less entry before the last one: in a list longer than two,
                        // position 1 is reported as missing, while other positions only log.
                        if (photoList.size() > 2) {
                            if (i == 1) {
                                Logger.logDebug("CommitLoadingActivity", "--11--getPhotouri-photoList.size()>2&&i==2-");
                                showUploadError(photoIndex, i);
                                return true;
                            } else if (i == 2) {
                                Logger.logDebug("CommitLoadingActivity", "--11--getPhotouri-photoList.size()>2&&i==3-");

                            }
                        } else {
                            if (photoList.size() == 2) {
                                Logger.logDebug("CommitLoadingActivity", "--11--getPhotouri-photoList.size()==2");
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Clears the gathered files and parts, then shows a toast asking for a photo for the category;
     * values outside 1 to 5 only clear the lists. The parameter shadows the photoType field.
     */
    private void showUploadError(int photoType) {
        fileList.clear();
        partList.clear();
        String str = "";
        if (photoType == 1) {
            ToastUtils.showToast(BaseActivity.appContext, "请为货品数量问题，上传图片");
            str = "请为货品数量问题，上传图片";
            Logger.logDebug("CommitLoadingActivity", str);

        } else if (photoType == 2) {
            ToastUtils.showToast(BaseActivity.appContext, "请为货品，名牌，质保书信息问题，上传图片");
            str = "请为货品，名牌，质保书信息问题，上传图片";
            Logger.logDebug("CommitLoadingActivity", str);

        } else if (photoType == 3) {
            ToastUtils.showToast(BaseActivity.appContext, "请为货品包装问题，上传图片");
            str = "请为货品包装问题，上传图片";
            Logger.logDebug("CommitLoadingActivity", str);

        } else if (photoType == 4) {
            ToastUtils.showToast(BaseActivity.appContext, "请为货品外观问题，上传图片");
            str = "请为货品外观问题，上传图片";
            Logger.logDebug("CommitLoadingActivity", str);

        } else if (photoType == 5) {
            ToastUtils.showToast(BaseActivity.appContext, "请为货品摆放问题，上传图片");
            str = "请为货品摆放问题，上传图片";
            Logger.logDebug("CommitLoadingActivity", str);

        }
    }

    /**
     * Clears the lists like the one-argument form, then shows a toast naming the category and the
     * 1-based position i+1 of the missing picture.
     */
    private void showUploadError(int photoType, int i) {
        fileList.clear();
        partList.clear();
        String str = "";
        if (photoType == 1) {
            ToastUtils.showToast(BaseActivity.appContext, "货品数量,第" + (i + 1) + "张图片不存在");
            str = "货品数量,第" + (i + 1) + "张图片不存在";
            Logger.logDebug("CommitLoadingActivity", str);

        } else if (photoType == 2) {
            ToastUtils.showToast(BaseActivity.appContext, "货品，名牌，质保书信息,第" + (i + 1) + "张图片不存在");
            str = "货品，名牌，质保书信息,第" + (i + 1) + "张图片不存在";
            Logger.logDebug("CommitLoadingActivity", str);

        } else if (photoType == 3) {
            ToastUtils.showToast(BaseActivity.appContext, "货品包装,第" + (i + 1) + "张图片不存在");
            str = "货品包装,第" + (i + 1) + "张图片不存在";
            Logger.logDebug("CommitLoadingActivity", str);

        } else if (photoType == 4) {
            ToastUtils.showToast(BaseActivity.appContext, "货品外观,第" + (i + 1) + "张图片不存在");
            str = "货品外观,第" + (i + 1) + "张图片不存在";
            Logger.logDebug("CommitLoadingActivity", str);

        } else if (photoType == 5) {
            ToastUtils.showToast(BaseActivity.appContext, "货品摆放,第" + (i + 1) + "张图片不存在");
            str = "货品摆放,第" + (i + 1) + "张图片不存在";
            Logger.logDebug("CommitLoadingActivity", str);
        }

    }

    /**
     * Copies the picked file to newFileName, then processes the copy rather than the original.
     */
    private void savePhotoFile(File photoFile, String newFileName) {
        FileUtils.copyFile(photoFile.getPath(), newFileName);
        // A processing failure only shows a toast and logs it; the copy still becomes the stored
        // photo.
        try {
            ImageUtils.processImage(newFileName);
        } catch (Exception e) {
            ToastUtils.showToast(this, "图片报错");
            Logger.logDebug("CommitLoadingActivity", "图片报错" + e.getMessage());
        }
        // photoUri now points at the copy, which savePickedPhoto relies on when it stores the
        // model.
        photoUri = Uri.fromFile(new File(newFileName));
    }


}
