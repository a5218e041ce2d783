/*
 * Shows a paged news list for one class id, taken from the fragment's "class_id" argument, under a
 * banner pager, all inside a pull-to-refresh scroll view. onCreateView reads the class id, wires
 * the views and asks for page 1. One shared listener merges each response into newsData, which
 * both adapters read. Pulling down resets the page counter and the data and asks for page 1 again.
 * Pulling up sets mStatus so that the next response is appended. curPage moves on only after a
 * successful response, so after a failure the same page is asked for again.
 */
package cn.com.elrotor.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.news.MainActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.cache.ImageCacheManager;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.News;
import cn.com.elrotor.news.model.requestmodel.NewsListItem;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshBase;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshScrollView;
import cn.com.elrotor.news.request.GetNewsListRequest;
import cn.com.elrotor.news.utils.ChildViewPager;
import cn.com.elrotor.news.widget.MyListView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class HeadlinesFragment extends Fragment {

	View contextView = null;

	ChildViewPager viewPage = null;

	MyPagerAdapter myPagerAdapter = null;

	CirclePageIndicator indicator = null;

	MyListView myListView = null;

	GeneralListAdapter adapter = null;

	PullToRefreshScrollView mScrollView = null;

	List<String> datas = new ArrayList<String>();

	int[] imageIds = new int[] { R.drawable.beauty01, R.drawable.beauty02,
			R.drawable.beauty03, R.drawable.beauty04, };

	/**
	 * Shared by both adapters and read on every count and row. onResponse either replaces it or
	 * appends to the list of its first entry.
	 */
	News newsData = new News();
	/**
	 * Next page to request. It starts at 1 and goes up by one on each successful response; a
	 * pull-down sets it back to 1.
	 */
	int curPage = 1;
	// true while loading further pages, so the results are appended
	boolean mStatus = false;

	String userTag = "";

	public String getUserTag() {
		return userTag;
	}

	public void setUserTag(String userTag) {
		this.userTag = userTag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		contextView = inflater.inflate(R.layout.fragment_headlines, container,
				false);

		// initDatas only reads class_id from the arguments. It must run before getNewsList, which
		// sends that value as "classid". getArguments() returns null when no arguments were set,
		// so the fragment has to be created with a bundle.
		initDatas(20);
		initViews();

		// The request goes out after initViews, because the listener's callbacks use mScrollView,
		// myListView and myPagerAdapter, which initViews sets.
		getNewsList(curPage, 0);

		return contextView;
	}

	private void getData () {
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initViews() {

		if (contextView != null) {
			mScrollView = (PullToRefreshScrollView) contextView
					.findViewById(R.id.scrollview);
			if (mScrollView != null) {
				// BOTH turns on both pull directions, so either callback of the OnRefreshListener2
				// below can fire.
				mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				mScrollView
						.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

							@Override
							public void onPullDownToRefresh(
									PullToRefreshBase<ScrollView> refreshView) {
								Toast.makeText(HeadlinesFragment.this
										.getActivity(), "下拉刷新",
										Toast.LENGTH_SHORT).show();
								// Resetting mStatus makes the coming page-1 response replace
								// newsData instead of being appended to the old list.
								mStatus = false;
								curPage = 1;
								newsData = new News();
								// Notifying the pager makes it read its count again from the new
								// newsData before the reply arrives.
								myPagerAdapter.notifyDataSetChanged();
								getNewsList(curPage, 0);
							}

							@Override
							public void onPullUpToRefresh(
									PullToRefreshBase<ScrollView> refreshView) {
								Toast.makeText(
										HeadlinesFragment.this.getActivity(),
										"上拉加载  " + curPage, Toast.LENGTH_SHORT)
										.show();
								// With mStatus true, onResponse adds the page to the current
								// first-entry list. curPage already holds the next page, for
								// example 3 after pages 1 and 2 have loaded.
								mStatus = true;
								getNewsList(curPage, 0);
								// This ends the refresh indicator at once, without waiting for the
								// reply. onResponse or onErrorResponse ends it again when the
								// request finishes.
								mScrollView.onRefreshComplete();
							}
						});
			}

			viewPage = (ChildViewPager) contextView
					.findViewById(R.id.image_viewpager);
			if (viewPage != null) {

				myPagerAdapter = new MyPagerAdapter();
				viewPage.setAdapter(myPagerAdapter);

				indicator = (CirclePageIndicator) contextView
						.findViewById(R.id.image_viewpagerindicator);
				if (indicator != null) {
					// The indicator follows the pager, so it shows one dot per banner page
					// reported by getCount.
					indicator.setViewPager(viewPage);
				}
			}

			// No adapter is set here. The list adapter is attached by onResponse on the first
			// successful load.
			myListView = (MyListView) contextView.findViewById(R.id.list_view);
		}

	}

	private void initDatas(int n) {
		class_id = getArguments().getString("class_id");
	}

	/**
	 * Every call sends the same action, version and a limit of 2 items, together with the page and
	 * the current class_id. The reply goes to GetNewsListRequestListener.
	 */
	public void getNewsList(int page, int lastid) {
		Properties localProperties = new Properties();
		localProperties.put("action", "get_news_list");
		localProperties.put("version", "1.0");
		localProperties.put("page", page);
		localProperties.put("limit", 2);
		localProperties.put("classid", class_id);
		GetNewsListRequest getNewsListRequest = new GetNewsListRequest(
				localProperties, GetNewsListRequestListener);
		getNewsListRequest.execute();
	}

	String class_id = "";

	/**
	 * One listener serves all requests, both the first load and those from pulling down or up.
	 */
	private MRequestListener<GetNewsListRequest> GetNewsListRequestListener = new MRequestListener<GetNewsListRequest>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if (HeadlinesFragment.this.getActivity() != null) {
				Toast.makeText(HeadlinesFragment.this.getActivity(),
						error.getMessage(), Toast.LENGTH_SHORT).show();
			}
			// A failure ends the refresh indicator but leaves curPage and newsData alone, so the
			// next pull asks for the same page again.
			mScrollView.onRefreshComplete();
		}

		@Override
		public void onResponse(GetNewsListRequest t) {
			if (HeadlinesFragment.this.getActivity() != null) {
				Toast.makeText(HeadlinesFragment.this.getActivity(), "success1",
						Toast.LENGTH_SHORT).show();
			}

			// curPage is raised before the merge. After page 1 succeeds it is 2, and the next
			// pull-up asks for page 2.
			curPage++;
			// Only the list of the first entry of getNews() is kept. Later pages are added to that
			// same list; while there is no such list yet (a failed or empty load), the page is kept
			// whole, and an empty page adds nothing.
			if (!mStatus || newsData.getNews() == null || newsData.getNews().isEmpty()) {
				newsData = t.getNews();
			} else if (!t.getNews().getNews().isEmpty()) {
				newsData.getNews().get(0).getList()
						.addAll(t.getNews().getNews().get(0).getList());
			}

			if (myListView != null) {

				// The first success attaches the list adapter, later successes notify it. Each
				// refreshes the pager, whose count depends on newsData, and ends the refresh
				// indicator.
				if (adapter == null) {
					adapter = new GeneralListAdapter();
					myListView.setAdapter(adapter);
					myListView.setFocusable(false);
					myPagerAdapter.notifyDataSetChanged();
					mScrollView.onRefreshComplete();
				} else {
					adapter.notifyDataSetChanged();
					myPagerAdapter.notifyDataSetChanged();
					mScrollView.onRefreshComplete();
				}
			}
		}
	};

	public void viewpagerclick(View v) {
		Toast.makeText(getActivity(), "view pager click", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Banner pages. Only the count depends on newsData. Each page shows the same drawable,
	 * whatever the data holds.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The banner count is the size of the first entry's list, capped at 4. A list of 6
			// gives 4, and a list of 3 gives 3. It is 0 while newsData is null or its news list is
			// null or empty.
			return null != newsData ? null != newsData.getNews() && !newsData.getNews().isEmpty() ? null != newsData
					.getNews().get(0).getList() ? newsData.getNews().get(0)
					.getList().size() <= 4 ? newsData.getNews().get(0)
					.getList().size() : 4
					: 0
					: 0
					: 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view is built from MainActivity.getInstance(), not from this fragment's
			// activity.
			ImageView v = new ImageView(MainActivity.getInstance());
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			v.setLayoutParams(linearParams);
			v.setImageResource(R.drawable.beauty01);
			v.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The view is added to the container and returned as the key, which isViewFromObject
			// compares by identity and destroyItem removes.
			container.addView(v);
			return v;
		}

		private class ViewOnClickListener implements View.OnClickListener {

			private int pos;

			/**
			 * Keeps the position given at construction, so the toast shows that banner's index.
			 */
			public ViewOnClickListener(int position) {

				pos = position;
			}

			@Override
			public void onClick(View v) {
				Toast.makeText(HeadlinesFragment.this.getActivity(),
						pos + "view pager click", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * One row for each item of the first entry's list in newsData.
	 */
	private class GeneralListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts the whole first-entry list. It is 0 while newsData, its news list or that
			// list is null, or the news list is empty.
			return null != newsData ? null != newsData.getNews() && !newsData.getNews().isEmpty() ? null != newsData
					.getNews().get(0).getList() ? newsData.getNews().get(0)
					.getList().size() : 0
					: 0
					: 0;
		}

		@Override
		public Object getItem(int position) {
			// Entry 0 is read without checking that the news list is empty. getCount returns 0 in
			// that case, so the list does not ask for items then.
			return null != newsData.getNews() ? null != newsData.getNews()
					.get(0).getList() ? newsData.getNews().get(0).getList()
					.get(position) : null : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is. A new one is inflated from general_item with no
			// parent.
			if (convertView == null) {
				convertView = HeadlinesFragment.this.getActivity()
						.getLayoutInflater()
						.inflate(R.layout.general_item, null);
			}
			if (newsData.getNews() != null) {
				// position comes from the list view and lies below getCount, which is the size of
				// this same list.
				NewsListItem nli = newsData.getNews().get(0).getList()
						.get(position);

				NetworkImageView netImage = (NetworkImageView) convertView.findViewById(R.id.item_imageview);
				TextView tv = (TextView) convertView
						.findViewById(R.id.item_textview);

				TextView desc = (TextView) convertView
						.findViewById(R.id.item_desc);

				// The image is set when the item has a picture URL, and cleared when it has none.
				if (nli.getPicUrl() != null) {
					if (null != netImage) {
						String url = nli.getPicUrl();
						netImage.setImageUrl(url, ImageCacheManager
								.getInstance().getImageLoader());
					}
				} else if (null != netImage) {
					netImage.setImageUrl(null, ImageCacheManager.getInstance().getImageLoader());
				}

				if (null != tv) {
					tv.setText(nli.getTitle());
				}

				if (null != desc) {
					desc.setText(nli.getAbsContent());
				}
			}

			return convertView;
		}
	}
}
