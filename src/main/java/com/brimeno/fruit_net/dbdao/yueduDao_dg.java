/*
 * Manages article records in the yuedudg table of theyuedudg.db through yueduDbOpenHelper_dg,
 * offering insert, delete by articleID, single lookup and full listing. Each operation opens a
 * database from the helper, runs exactly one statement with bound parameters and closes it before
 * returning, leaving no connection open between calls. Rows are read into ItemsBean, with the
 * articleID text converted to the bean's int ID.
 */
package com.brimeno.fruit_net.dbdao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brimeno.fruit_net.bean.ItemsBean;

import java.util.ArrayList;
import java.util.List;

public class yueduDao_dg {

	// Fields
	private yueduDbOpenHelper_dg helper;

	public yueduDao_dg(Context context) {
		helper = new yueduDbOpenHelper_dg(context);
	}

	public void add(String catalogname, String desc, String articleID, String image,
			String title, String hits, String time) {
		SQLiteDatabase dbdg = helper.getWritableDatabase();
		// The concatenation keeps a space between the table name and the column list; values bind
		// to the seven placeholders in order.
		dbdg.execSQL(
				"insert into yuedudg " + "(catalogname,desc,articleID,image,title,hits,time) values (?,?,?,?,?,?,?)",
				new Object[] { catalogname, desc, articleID, image, title, hits, time });
		dbdg.close();
	}

	// 删除
	public void delete(String articleID) {
		SQLiteDatabase dbdg = helper.getWritableDatabase();
		dbdg.execSQL("delete from yuedudg where articleID=?", new Object[] { articleID });
		dbdg.close();
	}
	// 根据articleID查询文章
		public ItemsBean find(String articleID) {
			SQLiteDatabase dbdg = helper.getReadableDatabase();
			ItemsBean itemBean = null;
			Cursor cursor = dbdg
					.rawQuery(
							"select catalogname,desc,articleID,image,title,hits,time from yuedudg where articleID=?",
							new String[] { articleID });
			// No match gives null; several matches give only the first.
			if (cursor.moveToNext()) {
				itemBean = new ItemsBean();
				itemBean.catalogname = cursor.getString(0);
				itemBean.desc=cursor.getString(1);
				// "3" in the articleID column becomes ID 3; a non-integer value throws
				// NumberFormatException.
				itemBean.ID= Integer.parseInt(cursor.getString(2));
				itemBean.image=cursor.getString(3);
				itemBean.title=cursor.getString(4);
				itemBean.hits=cursor.getString(5);
				itemBean.time=cursor.getString(6);
			}
			cursor.close();
			dbdg.close();
			return itemBean;

		}

	// 获取全部文章
	public List<ItemsBean> findAll() {
		List<ItemsBean> articles = new ArrayList<ItemsBean>();
		SQLiteDatabase dbdg = helper.getReadableDatabase();
		Cursor cursor = dbdg
				.rawQuery(
						"select catalogname,desc,articleID,image,title,hits,time from yuedudg",
						null);
		// An empty table returns an empty list rather than null.
		while (cursor.moveToNext()) {
			ItemsBean dbnewsBean = new ItemsBean();
			dbnewsBean.catalogname=cursor.getString(0);
			dbnewsBean.desc=cursor.getString(1);
			dbnewsBean.ID= Integer.parseInt(cursor.getString(2));
			dbnewsBean.image=cursor.getString(3);
			dbnewsBean.title=cursor.getString(4);
			dbnewsBean.hits=cursor.getString(5);
			dbnewsBean.time=cursor.getString(6);
			articles.add(dbnewsBean);
		}
		cursor.close();
		dbdg.close();
		return articles;
		
	}
}
