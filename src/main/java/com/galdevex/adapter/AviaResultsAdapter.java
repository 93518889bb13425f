/*
 * Shows flight proposals taken from a list of ResultItem search results. initData flattens every
 * result's proposals and keeps those that pass the current AviaFilter. It links each kept proposal
 * to its parent result, sorts them with AviaComparators.PROPOSAL_PRICE and toggles the "no
 * results" text. getView draws the outbound leg from segment list 0 and, when the round-trip
 * setting is on, the return leg from list 1. Prices are shown converted by the current currency
 * rate. Taps on a row or its buy button post message 0 to the handler with the position and a tag
 * naming the source. setAviaFilter rebuilds the data; setCurrencyRateItem only redraws.
 */
package com.galdevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdevex.R;
import com.galdevex.etc.AviaLogos;
import com.galdevex.etc.Setting;
import com.galdevex.model.avia.AviaComparators;
import com.galdevex.model.avia.AviaFilter;
import com.galdevex.model.avia.CurrencyRateItem;
import com.galdevex.model.avia.Proposal;
import com.galdevex.model.avia.ProposalSegment;
import com.galdevex.model.avia.ResultItem;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class AviaResultsAdapter extends BaseAdapter{
    public static String TAG = AviaResultsAdapter.class.getSimpleName(); 

	private Context context;
	/**
	 * Receives the row and buy-button click messages built in getView.
	 */
	Handler handler; 
	private LayoutInflater mInflater;
	/**
	 * Caller's ResultItem list; every adapter position indexes the derived proposals list below,
	 * never this one.
	 */
	private ArrayList list = new ArrayList();	
	private ArrayList proposals = new ArrayList();	
	/**
	 * Scratch set reused by setAviaLogos and cleared on each call, so it never carries carriers
	 * from another row.
	 */
	private HashSet carriers = new HashSet();
	/**
	 * Stays null until setAviaFilter is called, and while null filterCheck accepts every proposal.
	 */
	private AviaFilter filter;	
	private SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd",Locale.US);		
	private boolean isBack;
	/**
	 * Prints at most two fraction digits and drops trailing zeros, e.g. 100.0 becomes "100" and
	 * 12.5 stays "12.5".
	 */
	private DecimalFormat df = new DecimalFormat("#.##"); 
	private CurrencyRateItem currencyRateItem;
	private TextView textNoResults;
	
	private Typeface CALIBRI;
	
	public AviaResultsAdapter(Context context, Handler handler, ArrayList list, CurrencyRateItem currencyRateItem, TextView textNoResults) {
		this.context = context;
    	this.handler = handler;
		this.list = list;
		this.currencyRateItem = currencyRateItem;
		this.textNoResults = textNoResults;
		 
		mInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Must run after context and textNoResults are assigned, since it reads a setting and
		// toggles that view.
		initData();
		
		CALIBRI = Typeface.createFromAsset(this.context.getAssets(), "fonts/Calibri.ttf");
	}
	
	/**
	 * Only the displayed price changes; filtering is not rerun.
	 */
	public void setCurrencyRateItem(CurrencyRateItem currencyRateItem) {
		this.currencyRateItem = currencyRateItem;
		
		notifyDataSetChanged();
	}
	
	private void initData() {
		
		// Reread on each rebuild; it decides whether return-leg checks and views are used.
		isBack = Setting.getCheckBoxBack(context);
					
		// Cleared so a rebuild replaces the previous result set instead of appending to it.
		proposals.clear();
		
		ResultItem resultItem;
		
		for(Object obj : list){
			resultItem = (ResultItem)obj;
			for (Proposal proposal : (ArrayList<Proposal>)resultItem.getProposals())
				if (filterCheck(proposal)){
					// Stores the owning ResultItem on each kept proposal.
					proposal.parent = resultItem;
					proposals.add(proposal);
				}
		}
		// Sorting here fixes the order that positions, and therefore click messages, refer to.
		Collections.sort(proposals, AviaComparators.PROPOSAL_PRICE);
				
		if (proposals.size() == 0)
			textNoResults.setVisibility(View.VISIBLE);
		else
			textNoResults.setVisibility(View.GONE);
	}
	
	/**
	 * A new filter needs a full rebuild of proposals before the redraw.
	 */
	public void setAviaFilter(AviaFilter filter){
		this.filter = filter;
		
		initData();
		
		notifyDataSetChanged();
	}

	/**
	 * Runs the checks in order and returns false at the first failure: transfer count, price
	 * range, flight duration, transfer duration, first departure, arrival, then return-leg
	 * departure and arrival only for round trips, alliance, airline, airport and agency. Both
	 * price bounds are inclusive, so a price equal to priceMax passes.
	 */
	private boolean filterCheck(Proposal proposal) {
				
		if (filter == null )
			return true;
		
		/*
		 * количество пересадок туда(общее)
		 * */
		if (!filter.transferCountCheck(proposal.getSegments(), isBack))
			return false;
		
		/*
		 * проверка цены
		 * */
		if (!(proposal.getTerms().getUnified_price() >= filter.priceMin && 
			 	proposal.getTerms().getUnified_price() <= filter.priceMax))
			return false;
		
		/*
		 * продолжительность рейса
		 * */
		if (!filter.durationCheck(proposal.getSegments(), isBack))
			return false;
		
		/*
		 * продолжительность пересадки
		 * */
		if (!filter.transferCheck(proposal.getSegments(), isBack))
			return false;
		
		/*
		 * проверка на первый вылет
		 * */
		if (!filter.departureCheck(getDepartureFlightProposalSegment(proposal)))
			return false;
		
		/*
		 * приехали
		 * */
		if (!filter.comebackCheck(getArrivalFlightProposalSegment(proposal)))
			return false;
		
		if (isBack){
			
			/*
			 * проверка на 1-ый вылет обратно
			 * */
			if (!filter.departureBackCheck(getDepartureFlightBackProposalSegment(proposal)))
				return false;
			
			/*
			 * 2 приехали
			 * */
			if (!filter.comebackBackCheck(getArrivalFlightBackProposalSegment(proposal)))
				return false;
		}
		/*
		 * проверка на союз(например oneworld, themed)
		 * */
		if (!filter.checkAlliance(proposal.getSegments(), isBack))
			return false;
		
		/*
		 * проверка на авикции(Аэрофлот, uia )
		 * */
		if (!filter.checkAviaCompany(proposal.getSegments(), isBack))
			return false;
		
		/*
		 * проверка на аэропорт(IEV SVO  ...)
		 * */
		if (!filter.checkAirport(proposal.getSegments(), isBack))
			return false;
		
		/*
		 * проверка на агенство(orbta, logos...)
		 * */
		if (!filter.checkAgency(proposal.parent.getGatesInfo().getLabel()))
			return false;
		
		return true;
		
	}

	@Override
	public int getCount() {
		return proposals.size();
	}

	@Override
	public Proposal getItem(int position) {
		return (Proposal)proposals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		
		// Fonts are set only when a row is first inflated; recycled rows keep theirs.
		if (convertView == null){
			
			convertView = mInflater.inflate(R.layout.list_1_results, parent, false);
			
			vh= new ViewHolder();
			
			vh.itemPrice = (TextView) convertView.findViewById(R.id.itemPrice);
			vh.gateInfo = (LinearLayout) convertView.findViewById(R.id.itemImageGatesInfo);
			
			vh.itemInfo1 = (TextView) convertView.findViewById(R.id.itemInfo1);
			vh.itemInfo2 = (TextView) convertView.findViewById(R.id.itemInfo2);
			vh.itemInfo3 = (TextView) convertView.findViewById(R.id.itemInfo3);
			vh.itemInfo4 = (TextView) convertView.findViewById(R.id.itemInfo4);
			vh.itemInfo5 = (TextView) convertView.findViewById(R.id.itemInfo5);
			vh.itemInfo6 = (TextView) convertView.findViewById(R.id.itemInfo6);
		
			vh.itemInfo11 = (TextView) convertView.findViewById(R.id.itemInfo11);
			vh.itemInfo12 = (TextView) convertView.findViewById(R.id.itemInfo12);
			vh.itemInfo13 = (TextView) convertView.findViewById(R.id.itemInfo13);
			vh.itemInfo14 = (TextView) convertView.findViewById(R.id.itemInfo14);
			vh.itemInfo15 = (TextView) convertView.findViewById(R.id.itemInfo15);
			vh.itemInfo16 = (TextView) convertView.findViewById(R.id.itemInfo16);
			
			
			vh.btnBuy = (Button) convertView.findViewById(R.id.btnBuy);
			vh.layoutBack = (LinearLayout) convertView.findViewById(R.id.layoutBack) ;		
		
			
			
			vh.itemPrice.setTypeface(CALIBRI);
			vh.itemInfo1.setTypeface(CALIBRI);
			vh.itemInfo2.setTypeface(CALIBRI);
			vh.itemInfo3.setTypeface(CALIBRI);
			vh.itemInfo4.setTypeface(CALIBRI);
			vh.itemInfo5.setTypeface(CALIBRI);
			vh.itemInfo6.setTypeface(CALIBRI);
			vh.itemInfo11.setTypeface(CALIBRI);
			vh.itemInfo12.setTypeface(CALIBRI);
			vh.itemInfo13.setTypeface(CALIBRI);
			vh.itemInfo14.setTypeface(CALIBRI);
			vh.itemInfo15.setTypeface(CALIBRI);
			vh.itemInfo16.setTypeface(CALIBRI);
			
			convertView.setTag(R.id.viewHolder, vh);			
            
		}else{
            vh = (ViewHolder)convertView.getTag(R.id.viewHolder);				
        }
		
		Proposal item = (Proposal)proposals.get(position);
		
		vh.itemPrice.setText(formatPrice(item));
		
		final ProposalSegment departureFlightProposalSegment = getDepartureFlightProposalSegment(item);
	
		final ProposalSegment arrivalFlightProposalSegment = getArrivalFlightProposalSegment(item);
		
		// Transfers are the flights in the outbound leg minus one, e.g. three segments show 2.
		int transferCount = getFlightCount(item) - 1;
		
		vh.itemInfo1.setText(departureFlightProposalSegment.getDeparture_time());
		vh.itemInfo2.setText(departureFlightProposalSegment.getDeparture());
		
		int tempDays = getFlighArrivalDays((ArrayList)item.getSegments().get(0));
		// A later arrival day is appended as superscript, e.g. arrival time plus "<sup>+1</sup>"
		// rendered by Html.fromHtml.
		if (tempDays == 0)
			vh.itemInfo3.setText(arrivalFlightProposalSegment.getArrival_time());
		else 
			vh.itemInfo3.setText(Html.fromHtml(arrivalFlightProposalSegment.getArrival_time() + "<sup>+" + tempDays + "</sup>"));
		vh.itemInfo4.setText(arrivalFlightProposalSegment.getArrival());
		
		vh.itemInfo5.setText("" + transferCount);
		// Total outbound time, meaning flight durations plus delays, formatted by formatDuration.
		vh.itemInfo6.setText(formatDuration(context, getFlightDuration((ArrayList)item.getSegments().get(0))));
		
		setAviaLogos(vh.gateInfo, item, isBack);
			
		
		// The return block is filled only for round trips; otherwise it is hidden, since a
		// recycled view may still be showing one.
		if (isBack){
			
			vh.layoutBack.setVisibility(View.VISIBLE);
			
			final ProposalSegment departureFlightBackProposalSegment = getDepartureFlightBackProposalSegment(item);
			
			final ProposalSegment arrivalFlightBackProposalSegment = getArrivalFlightBackProposalSegment(item);
			
			int transferBackCount = getFlightBackCount(item) - 1;
			
			vh.itemInfo11.setText(departureFlightBackProposalSegment.getDeparture_time());
			vh.itemInfo12.setText(departureFlightBackProposalSegment.getDeparture());
			
			tempDays = getFlighArrivalDays((ArrayList)item.getSegments().get(1));
			if (tempDays == 0)
				vh.itemInfo13.setText(arrivalFlightBackProposalSegment.getArrival_time());
			else
				vh.itemInfo13.setText(Html.fromHtml(arrivalFlightBackProposalSegment.getArrival_time() + "<sup>+" + tempDays + "</sup>"));
			vh.itemInfo14.setText(arrivalFlightBackProposalSegment.getArrival());
			
			vh.itemInfo15.setText("" + transferBackCount);
			vh.itemInfo16.setText(formatDuration(context, getFlightDuration((ArrayList)item.getSegments().get(1))));
						
		}else{
			vh.layoutBack.setVisibility(View.GONE);
		}	
		
		// Alternates between two background colors by even and odd position.
		if (position%2 == 0)
			convertView.setBackgroundColor(Color.parseColor("#c9dce2"));
		else
			convertView.setBackgroundColor(Color.parseColor("#a5def3"));
		
		
		vh.btnBuy.setTag(position);
		vh.btnBuy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// what is 0, arg1 is the index into proposals, and obj "btnBuy" or "click" tells
				// the handler which control was tapped.
				Message msg = Message.obtain(handler, 0);
				msg.arg1 = (Integer) v.getTag();
			    msg.obj = "btnBuy";
			    
			    handler.sendMessage(msg);				
			}
		});
		
		convertView.setTag(R.id.poz, position);
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
								
				Message msg = Message.obtain(handler, 0);
				msg.arg1 = (Integer) v.getTag(R.id.poz);
			    msg.obj = "click";
			    
			    handler.sendMessage(msg);
				
			}
		});
			
						
		return convertView;
	}
	
	/**
	 * Collects the distinct operating carriers of the outbound leg, plus the return leg when
	 * isBack, and rebuilds the container with one logo per carrier and a 2-pixel right margin.
	 * Because a HashSet is iterated, the order of the logos is not defined.
	 */
	private void setAviaLogos(LinearLayout container, Proposal proposal, boolean isBack){
		
		ImageView imageView;
		
		carriers.clear();
		
		for (ProposalSegment segment : (ArrayList<ProposalSegment>)proposal.getSegments().get(0))			
			carriers.add(segment.getOperating_carrier());
	
		if (isBack)
			for (ProposalSegment segment : (ArrayList<ProposalSegment>)proposal.getSegments().get(1))					
				carriers.add(segment.getOperating_carrier());
		
		
		container.removeAllViews();
				
		for (String carrier : (HashSet<String>)carriers){
			imageView = new ImageView(context);
			imageView.setImageBitmap(AviaLogos.getBitmapFromAsset(context, carrier));		
			imageView.setScaleType(ImageView.ScaleType.FIT_START);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 2, 0);
			imageView.setLayoutParams(layoutParams);
			container.addView(imageView);		
		}
		
	}
	
	// number of days between the first departure and the last arrival, by day of month
	private int getFlighArrivalDays(ArrayList segments){
		// Uses only day-of-month numbers. When the arrival day is smaller, the month boundary is
		// bridged with the departure month's length, e.g. departing on day 30 of a 31-day month
		// and arriving on day 2 gives (31-30)+2 = 3. A parse failure yields 0.
		int result = 0;
		
		
		String departDate = ((ProposalSegment) segments.get(0)).getDeparture_date();
		String arrivalDate = ((ProposalSegment) segments.get(segments.size()-1)).getArrival_date();
		
		Date departDate_Date;
		Date arrivaDate_Date;
		
		try {
			departDate_Date = date.parse(departDate);
			arrivaDate_Date = date.parse(arrivalDate);
			
			int d1 = departDate_Date.getDate();
			int d2 = arrivaDate_Date.getDate();
			
			if (d1 <= d2)				
				result = d2 - d1;
			else 
			{
				Calendar mycal = Calendar.getInstance();
				mycal.setTime(departDate_Date);
				int daysInMonth = mycal.getActualMaximum(Calendar.DATE);				
				result = (daysInMonth - d1) + d2;				
			}
		} catch (ParseException e) {
			e.printStackTrace();
			result = 0;
		}
		
		return result; 
	}
	
	/**
	 * Segment list 0 is the outbound leg and list 1 the return leg; the first and last segments of
	 * each give its endpoints.
	 */
	private ProposalSegment getDepartureFlightProposalSegment(Proposal proposal){
		return ((ArrayList<ProposalSegment>)proposal.getSegments().get(0)).get(0);
	}
	
	private ProposalSegment getArrivalFlightProposalSegment(Proposal proposal){
		return ((ArrayList<ProposalSegment>)proposal.getSegments().get(0)).get(getFlightCount(proposal)-1);
	}
	
	private int getFlightCount(Proposal proposal){
		return  ((ArrayList)proposal.getSegments().get(0)).size();
	}
	
	private ProposalSegment getDepartureFlightBackProposalSegment(Proposal proposal){
		return ((ArrayList<ProposalSegment>)proposal.getSegments().get(1)).get(0);
	}
	
	private ProposalSegment getArrivalFlightBackProposalSegment(Proposal proposal){
		return ((ArrayList<ProposalSegment>)proposal.getSegments().get(1)).get(getFlightBackCount(proposal)-1);
	}
	
	private int getFlightBackCount(Proposal proposal){
		return  ((ArrayList)proposal.getSegments().get(1)).size();
	}
	
	/**
	 * Divides the unified price by the rate value and appends the rate name in upper case, e.g.
	 * price 5000 with value 25 and name "usd" gives "200USD".
	 */
	private String formatPrice(Proposal proposal){
				
		return df.format(proposal.getTerms().getUnified_price() / currencyRateItem.getValue()) + currencyRateItem.getName().toUpperCase();
	}
	
	/**
	 * Sums duration plus delay over all segments, e.g. (120+0) and (90+45) give 255, which
	 * formatDuration treats as minutes.
	 */
	public static int getFlightDuration(ArrayList segments) {
		
		int result = 0;

		for (ProposalSegment segment : (ArrayList<ProposalSegment>) segments) {
			
			result += segment.getDuration();		

			result += segment.getDelay();
		}
		return result;
	}
	
	/**
	 * Under one day (1440 minutes) gives "h:mm", e.g. 255 gives "4:15". Otherwise the days are
	 * split off first, e.g. 1530 gives d=1, h=1, m=30, "1_ 01:30", and the "_" is then replaced by
	 * the R.string.days text.
	 */
	public static String formatDuration(Context context, int minutes){
		int d;
		int h;
		int m;
		
		String result;
		
		d = minutes/1440;
		if (d == 0){
			h = minutes/60;
			m = minutes % 60;
			
			result = String.format("%d:%02d", h, m);			
		}else{
			h =(minutes - d*1440) / 60;
			m = (minutes - d*1440) % 60;
			
			result = String.format("%d_ %02d:%02d",d,h,m);			           
			result = result.replace("_", context.getString(R.string.days));			   			           				
		}
		
		return result;
	}
	
	/**
	 * Fields 1 to 6 show the outbound leg and 11 to 16 the same items for the return leg inside
	 * layoutBack.
	 */
	public class ViewHolder{
		public TextView itemPrice;
		public LinearLayout gateInfo;
		
		public TextView itemInfo1;
		public TextView itemInfo2;
		public TextView itemInfo3;
		public TextView itemInfo4;
		public TextView itemInfo5;
		public TextView itemInfo6;
		
		public LinearLayout layoutBack;
		public TextView itemInfo11;
		public TextView itemInfo12;
		public TextView itemInfo13;
		public TextView itemInfo14;
		public TextView itemInfo15;
		public TextView itemInfo16;
		
		public Button btnBuy;
		
	}



}
