/*
 * Draws a segmented ring gauge whose level the user can set by touching it. The ring opens at the
 * bottom: it starts at 145 degrees, measured clockwise from the positive x axis as drawArc does,
 * and sweeps 250 degrees in equal segments separated by 3-degree gaps. onLayout fits a square oval
 * inside the padding, and both onDraw and onTouchEvent take their centre from it. A touch is
 * turned into an angle and then into a segment, which becomes the level and is reported to the
 * listener. setLevel changes the level without notifying.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import jp.ne.taldevo.drivelocator.R;

public class CircularGaugeView extends View {

    public interface OnChangeLevelListener {
        void onChangeLevel(CircularGaugeView view, int oldLevel, int newLevel);
    }

    private OnChangeLevelListener mChangeLevelListener;
    private RectF mContentRect = new RectF();
    private RectF mOvalRect = new RectF();
    private Paint mBasePaint = new Paint();
    private Paint mArcPaint = new Paint();
    /**
     * Fixes the arc's symmetry: getTotalSweepAngle gives 360 - (145 - 90) * 2 = 250, so the arc
     * ends at 35 degrees and leaves a gap centred straight down.
     */
    private float mStartAngle = 145f;
    /**
     * Taken from the attribute with default 1. It stays 0 when built without attributes; the float
     * division in onDraw then draws no segments, and getSegment returns -1.
     */
    private int mNumberOfSegments;
    private Bitmap mCenterImage;
    private Bitmap mLeftImage;
    private Bitmap mRightImage;
    /**
     * Count of filled segments, from 0 to mNumberOfSegments.
     */
    private int mLevel;

    public CircularGaugeView(Context context) {
        super(context);
        init(null);
    }

    public CircularGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircularGaugeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircularGaugeView);
            // styleable indices: 0 number of segments, 1 center image, 2 left image, 3 right image
            mNumberOfSegments = a.getInt(0, 1);
            int centerImageId = a.getResourceId(1, 0);
            if (centerImageId != 0) {
                mCenterImage = BitmapFactory.decodeResource(getResources(), centerImageId);
            }
            int leftImageId = a.getResourceId(2, 0);
            if (leftImageId != 0) {
                mLeftImage = BitmapFactory.decodeResource(getResources(), leftImageId);
            }
            int rightImageId = a.getResourceId(3, 0);
            if (rightImageId != 0) {
                mRightImage = BitmapFactory.decodeResource(getResources(), rightImageId);
            }
            a.recycle();
        }

        mBasePaint.setAntiAlias(true);

        int strokeWidth = 6;
        float scale = getResources().getDisplayMetrics().density;
        // Converts 6 dp to pixels with rounding; density 2.0 gives (int) 12.5 = 12.
        mArcPaint.setStrokeWidth((int) (strokeWidth * scale + 0.5f));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setAntiAlias(true);
    }

    public void setOnChangeLevelListener(OnChangeLevelListener listener) {
        mChangeLevelListener = listener;
    }

    public void setLevel(int level) {

        // Out-of-range values are ignored silently, and no listener is called from here.
        if (level >= 0 && level <= mNumberOfSegments) {
            if (level != mLevel) {
                mLevel = level;
                invalidate();
            }
        }
    }

    public int getLevel() { return mLevel; }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        updateContentRect(mContentRect);
        mOvalRect.set(mContentRect);
        // Largest centred square inside the content. For 200x100 content, size is 50, so it is
        // inset 50 horizontally and 0 vertically, giving a 100x100 square. The stroke is centred
        // on this edge, so half of it extends outside.
        float size = Math.min(mContentRect.width(), mContentRect.height()) / 2f;
        mOvalRect.inset(mContentRect.width() / 2f - size, mContentRect.height() / 2f - size);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float radius = mOvalRect.width() / 2f;
        int gap = 3;     // 分割線の幅
        float startAngle = mStartAngle;
        float totalSweepAngle = getTotalSweepAngle();
        // Example: with 5 segments, (250 - 4 * 3) / 5 = 47.6 degrees each.
        float sweepAngle = (totalSweepAngle - ((mNumberOfSegments - 1) * gap)) / mNumberOfSegments;
        for (int i = 0; i < mNumberOfSegments; i++) {
            // Segments below the level index are blue, so level 0 is all grey and level n is all
            // blue.
            if (i < mLevel) {
                mArcPaint.setColor(Color.rgb(0, 153, 255));
            } else {
                mArcPaint.setColor(Color.rgb(83, 88, 91));
            }
            canvas.drawArc(mOvalRect, startAngle, sweepAngle, false, mArcPaint);
            startAngle += (sweepAngle + gap);
        }

        /* メーター中心画像を描画する */
        float x = mContentRect.centerX();
        float y = mContentRect.centerY();
        mBasePaint.setColor(ContextCompat.getColor(getContext(), R.color.menu_setting_background));
        if (mCenterImage != null) {
            // Centres the bitmap; getWidth() / 2 is integer division.
            float dstx = x - mCenterImage.getWidth() / 2;
            float dsty = y - mCenterImage.getHeight() / 2;
            canvas.drawBitmap(mCenterImage, dstx, dsty, mBasePaint);
        }

        /* メーター左下角画像を描画する */
        double rate = Math.sqrt(2);
        if (mLeftImage != null) {
            float dstx = (float) (x - radius / rate);
            float dsty = (float) (y + radius / rate);
            canvas.drawBitmap(mLeftImage, dstx, dsty, mBasePaint);
        }

        /* メーター右下角画像を描画する */
        if (mRightImage != null) {
            // Mirrors the left image: its right edge aligns with the lower-right point at 45
            // degrees.
            float dstx = (float) (x + radius / rate - mRightImage.getWidth());
            float dsty = (float) (y + radius / rate);
            canvas.drawBitmap(mRightImage, dstx, dsty, mBasePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        float x = event.getX() - mOvalRect.centerX();
        float y = event.getY() - mOvalRect.centerY();
        PolarPoint point = convertToPolarPoint(x, y);
        // The distance from the centre is not checked, so any touch in the view counts by angle
        // alone. A touch in the bottom opening gives -1 + 1 = 0 and is ignored.
        int segment = getSegment(point.angle) + 1;
        if (segment > 0) {
            if (segment != mLevel) {
                int oldLevel = mLevel;
                mLevel = segment;
                invalidate();
                if (mChangeLevelListener != null) {
                    mChangeLevelListener.onChangeLevel(this, oldLevel, mLevel);
                }
            }
        }
        // Returning true keeps the rest of the gesture coming here, so a drag keeps updating the
        // level.
        return true;
    }

    private void updateContentRect(RectF r) {
        int w = getWidth();
        int h = getHeight();

        r.left = getPaddingLeft();
        r.right = w - getPaddingRight();
        r.top = getPaddingTop();
        r.bottom = h - getPaddingBottom();
    }

    private float getTotalSweepAngle() {
        return 360 - (mStartAngle - 90) * 2;
    }

    private class PolarPoint {

        public float radius;
        public float angle;
    }

    private PolarPoint convertToPolarPoint(float x, float y) {
        double r = Math.sqrt(x * x + y * y);
        // acos gives 0 to 180 degrees. Screen y grows downward, so points above the centre are
        // mirrored to 180 to 360 to match drawArc's clockwise angles; (0, -10) gives 90, mirrored
        // to 270 (straight up). At the exact centre r is 0 and the angle is NaN, which fails every
        // comparison in getSegment and yields -1.
        double a = Math.acos(x / r);
        if (y < 0) {
            a = Math.PI * 2 - a;
        }

        PolarPoint point = new PolarPoint();
        point.radius = (float) (r);
        point.angle = (float) (a / Math.PI * 180.0);
        return point;
    }

    private int getSegment(float angle) {

        // Angle relative to the arc start, wrapped into 0..360. A touch at 180 gives 35; a touch
        // at 100 gives -45 + 360 = 315, which lies beyond 250 and so returns -1.
        float startAngle = angle - mStartAngle;
        if (startAngle < 0) startAngle += 360f;
        float sweepAngle = 0f;
        // Uses equal steps with the drawn gaps ignored, so a touch in a gap selects the
        // neighbouring segment. With 5 segments the step is 50, so 35 falls in segment 0, which is
        // level 1.
        float step = getTotalSweepAngle() / mNumberOfSegments;
        for (int i = 0; i < mNumberOfSegments; i++) {

            if (sweepAngle <= startAngle && startAngle < sweepAngle + step) {
                return i;
            }
            sweepAngle += step;
        }
        return -1;
    }
}
