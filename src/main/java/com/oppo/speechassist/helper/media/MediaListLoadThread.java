package com.oppo.speechassist.helper.media;

import android.os.Message;

import java.util.ArrayList;

final class MediaListLoadThread extends Thread {
    final MediaListHandler handler;

    MediaListLoadThread(MediaListHandler mediaListHandler) {
        super();
        handler = mediaListHandler;
    }

    @Override
    public final void run() {
        try {
            // sourceType is bumped before the search, so each run asks for the next value even if
            // the previous run threw. Results return to the handler as message 4. It counts online
            // pages from 1; the search takes them from 0.
            handler.listView.sourceType++;
            OnlineSearchHelper helper = new OnlineSearchHelper(handler.listView.context);
            ArrayList items = new ArrayList();
            helper.searchSongs(handler.listView.listKey, handler.listView.listTitle, items, handler.listView.sourceType - 1);
            Message message = new Message();
            message.what = 4;
            message.obj = items;
            handler.listView.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 4;
            message.obj = new ArrayList();
            handler.listView.handler.sendMessage(message);
        }
    }
}
