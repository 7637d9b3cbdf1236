package com.ixderex.mp3.android.onlinedata;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * <p>
 * Description: 图片数据
 * </p>
 * 
 */
public class Image implements Parcelable {

    /**
     * Image 实例化需要传入的参数
     */
    private Bitmap mBitmap;
    private String mDigest;

    /**
     * 引用计数
     */
    int mReferenceCount;
    /**
     * 用于标记Bitmap是否被回收
     */
    boolean mRecycled;

    /**
     * 所有构造方法统一使用private修饰
     * 
     * <p>
     * 例如：Image Image = new Image(bitmap, digest);
     * 
     * <p>
     * 使用此方法至少需要有2个参数，即：
     * 
     * @param bitmap 有效的Bitmap对象（非null也非recycled状态的）
     * @param digest 摘要字符串（不可以为null，最好不要为 empty，此处也不做判断，请务必传一个有效的值）
     */
    private Image(Bitmap bitmap, String digest) {
        this.mBitmap = bitmap;
        this.mDigest = digest;
    }

    /**
     * 例如：Image Image = new Image(bitmap);
     * <p>
     * 使用此方法只需一个参数
     * </p>
     * 
     * @param bitmap 有效的Bitmap对象（非null也非recycled状态的）
     */
    private Image(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    /**
     * 下面的create方法，不论因为什么原因，如果失败都会返回null。也可以根据是否返回null来判断是否创建成功。
     * 
     * <pre>
     * 例如：
     * String digest = String.valueOf(System.currentTimeMillis());
     * Image Image = Image.create(bm, digest);
     * </pre>
     * 
     * @param bitmap 有效的Bitmap对象（非null也非recycled状态的）
     * @param digest 摘要字符串（不可以为null，最好不要为 empty，此处也不做判断，请务必传一个有效的值）
     * @return 新的Image，返回null则创建失败
     */
    public static Image create(Bitmap bitmap, String digest) {
        Image image = null;
        // Returns null for a null or already recycled bitmap; the digest is not checked, so null
        // or empty is stored as given.
        if (bitmap != null && !bitmap.isRecycled()) {
            image = new Image(bitmap, digest);
        }
        return image;
    }

    /**
     * 创建一个没有摘要字符串的Image。
     * 
     * @param bitmap 有效的Bitmap对象（非null也非recycled状态的）
     * @return 新的Image，返回null则创建失败
     */
    public static Image create(Bitmap bitmap) {
        Image image = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            // Without a digest, ImageManager.cacheImage skips this image, so it never enters the
            // memory cache.
            image = new Image(bitmap);
        }
        return image;
    }

    /**
     * 获取摘要字符串
     * 
     * @return 摘要字符串
     */
    public String getDigest() {
        return mDigest;
    }

    /**
     * 将图片显示到view上，并以tagId把本对象记录在view的tag中。
     * <p>
     * 如果该view已经显示了另一张图片，则先release掉那张图片
     * </p>
     * 
     * @param view
     * @param tagId
     */
    public synchronized void renderTo(ImageView view, int tagId) {
        // Only finalize sets the count below zero. Together with mRecycled, this check keeps a
        // dead bitmap from being shown.
        if (view == null || mReferenceCount < 0 || mRecycled) {
            return;
        }

        Image lastimage = getTagImage(view, tagId);
        // Rendering the same image into the same view again must not raise the count, or it could
        // never drop back to zero.
        if (lastimage == this) {
            /** 同一张图片，重新设置一遍Bitmap */
            view.setImageBitmap(mBitmap);
        } else {
            // The previous image only loses one reference here. Its bitmap stays alive until
            // recycle() is called.
            if (lastimage != null) {
                /** Release the last Image for new image rendering */
                lastimage.release();
            }
            view.setImageBitmap(mBitmap);
            view.setTag(tagId, this);
            // There is one reference per view whose tagId slot points at this image; release()
            // takes it back.
            mReferenceCount++;
        }
    }

    /**
     * 在列表中找到tag为sId的ImageView，然后把图片渲染到该View上。
     * 
     * @param listview
     * @param sId
     * @param tagId
     */
    public synchronized void renderToListView(ListView listview, Object sId, int tagId) {
        if (listview == null || sId == null) {
            return;
        }
        ImageView iv = getImageViewByTag(listview, sId);
        renderTo(iv, tagId);
    }

    /**
     * Decrement the reference count by 1, do NOT recycle the image.
     */
    public synchronized void release() {
        this.mReferenceCount--;
    }

    /**
     * 引用计数不大于0时回收Bitmap
     */
    public synchronized void recycle() {
        // Any view still holding a reference keeps the bitmap. A count pushed below zero by extra
        // release() calls also allows recycling.
        if (this.mReferenceCount <= 0 && this.mBitmap != null) {
            this.mBitmap.recycle();
            this.mRecycled = true;
        }
    }

    /**
     * 获取ImageView上指定tag中的Image
     * 
     * @param view
     * @param tagId
     * @return 失败时返回NULL
     */
    private Image getTagImage(ImageView view, int tagId) {
        Image image = null;

        if (view == null) {
            return image;
        }

        Object tagImageObj = view.getTag(tagId);
        // A tag holding some other type gives null, so renderTo treats the view as having nothing
        // to release.
        if (tagImageObj != null) {
            try {
                image = (Image) tagImageObj;
            } catch (ClassCastException e) {
                e.printStackTrace();
                image = null;
            } catch (Exception e) {
                e.printStackTrace();
                image = null;
            }
        }

        return image;
    }

    /**
     * 获取列表中tag值对应的ImageView
     * 
     * @param listview
     * @param tag
     * @return 失败时返回NULL
     */
    private ImageView getImageViewByTag(ListView listview, Object tag) {
        ImageView imageView = null;
        try {
            if (listview != null && tag != null) {
                imageView = (ImageView) listview.findViewWithTag(tag);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
            imageView = null;
        } catch (Exception e) {
            e.printStackTrace();
            imageView = null;
        }
        return imageView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as digest, count, recycled flag, then bitmap; CREATOR must read them
        // back in this same order.
        dest.writeString(mDigest);
        dest.writeInt(this.mReferenceCount);
        dest.writeInt(this.mRecycled ? 1 : 0);
        dest.writeParcelable(this.mBitmap, flags);
    }

    public static final Parcelable.Creator CREATOR = new ImageCreator();

    /**
     * Non deterministic finalization for Image class
     */
    @Override
    protected void finalize() throws Throwable {
        if(this.mBitmap != null) {
            mBitmap.recycle();
        }
        // Marks the object dead so that a later renderTo call returns without touching the view.
        mReferenceCount = -1;
        mRecycled = true;
        super.finalize();
    }

    public boolean isRecycled() {
        return this.mRecycled;
    }

}
