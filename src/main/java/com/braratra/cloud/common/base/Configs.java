/*
 * Holds two zero-valued int constants and a public mutable static string that starts empty.
 */
package com.braratra.cloud.common.base;

public class Configs {

	public static final int END_TIMESAPN = 0;
	public static final int END_INTERVAL = 0;

	public static String vehicleShowStyle = "";

}
