/*
 * Shows three consent checkboxes, all pre-checked, whose labels open the matching terms screens,
 * and moves on to Idlogin only when all three are checked. The continue button checks the boxes in
 * order and stops at the first unchecked one with that box's own toast, so one tap shows at most
 * one message. Tapping the image closes the screen.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

//===========================Memberchk클래스
public class Memberchk extends Activity implements OnClickListener  {
    /** Called when the activity is first created. */
   
   
	@Override 
    protected void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        
		setContentView(R.layout.memberchk);
        
        if (Build.VERSION.SDK_INT > 10) {
    		// Turns on StrictMode's default checks on API levels above 10.
    		StrictMode.enableDefaults();
    	}
        
        ((CheckBox) findViewById(R.id.chk1)).setChecked(true); 
	    ((TextView) findViewById(R.id.chk11)).setOnClickListener(this);
	    
	    ((CheckBox) findViewById(R.id.chk2)).setChecked(true);
	    ((TextView) findViewById(R.id.chk22)).setOnClickListener(this);
	    
	    ((CheckBox) findViewById(R.id.chk3)).setChecked(true);
	    ((TextView) findViewById(R.id.chk33)).setOnClickListener(this);
	    
	    ((ImageView) findViewById(R.id.imageView1)).setOnClickListener(this);
	    
	    ((Button) findViewById(R.id.cmdorder)).setOnClickListener(this);
	       
	}
    
    @Override
    public void onSaveInstanceState(Bundle outState)  {
         // Adds nothing to the saved state beyond what the superclass stores.
         super.onSaveInstanceState(outState);
       
    }
    
    @Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		// Taps on the label views, not the checkboxes, open Chk1, Chk2 or Chk3 on top of this
		// screen, which stays open underneath.
		case R.id.chk11 :
	        startActivity(new Intent(this, Chk1.class));
	    
        	break;
        	
		case R.id.chk22 :
	        startActivity(new Intent(this, Chk2.class));
	    
        	break;
        	
		case R.id.chk33 :
	        startActivity(new Intent(this, Chk3.class));
	    
        	break;
        	
		case R.id.cmdorder :
			
			// For example, with the second and third boxes unchecked, only the second box's
			// message appears.
			boolean	res = ((CheckBox) findViewById(R.id.chk1)).isChecked();
			if(res==false) {
				Toast.makeText(this, "서비스이용약관을 체크하세요.", Toast.LENGTH_SHORT).show();
				
				break;
			}
			
			res = ((CheckBox) findViewById(R.id.chk2)).isChecked();
			if(res==false) {
				Toast.makeText(this, "개인정보취급방침을 체크하세요.", Toast.LENGTH_SHORT).show();
				
				break;
			}
			
			res = ((CheckBox) findViewById(R.id.chk3)).isChecked();
			if(res==false) {
				Toast.makeText(this, "위치정보를 체크하세요.", Toast.LENGTH_SHORT).show();
				
				break;
			}
			
	        // Reached only with all three boxes checked; this screen is then closed so Back does
	        // not return to it.
	        startActivity(new Intent(this, Idlogin.class));
	    
	        this.finish();
        	break;
        	
		case R.id.imageView1 :        	
			finish();
        	
        	break;
      
        default :
        
   		break;
        }
	}
	
    
    
}
