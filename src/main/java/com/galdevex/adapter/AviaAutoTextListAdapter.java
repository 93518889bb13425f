/*
 * Holds and displays suggestion items for a text field, each row showing a name, an airport name
 * and an IATA code. setList replaces the contents and sorts them with AviaComparators.AUTO_TEXT;
 * when isAvia is false it first collapses items sharing the same name into one. Row clicks are not
 * handled here: each sends a message carrying the row position to the Handler given at
 * construction.
 */
package com.galdevex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdevex.R;
import com.galdevex.model.AutoTextItem;
import com.galdevex.model.avia.AviaComparators;

import java.util.ArrayList;
import java.util.Collections;

public class AviaAutoTextListAdapter extends BaseAdapter {

	public static String TAG = AviaAutoTextListAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater mInflater;
	private Typeface CALIBRI;
	private ArrayList<AutoTextItem> list = new ArrayList<AutoTextItem>();
	Handler handler;
	/**
	 * Chooses in setList whether items are kept as given (true) or deduplicated by name (false).
	 */
	private boolean isAvia;

	public AviaAutoTextListAdapter(Context context,Handler handler,boolean isAvia) {
		super();
		this.context = context;
		this.handler = handler;
		this.isAvia = isAvia;
		this.mInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.CALIBRI = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/Calibri.ttf");
	}

	public void clearList() {
		list.clear();
		notifyDataSetChanged();
	}
	
	public void setList(ArrayList<AutoTextItem> list) {
		this.list.clear();
		
		// With isAvia true every item is copied over; otherwise the stored list is replaced by the
		// deduplicated input. An empty input leaves the list cleared.
		for(AutoTextItem autoText:list){
			if(isAvia){
				this.list.add(autoText);
			}
			else{
				this.list = removeDuplicates(list);
			}
		}
		
		Collections.sort(this.list, AviaComparators.AUTO_TEXT);
		notifyDataSetChanged();
	}
	
	/**
	 * Keeps one item per name in first-seen order. For each new name it prefers the first item
	 * with that name whose airport name contains "null". For example, given ("Paris", "CDG") then
	 * ("Paris", "null"), the first pass adds the second item, the second pass finds "Paris"
	 * already present and skips it, and the result is just ("Paris", "null").
	 */
	private ArrayList<AutoTextItem> removeDuplicates(ArrayList<AutoTextItem> list) {
		ArrayList<AutoTextItem> withoutDuplicates = new ArrayList<AutoTextItem>();
		
		for(AutoTextItem autoText:list){
			AutoTextItem item = findItem(withoutDuplicates, autoText);
			if(item == null){
				item = findItemWithNullAirportName(list,autoText);
				if(item != null){
					withoutDuplicates.add(item);
				}
				else{
					withoutDuplicates.add(autoText);
				}
			}
		}
		
		return withoutDuplicates;
	}
	
	private AutoTextItem findItem(ArrayList<AutoTextItem> withoutDuplicates,AutoTextItem autoText) {
		for(AutoTextItem item:withoutDuplicates){
			if(item.getName().equals(autoText.getName())){
				return item;
			}
		}
		return null;
	}
	
	/**
	 * Searches the whole input list, not the output, so a matching item placed later in the input
	 * can still win over the current one.
	 */
	private AutoTextItem findItemWithNullAirportName(ArrayList<AutoTextItem> list, AutoTextItem autoText) {
		for(AutoTextItem item:list){
			if(item.getName().equals(autoText.getName()) && item.getAirport_name().contains("null")){
				return item;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AutoTextItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_avia_auto_t2ext_item,
					parent, false);

			holder = new ViewHolder();
			holder.itemText1 = (TextView)convertView.findViewById(R.id.itemText1);
			holder.itemText2 = (TextView)convertView.findViewById(R.id.itemText2);
			holder.itemText3 = (TextView)convertView.findViewById(R.id.itemText3);

			holder.itemText1.setTypeface(CALIBRI);
			holder.itemText2.setTypeface(CALIBRI);
			holder.itemText3.setTypeface(CALIBRI);

			convertView.setTag(R.id.view_holder_tag, holder);
		} else {
			holder = (ViewHolder)convertView.getTag(R.id.view_holder_tag);
		}
		
		AutoTextItem item = list.get(position);
		
		// Null values and the literal text "null" both show as blank, and each field is always set
		// so a recycled row never keeps old text.
		if(item.getName()!=null && !item.getName().equals("null")){
			holder.itemText1.setText(item.getName());
		}
		else{
			holder.itemText1.setText("");
		}
		
		if(item.getAirport_name()!=null && !item.getAirport_name().equals("null")){
			holder.itemText2.setText(item.getAirport_name());
		}
		else{
			holder.itemText2.setText("");
		}
		
		if(item.getIata()!=null && !item.getIata().equals("null")){
			holder.itemText3.setText(item.getIata());
		}
		else{
			holder.itemText3.setText("");
		}

		convertView.setTag(R.id.position_tag,position);
		// The handler receives what 0, arg1 set to the position read back from the row's keyed
		// tag, and obj "click"; the tag is refreshed on each bind, so a recycled row reports its
		// current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain(handler, 0);
				msg.arg1= (Integer)v.getTag(R.id.position_tag);
				msg.obj= "click";
				handler.sendMessage(msg);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		public TextView itemText1;
		public TextView itemText2;
		public TextView itemText3;
	}
}
