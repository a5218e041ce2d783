/*
 * Shows a paged, pull-to-refresh list of special-subject items for the class_id passed in the
 * launching intent, and opens NewsDetailActivity for a tapped item. onCreate reads the intent,
 * sets up the title bar and the list, then requests page 1. A pull-down resets to page 1 and a
 * pull-up asks for curPage. One shared listener appends each successful page to datas, advances
 * curPage and refreshes the adapter, which draws every row from datas with a layout chosen by the
 * item's model id. curPage and datas are the state shared by the refresh callbacks, the listener
 * and the adapter.
 */
package cn.com.elrotor.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.news.MBaseActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.cache.ImageCacheManager;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.SpecialSubjectListItem;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshBase;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshListView;
import cn.com.elrotor.news.request.GetSpecialSubjectRequest;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SpecialSubjectActivity extends MBaseActivity implements View.OnClickListener{

	//顶部左边按钮
	ImageView mTopLeftBtn = null;
	//顶部显示的title
	TextView mTopTitleView = null;
	/**
	 * Sent as the classid request parameter; stays empty when the launching intent carries no
	 * extras.
	 */
	String class_id = "";
	
	/**
	 * Next page to request: starts at 1, is reset to 1 by a pull-down and is raised only after a
	 * successful response, so a failed page is asked for again on the next pull-up.
	 */
	int curPage = 1;
	
	//成员变量
	PullToRefreshListView mList = null;
	TextView emptyView = null;
	/**
	 * The adapter reads this field on every call, so replacing the list, as a pull-down does,
	 * shows up after notifyDataSetChanged.
	 */
	List<SpecialSubjectListItem> datas = new ArrayList<SpecialSubjectListItem>();
	GeneralListAdapter adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//添加到MBaseActivity管理
		addActivity(this);
		// class_id must be read and the adapter created before the first request, because the
		// request sends class_id and the response handler calls adapter.notifyDataSetChanged.
		getIntentParams();
		initLayout();
		initViews();
		getSpecialSubjectList(curPage);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_special_subject;
	}
	
	private void initViews() {
		emptyView = (TextView) findViewById(R.id.empty_textview);
		mList = (PullToRefreshListView) findViewById(R.id.list_view);
		
		if(mList != null) {
			adapter = new GeneralListAdapter();
			mList.setAdapter(adapter);
			// Both directions are enabled: pulling down reloads from page 1, pulling up loads the
			// next page.
			mList.setMode(PullToRefreshBase.Mode.BOTH);
			mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// The list is emptied before page 1 is fetched again, so the reloaded items
					// are not appended after the old ones.
					curPage = 1;
					datas = new ArrayList<SpecialSubjectListItem>();
					adapter.notifyDataSetChanged();
					getSpecialSubjectList(curPage);
				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// curPage already points past the last loaded page, e.g. after pages 1 and 2
					// have loaded it is 3.
					getSpecialSubjectList(curPage);
				}
			});
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// The click position is one ahead of the datas index: a tap reported at
					// position 1 reads datas.get(0).
					SpecialSubjectListItem data = datas.get(position - 1);
					if(data != null) {
						Intent intent = new Intent(SpecialSubjectActivity.this,NewsDetailActivity.class);
						Bundle bundle = new Bundle();
						// The detail screen receives the item's id, class_id and zt_type under
						// these keys.
						bundle.putString("id", data.getID());
						bundle.putString("class_id", data.getClassID());
						bundle.putString("zt_type", data.getZt_type());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			
			});
		}

	}
	
	private void initLayout() {
		mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
		if(mTopLeftBtn != null) {
			mTopLeftBtn.setOnClickListener(this);
		}
		
		mTopTitleView = (TextView) findViewById(R.id.top_title_view);
		if(mTopTitleView != null) {
			// The title also gets this click listener, but onClick acts only on the back button.
			mTopTitleView.setOnClickListener(this);
			mTopTitleView.setText("专题");
		}
	}

	private void getIntentParams() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			class_id = bundle.getString("class_id");
		}
	}
	
	public void getSpecialSubjectList(int page) {
		Properties localProperties = new Properties();
		localProperties.put("action", "get_news_zt_list");
		localProperties.put("version", "1.0");
		// Page and limit together select a slice, e.g. page 3 with limit 10 asks for the third set
		// of ten items.
		localProperties.put("page", page);
		localProperties.put("limit", 10); // limit 每页加载条数
		localProperties.put("classid", class_id); // 专题列表classid 表示专题分类列表
		GetSpecialSubjectRequest request = new GetSpecialSubjectRequest(localProperties, GetSpecialSubjectRequestListener);
		request.execute();
	}
	
	/**
	 * Serves every page request, from both the first load and the pulls.
	 */
	private MRequestListener<GetSpecialSubjectRequest> GetSpecialSubjectRequestListener = new MRequestListener<GetSpecialSubjectRequest>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(SpecialSubjectActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
			if(mList != null){
				// Ends the pull indicator even on failure; curPage is left as it was, so the next
				// pull-up repeats this page.
				mList.onRefreshComplete();
			}
		}
		@Override
		public void onResponse(GetSpecialSubjectRequest request) {
			// Statecode "1" marks success. Only then is the page appended and curPage advanced,
			// e.g. from 1 to 2 after the first page.
			if(request.getData().getStatecode().equals("1")) {
				curPage += 1;
				datas.addAll(request.getData().getData().getList());
				adapter.notifyDataSetChanged();
				// The empty hint shows exactly when no item is listed.
				if(emptyView != null) {
					emptyView.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
				}
			}else {
				// Any other statecode shows the server's message and leaves datas and curPage
				// unchanged.
				Toast.makeText(SpecialSubjectActivity.this, request.getData().getMessage(), Toast.LENGTH_SHORT).show();
			}

			if(mList != null){
				// Runs on both branches, so the pull indicator stops whether or not items were
				// added.
				mList.onRefreshComplete();
			}

		}
	};	
	
	@Override
	public void onClick(View v) {
		
		// Only the top-left button has an action, which is going back.
		switch (v.getId()) {
		case R.id.top_left_btn:
			onBackPressed();
			break;
		default:
			break;
		}
		
	}
	private class GeneralListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return datas != null ? datas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return datas != null ? datas.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A row is inflated only once and is then reused for other items, so every branch
			// below sets the visibility of the sub-layouts again.
			if(convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.general_item, null);
			}
			SpecialSubjectListItem data = datas.get(position);
			
			LinearLayout layout01 = (LinearLayout) convertView.findViewById(R.id.item_class_01);
			LinearLayout layout02 = (LinearLayout) convertView.findViewById(R.id.item_class_02);
			LinearLayout layout03 = (LinearLayout) convertView.findViewById(R.id.item_class_03);
			LinearLayout layout04 = (LinearLayout) convertView.findViewById(R.id.item_class_04);
			LinearLayout layout05 = (LinearLayout) convertView.findViewById(R.id.item_class_05);

			// These three model ids use layout01: one image, a title and the abstract text.
			if(data.getItemmodelid().equals("sysnews001") || data.getItemmodelid().equals("ml_cmsapi_newszt01") || data.getItemmodelid().equals("ml_cmsapi_news07") ) {
				layout01.setVisibility(View.VISIBLE);
				layout02.setVisibility(View.GONE);
				layout03.setVisibility(View.GONE);
				layout04.setVisibility(View.GONE);
				layout05.setVisibility(View.GONE);
				
				NetworkImageView netImage = (NetworkImageView) convertView.findViewById(R.id.item_imageview);
				TextView title = (TextView) convertView.findViewById(R.id.item_textview);
				TextView desc = (TextView) convertView.findViewById(R.id.item_desc);

				// An image is loaded only for a non-empty URL. Otherwise the view is cleared, so a
				// recycled row does not keep the picture of the item it showed before.
				if(data.getPicUrl() != null && !data.getPicUrl().isEmpty() && netImage != null){
					String url = data.getPicUrl();
					if(! url.isEmpty()){
						 netImage.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
					}
				} else if(netImage != null) {
					netImage.setImageUrl(null, ImageCacheManager.getInstance().getImageLoader());
				}
				if(title != null){
					title.setText(data.getTitle());
				}
				if(desc != null){
					desc.setText(data.getAbsContent());
				}
				TextView view = (TextView) convertView.findViewById(R.id.item_class_textview);
			}else if(data.getItemmodelid().equals("sysnews002") || data.getItemmodelid().equals("ml_cmsapi_news04")) {
				layout02.setVisibility(View.VISIBLE);
				layout01.setVisibility(View.GONE);
				layout03.setVisibility(View.GONE);
				layout04.setVisibility(View.GONE);
				layout05.setVisibility(View.GONE);
				
				NetworkImageView netImage01 = (NetworkImageView) convertView.findViewById(R.id.item_imageview_01);
				NetworkImageView netImage02 = (NetworkImageView) convertView.findViewById(R.id.item_imageview_02);
				NetworkImageView netImage03 = (NetworkImageView) convertView.findViewById(R.id.item_imageview_03);
				TextView title = (TextView) convertView.findViewById(R.id.item_textview_01);
				TextView view = (TextView) convertView.findViewById(R.id.item_Thread);
				
				// A null or empty picUrl leaves the three image views unchanged.
				if(data.getPicUrl() != null){
					String url = data.getPicUrl();
					if(! url.isEmpty()){
						if(netImage01 != null) {
						   netImage01.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
						}
						if(netImage02 != null) {
						   netImage02.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
						}
						if(netImage03 != null) {
						   netImage03.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
						}
					}
				}
				
				if(title != null){
					title.setText(data.getTitle());
				}
				
			}else {
				// Every other model id uses layout03, with one image and a title.
				layout03.setVisibility(View.VISIBLE);
				layout01.setVisibility(View.GONE);
				layout02.setVisibility(View.GONE);
				
				NetworkImageView netImage = (NetworkImageView) convertView.findViewById(R.id.item_imageview_04);
				
				if(data.getPicUrl() != null){
					String url = data.getPicUrl();
					if(! url.isEmpty() && netImage != null){
						netImage.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());;
					}
				}
				
				TextView title = (TextView) convertView.findViewById(R.id.item_textview_02);
				if(title != null){
					title.setText(data.getTitle());
				}
			}
			
			return convertView;
		}
		
	}
}
