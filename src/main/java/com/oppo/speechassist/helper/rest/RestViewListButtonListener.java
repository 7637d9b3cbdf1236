/*
 * Handles a tap on the load-more footer. Only when its label reads the rest_load_more_hint string
 * does it switch to the loading state and post code 1 to restViewList.handler; with any other
 * label text, taps are ignored.
 */
package com.oppo.speechassist.helper.rest;

import android.os.Message;
import android.view.View;

import com.oppo.speechassist.R;

final class RestViewListButtonListener implements View.OnClickListener {
    final RestViewList restViewList;

    RestViewListButtonListener(RestViewList restViewList) {
        this.restViewList = restViewList;
    }

    @Override
	public final void onClick(View view) {
        if (this.restViewList.loadingText.getText().equals(this.restViewList.context.getString(R.string.rest_load_more_hint))) {
            this.restViewList.showLoading(true);

            Message msg = new Message();
            msg.what = 1;
            this.restViewList.handler.sendMessage(msg);
        }
    }
}
