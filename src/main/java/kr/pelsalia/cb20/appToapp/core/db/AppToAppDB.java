/*
 * Keeps a local SQLite store of merchant settings and card payment results, opened through
 * SQLiteOpenHelper, which creates both tables the first time the file is opened. addPaymentHistory
 * turns each payment or cancel result into one new PAYMENT_HISTORY row. setPaymentCanceled later
 * sets the CANCELED flag of a row by its _id. getPaymentHistory reads every row back, newest
 * first. Each write method opens its own transaction and commits it before returning.
 */
package kr.pelsalia.cb20.appToapp.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import kr.pelsalia.cb20.appToapp.pub.dao.base.DAOPayResultBase;
import kr.pelsalia.cb20.appToapp.pub.dao.res.DAOResCardPay;
import kr.pelsalia.cb20.appToapp.pub.dao.res.DAOResCardPayCancel;

public class AppToAppDB extends SQLiteOpenHelper {

	/**
	 * Saved inside the database file; SQLiteOpenHelper calls onUpgrade only when this rises above
	 * the saved value, so existing installs never run onCreate again.
	 */
	final static int        DB_VERSION   = 1;
	final static String     DB_NAME      = "AppToAppDB.db.sqlite";

	public AppToAppDB( Context context ) {
		super( context, DB_NAME, null, DB_VERSION );
	}

	@Override
	public void onCreate( SQLiteDatabase sqLiteDatabase ) {
		// Runs once, when the file does not exist yet. The AUTOINCREMENT _id is never reused after
		// a delete, so an _id held by a caller keeps pointing at the same row.
		sqLiteDatabase.execSQL( " CREATE TABLE BIZ_INFO(" +
				"     _id               integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE," +
				"     TID               text," +
				"     BIZ_NUM           text," +
				"     SHOP_NAME         text," +
				"     SHOP_CEO          text," +
				"     SHOP_ADDRESS      text," +
				"     SHOP_TEL          text," +
				"     AGENCY_NAME       text," +
				"     AGENCY_TEL        text," +
				"     VAT_VAL_PER       text," +
				"     SERVICE_VAL_PER   text," +
				"     VAT_VAL_INCLUDE   text," +
				"     TS                text," +
				"     IP_ADDRESS        text," +
				"     PORT_NUMBER       text," +
				"     PG_REPRESENT_BIZ_INFO text," +
				"     CPID              text default ''," +
				"     PUBKEY            text default ''," +
				"     TAXFREECD         text default ''," +
				"     VAN_SERIAL        text" +
				" ); " );

		// Amounts are integer columns, while dates, approval numbers and flags such as IS_KEY_IN
		// are text. Columns with a default get it when an insert leaves them out; the others
		// become NULL.
		sqLiteDatabase.execSQL( " CREATE TABLE PAYMENT_HISTORY(" +
				"     _id                 integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE," +
				"     TRAN_TYPE           integer," +
				"     CARD_NUM            text," +
				"     CARD_NAME           text," +
				"     CARD_COMPANY        text," +
				"     BALANCE             integer," +
				"     TOTAL_VAL           integer," +
				"     ORIGIN_VAL          integer," +
				"     VAT_VAL             integer," +
				"     SERVICE_VAL         integer," +
				"     MONTH_VAL           integer," +
				"     APPROVAL_NUM_ORG    text," +
				"     APPROVAL_NUM        text," +
				"     APPROVAL_DATE       text," +
				"     IS_KEY_IN           text," +
				"     RESULT_CODE         text," +
				"     SHOP_TID            text," +
				"     SHOP_BIZ_NUM        text," +
				"     SHOP_NAME           text," +
				"     SHOP_CEO            text," +
				"     SHOP_ADDRESS        text," +
				"     SHOP_TEL            text," +
				"     USER_MSG            text," +
				"     CANCEL_REASON       integer," +
				"     CANCELED            integer," +
				"     EULLYEON            integer," +
				"     VAT_VAL_PER         text," +
				"     SERVICE_VAL_PER     text," +
				"     VAT_VAL_INCLUDE     text," +
				"     IS_MASKED           text," +
				"     PG_REPRESENT_BIZ_INFO text," +
				"     CPID_KEYIN         text default ''," +
				"     PUBKEY_KEYIN       text default ''," +
				"     AMOUNT_KEYIN       integer default 0," +
				"     DAOUTRX_KEYIN      text default ''," +
				"     AUTHNO_KEYIN       text default ''," +
				"     AUTHDATE_KEYIN     text default ''," +
				"     NOINTFLAG_KEYIN    integer default 0," +
				"     QUOTA_KEYIN        integer default 0," +
				"     CARD_NO_KEYIN      text default ''," +
				"     VAN_SERIAL         text" +
				" ); " );
	}

	/**
	 * Reached only when DB_VERSION exceeds the stored version; with an empty body such a run
	 * leaves both tables as they are.
	 */
	@Override
	public void onUpgrade( SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion ) {

	}

	public Cursor getPaymentHistory(){
		// APPROVAL_DATE is text, so rows sort by string comparison; this matches time order only
		// when every date has the same fixed-width layout with the largest unit first.
		String selectQuery = "SELECT * FROM PAYMENT_HISTORY ORDER BY APPROVAL_DATE DESC";
		SQLiteDatabase db = this.getReadableDatabase();
		// The cursor stays open on the helper's database, and the caller must close it.
		return db.rawQuery( selectQuery, null);
	}

	public void setPaymentCanceled(long _id ){
		SQLiteDatabase sqlDB = this.getReadableDatabase();
		sqlDB.beginTransaction();

		ContentValues values = new ContentValues();
		// The string "1" becomes integer 1 through the column's integer affinity.
		values.put( "CANCELED", "1" );

		// At most one row matches, because _id is the primary key; an unknown id updates nothing
		// and logs count 0.
		int count = sqlDB.update( "PAYMENT_HISTORY", values, "_id="+_id, null );
		Log.i( "AppToAppDB", "payCanceled count:"+ count );

		// Marking success first makes endTransaction commit rather than roll back.
		sqlDB.setTransactionSuccessful();
		sqlDB.endTransaction();
	}

	public void addPaymentHistory( DAOPayResultBase dao ){
		// Only the two result types below are stored; any other subclass, or null, returns without
		// writing.
		if ( dao instanceof DAOResCardPay ){
			DAOResCardPay resPay = (DAOResCardPay)dao;
			SQLiteDatabase sqlDB = this.getWritableDatabase();
			sqlDB.beginTransaction();

			ContentValues values = new ContentValues();
			// TRAN_TYPE is declared integer, but SQLite keeps a non-numeric string as text, so
			// rows hold "CARD_PAY" or "CARD_PAY_CANCEL".
			values.put( "TRAN_TYPE", "CARD_PAY" );
			values.put( "CARD_NUM", resPay.getCardNum() );
			values.put( "CARD_NAME", resPay.getCardName() );
			values.put( "CARD_COMPANY", resPay.getCardCompany() );
			values.put( "TOTAL_VAL", resPay.getTotalValue() );
			values.put( "ORIGIN_VAL", resPay.getOriginalValue() );
			values.put( "VAT_VAL", resPay.getVatValue() );
			values.put( "SERVICE_VAL", resPay.getServiceValue() );
			values.put( "MONTH_VAL", resPay.getMonthVal() );
			values.put( "APPROVAL_NUM_ORG", resPay.getApprovalNumOrg() );
			values.put( "APPROVAL_NUM", resPay.getApproValNum() );
			values.put( "APPROVAL_DATE", resPay.getApprovalDate() );

			values.put( "SHOP_TID", resPay.getTid() );
			values.put( "SHOP_BIZ_NUM", resPay.getBizNum() );
			values.put( "SHOP_NAME", resPay.getShopName() );
			values.put( "SHOP_CEO", resPay.getShopCeo() );
			values.put( "SHOP_ADDRESS", resPay.getShopAddr() );
			values.put( "SHOP_TEL", resPay.getShopTel() );

			// A new payment starts uncancelled, and setPaymentCanceled sets the flag later.
			values.put( "CANCELED", 0 );
			values.put( "EULLYEON", 0 );

			sqlDB.insert( "PAYMENT_HISTORY", null, values );
			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
			// Closing drops the helper's connection; the next get...Database call opens a new one.
			sqlDB.close();

		}
		else if ( dao instanceof DAOResCardPayCancel ){
			DAOResCardPayCancel resCancel = (DAOResCardPayCancel)dao;
			SQLiteDatabase sqlDB = this.getWritableDatabase();

			sqlDB.beginTransaction();

			ContentValues values = new ContentValues();

			// A cancel is stored as a row of its own and leaves the original payment row
			// unchanged; the card columns, MONTH_VAL and EULLYEON stay NULL.
			values.put( "TRAN_TYPE", "CARD_PAY_CANCEL" );

			values.put( "TOTAL_VAL", resCancel.getTotalValue() );
			values.put( "ORIGIN_VAL", resCancel.getOriginalValue() );
			values.put( "VAT_VAL", resCancel.getVatValue() );
			values.put( "SERVICE_VAL", resCancel.getServiceValue() );
			values.put( "APPROVAL_NUM_ORG", resCancel.getApprovalNumOrg() );
			values.put( "APPROVAL_NUM", resCancel.getApproValNum() );
			values.put( "APPROVAL_DATE", resCancel.getApprovalDate() );

			values.put( "SHOP_TID", resCancel.getTid() );
			values.put( "SHOP_BIZ_NUM", resCancel.getBizNum() );
			values.put( "SHOP_NAME", resCancel.getShopName() );
			values.put( "SHOP_CEO", resCancel.getShopCeo() );
			values.put( "SHOP_ADDRESS", resCancel.getShopAddr() );
			values.put( "SHOP_TEL", resCancel.getShopTel() );

			values.put( "CANCELED", 0 );

			sqlDB.insert( "PAYMENT_HISTORY", null, values );
			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
			sqlDB.close();


		}

	}

}
