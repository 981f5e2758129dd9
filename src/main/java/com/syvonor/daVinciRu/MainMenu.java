/*
 * Runs the start menu: five image buttons toggle their selected state and then start music, the
 * game, the profile or help screens, or finish. Starting the game asks for a player name while
 * Settings.isFirstStart is true, and otherwise reuses Settings.name. Either way a Player is built
 * and passed to Game under the "player" extra. Settings are loaded in onResume and saved in
 * onPause, so the name and first-start flag chosen here persist between visits.
 */
package com.syvonor.daVinciRu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class MainMenu extends Activity implements View.OnClickListener {
	private MediaPlayer music = null;
	PhoneStateListener phoneStateListener = null;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);

		ImageButton volume = (ImageButton)findViewById(R.id.volume);
		// Selected means muted: the button starts selected, and the click handler turns sound on
		// whenever it becomes unselected.
		volume.setSelected(true);
		volume.setOnClickListener(this);

		ImageButton game = (ImageButton)findViewById(R.id.game);
		game.setSelected(false);
		game.setOnClickListener(this);

		ImageButton profile = (ImageButton)findViewById(R.id.profile);
		profile.setSelected(false);
		profile.setOnClickListener(this);

		ImageButton help = (ImageButton)findViewById(R.id.help);
		help.setSelected(false);
		help.setOnClickListener(this);

		ImageButton exit = (ImageButton)findViewById(R.id.exit);
		exit.setSelected(false);
		exit.setOnClickListener(this);

	}

	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.volume:
			v.setSelected(!v.isSelected());
			// The mapping is inverted. For example, the first tap unselects the button, which
			// makes isSoundEnabled true and starts playback.
			Settings.isSoundEnabled = !v.isSelected();
			playMusic();
			break;

		case R.id.game:
			v.setSelected(!v.isSelected());
			if (Settings.isFirstStart == true)
			{
				LayoutInflater inflaterChoice = getLayoutInflater();
				View choiceDialogLayout = inflaterChoice.inflate(R.layout.choice_layout, (ViewGroup) findViewById(R.id.choice_layout));

				final EditText editTxt =(EditText) choiceDialogLayout.findViewById(R.id.newMessage);

				AlertDialog.Builder choiceDialog = new AlertDialog.Builder(this);
				choiceDialog.setTitle(R.string.selectPlayerTitle);
				choiceDialog.setView(choiceDialogLayout);
				CharSequence items[] = new CharSequence[]{getResources().getString(R.string.create_player)};
				// The single item has a listener that does nothing; only the name field is used by
				// the OK handler.
				choiceDialog.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item) {
					}
				});
				choiceDialog.setPositiveButton(R.string.OK, new
						DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// The name is stored before validation, so a blank entry still overwrites
						// Settings.name even though the game does not start.
						Settings.name =	editTxt.getText().toString();

						// A name is accepted only if it has at least one non-whitespace character.
						// A spaces-only entry fails the trim check and shows the toast.
						if ((editTxt.getText().toString().length()!= 0) && (editTxt.getText().toString().trim().equals("")!=true))
						{
							// The flag is cleared only after a valid name, so cancelling or
							// entering a blank name brings this dialog back on the next tap.
							Settings.isFirstStart = false;
							Player player = new Player(getApplicationContext(), editTxt.getText().toString());

							Intent gameIntent = new Intent();
							gameIntent.setClass(getApplicationContext(), Game.class);
							gameIntent.putExtra("player", player);
							startActivity(gameIntent);
						}
						else
						{
							Toast.makeText(MainMenu.this,"Имя должно содержать хотя бы один символ!",Toast.LENGTH_LONG).show();
						}
					}});
				choiceDialog.setNegativeButton(R.string.CANCEL, new
						DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = choiceDialog.create();
				alert.show();
			}
			else
			{
				// The spinner is dismissed by the handler after 1500 ms on the main thread,
				// independently of the Game activity started just below.
				final ProgressDialog dialogProg = ProgressDialog.show(this, "", getResources().getString(R.string.loading), true);
				dialogProg.show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable()
				{
					public void run() 
					{      
						dialogProg.dismiss();
					}   
				}, 1500);   

				Player player = new Player(getApplicationContext(), Settings.name);

				Intent gameIntent = new Intent();
				gameIntent.setClass(getApplicationContext(), Game.class);
				gameIntent.putExtra("player", player);
				startActivity(gameIntent);
			}
			break;

		case R.id.profile:
			v.setSelected(!v.isSelected());
			startProfile();
			break;

		case R.id.help:
			v.setSelected(!v.isSelected());
			Intent helpIntent = new Intent();
			helpIntent.setClass(this, Help.class);
			startActivity(helpIntent);
			break;

		case R.id.exit:
			v.setSelected(!v.isSelected());
			finish();
			break;
		}
	}

	public void playMusic()
	{
		try
		{ 
			if (Settings.isSoundEnabled)
			{
				Log.v("SOUND", "play");
				AssetFileDescriptor afd = getAssets().openFd("main.mp3");
				// Any previous player is released first, so enabling sound again does not leave
				// two tracks running.
				if (music != null) music.release();
				music = new MediaPlayer();
				music.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				music.prepare();
				// Looping keeps the menu track playing until sound is turned off or the activity
				// is destroyed.
				music.setLooping(true);
				music.start();
			}
			else if ((Settings.isSoundEnabled==false)&&(music!=null))
			{
				// The player is only stopped here; it is kept and then released on the next enable
				// or in onDestroy.
				music.stop();
				 Log.v("SOUND", "stopped");
			}
		} 
		catch (Exception e)
		{
			Log.v("SOUND", "Exception in MediaPlayer ");
		}
	}
	
	public void startProfile()
	{
		Intent profileIntent = new Intent();
		profileIntent.setClass(this, Profile.class);
		startActivity(profileIntent);
	}

	@Override
	public void onPause() {
		super.onPause();
		Settings.save(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onResume() {
		super.onResume();
		Settings.load(this); 
	}

	public void onStop()
	{

		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	public void onDestroy()
	{
		// Moves the task to the back before the normal teardown, then releases the media player so
		// it holds no audio resources.
		this.moveTaskToBack(true); 
		super.onDestroy();
		if (music != null)
		{
			music.release();
			music = null;
		}

	}
}
