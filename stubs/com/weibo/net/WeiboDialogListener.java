// Stand-in for the Sina Weibo Android SDK's com.weibo.net.WeiboDialogListener (only the members
// the app calls).
package com.weibo.net;

import android.os.Bundle;

public interface WeiboDialogListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
