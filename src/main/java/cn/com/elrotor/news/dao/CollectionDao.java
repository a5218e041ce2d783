/*
 * Reads and writes the collection table through its own SQLHelper. addCache stores an article's zt
 * type, id, class id and selected flag, and deleteCache removes rows by article id. listCache
 * returns rows as maps through ChannelDao.rows, which also closes the cursor.
 */
package cn.com.elrotor.news.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.com.elrotor.news.db.SQLHelper;
import cn.com.elrotor.news.model.requestmodel.NewContentData;

import java.util.List;
import java.util.Map;

/**
 * 本地收藏文章表（collection）的读写
 */
public class CollectionDao {

	private SQLHelper helper;

	public CollectionDao(Context context) {
		helper = new SQLHelper(context);
	}

	public boolean addCache(NewContentData item) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.IS_ZT, item.getZt_type());
		values.put(SQLHelper.TID, item.getID());
		values.put(SQLHelper.CLASSID, item.getClassID());
		values.put(SQLHelper.SELECTED, item.getClass_selected());
		return helper.getWritableDatabase().insert(SQLHelper.TABLE_COLLECTION, null, values) != -1;
	}

	public boolean deleteCache(NewContentData item) {
		// Matches on TID only, so every saved row with that article id is removed, whatever its
		// class id; the result is true if any row was removed.
		return helper.getWritableDatabase().delete(SQLHelper.TABLE_COLLECTION, SQLHelper.TID + "= ?",
				new String[] { item.getID() }) > 0;
	}

	/**
	 * 每行按列名转为 Map，按 _id 顺序返回
	 */
	public List<Map<String, String>> listCache(String selection, String[] selectionArgs) {
		return ChannelDao.rows(helper.getReadableDatabase().query(SQLHelper.TABLE_COLLECTION, null, selection,
				selectionArgs, null, null, "_id"));
	}

	public void clearFeedTable() {
		helper.getWritableDatabase().delete(SQLHelper.TABLE_COLLECTION, null, null);
	}

}
