/*
 * Renders a bitmap as a circle by painting a circle with a BitmapShader. The shader's matrix is
 * recomputed whenever the bounds change and scales and centres the photo, so draw only has to fill
 * the circle.
 */
package com.lanvatra.forwin10;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a contact photo as a round avatar. The circle fills the smaller side of getBounds(), and
 * the photo is scaled to cover it (centre crop), e.g. a 96x64 photo in 48x48 bounds is scaled by
 * 0.75 and its sides are cut off.
 */
public class ContactPhotoDrawable extends Drawable {
    private final Bitmap bitmap;
    private final BitmapShader shader;
    private final Paint paint;
    /**
     * Reused on every bounds change rather than allocated again.
     */
    private final Matrix shaderMatrix = new Matrix();

    public ContactPhotoDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP repeats edge pixels, but after cover scaling the circle never reaches past the
        // photo.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix(bounds);
    }

    // Scales the photo to cover the circle's square and centres it in the bounds.
    private void updateShaderMatrix(Rect bounds) {
        float diameter = Math.min(bounds.width(), bounds.height());
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        // Continuing the 96x64 photo in 48x48 bounds at 0,0: the scaled photo is 72x48, so it
        // shifts by 24 - 36 = -12 in x and 24 - 24 = 0 in y, which cuts 12 px from each side.
        shaderMatrix.postTranslate(bounds.exactCenterX() - bitmap.getWidth() * scale / 2f,
                bounds.exactCenterY() - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Before bounds are set, nothing is drawn.
        if (bounds.isEmpty()) {
            return;
        }
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // Alpha and colour filter live on the shared paint, so a redraw is requested to show the
        // change.
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    // The corners outside the circle are transparent.
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Reports the photo's own pixel size; the drawn circle still follows getBounds().
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }
}
