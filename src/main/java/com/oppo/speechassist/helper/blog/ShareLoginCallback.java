/*
 * Acts as a Validator for the session engine. Whether the engine reports ready or cancelled, it
 * adds itself to the engine's validators again and sends the share with the title and content
 * given at construction. It then returns true; both callbacks do the same work.
 */
package com.oppo.speechassist.helper.blog;

import com.oppo.speechassist.engine.Validator;

final class ShareLoginCallback implements Validator {
    private final BlogMessageSendView ownerInstance;
    private final String shareTitle;
    private final String shareContent;

    ShareLoginCallback(BlogMessageSendView blogMessageSendView, String shareTitle, String shareContent) {
        ownerInstance = blogMessageSendView;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    @Override
    public final boolean isReady() {
        ownerInstance.speechSession.getEngine().addValidator(this);
        ownerInstance.sendShare(shareTitle, shareContent);
        return true;
    }

    @Override
    public final boolean isCancelled() {
        ownerInstance.speechSession.getEngine().addValidator(this);
        ownerInstance.sendShare(shareTitle, shareContent);
        return true;
    }
}
