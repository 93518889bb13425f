/*
 * Loads the bitmap logos/<name>@2x.png from assets, and falls back to the bundled img_nop drawable
 * when opening that file fails.
 */
package com.galdevex.etc;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galdevex.R;

import java.io.IOException;
import java.io.InputStream;

public class AviaLogos {
	
	public AviaLogos() {
	}
	
    
	public static Bitmap getBitmapFromAsset(Context context, String strName)
	{
		AssetManager assetManager = context.getAssets();
	 
		Bitmap bitmap = null;
		try (InputStream istr = assetManager.open("logos/"+strName+"@2x.png")) {
			
			bitmap = BitmapFactory.decodeStream(istr);
	 
		} catch (IOException e) {
		    // Only a failed open lands here; a file that opens but cannot be decoded makes
		    // decodeStream return null instead.
		    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_nop);
		}
	 
		return bitmap;
	}


	

}
