/*
 * Saves collections as a batch and singly, checks that they come back in saving order with class
 * id and type, then deletes one and then all.
 */
package cn.com.elrotor.news.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.com.elrotor.news.MApplication;
import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.model.requestmodel.NewContentData;

public class CollectionManageTest extends NewsTestBase {

	private static NewContentData news(String id, String classId, String ztType) {
		NewContentData item = new NewContentData();
		item.setID(id);
		item.setClassID(classId);
		item.setZt_type(ztType);
		return item;
	}

	private static List<String> ids(List<NewContentData> list) {
		List<String> ids = new ArrayList<String>();
		for (NewContentData item : list) {
			ids.add(item.getID());
		}
		return ids;
	}

	@Test
	public void collectionsAreStoredDeletedAndMergedById() {
		CollectionManage manage = CollectionManage.getManage(MApplication.getApplication().getSQLHelper());
		// The batch goes first and the single save second. The expected order 101, 306, 201 shows
		// that each save appends.
		manage.saveUserCollections(Arrays.asList(news("101", "1", "0"), news("306", "3", "1")));
		manage.saveUserCollection(news("201", "2", "0"));
		List<NewContentData> saved = manage.getCollectionNews();
		assertEquals(Arrays.asList("101", "306", "201"), ids(saved));
		assertEquals("3", saved.get(1).getClassID());
		assertEquals("1", saved.get(1).getZt_type());

		// A new object that shares only its fields with the saved one is passed, so the match is
		// made by its values, not by reference.
		manage.deleteUserCollection(news("306", "3", "1"));
		assertEquals(Arrays.asList("101", "201"), ids(manage.getCollectionNews()));
		manage.deleteAllCollection();
		// After deleteAllCollection the list must be empty, not null.
		assertTrue(manage.getCollectionNews().isEmpty());
	}
}
