/*
 * Fills each shop row of the result list from a ShopInfo: name with branch, category, average
 * price, address, distance and up to five rating stars. Optional widgets are hidden before each
 * fill and shown only when their field is non-empty, so a recycled row never keeps a previous
 * shop's values. setItems only swaps the list, and RestViewListHandler calls notifyDataSetChanged
 * afterwards.
 */
package com.oppo.speechassist.helper.rest;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.speechassist.R;

import java.util.List;

/**
 * Each entry in items must be a ShopInfo. getItem passes the position straight to the list.
 */
final class RestViewListAdapter extends BaseAdapter {
	final RestViewList restViewList;

	private Context context;
	private LayoutInflater inflater;
	private List items;
	private int layoutId;

	public RestViewListAdapter(RestViewList restViewList, Context context, List items) {
		this.restViewList = restViewList;
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		this.layoutId = R.layout.rest_listview_item;
	}

    /**
     * A null list counts as zero rows.
     */
    @Override
   	public final int getCount() {
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    @Override
   	public final Object getItem(int position) {
        return this.items.get(position);
    }

	/**
	 * Every row reports id 0.
	 */
	@Override
	public final long getItemId(int id) {
		return 0L;
	}

	/**
	 * Replaces the list reference without copying it or notifying; callers must call
	 * notifyDataSetChanged.
	 */
	public final void setItems(List items) {
		this.items = items;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
        // Several fields below are compared with the empty string, so branchName, category,
        // distance and score must be non-null.
        ShopInfo item = (ShopInfo)this.items.get(position);

        if (view == null)
            view = this.inflater.inflate(this.layoutId, null);

        TextView name_text_v = (TextView) view.findViewById(R.id.res_listview_item_name);
        TextView avg_price_text_v = (TextView) view.findViewById(R.id.res_listview_item_price);
        TextView address_text_v = (TextView) view.findViewById(R.id.res_listview_item_addr);
        TextView category_text_v = (TextView) view.findViewById(R.id.res_listview_item_category);
        // 8 is View.GONE and 0 is View.VISIBLE. Category, distance and stars start hidden on every
        // call because the row view may be recycled.
        category_text_v.setVisibility(8);
        TextView distance_text_v = (TextView) view.findViewById(R.id.res_listview_item_distance);
        distance_text_v.setVisibility(8);
        ImageView star1_img_v = (ImageView)view.findViewById(R.id.res_listview_item_scoreicon1);
        star1_img_v.setVisibility(8);
        ImageView star2_img_v = (ImageView)view.findViewById(R.id.res_listview_item_scoreicon2);
        star2_img_v.setVisibility(8);
        ImageView star3_img_v = (ImageView)view.findViewById(R.id.res_listview_item_scoreicon3);
        star3_img_v.setVisibility(8);
        ImageView star4_img_v = (ImageView)view.findViewById(R.id.res_listview_item_scoreicon4);
        star4_img_v.setVisibility(8);
        ImageView star5_img_v = (ImageView)view.findViewById(R.id.res_listview_item_scoreicon5);
        star5_img_v.setVisibility(8);

        // An empty branch name shows the name alone; otherwise, for example, name Pizza and branch
        // North give Pizza(North).
        if (!item.branchName.equals("")) {
            name_text_v.setText(item.name + "(" + item.branchName + ")");
        } else {
            name_text_v.setText(item.name);
        }

        if (!item.category.equals("")) {
            category_text_v.setVisibility(0);
            category_text_v.setText(item.category);
        }

        Resources res = this.context.getResources();

        // The price always shows, prefixed with the rest_price_symbol string, and avgPrice is
        // concatenated as it is.
        avg_price_text_v.setText(res.getString(R.string.rest_price_symbol) + item.avgPrice);
        address_text_v.setText(item.address);

        if (!item.distance.equals("")) {
            distance_text_v.setVisibility(0);
            // Distance gets an M suffix, so 350 becomes 350M.
            distance_text_v.setText(item.distance + "M");
        }

        if (!item.score.equals("")) {
            // score must parse as an int, and parser.buildRatingIcons must return at least five
            // strings, each a decimal drawable resource id, one per star view.
            List icons = this.restViewList.parser.buildRatingIcons(Integer.parseInt(item.score));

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

        return view;

    }
}
