/*
 * Keeps the CPU and Wi-Fi awake through two static locks, with anable taking both and disable
 * releasing both. Each lock object is created on first use and then reused, and errors from
 * acquire or release are printed rather than thrown.
 */
package com.galdevex.etc;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

/**
 * WAKE_LOCK permission - requires for the use of power management service
 */

public class WakeLock {

 private static PowerManager.WakeLock cpuLock;
 private static WifiManager.WifiLock wifiLock;
 private static String TAG = WakeLock.class.getSimpleName();

 private static void cpuPowerLockEnable( Context context ) {
  // Created once per process; later calls skip creation and acquire the same lock again.
  if ( cpuLock == null ) {
   PowerManager pMgr = (PowerManager) context.getSystemService( Context.POWER_SERVICE );
   // PARTIAL_WAKE_LOCK keeps only the CPU awake; the screen may go off.
   cpuLock = pMgr.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, TAG+"cpu" );
  }

  try {
   cpuLock.acquire();
  }
  catch( Exception e ) { e.printStackTrace(); }
 }

 private static void cpuPowerLockDisable() {
  try {
   // The null and isHeld checks make disable do nothing when the lock was never created or is not
   // held.
   if ( cpuLock != null ) {
    if ( cpuLock.isHeld() ) {
     cpuLock.release();
    }
   }
  }
  catch( Exception e ) { e.printStackTrace(); }
 }

 private static void wifiPowerLockEnable( Context context ) {
  if ( wifiLock == null ) {
   WifiManager mgr = (WifiManager)context.getSystemService( Context.WIFI_SERVICE );
   // WIFI_MODE_FULL keeps the Wi-Fi radio associated and active while the lock is held.
   wifiLock = mgr.createWifiLock( WifiManager.WIFI_MODE_FULL, TAG+"wifi" );
  }

  try {
   wifiLock.acquire();
  }
  catch( Exception e ) { e.printStackTrace(); }
 }

 private static void wifiPowerLockDisable() {
  try {
   if ( wifiLock != null ) {
    if ( wifiLock.isHeld() ) {
     wifiLock.release();
    }
   }
  }
  catch( Exception e ) { e.printStackTrace(); }
 }
 
 public static void anable(Context context){
	 cpuPowerLockEnable(context);
	 wifiPowerLockEnable(context);
 }
 
 public static void disable(){
	 cpuPowerLockDisable();
	 wifiPowerLockDisable();
 }

}
