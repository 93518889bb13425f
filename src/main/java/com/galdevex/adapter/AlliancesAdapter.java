/*
 * Backs a checkbox list of alliances with an extra "all" row at position 0, so each adapter
 * position is one more than its list index. Clicks on the row or its checkbox flip the selected
 * flag kept on the Alliance objects, then post an empty message to the supplied Handler so its
 * owner can react, and finally redraw. An alliance whose name is the literal text "null" is shown
 * with a "without airlines" label instead.
 */
package com.galdevex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdevex.R;
import com.galdevex.model.avia.Alliance;

import java.util.ArrayList;

public class AlliancesAdapter extends BaseAdapter {
	public static String								TAG					= AlliancesAdapter.class
																					.getSimpleName();
	private Context										context;
	private Handler 									handler;
	private LayoutInflater								mInflater;
	private Typeface									CALIBRI;

	private ArrayList<Alliance>							list				= new ArrayList<Alliance>();

	private View.OnClickListener						onCheckBoxClickListener	= new View.OnClickListener() {
																					@Override
																					public void onClick(View v) {
																						// Position is read from the checkbox's plain tag,
																						// which getView resets on every bind.
																						int position = (Integer)v.getTag();
																						AlliancesAdapter.this.onClick(position);
																					}
																				};
	private View.OnClickListener						onClickListener		= new View.OnClickListener() {
																					@Override
																					public void onClick(View v) {
																						int position = (Integer)v.getTag(R.id.position_tag);
																						AlliancesAdapter.this.onClick(position);
																					}
																				};

	public AlliancesAdapter(Context context, Handler handler, ArrayList<Alliance> list) {
		super();
		this.context = context;
		this.handler = handler;
		this.list = list;
		this.mInflater = (LayoutInflater)this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.CALIBRI = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/Calibri.ttf");
	}

	@Override
	public int getCount() {
		// Adds the "all" row; an empty list still yields 1.
		return list.size() + 1;
	}

	@Override
	public Alliance getItem(int position) {
		// Position 0 has no backing alliance and would call list.get(-1), which throws
		// IndexOutOfBoundsException.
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
			convertView = mInflater.inflate(
					R.layout.row_avia4check_airport_large, parent, false);

			holder = new ViewHolder();
			holder.itemCheckBox = (CheckBox)convertView
					.findViewById(R.id.itemCheckBox);
			holder.itemText1 = (TextView)convertView
					.findViewById(R.id.itemText1);

			holder.itemText1.setTypeface(CALIBRI);

			convertView.setTag(R.id.view_holder_tag, holder);
		} else {
			holder = (ViewHolder)convertView.getTag(R.id.view_holder_tag);
		}

		if (position==0){
			holder.itemText1.setText(R.string.all);
			holder.itemCheckBox.setChecked(isAllSeted());
		} 
		else {
			Alliance alliance = (Alliance)list.get(position - 1);
			holder.itemCheckBox.setChecked(alliance.isSelected());
			String alliance_name = alliance.getAlliance_name();
			// Compares with the four-letter text "null", which the data uses for the group of
			// airlines with no alliance.
			if(alliance_name.equals("null")){
				holder.itemText1.setText(R.string.without_airlines);
			}
			else{
				holder.itemText1.setText(alliance_name);
			}
		}

		holder.itemCheckBox.setOnClickListener(onCheckBoxClickListener);
		holder.itemCheckBox.setTag(position);
		
		convertView.setTag(R.id.position_tag,position);
		convertView.setOnClickListener(onClickListener);

		return convertView;
	}
	
	public void onClick(int position) {
		if(position == 0){
			// When every alliance is selected this clears them all; otherwise it selects them all.
			setAllSelected(!isAllSeted());
		}
		else{
			Alliance alliance = list.get(position-1);
			alliance.setSelected(!alliance.isSelected());
		}
		// Sent after the flags change but before the redraw, so the Handler's receiver sees the
		// new selection when it handles message 0.
		handler.sendEmptyMessage(0);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns true for an empty list, so the "all" row then shows checked.
	 */
	private boolean isAllSeted(){
		for(Alliance alliance:list){
			if(!alliance.isSelected()){
				return false;
			}
		}
		return true;
	}
	
	private void setAllSelected(boolean isSelected){
		for(Alliance alliance:list){
			alliance.setSelected(isSelected);
		}
	}

	public class ViewHolder {
		public CheckBox		itemCheckBox;
		public TextView		itemText1;
	}
}
