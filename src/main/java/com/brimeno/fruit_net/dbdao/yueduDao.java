/*
 * Records articles in the yuedu table of theyuedu.db via yueduDbOpenHelper, and lets callers
 * remove them, check for one by articleID or list them all. Each method gets its own database
 * handle from the helper, runs one bound statement and closes the handle, so the methods hold
 * nothing open and may be called in any order. Results are ItemsBean objects whose integer ID is
 * parsed from the stored articleID text.
 */
package com.brimeno.fruit_net.dbdao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brimeno.fruit_net.bean.ItemsBean;

import java.util.ArrayList;
import java.util.List;

public class yueduDao {
	private yueduDbOpenHelper helper;

	public yueduDao(Context context) {
		helper = new yueduDbOpenHelper(context);
	}

	// 添加
	public void add(String catalogname, String desc, String articleID,
			String image, String title, String hits, String time) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Repeated adds of one articleID are not merged; each call inserts a new row.
		db.execSQL(
				"insert into yuedu (catalogname,desc,articleID,image,title,hits,time) values (?,?,?,?,?,?,?)",
				new Object[] { catalogname, desc, articleID, image, title,
						hits, time });
		db.close();
	}

	// 删除
	public void delete(String articleID) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from yuedu where articleID=?",
				new Object[] { articleID });
		db.close();
	}

	// 根据articleID查询文章
	public ItemsBean find(String articleID) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select catalogname,desc,articleID,image,title,hits,time from yuedu where articleID=?",
						new String[] { articleID });
		ItemsBean itemBean = null;
		// find can serve as a membership test: a null result means no row has this articleID, and
		// only the first of several matches is used.
		if (cursor.moveToNext()) {
			itemBean = new ItemsBean();
			itemBean.catalogname = cursor.getString(0);
			itemBean.desc = cursor.getString(1);
			// Index 2 maps to articleID in the select list; "15" parses to 15, while text that is
			// not an integer throws NumberFormatException.
			itemBean.ID = Integer.parseInt(cursor.getString(2));
			itemBean.image = cursor.getString(3);
			itemBean.title = cursor.getString(4);
			itemBean.hits = cursor.getString(5);
			itemBean.time = cursor.getString(6);
		}
		cursor.close();
		db.close();
		return itemBean;

	}

	// 获取全部文章
	public List<ItemsBean> findAll() {
		List<ItemsBean> articles = new ArrayList<ItemsBean>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select catalogname,desc,articleID,image,title,hits,time from yuedu",
						null);

		// With no rows the loop never runs and an empty list is returned.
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
		db.close();
		return articles;
	}

}
