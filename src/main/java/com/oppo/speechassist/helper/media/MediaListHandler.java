/*
 * Handler for the local list view. Message 3 starts a MediaListLoadThread unless one is still
 * alive. Message 4 takes the ArrayList that thread sends back, hides the loading indicator and
 * appends the results.
 */
package com.oppo.speechassist.helper.media;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class MediaListHandler extends Handler {
    final MediaLocalListView listView;

    MediaListHandler(MediaLocalListView mediaLocalListView) {
        listView = mediaLocalListView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3: {
                if (listView.loadThread == null || !listView.loadThread.isAlive()) {
                    listView.loadThread = new MediaListLoadThread(this);
                    listView.loadThread.start();
                }
                break;
            }
            case 4: {
            	listView.hideLoading();
            	ArrayList items = (ArrayList) msg.obj;
            	if(items.size() > 0){
            		for(int i =0; i < items.size(); i++){
            			listView.items.add(items.get(i));
	                }
            		listView.appendItems(listView.items);
	                // Fewer than 10 results is taken as the last page, so the footer is removed;
	                // an empty list leaves the footer in place.
	                if(items.size() < 10 && listView.footerLayout != null){
	                	listView.removeFooterView(listView.footerLayout);
	                }
            	}
                break;
            }
        }
    }
}
