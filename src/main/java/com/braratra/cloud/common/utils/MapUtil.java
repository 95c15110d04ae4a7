/*
 * Replays a vehicle track by moving a map marker along the points of a polyline, one segment at a
 * time. actionPlay puts the marker on the current point, advances moveIndex and starts a Timer
 * that steps the marker toward the next point; once a step passes the target, the timer is
 * cancelled and actionPlay runs again for the following segment. The tick period is stretched to
 * the gap between matching entries of timeList, so polyLine, marker and timeList must be set
 * before startPlay. Progress and positions go as messages to a Handler, which forwards them to the
 * MapUtilListener.
 */
package com.braratra.cloud.common.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MapUtil {

    /**
     * 默认定时器的循环距离：0.0001
     */
    private final double DISTANCE = 0.0001;


    /**
     * 动画运行的间隔
     */
    private final int TIME_INTERVAL = 80;

    /**
     * 默认日期格式
     */
    private final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";


    /**
     * 轨迹实体类，此处用于添加折线
     */
    public Polyline polyLine;

    /**
     * 显示汽车位置图标的实体
     */
    public Marker marker;

    /**
     * Timer of the segment now animating; a new one is created per segment and cancelled by
     * stopTimer or stopPlay.
     */
    private Timer timer;

    /**
     * 动画当前动画的节点
     */
    public int moveIndex = 0;

    /**
     * 是否正在播放
     */
    private boolean isPlay = false;

    /**
     * 时间集合
     */
    public List<String> timeList;

    /**
     * 描述：监听地图移动的操作
     */
    public MapUtilListener listener;


    /**
     * 描述：开始播放动画
     */
    public void startPlay() {
        // isPlay must be set first, because actionPlay does nothing while it is false; after
        // stopPlay, startPlay resumes from moveIndex.
        isPlay = true;
        actionPlay();
    }

    /**
     * 描述：动画播放
     */
    private void actionPlay() {

        // Needs at least two points, a marker and isPlay; timeList must hold one time per polyline
        // point, since entries index and index + 1 are read.
        if (null != polyLine && polyLine.getPoints().size() > 1 && null != marker && isPlay) {
            if (moveIndex < polyLine.getPoints().size() - 1) {
                final int index = moveIndex;

                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("key", "move");
                bundle.putInt("val", moveIndex);
                msg.setData(bundle);
                msg.sendToTarget();

                final LatLng point = polyLine.getPoints().get(index);
                final LatLng nextPoint = polyLine.getPoints().get(index + 1);

                marker.setPosition(point);
                // moveIndex already points past the segment being animated, which is why stopPlay
                // steps it back.
                moveIndex += 1;

                // Identical consecutive points have no direction, so playback skips straight to
                // the next segment.
                if (point.equals(nextPoint)) {
                    actionPlay();
                } else {
                    marker.setRotateAngle((float) getAngle(point, nextPoint));


                    final double slope = getSlope(point, nextPoint);
                    //起始点的纬度大，目标点的纬度小
                    final boolean isReverse = (point.latitude > nextPoint.latitude);

                    final double intercept = getInterception(slope, point);

                    // The signed latitude change per tick: positive when heading south, since j is
                    // reduced by it, and negative when heading north.
                    final double xMoveDistance = isReverse ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);


                    // 按两点之间的时间差调整定时周期与每步距离
                    int currPeriod = TIME_INTERVAL;
                    double currxMoveDistance = xMoveDistance;
                    // The time gap between the two points is spread over the ticks. E.g. a gap of
                    // 4000 over 10 default steps gives a period of 400; as that exceeds 80, the
                    // step shrinks to one fifth and the period stays 80, so 50 ticks still span
                    // the gap.
                    long times = DateHelper.stringToLong(timeList.get(index + 1), DATE_FORMAT) - DateHelper.stringToLong(timeList.get(index), DATE_FORMAT);
                    if (times > 0) {
                        int totalCount = 0;
                        // Counts the ticks needed to cover the latitude span at the default step.
                        for (double temp = point.latitude; temp > nextPoint.latitude == isReverse; temp = temp - xMoveDistance) {
                            totalCount += 1;
                        }
                        if (totalCount > 0)
                            currPeriod = (int) times / totalCount;

                        if (currPeriod > TIME_INTERVAL) {
                            currxMoveDistance = TIME_INTERVAL * xMoveDistance / currPeriod;
                            currPeriod = TIME_INTERVAL;
                        }
                    }
                    final double xMoveDistanceTemp = currxMoveDistance;

                    timer = new Timer();
                    // Ticks run on the Timer's background thread, so positions reach the listener
                    // only through the handler.
                    timer.schedule(new TimerTask() {
                        double j = point.latitude;
                        int count = -1;

                        @Override
                        public void run() {
                            count += 1;
                            // An east–west segment (zero slope) steps along longitude instead of latitude.
                            double lng = point.longitude + count * (nextPoint.longitude > point.longitude ? DISTANCE : -DISTANCE);
                            //End on the last point
                            if (slope == 0 ? (lng < nextPoint.longitude) == (nextPoint.longitude > point.longitude) : (j > nextPoint.latitude) == isReverse) {

                                LatLng latLng;

                                // A zero slope (equal latitudes) steps longitude by a fixed
                                // DISTANCE; a vertical segment keeps the start longitude and steps
                                // latitude.
                                if (slope == 0) {
                                    latLng = new LatLng(point.latitude, lng);
                                } else if (slope != Double.MAX_VALUE) {

                                    // Longitude is recovered from the line lat = slope * lng +
                                    // intercept.
                                    latLng = new LatLng(j, (j - intercept) / slope);

                                } else {
                                    latLng = new LatLng(j, point.longitude);
                                }

                                marker.setPosition(latLng);

                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("key", "updateLocation");
                                bundle.putDouble("lgt", latLng.longitude);
                                bundle.putDouble("ltt", latLng.latitude);
                                msg.setData(bundle);
                                msg.sendToTarget();

                                j = j - xMoveDistanceTemp;
                            } else {
                                // Past the target: stopTimer cancels this timer and starts the
                                // next segment from the Timer thread.
                                stopTimer();
                            }
                        }
                    }, 0, currPeriod);
                }

            } else {//End on the last point

                // Last point reached: the marker returns to the first point and moveIndex to 0
                // before the listener's endPlay runs through the handler.
                endPlay();
                handler.post(endPlayRunnable);

                Message msg = handler.obtainMessage();
                msg.arg1 = moveIndex;
                msg.sendToTarget();

            }
        }

    }

    private void stopTimer() {
        if (null != timer) {
            timer.cancel();
            // This chaining is what advances playback from one segment to the next.
            actionPlay();
        }
    }

    public void stopPlay() {
        isPlay = false;
        // Undoes the advance made by actionPlay, so resuming replays the interrupted segment from
        // its start point.
        if (moveIndex > 0) {
            moveIndex--;
        }

        if (null != timer) {
            timer.cancel();
        }
    }

    /**
     * 结束播放（还原到初始点位）
     */
    public void endPlay() {
        stopPlay();
        Message msg = handler.obtainMessage();
        if (polyLine != null && polyLine.getPoints().size() > 0 && marker != null) {
            LatLng latLng = polyLine.getPoints().get(0);
            marker.setPosition(latLng);
            Bundle bundle = new Bundle();
            bundle.putString("key", "updateLocation");
            bundle.putDouble("lgt", latLng.longitude);
            bundle.putDouble("ltt", latLng.latitude);
            msg.setData(bundle);
            msg.sendToTarget();

        }
        moveIndex = 0;
    }

    /**
     * 获取直线的夹角，因为默认是车头是上下方向，所以要-90
     */
    public double getAngle(int startIndex) {
        double r;
        // The last index or any later one has no next point and gives 0.
        if ((startIndex + 1) >= polyLine.getPoints().size()) {
            r = 0d;
        } else {
            LatLng startPoint = polyLine.getPoints().get(startIndex);
            LatLng endPoint = polyLine.getPoints().get(startIndex + 1);
            r = getAngle(startPoint, endPoint);
        }
        return r;
    }

    /**
     * 获取直线的夹角，因为默认是车头是上下方向，所以要-90
     */
    public double getAngle(LatLng fromPoint, LatLng toPoint) {
        double slope = getSlope(fromPoint, toPoint);
        double r;

        // A vertical segment gives 0 heading north and 180 heading south. Otherwise 180 is added
        // when latitude change and slope differ in sign, i.e. when heading west: slope 1 heading
        // north-east gives 45 - 90 = -45, heading south-west gives 180 + 45 - 90 = 135.
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                r = 0;
            } else {
                r = 180;
            }
        } else {
            float deltAngle = 0;

            if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
                deltAngle = 180;
            }
            double radio = Math.atan(slope);
            r = deltAngle + (radio * 180 / Math.PI) - 90;
        }

        return r;
    }

    private double getSlope(LatLng fromPoint, LatLng toPoint) {

        // Equal longitudes would divide by zero, so Double.MAX_VALUE marks a vertical segment.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }

        return (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude);

    }


    /**
     * 截距
     */
    public double getInterception(double slope, LatLng point) {

        // The b in lat = slope * lng + b for the line through point.
        double interception = point.latitude - slope * point.longitude;

        return interception;
    }


    /**
     * 计算每次移动的纬度距离
     *
     * @param slope
     * @return
     */
    public double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        // The latitude part of a step of length DISTANCE along the line, DISTANCE times the sine
        // of its angle: slope 1 gives about 0.0000707. A zero result, from zero slope, falls back
        // to DISTANCE.
        double r = Math.abs(DISTANCE * slope / Math.sqrt(1 + slope * slope));
        if (r <= 0) r = DISTANCE;
        return r;
    }


    /**
     * Bound to the Looper of the thread that constructs MapUtil, so listener callbacks run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String key = bundle.getString("key");
            if ("move".equals(key)) {
                int moveIndex = bundle.getInt("val");
                if (null != listener) {
                    listener.move(moveIndex);
                }
            } else if ("updateLocation".equals(key)) {
                LatLng latLng = new LatLng(bundle.getDouble("ltt"), bundle.getDouble("lgt"));
                if (null != listener) {
                    listener.updateLocation(latLng);
                }
            }

        }
    };


    private Runnable endPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != listener) {
                listener.endPlay();
            }
        }
    };


}
