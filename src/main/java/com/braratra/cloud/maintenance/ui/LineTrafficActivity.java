/*
 * Shows a selected line on an AMap map with live traffic, then places and refreshes vehicle
 * markers on it. The line comes from the "organization" intent extra or the cached line. Its city
 * name goes to a district search for the city code, then to a bus-line search by name in that
 * city. The first matching line is drawn as an overlay, and car locations are fetched from the
 * server. The first good response creates markers and starts a 10-second poll that moves them.
 * Picking another line clears the map and timer and restarts the chain.
 */
package com.braratra.cloud.maintenance.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.BusLineOverlay;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.FunctionManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.CarLocation;
import com.braratra.cloud.entity.CarMarker;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * 路况显示
 */

public class LineTrafficActivity extends BaseActivity implements
        AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter,
        DistrictSearch.OnDistrictSearchListener,
        BusLineSearch.OnBusLineSearchListener {
    public static final String TAG = LineTrafficActivity.class.getSimpleName();
    private Navigation navigation;
    private MapView mapView;
    private AMap aMap;
    /**
     * Line being shown; getCarLocation compares it by reference to drop responses that arrive
     * after the user switched lines.
     */
    private OrganizationEntity selectedLine;
    /**
     * Filled by onDistrictSearched and passed into the bus-line query; stays empty until a
     * district search succeeds.
     */
    private String cityCode = "";
    /**
     * Kept so onBusLineSearched can ignore results belonging to an earlier query.
     */
    private BusLineQuery busLineQuery;
    private BusLineOverlay busLineOverlay;
    /**
     * False until the first car-location response has created markers; after that, responses only
     * update existing markers, and timerGo schedules polling only once.
     */
    private boolean isLoaded = false;
    /**
     * Created by the first timerGo; its pending runnable is removed by restState and onDestroy.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Pairs each car id with its marker so later polls can find and move it.
     */
    private List<CarMarker> carMarkers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_traffic);
        FunctionManage.update(FunctionManage.getLineTrafficActivity());
        navigation = (Navigation) findViewById(R.id.monitor_line_traffic_nav);
        mapView = (MapView) findViewById(R.id.monitor_line_traffic_map);
        // The MapView must receive onCreate before initView calls getMap on it.
        mapView.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        // An intent extra takes precedence over the cached line; if neither exists, selectedLine
        // stays null and getmDistrict does nothing.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            Object o = b.get("organization");
            if (o != null) {
                selectedLine = (OrganizationEntity) o;
            }
        }
        if (selectedLine == null) {
            selectedLine = CacheManage.getLine();
        }
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.function_select);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.traffic_monitor));
        navigation.hidenNavgationSubtitleDateType = true;
        updateNavigationSubtitle();
        // Routes the back, function-select and line-selection callbacks below to this activity.
        navigation.setListener(this);
        aMap = mapView.getMap();
        aMap.setTrafficEnabled(true);// 显示实时交通状况
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Resetting first means a reload never starts with old markers or a pending poll.
        restState();
        getmDistrict();
    }

    /**
     * 恢复状态
     */
    private void restState() {
        // Reset so the next successful response creates new markers instead of updating ones that
        // clear() just removed.
        isLoaded = false;
        if (aMap != null) {
            aMap.clear();
        }
        // The markers in this list were removed from the map by clear(), so they are dropped here
        // as well.
        if (carMarkers != null && carMarkers.size() > 0) {
            carMarkers.clear();
        }
        // Stops the poll; timerGo creates a new handler and runnable next time.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }



    /**
     * 获取区域
     */
    private void getmDistrict() {
        if (selectedLine != null) {
            LogUtil.d("selectedLine=" + selectedLine.getCity() + "," + selectedLine.getName());
            DistrictSearchQuery query = new DistrictSearchQuery();
            // The line's city name is the keyword; the result arrives asynchronously in
            // onDistrictSearched.
            query.setKeywords(selectedLine.getCity());
            DistrictSearch search = new DistrictSearch(getApplicationContext());
            search.setQuery(query);
            search.setOnDistrictSearchListener(this);// 绑定监听器
            search.searchDistrictAnsy();// 异步搜索
        }
    }

    /**
     * 区域搜索回调
     */
    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // Any missing or empty result shows the not-found message and ends the chain, so no line
        // or cars are drawn.
        if (districtResult == null || districtResult.getDistrict() == null || districtResult.getDistrict().size() == 0 || districtResult.getDistrict().get(0) == null) {
            Helper.showMsg(context, R.string.line_area_not_found);
        } else {
            DistrictItem districtItem = districtResult.getDistrict().get(0);
            // Only the first matching district is used, even when the keyword matches several.
            cityCode = districtItem.getCitycode();
            initBusLine(selectedLine.getName());
        }
    }

    /**
     * 线路检索
     */
    private void initBusLine(String selectedLineName) {
        // Stored in the field before searching so the callback can match its result to this query.
        busLineQuery = new BusLineQuery(selectedLineName, BusLineQuery.SearchType.BY_LINE_NAME, cityCode);
        // Page size 1 at page 0 asks for only the first line matching the name.
        busLineQuery.setPageSize(1);// 设置每页返回多少条数据
        busLineQuery.setPageNumber(0);// 设置查询页码
        BusLineSearch busLineSearch = new BusLineSearch(this, busLineQuery);
        busLineSearch.setOnBusLineSearchListener(this);
        busLineSearch.searchBusLineAsyn();// 异步查询公交线路名称
    }

    /**
     * 线路检索回调
     */
    @Override
    public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
        // 1000：成功；27：网络错误；32：key 错误
        if (rCode == 1000) {
            // A result from an older query fails this equality check and shows the no-result
            // message.
            if (busLineResult != null && busLineResult.getQuery() != null && busLineResult.getQuery().equals(busLineQuery)) {
                if (busLineResult.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_NAME) {
                    if (busLineResult.getPageCount() > 0 && busLineResult.getBusLines() != null && busLineResult.getBusLines().size() > 0) {
                        // Only the first returned line is drawn.
                        BusLineItem busLineItem = busLineResult.getBusLines().get(0);
                        busLineOverlay = new BusLineOverlay(this, aMap, busLineItem);
                        busLineOverlay.removeFromMap();
                        busLineOverlay.addToMap();
                        // Fits the camera to the drawn line.
                        busLineOverlay.zoomToSpan();
                        // Car fetching starts only after the overlay exists, because timerGo calls
                        // zoomToSpan on it.
                        getCarLocation();
                    } else {
                        Helper.showMsg(context, R.string.line_not_found);
                    }
                } else {
                    Helper.showMsg(context, R.string.line_not_found);
                }
            } else {
                Helper.showMsg(context, R.string.no_result);
            }
        } else if (rCode == 27) {
            Helper.showMsg(context, R.string.error_network);
        } else if (rCode == 32) {
            Helper.showMsg(context, R.string.error_key);
        } else {
            Helper.showMsg(context, R.string.error_other);
        }
    }

    /**
     * 获取小车位置
     */
    private void getCarLocation() {
        RequestParams params = new RequestParams(ServerManage.getCarLocation());
        params.addBodyParameter("lineId", selectedLine.getId());
        // Captures the line at request time for the reference check in success.
        final OrganizationEntity requestLine = selectedLine;
        HttpRequest.request(Method.Get, params, new xResponse() {

            @Override
            public void success(String json) {
                // A response for a line that is no longer selected is dropped.
                if (requestLine != selectedLine) {
                    return;
                }
                ListResponse<CarLocation> response = ResponseParser.toListResponse(json, CarLocation.class);
                List<CarLocation> carLocationList = response.getData();
                // Only msgType 1 with a non-empty list counts as success. Otherwise a message is
                // shown and timerGo is not called, so polling never starts if the first load
                // fails. Once started, though, the runnable keeps rescheduling itself.
                if (response.getMsgType() == 1 && carLocationList != null && carLocationList.size() > 0) {
                    // The first successful response creates markers; every later one takes the
                    // update branch.
                    if (!isLoaded) {
                        if (carMarkers == null) {
                            carMarkers = new ArrayList<>();
                        }
                        for (int i = 0; i < carLocationList.size(); i++) {
                            CarLocation carLocation = carLocationList.get(i);
                            String vehicalId;
                            // The marker title is either the plate number or the internal car
                            // code, depending on the vehicle-number setting.
                            if (CommonUtil.isShowVehicleNo()) {
                                vehicalId = CommonUtil.stringToEmpty(carLocation.getLicPltNo());
                            } else {
                                vehicalId = CommonUtil.stringToEmpty(carLocation.getCarInCd());
                            }
                            // Latitude and longitude come as strings; a non-numeric value throws
                            // NumberFormatException inside this callback.
                            Marker marker = aMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(Double.parseDouble(carLocation.getLoLtt()), Double.parseDouble(carLocation.getLoLgt())))
                                    .title(vehicalId)
                                    .snippet(carLocation.getRcrdTime() + "\n"
                                            + getUpDn(carLocation.getUpDn()) + "车速：" + carLocation.getSpdOfMotVhi() + "km/h")
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_traffic))
                                    .setFlat(true));
                            // The flat marker is rotated by the reported heading in degrees.
                            marker.setRotateAngle(Float.parseFloat(carLocation.getLoDrc()));
                            CarMarker carMarker = new CarMarker();
                            // The car id is the key later polls use to find this marker.
                            carMarker.setMarkerId(carLocation.getCarId());
                            carMarker.setMarker(marker);
                            carMarkers.add(carMarker);
                        }
                    } else {
                        // Each returned car is matched against every stored marker by id. Cars
                        // absent from the first load get no marker, and markers for cars missing
                        // from a response stay where they were.
                        for (int i = 0; i < carLocationList.size(); i++) {
                            CarLocation carLocation = carLocationList.get(i);
                            for (int j = 0; j < carMarkers.size(); j++) {
                                CarMarker carMarker = carMarkers.get(j);
                                if (carMarker.getMarkerId().equals(carLocation.getCarId())) {
                                    Marker marker = carMarker.getMarker();
                                    marker.setPosition(new LatLng(Double.parseDouble(carLocation.getLoLtt()), Double.parseDouble(carLocation.getLoLgt())));
                                    marker.setSnippet(carLocation.getRcrdTime() + "\n"
                                            + getUpDn(carLocation.getUpDn()) + "车速：" + carLocation.getSpdOfMotVhi() + "km/h");
                                    marker.setRotateAngle(Float.parseFloat(carLocation.getLoDrc()));
                                    // Showing the window again refreshes an open info window with
                                    // the new snippet.
                                    if (marker.isInfoWindowShown()) {
                                        marker.showInfoWindow();
                                    }
                                }
                            }
                        }
                    }
                    // Shown after every successful load and poll, not just the first.
                    Helper.showMsg(context, R.string.refresh_vehicle_location);
                    // Has an effect only on the first successful load.
                    timerGo();
                } else {
                    Helper.showMsg(context, R.string.line_not_vehicle);
                }
            }

            // Failures are ignored here; a running poll still fires again, because the runnable
            // reposts itself independently of the response.
            @Override
            public void error(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {

            }
        });
    }

    /**
     * 获取上行下行状态描述
     *
     * @param upDn 上行、下行
     * @return 描述
     */
    private String getUpDn(String upDn) {
        // Maps "0" to up, "1" to down and "2" to loop; null, empty or any other code gives an
        // empty string, so the snippet goes straight to the speed.
        String result = "";
        if (upDn != null && upDn.length() > 0) {
            if ("0".equals(upDn)) {
                result = "上行";
            } else if ("1".equals(upDn)) {
                result = "下行";
            } else if ("2".equals(upDn)) {
                result = "环形";
            }
        }
        return result;
    }

    /**
     * 定时检索
     */
    private void timerGo() {
        if (!isLoaded) {
            // Set here rather than in the response handler, so every response before this point
            // creates markers.
            isLoaded = true;
            // Refits the camera after the markers are added.
            busLineOverlay.zoomToSpan();
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Each tick requests locations and reposts itself 10 000 ms later, whether or
                    // not the request succeeds, until removeCallbacks is called.
                    getCarLocation();
                    handler.postDelayed(this, 10000);
                }
            };
            handler.postDelayed(runnable, 10000);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default click handling in place, including the info
        // window.
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both adapter methods keeps the default info window showing title and
        // snippet.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void leftImageOnClick() {
        finish();
    }

    @Override
    public void rightImageOnClick() {
        // Opens the line picker; a choice comes back through onSelected.
        showLineDialog();
    }

    @Override
    public void onSelected(DateEntity dateEntity, OrganizationEntity selected) {
        // Clears map, markers and timer before switching, so responses still in flight for the old
        // line fail the reference check in success.
        restState();
        selectedLine = selected;
        updateNavigationSubtitle();
        getmDistrict();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause and save-state calls forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Stops polling before the map is destroyed, so no queued tick runs against a destroyed
        // map.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void updateNavigationSubtitle(){
        // Shows the line name, or an empty string when no line is selected, together with the
        // fixed text "今天".
        CommonUtil.updateNavigationSubtitle(navigation, selectedLine == null ? "" : selectedLine.getName(),"今天");
    }
}
