/*
 * Builds and caches the label-and-value rows shown in the statistics grids: a top-level summary, a
 * per-line summary, and detail sets for faults and for oil, electricity and gas consumption. Each
 * public getter fills its own list once, on the first call while the list is empty, from private
 * factory methods that set a label, sometimes an icon, and a null value, then returns that same
 * list on every later call. Callers fill in values by mutating those shared entries in place, so
 * row order is part of the contract: updateTotalStatistics and the dialog's response handling both
 * write by index. getStatisticsByType picks one detail set and pads it to an even count.
 */
package com.braratra.cloud.main.util;

import com.braratra.cloud.business.R;
import com.braratra.cloud.enumrate.StatisticsType;
import com.braratra.cloud.main.entity.DataStatisticsEntity;
import com.braratra.cloud.main.entity.DataStatisticsViewEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>数据统计视图实体的构建工具</p>
 */
public class DataStatisticsUtil {

    /** 总数据统计 */
    private List<DataStatisticsViewEntity> totalDataStatistics;
    /** 线路数据统计 */
    private List<DataStatisticsViewEntity> lineDataStatistics;
    /** 故障数据统计 */
    private List<DataStatisticsViewEntity> faultDataStatistics;
    /** 油耗数据统计 */
    private List<DataStatisticsViewEntity> oilDataStatistics;
    /** 电耗数据统计 */
    private List<DataStatisticsViewEntity> elecDataStatistics;
    /** 气耗数据统计 */
    private List<DataStatisticsViewEntity> gasDataStatistics;

    /**
     * All six lists start empty, and emptiness is the signal each getter uses to build its rows,
     * so a list cleared by a caller gets rebuilt with fresh null-valued entries on the next get.
     */
    public DataStatisticsUtil() {
        totalDataStatistics = new ArrayList<>();
        lineDataStatistics = new ArrayList<>();
        faultDataStatistics = new ArrayList<>();
        oilDataStatistics = new ArrayList<>();
        elecDataStatistics = new ArrayList<>();
        gasDataStatistics = new ArrayList<>();
    }

    /**
     * 获取总共数据统计
     */
    public List<DataStatisticsViewEntity> getTotalStatistics() {
        // Built once as eight rows in fixed order (line count, vehicles, faults, behaviors, oil,
        // electricity, gas, mileage), whose indices 0 to 7 updateTotalStatistics relies on.
        if (totalDataStatistics.size() == 0) {
            totalDataStatistics.add(getLineStatistics());
            totalDataStatistics.add(getVehicleStatistics());
            totalDataStatistics.add(getFaultStatistics());
            totalDataStatistics.add(getBehaviorStatistics());
            totalDataStatistics.add(getOilStatistics());
            totalDataStatistics.add(getElecStatistics());
            totalDataStatistics.add(getGasStatistics());
            totalDataStatistics.add(getMileageStatistics());
        }
        return totalDataStatistics;
    }

    /**
     * 设置总共数据
     */
    public void updateTotalStatistics(DataStatisticsEntity dataSourceEntity) {
        // Does nothing for a null entity or before getTotalStatistics has filled the list, so
        // values that arrive before the rows exist are dropped rather than stored.
        if (dataSourceEntity != null && totalDataStatistics.size() > 0) {
            // Each index must match the row order built in getTotalStatistics; values become text
            // through String.valueOf, e.g. a line count of 12 is stored as "12".
            totalDataStatistics.get(0).setItemInfo(String.valueOf(dataSourceEntity.getLineNum()));
            totalDataStatistics.get(1).setItemInfo(String.valueOf(dataSourceEntity.getCarNum()));
            totalDataStatistics.get(2).setItemInfo(String.valueOf(dataSourceEntity.getMftTotalCount()));
            totalDataStatistics.get(3).setItemInfo(String.valueOf(dataSourceEntity.getBhvTotal()));
            totalDataStatistics.get(4).setItemInfo(String.valueOf(dataSourceEntity.getTotalFuelCsut()));
            totalDataStatistics.get(5).setItemInfo(String.valueOf(dataSourceEntity.getTotalEltCsut()));
            totalDataStatistics.get(6).setItemInfo(String.valueOf(dataSourceEntity.getTotalGasCsut()));
            totalDataStatistics.get(7).setItemInfo(String.valueOf(dataSourceEntity.getTotalMile()));
        }
    }

    /**
     * 获取线路数据统计
     */
    public List<DataStatisticsViewEntity> getLineDataStatistics() {
        // Same rows as the total summary minus the line count, so here the vehicle row sits at
        // index 0 and mileage at index 6.
        if (lineDataStatistics.size() == 0) {
            lineDataStatistics.add(getVehicleStatistics());
            lineDataStatistics.add(getFaultStatistics());
            lineDataStatistics.add(getBehaviorStatistics());
            lineDataStatistics.add(getOilStatistics());
            lineDataStatistics.add(getElecStatistics());
            lineDataStatistics.add(getGasStatistics());
            lineDataStatistics.add(getMileageStatistics());
        }
        return lineDataStatistics;
    }

    /**
     * 获取故障数据统计
     */
    public List<DataStatisticsViewEntity> getFaultDataStatistics() {
        // Five rows: the overall count followed by four severity rows; the dialog writes fault
        // levels 1 to 4 into indices 1 to 4 in exactly this order.
        if (faultDataStatistics.size() == 0) {
            faultDataStatistics.add(getTotalFualtStatistics());
            faultDataStatistics.add(getSeriousFualtStatistics());
            faultDataStatistics.add(getWarnFualtStatistics());
            faultDataStatistics.add(getNormalFualtStatistics());
            faultDataStatistics.add(getOtherFualtStatistics());
        }
        return faultDataStatistics;
    }

    /**
     * 获取油耗数据统计
     */
    public List<DataStatisticsViewEntity> getOilDataStatistics() {
        if (oilDataStatistics.size() == 0) {
            // The energy character is spliced into every label, so the three energy lists share
            // one set of factories and differ only in this text.
            String energyType = "油";
            oilDataStatistics.add(getTotalEnergyStatistics(energyType));
            oilDataStatistics.add(getLineAvgEnergyStatistics(energyType));
            oilDataStatistics.add(getLineAvgHundEnergyStatistics(energyType));
        }
        return oilDataStatistics;
    }

    /**
     * 获取电耗数据统计
     */
    public List<DataStatisticsViewEntity> getElecDataStatistics() {
        if (elecDataStatistics.size() == 0) {
            String energyType = "电";
            elecDataStatistics.add(getTotalEnergyStatistics(energyType));
            elecDataStatistics.add(getLineAvgEnergyStatistics(energyType));
            elecDataStatistics.add(getLineAvgHundEnergyStatistics(energyType));
        }
        return elecDataStatistics;
    }

    /**
     * 获取气耗数据统计
     */
    public List<DataStatisticsViewEntity> getGasDataStatistics() {
        if (gasDataStatistics.size() == 0) {
            String energyType = "气";
            gasDataStatistics.add(getTotalEnergyStatistics(energyType));
            gasDataStatistics.add(getLineAvgEnergyStatistics(energyType));
            gasDataStatistics.add(getLineAvgHundEnergyStatistics(energyType));
        }
        return gasDataStatistics;
    }

    /**
     * 根据类型获取统计
     */
    public List<DataStatisticsViewEntity> getStatisticsByType(StatisticsType statisticsType) {
        // Starts as a fresh empty list so that unhandled types, including Behavior, get an empty,
        // unpadded list that callers may append to; a null type throws NullPointerException at the
        // switch.
        List<DataStatisticsViewEntity> result = new ArrayList<>();
            switch (statisticsType) {
                case Fault:
                    result = getFaultDataStatistics();
                    break;
                case Oil:
                    result = getOilDataStatistics();
                    break;
                case Elec:
                    result = getElecDataStatistics();
                    break;
                case Gas:
                    result = getGasDataStatistics();
                    break;
                default:break;
            }
        // 补齐为偶数个，便于两列网格显示
        if (result.size() > 0 && result.size() % 2 != 0) {
            // The pad is appended to the cached list itself, so the first call turns the five
            // fault rows into six and the three energy rows into four; later calls see an even
            // size and add nothing more.
            result.add(getEmptyStatistics());
        }
        return result;
    }


    /**
     * Top-level factories set an icon, a label with its unit, and a null value marking the row as
     * not yet loaded; each call returns a new entity, so no two lists share a row object.
     */
    private DataStatisticsViewEntity getLineStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setImageId(R.mipmap.icon_total_line);
        entity.setItemName("线路总数(条)");
        entity.setItemInfo(null);
        return entity;
    }

    private DataStatisticsViewEntity getVehicleStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setImageId(R.mipmap.icon_total_vehicle);
        entity.setItemName("车辆数(辆)");
        entity.setItemInfo(null);
        return entity;
    }

    private DataStatisticsViewEntity getFaultStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setImageId(R.mipmap.icon_total_fault);
        entity.setItemName("故障总数(个)");
        entity.setItemInfo(null);
        return entity;
    }

    private DataStatisticsViewEntity getBehaviorStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setImageId(R.mipmap.icon_total_behavior);
        entity.setItemName("行为总数(个)");
        entity.setItemInfo(null);
        return entity;
    }

    private DataStatisticsViewEntity getOilStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setImageId(R.mipmap.icon_total_oil);
        entity.setItemName("总油耗(L)");
        entity.setItemInfo(null);
        return entity;
    }

    private DataStatisticsViewEntity getElecStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setImageId(R.mipmap.icon_total_elec);
        entity.setItemName("总电耗(KWH)");
        entity.setItemInfo(null);
        return entity;
    }

    private DataStatisticsViewEntity getGasStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setImageId(R.mipmap.icon_total_gas);
        entity.setItemName("总气耗(L)");
        entity.setItemInfo(null);
        return entity;
    }

    private DataStatisticsViewEntity getMileageStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setImageId(R.mipmap.icon_total_mileage);
        entity.setItemName("总里程(KM)");
        entity.setItemInfo(null);
        return entity;
    }

    /**
     * Fault and energy detail rows set no image id, only a label and a null value.
     */
    private DataStatisticsViewEntity getTotalFualtStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setItemName("总次数");
        entity.setItemInfo(null);
        return entity;
    }

    private DataStatisticsViewEntity getSeriousFualtStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setItemName("严重故障数");
        entity.setItemInfo(null);
        return entity;
    }

    private DataStatisticsViewEntity getWarnFualtStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setItemName("警告故障数");
        entity.setItemInfo(null);
        return entity;
    }

    private DataStatisticsViewEntity getNormalFualtStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setItemName("一般故障数");
        entity.setItemInfo(null);
        return entity;
    }

    private DataStatisticsViewEntity getOtherFualtStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setItemName("其他故障数");
        entity.setItemInfo(null);
        return entity;
    }

    /**
     * The label is built by concatenation: with energyType "电" this gives "总电耗".
     */
    private DataStatisticsViewEntity getTotalEnergyStatistics(String energyType) {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setItemName("总"+energyType+"耗");
        entity.setItemInfo(null);
        return entity;
    }

    private DataStatisticsViewEntity getLineAvgEnergyStatistics(String energyType) {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setItemName("线路平均"+energyType+"耗");
        entity.setItemInfo(null);
        return entity;
    }

    /**
     * With "气" the label becomes "线路平均百公里气耗", the per-hundred-kilometre average row at index 2 of
     * the energy lists.
     */
    private DataStatisticsViewEntity getLineAvgHundEnergyStatistics(String energyType) {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setItemName("线路平均百公里"+energyType+"耗");
        entity.setItemInfo(null);
        return entity;
    }

    /**
     * Public because the dialog also uses it as a blank template for behavior rows; name and value
     * are empty strings, so the padding cell carries blank text rather than the null placeholder
     * the other factories use.
     */
    public DataStatisticsViewEntity getEmptyStatistics() {
        DataStatisticsViewEntity entity = new DataStatisticsViewEntity();
        entity.setItemName("");
        entity.setItemInfo("");
        return entity;
    }
}
