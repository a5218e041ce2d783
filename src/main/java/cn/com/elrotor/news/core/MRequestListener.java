/*
 * Lets one object serve as both the success and the error listener.
 */
package cn.com.elrotor.news.core;

import com.android.volley.Response;

public interface MRequestListener<T> extends Response.Listener<T>, Response.ErrorListener {

}
