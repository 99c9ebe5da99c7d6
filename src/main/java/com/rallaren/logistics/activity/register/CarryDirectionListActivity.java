/*
 * Lets the user pick carrying directions from a server list and returns the picks to the caller as
 * an activity result. start sends an id, manageType and the current ListChooseModel. onCreate
 * restores the chosen directions into selectedDirs and their codes into selectedNums, then
 * loadDirections fetches rows and marks each one whose fxcode is in selectedNums. Row taps go
 * through the adapter listener, which adds or removes a pick after the manageType and overlap
 * checks. The title-bar action validates and returns the model with RESULT_OK, and the search
 * button reloads the list filtered by the typed name.
 */
package com.rallaren.logistics.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.PopListDoubleAdapter;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.DoubleChooseModel;
import com.rallaren.logistics.model.ListChooseModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.DividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarryDirectionListActivity extends BaseActivity {
    public static final int requestCode = ThrottleUtils.nextSequence();
    public static final String logTag = CarryDirectionListActivity.class.getSimpleName();
    @BindView(R.id.direction_recycleView)
    RecyclerView directionRecycleView;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.btn_search)
    Button btnSearch;

    private PopListDoubleAdapter adapter;
    private List<String> names = new ArrayList<>();
    private List<String> codes = new ArrayList<>();
    /**
     * Codes (getNum) of the picked directions, kept in step with selectedDirs so that a reload can
     * restore each row's checked state by code.
     */
    private ArrayList<String> selectedNums = new ArrayList<>();
    /**
     * Picked directions. onCreate replaces this with the list from the incoming model, and the
     * action button writes it back into that model before returning.
     */
    private List<DoubleChooseModel> selectedDirs = new ArrayList<>();
    /**
     * Rows currently shown. The adapter shares this list and each load clears and refills it, so a
     * position from the adapter indexes this list.
     */
    private List<DoubleChooseModel> dirList = new ArrayList<>();
    /**
     * Model received through the intent; both the action button and the back key return it as the
     * result extra.
     */
    private ListChooseModel dirsSelListModel;
    private String ysId,manageType;

    /**
     * Uses the same extra keys that onCreate reads, and starts for a result so the caller receives
     * the model back.
     */
    public static void start(Activity context, String id,String manageType, ListChooseModel dirsSelListModel, int requestCode) {
        Intent starter = new Intent(context, CarryDirectionListActivity.class);
        starter.putExtra("ysid", id);
        starter.putExtra("manageType", manageType);
        starter.putExtra("DirsSelListModel", dirsSelListModel);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carry_direction_search);
        initTitleBarWithBack(this, "承运方向", true);
        setActionText(this, "完成");
        // Action-button handler: refuses an empty pick, and when manageType is "2" also refuses
        // more than one pick or a pick named 河北省. Otherwise it stores the picks in the model and
        // finishes with RESULT_OK.
        setRxBus(new ActionCallback() {
            @Override
            public void onAction(View view) {
                if (selectedDirs.size() == 0) {
                    ToastUtils.showToastThrottled(appContext, "请选择承运方向");
                } else {

                    if (manageType.equals("2")) {
                        if(selectedDirs.size()>1){
                            ToastUtils.showToastThrottled(CarryDirectionListActivity.this, "钢材客提车辆，承运方向只能维护一个");
                            return;
                        }
                    }

                    // Picks restored from the intent never went through the tap-time name check,
                    // so every pick is checked again here before returning.
                    for (int i=0;i<selectedDirs.size();i++){
                        Logger.logDebugTagged(logTag,"--carryDirsSelList.name---"+i+"------"+selectedDirs.get(i).getName() );
                        if(selectedDirs.get(i).getName().equals("河北省")&&manageType.equals("2")){
                            ToastUtils.showToastThrottled(CarryDirectionListActivity.this, "钢材客提车辆，河北省方向必须维护到市、区（县）级");
                            return;
                        }
                    }
                    dirsSelListModel.setListChooseDir(selectedDirs);
                    Intent intent = new Intent(CarryDirectionListActivity.this, RegisterCarInfoNewActivity.class);
                    intent.putExtra("DirsSelListModel", dirsSelListModel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Binding fills directionRecycleView, etSearch and btnSearch; setupRecyclerView below uses
        // directionRecycleView, so binding has to come first.
        ButterKnife.bind(this);
        // The adapter must exist before initAdapterListener, which attaches the row listener
        // to it.
        adapter = new PopListDoubleAdapter(appContext, dirList);
        initAdapterListener();
        setupRecyclerView();
        Intent intent = getIntent();
        ysId = intent.getStringExtra("ysid");
        manageType = intent.getStringExtra("manageType");
        // The extra must be present, because selectedDirs is read from it at once and the loops
        // below call size on it.
        dirsSelListModel = (ListChooseModel) intent.getSerializableExtra("DirsSelListModel");
        selectedDirs = dirsSelListModel.getListChooseDir();

        // With more than one restored pick, the last entry is removed before the codes are
        // collected; for example, three restored picks leave two, and only those two codes go into
        // selectedNums.
        if (selectedDirs.size()>1){
            selectedDirs.remove(selectedDirs.size()-1);
        }


        Logger.logDebugTagged(BaseUrlProvider.logTag,"--carryDirsSelList.size()--"+selectedDirs.size());

        // Filling selectedNums from the restored picks is what makes the first load show them
        // checked.
        for (int i=0;i<selectedDirs.size();i++){
            selectedNums.add(selectedDirs.get(i).getNum());
        }
        // With no "ysid" extra, the id falls back to the value stored under "ysid" in SpUtils.
        if (ysId == null) {
            ysId = SpUtils.getInstance(appContext).getString("ysid");
        }
        // The first load passes an empty name; the search button passes the typed text instead.
        loadDirections(ysId, "");
    }

    @Override
    public void onBackPressed() {
        // Back also finishes with RESULT_OK and the model, so the caller gets a result either way.
        // Unlike the action button, this path skips the count and name checks.
        Intent intent = new Intent(appContext, RegisterCarInfoNewActivity.class);
        intent.putExtra("DirsSelListModel", dirsSelListModel);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    private void initAdapterListener() {
        adapter.setListener(new ItemActionListener() {
            @Override
            public void onItemClick(View inflate, int position) {

                // position indexes dirList, the same list the adapter displays.
                DoubleChooseModel doubleChooseModel = dirList.get(position);
                // Deselect: finds the pick with the same num, removes it from both selectedDirs
                // and selectedNums, and clears the row flag. If no pick matches, nothing changes,
                // but the row is still redrawn below.
                if (doubleChooseModel.isSel()) {//取消选中
                    Logger.logDebugTagged(logTag, "取消勾选");
                    for (int i = 0; i < selectedDirs.size(); i++) {
                        if (selectedDirs.get(i).getNum().equals( dirList.get(position).getNum())) {
                            Logger.logDebugTagged(logTag, doubleChooseModel.getName() + "已移除");
                            selectedDirs.remove(i);
                            selectedNums.remove(doubleChooseModel.getNum());
                            dirList.get(position).setSel(false);
                            break;
                        }

                    }
                } else {//选中
                    Logger.logDebugTagged(logTag, "选中");
                    Logger.logDebugTagged(logTag, "---carryDirsSelList.size():" + selectedDirs.size());

                    // For manageType "2" only one pick is allowed, so a tap on an unchecked row is
                    // refused before any other check once one pick exists.
                    if (selectedDirs.size()>0&&manageType.equals("2")){
                        ToastUtils.showToastThrottled( CarryDirectionListActivity.this, "钢材客提车辆，承运方向只能维护一个");
                        return;
                    }

                    if (doubleChooseModel.getName().equals("河北省")&&manageType.equals("2")){
                        ToastUtils.showToastThrottled( CarryDirectionListActivity.this, "钢材客提车辆，河北省方向必须维护到市、区（县）级");
                        return;
                    }

                    // Each existing pick is compared at the finest level both share. If either
                    // region id is "0", the city ids are used instead, and if either city id is
                    // also "0", the province ids are compared. Example: a pick with province P1,
                    // city "0" and region "0" against a tap on P1, C5, R9 falls through to the
                    // city test; the pick's city is "0", P1 equals P1, so the tap is refused. Two
                    // picks in city C5 with regions R1 and R2 both pass, because only the regions
                    // are compared.
                    for (DoubleChooseModel dir : selectedDirs) {
                        //与已选方向逐级（县、市、省）检查冲突
                        String regionfid = dir.getRegionfid();
                        String regionId = doubleChooseModel.getRegionfid();
                        if (regionfid.equals("0")||regionId.equals("0")){

                            String cityfid = dir.getCityfid();
                            String cityId = doubleChooseModel.getCityfid();
                            if (cityfid.equals("0")||cityId.equals("0")){
                                if (dir.getProvincefid().equals(doubleChooseModel.getProvincefid())) {
                                    Logger.logDebugTagged(logTag, "已选：" + dir.getName() + "当前要勾选id:" + doubleChooseModel.getName() + "冲突");
                                    Logger.logDebugTagged(logTag, "已选id:" + dir.getProvincefid() + "当前要勾选id:" + doubleChooseModel.getProvincefid());
                                    Logger.logDebugTagged(logTag, "省冲突");
                                    ToastUtils.showToastThrottled(appContext, dir.getName() + "  和  " + doubleChooseModel.getName() + "冲突");
                                    return;
                                }

                            }else {
                                if (cityfid.equals(cityId)){
                                    Logger.logDebugTagged(logTag, "市冲突");
                                    ToastUtils.showToastThrottled(appContext, dir.getName() + "  和  " + doubleChooseModel.getName() + "冲突");
                                    return;
                                }
                            }

                        }else {

                            if (regionfid.equals(regionId)){
                                Logger.logDebugTagged(logTag, "县冲突");
                                ToastUtils.showToastThrottled(appContext, dir.getName() + "  和  " + doubleChooseModel.getName() + "冲突");
                                return;
                            }

                        }

                    }
                    // A new model is stored rather than the row object, so later changes to the
                    // row's sel flag do not touch the pick. It copies the num, the name and the
                    // three ids.
                    DoubleChooseModel model = new DoubleChooseModel(doubleChooseModel.getNum(), doubleChooseModel.getName(), true, 0,
                            doubleChooseModel.getProvincefid(), doubleChooseModel.getCityfid(), doubleChooseModel.getRegionfid());
                    dirList.get(position).setSel(true);
                    selectedDirs.add(model);
                    selectedNums.add(doubleChooseModel.getNum());

                    Logger.logDebugTagged(logTag, doubleChooseModel.getName() + "已装入");
                }

                // Only the tapped row is redrawn; refused taps return earlier and leave the row
                // unchanged.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onItemAction(View v, int position) {

            }

            @Override
            public void onItemPrimary(View v, int position) {

            }
        });
    }


    /**
     * Sets only the layout manager and divider; loadDirections attaches the adapter later, once
     * rows exist.
     */
    private void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        directionRecycleView.setLayoutManager(llm);
        // The divider is 2 units thick.
        directionRecycleView.addItemDecoration(new DividerItemDecoration(appContext,
                LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.background_certification)));
    }

    /**
     * Queries directions for ysId filtered by name on an io thread and handles the reply on the
     * main thread. When ret is "1001", each element of data becomes a row, checked if its fxcode
     * is in selectedNums, with its province, city and region ids URL-decoded as UTF-8. Any other
     * ret empties the list and shows retyy. A parse error shows the parse-failure toast, and an
     * empty reply shows the connect-failure toast.
     */
    private void loadDirections(String ysId, String name) {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getRegisterUrl()).create(ApiService.class)
                .queryFx(ysId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        if (!TextUtils.isEmpty(o.toString())) {
                            try {
                                JSONObject jsonObject = new JSONObject(o.toString());
                                String ret = jsonObject.optString("ret");
                                // Cleared before ret is checked, so a failed search also empties
                                // the shown list instead of keeping the previous rows.
                                dirList.clear();
                                if (ret.equals("1001")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    for (int index = 0; index < jsonArray.length(); index++) {
                                        JSONObject object = new JSONObject(jsonArray.get(index).toString());
                                        String code = object.optString("fxcode");
                                        String name = object.optString("fxname");
                                        codes.add(code);
                                        names.add(name);
                                        DoubleChooseModel model;
                                        if(selectedNums.contains(code)){
                                            model = new DoubleChooseModel(object.optString("fxcode"), object.optString("fxname"), true, 0,
                                                    URLDecoder.decode(object.optString("provincefid"), "UTF-8"), URLDecoder.decode(object.optString("cityfid"), "UTF-8"), URLDecoder.decode(object.optString("regionfid"), "UTF-8"));
                                        }else{
                                            model = new DoubleChooseModel(object.optString("fxcode"), object.optString("fxname"), false, 0,
                                                    URLDecoder.decode(object.optString("provincefid"), "UTF-8"), URLDecoder.decode(object.optString("cityfid"), "UTF-8"), URLDecoder.decode(object.optString("regionfid"), "UTF-8"));
                                        }
                                        dirList.add(model);
                                    }

                                    // The adapter is set on the RecyclerView only when rows came
                                    // back; an empty result just updates the adapter's items and
                                    // shows a toast.
                                    if (dirList.size() > 0) {
                                        adapter.setItems(dirList);
                                        directionRecycleView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    } else if (dirList.size() == 0) {
                                        adapter.setItems(dirList);
                                        adapter.notifyDataSetChanged();
                                        ToastUtils.showToastThrottled(appContext, "未维护承运方向");
                                    }

                                } else {
                                    adapter.setItems(dirList);
                                    adapter.notifyDataSetChanged();
                                    String retyy = jsonObject.optString("retyy");
                                    ToastUtils.showToastThrottled(appContext, retyy);
                                }

                            } catch (Exception e) {
                                ToastUtils.showParseFailToast(appContext);
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showConnectFailToast(appContext);
                        }
                    }
                });
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // Whitespace-only input passes this first check but is caught by the trimmed check
                // below. The untrimmed text is what goes to loadDirections.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtils.showToastThrottled(appContext, "请输入要检索的内容");
                    return;
                }
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ToastUtils.showToastThrottled(appContext, "请输入要检索的内容");
                    return;
                }

                // The search results replace dirList, and rows whose codes are still in
                // selectedNums come back checked across searches.
                loadDirections(ysId, etSearch.getText().toString());
                break;
        }
    }
}
