/*
 * Builds the platform selection screen: a fixed three-row list of Sina, Tencent and Renren. A
 * choice can be made by tap through BlogTypeClickListener or by voice through BlogTypeListener,
 * which createView registers on the session. Both paths end in performSelect, which unregisters
 * the voice listener, hides this screen and stores the chosen type as the session's blogType
 * attribute. It then speaks the recording tip with BlogHelper.lastViewListener attached.
 */
package com.oppo.speechassist.helper.blog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.oppo.speechassist.R;
import com.oppo.speechassist.main.ListTouchListener;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 选择微博类型的界面
public final class BlogTypeSelectView {

  final Context context;
  final Session speechSession;
  BlogTypeListener selectListener;
  
  // 构造函数
  public BlogTypeSelectView(Context context, Session speechSession) {
    this.context = context;
    this.speechSession = speechSession;
  }
  
  // 创建视图
  public View createView() {
    Logger.info("stork BlogTypeSelectView", "getBlogTypeSelectView()");
    View view = LayoutInflater.from(context).inflate(R.layout.blog_type_select_view, null);
    
    // 初始化微博类型列表
    ListView listView = (ListView) view.findViewById(R.id.blog_type_select_list);
    
    // Row order here defines the positions that BlogTypeClickListener maps to types, so reordering
    // rows needs the same change there.
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    Map<String, Object> item_sina = new HashMap<String, Object>();    // 新浪微博
    item_sina.put("blog_type_image", R.drawable.blog_sina);
    item_sina.put("blog_type_name", context.getString(R.string.blog_sina));
    data.add(item_sina);  
    
    Map<String, Object> item_tencent = new HashMap<String, Object>(); // 腾讯微博
    item_tencent.put("blog_type_image", R.drawable.blog_tencent);
    item_tencent.put("blog_type_name", context.getString(R.string.blog_tencent));
    data.add(item_tencent);
    
    Map<String, Object> item_renren = new HashMap<String, Object>();    // 人人网
    item_renren.put("blog_type_image", R.drawable.blog_renren);
    item_renren.put("blog_type_name", context.getString(R.string.blog_renren));
    data.add(item_renren);
    
    String[] list_from = new String[] {"blog_type_image", "blog_type_name"};
    int[] list_to = new int[] {R.id.blog_type_select_list_image, R.id.blog_type_select_list_name};
    SimpleAdapter listAdapter = new SimpleAdapter(context, data, R.layout.blog_type_select_list, list_from, list_to);
    
    CardHost cardHost = speechSession.getState();
    listView.setOnTouchListener(new ListTouchListener(cardHost));
    
    // 计算listView的高度
    int totalHeight = 0;
    // Each row is measured with unspecified size specs and the heights are summed, plus one
    // divider between each pair of rows, giving the list its full content height. Example: three
    // 60-pixel rows with a 2-pixel divider give 180 + 2 × 2 = 184.
    for (int i = 0; i < listAdapter.getCount(); i++) {
        View listItem = listAdapter.getView(i, null, listView);
        listItem.measure(0, 0);       // 计算子项的View的宽高
        totalHeight += listItem.getMeasuredHeight();    // 统计所有子项的总高度
    }
    
    ViewGroup.LayoutParams params = listView.getLayoutParams();
    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
    listView.setLayoutParams(params);
    listView.setAdapter(listAdapter);
    
    listView.setOnItemClickListener(new BlogTypeClickListener(this));
    
    // 监听器
    selectListener = new BlogTypeListener(this);
    // Kept in a field so that performSelect and BlogTypeListener can remove it.
    speechSession.addListener(selectListener);
    
    return view;
  }

  // 选定微博类型后，隐藏选择界面并播报提示
  void performSelect(BlogType blogType) {
    Logger.info("stork BlogTypeSelectView", "performSelect()");

    speechSession.removeListener(selectListener);
    // The key "blog_select_view" hides this screen, as "blog_send_view" hides the compose screen.
    speechSession.getState().showText("blog_select_view", View.GONE);
    speechSession.putAttribute("blogType", blogType); // 设置微博类型
    speechSession.getState().postView(2, 4, speechSession);
    String content = context.getString(R.string.blog_message_record_tip);
    // The BlogHelper statics are set before the tip is spoken, and lastViewListener is added
    // before setText.
    BlogHelper.listenLastViewEnabled = true;
    BlogHelper.sceneType = -1;
    speechSession.getEngine().addValidator(BlogHelper.lastViewListener);
    speechSession.getEngine().setText(content);
  }
}
