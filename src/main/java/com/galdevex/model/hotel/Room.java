package com.galdevex.model.hotel;

import java.io.Serializable;

/**
 * A room offer. HotelResultsAdapter also uses a Room with only hotel set as the hotel's header
 * row; a real room leaves hotel null.
 */
public class Room implements Serializable {
    private static final long serialVersionUID = 1L;

    public Hotel hotel;

    private String desc;
    private double total;
    private double tax;
    private boolean breakfast;
    private String fullBookingURL;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public boolean isBreakfast() {
        return breakfast;
    }

    public void setBreakfast(boolean breakfast) {
        this.breakfast = breakfast;
    }

    public String getFullBookingURL() {
        return fullBookingURL;
    }

    public void setFullBookingURL(String fullBookingURL) {
        this.fullBookingURL = fullBookingURL;
    }
}
