/*
 * Drives thumbnail loading and paging for the local media list. Scroll state changes pause the
 * image loader during touch scrolling and most flings, and reload the visible range once the list
 * settles. onScroll reveals another page of ten rows whenever the last row comes into view.
 */
package com.oppo.speechassist.helper.media;

import android.widget.AbsListView;

import com.oppo.speechassist.util.Logger;

final class MediaListScrollListener implements AbsListView.OnScrollListener {
    final MediaLocalListView listView;

    MediaListScrollListener(MediaLocalListView mediaLocalListView) {
        listView = mediaLocalListView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.debug("MediaListView", "onScrollStateChanged......scrollState:"
                        + scrollState + "firstview:"
                        + listView.getFirstVisiblePosition() + "lastview:"
                        + listView.getLastVisiblePosition() + "MaxCnt:"
                        + listView.adapter.getCount());
        switch (scrollState) {
            // Settled list: reload thumbnails for exactly the rows now on screen.
            case SCROLL_STATE_IDLE: {
                listView.adapter.loadVisibleImages();
                break;
            }
            case SCROLL_STATE_TOUCH_SCROLL: {
                listView.imageLoader.pause();
                break;
            }
            case SCROLL_STATE_FLING: {
                // A fling that has left both ends keeps loading paused; at the top (first position
                // 0) or at the last row it loads at once.
                if (listView.getFirstVisiblePosition() > 0 && listView.getLastVisiblePosition() < (listView.adapter.getCount() - 1)) {
                    listView.imageLoader.pause();
                    break;
                }
                listView.adapter.loadVisibleImages();
                break;
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logger.debug("MediaListView", "onScroll......");
        // Runs only when the last row is visible and hasMore is set. visibleCount grows by a page
        // and is clamped to items.size(), and the footer is updated once every item is shown.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && listView.hasMore) {
            // E.g. with 25 items and visibleCount 20, it becomes 30, is clamped to 25 and the
            // footer is updated.
            listView.visibleCount += 10;
            listView.adjustHeight();
            if (listView.items.size() <= listView.visibleCount) {
                listView.visibleCount = listView.items.size();
                listView.updateFooter();
            }
            // The adapter only grows once notified; without these calls the new rows stay hidden.
            listView.adapter.setCount(listView.visibleCount);
            listView.adapter.notifyDataSetChanged();
        }
    }
}
