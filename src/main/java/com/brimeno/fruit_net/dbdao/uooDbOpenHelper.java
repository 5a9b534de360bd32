/*
 * Creates and opens the SQLite file uooyoo.db at version 1; onCreate runs only when the file does
 * not yet exist and builds the shoucang table, while onUpgrade leaves existing data untouched.
 */
package com.brimeno.fruit_net.dbdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class uooDbOpenHelper extends SQLiteOpenHelper {
	public uooDbOpenHelper(Context context) {
		super(context, "uooyoo.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("create table shoucang (_id integer primary key autoincrement,"
				+ "catalogname varchar(20), desc varchar(20),articleID varchar(20),image varchar(20),title varchar(20),hits varchar(20),time varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
