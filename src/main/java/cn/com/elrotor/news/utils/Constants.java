/*
 * Shared string and number constants: HTTP method names and a method key, preference file and key
 * names, photo folder and file name parts, three photo-related int codes, and share text with
 * help-link messages. Every field is static final and initialised from literals or other
 * constants, so each is a compile-time constant inlined where it is used.
 */
package cn.com.elrotor.news.utils;

/**
 * Class holds all the needed string values for the app.
 */
public class Constants {
	
	// ---------- Network ----------
	public static final String METHOD_DELETE_VALUE = "DELETE";
	public static final String METHOD_PATCH_KEY = "_method";
	public static final String METHOD_PATCH_VALUE = "PATCH";
	public static final String BACKSTAGE_VERSION = "1.0";
	
	// Login preferences
	public static final String USER_PREFS = "LoginPrefs";
	public static final String SHOW_WELCOME = "show_welcome";
	public static final String LOGIN_NAME = "username";
	public static final String AVATAR = "avatar";
	public static final String USER_ID = "id";
	public static final String REMEMBER_KEY = "remember_";
	public static final String TOKEN= "token";
	public static final String EMPTY_STRING_VALUE = "";
	
	public static final int SHOW_REFRESH_TIME = 3000;
	
	public static final String COURSE_PREFS = "CoursePrefs";
	
	public static final String PREFS_HAS_USED = "has_used";
	public static final String CUSTOM_CALL = "10086";
	
	public static final String START_PHOTO_FOLDER = "start_photo";
	public static final String USER_PHOTO_FOLDER = "huasheng_photo";
	public static final String USER_PHOTO_TEMP_NAME = "user_photo_default";
	public static final String USER_PHOTO_NAME = "user_photo_";
	public static final String USER_PHOTO_SUFFIX = ".jpeg";
	
	/**
	 * The three photo codes are distinct values, so code comparing against them can tell them
	 * apart.
	 */
	public static final int PHOTO_GRAPH = 5;
	public static final int PHOTO_ALBUM = 4;
	public static final int PHOTO_CROP = 6;
	
	public static final String PHOTO_TYPE = "image/*";

	public static final String DESCRIPTOR = "com.umeng.share";
	public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
	/**
	 * SOCIAL_LINK is declared later but referenced through the class name, which Java allows;
	 * because it is a constant, its text is folded in here rather than null.
	 */
	public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，"
			+ "（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能"
			+ "（三）提供详尽的后台用户社交行为分析。" + Constants.SOCIAL_LINK;
	public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
	public static final String SOCIAL_LINK = "http://www.umeng.com/social";

	private static final String TIPS = "请移步官方网站 ";
	private static final String END_TIPS = ", 查看相关说明.";

	/**
	 * Both messages wrap a link between the same TIPS prefix and END_TIPS suffix.
	 */
	public static final String PERMISSION_URL = TIPS
			+ "http://wiki.connect.qq.com/openapi权限申请" + END_TIPS;
	public static final String TENCENT_OPEN_URL = TIPS
			+ "http://wiki.connect.qq.com/android_sdk使用说明" + END_TIPS;
	
	
}
