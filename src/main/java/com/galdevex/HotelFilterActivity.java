/*
 * Shows a hotel search filter screen and edits the static HotelFilter in place: price, distance
 * and tax ranges through RangeSeekBar controls, star classes through five checkboxes, and
 * breakfast through three checkboxes that act as a single choice. onCreate looks up the views and
 * then runs one init method per section. Each init method fills labels and controls from the
 * current filter values and attaches listeners that write every change straight back into the
 * filter. The reset methods restore the section defaults and depend on the range bars that the
 * init methods create. The Apply and Back paths only choose the result code, because the filter
 * already holds the edits by then.
 */
package com.galdevex;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galdevex.etc.Setting;
import com.galdevex.model.hotel.HotelFilter;
import com.galdevex.view.RangeSeekBar;

import java.text.DecimalFormat;

/**
 * The screen keeps little state of its own: the selected values live in the static filter, and the
 * widgets are redrawn from it after each change.
 */
public class HotelFilterActivity extends BaseActivity {

    public static final String TAG = HotelFilterActivity.class.getSimpleName();

    /**
     * Prices and taxes are shown with at most two decimals and no trailing zeros, so 12.0 prints
     * as "12" and 12.456 as "12.46".
     */
    DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Distances are shown with at most one decimal, so 3.27 prints as "3.3" and 5.0 as "5".
     */
    DecimalFormat dfKm = new DecimalFormat("#.#");

    private TextView textPrice;
    private TextView textDistance;
    private TextView textStars;

    TextView textPriceLow;
    TextView textPriceHi;

    TextView textDistanceLow;
    TextView textDistanceHi;

    private TextView textTax;
    TextView textTaxLow;
    TextView textTaxHi;

    private LinearLayout rangeLl1;
    private LinearLayout rangeLl2;
    private LinearLayout rangeLl3;

    private RangeSeekBar rangeSeekBar1;
    private RangeSeekBar rangeSeekBar2;
    private RangeSeekBar rangeSeekBar3;

    private RatingBar starBar1;
    private RatingBar starBar2;
    private RatingBar starBar3;
    private RatingBar starBar4;
    private RatingBar starBar5;

    CheckBox checkBoxStar1;
    CheckBox checkBoxStar2;
    CheckBox checkBoxStar3;
    CheckBox checkBoxStar4;
    CheckBox checkBoxStar5;

    private LinearLayout starLayout1;
    private LinearLayout starLayout2;
    private LinearLayout starLayout3;
    private LinearLayout starLayout4;
    private LinearLayout starLayout5;

    private TextView textBrackfest;
    CheckBox checkBoxBrackfestNotImpotant;
    CheckBox checkBoxBrackfestYes;
    CheckBox checkBoxBrackfestNo;

    private Button btnApply;
    private Button btnReset;

    /**
     * Must be assigned before this activity starts, because onCreate and all listeners read it
     * without a null check. Being static, it keeps its values after the screen closes and is
     * visible to whatever code opened it.
     */
    public static HotelFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_filter);

        textPrice = (TextView)findViewById(R.id.hotel_filter_text_price);
        textDistance = (TextView)findViewById(R.id.hotel_filter_text_distance);
        textStars = (TextView)findViewById(R.id.hotel_filter_text_stars);

        textPriceLow = (TextView)findViewById(R.id.hotel_filter_text_price_low);
        textPriceHi = (TextView)findViewById(R.id.hotel_filter_text_price_hi);

        textDistanceLow = (TextView)findViewById(R.id.hotel_filter_text_distance_low);
        textDistanceHi = (TextView)findViewById(R.id.hotel_filter_text_distance_hi);

        textTax = (TextView)findViewById(R.id.hotel_filter_text_tax);
        textTaxLow = (TextView)findViewById(R.id.hotel_filter_text_tax_low);
        textTaxHi = (TextView)findViewById(R.id.hotel_filter_text_tax_hi);

        rangeLl1 = (LinearLayout)findViewById(R.id.hotel_filter_range_layout1);
        rangeLl2 = (LinearLayout)findViewById(R.id.hotel_filter_range_layout2);
        rangeLl3 = (LinearLayout)findViewById(R.id.hotel_filter_range_layout3);

        starBar1 = (RatingBar)findViewById(R.id.hotel_filter_stars_cb1);
        starBar2 = (RatingBar)findViewById(R.id.hotel_filter_stars_cb2);
        starBar3 = (RatingBar)findViewById(R.id.hotel_filter_stars_cb3);
        starBar4 = (RatingBar)findViewById(R.id.hotel_filter_stars_cb4);
        starBar5 = (RatingBar)findViewById(R.id.hotel_filter_stars_cb5);

        checkBoxStar1 = (CheckBox)findViewById(R.id.star1_check);
        checkBoxStar2 = (CheckBox)findViewById(R.id.star2_check);
        checkBoxStar3 = (CheckBox)findViewById(R.id.star3_check);
        checkBoxStar4 = (CheckBox)findViewById(R.id.star4_check);
        checkBoxStar5 = (CheckBox)findViewById(R.id.star5_check);

        starLayout1 = (LinearLayout)findViewById(R.id.hotel_filter_stars_layout1);
        starLayout2 = (LinearLayout)findViewById(R.id.hotel_filter_stars_layout2);
        starLayout3 = (LinearLayout)findViewById(R.id.hotel_filter_stars_layout3);
        starLayout4 = (LinearLayout)findViewById(R.id.hotel_filter_stars_layout4);
        starLayout5 = (LinearLayout)findViewById(R.id.hotel_filter_stars_layout5);

        textBrackfest = (TextView)findViewById(R.id.hotel_filter_text_breakfest);
        checkBoxBrackfestNotImpotant = (CheckBox)findViewById(R.id.hotel_filter_checkBox_breackfest_na);
        checkBoxBrackfestYes = (CheckBox)findViewById(R.id.hotel_filter_checkBox_breackfest_true);
        checkBoxBrackfestNo = (CheckBox)findViewById(R.id.hotel_filter_checkBox_breackfest_false);

        btnApply = (Button) findViewById(R.id.hotel_filter_btn_apply);
        btnReset = (Button) findViewById(R.id.hotel_filter_btn_reset);

		// The init calls must run before any reset can happen, because resetPrice, resetDistance
		// and resetTax use range bars that only initPrice, initDistance and initTax create. The
		// reset button's listener is attached after them for that reason.
		loadFonts();
        initPrice();
        initDistance();
        initStars();
        initCheckBoxs();
        initTax();
		
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listeners have already written the user's choices into filter, so RESULT_OK
                // only tells the caller to use them. inBackPress is inherited from BaseActivity
                // and is set before finish.
                setResult(Activity.RESULT_OK);
                inBackPress = true;
                finish();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each reset restores its section's default values in filter and redraws that
                // section. resetTax does nothing when the tax section was hidden by initTax.
                resetPrice();
                resetDistance();
                resetStars();
                resetBrackfest();
                resetTax();
            }
        });
    }

    /**
     * Public with a View parameter so it can serve as a click handler. It returns RESULT_CANCELED
     * but does not roll back fields the listeners have already changed in filter.
     */
    public void btnBack(View view) {
        setResult(Activity.RESULT_CANCELED);
        inBackPress = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        // setResult has to come before super.onBackPressed, which finishes the activity, so that
        // the canceled code reaches the caller.
        setResult(Activity.RESULT_CANCELED);

        super.onBackPressed();
    }

    public void loadFonts(){

        // Loads the font from assets once and shares the Typeface across all labels. Only the two
        // buttons use the bold style.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        textPrice.setTypeface(myFont, Typeface.NORMAL);
        textPriceLow.setTypeface(myFont, Typeface.NORMAL);
        textPriceHi.setTypeface(myFont, Typeface.NORMAL);

        textDistance.setTypeface(myFont, Typeface.NORMAL);
        textDistanceHi.setTypeface(myFont, Typeface.NORMAL);

        textDistanceLow.setTypeface(myFont, Typeface.NORMAL);

        textTax.setTypeface(myFont, Typeface.NORMAL);
        textTaxLow.setTypeface(myFont, Typeface.NORMAL);
        textTaxHi.setTypeface(myFont, Typeface.NORMAL);

        textStars.setTypeface(myFont, Typeface.NORMAL);

        textBrackfest.setTypeface(myFont, Typeface.NORMAL);
        checkBoxBrackfestNotImpotant.setTypeface(myFont, Typeface.NORMAL);
        checkBoxBrackfestYes.setTypeface(myFont, Typeface.NORMAL);
        checkBoxBrackfestNo.setTypeface(myFont, Typeface.NORMAL);

        btnApply.setTypeface(myFont, Typeface.BOLD);
        btnReset.setTypeface(myFont, Typeface.BOLD);
    }

    // Price ********************************************************

    final void resetPrice(){
        // The defaults are the full bounds reported by the filter, which also serve as the bar's
        // ends in initPrice, so a reset moves both thumbs to the extremes.
        filter.priceMin = filter.getPRICE_MIN();
        filter.priceMax = filter.getPRICE_MAX();

        // The currency string is appended right after the number with no space, so the label reads
        // as the low text, a space, for example "100", and then the currency.
        String valuta = Setting.getValuta(context);

        textPriceLow.setText(activity.getString(R.string.hotel_filter_text_low) + " " + df.format(filter.priceMin) + valuta);
        textPriceHi.setText(activity.getString(R.string.hotel_filter_text_hi) + " " + df.format(filter.priceMax) + valuta);

        // rangeSeekBar1 is non-null only after initPrice has run.
        rangeSeekBar1.setSelectedMinValue(filter.priceMin);
        rangeSeekBar1.setSelectedMaxValue(filter.priceMax);
    }

    /**
     * The bar spans the filter's full price bounds, while its thumbs start at the saved priceMin
     * and priceMax, so reopening the screen shows the previous choice.
     */
    private void initPrice(){

        final String valuta = Setting.getValuta(context);

        textPriceLow.setText(activity.getString(R.string.hotel_filter_text_low) + " " + df.format(filter.priceMin) + valuta);
        textPriceHi.setText(activity.getString(R.string.hotel_filter_text_hi) + " " + df.format(filter.priceMax) + valuta);

        // Setup the new range seek bar
        rangeSeekBar1 = new RangeSeekBar(filter.getPRICE_MIN(), filter.getPRICE_MAX(), activity.getApplicationContext());
        // Set the range

        rangeSeekBar1.setSelectedMinValue(filter.priceMin);
        rangeSeekBar1.setSelectedMaxValue(filter.priceMax);

        // With notification during dragging turned on, the listener below runs on every movement,
        // so the labels track the thumbs live.
        rangeSeekBar1.setNotifyWhileDragging(true);
        rangeSeekBar1.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Double>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Double minValue, Double maxValue) {
                // Writes into the shared filter immediately; nothing is buffered until Apply.
                filter.priceMin = minValue;
                filter.priceMax = maxValue;

                textPriceLow.setText(activity.getString(R.string.hotel_filter_text_low) + " " + df.format(minValue) + valuta);
                textPriceHi.setText(activity.getString(R.string.hotel_filter_text_hi) + " " + df.format(maxValue) + valuta);
            }
        });

        // Add to layout
        rangeLl1.addView(rangeSeekBar1);
    }

    // Distance ****************************************************

    final void resetDistance(){
        // Same pattern as resetPrice: full distance bounds become the selection, and then the
        // labels and thumbs are redrawn.
        filter.distanceMin = filter.getDISTANCE_MIN();
        filter.distanceMax = filter.getDISTANCE_MAX();

        // The kilometre suffix comes from resources, so it follows the app's locale.
        String km = getString(R.string.km);

        textDistanceLow.setText(activity.getString(R.string.hotel_filter_text_low) + " " + dfKm.format(filter.distanceMin) + km);
        textDistanceHi.setText(activity.getString(R.string.hotel_filter_text_hi) + " " + dfKm.format(filter.distanceMax) + km);

        rangeSeekBar2.setSelectedMinValue(filter.distanceMin);
        rangeSeekBar2.setSelectedMaxValue(filter.distanceMax);
    }

    /**
     * Mirrors initPrice for distance, using dfKm instead of df and the km suffix instead of
     * currency.
     */
    private void initDistance(){
        final String km = getString(R.string.km);

        // Set the min and max text
        textDistanceLow.setText(activity.getString(R.string.hotel_filter_text_low) + " " + dfKm.format(filter.distanceMin) + km);
        textDistanceHi.setText(activity.getString(R.string.hotel_filter_text_hi) + " " + dfKm.format(filter.distanceMax) + km);

        // Setup the new range seek bar
        rangeSeekBar2 = new RangeSeekBar(filter.getDISTANCE_MIN(), filter.getDISTANCE_MAX(), activity.getApplicationContext());

        // Thumbs start at the saved distanceMin and distanceMax inside the full bounds set by the
        // constructor.
        rangeSeekBar2.setSelectedMinValue(filter.distanceMin);
        rangeSeekBar2.setSelectedMaxValue(filter.distanceMax);

        rangeSeekBar2.setNotifyWhileDragging(true);
        rangeSeekBar2.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Double>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Double minValue, Double maxValue) {
                // Like price, each drag step writes directly into filter.
                filter.distanceMin = minValue;
                filter.distanceMax = maxValue;

                textDistanceLow.setText(activity.getString(R.string.hotel_filter_text_low) + " " + dfKm.format(minValue) + km);
                textDistanceHi.setText(activity.getString(R.string.hotel_filter_text_hi) + " " + dfKm.format(maxValue) + km);
            }
        });

        // Add to layout
        rangeLl2.addView(rangeSeekBar2);
    }

    // Stars *****************************************************
    final void relaodStars(){
        // Copies the five star flags from filter into the checkboxes. Every click handler below
        // calls this last, so the boxes always end up matching filter.
        checkBoxStar1.setChecked(filter.star1);
        checkBoxStar2.setChecked(filter.star2);
        checkBoxStar3.setChecked(filter.star3);
        checkBoxStar4.setChecked(filter.star4);
        checkBoxStar5.setChecked(filter.star5);
    }

    final void resetStars(){
        // Every class set to true means no star class is excluded.
        filter.star1 = true;
        filter.star2 = true;
        filter.star3 = true;
        filter.star4 = true;
        filter.star5 = true;

        relaodStars();
    }

    private void initStars(){
        // The rating bars are disabled so that touching them cannot change the displayed rating.
        // Toggling is done through the row layout or the checkbox instead.
        starBar1.setEnabled(false);
        starBar2.setEnabled(false);
        starBar3.setEnabled(false);
        starBar4.setEnabled(false);
        starBar5.setEnabled(false);

        relaodStars();

        // A tap on the row flips the checkbox in code and then copies the new state into filter.
        // Calling setChecked in code does not trigger the checkbox's own OnClickListener, so the
        // toggle is not applied twice.
        starLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBoxStar1.setChecked(!checkBoxStar1.isChecked());
                filter.star1 = checkBoxStar1.isChecked();

                relaodStars();
            }
        });
        // When the checkbox itself is clicked, Android has already toggled it before onClick runs,
        // so the handler only reads the new state.
        checkBoxStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter.star1 = checkBoxStar1.isChecked();
                relaodStars();
            }
        });

        starLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBoxStar2.setChecked(!checkBoxStar2.isChecked());
                filter.star2 = checkBoxStar2.isChecked();

                relaodStars();
            }
        });
        checkBoxStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter.star2 = checkBoxStar2.isChecked();
                relaodStars();
            }
        });

        starLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBoxStar3.setChecked(!checkBoxStar3.isChecked());
                filter.star3 = checkBoxStar3.isChecked();

                relaodStars();
            }
        });
        checkBoxStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter.star3 = checkBoxStar3.isChecked();
                relaodStars();
            }
        });

        starLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBoxStar4.setChecked(!checkBoxStar4.isChecked());
                filter.star4 = checkBoxStar4.isChecked();

                relaodStars();
            }
        });
        checkBoxStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter.star4 = checkBoxStar4.isChecked();
                relaodStars();
            }
        });

        starLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBoxStar5.setChecked(!checkBoxStar5.isChecked());
                filter.star5 = checkBoxStar5.isChecked();

                relaodStars();
            }
        });
        checkBoxStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter.star5 = checkBoxStar5.isChecked();
                relaodStars();
            }
        });
    }

    // Breakfest *****************************************************************************

    final void resetBrackfest(){
        // The default is "not important". The breakfast value is also set to true, so unticking
        // "not important" later shows "Yes".
        filter.setBrackfestIgnore(true);
        filter.setBrackfest(true);

        relaodBrackfest();
    }

    final void relaodBrackfest(){
        // Maps two booleans onto three boxes so that exactly one is ticked. If the value is
        // ignored, only the "not important" box is ticked. Otherwise "Yes" follows isBrackfest and
        // "No" is its opposite.
        if (filter.isBrackfestIgnore()){
            checkBoxBrackfestNotImpotant.setChecked(true);
            checkBoxBrackfestYes.setChecked(false);
            checkBoxBrackfestNo.setChecked(false);
        } else {
            checkBoxBrackfestNotImpotant.setChecked(false);
            checkBoxBrackfestYes.setChecked(filter.isBrackfest());
            checkBoxBrackfestNo.setChecked(!filter.isBrackfest());
        }
    }

    public void initCheckBoxs(){
        relaodBrackfest();

        checkBoxBrackfestNotImpotant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unticking "not important" does not clear all three boxes. relaodBrackfest then
                // ticks "Yes" or "No" according to the breakfast value stored earlier.
                filter.setBrackfestIgnore(checkBoxBrackfestNotImpotant.isChecked());
                relaodBrackfest();
            }
        });
        checkBoxBrackfestYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking an already ticked "Yes" unticks it, which sets breakfast to false.
                // relaodBrackfest then shows "No" ticked, so the choice switches sides rather than
                // becoming empty.
                filter.setBrackfestIgnore(false);
                filter.setBrackfest(checkBoxBrackfestYes.isChecked());
                relaodBrackfest();
            }
        });
        checkBoxBrackfestNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter.setBrackfestIgnore(false);
                // The value is inverted because "No" ticked means breakfast false. For example,
                // unticking "No" stores true and the redraw ticks "Yes".
                filter.setBrackfest(!checkBoxBrackfestNo.isChecked());
                relaodBrackfest();
            }
        });
    }


    // Tax ********************************************************

    final void resetTax(){
        // When either tax bound is exactly 0.0, initTax hid the section and returned before
        // creating rangeSeekBar3. This early return keeps the reset away from that unset bar.
        if ((filter.getTAX_MIN() == 0.0) || (filter.getTAX_MAX() == 0.0))
            return;

        filter.taxMin = filter.getTAX_MIN();
        filter.taxMax = filter.getTAX_MAX();

        final String valuta = Setting.getValuta(context);

        // The labels print the bounds, which at this point equal the just-reset taxMin and taxMax.
        textTaxLow.setText(activity.getString(R.string.hotel_filter_text_low) + " " + df.format(filter.getTAX_MIN()) + valuta);
        textTaxHi.setText(activity.getString(R.string.hotel_filter_text_hi) + " " + df.format(filter.getTAX_MAX()) + valuta);

        rangeSeekBar3.setSelectedMinValue(filter.taxMin);
        rangeSeekBar3.setSelectedMaxValue(filter.taxMax);
    }

    private void initTax(){
        // A bound of exactly 0.0 at either end hides the title, both labels and the bar container,
        // and returns before the bar is built or any listener is attached.
        if ((filter.getTAX_MIN() == 0.0) || (filter.getTAX_MAX() == 0.0)) {
            textTax.setVisibility(View.GONE);
            textTaxLow.setVisibility(View.GONE);
            textTaxHi.setVisibility(View.GONE);
            rangeLl3.setVisibility(View.GONE);

            return;
        }

        final String valuta = Setting.getValuta(context);

        // Like price and distance, the labels and the bar thumbs start from the saved taxMin and
        // taxMax.
        textTaxLow.setText(activity.getString(R.string.hotel_filter_text_low) + " " + df.format(filter.taxMin) + valuta);
        textTaxHi.setText(activity.getString(R.string.hotel_filter_text_hi) + " " + df.format(filter.taxMax) + valuta);

        // Built only when both tax bounds are non-zero, and then used by resetTax under the same
        // condition.
        rangeSeekBar3 = new RangeSeekBar(filter.getTAX_MIN(), filter.getTAX_MAX(), activity.getApplicationContext());

        rangeSeekBar3.setSelectedMinValue(filter.taxMin);
        rangeSeekBar3.setSelectedMaxValue(filter.taxMax);

        // Set value change (drag) listener
        rangeSeekBar3.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Double>() {
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Double minValue, Double maxValue) {
                // Same as price and distance: each change is written straight into filter, and the
                // labels are reformatted with df and the currency.
                filter.taxMin = minValue;
                filter.taxMax = maxValue;

                textTaxLow.setText(activity.getString(R.string.hotel_filter_text_low) + " " + df.format(minValue) + valuta);
                textTaxHi.setText(activity.getString(R.string.hotel_filter_text_hi) + " " + df.format(maxValue) + valuta);
            }
        });

        // Add to layout
        rangeLl3.addView(rangeSeekBar3);
    }
}
