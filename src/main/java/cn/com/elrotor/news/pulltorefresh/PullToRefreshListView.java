/*
 * Supplies the ListView, puts the pull-down label into the list itself, and decides from child
 * positions whether the list sits at its top or bottom. The base constructor calls
 * createRefreshableView before addHeaderLabel, so mRefreshableView is set by the time the header
 * frame is added. The item-listener and adapter setters pass straight through to the ListView.
 */
package cn.com.elrotor.news.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh around a ListView. The pull-down label is the list's one header row, so item
 * positions handed to the listeners are one higher than the adapter's.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected void addHeaderLabel(TextView label) {
		// The frame keeps the row at zero height while the label is gone.
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// The false argument makes the header row not selectable, so clicks on it do not reach the
		// item click listener.
		mRefreshableView.addHeaderView(frame, null, false);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		// With no adapter or no items there is nothing to scroll, so a pull may start in either
		// direction; isReadyForPullEnd does the same.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (mRefreshableView.getFirstVisiblePosition() > 0) {
			return false;
		}
		// Position 0 is the header row; the list is at its top only when that first child's top
		// has not moved above the top padding. A null child means nothing is laid out yet.
		View first = mRefreshableView.getChildAt(0);
		return first == null || first.getTop() >= mRefreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// getCount includes the header row: with 10 adapter items it is 11, so lastPosition is 10.
		int lastPosition = mRefreshableView.getCount() - 1;
		int lastVisible = mRefreshableView.getLastVisiblePosition();
		if (lastVisible < lastPosition) {
			return false;
		}
		// getChildAt indexes visible children only, so the position is turned into an index: first
		// visible 4 and last visible 10 give child 6.
		View last = mRefreshableView.getChildAt(lastVisible - mRefreshableView.getFirstVisiblePosition());
		return last == null || last.getBottom() <= mRefreshableView.getHeight()
				- mRefreshableView.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		mRefreshableView.setOnItemLongClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mRefreshableView.setOnScrollListener(listener);
	}
}
