/*
 * Backs the review list of a shop detail view: data maps each row key to a review, which is either
 * a Map of fields or a plain String, and keys sets the row order. getView first hides every widget
 * in a row, then shows only what the review supplies. It reads field names from restViewItem.keys
 * and star icons from restViewItem.ratingHelper. After setData the caller still has to call
 * notifyDataSetChanged, as RestViewItemHandler does.
 */
package com.oppo.speechassist.helper.rest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.speechassist.R;

import java.util.List;
import java.util.Map;

final class RestViewItemCommentAdapter extends BaseAdapter {
	final RestViewItem restViewItem;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Maps each row key to its review; keys lists which of these keys are shown and in what order.
	 */
	private Map data;
	private List keys;
	private int layoutId;

	public RestViewItemCommentAdapter(RestViewItem restViewItem, Context context, Map data, List keys) {
		this.restViewItem = restViewItem;
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(this.context);
		this.keys = keys;
		this.layoutId = R.layout.rest_itemview_item;
	}

	/**
	 * Counts entries in data, not in keys; a position past the end of keys is caught by the guard
	 * in getView.
	 */
	public final int getCount() {
		if (this.data == null)
			return 0;
		return this.data.size();
	}

	public final Object getItem(int position) {
		if (this.data != null && this.keys != null)
			return this.data.get(this.keys.get(position));
		return null;
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public final long getItemId(int id) {
		return 0L;
	}

	public final void setData(Map data, List keys) {
		this.data = data;
		this.keys = keys;
	}

	public final View getView(int position, View view, ViewGroup parent) {

        // With no data, no keys, or a position beyond keys, the view passed in is returned
        // untouched.
        if (this.data == null || this.keys == null || this.keys.size() <= position) {
            return view;
        }

        // A recycled row is reused as it is; the reset below clears whatever the previous review
        // showed.
        if (view == null) {
            view = inflater.inflate(this.layoutId, null);
        }

        String key = (String)this.keys.get(position);

        if (key == null) {
            return view;
        }

        TextView username_text_v = (TextView)view.findViewById(R.id.res_itemview_item_comm_user_name);
        // 8 is View.GONE and 0 is View.VISIBLE. All ten widgets are hidden first, so a row that
        // lacks a field never shows the previous review's value.
        username_text_v.setVisibility(8);

        TextView body_text_v = (TextView)view.findViewById(R.id.res_itemview_item_comm_body);
        body_text_v.setVisibility(8);

        TextView avg_price_text_v = (TextView)view.findViewById(R.id.res_itemview_item_comm_price);
        avg_price_text_v.setVisibility(8);

        TextView comment_date_text_v = (TextView)view.findViewById(R.id.res_itemview_item_comm_date);
        comment_date_text_v.setVisibility(8);

        TextView comment_time_text_v = (TextView)view.findViewById(R.id.res_itemview_item_comm_time);
        comment_time_text_v.setVisibility(8);

        ImageView star1_img_v = (ImageView)view.findViewById(R.id.res_itemview_item_comm_scoreicon1);
        star1_img_v.setVisibility(8);
        ImageView star2_img_v = (ImageView)view.findViewById(R.id.res_itemview_item_comm_scoreicon2);
        star2_img_v.setVisibility(8);
        ImageView star3_img_v = (ImageView)view.findViewById(R.id.res_itemview_item_comm_scoreicon3);
        star3_img_v.setVisibility(8);
        ImageView star4_img_v = (ImageView)view.findViewById(R.id.res_itemview_item_comm_scoreicon4);
        star4_img_v.setVisibility(8);
        ImageView star5_img_v = (ImageView)view.findViewById(R.id.res_itemview_item_comm_scoreicon5);
        star5_img_v.setVisibility(8);

        Object comment = this.data.get(key);

        if (comment instanceof Map) {
            Map commentMap = (Map)comment;

            username_text_v.setText((String)commentMap.get(this.restViewItem.keys.usernameKey));
            username_text_v.setVisibility(0);

            String comment_avg_price = (String)commentMap.get(this.restViewItem.keys.avgPriceKey);
            // Java string concatenation turns a missing price into labelFirst followed by the text
            // null.
            avg_price_text_v.setText(this.restViewItem.labelFirst + comment_avg_price);
            avg_price_text_v.setVisibility(0);

            body_text_v.setText((String)commentMap.get(this.restViewItem.keys.bodyKey));
            body_text_v.setVisibility(0);

            comment_date_text_v.setText((String)commentMap.get(this.restViewItem.keys.dateKey));
            comment_date_text_v.setVisibility(0);

            comment_time_text_v.setText((String)commentMap.get(this.restViewItem.keys.timeKey));
            comment_time_text_v.setVisibility(0);

            String comment_score = (String)commentMap.get(this.restViewItem.keys.scoreKey);

            // A null or empty score keeps all five stars hidden. Any other value must parse as an
            // int, and buildRatingIcons must return at least five strings, each a decimal drawable
            // resource id.
            if (comment_score != null && !comment_score.equals("")) {
                List icons = this.restViewItem.ratingHelper.buildRatingIcons(Integer.parseInt(comment_score));

                String star1_img_id = (String)icons.get(0);
                int star1_id = Integer.parseInt(star1_img_id);
                star1_img_v.setVisibility(0);
                star1_img_v.setImageResource(star1_id);

                String star2_img_id = (String)icons.get(1);
                int star2_id = Integer.parseInt(star2_img_id);
                star2_img_v.setVisibility(0);
                star2_img_v.setImageResource(star2_id);

                String star3_img_id = (String)icons.get(2);
                int star3_id = Integer.parseInt(star3_img_id);
                star3_img_v.setVisibility(0);
                star3_img_v.setImageResource(star3_id);

                String star4_img_id = (String)icons.get(3);
                int star4_id = Integer.parseInt(star4_img_id);
                star4_img_v.setVisibility(0);
                star4_img_v.setImageResource(star4_id);

                String star5_img_id = (String)icons.get(4);
                int star5_id = Integer.parseInt(star5_img_id);
                star5_img_v.setVisibility(0);
                star5_img_v.setImageResource(star5_id);
            }
        } else if (comment instanceof String){
            body_text_v.setText((String)comment);
            body_text_v.setVisibility(0);
        }
        return view;
    }
}
