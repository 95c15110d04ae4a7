/*
 * Plain mutable bean describing one server entry: a numeric index, descriptive strings, and
 * endpoint addresses for the HTTP platform, several WebSocket channels, updates and video. Nothing
 * is validated or defaulted. The strings stay null and the index stays 0 until a setter assigns
 * them, and every getter returns exactly what was last set.
 */
package com.braratra.cloud.common.entity;

/**
 * 服务器配置(assets/server.xml中的一个server节点)
 */
public class Server {

    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int index;          //序号
    private String version;     //版本
    private String name;        //名称
    private String desc;        //描述
    /**
     * Addresses are stored verbatim, with no check that they are well-formed URIs.
     */
    private String webSocket;   //监控WebSocket地址
    private String platform;    //平台接口地址
    private String update;      //更新地址
    private String behavior;    //驾驶行为地址
    private String alarm;       //报警WebSocket地址
    private String organ;       //车辆状态WebSocket地址
    private String hikvision;   //视频平台地址

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getWebSocket() {
        return webSocket;
    }

    public void setWebSocket(String webSocket) {
        this.webSocket = webSocket;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public String getOrgan() {
        return organ;
    }

    public void setOrgan(String organ) {
        this.organ = organ;
    }

    public String getHikvision() {
        return hikvision;
    }

    public void setHikvision(String hikvision) {
        this.hikvision = hikvision;
    }
}
