/*
 * Supplies the option lists a screen offers for picking a reporting period and monitor timings,
 * through one lazily created shared instance. The three timing lists are built once, when the
 * instance is constructed, and the same list objects are handed out on every call. getDates() and
 * getDefaultDate() instead build new entities from DateHelper on each call, so their begin and end
 * times follow the current clock. indexOf links the default date to the list by matching timeType
 * rather than identity.
 */
package com.braratra.cloud.organization.util;

import com.braratra.cloud.common.utils.DateHelper;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.MonitorTimeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fixed choice lists for date ranges and monitor timings; the date bounds are computed
 * afresh each time getDates() is called.
 */
public class CloudTime {
	
	/**
	 * Created on the first getInstance() call and then reused for every later call.
	 */
	private static CloudTime instance;
	
	/**
	 * Field initializers run in declaration order inside the private constructor; the init methods
	 * read no fields, so their order among themselves does not matter.
	 */
	private List<MonitorTimeEntity> lastTimes=initLastTimes();
	
	private List<MonitorTimeEntity> trajTimes=initTrajTimes();
	
	private List<MonitorTimeEntity> intervalTimes=initIntervalTimes();
	
	/**
	 * Returns a new list of six entries on every call, with timeType codes "02" to "07" in that
	 * order, so changes to one returned list never reach the next.
	 */
	public List<DateEntity> getDates() {
		return initDates();
	}
	
	public List<MonitorTimeEntity> getLastTimes() {
		return lastTimes;
	}
	
	public List<MonitorTimeEntity> getIntervalTimes() {
		return intervalTimes;
	}
	
	public List<MonitorTimeEntity> getTrajTimes() {
		return trajTimes;
	}
	
	private CloudTime(){}
	
	public static CloudTime getInstance(){
		if(instance==null){
			instance=new CloudTime();
		}
		return instance;
	}
	
	private List<DateEntity> initDates(){
		List<DateEntity> dates=new ArrayList<DateEntity>();
		dates.add(getDate("昨天","02",DateHelper.getYestodaySimpleDate(),
				DateHelper.getYestodayBeginTime(),DateHelper.getYestodayEndTime()));
		dates.add(getDate("近7天","03",DateHelper.getLastSevenSimpleDate(),
				DateHelper.getLastSevenBeginTime(),DateHelper.getLastSevenEndTime()));
		dates.add(getDate("本月","04",DateHelper.getThisMonthSimpleDate(),
				DateHelper.getThisMonthBeginTime(),DateHelper.getThisMonthEndTime()));
		dates.add(getDate("上月","05",DateHelper.getLastMonthSimpleDate(),
				DateHelper.getLastMonthBeginTime(),DateHelper.getLastMonthEndTime()));
		dates.add(getDate("今年","06",DateHelper.getThisYearSimpleDate(),
				DateHelper.getThisYearBeginTime(),DateHelper.getThisYearEndTime()));
		dates.add(getDate("去年","07",DateHelper.getLastYearSimpleDate(),
				DateHelper.getLastYearBeginTime(),DateHelper.getLastYearEndTime()));
		return dates;
	}
	
	/**
	 * Fills every DateEntity field from its arguments; timeType is the only field that indexOf
	 * compares.
	 */
	private DateEntity getDate(String name,String timeType,String simpleDate,
			String beginTime,String endTime){
		DateEntity date=new DateEntity();
		date.setName(name);
		date.setTimeType(timeType);
		date.setSimpleDate(simpleDate);
		date.setBeginTime(beginTime);
		date.setEndTime(endTime);
		return date;
	}
	
	/**
	 * Built fresh on each call, so its bounds reflect the current time and
	 * it is a different object from the list's own entry.
	 */
	public DateEntity getDefaultDate(){
		return getDate("近7天","03",DateHelper.getLastSevenSimpleDate(),
				DateHelper.getLastSevenBeginTime(),DateHelper.getLastSevenEndTime());
	}
	
	private List<MonitorTimeEntity> initLastTimes(){
		List<MonitorTimeEntity> lastTimes=new ArrayList<MonitorTimeEntity>();
		lastTimes.add(getMonitorTime("1分钟","1"));
		lastTimes.add(getMonitorTime("2分钟","2"));
		lastTimes.add(getMonitorTime("3分钟","3"));
		lastTimes.add(getMonitorTime("4分钟","4"));
		lastTimes.add(getMonitorTime("5分钟","5"));
		return lastTimes;
	}
	
	private List<MonitorTimeEntity> initIntervalTimes(){
		List<MonitorTimeEntity> intervalTimes=new ArrayList<MonitorTimeEntity>();
		intervalTimes.add(getMonitorTime("2秒","2"));
		intervalTimes.add(getMonitorTime("3秒","3"));
		intervalTimes.add(getMonitorTime("4秒","4"));
		intervalTimes.add(getMonitorTime("5秒","5"));
		return intervalTimes;
	}
	
	private List<MonitorTimeEntity> initTrajTimes(){
		List<MonitorTimeEntity> trajTimes=new ArrayList<MonitorTimeEntity>();
		trajTimes.add(getMonitorTime("15分钟","15"));
		trajTimes.add(getMonitorTime("30分钟","30"));
		trajTimes.add(getMonitorTime("45分钟","45"));
		trajTimes.add(getMonitorTime("1小时","60"));
		return trajTimes;
	}
	
	/**
	 * val is stored as a string, e.g. "15" for the first trajectory option, so callers must parse
	 * it if they need a number.
	 */
	private MonitorTimeEntity getMonitorTime(String name,String val){
		MonitorTimeEntity monitorTime=new MonitorTimeEntity();
		monitorTime.setName(name);
		monitorTime.setVal(val);
		return monitorTime;
	}
	
	/**
	 * Matches by timeType rather than by reference, because getDates() and getDefaultDate() create
	 * separate objects. For example, getDefaultDate() has timeType "03", which is the second entry
	 * built by getDates(), so the result is 1. Returns -1 for a null list, a null date or no
	 * match.
	 */
	public static int indexOf(List<DateEntity> list, DateEntity date) {
		int index = -1;
		if (list != null&&date!=null) {
			for (int i = 0; i < list.size(); i++) {
				if (date.getTimeType().equals(list.get(i).getTimeType())) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

}
