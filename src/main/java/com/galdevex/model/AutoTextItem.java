package com.galdevex.model;

import java.io.Serializable;

/**
 * One place from the place lookup: a city or an airport with its IATA code. airport_name is null
 * (or the text "null") for a city.
 */
public class AutoTextItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String airport_name;
	private String iata;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getAirport_name() {
		return airport_name;
	}
	public void setAirport_name(String airport_name) {
		this.airport_name = airport_name;
	}

	public String getIata() {
		return iata;
	}
	public void setIata(String iata) {
		this.iata = iata;
	}
}
