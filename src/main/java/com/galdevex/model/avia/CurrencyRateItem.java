package com.galdevex.model.avia;

import java.io.Serializable;

/**
 * A currency code and its rate: a price in the search's own currency divided by value gives the
 * price in this currency.
 */
public class CurrencyRateItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private double value;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public double getValue() {
		return value;
	}
	public void setValue(double value) {
		this.value = value;
	}
}
