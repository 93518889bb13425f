/*
 * A serializable holder of a gate's label, currency code, rating count and average rating, with
 * plain getters and setters. ResultItem creates a default instance, so its fields stay null or 0
 * until set.
 */
package com.galdevex.model.avia;

import java.io.Serializable;

public class GatesInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private double average_rate;
	private String currency_code;
	private String label;
	private int rates;
	
	public double getAverage_rate() {
		return average_rate;
	}
	public void setAverage_rate(double average_rate) {
		this.average_rate = average_rate;
	}
	public String getCurrency_code() {
		return currency_code;
	}
	public void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public int getRates() {
		return rates;
	}
	public void setRates(int rates) {
		this.rates = rates;
	}
	
}
