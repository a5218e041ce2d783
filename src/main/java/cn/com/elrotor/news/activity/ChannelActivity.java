/*
 * Shows the user's subscribed channels in a list and hosts AddSubscribeFragment below it.
 * getChannels loads the list from the channel store into the datas field, seeding it from
 * HuaShengUtil.getSubscribes the first time. ChannelAdapter reads that same field on every call,
 * so replacing it and notifying the adapter refreshes the rows. Tapping a row opens
 * SubscribeNewsActivity with that channel's SubscribeData, and the top-left button finishes the
 * activity.
 */
package cn.com.elrotor.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.elrotor.news.MApplication;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.fragment.AddSubscribeFragment;
import cn.com.elrotor.news.model.requestmodel.SubscribeData;
import cn.com.elrotor.news.model.requestmodel.Subscribes;
import cn.com.elrotor.news.utils.ChannelManage;
import cn.com.elrotor.news.utils.HuaShengUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理: the user's channels, with the subscribable classes below them.
 */
public class ChannelActivity extends FragmentActivity implements View.OnClickListener {

	ImageView mTopLeftBtn = null;
	TextView mTopTitleView = null;
	ListView mChannelList = null;
	ChannelAdapter adapter = null;
	/**
	 * Replaced rather than mutated by getChannels; the adapter and the row click handler both read
	 * it at call time.
	 */
	List<SubscribeData> datas = new ArrayList<SubscribeData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
		initLayout();
		// Runs before initViews, so on this first call adapter is still null and nothing is
		// notified; the adapter created next already sees the loaded list.
		getChannels();
		initViews();
		// After a recreation the fragment manager restores the fragment itself, so it is added
		// only on a fresh start; otherwise the container would hold a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.add_subscribe_container, new AddSubscribeFragment()).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initLayout() {
		mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
		if (mTopLeftBtn != null) {
			mTopLeftBtn.setOnClickListener(this);
		}
		mTopTitleView = (TextView) findViewById(R.id.top_title_view);
		if (mTopTitleView != null) {
			mTopTitleView.setText("频道管理");
		}
	}

	/**
	 * The stored channels; when none are stored yet, the current tab list is stored as the
	 * user's channels and shown. AddSubscribeFragment calls it again after each + or -.
	 */
	public void getChannels() {
		ChannelManage manage = ChannelManage.getManage(MApplication.getApplication().getSQLHelper());
		datas = manage.getUserSubscribes();
		// Seed case: when the store is empty and the server list exists, every item is marked
		// selected ("1") and saved, so the next call finds them in the store. If getSubscribes
		// returns null, datas stays the empty list from the store.
		if (datas.isEmpty()) {
			Subscribes subscribes = HuaShengUtil.getSubscribes();
			if (subscribes != null && subscribes.getSubscribes() != null) {
				datas = subscribes.getSubscribes();
				for (SubscribeData item : datas) {
					item.setClass_selected("1");
				}
				manage.saveUserChannel(datas);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		mChannelList = (ListView) findViewById(R.id.channel_list);
		if (mChannelList != null) {
			adapter = new ChannelAdapter();
			mChannelList.setAdapter(adapter);
			mChannelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(ChannelActivity.this, SubscribeNewsActivity.class);
					Bundle bundle = new Bundle();
					// position indexes datas directly, which holds because getCount is
					// datas.size() and getItemId returns the position.
					bundle.putSerializable("data", datas.get(position));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	private class ChannelAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list offers one; each row is the platform one-line
			// layout showing the channel name.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
			}
			((TextView) convertView.findViewById(android.R.id.text1)).setText(datas.get(position).getName());
			return convertView;
		}
	}
}
