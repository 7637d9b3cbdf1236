/*
 * Posted by AppHelper.speakSearchResult onto the speaker's handler. It shows an info view built
 * from the quoted app name plus a string resource, and attaches the installed-app view for the
 * query below it with a 30 dp bottom margin.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;

import com.oppo.speechassist.util.AssistUtils;

final class AppSearchTask implements Runnable {

    final String appName;
    final Context context;
    final String query;

    AppSearchTask(String appName, Context context, String query) {
        super();

        this.appName = appName;
        this.context = context;
        this.query = query;
    }

    @Override
    public final void run() {
            String prompt = "“" + appName + "”" + this.context.getString(2131362003);
            AppHelper.speaker.createInfoView((CharSequence)prompt).applyBottomMargin(new AppInstalledViewBuilder(this.context, AppHelper.engine).getAppInstalledView2(this.query), AssistUtils.dipToPx(this.context, 30.0F));
    	}

}
