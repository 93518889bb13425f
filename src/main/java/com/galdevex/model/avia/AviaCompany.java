/*
 * A serializable airline entry for the filter. It links an operating-carrier code to a display
 * name, an alliance name and a rating. AviaFilter finds entries by carrier code, then uses the
 * alliance name to find the matching Alliance, and checks the selected flag to accept or reject
 * flight segments.
 */
package com.galdevex.model.avia;

import java.io.Serializable;

public class AviaCompany implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean selected;
	
	private String alliance_name;
	private String name;
	private double rating;
	private String operating_carrier;
	
	/**
	 * Every new company starts selected, so it passes AviaFilter.checkAviaCompany until it is
	 * deselected.
	 */
	public AviaCompany(String operating_carrier, String alliance_name, String name, double rating)
	{
		selected = true;
		this.operating_carrier = operating_carrier;
		this.alliance_name = alliance_name;
		this.name = name;
		this.rating = rating;
	}
	
	public String getOperating_carrier() {
		return operating_carrier;
	}
	public void setOperating_carrier(String operating_carrier) {
		this.operating_carrier = operating_carrier;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public String  getAlliance_name() {
		return alliance_name;
	}
	public void setAlliance_name(String alliance_name) {
		this.alliance_name = alliance_name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String  getName() {
		return name;
	}
	
	public void setRating(double rating) {
		this.rating = rating;
	}
	
	public double getRating() {
		return rating;
	}
	
	/**
	 * Equality compares only name, not operating_carrier. Two entries with different names but the
	 * same carrier code are both kept by putAviaCompany, yet findAviaCompanyByCarrier returns only
	 * the first one.
	 */
	public boolean equals(Object o)
	{
		AviaCompany a = (AviaCompany)o;
		return name.equals(a.getName());
	}
}
