/*
 * Builds the Intents and queries that a client app uses to reach a separate AppToApp application,
 * and holds process-wide settings in a single lazily created instance. DAOBase copies the version,
 * server mode and log switch from here whenever a request object is built. For that reason,
 * setServerMode and setLog must run before those objects are created. Each request is turned into
 * JSON with Gson and put into an Intent aimed at the other app's main activity. Stored merchant
 * and payment data come back through that app's content providers.
 */
package kr.pelsalia.cb20.appToapp.pub;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;

import kr.pelsalia.cb20.appToapp.pub.dao.req.DAOReqCardPay;
import kr.pelsalia.cb20.appToapp.pub.dao.req.DAOReqCardPayCancel;
import kr.pelsalia.cb20.appToapp.pub.dao.req.DAOReqGetBizInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.req.DAOReqLogin;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOServerMode;

public class CB2AppToAppApi {
	private static CB2AppToAppApi instance = null;

	private final String        version    = "19.04.06.00";
	private       DAOServerMode serverMode = DAOServerMode.REAL_SERVER; //개발 서버, 테스트 서버, 운영 서버 구분을 위함.
	private boolean isShowLog = false;

	private CB2AppToAppApi() {

	}

	/**
	 * Created on the first call and kept for the rest of the process, so every later DAOBase sees
	 * the same settings.
	 */
	public static CB2AppToAppApi getInstance() {
		if ( instance == null ) instance = new CB2AppToAppApi();

		return instance;
	}

	public void setServerMode( DAOServerMode serverMode ) {
		this.serverMode = serverMode;
	}

	public void setLog( boolean isShowLog ) {
		this.isShowLog = isShowLog;
	}

	public boolean getLogStatus() {
		return isShowLog;
	}

	public DAOServerMode getServerMode() {
		return serverMode;
	}

	/**
	 * The application and activity arguments are passed along, but getComponentName does not read
	 * them.
	 */
	private Intent getBaseIntent( Application application, Object activity ) {
		Intent intent = new Intent();
		ComponentName componentName = getComponentName( application, activity );
		intent.setComponent( componentName );
		return intent;
	}

	// Always targets the main activity of the separate AppToApp application.
	public ComponentName getComponentName( Application application, Object activity ) {
		return new ComponentName(
				"kr.pelsalia.cb20AppToApp",
				"kr.pelsalia.cb20.appToapp.main.AppToAppMainActivity" );
	}


	public Intent getReqLoginIntent( Application application, DAOReqLogin dao, Object activity){
		Intent intent = getBaseIntent( application, activity );

		// Gson writes all non-transient fields, inherited ones included, so the JSON under "DATA"
		// also carries the command type, version, server mode and log flag captured when the
		// request object was built.
		String daoParam = new Gson().toJson( dao, DAOReqLogin.class );
		intent.putExtra( "DATA", daoParam );

		return intent;
	}

	public Intent getReqBizInfoIntent( Application application, DAOReqGetBizInfo dao, Object activity ){
		Intent intent = getBaseIntent( application, activity );
		String daoParam = new Gson().toJson( dao, DAOReqGetBizInfo.class );
		intent.putExtra( "DATA", daoParam );

		return intent;
	}

	public Intent getReqCardPayIntent( Application application, DAOReqCardPay dao, Object activity ){
		Intent intent = getBaseIntent( application, activity );
		String daoParam = new Gson().toJson( dao, DAOReqCardPay.class );
		intent.putExtra( "DATA", daoParam );

		return intent;
	}

	public Intent getReqCardPayCancelIntent( Application application, DAOReqCardPayCancel dao, Object activity ){
		Intent intent = getBaseIntent( application, activity );
		String daoParam = new Gson().toJson( dao, DAOReqCardPayCancel.class );
		intent.putExtra( "DATA", daoParam );

		return intent;
	}

	/**
	 * query returns null when the provider authority is not installed; that null is returned.
	 */
	public Cursor getBizInfoCursor( Context context ){
		Cursor cursor = context.getContentResolver().query(
				Uri.parse( "content://com.cb20.appToapp.provider.bizinfo" ),
				null, null, null, null );
		if ( cursor != null ) Log.i( "test", " cursor size:" + cursor.getCount() );
		return cursor;
	}

	/**
	 * Null when the provider is missing, as getBizInfoCursor; the caller closes the cursor.
	 */
	public Cursor getPaymentHistoryCursor( Context context ){
		Cursor cursor = context.getContentResolver().query(
				Uri.parse( "content://com.cb20.appToapp.provider.ph"),
				null, null, null, null);
		if ( cursor != null ) Log.i( "test", " cursor size:" + cursor.getCount() );
		return cursor;
	}

	public String getVersion() {
		return version;
	}

}
