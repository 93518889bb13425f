/*
 * Turns a list of hotels into one flat list of rows: each hotel that passes the filter gets a
 * header row followed by its rooms that pass, and hotels with no passing room are left out.
 * initData sorts, filters and flattens, and shows or hides the caller's no-results text; the
 * constructor, reload and setHotelFilter all run it. getView draws a header or a room row
 * depending on whether the row's hotel field is set. Map, buy and row taps reach the Handler as
 * what 0 messages whose arg1 is the flattened position and whose obj names the action.
 */
package com.galdevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdevex.R;
import com.galdevex.etc.Setting;
import com.galdevex.model.hotel.Hotel;
import com.galdevex.model.hotel.HotelComparators;
import com.galdevex.model.hotel.HotelFilter;
import com.galdevex.model.hotel.Room;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class HotelResultsAdapter extends BaseAdapter {
    public static String TAG = HotelResultsAdapter.class.getSimpleName();

    /**
     * The caller's list, held by reference; initData sorts it in place, so the caller sees the new
     * order too.
     */
    private ArrayList hotels = new ArrayList();
    /**
     * Flattened rows built by initData: header Rooms made there, each followed by the matching
     * Rooms of its hotel. Positions in every Handler message index this list.
     */
    private ArrayList rooms = new ArrayList();
    private HotelFilter filter;
    private LayoutInflater mInflater;
    Handler handler;
    private Context context;
    private Typeface CALIBRI;
    private String currency;
    /**
     * Keeps at most one decimal place and drops a trailing zero, so 9.0 prints as 9 and 8.64 as
     * 8.6.
     */
    private DecimalFormat df = new DecimalFormat("#.#");
    private TextView textNoResults;

    public HotelResultsAdapter(Context context, Handler handler, ArrayList hotels, HotelFilter filter, TextView textNoResults) {
        this.context = context;
        this.handler = handler;
        this.hotels = hotels;
        this.filter = filter;
        this.textNoResults = textNoResults;
        mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initData runs before the font is loaded, which it does not use; it needs a non-null
        // filter because it reads the sort flags before any null check.
        initData();
        CALIBRI = Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
    }

    private void initData() {
        // Read on every rebuild, so a stored currency change shows up the next time the adapter is
        // reloaded or refiltered.
        currency = Setting.getValuta(context);
        // Cleared first so a rebuild replaces the rows instead of appending to them.
        rooms.clear();
        //--- sort
        if (filter.isPriceAsc() != null) {
            if ( filter.isPriceAsc() ) {
                Collections.sort(hotels, HotelComparators.HOTEL_PRICE_ASC);
            } else {
                Collections.sort(hotels, HotelComparators.HOTEL_PRICE_DESC);
            }
        }
        if (filter.isRatingAsc() != null) {
            if ( filter.isRatingAsc() ) {
                Collections.sort(hotels, HotelComparators.HOTEL_RATING_ASC);
            } else {
                Collections.sort(hotels, HotelComparators.HOTEL_RATING_DESC);
            }
        }
        if (filter.isDistanceAsc() != null) {
            if ( filter.isDistanceAsc() ) {
                Collections.sort(hotels, HotelComparators.HOTEL_DISTANCE_ASC);
            } else {
                Collections.sort(hotels, HotelComparators.HOTEL_DISTANCE_DESC);
            }
        }
        //--- add
        for(Object obj : hotels) {
            Hotel hotel = (Hotel) obj;
            // The hotel check comes first, so rooms of a rejected hotel are never examined.
            if (!filterCheck(hotel)) continue;
            //--- find room
            ArrayList list = new ArrayList();
            for(Object obj2 : hotel.getRooms()) {
                Room room = (Room) obj2;
                if ( filterCheck(room) ) {
                    list.add(room);
                }
            }
            // A hotel with no passing rooms gets no header either, so a header is always followed
            // by at least one room.
            if ( list.isEmpty() ) {
                continue;
            } else {
                // header row: a room holding only the hotel
                Room room = new Room();
                room.hotel = hotel;
                rooms.add(room);
                for(Object obj2 : list) {
                    Room r = (Room) obj2;
                    rooms.add(r);
                }
            }
        }
        //-- set text no result
        if (rooms.size() == 0) {
            textNoResults.setVisibility(View.VISIBLE);
        } else {
            textNoResults.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilding before notifyDataSetChanged lets the list view read the new count and rows rather
     * than the old ones.
     */
    public void reload(ArrayList hotels, HotelFilter filter) {
        this.hotels = hotels;
        this.filter = filter;
        initData();
        notifyDataSetChanged();
    }

    /**
     * With no filter every hotel passes. Otherwise the distance must lie in the inclusive range
     * and the stars must equal a count whose flag is on: with only star3 and star5 set, a 3-star
     * hotel passes and a 4-star one fails, and with every star flag off no hotel passes.
     */
    private boolean filterCheck(Hotel hotel) {
        boolean result = true;
        if ( filter != null ) {
            //--- check distance
            boolean distance= hotel.getDistance() >= filter.distanceMin && hotel.getDistance() <= filter.distanceMax;
            //--- check stars
            boolean s1 = filter.star1 ? hotel.getStars()==1 : false;
            boolean s2 = filter.star2 ? hotel.getStars()==2 : false;
            boolean s3 = filter.star3 ? hotel.getStars()==3 : false;
            boolean s4 = filter.star4 ? hotel.getStars()==4 : false;
            boolean s5 = filter.star5 ? hotel.getStars()==5 : false;
            result = distance & ( s1 || s2 || s3 || s4 || s5 );
        }
        return result;
    }
    /**
     * With no filter every room passes. Otherwise total and tax must each lie in their inclusive
     * ranges, and unless breakfast is ignored the room's breakfast must equal the filter's value:
     * with breakfast required, a room without it is dropped even if price and tax fit.
     */
    private boolean filterCheck(Room room) {
        boolean result = true;
        if ( filter != null ) {
            //--- check price
            boolean price = room.getTotal() >= filter.priceMin && room.getTotal() <= filter.priceMax;
            //--- check tax
            boolean tax = room.getTax() >= filter.taxMin && room.getTax() <= filter.taxMax;
            //--- check breakfast
            boolean brackfest = true;
            if ( filter.isBrackfestIgnore() ) {
                ; // ignore
            } else {
                if ( room.isBreakfast() == filter.isBrackfest() ) {
                    ; // ok
                }  else {
                    brackfest = false;
                }
            }
            result = price & tax & brackfest;
        }
        return result;
    }

    /**
     * Keeps the current hotel list and only swaps the filter, then rebuilds and redraws as reload
     * does.
     */
    public void setHotelFilter(HotelFilter filter) {
        this.filter = filter;
        initData();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Room getItem(int position) {
        return (Room) rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hotel_results_item, parent, false);
            holder = new ViewHolder();
            holder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.header_layout = (LinearLayout) convertView.findViewById(R.id.header_layout);
            holder.itemPrice = (TextView) convertView.findViewById(R.id.itemPrice);
            holder.itemInfo = (TextView) convertView.findViewById(R.id.itemInfo);
            holder.itemInfo2 = (TextView) convertView.findViewById(R.id.itemInfo2);
            holder.itemHotelName = (TextView) convertView.findViewById(R.id.itemHotelName);
            holder.itemHotelDistanse = (TextView) convertView.findViewById(R.id.itemHotelDistanse);
            holder.itemRating = (TextView) convertView.findViewById(R.id.itemRating);
            holder.btnBuy = (Button) convertView.findViewById(R.id.btnBuy);
            holder.imageWiFi = (ImageView) convertView.findViewById(R.id.imageWiFi);
            holder.imageMap = (ImageView) convertView.findViewById(R.id.imageMap);
            holder.imageStars = (ImageView) convertView.findViewById(R.id.imageStars);
            holder.itemPrice.setTypeface(CALIBRI, Typeface.BOLD);
            holder.itemInfo.setTypeface(CALIBRI);
            holder.itemInfo2.setTypeface(CALIBRI);
            holder.itemHotelName.setTypeface(CALIBRI, Typeface.BOLD);
            holder.itemHotelDistanse.setTypeface(CALIBRI);
            holder.itemRating.setTypeface(CALIBRI, Typeface.BOLD);
            // Keyed tag, so the holder and the PAYLOAD position can share the row view.
            convertView.setTag(R.id.HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
        }

        // item
        Room room = (Room) rooms.get(position);
        // Header and room rows share one layout and differ only in which inner layout is visible,
        // so each branch sets both visibilities to undo what a recycled view last showed.
        if ( room.hotel != null ) {
            Hotel hotel = room.hotel;
            holder.itemHotelName.setText(hotel.getName());
            // Joins the label, the raw distance value and the km label, with a space only after
            // the label.
            holder.itemHotelDistanse.setText(context.getString(R.string.hotel_distance) + " " + hotel.getDistance() + context.getString(R.string.hotel_distance_km));
            if ( hotel.isWiFi() ) {
                holder.imageWiFi.setVisibility(View.VISIBLE);
            } else {
                holder.imageWiFi.setVisibility(View.GONE);
            }
            holder.item_layout.setVisibility(View.GONE);
            holder.header_layout.setVisibility(View.VISIBLE);
            // A recycled room row keeps its row click; a header row sends none.
            convertView.setOnClickListener(null);
            // The position is kept on the icon and read back at click time; the message carries
            // obj btnMap.
            holder.imageMap.setTag(position);
            holder.imageMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain(handler, 0);
                    msg.arg1 = (Integer) v.getTag();
                    msg.obj = "btnMap";
                    handler.sendMessage(msg);
                }
            });
            //-- rating
            double rating = hotel.getRating();
            // Scales the rating by a tenth: 87 becomes 8.7, and 90 becomes 9.0, printed as 9.
            holder.itemRating.setText(df.format(rating/100*10) );
            //-- stars
            holder.imageStars.setImageResource( getStarsImage( hotel.getStars() ) );
        } else {
            //--- main
            holder.itemPrice.setText(room.getTotal() + currency);
            holder.itemInfo.setText(room.getDesc());
            if ( room.isBreakfast() ) {
                holder.itemInfo2.setText(R.string.hotel_meal_1);
            } else {
                holder.itemInfo2.setText(R.string.hotel_meal_0);
            }
            holder.item_layout.setVisibility(View.VISIBLE);
            holder.header_layout.setVisibility(View.GONE);
            // The button and the row each keep the position in their own tag, so the buy message
            // and the row click message both carry the currently bound row.
            holder.btnBuy.setTag(position);
            holder.btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain(handler, 0);
                    msg.arg1 = (Integer) v.getTag();
                    msg.obj = "btnBuy";
                    handler.sendMessage(msg);
                }
            });
            convertView.setTag(R.id.PAYLOAD, position);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain(handler, 0);
                    msg.arg1 = (Integer) v.getTag(R.id.PAYLOAD);
                    msg.obj = "click";
                    handler.sendMessage(msg);
                }
            });
            // Parity is taken over the flattened list, headers included, so the shade of a room
            // depends on how many rows of every kind come before it.
            if (position % 2 == 0) {
                holder.item_layout.setBackgroundColor(Color.parseColor("#ddd0b8") ); // цвет1
            } else {
                holder.item_layout.setBackgroundColor(Color.parseColor("#ffcd7e")  ); // цвет2
            }
        }

        return convertView;
    }

    /**
     * Rounds a star value up to the next whole image: 0 gives the zero-star image, 3.5 the
     * four-star one, anything above 4 five stars, and negative or NaN values fall through to zero.
     */
    private int getStarsImage(double stars) {
        if ( stars == 0 ) {
            return R.drawable.stars_black_0;
        } else if ( stars > 0 && stars <=1 ) {
            return R.drawable.stars_black_1;
        } else if ( stars > 1 && stars <=2 ) {
            return R.drawable.stars_black_2;
        } else if ( stars > 2 && stars <=3 ) {
            return R.drawable.stars_black_3;
        } else if ( stars > 3 && stars <=4 ) {
            return R.drawable.stars_black_4;
        } else if ( stars > 4 ) {
            return R.drawable.stars_black_5;
        } else {
            return R.drawable.stars_black_0;
        }
    }

    /**
     * Child views of one row, looked up once per inflated view so rebinding skips findViewById.
     */
    public class ViewHolder {
        public TextView itemPrice;
        public TextView itemInfo;
        public TextView itemInfo2;
        public TextView itemHotelName;
        public TextView itemHotelDistanse;
        public TextView itemRating;
        public Button btnBuy;
        public ImageView imageWiFi;
        public ImageView imageMap;
        public LinearLayout item_layout;
        public LinearLayout header_layout;
        public ImageView imageStars;
    }
}
