/*
 * Loads images by path into an ImageView, a ListView row or a callback, trying a memory cache
 * first, then a file in app storage, then a network download that is saved to that file and read
 * back. The static render, request and finish methods act on the single instance that init
 * creates, and do nothing before it exists. loadImage shows a placeholder, tags the view with a
 * cache key, stores the callback under that key and starts a load task; fetchImage does the
 * three-step lookup. Each init also starts a disk cache clean once the stored last-clean time is
 * at least one interval old.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.common.util.AppLogger;
import com.common.util.ImageFileStore;
import com.common.util.StreamSaver;
import com.ixderex.mp3.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ImageManager {
  /**
   * Values for the defaultImage argument of render and request: setDefaultImage maps 0 to 3 to
   * drawables and leaves the view unchanged for 4 or any other value.
   */
  public static final int TYPE_DEFAULT_IMAGE = 0;
  public static final int TYPE_DEFAULT_RECT_IMAGE = 1;
  public static final int TYPE_DEFAULT_BIG_IMAGE = 2;
  public static final int TYPE_DEFAULT_AVATAR = 3;
  public static final int TYPE_NONE = 4;
  public static final String POSTFIX_JPG = ".jpg";
  public static final String POSTFIX_PNG = ".png";
  /**
   * Joins the six parts of a cache key in buildCacheKey.
   */
  private static final String SEPARATOR = "-";
  private static final String TAG = "ImageManager";
  private static final String KEY_URL = "url";
  private static final String KEY_IMAGE = "image";
  private static final String KEY_IMAGE_DIGEST = "image_digest";
  /**
   * Preference key holding the time in milliseconds of the last disk cache clean.
   */
  private static final String KEY_CACHE_CLEAN_TIME = "cachecleantime";
  private static ImageManager instance;
  private String fileExtension = POSTFIX_JPG;
  /**
   * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; init replaces it only with a value of 0 or more.
   */
  private long cacheCleanInterval = 24 * 60 * 60 * 1000;
  /**
   * Cache key to the callback waiting for that key; there is one entry per key.
   */
  protected ConcurrentHashMap pendingCallbacks;
  /**
   * Cache key to Image; fetchImage drops entries whose bitmap has been recycled.
   */
  protected WeakHashMap imageCache;
  protected Handler handler;
  private Context context;

  private ImageManager(Context appContext) {
    this.pendingCallbacks = new ConcurrentHashMap();
    this.imageCache = new WeakHashMap();
    this.handler = new CallbackHandler(this);
    this.context = appContext;
  }

  /**
   * Builds the instance on the first call; later calls return it and ignore the context they pass.
   */
  private static ImageManager getInstance(Context appContext) {
    if (instance == null) {
      synchronized (ImageManager.class) {
        instance = new ImageManager(appContext);
      }
    }
    return instance;
  }

  /**
   * 初始化图片管理器。
   * 
   * @param appContext  应用程序环境
   * @param ext  图片文件的文件后缀名
   * @param cleanInterval  缓存清理条件--间隔时间。
   */
  public static void init(Context appContext, String ext, long cleanInterval) {
    // The context from the first init is kept; later calls only change the extension and interval
    // and check the clean schedule again.
    getInstance(appContext);
    if (instance != null) {
      instance.fileExtension = ext;
      if (cleanInterval >= 0) {
        instance.cacheCleanInterval = cleanInterval;
      }
      instance.scheduleCacheClean();
    }
  }

  /**
   * 初始化图片管理器。
   * 
   * @param appContext  应用程序环境
   * @param ext  图片文件的文件后缀名
   */
  public static void init(Context appContext, String ext) {
    init(appContext, ext, -1);
  }

  /**
   * 初始化图片管理器。
   * 
   * @param appContext  应用程序环境
   */
  public static void init(Context appContext) {
    init(appContext, POSTFIX_JPG, -1);
  }

  private void scheduleCacheClean() {
    // With no stored time getPreferenceLong gives -1, so on the first init currTime + 1 exceeds
    // the one-day interval and a clean starts. The new time is stored right after the task is
    // started, not when it finishes.
    long lastCleanTime, currTime = new Date().getTime();
    try {
      lastCleanTime = this.getPreferenceLong(KEY_CACHE_CLEAN_TIME);
      if (currTime - lastCleanTime >= this.cacheCleanInterval) {
        CacheCleanTask task = new CacheCleanTask(this);
        task.start();
        putPreferenceLong(KEY_CACHE_CLEAN_TIME, currTime);
      }
    } catch (NumberFormatException e) {
      // A NumberFormatException only resets the stored time; no clean is started.
      putPreferenceLong(KEY_CACHE_CLEAN_TIME, currTime);
    }
  }

  public long getPreferenceLong(String key) {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
    // -1 is returned when the key has never been stored.
    return p.getLong(key, -1);
  }

  public void putPreferenceLong(String key, long value) {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor e = p.edit();
    e.putLong(key, value);
    // commit writes the value before returning, so the next init reads it.
    e.commit();
  }

  /**
   * 加载一张图片到指定的ImageView上。
   * 
   * @param path 图片地址
   * @param imv 指定的ImageView
   * @param bitmapWidth 目标图片宽
   * @param bitmapHeight 目标图片高
   * @param defaultImage 默认占位图片的类型
   */
  public static void render(String path, ImageView imv, int bitmapWidth, int bitmapHeight,
      int defaultImageType, boolean inMemory, boolean onDisk, int defaultImage) {
    // Before init, instance is null and the request is dropped without showing a placeholder.
    if (instance != null) {
      instance.loadImage(path, null, imv, null, bitmapWidth, bitmapHeight, defaultImageType,
          inMemory, onDisk, defaultImage);
    }
  }

  /**
   * 加载一张图片到指定的ImageView上，为列表的每一项加载图片。
   * 
   * @param path 图片地址
   * @param listView 对应的AdapterView
   * @param imv 指定的ImageView
   * @param bitmapWidth 目标图片宽
   * @param bitmapHeight 目标图片高
   * @param defaultImage 默认占位图片的类型
   */
  public static void render(String path, ListView listView, ImageView imv, int bitmapWidth,
      int bitmapHeight, int defaultImageType, boolean inMemory, boolean onDisk, int defaultImage) {
    if (instance != null) {
      instance.loadImage(path, listView, imv, null, bitmapWidth, bitmapHeight, defaultImageType,
          inMemory, onDisk, defaultImage);
    }
  }

  /**
   * 加载图片到指定的回调上。
   * 
   * @param path 图片地址
   * @param cb 图片加载到达目标时回调到的地方
   * @param bitmapWidth 目标图片宽
   * @param bitmapHeight 目标图片高
   * @param defaultImage 默认占位图片的类型
   */
  public static void request(String path, IImageLoadCallback cb, int bitmapWidth, int bitmapHeight,
      int defaultImageType, boolean inMemory, boolean onDisk, int defaultImage) {
    if (instance != null) {
      instance.loadImage(path, null, null, cb, bitmapWidth, bitmapHeight, defaultImageType,
          inMemory, onDisk, defaultImage);
    }
  }

  /**
   * Deletes files in the app's private file directory whose names end with the configured
   * extension or with .png; with the default .jpg both kinds go and other files stay.
   */
  final void clearDiskCache() {
    if (this.context != null) {
      String[] files = this.context.fileList();
      for (String f : files) {
        if (f.endsWith(this.fileExtension) || f.endsWith(ImageManager.POSTFIX_PNG)) {
          this.context.deleteFile(f);
        }
      }
    }
  }

  /**
   * Image.recycle frees a bitmap only when its reference count is 0 or less, so images still
   * counted as shown keep their bitmaps, yet the map is cleared for every entry.
   */
  public void recycleAll() {
    if (this.imageCache == null || this.imageCache.isEmpty()) {
      return;
    }

    Iterator ite = this.imageCache.keySet().iterator();
    while (ite.hasNext()) {
      Object key = ite.next();
      Image img = (Image) this.imageCache.get(key);
      if (img != null) {
        img.recycle();
      }
    }
    this.imageCache.clear();
  }

  /**
	 * 结束图片加载。
	 */
  public static void finish() {
	  if(instance != null) {
		  instance.recycleAll();
	  }
  }
  
  private void loadImage(String path, ListView listView, ImageView imv, IImageLoadCallback cb,
      int bitmapWidth, int bitmapHeight, int defaultImageType, boolean inMemory, boolean onDisk,
      int defaultImage) {

    // With neither a view nor a callback nothing happens, not even a placeholder.
    if (imv != null || cb != null) {
      setDefaultImage(imv, defaultImage);

      String digest = this.buildCacheKey(path, bitmapWidth, bitmapHeight, defaultImageType,
          inMemory, onDisk);

      if (imv != null) {
        // The view is tagged with the key, null included; this is the tag Image.renderToListView
        // searches a ListView for with findViewWithTag.
        imv.setTag(digest);
      }

      if (digest == null) {
        // An empty path gives a null key; the placeholder stays and nothing is loaded.
        return;
      }

      // For view requests the callback targets the ListView when one is given, else the ImageView,
      // and carries the key as its image id.
      cb = cb == null ? createCallback(listView != null ? listView : imv, digest) : cb;
      // There is one pending callback per key, so a second request with the same key replaces the
      // first.
      this.pendingCallbacks.put(digest, cb);

      ImageLoadTask task = new ImageLoadTask(this, path, bitmapWidth, bitmapHeight,
          defaultImageType, inMemory, onDisk, digest);
      task.start();
    }
  }

  private void setDefaultImage(ImageView imv, int defaultImage) {
    if (imv != null) {
      switch (defaultImage) {
      case TYPE_DEFAULT_IMAGE:
        imv.setImageResource(R.drawable.default_image);
        break;

      case TYPE_DEFAULT_RECT_IMAGE:
        imv.setImageResource(R.drawable.default_rect_image);
        break;

      case TYPE_DEFAULT_BIG_IMAGE:
        imv.setImageResource(R.drawable.default_big_image);
        break;

      case TYPE_DEFAULT_AVATAR:
        imv.setImageResource(R.drawable.default_avatar);
        break;

      case TYPE_NONE:
      default:
        break;
      }
    }
  }

  private String buildCacheKey(String path, int width, int height, int defType, boolean inMemory,
      boolean onDisk) {
    // For path cover, 100 by 80, type 0, inMemory true and onDisk false the key is
    // cover-100-80-0-true-false. The same path at another size gets its own key and memory entry;
    // an empty or null path gives null.
    return TextUtils.isEmpty(path) ? null : path + SEPARATOR + String.valueOf(width) + SEPARATOR
        + String.valueOf(height) + SEPARATOR + String.valueOf(defType) + SEPARATOR
        + String.valueOf(inMemory) + SEPARATOR + String.valueOf(onDisk);
  }

  protected IImageLoadCallback createCallback(View view, String imgId) {
    return new ViewImageCallback(this, view, imgId);
  }

  /**
   * Runs synchronously on the calling thread and returns null when the memory, file and network
   * steps all fail; download errors are logged and end as null.
   */
  final Image fetchImage(String path, int bitmapWidth, int bitmapHeight, int defaultImageType,
      boolean inMemory, boolean onDisk) {
    Image img = null;
    if (TextUtils.isEmpty(path)) {
      return img;
    }
    String digest = this.buildCacheKey(path, bitmapWidth, bitmapHeight, defaultImageType, inMemory,
        onDisk);
    // 内存缓存中的图片可能已被回收，因此要检测
    img = (Image) imageCache.get(digest);
    if (img != null) {
      AppLogger.log(TAG, "load from memory : " + path);
      AppLogger.log(TAG, "mImages.size() : " + imageCache.size());
      if (!img.isRecycled()) {
        return img;
      } else {
        // 该对象被回收后，同样也要手动从HashMap里移除
        imageCache.remove(digest);
        AppLogger.log(TAG, "img recycled! digest: " + digest);
      }
    }

    // The file name takes only the path and extension, so every size of one path reads the same
    // file while getting separate memory entries.
    String fp = ImageFileStore.getFileName(path, this.fileExtension);
    Bitmap temp = ImageFileStore.loadBitmap(fp, this.context, bitmapWidth, bitmapHeight,
        defaultImageType, inMemory, onDisk);
    if (temp != null) {
      AppLogger.log(TAG, "load from file : " + path);
    }
    if (temp == null) {
      try {
        AppLogger.log(TAG, "load from net : " + path);
        this.downloadImage(this.context, path);
        temp = ImageFileStore.loadBitmap(fp, this.context, bitmapWidth, bitmapHeight,
            defaultImageType, inMemory, onDisk);
      } catch (Exception e) {
        AppLogger.log(TAG, "load() Exception : " + e.getMessage());
      }
    }
    if (temp == null) {
      return null;
    }
    // Image.create returns null for a recycled bitmap, and cacheImage skips a null image.
    img = Image.create(temp, digest);
    cacheImage(img);
    return img;
  }

  private void cacheImage(Image i) {
    // An image without a digest, as made by Image.create(Bitmap), is not cached.
    if (i == null || this.imageCache == null || TextUtils.isEmpty(i.getDigest())) {
      return;
    }
    this.imageCache.put(i.getDigest(), i);
  }

  /**
   * Saves the stream under the same file name fetchImage reads, so its second loadBitmap finds the
   * download. Failures from opening the stream reach fetchImage as exceptions; the returned value
   * is not used there.
   */
  private String downloadImage(Context context, String urlString) throws IOException {
    if (TextUtils.isEmpty(urlString)) {
      return null;
    }
    InputStream inputStream;
    inputStream = NetworkFetcher.openStream(context, urlString);
    String fp = ImageFileStore.getFileName(urlString, this.fileExtension);
    return StreamSaver.save(this.context, inputStream, fp);
  }

  /**
   * 图片加载完成时的回调。
   */
  public interface IImageLoadCallback {
    /**
     * For callbacks made by createCallback, imgId is the cache key from buildCacheKey.
     */
    void onLoad(String imgId, Image img);
  }

}
