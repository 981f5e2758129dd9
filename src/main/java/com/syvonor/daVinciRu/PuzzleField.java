/*
 * An activity that shows one puzzle passed in Intent extras ("text", "hint", "answer", "type",
 * "catnumber", "position") and checks the player's answer. Buttons open a drawing activity, the
 * notepad, a hint-text dialog or a picture dialog; the OK button and the Enter or D-pad center key
 * both run okButtonHandler. A correct answer returns position and category to the caller with
 * RESULT_OK and finishes, and a wrong or empty one shows a dialog. Flurry sessions follow onStart
 * and onStop.
 */
package com.syvonor.daVinciRu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.BufferedInputStream;

public class PuzzleField extends Activity implements View.OnClickListener {
	private Bundle extras;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzle_layout);

        // Every later handler reads these extras, so the caller must supply all the keys listed
        // above.
        extras = getIntent().getExtras();
        
    	String ptext = extras.getString("text");
    	// Keeps the soft keyboard hidden when the screen opens.
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
    	TextView text = (TextView) findViewById(R.id.exampleMsg);
 	    text.setText(ptext.toString());
 	    // Lets puzzle text longer than the view be scrolled inside the TextView.
 	    text.setMovementMethod(new ScrollingMovementMethod());
  
 	    ImageButton hint_id = (ImageButton) findViewById(R.id.hint_id);
 	    hint_id.setSelected(false);
 	    hint_id.setOnClickListener(this);
 	    ImageButton paint_id = (ImageButton) findViewById(R.id.paint);
 	    paint_id.setSelected(false);
 	    paint_id.setOnClickListener(this);
 	    
 	    ImageButton pic_id = (ImageButton) findViewById(R.id.pic_id);
 	    pic_id.setSelected(false);
 	    pic_id.setOnClickListener(this);
 	    
 	    ImageButton note_id = (ImageButton) findViewById(R.id.note_id);
 	    note_id.setSelected(false);
 	    note_id.setOnClickListener(this);
 	    
 	    ImageButton okButton = (ImageButton) findViewById(R.id.okButton);
 	    okButton.setSelected(false);
 	    okButton.setOnClickListener(this);
 	    
 	   EditText editText = (EditText) findViewById(R.id.edittext);
 	   editText.setOnKeyListener(new View.OnKeyListener() {
           public boolean onKey(View v, int keyCode, KeyEvent event) {
               // Reacting only to key-down runs the check once per press instead of on both down
               // and up.
               if (event.getAction() == KeyEvent.ACTION_DOWN) {
                   switch (keyCode) {
                       case KeyEvent.KEYCODE_DPAD_CENTER:
                       case KeyEvent.KEYCODE_ENTER:
                         	okButtonHandler();
                           return true;
                       default:
                           break;
                   }
               }
               return false;
           }
     });
 	    
 	    
 	   
 	   // The same "type" flag decides in onClick whether the picture dialog is shown.
 	   if(extras.getBoolean("type")==true)
 		  hint_id.setBackgroundResource(R.drawable.hint);
 	   else
 		  hint_id.setBackgroundResource(R.drawable.hint_closed);
 	   
 	   // A hint of "0" means no hint: the button shows the dark image and tapping it does nothing.
 	   if(extras.getString("hint").equals("0"))
		  pic_id.setBackgroundResource(R.drawable.picblack);
 	   else
 		  pic_id.setBackgroundResource(R.drawable.pic);
 	   
  
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.paint: {
				v.setSelected(!v.isSelected());
				Intent paintIntent = new Intent();
				paintIntent.setClass(PuzzleField.this, PaintClass.class);
				startActivity(paintIntent);
				break;
			}
			case R.id.note_id: {
				v.setSelected(!v.isSelected());
				Intent noteIntent = new Intent();
				noteIntent.setClass(PuzzleField.this, Notepad.class);
				startActivity(noteIntent);
				break;
			}
			case R.id.pic_id: {
				// This button shows the hint text with a fixed drawable, not the puzzle's asset
				// picture.
				String ptext = extras.getString("hint");
				if (!ptext.equals("0")) {

					Dialog dialog = new Dialog(this);
					dialog.setContentView(R.layout.hint_dialog);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setTitle(R.string.hint);

					TextView text = (TextView) dialog.findViewById(R.id.hint_text);
					text.setText(ptext);

					ImageView hint_img = (ImageView) dialog.findViewById(R.id.hint_image);
					hint_img.setImageResource(R.drawable.pic);

					dialog.show();
				}
				break;
			}
			case R.id.hint_id: {
				// The dialog is built every time, but it is shown only when type is true.
				Dialog dialogHint = new Dialog(this);
				dialogHint.setContentView(R.layout.pic_dialog);
				dialogHint.setCanceledOnTouchOutside(true);
				dialogHint.setTitle(R.string.pic);

				// Only questions with a picture show the image dialog
				if(extras.getBoolean("type")==true){
					ImageView imagePic = (ImageView) dialogHint.findViewById(R.id.hint_image);
					imagePic.setImageBitmap(getImageFromAssets());
					dialogHint.show();
				}
				break;
			}
			case R.id.okButton: {
				v.setSelected(!v.isSelected());
				okButtonHandler();
				break;
			}
		}
    }

	public void okButtonHandler() {
		EditText myText = (EditText) findViewById(R.id.edittext);
		String panswer = extras.getString("answer");
		// Only the typed text is lowercased; the stored answer is compared as given.
		String preanswer = myText.getText().toString().toLowerCase();

		Dialog dialogWrong = new Dialog(this);
		dialogWrong.setContentView(R.layout.wrong_dialog);
		dialogWrong.setCanceledOnTouchOutside(true);
		ImageView pic = (ImageView) dialogWrong.findViewById(R.id.wrong_img);
		pic.setImageResource(R.drawable.wrong_answer);

		// Empty input counts as a wrong answer without calling CheckAnswer.
		if(preanswer==null) dialogWrong.show();
		else if(preanswer.equals("")) dialogWrong.show();
		else if (CheckAnswer(panswer, preanswer) == true) puzzleSolved();
			 else dialogWrong.show();
	}

    public Bitmap getImageFromAssets(){
    	AssetManager am = getApplicationContext().getAssets();
    	
    	// Category and position select the picture file
		int pCat = extras.getInt("catnumber");
		int pPos = extras.getInt("position");
		Bitmap bitmap = null;
    	try {
			// Example: category 1, position 0 gives "pic1/1.png"; positions start at 0 but file
			// numbers at 1. On failure the method returns null.
			String path = "pic" + pCat + "/" + (pPos + 1)+".png";
			BufferedInputStream buf = new BufferedInputStream(am.open(path));
			bitmap = BitmapFactory.decodeStream(buf);

			buf.close();
		} catch (Exception e) {
			Log.v("PUZZLEFIELD", "Exeption getImageFromAssets !");
		}
    				
    	return bitmap;
    }
        
    /* Returns the solved puzzle to the caller right after 
     * the puzzle solving for showing changes on the board
     */
    
    private void puzzleSolved(){
    	int puzzleNumber = extras.getInt("position");
    	int puzzleCategory = extras.getInt("catnumber");
    	
    	Intent intent = new Intent();
        intent.putExtra("position", puzzleNumber);
        intent.putExtra("catnumber", puzzleCategory);
        // setResult must come before finish so the result reaches the calling activity.
        setResult(RESULT_OK, intent);

    	finish();
    }

    /**
     * Splits the stored answer on whitespace and accepts when the input contains any one word as a
     * substring. Example: answer "mona lisa" accepts "lisa" and also "monalisa", since "mona"
     * occurs in it.
     */
    public static boolean CheckAnswer(String answer, String predicted){
        String[] strings = answer.split("\\s+");
        boolean result = false;

        for (String s: strings) {
           if (predicted.contains(s)) {
               result = true;
               break;
           }
        }

        return result;
    }
    
    public void onStart() {
        super.onStart();
 	    // Started in onStart and ended in onStop, giving one Flurry session per visible period.
 	    FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
     }
     public void onStop() {
        super.onStop();
 	    FlurryAgent.onEndSession(this);
     }
     public void onPause() {
        super.onPause();
     }
     public void onResume() {
        super.onResume();
     }
}
