package com.oppo.speechassist.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapScaler {
    
    /**
     * Scale Bitmap with new witdh and height.
     * @param maskSrc 待处理的bitmap
     * @param newWidth 新的宽度
     * @param newHeight 新的高度
     * 
     */
    public static Bitmap scaleBitmap(Bitmap maskSrc, int newWidth, int newHeight) {
        // Sizes of 0 or less become 1, so the result is never empty.
        if(newWidth <= 0) {newWidth = 1;}
        if(newHeight <= 0) {newHeight = 1;}
        int width = maskSrc.getWidth();
        int height = maskSrc.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors per axis: 200x100 to 50x50 gives 0.25 and 0.5.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        // true turns on filtering, which smooths the scaled pixels.
        return Bitmap.createBitmap(maskSrc, 0, 0, width, height, matrix, true);
    }

}
