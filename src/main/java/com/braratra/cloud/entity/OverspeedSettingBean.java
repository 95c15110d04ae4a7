/*
 * Pairs a description text with a checked flag, both held as Strings. It is the only entity here
 * that does not implement Serializable.
 */
package com.braratra.cloud.entity;

public class OverspeedSettingBean {
	private String spdingDsc;
	private String ischecked;

	public String getSpdingDsc() {
		return spdingDsc;
	}

	public void setSpdingDsc(String spdingDsc) {
		this.spdingDsc = spdingDsc;
	}

	public String getIschecked() {
		return ischecked;
	}

	public void setIschecked(String ischecked) {
		this.ischecked = ischecked;
	}
}
