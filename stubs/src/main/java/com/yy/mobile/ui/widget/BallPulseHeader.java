// Stand-in for the host's ball-pulse refresh header: three balls in the normal colour, in the animating colour while refreshing.
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.yy.mobile.smartrefresh.layout.api.RefreshHeader;

public class BallPulseHeader extends View implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = Color.GRAY;
    private int animatingColor = Color.GRAY;
    private boolean animating;

    public BallPulseHeader(Context context) {
        super(context);
    }

    public BallPulseHeader setNormalColor(int color) {
        normalColor = color;
        invalidate();
        return this;
    }

    public BallPulseHeader setAnimatingColor(int color) {
        animatingColor = color;
        invalidate();
        return this;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(animating ? animatingColor : normalColor);
        float radius = Math.min(getWidth() / 12f, getHeight() / 4f);
        float cy = getHeight() / 2f;
        float cx = getWidth() / 2f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(cx + i * radius * 3, cy, radius, paint);
        }
    }
}
