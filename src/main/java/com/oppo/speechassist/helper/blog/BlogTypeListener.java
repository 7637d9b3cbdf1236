/*
 * Turns a voice result on the type selection screen into a platform choice. Each callback first
 * unregisters the selection listener, so it reacts to one outcome only. A recognized name goes to
 * performSelect, while onExecute and onFinish speak the selection error and end with
 * completedListener.
 */
package com.oppo.speechassist.helper.blog;

import android.content.Context;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.DefaultActionFilter;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.Logger;

// 选择微博类型的监听器
final class BlogTypeListener extends DefaultActionFilter {
  final BlogTypeSelectView blogSelectView;
  
  BlogTypeListener(BlogTypeSelectView selectView) {
    this.blogSelectView = selectView;
  }
  
  @Override
  public final boolean onPrepare(Session session, Context context) {
    Logger.info("stork BlogTypeSelectView", "Listener: onResults()");
    String listenContent = session.getResult().getText();
    Logger.debug("stork BlogTypeSelectView", "listenContent: " + listenContent);
    
    // Removed before the text is checked, so a null or unmatched result also leaves the screen
    // without a voice listener.
    session.removeListener(blogSelectView.selectListener);
    // 若识别出的文字为空的情况，目前处理方式为忽略，暂时不做反馈
    if (listenContent == null) {
      return false;
    }
    
    BlogType blogType = BlogType.SINA;
    String sina = context.getString(R.string.sina);
    String tencent = context.getString(R.string.tencent);
    String renren = context.getString(R.string.blog_renren);
    // Names are tested as substrings in the order Sina, Tencent, Renren, so text containing
    // several names picks the earliest in that order. Example: text mentioning both Tencent and
    // Renren gives TENCENT.
    if (listenContent.contains(sina)) {
      blogType = BlogType.SINA;
    } else if (listenContent.contains(tencent)) {
      blogType = BlogType.TENCENT;
    } else if (listenContent.contains(renren)) {
      blogType = BlogType.RENREN;
    } else {
      // 未识别微博类型的情况，目前处理方式为忽略，暂时不做反馈
      return false; 
    }

    blogSelectView.performSelect(blogType);
    
    return true;
  }

  @Override
  public final boolean onExecute(Session session, Context context) {
    Logger.info("stork BlogTypeSelectView", "Listener: onError()");
    session.removeListener(blogSelectView.selectListener);

    String content = context.getString(R.string.blog_type_select_error);
    // completedListener is attached before the error text is spoken, as in onFinish.
    blogSelectView.speechSession.getEngine().addValidator(BlogHelper.completedListener);
    blogSelectView.speechSession.getEngine().setText(content);
    
    return true;
  }
  
  @Override
  public final boolean onFinish(Session session, Context context) {
    Logger.info("stork BlogTypeSelectView", "Listener: onError()");
    session.removeListener(blogSelectView.selectListener);

    String content = context.getString(R.string.blog_type_select_error);
    blogSelectView.speechSession.getEngine().addValidator(BlogHelper.completedListener);
    blogSelectView.speechSession.getEngine().setText(content);
    
    return true;
  }
}
