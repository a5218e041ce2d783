/*
 * Opens the SQLite database file and creates two tables on first use. One holds subscribed classes
 * with tag, name, order and template columns. The other holds collected articles with a topic
 * flag, article id and class id. Column names are public constants so other code can build queries
 * against them.
 */
package cn.com.elrotor.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {
	/**
	 * Kept only to be handed back by getContext.
	 */
	private Context context;
	
	public static final String DB_NAME = "database.db";
	
	public static final String TABLE_SUBSCRIBE = "subscribe";
	
	public static final String TABLE_COLLECTION = "collection";// 收藏文章表
	
	/**
	 * Raising this triggers onUpgrade, which reruns onCreate; because both statements use if not
	 * exists, existing tables keep their old columns and only missing tables get created.
	 */
	public static final int VERSION = 1;
	
	// --------------------------------------------------------
	// 订阅表的字段定义 BEGIN
	// --------------------------------------------------------
	
	public static final String ZT_TAG = "zt_tags";
	
	public static final String NAME = "name";
	
	public static final String ORDERID = "orderId";
	
	public static final String VOCMODELID = "vocmodelid";
	
	/**
	 * Used as a column name in both tables.
	 */
	public static final String SELECTED = "class_selected";
	
	// --------------------------------------------------------
	// 订阅表的字段定义 END
	// --------------------------------------------------------
	
	// --------------------------------------------------------
	// 收藏文章列表 BEGIN
	// --------------------------------------------------------
	public static final String IS_ZT = "is_zt";
	
	public static final String TID = "tid";
	
	public static final String CLASSID = "class_id";
	
	// --------------------------------------------------------
	// 收藏文章列表 END
	// --------------------------------------------------------
	
	
	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		/**
		 * _id 主键,自动递增
		 * zt_tags 专题标签ID
		 * name 类别名称
		 * orderId 文章排序值
		 * vocmodelid 模板ID
		 */
		String sql = "create table if not exists " + TABLE_SUBSCRIBE + "(" + 
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " + 
				ZT_TAG + " TEXT , " +
				NAME + " TEXT , " +
				ORDERID + " TEXT , " +
				VOCMODELID + " TEXT , " +
				SELECTED + " TEXT)";
		db.execSQL(sql);
		
		// Runs right after the subscribe table is made, so a fresh database gets both tables in
		// one pass.
		CreateMySqlTable(db);
	}
	
	public void CreateMySqlTable(SQLiteDatabase db) {
		/**
		 * _id 主键,自动递增
		 * is_zt 是否为专题
		 * tid 文章id
		 * class_id 栏目id
		 */
		String sql = "create table if not exists " + TABLE_COLLECTION + "(" + 
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " + 
				IS_ZT + " TEXT , " +
				TID + " TEXT , " +
				CLASSID + " TEXT , " +
				SELECTED + " TEXT)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
