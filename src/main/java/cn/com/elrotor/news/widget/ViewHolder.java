/*
 * Caches child lookups per row view in a SparseArray stored as that view's tag, so a recycled row
 * finds its children without searching again.
 */
package cn.com.elrotor.news.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * findViewById with the results kept in the parent view's tag.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = null;
		// Any tag that is not a SparseArray is replaced, so a row using this helper can't keep its
		// own tag.
		if (view.getTag() instanceof SparseArray) {
			viewHolder = (SparseArray<View>) view.getTag();
		} else {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		// A null result is stored but reads back as null, so a missing id is searched for again on
		// each call.
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		// Unchecked: asking for the wrong view type fails with ClassCastException in the caller.
		return (T) childView;
	}
}
