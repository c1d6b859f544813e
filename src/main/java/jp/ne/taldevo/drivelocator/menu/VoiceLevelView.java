/*
 * Draws a horizontal row of ten circles as a voice-level meter: the first mLevel circles are
 * filled and the rest are outlined. Circle size comes from the padded height and spacing from the
 * padded width, so the row always spans the content area. setLevel only stores the value, which
 * appears on the next draw.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import jp.ne.taldevo.drivelocator.R;

/**
 * 音声認識のレベルを表示するViewです。
 *
 */
public class VoiceLevelView extends View {

    private int mMaxLevel = 10;
    private int mLevel = 0;
    private Paint mPaint= new Paint();

    public VoiceLevelView(Context context) {
        super(context);
    }

    public VoiceLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PointF point = getFirstPoint();
        float interval = getPointInterval();
        float radius = getRadius();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
        float lineWidth = getResources().getDimension(R.dimen.srch054_level_view_line_width);
        mPaint.setStrokeWidth(lineWidth);

        for (int i = 0; i < mMaxLevel; i++) {
            // The paint is reset to FILL_AND_STROKE at the start of each draw, so once this
            // switches to STROKE every later circle is an outline; a level of 0 or less gives ten
            // outlines, and 10 or more gives ten filled circles.
            if (i >= mLevel) {
                mPaint.setStyle(Paint.Style.STROKE);
            }
            canvas.drawCircle(point.x, point.y, radius, mPaint);
            point.x += interval;
        }
    }

    private float getRadius() {
        return  (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private PointF getFirstPoint(){
        float radius = getRadius();
        float originY = getPaddingTop() + radius;
        float originX = getPaddingLeft() + radius;
        return new PointF(originX, originY);
    }

    private float getPointInterval(){
        float radius = getRadius();
        float maxWidth = getWidth() - getPaddingRight() - radius;
        float originX = getPaddingLeft() + radius;
        // Splits the span between the first and last centres into nine gaps; for example, width
        // 300, height 20 and no padding give radius 10, centres from 10 to 290, and interval 280 /
        // 9, about 31.1.
        return (maxWidth - originX) / (mMaxLevel - 1);
    }
}
