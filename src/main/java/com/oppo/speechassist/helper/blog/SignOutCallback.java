/*
 * Hooks that QzoneBlogSender.signOut calls before and after clearing the Qzone preferences; it
 * ignores both results.
 */
package com.oppo.speechassist.helper.blog;

public interface SignOutCallback {
	public boolean onBeforeSignOut();
	public boolean onAfterSignOut();
}
