/*
 * Opens theyuedu.db at version 1 and, only when the file is first created, builds the yuedu table:
 * an autoincrement _id plus seven varchar columns that yueduDao reads by position; onUpgrade
 * leaves the table as it is.
 */
package com.brimeno.fruit_net.dbdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//已阅读过的设为已读"阅读"表数据库,把阅读过的新闻写入到阅读表中
public class yueduDbOpenHelper extends SQLiteOpenHelper {

	public yueduDbOpenHelper(Context context) {
		super(context, "theyuedu.db", null, 1);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table yuedu (_id integer primary key autoincrement,"
				+ "catalogname varchar(20), desc varchar(20),articleID varchar(20),image varchar(20),title varchar(20),hits varchar(20),time varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
