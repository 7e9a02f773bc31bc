/*
 * A text view whose background is a GradientDrawable built from styled attributes: fill color,
 * corner radius, stroke width and stroke color. initData creates the drawable once and keeps it,
 * and the setters change it in place and set it as the background again. The stroke width is read
 * only at construction.
 */
package com.telralor.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.telralor.android.R;

public class ShapeTextView extends AppCompatTextView {
    int solidColor;
    int cornerRadius;
    int stroke_Width;
    int stroke_Color;
    GradientDrawable gradientDrawable;

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public ShapeTextView(Context context) {
        super(context);
        initData(context, null);
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        postInvalidate();
        gradientDrawable.setColor(this.solidColor);
        setBackgroundDrawable(gradientDrawable);
        postInvalidate();
    }

    public void setStrokeColor(int stroke_Color) {
        this.stroke_Color = stroke_Color;
        // Reuses the stroke width read in initData. A dash width of 0 draws a solid line.
        gradientDrawable.setStroke(stroke_Width, this.stroke_Color, 0, 0);
        setBackgroundDrawable(gradientDrawable);
        postInvalidate();
    }

    /**
     * Changes only the text color, whatever the parameter is called.
     */
    public void setTextColor2(int strokeColor) {
        setTextColor(strokeColor);
        postInvalidate();
    }

    private void initData(Context context, AttributeSet attr) {
        // Indices 0 to 3 are positions in the FXXShapeTextView styleable, read here as radius,
        // fill, stroke width and stroke color; reordering that styleable changes what each index
        // reads. A missing attribute gives 0, meaning a transparent color or zero size, and the
        // int cast turns a 1.5 px width into 1.
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.FXXShapeTextView);
        solidColor = array.getColor(1, 0);
        stroke_Color = array.getColor(3, 0);
        cornerRadius = (int) array.getDimension(0, 0);
        stroke_Width = (int) array.getDimension(2, 0);
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(stroke_Width, stroke_Color, 0, 0);
        gradientDrawable.setColor(solidColor);
        // A radius of 0 leaves square corners.
        if (cornerRadius != 0) gradientDrawable.setCornerRadius(cornerRadius);
        setBackgroundDrawable(gradientDrawable);
        array.recycle();
    }
}
