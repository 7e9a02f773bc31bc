/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
 * A line along the whole bottom edge with a small triangle rising from it under the centre of
 * the selected title, sliding with the pager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class TriangularPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final List<Float> centers = new ArrayList<>();
    private final float triangleWidth;
    private final float triangleHeight;
    private int lineHeight;
    private float anchorX = -1;

    public TriangularPagerIndicator(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // The triangle size is fixed here; MagicIndicator's TriangularPagerIndicator lets
        // setTriangleWidth and setTriangleHeight change it.
        triangleWidth = 14 * density;
        triangleHeight = 8 * density;
        lineHeight = (int) (3 * density);
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setLineHeight(int height) {
        lineHeight = height;
        invalidate();
    }

    @Override
    public void onTitlesLaidOut(List<View> titles) {
        centers.clear();
        for (View title : titles) {
            centers.add((title.getLeft() + title.getRight()) / 2f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (position >= centers.size()) {
            return;
        }
        float from = centers.get(position);
        float to = position + 1 < centers.size() ? centers.get(position + 1) : from;
        anchorX = from + (to - from) * positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float base = getHeight() - lineHeight;
        canvas.drawRect(0, base, getWidth(), getHeight(), paint);
        if (anchorX >= 0) {
            path.reset();
            path.moveTo(anchorX - triangleWidth / 2, base);
            path.lineTo(anchorX + triangleWidth / 2, base);
            path.lineTo(anchorX, base - triangleHeight);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
