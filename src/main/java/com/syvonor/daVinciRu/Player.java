/*
 * Holds one player's progress as five int arrays (eight achievement flags and four categories of
 * 25 cells) and keeps them in a private app file named after the player, one digit per cell with
 * no separators. The constructor loads that file if context.fileList() lists the name, otherwise
 * creates it with starting values. changeVal marks cells answered and opens the cells that follow,
 * check and the getters read them, and save writes them back. As a Parcelable it writes both
 * sizes, the name and the arrays in a fixed order that the Parcel constructor reads back; the
 * context is not parcelled.
 */
package com.syvonor.daVinciRu;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class Player implements Parcelable{
	
	  
		/**
		 * Static, so the sizes are shared by every instance; the Parcel constructor overwrites
		 * them with the parcelled values.
		 */
		private static int ACHIVE_NUM = 8;
		private static int CAT_NUM = 25;
		/**
		 * Arrays exist from construction so writeInitData and readIntArray have storage to fill;
		 * load swaps in freshly read arrays.
		 */
		private int[] achiv = new int[ACHIVE_NUM];
		private int[] cat0 = new int[CAT_NUM];
		private int[] cat1 = new int[CAT_NUM];
		private int[] cat2 = new int[CAT_NUM];
		private int[] cat3= new int[CAT_NUM];
		
		private String name;
		/**
		 * Used by the constructor's file checks and by create and load; save takes its own Context
		 * argument instead.
		 */
		private Context context; 
	
	
		@Override
		public int describeContents() {
			return 0;
		}
		
		public Player(Context mContext, String exName) {
			name = exName;
			context = mContext;
			if(checkProfile())
				load(name);
			else create();
		}
		
		public void writeToParcel(Parcel out, int flags) {
			// The write order here must match the read order in the Parcel constructor.
			out.writeInt(ACHIVE_NUM);
			out.writeInt(CAT_NUM);
			out.writeString(name);
			out.writeIntArray(achiv);
			out.writeIntArray(cat0);
			out.writeIntArray(cat1);
			out.writeIntArray(cat2);
			out.writeIntArray(cat3);
		}
		
		
//		 Читаем поля в том же порядке, что и writeToParcel
		private Player(Parcel in) {
			ACHIVE_NUM = in.readInt();
			CAT_NUM = in.readInt();
			name = in.readString();
			// readIntArray copies into the already allocated arrays, which requires their length
			// to equal the written length.
			in.readIntArray(achiv);
			in.readIntArray(cat0);
			in.readIntArray(cat1);
			in.readIntArray(cat2);
			in.readIntArray(cat3);
		}

//		CREATOR для Parcelable
	    public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {
		    public Player createFromParcel(Parcel in) {
		        return new Player(in); 
		    }
		    public Player[] newArray(int size) {
		        return new Player[size];
		    }
		};

		public int test(){
			return cat0[0];
		}
		
			private boolean checkProfile () {
				boolean exist = false;
				// Returns true when any file name in the app's private storage equals the player's
				// name.
				String[] Files = context.fileList();
				if (Files!=null) for(int i = 0; i < Files.length; i++) 
					if (Files[i].equals(name)) exist = true; 
				return exist;
			}
		
			
			/**
			 * Writes 8 achievement zeros, then for each category a "1" followed by 24 zeros, 108
			 * digits in all, and sets the arrays to the same values.
			 */
			private void create(){
				String FILENAME = name;
			    try {
			        FileOutputStream fos = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
					writeInitData(fos, achiv, ACHIVE_NUM);
			        writeInitData(fos, cat0, CAT_NUM);
			        writeInitData(fos, cat1, CAT_NUM);
			        writeInitData(fos, cat2, CAT_NUM);
			        writeInitData(fos, cat3, CAT_NUM);
			        fos.flush();
			        fos.close();
			    } catch (Exception e) {}
			    
			}
		
		     
			/**
			 * Reads the arrays in the same order create and save write them; if the file cannot be
			 * opened the arrays keep their initial values.
			 */
			private void load(String filename) {
		        try {
		            FileInputStream fi = context.openFileInput(filename);
		    	    InputStreamReader is = new InputStreamReader(fi);
		    	    BufferedReader reader = new BufferedReader(is);
		    	    achiv = readData(reader, ACHIVE_NUM);
		    	    cat0 = readData(reader, CAT_NUM);
					cat1 = readData(reader, CAT_NUM);
					cat2 = readData(reader, CAT_NUM);
					cat3 = readData(reader, CAT_NUM);
					is.close();
		    	    fi.close();
		        } catch(FileNotFoundException e) {
		        	Log.v("Player", "File not found" + filename);
		        } catch (Exception e){
		        	Log.v("Player", "Exception E in load() "+filename);
		        }
		    }
		    
			
		    /**
		     * Overwrites the whole file; each cell is written with Integer.toString, and readData
		     * reads back one character per cell.
		     */
		    public void save(Context gContext) {
		    	String FILENAME = name;
		        try {
		            FileOutputStream fos = gContext.openFileOutput(FILENAME, Context.MODE_PRIVATE);
		            writeData (fos, achiv, ACHIVE_NUM);
		            writeData (fos, cat0, CAT_NUM);
		            writeData (fos, cat1, CAT_NUM);
		            writeData (fos, cat2, CAT_NUM);
		            writeData (fos, cat3, CAT_NUM);
				    fos.flush();
				    fos.close();
		        } catch (Exception e) { 
		        	Log.v("Player", "Exception  in save()" + e+ " "+ FILENAME);
		        }
		    }
		    
			public void writeInitData(FileOutputStream wrt, int[] cat, int amount){
				try {
					int k = 0;
					// Only category arrays have length CAT_NUM, so only they start with cell 0
					// open; the eight achievement flags all start at 0.
					if(amount == CAT_NUM){
						k = 1;
						wrt.write("1".getBytes());
						cat[0] = 1;
					}
					
					for(int i=k; i < amount; i++){
						wrt.write("0".getBytes());
						cat[i] = 0;
					}
				}
				catch (Exception e) {Log.v("Player", "Exception  in writeInitData() " + e);}	
				
			}
			
			public void writeData(FileOutputStream wrt, int[] cat, int amount){
				try {
					for(int i=0; i < amount; i++)
						wrt.write(Integer.toString(cat[i]).getBytes());
				}
				catch (Exception e) {Log.v("Player", "Exception  in writeData() " + e);
				}	
			}
		    
			/**
			 * Takes one character per cell and parses it as a digit; at end of stream read returns
			 * -1, parseInt throws, and the cells not yet read stay 0.
			 */
			public int[] readData(BufferedReader rdr, int amount){
				int i;
				char s;
				int[] cat = new int[amount];
				try {
			    	   for (i=0; i<amount; i++){
			    		   s = (char) rdr.read();
			    		   cat[i] = Integer.parseInt(String.valueOf(s));
			    	   }
				}catch (Exception e) {Log.v("Player", "Exception  in readData() " + e);
				}
			   return cat;
			}
			
			/**
			 * flag true marks cell index of category catNum answered and opens cells after it, and
			 * a catNum outside 0–3 changes nothing; flag false unlocks achievement index-1, so
			 * achievement numbers start at 1.
			 */
			public void changeVal(int catNum, int index, boolean flag) {
				// для всех категорий flag=true
				// для ачивок flag=false
				if (flag){
					
					switch(catNum){
					case 0: 
						changeValForCat(cat0, index); break;
					case 1: 
						changeValForCat(cat1, index); break;
					case 2: 
						changeValForCat(cat2, index); break;
					case 3: 
						changeValForCat(cat3, index); break;
						}
				}
				else { 
					achiv[index-1] = 1;
				}
			}
			
			/**
			 * Cells 0–19 are four levels of five questions, 20–23 hold one boss per level and 24
			 * is opened by answering 23; the value 0 means closed, 1 open and 2 answered.
			 */
			private void changeValForCat(int[] array, int index){
			
				int j;
				// We've answered
				array[index] = 2;
				
				// We've answered all questions in that level?
				int choice = checkForBoss(array, index);
				
				// Open boss of that level
				switch (choice) {
				case 0: 
					// Example: once cells 0–4 are all 2, choice is 0 and boss cell 20 opens unless
					// already answered.
					if (array[20]!=2) array[20] = 1;
					break;
				case 1: 
					if (array[21]!=2) array[21] = 1;
					break;
				case 2: 
					if (array[22]!=2) array[22] = 1;
					break;
				case 3: 
					if (array[23]!=2) array[23] = 1;
					break;
				default: break;
				}
				
				
				
				// First level: each solved question opens the next two closed questions
				if (index < 5){ 
						// Skips past open or answered cells, then opens the first closed cell and
						// the one after it, below the boss cells. Example: answering 0 while 1 and 2
						// are open opens 3 and 4.
						for(j = index+1; array[j]>0 && j < 20; j++);
						if (j < 20) array[j]=1;
						if (j < 19) array[j+1]=1;
					}
				

				
				
				// Second and following levels solve one by one
				if (index+1 < CAT_NUM-5 && index >= 5) { 
						// For index 5 to 18, skips open or answered cells and opens the first
						// closed one below 20: answering 7 while 8 is closed opens 8.
						for(j = index+1; array[j]>0 && j < 20; j++);
						 if (j < 20 && array[j]==0) 
							 array[j]=1;
					}

				// Answering the last boss cell, 23, opens the final cell 24 if it is still closed.
				if (index == 23 && array[index+1] < 1) 
					array[index+1] = 1;
			}
			
			/**
			 * Returns the level (0–3) of index when all five of its cells are 2, else -1. Example:
			 * index 12 gives level 2 and checks 10–14; an index of 20 or more keeps level 0 and
			 * checks cells 0–4.
			 */
			private int checkForBoss(int[] array, int index){
				int level = 0;
		
				// We've found a level into which we are going into
				if (index < 5) level = 0;
				if (index >= 5 && index < 10) level = 1;
				if (index >= 10 && index < 15) level = 2;
				if (index >= 15 && index < 20) level = 3;
						
			
				for(int j = level*5; j < (level+1)*5; j++){
					
					if(array[j]<2) {
						level = -1;
						break;
					}
				}
				
				return level;
			}
			
			/**
			 * True for an open cell (1), or for any non-zero cell when openflag is set, so an
			 * answered cell (2) passes only with openflag; a catNum outside 0–3 leaves indicator 0
			 * and gives false.
			 */
			public boolean check(int catNum, int index, boolean openflag){
				boolean result;
				int indicator=0;
				switch(catNum){

				case 0: indicator = cat0[index];
					break;
				case 1: indicator = cat1[index];
					break;
				case 2: indicator = cat2[index];
					break;
				case 3: indicator = cat3[index];
					break;
					}
				
				if(indicator == 1 || ((indicator!=0) && openflag)){
					result = true;
						Log.v("PLAYER", " TRUE - " + indicator + " catnum - " + catNum + " index - " + index);
				}else result = false;
				
				return result;
			}
		    
			public String getName() {
				return name;
			}
			
			/**
			 * Returns the stored array itself, so callers' writes change this player's state; an
			 * index outside 0–3 falls back to cat0.
			 */
			public int[] getCat(int index) {
				int[] array;
				switch(index){
				case 0: 
					array = cat0; break;
				case 1: 
					array = cat1; break;
				case 2: 
					array = cat2;break;
				case 3: 
					array = cat3; break;
				default: array = cat0; break;
				}
				return array;
			}
			
			/**
			 * Returns the stored achievement array itself.
			 */
			public int[] getAchiv() {
				return achiv;
			}




		
}
