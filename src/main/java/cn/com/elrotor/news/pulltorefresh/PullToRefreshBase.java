package cn.com.elrotor.news.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a scrollable view. A drag down while that view is at its top asks the
 * listener to refresh, a drag up while it is at its bottom asks it to load more, as the mode
 * allows. The refreshing state lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		/** 只允许下拉刷新 */
		PULL_FROM_START,
		/** 只允许上拉加载 */
		PULL_FROM_END,
		/** 下拉刷新和上拉加载 */
		BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public static interface OnRefreshListener2<V extends View> {

		public void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	T mRefreshableView;
	Mode mMode = Mode.PULL_FROM_START;
	OnRefreshListener2<T> mOnRefreshListener2;

	TextView mHeaderLabel;
	TextView mFooterLabel;

	int mTouchSlop;
	float mInitialY;
	boolean mIsBeingDragged = false;
	// true: 下拉, false: 上拉
	boolean mPullFromStart = true;
	boolean mRefreshing = false;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mRefreshableView = createRefreshableView(context, attrs);
		mHeaderLabel = createLabel(context);
		mFooterLabel = createLabel(context);

		addHeaderLabel(mHeaderLabel);
		addViewInternal(mRefreshableView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1.0f));
		addViewInternal(mFooterLabel, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 创建可以刷新的View
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 可刷新的View是否滚动到了顶部
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * 可刷新的View是否滚动到了底部
	 */
	protected abstract boolean isReadyForPullEnd();

	/**
	 * Places the pull-down label; by default above the refreshable view.
	 */
	protected void addHeaderLabel(TextView label) {
		addViewInternal(label, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	protected final void addViewInternal(View child, ViewGroup.LayoutParams params) {
		super.addView(child, -1, params);
	}

	private TextView createLabel(Context context) {
		TextView label = new TextView(context);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				context.getResources().getDisplayMetrics());
		label.setPadding(padding, padding, padding, padding);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.GRAY);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		label.setVisibility(View.GONE);
		return label;
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	/**
	 * 刷新完成，隐藏提示并允许下一次拉动
	 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mIsBeingDragged = false;
		mHeaderLabel.setVisibility(View.GONE);
		mFooterLabel.setVisibility(View.GONE);
		scrollTo(0, 0);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				checkDragStart(event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The refreshable view did not take the touch: follow it here if a pull could start.
			mInitialY = event.getY();
			mIsBeingDragged = false;
			return !mRefreshing && ((mMode.permitsPullFromStart() && isReadyForPullStart())
					|| (mMode.permitsPullFromEnd() && isReadyForPullEnd()));
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				checkDragStart(event.getY());
			}
			if (mIsBeingDragged) {
				float distance = event.getY() - mInitialY;
				// The content follows the finger at half speed, only in the pull's direction.
				if (mPullFromStart) {
					scrollTo(0, -(int) (Math.max(distance, 0) / 2));
				} else {
					scrollTo(0, -(int) (Math.min(distance, 0) / 2));
				}
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				scrollTo(0, 0);
				startRefreshing();
				return true;
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				scrollTo(0, 0);
				mHeaderLabel.setVisibility(View.GONE);
				mFooterLabel.setVisibility(View.GONE);
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * A drag starts once the finger has moved past the touch slop, towards an end the refreshable
	 * view has reached and the mode allows.
	 */
	private void checkDragStart(float y) {
		if (mRefreshing) {
			return;
		}
		float diff = y - mInitialY;
		if (Math.abs(diff) <= mTouchSlop) {
			return;
		}
		if (diff > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mPullFromStart = true;
			mIsBeingDragged = true;
			mHeaderLabel.setText("松开刷新");
			mHeaderLabel.setVisibility(View.VISIBLE);
		} else if (diff < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mPullFromStart = false;
			mIsBeingDragged = true;
			mFooterLabel.setText("松开加载更多");
			mFooterLabel.setVisibility(View.VISIBLE);
		}
	}

	private void startRefreshing() {
		mRefreshing = true;
		if (mPullFromStart) {
			mHeaderLabel.setText("正在刷新...");
			if (mOnRefreshListener2 != null) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			}
		} else {
			mFooterLabel.setText("正在加载...");
			if (mOnRefreshListener2 != null) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
