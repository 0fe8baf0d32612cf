// Stands in for com.theartofdev.edmodo.cropper.CropImageView (com.theartofdev.edmodo:android-image-cropper),
// which no registry here serves. Only the members the image editor calls: it shows the bitmap loaded from a
// URI, rotates it, and crops to the whole image (it has no window to drag), delivered to the complete
// listener like the library's async crop.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private Bitmap bitmap;
    private Bitmap croppedImage;
    private boolean showCropOverlay;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes on the calling thread, where the library loads in the background.
     */
    public void setImageUriAsync(Uri uri) {
        Bitmap loaded = null;
        if (uri != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                loaded = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                loaded = null;
            }
        }
        setBitmap(loaded);
    }

    public void setImageBitmap(Bitmap bm) {
        setBitmap(bm);
    }

    private void setBitmap(Bitmap bm) {
        bitmap = bm;
        croppedImage = null;
        super.setImageBitmap(bm);
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap = rotated;
        super.setImageBitmap(rotated);
    }

    public boolean isShowCropOverlay() {
        return showCropOverlay;
    }

    public void setShowCropOverlay(boolean show) {
        showCropOverlay = show;
    }

    public void setGuidelines(Guidelines guidelines) {
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /** The last bitmap cropped, or null when none was cropped since the image was set. */
    public Bitmap getCroppedImage() {
        // The library crops here instead of returning a stored bitmap.
        return croppedImage;
    }

    public void getCroppedImageAsync() {
        if (bitmap == null) {
            return;
        }
        // Runs synchronously; the listener fires before this returns.
        croppedImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (onCropImageCompleteListener != null) {
            onCropImageCompleteListener.onCropImageComplete(this, new CropResult(croppedImage));
        }
    }
}
