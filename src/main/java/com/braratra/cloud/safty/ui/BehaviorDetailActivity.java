/*
 * Shows one unsafe-behavior record passed in the launching Intent: text fields, a map marker at
 * its start coordinates, and rows that open its picture, its video or a handling dialog. onCreate
 * binds the views, then initView reads the record, sizes the map and creates the marker and
 * geocoder, and initData fills the texts and starts a reverse geocode. The geocoder answers
 * asynchronously through onRegeocodeSearched and onGeocodeSearched, which update the shared marker
 * and the location text. The lifecycle callbacks forward to the MapView so the map follows the
 * activity state.
 */
package com.braratra.cloud.safty.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.GpsCorrect;
import com.braratra.cloud.common.utils.ScreenHelper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.Behavior;
import com.quavotro.album.activity.ImageBrowserActivity;

import java.util.ArrayList;

/**
 * Listens both for geocoder results and for clicks on the picture, video and handling rows that
 * are registered in onCreate.
 */
public class BehaviorDetailActivity extends BaseActivity
implements
GeocodeSearch.OnGeocodeSearchListener,
View.OnClickListener {
    public static final String TAG = BehaviorDetailActivity.class.getSimpleName();

    private Navigation navigation;

    /**
     * Record under display, read from the "behavior" extra in initView; initData, the subtitle and
     * the click handlers all read it afterwards.
     */
    private Behavior behavior;

    private MapView mapView;
    private TextView unBehaviorTV;
    private TextView happenTimeTV;
    private TextView happenStationTV;
    private TextView detailLocationTV;

    private LinearLayout linearViewPic;
    private LinearLayout splViewPic;
    private LinearLayout linearViewVideo;
    private LinearLayout splViewVideo;

    private LinearLayout linearDeal;

    private AMap aMap;

    /**
     * Single marker created in initView and reused: every later position or title change moves
     * this one instance instead of adding another.
     */
    private Marker marker;

    private GeocodeSearch geocoderSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_behavior_detail);

        navigation = (Navigation) findViewById(R.id.behavior_detail_nav);
        mapView = (MapView) findViewById(R.id.behavior_detail_map);
        unBehaviorTV = (TextView) findViewById(R.id.behavior_detail_name);
        happenTimeTV = (TextView) findViewById(R.id.behavior_detail_happen_time);
        happenStationTV = (TextView) findViewById(R.id.behavior_detail_happen_station);
        detailLocationTV = (TextView) findViewById(R.id.behavior_detail_location);

        linearViewPic = (LinearLayout) findViewById(R.id.linear_view_pic);
        linearViewPic.setOnClickListener(this);
        splViewPic = (LinearLayout) findViewById(R.id.spl_view_pic);

        linearViewVideo = (LinearLayout) findViewById(R.id.linear_view_video);
        linearViewVideo.setOnClickListener(this);
        splViewVideo = (LinearLayout) findViewById(R.id.spl_view_video);

        linearDeal = (LinearLayout) findViewById(R.id.linear_deal);
        linearDeal.setOnClickListener(this);

        // The MapView receives onCreate with the saved state here, before initView calls getMap on
        // it; the lifecycle methods further down forward to it in the same way.
        mapView.onCreate(savedInstanceState);

        // initView must run before initData, because it assigns behavior, marker and
        // geocoderSearch, which initData uses.
        initView();

        initData();
    }

    @Override
    protected void initView() {
        // updateNavigationSubtitle a few lines down reads this field, so the assignment has to
        // come first.
        behavior = (Behavior) this.getIntent().getExtras().get("behavior");

        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.unsafe_behavior_detail));
        updateNavigationSubtitle();
        navigation.setListener(this);
        navigation.setMiddleCenter();

        // Each media row and its companion view are shown only when the record has a non-empty URL
        // for it, so a visible row always has a URL behind it.
        if (behavior == null || TextUtils.isEmpty(behavior.getPicUrl())) {
            linearViewPic.setVisibility(View.GONE);
            splViewPic.setVisibility(View.GONE);
        } else {
            linearViewPic.setVisibility(View.VISIBLE);
            splViewPic.setVisibility(View.VISIBLE);
        }

        if (behavior == null || TextUtils.isEmpty(behavior.getVidUrl())) {
            linearViewVideo.setVisibility(View.GONE);
            splViewVideo.setVisibility(View.GONE);
        } else {
            linearViewVideo.setVisibility(View.VISIBLE);
            splViewVideo.setVisibility(View.VISIBLE);
        }

        // map height is three quarters of the screen width
        final int mapHeight = ScreenHelper.getScreenWidthPix(context) * 3 / 4;
        // With integer arithmetic a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810 pixels of map
        // height.
        final LinearLayout.LayoutParams mapParams = new LinearLayout.LayoutParams(
                                                   LinearLayout.LayoutParams.MATCH_PARENT, mapHeight);
        mapView.setLayoutParams(mapParams);

        // clear removes any overlays left on the map; the marker added below starts without a
        // position and is placed by setMarkerLatLng once coordinates are known.
        aMap = mapView.getMap();
        aMap.clear();

        // initialize geo-code search listener
        geocoderSearch = new GeocodeSearch(this);
        // Results of both the reverse and the forward lookups come back to this activity's
        // onRegeocodeSearched and onGeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);

        // add a marker at initial position
        marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location))));
    }

    @Override
    protected void initData() {
        // Null strings from the record become empty text via stringToEmpty, so a missing field
        // shows blank.
        unBehaviorTV.setText(CommonUtil.stringToEmpty(behavior.getDrvSctBhv()));

        happenTimeTV.setText(CommonUtil.stringToEmpty(behavior.getRcrdTime()));
        happenStationTV.setText(CommonUtil.stringToEmpty(behavior.getHappenlocation()));
        detailLocationTV.setText(CommonUtil.stringToEmpty(behavior.getAddress()));

        // The handler drops any failure here, leaving the texts set above in place and the marker
        // where initView put it.
        try {
            final double longitude = behavior.getBeginLoLgt();
            final double latitude = behavior.getBeginLoLtt();
            // A zero latitude or longitude counts as no position: the map is not moved and no
            // address lookup starts, so the location text keeps the record's own address.
            if (latitude != 0 && longitude != 0) {
                // transform takes latitude then longitude, and its result is used in the same
                // order, index 0 as latitude and index 1 as longitude.
                final double[] baiduCoord = GpsCorrect.transform(latitude, longitude);
                final LatLng markerLatLng = new LatLng(baiduCoord[0], baiduCoord[1]);

                setMarkerLatLng(markerLatLng);
                // The reverse-geocode answer later overwrites detailLocationTV and the marker
                // title in onRegeocodeSearched.
                getAddress(new LatLng(baiduCoord[0], baiduCoord[1]));
            }
        } catch (final Exception e) {
        }
    }

    /**
     * Places the marker at the record's end coordinates rather than the start ones; a parse
     * failure or a zero coordinate leaves the marker as it was. When the record has an address, it
     * becomes the marker title and the info window opens.
     */
    private void setFaultLocationMarker() {
        try {
            final double longitude = Double.valueOf(behavior.getEndLoLgt());
            final double latitude = Double.valueOf(behavior.getEndLoLtt());
            if (longitude != 0 && latitude != 0) {
                final double[] baiduCoord = GpsCorrect.transform(latitude, longitude);
                final LatLng markerLatLng = new LatLng(baiduCoord[0], baiduCoord[1]);

                setMarkerLatLng(markerLatLng);

                if (!CommonUtil.checkStringEmpty(behavior.getAddress())) {
                    marker.setTitle(behavior.getAddress());
                    marker.showInfoWindow();
                }

            }
        } catch (final Exception e) {
        }
    }

    /**
     * Jumps the camera without animation to the point at zoom 18, tilt 0 and bearing 30, then
     * moves the shared marker there.
     */
    private void setMarkerLatLng(LatLng markerLatLng) {
        final CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(markerLatLng, 18, 0, 30));
        aMap.moveCamera(cameraUpdate);
        marker.setPosition(markerLatLng);
    }

    /**
     * 响应逆地理编码
     */
    private void getAddress(final LatLng latLonPoint) {
        // Converts the map LatLng into the LatLonPoint the query needs; the answer arrives later
        // in onRegeocodeSearched, not as a return value.
        final LatLonPoint latLonPointConvert = new LatLonPoint(latLonPoint.latitude, latLonPoint.longitude);

        // Search radius in meters around the point, as the query comment below states.
        final float searchRadius = 200;

        // 逆地理编码查询条件：查询的地理坐标点、查询范围（米）、坐标类型（高德坐标系）
        final RegeocodeQuery query = new RegeocodeQuery(latLonPointConvert, searchRadius, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);

    }

    /**
     * Shows name as the marker title at once, then geocodes it nationwide (null city); on success
     * onGeocodeSearched moves the marker to the first match. A null name does nothing.
     */
    public void getLatlon(final String name) {
        if (name != null) {
            marker.setTitle(name);
            marker.showInfoWindow();
            /**
             * GeocodeQuery(String locationName, String cityName)
             * 第一个参数表示地址，第二个参数表示查询城市。查询城市可以是省份、城市、区县，以及邮编
             * 也可以传空字串，空字串代表全国范围。查询省、市时，会将中心点作为地址坐标返回，查询区县时，
             * 会将中心点作为地址坐标返回，查询邮编时，会将中心点作为地址坐标返回
             */
            final GeocodeQuery query = new GeocodeQuery(name, null);
            geocoderSearch.getFromLocationNameAsyn(query);
        }
    }

    /**
     * 逆地理编码查询回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only result code 1000 is handled; any other code leaves the text from initData and the
        // marker title unchanged.
        if (rCode == 1000) {
            // Each step of the chain is checked, so a partial result is ignored instead of
            // throwing.
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                final String addressName = result.getRegeocodeAddress().getFormatAddress();
                detailLocationTV.setText(addressName);
                marker.setTitle(addressName);
                marker.showInfoWindow();
            }
        }
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == 1000) {
            // Only the first returned address is used; an empty or null list leaves the marker
            // where it is.
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                final GeocodeAddress address = result.getGeocodeAddressList().get(0);
                final LatLng markerLatlng = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
                setMarkerLatLng(markerLatlng);
            }
        }
    }

    @Override
    public void leftImageOnClick() {
        this.finish();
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
        // The MapView is destroyed before the superclass call, the reverse of onResume and
        // onPause, where super runs first.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void updateNavigationSubtitle() {
        // Stays null when no record was passed, and that null is what
        // CommonUtil.updateNavigationSubtitle then receives.
        String filter = null;

        if (behavior != null) {
            // isShowVehicleNo chooses between getLicPltNo and getCarInCd for the subtitle; the
            // fixed label "今天" is passed as the time part.
            if (CommonUtil.isShowVehicleNo()) {
                filter = CommonUtil.stringToEmpty(behavior.getLicPltNo());
            } else {
                filter = CommonUtil.stringToEmpty(behavior.getCarInCd());
            }
        }

        CommonUtil.updateNavigationSubtitle(navigation, filter, "今天");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; the URL is checked again before use, and the handling
        // row hands the record, possibly null, to BehaviorDealDialog.
        final int id = v.getId();
        if (id == R.id.linear_view_pic) {
            if (behavior != null && !TextUtils.isEmpty(behavior.getPicUrl())) {
                viewPic(behavior.getPicUrl());
            }
        } else if (id == R.id.linear_view_video) {
            if (behavior != null && !TextUtils.isEmpty(behavior.getVidUrl())) {
                playVideo(behavior.getVidUrl());
            }
        } else if (id == R.id.linear_deal) {
            final BehaviorDealDialog dealDialog = BehaviorDealDialog.getInstance(behavior);
            dealDialog.show(getFragmentManager(), BehaviorDealDialog.TAG);
        }
    }

    private void playVideo(String vidUrl) {
        final Uri uri = Uri.parse(vidUrl);
        final Intent it = new Intent(Intent.ACTION_VIEW);
        final String type = "video/*";
        it.setDataAndType(uri, type);
        startActivity(it);

    }

    /**
     * ImageBrowserActivity takes a list of URL strings under "photos" and a start index under
     * "position"; a one-item list opened at index 0 shows just this picture.
     */
    private void viewPic(String picUrl) {
        final ArrayList<String> picList = new ArrayList<String>();
        // 使用String类型
        picList.add(picUrl);

        final Intent intent = new Intent();
        intent.setClass(BehaviorDetailActivity.this, ImageBrowserActivity.class);
        intent.putExtra("position", 0);
        intent.putStringArrayListExtra("photos", picList);
        startActivity(intent);
    }

}
