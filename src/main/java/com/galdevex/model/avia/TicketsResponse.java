/*
 * TicketsResponse holds a search id, raw lists of currency rates and result items, and an
 * AviaFilter. The constructor fills all three with empty or default objects, so they start
 * non-null. getCurrencyRateItem finds a rate by ISO name and falls back to USD.
 */
package com.galdevex.model.avia;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketsResponse implements Serializable{
    private static final long serialVersionUID = 1L;

    private String search_id;
    /**
     * This is a raw list. getCurrencyRateItem casts each element to CurrencyRateItem and needs
     * every name to be non-null.
     */
    private ArrayList currencyRates;
    private ArrayList resultItems;

    private AviaFilter aviaFilter;

    public TicketsResponse() {
        currencyRates = new ArrayList();
        resultItems = new ArrayList();
        aviaFilter = new AviaFilter();
    }

    public String getSearch_id() {
        return search_id;
    }

    public void setSearch_id(String search_id) {
        this.search_id = search_id;
    }

    public ArrayList getCurrencyRates() {
        return currencyRates;
    }

    public void setCurrencyRates(ArrayList currencyRates) {
        this.currencyRates = currencyRates;
    }

    public ArrayList getResultItems() {
        return resultItems;
    }

    public void setResultItems(ArrayList resultItems) {
        this.resultItems = resultItems;
    }

    public void setAviaFilter(AviaFilter aviaFilter) {
        this.aviaFilter = aviaFilter;
    }

    public AviaFilter getAviaFilter() {
        return aviaFilter;
    }

    /**
     * Matching ignores case. With rates [EUR, usd], asking for "gbp" returns the "usd" item. A
     * null or empty list gives a new USD item with value 1.
     */
    public CurrencyRateItem getCurrencyRateItem(String currencyRateISO) {

        // The null check matters because setCurrencyRates can store null.
        if ( currencyRates == null || currencyRates.isEmpty() ) {
            CurrencyRateItem rate = new CurrencyRateItem();
            rate.setName("USD");
            rate.setValue(1);
            return rate;
        }

        for ( Object object : currencyRates ) {
            CurrencyRateItem rate = (CurrencyRateItem)object ;
            if ( rate.getName().equalsIgnoreCase( currencyRateISO ) ) {
                return rate;
            }
        }
        // no matching rate - fall back to USD, or a USD rate of 1 if it is missing
        for ( Object object : currencyRates ) {
            CurrencyRateItem rate = (CurrencyRateItem)object ;
            if ( rate.getName().equalsIgnoreCase( "USD" ) ) {
                return rate;
            }
        }

        // A new object is built on each call and is never added to currencyRates.
        CurrencyRateItem rate = new CurrencyRateItem();
        rate.setName("USD");
        rate.setValue(1);

        return rate;
    }
}
