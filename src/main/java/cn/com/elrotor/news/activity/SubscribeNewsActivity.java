/*
 * Shows a paged, pull-to-refresh list of news items for one subscription passed in the launching
 * intent, and opens a detail screen when an item is tapped. onCreate reads the subscription,
 * builds the views and asks for page 1. Each pull down or pull up calls getSubscribeNewsList, and
 * its listener appends the returned items to datas and advances curPage. The adapter renders datas
 * and picks one of five row layouts for each item. The last successful response is kept in data,
 * and its rtime and lastid are sent with every later request.
 */
package cn.com.elrotor.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.news.MBaseActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.cache.ImageCacheManager;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.SubscribeData;
import cn.com.elrotor.news.model.requestmodel.SubscribeNew;
import cn.com.elrotor.news.model.requestmodel.SubscribeNewData;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshBase;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshListView;
import cn.com.elrotor.news.request.GetSubscribeNewsListRequest;
import cn.com.elrotor.news.utils.HuaShengUtil;
import cn.com.elrotor.news.utils.ProgressBarUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SubscribeNewsActivity extends MBaseActivity implements View.OnClickListener {

	ImageView mTopLeftBtn = null;
	TextView mTopTitleView = null;
	Button mTopRightBtn = null;
	PullToRefreshListView mList = null;
	/**
	 * Reads datas through the outer instance, so when pull-down replaces datas with a new list,
	 * the next notifyDataSetChanged picks it up.
	 */
	SubscribeNewsActivity.GeneralListAdapter adapter = null;
	
	/**
	 * Backing list for the adapter; each successful response appends to it, and a pull-down swaps
	 * in a new empty list.
	 */
	List<SubscribeNewData> datas = new ArrayList<SubscribeNewData>();
	/**
	 * Next page to request. It starts at 1, goes up by one after each response whose state code is
	 * "1", and is reset to 1 on pull-down. For example, after two good loads it is 3, so a pull-up
	 * asks for page 3.
	 */
	int curPage = 1;
	
	/**
	 * Payload of the last successful response; its rtime and lastid feed later requests, and "0"
	 * is sent for both while it is still null.
	 */
	SubscribeNew data = null;
	/**
	 * Subscription taken from the intent extra "data"; it supplies the title text and the zt_tags
	 * request field.
	 */
	SubscribeData subScribeData = null;

	TextView emptyView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addActivity(this);
		// Must run before initLayout, which reads subScribeData to set the title.
		getIntentParams();
		initViews();
		initLayout();

		// Only this first load shows the progress bar; both listener callbacks hide it again.
		ProgressBarUtils.showProgressBar(this);
		// The first load sends "0" for rtime and lastid because no response has been kept yet.
		getSubscribeNewsList(curPage,"0","0");
	}

	/**
	 * Get Params
	 */
	private void getIntentParams() {

		final Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			subScribeData = (SubscribeData) bundle.getSerializable("data");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_subscribe_news;
	}

	private void initViews() {
		emptyView = (TextView) findViewById(R.id.empty_textview);
		mList = (PullToRefreshListView) findViewById(R.id.list_view);
		if (null != mList) {
			adapter = new GeneralListAdapter();
			mList.setAdapter(adapter);
			// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
			// page.
			mList.setMode(PullToRefreshBase.Mode.BOTH);
			mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					curPage = 1;
					// Swaps in a new list and then notifies, so the old rows disappear at once
					// while the reload is in flight.
					datas = new ArrayList<SubscribeNewData>();
					adapter.notifyDataSetChanged();
					// The reload still passes the rtime and lastid of the last kept response, not
					// "0".
					getSubscribeNewsList(curPage, data != null ? data.getRtime() : "0", data != null ? data.getLastid() : "0");
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// curPage was already advanced by the previous success, so this asks for the
					// following page; if the last request failed, the same page is asked for
					// again.
					getSubscribeNewsList(curPage, data != null ? data.getRtime() : "0", data != null ? data.getLastid() : "0");
				}
			});
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// The list's positions are one ahead of datas, so tapped position 1 reads
					// datas[0].
					SubscribeNewData data = datas.get(position-1);
					if (data != null) {
						startActivity(new Intent(SubscribeNewsActivity.this,cn.com.elrotor.news.activity.NewsDetailActivity.class).putExtra("class_id", data.getClassID()).putExtra("id", data.getID()));
					}
				}
			});
		}
	}

	/**
	 * The title comes from subScribeData, so getIntentParams must have run first.
	 */
	private void initLayout() {
		mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
		if (null != mTopLeftBtn) {
			mTopLeftBtn.setOnClickListener(this);
		}
		mTopTitleView = (TextView) findViewById(R.id.top_title_view);
		if (null != mTopTitleView) {
			mTopTitleView.setOnClickListener(this);
			mTopTitleView.setText(subScribeData.getName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			onBackPressed();
			break;
		default:
			break;
		}
		// Applied to every clicked view, including ids the switch ignores.
		HuaShengUtil.setEnableDelay(v);
	}

	// get subscribe news list
	public void getSubscribeNewsList(int page,String rtime, String lastId) {

		// limit fixes the page size at 10 items; zt_tags is added only when a subscription was
		// passed in.
		Properties localProperties = new Properties();
		localProperties.put("action", "get_user_dingyue_news_list");
		localProperties.put("version", "1.0");
		localProperties.put("page", page);
		localProperties.put("limit", 10);
		localProperties.put("rtime", rtime);
		localProperties.put("lastid", lastId);
		if (subScribeData !=null) {
			localProperties.put("zt_tags", subScribeData.getZt_tags());
		}


		GetSubscribeNewsListRequest request = new GetSubscribeNewsListRequest(
				localProperties, GetSubscribeNewsListRequestListener);
		request.execute();
	}

	private MRequestListener<GetSubscribeNewsListRequest> GetSubscribeNewsListRequestListener = new MRequestListener<GetSubscribeNewsListRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (mList != null) {
				mList.onRefreshComplete();
			}
			ProgressBarUtils.hideProgressBar();
		}

		@Override
		public void onResponse(GetSubscribeNewsListRequest request) {
			// Only state code "1" counts as success; any other code shows the server message and
			// leaves curPage and datas unchanged.
			if (request.getSubscribes().getStatecode().equals("1")) {
				// set data
				curPage++;
				
				// A success that carries no data still advances curPage but adds no rows.
				if (request.getSubscribes() != null && request.getSubscribes().getData() != null) {
					data = request.getSubscribes().getData();
					datas.addAll(request.getSubscribes().getData().getList());
					adapter.notifyDataSetChanged();
				}

				// Hides the empty text once at least one row has loaded.
				if (!datas.isEmpty() && emptyView != null) {
					emptyView.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(SubscribeNewsActivity.this,
						request.getSubscribes().getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
			// Ends the pull animation on both success and failure, so the list can be pulled
			// again.
			if (mList != null) {
				mList.onRefreshComplete();
			}
			ProgressBarUtils.hideProgressBar();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		default:
			break;
		}
	}

	/**
	 * Renders rows straight from datas; the row id is just the position.
	 */
	private class GeneralListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas != null ? datas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return datas != null ? datas.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses the recycled row when one is given and inflates a new one only when there is
			// none.
			if (null == convertView) {
				convertView = getLayoutInflater().inflate(
						R.layout.general_item, null);
			}
			
			SubscribeNewData data = datas.get(position);
			
			LinearLayout layout01 = (LinearLayout) convertView.findViewById(R.id.item_class_01); //专题一大图
			LinearLayout layout02 = (LinearLayout) convertView.findViewById(R.id.item_class_02); //三小图
			LinearLayout layout03 = (LinearLayout) convertView.findViewById(R.id.item_class_03); //一小图
			LinearLayout layout04 = (LinearLayout) convertView.findViewById(R.id.item_class_04);
			LinearLayout layout05 = (LinearLayout) convertView.findViewById(R.id.item_class_05);
			
			
			// Picks the row style from itemmodelid. "sysnews001" gets the large image;
			// "sysnews002" or "ml_cmsapi_news04" gets three images; "ml_cmsapi_news02" and any
			// unknown id get a single image; "ml_cmsapi_news10" gets text with a date. Every
			// branch sets all five containers, because a recycled row may still show another
			// style.
			if (data.getItemmodelid().equals("sysnews001")) {
				/**
				 * 大图
				 */
				layout01.setVisibility(View.VISIBLE);
				layout02.setVisibility(View.GONE);
				layout03.setVisibility(View.GONE);
				layout04.setVisibility(View.GONE);
				layout05.setVisibility(View.GONE);
				
				NetworkImageView netImage = (NetworkImageView)convertView.findViewById(R.id.item_imageview);
				TextView title = (TextView)convertView.findViewById(R.id.item_textview);
				TextView desc = (TextView) convertView.findViewById(R.id.item_desc);
			
				if (data.getPicUrl() != null) {
					
					String url = data.getPicUrl();
					
					if (netImage != null) {
						netImage.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
					}
				} else if (netImage != null) {
					// With no picUrl the image gets a null URL, so a recycled row drops its
					// previous picture.
					netImage.setImageUrl(null, ImageCacheManager.getInstance().getImageLoader());
				}
				
				if (title != null) {
					title.setText(data.getTitle());
				}
				
				if (desc != null) {
					desc.setText(data.getAbsContent());
				}
			}else if (data.getItemmodelid().equals("sysnews002") || data.getItemmodelid().equals("ml_cmsapi_news04")) {
				/**
				 * 三图
				 */
				layout02.setVisibility(View.VISIBLE);
				layout01.setVisibility(View.GONE);
				layout03.setVisibility(View.GONE);
				layout04.setVisibility(View.GONE);
				layout05.setVisibility(View.GONE);
				
				NetworkImageView netImage01 = (NetworkImageView)convertView.findViewById(R.id.item_imageview_01);
				NetworkImageView netImage02 = (NetworkImageView)convertView.findViewById(R.id.item_imageview_02);
				NetworkImageView netImage03 = (NetworkImageView)convertView.findViewById(R.id.item_imageview_03);
				
				TextView title = (TextView)convertView.findViewById(R.id.item_textview_01);
				TextView desc = (TextView) convertView.findViewById(R.id.item_Thread);				
				
				// All three image slots receive the same picUrl, so one picture is shown three
				// times.
				if (data.getPicUrl() != null) {
					
					String url = data.getPicUrl();
					
					if (netImage01 != null) {
						netImage01.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
					}
					
					if (netImage02 != null) {
						netImage02.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
					}
					
					if (netImage03 != null) {
						netImage03.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
					}
				}
				
				if (title != null) {
					title.setText(data.getTitle());
				}
				
			}else if (data.getItemmodelid().equals("ml_cmsapi_news02")) {	
				/**
				 * 单图
				 */
				layout03.setVisibility(View.VISIBLE);
				layout01.setVisibility(View.GONE);
				layout02.setVisibility(View.GONE);
				layout04.setVisibility(View.GONE);
				layout05.setVisibility(View.GONE);
				
				NetworkImageView netImage = (NetworkImageView)convertView.findViewById(R.id.item_imageview_04);
				
				if (data.getPicUrl() != null) {
					
					String url = data.getPicUrl();
					
					if (netImage != null) {
						netImage.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
					}
				}
				
				
				TextView title = (TextView)convertView.findViewById(R.id.item_textview_02);
				TextView desc = (TextView) convertView.findViewById(R.id.item_Thread_01);				
				
				
				if (title != null) {
					title.setText(data.getTitle());
				}
				
				
			}else if (data.getItemmodelid().equals("ml_cmsapi_news10")) {
				/**
				 * 文字
				 */
				layout04.setVisibility(View.GONE);
				layout01.setVisibility(View.GONE);
				layout02.setVisibility(View.GONE);
				layout03.setVisibility(View.GONE);
				layout05.setVisibility(View.VISIBLE);
				
				TextView title = (TextView)convertView.findViewById(R.id.item_textview_04);
				
				if (title != null) {
					title.setText(data.getTitle());
				}	
				
				TextView date = (TextView)convertView.findViewById(R.id.item_date);
				
				if (date != null) {
					date.setText(data.getAddTime());
				}
				
			}else {
				/**
				 * 默认单图
				 */
				layout03.setVisibility(View.VISIBLE);
				layout01.setVisibility(View.GONE);
				layout02.setVisibility(View.GONE);
				layout04.setVisibility(View.GONE);
				layout05.setVisibility(View.GONE);
				
				// The default style reuses the single-image views of the "ml_cmsapi_news02"
				// branch.
				NetworkImageView netImage = (NetworkImageView)convertView.findViewById(R.id.item_imageview_04);
				
				if (data.getPicUrl() != null) {
					
					String url = data.getPicUrl();
					
					if (netImage != null) {
						netImage.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
					}
				}
				
				
				TextView title = (TextView)convertView.findViewById(R.id.item_textview_02);
				
				if (title != null) {
					title.setText(data.getTitle());
				}
			}			

			return convertView;
		}

	}
}
