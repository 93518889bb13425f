/*
 * Supplies the rows of a suggestion list that mixes two gray section headings with city and hotel
 * entries, taking each row's kind from flags on the item. The caller hands in the list through
 * setList and a Handler through the constructor. getView binds each row and attaches a click
 * listener that reports a tap on a city or hotel row to that Handler as a Message carrying the row
 * position, which the receiver can pass back to getItem.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdevex.R;
import com.galdevex.model.hotel.HotelAutoTextItem;

import java.util.ArrayList;

public class HotelAutoTextListAdapter extends BaseAdapter {
    public static String TAG = HotelAutoTextListAdapter.class.getSimpleName();

    /**
     * Starts empty, so getCount returns zero until setList is called; after that it is the very
     * list object the caller passed.
     */
    private ArrayList list = new ArrayList();
    private LayoutInflater mInflater;

    Handler handler;
    private Context context;
    private Typeface CALIBRI;

    public HotelAutoTextListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CALIBRI = Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
    }

    /**
     * Empties the list object last given to setList, so the caller's own list is emptied as well,
     * then redraws with zero rows.
     */
    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setList(ArrayList list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HotelAutoTextItem getItem(int position) {
        return (HotelAutoTextItem) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hotel_autotext_item, parent, false);
            holder = new ViewHolder();
            holder.itemFullName = (TextView) convertView.findViewById(R.id.itemFullName);
            holder.itemHotelCount = (TextView) convertView.findViewById(R.id.itemHotelCount);
            holder.itemHotelCountLayout = (LinearLayout) convertView.findViewById(R.id.itemHotelCountLayout);
            holder.itemFullName.setTypeface(CALIBRI);
            holder.itemHotelCount.setTypeface(CALIBRI);
            // Stored under a resource id key rather than with setTag(Object), so the holder and
            // the PAYLOAD position can live on the same view.
            convertView.setTag(R.id.HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
        }

        // item
        HotelAutoTextItem item = (HotelAutoTextItem) list.get(position);
        // The four checks are separate ifs, not an else-if chain, so an item reporting more than
        // one kind would be drawn by the last matching block. Each block sets visibility and
        // background because a recycled view still carries the previous row's settings.
        if (item.isCityTitle()) {
            holder.itemFullName.setText(context.getString(R.string.hotel_cities));
            holder.itemHotelCountLayout.setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.LTGRAY);
        }
        if (item.isHotelTitle()) {
            holder.itemFullName.setText(context.getString(R.string.hotel_hotels));
            holder.itemHotelCountLayout.setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.LTGRAY);
        }
        if (item.isCity()) {
            holder.itemFullName.setText(item.getCityFullName());
            holder.itemHotelCount.setText(item.getCityHotelCount());
            holder.itemHotelCountLayout.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (item.isHotel()) {
            holder.itemFullName.setText(item.getHotelFullName());
            holder.itemHotelCountLayout.setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        // The position is kept on the view and read back when clicked, so the message carries the
        // position of the row the view was last bound to.
        convertView.setTag(R.id.PAYLOAD, position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag(R.id.PAYLOAD);
                HotelAutoTextItem item = getItem(position);
                // Heading rows get the same listener but send nothing; a city or hotel row sends
                // what 0, arg1 the position and obj the string click.
                if (item.isCity() || item.isHotel()) {
                    Message msg = Message.obtain(handler, 0);
                    msg.arg1 = position;
                    msg.obj = "click";
                    handler.sendMessage(msg);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView itemFullName;
        public TextView itemHotelCount;
        public LinearLayout itemHotelCountLayout;
    }
}
