/*
 * Shows one contact block of the current order (departure, arrival or requester, chosen by MyApp's
 * info_gbn) and turns button taps into phone calls, detail screens, map screens and order-status
 * updates. onCreate fills the text views from MyApp getters and labels the action buttons from
 * v_gbn and m_gbn, and onResume refreshes the arrival address fields. onClick reads the displayed
 * text when the button is tapped and branches on the tapped view's id. Status changes go through
 * order_save, which sends a GET request on the calling thread. Only when order_save returns true
 * does onClick update v_gbn in MyApp and go back to MyActivity.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class OrdDetailinfo extends Activity implements View.OnClickListener {
    /**
     * Static so Detailinfo can read s_title and s_content after startActivity; no other screen reads
     * m_addr or s_addr. They are cleared in onDestroy, so readers only see values while this screen
     * exists.
     */
    public static String m_addr;
    public static String s_addr;
    public static String s_content;
    public static String s_title;
    
	Button button;
	/**
	 * Shared by onCreate and onResume, which reuse it for one view lookup after another; onClick
	 * declares a local of the same name and does not touch this field.
	 */
	TextView textview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
     // The status update runs on this thread (order_save), also when this screen is the first one
     // the process shows again, before MyActivity has lifted the thread checks.
     StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
     setContentView(R.layout.orddetailinfo);
    
        // Every value shown on this screen comes from getters on the application object, so the
        // screen shows whichever order MyApp holds when it is created.
        MyApp appState = ((MyApp)this.getApplicationContext());
         ImageView btnpostno =(ImageView)findViewById(R.id.btnpostno);
        Button btnstoreamt =(Button)findViewById(R.id.storeamt);
        btnstoreamt.setOnClickListener(this);
        Button btnstorekogi =(Button)findViewById(R.id.storekogi);
        btnstorekogi.setOnClickListener(this);
        Button btnSign = (Button)findViewById(R.id.btnarrivesign);
        btnSign.setOnClickListener(this);
        TextView comp = (TextView)findViewById(R.id.btncomp);
        // The three info_gbn checks are separate ifs keyed to "1", "2" and "3", using the suffix-1
        // getters, the suffix-2 getters and the unsuffixed getters in that order. Any other value
        // fills none of the fields and hides none of the extra buttons in this block.
        if (appState.get_info_gbn().equals("1")){
           // The store amount and store reply buttons stay visible only when info_gbn is "1" and
           // the customer class is exactly "4"; every other branch hides them.
           if(appState.get_m_cust_class().equals("4")==false) {
             btnstoreamt.setVisibility(View.GONE);
             btnstorekogi.setVisibility(View.GONE);
            }
            btnpostno.setVisibility(View.GONE);
            comp.setText("출발지정보");
             comp.setBackgroundResource(R.drawable.rounded_corner44);
            textview = (TextView)findViewById(R.id.txtcomp);
            textview.setText(appState.get_m_CUST_COMPNM1());
            textview = (TextView)findViewById(R.id.txtdept);
            textview.setText(appState.get_m_CUST_DEPT1());
            textview = (TextView)findViewById(R.id.txtname);
            textview.setText(appState.get_m_CUST_PRS1());
            textview = (TextView)findViewById(R.id.txttelno);
            textview.setText(appState.get_m_CUST_TELNO1());
            textview = (TextView)findViewById(R.id.txthpno);
            textview.setText(appState.get_m_CUST_HPNO1());
            textview = (TextView)findViewById(R.id.txtaddr);
            textview.setText(appState.get_m_cust_addr1());
            // A width of 0 with weight 8 makes the address column take its weighted share of the
            // table row. The arrival case (info_gbn "2") keeps the layout's own parameters for
            // this view.
            TableRow.LayoutParams prms2 = new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT, 8);
            textview.setLayoutParams(prms2);
            textview = (TextView)findViewById(R.id.txtaddrdetail);
            textview.setText(appState.get_m_cust_addr1_detail());
            textview = (TextView)findViewById(R.id.txtyakdo);
            textview.setText(appState.get_m_BRAN_YAKDO1());
            textview = (TextView)findViewById(R.id.txtbigo);
            textview.setText(appState.get_m_BRAN_BIGO1());
        } 
        if (appState.get_info_gbn().equals("2")){
            // The postal-number button is kept only when the order's ETC2 is "배달대행".
            if(appState.get_m_ETC2().equals("배달대행") ==false){
            	btnpostno.setVisibility(View.GONE);
            }
            btnstoreamt.setVisibility(View.GONE);
            btnstorekogi.setVisibility(View.GONE);
            comp.setText("도착지정보");
              comp.setBackgroundResource(R.drawable.rounded_corner55);
            textview = (TextView)findViewById(R.id.txtcomp);
            textview.setText(appState.get_m_CUST_COMPNM2());
            textview = (TextView)findViewById(R.id.txtdept);
            textview.setText(appState.get_m_CUST_DEPT2());
            textview = (TextView)findViewById(R.id.txtname);
            textview.setText(appState.get_m_CUST_PRS2());
            textview = (TextView)findViewById(R.id.txttelno);
            textview.setText(appState.get_m_CUST_TELNO2());
            textview = (TextView)findViewById(R.id.txthpno);
            textview.setText(appState.get_m_CUST_HPNO2());
            textview = (TextView)findViewById(R.id.txtaddr);
            textview.setText(appState.get_m_cust_addr2());
            textview = (TextView)findViewById(R.id.txtaddrdetail);
            textview.setText(appState.get_m_cust_addr2_detail());
            textview = (TextView)findViewById(R.id.txtyakdo);
            textview.setText(appState.get_m_BRAN_YAKDO2());
            textview = (TextView)findViewById(R.id.txtbigo);
            textview.setText(appState.get_m_BRAN_BIGO2());
        }        
        // The requester block hides all three extra buttons regardless of customer class or ETC2.
        if (appState.get_info_gbn().equals("3")){
        	btnstoreamt.setVisibility(View.GONE);
            btnstorekogi.setVisibility(View.GONE);
             btnpostno.setVisibility(View.GONE);
            comp.setText("의뢰지정보");
             comp.setBackgroundResource(R.drawable.rounded_corner66);
            textview = (TextView)findViewById(R.id.txtcomp);
            textview.setText(appState.get_m_CUST_COMPNM());
            textview = (TextView)findViewById(R.id.txtdept);
            textview.setText(appState.get_m_CUST_DEPT());
            textview = (TextView)findViewById(R.id.txtname);
            textview.setText(appState.get_m_CUST_PRS());
            textview = (TextView)findViewById(R.id.txttelno);
            textview.setText(appState.get_m_CUST_TELNO());
            textview = (TextView)findViewById(R.id.txthpno);
            textview.setText(appState.get_m_CUST_HPNO());
            textview = (TextView)findViewById(R.id.txtaddr);
            textview.setText(appState.get_m_cust_addr());
            TableRow.LayoutParams prms3 = new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT, 8);
            textview.setLayoutParams(prms3);
            textview = (TextView)findViewById(R.id.txtaddrdetail);
            textview.setText(appState.get_m_cust_addr_detail());
            textview = (TextView)findViewById(R.id.txtyakdo);
            textview.setText(appState.get_m_BRAN_YAKDO());
            textview = (TextView)findViewById(R.id.txtbigo);
            textview.setText(appState.get_m_BRAN_BIGO());
        }
        //텔레폰클릭
         ImageView btnphone =(ImageView)findViewById(R.id.btnphone);
        btnphone.setOnClickListener(this);
        btnphone =(ImageView)findViewById(R.id.btnphone1);
        btnphone.setOnClickListener(this);
        ImageView btnmap =(ImageView)findViewById(R.id.btnmap);
        btnmap.setOnClickListener(this);
        Button btnlinearLayout = (Button)findViewById(R.id.orddetailcancel);
        // Width 0 with weight 1, as in the layout, shares the row's width. Only the height comes
        // from the app's button size.
        LinearLayout.LayoutParams paramsLayout1 = new LinearLayout.LayoutParams(0, appState.get_m_buttonsize1(), 1);
        btnlinearLayout.setLayoutParams(paramsLayout1);
        btnlinearLayout.setOnClickListener(this);
        btnlinearLayout = (Button)findViewById(R.id.orddetailpickup);
        
        LinearLayout.LayoutParams paramsLayout2 = new LinearLayout.LayoutParams(0,appState.get_m_buttonsize1(), 1);
        btnlinearLayout.setLayoutParams(paramsLayout2);
        
        btnlinearLayout.setOnClickListener(this);
       
        
        Button btninit = (Button)findViewById(R.id.ordyes);
        btninit.setOnClickListener(this);
       
        // These checks run in order, and the m_gbn check comes last, so a delivered order ends
        // with "완료"/"닫기" labels whatever v_gbn set. For example, v_gbn "1" with m_gbn "배송완료" first
        // gets "확인" and then "완료".
        if(appState.get_v_gbn().equals("1")) {
        	btnlinearLayout = (Button)findViewById(R.id.orddetailcancel);
            LinearLayout.LayoutParams paramsLayoutA = new LinearLayout.LayoutParams(0,appState.get_m_buttonsize1(), 1);
            btnlinearLayout.setLayoutParams(paramsLayoutA);
            btnlinearLayout = (Button)findViewById(R.id.orddetailpickup);
            LinearLayout.LayoutParams paramsLayoutB = new LinearLayout.LayoutParams(0,appState.get_m_buttonsize1(), 1);
            btnlinearLayout.setLayoutParams(paramsLayoutB);
        	btnlinearLayout.setText("확인");
        	btninit = (Button)findViewById(R.id.ordyes);
            btninit.setText("닫기");  
        } 
        // For v_gbn "2" the pickup button reads "픽업" only for job types "04" and "05" and is blank
        // otherwise. It stays clickable either way, and a tap falls through to the cancel handling
        // in onClick.
        if(appState.get_v_gbn().equals("2")) {
        	if (appState.get_my_kisa_jobgb().equals("04")||appState.get_my_kisa_jobgb().equals("05")) {
        	   btnlinearLayout = (Button)findViewById(R.id.orddetailpickup);
               LinearLayout.LayoutParams paramsLayout0 = new LinearLayout.LayoutParams(0,appState.get_m_buttonsize1(), 1);
               btnlinearLayout.setLayoutParams(paramsLayout0);
        	   btnlinearLayout.setText("픽업");
        	} else {
        	   btnlinearLayout = (Button)findViewById(R.id.orddetailpickup);
               LinearLayout.LayoutParams paramsLayout00 = new LinearLayout.LayoutParams(0,appState.get_m_buttonsize1(), 1);
               btnlinearLayout.setLayoutParams(paramsLayout00);
        	   btnlinearLayout.setText("");
        	}
        	btninit = (Button)findViewById(R.id.ordyes);
            btninit.setText("닫기");          	
        } 
        if(appState.get_v_gbn().equals("3")) {
            btnlinearLayout = (Button)findViewById(R.id.orddetailpickup);
            LinearLayout.LayoutParams paramsLayout0 = new LinearLayout.LayoutParams(0,appState.get_m_buttonsize1(), 1);
            btnlinearLayout.setLayoutParams(paramsLayout0);
            btnlinearLayout.setText("확인");
        	btninit = (Button)findViewById(R.id.ordyes);  
            btninit.setText("닫기");        	
        } 
        if(appState.get_v_gbn().equals("4")){
        	btnlinearLayout = (Button)findViewById(R.id.orddetailpickup);
            LinearLayout.LayoutParams paramsLayout0 = new LinearLayout.LayoutParams(0,appState.get_m_buttonsize1(), 1);
            btnlinearLayout.setLayoutParams(paramsLayout0);
            btnlinearLayout.setText("완료");
        	btninit = (Button)findViewById(R.id.ordyes);  
            btninit.setText("닫기");        	
        } 
        // v_gbn "5" hides the postal-number button even when the info_gbn "2" branch kept it.
        if(appState.get_v_gbn().equals("5")){
        	btnpostno.setVisibility(View.GONE);
        }
        if(appState.get_m_gbn().equals("배송완료")){
        	btnlinearLayout = (Button)findViewById(R.id.orddetailpickup);
            LinearLayout.LayoutParams paramsLayout0 = new LinearLayout.LayoutParams(0,appState.get_m_buttonsize1(), 1);
            btnlinearLayout.setLayoutParams(paramsLayout0);
        	btnlinearLayout.setText("완료");
        	btninit = (Button)findViewById(R.id.ordyes);  
            btninit.setText("닫기");        	
        } 
        
        // These listeners are registered after all label changes, so the click routing does not
        // depend on v_gbn or m_gbn.
        btninit = (Button)findViewById(R.id.btndeparture);
        btninit.setOnClickListener(this);
        btninit = (Button)findViewById(R.id.btndeparture1);
        btninit.setOnClickListener(this);
        btninit = (Button)findViewById(R.id.btnarrive);
        btninit.setOnClickListener(this);
        btninit = (Button)findViewById(R.id.btnarrive1);
        btninit.setOnClickListener(this);
        btninit = (Button)findViewById(R.id.ordmap);
        btninit.setOnClickListener(this);
        btnpostno.setOnClickListener(this);
}
    @Override 
     protected void onResume() {
    	MyApp appState = ((MyApp)this.getApplicationContext());
    	// Runs on the first show and on every return to this screen. Only in the arrival case are
    	// the address, detail and map-note fields read again from MyApp, so changes made there
    	// while another screen was on top appear here. The name, phone and note fields keep the
    	// values set in onCreate.
    	if (appState.get_info_gbn().equals("2")){
    	               
            textview = (TextView)findViewById(R.id.txtaddr);
            textview.setText(appState.get_m_cust_addr2());
            textview = (TextView)findViewById(R.id.txtaddrdetail);
            textview.setText(appState.get_m_cust_addr2_detail());
            textview = (TextView)findViewById(R.id.txtyakdo);
            textview.setText(appState.get_m_BRAN_YAKDO2());
    	  
        } 
       super.onResume();

    }	
	
	public void onClick(View v) {
        Intent j;
		// All four texts are read before the switch, so the detail screens receive exactly what is
		// displayed at tap time, including values refreshed by onResume.
		TextView textview = (TextView)findViewById(R.id.txtaddr);
		String sAddr = textview.getText().toString();
        textview = (TextView)findViewById(R.id.txtaddrdetail);
		String sDetail = textview.getText().toString();
		textview = (TextView)findViewById(R.id.txtyakdo);
		String syakdo = textview.getText().toString();
		textview = (TextView)findViewById(R.id.txtbigo);
		String sbigo = textview.getText().toString();
		MyApp appState = ((MyApp)this.getApplicationContext());
        
		switch(v.getId()) {
        case R.id.btnphone2: 
        	// Dials the branch number stored in MyApp, not a number shown on this screen.
        	String m_phone = appState.get_m_bran_telno();
    		if (m_phone !="") {
        	j = new  Intent(Intent.ACTION_CALL, Uri.parse("tel:" +  m_phone));
            startActivity(j);     
    		}
			break;

        case R.id.storeamt: 
           j = new Intent(OrdDetailinfo.this, Storeamt.class);
           startActivity(j);
			break;
        case R.id.storekogi: 
            j = new Intent(OrdDetailinfo.this, StorereplyN.class);
            startActivity(j);
 			break;
        case R.id.btnpostno: 
            j = new Intent(OrdDetailinfo.this, Postno.class);
            startActivity(j);
 			break;
        
    	// Each detail case sets both static strings before startActivity, so the new screen finds
    	// the title and text of the button that was tapped.
    	case R.id.btndeparture:
       		s_title = "주소";
    		
    		s_content = sAddr;
    		j = new  Intent(OrdDetailinfo.this, Detailinfo.class);
            
            startActivity(j);
      		break;
            
    	case R.id.btndeparture1:
    		s_title = "상세주소";
    		s_content = sDetail;
    		j = new  Intent(OrdDetailinfo.this, Detailinfo.class);
            startActivity(j);
       		break;
            
    	case R.id.btnarrive:
     		s_title = "약도";
    		s_content = syakdo;
    		j = new  Intent(OrdDetailinfo.this, Detailinfo.class);
            startActivity(j);
    		break;
    	case R.id.btnarrive1:
    		s_title = "업체특징";
    		s_content = sbigo;
    		j = new  Intent(OrdDetailinfo.this, Detailinfo.class);
            startActivity(j);
    		break;
        case R.id.btnmap: 
        case R.id.ordmap: 
    		textview = (TextView)findViewById(R.id.txtaddr);
        	// The address and detail are joined with no separator. For example, "Main St" and
        	// "101" give "Main St101".
        	s_addr = (String) textview.getText();
        	textview = (TextView)findViewById(R.id.txtaddrdetail);
        	s_addr = s_addr + (String) textview.getText();
        	
   			if (!s_addr.isEmpty()) {
   				// KISA_MAP "1" opens Mymap, and "3" sets zoom "12" and opens Mymapn. For any other
   				// value no map is started, yet the screen still finishes whenever the combined
   				// address is non-empty.
   				if (appState.get_m_KISA_MAP().equals("1")) {
                  	j = new  Intent(OrdDetailinfo.this, Mymap.class);
                    startActivity(j);
   		        } 
   				appState.get_m_KISA_MAP().equals("2");
   				if (appState.get_m_KISA_MAP().equals("3")){ 
   					appState.set_m_zoom("12");
                  	j = new  Intent(OrdDetailinfo.this, Mymapn.class);
                    startActivity(j);
                } 
   				// When both address fields are empty, nothing starts and this screen stays open.
   				OrdDetailinfo.this.finish();
   			} 
   			
			break; 
        case R.id.btnphone: 
    		textview = (TextView)findViewById(R.id.txttelno);
        	String Telno = (String) textview.getText();
    		if (Telno !="") {
        	j = new  Intent(Intent.ACTION_CALL, Uri.parse("tel:" +  Telno));
            startActivity(j);	
    		}
			break;
			
        case R.id.btnphone1: 
        	textview = (TextView)findViewById(R.id.txthpno);
        	Telno = (String) textview.getText();
			if (Telno !="") {
            j = new  Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Telno));
            startActivity(j);             	
			}
			break;
        
 		case R.id.orddetailpickup:
 			 			// State transitions: v_gbn "1" sends status "2" and moves to "4"; "4"
 			 			// sends "3"; "3" sends "4". Each, once sent, returns to MyActivity and finishes.
 			 			// Other states fall through to the cancel case.
 			 			if(appState.get_v_gbn().equals("1")) {
 			    			// The status is sent before v_gbn changes. If order_save returns
 			    			// false, break leaves the switch, so v_gbn and the screen stay as they
 			    			// were.
 			    			if (!order_save(appState.get_v_seq(),"2")) break;
			                appState.set_v_gbn("4");
	 		    			j = new Intent(OrdDetailinfo.this, MyActivity.class);
			   			    startActivity(j);
			   			 OrdDetailinfo.this.finish();
			   			 break;
 			 			} else if(appState.get_v_gbn().equals("4")) {
 	    			 			if (!order_save(appState.get_v_seq(),"3")) break;
                  	            appState.set_v_gbn("4");
	  		    			j = new Intent(OrdDetailinfo.this, MyActivity.class);
			   			    startActivity(j);
         				    OrdDetailinfo.this.finish();
         				    break;
 			 			} else if(appState.get_v_gbn().equals("3")) {
 	 			    			if (!order_save(appState.get_v_seq(),"4")) break;
                  	            appState.set_v_gbn("4");
 			    		  j = new Intent(OrdDetailinfo.this, MyActivity.class);
			   			  startActivity(j);
         				  OrdDetailinfo.this.finish();
         				  break;
 			 			} else if(appState.get_v_gbn().equals("4")) {
 			 				return;
 			 	   }
 			 			// 그 외 상태는 취소 처리로 이어짐
 		case R.id.orddetailcancel:
 			// Pickup taps with v_gbn other than "1", "3" or "4" arrive here too. For example,
 			// v_gbn "2" sends status "3", sets v_gbn to "1" and returns to MyActivity. With v_gbn
 			// "5", no request is sent and the screen simply returns to MyActivity.
 			if(appState.get_v_gbn().equals("2")) {
 				if (!order_save(appState.get_v_seq(),"3")) break;
                appState.set_v_gbn("1");
 			}
 			// Once the "2" branch has set v_gbn to "1", this check no longer matches, so a single
 			// tap sends at most one status request.
 			if(appState.get_v_gbn().equals("3")) {
                if (!order_save(appState.get_v_seq(),"2")) break;
                appState.set_v_gbn("4");
 			}
 			
     		j = new Intent(OrdDetailinfo.this, MyActivity.class);
   			startActivity(j);
			OrdDetailinfo.this.finish();

			break;
        	
	   	case R.id.btnarrivesign:
	          		// CLEAR_TOP with SINGLE_TOP brings an existing WebSign to the front instead of
	          		// stacking a new one above it. The vorder_gbn flag is set in MyApp before this
	          		// screen finishes.
	          		Intent intent = new Intent(OrdDetailinfo.this, WebSign.class);
	          		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	          		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	          		startActivity(intent);
	          		appState.set_vorder_gbn("Y");
	          		OrdDetailinfo.this.finish();
	          		
			break;
 			 			 			
       case R.id.ordyes: 
    	  // Both branches open OrdDetail and finish. A delivered order also has v_gbn forced to
    	  // "4" first.
    	  if(appState.get_m_gbn().equals("배송완료")) {
    	   	   appState.set_v_gbn("4");
  	           j = new Intent(OrdDetailinfo.this, OrdDetail.class);
	           startActivity(j);    		  
    	   	   OrdDetailinfo.this.finish();
    	   } else {
	           j = new Intent(OrdDetailinfo.this, OrdDetail.class);
	           startActivity(j);
	           OrdDetailinfo.this.finish();
    	   }
			break;
 		}
	}
    /// 주문 처리 상태를 서버에 전송 (false: not sent, the driver is told and the screen stays)
 	public boolean order_save(String fseq,String fgbn) {
		// The response body is collected here but nothing reads it after the request.
		StringBuilder sbuilder = new StringBuilder();  
 		String phonenum = "";
        //전화번호 가져오기
		String composed_phonenum = "";  
        TelephonyManager mTelephonyMgr = null;  
     
        try {
      	   mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
         }catch (Exception ex) {
      	   // If the telephony service cannot be fetched, the manager stays null. The
      	   // getLine1Number call below then throws, and its catch assigns the same fallback ID.
      	   composed_phonenum = MyActivity.text_KEY_ID;
         }

        try {

      	   phonenum = mTelephonyMgr.getLine1Number();
      	   if (phonenum == null || phonenum.isEmpty())
      	       composed_phonenum = MyActivity.text_KEY_ID;
      	   else{
      		   // Keeps the last 10 digits and adds a leading zero. For example, "+821012345678"
      		   // becomes "1012345678" and then "01012345678". A number shorter than 10 characters
      		   // makes substring throw, and the catch falls back to MyActivity.text_KEY_ID.
      		   phonenum = phonenum.substring(phonenum.length()-10, phonenum.length());
      		   composed_phonenum = "0" + phonenum;
      	   }

         }catch (Exception ex) {
      	   composed_phonenum = MyActivity.text_KEY_ID;
         }

        MyApp appState = ((MyApp)this.getApplicationContext());
        // The server base comes from MyApp and must end so that "delivery/delvsave.php" can be
        // appended directly. The query carries the order sequence, the new status code, the
        // resolved phone or key ID, and the driver's seq and job type, appended without encoding.
        StringBuilder myUrl = new StringBuilder(appState.get_v_url());
        myUrl.append("delivery/delvsave.php");
		myUrl.append("?f_seq="); 
 		myUrl.append(fseq);
		myUrl.append("&f_gbn="); 
 		myUrl.append(fgbn);
	 	myUrl.append("&f_hpno="); 
	 	myUrl.append(composed_phonenum);
		myUrl.append("&my_seq="); 
 		myUrl.append(appState.get_my_seq());
		myUrl.append("&my_kisa_jobgb="); 
 		myUrl.append(appState.get_my_kisa_jobgb());

        try { URL url = new URL(myUrl.toString());
              HttpURLConnection conn = (HttpURLConnection)url.openConnection();
               if (conn != null) {
                   // Connect and read time out after 10 seconds each, as this runs on the UI thread.
                   conn.setConnectTimeout(10000);
                   conn.setReadTimeout(10000);
                   conn.setUseCaches(false);
          //응답 읽기
                   if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                      BufferedReader br =new BufferedReader(new InputStreamReader(conn.getInputStream()));
                      while (true) {
                          String line = br.readLine();
                          if (line == null)
                                break;
                          sbuilder.append(line + "\n");
                           }
                       br.close();
                          } 
                       conn.disconnect();
                      } 
                  } catch(Exception ex) { 
                      Toast.makeText(getApplicationContext(), "통신오류", Toast.LENGTH_SHORT).show();
                      return false;
                 }  
                 return true;
            }	

    @Override
	public void onDestroy() {
	// The static strings are cleared here, so any later reader sees null instead of values from a
	// screen that has been destroyed. The decor view goes to RecursiveUtils after the fields are
	// cleared and before super.onDestroy.
	this.button=null;
	this.textview=null;
	m_addr=null;
    s_addr=null;
    s_title=null;
	s_content=null;
	View view = OrdDetailinfo.this.getWindow().getDecorView();
	com.jalsaro.metro.RecursiveUtils.recursiveRecycle(view);

	  super.onDestroy();  
	} 
}
