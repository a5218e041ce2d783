/*
 * Shows a paged news list for one class id, taken from the fragment's "class_id" argument, inside
 * a pull-to-refresh scroll view. onCreateView reads the class id, sends the page-1 request and
 * then wires the views. The list adapter is attached at that point, so each response only updates
 * newsData and notifies the adapter. Pulling down resets the page counter and the data, and
 * pulling up sets mStatus so that the next response is appended. Each row picks one of four
 * layouts inside general_item by the item's model id and fills that layout's image, title and
 * description or gallery views.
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

public class HunanDailysFragment extends Fragment {

	View contextView = null;

	ChildViewPager viewPage = null;

	MyPagerAdapter myPagerAdapter = null;

	CirclePageIndicator indicator = null;

	MyListView myListView = null;

	GeneralListAdapter adapter = null;

	PullToRefreshScrollView mScrollView = null;

	List<String> datas = new ArrayList<String>();

	/**
	 * Four fixed banner drawables. MyPagerAdapter reports one page for each entry and loads the
	 * drawable at that position.
	 */
	int[] imageIds = new int[] { R.drawable.beauty01, R.drawable.beauty02,
			R.drawable.beauty03, R.drawable.beauty04, };
	
	String userTag = "";

	public String getUserTag() {
		return userTag;
	}

	public void setUserTag(String userTag) {
		this.userTag = userTag;
	}
	
	String class_id = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		contextView = inflater.inflate(R.layout.fragment_hunandailys, container,
				false);
		// class_id must be set before getNewsList, which sends it as "classid". getArguments()
		// returns null when no arguments were set, so the fragment has to be created with a
		// bundle.
		class_id = getArguments().getString("class_id");
		// The request is sent before initViews runs. Its callbacks use mScrollView, myListView and
		// adapter, which initViews sets.
		getNewsList(curPage, 0);
		// Adds 20 numbered placeholder strings to datas.
		initDatas(20);
		initViews();

		return contextView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Read by the list adapter on every count and row. onResponse either replaces it or appends to
	 * the list of its first entry.
	 */
	News newsData = new News();
	/**
	 * Next page to request. It starts at 1, goes up on each successful response and is set back to
	 * 1 by a pull-down.
	 */
	int curPage = 1;
	// true while loading further pages, so the results are appended
	boolean mStatus = false;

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
								Toast.makeText(HunanDailysFragment.this.getActivity(), "下拉刷新", Toast.LENGTH_SHORT).show();
								// Resetting mStatus and curPage makes the page-1 response replace
								// newsData instead of being appended to the old list.
								mStatus = false;
								curPage = 1;
								newsData = new News();
								getNewsList(curPage, 0);
							}

							@Override
							public void onPullUpToRefresh(
									PullToRefreshBase<ScrollView> refreshView) {
								Toast.makeText(HunanDailysFragment.this.getActivity(), "上拉加载  "+curPage, Toast.LENGTH_SHORT).show();
								// With mStatus true, onResponse adds this page to the current
								// first-entry list. After pages 1 and 2 have loaded, curPage is 3
								// here.
								mStatus = true;
								getNewsList(curPage, 0);
								// This ends the indicator right away. onResponse ends it again
								// when the reply comes in.
								mScrollView.onRefreshComplete();
							}
						});
			}

			myListView = (MyListView) contextView.findViewById(R.id.list_view);
			if (myListView != null) {
				// The adapter is set here whenever the list view exists, so onResponse notifies it
				// rather than creating one.
				adapter = new GeneralListAdapter();
				myListView.setAdapter(adapter);
				myListView.setFocusable(false);
			}
		}

	}

	private void initDatas(int n) {
		// For n = 20 this adds 20 strings, each built from its 1-based number i + 1.
		for (int i = 0; i < n; i++) {
			datas.add("第" + (i + 1) + "条信息" + "第" + (i + 1) + "条信息" + "第" + (i + 1)
					+ "条信息");
		}
	}

	/**
	 * Every call sends the same action, version and a limit of 2 items, together with the page and
	 * class_id. The reply goes to GetNewsListRequestListener.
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

	private MRequestListener<GetNewsListRequest> GetNewsListRequestListener = new MRequestListener<GetNewsListRequest>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if (HunanDailysFragment.this.getActivity() != null) {
				Toast.makeText(HunanDailysFragment.this.getActivity(),
						error.getMessage(), Toast.LENGTH_SHORT).show();
			}
			// A failure ends the indicator and leaves curPage alone, so the same page is asked for
			// next time.
			mScrollView.onRefreshComplete();
		}

		@Override
		public void onResponse(GetNewsListRequest t) {
			if (HunanDailysFragment.this.getActivity() != null) {
				Toast.makeText(HunanDailysFragment.this.getActivity(), "success1", Toast.LENGTH_SHORT)
						.show();
			}
			
			// curPage is raised before the merge, so it always names the page after the last one
			// that loaded.
			curPage++;
			// Only the first entry's list is shown, and later pages are appended to it. While there
			// is no such list (a failed or empty load), the page is kept whole; an empty page adds
			// nothing.
			if (!mStatus || newsData.getNews() == null || newsData.getNews().isEmpty()) {
				newsData = t.getNews();
			} else if (!t.getNews().getNews().isEmpty()) {
				newsData.getNews().get(0).getList()
						.addAll(t.getNews().getNews().get(0).getList());
			}
			
			if (myListView != null) {

				// The creation branch leaves the refresh indicator as it is. The notify branch
				// refreshes the rows and ends the indicator.
				if (adapter == null) {
					adapter = new GeneralListAdapter();
					myListView.setAdapter(adapter);
					myListView.setFocusable(false);
				} else {
					adapter.notifyDataSetChanged();
					mScrollView.onRefreshComplete();
				}
			}
		}
	};

	/**
	 * One page for each drawable in imageIds, which makes four pages with positions 0 to 3.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageIds.length;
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
			ImageView v = new ImageView(HunanDailysFragment.this.getActivity());
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			v.setLayoutParams(linearParams);
			// position indexes imageIds directly, and it stays below getCount, which is
			// imageIds.length.
			v.setImageResource(imageIds[position]);
			v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The view is added and returned as the key, which isViewFromObject matches by
			// identity and destroyItem removes.
			container.addView(v);
			return v;
		}

	}

	/**
	 * One row for each item of the first entry's list in newsData. Each row shows one of four
	 * layouts, chosen by the item's model id.
	 */
	private class GeneralListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts the whole first-entry list. It is 0 while any part of newsData on the way is
			// null, or the news list is empty.
			return null != newsData ? null != newsData.getNews() && !newsData.getNews().isEmpty() ? null != newsData
					.getNews().get(0).getList() ? newsData.getNews().get(0)
					.getList().size() : 0 : 0 : 0;
		}

		@Override
		public Object getItem(int position) {
			// Entry 0 is read without checking that the news list is empty. getCount returns 0 in
			// that case, so the list makes no call then.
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
			// A recycled row keeps the visibility and content set by its last use. The branches
			// below overwrite what they use.
			if (convertView == null) {
				convertView = HunanDailysFragment.this.getActivity()
						.getLayoutInflater()
						.inflate(R.layout.general_item, null);
			}

			if (newsData.getNews() != null) {
				// position stays below getCount, which is the size of this same first-entry list.
				NewsListItem nli = newsData.getNews().get(0).getList()
						.get(position);

				// These are the four layout containers of general_item. Each matching branch makes
				// exactly one of them visible and hides the other three.
				LinearLayout layout01 = (LinearLayout) convertView
						.findViewById(R.id.item_class_01);
				LinearLayout layout02 = (LinearLayout) convertView
						.findViewById(R.id.item_class_02);
				LinearLayout layout03 = (LinearLayout) convertView
						.findViewById(R.id.item_class_03);
				LinearLayout layout04 = (LinearLayout) convertView
						.findViewById(R.id.item_class_04);

				// the item model id selects which of the four layouts is shown
				if (nli.getItemmodelid().equals("sysnews001")
						|| nli.getItemmodelid().equals("ml_cmsapi_newszt01")) {

					// sysnews001 and ml_cmsapi_newszt01 use the first container, with
					// item_imageview, item_textview and item_desc.
					layout01.setVisibility(View.VISIBLE);
					layout02.setVisibility(View.GONE);
					layout03.setVisibility(View.GONE);
					layout04.setVisibility(View.GONE);

					NetworkImageView netImage = (NetworkImageView) convertView
							.findViewById(R.id.item_imageview);
					TextView tv = (TextView) convertView
							.findViewById(R.id.item_textview);

					TextView desc = (TextView) convertView
							.findViewById(R.id.item_desc);

					// The image is set when the item has a picture URL. Otherwise it is cleared,
					// so a recycled row does not keep the previous item's picture.
					if (nli.getPicUrl() != null) {
						if (null != netImage) {
							String url = nli.getPicUrl();
							netImage.setImageUrl(
									url,
									ImageCacheManager.getInstance()
											.getImageLoader());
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

				} else if (nli.getItemmodelid().equals("sysnews002")
						|| nli.getItemmodelid().equals("ml_cmsapi_news04")) {

					// sysnews002 and ml_cmsapi_news04 use the second container, which shows
					// gallery images and a title.
					layout01.setVisibility(View.GONE);
					layout02.setVisibility(View.VISIBLE);
					layout03.setVisibility(View.GONE);
					layout04.setVisibility(View.GONE);

					NetworkImageView netImage01 = (NetworkImageView) convertView
							.findViewById(R.id.item_imageview_01);

					NetworkImageView netImage02 = (NetworkImageView) convertView
							.findViewById(R.id.item_imageview_02);

					NetworkImageView netImage03 = (NetworkImageView) convertView
							.findViewById(R.id.item_imageview_03);

					TextView tv = (TextView) convertView
							.findViewById(R.id.item_textview_01);

					TextView tujiLen = (TextView) convertView
							.findViewById(R.id.item_Thread);

					// shows up to three images of the gallery
					int len = nli.getTuji().size();
					// All three image views are hidden first, so a recycled row that once showed
					// three images shows only as many as this item has.
					netImage01.setVisibility(View.GONE);
					netImage02.setVisibility(View.GONE);
					netImage03.setVisibility(View.GONE);
					// With 5 gallery entries, i runs 0 to 2. With 2, only the first two image
					// views are filled and made visible, and the third stays hidden.
					for (int i = 0; i < (len > 3 ? 3 : len); i++) {

						// The loop index picks the image view: 0, 1 and 2 map to the first, second
						// and third. Each is shown only when it is found in the row.
						if (i == 0) {
							if (null != netImage01) {
								String url = nli.getTuji().get(i).getImageUrl();
								netImage01.setVisibility(View.VISIBLE);
								netImage01
										.setImageUrl(
												url,
												ImageCacheManager
														.getInstance()
														.getImageLoader());
							}

						} else if (i == 1) {

							if (null != netImage02) {
								String url = nli.getTuji().get(i).getImageUrl();
								netImage02.setVisibility(View.VISIBLE);
								netImage02
										.setImageUrl(
												url,
												ImageCacheManager
														.getInstance()
														.getImageLoader());
							}

						} else if (i == 2) {
							if (null != netImage03) {
								String url = nli.getTuji().get(i).getImageUrl();
								netImage03.setVisibility(View.VISIBLE);
								netImage03
										.setImageUrl(
												url,
												ImageCacheManager
														.getInstance()
														.getImageLoader());
							}
						}
					}
					// In this layout only the title is set; it has no description text.
					if (null != tv) {
						tv.setText(nli.getTitle());
					}

				} else if (nli.getItemmodelid().equals("ml_cmsapi_news02")) {

					layout01.setVisibility(View.GONE);
					layout02.setVisibility(View.GONE);
					layout03.setVisibility(View.VISIBLE);
					// ml_cmsapi_news02 uses the third container, with item_imageview_04 and
					// item_textview_02. It does not use the fourth.
					layout04.setVisibility(View.GONE);

					NetworkImageView netImage = (NetworkImageView) convertView
							.findViewById(R.id.item_imageview_04);
					// The image is set when the item has a picture URL, and cleared when it has none.
					if (nli.getPicUrl() != null) {
						// The URL is read before the null check. With no URL the image is cleared
						// instead.
						String url = nli.getPicUrl();
						if (null != netImage) {
							netImage.setImageUrl(
									url,
									ImageCacheManager.getInstance()
											.getImageLoader());
						}
					} else if (null != netImage) {
						netImage.setImageUrl(null, ImageCacheManager.getInstance().getImageLoader());
					}

					TextView tv = (TextView) convertView
							.findViewById(R.id.item_textview_02);

					TextView tujiLen = (TextView) convertView
							.findViewById(R.id.item_Thread_01);

					// In this container the title goes to item_textview_02 and the gallery length
					// text to item_Thread_01.
					if (null != tv) {
						tv.setText(nli.getTitle());
					}

					if (null != tujiLen) {
						tujiLen.setText(nli.getTuji_len());
					}

				} else if (nli.getItemmodelid().equals("ml_cmsapi_news01")) {

					layout01.setVisibility(View.GONE);
					layout02.setVisibility(View.GONE);
					layout03.setVisibility(View.GONE);
					// ml_cmsapi_news01 uses the fourth container, with item_imageview_05,
					// item_textview_03 and item_desc01.
					layout04.setVisibility(View.VISIBLE);

					NetworkImageView netImage = (NetworkImageView) convertView
							.findViewById(R.id.item_imageview_05);
					// The image is set from the picture URL when there is one and cleared
					// otherwise, as in the other single-image layouts.
					if (nli.getPicUrl() != null) {
						String url = nli.getPicUrl();
						if (null != netImage) {
							netImage.setImageUrl(
									url,
									ImageCacheManager.getInstance()
											.getImageLoader());
						}
					} else if (null != netImage) {
						netImage.setImageUrl(null, ImageCacheManager.getInstance().getImageLoader());
					}

					TextView tv = (TextView) convertView
							.findViewById(R.id.item_textview_03);
					if (null != tv) {
						tv.setText(nli.getTitle());
					}
					TextView desc01 = (TextView) convertView
							.findViewById(R.id.item_desc01);
					// Description text for this layout goes to item_desc01, not item_desc.
					if (null != desc01) {
						desc01.setText(nli.getAbsContent());
					}
				}
			}

			// A model id that matches no branch returns the row as it was recycled, with unchanged
			// visibility and content.
			return convertView;
		}
	}
}
