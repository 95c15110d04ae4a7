/*
 * Builds three fixed lists of engine readings for display, each entry carrying a Chinese label, a
 * unit, a max value and a text value that starts as "-". The getParam*List methods fill their
 * static list only on first use and always hand back that same list. The refresh*Infos methods
 * then write fresh values from an Engine into those same entries by position. Callers must
 * therefore call the matching getParam*List before its refresh method, and anyone holding the
 * returned list sees updates without fetching it again.
 */
package com.braratra.cloud.maintenance.util;

import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.Engine;
import com.braratra.cloud.entity.EngineParamInfo;

import java.util.ArrayList;
import java.util.List;

public class EngineUtil {

    /**
     * Each list is created once and never reassigned; the refresh methods change its entries in
     * place, so the list doubles as shared state for every caller that reads it.
     */
    private static List<EngineParamInfo> engineParam1Infos = new ArrayList<EngineParamInfo>();
    private static List<EngineParamInfo> engineParam2Infos = new ArrayList<EngineParamInfo>();
    private static List<EngineParamInfo> engineParam3Infos = new ArrayList<EngineParamInfo>();
    /**
     * Placeholder value of every entry until a refresh writes a real reading.
     */
    private static final String EMPTY = "-";


    /**
     * Fills the list only while it is empty, so repeated calls return the same 12 entries rather
     * than appending duplicates. The add order here fixes the index each reading has in
     * refreshMainParam1Infos: speed at 0 through oxygen concentration at 11.
     */
    public static List<EngineParamInfo> getParam1List() {
        if (engineParam1Infos.size() == 0) {
            engineParam1Infos.add(getSpeedInfo());
            engineParam1Infos.add(getRotateSpeedInfo());
            engineParam1Infos.add(getTotalEnergyInfo());
            engineParam1Infos.add(getInstantEnergyInfo());
            engineParam1Infos.add(getAcltPedalOpeInfo());
            engineParam1Infos.add(getElecTrtOpenInfo());
            engineParam1Infos.add(getEngineOilPressureInfo());
            engineParam1Infos.add(getPressInInfo());
            engineParam1Infos.add(getGasPresInfo());
            engineParam1Infos.add(getTorqueMaxInfo());
            engineParam1Infos.add(getTorquePerInfo());
            engineParam1Infos.add(getOxyConcenInfo());
        }
        // Returns the live static list, not a copy, so a caller that adds or removes items changes
        // what later calls and the refresh methods see; clearing it makes the next call rebuild
        // the entries.
        return engineParam1Infos;
    }

    /**
     * Lazily builds the six temperature entries on first call; their order must match indices 0 to
     * 5 in refreshMainParam2Infos.
     */
    public static List<EngineParamInfo> getParam2List() {
        if (engineParam2Infos.size() == 0) {
            engineParam2Infos.add(getWaterTemperatureInfo());   //水温
            engineParam2Infos.add(getFuelTeptInfo());       //燃油温度 FuelTept
            engineParam2Infos.add(getOilTeptInfo());        //机油温度 oilTept
            engineParam2Infos.add(getAirAdmissionTeptInfo());   //进气温度
            engineParam2Infos.add(getGasTeptInfo());        //天然气温度
            engineParam2Infos.add(getStoreTeptInfo());       //仓温 StoreTept
        }
        return engineParam2Infos;
    }

    /**
     * Same lazy pattern for three entries, indexed 0 to 2 by refreshMainParam3Infos.
     */
    public static List<EngineParamInfo> getParam3List() {
        if (engineParam3Infos.size() == 0) {
            engineParam3Infos.add(getColdInTeptInfo()); //进水温度
            engineParam3Infos.add(getColdDrainTeptInfo());  //排水温度
            engineParam3Infos.add(getColdambientTeptInfo());   //环境温度
        }
        return engineParam3Infos;
    }

    /**
     * Copies twelve Engine readings into the cached entries by fixed index, each passed through
     * CommonUtil.stringToEmpty first. It reads the list directly instead of calling getParam1List,
     * so if that getter has not run the list is empty and get(0) throws IndexOutOfBoundsException.
     * Reordering the adds in getParam1List without changing these indices would put values under
     * the wrong labels; for example, swapping the first two adds would show rotate speed under the
     * speed label.
     */
    public static void refreshMainParam1Infos(Engine engine) {
        engineParam1Infos.get(0).setParamValue(CommonUtil.stringToEmpty(engine.getSpeedOfAMotorVehicle()));
        engineParam1Infos.get(1).setParamValue(CommonUtil.stringToEmpty(engine.getRotateSpeed()));
        engineParam1Infos.get(2).setParamValue(CommonUtil.stringToEmpty(engine.getTotalFuelConsum()));
        engineParam1Infos.get(3).setParamValue(CommonUtil.stringToEmpty(engine.getInstantFuelConsum()));
        engineParam1Infos.get(4).setParamValue(CommonUtil.stringToEmpty(engine.getAcltPedalOpe()));
        engineParam1Infos.get(5).setParamValue(CommonUtil.stringToEmpty(engine.getElecTrtOpen()));
        engineParam1Infos.get(6).setParamValue(CommonUtil.stringToEmpty(engine.getEngineOilPressure()));
        engineParam1Infos.get(7).setParamValue(CommonUtil.stringToEmpty(engine.getPressIn()));
        engineParam1Infos.get(8).setParamValue(CommonUtil.stringToEmpty(engine.getGasPres()));
        engineParam1Infos.get(9).setParamValue(CommonUtil.stringToEmpty(engine.getTorqueMax()));
        engineParam1Infos.get(10).setParamValue(CommonUtil.stringToEmpty(engine.getTorquePer()));
        engineParam1Infos.get(11).setParamValue(CommonUtil.stringToEmpty(engine.getOxyConcen()));

    }

    /**
     * Writes the six temperature readings into entries 0 to 5; getParam2List must have run first,
     * since get on an empty list throws.
     */
    public static void refreshMainParam2Infos(Engine engine) {
        engineParam2Infos.get(0).setParamValue(CommonUtil.stringToEmpty(engine.getWaterTemperature()));
        engineParam2Infos.get(1).setParamValue(CommonUtil.stringToEmpty(engine.getFuelTept()));
        engineParam2Infos.get(2).setParamValue(CommonUtil.stringToEmpty(engine.getOilTept()));
        engineParam2Infos.get(3).setParamValue(CommonUtil.stringToEmpty(engine.getAirAdmissionTept()));
        engineParam2Infos.get(4).setParamValue(CommonUtil.stringToEmpty(engine.getGasTept()));
        engineParam2Infos.get(5).setParamValue(CommonUtil.stringToEmpty(engine.getStoreTept()));


    }

    /**
     * Writes the three readings into entries 0 to 2; like the others, it needs the matching
     * getParam3List call beforehand.
     */
    public static void refreshMainParam3Infos(Engine engine) {
        engineParam3Infos.get(0).setParamValue(CommonUtil.stringToEmpty(engine.getColdInTept()));
        engineParam3Infos.get(1).setParamValue(CommonUtil.stringToEmpty(engine.getColdDrainTept()));
        engineParam3Infos.get(2).setParamValue(CommonUtil.stringToEmpty(engine.getColdambientTept()));
    }

    //panel 1
    private static EngineParamInfo getSpeedInfo() {
        // Each builder returns a new entry with a label, EMPTY as its value, a max value and a
        // unit. They are called only from the fill blocks of the getParam*List methods, so each
        // entry is created once per fill. Here speed gets 110 with unit KM/H.
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("车速");
        // Starting at EMPTY means an entry read before any refresh holds "-" rather than null.
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(110);
        engineParamInfo.setUnit("KM/H");
        return engineParamInfo;
    }

    private static EngineParamInfo getRotateSpeedInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("转速");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(3000);
        engineParamInfo.setUnit("RPM");
        return engineParamInfo;
    }

    private static EngineParamInfo getTotalEnergyInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("总能耗");
        engineParamInfo.setParamValue(EMPTY);
        // Total consumption has by far the largest bound here, 500000, against 100 for the instant
        // figure below; both use unit L.
        engineParamInfo.setMaxValue(500000);
        engineParamInfo.setUnit("L");
        return engineParamInfo;
    }

    private static EngineParamInfo getInstantEnergyInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("瞬时能耗");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(100);
        engineParamInfo.setUnit("L");
        return engineParamInfo;
    }

    private static EngineParamInfo getAcltPedalOpeInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("油门踏板");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(100);
        engineParamInfo.setUnit("%");
        return engineParamInfo;
    }

    private static EngineParamInfo getElecTrtOpenInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("电子节气门开度");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(100);
        engineParamInfo.setUnit("%");
        return engineParamInfo;
    }

    private static EngineParamInfo getEngineOilPressureInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("机油压力");
        engineParamInfo.setParamValue(EMPTY);
        // Oil, intake and gas pressure all set 1 with unit MPA, the smallest bound of any entry.
        engineParamInfo.setMaxValue(1);
        engineParamInfo.setUnit("MPA");
        return engineParamInfo;
    }

    private static EngineParamInfo getPressInInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("进气压力");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(1);
        engineParamInfo.setUnit("MPA");
        return engineParamInfo;
    }

    private static EngineParamInfo getGasPresInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("天然气压力");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(1);
        engineParamInfo.setUnit("MPA");
        return engineParamInfo;
    }

    private static EngineParamInfo getTorqueMaxInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("最大参考扭矩");
        engineParamInfo.setParamValue(EMPTY);
        // Torque max uses 2000 with unit N.M, while the torque percentage below stays at 100 with
        // unit %.
        engineParamInfo.setMaxValue(2000);
        engineParamInfo.setUnit("N.M");
        return engineParamInfo;
    }

    private static EngineParamInfo getTorquePerInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("扭矩百分比");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(100);
        engineParamInfo.setUnit("%");
        return engineParamInfo;
    }

    private static EngineParamInfo getOxyConcenInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("氧浓度");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(100);
        engineParamInfo.setUnit("%");
        return engineParamInfo;
    }

    //panel 2
    private static EngineParamInfo getWaterTemperatureInfo() {
        // Panel 2 temperatures all use ℃, with 150 for water, intake, gas and store and 200 for
        // fuel and oil.
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("水温");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(150);
        engineParamInfo.setUnit("℃");
        return engineParamInfo;
    }

    private static EngineParamInfo getFuelTeptInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("燃油温度");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(200);
        engineParamInfo.setUnit("℃");
        return engineParamInfo;
    }

    private static EngineParamInfo getOilTeptInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("机油温度");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(200);
        engineParamInfo.setUnit("℃");
        return engineParamInfo;
    }

    private static EngineParamInfo getAirAdmissionTeptInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("进气温度");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(150);
        engineParamInfo.setUnit("℃");
        return engineParamInfo;
    }

    private static EngineParamInfo getGasTeptInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("天然气温度");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(150);
        engineParamInfo.setUnit("℃");
        return engineParamInfo;
    }

    private static EngineParamInfo getStoreTeptInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("仓温");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(150);
        engineParamInfo.setUnit("℃");
        return engineParamInfo;
    }

    //panel 3
    private static EngineParamInfo getColdInTeptInfo() {
        // The three panel 3 entries share the bound 100 and unit ℃, so they differ only in label.
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("进水温度");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(100);
        engineParamInfo.setUnit("℃");
        return engineParamInfo;
    }

    private static EngineParamInfo getColdDrainTeptInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("排水温度");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(100);
        engineParamInfo.setUnit("℃");
        return engineParamInfo;
    }

    private static EngineParamInfo getColdambientTeptInfo() {
        EngineParamInfo engineParamInfo = new EngineParamInfo();
        engineParamInfo.setParamName("环境温度");
        engineParamInfo.setParamValue(EMPTY);
        engineParamInfo.setMaxValue(100);
        engineParamInfo.setUnit("℃");
        return engineParamInfo;
    }

}
