package com.syvonor.daVinciRu;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Puzzle {

	private Context context;
	
	private String	text;
	private	String	hint;
	private	String	answer;
	private boolean type;
	
	// Asset path parts: <language>cat<category>/<number>.txt
	private String SEPARATOR = "/";
	private String FORMAT = ".txt";
	private String LANGUAGE= "ru_txt"+SEPARATOR;
	
	public Puzzle(Context mContext, int category, int number){
		String path;
		String locale;
		context = mContext;
		
		locale = context.getResources().getConfiguration().locale.getDisplayName();
		Log.v("Puzzle class", "Locale !! -> "+locale );
		
		ArrayList<String> List = new ArrayList<String>();
		
		
		
		 // Example: category 2 and number 7 give "ru_txt/cat2/7.txt".
		 path = LANGUAGE+"cat"+category+SEPARATOR+number+FORMAT;
		
		
		try {
		  BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open(path)));
  	      String word;
  	      while ((word = br.readLine()) != null) {
  	    	 List.add(word.toString());
  	    	
  	      }
  	      br.close();
			}
		catch (Exception e) 
			{
			  Log.v("Puzzle class", "Exeption !! -> ");
			}
		

		  // If the read failed or gave fewer than four lines, List.get throws here and the
		  // constructor fails.
		  Log.v("Puzzle class", "List 0-3 -> "+List.get(0)+","+List.get(1)+","+List.get(2)+","+List.get(3));
		  if (List.get(0).toString().equals("0"))
			type = false;
		else
			type = true;
		
        text = List.get(1);
        hint = List.get(2);
        answer = List.get(3);
		
		
	}
	
	public String getText(){
		return text;
	} 
	
	public String getHint(){
		return hint;
	} 
	
	public String getAnswer(){
		return answer;
	}
	
	public boolean getType(){
		return type;
	}  
	
	
	
}
