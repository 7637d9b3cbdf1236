/*
 * Builds and runs the compose screen for a post to the chosen platform. createView inflates the
 * layout and fills the account header from the authorization state, cached icons and saved names.
 * It also wires the editor and buttons to helper listeners and registers sendListener with the
 * session. Those listener classes call back into the package-private methods here to insert text,
 * clear it, pick or capture a picture, and send or cancel. Sending and cancelling both unregister
 * sendListener and hide the view. The picture travels as the fixed file decodedPic.jpg, which
 * decodePic writes and performSendButton uses only after prepareAttachment sets hasPicture.
 */
package com.oppo.speechassist.helper.blog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oppo.speechassist.R;
import com.oppo.speechassist.action.BlogManager;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.Logger;

import java.io.File;
import java.io.FileOutputStream;

// 发微博的界面
public final class BlogMessageSendView {
  final Context context;
  final Session speechSession;
  /**
   * Created and registered in createView and removed by performSendButton or performCancelButton,
   * so createView must run before either of them.
   */
  BlogSendListener sendListener;
  
  EditText contentEdit;  // 发送微博界面微博内容编辑框
  /**
   * Set by createView; sendWithGrant and performSendButton read it to choose the platform helper.
   */
  BlogType blogType;
  /**
   * Only prepareAttachment sets it, and once it is true every later send attaches decodedPic.jpg.
   */
  boolean hasPicture;    // 是否有图片附件
  File picDir;           // 存储图片的本地目录
  /**
   * Set true each time createView runs and cleared by layoutListen.
   */
  boolean attached;
  ImageView picView;     // 微博配图的界面元素
  Toast toast;           // 给用户提示信息的Toast
  
  final BroadcastReceiver sendResultReceiver = new MediaPhotoReceiver(this);   // 广播接收器
  
  // 构造函数
  public BlogMessageSendView(Context context, Session speechSession) {
    this.context = context;
    this.speechSession = speechSession;
  }
  
  // 创建界面
  public View createView(BlogType blogType) {
    Logger.info("stork BlogMessageSendView", "getBlogMessageSendView()");    // 显示发微博的界面
    
    // 初始化布局文件
    View view = LayoutInflater.from(context).inflate(R.layout.blog_message_view, null);
    
    contentEdit = (EditText) view.findViewById(R.id.blog_message_edittext);
    ImageView blogWho = (ImageView) view.findViewById(R.id.blog_message_account_icon);              // 发微博的目标或发微博目标对应的图标
    TextView defaultText = (TextView) view.findViewById(R.id.blog_message_account_name);        // 账号名或微博名称
    ImageView blogTag = (ImageView) view.findViewById(R.id.blog_message_type_icon);              // 各个微博对应的标记图标
    TextView wordsRemainCount = (TextView) view.findViewById(R.id.blog_message_text_num);  // 微博字数提示
    picView = (ImageView) view.findViewById(R.id.blog_message_photo);                   // 微博配图界面元素
    ImageView inputAt = (ImageView) view.findViewById(R.id.blog_message_at);             // 微博内容中"@"键的图标
    ImageView inputHashtag = (ImageView) view.findViewById(R.id.blog_message_sign);
    ImageView inputMention = (ImageView) view.findViewById(R.id.blog_message_at_oppo);
    ImageButton confirmHide = (ImageButton) view.findViewById(R.id.blog_send_button);
    ImageButton confirmRefresh = (ImageButton) view.findViewById(R.id.blog_cancel_button);
    
    attached = true;
    this.blogType = blogType;
    
    // Authorization decides the header: authorized accounts show the cached avatar and saved
    // account name, others show the platform's default icon and name.
    boolean isAuth = BlogHelper.isBlogAuthorized(context, blogType);  // 判断是否已经授权
    SharedPreferences blog = context.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE);
    
    // 目标文件目录
    File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS); 
    
    switch (blogType) {
      case SINA: // 新浪微博
        if (isAuth == true) {
          File fileSina = new File(dir, "SINAAccountIcon.jpg");
          // If the avatar file is missing, the bundled platform drawable is used; the name falls
          // back to "unknown" when no account name was saved.
          if (fileSina.exists()) {
            Bitmap bitmapSina = BitmapFactory.decodeFile(fileSina.getAbsolutePath());
            blogWho.setImageBitmap(bitmapSina);
          } else {
            blogWho.setImageResource(R.drawable.blog_sina);
          }
          
          // 设置对应的用户名
          String accountSina = blog.getString("sina_account_name", "unknown");
          defaultText.setText(accountSina);
        } else {
          blogWho.setImageResource(R.drawable.blog_sina);
          defaultText.setText(R.string.blog_sina);
        }
        
        blogTag.setImageResource(R.drawable.blog_sina_icon);
        break;
        
      case TENCENT: // 腾讯微博
        if (isAuth == true) {
          File fileTenCent = new File(dir, "TENCENTAccountIcon.jpg");
          if (fileTenCent.exists()) {
            Bitmap bitmapTenCent = BitmapFactory.decodeFile(fileTenCent.getAbsolutePath());
            blogWho.setImageBitmap(bitmapTenCent);
          } else {
            blogWho.setImageResource(R.drawable.blog_tencent);
          }

          // 设置对应的用户名
          String accountTenCent = blog.getString("tencent_account_name", "unknown");
          defaultText.setText(accountTenCent);
        } else {
          blogWho.setImageResource(R.drawable.blog_tencent);
          defaultText.setText(R.string.blog_tencent);
        }

        blogTag.setImageResource(R.drawable.blog_tencent_icon);
        break;
        
      case RENREN: // 人人网
        if (isAuth == true) {
          File fileRenRen = new File(dir, "RENRENAccountIcon.jpg");
          if (fileRenRen.exists()) {
            Bitmap bitmapRenRen = BitmapFactory.decodeFile(fileRenRen.getAbsolutePath());
            blogWho.setImageBitmap(bitmapRenRen);
          } else {
            blogWho.setImageResource(R.drawable.blog_renren);
          }

          // 设置对应的用户名
          String accountRenRen = blog.getString("renren_account_name", "unknown");
          defaultText.setText(accountRenRen);
        } else {
          blogWho.setImageResource(R.drawable.blog_renren);
          defaultText.setText(R.string.blog_renren);
        }
        
        blogTag.setImageResource(R.drawable.blog_renren_icon);
        break;
        
      // QZONE and any other type leave the header views as inflated, although sendWithGrant and
      // performSendButton do handle QZONE.
      default:
        break;
    }
    
    contentEdit.addTextChangedListener(new CharCountWatcher(this, wordsRemainCount));    // 控制微博的总字数为140
    // The watcher only fires on edits, so the full allowance of 140 is set here for the empty
    // editor.
    wordsRemainCount.setText("140 X");
    wordsRemainCount.setOnClickListener(new FirstActionClickListener(this));    // 为微博内容界面中剩余字数的按钮添加的单击监听事件
    picView.setOnClickListener(new SecondActionClickListener(this));    // 为微博配图添加点击事件
    inputAt.setOnClickListener(new InsertAtClickListener(this));    // 在微博文本中插入"@"
    inputHashtag.setOnClickListener(new InsertHashtagClickListener(this));
    inputMention.setOnClickListener(new InsertMentionClickListener(this));
    confirmHide.setOnClickListener(new ConfirmAndHideClickListener(this));
    confirmRefresh.setOnClickListener(new ConfirmAndRefreshClickListener(this));
    
    // 监听器
    sendListener = new BlogSendListener(this, (byte) 0);
    speechSession.addListener(sendListener);    // 添加监听处理
    
    return view;
  }

  // 在光标处插入文字，光标无效时追加到末尾
  void insertText(String text) {
    // getSelectionStart is -1 when there is no cursor; that case and a cursor at the very end
    // (start equal to length) both append. Example: "hi" with the cursor at 1 plus "@" gives
    // "h@i", while a cursor of -1 gives "hi@".
    int selectionStart = contentEdit.getSelectionStart();
    Editable editable = contentEdit.getEditableText();
    if (selectionStart >= 0 && selectionStart < editable.length()) {
      editable.insert(selectionStart, text);
    } else {
      editable.append(text);
    }
  }

  // 图片已选好，发送时带上 decodedPic.jpg
  void prepareAttachment() {
    // Does not write the file itself; decodePic is what stores decodedPic.jpg.
    hasPicture = true;
  }

  // 第一段内容已听写到界面，之后的"发送""取消"按命令处理
  void layoutListen() {
    attached = false;
  }

  // 授权后发送微博
  void sendWithGrant(String content, String picPath) {
    // Starts the platform's authorization flow carrying the post. Each call passes the action
    // string that BlogStateReceiver handles as a grant result, where a ret of "0" with sendFlag
    // set sends content and picPath. An empty picPath means no picture, and types without a case
    // do nothing.
    switch (blogType) {
      case SINA:
        SinaBlogHelper.grantOAuth(context, content, picPath, true, "ACTION_BLOG_GRAND_COMPLETED");
        break;

      case TENCENT:
        BlogTencentHelper.startOAuthActivity(context, content, picPath, true, "ACTION_BLOG_GRAND_COMPLETED");
        break;

      case RENREN:
        RenrenBlogHelper.grantOAuth(context, content, picPath, true, "ACTION_BLOG_GRAND_COMPLETED");
        break;

      case QZONE:
        QzoneBlogSender.startAuth(context, content, picPath, "ACTION_BLOG_GRAND_COMPLETED");
        break;

      default:
        break;
    }
  }

  // 显示清除文字的确认对话框
  void showClearTextDialog() {
    Logger.info("stork BlogMessageSendView", "showClearTextDialog()");
    Dialog dialog = new Dialog(context, R.style.transparent_dialog_theme);
    dialog.setContentView(R.layout.blog_clear_text_dialog);
    TextView confirm = (TextView) dialog.findViewById(R.id.blog_clear_text_confirm);
    TextView cancel = (TextView) dialog.findViewById(R.id.blog_clear_text_cancel);
    confirm.setOnClickListener(new ClearTextClickListener(this, dialog));
    cancel.setOnClickListener(new DismissClickListener(this, dialog));
    dialog.show();
  }

  // 显示图片来源的选择对话框
  void showChoiceDialog() {
    Logger.info("stork BlogMessageSendView", "showChoiceDialog()");
    File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    Dialog dialog = new Dialog(context, R.style.transparent_dialog_theme);
    dialog.setContentView(R.layout.blog_choose_photo_dialog);
    TextView takePicture = (TextView) dialog.findViewById(R.id.blog_choose_photo_capture);
    TextView pickPicture = (TextView) dialog.findViewById(R.id.blog_choose_photo_gallery);
    Button cancel = (Button) dialog.findViewById(R.id.blog_choose_photo_cancel);
    // Only the capture option receives the Downloads directory; gallery and cancel get just the
    // dialog.
    takePicture.setOnClickListener(new CaptureImageClickListener(this, dialog, dir));
    pickPicture.setOnClickListener(new PickImageClickListener(this, dialog));
    cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
    dialog.show();
  }

  // 发送按钮的处理
  void performSendButton() {
    Logger.info("stork BlogMessageSendView", "performSendButton()");
    String content = contentEdit.getText().toString();
    // An empty editor only shows a toast, so sendListener stays registered and the view stays
    // visible for further editing.
    if (content.length() == 0) {
      showMessage(R.string.blog_message_send_blank_error);
    } else {
      // From here on, the listener is removed and the view hidden before any send is attempted, so
      // later voice results no longer reach this screen.
      speechSession.removeListener(sendListener);
      speechSession.getState().showText("blog_send_view", View.GONE);
      String picPath;
      // The path matches the file decodePic writes; without an attachment an empty string is
      // passed to every helper.
      if (hasPicture) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        picPath = new File(dir, "decodedPic.jpg").getAbsolutePath();
      } else {
        picPath = "";
      }
      boolean isValid = BlogHelper.isBlogAuthorized(context, blogType);
      Logger.debug("stork BlogMessageSendView", "isValid: " + isValid);
      if (isValid) {
        switch (blogType) {
          case SINA:
            SinaBlogHelper.sendWithOAuth3(context, content, picPath);
            break;

          case TENCENT:
            BlogTencentHelper.sendWithOAuth4(context, content, picPath);
            break;

          case RENREN:
            RenrenBlogHelper.sendWithOAuth2(context, content, picPath);
            break;

          case QZONE:
            QzoneBlogSender.sendBlog(context, content, picPath);
            break;

          default:
            break;
        }
      } else {
        // 未授权时先播报提示，播报结束后再授权发送
        String prompt = context.getString(R.string.blog_set_account_tip);
        // GrantSynthesizerListener carries content and picPath for the deferred send. It is
        // registered before the prompt is spoken, the same add-then-setText order used for every
        // spoken reply in these files.
        speechSession.getEngine().addValidator(new GrantSynthesizerListener(this, content, picPath));
        speechSession.getEngine().setText(prompt);
      }
    }
  }

  // 取消按钮的处理
  void performCancelButton() {
    Logger.info("stork BlogMessageSendView", "performCancelButton()");
    // Unregisters and hides exactly as a send does, then shows the cancel text as a NORMAL reply
    // and speaks it with completedListener attached.
    speechSession.removeListener(sendListener);
    speechSession.getState().showText("blog_send_view", View.GONE);
    String content = context.getString(R.string.blog_message_send_cancel);
    BlogManager.showBlogReply(content, false, BlogSendMode.NORMAL);
    speechSession.getEngine().addValidator(BlogHelper.completedListener);
    speechSession.getEngine().setText(content);
  }
  
  // 解码图片为bitmap，并存进SD卡
  Bitmap decodePic(String picPath) {
    Logger.info("stork BlogMessageSendView", "decodeFile()");
    // 获取bitmap
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inJustDecodeBounds = true;     // 设置只执行Bitmap的decode过程，而不真正执行Bitmap对象的创建
    BitmapFactory.decodeFile(picPath, opts);
    opts.inJustDecodeBounds = false;    // 设置真正执行Bitmap对象的创建
    // The sample size is the source height divided by 200, floored, with a minimum of 1. Example:
    // a 1000-pixel-high photo gives 5, which the decoder rounds down to the power of two 4, for
    // about 250 pixels; a 150-pixel photo gives 0, raised to 1.
    int scale = (int) (opts.outHeight / (float) 200);   // 设置bitmap图片的缩放比例
    if (scale <= 0) {
      scale = 1;
    }
    opts.inSampleSize = scale;          // 设置缩放倍数
    Bitmap bitmap = BitmapFactory.decodeFile(picPath, opts);
    if (bitmap != null) {
      Logger.debug("stork BlogMessageSendView", "decodedPic width: " + bitmap.getWidth() + "  height: " + bitmap.getHeight());
    }
    
    // 存储图片到SD卡
    File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    // The scaled bitmap, not the original file, is what gets attached; it replaces decodedPic.jpg
    // as a quality-100 JPEG.
    File decodedPic = new File(dir, "decodedPic.jpg");
    decodedPic.delete();
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(decodedPic);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.flush();
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    
    return bitmap;
  }
  
  // 显示信息
  void showMessage(int resId) {
    // The toast is posted to the session handler, so it appears when that handler runs it rather
    // than inside the calling callback.
    speechSession.getHandler().post(new ShowToastRunnable(this, resId));
  }
}
