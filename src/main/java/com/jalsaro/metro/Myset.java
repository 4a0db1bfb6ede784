/*
 * Implements a settings screen that loads each stored preference into its widget, lets the user
 * preview bell sounds and change the media volume, and saves everything when confirmed. onCreate
 * reads current values mostly from the MyApp application object, plus two values read straight
 * from SharedPreferences, and selects the matching spinner entry or checkbox state. onClick routes
 * the buttons: two open other screens, one plays the bell chosen in the preview spinner, and the
 * save button asks for confirmation before calling nordersave. nordersave reads every widget again
 * and writes each value to its own SharedPreferences file and, for most values, back into MyApp.
 * It then tells the user to restart, broadcasts an intent and closes the screen.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * Serves as its own click listener, so every button and the preview EditText registered in
 * onCreate end up in the single onClick switch keyed by view ID.
 */
public class Myset extends Activity implements View.OnClickListener {

	/**
	 * Obtained in onCreate before the SeekBar listener is attached, so the listener can use it
	 * without a null check.
	 */
	private AudioManager audioManager;		
	 /**
	  * Sound IDs returned by pool.load for the bell resources with the matching digit; onClick
	  * passes them to pool.play and onDestroy to pool.stop.
	  */
	 int ddok1;
	 int ddok2;
	 int ddok3;
	 int ddok4;
	 int ddok5;
	 int ddok6;
	 int ddok7;
	 int ddok8;
	 int ddok9;	 
	/**
	 * Created with a maximum of one stream on the music stream, so starting a new preview while
	 * one is still playing displaces the earlier sound instead of mixing them.
	 */
	SoundPool pool;
	int ddok; 
	/**
	 * Reused as a scratch field: each spinner section assigns a brand-new list before filling it,
	 * because the adapter built from the previous list keeps a reference to it and would change
	 * too if the old list were cleared.
	 */
	ArrayList<String> arraylist;	
	
	
	/**
	 * Builds the whole screen in one pass: load the sounds, wire the buttons, then fill and
	 * preselect each spinner and checkbox from stored values, in the same order as the layout
	 * sections.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myset);
		pool = new SoundPool(1, AudioManager.STREAM_MUSIC , 0);
		ddok = pool.load(this,R.raw.bell1 ,1);
		ddok1 = pool.load(this,R.raw.bell1 ,1);
		ddok2 = pool.load(this,R.raw.bell2 ,1);
		ddok3 = pool.load(this,R.raw.bell3 ,1);
		ddok4 = pool.load(this,R.raw.bell4 ,1);
		ddok5 = pool.load(this,R.raw.bell5 ,1);
		ddok6 = pool.load(this,R.raw.bell6 ,1);
		ddok7 = pool.load(this,R.raw.bell7 ,1);
		ddok8 = pool.load(this,R.raw.bell8 ,1);
		ddok9 = pool.load(this,R.raw.bell9 ,1);
		// Current settings come from this application-wide object; nordersave later writes the new
		// values back into it so other screens see them without rereading the files.
		MyApp myApp = (MyApp) getApplicationContext();
	 
   	 	 // Every button here and the cmdvoice EditText set this activity as listener, so adding a
   	 	 // new button also needs a new case in onClick.
   	 	 Button cmdidx = (Button) findViewById(R.id.cmdid); 
 	   	 cmdidx.setOnClickListener(this);
		 Button cmdexitx = (Button) findViewById(R.id.cmdexit); 
	   	 cmdexitx.setOnClickListener(this);
	   	 Button btnoutx = (Button) findViewById(R.id.btnout); 
	   	 btnoutx.setOnClickListener(this);
	   	 
		String fontsize;  	  
			
 			Spinner spinner_fontsize  ;
	 		
 			// Font sizes 5 to 35 are added in order, so the entry at position p holds the value p
 			// + 5; the preselection below relies on that offset.
 			arraylist = new ArrayList<String>();      
 			arraylist.add("5");
 			arraylist.add("6");
 			arraylist.add("7");
 			arraylist.add("8");
 			arraylist.add("9");
 			arraylist.add("10");
 			arraylist.add("11");
 			arraylist.add("12");
 			arraylist.add("13");
 			arraylist.add("14");
 			arraylist.add("15");
 			arraylist.add("16");
 			arraylist.add("17");
 			arraylist.add("18");
 			arraylist.add("19");
 			arraylist.add("20");
 			arraylist.add("21");
 			arraylist.add("22");
 			arraylist.add("23");
 			arraylist.add("24");
 			arraylist.add("25");
 			arraylist.add("26");
 			arraylist.add("27");
 			arraylist.add("28");
 			arraylist.add("29");
 			arraylist.add("30");
 			arraylist.add("31");
 			arraylist.add("32");
 			arraylist.add("33");
 			arraylist.add("34");
 			arraylist.add("35");
 					 					 			
 			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
 					this,android.R.layout.simple_spinner_dropdown_item , arraylist);
 	      
 			spinner_fontsize = (Spinner)findViewById( R.id.fontsize ) ;
 	        spinner_fontsize.setPrompt("글자크기");
 			spinner_fontsize.setAdapter(adapter);
 			
 			// An empty stored size falls back to "35", which is position 30, the last entry in the
 			// list.
 			fontsize = myApp.get_m_KEY_fontsize();
 			if (fontsize.equals("")) {fontsize = "35";};
 			int idx = Integer.parseInt(fontsize);
 			 		 		
 			// The stored size becomes a position by subtracting the first value in the list, for
 			// example "12" gives position 7 and "5" gives position 0.
 			spinner_fontsize.setSelection( idx-5 ) ;  
 	 	
		
 			// The saved volume step sits in its own preference file, with "7" used both when the
 			// key is missing and when it is stored empty.
 			SharedPreferences prefs1 =  getSharedPreferences("PreSet16" , MODE_PRIVATE);
 			String volu = prefs1.getString(MyActivity.KEY_volsize1, "7");
 			if (volu.equals("")) {volu = "7";};
 			SeekBar vol = (SeekBar) findViewById(R.id.volumeset);
 			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
 			// The bar's range is the device's maximum step for the music stream, so each bar
 			// position is exactly one volume step.
 			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
 			audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
 			// The maximum is set before the progress so that a saved value above the default range
 			// of 100 is not clipped, and one within the stream range is kept as it is.
 			vol.setMax(maxVolume) ;
 			vol.setProgress(Integer.parseInt(volu)) ;
 			// The listener is attached after setProgress, so restoring the saved value only moves
 			// the bar and does not itself change the device volume.
 			vol.setOnSeekBarChangeListener(seekChangeListener);

 			CheckBox chk1 = (CheckBox)findViewById (R.id.chk1);   
 			CheckBox chk2 = (CheckBox)findViewById (R.id.chk2);   
 			CheckBox chk3 = (CheckBox)findViewById (R.id.chk3);   
 			CheckBox chk4 = (CheckBox)findViewById (R.id.chk4);    
 			CheckBox chk5 = (CheckBox)findViewById (R.id.chk5);   
 			CheckBox chk6 = (CheckBox)findViewById (R.id.chk6);   
 			CheckBox chk7 = (CheckBox)findViewById (R.id.chk7);   
 			CheckBox chk8 = (CheckBox)findViewById (R.id.chk8);    
 			CheckBox chk9 = (CheckBox)findViewById (R.id.chk9);  
 			CheckBox chk10 = (CheckBox)findViewById (R.id.chk10);  
 			CheckBox chk11 = (CheckBox)findViewById (R.id.chk11);
 			CheckBox chkaddr = (CheckBox)findViewById (R.id.chkaddr);
 			CheckBox chkinfo = (CheckBox)findViewById (R.id.chkinfo);
 			CheckBox chkttl = (CheckBox)findViewById (R.id.chkttl);
 			CheckBox chkbovisible =(CheckBox)findViewById (R.id.chkbotvisible);
 			
 			
 			// This checkbox is read from its preference file directly rather than from MyApp; in
 			// every case only the stored string "1" checks a box.
 			if (getSharedPreferences("prefstrchkbotvisible", MODE_PRIVATE).getString(MyActivity.KEY_botvisible, "").equals("1")) {chkbovisible.setChecked(true);} else {chkbovisible.setChecked(false);}
 			if (myApp.get_m_ttl().equals("1")) {chkttl.setChecked(true);} else {chkttl.setChecked(false);}
 			if (myApp.get_m_chkinfo().equals("1")) {chkinfo.setChecked(true);} else {chkinfo.setChecked(false);}
 			if (myApp.get_m_addrmore().equals("1")) {chkaddr.setChecked(true);} else {chkaddr.setChecked(false);}
 			
 			// Options 1 to 4 are checked unless the stored value is exactly "2", so an empty or
 			// unknown value leaves these boxes checked.
 			if (myApp.get_m_KEY_option1().equals("2")) {	  	       	  	               	
                	chk1.setChecked(false);
          
 			}else{      	  	
            	   	chk1.setChecked(true);           	}

 			if (myApp.get_m_KEY_option2().equals("2")) {	  	       	  	               	
                	chk2.setChecked(false);
                     
 			}else{      	  	
            	   	chk2.setChecked(true);           	}

 			if (myApp.get_m_KEY_option3().equals("2")) {	  	       	  	               	
                	chk3.setChecked(false);
                         
 			}else{      	  	
            	   	chk3.setChecked(true);           	}
 			
 			if (myApp.get_m_KEY_option4().equals("2")) {	  	       	  	               	
                	chk4.setChecked(false);
               
 			}else{      	  	
            	   	chk4.setChecked(true);           	}

 			// Options 5 to 10 use the opposite rule: checked only for "1", so an empty or unknown
 			// value leaves them unchecked.
 			if (myApp.get_m_KEY_option5().equals("1")) {	  	       	  	               	
                	chk5.setChecked(true);
                   
 			}else{      	  	
            	   	chk5.setChecked(false);           	}

 			if (myApp.get_m_KEY_option6().equals("1")) {	  	       	  	               	
                	chk6.setChecked(true);
                   
 			}else{      	  	
            	   	chk6.setChecked(false);           	}

 			if (myApp.get_m_KEY_option7().equals("1")) {	  	       	  	               	
                	chk7.setChecked(true);
                 
 			}else{      	  	
            	   	chk7.setChecked(false);           	}

 			if (myApp.get_m_KEY_option8().equals("1")) {	  	       	  	               	
                	chk8.setChecked(true);
             
 			}else{      	  	
            	   	chk8.setChecked(false);           	}     
 			
 			if (myApp.get_m_KEY_option9().equals("1")) {	  	       	  	               	
                	chk9.setChecked(true);
               
 			}else{      	  	
            	   	chk9.setChecked(false);           	}        			
 			
 			
 			if (myApp.get_m_KEY_option10().equals("1")) {	  	       	  	               	
                	chk10.setChecked(true);
              
 			}else{      	  	
            	   	chk10.setChecked(false);           	}
 			
 			// The eleventh checkbox is bound to the option13 setting, and nordersave writes it
 			// back under the same key.
 			if (myApp.get_m_KEY_option13().equals("1")) {	  	       	  	               	
                	chk11.setChecked(true);
               
 			}else{      	  	
            	   	chk11.setChecked(false);           	}
 			
 			// Distance entries: position 0 is the all-distances label, followed by metres and then
 			// kilometres. These texts are compared with the stored value below and saved as they
 			// are.
 			arraylist = new ArrayList<String>();
 			arraylist.add("전체");
 			arraylist.add("300");
 			arraylist.add("500");
 			arraylist.add("1km");
 			arraylist.add("2km");
 			arraylist.add("3km");
 			arraylist.add("4km");
 			arraylist.add("5km");
 			arraylist.add("6km");
 			arraylist.add("7km");
 			arraylist.add("8km");
 			arraylist.add("9km");
 			
 			arraylist.add("10km");
 			arraylist.add("11km");
 			arraylist.add("12km");
 			arraylist.add("13km");
 			
 			arraylist.add("15km");
 			arraylist.add("20km");
 		
 			Spinner spinner_distance  ;
 	    	ArrayAdapter<String> adapter_distance = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);
 			
 			spinner_distance = (Spinner)findViewById( R.id.distanceset) ;
 	        spinner_distance.setPrompt("거리설정");
 	        spinner_distance.setAdapter(adapter_distance);
 	        // Position 0 is selected first, so a stored distance that matches none of the labels,
 	        // such as an empty string, leaves the first entry showing.
 	        spinner_distance.setSelection(0);
 	      
      	// Each stored label is matched by exact text to its position; for example "1km" selects
      	// position 3.
      	if (myApp.get_m_KEY_distance().equals("전체")) {
      		spinner_distance.setSelection(0);
      	}
      	if (myApp.get_m_KEY_distance().equals("300")) {
      		spinner_distance.setSelection(1);
      	}
      	if (myApp.get_m_KEY_distance().equals("500")) {
      		spinner_distance.setSelection(2);
      	}
        	if (myApp.get_m_KEY_distance().equals("1km")) {
        		spinner_distance.setSelection(3);
        	}
        	if (myApp.get_m_KEY_distance().equals("2km")) {
        		spinner_distance.setSelection(4);
        	}
        	if (myApp.get_m_KEY_distance().equals("3km")) {
        		spinner_distance.setSelection(5);
        	}
        	if (myApp.get_m_KEY_distance().equals("4km")) {
        		spinner_distance.setSelection(6);
        	}
        	if (myApp.get_m_KEY_distance().equals("5km")) {
        		spinner_distance.setSelection(7);
        	}
        	if (myApp.get_m_KEY_distance().equals("6km")) {
        		spinner_distance.setSelection(8);
        	}
        	if (myApp.get_m_KEY_distance().equals("7km")) {
        		spinner_distance.setSelection(9);
        	}
        	if (myApp.get_m_KEY_distance().equals("8km")) {
        		spinner_distance.setSelection(10);
        	}
        	if (myApp.get_m_KEY_distance().equals("9km")) {
        		spinner_distance.setSelection(11);
        	}
        	if (myApp.get_m_KEY_distance().equals("10km")) {
        		spinner_distance.setSelection(12);
        	}
        	if (myApp.get_m_KEY_distance().equals("11km")) {
        		spinner_distance.setSelection(13);
        	}
        	if (myApp.get_m_KEY_distance().equals("12km")) {
        		spinner_distance.setSelection(14);
        	}
        	if (myApp.get_m_KEY_distance().equals("13km")) {
        		spinner_distance.setSelection(15);
        	}
        	if (myApp.get_m_KEY_distance().equals("15km")) {
        		spinner_distance.setSelection(16);
        	}
        	if (myApp.get_m_KEY_distance().equals("20km")) {
        		spinner_distance.setSelection(17);
        	}
        	
        	// When the distance flag in MyApp is "N" the spinner is only disabled. nordersave
        	// still reads and saves whatever entry it shows.
        	if (myApp.get_m_kisa_distance().equals("N")) { 
        		spinner_distance.setEnabled(false);
        	}
      	
        	
 			// Fare entries hold the amounts as comma-grouped text, and the stored fare must match
 			// one of these strings exactly to be selected.
 			arraylist = new ArrayList<String>();
 			arraylist.add("전체");
 			arraylist.add("1,000");
 			arraylist.add("2,000");
 			arraylist.add("3,000");
 			arraylist.add("4,000");
 			arraylist.add("5,000");
 			arraylist.add("6,000");
 			arraylist.add("7,000");
 			arraylist.add("8,000");
 			arraylist.add("9,000");
 			arraylist.add("10,000");
 			arraylist.add("11,000");
 			arraylist.add("12,000");
 			arraylist.add("20,000");
 			
 			
 			Spinner spinner_fare  ;
 			ArrayAdapter<String> adapter_fare = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);
 			
 			spinner_fare = (Spinner)findViewById( R.id.fareset) ;
 	        spinner_fare.setPrompt("요금설정");
 	        spinner_fare.setAdapter(adapter_fare);
 	       	
 	      	// Unlike the distance spinner there is no explicit reset, so an unmatched fare leaves
 	      	// the adapter's initial selection in place.
 	      	if (myApp.get_m_KEY_fare().equals("전체")) {
 	      		spinner_fare.setSelection(0);
 	      	}
 	      	if (myApp.get_m_KEY_fare().equals("1,000")) {
 	      		spinner_fare.setSelection(1);
 	      	} 
 	      	if (myApp.get_m_KEY_fare().equals("2,000")) {
 	      		spinner_fare.setSelection(2);
 	      	}
 	      	if (myApp.get_m_KEY_fare().equals("3,000")) {
 	      		spinner_fare.setSelection(3);
 	      	}
 	      	if (myApp.get_m_KEY_fare().equals("4,000")) {
 	      		spinner_fare.setSelection(4);
 	      	}
 	      	if (myApp.get_m_KEY_fare().equals("5,000")) {
 	      		spinner_fare.setSelection(5);
 	      	}
 	      	if (myApp.get_m_KEY_fare().equals("6,000")) {
 	      		spinner_fare.setSelection(6);
 	      	}
 	      	if (myApp.get_m_KEY_fare().equals("7,000")) {
 	      		spinner_fare.setSelection(7);
 	      	}
 	      	if (myApp.get_m_KEY_fare().equals("8,000")) {
 	      		spinner_fare.setSelection(8);
 	      	}
 	      	if (myApp.get_m_KEY_fare().equals("9,000")) {
 	      		spinner_fare.setSelection(9);
 	      	}
 	      	if (myApp.get_m_KEY_fare().equals("10,000")) {
 	      		spinner_fare.setSelection(10);
 	      	}
 	      	if (myApp.get_m_KEY_fare().equals("11,000")) {
 	      		spinner_fare.setSelection(11);
 	      	}
 	      	if (myApp.get_m_KEY_fare().equals("12,000")) {
 	      		spinner_fare.setSelection(12);
 	      	}
 	      	if (myApp.get_m_KEY_fare().equals("20,000")) {
 	      		spinner_fare.setSelection(13);
 	      	}
 	      	// A fare flag of "N" disables the spinner in the same way the distance flag does; the
 	      	// shown value is still saved.
 	      	if (myApp.get_m_kisa_fare().equals("N")) { 
 	      		spinner_fare.setEnabled(false);
 	      	}
 	      
 			
 			// Dongle entries start with the digit that is stored as the setting, so position p
 			// holds the code p + 1.
 			arraylist = new ArrayList<String>();
	   	    arraylist.add("1 - M220 이어폰");
	   	    arraylist.add("2 - M230 블루투스");
	   	    arraylist.add("3 - M220 블루투스");
	   	    arraylist.add("4 - M240 이어폰");
	   	    arraylist.add("5 - M241 블루투스");
	   	    arraylist.add("6 - M250 블루투스");
           
  			
 			Spinner smspinner  ;
 	    	ArrayAdapter<String> sm = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item , arraylist);
 			smspinner = (Spinner)findViewById( R.id.smdonggle ) ;
 			smspinner.setPrompt("동글설정(sm)");
 			smspinner.setAdapter(sm);
 			  
 			
 			// A stored code "1" to "6" selects the position one lower; any other value leaves the
 			// initial selection.
 			if (myApp.get_m_dongle().equals("1")) {
 				smspinner.setSelection( 0 );
 			} 
 			if (myApp.get_m_dongle().equals("2")) {
 				smspinner.setSelection( 1 );
 			} 
 			if (myApp.get_m_dongle().equals("3")) {
 				smspinner.setSelection( 2 );
 			} 
 			if (myApp.get_m_dongle().equals("4")) {
 				smspinner.setSelection( 3 );
 			} 
 			if (myApp.get_m_dongle().equals("5")) {
 				smspinner.setSelection( 4 );
 			} 
 			if (myApp.get_m_dongle().equals("6")) {
 				smspinner.setSelection( 5 );
 			} 
 		  
 			
 			// The order-line choice is stored as the full label text, and nordersave saves the
 			// selected label unchanged, so these strings are the stored values.
 			arraylist = new ArrayList<String>();
	   	    arraylist.add("오더1줄보기");
	   	    arraylist.add("오더2줄보기");
	   	    arraylist.add("오더3줄보기");
          
  			
 			Spinner orderline  ;
 	    	ArrayAdapter<String> order = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item , arraylist);
 			orderline = (Spinner)findViewById( R.id.orderline ) ;
 			orderline.setPrompt("오더줄보기");
 			orderline.setAdapter(order);
 			  
 	
 			if (myApp.get_m_KEY_order().equals("오더1줄보기")) {
 				orderline.setSelection( 0 );
 			}
 			if (myApp.get_m_KEY_order().equals("오더2줄보기")) {
 				orderline.setSelection( 1 );
 			}
 			if (myApp.get_m_KEY_order().equals("오더3줄보기")) {
 				orderline.setSelection( 2 );
 			}
 			
 			
 			// The inquiry filter is also stored as the label text and is restored by exact match
 			// with one of the three entries.
 			arraylist = new ArrayList<String>();
	   	    arraylist.add("전체");
	   	    arraylist.add("자사");
	   	    arraylist.add("타사");
        
  			
 			Spinner orderinq  ;
 	    	ArrayAdapter<String> orderinqgbn = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item , arraylist);
 			orderinq = (Spinner)findViewById( R.id.orderinqgbn ) ;
 			orderinq.setPrompt("조회구분");
 			orderinq.setAdapter(orderinqgbn);
 			  
 	
 			if (myApp.get_m_orderinqgbn().equals("전체")) {
 				orderinq.setSelection( 0 );
 			}
 			if (myApp.get_m_orderinqgbn().equals("자사")) {
 				orderinq.setSelection( 1 );
 			}
 			if (myApp.get_m_orderinqgbn().equals("타사")) {
 				orderinq.setSelection( 2 );
 			}
 			
 			// One bell list feeds four spinners: the preview spinner spvoice and the three saved
 			// bell spinners spvoice1 to spvoice3.
 			arraylist = new ArrayList<String>();
			   	    arraylist.add("벨");
			   	    arraylist.add("벨1");	
			   	    arraylist.add("벨2");
			   	    arraylist.add("벨3");
			   	    arraylist.add("벨4");
			   	    arraylist.add("벨5");	
			   	    arraylist.add("벨6");
			   	    arraylist.add("벨7");
			   	    arraylist.add("벨8");
			   	    arraylist.add("벨9");
 			// The preview spinner's selection is not restored or saved; onClick reads it only to
 			// choose which sound to play.
 			Spinner spvoice  ;   	    	   
 	    	ArrayAdapter<String> spvolist = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item , arraylist);
 			spvoice = (Spinner)findViewById( R.id.spvoice ) ;
 			spvoice.setPrompt("벨종류");
 			spvoice.setAdapter(spvolist);
 			
 			
 			
 			Spinner spvoice1  ;   	    	   
 	    	// Each spinner gets its own adapter over the shared list, because the list is not
 	    	// changed after this point.
 	    	ArrayAdapter<String> spvolist1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item , arraylist);
 			spvoice1 = (Spinner)findViewById( R.id.spvoice1 ) ;
 			spvoice1.setPrompt("벨종류");
 			spvoice1.setAdapter(spvolist1);
 			
 			Spinner spvoice2  ;   	    	   
 	    	ArrayAdapter<String> spvolist2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item , arraylist);
 			spvoice2 = (Spinner)findViewById( R.id.spvoice2 ) ;
 			spvoice2.setPrompt("벨종류");
 			spvoice2.setAdapter(spvolist2);
 			
 			Spinner spvoice3  ;   	    	   
 	    	ArrayAdapter<String> spvolist3 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item , arraylist);
 			spvoice3 = (Spinner)findViewById( R.id.spvoice3 ) ;
 			spvoice3.setPrompt("벨종류");
 			spvoice3.setAdapter(spvolist3);
 			
 			// Each saved bell spinner starts on position 0, so a stored name that matches none of
 			// the labels falls back to the first bell.
 			spvoice1.setSelection(  0 );
 			spvoice2.setSelection(  0 );
 			spvoice3.setSelection(  0 );
 			       	          	         
       	// Bell names map to positions by exact text; for example "벨3" selects position 3, and the
       	// plain label without a digit selects position 0.
       	if (myApp.get_my_voice1().equals("벨")) { 
       		spvoice1.setSelection( 0 );
      	}
      	if (myApp.get_my_voice1().equals("벨1")) { 
      		spvoice1.setSelection( 1 );
      	}
      	if (myApp.get_my_voice1().equals("벨2")) { 
      		spvoice1.setSelection( 2 );
      	}
       	if (myApp.get_my_voice1().equals("벨3")) { 
       		spvoice1.setSelection( 3 );
      	}
      	if (myApp.get_my_voice1().equals("벨4")) { 
      		spvoice1.setSelection( 4 );
      	}
      	if (myApp.get_my_voice1().equals("벨5")) { 
      		spvoice1.setSelection( 5 );
      	}
      	if (myApp.get_my_voice1().equals("벨6")) { 
      		spvoice1.setSelection( 6 );
      	}
      	if (myApp.get_my_voice1().equals("벨7")) { 
      		spvoice1.setSelection( 7 );
      	}
      	if (myApp.get_my_voice1().equals("벨8")) { 
      		spvoice1.setSelection( 8 );
      	}
      	if (myApp.get_my_voice1().equals("벨9")) { 
      		spvoice1.setSelection( 9 );
      	}
      	
       	if (myApp.get_my_voice2().equals("벨")) { 
       		spvoice2.setSelection( 0 );
      	}
      	if (myApp.get_my_voice2().equals("벨1")) { 
      		spvoice2.setSelection( 1 );
      	}
      	if (myApp.get_my_voice2().equals("벨2")) { 
      		spvoice2.setSelection( 2 );
      	}
       	if (myApp.get_my_voice2().equals("벨3")) { 
       		spvoice2.setSelection( 3 );
      	}
      	if (myApp.get_my_voice2().equals("벨4")) { 
      		spvoice2.setSelection( 4 );
      	}
      	if (myApp.get_my_voice2().equals("벨5")) { 
      		spvoice2.setSelection( 5 );
      	}
      	if (myApp.get_my_voice2().equals("벨6")) { 
      		spvoice2.setSelection( 6 );
      	}
      	if (myApp.get_my_voice2().equals("벨7")) { 
      		spvoice2.setSelection( 7 );
      	}
      	if (myApp.get_my_voice2().equals("벨8")) { 
      		spvoice2.setSelection( 8 );
      	}
      	if (myApp.get_my_voice2().equals("벨9")) { 
      		spvoice2.setSelection( 9 );
      	}     	
      	
      	
      	if (myApp.get_my_voice3().equals("벨")) { 
      		spvoice3.setSelection( 0 );
      	}
      	if (myApp.get_my_voice3().equals("벨1")) { 
      		spvoice3.setSelection( 1 );
      	}
      	if (myApp.get_my_voice3().equals("벨2")) { 
      		spvoice3.setSelection( 2 );
      	}
       	if (myApp.get_my_voice3().equals("벨3")) { 
      		spvoice3.setSelection( 3 );
      	}
      	if (myApp.get_my_voice3().equals("벨4")) { 
      		spvoice3.setSelection( 4 );
      	}
      	if (myApp.get_my_voice3().equals("벨5")) { 
      		spvoice3.setSelection( 5 );
      	}
      	if (myApp.get_my_voice3().equals("벨6")) { 
      		spvoice3.setSelection( 6 );
      	}
      	if (myApp.get_my_voice3().equals("벨7")) { 
      		spvoice3.setSelection( 7 );
      	}
      	if (myApp.get_my_voice3().equals("벨8")) { 
      		spvoice3.setSelection( 8 );
      	}
      	if (myApp.get_my_voice3().equals("벨9")) { 
      		spvoice3.setSelection( 9 );
      	}
       	
         
			// Map choices are saved as the codes "1", "2" and "3" rather than as labels, so the
			// order of these three entries must stay in line with both mappings.
			arraylist = new ArrayList<String>();
		   	    arraylist.add("다음");
		   	    arraylist.add("구글");
		   	    arraylist.add("네이버");
           
     			
    			Spinner mapset  ;
    	    	ArrayAdapter<String> mapsets = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item , arraylist);
    			mapset = (Spinner)findViewById( R.id.mapset ) ;
    	    	mapset.setPrompt("지도설정");
    	    	mapset.setAdapter(mapsets);
    			  
    	 
    			
    	 		// The stored code N selects position N minus 1; an unmatched code leaves the
    	 		// initial selection.
    	 		if (myApp.get_m_KISA_MAP().equals("1")) {
    	 			mapset.setSelection( 0 );
    	 		}
    	 		if (myApp.get_m_KISA_MAP().equals("2")) {
    	 			mapset.setSelection( 1 );
    	 		}
    	 		if (myApp.get_m_KISA_MAP().equals("3")) {
    	 			mapset.setSelection( 2 );
    	 		}
    	 		
    	 		
    	 		 // Tapping this EditText plays the bell chosen in the preview spinner through the
    	 		 // cmdvoice case in onClick.
    	 		 EditText cmdvoice = (EditText) findViewById(R.id.cmdvoice);
      	         cmdvoice.setOnClickListener(this); 
		 
		}
	

	/**
	 * Applies the volume live while the bar moves; the value is saved to preferences only when
	 * nordersave runs.
	 */
	private SeekBar.OnSeekBarChangeListener seekChangeListener = new SeekBar.OnSeekBarChangeListener() {			
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Every change, whether from the user or from code, sets the music stream to that
				// step. The flags value 0 asks the system to show no volume UI.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0) ;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};


/**
 * Handles the buttons and the preview EditText registered in onCreate; any other view ID falls
 * through the switch and does nothing.
 */
public void onClick(View v) {    
		 // The builder is used only by the save case; the other cases do not need it.
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
	    switch(v.getId()){
      
	    // Opens the Admin screen and finishes this one, so Back from Admin does not return here.
	    case R.id.cmdexit:{

			Intent myintent04= new Intent(this, Admin.class);
			startActivity(myintent04);    
			finish();


		    break;          
		}
	    
	    // Opens the login screen without finishing, so this screen stays below it and Back returns
	    // here.
	    case R.id.cmdid:{
			Intent myintent001= new Intent(this, Idlogin.class); 
			startActivity(myintent001);  
		    break;          
		}
	    
	    case R.id.cmdvoice:{
	    	Spinner spvoice  ; 
	    	spvoice = (Spinner)findViewById( R.id.spvoice ) ;
	    	// The preview reads the spinner's current label and plays the sound loaded for it, at
	    	// full left and right volume, with no loop and normal rate.
	    	String bell = spvoice.getSelectedItem().toString() ;   
	    	
	    	if (bell.equals("벨")){
	    		pool.play(ddok1, 1, 1, 0, 0, 1);
        	}
	    	// Labels with a digit play the sound loaded from the bell resource with the same
	    	// digit; for example the label ending in 5 plays ddok5.
	    	if (bell.equals("벨1")){
	    		pool.play(ddok1, 1, 1, 0, 0, 1);
        	}
	    	if (bell.equals("벨2")){
	    		pool.play(ddok2, 1, 1, 0, 0, 1);
        	}
	    	if (bell.equals("벨3")){
	    		pool.play(ddok3, 1, 1, 0, 0, 1);
        	}
	    	if (bell.equals("벨4")){
	    		pool.play(ddok4, 1, 1, 0, 0, 1);
        	}
	    	if (bell.equals("벨5")){
	    		pool.play(ddok5, 1, 1, 0, 0, 1);
        	}
	    	if (bell.equals("벨6")){
	    		pool.play(ddok6, 1, 1, 0, 0, 1);
        	}
	    	if (bell.equals("벨7")){
	    		pool.play(ddok7, 1, 1, 0, 0, 1);
        	}
	    	if (bell.equals("벨8")){
	    		pool.play(ddok8, 1, 1, 0, 0, 1);
        	}
	    	if (bell.equals("벨9")){
	    		pool.play(ddok9, 1, 1, 0, 0, 1);
        	}

	    	break;  	
	    	
	}

	    	
	    
	    case R.id.btnout:{
	    	  // The save button is disabled while the confirmation dialog is open, so a second tap
	    	  // cannot open another dialog or start a second save.
	    	  truefalse("false");
		
	    	  // The dialog cannot be dismissed with Back or an outside tap, so one of its two
	    	  // buttons always runs and re-enables the save button.
	    	  builder.setMessage("설정하시겠습니까?")
	             .setCancelable(false)
	             .setPositiveButton("예", new DialogInterface.OnClickListener() {
	                 public void onClick(DialogInterface dialog, int id) {
	                
	                  // Saving runs before the button is re-enabled. The dialog nordersave shows
	                  // then closes this activity once the user confirms it.
	                  nordersave();  
	                  truefalse("true");
	                    
	                 }
	             })
	             .setNegativeButton("취소", new DialogInterface.OnClickListener() {
	                 public void onClick(DialogInterface dialog, int id) {
	                	
	                      truefalse("true");
	                     
	                 }
	             });
	    	  AlertDialog alert = builder.create();
	    	   alert.setTitle("프로그램 설정");
	    	   alert.show();
	    	
		    
		    break;  
	    }   
	     }

	    } 	
	
	
    
	/**
	 * Reads every widget and stores each value twice: in its own SharedPreferences file with a
	 * synchronous commit, and in MyApp for the running session. The font size and volume are
	 * written only to preferences, and the bottom checkbox only to its preference file.
	 */
	public void nordersave()   {
		 
		 MyApp myApp = (MyApp) getApplicationContext();
	  
		CheckBox chk1 = (CheckBox)findViewById (R.id.chk1);
		CheckBox chk2 = (CheckBox)findViewById (R.id.chk2);
		CheckBox chk3 = (CheckBox)findViewById (R.id.chk3);
		CheckBox chk4 = (CheckBox)findViewById (R.id.chk4);
		CheckBox chk5 = (CheckBox)findViewById (R.id.chk5);
		CheckBox chk6 = (CheckBox)findViewById (R.id.chk6);
		CheckBox chk7 = (CheckBox)findViewById (R.id.chk7);
		CheckBox chk8 = (CheckBox)findViewById (R.id.chk8);
		CheckBox chk9 = (CheckBox)findViewById (R.id.chk9);
		CheckBox chk10 = (CheckBox)findViewById (R.id.chk10);
		CheckBox chk11 = (CheckBox)findViewById (R.id.chk11);
		
		CheckBox chkaddr = (CheckBox)findViewById (R.id.chkaddr);
		CheckBox chkinfo = (CheckBox)findViewById (R.id.chkinfo);
		CheckBox chkttl = (CheckBox)findViewById (R.id.chkttl);
		CheckBox chkbot = (CheckBox)findViewById (R.id.chkbotvisible);
		
		String botchk ="";
		// Checkboxes are encoded as "1" for checked and "2" for unchecked. onCreate decodes them
		// with the same strings, so both sides must change together.
		if (chkbot.isChecked()) { botchk = "1";} else {botchk = "2";}
		String ttlchk ="";
		if (chkttl.isChecked()) { ttlchk = "1";} else {ttlchk = "2";}
		String infochk ="";
		if (chkinfo.isChecked()) { infochk = "1";} else {infochk = "2";}
		String addrchk ="";
		if (chkaddr.isChecked()) { addrchk = "1";} else {addrchk = "2";}
		
				
			    	  	
		String option1 ="";
		if (chk1.isChecked()) { option1 = "1";} else {option1 = "2";}

		String option2 ="";
		if (chk2.isChecked()) { option2 = "1";} else {option2 = "2";}

		String option3 ="";
		if (chk3.isChecked()) { option3 = "1";} else {option3 = "2";}			

		String option4 ="";
		if (chk4.isChecked()) { option4 = "1";} else {option4 = "2";}			
					
		String option5 ="";
		if (chk5.isChecked()) { option5 = "1";} else {option5 = "2";}			
						
		String option6 ="";
		if (chk6.isChecked()) { option6 = "1";} else {option6 = "2";}			
						
		String option7 ="";
		if (chk7.isChecked()) { option7 = "1";} else {option7 = "2";}			
						
		String option8 ="";
		if (chk8.isChecked()) { option8 = "1";} else {option8 = "2";}							
						
		String option9 ="";
		if (chk9.isChecked()) { option9 = "1";} else {option9 = "2";}	
		
		String option10 ="";        	

		// When MyApp's value is "2" the tenth checkbox is cleared before it is read, so option10
		// is always saved as "2" in that case, whatever the user ticked.
		if (myApp.get_m_KISA_TCH().equals("2")) {   
			chk10.setChecked(false);
			}
		
		if (chk10.isChecked()) { option10 = "1";} else {option10 = "2";}	
		String option13 ="";        	
		if (chk11.isChecked()) { option13 = "1";} else {option13 = "2";}
		
		Spinner spinner_fontsize  ; 
		String fontsize = "";
		spinner_fontsize = (Spinner)findViewById( R.id.fontsize ) ;
		fontsize = spinner_fontsize.getSelectedItem().toString() ; 
		
		// The font size goes into the same kind of preference file the other settings use, but
		// MyApp's font size is not updated here.
		SharedPreferences prefsfontsize =  getSharedPreferences("PreSet" , MODE_PRIVATE);
		SharedPreferences.Editor editfontsize  = prefsfontsize.edit();
		editfontsize.putString(MyActivity.KEY_fontsize, fontsize);
		editfontsize.commit();

		// Each option has its own preference file name, and the file and key pairs are not in
		// numeric order (option4 is stored in PreSet6). Any reader has to use the same pair.
		SharedPreferences prefs1 =  getSharedPreferences("PreSet1" , MODE_PRIVATE);
		SharedPreferences.Editor edit1 = prefs1.edit();
		edit1.putString(MyActivity.KEY_option1, option1);
		edit1.commit();

		SharedPreferences prefs2 =  getSharedPreferences("PreSet2" , MODE_PRIVATE);
		SharedPreferences.Editor edit2 = prefs2.edit();
		edit2.putString(MyActivity.KEY_option2, option2);
		edit2.commit();

		SharedPreferences prefs3 =  getSharedPreferences("PreSet3" , MODE_PRIVATE);
		SharedPreferences.Editor edit3 = prefs3.edit();
		edit3.putString(MyActivity.KEY_option3, option3);
		edit3.commit();

		SharedPreferences prefs6 =  getSharedPreferences("PreSet6" , MODE_PRIVATE);
		SharedPreferences.Editor edit6 = prefs6.edit();
		edit6.putString(MyActivity.KEY_option4, option4);
		edit6.commit();
					
		SharedPreferences prefs7 =  getSharedPreferences("PreSet7" , MODE_PRIVATE);
		SharedPreferences.Editor edit7 = prefs7.edit();
		edit7.putString(MyActivity.KEY_option5, option5);
		edit7.commit();
					
		SharedPreferences prefs8 =  getSharedPreferences("PreSet8" , MODE_PRIVATE);
		SharedPreferences.Editor edit8 = prefs8.edit();
		edit8.putString(MyActivity.KEY_option6, option6);
		edit8.commit();
		
		SharedPreferences prefs9 =  getSharedPreferences("PreSet9" , MODE_PRIVATE);
		SharedPreferences.Editor edit9 = prefs9.edit();
		edit9.putString(MyActivity.KEY_option7, option7);
		edit9.commit();					
		
		SharedPreferences prefs10 =  getSharedPreferences("PreSet10" , MODE_PRIVATE);
		SharedPreferences.Editor edit10 = prefs10.edit();
		edit10.putString(MyActivity.KEY_option8, option8);
		edit10.commit();							
		
		SharedPreferences prefs11 =  getSharedPreferences("PreSet11" , MODE_PRIVATE);
		SharedPreferences.Editor edit11 = prefs11.edit();
		edit11.putString(MyActivity.KEY_option9, option9);
		edit11.commit();
		
		SharedPreferences prefs12 =  getSharedPreferences("PreSet12" , MODE_PRIVATE);
		SharedPreferences.Editor edit12 = prefs12.edit();
		edit12.putString(MyActivity.KEY_option10, option10);
		edit12.commit();
		
		SharedPreferences prefsaddr =  getSharedPreferences("PreSetaddrmore" , MODE_PRIVATE);
		SharedPreferences.Editor editaddr = prefsaddr.edit();
		editaddr.putString(MyActivity.KEY_addrmore, addrchk);
		editaddr.commit();
		
		SharedPreferences prefsinfo =  getSharedPreferences("PreSetchkinfo" , MODE_PRIVATE);
		SharedPreferences.Editor editinfo = prefsinfo.edit();
		editinfo.putString(MyActivity.KEY_chkinfo, infochk);
		editinfo.commit();
		
		SharedPreferences prefs13 =  getSharedPreferences("prefsorder13" , MODE_PRIVATE);
		SharedPreferences.Editor edit13 = prefs13.edit();
		edit13.putString(MyActivity.KEY_option13, option13);
		edit13.commit();
		
		SharedPreferences prefsttl =  getSharedPreferences("prefsorderttl" , MODE_PRIVATE);
		SharedPreferences.Editor editttl = prefsttl.edit();
		editttl.putString(MyActivity.KEY_ttl, ttlchk);
		editttl.commit();
		
		SharedPreferences prefsbot =  getSharedPreferences("prefstrchkbotvisible" , MODE_PRIVATE);
		SharedPreferences.Editor editbot = prefsbot.edit();
		editbot.putString(MyActivity.KEY_botvisible, botchk);
		editbot.commit();
		
		// Mirrors the checkbox results into MyApp so that, for example, get_m_KEY_option1 returns
		// the new "1" or "2" without reloading preferences.
		myApp.set_m_KEY_option1(option1);
		myApp.set_m_KEY_option2(option2);
		myApp.set_m_KEY_option3(option3);
		myApp.set_m_KEY_option4(option4);
		myApp.set_m_KEY_option5(option5);
		myApp.set_m_KEY_option6(option6);
		myApp.set_m_KEY_option7(option7);
		myApp.set_m_KEY_option8(option8);
		myApp.set_m_KEY_option9(option9);
		myApp.set_m_KEY_option10(option10);
		myApp.set_m_KEY_option13(option13);	
		
		myApp.set_m_addrmore(addrchk);
		myApp.set_m_chkinfo(infochk);
		myApp.set_m_ttl(ttlchk);
		
		
		Spinner spinner_distance  ;    		 
		String m_distance = "";
		spinner_distance = (Spinner)findViewById( R.id.distanceset ) ;
		// The distance label is saved even when the spinner is disabled, so the entry selected in
		// onCreate is written back unchanged.
		m_distance = spinner_distance.getSelectedItem().toString() ; 
		myApp.set_m_KEY_distance(m_distance);

		SharedPreferences prefs4 =  getSharedPreferences("PreSet4" , MODE_PRIVATE);
		SharedPreferences.Editor edit4 = prefs4.edit();
		edit4.putString(MyActivity.KEY_distance, m_distance);
		edit4.commit();

		Spinner spinner_fare  ;    		 
		String m_fare = "";
		spinner_fare = (Spinner)findViewById( R.id.fareset ) ;
		m_fare = spinner_fare.getSelectedItem().toString() ; 
		myApp.set_m_KEY_fare(m_fare);

		SharedPreferences prefs5 =  getSharedPreferences("PreSet5" , MODE_PRIVATE);
		SharedPreferences.Editor edit5 = prefs5.edit();
		edit5.putString(MyActivity.KEY_fare, m_fare);
		edit5.commit();

		
		Spinner orderline  ;    		 
		String m_order = "";
		orderline = (Spinner)findViewById( R.id.orderline ) ;
		m_order = orderline.getSelectedItem().toString() ; 
		myApp.set_m_KEY_order(m_order);

		SharedPreferences prefs13ed =  getSharedPreferences("PreSet13" , MODE_PRIVATE);
		SharedPreferences.Editor edit13ed = prefs13ed.edit();
		edit13ed.putString(MyActivity.KEY_order, m_order);
		edit13ed.commit();
		
		SeekBar vol = (SeekBar) findViewById(R.id.volumeset);
		// The bar's position is saved as a decimal string, which is the form onCreate parses back
		// with Integer.parseInt.
		int progressVolume= vol.getProgress();
		
		SharedPreferences prefsvol =  getSharedPreferences("PreSet16" , MODE_PRIVATE);
		SharedPreferences.Editor editvol = prefsvol.edit();
		editvol.putString(MyActivity.KEY_volsize1, String.valueOf(progressVolume));
		editvol.commit();
		
		// Only the three saved bell spinners are stored; each goes to MyApp and to its own
		// preference file as the label text.
		Spinner spvoice1 = (Spinner)findViewById( R.id.spvoice1 ) ;  
		String my_voice1 = spvoice1.getSelectedItem().toString() ;   
		myApp.set_my_voice1(my_voice1);
		SharedPreferences prefsv1 =  getSharedPreferences("PreSetvoice1" , MODE_PRIVATE);
		SharedPreferences.Editor editv1  = prefsv1.edit();
		editv1.putString(MyActivity.KEY_voice1, String.valueOf(my_voice1));
		editv1.commit();
		
		Spinner spvoice2 = (Spinner)findViewById( R.id.spvoice2 ) ;  
		String my_voice2 = spvoice2.getSelectedItem().toString() ;
		myApp.set_my_voice2(my_voice2);
		SharedPreferences prefsv2 =  getSharedPreferences("PreSetvoice2" , MODE_PRIVATE);
		SharedPreferences.Editor editv2  = prefsv2.edit();
		editv2.putString(MyActivity.KEY_voice2, String.valueOf(my_voice2));
		editv2.commit();
		
		Spinner spvoice3 = (Spinner)findViewById( R.id.spvoice3 ) ;  
		String my_voice3 = spvoice3.getSelectedItem().toString() ;   
		myApp.set_my_voice3(my_voice3);
		SharedPreferences prefsv3 =  getSharedPreferences("PreSetvoice3" , MODE_PRIVATE);
		SharedPreferences.Editor editv3  = prefsv3.edit();
		editv3.putString(MyActivity.KEY_voice3, String.valueOf(my_voice3));
		editv3.commit();
		
		Spinner orderinq  ;    		 
		String order_inqgbn = "";
		orderinq = (Spinner)findViewById( R.id.orderinqgbn ) ;
		order_inqgbn = orderinq.getSelectedItem().toString() ; 
		myApp.set_m_orderinqgbn(order_inqgbn);

		SharedPreferences prefsoinq =  getSharedPreferences("PreSetinqgbn" , MODE_PRIVATE);
		SharedPreferences.Editor editoinq = prefsoinq.edit();
		editoinq.putString(MyActivity.KEY_orderinqgbn, order_inqgbn);
		editoinq.commit();
		
		Spinner mapset = (Spinner)findViewById( R.id.mapset ) ;  
		// The selected map label is turned back into its code "1", "2" or "3"; if no label
		// matched, MyApp keeps its previous code.
		String kisa_map = mapset.getSelectedItem().toString() ;  
			if (kisa_map.equals("다음")) {  
				myApp.set_m_KISA_MAP("1");
			}
			if (kisa_map.equals("구글")) {
		    	myApp.set_m_KISA_MAP("2");
			}
			if (kisa_map.equals("네이버")) {
				myApp.set_m_KISA_MAP("3");
			}  
		SharedPreferences prefspmap =  getSharedPreferences("PreSetmapset" , MODE_PRIVATE);
		SharedPreferences.Editor mapedit = prefspmap.edit();
		// The value written is read back from MyApp, so it is the code just set, or the earlier
		// code when no label matched.
		mapedit.putString(MyActivity.KEY_myset, myApp.get_m_KISA_MAP());
		mapedit.commit();
		
		Spinner smspinner = (Spinner)findViewById( R.id.smdonggle ) ;  
		// The dongle label is turned back into its leading digit; as with the map, an unmatched
		// label leaves MyApp's previous code in place.
		String smdonggle = smspinner.getSelectedItem().toString() ;  
		if (smdonggle.equals("1 - M220 이어폰")) {  
			myApp.set_m_dongle("1");
		}
		if (smdonggle.equals("2 - M230 블루투스")) {  
			myApp.set_m_dongle("2");
		}
		if (smdonggle.equals("3 - M220 블루투스")) {  
			myApp.set_m_dongle("3");
		} 
		if (smdonggle.equals("4 - M240 이어폰")) {  
			myApp.set_m_dongle("4");
		}
		if (smdonggle.equals("5 - M241 블루투스")) {  
			myApp.set_m_dongle("5");
		}
		if (smdonggle.equals("6 - M250 블루투스")) {  
			myApp.set_m_dongle("6");
		} 
		
		
		SharedPreferences prefspdongle =  getSharedPreferences("PreSettextspdong" , MODE_PRIVATE);
		SharedPreferences.Editor smpdonggle = prefspdongle.edit();
		smpdonggle.putString(MyActivity.KEY_dongle, myApp.get_m_dongle());
		smpdonggle.commit();
		
		// The dialog has a single confirm button and cannot be cancelled, so closing it always
		// runs the code that ends this screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			   
	              builder.setMessage("설정되었습니다.종료 후 재시작하세요")
		           
		           .setCancelable(false)
	              
		           .setPositiveButton("예", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		            	   // The static ENDGBN field is set to "set" before the broadcast, so it
		            	   // already holds that value when any receiver handles the intent.
		            	   MyActivity.ENDGBN = "set";
		            	   
		            	   // Sends a broadcast whose action string is "MyActivity"; only receivers
		            	   // that register a filter for that action get it.
		            	   Intent intent = new Intent("MyActivity");
				           sendBroadcast(intent);
				        		
		                   // Finishes through the outer instance, because this inside the
		                   // anonymous listener refers to the listener, not the activity.
		                   Myset.this.finish();
		            		                     
		                    
		               }
		           });
		       
                
		       AlertDialog alert = builder.create();
		       alert.setTitle("프로그램 설정");
		       alert.show();	
		       
		       
		       	

   
	}
	
	
	/**
	 * Enables or disables the save button: only the exact string "false" disables it, and any
	 * other string, including empty, enables it.
	 */
	public void truefalse(String tf)   {
		Button outButton = (Button) findViewById(R.id.btnout);
			if (tf.equals("false")) {  
				outButton.setEnabled(false);
			}else{
				outButton.setEnabled(true);
			}
		
	}
    
	/**
	 * Stops playback and frees the sound pool before the activity goes away, then hands the root
	 * view to the recycling helper. The call to super comes last.
	 */
	public void onDestroy() {
		
		pool.stop(ddok1);
		pool.stop(ddok2);
		pool.stop(ddok3);
		pool.stop(ddok4);
		pool.stop(ddok6);		
		pool.stop(ddok7);
		pool.stop(ddok8);
		pool.stop(ddok9);
		// After release the pool cannot play sounds any more, so this must stay in onDestroy and
		// not move to an earlier lifecycle step that could be followed by more previews.
		pool.release();
		
		// The decor view is the root of this window's view tree, so the helper receives every view
		// in the layout.
		View views = getWindow().getDecorView();
		RecursiveUtils.recursiveRecycle(views);
		
		super.onDestroy();
	}
}
