/*
 * Maps a tapped row of the type list to a platform, stops recognition and hands the choice to
 * BlogTypeSelectView.performSelect.
 */
package com.oppo.speechassist.helper.blog;

import android.view.View;
import android.widget.AdapterView;

import com.oppo.speechassist.util.Logger;

// 选择界面点击事件监听器
final class BlogTypeClickListener implements AdapterView.OnItemClickListener {

  final BlogTypeSelectView selectView;
  
  BlogTypeClickListener(BlogTypeSelectView selectView) {
    this.selectView = selectView;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    BlogType blogType = BlogType.SINA;
    // Positions follow the row order built in BlogTypeSelectView.createView: 0 Sina, 1 Tencent, 2
    // Renren. Any other position logs an error and still selects SINA, the initial value.
    switch (position) {
      case 0:
        blogType = BlogType.SINA;    // 新浪微博
        break;
        
      case 1:
        blogType = BlogType.TENCENT; // 腾讯微博
        break;
        
      case 2:
        blogType = BlogType.RENREN;  // 人人网
        break;
        
      default:
        Logger.error("stork BlogTypeSelectView", "error: click the unhandled area");
        break;
    }
    BlogHelper.stopRecognizeEngine2();
    
    selectView.performSelect(blogType);
  }
}
