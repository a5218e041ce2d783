/*
 * Lets a pull-to-refresh container configure its loading view: the labels for the pull, release
 * and refreshing states, the last-updated line, the text typeface and the loading icon.
 */
package cn.com.elrotor.news.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    /*
	 * 设置下拉提示文字
	 */
	public void setPullLabel(CharSequence pullLabel);

	/*
	 * 设置正在加载中文字
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/*
	 * 设置释放提示信息
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
	public void setTextTypeface(Typeface tf);

	public void setLoadingDrawable(Drawable imageDrawable);
	
	public void setLastUpdatedLabel(CharSequence label);

}
