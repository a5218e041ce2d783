/*
 * A ViewPager that takes every touch from its children and tells a tap from a drag by how far the
 * finger moved between down and up. A tap first calls the optional OnSingleTouchListener and then
 * the parent ItemFragment's myClick with the current page index. While more than one child is
 * attached, it asks its parent not to intercept, so swipes stay with this pager. Every event is
 * still passed on to ViewPager's own handling, which does the paging.
 */
package cn.com.elrotor.news.utils;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.elrotor.news.fragment.ItemFragment;

public class ChildViewPager extends ViewPager {

    PointF downP = new PointF();
    /**
     * Position of the last ACTION_DOWN, used on ACTION_UP to measure total movement.
     */
    PointF downPoint = new PointF();

    OnSingleTouchListener onSingleTouchListener;

    Context mContext = null;
    ItemFragment mParentFragment = null;
    /**
     * 长按事件触发
     */
    boolean isLongClick = false;

    /**
     * 是否点过目标对象
     */
    boolean isBeClicked = false;

    Handler handler = null;

    public interface OnSingleTouchListener {
        public void onSingleTouch(View view);
    }

    public ChildViewPager(Context context) {
        super(context);
        this.mContext = context;
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    //拦截所有触摸事件，由本控件的onTouchEvent处理
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
    
    
    @Override
    public boolean onTouchEvent(MotionEvent evt) {

        // getAction is not masked, so the pointer down and up events of extra fingers carry index
        // bits and fall to default.
        switch (evt.getAction()) {

            case MotionEvent.ACTION_DOWN:

                isBeClicked = false;
                
                // Each press gets a new Handler and a 2000 ms task that marks a long click unless
                // a tap has been seen by then.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isBeClicked) {
                            isLongClick = true;
                        }

                    }
                }, 2000);

                downPoint.x = evt.getX();
                downPoint.y = evt.getY();
                
                // With one child or none, the parent is left free to intercept this gesture.
                if(getChildCount() > 1){
                	//设置当前控件获得所有的触摸事件，而上一层的父容器不在拦截本控件的滑动事件。
                    this.getParent().requestDisallowInterceptTouchEvent(true);//禁止父控件拦截当前控件的触摸事件
                }
                break;
                
            case MotionEvent.ACTION_MOVE:
            	if(getChildCount() > 1){
	                //设置当前控件获得所有的触摸事件，而上一层的父容器不在拦截本控件的滑动事件。
	            	this.getParent().requestDisallowInterceptTouchEvent(true);//禁止父控件拦截当前控件的触摸事件
            	}
                
                break;
            case MotionEvent.ACTION_UP:

                float len = PointF.length(evt.getX() - downPoint.x,
                        evt.getY() - downPoint.y);
                // Total movement under 15 pixels counts as a tap. For example, dx 9 and dy 12 give
                // 15, which is not a tap. UP still reaches the ViewPager so a drag it began ends.
                if (len < 15) {
                    onSingleTouch(this);
                    onMyClick(getCurrentItem());
                    isLongClick = false;
                    isBeClicked = true;
                    break;
                }

                break;
            default:
            	break;
        }
        return super.onTouchEvent(evt);
    }

    public void onSingleTouch(View view) {
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onSingleTouch(view);
        }
    }

    public void setOnSingleTouchListener(
            OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }
    
    public void setParentFragment(Fragment fragment){
    	
    	// The cast requires an ItemFragment; any other Fragment type throws ClassCastException
    	// here.
    	mParentFragment = (ItemFragment) fragment;
    	
    }
    
    public void onMyClick(int pos){
    	if(mParentFragment!=null){
    		mParentFragment.myClick(pos);
    		}
    }
    
}
