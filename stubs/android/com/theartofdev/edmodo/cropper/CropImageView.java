// Stand-in for com.theartofdev.edmodo.cropper.CropImageView of Android-Image-Cropper (not served):
// an ImageView whose crop window is dragged by its nearest edge; getCroppedImage cuts the bitmap to it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Extends ImageView here, whereas the library's CropImageView is a FrameLayout holding its own
 * image view and crop overlay, so ImageView calls made on it work only with this stub.
 */
public class CropImageView extends ImageView {
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    /** The crop window in bitmap pixels. */
    private final RectF crop = new RectF();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.rgb(33, 150, 243));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetCropRect();
    }

    /** The crop window back to the whole image. */
    public void resetCropRect() {
        if (bitmap != null) crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int left = Math.max(0, Math.round(crop.left));
        int top = Math.max(0, Math.round(crop.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(crop.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(crop.height()));
        if (width <= 0 || height <= 0) return null;
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.postTranslate(-getPaddingLeft(), -getPaddingTop());
        inverse.mapPoints(point);
        float x = Math.max(0, Math.min(bitmap.getWidth(), point[0]));
        float y = Math.max(0, Math.min(bitmap.getHeight(), point[1]));
        float[] distance = {Math.abs(x - crop.left), Math.abs(y - crop.top), Math.abs(x - crop.right), Math.abs(y - crop.bottom)};
        int edge = 0;
        for (int i = 1; i < 4; i++) if (distance[i] < distance[edge]) edge = i;
        if (edge == 0 && x < crop.right) crop.left = x;
        if (edge == 1 && y < crop.bottom) crop.top = y;
        if (edge == 2 && x > crop.left) crop.right = x;
        if (edge == 3 && y > crop.top) crop.bottom = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF shown = new RectF(crop);
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(shown, paint);
    }
}
