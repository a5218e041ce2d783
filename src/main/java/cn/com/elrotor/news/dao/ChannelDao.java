/*
 * Reads and writes the subscribe table through its own SQLHelper. Each SubscribeData becomes one
 * row, and each row read back becomes a map from column name to string value. Reads go through
 * query and rows and are ordered by _id; CollectionDao uses rows as well.
 */
package cn.com.elrotor.news.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.elrotor.news.db.SQLHelper;
import cn.com.elrotor.news.model.requestmodel.SubscribeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订阅栏目表（subscribe）的读写
 */
public class ChannelDao implements ChannelDaoInface {

	private SQLHelper helper;

	public ChannelDao(Context context) {
		helper = new SQLHelper(context);
	}

	@Override
	public boolean addCache(SubscribeData subscribeData) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.ZT_TAG, subscribeData.getZt_tags());
		values.put(SQLHelper.NAME, subscribeData.getName());
		// The item's id is stored in the ORDERID column.
		values.put(SQLHelper.ORDERID, subscribeData.getId());
		values.put(SQLHelper.VOCMODELID, subscribeData.getVocmodelid());
		values.put(SQLHelper.SELECTED, subscribeData.getClass_selected());
		// insert returns -1 on failure, so false means no row was written.
		return helper.getWritableDatabase().insert(SQLHelper.TABLE_SUBSCRIBE, null, values) != -1;
	}

	@Override
	public Map<String, String> viewCache(String selection, String[] whereValue) {
		List<Map<String, String>> list = query(selection, whereValue, "1");
		// Reads at most one row; when nothing matches, the caller gets an empty map, not null.
		return list.isEmpty() ? new HashMap<String, String>() : list.get(0);
	}

	@Override
	public List<Map<String, String>> listCache(String selection, String[] whereValue) {
		return query(selection, whereValue, null);
	}

	@Override
	public boolean deleteCache(String selection, String[] whereValue) {
		// True only when at least one row was removed; a null selection removes every row.
		return helper.getWritableDatabase().delete(SQLHelper.TABLE_SUBSCRIBE, selection, whereValue) > 0;
	}

	@Override
	public boolean updateCache(ContentValues values, String whereClause, String[] whereValue) {
		return helper.getWritableDatabase().update(SQLHelper.TABLE_SUBSCRIBE, values, whereClause, whereValue) > 0;
	}

	@Override
	public void clearFeedTable() {
		helper.getWritableDatabase().delete(SQLHelper.TABLE_SUBSCRIBE, null, null);
	}

	/**
	 * 每行按列名转为 Map，按 _id 顺序返回
	 */
	private List<Map<String, String>> query(String selection, String[] whereValue, String limit) {
		SQLiteDatabase db = helper.getReadableDatabase();
		return rows(db.query(SQLHelper.TABLE_SUBSCRIBE, null, selection, whereValue, null, null, "_id", limit));
	}

	/**
	 * 读出游标的每一行（列名到值），并关闭游标
	 */
	static List<Map<String, String>> rows(Cursor cursor) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			while (cursor.moveToNext()) {
				// Each row gets a fresh map keyed by column name, so no two list entries share a
				// map.
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(map);
			}
		} finally {
			// Closed in finally, so the cursor is released even if reading a row throws; callers
			// hand ownership of the cursor to this method.
			cursor.close();
		}
		return list;
	}

}
