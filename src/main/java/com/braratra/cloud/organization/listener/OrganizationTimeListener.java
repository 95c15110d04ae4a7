/*
 * Delivers the date and organization picked in OrganTimeDialog, where one of the two is always the
 * unchanged original.
 */
package com.braratra.cloud.organization.listener;

import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

/**
 * 组织机构日期事件监听
 *
 */
public interface OrganizationTimeListener {
    public void onSelected(DateEntity date, OrganizationEntity organ);
}
