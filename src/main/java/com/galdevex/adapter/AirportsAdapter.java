/*
 * Backs a checkbox list of airports with an extra "all" row at position 0, so each adapter
 * position is one more than its list index. Each airport row shows country, city and name, the
 * IATA code, and a star image picked from the average rating. Clicks on the row or the checkbox
 * both reach onClick, which flips the selected flag kept on the Airport objects and redraws. The
 * "all" checkbox is recomputed on each draw from whether every airport is selected.
 */
package com.galdevex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdevex.R;
import com.galdevex.model.avia.Airport;

import java.util.ArrayList;

public class AirportsAdapter extends BaseAdapter {
	public static String								TAG					= AirportsAdapter.class
																					.getSimpleName();
	private Context										context;
	private LayoutInflater								mInflater;
	private Typeface									CALIBRI;

	private ArrayList<Airport>							list				= new ArrayList<Airport>();

	private View.OnClickListener						onCheckBoxClickListener	= new View.OnClickListener() {
																					@Override
																					public void onClick(View v) {
																						// The position comes from the checkbox's plain tag,
																						// refreshed on each bind, so recycled views report
																						// their current row.
																						int position = (Integer)v.getTag();
																						AirportsAdapter.this.onClick(position);
																					}
																				};
	private View.OnClickListener						onClickListener		= new View.OnClickListener() {
																					@Override
																					public void onClick(View v) {
																						int position = (Integer)v.getTag(R.id.position_tag);
																						AirportsAdapter.this.onClick(position);
																					}
																				};

	public AirportsAdapter(Context context, ArrayList<Airport> list) {
		super();
		this.context = context;
		this.list = list;
		this.mInflater = (LayoutInflater)this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.CALIBRI = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/Calibri.ttf");
	}

	@Override
	public int getCount() {
		// One extra row for "all"; an empty list still gives 1.
		return list.size() + 1;
	}

	@Override
	public Airport getItem(int position) {
		// Position 0 maps to index -1 and throws IndexOutOfBoundsException; only positions 1 and
		// up have an airport.
		return list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_checkbox_dialog_item,
					parent, false);

			holder = new ViewHolder();
			holder.itemCheckBox = (CheckBox)convertView.findViewById(R.id.itemCheckBox);
			holder.itemText1 = (TextView)convertView.findViewById(R.id.itemText1);
			holder.itemText2 = (TextView)convertView.findViewById(R.id.itemText2);
			holder.imageRating = (ImageView)convertView.findViewById(R.id.rating);
			
			holder.itemText1.setTypeface(CALIBRI);
			holder.itemText2.setTypeface(CALIBRI);

			convertView.setTag(R.id.view_holder_tag, holder);
		} else {
			holder = (ViewHolder)convertView.getTag(R.id.view_holder_tag);
		}

		if (position==0){
			holder.itemText1.setText(R.string.all);
			holder.itemCheckBox.setChecked(isAllSeted());
			// The "all" row hides the code and rating views; the airport branch makes them visible
			// again because a recycled view may arrive hidden.
			holder.itemText2.setVisibility(View.GONE);
			holder.imageRating.setVisibility(View.GONE);
		} 
		else {
			Airport airport = list.get(position - 1);

			holder.itemCheckBox.setChecked(airport.isSelected());
			// Builds two lines of text: the first is country and city joined by a comma, the
			// second the airport name.
			holder.itemText1.setText(airport.getCountry() + "," + airport.getCity() + "\n" + airport.getName());
			holder.itemText2.setText(airport.getIata());
			holder.imageRating.setImageResource(getRatingImage(airport.getAverage_rate()));
			holder.itemText2.setVisibility(View.VISIBLE);
			holder.imageRating.setVisibility(View.VISIBLE);
		}

		holder.itemCheckBox.setOnClickListener(onCheckBoxClickListener);
		holder.itemCheckBox.setTag(position);
		
		convertView.setTag(R.id.position_tag,position);
		convertView.setOnClickListener(onClickListener);

		return convertView;
	}
	
	/**
	 * Maps the rating to one of six images by half-open buckets: exactly 0 gives zero, (0,1] one,
	 * (1,2] two, (2,3] three, (3,4] four, above 4 five. For example 2.5 falls in (2,3] and gives
	 * three, and 4.0 gives four. Negative values and NaN match no branch and fall back to zero.
	 */
	private int getRatingImage(double average_rate) {
		if(average_rate==0){
			return R.drawable.zero;
		}
		else if(average_rate>0 && average_rate<=1){
			return R.drawable.one;
		}
		else if(average_rate>1 && average_rate<=2){
			return R.drawable.two;
		}
		else if(average_rate>2 && average_rate<=3){
			return R.drawable.three;
		}
		else if(average_rate>3 && average_rate<=4){
			return R.drawable.four;
		}
		else if(average_rate>4){
			return R.drawable.five;
		}
		
		return R.drawable.zero;
	}

	public void onClick(int position) {
		if(position == 0){
			// If every airport is selected the click clears them all; otherwise it selects them
			// all.
			setAllSelected(!isAllSeted());
		}
		else{
			Airport airport = list.get(position-1);
			airport.setSelected(!airport.isSelected());
		}
		notifyDataSetChanged();
	}
	
	/**
	 * An empty list counts as all selected, so the "all" row is then checked.
	 */
	private boolean isAllSeted(){
		for(Airport airport:list){
			if(!airport.isSelected()){
				return false;
			}
		}
		return true;
	}
	
	private void setAllSelected(boolean isSelected){
		for(Airport airport:list){
			airport.setSelected(isSelected);
		}
	}

	public class ViewHolder {
		public CheckBox		itemCheckBox;
		public TextView		itemText1;
		public TextView		itemText2;
		public ImageView	imageRating;
	}
}
