/*
 * Shows a full-screen picker for sorting hotel results, with an ascending and a descending radio
 * button each for price, rating and distance. Tapping a button writes that direction into the
 * shared HotelFilter and clears the other two criteria, so at most one criterion is set at a time.
 * reloadData then mirrors the filter onto all six buttons, and btnApply hands the same filter to
 * the OnApply callback and hides the dialog. The caller's HotelFilter instance is changed in
 * place, so the caller sees the new sort even before onApply runs.
 */
package com.galdevex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdevex.R;
import com.galdevex.model.hotel.HotelFilter;

public class HotelSortDialog {
	/**
	 * Receives the edited filter when a sort option is tapped or the apply button is pressed;
	 * closing the dialog with the back key does not call it.
	 */
	public static interface OnApply {
		void onApply(HotelFilter hotelFilter);
	}
	private static String TAG = HotelSortDialog.class.getSimpleName();
	private Activity activity;
	private Dialog dialog;
	HotelFilter hotelFilter;
	private TextView textPrice;
	private TextView textRating;
	private TextView textDistane;
	private RadioButton priceAsc;
	private RadioButton priceDesc;
	private RadioButton ratingAsc;
	private RadioButton ratingDesc;
	private RadioButton distaneAsc;
	private RadioButton distaneDesc;
	private Button btnApply;
	
	private OnApply onApply;
	public HotelSortDialog(Activity activity, OnApply onApply, HotelFilter hotelFilter) {
		this.activity = activity;
		this.onApply = onApply;
		this.hotelFilter = hotelFilter;
		// A translucent theme with no title bar, stretched to MATCH_PARENT on both axes, makes the
		// dialog cover the whole window.
		dialog = new Dialog(this.activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.fragment_dialog_hotel_sort);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialog.setCancelable(true);
		
		textPrice           = (TextView) dialog.findViewById(R.id.textPrice);
		textRating          = (TextView) dialog.findViewById(R.id.textRating);
		textDistane         = (TextView) dialog.findViewById(R.id.textDistane);
		priceAsc            = (RadioButton) dialog.findViewById(R.id.priceAsc);
		priceDesc           = (RadioButton) dialog.findViewById(R.id.priceDesc );
		ratingAsc           = (RadioButton) dialog.findViewById(R.id.ratingAsc );
		ratingDesc          = (RadioButton) dialog.findViewById(R.id.ratingDesc );
		distaneAsc          = (RadioButton) dialog.findViewById(R.id.distaneAsc );
		distaneDesc         = (RadioButton) dialog.findViewById(R.id.distaneDesc );
		btnApply            = (Button) dialog.findViewById(R.id.btnApply);
		// Must run after the view lookups above, because it sets the typeface on each of those
		// views.
		loadFonts();
		
		// All six radio handlers take the same three steps: set one criterion's direction, null
		// the other two, then sync the buttons and apply at once, so a single tap both selects and
		// closes.
		priceAsc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HotelSortDialog.this.hotelFilter.setPriceAsc(true);
				HotelSortDialog.this.hotelFilter.setRatingAsc(null);
				HotelSortDialog.this.hotelFilter.setDistanceAsc(null);
				reloadData();
				btnApply();
			}
		});
		
		priceDesc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HotelSortDialog.this.hotelFilter.setPriceAsc(false);
				HotelSortDialog.this.hotelFilter.setRatingAsc(null);
				HotelSortDialog.this.hotelFilter.setDistanceAsc(null);
				reloadData();
				btnApply();
			}
		});
		
		ratingAsc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HotelSortDialog.this.hotelFilter.setPriceAsc(null);
				HotelSortDialog.this.hotelFilter.setRatingAsc(true);
				HotelSortDialog.this.hotelFilter.setDistanceAsc(null);
				reloadData();
				btnApply();
			}
		});
		
		ratingDesc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HotelSortDialog.this.hotelFilter.setPriceAsc(null);
				HotelSortDialog.this.hotelFilter.setRatingAsc(false);
				HotelSortDialog.this.hotelFilter.setDistanceAsc(null);
				reloadData();
				btnApply();
			}
		});
		
		distaneAsc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HotelSortDialog.this.hotelFilter.setPriceAsc(null);
				HotelSortDialog.this.hotelFilter.setRatingAsc(null);
				HotelSortDialog.this.hotelFilter.setDistanceAsc(true);
				reloadData();
				btnApply();
			}
		});
		
		distaneDesc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HotelSortDialog.this.hotelFilter.setPriceAsc(null);
				HotelSortDialog.this.hotelFilter.setRatingAsc(null);
				HotelSortDialog.this.hotelFilter.setDistanceAsc(false);
				reloadData();
				btnApply();
			}
		});
		
		btnApply.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnApply();
			}
		});
	
		
	}
	
	/**
	 * Passes the filter to the callback, skipping that step when none was given, and hides the
	 * dialog in either case.
	 */
	final void btnApply() {
		if(onApply != null) {
			onApply.onApply(HotelSortDialog.this.hotelFilter);
		}
		hideDialog();
	}
	
	/**
	 * Turns each three-state Boolean into two radio states: null leaves both unchecked, true
	 * checks only Asc, and false checks only Desc. For example, after priceDesc is tapped the
	 * filter holds price=false, rating=null and distance=null, so only priceDesc ends up checked.
	 */
	final void reloadData() {
		if(hotelFilter.isPriceAsc() != null) {
			priceAsc.setChecked(hotelFilter.isPriceAsc());
			priceDesc.setChecked(!hotelFilter.isPriceAsc());
		}
		else {
			priceAsc.setChecked(false);
			priceDesc.setChecked(false);
		}
		
		if(hotelFilter.isRatingAsc() != null) {
			ratingAsc.setChecked(hotelFilter.isRatingAsc());
			ratingDesc.setChecked(!hotelFilter.isRatingAsc());
		}
		else {
			ratingAsc.setChecked(false);
			ratingDesc.setChecked(false);
		}
		
		if(hotelFilter.isDistanceAsc() != null) {
			distaneAsc.setChecked(hotelFilter.isDistanceAsc());
			distaneDesc.setChecked(!hotelFilter.isDistanceAsc());
		}
		else {
			distaneAsc.setChecked(false);
			distaneDesc.setChecked(false);
		}
	}

	/**
	 * Loads Calibri from the app's assets on each call and applies it to the three labels, the six
	 * radio buttons and the apply button.
	 */
	public void loadFonts()  {
		Typeface tfReg = Typeface.createFromAsset(activity.getAssets(), "fonts/Calibri.ttf");

		textPrice.setTypeface(tfReg, Typeface.NORMAL);
		textRating.setTypeface(tfReg, Typeface.NORMAL);
		textDistane.setTypeface(tfReg, Typeface.NORMAL);
		
		priceAsc.setTypeface(tfReg, Typeface.NORMAL);
		priceDesc.setTypeface(tfReg, Typeface.NORMAL);
		ratingAsc.setTypeface(tfReg, Typeface.NORMAL);
		ratingDesc.setTypeface(tfReg, Typeface.NORMAL);
		distaneAsc.setTypeface(tfReg, Typeface.NORMAL);
		distaneDesc.setTypeface(tfReg, Typeface.NORMAL);
		btnApply.setTypeface(tfReg, Typeface.NORMAL);
		
	}
	
	public void showDialog() {
		if (dialog != null) {
			// Any exception from show is swallowed, so a failed show leaves the dialog hidden
			// without telling the caller.
			try {
				dialog.show();
			} catch (Exception e) {
			}
		}
	}

	public void hideDialog() {
		if (dialog != null) {
			// hide keeps the Dialog object alive, so the same instance can be shown again with its
			// views and listeners in place.
			dialog.hide();
		}
	}
}
