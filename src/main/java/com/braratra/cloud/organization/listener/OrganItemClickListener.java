/*
 * Callback for a click on an organization entry, carrying an int type code and the entity.
 */
package com.braratra.cloud.organization.listener;

import com.braratra.cloud.organization.entity.OrganizationEntity;

/**
 * 组织机构点击
 *
 */
public interface OrganItemClickListener {
    public void onItemClick(int type, OrganizationEntity organ);
}
