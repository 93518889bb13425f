package com.galdevex.model.hotel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A hotel of a search with its rooms. Distance is in km from the centre, rating runs 0..100.
 */
public class Hotel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private double lat;
    private double lon;
    private double distance;
    private int stars;
    private double rating;
    private boolean wiFi;
    private ArrayList rooms = new ArrayList();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public boolean isWiFi() {
        return wiFi;
    }

    public void setWiFi(boolean wiFi) {
        this.wiFi = wiFi;
    }

    public ArrayList getRooms() {
        return rooms;
    }

    /**
     * The lowest room total, or 0 for a hotel with no rooms.
     */
    public double getMinPriceTotal() {
        double min = 0;
        for (int i = 0; i < rooms.size(); i++) {
            double total = ((Room) rooms.get(i)).getTotal();
            if (i == 0 || total < min) {
                min = total;
            }
        }
        return min;
    }
}
