/*
 * Keeps a second set of article records, in the shoucangdg table of uooyoodg.db, with the same
 * add, delete, find and findAll operations as the shoucang store. Every call opens a database from
 * uooDbOpenHelper_dg, executes a single statement with bound arguments and closes the database
 * again, so no state survives between calls. Rows are copied into ItemsBean objects field by
 * field.
 */
package com.brimeno.fruit_net.dbdao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brimeno.fruit_net.bean.ItemsBean;

import java.util.ArrayList;
import java.util.List;

public class uooYooDao_dg {
	private uooDbOpenHelper_dg helper;

	public uooYooDao_dg(Context context) {
		helper = new uooDbOpenHelper_dg(context);
	}

	public void add(String catalogname, String desc, String articleID,
			String image, String title, String hits, String time) {
		SQLiteDatabase dbdg = helper.getWritableDatabase();
		// The table name runs straight into the column list, giving shoucangdg(catalogname,...),
		// which SQLite accepts; repeated articleIDs are stored as separate rows.
		dbdg.execSQL(
				"insert into shoucangdg"
						+ "(catalogname,desc,articleID,image,title,hits,time) values (?,?,?,?,?,?,?)",
				new Object[] { catalogname, desc, articleID, image, title,
						hits, time });
		dbdg.close();
	}

	public void delete(String articleID) {
		SQLiteDatabase dbdg = helper.getWritableDatabase();
		// Deletes all rows carrying this articleID, so duplicates go together.
		dbdg.execSQL("delete from shoucangdg where articleID=?",
				new Object[] { articleID });
		dbdg.close();
	}

	public ItemsBean find(String articleID) {
		SQLiteDatabase dbdg = helper.getReadableDatabase();
		ItemsBean itemBean = null;
		Cursor cursor = dbdg
				.rawQuery(
						"select catalogname,desc,articleID,image,title,hits,time from shoucangdg where articleID=?",
						new String[] { articleID });
		// A missing articleID leaves itemBean null, which is what callers receive.
		if (cursor.moveToNext()) {
			itemBean = new ItemsBean();
			itemBean.catalogname = cursor.getString(0);
			itemBean.desc = cursor.getString(1);
			// Column 2 is articleID as text; parseInt turns "7" into 7 and throws
			// NumberFormatException on anything that is not an integer.
			itemBean.ID = Integer.parseInt(cursor.getString(2));
			itemBean.image = cursor.getString(3);
			itemBean.title = cursor.getString(4);
			itemBean.hits = cursor.getString(5);
			itemBean.time = cursor.getString(6);
		}
		cursor.close();
		dbdg.close();
		return itemBean;
	}

	public List<ItemsBean> findAll() {
		List<ItemsBean> articles = new ArrayList<ItemsBean>();
		SQLiteDatabase dbdg = helper.getReadableDatabase();
		Cursor cursor = dbdg
				.rawQuery(
						"select catalogname,desc,articleID,image,title,hits,time from shoucangdg",
						null);
		// Rows come back in whatever order SQLite returns them, since no ORDER BY is applied.
		while (cursor.moveToNext()) {
			ItemsBean dbnewsBean = new ItemsBean();
			dbnewsBean.catalogname = cursor.getString(0);
			dbnewsBean.desc = cursor.getString(1);
			dbnewsBean.ID = Integer.parseInt(cursor.getString(2));
			dbnewsBean.image = cursor.getString(3);
			dbnewsBean.title = cursor.getString(4);
			dbnewsBean.hits = cursor.getString(5);
			dbnewsBean.time = cursor.getString(6);
			articles.add(dbnewsBean);
		}
		cursor.close();
		dbdg.close();
		return articles;

	}

}
