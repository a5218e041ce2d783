/*
 * Builds Android view trees from a JSON description of screen modules. The JSON text is read by
 * the shared Jackson mapper in HuaShengUtil into an array of MyType entries. getView and the
 * four-argument getItemView both pass that array to createLayout01. It expands the entries whose
 * id matches the requested module, stacking banners and list layouts inside a pull-to-refresh
 * scroll view. The array form of getItemView lays out an "item" entry's image and text children in
 * a RelativeLayout, placing each with dp offsets converted to pixels by Dp2Px.
 */
package cn.com.elrotor.news.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.elrotor.news.R;
import cn.com.elrotor.news.model.jsonmodel.Bannar;
import cn.com.elrotor.news.model.jsonmodel.MyType;
import cn.com.elrotor.news.model.jsonmodel.TypeArray;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshScrollView;

import com.android.volley.toolbox.NetworkImageView;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class GetJsonValueWithView {
	

	/**获取布局
	 * @param data JSON 数据
	 * @param model_id 模块 id
	 * @return 生成的布局，解析失败时为 null
	 */
	public static LinearLayout getView(String data, Context context, String model_id) {
		final MyType[] arr;
		try {
			 // Malformed or mismatched JSON makes Jackson throw JsonParseException or
			 // JsonMappingException, both IOException subclasses, so the catches below only log
			 // them and the method falls through to return null.
			 arr = HuaShengUtil.mapper.readValue(data, MyType[].class);
			 // When parsing succeeds the result is never null; with no matching module it is
			 // simply an empty vertical LinearLayout.
			 return createLayout01(arr, context, model_id) ;
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;

	}
	

	/**
	 * Each "list" entry of a matching module gets a new PullToRefreshScrollView, but all banners
	 * and list rows go into the one shared inner layout. After the loop only the last scroll view
	 * created holds that layout, and only it is added to parentsLayout.
	 */
	private static LinearLayout createLayout01(MyType[] arr, Context context, String model_id) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout parentsLayout = new LinearLayout(context);
		LinearLayout layout = new LinearLayout(context);
		// This single params object is shared by the outer layout, the inner layout and every
		// scroll view, filling the parent in both directions.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		parentsLayout.setLayoutParams(params);
		parentsLayout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout sublayout;
		RelativeLayout subRelayout;
		PullToRefreshScrollView pullScrollview=null;
		TypeArray data;
		
		for (int i = 0; i < arr.length; i++) {
			// Only entries whose id equals model_id and whose type is the literal "type" are
			// expanded; every other entry is skipped.
			if (arr[i].getId().equals(model_id) && arr[i].getType().equals("type")) {
				
				for (int j = 0; j < arr[i].getArray().size(); j++) {

					data = arr[i].getArray().get(j);

					if (data.getType().equals("list")) {
						
						pullScrollview=new PullToRefreshScrollView(context);
						pullScrollview.setLayoutParams(params);
						// Every scroll view gets the same id, so findViewById(R.id.scrollview) on
						// the returned layout reaches the one that was attached.
						pullScrollview.setId(R.id.scrollview);
						pullScrollview.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_OVERLAY);

						if (data.getType().equals("list") && data.getBannarArray() != null) {

							for (int k = 0; k < data.getBannarArray().size(); k++) {
								Bannar bannar = data.getBannarArray().get(k);
								// Only children typed "bannar" become banner views; any other type
								// in the banner array is ignored.
								if (bannar.getType().equals("bannar")) {
									subRelayout = (RelativeLayout) inflater.inflate(
											R.layout.bannar_layout, null);
									if (subRelayout != null) {

										// The height arrives as a dp string, and a non-numeric
										// value throws NumberFormatException, which getView does
										// not catch. For example, 150 dp at density 2.0 gives
										// 150*2.0+0.5 = 300.5, cast to 300 px.
										int height = Integer.parseInt(bannar.getHeight());
										final float scale = context.getResources().getDisplayMetrics().density;
										height = (int) (height * scale + 0.5f);
										final LinearLayout.LayoutParams subparams = new LayoutParams(
												LayoutParams.MATCH_PARENT, height);
										subRelayout.setLayoutParams(subparams);
										// The banner's URL string is stored as the view's tag, so
										// it can be read back from the inflated view.
										subRelayout.setTag(bannar.getUrl());
										layout.addView(subRelayout);
										
									}
								}

							}
						}
						// Inflating with a null root drops the root's XML layout params, so the
						// list view takes the vertical LinearLayout's default params when added.
						sublayout = (LinearLayout) inflater.inflate(R.layout.mylist_layout,
								null);
						if (sublayout != null) {
							layout.addView(sublayout);
						}
						// Every banner and list view shares the same layout, and a view can have
						// only one parent, so it is moved into the newest scroll view.
						if (layout.getParent() != null) ((ViewGroup) layout.getParent()).removeView(layout);
						pullScrollview.addView(layout);
					}
				}

			}
		}
		
		// pullScrollview stays null when no matching module has a "list" entry; nothing is added
		// then.
		if (pullScrollview != null) parentsLayout.addView(pullScrollview);

		return parentsLayout;
	}

	/**
	 * Unlike createLayout01, this makes a new scroll view per banner and starts a fresh inner
	 * layout once the current one already has a parent. Earlier banners therefore stay inside
	 * earlier scroll views, and the banner object itself, not its URL, becomes the tag. Only the
	 * last scroll view is added to parentsLayout.
	 */
	private static LinearLayout createLayout(MyType[] arr, Context context, String model_id) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout parentsLayout = new LinearLayout(context);
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		parentsLayout.setLayoutParams(params);
		parentsLayout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout sublayout;
		RelativeLayout subRelayout;
		PullToRefreshScrollView pullScrollview=null;
		TypeArray data;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].getId().equals(model_id) && arr[i].getType().equals("type")) {
				
				for (int j = 0; j < arr[i].getArray().size(); j++) {

					data = arr[i].getArray().get(j);

					if (data.getType().equals("list")) {

						if (data.getBannarArray() != null) {

							for (int k = 0; k < data.getBannarArray().size(); k++) {
								Bannar bannar = data.getBannarArray().get(k);
								if (bannar.getType().equals("bannar")) {
									
									pullScrollview=new PullToRefreshScrollView(context);
									pullScrollview.setLayoutParams(params);
									pullScrollview.setId(R.id.scrollview);
									
									// a layout that already has a parent can't be added again
									ViewGroup parent = (ViewGroup) layout.getParent();  
									if (parent != null) {
										layout=new LinearLayout(context);
										parentsLayout.setLayoutParams(params);
										parentsLayout.setOrientation(LinearLayout.VERTICAL);

										layout.setLayoutParams(params);
										layout.setOrientation(LinearLayout.VERTICAL);
									}
									
									pullScrollview.addView(layout);
									subRelayout = (RelativeLayout) inflater.inflate(
											R.layout.bannar_layout, null);
									if (subRelayout != null) {
										int height = Integer.parseInt(bannar.getHeight());
										final float scale = context.getResources().getDisplayMetrics().density;
										height = (int) (height * scale + 0.5f);
										final LinearLayout.LayoutParams subparams = new LayoutParams(
												LayoutParams.MATCH_PARENT, height);
										subRelayout.setLayoutParams(subparams);
										subRelayout.setTag(bannar);
										layout.addView(subRelayout);
									}
								}

							}
						}
						sublayout = (LinearLayout) inflater.inflate(R.layout.mylist_layout,
								null);
						if (sublayout != null) {
							layout.addView(sublayout);
						}
					}
				}

			}
		}
		parentsLayout.addView(pullScrollview);

		return parentsLayout;
	}
	
	/**
	 * A new RelativeLayout is built for each "item" entry, but viewLayout is replaced each time,
	 * so only the last item's layout is returned. The result is null when no entry has type
	 * "item".
	 */
	public static RelativeLayout getItemView(MyType[] arr, Context context) {

		RelativeLayout viewLayout = null;
		for (int i = 0; i < arr.length; i++) {

			if (arr[i].getType().equals("item")) {
				viewLayout = new RelativeLayout(context);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				viewLayout.setLayoutParams(params);
				TypeArray data;

				for (int j = 0; j < arr[i].getArray().size(); j++) {
					data = arr[i].getArray().get(j);
					if (data.getType().equals("image")) {

						NetworkImageView image = new NetworkImageView(context);
						image.setId(R.id.item_imageview);
						
						// Width and height come in dp. For example, width 100 at density 1.5
						// becomes (int)(150+0.5) = 150 px.
						int height = data.getHeight();
						height = Dp2Px(context, height);
						int width = data.getWidth();
						width = Dp2Px(context, width);
						ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
								width, height);

						int left = data.getX();
						left = Dp2Px(context, left);
						int top = data.getY();
						top = Dp2Px(context, top);
						// Only the left and top margins are set. A RelativeLayout child with no
						// alignment rules sits at the top-left, so these margins act as x and y
						// offsets.
						mp.setMargins(left, top, 0, 0);
						RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
								mp);
						image.setLayoutParams(imageParams);
						viewLayout.addView(image);

					} else if (data.getType().equals("text") && viewLayout.findViewById(R.id.item_textview) == null) {
						TextView textTitle = new TextView(context);
						textTitle.setMaxLines(data.getLines());
						textTitle.setTextSize(data.getFontsize());
						textTitle.setId(R.id.item_textview);
						ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
								LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						int left = data.getX();
						left = Dp2Px(context, left);
						int top = data.getY();
						top = Dp2Px(context, top);
						mp.setMargins(left, top, 0, 0);
						RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
								mp);
						textTitle.setLayoutParams(textParams);
						viewLayout.addView(textTitle);

					} else if (data.getType().equals("text")) {
						TextView textDesc = new TextView(context);
						textDesc.setId(R.id.item_desc);
						textDesc.setMaxLines(data.getLines());
						textDesc.setTextSize(data.getFontsize());
						ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
								LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						int left = data.getX();
						left = Dp2Px(context, left);
						int top = data.getY();
						top = Dp2Px(context, top);
						mp.setMargins(left, top, 0, 0);
						RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
								mp);
						textDesc.setLayoutParams(textParams);
						viewLayout.addView(textDesc);

					}
				}
			}

		}

		return viewLayout;
	}
	/**根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int Dp2Px(Context context,float dp) 
	{    
		// density is the dp-to-px factor (1.0 at mdpi). Adding 0.5 before the int cast rounds
		// positive results to nearest, e.g. 10 dp at 2.75 gives 27.5+0.5 = 28 px.
		final float scale = context.getResources().getDisplayMetrics().density;    
		return (int) (dp * scale + 0.5f);
	}
	
	public static int Px2Dp(Context context,float px)
	{ 
		// This is the inverse of Dp2Px, dividing by density and rounding the same way, e.g. 300 px
		// at density 2.0 gives 150+0.5, cast to 150 dp.
		final float scale = context.getResources().getDisplayMetrics().density; 
		return (int) (px / scale + 0.5f); 
	}
	/**
	 * Parses the JSON exactly as getView does and builds the module layout for model_id through
	 * createLayout01. On a parse or mapping failure the error is logged and null is returned.
	 */
	public static LinearLayout getItemView(String data, Context context, String model_id,
			String item_model_id) {
		MyType[] arr;
		try {
			arr = HuaShengUtil.mapper.readValue(data, MyType[].class);
			for (int i = 0; i < arr.length; i++) {
			}
			return createLayout01(arr, context, model_id);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
