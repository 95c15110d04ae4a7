/*
 * Shows the details of one fault that is passed in the intent under "fault", and marks where it
 * happened on an AMap map. The text rows are first filled from that object, then overwritten when
 * a server query by record id returns. A single shared marker is positioned from coordinates,
 * which are then reverse-geocoded to an address title, or from an address string, which is
 * forward-geocoded to coordinates. The marker, map and geocoder are all created in initView, which
 * onCreate runs before initData, so every location update can rely on them. The right navigation
 * image caches the fault's vehicle and opens vehicle analysis.
 */
package com.braratra.cloud.safty.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.GpsCorrect;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.utils.ScreenHelper;
import com.braratra.cloud.common.view.dialog.CustomDialog;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.Fault;
import com.braratra.cloud.entity.FaultDetail;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleAnalysisActivity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.util.OrganizationManage;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 故障信息明细
 */

public class FaultDetailActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    public static final String TAG = FaultDetailActivity.class.getSimpleName();
    private Navigation navigation;
    private MapView mapView;
    private AMap aMap;
    /**
     * The one marker on the map, created at the end of initView; every later position or title
     * change, including those from geocoding callbacks, is applied to this same instance.
     */
    private Marker marker;
    private GeocodeSearch geocoderSearch;
    /**
     * Read from the intent extras in initView; it may be null, and every method that reads it
     * checks for that first.
     */
    private Fault fault;

    private TextView ecuTV;
    private TextView detailInfoTV;
    private TextView happenTimeTV;
    private TextView happenFrequencyTV;
    private TextView treatmentStatusTV;

    private Button repairButton;

    private CustomDialog repairDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_detail);
        findViews();
        // The MapView must receive the saved state here before initView calls getMap(), and it
        // keeps receiving the lifecycle calls forwarded in onResume, onPause, onSaveInstanceState
        // and onDestroy.
        mapView.onCreate(savedInstanceState);
        // initView must run before initData, because initData's location steps call
        // setMarkerLatLng and getAddress, which need the marker, aMap and geocoderSearch that
        // initView creates.
        initView();
        initData();
    }

    private void findViews() {
        navigation = (Navigation) findViewById(R.id.fault_detail_nav);
        mapView = (MapView) findViewById(R.id.fault_detail_map);
        ecuTV = (TextView) findViewById(R.id.fault_detail_ecu);
        detailInfoTV = (TextView) findViewById(R.id.fault_detail_info);
        happenTimeTV = (TextView) findViewById(R.id.fault_detail_happen_time);
        happenFrequencyTV = (TextView) findViewById(R.id.fault_detail_happen_frequency);
        treatmentStatusTV = (TextView) findViewById(R.id.fault_detail_treatment_status);
        repairButton = (Button) findViewById(R.id.fault_detail_repair_button);
    }

    @Override
    protected void initView() {
        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing "fault" entry leaves fault null.
        fault = (Fault) getIntent().getExtras().get("fault");
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.icon_analysis);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.fault_detail));
        // Runs after fault is assigned because the subtitle is built from the fault's vehicle.
        updateNavigationSubtitle();
        // Taps on the navigation's left and right images arrive in leftImageOnClick and
        // rightImageOnClick below.
        navigation.setListener(this);
        // The map is given a 4:3 area, for example a 1080 px wide screen gives 1080 * 3 / 4 = 810
        // px; multiplying before dividing avoids losing precision in integer math.
        int mapHeight = ScreenHelper.getScreenWidthPix(context) * 3 / 4;
        mapView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mapHeight));
        aMap = mapView.getMap();
        // Removes anything already on the map, so the marker added below is the only overlay.
        aMap.clear();
        geocoderSearch = new GeocodeSearch(this);
        // This activity receives both the reverse-geocoding and forward-geocoding results.
        geocoderSearch.setOnGeocodeSearchListener(this);
        repairButton.setVisibility(View.GONE);
        initRepairDialog();
        setFaultLocationMarker();
    }

    private void initRepairDialog() {
        // The dialog is 4/5 of the screen width, for example 1080 * 4 / 5 = 864 px, and as tall as
        // its content.
        repairDialog = new CustomDialog(context, R.layout.layout_fault_repair_dialog, ScreenHelper.getScreenWidthPix(context) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView closeImage = (ImageView) repairDialog.findViewById(R.id.fault_repair_image);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repairDialog.dismiss();
            }
        });
        EditText text = (EditText) repairDialog.findViewById(R.id.fault_repair_reason);
        // This local button shadows the repairButton field; like the close image, it only
        // dismisses the dialog.
        Button repairButton = (Button) repairDialog.findViewById(R.id.fault_repair_button);
        repairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repairDialog.dismiss();
            }
        });
    }

    private void queryFaultDetail() {
        // The server is queried only when there is a non-empty record id; otherwise the values set
        // by initFaultInfo stay on screen.
        if (fault != null && !CommonUtil.checkStringEmpty(fault.getRcrdId())) {
            RequestParams params = new RequestParams(ServerManage.getFaultVehicleDetailt());
            params.addBodyParameter("faultId", fault.getRcrdId());
            // The progress dialog shown here is removed in finished(), which runs after either
            // success or error.
            showProgressDialog();
            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                    ListResponse<FaultDetail> resultData = ResponseParser.toListResponse(result, FaultDetail.class);
                    if (resultData != null) {
                        // A msgType of 1 is treated as a successful reply; any other value goes to
                        // the server-message branch below.
                        if (1 == resultData.getMsgType()) {
                            List<FaultDetail> faultDetailList = resultData.getData();
                            if (faultDetailList != null && faultDetailList.size() > 0) {
                                // Only the first detail entry is shown, even if the list holds
                                // several.
                                FaultDetail faultDetail = faultDetailList.get(0);
                                ecuTV.setText(CommonUtil.stringToEmpty(faultDetail.getEcuMftName()));
                                detailInfoTV.setText(CommonUtil.stringToEmpty(faultDetail.getMftTypeName()));
                                happenTimeTV.setText(CommonUtil.stringToEmpty(faultDetail.getRcrdTime()));
                                happenFrequencyTV.setText(CommonUtil.stringToEmpty(faultDetail.getMftOccurFreq()));
                                treatmentStatusTV.setText(CommonUtil.stringToEmpty(faultDetail.getMftSt()));
                                // The color changes only when the status text contains 已修复 (green)
                                // or 未修复 (notice color); any other status keeps the color already
                                // set.
                                if (!CommonUtil.checkStringEmpty(faultDetail.getMftSt())) {
                                    if (faultDetail.getMftSt().contains("已修复")) {
                                        treatmentStatusTV.setTextColor(CommonUtil.getResourceColor(context, R.color.green));
                                    } else if (faultDetail.getMftSt().contains("未修复")) {
                                        treatmentStatusTV.setTextColor(CommonUtil.getResourceColor(context, R.color.fault_notice));
                                    }
                                }
                                // A value with a comma is read as "longitude,latitude", for
                                // example "116.40,39.90" gives LatLng(39.90, 116.40), and it is
                                // used without the GpsCorrect transform applied in initFaultInfo.
                                // A value without a comma is treated as an address name and
                                // forward-geocoded.
                                String gpsAdr = faultDetail.getGpsDetailAdr();
                                if (!CommonUtil.checkStringEmpty(gpsAdr)) {
                                    if (gpsAdr.contains(",")) {
                                        String[] locationArray = gpsAdr.split(",");
                                        // Only exactly two parts are used, so "1,2,3" is ignored.
                                        // A non-numeric part makes Double.valueOf throw, and the
                                        // empty catch leaves the marker where initFaultInfo put
                                        // it. A zero in either coordinate counts as no location.
                                        if (locationArray.length == 2) {
                                            try {
                                                double longitude = Double.valueOf(locationArray[0]);
                                                double latitude = Double.valueOf(locationArray[1]);
                                                if (latitude != 0d && longitude != 0d) {
                                                    LatLng latLng = new LatLng(latitude, longitude);
                                                    setMarkerLatLng(latLng);
                                                    getAddress(latLng);
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }
                                    } else {
                                        getLatlon(gpsAdr);
                                    }
                                }
                            } else {
                                // An empty or null list shows the empty-data message, and the
                                // placeholder or initFaultInfo values remain.
                                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                            }
                        } else {
                            String errorMsg = resultData.getMessage();
                            // A failed reply with no message text is shown to the user as nothing.
                            if (!CommonUtil.checkStringEmpty(errorMsg)) {
                                Helper.showMsg(context, errorMsg);
                            }
                        }
                    } else {
                        // A reply the parser cannot turn into a response object shows the
                        // contact-error message.
                        Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_contact));
                    }
                }

                @Override
                public void error(Throwable ex, boolean isOnCallback) {
                    Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_http));
                }

                @Override
                public void invaild() {

                }

                @Override
                public void finished() {
                    removeProgressDialog();
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Each row starts as "-", so a row still shows a placeholder if neither the passed fault
        // nor the server reply fills it.
        String nullStr = "-";
        ecuTV.setText(nullStr);
        detailInfoTV.setText(nullStr);
        happenTimeTV.setText(nullStr);
        happenFrequencyTV.setText(nullStr);
        treatmentStatusTV.setText(nullStr);
        // The local values appear immediately, and queryFaultDetail's asynchronous reply
        // overwrites them when it arrives.
        initFaultInfo();
        queryFaultDetail();
    }

    private void initFaultInfo() {
        if (fault != null) {
            ecuTV.setText(CommonUtil.stringToEmpty(fault.getEcuMftName()));
            detailInfoTV.setText(CommonUtil.stringToEmpty(fault.getMftTypeName()));
            happenTimeTV.setText(CommonUtil.stringToEmpty(fault.getRcrdTime()));
            // Concatenating with "" turns the frequency into a String before it is passed on.
            happenFrequencyTV.setText(CommonUtil.stringToEmpty("" + fault.getMftOccurFreq()));
            treatmentStatusTV.setText(CommonUtil.stringToEmpty(fault.getStatus()));
            if (!CommonUtil.checkStringEmpty(fault.getStatus())) {
                if (fault.getStatus().contains("已修复")) {
                    treatmentStatusTV.setTextColor(CommonUtil.getResourceColor(context, R.color.green));
                } else if (fault.getStatus().contains("未修复")) {
                    treatmentStatusTV.setTextColor(CommonUtil.getResourceColor(context, R.color.fault_notice));
                }
            }

            //GPS纠偏
            double longitude = fault.getBeginLoLgt();
            double latitude = fault.getBeginLoLtt();
            // A zero in either coordinate is treated as no position. GpsCorrect.transform takes
            // latitude first and returns {latitude, longitude}, which is read back in that order.
            if (latitude != 0d && longitude != 0d) {
                double[] transform;
                transform = GpsCorrect.transform(latitude, longitude);

                LatLng latLng = new LatLng(transform[0], transform[1]);
                setMarkerLatLng(latLng);
                // The address title is set later, when onRegeocodeSearched receives the result.
                getAddress(new LatLng(transform[0], transform[1]));
            }
        }
    }

    /**
     * 添加故障地址定位点
     */
    private void setFaultLocationMarker() {
        // The marker has an icon but no position until setMarkerLatLng is called.
        marker = aMap.addMarker(new MarkerOptions().
                icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location))));
    }

    /**
     * 发起逆地理编码请求
     */
    private void getAddress(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Searches within 200 meters of the point for the nearest address.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 发起地理编码请求
     */
    public void getLatlon(String name) {
        // The raw address text is shown as the title at once, while the marker is moved only when
        // onGeocodeSearched returns coordinates.
        marker.setTitle(name);
        marker.showInfoWindow();
        GeocodeQuery query = new GeocodeQuery(name, null);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Any non-success code or missing formatted address leaves the marker title unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                marker.setTitle(addressName);
                marker.showInfoWindow();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                // When the address matches several places, only the first match is used to move
                // the marker.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                LatLng latLng = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
                setMarkerLatLng(latLng);
            }
        }
    }

    private void setMarkerLatLng(LatLng latLng) {
        // Targets the point at zoom level 18 with tilt 0 and a bearing of 30 degrees.
        final CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 30));
        // The camera jumps to the point without animation, and the marker is then moved to the
        // same point.
        aMap.moveCamera(update);
        marker.setPosition(latLng);
    }

    @Override
    public void leftImageOnClick() {
        finish();
    }

    @Override
    public void rightImageOnClick() {
        //点击车辆分析，先保存车辆信息，再进入车辆分析
        if (fault == null) {
            return;
        }
        // If no vehicle matches the fault's car id, the cache is left as it was, and analysis
        // still opens for whichever car was cached before.
        OrganizationEntity vehicleOrgan = OrganizationManage.getCarById(fault.getCarId());
        if (vehicleOrgan != null) {
            CacheManage.saveCar(vehicleOrgan);
        }
        // No extras are passed, so the analysis screen must read the vehicle from the cache saved
        // above.
        startActivity(MaintenanceVehicleAnalysisActivity.class, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The map is torn down before the base class runs its own cleanup.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void updateNavigationSubtitle() {
        // It stays null when there is no fault, and that null is passed to the subtitle helper.
        String vehicle = null;
        if (fault != null) {
            // A global setting decides whether the subtitle shows the licence plate or the
            // internal car id.
            if (CommonUtil.isShowVehicleNo()) {
                vehicle = CommonUtil.stringToEmpty(fault.getLicPltNo());
            } else {
                vehicle = CommonUtil.stringToEmpty(fault.getCarId());
            }
        }
        // The fixed label 今天 ("today") is passed as the subtitle's time text.
        CommonUtil.updateNavigationSubtitle(navigation, vehicle, "今天");
    }

    /**
     * 报修按钮点击
     */
    private View.OnClickListener repairButtonClick = new View.OnClickListener() {
        // Shows the dialog built in initRepairDialog, which initView creates before any click can
        // arrive.
        @Override
        public void onClick(View v) {
            //一键报修
            repairDialog.show();
        }
    };
}
