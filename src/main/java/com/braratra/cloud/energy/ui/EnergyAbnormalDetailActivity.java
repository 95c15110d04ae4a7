/*
 * Displays one energy abnormal record passed in from the list screen, with an AMap map and a
 * location marker above five text fields and a repair button. onCreate finds the views, starts the
 * MapView, and then runs initView, which reads the record, sizes the map, creates the marker and
 * the geocoder, and builds the repair dialog. initData then fills every field with "-". Geocoding
 * requests run asynchronously and come back through the two listener callbacks, which update the
 * shared marker's title or position. The MapView follows the activity's lifecycle through the
 * forwarded resume, pause, save and destroy calls.
 */
package com.braratra.cloud.energy.ui;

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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.utils.ScreenHelper;
import com.braratra.cloud.common.view.dialog.CustomDialog;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.EnergyAbnormalItem;

public class EnergyAbnormalDetailActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    public static final String TAG = EnergyAbnormalDetailActivity.class.getSimpleName();
    private Navigation navigation;//头部导航
    private MapView mapView;//高德地图
    private TextView happenTimeTV;//发生时间
    private TextView happenStationTV;//发生站点
    private TextView detailLocationTV;//详细位置
    private TextView statusTV;//状态
    private TextView reasonTV;//原因
    private AMap aMap;//高德地图对象
    /**
     * Created once in setEnergyAbnormalLocationMarker and used by getLatlon, both geocode
     * callbacks and setMarkerLatLng, so it must exist before any geocode result arrives.
     */
    private Marker marker;//定位点覆盖物
    private GeocodeSearch geocoderSearch;//地理编码用的
    private EnergyAbnormalItem energyAbnormalItem;//列表传过来的对象
    private Button repairButton;//修复
    private Button analysisButton;//分析
    private CustomDialog repairDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_abnormal_detail);
        findViews();
        // The MapView needs onCreate with the saved state after findViews has assigned it and
        // before initView asks it for the map.
        mapView.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * 组件
     */
    private void findViews() {
        navigation = (Navigation) findViewById(R.id.energy_abnormal_list_detail_nav);
        mapView = (MapView) findViewById(R.id.energy_abnormal_list_detail_map);
        happenTimeTV = (TextView) findViewById(R.id.energy_abnormal_list_detail_happen_time);
        happenStationTV = (TextView) findViewById(R.id.energy_abnormal_list_detail_happen_station);
        detailLocationTV = (TextView) findViewById(R.id.energy_abnormal_list_detail_location);
        statusTV = (TextView) findViewById(R.id.energy_abnormal_list_detail_status);
        reasonTV = (TextView) findViewById(R.id.energy_abnormal_list_detail_reason);
        repairButton = (Button) findViewById(R.id.energy_abnormal_list_detail_repair_button);
        analysisButton = (Button) findViewById(R.id.energy_abnormal_list_detail_analysis_button);
    }

    @Override
    protected void initView() {
        // Reads the record the list screen stores under the "energyAbnormal" key; if the intent
        // carries no extras, getExtras() returns null and this line throws.
        energyAbnormalItem = (EnergyAbnormalItem) this.getIntent().getExtras().get("energyAbnormal");
        //头部
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.icon_analysis);
        String title = energyAbnormalItem.getVehicleNo();
        navigation.setTitles(title, null);
        navigation.setListener(this);
        //地图
        int mapHeight = ScreenHelper.getScreenWidthPix(context) * 3 / 4;
        mapView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mapHeight));
        aMap = mapView.getMap();
        // Removes any overlays already on the map before the location marker is added at the end
        // of this method.
        aMap.clear();
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        //修复
        repairButton.setOnClickListener(repairButtonClick);
        //初始化dialog
        initRepairDialog();

        // The marker is added without a position; it only gets one when setMarkerLatLng runs after
        // a successful forward geocode.
        setEnergyAbnormalLocationMarker();
        queryEnergyAbnormalDetail();
    }

    private void initRepairDialog() {
        // Dialog width is four fifths of the screen width, for example 1080 * 4 / 5 = 864 px, and
        // the height wraps the content. The dialog is built once here and shown again on each
        // repairButtonClick.
        repairDialog = new CustomDialog(context, R.layout.layout_fault_repair_dialog, ScreenHelper.getScreenWidthPix(context) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView closeImage = (ImageView) repairDialog.findViewById(R.id.fault_repair_image);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repairDialog.dismiss();
            }
        });
        EditText text = (EditText) repairDialog.findViewById(R.id.fault_repair_reason);
        Button repairButton = (Button) repairDialog.findViewById(R.id.fault_repair_button);
        // This local button belongs to the dialog layout and, like the close icon, only dismisses
        // the dialog.
        repairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repairDialog.dismiss();
            }
        });
    }

    /**
     * 设置故障点覆盖物
     */
    private void setEnergyAbnormalLocationMarker() {
        marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(EnergyAbnormalDetailActivity.this.getResources(), R.mipmap.icon_location))));
    }

    /**
     * 获取详情
     */
    private void queryEnergyAbnormalDetail() {
    }

    @Override
    protected void initData() {
        // "-" marks each field as having no value yet; this runs after initView in onCreate.
        String nullStr = "-";
        happenTimeTV.setText(nullStr);
        happenStationTV.setText(nullStr);
        detailLocationTV.setText(nullStr);
        statusTV.setText(nullStr);
        reasonTV.setText(nullStr);
    }

    /**
     * 点坐标转文本
     *
     * @param latlng 点坐标
     */
    private void getAddress(final LatLng latlng) {
        // Reverse geocoding turns a map point into an address within a 200 metre search radius, in
        // AMap coordinates. The call returns at once, and the address arrives in
        // onRegeocodeSearched.
        LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 地址转点坐标
     *
     * @param addressName 地址
     */
    public void getLatlon(final String addressName) {
        // The info window shows the address text immediately, before its coordinates are known;
        // the marker only moves when onGeocodeSearched receives a match.
        marker.setTitle(addressName);
        marker.showInfoWindow();
        GeocodeQuery query = new GeocodeQuery(addressName, null);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is AMap's success code. On any other code, or when any part of the result chain is
        // null, the marker title stays as it was.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                marker.setTitle(addressName);
                marker.showInfoWindow();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // The marker moves only when rCode is 1000 and at least one address is returned. The first
        // match is used.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                LatLng latLng = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
                setMarkerLatLng(latLng);
            }
        }
    }

    /**
     * 移动地图并设置覆盖物位置
     * @param latLng 点坐标
     */
    private void setMarkerLatLng(LatLng latLng) {
        // Camera target is the point, at zoom 18, tilt 0 and bearing 30 degrees. moveCamera jumps
        // there without animation, and the marker is then set to the same point, so it sits at the
        // centre of the map.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 30));
        aMap.moveCamera(cameraUpdate);
        marker.setPosition(latLng);
    }

    /**
     * Assigned when the activity is constructed, so it already exists when initView attaches it.
     * The dialog it shows is built in initRepairDialog before any click can happen.
     */
    private View.OnClickListener repairButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            repairDialog.show();
        }
    };


    @Override
    public void leftImageOnClick() {
        EnergyAbnormalDetailActivity.this.finish();
    }

    @Override
    public void rightImageOnClick() {

    }

    /**
     * The MapView needs each activity lifecycle event forwarded to it; resume, pause and save are
     * passed on after the superclass call.
     */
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
        // The map is destroyed before super.onDestroy, while the activity is still intact.
        mapView.onDestroy();
        super.onDestroy();
    }
}
