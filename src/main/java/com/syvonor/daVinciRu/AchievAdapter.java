/*
 * Builds one row per achievement, pairing each bitmap from the array passed in with the caption at
 * the same index in a fixed caption table. The image comes first and the caption is laid out to
 * its right.
 */
package com.syvonor.daVinciRu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AchievAdapter extends BaseAdapter {
    private Context mContext;
	private Bitmap[] mImageArray;
	/**
	 * There are eight captions, indexed by the same position as the image array. Because getCount
	 * follows the image array, that array needs eight or fewer entries.
	 */
	private String[] mTextArray = new String[]{"Четырнадцатая загадка в Логике",
			"Седьмая загадка в <Менса>",
			"Двадцать вторая загадка в Логике",
			"Двадцать пятая загадка в Менса",
			"Двадцать вторая загадка в Числах",
			"Двенадцатая загадка в Истории",
			"Двадцать четвертая загадка в Числах",
			"Двадцать первая загадка в Истории"};
	
    public AchievAdapter(Context context, Bitmap[] imgArray) {
        mContext = context;
		mImageArray = imgArray;
    }

    public int getCount() {
        return mImageArray.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    // create an image with a caption to its right for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new image and caption are built on every call, and convertView is not reused.
        ImageView imgView = new ImageView(mContext);
        TextView txtView = new TextView(mContext);
        
        txtView.setText(mTextArray[position]);
        txtView.setTextColor(Color.BLACK);
        txtView.setTypeface(null, Typeface.ITALIC);
        
        // A RelativeLayout rule can only point at a view by its id, so the image gets a fixed id
        // for the caption's RIGHT_OF rule below.
        imgView.setId(1011);
        
        imgView.setImageBitmap(mImageArray[position]);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        RelativeLayout borderImg = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
        
        lp.addRule(RelativeLayout.RIGHT_OF, imgView.getId());
        lp.setMargins(5, 0, 0, 0);
        txtView.setLayoutParams(lp);
        
        borderImg.addView(imgView);
        borderImg.addView(txtView);
        
        return borderImg;
    }
}
