/*
 * Holds the views of one general_item row so an adapter looks them up once and reuses them. Fields
 * are grouped by suffix, layout01 to layout05, one group per row style, each container paired with
 * the widgets carrying its suffix.
 */
package cn.com.elrotor.news.utils;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 通用列表行（general_item）中各样式的控件
 */
public class MyViewHolder {

	public LinearLayout layout01;
	public LinearLayout layout02;
	public LinearLayout layout03;
	public LinearLayout layout04;
	public LinearLayout layout05;

	public NetworkImageView image_layout01;
	public TextView title_layout01;
	public TextView desc_layout01;
	public TextView dataClass_layout01;
	public LinearLayout dataClassLayout_layout01;

	public NetworkImageView image_1_layout02;
	public NetworkImageView image_2_layout02;
	public NetworkImageView image_3_layout02;
	public TextView title_layout02;

	public NetworkImageView image_layout03;
	public TextView title_layout03;
	public TextView tujiLen_layout03;

	public NetworkImageView image_layout04;
	public TextView title_layout04;
	public TextView desc_layout04;

	public TextView title_layout05;
	public TextView date_layout05;
	public TextView desc_layout05;
	public TextView focus_layout05;

}
