/*
 * HotelComparators provides shared raw Comparator constants that order Hotel objects by minimum
 * total price, rating or distance in either direction, and HotelAutoTextItem rows by city or hotel
 * name. HotelSumComparator chains any three of them into one ordering. Because the constants are
 * raw types, they compile against any list. Sorting a list whose elements are not the expected
 * class throws ClassCastException at compare time.
 */
package com.galdevex.model.hotel;

import java.util.Comparator;

public class HotelComparators {
    /**
     * This orders exactly like HOTEL_PRICE_DESC, with the higher minimum total first.
     */
    public final static Comparator HOTEL_SUMMARY = new Comparator<Hotel>() {
        public final int compare(Hotel a, Hotel b) {
            double PriceA = a.getMinPriceTotal();
            double PriceB = b.getMinPriceTotal();

            // For prices 100 and 80 this returns -1, so 100 sorts first. Equal prices return 0.
            return PriceA > PriceB ? -1 : (PriceA == PriceB ? 0 : 1);
        }
    };

    public final static Comparator HOTEL_PRICE_DESC = new Comparator<Hotel>() {
        public final int compare(Hotel a, Hotel b) {
            double PriceA = a.getMinPriceTotal();
            double PriceB = b.getMinPriceTotal();

            return PriceA > PriceB ? -1 : (PriceA == PriceB ? 0 : 1);
        }
    };

    public final static Comparator HOTEL_PRICE_ASC = new Comparator<Hotel>() {
        public final int compare(Hotel a, Hotel b) {
            double PriceA = a.getMinPriceTotal();
            double PriceB = b.getMinPriceTotal();

            // The operands are swapped against the DESC version. For 80 and 100 this returns -1,
            // so the cheaper hotel comes first.
            return PriceB > PriceA ? -1 : (PriceB == PriceA ? 0 : 1);
        }
    };

    public final static Comparator HOTEL_RATING_DESC = new Comparator<Hotel>() {
        public final int compare(Hotel a, Hotel b) {
            double RatingA = a.getRating();
            double RatingB = b.getRating();

            // Higher rating comes first: ratings 4.5 and 3.0 give -1.
            return RatingA > RatingB ? -1 : (RatingA == RatingB ? 0 : 1);
        }
    };

    public final static Comparator HOTEL_RATING_ASC = new Comparator<Hotel>() {
        public final int compare(Hotel a, Hotel b) {
            double RatingA = a.getRating();
            double RatingB = b.getRating();

            return RatingB > RatingA ? -1 : (RatingB == RatingA ? 0 : 1);
        }
    };

    public final static Comparator HOTEL_DISTANCE_DESC = new Comparator<Hotel>() {
        public final int compare(Hotel a, Hotel b) {
            double DistanceA = a.getDistance();
            double DistanceB = b.getDistance();

            return DistanceA > DistanceB ? -1 : (DistanceA == DistanceB ? 0 : 1);
        }
    };

    public final static Comparator HOTEL_DISTANCE_ASC = new Comparator<Hotel>() {
        public final int compare(Hotel a, Hotel b) {
            double DistanceA = a.getDistance();
            double DistanceB = b.getDistance();

            // Shorter distance comes first: distances 1.2 and 3.4 give -1.
            return DistanceB > DistanceA ? -1 : (DistanceB == DistanceA ? 0 : 1);
        }
    };


    public final static Comparator HOTEL_AUTOTEXT_CITY = new  Comparator<HotelAutoTextItem>() {
        public final int compare(HotelAutoTextItem a, HotelAutoTextItem b) {
            String NameA = a.getCityFullName();
            String NameB = b.getCityFullName();

            // String.compareTo is case-sensitive by character code, so "Zurich" sorts before
            // "amsterdam". A null city name throws NullPointerException.
            return NameA.compareTo(NameB);
        }
    };

    public final static Comparator HOTEL_AUTOTEXT_HOTEL =  new  Comparator<HotelAutoTextItem>() {
        public final int compare(HotelAutoTextItem a, HotelAutoTextItem b) {
            String NameA = a.getHotelFullName();
            String NameB = b.getHotelFullName();

            // Same rules as the city comparator, applied to the hotel names.
            return NameA.compareTo(NameB);
        }
    };

    // Compares by price, then rating, then distance
    public static class HotelSumComparator implements Comparator<Hotel> {
        private Comparator price;
        private Comparator rating;
        private Comparator distance;

        /**
         * The three arguments must be non-null because compare calls them unchecked. Any direction
         * can be mixed, for example HOTEL_PRICE_ASC, HOTEL_RATING_DESC and HOTEL_DISTANCE_ASC.
         */
        public HotelSumComparator(Comparator price, Comparator rating, Comparator distance) {
            this.price = price;
            this.rating = rating;
            this.distance = distance;
        }

        @Override
        public int compare(Hotel lh, Hotel rh) {
            // Rating is used only when prices tie, and distance only when rating also ties. Two
            // hotels at 100 with ratings 4 and 5 are ordered by the rating comparator alone.
            int pr = price.compare(lh, rh);

            if (pr == 0) {

                int r1 = rating.compare(lh, rh);
                if (r1 == 0) {
                    return distance.compare(lh, rh);
                }

                return r1;
            }

            return pr;
        }
    }
}
