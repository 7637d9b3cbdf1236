/*
 * Handles a tap on a RestViewItem. It acts only while the loading text equals one string resource.
 * It then swaps in a second string, makes the progress bar visible (0 is View.VISIBLE) and sends
 * message 1 to the item's handler.
 */
package com.oppo.speechassist.helper.rest;

import android.os.Message;
import android.view.View;

final class LoadMoreClickListener
implements android.view.View.OnClickListener
{

    final RestViewItem viewItem;

    LoadMoreClickListener(RestViewItem viewItem)
    {
        this.viewItem = viewItem;
    }

    @Override
    public void onClick(View view)
    {
        // The text check works as a guard: once the text has changed, later taps do nothing until
        // something sets it back.
        if (viewItem.loadingText.getText().equals(viewItem.context.getString(2131362245)))
        {
            viewItem.loadingText.setText(viewItem.context.getString(2131362246));
            viewItem.loadingBar.setVisibility(0);
            Message message = new Message();
            message.what = 1;
            viewItem.handler.sendMessage(message);
        }
    }
}
