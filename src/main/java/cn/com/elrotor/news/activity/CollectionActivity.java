/*
 * Shows the signed-in user's saved news items in a pull-to-refresh list and lets the user delete
 * entries one at a time. onCreate either loads the first page or, when no user is stored, opens
 * LoginActivity and continues in onActivityResult. getColectionsList posts a paged request, and
 * its listener appends results to datas, advances curPage and keeps rTime for the next call. A
 * long press shows a row's delete button; clicking it records curSelItem and calls delCollection,
 * and on success refreshList removes that same object from datas. The adapter reads datas
 * directly, so each change is followed by notifyDataSetChanged.
 */
package cn.com.elrotor.news.activity;

import android.app.Activity;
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
import cn.com.elrotor.news.model.requestmodel.CollectionDataItem;
import cn.com.elrotor.news.model.requestmodel.NewContentData;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshBase;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshListView;
import cn.com.elrotor.news.request.DelCollectionRequest;
import cn.com.elrotor.news.request.GetCollectionsRequest;
import cn.com.elrotor.news.utils.HuaShengUtil;
import cn.com.elrotor.news.utils.ProgressBarUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CollectionActivity extends MBaseActivity implements View.OnClickListener {
    ImageView mTopLeftBtn = null;
    TextView mTopTitleView = null;
    Button mTopRightBtn = null;

    PullToRefreshListView mList = null;
    GeneralListAdapter adapter = null;

    /**
     * Rows behind the adapter, in the order the server returned them. A pull-down replaces the
     * list, each successful page appends to it, and a confirmed delete removes one entry.
     */
    List<CollectionDataItem> datas = new ArrayList<CollectionDataItem>();

    /**
     * Read from the last successful response and sent back as rtime on the next page request; it
     * stays 0 until a response carries a non-empty value.
     */
    int rTime = 0;
    int lastId = 0;
    /**
     * Next page to ask for. It starts at 1 and rises only after a successful response, so a failed
     * load asks for the same page again.
     */
    int curPage = 1;
    List<NewContentData> mCollections = new ArrayList<NewContentData>();

    TextView emptyView = null;

    /**
     * Row whose delete button was clicked last; refreshList matches it by reference once the
     * server confirms the delete.
     */
    CollectionDataItem curSelItem = null ;

    /**
     * initViews runs before any request, so the adapter exists by the time a response calls
     * notifyDataSetChanged on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addActivity(this);
        initViews();
        initLayout();

        // With no stored user no request is sent yet; the login screen is started with request
        // code 200 and the first load happens after it returns.
        if (HuaShengUtil.getUserInfo() != null) {
            ProgressBarUtils.showProgressBar(this);
            getColectionsList(curPage);
        } else {
            Intent localIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(localIntent, 200);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    private void initViews() {
        emptyView = (TextView) findViewById(R.id.empty_textview);
        mList = (PullToRefreshListView) findViewById(R.id.list_view);
        if (mList != null) {
            adapter = new GeneralListAdapter();
            mList.setAdapter(adapter);
            // BOTH turns on pull-down, which restarts from page 1, and pull-up, which appends the
            // next page.
            mList.setMode(PullToRefreshBase.Mode.BOTH);
            mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView> () {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull-down starts again from page 1. datas is replaced rather than cleared,
                    // and the adapter reads the field on every call; it is told at once, so the
                    // list shows the new empty list until the response arrives.
                    curPage = 1;
                    datas = new ArrayList<CollectionDataItem>();
                    adapter.notifyDataSetChanged();
                    getColectionsList(curPage);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // curPage was already advanced by the last successful response, so this asks
                    // for the following page. Example: after page 1 loads, curPage is 2 and a
                    // pull-up requests page 2.
                    getColectionsList(curPage);
                }
            });
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TextView delBtn = (TextView) view.findViewById(R.id.item_delete_btn);
                    // When the row's delete button is showing, a click only hides it and does not
                    // open the item.
                    if (delBtn != null && delBtn.getVisibility() == View.VISIBLE) {
                        delBtn.setVisibility(View.GONE);
                    } else {
                        // The list's positions run one ahead of datas, so the row for datas[0]
                        // arrives as position 1 and is looked up with position - 1.
                        CollectionDataItem data = datas.get(position - 1);
                        if (data != null) {
                            Intent localIntent = new Intent(CollectionActivity.this,
                                    NewsDetailActivity.class);
                            // The detail screen receives the tid as id and the classid, plus
                            // zt_type only when the item has a zt value.
                            Bundle map = new Bundle();
                            map.putString("id", data.getTid());
                            map.putString("class_id",data.getClassid());
                            if (data.getZt() != null) {
                                map.putString("zt_type", data.getZt());
                            }
                            localIntent.putExtras(map);
                            startActivity(localIntent);
                        }
                    }
                }
            });
            mList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    TextView delBtn = (TextView) view.findViewById(R.id.item_delete_btn);
                    // Each long press toggles the row's delete button between shown and hidden.
                    if (delBtn != null) {
                        if (delBtn.getVisibility() == View.VISIBLE) {
                            delBtn.setVisibility(View.GONE);
                        } else {
                            delBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    // Returning true consumes the long press, so onItemClick is not also fired for
                    // the same gesture.
                    return true;
                }
            });
        }

    }

    private void initLayout() {
        mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
        if (mTopLeftBtn != null) {
            mTopLeftBtn.setOnClickListener(this);
        }
        mTopTitleView = (TextView) findViewById(R.id.top_title_view);
        if (mTopTitleView != null) {
            mTopTitleView.setOnClickListener(this);
            mTopTitleView.setText("我的收藏");
        }
        mTopRightBtn = (Button) findViewById(R.id.top_right_btn);
        if (mTopRightBtn != null) {
            mTopRightBtn.setOnClickListener(this);
            mTopRightBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_layout_white_stroke_bg));
            // The right button gets its style and label here but has no case in onClick.
            mTopRightBtn.setText("编辑");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has an action; clicks on the title or the right button fall through
        // to the shared call below.
        switch (v.getId()) {
            case R.id.top_left_btn:
                onBackPressed();
                break ;
        }
        // Applied to every clicked view, including those with no case above.
        HuaShengUtil.setEnableDelay(v);
    }

    private MRequestListener<GetCollectionsRequest> GetCollectionsRequestListener = new MRequestListener<GetCollectionsRequest>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network error the refresh animation and progress bar are ended, and datas,
            // curPage and rTime stay as they were.
            if (mList != null) {
                mList.onRefreshComplete();
            }
            ProgressBarUtils.hideProgressBar();
        }

        @Override
        public void onResponse(GetCollectionsRequest colls) {
            // A status code of "1" means success. Any other code shows the server's message and
            // leaves the paging state and the rows unchanged.
            if (colls.getCollection().getStatecode().equals("1")) {
                if (colls.getCollection().getData().getRtime() != null && !colls.getCollection().getData().getRtime().isEmpty()) {
                    rTime = Integer.parseInt(colls.getCollection().getData().getRtime());
                }
                if (colls.getCollection().getData().getLastid() != null && !colls.getCollection().getData().getLastid().isEmpty()) {
                    lastId = Integer.parseInt(colls.getCollection().getData().getLastid());
                }
                // curPage advances before the rows are appended, and only on this success path.
                curPage += 1;
                datas.addAll(colls.getCollection().getData().getCollectionDatas());
                adapter.notifyDataSetChanged();
                // The empty-state text is hidden as soon as at least one row exists.
                if (!datas.isEmpty() && emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(CollectionActivity.this, colls.getCollection().getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Runs on both branches, so the pull gesture and progress bar always finish once a
            // response arrives.
            if (mList != null) {
                mList.onRefreshComplete();
            }
            ProgressBarUtils.hideProgressBar();
        }
    };

    private MRequestListener<DelCollectionRequest> DelCollectionRequestListener = new MRequestListener<DelCollectionRequest>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressBarUtils.hideProgressBar();
        }

        @Override
        public void onResponse(DelCollectionRequest request) {
            // On success only the clicked row is removed locally through refreshList, with no
            // reload; on failure the list stays as it is and the server's message is shown.
            if (request.getData().getStatecode().equals("1")) {
                refreshList();
                ProgressBarUtils.hideProgressBar();
            } else {
                Toast.makeText(CollectionActivity.this, request.getData().getMessage(), Toast.LENGTH_SHORT).show();
                ProgressBarUtils.hideProgressBar();
            }
        }
    };

    public void getColectionsList(int page) {
        // Posts the page number, a limit of 10 rows and the rtime from the previous response,
        // together with the user's token.
        Properties localProperties = new Properties();
        localProperties.put("page",page);
        String token = "";
        // The token comes from the first entry of the stored user data and stays empty when no
        // user or data is stored.
        if (HuaShengUtil.getUserInfo() != null && HuaShengUtil.getUserInfo().getData() != null
                && HuaShengUtil.getUserInfo().getData().get(0) != null)
        {
            token = HuaShengUtil.getUserInfo().getData().get(0).getAuth();
        }
        localProperties.put("oauth_token",token);
        localProperties.put("limit",10);
        localProperties.put("rtime",rTime);
        GetCollectionsRequest request = new GetCollectionsRequest("&action=get_user_collection_news_list2&version=1.0",GetCollectionsRequestListener);
        request.setPostFields(localProperties);
        request.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch depends on resultCode alone; the only result this screen asks for is the
        // login started with code 200.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (HuaShengUtil.getUserInfo() != null) {
                    Intent localIntent = new Intent();
                    // RESULT_OK is set only when login actually stored a user.
                    setResult(Activity.RESULT_OK, localIntent);
                }
                // After a successful login curPage is still 1, so this loads the first page.
                getColectionsList(curPage);
                break;
            case Activity.RESULT_CANCELED:
                // Cancelling the login closes the list, because it cannot be shown without a user.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Posts the item's id as tid, plus zt when the item has one, with the user's token. The reply
     * goes to DelCollectionRequestListener, which depends on curSelItem having been set before
     * this call.
     */
    public void delCollection(CollectionDataItem data) {
        Properties localProperties = new Properties();
        String token = "";
        if (HuaShengUtil.getUserInfo() != null && HuaShengUtil.getUserInfo().getData() != null
                && HuaShengUtil.getUserInfo().getData().get(0) != null)
        {
            token = HuaShengUtil.getUserInfo().getData().get(0).getAuth();
        }
        localProperties.put("oauth_token", token);
        localProperties.put("tid", data.getId());
        if (data != null && data.getZt() != null) {
            localProperties.put("zt", data.getZt());
        }
        DelCollectionRequest delReq = new DelCollectionRequest(
                "&action=get_user_collection_news_del&version=1.0",
                DelCollectionRequestListener);
        delReq.setPostFields(localProperties);
        delReq.execute();
    }

    //通过遍历删除收藏项
    private void refreshList() {
        // The match is by reference, so only the exact object that was clicked is removed. The
        // break right after remove stops the for-each, because continuing it over an ArrayList
        // that has just changed would throw ConcurrentModificationException.
        if (curSelItem != null) {
            for (CollectionDataItem data : datas) {
                if (data == curSelItem) {
                    datas.remove(data);
                    adapter.notifyDataSetChanged();
                    break ;
                }
            }
        }
    }

    /**
     * Reads the activity's datas field on every call, so a list swapped in by a pull-down is
     * picked up without building a new adapter.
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
            View localView;
            // Rows are recycled. Each branch below therefore sets the visibility of all five
            // layouts, and the delete tag is set again, so nothing carries over from the row this
            // view showed before.
            if (convertView == null) {
                localView = getLayoutInflater().inflate(R.layout.general_item,null);
            } else {
                localView = convertView;
            }

            final CollectionDataItem data = datas.get(position);

            LinearLayout layout01 = (LinearLayout) localView.findViewById(R.id.item_class_01);
            LinearLayout layout02 = (LinearLayout)localView.findViewById(R.id.item_class_02);
            LinearLayout layout03 = (LinearLayout)localView.findViewById(R.id.item_class_03);
            LinearLayout layout04 = (LinearLayout)localView.findViewById(R.id.item_class_04);
            LinearLayout layout05 = (LinearLayout)localView.findViewById(R.id.item_class_05);

            TextView delBtn = (TextView)localView.findViewById(R.id.item_delete_btn);
            if (delBtn != null) {
                // The tag is reset on each bind, so a click deletes the item the row shows now and
                // not one a recycled view held earlier.
                delBtn.setTag(data);
                delBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View delBtn) {
                        CollectionDataItem tmpData = (CollectionDataItem)delBtn.getTag();
                        curSelItem = tmpData;
                        if (tmpData != null) {
                            ProgressBarUtils.showProgressBar(CollectionActivity.this);
                            delCollection(tmpData);
                        }
                        // The button is hidden at once, before the server answers.
                        delBtn.setVisibility(View.GONE);
                    }
                });
            }

            // itemmodelid chooses the layout. These four ids use item_class_01, a single image
            // with a title and a summary.
            if (data.getItemmodelid().equals("sysnews001") ||
                    data.getItemmodelid().equals("ml_cmsapi_newszt01")  ||
                    data.getItemmodelid().equals("ml_cmsapi_news01") ||
                    data.getItemmodelid().equals("ml_cmsapi_news07")) {
                layout01.setVisibility(View.VISIBLE);
                layout02.setVisibility(View.GONE);
                layout03.setVisibility(View.GONE);
                layout04.setVisibility(View.GONE);
                layout05.setVisibility(View.GONE);

                NetworkImageView picImage = (NetworkImageView)localView.findViewById(R.id.item_imageview);
                TextView titleView = (TextView)localView.findViewById(R.id.item_textview);
                TextView descView = (TextView)localView.findViewById(R.id.item_desc);

                if (data.getPic() != null) {
                    String url = data.getPic();
                    if (picImage != null) {
                        picImage.setImageUrl(url,ImageCacheManager.getInstance().getImageLoader());
                    }
                }
                if (titleView != null) {
                    titleView.setText(data.getTitle());
                }
                if (descView != null) {
                    descView.setText(data.getAbsContent());
                }
            } else if (data.getItemmodelid().equals("sysnews002") ||
                    data.getItemmodelid().equals("ml_cmsapi_news04")) {
                layout02.setVisibility(View.VISIBLE);
                layout01.setVisibility(View.GONE);
                layout03.setVisibility(View.GONE);
                layout04.setVisibility(View.GONE);
                layout05.setVisibility(View.GONE);

                NetworkImageView netImage01 = (NetworkImageView)localView.findViewById(R.id.item_imageview_01);
                NetworkImageView netImage02 = (NetworkImageView)localView.findViewById(R.id.item_imageview_02);
                NetworkImageView netImage03 = (NetworkImageView)localView.findViewById(R.id.item_imageview_03);

                TextView title = (TextView)localView.findViewById(R.id.item_textview_01);
                TextView view = (TextView)localView.findViewById(R.id.item_Thread);

                if (data.getPic() != null) {
                    String url =data.getPic();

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
            } else if (data.getItemmodelid().equals("ml_cmsapi_news02")) {
                layout03.setVisibility(View.VISIBLE);
                layout01.setVisibility(View.GONE);
                layout02.setVisibility(View.GONE);
                layout04.setVisibility(View.GONE);
                layout05.setVisibility(View.GONE);

                NetworkImageView netImage = (NetworkImageView)localView.findViewById(R.id.item_imageview_04);
                if (data.getPic() != null) {
                    String url = data.getPic();
                    if (netImage != null) {
                        netImage.setImageUrl(url,ImageCacheManager.getInstance().getImageLoader());
                    }
                }
                TextView titleView = (TextView)localView.findViewById(R.id.item_textview_02);
                TextView view = (TextView)localView.findViewById(R.id.item_Thread_01);
                if (titleView != null) {
                    titleView.setText(data.getTitle());
                }
            } else if(data.getItemmodelid().equals("ml_cmsapi_news10")) {
                layout04.setVisibility(View.GONE);
                layout01.setVisibility(View.GONE);
                layout02.setVisibility(View.GONE);
                layout03.setVisibility(View.GONE);
                layout05.setVisibility(View.VISIBLE);

                TextView titleView = (TextView)localView.findViewById(R.id.item_textview_04);
                if (titleView != null) {
                    titleView.setText(data.getTitle());
                }
                TextView dateView = (TextView)localView.findViewById(R.id.item_date);
                if (dateView != null) {
                    dateView.setText(data.getAddtime());
                }
                TextView descView = (TextView)localView.findViewById(R.id.item_desc02);
                if (descView != null) {
                    if (data.getAuthor() != null) {
                        descView.setText(data.getAuthor());
                    }
                }
                TextView viewView = (TextView)localView.findViewById(R.id.item_focus);
            } else {
                layout03.setVisibility(View.VISIBLE);
                layout01.setVisibility(View.GONE);
                layout02.setVisibility(View.GONE);
                layout04.setVisibility(View.GONE);
                layout05.setVisibility(View.GONE);

                NetworkImageView netImage = (NetworkImageView)localView.findViewById(R.id.item_imageview_04);
                if (data.getPic() != null) {
                    String url = data.getPic();
                    if (netImage != null) {
                        netImage.setImageUrl(url,ImageCacheManager.getInstance().getImageLoader());
                    }
                }
                TextView title = (TextView)localView.findViewById(R.id.item_textview_02);
                if (title != null) {
                    title.setText(data.getTitle());
                }
            }
            return localView;
        }
    }

}
