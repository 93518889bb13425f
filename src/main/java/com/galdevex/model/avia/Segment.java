/*
 * Segment is a serializable holder for one trip leg: date, origin and destination, separate
 * original_ origin and destination values, and a country for each end. Every accessor only reads
 * or writes its field, with no parsing or validation, so each value stays in whatever string form
 * it was set.
 */
package com.galdevex.model.avia;

import java.io.Serializable;

public class Segment implements Serializable {
	/**
	 * A fixed id keeps saved instances readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

    private String date;
	private String origin;
	/**
	 * This field is stored apart from origin, and no setter copies one into the other.
	 */
	private String original_origin;
	private String destination;
	private String original_destination;
    private String destination_country;
	private String origin_country;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDestination_country() {
        return destination_country;
    }

    public void setDestination_country(String destination_country) {
        this.destination_country = destination_country;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getOriginal_destination() {
        return original_destination;
    }

    public void setOriginal_destination(String original_destination) {
        this.original_destination = original_destination;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOriginal_origin() {
        return original_origin;
    }

    public void setOriginal_origin(String original_origin) {
        this.original_origin = original_origin;
    }

    public String getOrigin_country() {
        return origin_country;
    }

    public void setOrigin_country(String origin_country) {
        this.origin_country = origin_country;
    }
}
