/*
 * Shows one news channel as a pull-to-refresh page: a layout built from JSON, an optional rotating
 * banner, and a paged news list, keyed by the class_id and model_id read from the fragment
 * arguments. onCreateView builds the views and initViews wires the scroll view, banner pager and
 * list. The first list request is sent the first time the fragment becomes visible, and later
 * requests come from pull gestures. Responses arrive in the two listener fields and update
 * newsData or bannarNews, which the two adapters read. mStatus and curPage decide whether a
 * response replaces or extends the list and which page is asked for next; mHandler drives the
 * banner rotation.
 */
package cn.com.elrotor.news.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.news.MainActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.activity.NewsDetailActivity;
import cn.com.elrotor.news.activity.SpecialSubjectActivity;
import cn.com.elrotor.news.cache.ImageCacheManager;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.News;
import cn.com.elrotor.news.model.requestmodel.NewsData;
import cn.com.elrotor.news.model.requestmodel.NewsListItem;
import cn.com.elrotor.news.model.requestmodel.Tuji;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshBase;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshScrollView;
import cn.com.elrotor.news.request.GetBannarRequest;
import cn.com.elrotor.news.request.GetNewsListRequest;
import cn.com.elrotor.news.utils.ChildViewPager;
import cn.com.elrotor.news.utils.GetJsonValueWithView;
import cn.com.elrotor.news.utils.HuaShengUtil;
import cn.com.elrotor.news.utils.ImageLoader;
import cn.com.elrotor.news.utils.MyViewHolder;
import cn.com.elrotor.news.utils.ProgressBarUtils;
import cn.com.elrotor.news.utils.SyncImageLoader;
import cn.com.elrotor.news.widget.MyListView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Properties;

public class ItemFragment extends Fragment implements View.OnClickListener
{
    /**
     * Root view inflated in onCreateView; initViews finds every child view through it, so it must
     * be set before initViews runs.
     */
    View contextView = null;

    ChildViewPager viewPage = null;
    MyPagerAdapter myPagerAdapter = null;
    CirclePageIndicator indicator = null;
    MyListView myListView = null;
    PullToRefreshScrollView mScrollView = null;
    GeneralListAdapter adapter = null;
    LinearLayout parentsLayout = null;
    LinearLayout myLayout = null;
    TextView descText = null;
    RelativeLayout viewPageLayout = null;

    /**
     * Read from the arguments by initDatas; sent as "classid" with every list request and passed
     * to the detail screen when a banner item is opened.
     */
    String class_id = "";
    /**
     * Passed to GetJsonValueWithView.getView when the generated layout is built.
     */
    String model_id = "";
    /**
     * Merge mode for the next successful list response: false replaces newsData, true appends the
     * new page to the first group. Pull-down sets it to false and pull-up sets it to true; it
     * starts false, so the first load replaces.
     */
    boolean mStatus = false;
    /**
     * Next page to request. It starts at 1, goes up by one on each response whose statecode is
     * "1", and is reset to 1 by pull-down. Example: the first load asks for page 1 and leaves
     * curPage at 2, so the next pull-up asks for page 2 and leaves it at 3.
     */
    int curPage = 1;
    int mPageCount = 8;         //每页获取8条
    /**
     * The what code of every message in the banner rotation chain run by mHandler.
     */
    private final static int SHOW_NEXT_BANNER = 0;
    /**
     * Banner page the next rotation message moves to; after the last page it wraps back to 0.
     */
    private int mBannerIndex = 0;
    /**
     * Set from outside through setParentActivity and used only to show the progress bar on the
     * first load. When it is null the bar is not shown, but the response listeners still call
     * hideProgressBar.
     */
    MainActivity parentActivity = null;

    /**
     * List data read by GeneralListAdapter and the item click listener; only the list of the first
     * group, getNews().get(0).getList(), is ever shown.
     */
    News newsData = new News();
    /**
     * Set on the first visible load and cleared nowhere in this class, so setUserVisibleHint
     * starts at most one load; later loads come from pull gestures.
     */
    boolean mHasLoadedOnce = false;
    /**
     * Inflates fragment_item, reads the arguments, adds the JSON-built layout under content_view,
     * then wires the views with initViews. The JSON comes from HuaShengUtil.getJsonValue, or from
     * the json_value03 string resource when that value is empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contextView = inflater.inflate(R.layout.fragment_item, container, false);
        // Must run before getView below because it sets model_id; it needs getArguments() to
        // return a bundle, or the call throws.
        initDatas();        //获取别的Activity传过来的值
        fragment = this;
        //获取JsonValue(json格式的控件值)

        parentsLayout = (LinearLayout)contextView.findViewById(R.id.content_view);
        // content_view may be absent from the layout; then no JSON layout is built, and initViews
        // still runs.
        if (parentsLayout != null)
        {
            /**
             * 获取json文件，如果为空，则读取串中的json文件
             */
            String jsonValue = HuaShengUtil.getJsonValue(getActivity());
            // An empty value from the utility falls back to the JSON bundled in the json_value03
            // string resource.
            if (jsonValue.isEmpty())
            {
                jsonValue = this.getResources().getString(R.string.json_value03);
            }

            /**
             * 给自定义每个Fragment添加视图
             */
            myLayout = GetJsonValueWithView.getView(jsonValue, this.getActivity().getApplicationContext(),model_id);
            // getView can return null; nothing is added in that case.
            if (myLayout != null)
            {
                parentsLayout.addView(myLayout);
            }
        }
        // Runs after the generated layout is added, so the findViewById calls in initViews also
        // search the views inside myLayout.
        initViews();
        return contextView;
    }

    ItemFragment fragment = null;

    public MainActivity getParentActivity()
    {
        return parentActivity;
    }

    /**
     * Must be called before the fragment first becomes visible for the progress bar to show on the
     * first load.
     */
    public void setParentActivity(MainActivity parentActivity)
    {
        this.parentActivity = parentActivity;
    }

    /**
     * Restarts the banner rotation 3000 ms after resume, but only once the pager adapter has been
     * created by initViews.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (myPagerAdapter != null) mHandler.sendEmptyMessageDelayed(SHOW_NEXT_BANNER, 3000);

    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Drops any pending rotation message so the banner stops advancing while the fragment is
        // paused.
        mHandler.removeMessages(SHOW_NEXT_BANNER);
    }

    /**
     * Lazy first load: the first time the fragment is reported visible it rereads its arguments,
     * shows the progress bar and asks for page curPage, which is 1 at that point. Later calls,
     * whether visible or hidden, only reach the base method.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        /**
         * 进入首页，第一次加载数据，第二次不进去
         */
        if (isVisibleToUser && !mHasLoadedOnce) {
            // Read again here because this hint can arrive before onCreateView has run.
            initDatas();        //获取别的Activity传过来的值
            mHasLoadedOnce = true;
            if (parentActivity != null) {
                ProgressBarUtils.showProgressBar(parentActivity);
            }
            /**
             * 根据class_id获取数据
             */
            getNewsList(curPage, 0);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化控件信息
     */
    private void initViews()
    {
        // Each part is optional. The scroll view, banner and list are wired only when their ids
        // exist in the inflated tree, so a JSON layout without a banner simply has no rotation.
        if (contextView != null)
        {
            // The cast is done only when the id is found, so mScrollView stays null without a
            // scroll view, and the list listener then skips onRefreshComplete.
            View view = contextView.findViewById(R.id.scrollview);
            if (view != null)
                mScrollView = (PullToRefreshScrollView)view;
            if (mScrollView != null)
            {
                mScrollView.setMode(PullToRefreshBase.Mode.BOTH); // 下拉刷新和上拉加载
                mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>()
                {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
                    {
                        // Pull-down restarts from page 1 in replace mode. It empties newsData and
                        // notifies the adapter first, so the old rows disappear before the new
                        // page arrives.
                        mStatus = false;
                        curPage = 1;
                        newsData = new News();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        getNewsList(curPage, 0);
                        //判断轮动图片是否在首页存在
                        if (viewPageLayout != null)
                        {
                            // The banner is cleared and fetched again from the same tag URL, so a
                            // pull-down refreshes the carousel as well.
                            bannarNews = new News();
                            myPagerAdapter.notifyDataSetChanged();
                            String bannarUrl = viewPageLayout.getTag().toString();
                            getBannar(bannarUrl);
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
                    {
                        // Pull-up switches to append mode and asks for curPage, which already
                        // points one past the last page loaded.
                        mStatus = true;
                        getNewsList(curPage, 0);
                    }
                });
            }
            //获取轮动图片
            viewPageLayout = (RelativeLayout)contextView.findViewById(R.id.banner_layout);
            // The banner exists only when the layout has banner_layout; its tag holds the URL of
            // the banner request.
            if (viewPageLayout != null)
            {
                /**
                 * 得到自定义的view,给xml文件中设置的tag属性
                 */
                String bannarUrl = viewPageLayout.getTag().toString();
                // The request is sent before the pager adapter is created below; its success
                // handler calls myPagerAdapter.notifyDataSetChanged.
                getBannar(bannarUrl);
                descText = (TextView)contextView.findViewById(R.id.cur_image_desc);
                viewPage = (ChildViewPager)contextView.findViewById(R.id.image_viewpager);
                if (viewPage != null)
                {
                    myPagerAdapter = new MyPagerAdapter();
                    viewPage.setAdapter(myPagerAdapter);
                    // Gives the pager a reference to this fragment; myClick is public and takes a
                    // banner position.
                    viewPage.setParentFragment(this);
                    indicator = (CirclePageIndicator)contextView.findViewById(R.id.image_viewpagerindicator);
                    if (indicator != null)
                    {
                        // Once bound, the indicator receives the pager's page changes, so the
                        // caption listener below is set on the indicator rather than on the pager.
                        indicator.setViewPager(viewPage);
                    }
                    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
                    {
                        @Override
                        public void onPageSelected(int position)
                        {
                            // Shows the title of the banner item at the selected position under
                            // the image, read from the same first-group list the pager adapter
                            // uses.
                            if (descText != null)
                            {
                                NewsListItem data = bannarNews.getNews().get(0).getList().get(position);
                                if (data != null)
                                {
                                    descText.setText(data.getTitle());
                                }
                            }
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2)
                        {

                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0)
                        {

                        }
                    });
                }
            }
            myListView = (MyListView)contextView.findViewById(R.id.list_view);
            if (myListView != null)
            {
                // A view made again for this fragment gets an adapter over the news already loaded.
                if (adapter != null)
                {
                    adapter = new GeneralListAdapter();
                    myListView.setAdapter(adapter);
                    myListView.setFocusable(false);
                }
                // The position indexes the first-group list of newsData, the same list
                // GeneralListAdapter.getItem reads, so a row and its click refer to the same item.
                myListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id)
                    {
                        // Checks that groups and the first group's list exist; the position is
                        // then used directly as an index into that list.
                        if (newsData.getNews() != null && newsData.getNews().get(0).getList() != null)
                        {
                            NewsListItem data = newsData.getNews().get(0).getList().get(position);
                            if (data != null)
                            {
                                //专题
                                if (data.getZt_type().equals("1"))
                                {
                                    // zt_type "1" marks a topic. It opens SpecialSubjectActivity
                                    // and passes the item's own ID as that screen's "class_id".
                                    Intent intent = new Intent(getActivity(), SpecialSubjectActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("class_id", data.getID());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                                else
                                {
                                    // Any other type opens NewsDetailActivity with the item's id,
                                    // its own class id and its zt_type. Unlike a banner click,
                                    // this uses the item's class id, not the fragment's.
                                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", newsData.getNews().get(0).getList().get(position).getID());
                                    bundle.putString("class_id", newsData.getNews().get(0).getList().get(position).getClassID());
                                    bundle.putString("zt_type", newsData.getNews().get(0).getList().get(position).getZt_type());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initDatas()
    {
        // getArguments() must not be null or this throws. A missing key leaves the field null, and
        // that null is then sent as "classid".
        Bundle mBundle = getArguments();
        class_id = mBundle.getString("class_id");
        model_id = mBundle.getString("model_id");
    }

    /**
     * @param page
     * @param lastid 最后一条id
     *               获取本地新闻列表数据
     */
    public void getNewsList(int page, int lastid)
    {
        // Builds the request parameters: page and limit are stored as Integer objects and classid
        // as the current class_id, e.g. page 2, limit 8 for the second page. The result comes back
        // through GetNewsListRequestListener.
        Properties localProperties = new Properties();
        localProperties.put("action", "get_news_list");
        localProperties.put("version", "1.0");
        localProperties.put("page", page);
        localProperties.put("limit", mPageCount);
        localProperties.put("classid", class_id);
        GetNewsListRequest request = new GetNewsListRequest(localProperties, GetNewsListRequestListener);
        request.execute();
    }

    /**
     * 获取新闻列表
     */
    private MRequestListener<GetNewsListRequest> GetNewsListRequestListener = new MRequestListener<GetNewsListRequest>()
    {
        // On a network failure curPage and newsData stay as they were, so the next pull retries
        // the same page; the progress bar and the refresh indicator are both stopped.
        @Override
        public void onErrorResponse(VolleyError error)
        {
            Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            ProgressBarUtils.hideProgressBar();
            mScrollView.onRefreshComplete();
        }

        @Override
        public void onResponse(GetNewsListRequest request)
        {
            // Only statecode "1" is treated as success. Any other code shows the server message
            // and leaves curPage and newsData unchanged.
            if (request.getNews().getStatecode().equals("1"))
            {
                // Advanced before merging, so the following pull-up asks for the next page.
                // Example: page 3 arrives and curPage becomes 4.
                curPage += 1;
                if (mStatus == false)
                {
                    newsData = request.getNews();
                }
                else
                {
                    // Appends into the existing first group only. When nothing has been loaded
                    // yet, the new page is not kept, though curPage has still moved on.
                    if (newsData.getNews() != null)
                    {
                        if (newsData.getNews().get(0) != null)
                        {
                            newsData.getNews().get(0).getList().addAll(request.getNews().getNews().get(0).getList());
                        }
                    }
                }
                if (myListView != null)
                {
                    // The adapter is created on the first successful response. Its constructor
                    // registers a scroll listener on myListView, which is why that is checked for
                    // null above.
                    if (adapter == null)
                    {
                        adapter = new GeneralListAdapter();
                        myListView.setAdapter(adapter);
                        myListView.setFocusable(false);
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        adapter.notifyDataSetChanged();

                        /**
                         *  停止刷新
                         */
                        if (mScrollView != null)
                            mScrollView.onRefreshComplete();
                    }
                }
            }
            else
            {
                Toast.makeText(getActivity(), request.getNews().getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Runs for both success and a non-"1" statecode, so the progress bar never stays up
            // after a response.
            ProgressBarUtils.hideProgressBar();
            /**
             *  停止刷新
             */
            if (mScrollView != null)
                mScrollView.onRefreshComplete();
        }
    };

    /**
     * Created with no explicit Looper, so it posts to the thread that builds the fragment. Each
     * SHOW_NEXT_BANNER shows page mBannerIndex, advances the index and posts itself again 3000 ms
     * later, forming one repeating chain.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SHOW_NEXT_BANNER:
                    // With no banner pages the chain ends here without another post; a later
                    // banner response or onResume starts it again.
                    if (myPagerAdapter.getCount() != 0)
                    {
                        indicator.setCurrentItem(mBannerIndex);
                        // Wraps after the last page. With 3 pages the index goes 0, 1, 2, 0, 1,
                        // and so on.
                        if (mBannerIndex == myPagerAdapter.getCount() - 1)
                        {
                            mBannerIndex = 0;
                        }
                        else
                        {
                            mBannerIndex++;
                        }
                        mHandler.sendEmptyMessageDelayed(SHOW_NEXT_BANNER, 3000);
                    }
                    break;
            }
        }
    };

    /**
     * The switch has no cases, so any click routed here does nothing.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        }
    }

    /**
     * @param position 轮播图选中的位置坐标
     */
    public void myClick(int position)
    {
        //专题
        NewsListItem data = bannarNews.getNews().get(0).getList().get(position);
        // Opens the banner item at the given position. Topics, zt_type "1", go to
        // SpecialSubjectActivity with the item ID. Other items go to NewsDetailActivity with the
        // item's id and this fragment's class_id, and no zt_type extra.
        if (data != null)
        {
            if (data.getZt_type().equals("1"))
            {
                Intent intent = new Intent(getActivity(), SpecialSubjectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("class_id", data.getID());
                intent.putExtras(bundle);
                startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", bannarNews.getNews().get(0).getList().get(position).getID());
                bundle.putString("class_id", class_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Banner data read by MyPagerAdapter, the caption listener and myClick. It is replaced on each
     * successful banner response and reset to an empty News on pull-down.
     */
    News bannarNews = new News();
    /**
     * The failure path mirrors the list listener: a toast, the progress bar hidden and the pull
     * refresh stopped.
     */
    private MRequestListener<GetBannarRequest> GetBannarRequestListener = new MRequestListener<GetBannarRequest>()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            ProgressBarUtils.hideProgressBar();
            mScrollView.onRefreshComplete();
        }

        @Override
        public void onResponse(GetBannarRequest request)
        {
            // On success the pages are rebuilt from the new data. Old messages are removed first
            // so a refresh does not start a second, faster rotation chain.
            if (request.getData().getStatecode().equals("1"))
            {
                bannarNews = request.getData();
                myPagerAdapter.notifyDataSetChanged();
                // The rotation goes on from here 3000 ms later, one chain of messages at a time.
                mHandler.removeMessages(SHOW_NEXT_BANNER);
                mHandler.sendEmptyMessageDelayed(SHOW_NEXT_BANNER, 3000);
            }
            else
            {
                Toast.makeText(getActivity(), request.getData().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * @param url 获取轮动图片接口
     */
    private void getBannar(String url)
    {
        // The URL is the tag of banner_layout, read in initViews and again on pull-down.
        GetBannarRequest request = new GetBannarRequest(url, GetBannarRequestListener);
        request.execute();
    }

    /**
     * 通用适配器类
     *
     */
    private class GeneralListAdapter extends BaseAdapter
    {
        private static final String TAG = "MyAdapter";
        /**
         * mBusy is true after the list is touch-scrolled, and false once it comes to rest and from
         * 1 second after a fling starts. While it is true, the ml_cmsapi_news02 layout is not given
         * an image URL.
         */
        private boolean mBusy = false;
        /**
         * 滑动状态监听
         */
        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener()
        {
            // Position changes are ignored; only changes of scroll state matter here.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // IDLE clears mBusy and TOUCH_SCROLL sets it. FLING does not set it, and schedules
                // it to be cleared after 1000 ms on a new Handler.
                switch (scrollState)
                {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        System.out.println("SCROLL_STATE_IDLE");
                        setFlagBusy(false);
                        break;
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        System.out.println("SCROLL_STATE_TOUCH_SCROLL");
                        setFlagBusy(true);
                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:

                        System.out.println("SCROLL_STATE_FLING");
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                setFlagBusy(false);
                            }
                        }, 1000);

                        break;
                }
            }
        };

        /**
         * Only stores the flag. No rows are redrawn, so the change shows only when getView next
         * binds a row.
         */
        public void setFlagBusy(boolean busy)
        {
            mBusy = busy;
        }

        /**
         * 自定义文件中网络获取图片用变量(整个视图)
         */
        SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener()
        {

            // Puts the loaded bitmap into the view it belongs to, if that view is still given.
            @Override
            public void OnImageLoad(Integer t, Bitmap bitmap, ImageView imageView)
            {
                if (imageView != null)
                {
                    imageView.setImageBitmap(bitmap);
                }
            }
        };
        private ImageLoader mImageLoader;
        SyncImageLoader mSyncImageLoader = new SyncImageLoader();

        /**
         * Requires myListView to be set; it replaces any scroll listener already on the list with
         * this adapter's busy-flag listener.
         */
        public GeneralListAdapter()
        {
            //myListView设置监听，主要是在加载数据的时候imageview不去显示图片
            myListView.setOnScrollListener(onScrollListener);
            mImageLoader = ImageLoader.getInstance();
        }

        /**
         * 获取文章数
         */
        @Override
        public int getCount()
        {
            // Counts only the first group. The result is 0 if newsData, its groups or the first
            // group's list are null or empty; otherwise it is that list's size, e.g. 16 after two
            // pages of 8.
            return newsData != null ? (newsData.getNews() != null ? (!newsData.getNews().isEmpty() ? (newsData.getNews().get(0).getList() != null ? (!newsData.getNews().get(0).getList().isEmpty() ? newsData.getNews().get(0).getList().size() : 0) : 0) : 0) : 0) : 0;
        }

        @Override
        public Object getItem(int position)
        {
            // Returns null when the groups or the first list are null. The position is not
            // range-checked; getView calls this only for positions below getCount.
            return newsData.getNews() != null ? (newsData.getNews().get(0).getList() != null ? newsData.getNews().get(0).getList().get(position) : null) : null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Uses one general_item layout holding five sections and shows exactly one of them, chosen
         * by the item's model id. Views are recycled through MyViewHolder, so a reused row keeps
         * old text in fields a branch does not set.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            MyViewHolder holder = null;
            // Looks up every section's views once per new row and caches them in the holder stored
            // as the view's tag.
            if (convertView == null)
            {
                holder = new MyViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.general_item, null);

                holder.layout01 = (LinearLayout)convertView.findViewById(R.id.item_class_01);
                holder.layout02 = (LinearLayout)convertView.findViewById(R.id.item_class_02);
                holder.layout03 = (LinearLayout)convertView.findViewById(R.id.item_class_03);
                holder.layout04 = (LinearLayout)convertView.findViewById(R.id.item_class_04);
                holder.layout05 = (LinearLayout)convertView.findViewById(R.id.item_class_05);

                holder.image_layout01 = (NetworkImageView)convertView.findViewById(R.id.item_imageview);
                holder.title_layout01 = (TextView)convertView.findViewById(R.id.item_textview);
                holder.desc_layout01 = (TextView)convertView.findViewById(R.id.item_desc);
                holder.dataClass_layout01 = (TextView)convertView.findViewById(R.id.item_class_textview);
                holder.dataClassLayout_layout01 = (LinearLayout)convertView.findViewById(R.id.class_layout);

                holder.image_1_layout02 = (NetworkImageView)convertView.findViewById(R.id.item_imageview_01);
                holder.image_2_layout02 = (NetworkImageView)convertView.findViewById(R.id.item_imageview_02);
                holder.image_3_layout02 = (NetworkImageView)convertView.findViewById(R.id.item_imageview_03);
                holder.title_layout02 = (TextView)convertView.findViewById(R.id.item_textview_01);

                holder.image_layout03 = (NetworkImageView)convertView.findViewById(R.id.item_imageview_04);
                holder.title_layout03 = (TextView)convertView.findViewById(R.id.item_textview_02);
                holder.tujiLen_layout03 = (TextView)convertView.findViewById(R.id.item_Thread_01);

                holder.image_layout04 = (NetworkImageView)convertView.findViewById(R.id.item_imageview_05);
                holder.title_layout04 = (TextView)convertView.findViewById(R.id.item_textview_03);
                holder.desc_layout04 = (TextView)convertView.findViewById(R.id.item_desc01);

                holder.title_layout05 = (TextView)convertView.findViewById(R.id.item_textview_04);
                holder.date_layout05 = (TextView)convertView.findViewById(R.id.item_date);
                holder.desc_layout05 = (TextView)convertView.findViewById(R.id.item_desc02);
                holder.focus_layout05 = (TextView)convertView.findViewById(R.id.item_focus);
                convertView.setTag(holder);
            }
            else
            {
                holder = (MyViewHolder)convertView.getTag();
            }
            // Reached with at least one group once getCount is positive; the item is then read by
            // position.
            if (newsData.getNews() != null)
            {
                NewsListItem data = (NewsListItem)getItem(position);
                //sysnews001,ml_cmsapi_newszt01,ml_cmsapi_news07
                if (data.getItemmodelid().equals("sysnews001") || data.getItemmodelid().equals("ml_cmsapi_newszt01") || data.getItemmodelid().equals("ml_cmsapi_news07"))
                {
                    // Three model ids share section 1: a picture with title, summary and an
                    // optional keyword badge.
                    holder.layout01.setVisibility(View.VISIBLE);
                    holder.layout02.setVisibility(View.GONE);
                    holder.layout03.setVisibility(View.GONE);
                    holder.layout04.setVisibility(View.GONE);
                    holder.layout05.setVisibility(View.GONE);

                    // Whether a main picture URL exists decides if the small picture URL is loaded
                    // into the thumbnail.
                    if (data.getPicUrl() != null && holder.image_layout01 != null)
                    {
                        //缩略图显示条件
                        String url = data.getSmallpic();
                        holder.image_layout01.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
                    }
                    if (holder.title_layout01 != null)
                    {
                        holder.title_layout01.setText(data.getTitle());
                    }
                    if (holder.desc_layout01 != null)
                    {
                        holder.desc_layout01.setText(data.getAbsContent());
                    }
                    if (holder.dataClass_layout01 != null)
                    {
                        //设置专题显示内容
                        if (data.getZtKeyWords() != null)
                        {
                            if (!data.getZtKeyWords().isEmpty())
                            {
                                // The badge shows only for non-empty keywords. Its colour comes
                                // from Color.parseColor, which accepts forms such as "#RRGGBB" and
                                // throws on text it cannot parse. The same colour is used for the
                                // text and the badge background.
                                holder.dataClass_layout01.setVisibility(View.VISIBLE);
                                String color = data.getZtKeyWordsColor();
                                int nColor = Color.parseColor(color);
                                holder.dataClass_layout01.setTextColor(nColor);
                                if (holder.dataClassLayout_layout01 != null)
                                {
                                    holder.dataClassLayout_layout01.setVisibility(View.VISIBLE);
                                    holder.dataClassLayout_layout01.setBackgroundColor(nColor);
                                }
                            }
                            else
                            {
                                holder.dataClass_layout01.setVisibility(View.GONE);
                                holder.dataClassLayout_layout01.setVisibility(View.GONE);
                            }
                            // The keyword text is set even when the badge is hidden.
                            holder.dataClass_layout01.setText(data.getZtKeyWords());
                        }
                        else
                        {
                            holder.dataClass_layout01.setVisibility(View.GONE);
                            holder.dataClassLayout_layout01.setVisibility(View.GONE);
                        }
                    }
                }
                else if (data.getItemmodelid().equals("sysnews002") || data.getItemmodelid().equals("ml_cmsapi_news04"))
                {
                    // sysnews002 and ml_cmsapi_news04 use section 2: a title with up to three
                    // thumbnails from the item's picture list.
                    holder.layout02.setVisibility(View.VISIBLE);
                    holder.layout01.setVisibility(View.GONE);
                    holder.layout03.setVisibility(View.GONE);
                    holder.layout04.setVisibility(View.GONE);
                    holder.layout05.setVisibility(View.GONE);

                    // At most three thumbnails are filled from the picture list. A list of 5 fills
                    // all three; a list of 2 fills the first two and hides the third. getTuji() must
                    // not be null here.
                    int len = data.getTuji().size();
                    // All three are reset first so a recycled row never shows thumbnails from a
                    // longer list. INVISIBLE, not GONE, keeps the three slots in place.
                    holder.image_1_layout02.setVisibility(View.INVISIBLE);
                    holder.image_2_layout02.setVisibility(View.INVISIBLE);
                    holder.image_3_layout02.setVisibility(View.INVISIBLE);
                    // The bound is the smaller of len and 3; with len 0 the loop does not run and
                    // all three stay invisible.
                    for (int i = 0; i < (len > 3 ? 3 : len); i++)
                    {
                        if (i == 0)
                        {
                            if (holder.image_1_layout02 != null)
                            {
                                String url = data.getTuji().get(i).getImageUrl();
                                holder.image_1_layout02.setVisibility(View.VISIBLE);
                                holder.image_1_layout02.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
                            }
                        }
                        else if (i == 1)
                        {
                            if (holder.image_2_layout02 != null)
                            {
                                String url = data.getTuji().get(i).getImageUrl();
                                holder.image_2_layout02.setVisibility(View.VISIBLE);
                                holder.image_2_layout02.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
                            }
                        }
                        else if (i == 2)
                        {
                            if (holder.image_3_layout02 != null)
                            {
                                String url = data.getTuji().get(i).getImageUrl();
                                holder.image_3_layout02.setVisibility(View.VISIBLE);
                                holder.image_3_layout02.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
                            }
                        }
                    }
                    if (holder.title_layout02 != null)
                    {
                        holder.title_layout02.setText(data.getTitle());
                    }
                }
                else if (data.getItemmodelid().equals("ml_cmsapi_news02"))
                {
                    // ml_cmsapi_news02 uses section 3: one picture, a title and the gallery length
                    // text.
                    holder.layout03.setVisibility(View.VISIBLE);
                    holder.layout01.setVisibility(View.GONE);
                    holder.layout02.setVisibility(View.GONE);
                    holder.layout04.setVisibility(View.GONE);
                    holder.layout05.setVisibility(View.GONE);

                    if (data.getPicUrl() != null)
                    {
                        String url = data.getPicUrl();
                        // When skipped because of mBusy, the image view keeps whatever URL it had
                        // from recycling until the row is bound again.
                        if (holder.image_layout03 != null && !mBusy)
                        {
                            holder.image_layout03.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
                        }
                    }
                    if (holder.title_layout03 != null)
                    {
                        holder.title_layout03.setText(data.getTitle());
                    }
                    if (holder.tujiLen_layout03 != null)
                    {
                        holder.tujiLen_layout03.setText(data.getTuji_len());
                    }
                }
                else if (data.getItemmodelid().equals("ml_cmsapi_news01"))
                {
                    // ml_cmsapi_news01 uses section 4: one full picture, a title and a summary.
                    holder.layout04.setVisibility(View.VISIBLE);
                    holder.layout01.setVisibility(View.GONE);
                    holder.layout02.setVisibility(View.GONE);
                    holder.layout03.setVisibility(View.GONE);
                    holder.layout05.setVisibility(View.GONE);

                    if (data.getPicUrl() != null)
                    {
                        String url = data.getPicUrl();
                        if (holder.image_layout04 != null)
                        {
                            holder.image_layout04.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
                        }
                    }
                    if (holder.title_layout04 != null)
                    {
                        holder.title_layout04.setText(data.getTitle());
                    }
                    if (holder.desc_layout04 != null)
                    {
                        holder.desc_layout04.setText(data.getAbsContent());
                    }
                }
                else if (data.getItemmodelid().equals("ml_cmsapi_news10"))
                {
                    // ml_cmsapi_news10 uses section 5, text only: title, time added, author and
                    // view count.
                    holder.layout04.setVisibility(View.GONE);
                    holder.layout01.setVisibility(View.GONE);
                    holder.layout02.setVisibility(View.GONE);
                    holder.layout03.setVisibility(View.GONE);
                    holder.layout05.setVisibility(View.VISIBLE);
                    if (holder.title_layout05 != null)
                    {
                        holder.title_layout05.setText(data.getTitle());
                    }
                    if (holder.date_layout05 != null)
                    {
                        holder.date_layout05.setText(data.getAddTime());
                    }
                    // Author and views are set only when non-null; otherwise a recycled row keeps
                    // the previous item's text.
                    if (holder.desc_layout05 != null && data.getAuthor() != null)
                    {
                        holder.desc_layout05.setText(data.getAuthor());
                    }
                    if (holder.focus_layout05 != null && data.getViews() != null)
                    {
                        // The count follows the fixed prefix, e.g. views "120" shows as "关注 120".
                        holder.focus_layout05.setText("关注 " + data.getViews());
                    }
                }
                else
                {
                    // Any other model id falls back to section 1 and fills it the same way as the
                    // first branch.
                    holder.layout01.setVisibility(View.VISIBLE);
                    holder.layout02.setVisibility(View.GONE);
                    holder.layout03.setVisibility(View.GONE);
                    holder.layout04.setVisibility(View.GONE);
                    holder.layout05.setVisibility(View.GONE);

                    if (data.getPicUrl() != null)
                    {
                        if (holder.image_layout01 != null)
                        {
                            String url = data.getSmallpic();
                            holder.image_layout01.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
                        }
                    }
                    if (holder.title_layout01 != null)
                    {
                        holder.title_layout01.setText(data.getTitle());
                    }
                    if (holder.desc_layout01 != null)
                    {
                        holder.desc_layout01.setText(data.getAbsContent());
                    }
                    if (holder.dataClass_layout01 != null)
                    {
                        //设置专题显示内容
                        if (data.getZtKeyWords() != null)
                        {
                            if (!data.getZtKeyWords().isEmpty())
                            {
                                holder.dataClass_layout01.setVisibility(View.VISIBLE);
                                String color = data.getZtKeyWordsColor();
                                int nColor = Color.parseColor(color);
                                holder.dataClass_layout01.setTextColor(nColor);
                                if (holder.dataClassLayout_layout01 != null)
                                {
                                    holder.dataClassLayout_layout01.setVisibility(View.VISIBLE);
                                    holder.dataClassLayout_layout01.setBackgroundColor(nColor);
                                }
                            }
                            else
                            {
                                holder.dataClass_layout01.setVisibility(View.GONE);
                                holder.dataClassLayout_layout01.setVisibility(View.GONE);
                            }
                            holder.dataClass_layout01.setText(data.getZtKeyWords());
                        }
                        else
                        {
                            holder.dataClass_layout01.setVisibility(View.GONE);
                            holder.dataClassLayout_layout01.setVisibility(View.GONE);
                        }
                    }
                }
            }
            return convertView;
        }

        private void loadImage()
        {
            // Clamps the visible range to the adapter's positions. Example: with 5 items and a
            // last visible position of 6, end becomes 4.
            int start = myListView.getFirstVisiblePosition();
            int end = myListView.getLastVisiblePosition();
            if (end >= getCount())
            {
                end = getCount() - 1;
            }
            // The clamped range is passed to mSyncImageLoader before unlock is called.
            mSyncImageLoader.setLoadLimit(start, end);
            mSyncImageLoader.unlock();
        }
    }

    /**
     * 自定义PagerAdapter添加、处理图片的适配器
     *
     */
    private class MyPagerAdapter extends PagerAdapter
    {
        /**
         * 获取数目
         */
        @Override
        public int getCount()
        {
            // Counts only the first group of bannarNews. Once getNews() is non-null, that list is
            // expected to have at least one group.
            return bannarNews != null ? (bannarNews.getNews() != null ? (bannarNews.getNews().get(0).getList() != null ? bannarNews.getNews().get(0).getList().size() : 0) : 0) : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Each page is identified by the root layout that instantiateItem returns.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Removes the page root that instantiateItem added for this position.
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            //每个page的Item的设置
            LinearLayout layout = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.imageview_item, container, false);
            // Looked up in the page's own layout. A missing id or a null picture URL leaves the
            // page without a loaded image.
            NetworkImageView netImage = (NetworkImageView)layout.findViewById(R.id.item_imageview);

            //获取新闻实体
            NewsListItem data = bannarNews.getNews().get(0).getList().get(position);

            if (data.getPicUrl() != null && netImage != null)
            {
                String url = data.getPicUrl();
                netImage.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
            }
            // The banner item is stored on the page view, so code holding the view can get back to
            // its data.
            layout.setTag(data);
            // Needed because the layout was inflated with attachToRoot false; the pager shows only
            // views added to the container.
            container.addView(layout);
            return layout;
        }
    }
}
