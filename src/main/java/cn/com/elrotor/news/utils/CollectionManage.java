/*
 * Stores saved news items in a local cache table through a CollectionDao and maps its rows back to
 * NewContentData objects. One shared instance is created on the first getManage call and then
 * reused. Reads cover only rows with class_selected "1", while saves and deletes pass items
 * straight to the DAO. The static compareList merges items from one list into another by ID and
 * removes nothing.
 */
package cn.com.elrotor.news.utils;

import android.database.SQLException;
import android.util.Log;

import cn.com.elrotor.news.dao.CollectionDao;
import cn.com.elrotor.news.db.SQLHelper;
import cn.com.elrotor.news.model.requestmodel.NewContentData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionManage
{
	/**
	 * Later getManage calls return this instance and ignore their helper argument.
	 */
	public static CollectionManage collectionManage;
	public static List<NewContentData> defaultUserChannels = new ArrayList<NewContentData>();
	public static List<NewContentData> defaultOtherChannels = new ArrayList<NewContentData>();
	private boolean userExist;
	private CollectionDao collectionDao;
	

	private CollectionManage(SQLHelper paramDBHelper)
			throws SQLException
	{
		if (collectionDao == null)
			collectionDao = new CollectionDao(paramDBHelper.getContext());
		userExist = false;
	}

	public static CollectionManage getManage(SQLHelper paramSQLHelper)
			throws SQLException
	{
		if (collectionManage == null)
			collectionManage = new CollectionManage(paramSQLHelper);
		return collectionManage;
	}
	public void deleteAllCollection(){
		collectionDao.clearFeedTable();
	}
	
	public List<NewContentData> getCollectionNews()
	{
		// The columns map as is_zt to zt type, class_id to class ID and tid to ID; a null or empty
		// result gives an empty list, never null.
		List<Map<String, String>> cacheList = collectionDao.listCache("class_selected= ?", new String[]{"1"});
		
		List<NewContentData> list;
		
		if ((cacheList != null) && (!cacheList.isEmpty()))
		{
			userExist = true;
			
			int count = cacheList.size();
			list = new ArrayList<NewContentData>();
			for(int i=0;i<count;i++){
				NewContentData item = new NewContentData();
				item.setZt_type(cacheList.get(i).get("is_zt"));
				item.setClassID(cacheList.get(i).get("class_id"));
				item.setID(cacheList.get(i).get("tid"));
				item.setClass_selected(cacheList.get(i).get("class_selected"));
				list.add(item);
			}
		}
		else 
		{
			list = new ArrayList<NewContentData>();
		}
		return list;
	}
	
	public void saveUserCollections(List<NewContentData> paramList)
	{
		for (int i = 0; i < paramList.size(); i++)
			{
				NewContentData localCollectItem = paramList.get(i);
				// Unlike ChannelManage.saveUserChannel, items are stored with their ids and
				// selection flags unchanged.
				collectionDao.addCache(localCollectItem);
			}
		
	}
	
	public void saveUserCollection(NewContentData item)
	{
		collectionDao.addCache(item);
	}
	
	public void deleteUserCollection(NewContentData item)
	{
		collectionDao.deleteCache(item);
	}
	
	private void initDefaultCollection()
	{
		Log.d("deleteAll", "deleteAll");
		deleteAllCollection();
	}
	
	/**
	 * 
	 * 返回originallist加上list中ID不在originallist、class_selected等于delflag且ID不在userlist中的对象
	 */
	public static List<NewContentData> compareList(
			List<NewContentData> originallist, List<NewContentData> list,
			String delflag,List<NewContentData> userlist) {
		// Example with delflag "1": originallist [X], list [X(1), Y(1), Z(0)], userlist [Y] gives
		// [X], since X is already present, Y is in userlist and Z has the wrong flag. With a null
		// userlist the result is [X, Y]. Entries of originallist are always kept, even when list
		// lacks them.
		List<NewContentData> resListTmp = new ArrayList<NewContentData>();

		resListTmp.addAll(originallist);
		boolean flag;
		for (NewContentData p1 : list) {
			// 遍历p1
			flag = true;// 默认都是不相等的
			for (NewContentData p2 : originallist) {
				// 遍历p2
				// 如果俩集合中有相等的对象，则将falg变为false
				if (p1.getID().equals(p2.getID())) {
					flag = false;
					break;
				}
			}
			if (flag && p1.getClass_selected().equals(delflag)) {// 如果上面的比较，两两比较完了也没找到相等的对象，则flag为默认的true
				if(userlist!=null){
					for(NewContentData p3 :userlist){
						if(p1.getID().equals(p3.getID())){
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

			return resListTmp;
	}
}
