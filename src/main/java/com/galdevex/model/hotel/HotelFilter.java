/*
 * HotelFilter is serializable filter state for a hotel list. It holds three nullable
 * sort-direction flags and, for price, distance and tax, a pair of private uppercase limits plus a
 * pair of public lowercase selected bounds. It also holds a star value, five per-star switches and
 * two breakfast flags. Each uppercase setter writes both the limit and the matching lowercase
 * field, so setting a limit overwrites any earlier selection. The constructor starts each limit
 * with its minimum at Double.MAX_VALUE and its maximum at 0, so minimum exceeds maximum until the
 * limits are set.
 */
package com.galdevex.model.hotel;

import java.io.Serializable;

public class HotelFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    public HotelFilter() {
        // Only price has a direction at first. Rating and distance start null, which is neither
        // ascending nor descending.
        isPriceAsc = true;
        isRatingAsc = null;
        isDistanceAsc = null;

        PRICE_MAX = 0.0d;
        PRICE_MIN = Double.MAX_VALUE;

        DISTANCE_MAX = 0.0d;
        DISTANCE_MIN = Double.MAX_VALUE;

        priceMin = 0.0d;
        priceMax = 0.0d;

        distanceMin = 0.0d;
        distanceMax = 0.0d;

        star = 0.0d;

        // All five star levels start enabled.
        star1 = true;
        star2 = true;
        star3 = true;
        star4 = true;
        star5 = true;

        // Both breakfast flags start true.
        brackfestIgnore = true;
        brackfest = true;

        TAX_MAX = 0.0d;
        TAX_MIN = Double.MAX_VALUE;

        taxMin = 0.0d;
        taxMax = 0.0d;
    }

    /**
     * Boxed Boolean allows a third, null state. Assigning a getter's result to a plain boolean
     * while it is null throws NullPointerException.
     */
    private Boolean isPriceAsc;
    private Boolean isRatingAsc;
    private Boolean isDistanceAsc;

    private double PRICE_MAX;
    private double PRICE_MIN;

    private double DISTANCE_MAX;
    private double DISTANCE_MIN;

    /**
     * These public fields can be written directly, but setPRICE_MIN and setPRICE_MAX reset them.
     */
    public double priceMin;
    public double priceMax;

    public double distanceMin;
    public double distanceMax;

    public double star;

    public boolean star1;
    public boolean star2;
    public boolean star3;
    public boolean star4;
    public boolean star5;

    private boolean brackfestIgnore;
    private boolean brackfest;

    private double TAX_MAX;
    private double TAX_MIN;

    public double taxMin;
    public double taxMax;

    public Boolean isPriceAsc() {
        return isPriceAsc;
    }

    public void setPriceAsc(Boolean isPriceAsc) {
        this.isPriceAsc = isPriceAsc;
    }

    public Boolean isRatingAsc() {
        return isRatingAsc;
    }

    public void setRatingAsc(Boolean isRatingAsc) {
        this.isRatingAsc = isRatingAsc;
    }

    public Boolean isDistanceAsc() {
        return isDistanceAsc;
    }

    public void setDistanceAsc(Boolean isDistanceAsc) {
        this.isDistanceAsc = isDistanceAsc;
    }

    /**
     * For example, setPRICE_MAX(250) makes both PRICE_MAX and priceMax 250, discarding any
     * priceMax chosen earlier. The other uppercase setters behave the same way.
     */
    public void setPRICE_MAX(double priceMax) {
        this.PRICE_MAX = priceMax;
        this.priceMax = priceMax;
    }

    public double getPRICE_MAX() {
        return PRICE_MAX;
    }

    public void setPRICE_MIN(double priceMin) {
        this.PRICE_MIN = priceMin;
        this.priceMin = priceMin;
    }

    public double getPRICE_MIN() {
        return PRICE_MIN;
    }

    public void setDISTANCE_MAX(double distanceMax) {
        this.DISTANCE_MAX = distanceMax;
        this.distanceMax = distanceMax;
    }

    public double getDISTANCE_MAX() {
        return DISTANCE_MAX;
    }

    public void setDISTANCE_MIN(double distanceMin) {
        this.DISTANCE_MIN = distanceMin;
        this.distanceMin = distanceMin;
    }

    public double getDISTANCE_MIN() {
        return DISTANCE_MIN;
    }

    public void setBrackfestIgnore(boolean brackfestIgnore) {
        this.brackfestIgnore = brackfestIgnore;
    }

    public boolean isBrackfestIgnore() {
        return brackfestIgnore;
    }

    public void setBrackfest(boolean brackfest) {
        this.brackfest = brackfest;
    }

    public boolean isBrackfest() {
        return brackfest;
    }

    /**
     * Tax follows the same pattern: setTAX_MAX(30) makes both TAX_MAX and taxMax 30.
     */
    public void setTAX_MAX(double taxMax) {
        this.TAX_MAX = taxMax;
        this.taxMax = taxMax;
    }

    public double getTAX_MAX() {
        return TAX_MAX;
    }

    public void setTAX_MIN(double taxMin) {
        this.TAX_MIN = taxMin;
        this.taxMin = taxMin;
    }

    public double getTAX_MIN() {
        return TAX_MIN;
    }
}
