package com.galdevex.model.avia;

import java.io.Serializable;

public class Airport implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean selected;

	private String iata;
	private String name;
	private String city;
	private String country;
	private double average_rate;

	/**
	 * Starts selected, so the airport passes AviaFilter.checkAirport until deselected.
	 */
	public Airport(String iata, String name, String city, String country, double average_rate)
	{
		selected = true;
		this.iata = iata;
		this.name = name;
		this.city = city;
		this.country = country;
		this.average_rate = average_rate;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getIata() {
		return iata;
	}

	public String getName() {
		return name;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public double getAverage_rate() {
		return average_rate;
	}

	/**
	 * Equality is by IATA code, which is how AviaFilter.putAirport skips duplicates.
	 */
	public boolean equals(Object o)
	{
		Airport a = (Airport)o;
		return iata.equals(a.getIata());
	}
}
