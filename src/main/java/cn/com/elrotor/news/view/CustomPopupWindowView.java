/*
 * Builds a white, focusable popup whose content is a ListView over a tail slice of the fixed
 * action labels, restyling each row in getView; clicks go straight to the caller's listener.
 */
package cn.com.elrotor.news.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Popup menu for a reply: 回复, 复制, 举报, shown from startIndex on. The listener gets the
 * position among the rows shown, so the caller adds startIndex back to find the action.
 */
public class CustomPopupWindowView extends PopupWindow {

	/**
	 * Order fixes positions: with startIndex 1 the rows are 复制 and 举报, so row 0 means 复制, index 1
	 * here.
	 */
	private static final String[] ITEMS = { "回复", "复制", "举报" };

	public CustomPopupWindowView(Context context, AdapterView.OnItemClickListener listener,
			int startIndex) {
		super(context);
		final int padding = dp(context, 12);
		// subList throws IndexOutOfBoundsException for startIndex below 0 or above 3; exactly 3
		// gives an empty menu.
		List<String> items = Arrays.asList(ITEMS).subList(startIndex, ITEMS.length);

		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// simple_list_item_1 has a TextView root, so the cast holds; styles are reapplied
				// because convertView may be a reused row.
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setTextColor(Color.BLACK);
				view.setGravity(Gravity.CENTER);
				view.setPadding(padding, padding, padding, padding);
				return view;
			}
		});
		listView.setOnItemClickListener(listener);

		setContentView(listView);
		setWidth(dp(context, 120));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);
		// With outside touches and focus enabled, a tap outside or the Back key closes the popup.
		setFocusable(true);
	}

	/**
	 * Converts dp to pixels with the screen density: 120 dp at density 2.0 gives 240 pixels.
	 */
	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
