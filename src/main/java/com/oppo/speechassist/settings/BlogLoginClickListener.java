/*
 * Click handler that signs the bound blog type out of its account. It hands each helper the login
 * screen's context and a fresh BlogLoginCallback, so the button is locked before sign-out and the
 * screen closes after it.
 */
package com.oppo.speechassist.settings;

import android.view.View;

import com.oppo.speechassist.helper.blog.BlogType;
import com.oppo.speechassist.helper.blog.BlogTencentHelper;
import com.oppo.speechassist.helper.blog.QzoneBlogSender;
import com.oppo.speechassist.helper.blog.RenrenBlogHelper;
import com.oppo.speechassist.helper.blog.SinaBlogHelper;

final class BlogLoginClickListener implements View.OnClickListener {

	BlogLoginClickListener(SettingBlogAccountLogin login, BlogType blogType) {
		this.login = login;
		this.blogType = blogType;
	}

	final SettingBlogAccountLogin login;
	final BlogType blogType;

	@Override
	public final void onClick(View v) {
		BlogLoginCallback callback = new BlogLoginCallback(login);
		// A blog type with no case here does nothing, and the callback built above then goes
		// unused.
		switch (blogType) {
		case SINA:
			SinaBlogHelper.clearAccount(login.context, callback);
			break;
		case TENCENT:
			BlogTencentHelper.clearAuthorization(login.context, callback);
			break;
		case RENREN:
			RenrenBlogHelper.clearAccount(login.context, callback);
			break;
		case QZONE:
			QzoneBlogSender.signOut(login.context, callback);
			break;
		}
	}
}
