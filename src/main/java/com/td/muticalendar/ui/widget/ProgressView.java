/*
 * Draws a horizontal pill-shaped progress bar: a rounded background track across the full width,
 * then a rounded filled segment whose length is the width times progress divided by the maximum.
 * XML attributes set the starting progress, the maximum, the gradient start fraction and the
 * colors. setProgress and setColor update that state and request a redraw. onMeasure stores the
 * width and height that onDraw reads, so drawing depends on a measure pass having run first. The
 * fill is painted through a LinearGradient built from a three-entry color array that every
 * instance shares.
 */
package com.td.muticalendar.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.td.muticalendar.R;

public class ProgressView extends View {


    /**
     * 渐变色分段颜色
     */
    private static final int[] SECTION_COLORS = new int[3];

    private Paint mPaint;
    /**
     * Current value, kept at or below maxCount by setProgress; zero means only the track is drawn.
     */
    private float mProgress;
    /**
     * 总数
     */
    private float maxCount;
    /**
     * 渐变起点所占进度长度的比例
     */
    private float mSection;
    /**
     * Fill color for the progress segment; onDraw copies it into all three gradient stops.
     */
    private int mColor;
    /**
     * Set only in onMeasure and read by onDraw; it stays zero until a measure pass has run.
     */
    private int mWidth;// 控件的宽度
    private int mHeight;// 控件的高度
    private int mBackgroundColor;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attribute defaults are progress 0, maximum 100 and section 0; the TypedArray is recycled
        // in finally even if a read throws.
        final TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        try {
            mProgress = mTypedArray.getFloat(R.styleable.ProgressView_currentCount, 0);
            maxCount = mTypedArray.getFloat(R.styleable.ProgressView_maxCount, 100);
            mSection = mTypedArray.getFloat(R.styleable.ProgressView_section, 0);
            mBackgroundColor = mTypedArray.getColor(R.styleable.ProgressView_backgroud_color, context.getResources().getColor(R.color.whitesmoke));
            mColor = mTypedArray.getColor(R.styleable.ProgressView_progress_color, context.getResources().getColor(R.color.red));
            SECTION_COLORS[0] = mTypedArray.getColor(R.styleable.ProgressView_progress_color_first, Color.RED);
            SECTION_COLORS[1] = mTypedArray.getColor(R.styleable.ProgressView_progress_color_last, Color.GREEN);
            SECTION_COLORS[2] = mTypedArray.getColor(R.styleable.ProgressView_progress_color_second, Color.BLUE);
        } finally {
            mTypedArray.recycle();
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // reset clears the shader left from the previous draw; without it the background track
        // would be painted with the old gradient.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        // Integer division happens before the float conversion, so a height of 21 px gives a
        // radius of 10.
        float round = mHeight / 2;// 矩形边角化时的 x、y 方向的半径
        float mRatio = mProgress / maxCount;// 比例

        mPaint.setColor(mBackgroundColor);

        RectF mRectF = new RectF(0, 0, 0, 0);

        mRectF.left = 0;
        mRectF.top = mHeight / 2 - round;
        mRectF.right = 2 * round;// 左侧弧线的宽度为弧线的半径 * 2
        mRectF.bottom = mHeight / 2 + round;
        // Sweeping 180 degrees from 90 covers the left half of the circle; with useCenter false
        // and FILL style the arc closes along its chord, giving a filled half disc.
        canvas.drawArc(mRectF, 90, 180, false, mPaint);// 绘制左侧半圆

//        初始的背景矩形区域
        RectF backgroudRect = new RectF(round, 0, mWidth - round, mHeight);
        canvas.drawRect(backgroudRect, mPaint);

        mRectF.left = mWidth - 2 * round;
        mRectF.top = 0;
        mRectF.right = mWidth;
        mRectF.bottom = mHeight;
        canvas.drawArc(mRectF, -90, 180, false, mPaint);// 绘制右侧半圆


        if (mProgress != 0) {

            SECTION_COLORS[0] = mColor;
            SECTION_COLORS[1] = mColor;
            SECTION_COLORS[2] = mColor;

            // The gradient runs horizontally from section times the fill length to the fill end,
            // and CLAMP extends the edge colors beyond that span; e.g. width 200, ratio 0.5 and
            // section 0.2 give x from 20 to 100.
            LinearGradient mLinearGradient = new LinearGradient(mWidth * mRatio * mSection, mHeight / 2, mWidth * mRatio, mHeight / 2, SECTION_COLORS, null, Shader.TileMode.CLAMP);
            mPaint.setShader(mLinearGradient);
            // Worked case: width 200 and height 20 give radius 10; ratio 0.03 gives a fill length
            // of 6, which is at most 10, so only a half disc of radius 6 is drawn.
            if (mWidth * mRatio <= round) {

//                进度长度不超过左侧弧线的半径时，只绘制缩小后的左侧弧线

                round = mRatio * mWidth;
                mRectF.left = 0;
                mRectF.top = mHeight / 2 - round;
                mRectF.right = 2 * round;// 左侧弧线的宽度为弧线的半径 * 2
                mRectF.bottom = mHeight / 2 + round;
                canvas.drawArc(mRectF, 90, 180, false, mPaint);// 绘制左侧半圆
            } else {


//                进度长度超过左侧弧线的半径时，绘制左侧弧线和中间矩形区域

                mRectF.left = 0;
                mRectF.top = mHeight / 2 - round;
                mRectF.right = 2 * round;// 左侧弧线的宽度为弧线的半径 * 2
                mRectF.bottom = mHeight / 2 + round;
                canvas.drawArc(mRectF, 90, 180, false, mPaint);// 绘制左侧半圆

//            如果当前已经到达右侧弧线的区域,则不再将长度叠加

                float other = mWidth * mRatio < mWidth - round ? mWidth * mRatio : mWidth - round;
                RectF progressOval = new RectF(round, 0, other, mHeight);
                canvas.drawRect(progressOval, mPaint);


            }

            // A right half arc is drawn only when the fill reaches the right cap region, with its
            // box running from width minus the diameter to the fill end; e.g. width 200, radius 10
            // and ratio 0.98 give a box from 180 to 196.
            if (mWidth * mRatio > mWidth - round) {

                mRectF.left = mWidth - 2 * round;
                mRectF.top = 0;
                mRectF.right = mWidth * mRatio;
                mRectF.bottom = mHeight;
                canvas.drawArc(mRectF, -90, 180, false, mPaint);// 绘制右侧半圆

            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
//        三种测量模式
//        MeasureSpec.EXACTLY：精确模式，
//        MeasureSpec.AT_MOST：至多模式，View最大之能是MeasureSpec规格中指定的大小
//        MeasureSpec.UNSPECIFIED：不指定模式，这种模式下View可以是任意大小

//        getMode方法可以在MeasureSpec中用于提取测量规格中指定的模式
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
//        getSize方法可以以像素形式从MeasureSpec提取出指定的大小
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //度量View宽度
        if (widthModel == MeasureSpec.AT_MOST || widthModel == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }
        //度量View高度
        if (heightModel == MeasureSpec.AT_MOST || heightModel == MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(10);
        } else {
            mHeight = heightSize;
        }

        this.setMeasuredDimension(mWidth, mHeight);

    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     * @return
     */
    private int dipToPx(int dpValue) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dpValue * density + (dpValue >= 0 ? 0.5f : -0.5f));
    }


    public void setSectionColors() {
    }

    public void setMax(float max) {
        // Does not redraw, and the current progress is not re-clamped to the new maximum; the
        // change shows on the next draw.
        maxCount = max;
    }

    /**
     * 设置进度值
     *
     * @param progressValue 当前进度值
     */
    public void setProgress(float progressValue) {
        // Values above the maximum are clamped, e.g. 150 with a maximum of 100 stores 100; there
        // is no lower bound here.
        if (progressValue > maxCount) {
            progressValue = maxCount;
        }
        mProgress = progressValue;
        invalidate();

    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public int getColor() {
        return mColor;
    }

    public float getProgress() {
        return mProgress;
    }

    public float getMax() {
        return maxCount;
    }

}
