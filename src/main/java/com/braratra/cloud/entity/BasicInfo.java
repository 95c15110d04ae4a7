/*
 * Holds fleet-wide summary figures as a plain serializable value object: two car counts and two
 * fault counts as int, and total mileage plus three average consumption values as double. Nothing
 * is computed or validated here. Each getter returns what its setter last stored, and a field that
 * was never set reads as 0 or 0.0.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 
 * 泛信息
 */
public class BasicInfo implements Serializable {

	   /** 车辆总数 */
	  private int totalCars;
	  
		  /** 在线车辆数 */
	  private int motionCars;
	  
	  
	  /**总里程*/
	  private double totalMiles;
	  
	  /**平均油耗*/
	  private double avgOilConsum;
	 /** 
	 *平均电耗*/
	  private double avgElecConsum;
	  
	   /**平均气耗*/
	  private double avgGasConsum;
	    /**
	 * 故障次数
	 */ 
	  private int seriousFaultCounts;
	    /**
	      * 故障车辆数
	    */ 
	  private int seriousFaultCars;
	  
	  
	/**
	 * The counts are not checked against each other, so motionCars can exceed totalCars if a
	 * caller sets them that way, and negative values are kept as given.
	 */
	public int getTotalCars() {
		return totalCars;
	}
	public void setTotalCars(int totalCars) {
		this.totalCars = totalCars;
	}
	public int getMotionCars() {
		return motionCars;
	}
	public void setMotionCars(int motionCars) {
		this.motionCars = motionCars;
	}
	public double getTotalMiles() {
		return totalMiles;
	}
	public void setTotalMiles(double totalMiles) {
		this.totalMiles = totalMiles;
	}
	public double getAvgOilConsum() {
		return avgOilConsum;
	}
	public void setAvgOilConsum(double avgOilConsum) {
		this.avgOilConsum = avgOilConsum;
	}
	public double getAvgElecConsum() {
		return avgElecConsum;
	}
	public void setAvgElecConsum(double avgElecConsum) {
		this.avgElecConsum = avgElecConsum;
	}
	public double getAvgGasConsum() {
		return avgGasConsum;
	}
	public void setAvgGasConsum(double avgGasConsum) {
		this.avgGasConsum = avgGasConsum;
	}
	public int getSeriousFaultCounts() {
		return seriousFaultCounts;
	}
	public void setSeriousFaultCounts(int seriousFaultCounts) {
		this.seriousFaultCounts = seriousFaultCounts;
	}
	public int getSeriousFaultCars() {
		return seriousFaultCars;
	}
	public void setSeriousFaultCars(int seriousFaultCars) {
		this.seriousFaultCars = seriousFaultCars;
	}
	  
	  
	  
}
