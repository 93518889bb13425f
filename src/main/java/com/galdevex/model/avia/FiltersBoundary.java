/*
 * A serializable set of public fields with no logic, carrying min/max pairs for stop counts, stop
 * duration, price, flight duration, arrival and departure.
 */
package com.galdevex.model.avia;

import java.io.Serializable;

public class FiltersBoundary implements Serializable {
	private static final long serialVersionUID = 1L;
	public int stops_count_0;
	public int stops_count_1;
	public int stops_duration_min;
	public int stops_duration_max;
	public int arrival_datetime_0_min;
	public int arrival_datetime_0_max; 
	/**
	 * Departure limits appear twice: as int minute fields here and as String time fields below.
	 * Nothing in this class keeps the two forms in step.
	 */
	public int departure_minutes_0_max; 
	public int departure_minutes_0_min;
	public int arrival_datetime_1_min; 
	public int arrival_datetime_1_max; 
	public int departure_minutes_1_max;
	public int departure_minutes_1_min; 
	public String departure_time_0_min; 
	public String departure_time_0_max; 
	public String departure_time_1_min; 
	public String departure_time_1_max; 
	public int price_min; 
	public int price_max; 
	public int flights_duration_min; 
	public int flights_duration_max;
}
