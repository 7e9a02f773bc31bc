/*
 * Stand-in for ScrollingImageView (com.q42.android.scrollingimageview), which no registry serves.
 * Draws its image (the layout's android:src) repeated side by side and, once started, scrolls it
 * sideways a little every frame.
 */
package com.q42.android.scrollingimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingImageView extends View {

    private static final int[] ATTRS = {android.R.attr.src};

    private final float speed;
    private Bitmap bitmap;
    private float offset;
    private boolean scrolling;

    public ScrollingImageView(Context context) {
        this(context, null);
    }

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The speed is fixed at one density unit per frame and no speed attribute is read, unlike
        // the library, which takes its speed from the layout.
        speed = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
    }

    public void start() {
        if (!scrolling) {
            scrolling = true;
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = bitmap != null ? bitmap.getHeight() : 0;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.getWidth() == 0) {
            return;
        }
        int width = bitmap.getWidth();
        for (float x = -offset; x < getWidth(); x += width) {
            canvas.drawBitmap(bitmap, x, 0, null);
        }
        if (scrolling) {
            offset = (offset + speed) % width;
            postInvalidateOnAnimation();
        }
    }
}
