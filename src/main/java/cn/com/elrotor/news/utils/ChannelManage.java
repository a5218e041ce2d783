/*
 * Keeps the news channel choices in a local cache table through a ChannelDao and turns its rows
 * into SubscribeData objects. One shared instance is created on the first getManage call and then
 * reused, and its DAO is built from the helper's Context. Rows with class_selected "1" are the
 * user's channels and rows with "0" are the other channels. The save methods renumber each list's
 * ids by position before storing. The static compareList merges one list into another by channel
 * name, and a static block fills two fixed default lists.
 */
package cn.com.elrotor.news.utils;

import android.database.SQLException;
import android.util.Log;

import cn.com.elrotor.news.dao.ChannelDao;
import cn.com.elrotor.news.db.SQLHelper;
import cn.com.elrotor.news.model.ChannelItem;
import cn.com.elrotor.news.model.requestmodel.SubscribeData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelManage
{
	/**
	 * Holds the single instance; later getManage calls return it and ignore the helper they pass.
	 */
	public static ChannelManage channelManage;
	public static List<ChannelItem> defaultUserChannels = new ArrayList<ChannelItem>();
	public static List<ChannelItem> defaultOtherChannels = new ArrayList<ChannelItem>();
	/**
	 * Set to true by getUserSubscribes once it finds selected rows; nothing in this class sets it
	 * back to false after construction.
	 */
	private boolean userExist;
	private ChannelDao channelDao;
	


	static{
		// Seven items here have 1 as their last constructor argument and the eleven below have 0;
		// the third argument counts up from 1 within each list.
		defaultUserChannels.add(new ChannelItem(1, "推荐", 1, 1));
		defaultUserChannels.add(new ChannelItem(2, "热点", 2, 1));
		defaultUserChannels.add(new ChannelItem(3, "娱乐", 3, 1));
		defaultUserChannels.add(new ChannelItem(4, "时尚", 4, 1));
		defaultUserChannels.add(new ChannelItem(5, "科技", 5, 1));
		defaultUserChannels.add(new ChannelItem(6, "体育", 6, 1));
		defaultUserChannels.add(new ChannelItem(7, "军事", 7, 1));
		
		defaultOtherChannels.add(new ChannelItem(8, "财经", 1, 0));
		defaultOtherChannels.add(new ChannelItem(9, "汽车", 2, 0));
		defaultOtherChannels.add(new ChannelItem(10, "房产", 3, 0));
		defaultOtherChannels.add(new ChannelItem(11, "社会", 4, 0));
		defaultOtherChannels.add(new ChannelItem(12, "情感", 5, 0));
		defaultOtherChannels.add(new ChannelItem(13, "女人", 6, 0));
		defaultOtherChannels.add(new ChannelItem(14, "旅游", 7, 0));
		defaultOtherChannels.add(new ChannelItem(15, "健康", 8, 0));
		defaultOtherChannels.add(new ChannelItem(16, "美女", 9, 0));
		defaultOtherChannels.add(new ChannelItem(17, "游戏", 10, 0));
		defaultOtherChannels.add(new ChannelItem(18, "数码", 11, 0));
	}

	private ChannelManage(SQLHelper paramDBHelper)
			throws SQLException
	{
		if (channelDao == null)
			channelDao = new ChannelDao(paramDBHelper.getContext());
		userExist = false;
	}

	public static ChannelManage getManage(SQLHelper paramSQLHelper)
			throws SQLException
	{
		if (channelManage == null)
			channelManage = new ChannelManage(paramSQLHelper);
		return channelManage;
	}
	public void deleteAllChannel(){
		channelDao.clearFeedTable();
	}
	
	public List<SubscribeData> getUserSubscribes()
	{
		// Only rows whose class_selected is "1" are read, and each row is a map from column name
		// to string value.
		List<Map<String, String>> cacheList = channelDao.listCache("class_selected= ?", new String[]{"1"});
		
		List<SubscribeData> list;
		
		if ((cacheList != null) && (!cacheList.isEmpty()))
		{
			userExist = true;
			
			int count = cacheList.size();
			list = new ArrayList<SubscribeData>();
			for(int i=0;i<count;i++){
				SubscribeData item = new SubscribeData();
				item.setZt_tags(cacheList.get(i).get("zt_tags"));
				item.setName(cacheList.get(i).get("name"));
				// The stored orderId column becomes the item's id, so the order that
				// saveUserChannel writes is read back here.
				item.setId(cacheList.get(i).get("orderId"));
				item.setVocmodelid(cacheList.get(i).get("vocmodelid"));
				item.setClass_selected(cacheList.get(i).get("class_selected"));
				list.add(item);
			}
		}
		else 
		{
			list = new ArrayList<SubscribeData>();
		}
		return list;
	}
	
	public List<SubscribeData> getOtherChannel()
	{
		// Same mapping as getUserSubscribes but for class_selected "0"; on a null or empty result
		// both branches leave an empty list, so the method never returns null.
		List<Map<String, String>> cacheList = channelDao.listCache("class_selected= ?", new String[]{"0"});

			List<SubscribeData> list= new ArrayList<SubscribeData>();
			
			if ((cacheList != null) && (!cacheList.isEmpty()))
			{
				int count = cacheList.size();
					for(int i=0;i<count;i++){
						SubscribeData item = new SubscribeData();
						item.setZt_tags(cacheList.get(i).get("zt_tags"));
						item.setName(cacheList.get(i).get("name"));
						item.setId(cacheList.get(i).get("orderId"));
						item.setVocmodelid(cacheList.get(i).get("vocmodelid"));
						item.setClass_selected(cacheList.get(i).get("class_selected"));
						list.add(item);
					}
			}
			else 
			{
				if(!userExist){
					 list= new ArrayList<SubscribeData>();
				}
			}
			return list;
	}
	
	public void saveUserChannel(List<SubscribeData> paramList)
	{
		for (int i = 0; i < paramList.size(); i++)
			{
				SubscribeData localChannelItem = paramList.get(i);
				// Overwrites each caller-owned item's id with its position as a string ("0", "1",
				// ...), which is stored as orderId and sets the order; class_selected is left as
				// the caller set it.
				localChannelItem.setId(i+"");
				channelDao.addCache(localChannelItem);
			}
		
	}
	
	/**
	 * Stores one class among the user's channels as given; its id is kept as the orderId.
	 */
	public void addUserChannel(SubscribeData item)
	{
		channelDao.addCache(item);
	}

	public void deleteUserChannel(SubscribeData item)
	{
		// Removes only the selected rows with this item's zt_tags, so a row with the same tags and
		// class_selected "0" stays.
		channelDao.deleteCache("zt_tags= ? and class_selected= ?", new String[]{item.getZt_tags(), "1"});
	}

	public boolean isUserChannel(SubscribeData item)
	{
		// True when at least one selected row shares the item's zt_tags.
		return !channelDao.viewCache("zt_tags= ? and class_selected= ?", new String[]{item.getZt_tags(), "1"}).isEmpty();
	}
	
	public void saveOtherChannel(List<SubscribeData> paramList){
		for (int i = 0; i < paramList.size(); i++){
			SubscribeData localChannelItem = paramList.get(i);
			localChannelItem.setId(i+"");
			// Forces every item into the unselected group before storing, unlike saveUserChannel.
			localChannelItem.setClass_selected("0");
			channelDao.addCache(localChannelItem);
		}
	}
	
	private void initDefaultChannel()
	{
		Log.d("deleteAll", "deleteAll");
		deleteAllChannel();
	}
	
	/**
	 * 
	 * 返回originallist加上list中名称不在originallist、class_selected等于delflag且名称不在userlist中的对象，
	 * 再移除名称不存在于list中的对象
	 */
	public static List<SubscribeData> compareList(
			List<SubscribeData> originallist, List<SubscribeData> list,
			String delflag,List<SubscribeData> userlist) {
		// Example with delflag "0": originallist [A, B], list [B(1), C(0), D(0)], userlist [D]. B
		// is already in originallist and D is in userlist, so only C is added, giving [A, B, C].
		// The second pass then drops A because list has no A, and [B, C] is returned. Names and
		// class_selected values of list entries must be non-null, since equals is called on them.
		List<SubscribeData> resListTmp = new ArrayList<SubscribeData>();

		resListTmp.addAll(originallist);
		boolean flag;
		for (SubscribeData p1 : list) {
			// 遍历p1
			flag = true;// 默认都是不相等的
			for (SubscribeData p2 : originallist) {
				// 遍历p2
				// 如果俩集合中有相等的对象，则将falg变为false
				if (p1.getName().equals(p2.getName())) {
					flag = false;
					break;
				}
			}
			if (flag && p1.getClass_selected().equals(delflag)) {// 如果上面的比较，两两比较完了也没找到相等的对象，则flag为默认的true
				// A null userlist skips this check, so every new name with the matching flag is
				// added.
				if(userlist!=null){
					for(SubscribeData p3 :userlist){
						if(p1.getName().equals(p3.getName())){
							flag = false;
							break;
						}
					}
					if (flag && p1.getClass_selected().equals(delflag)) {// 如果上面的比较没找到相等的对象
						resListTmp.add(p1);
					}
				}else resListTmp.add(p1);
				
			}

		}

		// 移除过滤后返回的新的集合
		List<SubscribeData> resList = new ArrayList<SubscribeData>();
		resList.addAll(resListTmp);
		// Iterates the unchanged resListTmp while removing from the copy resList, which avoids a
		// ConcurrentModificationException.
		for (SubscribeData res1 : resListTmp) {
			flag = false;
			for (SubscribeData p2 : list) {
				if (p2.getName().equals(res1.getName())) {
					flag = true;
				}
			}
			if (!flag) {// 如果循环没找到名称相等的对象，则说明res1不存在于list中
				resList.remove(res1);// 则将新结果集中的该元素手动移出
			}
		}
			return resList;
	}
}
