/*
 * Backs a checklist of airlines with an extra leading row that selects or clears all of them at
 * once. getView binds each row. A tap on the checkbox or on the whole row goes through
 * onClick(int), which flips the selection flag stored on the AviaCompany objects themselves. It
 * then sends an empty message 0 to the handler and redraws. Because the flags live on the items in
 * the caller's list, the caller sees every change without asking the adapter.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.galdevex.R;
import com.galdevex.model.avia.AviaCompany;

import java.util.ArrayList;

public class AviaCompanyAdapter extends BaseAdapter{
	public static String TAG = AviaCompanyAdapter.class.getSimpleName();
	
	/**
	 * Replaced by the constructor argument, so the adapter works on the caller's list object and
	 * its selection flags rather than a copy.
	 */
	private ArrayList list = new ArrayList();
	private Context context;
	private LayoutInflater mInflater;
	private Handler handler;
	private Typeface CALIBRI;

    
    public AviaCompanyAdapter(Context context, Handler handler, ArrayList list) {
    	this.context = context;
    	this.handler = handler;
    	this.list = list;
    	
		mInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The font is loaded once per adapter and applied only when a row is first inflated.
		CALIBRI = Typeface.createFromAsset(this.context.getAssets(), "fonts/Calibri.ttf"); 
	}	
	
	// the first row is the "all" entry, so items are shifted by one
	@Override
	public int getCount() {
		return list.size()+1;
	}

	@Override
	public AviaCompany getItem(int position) {
		// Maps an adapter position to a list index, e.g. position 1 returns list element 0.
		return (AviaCompany)list.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh;
		
		// Standard recycling: the holder is stored under the R.id.viewHolder tag so recycled rows
		// skip the findViewById calls.
		if (convertView == null){
				
			convertView = mInflater.inflate(R.layout.list_1_avia_company, parent, false);
						
			vh = new ViewHolder();
			vh.itemCheckBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);	
			vh.itemText1= (TextView) convertView.findViewById(R.id.itemText1);
			vh.imageRating = (ImageView) convertView.findViewById(R.id.imageRating);
			
			vh.itemText1.setTypeface(CALIBRI);
			convertView.setTag(R.id.viewHolder, vh);			
            
		}else{
            vh = (ViewHolder)convertView.getTag(R.id.viewHolder);				
        }
		
		// The "all" row is checked only when every company is selected, and it hides the rating,
		// which a recycled company row may have left visible.
		if(position==0){
			vh.itemText1.setText(R.string.all);
			vh.itemCheckBox.setChecked(isAllSeted());
			vh.imageRating.setVisibility(View.GONE);
		}else{
			AviaCompany item = (AviaCompany)list.get(position-1);
			
			vh.itemCheckBox.setChecked(item.isSelected());
			vh.itemText1.setText(item.getName()); 
			vh.imageRating.setImageResource(getRatingImage(item.getRating()));
			vh.imageRating.setVisibility(View.VISIBLE);
		}
		
	    
	    // слушатель нажатия на checkBox
		vh.itemCheckBox.setOnClickListener(onCheckBoxClickListener);
		// Listeners are rebound on every bind and read the position from tags, because a recycled
		// view may now stand for a different row.
		vh.itemCheckBox.setTag(position);
		
		// слушатель нажатия на весь элемент
		convertView.setTag(R.id.poz, position);
		convertView.setOnClickListener(onClickListener);
		
		
		return convertView;
	}

	/**
	 * One shared listener instance per kind, so each must find its row from the clicked view's tag
	 * instead of a captured variable.
	 */
	private View.OnClickListener onCheckBoxClickListener = new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			int poz = (Integer) v.getTag();
			AviaCompanyAdapter.this.onClick(poz);
		}
	};								
	private View.OnClickListener onClickListener = new View.OnClickListener() {
				
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag(R.id.poz);				
			AviaCompanyAdapter.this.onClick(position );
		}
	};
	
	/**
	 * Buckets the rating into six star images: exactly 0 gives zero stars, (0,1] one, (1,2] two,
	 * and so on, and above 4 gives five; e.g. 2.5 gives star_3, and negative values reach the
	 * final fallback of zero stars.
	 */
	private int getRatingImage(double rating){
		
		
		if (rating == 0)
			return R.drawable.avia_company_rating_star_0;
		else if (rating > 0 && rating <= 1)
			return R.drawable.avia_company_rating_star_1;
		else if (rating > 1 && rating <= 2)
			return R.drawable.avia_company_rating_star_2;
		else if (rating > 2 && rating <= 3)
			return R.drawable.avia_company_rating_star_3;
		else if (rating > 3 && rating <= 4)
			return R.drawable.avia_company_rating_star_4;
		else if (rating > 4)
			return R.drawable.avia_company_rating_star_5;
		
		return R.drawable.avia_company_rating_star_0;
	}
	
	/**
	 * Position 0 clears every flag when all are already selected and otherwise selects all; any
	 * other position flips only its own item. The handler is notified before the list redraws.
	 */
	public void onClick(int position) {
		
		if (position == 0)
			setAllSelected(!isAllSeted());
		else
			((AviaCompany)list.get(position-1)).setSelected(!((AviaCompany)list.get(position-1)).isSelected());		
			
		handler.sendEmptyMessage(0);   
		notifyDataSetChanged();
		
	}   
	/*
	 * если все авиакомпании выбраны, возвращает true
	 * */
	private boolean isAllSeted() {
		
		// With an empty list the loop never runs, so the "all" row shows as checked.
		for (AviaCompany item : (ArrayList<AviaCompany>)list)
			if (!item.isSelected())
				return false;
		
		return true;
	}
	
	/*
	 * если selected == true - все авиакомпани - будут выбраны
	 * */
	private void setAllSelected(boolean selected) {	
		for (AviaCompany item : (ArrayList<AviaCompany>)list)
			item.setSelected(selected);				
	}
	
	public class ViewHolder{		
		public ImageView imageRating;
		public CheckBox itemCheckBox;
		public TextView itemText1;
	}	
}
