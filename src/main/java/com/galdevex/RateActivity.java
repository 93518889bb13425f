/*
 * Shows a rating dialog and turns the answer into the next time to ask, stored through Setting.
 * The dialog posts the choice to rateHandler, which saves the new time and finishes the activity.
 * rateAppFirstStart schedules the first prompt, and isRateApp checks whether it is due.
 */
package com.galdevex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdevex.dialog.RateDialog;
import com.galdevex.etc.Setting;

public class RateActivity extends BaseActivity {

// delays in milliseconds
final static int DAY = 1000 * 60 * 60 * 24;
/**
 * DAY is 86,400,000 ms, so even 14 * DAY is 1,209,600,000 and fits in an int.
 */
final static int FIRST_SHOW = 3 * DAY;
final static int LATER_REPAT = 2 * DAY;
final static int NO_REPEAT = 14 * DAY;

String TAG = RateActivity.class.getSimpleName();
RateDialog rateDialog;

@Override
protected void onCreate(Bundle savedInstanceState){
  super.onCreate(savedInstanceState);
  rateDialog = new RateDialog(activity, rateHandler);
  rateDialog.showDialog();

}

Handler rateHandler = new Handler(new Handler.Callback() {

  @Override
  public boolean handleMessage(Message msg) {

    if(msg.what == RateDialog.MES_YES){
      try{
        Intent intent = new Intent(Intent.ACTION_VIEW, 
            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
      }catch (Exception e) {
        showMessage("No market found!");
      }
      // -1 marks rating as done, so isRateApp never reports it due again.
      Setting.setRateAppTime(context, -1);
      finish();
    }

    if(msg.what == RateDialog.MES_NO) {
      Setting.setRateAppTime(context, System.currentTimeMillis() + NO_REPEAT);
      finish();
    }

    if(msg.what == RateDialog.MES_LATER) {
      Setting.setRateAppTime(context, System.currentTimeMillis() + LATER_REPAT);
      finish();
    }

    return true;
  }
});


public static void rateAppFirstStart(Context context){
  Setting.setRateAppTime(context, System.currentTimeMillis() + FIRST_SHOW);
}

public static boolean isRateApp(Context context){
  long rateAppTime = Setting.getRateAppTime(context);
  // Due only when a time is stored, is not -1, and has already passed.
  if(rateAppTime != -1 && rateAppTime < System.currentTimeMillis())
    return true;
  else
    return false;
}

@Override
protected void onDestroy() {
  super.onDestroy();
  // Null when onCreate did not reach the dialog's creation.
  if(rateDialog != null) rateDialog.release();
}
}
