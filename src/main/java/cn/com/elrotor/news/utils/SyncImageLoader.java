/*
 * Keeps only loading state: a permission flag and a row range. setLoadLimit ignores a reversed
 * range such as 5 to 2, keeping the previous one, and unlock sets the flag back to true.
 */
package cn.com.elrotor.news.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 列表滚动时暂停图片加载，停止后只加载可见范围内的行
 */
public class SyncImageLoader {

	private boolean mAllowLoad = true;
	private int mStartLoadLimit = 0;
	private int mStopLoadLimit = 0;

	public interface OnImageLoadListener {
		public void OnImageLoad(Integer t, Bitmap bitmap, ImageView imageView);
	}

	/**
	 * 设置允许加载的行范围（包含两端）
	 */
	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		if (startLoadLimit > stopLoadLimit) {
			return;
		}
		mStartLoadLimit = startLoadLimit;
		mStopLoadLimit = stopLoadLimit;
	}

	public void unlock() {
		mAllowLoad = true;
	}

}
