/*
 * Adds, deletes and looks up article records in the shoucang table of uooyoo.db through
 * uooDbOpenHelper. Each method takes a fresh database from the helper, runs one statement with
 * bound arguments and closes it before returning, so calls share no open connection and need no
 * set order. Reads turn each row into an ItemsBean, parsing the stored text articleID into the
 * bean's integer ID.
 */
package com.brimeno.fruit_net.dbdao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brimeno.fruit_net.bean.ItemsBean;

import java.util.ArrayList;
import java.util.List;

public class uooYooDao {
	private uooDbOpenHelper helper;

	public uooYooDao(Context context) {
		helper = new uooDbOpenHelper(context);
	}

	// 添加
	public void add(String catalogname, String desc, String articleID,
			String image, String title, String hits, String time) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The values bind to the placeholders in list order; no uniqueness is enforced, so adding
		// the same articleID twice stores two rows.
		db.execSQL(
				"insert into shoucang (catalogname,desc,articleID,image,title,hits,time) values (?,?,?,?,?,?,?)",
				new Object[] { catalogname, desc, articleID, image, title,
						hits, time });
		db.close();
	}

	// 删除
	public void delete(String articleID) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes every row whose articleID matches, duplicates included.
		db.execSQL("delete from shoucang where articleID=?",
				new Object[] { articleID });
		db.close();
	}

	// 根据articleID查询文章
	public ItemsBean find(String articleID) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select catalogname,desc,articleID,image,title,hits,time from shoucang where articleID=?",
						new String[] { articleID });
		ItemsBean itemBean = null;
		// Only the first matching row is read; when none match the method returns null.
		if (cursor.moveToNext()) {
			itemBean = new ItemsBean();
			itemBean.catalogname = cursor.getString(0);
			itemBean.desc = cursor.getString(1);
			// Indexes follow the select list, so 2 is articleID; text such as "42" becomes 42,
			// while non-numeric text makes parseInt throw NumberFormatException.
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
						"select catalogname,desc,articleID,image,title,hits,time from shoucang",
						null);

		// An empty table gives an empty list, never null.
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
