/*
 * Runs as a foreground service that keeps the device location in the shared MyApp object and polls
 * a server in two chained requests, first 10 seconds after start and then every 7 seconds. The
 * location listener writes the latitude and longitude strings, or "0" when the position is lost,
 * and the first request sends them with the phone number and my_seq. Each poll runs as an
 * AsyncTask: KongInq fills jsonString in the background, then konginqend parses it on the main
 * thread and starts the second task, whose KongInq3 and konginqend3 reuse the same jsonString and
 * s_bigo fields. A row whose f_seq is not "X" opens an activity, and in the second reply it may
 * also post a notice. During the minute 05:01 the loop sends a broadcast named "MyActivity"
 * instead of polling.
 */
package com.jalsaro.metro;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Promoted to the foreground in onCreate and driven by the loop that onStart begins; binding is
 * not offered.
 */
public class ServiceClass extends Service {

    /**
     * Both are created once in onStart, and a non-null mRunnable marks the loop as already
     * running.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Set in onCreate and read by the static isOnline; before that it is null, and isOnline's
     * NullPointerException catch then returns false.
     */
    private static ServiceClass instance;

    LocationManager mLocMgr;

    /**
     * Copied from MyActivity.text_KEY_ID at the start of each request, so a change there shows up
     * in the next poll.
     */
    private String PhoneNumber = "";
    public TextView tv;

    /**
     * Written on a worker thread by KongInq or KongInq3 and read on the main thread by the
     * matching end method; the second task is started only after konginqend has finished reading
     * it.
     */
    private String jsonString="";
    /**
     * Reset at each parse and set from f_bigo or f_content; NotificationSomethins1 reads it as the
     * notice body, so it must be set before that call.
     */
    private String s_bigo = "";

    double latitude;    // 위도
    double longitude;

    double latitudep;    // 위도
    double longitudep;

    int cancel_cnt = 0;

    /**
     * Any fix with a latitude of 0 or below, or a provider going off or out of service, clears the
     * address and stores "0" in both coordinates; these strings are what KongInq sends as a1 and
     * a2.
     */
    LocationListener mLocListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            MyApp vmyapp = ((MyApp) getApplicationContext());
            // Example: a fix at 37.56, 126.97 is stored as "37.56" and "126.97", while a fix at
            // latitude -33.9 takes the else branch and stores "0".
            if(location.getLatitude() > 0) {
                vmyapp.set_my_lat("" + location.getLatitude());
                vmyapp.set_my_lng("" + location.getLongitude());
            } else {
                vmyapp.set_my_addr("");
                vmyapp.set_my_lat("0");
                vmyapp.set_my_lng("0");
            }
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            MyApp vmyapp = ((MyApp) getApplicationContext());
            vmyapp.set_my_addr("");
            vmyapp.set_my_lat("0");
            vmyapp.set_my_lng("0");
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Both unavailable states clear the position the same way onProviderDisabled does;
            // AVAILABLE leaves it unchanged, so the next fix restores it.
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                    MyApp vmyapp = ((MyApp) getApplicationContext());
                    vmyapp.set_my_addr("");
                    vmyapp.set_my_lat("0");
                    vmyapp.set_my_lng("0");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    // The local declared in the OUT_OF_SERVICE case stays in scope for the whole
                    // switch block, so this case assigns it rather than declaring it again.
                    vmyapp = ((MyApp) getApplicationContext());
                    vmyapp.set_my_addr("");
                    vmyapp.set_my_lat("0");
                    vmyapp.set_my_lng("0");
                    break;
                case LocationProvider.AVAILABLE:
                    break;
            }
        }
    };




    @Override
    public void onCreate() {
        super.onCreate();

        // Must happen before any poll, since isOnline reaches system services through this static
        // field.
        instance = this;

        mLocMgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // enabledOnly is true, so only a provider that is on right now is picked; with location
        // switched off none is, and the best of all is taken, so its updates come once it is on.
        String provider = mLocMgr.getBestProvider(getCriteria(), true);
        if (provider == null) {
            provider = mLocMgr.getBestProvider(getCriteria(), false);
        }

        try {

            // Without either location permission the method returns here, which also skips
            // startForegroundService below, so no foreground notification is shown.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // requestLocationUpdates 함수 호출해서 리스너 등록
            mLocMgr.requestLocationUpdates(provider, 1000, 0, mLocListener);

        } catch (Exception e) {
            // An exception from registration, such as one for a null provider name, is only
            // logged, and the method still goes on to startForegroundService.
            e.printStackTrace();
            Log.v("c", e.toString());
        }

        startForegroundService();



    }

    /**
     * The first call builds the Runnable and Handler and queues the first Init() 10 seconds later;
     * a later start keeps the loop already running.
     */
    @Override
    public void onStart(Intent intent, int startid)  {
        if (mRunnable != null) {
            return;
        }
        mRunnable = new Runnable() {

            @Override
            public void run() {

                Init();

            }
        };

        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 10000);

    }


    /**
     * Runs on the main thread from mHandler. Each pass either sends the broadcast or resets the
     * counter before 10:00 and starts a poll, then queues itself again, so the loop lasts until
     * the service is destroyed. Because passes are 7 seconds apart, the minute 05:01 matches
     * several passes, and each of them sends the broadcast.
     */
    private void Init() {


        long now = System.currentTimeMillis();
        // 현재시간을 date 변수에 저장한다.
        Date date = new Date(now);

        // 시간, 분을 출력하고싶은 방식대로 포맷을 정한다.
        SimpleDateFormat sdfNow1 = new SimpleDateFormat("HH");    // 24시간
        // Both formats use the device's default time zone, so the hour and minute checks below
        // follow local time.
        SimpleDateFormat sdfNow2 = new SimpleDateFormat("mm");


        String formatDate1 = sdfNow1.format(date);
        String formatDate2 = sdfNow2.format(date);


        // Example: at 05:01:30 this branch sends the broadcast and skips the poll, and at 05:02
        // polling resumes.
        if(formatDate1.equals("05") && formatDate2.equals("01")) {

            Intent newintent = new Intent("MyActivity");

            sendBroadcast(newintent);

        }else {

            // Example: hour "09" parses to 9, so the MyApp counter and KEY_cacbun in PreSet14 are
            // set back to "0" on every pass before 10:00; from "10" on this is skipped. commit
            // writes synchronously on the main thread.
            if ( Integer.parseInt(formatDate1) < 10 ) {
                ((MyApp) getApplicationContext()).set_m_cac_cnt("0");
                SharedPreferences prf = getSharedPreferences("PreSet14", MODE_PRIVATE);
                SharedPreferences.Editor editor = prf.edit();
                editor.putString(MyActivity.KEY_cacbun, "0");
                editor.commit();
            }

            // The task is new, so it is still PENDING and execute always runs; execute uses
            // AsyncTask's serial executor, so background work from successive passes runs one task
            // at a time.
            CheckTypesTask1 task = new CheckTypesTask1();
            if (task.getStatus() != AsyncTask.Status.RUNNING){
                task.execute();
            }

        }

        // Queued again whichever branch ran, so the next pass comes 7 seconds after this one, not
        // after the request finishes.
        mHandler.postDelayed(mRunnable, 7000);

    }


    private class CheckTypesTask1 extends AsyncTask<String, Integer, Double> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Double doInBackground(String... params) {
            // Any exception from the request is dropped, and konginqend still runs and parses
            // whatever jsonString holds.
            try {
                KongInq();
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Double result){
            super.onPostExecute(result);

            konginqend();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }


    /**
     * Sends a GET built from the MyApp server base, the phone number, my_seq and the stored
     * coordinates, and collects the body into jsonString; when offline, jsonString keeps its
     * previous value.
     */
    private void KongInq(){
        if (!isOnline()) {
        } else {

            jsonString = "";

            StringBuilder sb = new StringBuilder();

            PhoneNumber = MyActivity.text_KEY_ID;

            MyApp vmyapp = ((MyApp) getApplicationContext());

            try {
                URL url;

                // The value "2" from get_v_ddos selects the get_v_urlb base and the .asp endpoint;
                // any other value uses get_v_url and .php. Example: my_seq 7 at 37.5, 127.0
                // appends &my_seq=7&a1=37.5&a2=127.0.
                if (vmyapp.get_v_ddos().equals("2")) {
                    url = new URL(vmyapp.get_v_urlb()+"metro/kongInq.asp?f_PhoneNumber=" + PhoneNumber + "&my_seq=" + vmyapp.get_my_seq() + "&a1=" + vmyapp.get_my_lat() + "&a2=" + vmyapp.get_my_lng());
                } else {
                    url = new URL(vmyapp.get_v_url()+"metro/kongInq.php?f_PhoneNumber=" + PhoneNumber + "&my_seq=" + vmyapp.get_my_seq() + "&a1=" + vmyapp.get_my_lat() + "&a2=" + vmyapp.get_my_lng());
                }

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                if (conn != null) {
                    // The connect step is limited to 1 second, the wait for the answer to 10.
                    conn.setConnectTimeout(1000);
                    conn.setReadTimeout(10000);
                    conn.setUseCaches(false); //캐시사용여부
                    // A non-200 answer leaves sb empty, so jsonString becomes "" and the JSONArray
                    // parse in konginqend throws.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        while (true) {
                            String line = br.readLine();
                            if (line == null)
                                break;
                            // Each line keeps a trailing newline, which JSONArray skips as
                            // whitespace.
                            sb.append(line + "\n");
                        }
                        br.close();
                    }
                    conn.disconnect();
                }

            } catch (Exception e){
            }

            // Reached both after success and after a caught exception, so a failed read leaves
            // whatever part of the body was read before it failed.
            jsonString = sb.toString();


        }

    }


    /**
     * Runs on the main thread, only while online. Each row's f_seq goes to set_kong_seq1, and a
     * value other than "X" opens Webkong and keeps that row's f_bigo. The second request starts
     * after the parse whether or not the parse succeeded.
     */
    private void konginqend(){
        if (!isOnline()) {
        } else {

            MyApp vmyapp = ((MyApp) getApplicationContext());

            try{

                s_bigo = "";

                // An empty or non-array reply throws JSONException here and skips all rows, but
                // the second task still starts below.
                JSONArray jsonArray = new JSONArray(jsonString);

                for(int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Stored before the "X" test, so after the loop MyApp holds the f_seq of the
                    // last row read, "X" included.
                    vmyapp.set_kong_seq1(jsonObject.getString("f_seq").toString());

                    if ( !jsonObject.getString("f_seq").toString().equals("X") ){

                        movewebkong();

                        // getString throws if f_bigo is missing, which ends the loop for all
                        // remaining rows.
                        s_bigo = jsonObject.getString("f_bigo").toString();

                        MyActivity.OrdDetailYn.equals("Y");


                    }

                }

            } catch(JSONException e) {
            }


            // Chained here rather than from Init, so the second request only follows a first one
            // whose end step ran while online.
            CheckTypesTask3 task = new CheckTypesTask3();
            if (task.getStatus() != AsyncTask.Status.RUNNING){
                task.execute();
            }


        }

    }


    /**
     * Sets kong_gbn1 to "1" in MyApp, then launches Webkong from the service context; when
     * offline, nothing happens.
     */
    private void movewebkong(){
        if (!isOnline()) {
        } else {

            MyApp vmyapp = ((MyApp) getApplicationContext());
            vmyapp.set_kong_gbn1("1");

            PendingIntent sender;

            Intent intent = new Intent(this, Webkong.class);

            // With request code 0 and flags 0, an existing PendingIntent for an equal Intent is
            // reused.
            sender = PendingIntent.getActivity(this, 0, intent, 0);

            try {
                sender.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same shape as CheckTypesTask1, for the second request ending in konginqend3.
     */
    private class CheckTypesTask3 extends AsyncTask<String, Integer, Double> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Double doInBackground(String... params) {
            try {
                KongInq3();
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Double result){
            super.onPostExecute(result);

            konginqend3();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }


    /**
     * Unlike KongInq, this request sends no coordinates and resets jsonString to "" on any
     * exception.
     */
    private void KongInq3(){
        if (!isOnline()) {
        } else {

            jsonString = "";

            StringBuilder sb = new StringBuilder();

            PhoneNumber = MyActivity.text_KEY_ID;

            MyApp vmyapp = ((MyApp) getApplicationContext());

            try {
                URL url;

                if (vmyapp.get_v_ddos().equals("2")) {
                    url = new URL(vmyapp.get_v_urlb()+"metro/kongInqs.asp?f_PhoneNumber=" + PhoneNumber + "&my_seq=" + vmyapp.get_my_seq());
                } else {
                    url = new URL(vmyapp.get_v_url()+"metro/kongInqs.php?f_PhoneNumber=" + PhoneNumber + "&my_seq=" + vmyapp.get_my_seq());
                }

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                if (conn != null) {
                    conn.setConnectTimeout(1000);
                    conn.setReadTimeout(10000);
                    conn.setUseCaches(false); //캐시사용여부
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        while (true) {
                            String line = br.readLine();
                            if (line == null)
                                break;
                            sb.append(line + "\n");
                        }
                        br.close();
                    }
                    conn.disconnect();
                    jsonString = sb.toString();
                }

            } catch (Exception e){
                jsonString = "";
            }

        }

    }


    /**
     * Stores each row's f_kisa_amt and f_seq in MyApp. For an f_seq other than "X", it opens
     * Storekong, takes f_content as the notice text and posts the notice unless
     * MyActivity.OrdDetailYn is "Y". Nothing is chained after it, so the next round comes from
     * Init.
     */
    private void konginqend3(){
        if (!isOnline()) {
        } else {

            MyApp vmyapp = ((MyApp) getApplicationContext());

            try{

                s_bigo = "";

                JSONArray jsonArray = new JSONArray(jsonString);

                for(int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // f_kisa_amt is read first, so a row without it throws and neither value from
                    // that row is stored.
                    vmyapp.set_m_kisa_amt(jsonObject.getString("f_kisa_amt").toString());

                    vmyapp.set_kong_seq(jsonObject.getString("f_seq").toString());

                    if ( !jsonObject.getString("f_seq").toString().equals("X") ){

                        movewebkong3();

                        s_bigo = jsonObject.getString("f_content").toString();

                        // Example: with OrdDetailYn "N" the notice is posted, while with "Y" only
                        // Storekong opens. Every posting uses id 1234, so a later row replaces an
                        // earlier notice.
                        if ( !MyActivity.OrdDetailYn.equals("Y") ) {

                            NotificationSomethins1();

                        }


                    }

                }

            } catch(JSONException e) {
            }


        }

    }


    /**
     * Same as movewebkong, but it sets kong_gbn and launches Storekong.
     */
    private void movewebkong3(){
        if (!isOnline()) {
        } else {

            MyApp vmyapp = ((MyApp) getApplicationContext());
            vmyapp.set_kong_gbn("1");

            PendingIntent sender;

            Intent intent = new Intent(this, Storekong.class);

            sender = PendingIntent.getActivity(this, 0, intent, 0);

            try {
                sender.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Online here means MyActivity.v_rsrp is at least -130 and Wi-Fi or mobile data is connected.
     * Example: -125 with Wi-Fi connected returns true, while -131 returns false without asking
     * ConnectivityManager.
     */
    private static boolean isOnline() {

        if ( MyActivity.v_rsrp >= -130 ) {

            try{
                ConnectivityManager connectivityManager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==  NetworkInfo.State.CONNECTED
                        || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
                return false;

            } catch (NullPointerException e){
                // Catches a null instance before onCreate, a null ConnectivityManager, or a null
                // NetworkInfo, which getNetworkInfo returns for a network type the device lacks.
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Asks for fine accuracy with altitude, bearing and speed, allowing cost and high power;
     * onCreate passes it to getBestProvider to rank the providers.
     */
    public static Criteria getCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(true);
        criteria.setSpeedRequired(true);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        return criteria;
    }

    @Override
    public void onDestroy() {
        // A Runnable queued with postDelayed is a message with what == 0, so this also removes
        // the queued Init().
        mHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent i) {
        // Returning null refuses binding, so the service runs only through start requests.
        return null;
    }

    /**
     * Posts s_bigo as a notice that opens MyActivity when tapped and clears itself once opened.
     */
    private void NotificationSomethins1() {
        NotificationManager notif= (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        Resources resources = getResources();

        Intent notificationIntent = new Intent(this, MyActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT refreshes the PendingIntent that
        // startForegroundService made for an equal MyActivity intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Android 8.0 and later drop a notification without a channel, so the notice goes on the
        // service's channel, created here if the service did not create it.
        notif.createNotificationChannel(new NotificationChannel("metro_service_channel", "Metro Service Channel", NotificationManager.IMPORTANCE_DEFAULT));

        Notification notify = new NotificationCompat.Builder(this, "metro_service_channel")
                .setContentTitle("공지알림")
                .setContentText(s_bigo)
                .setTicker("퀵낭커넥트")
                .setSmallIcon(R.drawable.ic_quick)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_quick))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setNumber(13)//숫자표기
                .build();

        // Id 1234 differs from the foreground notification's id 1, so the notice never replaces
        // the service's own notification.
        notif.notify(1234, notify);
    }


    /**
     * Builds the ongoing notification that opens MyActivity. On Android 8.0 and later it first
     * creates the channel it shares with the notice, while older versions build without a channel.
     */
    void startForegroundService() {

        Intent notificationIntent = new Intent(this, MyActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        RemoteViews remoteViews = new RemoteViews(getPackageName(),
                R.layout.myactivity);

        NotificationCompat.Builder mBuilder = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("metro_service_channel", "Metro Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Objects.requireNonNull(manager).createNotificationChannel(channel);
            mBuilder = new NotificationCompat.Builder(this, "metro_service_channel");

        } else {
            mBuilder = new NotificationCompat.Builder(this);
        }
        mBuilder
                .setSmallIcon(R.drawable.ic_quick111)
                .setContentText("기사용")
                .setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();

        // Keeps the service in the foreground while notification id 1 is shown.
        startForeground(1, notification);
    }


}
