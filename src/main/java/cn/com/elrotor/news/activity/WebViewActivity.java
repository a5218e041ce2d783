/*
 * Shows a web page in an embedded web view. onCreate reads the URL from the launching intent's
 * extras, sets up the top bar, and then loads the page. A progress bar is shown from creation
 * until the first page finishes. Links followed inside the page load in the same view, and the
 * top-left button goes back.
 */
package cn.com.elrotor.news.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elrotor.news.MBaseActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.utils.HuaShengUtil;
import cn.com.elrotor.news.utils.ProgressBarUtils;
import cn.com.elrotor.news.widget.MyWebView;

public class WebViewActivity extends MBaseActivity implements View.OnClickListener {

	ImageView mTopLeftBtn = null;
	TextView mTopTitleView = null;
	Button   mTopRightBtn = null;
	RelativeLayout  mTopLayout = null;
	MyWebView webView = null;
	String mUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		// Hidden again by onPageFinished in the web view client.
		ProgressBarUtils.showProgressBar(WebViewActivity.this);
		// Must run before initViews, which loads mUrl; with no extras the URL stays empty.
		getIntentParams();
		initLayout();
		initViews();
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_webview;
	}

	private void getIntentParams() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			mUrl = bundle.getString("url");
		}
	}
	
	private void initLayout(){
		mTopLeftBtn = (ImageView)findViewById(R.id.top_left_btn);
		if(mTopLeftBtn != null){			
			mTopLeftBtn.setOnClickListener(this);	
		}
		
		mTopTitleView = (TextView) findViewById(R.id.top_title_view); 
		if(mTopTitleView != null){			
			mTopTitleView.setOnClickListener(this);	
			mTopTitleView.setText("新闻外链");
		}
	}
	private void initViews(){
		webView = (MyWebView)findViewById(R.id.my_webview);
		if(webView != null){
			webView.loadUrl(mUrl);
			webView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 在当前WebView中加载页面
					return false;
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					ProgressBarUtils.hideProgressBar();
				}
	        });
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			onBackPressed();
			break;
		}
		// Runs after every click, including clicks on the title, which has no case in the switch.
		HuaShengUtil.setEnableDelay(v);
	}
}
