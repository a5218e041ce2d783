/*
 * Base Volley request whose successful result is the request object itself. The response body is
 * wrapped as the value of a data key, Jackson reads it into this request's own fields, and the
 * request is then delivered as T to the listener. Error bodies are read into the same fields
 * without the wrapper. The method is always GET, an optional JSON string or a set of form fields
 * supplies the body, and cache entries get a fixed lifetime. Flags guard delivery so a listener
 * hears a given execution once.
 */
package cn.com.elrotor.news.core;

import android.text.TextUtils;

import cn.com.elrotor.news.utils.HuaShengUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequest<T> extends Request<T> {

    /**
     * Set when a response is delivered and only reset from outside, as MRequest.execute does.
     */
    protected boolean isFinished = false;
    protected boolean isDelivered = false;
    private final Response.Listener<T> listener;
    private final Map<String, String> headers;
    private String jsonPost;
    private Properties postFields;
    private int statusCode;

    /**
     * Creates a new GET request.
     * @param url URL to fetch the JSON at
     * @param headers request headers, or null for the default headers
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public JsonRequest(String url, Map<String,String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, errorListener);
        this.headers = headers;
        this.listener = listener;
    }

    /**
     * Returns a tag that can be used as the tag for the request.
     * see {@link com.android.volley.Request#setTag(Object tag)}
     */
    protected abstract String getRequestTag();

    /**
     * Delivers the parsed response to the listener, only once per execution.
     */
    @Override
    protected void deliverResponse(T response) {
    	// A second delivery in the same execution is dropped; the flag clears only when a caller
    	// resets isDelivered.
    	if(!isDelivered){
        	isFinished = true;
        	isDelivered = true;
        	if (listener != null) {
        		listener.onResponse(response);
        	}   		
    	}

    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With null headers, Volley's default headers are sent.
        return headers != null ? headers : super.getHeaders();
    }


    @Override
    public byte[] getBody() {

        byte[] body = null;
        try {
            // Volley builds this from getParams, so it is non-null only when post fields are set;
            // the JSON string is used only when no form body came from there.
            body = super.getBody();
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        try {
            if(jsonPost != null  && body == null){

                body = jsonPost.getBytes("utf-8");
            }
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonPost, "utf-8");
            body = null;
        }
        return body;
    }

    @Override
    public String getBodyContentType() {
        // The JSON content type is chosen whenever jsonPost is non-empty, whichever source
        // produced the body.
        return !TextUtils.isEmpty(jsonPost) ? "application/json; charset=" + getParamsEncoding() : super.getBodyContentType();
    }



    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Each Properties entry is copied with toString on key and value; returning null when
        // there are no fields leaves the Volley body empty.
        if(postFields != null){
            Map<String, String> params = new HashMap<String, String>();
            for(Iterator iterator = postFields.entrySet().iterator(); iterator.hasNext();) {
                java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                String key = entry.getKey().toString();
                String value = entry.getValue().toString();
                params.put(key, value);
            }

            return params;

        }
        return null;
    }





    protected boolean needCache(){
        return true;
    }

    public boolean isFinished() {
        return isFinished;
    }



    public int getStatusCode() {
        return statusCode;
    }

    public void setJsonPost(String jsonPost) {
        this.jsonPost = jsonPost;
    }

    public void setPostFields(Properties postFields) {
        this.postFields = postFields;
    }

    protected long getTTL(){

        // 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, one day.
        return 24 * 60 * 60 * 1000 ;
    }

    @Override
    protected Response<T> parseNetworkResponse(final NetworkResponse response) {
        Response<T> parseResponse;

        // Recorded before parsing, so getStatusCode holds the code even when parsing fails.
        statusCode = response.statusCode;
        try {
            String jsonString = new String(response.data,"utf-8");
            // A body of [1,2] becomes {"data":[1,2]}, so the whole payload sits under one data
            // property.
            jsonString = appendHeader(jsonString);
            // Updates this request in place rather than building a new object; the view class is
            // the request's runtime class, since getClass returns that even through super.
            HuaShengUtil.mapper.readerForUpdating(this).withView(super.getClass()).readValue(jsonString);
            Cache.Entry entry = null;
            if(needCache()){
                entry = HttpHeaderParser.parseCacheHeaders(response);
                if (entry != null) {
                    // Replaces the header-derived expiry: a response parsed at time t stays fresh
                    // in the cache until t plus getTTL().
                    entry.ttl = System.currentTimeMillis() + getTTL();
                }
            }

            // The request itself is the result, so T must be the request's own type for this cast
            // to hold.
            parseResponse = (Response<T>) Response.success(this, entry);
        } catch (UnsupportedEncodingException | JsonProcessingException e) {
            parseResponse = Response.error(new ParseError(response));
        } catch (IOException e) {
            parseResponse = Response.error(new ParseError(response));
        }
        return parseResponse;
    }


    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        NetworkResponse networkResponse =  volleyError.networkResponse;
        if (networkResponse != null) {
            try {
                String jsonString = new String(networkResponse.data,"utf-8");
            	// The error body is read without the data wrapper, so top-level fields such as
            	// message land directly on the request.
            	HuaShengUtil.mapper.readerForUpdating(this).withView(super.getClass()).readValue(jsonString);
            } catch (UnsupportedEncodingException | JsonProcessingException e) {
                return super.parseNetworkError(new ParseError(networkResponse));
            }catch (IOException e) {
                return super.parseNetworkError(new ParseError(e));
            }
        }
        // After a successful read, the original error is passed on unchanged.
        return super.parseNetworkError(volleyError);
    }
    private String appendHeader(String json){
        StringBuffer sb = new StringBuffer();
        sb.append("{\"data\":").append(json).append("}");

        return sb.toString();
    }
    /**
     * Builds a flat map of the object's top-level keys to their getString values; malformed JSON
     * throws JSONException.
     */
    public static Map toMap(String jsonStr) throws JSONException {
        JSONObject jsonobject = new JSONObject(jsonStr);
        Map resultMap = new HashMap();
        Iterator iterator = jsonobject.keys();
        String key = null;
        String value = null;

        while (iterator.hasNext()) {

            key = (String) iterator.next();

            value = jsonobject.getString(key);

            resultMap.put(key, value);

        }

        return resultMap;
    }

}
