/*
 * Voice-result listener attached while an app offer is shown. onPrepare removes itself from the
 * session and reacts to the recognised text: the download or install label starts a download, and
 * the cancel label reports a failure or cancel. onExecute and onFinish detach
 * AppSearchHelper.listener and broadcast completion.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.DefaultActionFilter;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;
import com.oppo.speechassist.util.Logger;

final class AppSearchListener extends DefaultActionFilter {

    private final String appName;
    final AppSearchHelper owner;

    public AppSearchListener(AppSearchHelper helper, String str) {
        super();
        owner = helper;
        appName = str;
    }

    @Override
    public final boolean onPrepare(Session session, Context c) {
        boolean ret = false;
        Logger.info("jdoe AppSearchView", "Listener: onResults(Session session)");
        Logger.debug("jdoe AppSearchView", "appName: " + appName);
        String listenContent = session.getResult().getText();
        Logger.debug("jdoe AppSearchView", "listenContent: " + listenContent);
        session.removeListener(this);
        // Labels are matched as substrings, and download or install is checked before cancel, so
        // text containing both starts a download. Unmatched text returns false even though the
        // listener has already been removed.
        if (listenContent != null) {
            String searchButton = c.getString(R.string.app_install);
            String moreButton = c.getString(R.string.app_cancel);
            if (listenContent.contains(c
                    .getString(R.string.app_download))
                    || listenContent.contains(searchButton)) {
                AppHelper.downloadApp2(appName, c);
                ret = true;
            } else if (listenContent.contains(moreButton)) {
                // The resolved name is suffixed with "appSearchView" before it is passed on.
                AppHelper.handleDownloadFailure(AppHelper.getAppName(appName) + "appSearchView", c);
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public final boolean onExecute(Session session, Context c) {
        Logger.debug("jdoe AppSearchView", "AppSearchView onError");
        // Detaches the static AppSearchHelper.listener rather than this instance.
        session.removeListener(AppSearchHelper.listener);
        InteractiveBroadcasts.sendCompleted(c);
        return true;
    }

    @Override
    public final boolean onFinish(Session session, Context c) {
        session.removeListener(AppSearchHelper.listener);
        InteractiveBroadcasts.sendCompleted(c);
        return true;
    }

}
