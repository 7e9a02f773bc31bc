/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
 * A line along the bottom under the selected title, as wide as the title (or, in
 * MODE_WRAP_CONTENT, as its text), sliding and changing colour with the pager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * Only MODE_WRAP_CONTENT is defined here, and any other mode spans the whole title;
     * MagicIndicator's LinePagerIndicator also defines MODE_MATCH_EDGE and MODE_EXACTLY.
     */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final List<float[]> spans = new ArrayList<>();
    private List<Integer> colors = Arrays.asList(0xFFFF0000);
    private int mode;
    private float lineHeight;
    private float roundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * getResources().getDisplayMetrics().density;
    }

    public void setLineHeight(float height) {
        lineHeight = height;
        invalidate();
    }

    public void setColors(Integer... lineColors) {
        colors = Arrays.asList(lineColors);
        invalidate();
    }

    /**
     * Any int is stored here; MagicIndicator's setMode throws IllegalArgumentException for a mode
     * it does not support.
     */
    public void setMode(int lineMode) {
        mode = lineMode;
    }

    public void setRoundRadius(float radius) {
        roundRadius = radius;
        invalidate();
    }

    @Override
    public void onTitlesLaidOut(List<View> titles) {
        spans.clear();
        for (View title : titles) {
            float left = title.getLeft();
            float right = title.getRight();
            if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
                TextView text = (TextView) title;
                float width = text.getPaint().measureText(text.getText().toString());
                float center = (left + right) / 2;
                left = center - width / 2;
                right = center + width / 2;
            }
            spans.add(new float[]{left, right});
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (position >= spans.size()) {
            return;
        }
        float[] from = spans.get(position);
        float[] to = position + 1 < spans.size() ? spans.get(position + 1) : from;
        line.set(from[0] + (to[0] - from[0]) * positionOffset, getHeight() - lineHeight,
                from[1] + (to[1] - from[1]) * positionOffset, getHeight());
        int color = colors.get(position % colors.size());
        int next = colors.get((position + 1) % colors.size());
        paint.setColor((Integer) new ArgbEvaluator().evaluate(positionOffset, color, next));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
