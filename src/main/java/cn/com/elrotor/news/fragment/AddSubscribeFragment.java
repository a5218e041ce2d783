/*
 * Lists subscription classes fetched from the server and lets the user toggle each one into or out
 * of their stored channels. onCreateView attaches an adapter over mSubscribes and then sends the
 * list request. The response replaces mSubscribes, marks each item selected when ChannelManage
 * already holds it, and refreshes the list. Each row's button adds or removes its class through
 * ChannelManage and then has the host ChannelActivity reload its channels.
 */
package cn.com.elrotor.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.news.MApplication;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.activity.ChannelActivity;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.SubscribeData;
import cn.com.elrotor.news.model.requestmodel.Subscribes;
import cn.com.elrotor.news.request.GetSubscribesListRequest;
import cn.com.elrotor.news.utils.ChannelManage;

import com.android.volley.VolleyError;

import java.util.Properties;

public class AddSubscribeFragment extends Fragment {
	
	View contextView = null;
	ListView mSubscribeListView = null;
	SubscriListAdapter adapter = null;
	/**
	 * Replaced by the response; until then the adapter returns 0 or null whenever it or its list
	 * is null.
	 */
	Subscribes mSubscribes = new Subscribes();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contextView = inflater.inflate(R.layout.fragment_add_subscribe, container, false);
		initViews();
		getSubscribesList();
		return contextView;
	}

	private void initViews(){
		mSubscribeListView = (ListView) contextView.findViewById(R.id.add_subscribe_list);
		if(mSubscribeListView != null){
			adapter = new SubscriListAdapter();
			mSubscribeListView.setAdapter(adapter);
		}
	}


	
	private MRequestListener<GetSubscribesListRequest> GetSubscribesListRequestListener = new MRequestListener<GetSubscribesListRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Only a toast; the list keeps whatever it showed before.
			Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(GetSubscribesListRequest response) {
			Toast.makeText(getActivity(), "get Subscribe sucess", Toast.LENGTH_SHORT).show();
			// The response is the request object itself, into which JsonRequest parsed the server
			// data.
			mSubscribes = response.getSubscribes();
			if(mSubscribes != null && mSubscribes.getSubscribes() != null){
				// A class stored among the user's channels shows as selected.
				for(SubscribeData item : mSubscribes.getSubscribes())
					item.setClass_selected(manage().isUserChannel(item) ? "1" : "0");
			}
			adapter.notifyDataSetChanged();
		}
		
		
	};
	
	/**
	 * Fetched on every call from ChannelManage.getManage with the application's SQLHelper.
	 */
	private ChannelManage manage(){
		return ChannelManage.getManage(MApplication.getApplication().getSQLHelper());
	}

	public void getSubscribesList(){
		Properties localProperties = new Properties();
		// Sent as the request's action and version parameters.
		localProperties.put("action", "get_dingyueclass_list");
		localProperties.put("version", "1.0");
		GetSubscribesListRequest request = new GetSubscribesListRequest(localProperties,
				GetSubscribesListRequestListener);
		request.execute();
	}
	
	private class SubscriListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if(mSubscribes != null && mSubscribes.getSubscribes() != null)
				return mSubscribes.getSubscribes().size();
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if(mSubscribes != null && mSubscribes.getSubscribes() != null)
				return mSubscribes.getSubscribes().get(position);
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				// Rows are recycled, so everything below is rebound and the click listener
				// replaced on each call.
				convertView = getActivity().getLayoutInflater().inflate(R.layout.add_subscribe_item, null);
			}
			
			TextView text = (TextView) convertView.findViewById(R.id.subscribe_item_text);
			final TextView selBtn = (TextView) convertView.findViewById(R.id.subscribe_item_sel_btn);
			
			if(mSubscribes.getSubscribes() != null){
				SubscribeData subscribeData = mSubscribes.getSubscribes().get(position);
				if(subscribeData != null) {
					if(text != null){
						text.setText(subscribeData.getTitle());
					}
					if(selBtn != null){
						// The selected state is subscribeData's class_selected, "1" while the class is
						// stored among the user's channels.
						selBtn.setSelected(subscribeData.getClass_selected().equals("1"));
						selBtn.setText(selBtn.isSelected() ? "-" : "+");
						selBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// The new state drives the branch. A row with class_selected 0
								// shows +; a tap makes it selected, shows -, stores 1 and adds it
								// to the user's channels. Tapping again reverses each step.
								selBtn.setSelected(!selBtn.isSelected());
								if(selBtn.isSelected()) {
									selBtn.setText("-");
									subscribeData.setClass_selected("1");
									manage().addUserChannel(subscribeData);
								} else {
									selBtn.setText("+");
									subscribeData.setClass_selected("0");
									manage().deleteUserChannel(subscribeData);
								}
								((ChannelActivity) getActivity()).getChannels();
							}
						});
					}
				}
			}
			return convertView;
		}
		
	}
}
