package com.jalsaro.metro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Areainfo extends Activity implements View.OnClickListener {
	
	String resultText = "";
	String resultCd = "";
	String resultText1 = "";
	String resultCd1 = "";
	
	private static Activity AActivity;
	String jsonString="";
	
	private void s_hiddenview1(String gbn)
	{
		
		final TextView e11110 = (TextView)findViewById(R.id.E11110);
		final TextView e111101 = (TextView)findViewById(R.id.E111101);
		final TextView e111102 = (TextView)findViewById(R.id.E111102);
		final TextView e11140 = (TextView)findViewById(R.id.E11140);
		final TextView e11170 = (TextView)findViewById(R.id.E11170);
		final TextView e11200 = (TextView)findViewById(R.id.E11200);
		final TextView e11215 = (TextView)findViewById(R.id.E11215);
		final TextView e11230 = (TextView)findViewById(R.id.E11230);
		final TextView e11260 = (TextView)findViewById(R.id.E11260);
		final TextView e11290 = (TextView)findViewById(R.id.E11290);
		final TextView e11305 = (TextView)findViewById(R.id.E11305);
		final TextView e11320 = (TextView)findViewById(R.id.E11320);
		final TextView e11350 = (TextView)findViewById(R.id.E11350);
		final TextView e11380 = (TextView)findViewById(R.id.E11380);
		final TextView e11410 = (TextView)findViewById(R.id.E11410);
		final TextView e11440 = (TextView)findViewById(R.id.E11440);
		final TextView e11470 = (TextView)findViewById(R.id.E11470);
		final TextView e11500 = (TextView)findViewById(R.id.E11500);
		final TextView e11530 = (TextView)findViewById(R.id.E11530);
		final TextView e11545 = (TextView)findViewById(R.id.E11545);
		final TextView e11560 = (TextView)findViewById(R.id.E11560);
		final TextView e11590 = (TextView)findViewById(R.id.E11590);
		final TextView e11620 = (TextView)findViewById(R.id.E11620);
		final TextView e11650 = (TextView)findViewById(R.id.E11650);
		final TextView e11680 = (TextView)findViewById(R.id.E11680);
		final TextView e11710 = (TextView)findViewById(R.id.E11710);
		final TextView e11740 = (TextView)findViewById(R.id.E11740);
		final TextView e111401 = (TextView)findViewById(R.id.E111401);
		final TextView e111701 = (TextView)findViewById(R.id.E111701);
		final TextView e112001 = (TextView)findViewById(R.id.E112001);
		final TextView e112151 = (TextView)findViewById(R.id.E112151);
		final TextView e112301 = (TextView)findViewById(R.id.E112301);
		final TextView e112601 = (TextView)findViewById(R.id.E112601);
		final TextView e112901 = (TextView)findViewById(R.id.E112901);
		final TextView e113051 = (TextView)findViewById(R.id.E113051);
		final TextView e113201 = (TextView)findViewById(R.id.E113201);
		final TextView e113501 = (TextView)findViewById(R.id.E113501);
		final TextView e113801 = (TextView)findViewById(R.id.E113801);
		final TextView e114101 = (TextView)findViewById(R.id.E114101);
		final TextView e114401 = (TextView)findViewById(R.id.E114401);
		final TextView e114701 = (TextView)findViewById(R.id.E114701);
		final TextView e115001 = (TextView)findViewById(R.id.E115001);
		final TextView e115301 = (TextView)findViewById(R.id.E115301);
		final TextView e115451 = (TextView)findViewById(R.id.E115451);
		final TextView e115601 = (TextView)findViewById(R.id.E115601);
		final TextView e115901 = (TextView)findViewById(R.id.E115901);
		final TextView e116201 = (TextView)findViewById(R.id.E116201);
		final TextView e116501 = (TextView)findViewById(R.id.E116501);
		final TextView e116801 = (TextView)findViewById(R.id.E116801);
		final TextView e117101 = (TextView)findViewById(R.id.E117101);
		final TextView e117401 = (TextView)findViewById(R.id.E117401);
		
		final TextView e111402 = (TextView)findViewById(R.id.E111402);
		final TextView e111702 = (TextView)findViewById(R.id.E111702);
		final TextView e112002 = (TextView)findViewById(R.id.E112002);
		final TextView e112152 = (TextView)findViewById(R.id.E112152);
		final TextView e112302 = (TextView)findViewById(R.id.E112302);
		final TextView e112602 = (TextView)findViewById(R.id.E112602);
		final TextView e112902 = (TextView)findViewById(R.id.E112902);
		final TextView e113052 = (TextView)findViewById(R.id.E113052);
		final TextView e113202 = (TextView)findViewById(R.id.E113202);
		final TextView e113502 = (TextView)findViewById(R.id.E113502);
		final TextView e113802 = (TextView)findViewById(R.id.E113802);
		final TextView e114102 = (TextView)findViewById(R.id.E114102);
		final TextView e114402 = (TextView)findViewById(R.id.E114402);
		final TextView e114702 = (TextView)findViewById(R.id.E114702);
		final TextView e115002 = (TextView)findViewById(R.id.E115002);
		final TextView e115302 = (TextView)findViewById(R.id.E115302);
		final TextView e115452 = (TextView)findViewById(R.id.E115452);
		final TextView e115602 = (TextView)findViewById(R.id.E115602);
		final TextView e115902 = (TextView)findViewById(R.id.E115902);
		final TextView e116202 = (TextView)findViewById(R.id.E116202);
		final TextView e116502 = (TextView)findViewById(R.id.E116502);
		final TextView e116802 = (TextView)findViewById(R.id.E116802);
		final TextView e117102 = (TextView)findViewById(R.id.E117102);
		final TextView e117402 = (TextView)findViewById(R.id.E117402);
		
		if(gbn.equals("H"))
		{
		e11110.setVisibility(View.GONE);
		e111101.setVisibility(View.GONE);
		e111102.setVisibility(View.GONE);
		e11140.setVisibility(View.GONE);
		e11170.setVisibility(View.GONE);
		e11200.setVisibility(View.GONE);
		e11215.setVisibility(View.GONE);
		e11230.setVisibility(View.GONE);
		e11260.setVisibility(View.GONE);
		e11290.setVisibility(View.GONE);
		e11305.setVisibility(View.GONE);
		e11320.setVisibility(View.GONE);
		e11350.setVisibility(View.GONE);
		e11380.setVisibility(View.GONE);
		e11410.setVisibility(View.GONE);
		e11440.setVisibility(View.GONE);
		e11470.setVisibility(View.GONE);
		e11500.setVisibility(View.GONE);
		e11530.setVisibility(View.GONE);
		e11545.setVisibility(View.GONE);
		e11560.setVisibility(View.GONE);
		e11590.setVisibility(View.GONE);
		e11620.setVisibility(View.GONE);
		e11650.setVisibility(View.GONE);
		e11680.setVisibility(View.GONE);
		e11710.setVisibility(View.GONE);
		e11740.setVisibility(View.GONE);
		e111401.setVisibility(View.GONE);
		e111701.setVisibility(View.GONE);
		e112001.setVisibility(View.GONE);
		e112151.setVisibility(View.GONE);
		e112301.setVisibility(View.GONE);
		e112601.setVisibility(View.GONE);
		e112901.setVisibility(View.GONE);
		e113051.setVisibility(View.GONE);
		e113201.setVisibility(View.GONE);
		e113501.setVisibility(View.GONE);
		e113801.setVisibility(View.GONE);
		e114101.setVisibility(View.GONE);
		e114401.setVisibility(View.GONE);
		e114701.setVisibility(View.GONE);
		e115001.setVisibility(View.GONE);
		e115301.setVisibility(View.GONE);
		e115451.setVisibility(View.GONE);
		e115601.setVisibility(View.GONE);
		e115901.setVisibility(View.GONE);
		e116201.setVisibility(View.GONE);
		e116501.setVisibility(View.GONE);
		e116801.setVisibility(View.GONE);
		e117101.setVisibility(View.GONE);
		e117401.setVisibility(View.GONE);
		
		e111402.setVisibility(View.GONE);
		e111702.setVisibility(View.GONE);
		e112002.setVisibility(View.GONE);
		e112152.setVisibility(View.GONE);
		e112302.setVisibility(View.GONE);
		e112602.setVisibility(View.GONE);
		e112902.setVisibility(View.GONE);
		e113052.setVisibility(View.GONE);
		e113202.setVisibility(View.GONE);
		e113502.setVisibility(View.GONE);
		e113802.setVisibility(View.GONE);
		e114102.setVisibility(View.GONE);
		e114402.setVisibility(View.GONE);
		e114702.setVisibility(View.GONE);
		e115002.setVisibility(View.GONE);
		e115302.setVisibility(View.GONE);
		e115452.setVisibility(View.GONE);
		e115602.setVisibility(View.GONE);
		e115902.setVisibility(View.GONE);
		e116202.setVisibility(View.GONE);
		e116502.setVisibility(View.GONE);
		e116802.setVisibility(View.GONE);
		e117102.setVisibility(View.GONE);
		e117402.setVisibility(View.GONE);
		}
		else
		{
			e11110.setVisibility(View.VISIBLE);
			e111101.setVisibility(View.VISIBLE);
			e111102.setVisibility(View.VISIBLE);
			e11140.setVisibility(View.VISIBLE);
			e11170.setVisibility(View.VISIBLE);
			e11200.setVisibility(View.VISIBLE);
			e11215.setVisibility(View.VISIBLE);
			e11230.setVisibility(View.VISIBLE);
			e11260.setVisibility(View.VISIBLE);
			e11290.setVisibility(View.VISIBLE);
			e11305.setVisibility(View.VISIBLE);
			e11320.setVisibility(View.VISIBLE);
			e11350.setVisibility(View.VISIBLE);
			e11380.setVisibility(View.VISIBLE);
			e11410.setVisibility(View.VISIBLE);
			e11440.setVisibility(View.VISIBLE);
			e11470.setVisibility(View.VISIBLE);
			e11500.setVisibility(View.VISIBLE);
			e11530.setVisibility(View.VISIBLE);
			e11545.setVisibility(View.VISIBLE);
			e11560.setVisibility(View.VISIBLE);
			e11590.setVisibility(View.VISIBLE);
			e11620.setVisibility(View.VISIBLE);
			e11650.setVisibility(View.VISIBLE);
			e11680.setVisibility(View.VISIBLE);
			e11710.setVisibility(View.VISIBLE);
			e11740.setVisibility(View.VISIBLE);
			e111401.setVisibility(View.VISIBLE);
			e111701.setVisibility(View.VISIBLE);
			e112001.setVisibility(View.VISIBLE);
			e112151.setVisibility(View.VISIBLE);
			e112301.setVisibility(View.VISIBLE);
			e112601.setVisibility(View.VISIBLE);
			e112901.setVisibility(View.VISIBLE);
			e113051.setVisibility(View.VISIBLE);
			e113201.setVisibility(View.VISIBLE);
			e113501.setVisibility(View.VISIBLE);
			e113801.setVisibility(View.VISIBLE);
			e114101.setVisibility(View.VISIBLE);
			e114401.setVisibility(View.VISIBLE);
			e114701.setVisibility(View.VISIBLE);
			e115001.setVisibility(View.VISIBLE);
			e115301.setVisibility(View.VISIBLE);
			e115451.setVisibility(View.VISIBLE);
			e115601.setVisibility(View.VISIBLE);
			e115901.setVisibility(View.VISIBLE);
			e116201.setVisibility(View.VISIBLE);
			e116501.setVisibility(View.VISIBLE);
			e116801.setVisibility(View.VISIBLE);
			e117101.setVisibility(View.VISIBLE);
			e117401.setVisibility(View.VISIBLE);
			
			e111402.setVisibility(View.VISIBLE);
			e111702.setVisibility(View.VISIBLE);
			e112002.setVisibility(View.VISIBLE);
			e112152.setVisibility(View.VISIBLE);
			e112302.setVisibility(View.VISIBLE);
			e112602.setVisibility(View.VISIBLE);
			e112902.setVisibility(View.VISIBLE);
			e113052.setVisibility(View.VISIBLE);
			e113202.setVisibility(View.VISIBLE);
			e113502.setVisibility(View.VISIBLE);
			e113802.setVisibility(View.VISIBLE);
			e114102.setVisibility(View.VISIBLE);
			e114402.setVisibility(View.VISIBLE);
			e114702.setVisibility(View.VISIBLE);
			e115002.setVisibility(View.VISIBLE);
			e115302.setVisibility(View.VISIBLE);
			e115452.setVisibility(View.VISIBLE);
			e115602.setVisibility(View.VISIBLE);
			e115902.setVisibility(View.VISIBLE);
			e116202.setVisibility(View.VISIBLE);
			e116502.setVisibility(View.VISIBLE);
			e116802.setVisibility(View.VISIBLE);
			e117102.setVisibility(View.VISIBLE);
			e117402.setVisibility(View.VISIBLE);
		}
	}

	private void area_search(){
		
		MyApp mApp = (MyApp) getApplicationContext();
    	
    	TextView Gname = (TextView) findViewById(R.id.s_name);
    	
    	if(!mApp.get_m_kisa_resultcdsnm1().equals(""))
    	{
    		resultText = resultText + mApp.get_m_kisa_resultcdsnm1() + "\n";
    	}
    	if(!mApp.get_m_kisa_resultcdsnm2().equals(""))
    	{
    		resultText = resultText + mApp.get_m_kisa_resultcdsnm2() + "\n";
    	}
    	if(!mApp.get_m_kisa_resultcdsnm3().equals(""))
    	{
    		resultText = resultText + mApp.get_m_kisa_resultcdsnm3() + "\n";
    	}    	
    	if(!mApp.get_m_kisa_resultcdsnm4().equals(""))
    	{
    		resultText = resultText + mApp.get_m_kisa_resultcdsnm4() + "\n";
    	}
    	
    	Gname.setText(resultText);

    	
    	TextView Ename = (TextView) findViewById(R.id.s_name1);
    	if(!mApp.get_m_kisa_resultcdenm1().equals(""))
    	{
    		resultText1 = resultText1 + mApp.get_m_kisa_resultcdenm1() + "\n";
    	}
    	if(!mApp.get_m_kisa_resultcdenm2().equals(""))
    	{
    		resultText1 = resultText1 + mApp.get_m_kisa_resultcdenm2() + "\n";
    	}
    	if(!mApp.get_m_kisa_resultcdenm3().equals(""))
    	{
    		resultText1 = resultText1 + mApp.get_m_kisa_resultcdenm3() + "\n";
    	}    	
    	if(!mApp.get_m_kisa_resultcdenm4().equals(""))
    	{
    		resultText1 = resultText1 + mApp.get_m_kisa_resultcdenm4() + "\n";
    	}
    	
    	Ename.setText(resultText1);
    	
    	
	}
	
	private void order_search(){
		TableLayout table1 = (TableLayout)findViewById(R.id.TableLayout);
		// 테이블에 이미 출력되어 있다면 삭제한다.
		table1.removeViews(0, table1.getChildCount());
		
		int i = 0;
	    String line = null;
	    StringBuilder sb = new StringBuilder();
	    MyApp mApp = (MyApp) getApplicationContext();
	    
	    // 웹페이지에 요청하여 결과받기
	    try {
	    	  
	          URL url = new URL("http://service.example/admin/metro/myarea.asp?my_seq="  + mApp.get_my_seq());
	    	
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        if (conn != null) {
	          conn.setConnectTimeout(10000);
	          conn.setUseCaches(false);
	          if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
	            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	            while (true) {
	              line = br.readLine();
	              if (line == null)
	                break;
	              sb.append(line + "\n");
	            }
	            br.close();        
	           
	          }
	          conn.disconnect();
	        }
	      } catch (Exception e) {
	        // 서버 접속 실패 시 목록을 그리지 않는다.
	        return;
	      }
	      
	      jsonString = sb.toString();
	      
	      
	      try {
	          JSONArray jArr = new JSONArray(jsonString);
	          for (i = 0; i < jArr.length(); i++) {
	             JSONObject json = jArr.getJSONObject(i);
	            
	            TableRow tableRow = new TableRow(this);
				tableRow.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT, 1.0f));
				tableRow.setClickable(true);
				
	            TextView v_mCount = new TextView(this);
	            v_mCount.setBackgroundResource(R.drawable.editstyle); //백그라운드 셋팅
	            TableRow.LayoutParams params = new TableRow.LayoutParams(
						0, LayoutParams.FILL_PARENT);
	            params.weight = 0.7f;//가중치
	            v_mCount.setLayoutParams(params); 
	            
	            if(json.getString("f_sicode").equals("10000") || json.getString("f_sicode").equals("20000") || json.getString("f_sicode").equals("40000"))
	            {
	            	if(json.getString("f_sicode").equals("10000")) v_mCount.setText("-");
	            	else v_mCount.setText("+");
	            }
		        else
		        {
		        	v_mCount.setText("");
		        }
		        v_mCount.setTextSize(20);//텍스트 사이즈 지정
		        v_mCount.setHeight(70);//키지정
		        tableRow.addView(v_mCount);   //테이블 로우에 첫번째 텍스트뷰를 붙이고
		        
		        
		        TextView v_mType = new TextView(this);
		        v_mType.setBackgroundResource(R.drawable.editstyle); //백그라운드 셋팅
		        v_mType.setTextAppearance(this, R.style.HeaderText);//스타일 지정
		        params = new TableRow.LayoutParams(
						0, LayoutParams.FILL_PARENT);
		           params.weight = 3f;//가중치
		        v_mType.setLayoutParams(params); 
		        v_mType.setTextSize(15);//텍스트 사이즈 지정
		        v_mType.setHeight(70);//키지정
		        v_mType.setGravity(Gravity.CENTER_VERTICAL);
		        v_mType.setText(String.valueOf(json.getString("f_sigun")));
		        v_mType.setSingleLine();
		        
		        tableRow.addView(v_mType);  //테이블 로우에 두번째 텍스트뷰를 붙인다.
		        
		        CheckBox chk = new CheckBox(this);
				params = new TableRow.LayoutParams(0,
					LayoutParams.FILL_PARENT);
				params.weight = 1f;
				chk.setLayoutParams(params);
				
				chk.setHeight(70);
				tableRow.addView(chk);
				table1.addView(tableRow);
	          }
	      } catch (JSONException e) {
	      }
	}
	private void order_search1(){
		TableLayout table1 = (TableLayout)findViewById(R.id.TableLayout1);
		// 테이블에 이미 출력되어 있다면 삭제한다.
		table1.removeViews(0, table1.getChildCount());
		
		int i = 0;
	    MyApp mApp = (MyApp) getApplicationContext();
	    
	    
	      try {
	          JSONArray jArr = new JSONArray(jsonString);
	          for (i = 0; i < jArr.length(); i++) {
	             JSONObject json = jArr.getJSONObject(i);
	            
	            TableRow tableRow = new TableRow(this);
				tableRow.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT, 1.0f));
				tableRow.setClickable(true);
				
	            TextView v_mCount = new TextView(this);
	            v_mCount.setBackgroundResource(R.drawable.editstyle); //백그라운드 셋팅
	            TableRow.LayoutParams params = new TableRow.LayoutParams(
						0, LayoutParams.FILL_PARENT);
	            params.weight = 0.7f;//가중치
	            v_mCount.setLayoutParams(params); 
	            
	            if(json.getString("f_sicode").equals("10000") || json.getString("f_sicode").equals("20000") || json.getString("f_sicode").equals("40000"))
	            {
	            	if(json.getString("f_sicode").equals("10000")) v_mCount.setText("-");
	            	else v_mCount.setText("+");
	            }
		        else
		        {
		        	v_mCount.setText("");
		        }
		        v_mCount.setTextSize(20);//텍스트 사이즈 지정
		        v_mCount.setHeight(70);//키지정
		        tableRow.addView(v_mCount);   //테이블 로우에 첫번째 텍스트뷰를 붙이고
		        
		        
		        TextView v_mType = new TextView(this);
		        v_mType.setBackgroundResource(R.drawable.editstyle); //백그라운드 셋팅
		        v_mType.setTextAppearance(this, R.style.HeaderText);//스타일 지정
		        params = new TableRow.LayoutParams(
						0, LayoutParams.FILL_PARENT);
		           params.weight = 3f;//가중치
		        v_mType.setLayoutParams(params); 
		        v_mType.setTextSize(15);//텍스트 사이즈 지정
		        v_mType.setHeight(70);//키지정
		        v_mType.setGravity(Gravity.CENTER_VERTICAL);
		        v_mType.setText(String.valueOf(json.getString("f_sigun")));
		        v_mType.setSingleLine();
		        
		        tableRow.addView(v_mType);  //테이블 로우에 두번째 텍스트뷰를 붙인다.
		        
		        CheckBox chk = new CheckBox(this);
				params = new TableRow.LayoutParams(0,
					LayoutParams.FILL_PARENT);
				params.weight = 1f;
				chk.setLayoutParams(params);
				
				chk.setHeight(70);
				tableRow.addView(chk);
				table1.addView(tableRow);
	          }
	      } catch (JSONException e) {
	      }
	}
	private class CheckTypesTask1 extends AsyncTask<String, Integer, Double> {
		
		ProgressDialog asyncDialog = new ProgressDialog(Areainfo.this);
		 
	    @Override
	    protected void onPreExecute() {
	        asyncDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	        asyncDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        asyncDialog.getWindow().setGravity(Gravity.BOTTOM);
	        asyncDialog.setMessage("처리중입니다...");
	        asyncDialog.show();
	        super.onPreExecute();
	    }
		@Override
		protected Double doInBackground(String... args) {
			
	        area_save(args[0],args[1],args[2],args[3]);
			
			return null;
		}
		
		  
		

	    protected void onPostExecute(Double result) {
	    	asyncDialog.dismiss();
	        super.onPostExecute(result);
	    }

	    @Override
	    protected void onCancelled() {
	    	asyncDialog.dismiss();
	        super.onCancelled();
	    }
		
	}
	
	public void truefalse(String gbn)
	{
		Button checkButton = (Button)findViewById(R.id.btnout);
		if(gbn.equals("false"))
		{
			checkButton.setEnabled(false);	
		}
		else
		{
			checkButton.setEnabled(true);	
		}
		
	}
		

	/** Called when the activity is finished. */
    @Override
    public void onDestroy() {
        resultText = null;
    	resultCd = null;
    	resultText1 = null;
    	resultCd1 = null;
    	jsonString=null;
    	AActivity = null;
    	
    	RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
        
    }
    	
	}
