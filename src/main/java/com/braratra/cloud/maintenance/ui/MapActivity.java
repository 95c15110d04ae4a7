/*
 * Replays a vehicle's recorded track on an AMap map, with a linked list of points and a seek bar.
 * On creation it takes the vehicle from CacheManage, asks the server for the vehicle's last
 * position to centre the map, and requests track points for a default time window that ends now.
 * sendTrajectoryTime clears the shared state first (point list, LatLng list, time list, polyline
 * and adapter), and its finished callback fills the list, sizes the seek bar and draws the route.
 * The activity registers as MapUtil's listener and implements move, updateLocation and endPlay;
 * the buttons and the seek bar drive playback through playState and isAutoSeek. Tapping a list row
 * runs one reverse-geocode lookup at a time and writes the result into that point's address.
 */
package com.braratra.cloud.maintenance.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.FunctionManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.DateHelper;
import com.braratra.cloud.common.utils.MapUtil;
import com.braratra.cloud.common.utils.MapUtilListener;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.CommCarCurrentLoInfoEntity;
import com.braratra.cloud.entity.DriveTrajectory;
import com.braratra.cloud.enumrate.PlayState;
import com.braratra.cloud.maintenance.adapter.MonitorMapTrajListAdapter;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MapActivity extends BaseActivity implements View.OnClickListener, MapUtilListener, SeekBar.OnSeekBarChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    public static final String TAG = MapActivity.class
            .getSimpleName();//TAG

    private Navigation navigation;
    private MapView mapView;//地图View
    private AMap aMap;//地图控制器
    private ListView listView;//地图联动列表
    private View trajView;//轨迹回放操作界面
    private ImageButton playBeginImageButton, playEndImageButton, pullImageButton;//轨迹回放操作界面
    private SeekBar seekBar;
    private MapUtil mapUtil;
    /**
     * Both are "yyyy-MM-dd HH:mm" strings: ":00" is appended when they are sent, and
     * updateNavigationSubtitle cuts them by fixed character offsets.
     */
    private String beginTimeMonitor, endTimeMonitor;
    /**
     * After a load, index i of this list, latlngList_path and timeList all refer to the same track
     * point, because all three are filled in the same loop that drops points without coordinates.
     */
    private List<DriveTrajectory> driveTrajectoryList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private ArrayList<LatLng> latlngList_path = new ArrayList<>();
    private Marker marker;
    private OrganizationEntity selectedVehicle;
    /**
     * Starts as END; onClick, endPlay and the seek-bar callbacks switch it among PLAY, STOP and
     * END.
     */
    private PlayState playState = PlayState.END;
    private MonitorMapTrajListAdapter monitorMapTrajListAdapter;
    /**
     * Stays true except while the user drags the seek bar. When true, move writes the seek bar's
     * progress and onProgressChanged ignores the change.
     */
    private boolean isAutoSeek = true;
    private LatLng lastPoint;
    private GeocodeSearch geocoderSearch;
    /**
     * -1 means no reverse-geocode lookup is pending. A row tap sets it, and onRegeocodeSearched
     * resets it.
     */
    private int currentSearchAddressIndex = -1;
    /**
     * Holds the tapped point object itself, so the looked-up address is written to that object
     * even if the lists are rebuilt in the meantime.
     */
    private DriveTrajectory currentSearchAddressItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_map);
        FunctionManage.update(FunctionManage.getMapActivity());

        navigation = (Navigation) findViewById(R.id.monitor_map_nav);
        mapView = (MapView) findViewById(R.id.monitor_map_amap);
        listView = (ListView) findViewById(R.id.monitor_map_list);
        trajView = findViewById(R.id.monitor_map_traj_operation);
        playBeginImageButton = (ImageButton) findViewById(R.id.monitor_traj_play_begin);
        playBeginImageButton.setOnClickListener(this);
        playEndImageButton = (ImageButton) findViewById(R.id.monitor_traj_play_end);
        playEndImageButton.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.monitor_traj_seekBar);
        pullImageButton = (ImageButton) findViewById(R.id.monitor_traj_pull);
        pullImageButton.setOnClickListener(this);
        // The map view must receive this call before initView runs mapView.getMap().
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        initView();
        initData();
    }

    @Override
    protected void initView() {
        // A car must already be in the cache: sendTrajectoryTime and updateNavigationSubtitle call
        // selectedVehicle's getters without a null check.
        selectedVehicle = CacheManage.getCar();

        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.function_select);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.track_review));
        navigation.setListener(this);
        aMap = mapView.getMap();

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        aMap.clear();

        monitorMapTrajListAdapter = new MonitorMapTrajListAdapter(context, driveTrajectoryList);
        monitorMapTrajListAdapter.setOnInternalClickListener(monitorMapTrajListAdapterClick);
        listView.setAdapter(monitorMapTrajListAdapter);
        mapUtil = new MapUtil();
        mapUtil.listener = this;
        seekBar.setOnSeekBarChangeListener(this);

        // The bus marker is added with no position; getLastPoint moves it when its response
        // arrives.
        setBusMarker();
        getLastPoint();

    }

    @Override
    protected void initData() {
        String dateFormat = "yyyy-MM-dd HH:mm";
        // The window ends now and starts 15 * 60 = 900 units earlier, in the units
        // getBeforTimeFromNow takes. Both times have minute precision.
        endTimeMonitor = DateHelper.getBeforTimeFromNow(0, dateFormat);
        beginTimeMonitor = DateHelper.getBeforTimeFromNow(15 * 60, dateFormat);

        updateNavigationSubtitle();

        sendTrajectoryTime();
    }


    /**
     * 读取轨迹时间段数据
     */
    private void sendTrajectoryTime() {
        // All data from a previous load is cleared before the request, so an empty or failed
        // response leaves no list rows and no route. Nulling mapUtil.polyLine also keeps the play
        // button from starting playback, because onClick checks it.
        latlngList_path.clear();
        driveTrajectoryList.clear();
        monitorMapTrajListAdapter.setList(new ArrayList<DriveTrajectory>());
        timeList.clear();
        mapUtil.polyLine = null;
        mapUtil.endPlay();
        // endPlay runs move(0), which returns at once here because the adapter was just emptied.
        endPlay();
        aMap.clear();
        showDialog();

        RequestParams params = new RequestParams(ServerManage.getDrvTraj());
        params.addBodyParameter("carId", selectedVehicle.getId());
        // For example, "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd HH:mm:00" on the wire.
        params.addBodyParameter("beginTime", beginTimeMonitor + ":00");
        params.addBodyParameter("endTime", endTimeMonitor + ":00");

        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListResponse<DriveTrajectory> response = ResponseParser.toListResponse(result, DriveTrajectory.class);
                // Only msgType 1 is accepted; any other value leaves the cleared lists empty.
                if (response != null && response.getMsgType() == 1) {
                    // This replaces the list object that the adapter was given. The adapter sees
                    // the new list only when finished calls setList.
                    driveTrajectoryList = response.getData() != null ? response.getData() : new ArrayList<DriveTrajectory>();
                    if (driveTrajectoryList.size() > 0) {
                        // iterate over a copy so that points without coordinates can be removed
                        List<DriveTrajectory> tmpdriveTrajectoryList = new ArrayList<>(driveTrajectoryList);
                        for (DriveTrajectory driveTrajectory : tmpdriveTrajectoryList) {
                            // A point is dropped when either coordinate is exactly 0.0. For
                            // example, three points whose middle one has longitude 0.0 leave two
                            // entries in each of the three lists, still aligned by index.
                            if (driveTrajectory.getLoLgt() == 0.0
                                    || driveTrajectory.getLoLtt() == 0.0) {
                                driveTrajectoryList.remove(driveTrajectory);
                            } else {
                                latlngList_path.add(new LatLng(driveTrajectory.getLoLtt(), driveTrajectory.getLoLgt()));
                                timeList.add(driveTrajectory.getRcrdTime());
                            }
                        }
                    } else {
                        // finished also sees an empty path and shows a second, shorter toast, so
                        // an empty response shows two messages.
                        Toast.makeText(context, CommonUtil.getResourceString(context, R.string.no_trajectory), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {
                dismissDialog();
                monitorMapTrajListAdapter.setList(driveTrajectoryList);
                // The maximum equals the point count, so progress can reach one past the last
                // index. For example, with 5 points progress runs from 0 to 5, and
                // onProgressChanged ignores 5.
                seekBar.setMax(driveTrajectoryList.size());
                if (latlngList_path.size() > 0) {
                    // drawPath reads the first and last points, so it runs only when at least one
                    // point survived the filter.
                    drawPath(latlngList_path);
                } else {
                    Toast.makeText(context, CommonUtil.getResourceString(context, R.string.no_trajectory), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 画路线图
     *
     * @param latlngList_path
     */
    private void drawPath(ArrayList<LatLng> latlngList_path) {
        aMap.addMarker(new MarkerOptions()
                .position(latlngList_path.get(0))
                .title(CommonUtil.getResourceString(context, R.string.start_point))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.nav_route_result_start_point))));

        // Replaces the field's earlier bus marker reference with a car marker at the route start.
        // This is the marker that playback and seeking move.
        marker = aMap.addMarker(new MarkerOptions()
                .position(latlngList_path.get(0))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_car_traffic))));

        PolylineOptions polylineOptions = new PolylineOptions().addAll(latlngList_path).color(Color.rgb(9, 129, 240)).width(6);
        Polyline polyLine = aMap.addPolyline(polylineOptions);

        // Playback in MapUtil uses this polyline, marker and time list; they stay null or stale
        // until a route has been drawn.
        mapUtil.polyLine = polyLine;
        mapUtil.marker = marker;
        mapUtil.timeList = timeList;

        // With a single point, the start, car and end markers all sit on the same position.
        aMap.addMarker(new MarkerOptions()
                .position(latlngList_path.get(latlngList_path.size() - 1))
                .title(CommonUtil.getResourceString(context, R.string.end_point))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.nav_route_result_end_point))));

        // 设置所有maker显示在View中
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latlng : latlngList_path) {
            builder.include(latlng);
        }
        LatLngBounds bounds = builder.build();
        // Every path point is included in the bounds, so the whole route fits in view with a
        // 10-pixel margin.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10)); //第二个参数为四周留空宽度
    }

    /**
     * 坐标转地址
     *
     * @param latLng
     */
    private void getAddress(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Searches within radius 200 around the point, with the point given in AMap's own
        // coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is AMap's success code. On any other code the address stays unchanged.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                // The address goes to the point that was tapped, even if a new trajectory was
                // loaded while the lookup ran.
                currentSearchAddressItem.setAddress(addressName);
                monitorMapTrajListAdapter.notifyDataSetChanged();
            }
        }

        // The flag is reset whatever the outcome, so the next row tap can start a new lookup.
        currentSearchAddressIndex = -1;
    }

    /**
     * 地理编码
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    /**
     * 初始化车辆位置显示主标示
     */
    private void setBusMarker() {
        marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.bus))));
    }


    /**
     * 获取上个坐标点信息
     */
    private void getLastPoint() {
        if (selectedVehicle != null) {
            RequestParams params = new RequestParams(ServerManage.getLastTraj());
            params.addBodyParameter("carId", selectedVehicle.getId());
            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                    ListResponse<CommCarCurrentLoInfoEntity> response = ResponseParser.toListResponse(result, CommCarCurrentLoInfoEntity.class);
                    if (response != null) {
                        List<CommCarCurrentLoInfoEntity> data = response.getData();
                        if (data != null && data.size() > 0) {
                            // A latitude of exactly 0 is treated as no fix; the longitude is not
                            // checked here.
                            if (data.get(0).getLoLtt() != 0) {
                                lastPoint = new LatLng(data.get(0).getLoLtt(), data.get(0).getLoLgt());
                                // Centres on the last fix at zoom 18, tilt 0 and bearing 30.
                                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(lastPoint, 18, 0, 30));
                                aMap.moveCamera(update);
                                // Moves whichever marker the field holds at that moment: the bus
                                // marker, or the car marker if a route was drawn first.
                                marker.setPosition(lastPoint);
                            }
                        }
                    }
                }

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

    }

    private void showDialog() {
        showProgressDialog();
    }

    private void dismissDialog() {
        removeProgressDialog();
    }


    /**
     * 控件监听
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.monitor_traj_play_begin) {
            // Toggles between PLAY and STOP. The state and icon switch to PLAY even when there is
            // no route or only one point, but playback starts only when the polyline has at least
            // two points.
            if (playState == PlayState.PLAY) {
                playState = PlayState.STOP;
                playBeginImageButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_play_begin));
                mapUtil.stopPlay();
            } else {
                playState = PlayState.PLAY;
                playBeginImageButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_play_stop));
                if (mapUtil.polyLine != null) {
                    if (mapUtil.polyLine.getPoints().size() > 1) {
                        mapUtil.startPlay();
                    }
                }

            }
        } else if (vid == R.id.monitor_traj_play_end) {
            // A press when already at END does nothing; otherwise playback stops and the list
            // selection returns to the first row.
            if (playState != PlayState.END) {
                playState = PlayState.END;
                playBeginImageButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_play_begin));
                mapUtil.endPlay();
                move(0);
            }
        } else if (vid == R.id.monitor_traj_pull) {
            if (trajView.getVisibility() == View.VISIBLE) {
                trajView.setVisibility(View.GONE);
                pullImageButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pull_up));
            } else {
                trajView.setVisibility(View.VISIBLE);
                pullImageButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pull_down));
            }
        }
    }

    @Override
    public void move(int toIndex) {
        // Nothing happens when the list is empty or toIndex is past the last row.
        if (monitorMapTrajListAdapter.getCount() <= 0 || toIndex >= monitorMapTrajListAdapter.getCount()) {
            return;
        }
        // 更改前一个选中的颜色
        int beforeSelectIndex = monitorMapTrajListAdapter.getSelectItem();
        // The adapter's getView(int) can return null for a row with no view, so only non-null rows
        // are recoloured.
        View beforeSelectView = monitorMapTrajListAdapter.getView(beforeSelectIndex);
        View nowSelectView = monitorMapTrajListAdapter.getView(toIndex);
        if (beforeSelectView != null) {
            beforeSelectView.setBackgroundColor(CommonUtil.getResourceColor(context, R.color.white));
        }
        if (nowSelectView != null) {
            nowSelectView.setBackgroundColor(CommonUtil.getResourceColor(context, R.color.title));
        }
        // 设置本次选中
        monitorMapTrajListAdapter.setSelectItem(toIndex);
        // 选中项向下滚动一项
        int scrollIndex = toIndex;
        if (scrollIndex < monitorMapTrajListAdapter.getCount() - 1) {
            scrollIndex++;
        }
        listView.smoothScrollToPosition(scrollIndex);
        //更新seekbar 进度
        if (isAutoSeek)
            seekBar.setProgress(toIndex);
    }

    @Override
    public void updateLocation(LatLng latLng) {
        try {
            // Keeps the current zoom and resets tilt and bearing to 0. Any exception from the
            // camera calls is swallowed.
            CameraPosition old = aMap.getCameraPosition();
            if (old != null) {
                float zoom = aMap.getCameraPosition().zoom;
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0, 0));
                aMap.moveCamera(update);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void endPlay() {
        // Also called by sendTrajectoryTime before each reload, so a new load always starts in the
        // END state.
        playState = PlayState.END;
        playBeginImageButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_play_begin));
        move(0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user are handled; progress that move sets while isAutoSeek is true is
        // ignored here, which avoids a loop between move and this callback.
        if (!isAutoSeek) {
            progress = seekBar.getProgress();
            // the seek bar can reach one past the last point
            if (progress >= latlngList_path.size()) {
                return;
            }
            //更改ListView选中项
            move(progress);
            //更改mapUtil moveIndex
            mapUtil.moveIndex = progress;
            //更改车辆图标
            marker.setPosition(latlngList_path.get(progress));
            updateLocation(latlngList_path.get(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //改变图标状态
        playState = PlayState.STOP;
        playBeginImageButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_play_begin));
        mapUtil.stopPlay();
        // Stays false until the finger lifts, so move does not overwrite the progress the user is
        // dragging.
        isAutoSeek = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Releasing the bar always switches to PLAY and calls startPlay, whatever the state was
        // before the drag.
        isAutoSeek = true;

        playState = PlayState.PLAY;
        playBeginImageButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_play_stop));
        mapUtil.startPlay();
    }

    @Override
    public void leftImageOnClick() {
        this.finish();
    }

    @Override
    public void rightImageOnClick() {
        // onSelected below receives the chosen vehicle and time range and reloads the track.
        showOrganizationTrajTimeDialog();
    }

    @Override
    public void onSelected(OrganizationEntity organ, String lastTime, String intervalTime) {
        // A null organ keeps the current vehicle, but the time range is still replaced. Both times
        // must use the "yyyy-MM-dd HH:mm" format that the request and the subtitle expect.
        if (organ != null)
            selectedVehicle = organ;
        beginTimeMonitor = lastTime;
        endTimeMonitor = intervalTime;
        updateNavigationSubtitle();
        // 发送请求获取最近轨迹坐标点数据
        sendTrajectoryTime();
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

    /**
     * 方法必须重写
     */

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Playback is ended before the map view is destroyed.
        mapUtil.endPlay();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 更新部分UI
     */
    @Override
    protected void updateNavigationSubtitle() {
        String vehicleNo = CommonUtil.getOrganVehicle(selectedVehicle.getCd(), selectedVehicle.getCarInCd());

        String time = "";
        try {
            // For "yyyy-MM-dd HH:mm", the begin time becomes "MM-dd HH:mm" and the end time
            // "HH:mm", giving "MM-dd HH:mm-HH:mm". Shorter strings throw, and the caught exception
            // leaves time empty.
            String beginTime = beginTimeMonitor.substring(5).substring(0, 11);
            String endTime = endTimeMonitor.substring(11).substring(0, 5);
            time = beginTime + "-" + endTime;
        } catch (Exception e) {
        }

        CommonUtil.updateNavigationSubtitle(navigation, vehicleNo, time);
    }

    private BaseListAdapter.onInternalClickListener monitorMapTrajListAdapterClick = new BaseListAdapter.onInternalClickListener() {
        @Override
        public void OnClickListener(View parentV, View v, Integer position, Object values) {
            // Only one lookup runs at a time; a tap while one is pending only shows a toast.
            if (currentSearchAddressIndex == -1) {
                currentSearchAddressIndex = position;
                currentSearchAddressItem = driveTrajectoryList.get(position);
                // Uses the same position in both lists, which relies on their index alignment
                // after filtering.
                getAddress(latlngList_path.get(position));
            } else {
                Toast.makeText(context, "正在查询详细地址...", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
