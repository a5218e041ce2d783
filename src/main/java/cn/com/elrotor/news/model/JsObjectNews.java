/*
 * Passes clicks from page script in a WebView to native listeners. Each @JavascriptInterface
 * method forwards to one optional callback, and each callback is set through its matching setter.
 * A method does nothing when its callback is unset. Every bridge method wraps its work in a try
 * block that prints and swallows any exception, so a failing listener or a bad argument never
 * propagates back to the calling script. Bridge methods are invoked on the WebView's bridge
 * thread, not the UI thread, so listeners that touch views must switch threads themselves.
 */
package cn.com.elrotor.news.model;

import android.webkit.JavascriptInterface;

public class JsObjectNews {
	
	/**
	 * Receives the parsed index from onclick; while it is null, image clicks are dropped.
	 */
	OnClickImageCallback mCallback;
	
	OnClickxiangguanCallback xgCallback;
	
	OnClickShareCallback shareCallback;
	
	OnClickToPinglunCallback plCallback;
	
	 OnClickDingyueCallback dyCallback;
	
	OnClickToClassCallback tcCallback;

    @JavascriptInterface
    public void onclick(String str) {
    	
    	try {
			// The script passes the position as a string; a non-numeric value such as "abc" throws
			// NumberFormatException, the catch below swallows it, and the callback is skipped.
			int index=Integer.valueOf(str);
	    	if(mCallback!=null){
	    		mCallback.callback(index);
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @JavascriptInterface
    public void onclickxiangguan(int id){
    	
    	try {
    		if(xgCallback!=null){
    			// The numeric id is passed on as its decimal text, e.g. 42 becomes "42".
    			String idStr=String.valueOf(id);
    			xgCallback.xgCallback(idStr);
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @JavascriptInterface
    public void onClickShare(int what){
    	try {
			if(shareCallback!=null){
				shareCallback.shareCallback(what);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @JavascriptInterface
    public void onclicktopinglun(){
    	try {
			
    		if(plCallback!=null){
    			plCallback.plCallback();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @JavascriptInterface
    public void onClickDingyue(){
    	try {
    		if(dyCallback!=null){
    			dyCallback.onClickDingyue();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @JavascriptInterface
    public void onClickToClass(){
    	try {
			if(tcCallback!=null){
				tcCallback.onClickToClass();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    public interface OnClickImageCallback{
        public void callback(int p);
    }
    
    public interface OnClickxiangguanCallback{
    	public void xgCallback(String s);
    }
    
    public interface OnClickShareCallback{
    	public void shareCallback(int what);
    }
    
    public interface OnClickToPinglunCallback{
    	public void plCallback();
    }
    
    public interface OnClickDingyueCallback{
    	public void onClickDingyue();
    }
    
    public interface OnClickToClassCallback{
    	public void onClickToClass();
    }

    public void setOnClickImageCallback(OnClickImageCallback c){
        mCallback=c;
    }
    
    public void setOnClickxiangguanCallback(OnClickxiangguanCallback xg){
    	xgCallback=xg;
    }
    
    public void setOnClickShareCallback(OnClickShareCallback share){
    	shareCallback=share;
    }
    
    public void setOnClickToPinglunCallback(OnClickToPinglunCallback pl){
    	plCallback=pl;
    }
    
    public void setOnClickDingyueCallback(OnClickDingyueCallback dy){
    	dyCallback=dy;
    }
    
    public void setOnClickToClassCallback(OnClickToClassCallback tc){
    	tcCallback=tc;
    }
}
