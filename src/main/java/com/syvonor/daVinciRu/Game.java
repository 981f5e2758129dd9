/*
 * Shows one category of puzzles as a five-column grid of state icons for the player handed over by
 * the launching screen, and opens a puzzle screen when a cell is tapped. Switching category sets
 * selectedCat, loads one bitmap per cell from assets according to the player's stored cell states,
 * and installs a fresh GameAdapter. A solved puzzle comes back through onActivityResult, which
 * records it on the player, shows an achievement dialog when Achive.check finds one, saves, and
 * redraws the grid.
 */
package com.syvonor.daVinciRu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;

import java.io.BufferedInputStream;

public class Game extends Activity implements View.OnClickListener
{
	private static final int GET_ANSWER = 101;
	private Player gPlayer;
	private Puzzle gPuzzle = null; 
	private Button categories[] = new Button[4];
	private int selectedCat;

	public LinearLayout linearLayout;


	private Bitmap[] mBitArray;
	private GridView gameGridview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The player is read first because every grid build calls into it; the menu puts it under
		// the "player" key.
		gPlayer = (Player) this.getIntent().getParcelableExtra("player");

		// Window features must be requested before setContentView, so the title and fullscreen
		// settings come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_layout);

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		linearLayout = (LinearLayout)findViewById(R.id.linlayout);

		categories[0] = (Button)findViewById(R.id.puzz0);
		categories[0].setOnClickListener(this);
		categories[1] = (Button)findViewById(R.id.puzz1);
		categories[1].setOnClickListener(this);
		categories[2] = (Button)findViewById(R.id.puzz2);
		categories[2].setOnClickListener(this);
		categories[3] = (Button)findViewById(R.id.puzz3);
		categories[3].setOnClickListener(this);

		selectedCategory(0);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.puzz0:
			linearLayout.setBackgroundResource(R.drawable.fone_igri_vert_logic_new);
			selectedCategory(0);
			break;
		case R.id.puzz1:
			linearLayout.setBackgroundResource(R.drawable.fone_igri_vert_math_new);
			selectedCategory(1);
			break;
		case R.id.puzz2:
			linearLayout.setBackgroundResource(R.drawable.fone_igri_vert_menta_new);
			selectedCategory(2);
			break;
		case R.id.puzz3:
			linearLayout.setBackgroundResource(R.drawable.fone_igri_vert_history_new);
			selectedCategory(3);
			break;
		}

	}

	private void selectedCategory(int index) 
	{
		// This must be set before createGameGrid runs, because that method reads selectedCat
		// rather than index to pick the boss asset folder.
		this.selectedCat = index;
		createGameGrid(index);
		setGridView();
	}

	private void createGameGrid(int index)
	{		
		int cellStates[] = gPlayer.getCat(index);
		mBitArray = new Bitmap[cellStates.length];
		AssetManager am = getApplicationContext().getAssets();
		try {
			// The number of regular cells is the number of files in pic/check, not the length of
			// cellStates.
			String list[] = am.list("pic/check");
			BufferedInputStream buf = null;
			int i;

			for (i=0; i<list.length; i++) {
				buf = null;
				// States 0, 1 and 2 pick the cross, question and check icon folders. File names
				// are 1-based, so cell 0 loads 1.png.
				if (cellStates[i]==0) {
					buf = new BufferedInputStream(am.open("pic/cross/"+(i+1)+".png"));	
				} else if (cellStates[i]==1) {
					buf = new BufferedInputStream(am.open("pic/question/"+(i+1)+".png"));	
				} else if (cellStates[i]==2) {
					buf = new BufferedInputStream(am.open("pic/check/"+(i+1)+".png"));
				}
				Bitmap bitmap = BitmapFactory.decodeStream(buf);
				mBitArray[i] = bitmap;
				buf.close();
			}

			String path = "";
			switch (selectedCat) {
			case 0:
				path = "boss/cat0/";
				break;
			case 1:
				path = "boss/cat1/";
				break;
			case 2:
				path = "boss/cat2/";
				break;
			case 3:
				path = "boss/cat3/";
				break;
			}
						
			// boss puzzles follow the regular ones
			String bossList[] = am.list("boss/cat0/check");
			// The boss cell count always comes from the cat0 check folder, whatever the category.
			// Boss indexes and file names continue after the regular ones, so with 20 regular
			// files the first boss cell is index 20 and loads 21.png from path.
			for (i=list.length; i<bossList.length+list.length; i++) {
				buf=null;
				if (cellStates[i]==0) {
					buf = new BufferedInputStream(am.open(path+"cross/"+(i+1)+".png"));	
				} else if (cellStates[i]==1) {
					buf = new BufferedInputStream(am.open(path+"question/"+(i+1)+".png"));	
				} else if (cellStates[i]==2) {
					buf = new BufferedInputStream(am.open(path+"check/"+(i+1)+".png"));
				}
				Bitmap bitmap = BitmapFactory.decodeStream(buf);
				mBitArray[i] = bitmap;
				buf.close();
			}
		} catch (Exception e) {
			// Any failure to open or decode an asset ends loading, leaving the remaining mBitArray
			// entries null.
			Log.v("Bitmap", "Bitmap exception in game. Possible because of <buf=null> ");
		}

	}

	private void setGridView()
	{
		gameGridview = (GridView) findViewById(R.id.gvGame);
		gameGridview.setAdapter(new GameAdapter(getApplicationContext(), mBitArray));

		gameGridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{				
				// Passing true asks the player whether this cell may be opened. Only then is a
				// Puzzle built, using the 1-based number position+1, while createPuzzle still
				// receives the 0-based position.
				if (gPlayer.check(selectedCat, position, true))
				{
					Log.v("PUZZLE", "CAT"+selectedCat+" position"+position+"1");
					gPuzzle = new Puzzle(getApplicationContext(),selectedCat,position+1);
					createPuzzle(position);
				}
			}
		});
		gameGridview.setNumColumns(5);
	}

	public void createPuzzle(int pos)
	{
		Intent pFieldIntent = new Intent();
		pFieldIntent.setClass(getApplicationContext(), PuzzleField.class);

		pFieldIntent.putExtra("type", gPuzzle.getType());
		pFieldIntent.putExtra("text", gPuzzle.getText());
		pFieldIntent.putExtra("hint", gPuzzle.getHint());
		pFieldIntent.putExtra("answer", gPuzzle.getAnswer());
		pFieldIntent.putExtra("position", pos);
		pFieldIntent.putExtra("catnumber", selectedCat);

		// onActivityResult later reads "position" and "catnumber" from the result extras, so they
		// must come back from PuzzleField.
		startActivityForResult(pFieldIntent, GET_ANSWER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK)
		{
			Bundle extras = data.getExtras();
			int curPosition = extras.getInt("position");

			switch (requestCode)
			{
			case GET_ANSWER:
				// Marking the cell, the achievement lookup and the save all happen only when check
				// with false succeeds for the returned position.
				if (gPlayer.check(selectedCat, curPosition, false))
				{
					gPlayer.changeVal(selectedCat, curPosition, true);
					// Achive.check takes 1-based positions, so a returned position 13 in category
					// 0 becomes 14 and yields achievement 1.
					int achieve = Achive.check(extras.getInt("catnumber"), extras.getInt("position")+1);
					if (achieve != 0) {
						Achive.createDialog(achieve, this);
						gPlayer.changeVal(selectedCat, achieve, false);
					}
					gPlayer.save(getApplicationContext());
				}
				// This runs whatever the check returned, rebuilding the bitmaps so the grid shows
				// the player's current cell states.
				selectedCategory(selectedCat);
				break;
			}
		}
	}

	public void onPause()
	{
		super.onPause();
	}
	
	public void onStop()
	{
		super.onStop();
    	// Closes the analytics session opened in onCreate.
    	FlurryAgent.onEndSession(this);
	}

	public void onResume()
	{
		super.onResume();
	}

}
