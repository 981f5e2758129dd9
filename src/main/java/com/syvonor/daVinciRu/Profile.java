/*
 * A fullscreen activity that shows a player's name and a grid of achievement images. onCreate
 * builds a Player, named by default when Settings.isFirstStart is set and by Settings.name
 * otherwise, and that Player loads or creates its progress file. createAchiveGrid then decodes one
 * bitmap per achievement from assets, and setGridView hands that array to AchievAdapter. Tapping a
 * cell opens a dialog with the achievement's title and text, but only for an unlocked achievement.
 */
package com.syvonor.daVinciRu;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.BufferedInputStream;

public class Profile extends Activity implements View.OnClickListener {
	
	private GridView gridview;
	private String Players[] = null;
	private Player currentPlayer;
	private Bitmap[] mBitArray;
	private int iterator;

	public void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_layout);

        FlurryAgent.onStartSession(this, "FLURRY_API_KEY");

        iterator=2;
        
        TextView textName = (TextView) findViewById(R.id.playerName);

        ImageView view = (ImageView)findViewById(R.id.lArrow);
        
        if(Settings.isFirstStart==true){
    		currentPlayer = new Player(getApplicationContext(),"Игрок");
        }
        else{
        	currentPlayer = new Player(getApplicationContext(), Settings.name);
        }
        textName.setText(currentPlayer.getName().toUpperCase());
        
        
        createAchiveGrid();
        setGridView();
        
    }
	
	public void onClick(View v) {
	}
	
	/**
	 * Returns the names of all files in the app's private storage.
	 */
	public String[] load() {
		
    	String[] SavedFiles = getApplicationContext().fileList();
    	
		return SavedFiles;
	}
	
	private void createAchiveGrid(){
		int[] achiveStates = currentPlayer.getAchiv();
       	mBitArray = new Bitmap[achiveStates.length];
       	
       	try {
        	AssetManager am = getApplicationContext().getAssets();
        	// The j-th file name listed under achiev/close is paired with achievement j, and the
        	// same name is opened under achiev/open for unlocked ones, so both folders need
        	// matching names.
        	String[] list = am.list("achiev/close");

			for (int j = 0; j < list.length; j++) {
				BufferedInputStream buf = null;
				// State 0 picks the closed image and 1 the open one; any other value leaves buf
				// null and ends in the catch below, leaving later bitmaps null.
				if (achiveStates[j] == 0) {
					buf = new BufferedInputStream(am
						.open("achiev/close/" + list[j]));
				} else if (achiveStates[j] == 1) {
					buf = new BufferedInputStream(am
						.open("achiev/open/" + list[j]));

				}
				Bitmap bitmap = BitmapFactory.decodeStream(buf);
				mBitArray[j] = bitmap;

				buf.close();
			}
	    } catch (Exception e) {
	    	Log.v("Bitmap", "Bitmap exception in profile. Possible because of <buf=null> ");
	    }
	}
	
	private void setGridView() {
		gridview = (GridView) findViewById(R.id.gvProfile);
        // Grid position equals achievement index, which the click handler relies on.
        gridview.setAdapter(new AchievAdapter(getApplicationContext(), mBitArray));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        		createAchiveTextDialog(position);
        	}
        });
		
	}
	
	
	public void createAchiveTextDialog(int achNumber){
		
		int[] achiveStates = currentPlayer.getAchiv();
		
		// Only non-zero (unlocked) achievements open a dialog, and the title and legend are taken
		// from two string arrays at the same index.
		if(achiveStates[achNumber] != 0){
        	Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.achive_text_dialog);
            dialog.setCanceledOnTouchOutside(true);
        
        	String[] achieveName=getResources().getStringArray(R.array.achive_name);
        	dialog.setTitle(achieveName[achNumber].toString());
        
        	TextView text = (TextView) dialog.findViewById(R.id.achive_legend);
        	String[] achieveText=getResources().getStringArray(R.array.achive_array);
        	text.setText(achieveText[achNumber].toString());
        
        	dialog.show();
		}
	}
	
	public void onStop() {
		super.onStop();
		// Ends the Flurry session opened in onCreate.
		FlurryAgent.onEndSession(this);
	}
	public void onPause() {
		super.onPause();
	}
	public void onResume() {
		super.onResume();
	}
}
