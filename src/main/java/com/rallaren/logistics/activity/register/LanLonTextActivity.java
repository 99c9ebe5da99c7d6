/*
 * Reverse-geocodes a fixed latitude and longitude with the AMap search service and shows the
 * returned address in a TextView. onCreate binds the views, builds a GeocodeSearch, prepares two
 * queries, registers a listener and then sends the first query. The result comes back later in
 * onRegeocodeSearched. That method appends the formatted address, province, city and district to
 * resultText and shows the accumulated text. A Handler shows the arg1 of each message it receives
 * as a debug toast.
 */
package com.rallaren.logistics.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.utils.Logger;

/**
 * 描述：高德地图 坐标转地址 反编码
 */
public class LanLonTextActivity extends BaseActivity {

    /**
     * Client for the search service; its listener must be set before a query is sent.
     */
    GeocodeSearch geocodeSearch;
    RegeocodeQuery firstQuery;
    RegeocodeQuery secondQuery;

    private Intent intent;

    @BindView(R.id.tv_result)
    TextView tv_result;

    /**
     * Starts empty and only grows: each successful result is appended after the earlier ones.
     */
    String resultText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanlon_test);
        ButterKnife.bind(this);
        geocodeSearch = new GeocodeSearch(this);
        intent = getIntent();

        // LatLonPoint takes latitude first, then longitude, both parsed from fixed strings; 200 is
        // the range argument and AMAP the coordinate type.
        firstQuery = new RegeocodeQuery(new LatLonPoint(Double.parseDouble("38.95763563368055"), Double.parseDouble("117.73451063368056")), 200, GeocodeSearch.AMAP);
        secondQuery = new RegeocodeQuery(new LatLonPoint(Double.parseDouble("38.32472493489583"), Double.parseDouble("114.38831814236111")), 200, GeocodeSearch.AMAP);

        // The listener is registered before the asynchronous call below, so the reply already has
        // a receiver when it arrives.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // 1000 is the success code of the AMap search service
                if (rCode == 1000) {
                    // Every link of the chain is checked, because any of them may be null. In that
                    // case the user gets a no-result toast and the shown text is left as it was.
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();

                        // String concatenation turns a null province, city or district into the
                        // text "null" rather than throwing.
                        resultText = resultText + "----address-----" + regeocodeAddress.getFormatAddress() + "--\n--province---" + regeocodeAddress.getProvince() + "--\n---city-----" + regeocodeAddress.getCity() + "---\n--county--------" + regeocodeAddress.getDistrict();

                        tv_result.setText(resultText);

                    } else {
                        ToastUtils.showStringToast(LanLonTextActivity.this, R.string.no_result);
                    }

                } else {
                    // Reports the failure code, then still reads and shows the address fields
                    // below when an address was returned.
                    ToastUtils.showDebugToast(BaseActivity.appContext, "---geocode--address--onRegeocodeSearched--" + rCode);

                    // On a failure code the result itself may be null, so it is checked before its
                    // address is read; returning leaves resultText untouched.
                    RegeocodeAddress regeocodeAddress = regeocodeResult == null ? null : regeocodeResult.getRegeocodeAddress();
                    if (regeocodeAddress == null) {
                        return;
                    }

                    resultText = resultText + "----address-----" + regeocodeAddress.getFormatAddress() + "--\n--province---" + regeocodeAddress.getProvince() + "--\n---city-----" + regeocodeAddress.getCity() + "---\n--county--------" + regeocodeAddress.getDistrict();

                    tv_result.setText(resultText);

                    // Logs the same four fields under the LOCATIONSERVICE tag, one per line.
                    Logger.logDebugTagged("LOCATIONSERVICE", "---geocode--address----" + regeocodeAddress.getFormatAddress() + "\n---geocode--province----" + regeocodeAddress.getProvince() + "\n-----regeocodeAddress.getCity()-----" + regeocodeAddress.getCity() + "\n-----regeocodeAddress.getDistrict()-----" + regeocodeAddress.getDistrict());

                }
            }


            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Forward geocoding is never requested here; this only reports the code if the
                // callback fires.
                ToastUtils.showDebugToast(BaseActivity.appContext, "---geocode--address--onGeocodeSearched--" + rCode);
            }
        });
        // The call returns at once, and the answer arrives in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(firstQuery);


    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtils.showDebugToast(LanLonTextActivity.this, msg.arg1);
        }
    };

}
