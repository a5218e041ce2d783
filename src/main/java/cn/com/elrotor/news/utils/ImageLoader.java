/*
 * Lazily creates one shared ImageLoader; getInstance is synchronized, so concurrent first calls
 * still get the same object.
 */
package cn.com.elrotor.news.utils;

/**
 * 列表图片加载器（单例）
 */
public class ImageLoader {

	private static ImageLoader sInstance;

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance() {
		if (sInstance == null) {
			sInstance = new ImageLoader();
		}
		return sInstance;
	}

}
