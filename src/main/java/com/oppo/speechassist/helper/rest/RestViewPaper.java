/*
 * Two-page pager that shows a shop list and then one shop's details. setData stores the search
 * result and title, inflates the list page, installs RestViewPaperAdapter and the page change
 * listener, and shows position 0. initPage binds the page at a given position to the stored
 * request and CardHost. listPage and itemPage keep the bound pages so that releasePages, run on
 * detach, can stop their loading threads.
 */
package com.oppo.speechassist.helper.rest;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.main.ListTouchListener;
import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;

public class RestViewPaper extends ViewPager {
	
	String tag ="RestViewPaper";
	
	/**
	 * Index into request.shopList of the shop shown on the details page.
	 */
	int itemIndex = 0;
	
	/**
	 * Inflated page views by position; setData fills only position 0, so a view for position 1
	 * must be in pages before initPage(1) runs.
	 */
	ArrayList pages;
	
	RestViewList listPage;
	RestViewItem itemPage;
	ShopListInfo request;
	String title;
	Context context;
	Handler handler;
	LayoutInflater inflater;
	CardHost listener;
	
	private final int kindList = 1;
	
	// Position 0 holds the shop list, position 1 the details of the selected shop.
	final View initPage(int position) {
		View view = (View) pages.get(position);
		if (position == 0) {
			RestViewList list = (RestViewList) view.findViewById(2131558580);
			list.setOnTouchListener(new ListTouchListener(listener));
			TextView titleView = (TextView) view.findViewById(2131558579);
			// Without a title, a fallback string resource is shown instead.
			if (title != null) {
				titleView.setText(title);
			} else {
				titleView.setText(context.getResources().getString(2131361963));
			}
			// The list gets this pager's handler, so its messages are handled by
			// RestViewPaperHandler.
			list.bind(list, request, handler);
			listPage = list;
		} else if (position == 1) {
			// An itemIndex past the end falls back to the first shop, e.g. index 5 with 5 shops
			// shows shop 0; an empty shopList fails on get.
			if (itemIndex >= request.shopList.size()) {
				itemIndex = 0;
			}
			RestViewItem item = (RestViewItem) view.findViewById(2131558525);
			item.setOnTouchListener(new ListTouchListener(listener));
			LinearLayout titleLayout = (LinearLayout) view.findViewById(2131558522);
			TextView titleView = (TextView) view.findViewById(2131558524);
			ShopInfo shop = (ShopInfo) request.shopList.get(itemIndex);
			// A branch name is added in brackets, e.g. Shop and East give Shop(East).
			if (!shop.branchName.equals("")) {
				titleView.setText(shop.name + "(" + shop.branchName + ")");
			} else {
				titleView.setText(shop.name);
			}
			item.bind(item, shop, request);
			// The pager's listener is passed on here, so setListener must be called on the pager
			// before initPage(1), or drags in the details header find no host.
			item.setListener(listener);
			itemPage = item;
			titleLayout.setOnClickListener(new RestViewPaperResetListener(this));
		}
		return view;
	}
	
	public RestViewPaper(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new RestViewPaperHandler(this);
		this.context = context;
		
		inflater = LayoutInflater.from(this.context);
	}
	
	
	public final void setData(ShopListInfo detailInfo, String titleString) {
		request = detailInfo;
		
		pages= new ArrayList();
		
		title = titleString;
		
		View view = inflater.inflate(R.layout.rest_listview, null);
		
		pages.add(view);
		
		// The adapter is set before setCurrentItem so that position 0 exists.
		this.setAdapter(new RestViewPaperAdapter(this, (byte) 0));
		
		this.setCurrentItem(0);
		
		this.setOnPageChangeListener(new RestViewPaperPageListener(this, (byte) 0));
	}
	
	public final void setListener(CardHost listener){
		this.listener = listener;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops background loading when the pager leaves the window.
		releasePages(); 
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flg = super.onInterceptTouchEvent(ev);
		Logger.debug(tag , "onInterceptTouchEvent......flg:"+flg);
		return flg;

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean flg = super.onTouchEvent(ev);
		Logger.debug(tag , "onTouchEvent......flg:"+flg);
		return flg;

	}
	
	/**
	 * Cancels both pages' loading and drops the references; a second call finds nulls and does
	 * nothing.
	 */
	public final void releasePages(){
		if(listPage!=null){
			listPage.cancelLoading();
			listPage = null;
		}
		if(itemPage!=null){
			itemPage.cancelLoading();
			itemPage = null;
		}
	}
}
