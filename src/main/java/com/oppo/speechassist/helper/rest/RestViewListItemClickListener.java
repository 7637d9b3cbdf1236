/*
 * On a tap in the shop list, records the position in restViewList.state and posts code 1 to
 * restViewList.uiHandler, with the position in arg1.
 */
package com.oppo.speechassist.helper.rest;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class RestViewListItemClickListener implements AdapterView.OnItemClickListener {
    final RestViewList restViewList;

    RestViewListItemClickListener(RestViewList restViewList) {
        this.restViewList = restViewList;
    }

    @Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
        this.restViewList.state = position;

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = position;
        this.restViewList.uiHandler.sendMessage(msg);
    }
}
