/*
 * Turns an array of cell bitmaps into grid cells. Positions 20 and up get a boss look: their icon
 * is pushed down and a pedestal image is stacked over it.
 */
package com.syvonor.daVinciRu;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class GameAdapter extends BaseAdapter {
    private Context mContext;
    private Bitmap[] mImageArray;
    

    public GameAdapter(Context context, Bitmap[] imgArray) {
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

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call and convertView is ignored, so each cell owns its
        // views.
        ImageView imgView = new ImageView(mContext);
        imgView.setImageBitmap(mImageArray[position]);
        // boss puzzles are shifted down to sit on the boss pedestal
        if (position>=20) {
			// The 28 pixels of top padding are the downward shift. The sides and bottom keep a
			// 1-pixel inset like the container.
			imgView.setPadding(1, 28, 1, 1);
			imgView.layout(1, 28, 1, 1);
		}
        
        ImageView imgView1 = new ImageView(mContext);
        imgView1.setImageResource(R.drawable.under_boss);
        
        RelativeLayout borderImg = new RelativeLayout(mContext);
        borderImg.layout(5, 5, 5, 5);
        borderImg.setPadding(1, 1, 1, 1);
        
        borderImg.addView(imgView);
        // The pedestal is added after the icon, so RelativeLayout draws it above the icon. For
        // cells below 20 it is built but never attached.
        if (position>=20) {
        	borderImg.addView(imgView1);
		}
        
        return borderImg;
    }

}
