/*
 * HotelsResponse holds one hotel search result: its search id, a raw list of hotels and the
 * HotelFilter for it. The constructor creates an empty list and a default filter, so both getters
 * return non-null until a setter stores null.
 */
package com.galdevex.model.hotel;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelsResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String searchId;
    /**
     * This is a raw list. Sorting it with the HotelComparators price, rating or distance
     * comparators requires every element to be a Hotel.
     */
    private ArrayList hotels;

    private HotelFilter hotelFilter;

    public HotelsResponse() {
        hotels = new ArrayList();
        hotelFilter = new HotelFilter();
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public ArrayList getHotels() {
        return hotels;
    }

    public void setHotels(ArrayList hotels) {
        this.hotels = hotels;
    }

    public void setHotelFilter(HotelFilter hotelFilter) {
        this.hotelFilter = hotelFilter;
    }

    public HotelFilter getHotelFilter() {
        return hotelFilter;
    }
}
