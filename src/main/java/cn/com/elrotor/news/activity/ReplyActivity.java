/*
 * Shows the replies to one news item and lets the user post, quote, upvote, copy or report them.
 * The news item comes in the launching intent as `mData`. `getReplys` sends `curPage` plus the
 * `rTime` and `lastId` cursor to the server, and its listener appends each returned page to
 * `datas`, which `ReplyAdapter` renders. A row tap stores the tapped reply in `curReplyData` and
 * opens a popup whose choice is mapped through `nStartIndex`. Choosing "reply" copies that reply
 * into `replyItem`, which `addReply` sends as the quoted comment and then clears. The add, upvote
 * and report listeners update the list or show the server's message.
 */
package cn.com.elrotor.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.news.MBaseActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.cache.ImageCacheManager;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.NewContentData;
import cn.com.elrotor.news.model.requestmodel.NewsInfo;
import cn.com.elrotor.news.model.requestmodel.ReplyDataItem;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshBase;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshBase.Mode;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshListView;
import cn.com.elrotor.news.request.AddReplyRequest;
import cn.com.elrotor.news.request.GetReplysListRequest;
import cn.com.elrotor.news.request.ReportRequest;
import cn.com.elrotor.news.request.UpVoteRequest;
import cn.com.elrotor.news.utils.HuaShengUtil;
import cn.com.elrotor.news.utils.ProgressBarUtils;
import cn.com.elrotor.news.view.CustomPopupWindowView;
import cn.com.elrotor.news.widget.RoundedNetworkImageView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ReplyActivity extends MBaseActivity implements OnClickListener {

	ImageView mTopLeftBtn = null;
	TextView mTopTitleView = null;

	/**
	 * Offset added to the popup's clicked position, so popup rows map to actions 0 reply, 1 copy,
	 * 2 report; with 1, tapping the popup's first row gives position 1 and copies.
	 */
	int nStartIndex = 0;
	NewContentData mData = null;
	List<ReplyDataItem> datas = new ArrayList<ReplyDataItem>();
	ReplyAdapter adapter = null;
	EditText mEditText = null;
	RelativeLayout mBottomLayout = null;
	Button mAddReplyBtn = null;

	/**
	 * Reply whose row was tapped last; read by the popup listener and set back to null after add,
	 * upvote and report responses.
	 */
	ReplyDataItem curReplyData = null;
	/**
	 * Reply to quote in the next post; set only when the popup's reply action is chosen, and
	 * cleared by `addReply` as soon as the request is sent, so later posts are top-level unless
	 * reply is chosen again.
	 */
	ReplyDataItem replyItem = null;

	/**
	 * Next page to request, starting at 1; the list listener raises it only after a non-empty
	 * page, and pull-down sets it back to 1.
	 */
	int curPage = 1;
	PullToRefreshListView mList = null;
	ListView myList = null;
	TextView emptyView = null;
	PopupWindow popupWindow = null;
	int mX = 0;
	int mY = 0;
	String username = "";
	CustomPopupWindowView pop = null;
	
	/**
	 * Cursor values copied from each successful list response and sent back with the next list
	 * request; pull-down resets `curPage` and the list but leaves these as they are.
	 */
	String rTime = "0";
	String lastId = "0";

	boolean isReplyOthers = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getIntentParams must run before getReplys because the request reads mData and the user
		// token. initViews must also come first because the response listener uses mList and
		// adapter.
		super.onCreate(savedInstanceState);
		getIntentParams();
		initLayout();
		initViews();
		getReplys();
		ProgressBarUtils.showProgressBar(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the press-down position is kept; the event is still passed to the default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mX = (int) event.getX();
			mY = (int) event.getY();
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reply;
	}

	/**
	 * `mData` stays null when the intent has no extras, and `username` stays empty without a
	 * logged-in user, so the own-reply check in the row tap handler then never matches.
	 */
	private void getIntentParams() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mData = (NewContentData) bundle.getSerializable("data");
		}

		if (HuaShengUtil.getUserInfo() != null && HuaShengUtil.getUserInfo().getData() != null && HuaShengUtil.getUserInfo().getData().get(0) != null) {
			username = HuaShengUtil.getUserInfo().getData().get(0).getUsername();
		}
	}

	private void initLayout() {
		mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
		if (mTopLeftBtn != null)
			mTopLeftBtn.setOnClickListener(this);
		mTopTitleView = (TextView) findViewById(R.id.top_title_view);

		if (mTopTitleView != null) {
			mTopTitleView.setOnClickListener(this);
			mTopTitleView.setText("评论");
		}
	}

	/**
	 * Binds the list, its refresh, tap and scroll handlers, the send button and the input box; the
	 * adapter must exist before any list response arrives.
	 */
	private void initViews() {
		emptyView = (TextView) findViewById(R.id.empty_textview);
		mList = (PullToRefreshListView) findViewById(R.id.list_view);
		if (mList != null) {
			adapter = new ReplyAdapter();
			mList.setAdapter(adapter);
			// Both directions are enabled: pull-down reloads from page 1, pull-up fetches the page
			// at `curPage` and appends it.
			mList.setMode(Mode.BOTH);
			mList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					curPage = 1;
					// Rows are cleared and the adapter notified before the request, so old rows do
					// not stay on screen while page 1 loads; the response then appends into the
					// empty list.
					datas.clear();
					adapter.notifyDataSetChanged();
					getReplys();

				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					getReplys();
				}
			});
			mList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					replyItem = null;
					curReplyData = null;
					// list positions are shifted by one for the pull-to-refresh header
					curReplyData = (ReplyDataItem) adapter.getItem(position - 1);

					if (curReplyData != null) {
						String replyUserName = curReplyData.getUserName();
						// own replies get a popup starting at index 1, skipping the "reply" entry
						if (username.equals(replyUserName) && !(replyUserName.isEmpty())) {
							nStartIndex = 1;
							showPopupWindow(view, nStartIndex);
						} else {
							nStartIndex = 0;
							showPopupWindow(view, nStartIndex);
						}
					}

				}
			});
			mList.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_IDLE:
						break;

					// Any scroll started by touch or fling closes the open action popup, since it
					// is placed at a fixed screen position next to the tapped row.
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						if (popupWindow != null)
							popupWindow.dismiss();

						break;
					// The fling case falls through to `default`, which only breaks.
					case OnScrollListener.SCROLL_STATE_FLING:
						if (popupWindow != null)
							popupWindow.dismiss();
					default:
						break;
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});
		}

		mAddReplyBtn = (Button) findViewById(R.id.add_reply);
		if (mAddReplyBtn != null) {
			mAddReplyBtn.setOnClickListener(ReplyActivity.this);
		}

		mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_bar);
		if (mBottomLayout != null)
			mBottomLayout.setVisibility(View.VISIBLE);

		mEditText = (EditText) findViewById(R.id.comment_edit);

	}
	
	/**
	 * Builds the action popup for a tapped row, closing any earlier one first so only one is open;
	 * `popupWindow` keeps the same instance for the scroll listener to dismiss.
	 */
	private void showPopupWindow(View convertView, int startIndex) {
		if (pop != null) {
			pop.dismiss();
			pop = null;
		}
		pop = new CustomPopupWindowView(ReplyActivity.this, myOnItemClickListener, startIndex);
		popupWindow = pop;
		int[] location = new int[2];
		convertView.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		// The row's top is clamped to at least 80 and the popup drawn 150 below it; a row at
		// screen y 40 gives 80 + 150 = 230, and a row at 300 gives 450.
		if (y < 80)
			y = y + (80 - y);
		pop.showAtLocation(convertView, Gravity.TOP, x, y + 150);
	}

	OnItemClickListener myOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Maps the popup row to an action: for another user's reply rows 0, 1, 2 stay reply,
			// copy, report; for one's own reply row 0 becomes 1 (copy) and row 1 becomes 2
			// (report).
			position += nStartIndex;
			if (pop != null)
				pop.dismiss();
			if (position == 0) {
				isReplyOthers = true;
				// Focus goes to the input box and the soft keyboard is asked for so the user can
				// type the quoted reply at once.
				mEditText.setFocusable(true);
				mEditText.setFocusableInTouchMode(true);
				mEditText.requestFocus();

				InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
				

				// Stored so the next tap on the send button passes this reply as the quoted
				// comment.
				replyItem = curReplyData;
			} else if (position == 1) {
				if (curReplyData != null) {
					String content = curReplyData.getContent();
					HuaShengUtil.copy(content, getApplicationContext());
					
					Toast.makeText(ReplyActivity.this, "内容已复制到剪切板", Toast.LENGTH_SHORT).show();
				}
				
			} else if (position == 2) {
				if (curReplyData != null)
					report(curReplyData);
			}
		}
	};

	

	/**
	 * List adapter over `datas`; item ids are just positions, and the tap handler reads items at
	 * the list position minus one.
	 */
	private class ReplyAdapter extends BaseAdapter {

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
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.activity_reply_list_item, null);
			}

			LinearLayout contentLayout = (LinearLayout) convertView.findViewById(R.id.content_view);
			// A recycled row may still hold nested quote views from the reply it showed before, so
			// they are removed before this row's quote is added.
			contentLayout.removeAllViews();

			ReplyDataItem data = datas.get(position);

			if (null != data) {

				RoundedNetworkImageView image = (RoundedNetworkImageView) convertView.findViewById(R.id.reply_list_item_image_view01);
				TextView usernameText = (TextView) convertView.findViewById(R.id.reply_list_item_username_textview);
				TextView content = (TextView) convertView.findViewById(R.id.reply_list_item_message);
				TextView date = (TextView) convertView.findViewById(R.id.reply_list_item_data);
				TextView title = (TextView) convertView.findViewById(R.id.reply_list_item_news_title);
				

				if (date != null) {
					date.setText(data.getAddTime());
				}

				TextView upVoteView = (TextView) convertView.findViewById(R.id.reply_list_item_date_textview);
				if (upVoteView != null) {
					upVoteView.setText(data.getUpvote());
					upVoteView.setTag(data);
					upVoteView.setSelected(data.isBeVoted());

					// Upvoting works only while the view is unselected: it sends the request, then
					// raises the shown count locally ("5" becomes "6"), stores it on the item and
					// marks both as voted, so a second tap does nothing. The count must be a
					// decimal string for `parseInt`.
					upVoteView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!v.isSelected()) {
								ReplyDataItem curData = (ReplyDataItem) v.getTag();
								upVote(curData);
								int vote = Integer.parseInt(curData.getUpvote());
								vote++;
								curData.setUpvote(vote + "");
								upVoteView.setText(vote + "");
								curData.setBeVoted(true);
								v.setSelected(true);
							}

						}
					});
				}

				// A quoted reply is shown as a nested view built by `getSubView`.
				if (data.getReplyInfo() != null) {
					contentLayout.addView(getSubView(data.getReplyInfo()));
				}

				if (data.getAvatar() != null && image != null) {
					String url = data.getAvatar();
					image.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
				}

				if (usernameText != null) {
					// The nickname is shown when present, otherwise the user name; `getSubView`
					// uses the same rule.
					if (data.getNick() == null || (data.getNick().isEmpty())) {
						usernameText.setText(data.getUserName());
					} else {
						usernameText.setText(data.getNick());
					}
				}

				if (content != null) {
					content.setText(data.getContent());
				}

				if (title != null) {
					// Rows with news info get a title link: `zt_type` "1" opens
					// `SpecialSubjectActivity` with id and class_id, any other value opens
					// `NewsDetailActivity` and also passes `zt_type`.
					if (data.getNewsinfo() != null) {
						title.setVisibility(View.VISIBLE);
						title.setText("标题：" + data.getNewsinfo().getTitle());
						title.setTag(data.getNewsID());
						
						final NewsInfo newsInfo = data.getNewsinfo();
						title.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								if (newsInfo != null) {
									if (newsInfo.getZt_type().equals("1")) {
										Intent intent = new Intent(ReplyActivity.this, SpecialSubjectActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("id", newsInfo.getID());
										bundle.putString("class_id", newsInfo.getClassID());
										intent.putExtras(bundle);
										ReplyActivity.this.startActivity(intent);
									} else {
										Intent intent = new Intent(ReplyActivity.this, NewsDetailActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("id", newsInfo.getID());
										bundle.putString("class_id", newsInfo.getClassID());
										bundle.putString("zt_type", newsInfo.getZt_type());
										intent.putExtras(bundle);
										ReplyActivity.this.startActivity(intent);
									}
									
								}
							}
						});
					} else {
						title.setVisibility(View.GONE);
					}
				}

			}

			return convertView;
		}

		// builds the nested view for a quoted reply, recursing into its own quoted reply
		private View getSubView(ReplyDataItem data) {
			View v = getLayoutInflater().inflate(R.layout.activity_reply_list_item_subreply, null);

			TextView usernameText = (TextView) v.findViewById(R.id.reply_list_item_username_textview);
			TextView content = (TextView) v.findViewById(R.id.reply_list_item_message);

			// Recursion follows the chain of quoted replies until one has no `getReplyInfo`, so a
			// chain of three quotes nests three views deep.
			if (data.getReplyInfo() != null) {
				LinearLayout contentLayout = (LinearLayout) v.findViewById(R.id.content_view);
				contentLayout.addView(getSubView(data.getReplyInfo()));
			}

			RoundedNetworkImageView image = (RoundedNetworkImageView) v.findViewById(R.id.reply_list_item_image_view01);
			// Nested quotes show no avatar.
			if (image != null)
				image.setVisibility(View.GONE);

			if (usernameText != null) {
				if (data.getNick() == null || (data.getNick().isEmpty())) {
					usernameText.setText(data.getUserName());
				} else {
					usernameText.setText(data.getNick());
				}
			}
			if (content != null)
				content.setText(data.getContent());

			TextView date = (TextView) v.findViewById(R.id.reply_list_item_data);
			if (date != null) {
				date.setText(data.getAddTime());
			}

			return v;
		}

	}

	/**
	 * Handles the back button and the send button; send passes `replyItem`, which is null unless
	 * the reply action was chosen, giving a top-level post.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			onBackPressed();
			break;
		case R.id.add_reply:
			addReply(replyItem);
			break;

		default:

			break;
		}

	}

	/**
	 * Requests one page of replies for `mData`; the token is empty without a logged-in user, and
	 * the article fields are added only when `mData` is set.
	 */
	public void getReplys() {

		Properties localProperties = new Properties();
		localProperties.put("action", "get_news_reply_list");
		localProperties.put("version", "1.0");
		localProperties.put("page", curPage);
		String token = "";
		if (HuaShengUtil.getUserInfo() != null && HuaShengUtil.getUserInfo().getData() != null && HuaShengUtil.getUserInfo().getData().get(0) != null) {
			token = HuaShengUtil.getUserInfo().getData().get(0).getAuth();
		}
		localProperties.put("oauth_token", token);
		if (mData != null) {
			localProperties.put("aid", mData.getID());
			localProperties.put("classid", mData.getClassID());
			localProperties.put("type", mData.getZt_type());
		}
		localProperties.put("rtime", rTime);
		localProperties.put("lastid", lastId);

		GetReplysListRequest request = new GetReplysListRequest(localProperties, GetReplysListRequestListener);
		request.execute();
	}

	/**
	 * Both outcomes end the pull indicator and hide the progress bar shown in `onCreate`.
	 */
	private MRequestListener<GetReplysListRequest> GetReplysListRequestListener = new MRequestListener<GetReplysListRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			mList.onRefreshComplete();
			ProgressBarUtils.hideProgressBar();
		}

		@Override
		public void onResponse(GetReplysListRequest request) {
			// Status code "1" means success; any other code shows the server message and leaves
			// the list unchanged.
			if (request.getData().getStatecode().equals("1")) {
				if (null != request.getData().getData().getList()) {
					if (!request.getData().getData().getList().isEmpty()) {
						// The page is advanced only when rows came back, so pulling up at the end
						// asks for the same page again.
						curPage++;
					}
					rTime = request.getData().getData().getRtime();
					lastId = request.getData().getData().getLastid();
					
					// Pages are appended in arrival order; pull-down's clear is the only thing
					// that empties `datas` here.
					datas.addAll(request.getData().getData().getList());
				}
				if (!datas.isEmpty()) {
					if (emptyView != null) {
						emptyView.setVisibility(View.GONE);
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(ReplyActivity.this, request.getData().getMessage(), Toast.LENGTH_SHORT).show();
			}
			mList.onRefreshComplete();
			
			ProgressBarUtils.hideProgressBar();
		}
	};

	/**
	 * Posts the text in the input box as a new reply to `mData`, quoting `data` through
	 * `commentid` when it is non-null; the action and version go in the URL string, the rest as
	 * post fields.
	 */
	public void addReply(ReplyDataItem data) {
		Properties localProperties = new Properties();
		String token = "";
		if (HuaShengUtil.getUserInfo() != null && HuaShengUtil.getUserInfo().getData() != null && HuaShengUtil.getUserInfo().getData().get(0) != null) {
			token = HuaShengUtil.getUserInfo().getData().get(0).getAuth();
		}
		localProperties.put("oauth_token", token);
		if (mData != null) {
			localProperties.put("aid", mData.getID());
			localProperties.put("classid", mData.getClassID());
			localProperties.put("type", mData.getZt_type());
		}
		localProperties.put("content", mEditText.getText());
		if (data != null) {
			localProperties.put("commentid", data.getID());
		}

		AddReplyRequest request = new AddReplyRequest("&action=get_news_reply&version=1.0", AddReplyRequestListener);
		request.setPostFields(localProperties);
		request.execute();

		// Cleared right after sending, before any response, so a failed post does not keep the
		// quote target.
		replyItem = null;
	}

	private MRequestListener<AddReplyRequest> AddReplyRequestListener = new MRequestListener<AddReplyRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(ReplyActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(AddReplyRequest request) {
			// On success the new reply is put at the top of the list and the input box is emptied;
			// on failure the typed text is kept.
			if (request.getData().getStatecode().equals("1")) {
				Toast.makeText(ReplyActivity.this, "评论成功", Toast.LENGTH_SHORT).show();

				ReplyDataItem newData = request.getData().getData();
				datas.add(0, newData);
				if (emptyView != null) {
					emptyView.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();

				mEditText.setText("");
			} else {
				Toast.makeText(ReplyActivity.this, request.getData().getMessage(), Toast.LENGTH_SHORT).show();
			}
			curReplyData = null;
		}
	};

	/**
	 * Sends an upvote for one reply; unlike `getReplys` and `addReply`, it reads `mData` without a
	 * null check, so `mData` must be set. The same properties go to the constructor and as post
	 * fields.
	 */
	public void upVote(ReplyDataItem data) {
		Properties localProperties = new Properties();
		localProperties.put("action", "get_news_reply_upvote_submit");
		localProperties.put("version", "1.0");
		localProperties.put("aid", mData.getID());
		localProperties.put("classid", mData.getClassID());
		localProperties.put("type", mData.getZt_type());
		if (data != null)
			localProperties.put("id", data.getID());

		UpVoteRequest request = new UpVoteRequest(localProperties, UpVoteRequestListener);
		request.setPostFields(localProperties);

		request.execute();
	}

	private MRequestListener<UpVoteRequest> UpVoteRequestListener = new MRequestListener<UpVoteRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			curReplyData = null;
		}

		@Override
		public void onResponse(UpVoteRequest request) {
			// Only failures are reported to the user; the count already raised in the row is left
			// as shown.
			if (!request.getData().getStatecode().equals("1")) {
				Toast.makeText(ReplyActivity.this, request.getData().getMessage(), Toast.LENGTH_SHORT).show();
			}
			curReplyData = null;
		}
	};

	/**
	 * Reports a reply chosen from the popup's third action, built the same way as `upVote` and
	 * with the same need for a non-null `mData`.
	 */
	public void report(ReplyDataItem data) {
		Properties localProperties = new Properties();
		localProperties.put("action", "get_news_reply_report");
		localProperties.put("version", "1.0");
		localProperties.put("aid", mData.getID());
		localProperties.put("classid", mData.getClassID());
		localProperties.put("type", mData.getZt_type());
		if (data != null)
			localProperties.put("id", data.getID());

		ReportRequest request = new ReportRequest(localProperties, ReportRequestListener);
		request.setPostFields(localProperties);

		request.execute();
	}

	private MRequestListener<ReportRequest> ReportRequestListener = new MRequestListener<ReportRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			curReplyData = null;
		}

		@Override
		public void onResponse(ReportRequest request) {
			// Both outcomes show the server's message, so the user sees whatever text the server
			// returns.
			if (request.getData().getStatecode().equals("1")) {
				Toast.makeText(ReplyActivity.this, request.getData().getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ReplyActivity.this, request.getData().getMessage(), Toast.LENGTH_SHORT).show();
			}
			curReplyData = null;
		}
	};
}
