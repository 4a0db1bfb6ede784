/*
 * Popup that plays a notification sound on window focus changes when an app setting allows it, and
 * closes on its single button. The SoundPool is built in onResume and released in onDestroy, which
 * also empties the app cache directory.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

public class Backmsg extends Activity implements View.OnClickListener  {

  int soundId; 
  SoundPool soundPool; 

  String jsonString;
  TextView textview, textview1;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.backmsg);
    
    Button cmdpopupclose = (Button) findViewById(R.id.cmdpopupclose);

    cmdpopupclose.setOnClickListener( this );

    }

  
	protected void onResume() {
    // A new pool with one stream is built on every resume; load is asynchronous, so playing before
    // loading ends may be silent.
    soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

    soundId = soundPool.load(this, R.raw.notify, 1);

    super.onResume();
  
  }
  
  public void onWindowFocusChanged(boolean hasFocus) {
			    
		// 환경설정
	    MyApp appState = ((MyApp)getApplicationContext());
      // hasFocus is not checked, so gaining and losing focus both play the sound when kong_gbn1 is
      // "1" and MyActivity.OrdDetailYn is not "Y".
      if (appState.get_kong_gbn1().equals("1") && !MyActivity.OrdDetailYn.equals("Y")) {
        // Play the sound with priority 0, repeated 3 more times
        soundPool.play(soundId, 1, 1, 0, 3, (float) 1);
		}

}

  // 버튼1 Click
  public void onClick(View view) {      	
    
        switch(view.getId()) {     
    
          case R.id.cmdpopupclose: 
          finish();
          break;    

        default:
          break;
          
        }
      }


 @Override
public void onDestroy() {

    soundPool.stop(soundId);
    soundPool.release();

    View view = getWindow().getDecorView();  
    RecursiveUtils.recursiveRecycle(view);

    super.onDestroy();
    clearApplicationCache(null);       

  }   

  private void clearApplicationCache(java.io.File dir){
    // Called with null to start from getCacheDir; recursion deletes every file in nested folders
    // but keeps the folders, and a null listFiles result throws into the empty catch.
    if(dir==null)
        dir = getCacheDir();
    if(dir==null)
        return;
    java.io.File[] children = dir.listFiles();
    try{
        for(int i=0;i<children.length;i++)
            if(children[i].isDirectory())
                clearApplicationCache(children[i]);
            else children[i].delete();
    }
    catch(Exception e){}
  }
  }
