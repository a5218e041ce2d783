/*
 * Supplies the ScrollView and redirects children into it, while the base class places its own
 * labels and the ScrollView through addViewInternal.
 */
package cn.com.elrotor.news.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView. Children added to it, from code or from a layout, go into
 * the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		mRefreshableView.addView(child, index, params);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() <= 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = mRefreshableView.getChildAt(0);
		if (child == null) {
			return true;
		}
		// At the bottom once the scroll covers the child's extra height: a child of 1000, a view
		// of 400 and no padding need scrollY of at least 600.
		return mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight()
				+ mRefreshableView.getPaddingTop() + mRefreshableView.getPaddingBottom();
	}
}
