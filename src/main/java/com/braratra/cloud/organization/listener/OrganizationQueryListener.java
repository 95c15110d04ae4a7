package com.braratra.cloud.organization.listener;

/**
 * 组织机构查询监听事件
 *
 */

public interface OrganizationQueryListener {
    /**
     * 查询到组织机构信息
     */
    public void organizationQuerySuccess();

    /**
     * 查询组织机构出错
     */
    public void organizationQueryError();

    /**
     * 查询组织机构超出限制
     */
    public void organizationQueryOverLimit();
}
