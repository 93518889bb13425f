/*
 * Application subclass exposing one static Handler, created at class load.
 */
package com.galdevex;

import android.app.Application;
import android.os.Handler;

public class MyApplication extends Application{

public static Handler handler = new Handler();

@Override
public void onCreate() {
  super.onCreate();

}
}
