/*
 * Backs a checkbox list of agencies with an extra "all" row at position 0, so each adapter
 * position is one more than its list index. Clicks on a row or on its checkbox both go through
 * onClick, which flips the selected flag stored on the Agency objects themselves and then redraws.
 * The "all" checkbox is never stored; it is recomputed from every agency on each draw. The list is
 * kept by reference, so its owner sees the selection changes.
 */
package com.galdevex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdevex.R;
import com.galdevex.model.avia.Agency;

import java.util.ArrayList;

public class AgenciesAdapter extends BaseAdapter {
	public static String								TAG					= AgenciesAdapter.class
																					.getSimpleName();
	private Context										context;
	private LayoutInflater								mInflater;
	private Typeface									CALIBRI;

	private ArrayList<Agency>							list				= new ArrayList<Agency>();

	/**
	 * Reads the plain tag that getView puts on the checkbox, so the position is the one the
	 * recycled view is currently bound to.
	 */
	private View.OnClickListener						onCheckBoxClickListener	= new View.OnClickListener() {
																					@Override
																					public void onClick(View v) {
																						int position = (Integer)v.getTag();
																						AgenciesAdapter.this.onClick(position);
																					}
																				};
	private View.OnClickListener						onClickListener		= new View.OnClickListener() {
																					@Override
																					public void onClick(View v) {
																						int position = (Integer)v.getTag(R.id.position_tag);
																						AgenciesAdapter.this.onClick(position);
																					}
																				};

	public AgenciesAdapter(Context context, ArrayList<Agency> list) {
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
		// The extra 1 is the "all" row, so an empty list still yields a count of 1.
		return list.size() + 1;
	}

	@Override
	public Agency getItem(int position) {
		// Position 0 has no backing agency: it would call list.get(-1), which throws
		// IndexOutOfBoundsException, so only positions 1 and up are valid here.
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

			// The typeface is applied only when a row is first inflated; recycled rows keep it.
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
			Agency agency = list.get(position - 1);

			holder.itemCheckBox.setChecked(agency.isSelected());
			holder.itemText1.setText(agency.getName());
		}

		// Listener and position tags are rebound on every call because a recycled view may last
		// have shown a different position.
		holder.itemCheckBox.setOnClickListener(onCheckBoxClickListener);
		holder.itemCheckBox.setTag(position);
		
		convertView.setTag(R.id.position_tag,position);
		convertView.setOnClickListener(onClickListener);

		return convertView;
	}
	
	public void onClick(int position) {
		if(position == 0){
			// Toggles the whole list as a group: with 3 agencies of which 2 are selected,
			// isAllSeted is false, so all 3 become selected; a second click clears all 3.
			setAllSelected(!isAllSeted());
		}
		else{
			Agency agency = list.get(position-1);
			agency.setSelected(!agency.isSelected());
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns true for an empty list, so the "all" row then shows as checked.
	 */
	private boolean isAllSeted(){
		for(Agency agency:list){
			if(!agency.isSelected()){
				return false;
			}
		}
		return true;
	}
	
	private void setAllSelected(boolean isSelected){
		for(Agency agency:list){
			agency.setSelected(isSelected);
		}
	}

	public class ViewHolder {
		public CheckBox		itemCheckBox;
		public TextView		itemText1;
	}
}
