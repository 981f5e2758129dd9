/*
 * An activity with one text field and an options menu that loads or stores that text in a single
 * private app file. Selecting Open reads the file line by line and replaces the field's contents,
 * and Save overwrites the file with the current text. Both handlers use the FILENAME constant as
 * the file, whatever name is passed to them. A Flurry session begins in onCreate and ends in
 * onStop.
 */
package com.syvonor.daVinciRu;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class Notepad extends Activity {
    public static final int IDM_OPEN = 101;
    /**
     * Evaluates to 102; onOptionsItemSelected tells the two menu items apart by these ids.
     */
    public static final int IDM_SAVE = IDM_OPEN + 1;
	private EditText myEdit;
    private static final String FILENAME="sample.txt";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notepad_layout);
        
        FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
        
        myEdit = (EditText)findViewById(R.id.editText);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	menu.add(Menu.NONE, IDM_OPEN, Menu.NONE, "Открыть");
    	menu.add(Menu.NONE, IDM_SAVE, Menu.NONE, "Сохранить").setIcon(android.R.drawable.ic_menu_save);
    	return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    // Known ids return true to mark the selection handled; any other id returns false so the
	    // framework can pass it on.
	    switch (item.getItemId()) {
	    	case IDM_OPEN:
	    		openFile(FILENAME); break;
	    	case IDM_SAVE:
	    		saveFile(FILENAME); break;
	    	default:
	    		return false;
	    }
	    return true;
    }
    
    private void openFile(String fileName){
    	try {
    		InputStream inStream = this.openFileInput(FILENAME);
			if (inStream != null) {
				InputStreamReader sr = new InputStreamReader(inStream);
			    BufferedReader reader = new BufferedReader(sr);
			    StringBuffer buffer = new StringBuffer();
			    String str;
			    // Each line gets "\n" appended, so the loaded text always ends in a newline: a
			    // file holding "a\nb" shows as "a\nb\n".
			    while ((str = reader.readLine()) != null) {
			    	buffer.append(str + "\n" );
			    }
			    inStream.close();
			    myEdit.setText(buffer.toString());
			}
    	}
    	
    	catch (Throwable t) {
	        Toast.makeText(getApplicationContext(),
	        	"You aren't save anything ! Before Open, save the text.", Toast.LENGTH_LONG).show(); 
    	}
    }
    
    private void saveFile(String FileName){
    	try {
    		// In private mode each save replaces the whole file instead of appending.
    		OutputStream outStream = this.openFileOutput(FILENAME, MODE_PRIVATE);
    		OutputStreamWriter sw = new OutputStreamWriter(outStream);
    		sw.write(myEdit.getText().toString());
    		// Closing the writer flushes its buffered characters into the file; without the close
    		// the text might not reach storage.
    		sw.close();
    	} 
    	catch (Throwable t) {
	        Toast.makeText(getApplicationContext(),
	          "Exception: " + t.toString(), Toast.LENGTH_LONG).show(); 
    	}
    }
    
    public void onStop() {
    	   super.onStop();
    	   // Ends the Flurry session opened in onCreate.
    	   FlurryAgent.onEndSession(this);
    }
}
