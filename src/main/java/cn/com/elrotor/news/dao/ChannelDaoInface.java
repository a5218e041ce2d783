/*
 * Declares cache operations over subscription data: adding one entry, reading one or many rows as
 * string maps, deleting and updating by SQL selection with argument arrays, and clearing the feed
 * table.
 */
package cn.com.elrotor.news.dao;

import android.content.ContentValues;

import cn.com.elrotor.news.model.requestmodel.SubscribeData;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {
	public boolean addCache(SubscribeData subscribeData);
	public Map<String,String> viewCache(String selection,String[] whereValue);
	public List<Map<String,String>> listCache(String selection,String[] whereValue);
	public boolean deleteCache(String selection,String[] whereValue);
	public boolean updateCache(ContentValues values,String whereClause,String[] whereValue);
	public void clearFeedTable();
}
