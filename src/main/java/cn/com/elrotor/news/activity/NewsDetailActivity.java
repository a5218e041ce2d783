/*
 * Shows one news article. The intent supplies id, class_id and zt_type; getNewContent requests the
 * content, and the listener stores the first returned item in mData and renders the title, time,
 * source and HTML body. The body runs in MyWebView with a JavaScript bridge whose callbacks open
 * the reply screen or a detail screen for a related article. The top-right button collects the
 * article: on the server when a user is logged in, and through CollectionManage otherwise. Reply
 * and collect do nothing until a successful response has set mData.
 */
package cn.com.elrotor.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.news.MBaseActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.JsObjectNews;
import cn.com.elrotor.news.model.requestmodel.NewContentData;
import cn.com.elrotor.news.request.AddCollectionRequest;
import cn.com.elrotor.news.request.GetNewContentRequest;
import cn.com.elrotor.news.utils.CollectionManage;
import cn.com.elrotor.news.utils.HuaShengUtil;
import cn.com.elrotor.news.utils.ProgressBarUtils;
import cn.com.elrotor.news.widget.MyWebView;

import com.android.volley.VolleyError;

import java.util.Properties;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends MBaseActivity implements View.OnClickListener {

	ImageView mTopLeftBtn = null;
	TextView mTopTitleView = null;
	Button mTopRightBtn = null;

	TextView mTitleView = null;
	TextView mTimeView = null;
	TextView mSourceView = null;
	MyWebView webView = null;
	Button mCommentBtn = null;

	String mId = "";
	String mClassId = "";
	/**
	 * Defaults to "0" when the intent has none; it is sent as zt_type when fetching and as zt when
	 * collecting.
	 */
	String mZtType = "0";
	NewContentData mData = null;
	/**
	 * Bridge object exposed to page script; its callbacks are set in initViews before it is
	 * registered.
	 */
	JsObjectNews jsObject = new JsObjectNews();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		// Order matters here. The intent params must be read before getNewContent sends mId, and
		// the views must exist before the response reaches showContent. The progress bar shown
		// here is hidden on both the error path and the success path of the listener.
		getIntentParams();
		initLayout();
		initViews();
		ProgressBarUtils.showProgressBar(this);
		getNewContent();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_news_detail;
	}

	private void getIntentParams() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing keys fall back to these defaults, so an intent without an id requests with
			// an empty id.
			mId = bundle.getString("id", "");
			mClassId = bundle.getString("class_id", "");
			mZtType = bundle.getString("zt_type", "0");
		}
	}

	private void initLayout() {
		mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
		if (mTopLeftBtn != null) {
			mTopLeftBtn.setOnClickListener(this);
		}
		mTopTitleView = (TextView) findViewById(R.id.top_title_view);
		if (mTopTitleView != null) {
			mTopTitleView.setText("新闻详情");
		}
		mTopRightBtn = (Button) findViewById(R.id.top_right_btn);
		if (mTopRightBtn != null) {
			mTopRightBtn.setOnClickListener(this);
		}
	}

	private void initViews() {
		mTitleView = (TextView) findViewById(R.id.news_title);
		mTimeView = (TextView) findViewById(R.id.news_time);
		mSourceView = (TextView) findViewById(R.id.news_source);
		mCommentBtn = (Button) findViewById(R.id.comment_btn);
		if (mCommentBtn != null) {
			mCommentBtn.setOnClickListener(this);
		}
		webView = (MyWebView) findViewById(R.id.my_webview);
		if (webView != null) {
			jsObject.setOnClickToPinglunCallback(new JsObjectNews.OnClickToPinglunCallback() {
				@Override
				public void plCallback() {
					openReply();
				}
			});
			jsObject.setOnClickxiangguanCallback(new JsObjectNews.OnClickxiangguanCallback() {
				@Override
				public void xgCallback(String s) {
					Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", s);
					// The related article gets the current class id but no zt_type, so that screen
					// uses the default "0".
					bundle.putString("class_id", mClassId);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			webView.getSettings().setJavaScriptEnabled(true);
			// Page script reaches jsObject under the name "jsObj".
			webView.addJavascriptInterface(jsObject, "jsObj");
		}
	}

	public void getNewContent() {
		Properties localProperties = new Properties();
		localProperties.put("action", "get_news_content");
		localProperties.put("version", "1.0");
		localProperties.put("id", mId);
		localProperties.put("classid", mClassId);
		localProperties.put("zt_type", mZtType);
		// oauth_token is added only when a user is logged in; anonymous requests leave it out.
		if (HuaShengUtil.getUserInfo() != null) {
			localProperties.put("oauth_token", HuaShengUtil.getUserInfo().getData().get(0).getAuth());
		}
		GetNewContentRequest request = new GetNewContentRequest(localProperties, GetNewContentRequestListener);
		request.execute();
	}

	/**
	 * Initialised with the instance, before onCreate runs, so it already exists when getNewContent
	 * passes it to the request.
	 */
	private MRequestListener<GetNewContentRequest> GetNewContentRequestListener = new MRequestListener<GetNewContentRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressBarUtils.hideProgressBar();
			Toast.makeText(NewsDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(GetNewContentRequest request) {
			ProgressBarUtils.hideProgressBar();
			// Success needs statecode "1" and a non-empty data list, and only the list's first
			// element is used. Any other answer shows the server's message as a toast.
			if (request.getData().getStatecode().equals("1") && request.getData().getData() != null
					&& !request.getData().getData().isEmpty()) {
				mData = request.getData().getData().get(0);
				showContent();
			} else {
				Toast.makeText(NewsDetailActivity.this, request.getData().getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void showContent() {
		if (mTitleView != null) {
			mTitleView.setText(mData.getTitle());
		}
		if (mTimeView != null) {
			mTimeView.setText(mData.getAddTime());
		}
		if (mSourceView != null) {
			mSourceView.setText(mData.getSource());
		}
		if (webView != null) {
			// The body HTML is loaded from a string with no base URL, while title, time and source
			// are set as plain text.
			webView.loadDataWithBaseURL(null, mData.getHtml_content(), "text/html", "utf-8", null);
		}
		// Direct articles (isDirect "1" with a non-empty url) also open WebViewActivity on that
		// url, on top of this screen, which keeps its loaded content.
		if ("1".equals(mData.getIsDirect()) && mData.getUrl() != null && !mData.getUrl().isEmpty()) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", mData.getUrl());
			startActivity(intent);
		}
	}

	private void openReply() {
		if (mData != null) {
			Intent intent = new Intent(this, ReplyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", mData);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	private void addCollection() {
		if (mData == null) {
			return;
		}
		if (HuaShengUtil.getUserInfo() != null) {
			Properties localProperties = new Properties();
			localProperties.put("oauth_token", HuaShengUtil.getUserInfo().getData().get(0).getAuth());
			localProperties.put("tid", mId);
			localProperties.put("classid", mClassId);
			localProperties.put("zt", mZtType);
			// Logged in: the action path plus POST fields go to the server, and the listener shows
			// the server's reply message.
			AddCollectionRequest request = new AddCollectionRequest("&action=get_user_collection_news_add&version=1.0", AddCollectionRequestListener);
			request.setPostFields(localProperties);
			request.execute();
		} else {
			// Not logged in: the article is saved through CollectionManage and success is shown at
			// once.
			CollectionManage.getManage(getMApplication().getSQLHelper()).saveUserCollection(mData);
			Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
		}
	}

	private MRequestListener<AddCollectionRequest> AddCollectionRequestListener = new MRequestListener<AddCollectionRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(NewsDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(AddCollectionRequest request) {
			Toast.makeText(NewsDetailActivity.this, request.getData().getMessage(), Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			onBackPressed();
			break;
		case R.id.top_right_btn:
			addCollection();
			break;
		case R.id.comment_btn:
			openReply();
			break;
		default:
			break;
		}
		// Every click, whichever button it came from, ends in HuaShengUtil.setEnableDelay on the
		// clicked view.
		HuaShengUtil.setEnableDelay(v);
	}
}
