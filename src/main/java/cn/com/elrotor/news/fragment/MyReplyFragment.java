/*
 * Shows a pageable list of reply items for one action and lets the user reply to, copy, report or
 * up-vote an item, and it draws each item's chain of quoted replies. onCreateView reads the
 * arguments, wires the views and sends the first list request. Pull-down and pull-up gestures send
 * more requests, and their listener appends to the shared datas list and advances curPage, rTime
 * and lastId. Tapping a row stores that row's item in curReplyData and opens a popup menu; the
 * menu actions, the add-reply button and the request listeners all read or clear that field. Every
 * network call builds a Properties map and hands it to a request object with a listener defined
 * here.
 */
package cn.com.elrotor.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.news.R;
import cn.com.elrotor.news.activity.NewsDetailActivity;
import cn.com.elrotor.news.activity.SpecialSubjectActivity;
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

public class MyReplyFragment extends Fragment implements View.OnClickListener {
	View contextView = null;
	LinearLayout rootLayout = null;
	/**
	 * News item from the "data" argument; when it is set, its id, class id and type go with each
	 * list request.
	 */
	NewContentData mData = null;
	/**
	 * Request action from the "action" argument. It is sent as the list request's action and
	 * decides whether the user name is loaded and whether nested replies are drawn.
	 */
	String mAction = "";
	/**
	 * Offset added to menu positions in myOnItemClickListener; the row-tap handler sets it before
	 * each menu opens.
	 */
	int nStartIndex = 0;
	List<ReplyDataItem> datas = new ArrayList<ReplyDataItem>();
	ReplyAdapter adapter = null;
	EditText mEditText = null;
	RelativeLayout mBottomLayout = null;
	Button mAddReplyBtn = null;
	/**
	 * Item chosen by the last row tap. addReply uses it as the reply target, and the add-reply,
	 * up-vote and report listeners reset it to null.
	 */
	ReplyDataItem curReplyData = null;
    /**
     * Next page to request. It starts at 1, goes back to 1 on pull-down and advances only when a
     * response returns a non-empty list.
     */
    int curPage = 1;
    
    PullToRefreshListView mList = null;
    ListView myList = null;
	/**
	 * Menu opened by showPopupWindow; popupWindow below is the separate window that initPopWindow
	 * builds.
	 */
	CustomPopupWindowView pop = null;
	TextView emptyView = null;
	PopupWindow popupWindow = null;
	int mX = 0;
	int mY = 0;
	/**
	 * Paging markers sent with every list request; each successful response that has a list
	 * replaces them with the server's rtime and lastid.
	 */
	String rTime = "0";
	String lastId = "0";
	/**
	 * Current user's name. It stays empty unless the action is get_news_myreply_list, and row taps
	 * compare it with the item's user name.
	 */
	String username = "";
	OnItemClickListener myOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Any menu choice closes the menu first.
			if(pop!=null)pop.dismiss();
			// Maps the menu position to an action. With nStartIndex 0, positions 0, 1 and 2 are
			// reply, copy and report; with nStartIndex 1, position 0 becomes copy and position 1
			// becomes report.
			int pos = position + nStartIndex;
			if(pos==0){
				// Reply action: shows the bottom bar and moves focus into the editor; the
				// add-reply button later posts the text with curReplyData as the target.
				mBottomLayout.setVisibility(View.VISIBLE);  
				mEditText.setFocusable(true);  
				mEditText.setFocusableInTouchMode(true);  
				mEditText.requestFocus();
				mEditText.requestFocusFromTouch();	
			}else if(pos==1){
				String content = curReplyData.getContent();
				HuaShengUtil.copy(content, getActivity().getApplicationContext());
				Toast.makeText(getActivity(), "内容已复制到剪切板", Toast.LENGTH_SHORT).show();;
			}else if(pos==2){
				if(curReplyData != null) {
					report(curReplyData);
				}
			}
		}
	};

	private MRequestListener<AddReplyRequest> AddReplyRequestListener = new MRequestListener<AddReplyRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onResponse(AddReplyRequest request) {

			// A state code of "1" means success; any other code shows the server's message
			// instead.
			if (request.getData().getStatecode().equals("1")) {
				Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT)
						.show();
				
				// The new reply goes in at index 0, so it appears at the top without reloading the
				// list.
				ReplyDataItem newData = request.getData().getData();
				datas.add(0, newData);
				adapter.notifyDataSetChanged();
				mEditText.setText("");
			} else {
				Toast.makeText(getActivity(), request.getData().getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			// Runs on success and failure alike: it drops the target and hides the input bar.
			curReplyData = null;
			mBottomLayout.setVisibility(View.GONE);  
		}
	};
	
	private MRequestListener<GetReplysListRequest> GetReplysListRequestListener = new MRequestListener<GetReplysListRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT)
					.show();
			// Errors also end the pull gesture and hide the spinner, so the list does not stay in
			// its loading state.
			mList.onRefreshComplete();
			ProgressBarUtils.hideProgressBar();
		}

		@Override
		public void onResponse(GetReplysListRequest request) {

			if (request.getData().getStatecode().equals("1")) {
				if(request.getData().getData().getList()!=null){
					if(!request.getData().getData().getList().isEmpty()){
						// curPage moves on only when items came back. For example, page 1 returns
						// ten items, curPage becomes 2 and the next pull-up asks for page 2; an
						// empty page leaves curPage at 2, so that page is asked for again.
						curPage++;
					}
					// Items are appended, so a pull-down has to clear datas before it calls
					// getMyReplys.
					datas.addAll(request.getData().getData().getList());
					rTime = request.getData().getData().getRtime();
					lastId = request.getData().getData().getLastid();
				}
				adapter.notifyDataSetChanged();
				if(!datas.isEmpty()){
					if(emptyView!=null){
						emptyView.setVisibility(View.GONE);
					}
				}
			} else {
				Toast.makeText(getActivity(), request.getData().getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			// Both outcomes end the pull gesture and hide the spinner that onCreateView showed.
			mList.onRefreshComplete();
			ProgressBarUtils.hideProgressBar();
		}
	};
	
	private MRequestListener<UpVoteRequest> UpVoteRequestListener = new MRequestListener<UpVoteRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT)
					.show();
			curReplyData = null;
		}

		@Override
		public void onResponse(UpVoteRequest request) {
			// On success nothing changes locally, because the row's click handler already raised
			// the count and marked the view.
			if (!request.getData().getStatecode().equals("1")) {
				Toast.makeText(getActivity(), request.getData().getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			curReplyData = null;
		}
	};

	private MRequestListener<ReportRequest> ReportRequestListener = new MRequestListener<ReportRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT)
					.show();
			curReplyData = null;
		}

		@Override
		public void onResponse(ReportRequest request) {
			// The server message is shown whatever the state code is.
			if (request.getData().getStatecode().equals("1")) {
				Toast.makeText(getActivity(), request.getData().getMessage(),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), request.getData().getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			curReplyData = null;
		}
	};

	private void initDatas() {

		// Needs an arguments Bundle with a serializable "data" entry and an "action" string;
		// without the action, the equals call below throws.
		Bundle mBundle = getArguments();
		mData = (NewContentData) mBundle.getSerializable("data");
		mAction = mBundle.getString("action");
		
		if(mAction.equals("get_news_myreply_list")){
			 // The user name is read only when the first user-info entry exists; otherwise it
			 // stays empty and no row counts as the user's own.
			 if(HuaShengUtil.getUserInfo()!=null&&HuaShengUtil.getUserInfo().getData()!=null&&HuaShengUtil.getUserInfo().getData().get(0)!=null)
			 username = HuaShengUtil.getUserInfo().getData().get(0).getUsername();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: initDatas sets the mAction and mData that getMyReplys sends, and
		// initViews creates the adapter and list that the response listener updates.
		contextView = inflater.inflate(R.layout.fragment_reply, container, false);
		initDatas();
		initViews();
		ProgressBarUtils.showProgressBar(getActivity());
		getMyReplys();
		return contextView;
	}


	@Override
	public void onClick(View v) {
		// Only the add-reply button is routed here; it posts the editor text with curReplyData as
		// the target.
		switch (v.getId()) {
		case R.id.add_reply:
			 addReply(curReplyData);
			break;
		default:
			break;
		}	
	}

	private void initViews() {

		emptyView = (TextView) contextView.findViewById(R.id.empty_textview);
		rootLayout = (LinearLayout) contextView.findViewById(R.id.root_layout);
		mList = (PullToRefreshListView) contextView.findViewById(R.id.list_view);
		if (mList != null) {
			adapter = new ReplyAdapter();
			mList.setAdapter(adapter);
			// Mode.BOTH turns on both gestures: pull-down reloads from page 1 and pull-up asks for
			// the next page.
			mList.setMode(Mode.BOTH);
			mList.setOnRefreshListener(new OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Resets the page and empties the list before the request; rTime and lastId
					// keep the values from the last response.
					curPage = 1;
					datas.clear();
					adapter.notifyDataSetChanged();
					getMyReplys();
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Pull-up keeps the current items and asks for curPage, which the last
					// non-empty response advanced.
					getMyReplys();
				}
				
			});
			mList.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Toast.makeText(getActivity(), "Hello world!", Toast.LENGTH_SHORT).show();
					if(popupWindow!=null){
						popupWindow.dismiss();
						popupWindow = null;
					}
				}
			});
			mList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A tap first hides the input bar. If the popup window is open, the tap only
					// closes it; otherwise it selects the row.
					mBottomLayout.setVisibility(View.GONE); 
					if(popupWindow!=null){
						popupWindow.dismiss();
						popupWindow = null;
					}else{
						curReplyData = null;
						// Subtracts one from the list position to reach the adapter index, so list
						// position 1 reads datas.get(0).
						curReplyData = (ReplyDataItem)adapter.getItem(position-1);
						String replyUsername = "";
						if(curReplyData!=null)replyUsername = curReplyData.getUserName();
						// The user's own items, matched by an equal and non-empty user name, open
						// the menu with offset 1; all other items open it with offset 0.
						if(username.equals(replyUsername)&&!username.isEmpty()){
							nStartIndex = 1;
							showPopupWindow(view,nStartIndex);
						}else{
							nStartIndex = 0;
							showPopupWindow(view,nStartIndex);
						}
					}
				}
			});
			
			mList.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// A fling or touch scroll closes both popups, because they sit at fixed screen
					// coordinates taken from the tapped row; an idle state leaves them open.
					switch (scrollState) {
			            case OnScrollListener.SCROLL_STATE_FLING:
			            	if(popupWindow!=null)popupWindow.dismiss();
			            	if(pop!=null)pop.dismiss();
			                break;
			            case OnScrollListener.SCROLL_STATE_IDLE:
			                break;
			            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			            	if(popupWindow!=null)popupWindow.dismiss();
			            	if(pop!=null)pop.dismiss();
			                break;
			            default:
			                break;
					}
					
				}

				@Override
				public void onScroll(AbsListView arg0, int arg1, int arg2,
						int arg3) {
				}
				
			});
		}

		mAddReplyBtn = (Button) contextView.findViewById(R.id.add_reply);
		if(mAddReplyBtn!= null){
			mAddReplyBtn.setOnClickListener(this);
		}
		
		mBottomLayout = (RelativeLayout) contextView.findViewById(R.id.bottom_bar);
		// The input bar starts hidden; the reply actions and editor focus show it.
		if(mBottomLayout!=null)
			mBottomLayout.setVisibility(View.GONE);  
		
		mEditText = (EditText) contextView.findViewById(R.id.comment_edit);
		if (mEditText != null) {
			mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// The bar stays visible only while the editor has focus.
					if (hasFocus) {
						mBottomLayout.setVisibility(View.VISIBLE); 
					} else {
						mBottomLayout.setVisibility(View.GONE); 
					}
				}
			});
			
		}
	}	

	private void showPopupWindow(View convertView,int startIndex) {

		// Only one menu is kept: an open one is dismissed before the new one replaces it.
		if(pop!=null)
			pop.dismiss();
        pop=new CustomPopupWindowView(getActivity(),myOnItemClickListener,startIndex);
         
        int[] location = new int[2];  
        convertView.getLocationOnScreen(location);  
        int x = location[0];  
        int y = location[1];
        // Raises y to at least 80 and shows the menu 70 pixels below it. For example, a row at y
        // 30 gets its menu at 150, and a row at y 200 at 270.
        if(y<80)y+=(80-y);
        pop.showAtLocation(convertView, Gravity.TOP, x,y+70);
	}
	
	private void initPopWindow(View convertView) {
		
		// Hides the input bar whether the window is about to open or close.
		mBottomLayout.setVisibility(View.GONE); 
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.reply_popupwindow, null); 
		// Works as a toggle: an open window is dismissed and cleared; otherwise a new full-width
		// window is built at the row's position with reply, copy and report buttons.
		if(popupWindow != null){
			popupWindow.dismiss();
			popupWindow = null;
		}else{
			popupWindow = new PopupWindow(null,  
			                           LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
			              popupWindow.setContentView(contentView);                
			              // Outside touches are allowed while the window is not focusable, so the
			              // interceptor below receives ACTION_OUTSIDE and closes the window.
			              popupWindow.setOutsideTouchable(true); 
			              popupWindow.setFocusable(false);
			              int[] location = new int[2];  
			              convertView.getLocationOnScreen(location);  
			              int x = location[0];  
			              int y = location[1];
			              // Same placement as showPopupWindow: y is raised to at least 80 and the
			              // window is shown 70 pixels lower.
			              if(y<80)y+=(80-y);
			              popupWindow.showAtLocation(convertView, Gravity.TOP, x,y+70);
			              TextView rButton = (TextView) contentView.findViewById(R.id.reply_btn);  
			               
			              rButton.setOnClickListener(new OnClickListener() {  
			               
			                  @Override  
			                 public void onClick(View v) {
			                     //点击回复时弹回收键盘时的处理  
			                	  popupWindow.dismiss();
			                	  mBottomLayout.setVisibility(View.VISIBLE);  
			                	  mEditText.setFocusable(true);  
			                	  mEditText.setFocusableInTouchMode(true);  
			                	  mEditText.requestFocus();
			                	  mEditText.requestFocusFromTouch();
			                }  
			              });  
			              TextView copyButton = (TextView) contentView.findViewById(R.id.copy_btn); 
			              copyButton.setOnClickListener(new OnClickListener() {  
			               
			                 @Override  
			                  public void onClick(View v) {
			                	 // Copy uses the item chosen by the last row tap.
			                	 String content = curReplyData.getContent();
			                	 HuaShengUtil.copy(content, getActivity().getApplicationContext());
			                	 Toast.makeText(getActivity(), "内容已复制到剪切板", Toast.LENGTH_SHORT).show();;
			                	 popupWindow.dismiss();  
			                 }  
			              });
			              TextView report = (TextView) contentView.findViewById(R.id.report_btn); 
			              report.setOnClickListener(new OnClickListener() {  
			               
			                 @Override  
			                  public void onClick(View v) {
			                	 String content = curReplyData.getContent();
			                	 HuaShengUtil.copy(content, getActivity().getApplicationContext());
			                	 popupWindow.dismiss();  
			                 }  
			              });
			              popupWindow.setTouchInterceptor(new OnTouchListener() {  
			               
			                  @Override  
			                  public boolean onTouch(View v, MotionEvent event) {
			                     //如果触摸位置在窗口外面,则销毁  
			                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {  
			                     popupWindow.dismiss();  
			                    return true;
			                    } 
			                   return false;
			             }  
			         });  
			     }  
	}
	
	public void addReply(ReplyDataItem data) {

		Properties properties = new Properties();
		

		// The token comes from the first user-info entry; with no user info, an empty token is
		// sent.
		String token = "";
		if (HuaShengUtil.getUserInfo() != null
				&& HuaShengUtil.getUserInfo().getData() != null
				&& HuaShengUtil.getUserInfo().getData().get(0) != null) {
			token = HuaShengUtil.getUserInfo().getData().get(0).getAuth();
		}
		properties.put("oauth_token", token);
		// Without a target reply, the post goes out without aid, classid or type.
		if(data!=null){
			properties.put("aid", data.getNewsID());
			properties.put("classid", data.getClassid());
			properties.put("type", data.getZt_type());
		}
		// Sends the editor's current text; the response listener clears the editor only on
		// success.
		properties.put("content", mEditText.getText());
		// commentid names the reply being answered and comes from the same target item.
		if(data!=null)
			properties.put("commentid", data.getID());

		// Here the action and version travel in the URL suffix, while the fields go in the POST
		// body.
		AddReplyRequest request = new AddReplyRequest(
				"&action=get_news_reply&version=1.0", AddReplyRequestListener);
		request.setPostFields(properties);
		request.execute();
	}
	
	/**
	 * Requests page curPage of the list for mAction. onCreateView and both pull gestures call it,
	 * and its listener appends the results and advances the paging state.
	 */
	public void getMyReplys() {
		
		Properties properties = new Properties();
		
		// Unlike addReply, the action and version go in the field map along with the page number.
		properties.put("action", mAction);
		properties.put("version", "1.0");
		properties.put("page", curPage);
		
		String token = "";
		if (HuaShengUtil.getUserInfo() != null
				&& HuaShengUtil.getUserInfo().getData() != null
				&& HuaShengUtil.getUserInfo().getData().get(0) != null) {
			token = HuaShengUtil.getUserInfo().getData().get(0).getAuth();
		}
		properties.put("oauth_token", token);
		// Ties the list to one news item when the "data" argument was given.
		if(mData!=null){
			properties.put("aid", mData.getID());
			properties.put("classid", mData.getClassID());
			properties.put("type", mData.getZt_type());
		}
		
		// rtime and lastid start as "0" and are sent as long as the last response did not set them
		// to null.
		if(rTime!=null){
			properties.put("rtime", rTime);
		}
		if(lastId!=null){
			properties.put("lastid", lastId);
		}
		
		GetReplysListRequest request = new GetReplysListRequest(
				properties, GetReplysListRequestListener);
		request.execute();
	}
	
	public void upVote(ReplyDataItem data) {

		Properties properties = new Properties();
		
		// Sends the item's id and its news id; the caller updates the count on screen itself.
		properties.put("action", "get_news_reply_upvote_submit");
		properties.put("version", "1.0");
		if(data!=null){
			properties.put("id", data.getID());
			properties.put("aid", data.getNewsID());
		}

		
		UpVoteRequest request = new UpVoteRequest(
				properties, UpVoteRequestListener);
		request.setPostFields(properties);
		request.execute();
	}

	public void report(ReplyDataItem data) {

		Properties properties = new Properties();
		
		properties.put("action", "get_news_reply_report");
		properties.put("version", "1.0");
		// Without news info, the report goes out without aid, classid or type.
		if(data.getNewsinfo()!=null){
			properties.put("aid", data.getNewsinfo().getID());
			properties.put("classid", data.getNewsinfo().getClassID());
			properties.put("type", data.getNewsinfo().getZt_type());
		}
		
		if(data!=null){
			properties.put("id", data.getID());
		}

		ReportRequest request = new ReportRequest(
				properties, ReportRequestListener);
		request.setPostFields(properties);
		request.execute();
	}

	/**
	 * Adapter over the shared datas list; each position maps to the same list index, and the item
	 * id is the position.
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
			View v = convertView;
			// Rows are recycled: a new row is inflated only when no convertView is given.
			if (convertView == null) {
				v = LayoutInflater.from(getActivity()).inflate(
						R.layout.activity_reply_list_item, null);
			}
			LinearLayout contentLayout = (LinearLayout) v.findViewById(R.id.content_view);
			// Clears nested reply views left over from a recycled row before this item adds its
			// own.
			contentLayout.removeAllViews();
			final ReplyDataItem data = datas.get(position);
			
			if(data!=null){
				RoundedNetworkImageView image = (RoundedNetworkImageView) v
						.findViewById(R.id.reply_list_item_image_view01);
				TextView usernameText = (TextView) v
						.findViewById(R.id.reply_list_item_username_textview);
				TextView content = (TextView) v
						.findViewById(R.id.reply_list_item_message);
				TextView date = (TextView) v
						.findViewById(R.id.reply_list_item_data);
				TextView title = (TextView) v
						.findViewById(R.id.reply_list_item_news_title);
				if (date != null) {
					date.setText(data.getAddTime());
				}
				final TextView upVoteView = (TextView) v
						.findViewById(R.id.reply_list_item_date_textview);
				if (upVoteView != null) {
					upVoteView.setText(data.getUpvote());
					// Stores the item on the view, so the click handler reads the item this row
					// showed when it was tapped.
					upVoteView.setTag(data);
					upVoteView.setSelected(data.isBeVoted());
					upVoteView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// A selected view ignores further taps, and views for items already
							// marked as voted start selected. For example, for an upvote of "4",
							// the request is sent, the view then shows 5 and becomes selected.
							if(!v.isSelected()){
								ReplyDataItem curData  = (ReplyDataItem) v.getTag();
								upVote(curData);
								// The count is raised locally right after the request is sent,
								// without waiting for the response.
								int vote = Integer.parseInt(curData.getUpvote())+1;
								
								curData.setUpvote(""+vote);
								upVoteView.setText(""+vote);
								curData.setBeVoted(true);
								v.setSelected(true);
							}
						}
					});
				}
				
				// Nested replies are drawn only for the get_news_reply_mylist action.
				if(data.getReplyInfo()!=null&&mAction.equals("get_news_reply_mylist")){
					contentLayout.addView(getSubView(data.getReplyInfo()));
				}
				
				if (data.getAvatar()!= null) {
					if(image != null){
						String url = data.getAvatar();
						image.setImageUrl(url, ImageCacheManager.getInstance()
								.getImageLoader());
					}
				}
				if (usernameText != null) {
					
					// Shows the nickname when it is non-empty, otherwise the user name.
					if(data.getNick()!=null&&!data.getNick().isEmpty())
						usernameText.setText(data.getNick());
					else
						usernameText.setText(data.getUserName());
				}
				if (content != null) {
					content.setText(data.getContent());
				}
				if (title != null) {
					if(data.getNewsinfo()!=null){
						title.setVisibility(View.VISIBLE);
						// The title row appears only when the item carries news info; tapping it
						// opens that news.
						title.setText("标题："+data.getNewsinfo().getTitle());
						title.setTag(data.getNewsID());
						
						final NewsInfo newsInfo = data.getNewsinfo();
						
						title.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View view) {
								if(newsInfo==null){
									return;
								}else{
									// A zt_type of "1" opens SpecialSubjectActivity with id and
									// class_id; any other type opens NewsDetailActivity, which
									// also gets zt_type.
									if(newsInfo.getZt_type().equals("1")){
										Intent intent = new Intent(getActivity(),
												SpecialSubjectActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("id", newsInfo.getID());
										bundle.putString("class_id", newsInfo.getClassID());
										intent.putExtras(bundle);
										startActivity(intent);
									}else{
										Intent intent = new Intent(getActivity(),
												NewsDetailActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("id", newsInfo.getID());
										bundle.putString("class_id", newsInfo.getClassID());
										bundle.putString("zt_type", newsInfo.getZt_type());
										intent.putExtras(bundle);
										startActivity(intent);
									}
								}
							}
						});
					}else{
						title.setVisibility(View.GONE);
					}
				}
			}
			return v;
		}
		
		/**
		 * Builds a view for one quoted reply and recurses into that reply's own replyInfo. A chain
		 * of three quoted replies gives three nested views, each inside the content_view of the
		 * one above it.
		 */
		private View getSubView(final ReplyDataItem data){
			View v = LayoutInflater.from(getActivity()).inflate(
						R.layout.activity_reply_list_item_subreply, null);
			TextView usernameText = (TextView) v
						.findViewById(R.id.reply_list_item_username_textview);
			TextView content = (TextView) v
						.findViewById(R.id.reply_list_item_message);
			if(data.getReplyInfo()!=null){
				LinearLayout contentLayout = (LinearLayout) v.findViewById(R.id.content_view);
				contentLayout.addView(getSubView(data.getReplyInfo()));
			}
			
			RoundedNetworkImageView image = (RoundedNetworkImageView) v
						.findViewById(R.id.reply_list_item_image_view01);
				if(image!=null){
					// Nested replies hide the avatar and show only the name, text and time.
					image.setVisibility(View.GONE);
				}
				if (usernameText != null) {
					
					if(data.getNick()!=null&&!data.getNick().isEmpty())
						usernameText.setText(data.getNick());
					else
						usernameText.setText(data.getUserName());
				}
				if (content != null) {
					content.setText(data.getContent());
				}
				TextView date = (TextView) v
						.findViewById(R.id.reply_list_item_data);
				if (date != null) {
					date.setText(data.getAddTime());
				}
				
			return v;
		}
	}

}
