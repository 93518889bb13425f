/*
 * A serializable data holder for one carrier entry. It keeps an operating-carrier code, an
 * alliance name, a rating count, an average rating, a numeric id and a name, each behind its own
 * getter and setter. No method has any logic of its own, so every field keeps its Java default
 * (null, 0 or 0.0) until something sets it.
 */
package com.galdevex.model.avia;

import java.io.Serializable;

public class Airline implements Serializable
{
	/**
	 * Fixing this value keeps earlier serialized instances readable for as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String operating_carrier;
	
	private int rates; 
	private String alliance_name;
	private double average_rate;
	
	private int id;
	private String name;
	
	public String getOperating_carrier() {
		return operating_carrier;
	}
	public void setOperating_carrier(String operating_carrier) {
		this.operating_carrier = operating_carrier;
	}
	
	public int getRates() {
		return rates;
	}
	public void setRates(int rates) {
		this.rates = rates;
	}
	public String getAlliance_name() {
		return alliance_name;
	}
	public void setAlliance_name(String alliance_name) {
		this.alliance_name = alliance_name;
	}
	public double getAverage_rate() {
		return average_rate;
	}
	public void setAverage_rate(double average_rate) {
		this.average_rate = average_rate;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
