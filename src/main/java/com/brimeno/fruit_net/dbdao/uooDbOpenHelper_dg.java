/*
 * Opens the separate file uooyoodg.db at version 1 and, only when that file is first created,
 * builds the shoucangdg table with the same eight columns as shoucang; onUpgrade changes nothing.
 */
package com.brimeno.fruit_net.dbdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class uooDbOpenHelper_dg extends SQLiteOpenHelper {

	public uooDbOpenHelper_dg(Context context) {
		super(context, "uooyoodg.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase dbdg) {
		dbdg.execSQL("create table shoucangdg (_id integer primary key autoincrement,"
				+ "catalogname varchar(20), desc varchar(20),articleID varchar(20),image varchar(20),title varchar(20),hits varchar(20),time varchar(20))");

	}

	@Override
	public void onUpgrade(SQLiteDatabase dbdg, int oldVersion, int newVersion) {
	}

}
