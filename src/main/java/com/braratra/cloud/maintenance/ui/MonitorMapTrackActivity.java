/*
 * Shows a vehicle's live track on an AMap map. It reads the chosen vehicle from CacheManage,
 * fetches its last known point over HTTP to centre the map, and opens a WebSocket that asks the
 * server to push points for a time span and interval. Each valid pushed point moves the bus marker
 * and draws a segment from the previous point, with start and end markers at the ends of the
 * track. stopTraceClient sends a zero-span request and clears the map, and sendTraceTime re-adds
 * the bus marker and reconnects; onSelected calls them in that order to switch vehicle or timing.
 */
package com.braratra.cloud.maintenance.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.FunctionManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.Head;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ObjectSokcetResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.network.socket.SocketClient;
import com.braratra.cloud.common.network.socket.sResponse;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.CommCarCurrentLoInfoEntity;
import com.braratra.cloud.entity.DashBoard;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.ArrayList;
import java.util.List;

import org.java_websocket.handshake.ServerHandshake;
import org.xutils.http.RequestParams;

/**
 * <p/>
 * 功能：车辆轨迹窗口
 */
public class MonitorMapTrackActivity extends BaseActivity {
    public final static String TAG = MonitorMapTrackActivity.class.getSimpleName();
    private Navigation navigation;
    /* 地图相关 */
    private MapView mapView;
    private AMap aMap;
    /* Socket客户连接 */
    private SocketClient clientTrace;
    /**
     * True from socket open until the track ends, an error state arrives or stopTraceClient runs;
     * it gates both drawing segments and sending the stop request.
     */
    boolean isTraceConnect = false;
    /* 车*/
    private Marker marker;//定位覆盖物
    private LatLng lastPoint;
    private OrganizationEntity selectedVehicle;
    /**
     * Kept as strings because they are spliced unquoted into the socket request; the subtitle also
     * shows them.
     */
    private String timeSpan, interval;//分钟,秒
    /**
     * True until the first valid point of a trace arrives; sendTraceTime sets it back.
     */
    private Boolean firstFlag = true;
    /**
     * The last two valid points of the current trace: nowDashBoard is the newest and
     * beforeDashBoard the one before it, so each message can draw one segment.
     */
    private DashBoard beforeDashBoard = null, nowDashBoard = null;
    /**
     * Reused for every segment and cleared on each valid point, so it holds at most two points.
     */
    private ArrayList<LatLng> latlngList_path = new ArrayList<LatLng>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_monitor_map_track);
        FunctionManage.update(FunctionManage.getMonitorMapTrackActivity());
        navigation = (Navigation) findViewById(R.id.monitor_map_track_nav);
        mapView = (MapView) findViewById(R.id.monitor_map_track_map);
        // The MapView needs its host's lifecycle calls forwarded, starting with onCreate; the
        // overrides below forward the rest.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initView();
    }

    @Override
    protected void initView() {
        // updateNavigationSubtitle and sendTraceTime read selectedVehicle without a null check, so
        // the cached car must be set when the activity opens.
        selectedVehicle = CacheManage.getCar();
        timeSpan = "1";// 一分钟
        interval = "2";// 2秒
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.function_select);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.vehicle_track));
        updateNavigationSubtitle();
        navigation.setListener(this);

        aMap = mapView.getMap();//获取地图对象
        // Removes overlays left on the map before the bus marker is added.
        aMap.clear();
        setBusMarker();
        // Only positions the map from the stored last point; the live track comes from
        // sendTraceTime.
        getLastPoint();
        sendTraceTime(timeSpan, interval);
    }

    @Override
    protected void initData() {
    }

    private void setBusMarker() {
        // The marker gets no position here; getLastPoint or the first drawn segment places it.
        marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.bus))));// 车辆图标
    }

    private void getLastPoint() {
        if (selectedVehicle != null) {
            RequestParams params = new RequestParams(ServerManage.getLastTraj());// 请求数据
            params.addBodyParameter("carId", selectedVehicle.getId());
            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                    ListResponse<CommCarCurrentLoInfoEntity> response = ResponseParser.toListResponse(result, CommCarCurrentLoInfoEntity.class);
                    if (response != null) {
                        List<CommCarCurrentLoInfoEntity> data = response.getData();
                        // Only the first entry is used, and a zero latitude counts as no fix, so
                        // the map keeps its current view.
                        if (data.size() > 0 && data.get(0).getLoLtt() != 0) {
                            lastPoint = new LatLng(data.get(0).getLoLtt(), data.get(0).getLoLgt());
                            // Zoom 18, tilt 0 and bearing 30, the same camera each live segment
                            // uses.
                            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(lastPoint, 18, 0, 30));
                            aMap.moveCamera(update);// 设置最后一个点显示在地图窗口中间
                            marker.setPosition(lastPoint);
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

    @Override
    public void leftImageOnClick() {
        // Stops the push before leaving; onDestroy calls it again, but the cleared flag makes that
        // second call do nothing.
        stopTraceClient();
        finish();
    }

    @Override
    public void rightImageOnClick() {
        showOrganizationMonitorTimeDialog();
    }

    /**
     * 根据输入的时间长度和间隔时间显示设备运行轨迹
     */
    private void sendTraceTime(String timeSpan, String interval) {
        // With no start drawn and no previous points, the next valid point becomes the start.
        firstFlag = true;
        // stopTraceClient's aMap.clear() removes the old bus marker, so a new one is added for
        // this trace.
        setBusMarker();
        // For example, car 42 with the defaults sends
        // {canId:'07',carId:'42',timeSpan:1,interval:2}.
        final String msg = "{canId:'07',carId:'" + selectedVehicle.getId() + "',timeSpan:" + timeSpan + ",interval:" + interval + "}";
        nowDashBoard = null;
        beforeDashBoard = null;
        clientTrace = SocketClient.init(ServerManage.getWs(), new sResponse() {
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                isTraceConnect = true;
                // The dialog stays up until the first valid point, the end of the track, an error
                // state or a socket error.
                showProgressDialog();
                try {
                    // Send failures are swallowed, so no message is shown when the request fails
                    // to go out.
                    clientTrace.send(msg);
                } catch (Exception e) {
                }
            }

            @Override
            public void onMessage(String message) {
                ObjectSokcetResponse<DashBoard> response = ResponseParser.toObjectSocketResponse(message, DashBoard.class);
                if (response != null) {
                    final Head head = response.getHead();
                    // State code 0 is success; any other code, or no head, ends the trace in the
                    // outer else branch.
                    if (head != null && head.getState_code() == 0) {
                        DashBoard dashBoard = response.getBody();
                        if (dashBoard != null) {
                            double lolgt = CommonUtil.stringToDouble(dashBoard.getLoLgt());//经度
                            double loltt = CommonUtil.stringToDouble(dashBoard.getLoLtt());//纬度
                            // Points with a zero longitude or latitude are skipped entirely: they
                            // neither become the start nor shift the previous point.
                            if (lolgt == 0 || loltt == 0) {
                                return;
                            } else {
                                /* 无论是否First，都需要保存TCP数据 */
                                if (!firstFlag) {//不为第一次
                                    // Later points shift the pair: for points A, B, C, B draws
                                    // segment A-B and C draws B-C.
                                    beforeDashBoard = nowDashBoard;//上一个点
                                    nowDashBoard = dashBoard;
                                } else {//第一次定位
                                    // The first valid point closes the progress dialog and gets
                                    // the start marker, but draws no line because beforeDashBoard
                                    // is still null.
                                    removeProgressDialog();
                                    firstFlag = false;
                                    nowDashBoard = dashBoard;
                                    aMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(loltt, lolgt))
                                            .title(CommonUtil.getResourceString(context, R.string.start_point))
                                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                                    getResources(), R.mipmap.nav_route_result_start_point))));
                                }
                                latlngList_path.clear();
                                // The flag stops drawing if the trace was stopped while messages
                                // are still arriving.
                                if (beforeDashBoard != null && isTraceConnect) {
                                    double beforeDrawLoLtt = CommonUtil.stringToDouble(beforeDashBoard.getLoLtt());//上一个点纬度
                                    double beforeDrawLoLgt = CommonUtil.stringToDouble(beforeDashBoard.getLoLgt());//上一个点经度
                                    double nowDrawLoLtt = CommonUtil.stringToDouble(nowDashBoard.getLoLtt());//纬度
                                    double nowDrawLoLgt = CommonUtil.stringToDouble(nowDashBoard.getLoLgt());//经度
                                    latlngList_path.add(new LatLng(beforeDrawLoLtt, beforeDrawLoLgt));//前一个坐标点
                                    latlngList_path.add(new LatLng(nowDrawLoLtt, nowDrawLoLgt));//当前坐标点

                                    // Each message adds its own two-point polyline rather than
                                    // extending one line, so the track is many short segments.
                                    PolylineOptions polylineOptions = new PolylineOptions().addAll(latlngList_path)
                                            .color(Color.rgb(9, 129, 240)).width(6);
                                    aMap.addPolyline(polylineOptions);
                                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(nowDrawLoLtt, nowDrawLoLgt), 18, 0, 30));
                                    aMap.moveCamera(update);// 设置最后一个点显示在地图窗口中间
                                    marker.setPosition(new LatLng(nowDrawLoLtt, nowDrawLoLgt));
                                }
                            }
                        } else {
                            // A success state with no body ends the track: with a point seen, the
                            // end marker goes on the last one; otherwise the vehicle sent nothing.
                            if (nowDashBoard != null) {
                                double nowLoLtt = CommonUtil.stringToDouble(nowDashBoard.getLoLtt());//纬度
                                double nowLoLgt = CommonUtil.stringToDouble(nowDashBoard.getLoLgt());//经度
                                aMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(nowLoLtt, nowLoLgt))
                                        .title(CommonUtil.getResourceString(context, R.string.end_point))
                                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                                getResources(), R.mipmap.nav_route_result_end_point))));
                                // Only the bus marker is removed; the segments and the start and
                                // end markers stay.
                                marker.remove();
                                isTraceConnect = false;
                                // isTraceConnect is cleared first, so stopTraceClient's guard
                                // fails here: no stop request is sent and the map is not cleared,
                                // which keeps the finished track visible.
                                stopTraceClient();
                                SocketClient.disConnect();
                                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.track_finish));
                            } else {
                                removeProgressDialog();
                                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.vehicle_disconnection));
                            }
                        }
                    } else {
                        // Clearing the flag first again makes stopTraceClient do nothing, so
                        // whatever was drawn stays on the map.
                        isTraceConnect = false;
                        stopTraceClient();
                        removeProgressDialog();
                        SocketClient.disConnect();
                        if (head != null) {
                            String desc = head.getState_desc();
                            // Only a non-empty server description is shown; otherwise the trace
                            // stops silently.
                            if (!CommonUtil.checkStringEmpty(desc)) {
                                Helper.showMsg(context, desc);
                            }
                        }
                    }
                } else {
                    // Unparseable messages are logged and otherwise ignored.
                    Log.d(TAG, "格式化报文失败！");
                }
            }

            @Override
            public void onError(Exception e) {
                // Socket errors only close the dialog and warn; isTraceConnect and the drawn track
                // are left as they are.
                removeProgressDialog();
                Toast.makeText(context, CommonUtil.getResourceString(context, R.string.location_failed), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void stopTraceClient() {
        // All three must hold, so this does nothing before a socket opens or after the trace has
        // ended.
        if (isTraceConnect && selectedVehicle != null && clientTrace != null) {
            // A timeSpan and interval of 0 asks the server to stop pushing points for this car.
            String msg = "{canId:'07',carId:'" + selectedVehicle.getId() + "',timeSpan:0,interval:0}";
            try {
                clientTrace.send(msg); //停止轨迹推送
            } catch (Exception e) {
            }
            isTraceConnect = false;
            // Clears every overlay, including the bus, start and end markers and all segments.
            aMap.clear();
        }
    }

    @Override
    public void onSelected(OrganizationEntity organ, String lastTime, String intervalTime) {
        // The new values are stored even if the vehicle proves offline, so the subtitle shows
        // them.
        timeSpan = lastTime;
        interval = intervalTime;
        // Stopped before selectedVehicle changes, so the stop request names the old car.
        stopTraceClient();
        // A null choice keeps the current vehicle with the new timing.
        if (organ != null) {
            selectedVehicle = organ;
        }
        updateNavigationSubtitle();
        // An offline vehicle gets a message and no new trace; any running trace has already been
        // stopped.
        if (CommonUtil.checkVehicleStatus(selectedVehicle.getStatus())) {
            sendTraceTime(lastTime, intervalTime);
        } else {
            Helper.showMsg(context, R.string.vehicle_not_online);
        }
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
        // Stops the push and drops the shared socket before the map view is destroyed.
        stopTraceClient();
        SocketClient.disConnect();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void updateNavigationSubtitle() {
        String vehicleNo = CommonUtil.getOrganVehicle(selectedVehicle.getCd(), selectedVehicle.getCarInCd());
        // With the defaults this reads 时长:1分钟 间隔:2秒.
        String time = "时长:" + timeSpan + "分钟 间隔:" + interval + "秒";
        CommonUtil.updateNavigationSubtitle(navigation, vehicleNo, time);
    }

}
