/*
 * Reports a Qzone post outcome by broadcasting ACTION_BLOG_SEND_COMPLETED with the stored content
 * and picture path and a send flag of false. The Object overload sends status "0", and the
 * int/String overload sends "1" only when ret is nonzero.
 */
package com.oppo.speechassist.helper.blog;

import android.content.Context;

import com.oppo.speechassist.util.Logger;

final class QzoneSendCallback implements com.tencent.tauth.b.f {
	
	Context context;
	String content;
	String picPath;

	public QzoneSendCallback(Context context, String content, String picPath) {
		this.context = context;
		this.content = content;
		this.picPath = picPath;
	}

    @Override
    public final void a(Object obj) {
        Logger.info("asmith BlogQzone", "SendCallback onSuccess()");
        Logger.debug("asmith BlogQzone", "obj: " + obj);
        BlogHelper.sendBlogBroadcast(context, "ACTION_BLOG_SEND_COMPLETED", BlogType.QZONE, 
        		"0", content, picPath, false);
    }

    @Override
    public final void a(int ret, String msg) {
        Logger.info("asmith BlogQzone", "SendCallback onFail()");
        Logger.debug("asmith BlogQzone", "ret: " + ret + " msg: " + msg);
        // A ret of 0 sends no broadcast at all, so nothing reports completion in that case.
        if(ret != 0) {
        	BlogHelper.sendBlogBroadcast(context, "ACTION_BLOG_SEND_COMPLETED", 
        			BlogType.QZONE, "1", content, picPath, false);
        }
    }

}
