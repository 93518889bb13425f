package com.galdevex.model.avia;

import java.io.Serializable;

/**
 * One flight of a proposal: airports as IATA codes, times as "HH:mm", dates as "yyyy-MM-dd",
 * duration of the flight and delay (the wait before it) in minutes.
 */
public class ProposalSegment implements Serializable {
	private static final long serialVersionUID = 1L;

	private String departure;
	private String arrival;
	private String departure_time;
	private String arrival_time;
	private String departure_date;
	private String arrival_date;
	private int duration;
	private int delay;
	private String operating_carrier;

	public String getDeparture() {
		return departure;
	}
	public void setDeparture(String departure) {
		this.departure = departure;
	}

	public String getArrival() {
		return arrival;
	}
	public void setArrival(String arrival) {
		this.arrival = arrival;
	}

	public String getDeparture_time() {
		return departure_time;
	}
	public void setDeparture_time(String departure_time) {
		this.departure_time = departure_time;
	}

	public String getArrival_time() {
		return arrival_time;
	}
	public void setArrival_time(String arrival_time) {
		this.arrival_time = arrival_time;
	}

	public String getDeparture_date() {
		return departure_date;
	}
	public void setDeparture_date(String departure_date) {
		this.departure_date = departure_date;
	}

	public String getArrival_date() {
		return arrival_date;
	}
	public void setArrival_date(String arrival_date) {
		this.arrival_date = arrival_date;
	}

	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDelay() {
		return delay;
	}
	public void setDelay(int delay) {
		this.delay = delay;
	}

	public String getOperating_carrier() {
		return operating_carrier;
	}
	public void setOperating_carrier(String operating_carrier) {
		this.operating_carrier = operating_carrier;
	}
}
