/*
 * One node of the organization tree. The tree comes from matching each node's parentId to another
 * node's id, and type tells which of the node fields apply. Being Serializable, a node can be
 * passed between screens in an Intent or Bundle.
 */
package com.braratra.cloud.organization.entity;

import java.io.Serializable;

/**
 * 组织机构树节点：机构(COM)、线路(LINE)、车辆(CAR)，通过parentId关联
 */
public class OrganizationEntity implements Serializable {

    private String id;          //节点ID
    private String name;        //名称
    private String parentId;    //上级节点ID
    private String type;        //节点类型(COM/LINE/CAR)
    private String typeDetail;  //车辆类型(CarType代码)
    /**
     * Held as a string, so checks must compare text such as "0", not numbers.
     */
    private String status;      //车辆状态(0离线 1/2在线)
    private String cd;          //车牌号
    private String carInCd;     //车辆内部编号
    private String city;        //线路所在城市

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }

    public String getTypeDetail() {
        return typeDetail;
    }

    public String getStatus() {
        return status;
    }

    /**
     * id and status are the only fields with setters, so a node's online state can be changed in
     * place.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCd() {
        return cd;
    }

    public String getCarInCd() {
        return carInCd;
    }

    public String getCity() {
        return city;
    }
}
