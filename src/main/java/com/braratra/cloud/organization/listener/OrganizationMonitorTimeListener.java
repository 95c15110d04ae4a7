/*
 * Delivers a chosen organization with two time strings whose meaning is set by the calling dialog.
 */
package com.braratra.cloud.organization.listener;

import com.braratra.cloud.organization.entity.OrganizationEntity;

/**
 * 车辆选择监听
 */
public interface OrganizationMonitorTimeListener {
    public void onSelected(OrganizationEntity organ, String lastTime, String reportTime);
}
