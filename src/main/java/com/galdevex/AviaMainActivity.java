/*
 * Builds the flight-search form, where the user picks origin and destination airports, departure
 * and optional return dates, passenger counts, cabin class and currency, and starts the ticket
 * search. Every user choice is written straight to Setting, and the reload methods then redraw the
 * views from Setting, so the stored values are the only state the form keeps. Airport picking goes
 * through AvtoTextActivity by way of its static fields, and dates go through Caldroid dialogs and
 * are stored as "dd-MM-yyyy" strings. btnFind checks the stored values and hands them to
 * GetAviaTickets; its handler passes a non-empty response to AviaResultActivity through a static
 * field.
 */
package com.galdevex;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdevex.dialog.ValutaDialog;
import com.galdevex.etc.LibHelper;
import com.galdevex.etc.Setting;
import com.galdevex.http.AsyncHandler;
import com.galdevex.http.GetAviaTickets;
import com.galdevex.model.AutoTextItem;
import com.galdevex.model.avia.TicketsResponse;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Views are bound in onCreate before any reload method runs, and click handlers are public methods
 * that take a View, so the layout can name them directly.
 */
public class AviaMainActivity extends BaseActivity {

	
	
	  // OTHER VAR
    public static final String TAG = AviaMainActivity.class.getSimpleName();
	
    // REQUEST CODE
    private int AVIA_AVTO_TEXT_FROM = 8888;
    /**
     * The two request codes tell onActivityResult whether the returned airport fills the origin
     * (8888) or the destination (8889).
     */
    private int AVIA_AVTO_TEXT_TO = 8889;
    
    // UI VAR
    private TextView editTextFrom;
    private TextView editTextTo;
    private TextView editTextData;
    private TextView editTextDataBack;
    private TextView valuta;
    private TextView selectedValuta;
    private Button btnFind;
    private CheckBox checkBoxBack;
    // etc
    private TextView textAdultCount;
    private TextView textAdultInfo;
    private TextView textTeenCount;
    private TextView textTeenInfo;
    private TextView textCildrenCount;
    private TextView textChildrenInfo;
    private ImageView childCountImage;
    private ImageView teenCountImage;
    private TextView textBusinessClass;
    private TextView textEconomClass;

	// DIALOG
	private ValutaDialog valutaDialog;

	// SDF
	// INTERNAL
	SimpleDateFormat sdfInernal = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
	// DISPLAY
	private SimpleDateFormat sdfDisplay = new SimpleDateFormat("dd/MM/yyyy");
	
	// MAX_VALUE
	private int MAX_ADULT_TEEN = 9;
	/**
	 * Adults plus teens may not exceed MAX_ADULT_TEEN, and infants may not exceed either
	 * MAX_CHILD_COUNT or the adult count.
	 */
	private int MAX_CHILD_COUNT = 6;;
	
    /**
     * Gets the search result on the UI thread after GetAviaTickets finishes. An empty result list
     * shows an error message and stays on this screen; otherwise the response is put in
     * AviaResultActivity's static field before that activity starts, because the next screen reads
     * it from there rather than from an Intent.
     */
    private AsyncHandler getAviaTicketsAsyncHandler  = new AsyncHandler(this) {
		public void work(Message msg) {
			TicketsResponse ticketsResponse = (TicketsResponse) msg.obj;
			if (ticketsResponse.getResultItems().isEmpty()) {
				showMessageEx(R.string.errorText, R.string.loador);
			}else {
				AviaResultActivity.ticketsResponse = ticketsResponse;
				runActivity(AviaResultActivity.class);
			}
			
		};
	};
    
    
	    
	    /**
	     * Binds views, applies the font, moves stale dates to today, then draws every part of the
	     * form from Setting; checkOldDate has to run before reloadData so that the corrected dates
	     * are the ones shown.
	     */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        setContentView(R.layout.avia_main);
	        
	        editTextFrom = (TextView) findViewById(R.id.avia_main_editTextFrom);
	        editTextTo = (TextView) findViewById(R.id.avia_main_editTextTo);
	        editTextData = (TextView) findViewById(R.id.avia_main_editTextData);
	        editTextDataBack = (TextView) findViewById(R.id.avia_main_editTextDataReturn);
	        valuta = (TextView) findViewById(R.id.avia_main_valuta);
	        selectedValuta = (TextView) findViewById(R.id.avia_main_selectedValuta); 
	        btnFind = (Button) findViewById(R.id.avia_main_btnFind);
	        checkBoxBack = (CheckBox) findViewById(R.id.avia_main_checkBoxTwoWey);
	        
	        // FIX MARGIN 
	        int sdk = android.os.Build.VERSION.SDK_INT;
	        // The extra 30dp left padding keeps the checkbox label clear of its box, and it is
	        // applied only on API levels from GINGERBREAD_MR1 through JELLY_BEAN.
	        if(sdk >= android.os.Build.VERSION_CODES.GINGERBREAD_MR1 && sdk <= android.os.Build.VERSION_CODES.JELLY_BEAN) {
	        	checkBoxBack.setPadding(LibHelper.dpToPx(context, 30),  0, 0, 0);
	        }
	        
	        
	        // etc
	        textAdultCount = (TextView) findViewById(R.id.avia_main_adultCount);
	        textAdultInfo = (TextView) findViewById(R.id.avia_main_adultInfo);
	        textTeenCount = (TextView) findViewById(R.id.avia_main_teenCount);
	        textTeenInfo = (TextView) findViewById(R.id.avia_main_teenInfo);
	        textCildrenCount = (TextView) findViewById(R.id.avia_main_cildrenCount);
	        textChildrenInfo = (TextView) findViewById(R.id.avia_main_childrenInfo);
	        childCountImage = (ImageView) findViewById(R.id.avia_main_childCountImage);
	        teenCountImage = (ImageView) findViewById(R.id.avia_main_teenCountImage);
	        textBusinessClass = (TextView)findViewById(R.id.avia_main_btnBusinessClass);
	        textEconomClass = (TextView) findViewById(R.id.avia_main_btnEconomClass);
	        
	        // loadFonts needs every view field assigned, so it must stay after all the
	        // findViewById calls.
	        loadFonts();
	        checkOldDate();
	        
	        
	        // RELOAD DATA FROM SAVE DATA
	        reloadEditFromTo();
	        reloadData();
	        reloadEtcData();
	        reloadValuta();
	        
	        
	        // FIRST START
	        if (Setting.getFirstStart(context)) {
	        	// Runs the first-start rate setup only once, because the flag is cleared right
	        	// after it.
	        	RateActivity.rateAppFirstStart(context);
	        	Setting.setFirstStart(context, false);
			}
	    }
	    
	    /**
	     * Loads the Calibri asset once and shares the one Typeface with every labelled view; only
	     * the Find button is drawn bold.
	     */
	    public void loadFonts() {
	    	  // Loading Font Face
	        Typeface tf = Typeface.createFromAsset(getAssets(),  "fonts/Calibri.ttf");
	        // Applying font
	        editTextFrom.setTypeface(tf, Typeface.NORMAL);
	        editTextTo.setTypeface(tf, Typeface.NORMAL);
	        editTextData.setTypeface(tf, Typeface.NORMAL);
	        editTextDataBack.setTypeface(tf, Typeface.NORMAL);
	        valuta.setTypeface(tf, Typeface.NORMAL);
	        selectedValuta.setTypeface(tf, Typeface.NORMAL);
	        btnFind.setTypeface(tf, Typeface.BOLD);
	        checkBoxBack.setTypeface(tf, Typeface.NORMAL);
	        
	        
	        
	        // etc
	        textAdultCount.setTypeface(tf, Typeface.NORMAL);
	        textAdultInfo.setTypeface(tf, Typeface.NORMAL);
	        textTeenCount.setTypeface(tf, Typeface.NORMAL);
	        textTeenInfo.setTypeface(tf, Typeface.NORMAL);
	        textCildrenCount.setTypeface(tf, Typeface.NORMAL);
	        textChildrenInfo.setTypeface(tf, Typeface.NORMAL);;
	        textBusinessClass.setTypeface(tf, Typeface.NORMAL);
	        textEconomClass.setTypeface(tf, Typeface.NORMAL);
	    }
	    
   /////////////  MAIN AVIA UI  //////////////////
	    /// RELOAD BACK FROM / TO FORME ///
	    private void reloadEditFromTo() {
	    	// An endpoint is shown as "name, IATA" only when both parts are stored; if either one
	    	// is empty the field is cleared, so a half-saved airport never shows.
	    	String nameFrom = Setting.getNameFrom(context);
	    	String iataFrom = Setting.getIataFrom(context);
	    	String nameTo = Setting.getNameTo(context);
	    	String iataTo = Setting.getIataTo(context);
	    	// RESET FROM
	    	if (nameFrom.isEmpty() || iataFrom.isEmpty()) {
	    		editTextFrom.setText("");
			}else {
				editTextFrom.setText(nameFrom + ", " + iataFrom);
			}
	    	// RESET TO
	    	if (nameTo.isEmpty() || iataTo.isEmpty()) {
				editTextTo.setText("");
			}else {
				editTextTo.setText(nameTo + ", " + iataTo);
			}
	    } 
	    
	    ///// RELOAD DATA ETC /////
	    final void reloadData(){
	        // Stored dates use the internal "dd-MM-yyyy" pattern and are turned into the
	        // "dd/MM/yyyy" display pattern here; for example "05-03-2024" shows as "05/03/2024".
	        // An empty string clears the field so its hint shows.
	        String nowData = Setting.getData(context);
	        // RESET DATA
	        if (nowData.isEmpty()) {
	        	editTextData.setText("");
	        }else {
				editTextData.setText(  sdfDisplay.format(decodeData(nowData)) ); // DISPLAY
			}
	        // RESET DATA BACK
	        String nowDataBack = Setting.getDataBack(context);
	        if (nowDataBack.isEmpty()) {
	        	editTextDataBack.setText("");
			}else {
				editTextDataBack.setText( sdfDisplay.format(decodeData(nowDataBack)) ); // DISPLAY
			}
	        
	        // RELOAD CHECKBOX
	        boolean nowCheckBoxBack = Setting.getCheckBoxBack(context);
	        checkBoxBack.setChecked(nowCheckBoxBack);
	        // The return-date field is drawn white when a return trip is on and grey when it is
	        // off; btnDataBack uses the same stored flag to decide whether to open its calendar.
	        if (nowCheckBoxBack) {
				editTextDataBack.setTextColor(Color.WHITE);
				editTextDataBack.setHintTextColor(Color.WHITE);
				editTextDataBack.setBackgroundResource(R.drawable.and_yaxis);
			}else {
				editTextDataBack.setTextColor(Color.parseColor("#777777"));
				editTextDataBack.setHintTextColor(Color.parseColor("#777777"));
				editTextDataBack.setBackgroundResource(R.drawable.custom_ansiy2);
			}
	    }
	    
	    /**
	     * Redraws the passenger counts and the class toggle. A count of zero for teens or infants
	     * switches to the dimmed image and background, and any count above zero switches to the
	     * highlighted ones.
	     */
	    private void reloadEtcData() {
	    	// RELOAD ADULT COUNT
	    	int adult = Setting.getAdult(context);
	    	textAdultCount.setText(adult + "");
	    	
	    	// RELOAD TEEN COUNT
	    	int teen = Setting.getTeen(context);
	    	textTeenCount.setText(teen + "");
	    	if (teen == 0) {
	    		teenCountImage.setImageResource(R.drawable.wkafffd);
	    		textTeenCount.setBackgroundResource(R.drawable.of);
			}else {
				teenCountImage.setImageResource(R.drawable.wkaffff);
				textTeenCount.setBackgroundResource(R.drawable.custom_avia_blue_ansiy);
			}
	    	
	    	// RELOAD CHILDREN COUNT
	    	int children = Setting.getChildren(context);
	    	textCildrenCount.setText(children+"");
	    	if (children == 0) {
	    		childCountImage.setImageResource(R.drawable.xkafffd);
	    		textCildrenCount.setBackgroundResource(R.drawable.of);
			}else {
				childCountImage.setImageResource(R.drawable.xkaffff);
				textCildrenCount.setBackgroundResource(R.drawable.custom_avia_blue_ansiy);
			}
	    	
	    	// RELOAD IS ECONOM
	    	boolean isEconom = Setting.getIsEconom(context);
	    	// Exactly one of the two class labels is drawn as selected, using the stored economy
	    	// flag: economy when it is true, business when it is false.
	    	if (isEconom) {
	    		textEconomClass.setTextColor(Color.WHITE);
	    		textBusinessClass.setTextColor(getResources().getColor(R.color.AVIA_COLOR_DARK));
	    		textEconomClass.setBackgroundResource(R.drawable.ccc);
	    		textBusinessClass.setBackgroundResource(R.drawable.cccwhite);
	    	    }else {
	    		textEconomClass.setTextColor(getResources().getColor(R.color.AVIA_COLOR_DARK));
	    		textBusinessClass.setTextColor(Color.WHITE);
	    		textEconomClass.setBackgroundResource(R.drawable.cccwhitefull);
	    		textBusinessClass.setBackgroundResource(R.drawable.bbbwhite);
	    	       }
	    }
	    
	    /**
	     * Shows the stored currency code as it is; the currency dialog calls this through its done
	     * callback.
	     */
	    final void reloadValuta(){
	        selectedValuta.setText(  Setting.getValuta(context)  );
	    }
	    
	    /**
	     * Builds the dialog the first time it is needed and reuses it on later taps, so the done
	     * callback is set up only once.
	     */
	    public void btnValuta(View view) {
	    	if(valutaDialog == null) {
	    		valutaDialog = new ValutaDialog(activity, new ValutaDialog.OnValutaDialogDone() {
					public void onValutaDialogDone() {
						reloadValuta();
					}
				});
	    	}
	    	valutaDialog.showDialog();
		}
	    
	    
	    
	    /////////// SLIDER MENU CLICK EVENT ////////////////
	    
	    public void btbLeftMenuAvia(View view) {
			
		}
	    
	    /**
	     * Sets inBackPress and finishes this screen before starting the hotel form, so back does
	     * not return here; the slide animation is applied to that switch.
	     */
	    public void btnLeftMenuHotel(View view) {
	    	inBackPress = true;
			finish();
			runActivity(HotelMainActivity.class);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	    
	    ///////////  FIND / REVERSE EVENT ///////////////////////////
	    
	    public void btnTextFromAuto(View view) {
	    	// Sets static fields on AvtoTextActivity before launching it: the flight mode flag and
	    	// the stored origin name as the starting text. The picked item comes back through
	    	// AvtoTextActivity.result.
	    	AvtoTextActivity.isAvia = true;
	    	AvtoTextActivity.startString = Setting.getNameFrom(context);
	    	runActivityForResult(AvtoTextActivity.class, AVIA_AVTO_TEXT_FROM);
		}
	    
	    /**
	     * Works like the origin picker, but seeds the search with the stored destination name and
	     * uses the destination request code.
	     */
	    public void btnTextToAuto(View view) {
	    	AvtoTextActivity.isAvia = true;
	    	AvtoTextActivity.startString = Setting.getNameTo(context);
	    	runActivityForResult(AvtoTextActivity.class, AVIA_AVTO_TEXT_TO);
		}
	    
	    /**
	     * Saves the old origin pair in locals first, because writing the destination into the
	     * origin slots overwrites it; only after that is the saved pair written into the
	     * destination.
	     */
	    public void btnRevers(View view) {
	    	String nameFrom = Setting.getNameFrom(context);
	    	String iataFrom = Setting.getIataFrom(context);
	    	// FROM <- TO
	    	Setting.setNameFrom(context, Setting.getNameTo(context));
	    	Setting.setIataFrom(context, Setting.getIataTo(context));
	    	// TO <- OLD FROM
	    	Setting.setNameTo(context, nameFrom);
	    	Setting.setIataTo(context, iataFrom);
	    	reloadEditFromTo();
	    }
	    
	    /**
	     * Reads AvtoTextActivity.result before checking the request and result codes, but uses it
	     * only when the result is RESULT_OK for one of this screen's two request codes.
	     */
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	super.onActivityResult(requestCode, resultCode, data);
	    	AutoTextItem result =  AvtoTextActivity.result;
	    	
	    	// FROM
	    	if (requestCode == AVIA_AVTO_TEXT_FROM && resultCode == RESULT_OK ) {
	    		// The stored name is "city, airport" unless the airport name is null or the
	    		// literal text "null", in which case only the name is kept; for example "Paris"
	    		// with "Orly" gives "Paris, Orly".
	    		if ( result.getAirport_name() == null  || result.getAirport_name().equals("null")     ) {
	    			Setting.setNameFrom(context, result.getName());
				}else {
					Setting.setNameFrom(context, result.getName() + ", " +   result.getAirport_name() );
				}
				Setting.setIataFrom(context, AvtoTextActivity.result.getIata());
				reloadEditFromTo();
				// Changing either flight endpoint clears the stored hotel city and hotel, so the
				// hotel form does not keep a place picked for the old route.
				resetHotelDirection();
			}
	    	
	    	// TO
	    	if (requestCode == AVIA_AVTO_TEXT_TO && resultCode == RESULT_OK ) {
	    		if ( result.getAirport_name() == null  || result.getAirport_name().equals("null")     ) {
	    			Setting.setNameTo(context, result.getName());
				}else {
					Setting.setNameTo(context, result.getName() + ", " +   result.getAirport_name() );
				}
				Setting.setIataTo(context, AvtoTextActivity.result.getIata());
				reloadEditFromTo();
				resetHotelDirection();
			}
	    }
	    
	    /// IF IN FROM OR TO MAKE CHANGE DIRECTION /// RESETE HOTEL DIRECTION
	    private void resetHotelDirection	() {
	    	// Empty strings mean that nothing is selected, so the hotel fields read as unset
	    	// afterwards.
	    	Setting.setHotelCityFullName(context, "");
	    	Setting.setHotelCityId(context, "");
	    	Setting.setHotelFullName(context, "");
	    	Setting.setHotelId(context, "");
	    }

	    
	    /**
	     * Opens a calendar dialog for the departure date. The earliest selectable day is today,
	     * and the stored date, if there is one, is pre-selected and scrolled into view through the
	     * "moveToDate" argument.
	     */
	    public void btnData(View view) {
	    	// Setup caldroid to use as dialog
	        final CaldroidFragment dialogCaldroidFragment = new CaldroidFragment();
	        dialogCaldroidFragment.setCaldroidListener(new CaldroidListener() {
	            @Override
	            public void onSelectDate(Date date, View view) {
	            	// ADD DATE TO DATA
            		Setting.setData(context, sdfInernal.format(date));
            			// WATCH CHECKBOX BACK // AND CHANGE DATA BACK
            			Date dateBack = null;
	            		// If a return date is stored and falls before the newly picked departure,
	            		// it is moved to the departure day; for example a departure of 10-05 with
	            		// a return of 08-05 sets the return to 10-05.
	            		if (!Setting.getDataBack(context).isEmpty()) {
							dateBack = decodeData( Setting.getDataBack(context) );
						}
	            		if (dateBack != null && date.after(dateBack)  ) {
	            			Setting.setDataBack(context, sdfInernal.format(date));
						}
	            		
	                // The dialog is dismissed before reloadData redraws both date fields from the
	                // values just saved.
	                dialogCaldroidFragment.dismiss();
	                reloadData();
	            }
	        });

	        Bundle bundle = new Bundle();

	        bundle.putString("dialogTitle",  getString(R.string.aviaMainData));
	        
	        // SET MINE DATE NOW
	        Date minDate = new Date();
	        dialogCaldroidFragment.setMinDate(minDate);
	        // IF DATA
	        String nowData = Setting.getData(context);
	        if (!nowData.isEmpty()) {
				Date setDateDate = decodeData(nowData);
				dialogCaldroidFragment.setSelectedDates(setDateDate, setDateDate);
				bundle.putSerializable("moveToDate", setDateDate);
			}
	        
	        // Show a dialog containing the calendar view
	        dialogCaldroidFragment.setArguments(bundle);
	        dialogCaldroidFragment.show(getSupportFragmentManager(),   "CALDROID_DIALOG_FRAGMENT_btnData");
	    }
	    
	    /**
	     * Does nothing while the return-trip box is unchecked. Otherwise it opens a calendar like
	     * the departure one, pre-selecting the stored return date.
	     */
	    public void btnDataBack(View view) {
	    	if (Setting.getCheckBoxBack(context)) {
				// Setup caldroid to use as dialog
		        final CaldroidFragment dialogCaldroidFragment = new CaldroidFragment();
		        dialogCaldroidFragment.setCaldroidListener(new CaldroidListener() {
		            @Override
		            public void onSelectDate(Date date, View view) {
		            	Date dateTo = null; // FROM FIELD
		            	if (!Setting.getData(context).isEmpty()) {
		            		dateTo = decodeData( Setting.getData(context) );
						}
		            	// A return date before the stored departure shows an error and leaves the
		            	// dialog open for another pick; a date on the same day as the departure is
		            	// accepted.
		            	if (dateTo != null && date.before(dateTo)  ) {
							showMessage(R.string.aviaResultDataerror);
						}else {
							Setting.setDataBack(context, sdfInernal.format(date));
		                dialogCaldroidFragment.dismiss();
		                reloadData();
						}
		            }
		        });

		        Bundle bundle = new Bundle();

		        bundle.putString("dialogTitle", getString(R.string.aviaMainDataBack));
		        
		        Date minDateBack = new Date();
		        dialogCaldroidFragment.setMinDate(minDateBack);
		        String nowDataBack = Setting.getDataBack(context);
		        if (!nowDataBack.isEmpty()) {
					Date setDateDatableBack = decodeData(nowDataBack);
					dialogCaldroidFragment.setSelectedDates(setDateDatableBack, setDateDatableBack);
					bundle.putSerializable("moveToDate", setDateDatableBack);
				}
		        
		        // Show a dialog containing the calendar view
		        dialogCaldroidFragment.setArguments(bundle);
		        dialogCaldroidFragment.show(getSupportFragmentManager(),   "CALDROID_DIALOG_FRAGMENT_btnDataBack");
	    	}
	    }
	    
	    /**
	     * Saves the new checkbox state, then clears the return date if it is now earlier than the
	     * departure, so the form never holds a return before the departure.
	     */
	    public void btnCheckBoxBack(View view) {
	    	Setting.setCheckBoxBack(context, checkBoxBack.isChecked());
	    	// EDIT DATA BACK IF NEED
	    	
	    	Date dateData = null;
	    	Date dateBack = null;
            if (!Setting.getData(context).isEmpty()) {
    			dateData = decodeData( Setting.getData(context) );
    		}
    		if (!Setting.getDataBack(context).isEmpty()) {
    			dateBack = decodeData( Setting.getDataBack(context) );
    		}
    		
            if (dateData != null && dateBack != null 
            		&&  dateData.after(dateBack)) {
				Setting.setDataBack(context, "");
			}
            
	    	reloadData();
	    	
	    }
	    
	    
	    /**
	     * Parses an internal "dd-MM-yyyy" string. The result starts as the current moment, so if
	     * parsing fails it returns now instead of null; callers depend on that to compare dates
	     * without a null check.
	     */
	    final Date decodeData(String s) {
	    	Date d = new Date();
	        try {
	    		d = sdfInernal.parse(s);
	    	} catch (ParseException e) {
	    		e.printStackTrace();
	    	}
	    	return d;
	    }
	    
	    ////////////// CLICK EVENT ETC/////////////////////
	    ///// ADULT /////
	    public void incAdult(View view) {
	    	// The limit is checked on adults plus teens together; for example 5 adults and 4 teens
	    	// make 9, so the tap saves the count unchanged.
	    	int adult = Setting.getAdult(context);
	    	int teen = Setting.getTeen(context);
	    	if (teen+adult < MAX_ADULT_TEEN) {
	    		adult++;
			}
	    	Setting.setAdult(context, adult);
	    	reloadEtcData();	
	    }
	    
	    /**
	     * At least one adult is always kept. When adults drop below the infant count, infants are
	     * cut down to match; for example 3 adults and 3 infants become 2 and 2.
	     */
	    public void decAdult(View view) {
	    	int adult = Setting.getAdult(context);
	    	if (adult > 1) {
	    		adult--;
			}
	    	Setting.setAdult(context, adult);
	    	// RELOAD CHILDREN
	    	int children = Setting.getChildren(context);
	    	if (children > adult) {
	    		Setting.setChildren(context, adult);
			}
	    	reloadEtcData();
	    }
	    
	    ///// TEEN /////
	    public void incTeen(View view) {
	    	// Shares the adult-plus-teen limit with incAdult, so whichever count is raised, the
	    	// total stays within MAX_ADULT_TEEN.
	    	int teen = Setting.getTeen(context);
	    	int adult = Setting.getAdult(context);
	    	if (teen+adult < MAX_ADULT_TEEN) {
	    		teen++;
			}
	    	Setting.setTeen(context, teen);
	    	reloadEtcData();
	    }
	    
	    /**
	     * Stops at zero; teens have no link to other counts, so nothing else is adjusted.
	     */
	    public void decTeen(View view) {
	    	int teen = Setting.getTeen(context);
	    	if (teen > 0) {
	    		teen--;
			}
	    	Setting.setTeen(context, teen);
	    	reloadEtcData();
	    }
	    
	    ///// CHILDREN /////
	    public void incChildren(View view) {
	    	// An infant is added only while infants are fewer than adults and fewer than
	    	// MAX_CHILD_COUNT, which keeps at most one infant per adult.
	    	int children = Setting.getChildren(context);
	    	int adult = Setting.getAdult(context);
	    	if ( children < adult) {
				if (children < MAX_CHILD_COUNT) {
					children++;
				}
			}
	    	Setting.setChildren(context, children);
	    	reloadEtcData();
	    }
	    
	    /**
	     * Stops at zero; reloadEtcData then switches to the dimmed style when the count reaches
	     * zero.
	     */
	    public void decChildren(View view) {
	    	int children = Setting.getChildren(context);
	    	if (children > 0) {
	    		children--;
			}
	    	Setting.setChildren(context, children);
	    	reloadEtcData();;
	    }
	    
	    ///// CLASS /////
	    public void btnEconomClass(View view) {
			// Only the stored flag changes; reloadEtcData redraws both class buttons from it.
			Setting.setIsEconom(context, true);
			reloadEtcData();
	    }
	    
	    /**
	     * Clears the economy flag, which makes btnFind send the business class code.
	     */
	    public void btnBusinessClass(View view) {
	    	Setting.setIsEconom(context, false);
	    	reloadEtcData();
		}
	    
	    ////////////////  CHECK OLD DATA
	    private void checkOldDate() {
	    	// Today is taken at midnight so that a stored date of today, which also parses to
	    	// midnight, is not counted as past.
	    	Calendar c = Calendar.getInstance();    
	        c.set(Calendar.HOUR_OF_DAY, 0);
	        c.set(Calendar.MINUTE, 0);
	        c.set(Calendar.SECOND, 0);
	        c.set(Calendar.MILLISECOND, 0);
	        Date nowDate = c.getTime();
	        
	        if (!Setting.getData(context).isEmpty()) {
				Date dep = decodeData(Setting.getData(context));
				// A stored departure before today is replaced by today's date, so an old choice
				// never reaches the search.
				if ( dep.before(nowDate) ) {
					Setting.setData(context, sdfInernal.format(nowDate)); // SAVE NOW DATA
				}
			}
	        
	        if (!Setting.getDataBack(context).isEmpty()) {
	        	Date depBack = decodeData(Setting.getDataBack(context));
	        	// The return date is moved forward in the same way; since both become today, the
	        	// return still does not fall before the departure.
	        	if ( depBack.before(nowDate) ) {
	        		Setting.setDataBack(context, sdfInernal.format(nowDate));;
	        	}
	        }
	    }
	    
	    //////////////  BTN FIND /////////////////////
	    
	    public void btnFind(View view) {
	    	
	    	// The checks run in order: origin, destination, different airports, departure date,
	    	// past departure, missing return date, past return date. The first that fails shows
	    	// its message and stops the search.
	    	String from	= Setting.getIataFrom	(context);
	    	String to	= Setting.getIataTo		(context);
	    	
	    	if (from.isEmpty()) {
				showMessage(R.string.aviaWhatFrom);
			}else if ( to.isEmpty() ) {
				showMessage(R.string.aviaWhatTo);
				
			} else if (from.equals(to)) {
				// IF FROM EQULS TO
				showMessage(R.string.aviaFromEqualsTo);
				
			}else if ( Setting.getData(context).isEmpty()  ) {
				showMessage(R.string.aviaWhatData);
				
			}else {
				
				Calendar c = Calendar.getInstance();    
		        c.set(Calendar.HOUR_OF_DAY, 0);
		        c.set(Calendar.MINUTE, 0);
		        c.set(Calendar.SECOND, 0);
		        c.set(Calendar.MILLISECOND, 0);
		        Date nowDate = c.getTime();    
		    	
				// Even after checkOldDate at start-up, the departure is checked again here, since
				// the screen may have stayed open past midnight.
				Date dep = decodeData(Setting.getData(context));
				if ( dep.before(nowDate) ) {
					showMessage(R.string.aviaResultDatapast);
				}else {
					boolean isBack = Setting.getCheckBoxBack(context);
					if ( Setting.getDataBack(context).isEmpty() && isBack) {
						showMessage(R.string.aviaWhatDataBack);
					} else {
						// When no return trip is wanted and no return date is stored, decodeData
						// of the empty string falls back to the current moment. That is not before
						// today's midnight, so the search goes on with that value and isBackWay
						// false.
						Date depBack = decodeData(Setting.getDataBack(context));
						if ( depBack.before(nowDate) ) {
							showMessage(R.string.aviaResultDatapastBack);
						}else {
							
							int adultCount = Setting.getAdult(context);
				    	    int teenCount = Setting.getTeen(context);
				    	    int childCount = Setting.getChildren(context);
				    	    // Economy is sent as trip class "Y"; anything else is sent as "C".
				    	    String classet = "C";
				    	    if (Setting.getIsEconom(context)) {
								classet = "Y";
							}
				    	    
				    	    // The wait dialog is shown before the request starts; the request's
				    	    // result comes back through getAviaTicketsAsyncHandler.
				    	    showTimerWhaitDialog();
				    	    GetAviaTickets gat = new GetAviaTickets
				    	    		(context, getAviaTicketsAsyncHandler);
				    	    // DATA
				    	    gat.origin = from;
				    	    gat.destination = to;
				    	    gat.date = dep;
				    	    // 2 SIDE
				    	    gat.isBackWay = isBack;
				    	    gat.dateBack = depBack;
				    	    // ADULT
				    	    gat.adults = adultCount;
				    	    // TEEN
				    	    gat.children = teenCount;
				    	    // CHILDREN
				    	    gat.infants = childCount;
				    	    // CLASS
				    	    gat.trip_class = classet;
				    	    // Teens are sent in the children field and the infant count in the
				    	    // infants field, which is how the form's counts line up with
				    	    // GetAviaTickets.
				    	    gat.execute();
				    	    
						}
					}
				}
			}
		}

	
	    // RATE APP RUN IN BACK PRESS
	    public void runRateApp() {
	    	// Opens the rate screen only when RateActivity.isRateApp says it is due.
	    	if (RateActivity.isRateApp(context)) {
	    		runActivity(RateActivity.class);
			}
		}
		
	   	
		
		/**
		 * super.onBackPressed runs first and finishes this screen, then the rate screen may be
		 * started on top of whatever comes next.
		 */
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			runRateApp();
		}
}
