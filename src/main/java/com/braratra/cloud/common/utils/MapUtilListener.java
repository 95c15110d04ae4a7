/*
 * Callbacks a track player uses to report the segment index reached, each marker position and the
 * end of playback.
 */
package com.braratra.cloud.common.utils;

import com.amap.api.maps.model.LatLng;

public interface MapUtilListener {

    /**
     * 描述：播放移动位置的监听
     * index：移动位置的index
     */
    void move(int index);


    /**
     * 描述：播放移动位置的监听
     * LatLng：经纬度
     */
    void updateLocation(LatLng location);


    /**
     * 描述：播放结束的监听
     */
    void endPlay();


}
