/*
 * Shows one shop's details as a list: a header with photo, star rating, price, category, address,
 * phones, dish and shop tags and a review count, followed by review rows and a load-more footer.
 * bind resets paging state, builds the header from the ShopInfo, installs the footer and the
 * comment adapter, and queues messages on handler. loadReviews fetches a page of reviews and turns
 * it into row keys in rows, with their values in rowData, which the adapter shares. pageInfo
 * collects the parsed reviews across pages so hasMoreReviews can compare the loaded count with the
 * server total. Taps on header rows open an app, a map or a phone call, and drags on them raise a
 * flag on the CardHost.
 */
package com.oppo.speechassist.helper.rest;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.helper.appsearch.AppInfo;
import com.oppo.speechassist.helper.appsearch.AppSearcher;
import com.oppo.speechassist.util.BitmapScaler;
import com.oppo.speechassist.util.CityAreaCodes;
import com.oppo.speechassist.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestViewItem extends ListView implements View.OnClickListener, View.OnTouchListener{
	
	String tag = "RestViewItemInfo";
	private CardHost listener;
	Context context;
	
	/**
	 * Search request that produced this shop; its city picks the area code for short phone
	 * numbers, and each review page request is built from it and sent to its serverUrl.
	 */
	private ShopListInfo request;
	/**
	 * Shop shown in the header; bind sets it before initHeaderView runs, since the header and
	 * onClick read its fields directly.
	 */
	ShopInfo itemData;
	/**
	 * Optional shop photo; when it is set before the header is built, it is scaled to the
	 * placeholder's size.
	 */
	Bitmap bitmap;
	
	LinearLayout footerView;
	TextView loadingText;
	ProgressBar loadingBar;

	/**
	 * Threads stopped by cancelLoading; interrupt only sets each thread's interrupt flag and does
	 * not wait for the thread to end.
	 */
	Thread loadThread;
	Thread imageThread;
	
	RestViewItemCommentAdapter adapter;
	
	String labelFirst;
	private String labelSecond;
	private String labelThird;
	private String labelReviews;
	private String labelPrefix;
	private String labelSuffix;
	ImageView bitmapView;
	private TextView countLabel;
	private LinearLayout headerView;
	
	private final int kindBasic = 1;
	private final int kindRating = 2;
	private final int kindAddress = 3; 
	private final int kindPhone = 4;
	private final int kindReview = 5;

	private RestDataLoader loader = new RestDataLoader();
	private RestRequestBuilder dataFetcher = new RestRequestBuilder();
	/**
	 * Once set, review rows are no longer added and hasMoreReviews returns false.
	 */
	boolean noMoreData = false;
	boolean hasMore = true;
	/**
	 * Page number sent with each review request; bind resets it to 0.
	 */
	int pageIndex = 1;
	/**
	 * Running suffix for review row keys, which keeps keys unique across pages: with 10 review
	 * rows loaded, the next key ends in 10.
	 */
	private int itemIndex = 0;
	
	RestViewItemKeys keys = new RestViewItemKeys(this, (byte) 0);
	/**
	 * Collects every loaded review and the server's total record count; it feeds both the count
	 * label and hasMoreReviews.
	 */
	ReviewPage pageInfo = new ReviewPage();
	private RestCommentParser responseParser = new RestCommentParser();
	
	/**
	 * Ordered row keys the adapter lists; in rowData each key maps either to a plain string (the
	 * no-review message) or to a map of one review's fields.
	 */
	List rows = new ArrayList();
	Map rowData = new HashMap();
	RatingIconHelper ratingHelper = new RatingIconHelper();
	
	// True while fewer reviews are loaded than the server reported in total.
	final boolean hasMoreReviews() {
		// recordCount is parsed on every call, so a non-numeric count, including an empty one,
		// throws NumberFormatException here instead of giving false.
		return pageInfo != null && pageInfo.reviews != null && pageInfo.recordCount != null
				&& pageInfo.reviews.size() < Integer.parseInt(pageInfo.recordCount) && !noMoreData;
	}
	
	public RestViewItem(Context context, AttributeSet attrs) {
		super(context, attrs); 
		this.context = context;
	}
	
	/**
	 * Returns contentView unchanged, or returns null and touches nothing when detailInfo is null.
	 * setListener must also be called, because onTouch uses the listener.
	 */
	public final View bind(View contentView, ShopInfo detailInfo, ShopListInfo requestInfo) {
		if (detailInfo == null) {
			return null;
		}
		request = requestInfo;
		itemData = detailInfo;
		
		// Paging flags are reset so a reused view starts from the first page; rows, rowData and
		// pageInfo are left as they are.
		pageIndex = 0;
		noMoreData = false;
		hasMore = true;
		itemIndex = 0;

		// Labels are read first because initHeaderView puts them into the price, tag titles and
		// review count text.
		Resources res = context.getResources();
		labelFirst = res.getString(R.string.rest_price_symbol);
		labelSecond = res.getString(R.string.rest_dish_title);
		labelThird = res.getString(R.string.rest_shop_title);
		labelReviews = res.getString(R.string.rest_comment_title);
		labelPrefix = res.getString(R.string.rest_comm_total_name);
		labelSuffix = res.getString(R.string.rest_comm_num_unit);

		// Messages 1 and 4 are queued rather than handled now, so when bind runs on the handler's
		// looper thread they are processed after this method returns, once header, footer and
		// adapter exist.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);

		Message msg_1 = new Message();
		msg_1.what = 4;
		handler.sendMessage(msg_1);

		// The adapter shares rows and rowData with this view, so rows that loadReviews appends
		// become the adapter's data.
		adapter = new RestViewItemCommentAdapter(this, context, rowData, rows);
		
		// Header and footer are added before setAdapter, because older Android releases reject
		// addHeaderView and addFooterView once an adapter is set.
		initHeaderView(context);
		
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.rest_itemview_loadhint, null);
		addFooterView(footerView);
		loadingText = (TextView) footerView.findViewById(R.id.res_item_load_hint);
		loadingBar = (ProgressBar) footerView.findViewById(R.id.res_item_load_pbar);
		// hasMore was set to true above, so the footer starts in its loading state.
		if(hasMore){
			showLoading(true);
		}else{
			showLoading(false);
		}
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		
		setAdapter(adapter);
		setOnItemClickListener(new ShopItemClickListener(this));
		
		return contentView;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flg = super.onInterceptTouchEvent(ev);
		Logger.debug(tag , "onInterceptTouchEvent......flg:"+flg+"Action:"+ev.getAction());
		return flg;

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean flg = super.onTouchEvent(ev);
		Logger.debug(tag , "onTouchEvent......flg:"+flg+"Action:"+ev.getAction());
		return flg;

	}

	/**
	 * Signals both threads; null threads are skipped, and interrupting a thread that has already
	 * finished has no effect.
	 */
	public final void cancelLoading() {
		if(loadThread!=null){
			loadThread.interrupt();
		}
		if(imageThread != null){
			imageThread.interrupt();
		}
	}
	
	/**
	 * onTouch calls setFlag on this host without a null check, so the host must be set before the
	 * user drags over the header.
	 */
	public final void setListener(CardHost listener){
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.res_itemview_item_layout_pic:
			// Looks up installed apps by the name in rest_link_app and opens the first exact
			// match; nothing happens when none is found.
			AppSearcher searcher =new AppSearcher(context);
			ArrayList  list = searcher.fullyMatchSearchApp2(context.getResources().getString(R.string.rest_link_app));
			if(list != null && list.size()>0){
				searcher.openApp3((AppInfo)list.get(0));
			}
			break;
		case R.id.res_itemview_item_layout_addr:
			AppSearcher searchers =new AppSearcher(context);
			// If a matching map app is installed, a geo: URI of latitude, longitude and address is
			// sent to that package. Otherwise the address is URL-encoded as UTF-8 into a web map
			// query and opened by whatever handles it.
			ArrayList lists = searchers.fullyMatchSearchApp2(context.getResources().getString(R.string.map_server_app));
			if(lists.size()>0){
				String strUri = "geo:" + itemData.latitude + "," + itemData.longitude + "," + itemData.address;
				Intent i = new Intent(Intent.ACTION_VIEW,  Uri.parse(strUri));
				i.setPackage("com.baidu.BaiduMap");
				// NEW_TASK lets startActivity run even when context is not an Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			}else{
				try {
					String strUri1 = "http://ditu.google.cn/maps?hl=zh-CN&q=";
					strUri1+=URLEncoder.encode(itemData.address,"utf-8");
					Logger.debug(tag, "onClick......uri: "+strUri1);
					Intent i1 =new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(strUri1));  
					i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(i1);  
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} 
			}
			break;
		case R.id.res_itemview_item_layout_phone1:
			// A 7- or 8-character number counts as local and gets the area code for the request's
			// city in front of it, so an 8-digit number with a 3-digit code dials 11 digits.
			// Numbers of any other length are dialed as given.
			String cell = (String)itemData.phoneNumbers.get(0);
			int len = cell.length();
			String number = null;
			if(len == 7 || len == 8){
				number = CityAreaCodes.getAreaCode(request.city) + cell;
			}else{
				number = cell;
			}
			// ACTION_CALL places the call at once, with no dialer confirmation, and needs the
			// CALL_PHONE permission.
			Intent intent= new Intent("android.intent.action.CALL",Uri.parse("tel:"+number));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			break;
		case R.id.res_itemview_item_layout_phone2:
			// Same dialing rule for the second number; initHeaderView shows this row only when at
			// least two numbers exist.
			cell = (String)itemData.phoneNumbers.get(1);
			len = cell.length();
			number = null;
			if(len == 7 || len == 8){
				number = CityAreaCodes.getAreaCode(request.city) + cell;
			}else{
				number = cell;
			}
			intent= new Intent("android.intent.action.CALL",Uri.parse("tel:"+number));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			break;
		}
	}
	
	/**
	 * Inflates the header, fills each section from itemData and registers this view for clicks and
	 * touches on the tappable rows. score, category, scoreText, distance, dishTags and shopTags
	 * are checked with equals, so each must be non-null. When a score is present, buildRatingIcons
	 * must return at least five entries.
	 */
	private void initHeaderView(Context context){
		headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.rest_itemview_item_headview, null);
		headerView.setOnTouchListener(this);
		
		LinearLayout bitmapLayout = (LinearLayout) headerView.findViewById(R.id.res_itemview_item_layout_pic);

		bitmapView = (ImageView) headerView.findViewById(R.id.res_itemview_item_pic);
		bitmapView.setVisibility(View.VISIBLE);
		// The placeholder drawable from the layout sets the target size; the bitmap is scaled to
		// it before display.
		if(bitmap!=null){
			int w= bitmapView.getDrawable().getIntrinsicWidth();
			int h= bitmapView.getDrawable().getIntrinsicHeight();
			Logger.debug(tag, "mBitMap......w:"+w+"h:"+h);
			bitmapView.setImageBitmap(BitmapScaler.scaleBitmap(bitmap,w,h));
		}
		
		ImageView star1 = (ImageView) headerView.findViewById(R.id.res_itemview_item_scoreicon1);
		ImageView star2 = (ImageView) headerView.findViewById(R.id.res_itemview_item_scoreicon2);
		ImageView star3 = (ImageView) headerView.findViewById(R.id.res_itemview_item_scoreicon3);
		ImageView star4 = (ImageView) headerView.findViewById(R.id.res_itemview_item_scoreicon4);
		ImageView star5 = (ImageView) headerView.findViewById(R.id.res_itemview_item_scoreicon5);
		// All five stars start hidden, so an empty score shows no rating.
		star1.setVisibility(View.GONE);
		star2.setVisibility(View.GONE);
		star3.setVisibility(View.GONE);
		star4.setVisibility(View.GONE);
		star5.setVisibility(View.GONE);
		
		if(!itemData.score.equals("")){
			// Each list entry is a drawable resource id held as a string and parsed back to an
			// int; entries 0 to 4 fill the stars in order.
			List starsList = RatingIconHelper.buildRatingIcons(Integer.parseInt(itemData.score));
			
			int starIcon = Integer.parseInt((String)starsList.get(0));
			star1.setVisibility(View.VISIBLE);
			star1.setImageResource(starIcon);
			starIcon = Integer.parseInt((String)starsList.get(1));
			star2.setVisibility(View.VISIBLE);
			star2.setImageResource(starIcon);
			starIcon = Integer.parseInt((String)starsList.get(2));
			star3.setVisibility(View.VISIBLE);
			star3.setImageResource(starIcon);
			starIcon = Integer.parseInt((String)starsList.get(3));
			star4.setVisibility(View.VISIBLE);
			star4.setImageResource(starIcon);
			starIcon = Integer.parseInt((String)starsList.get(4));
			star5.setVisibility(View.VISIBLE);
			star5.setImageResource(starIcon);
		}
		
		// Price is shown in every case, after the price symbol label; category and score text
		// appear only when non-empty.
		TextView itemTitle_1 =(TextView) headerView.findViewById(R.id.res_itemview_item_price); 
		itemTitle_1.setVisibility(View.GONE);
		itemTitle_1.setText(labelFirst+itemData.avgPrice);
		itemTitle_1.setVisibility(View.VISIBLE);
		TextView itemTitle_2 =(TextView) headerView.findViewById(R.id.res_itemview_item_category); 
		itemTitle_2.setVisibility(View.GONE);
		if(!itemData.category.equals("")){
			itemTitle_2.setText(itemData.category);
			itemTitle_2.setVisibility(View.VISIBLE);
		}
		TextView itemTitle_3 =(TextView) headerView.findViewById(R.id.res_itemview_item_scorc_text); 
		itemTitle_3.setVisibility(View.GONE);
		if(!itemData.scoreText.equals("")){
			itemTitle_3.setText(itemData.scoreText);
			itemTitle_3.setVisibility(View.VISIBLE);
		}
		bitmapLayout.setOnClickListener(this);
		bitmapLayout.setOnTouchListener(this);
		
		LinearLayout addressLayout = (LinearLayout) headerView.findViewById(R.id.res_itemview_item_layout_addr);
		ImageView addressStateView = (ImageView) headerView.findViewById(R.id.res_itemview_item_addr_arrow);
		addressStateView.setVisibility(View.VISIBLE);
		TextView addressText = (TextView) headerView.findViewById(R.id.res_itemview_item_addr);
		addressText.setVisibility(View.VISIBLE);
		addressText.setText(itemData.address);
		TextView distanceText = (TextView) headerView.findViewById(R.id.res_itemview_item_addr_distance);
		if(!itemData.distance.equals("")){
			// Distance gets an M suffix, e.g. 350 becomes 350M; when it is empty the view keeps
			// the visibility set by the layout.
			distanceText.setText(itemData.distance+"M");
			distanceText.setVisibility(View.VISIBLE);
		}
		ImageView addressIconView = (ImageView) headerView.findViewById(R.id.res_itemview_item_addr_icon);
		addressIconView.setVisibility(View.VISIBLE);
		
		addressLayout.setOnClickListener(this);
		addressLayout.setOnTouchListener(this);
		addressStateView.setOnClickListener(this);
		addressStateView.setOnTouchListener(this);
		
		ImageView phoneIcon = (ImageView) headerView.findViewById(R.id.res_itemview_item_phone_icon);
		phoneIcon.setVisibility(View.VISIBLE);
		LinearLayout phoneLayout = (LinearLayout) headerView.findViewById(R.id.res_itemview_item_layout_phone);
		// Only the first two numbers get rows and any further ones are ignored; with no numbers,
		// the phone rows and the expand icon keep their layout visibility.
		List phones = itemData.phoneNumbers;
		int size = phones.size();
		if(size > 0 ){
			ImageView expansibleIcon = (ImageView) headerView.findViewById(R.id.res_itemview_item_layout_phone_array);
			expansibleIcon.setVisibility(View.VISIBLE);
			for(int i=0; i<size;i++){
				if(i==0){
					LinearLayout phoneLayout1 = (LinearLayout) headerView.findViewById(R.id.res_itemview_item_layout_phone1);
					phoneLayout1.setVisibility(View.VISIBLE);
					TextView phoneView = (TextView) headerView.findViewById(R.id.res_itemview_item_phone1);
					phoneView.setVisibility(View.VISIBLE);
					phoneView.setText((String)phones.get(0));
					ImageView phoneStateView = (ImageView) headerView.findViewById(R.id.res_itemview_item_phone1_arrow);
					phoneStateView.setVisibility(View.VISIBLE);
					
					phoneLayout1.setOnClickListener(this);
					phoneLayout1.setOnTouchListener(this);
				}else if(i==1){
					LinearLayout phoneLayout2 = (LinearLayout) headerView.findViewById(R.id.res_itemview_item_layout_phone2);
					phoneLayout2.setVisibility(View.VISIBLE);
					TextView phoneView = (TextView) headerView.findViewById(R.id.res_itemview_item_phone2);
					phoneView.setVisibility(View.VISIBLE);
					phoneView.setText((String)phones.get(1));
					ImageView phoneStateView = (ImageView) headerView.findViewById(R.id.res_itemview_item_phone2_arrow);
					phoneStateView.setVisibility(View.VISIBLE);
					
					phoneLayout2.setOnClickListener(this);
					phoneLayout2.setOnTouchListener(this);
				}
			}
			
			expansibleIcon.setOnClickListener(this);
			expansibleIcon.setOnTouchListener(this);
			ImageView phoneListIcon = (ImageView) headerView.findViewById(2131558554);
			phoneListIcon.setVisibility(View.VISIBLE);
		}
		phoneLayout.setOnClickListener(this);
		phoneLayout.setOnTouchListener(this);

		LinearLayout dishTagLayout = (LinearLayout) headerView.findViewById(R.id.res_itemview_item_layout_dish);
		String dishTag = itemData.dishTags;
		if(!dishTag.equals("")){
			TextView dishTagLabel = (TextView) headerView.findViewById(R.id.res_itemview_item_dish_title);
			dishTagLabel.setText(labelSecond);
			dishTagLabel.setVisibility(View.VISIBLE);
			TextView dishTagValue = (TextView) headerView.findViewById(R.id.res_itemview_item_dish);
			// Pipe-separated tags are shown separated by spaces, e.g. a|b|c becomes a b c.
			dishTag = replaceSeparator(dishTag, "|", " ");
			dishTagValue.setText(dishTag);
			dishTagValue.setVisibility(View.VISIBLE);
			ImageView dishIcon = (ImageView) headerView.findViewById(R.id.res_dish_title_seperate);
			dishIcon.setVisibility(View.VISIBLE);
			ImageView dishState = (ImageView) headerView.findViewById(R.id.res_dish_seperate);
			dishState.setVisibility(View.VISIBLE);
		}
		dishTagLayout.setOnClickListener(this);
		dishTagLayout.setOnTouchListener(this);
		
		LinearLayout shopTagLayout = (LinearLayout) headerView.findViewById(R.id.res_itemview_item_layout_shop);
		String shopTag = itemData.shopTags;
		if(!shopTag.equals("")){
			TextView shopTagLabel = (TextView) headerView.findViewById(R.id.res_itemview_item_shop_title);
			shopTagLabel.setText(labelThird);
			shopTagLabel.setVisibility(View.VISIBLE);
			TextView shopTagValue = (TextView) headerView.findViewById(R.id.res_itemview_item_shop);
			shopTag = replaceSeparator(shopTag, "|", " ");
			shopTagValue.setText(shopTag);
			shopTagValue.setVisibility(View.VISIBLE);
			ImageView shopIcon = (ImageView) headerView.findViewById(R.id.res_shop_title_seperate);
			shopIcon.setVisibility(View.VISIBLE);
			ImageView shopState = (ImageView) headerView.findViewById(R.id.res_shop_seperate);
			shopState.setVisibility(View.VISIBLE);
		}
		shopTagLayout.setOnClickListener(this);
		shopTagLayout.setOnTouchListener(this);
		
		LinearLayout commentTagLayout = (LinearLayout) headerView.findViewById(R.id.res_itemview_item_layout_comment);
		countLabel = (TextView) headerView.findViewById(R.id.res_itemview_item_comment_title);
		countLabel.setVisibility(View.VISIBLE);
		
		// The count is filled from whatever pageInfo holds now; call updateCountLabel again after
		// a load changes recordCount.
		updateCountLabel();
		
		commentTagLayout.setOnClickListener(this);
		commentTagLayout.setOnTouchListener(this);
		
		ImageView commentState = (ImageView) headerView.findViewById(R.id.res_commet_seperate);
		commentState.setVisibility(View.VISIBLE);

		// The header becomes list position 0, so positions passed to the item click listener are
		// shifted by one.
		addHeaderView(headerView);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		switch(view.getId()){
		case 2131558536:
		case R.id.res_itemview_item_layout_pic:
		case R.id.res_itemview_item_addr_arrow:
		case R.id.res_itemview_item_layout_addr:
		case R.id.res_itemview_item_layout_phone:
		case R.id.res_itemview_item_layout_phone_array:
		case R.id.res_itemview_item_layout_phone1:
		case R.id.res_itemview_item_layout_phone2:
		case R.id.res_itemview_item_layout_dish:
		case R.id.res_itemview_item_layout_shop:
		case R.id.res_itemview_item_layout_comment:
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				Logger.verbose("commLayout", "MotionEvent.ACTION_MOVE");
				listener.setFlag(true);
				break;
			}
			break;
		
		}
		
		return false;
	}
	

	/**
	 * Shows the title alone when no count is known; otherwise it shows title, prefix, count and
	 * unit in brackets, e.g. count 25 gives title (prefix25unit):. countLabel comes from
	 * initHeaderView.
	 */
	final void updateCountLabel(){
		if(pageInfo == null || pageInfo.recordCount == null || pageInfo.recordCount.equals("") ){
			countLabel.setText(labelReviews+" :");
		}else{
			countLabel.setText(labelReviews+" ("+labelPrefix+pageInfo.recordCount + labelSuffix + "):");
		}
	}
	
	/**
	 * Switches the footer between loading (loading text, spinner shown) and idle (load-more text,
	 * spinner hidden); the null checks let it run before the footer exists.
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
	
	/**
	 * Fetches one review page for this shop at pageIndex and turns it into rows. With refresh it
	 * parses straight into pageInfo and restarts row numbering; without it, it parses into a new
	 * page and appends that page's reviews to pageInfo.reviews. A null response adds the no-review
	 * row and sets noMoreData. If the biz_result, result or object level is missing or not a map,
	 * nothing is added.
	 */
	public final void loadReviews(boolean refresh){
		ReviewPage bufferInfo = new ReviewPage();
		
		Map retJson = loader.fetchCommentList(dataFetcher.buildCommentXml(request, pageIndex, itemData), request.serverUrl);
		
		if(retJson==null){
			rows.add(keys.commentKey);
			String adptrvalue= context.getString(R.string.rest_itemview_nocomment);
			rowData.put(keys.commentKey, adptrvalue);
			noMoreData=true;
		}else{
			Map bizResult = null;
			Map result = null;
			Map object = null;
			Object tmpObj = retJson.get("biz_result");
			if(tmpObj instanceof Map){
				bizResult = (Map)tmpObj;
				tmpObj = bizResult.get("result");
				if(tmpObj instanceof Map){
					result = (Map)tmpObj; 
					tmpObj = result.get("object");
					if(tmpObj instanceof Map){
						object = (Map)tmpObj;
						if(refresh){ 
							responseParser.parseCommentInfo(object,pageInfo) ;
							// bufferInfo now points at pageInfo itself, so the loop below turns
							// every review in pageInfo into rows.
							bufferInfo = pageInfo;
							itemIndex = 0;
							// A missing, empty or zero count adds the no-review row and sets
							// noMoreData, which makes the loop below add no review rows.
							if(pageInfo.recordCount==null || pageInfo.recordCount.equals("")||
									(!pageInfo.recordCount.equals("") && Integer.parseInt(pageInfo.recordCount)==0)){
								rows.add(keys.commentKey);
								String adptrvalue= context.getString(R.string.rest_itemview_nocomment);
								rowData.put(keys.commentKey, adptrvalue);
								noMoreData=true;
							}
							
						}else{ 
							// Appending keeps pageInfo.reviews growing across pages, so
							// hasMoreReviews compares the total loaded so far with the server
							// count, e.g. 10 and then 20 of 25.
							responseParser.parseCommentInfo(object,bufferInfo);
							if(bufferInfo.reviews !=null){
								for(int i=0;i<bufferInfo.reviews.size();i++){
									pageInfo.reviews.add(bufferInfo.reviews.get(i));
								}
							}
						}
						
						// Each review becomes a key of commentListKey plus itemIndex in rows, with
						// a map of its fields under the same key in rowData. itemIndex keeps
						// counting, so a second page of 10 continues at 10.
						int size = bufferInfo.reviews != null ? bufferInfo.reviews.size() : 0;
						if( size>0 && !noMoreData){
							for (int i = 0; i < size; i++) {
								rows.add(keys.commentListKey+itemIndex);
								Map rowItem = new HashMap();
								rowItem.put(keys.usernameKey, ((ReviewEntry) bufferInfo.reviews.get(i)).name);
								rowItem.put(keys.avgPriceKey, ((ReviewEntry) bufferInfo.reviews.get(i)).body);
								rowItem.put(keys.dateKey, ((ReviewEntry) bufferInfo.reviews.get(i)).score);
								rowItem.put(keys.bodyKey, ((ReviewEntry) bufferInfo.reviews.get(i)).reviewId);
								rowItem.put(keys.timeKey, ((ReviewEntry) bufferInfo.reviews.get(i)).username);
								rowItem.put(keys.scoreKey, ((ReviewEntry) bufferInfo.reviews.get(i)).dateTime);
								rowData.put(keys.commentListKey + itemIndex, rowItem);
								itemIndex++;
							}
						}
					}
					
				}
			}
		}
	}
	
	/**
	 * Replaces every separator with token, or removes it when token is null; a null str or
	 * separator returns str unchanged. Only one character is skipped per match, so separator must
	 * be one character long. Each search restarts from the beginning, so token must not contain
	 * separator or the loop never ends.
	 */
	private static String replaceSeparator(String str, String separator, String token) {
		String example = str;
		if (str != null && separator != null) {
			int tsep = example.indexOf(separator);
			while (tsep >= 0) {
				if (token == null) {
					example = example.substring(0, tsep)+ example.substring(tsep + 1, example.length());
				} else {
					example = example.substring(0, tsep) + token+ example.substring(tsep + 1, example.length());
				}
				tsep = example.indexOf(separator);
			}
		}
		return example;
	}

	/**
	 * Field initializers run before the constructor body, so handler exists by the time bind posts
	 * to it.
	 */
	Handler handler = new RestViewItemHandler(this);
}
