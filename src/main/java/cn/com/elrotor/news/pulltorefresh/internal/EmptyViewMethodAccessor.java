package cn.com.elrotor.news.pulltorefresh.internal;

import android.view.View;

/**
 * here is for Listview EmtpyView
 */
public interface EmptyViewMethodAccessor {

    /**
     * Implementers must supply both the public and the internal setter.
     */
    public void setEmptyView(View emptyView);
    
    public void setEmptyViewInternal(View emptyView);
}
