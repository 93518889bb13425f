package com.galdevex.model.hotel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the hotel place lookup: the query that was asked and the rows to show (a cities title,
 * the cities, a hotels title, the hotels).
 */
public class HotelAutoTextResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String query;
    private ArrayList list = new ArrayList();

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public ArrayList getList() {
        return list;
    }
}
