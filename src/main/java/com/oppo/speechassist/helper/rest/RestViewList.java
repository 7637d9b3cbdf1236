/*
 * Lists the shops of a search result, with a load-more footer when more pages exist. bind keeps
 * the request and a handler supplied by the caller, creates the request builder and data loader,
 * and wraps request.shopList in the adapter. cancelLoading interrupts a load thread that is still
 * running.
 */
package com.oppo.speechassist.helper.rest;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oppo.speechassist.R;

public class RestViewList extends ListView {

	LinearLayout footerView;
	private ProgressBar loadingBar;
	RestRequestBuilder dataFetcher;
	RestDataLoader cache;
	Handler uiHandler;
	RestViewListAdapter adapter;
	ShopListInfo request;
	String tag="RestListView";
	/**
	 * Pages shown so far; bind sets it to 1 for the page the request already carries.
	 */
	int currentPage;
	int state;
	Thread loadThread;
	Context context;
	TextView loadingText;
	private final int kindBasic = 1;
	private final int kindRating = 2;
	private final int kindAddress = 1;

	RatingIconHelper parser= new RatingIconHelper();
	Handler handler = new RestViewListHandler(this);
	public RestViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentPage=0; 
		this.context = context;
	}
	
	public final View bind(View contentView, ShopListInfo detailInfo, Handler handler) {
		request = detailInfo;
		uiHandler = handler;
		dataFetcher =new RestRequestBuilder();
		cache=new RestDataLoader();
		currentPage=1;
		adapter=new RestViewListAdapter(this,context,request.shopList);
		// The footer is added only when pages remain: with pageTotal 3 and currentPage 1 it is
		// added, while with pageTotal 1 it is not, and loadingText and loadingBar stay null.
		if(currentPage<request.pageTotal){
			footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.rest_listview_loadhint, null);
			addFooterView(footerView);
			loadingText = (TextView) footerView.findViewById(2131558592);
			loadingBar = (ProgressBar) footerView.findViewById(2131558591);
			showLoading(false);
			footerView.setOnClickListener(new RestViewListButtonListener(this));
		}
		setAdapter(adapter);
		setOnItemClickListener(new RestViewListItemClickListener(this));
		
		return contentView;
	}

	public final void cancelLoading(){
		
		// isAlive skips threads that were never started or have already finished.
		if(loadThread!=null && loadThread.isAlive()){
			loadThread.interrupt();
		}
		
	}

	/**
	 * The null checks cover lists bound without a footer.
	 */
	final void showLoading(boolean isLoading){
		if(isLoading){
			if(loadingText != null){
				loadingText.setText(context.getString(R.string.rest_loading_hint));
			}
			if(loadingBar != null){
				loadingBar.setVisibility(View.VISIBLE);
			}
		}else{
			if(loadingText != null){
				loadingText.setText(context.getString(R.string.rest_load_more_hint));
			}
			if(loadingBar != null){
				loadingBar.setVisibility(View.GONE);
			}
		}
	}
}
