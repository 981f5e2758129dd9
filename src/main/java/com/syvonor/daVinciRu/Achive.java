package com.syvonor.daVinciRu;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;

/**
 * Maps a solved puzzle to the achievement it unlocks and shows the unlock dialog.
 */
public class Achive {
	private static String achiveDir = "achiev/open/";
	private static String format = ".png";
	
	/**
	 * 
	 * @param cat - category index (0-3)
	 * @param position
	 * 
	 * @return achivement - achivement which user recieved, 0 if none
	 * **/
	public static int check(int cat, int position) {
		// Position here is 1-based. For example, category 0, position 14 gives achievement 1.
		// Within a category the two positions differ, so the second if never overwrites a match
		// from the first.
		int achiveNumber = 0;//nothing
		Log.v("Achive", "cat="+cat+"; position"+position);
		switch (cat) {
		case 0:
			if (position==22) 
			{
				achiveNumber = 3;
			} 
			if (position==14) 
			{
				achiveNumber = 1;
			} 
			break;
		case 1:
			if (position==24) 
			{
				achiveNumber = 7;
			} 
			if (position == 22) 
			{
				achiveNumber = 5;
			}
			break;
		case 2:
			if (position==25) 
			{
				achiveNumber = 4;
			} 
			if (position == 7) 
			{
				achiveNumber = 2;
			}
			break;
		case 3:
			if (position==21) 
			{
				achiveNumber = 8;
			} 
			if (position == 12) 
			{
				achiveNumber = 6;
			}
			break;
		}
		return achiveNumber;
	}
	
	public static void createDialog(int achiveNum, Context context) {
		achiveUnlockedDialog(achiveNum, context);
	}
	
	private static void achiveUnlockedDialog(int achiveNum, Context aContext) {
		Dialog dialogHint = new Dialog(aContext);
		dialogHint.setContentView(R.layout.achive_dialog);
		dialogHint.setCanceledOnTouchOutside(true);
		
		dialogHint.setTitle(R.string.achive_dialog);
		ImageView imagePic = (ImageView) dialogHint.findViewById(R.id.achive_image);
		imagePic.setImageBitmap(getImage(achiveNum, aContext));
		dialogHint.show();
	}
	/**
	 * 
	 * @param achiveNumber - picture number
	 * @return bitmap
	 */
	private static Bitmap getImage(int achiveNumber, Context aContext) {
		AssetManager am = aContext.getAssets();
		String path = "";
		Bitmap bitmap = null;
		try {
			// For example, achievement 3 loads "achiev/open/3.png".
			path = achiveDir+achiveNumber+format;
			BufferedInputStream buf = new BufferedInputStream(am.open(path));	
			bitmap = BitmapFactory.decodeStream(buf);
			buf.close();
		} catch (Exception e) {
			Log.v("ACHIVECLASS", "Exeption getImage() ! path - "+path);
		}
		return bitmap;
	}
	
	
}
