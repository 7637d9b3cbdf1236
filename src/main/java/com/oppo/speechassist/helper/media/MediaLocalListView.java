/*
 * A list of media items that shows them ten at a time and grows its own height up to a 250 dp
 * limit. initialize stores the items and exposes only the first page through a MediaListAdapter.
 * appendItems receives the updated list and widens the visible count by one page. updateFooter
 * shows a loading spinner in a footer and sends message 3 to MediaListHandler. adjustHeight
 * measures every visible row after each change, so the list sizes itself to its content inside a
 * scrolling parent.
 */
package com.oppo.speechassist.helper.media;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.oppo.speechassist.R;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.AssistUtils;
import com.oppo.speechassist.util.Logger;

import java.util.List;

public class MediaLocalListView extends ListView {
	private final String tag = "MediaListView";
	/**
	 * Rows added per page, both at the start and on each append.
	 */
	private final int pageSize = 10;
	private final int columns = 3;
	private final int rows = 4;
	/**
	 * The cap is in dp and is converted to pixels on each adjustHeight call.
	 */
	private final int maxHeightDp = 250;

	String listKey;
	String listTitle;
	int sourceType;
	List items;
	final Context context;
	MediaListAdapter adapter;
	AsyncImageLoader imageLoader;
	ProgressBar loadingBar;
	LinearLayout contentLayout;
	LinearLayout footerLayout;
	
	/**
	 * True while items beyond visibleCount remain; cleared once every item is shown.
	 */
	boolean hasMore = true;
	/**
	 * Number of rows the adapter reports; never more than items.size().
	 */
	int visibleCount = 0;
	final Handler handler = new MediaListHandler(this);
	Thread loadThread;
	
	public MediaLocalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Source type 2 applies until initialize sets the caller's value.
		sourceType = 2;
	}


	public final void initialize(List resultList, int startIndex, String listKey, String title, int sourceType, Session session) {
		this.items = resultList;
		this.listKey = listKey;
		listTitle = title;
		this.sourceType = sourceType;
		// For example, 23 items show 10 with hasMore true, while 7 items show all 7 with hasMore
		// false.
		if (items.size() > pageSize) {
			visibleCount = pageSize;
		} else {
			visibleCount = items.size();
			hasMore = false;
		}
		
		imageLoader = new AsyncImageLoader(context);
		adapter = new MediaListAdapter(this, this.context, items, visibleCount, this);
		setAdapter(this.adapter);
		// Must follow setAdapter, since adjustHeight measures the adapter's rows.
		adjustHeight();
		setOnItemClickListener(new MediaListItemClickListener(this, startIndex, session));
		setOnScrollListener(new MediaListScrollListener(this));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.debug(tag, "onDetachedFromWindow......");
		
		if (imageLoader != null) {
			imageLoader.cancelAll();
		}

		// Interrupting only asks the loader thread to stop; it ends when it checks the flag or is
		// blocked in an interruptible call.
		if (loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		Logger.debug(tag, "onWindowFocusChanged......hasWindowFocus:"+hasWindowFocus);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		Logger.debug(tag, "onWindowVisibilityChanged......visibility:"+visibility);
		
	}

	/**
	 * Shows the content layout and hides the loading bar.
	 */
	final void hideLoading() {
		if (contentLayout != null) {
			contentLayout.setVisibility(View.VISIBLE);
		}
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Puts the load hint under the list (once) and asks the handler for the next online page;
	 * message 4 brings the rows and hides the loading bar again.
	 */
	final void updateFooter() {
		if (footerLayout == null) {
			// The footer is built and added once; later calls only switch its spinner back on.
			footerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.media_audio_loadhint, null);
			loadingBar = (ProgressBar) footerLayout.findViewById(R.id.media_audio_load_pbar);
			contentLayout = (LinearLayout) footerLayout.findViewById(R.id.media_hint_layout);
			addFooterView(footerLayout);
		}
		contentLayout.setVisibility(View.GONE);
		loadingBar.setVisibility(View.VISIBLE);
		handler.sendEmptyMessage(3);
	}

	/**
	 * Measures each visible row unconstrained and adds a divider between rows, capping the sum at
	 * the limit. For example, 5 rows of 60 px with 1 px dividers give 304 px. getLayoutParams must
	 * not be null, so the list needs layout params, as views inflated into a parent have.
	 */
	void adjustHeight() {
		final int maxHeight = AssistUtils.dipToPx(context, maxHeightDp);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, this);
			listItem.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}
		
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = totalHeight + (getDividerHeight() * (adapter.getCount() - 1));
		if (params.height > maxHeight) {
			params.height = maxHeight;
		}
		
		setLayoutParams(params);
	}
	
	/**
	 * addList replaces items wholesale and is treated as the full list, since visibleCount is
	 * compared against its size. Nothing changes when it has no more rows than are already shown.
	 */
	public final void appendItems(List addList) {

		items = addList;
		// The first page is not yet full. For example, 7 shown and 15 available gives 10 with
		// hasMore; 9 available gives 9 without.
		if (visibleCount < pageSize) {
			if (items.size() > visibleCount) {
				if (items.size() > pageSize) {
					visibleCount = pageSize;
					hasMore = true;
				} else {
					visibleCount = items.size();
					hasMore = false;
				}
				this.adapter.setCount(visibleCount);
				adjustHeight();
                this.adapter.notifyDataSetChanged();
			}
		} else {
			// Adds one page and clamps to the size. For example, 10 shown and 23 available gives
			// 20 with hasMore; 14 available first gives 20, then 14 without.
			if (items.size() > visibleCount) {
				visibleCount += pageSize;
				hasMore = true;
				if (items.size() <= visibleCount) {
					visibleCount = items.size();
					hasMore = false;
				}
				this.adapter.setCount(visibleCount);
				adjustHeight();
                this.adapter.notifyDataSetChanged();
			}
		}
	}
}
