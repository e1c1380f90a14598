/*
 * Custom view that paints a fixed-size blood-pressure chart: six colored rectangles sharing the
 * bottom-left corner (RECT_LEFT, RECT_BTM), systolic labels on the left, diastolic labels below,
 * and a dot for the current reading. Sizes are read from resources as the fields initialise,
 * setPaint builds paints and rectangles from them in each constructor, and onDraw only reads that
 * state. setBPValue clamps and stores a reading, and setReset hides the dot; neither calls
 * invalidate, so the caller has to trigger a redraw to see the change.
 */
package com.evvelor.smartbp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evvelor.smartbp.R;
import com.evvelor.smartbp.utility.LogTool;

public class BpResultView extends View {
    private boolean reset = false;
    /**
     * Field initialisers run after the View super constructor and before each constructor body, so
     * getResources already works here and setPaint sees these pixel sizes.
     */
    private final int TEXT_SIZE = getPixel(R.dimen.bp_text_size);
    private final int RECT_LEFT = getPixel(R.dimen.rect_left);
    private final int RECT_RIGHT = getPixel(R.dimen.rect_right);
    private final int RECT_TOP = getPixel(R.dimen.rect_top);
    private final int RECT_BTM = getPixel(R.dimen.rect_btm);

    private final int BLUE_RECT_W = getPixel(R.dimen.blue_rect_w);
    private final int BLUE_RECT_H = getPixel(R.dimen.blue_rect_h);
    private final int GREEN_RECT_W = getPixel(R.dimen.green_rect_w);
    private final int GREEN_RECT_H = getPixel(R.dimen.green_rect_h);
    private final int YELLOW_RECT_W = getPixel(R.dimen.yellow_rect_w);
    private final int YELLOW_RECT_H = getPixel(R.dimen.yellow_rect_h);
    private final int ORANGE_RECT_W = getPixel(R.dimen.orange_rect_w);
    private final int ORANGE_RECT_H = getPixel(R.dimen.orange_rect_h);

    private final int PINK_RECT_W = getPixel(R.dimen.pink_rect_w);
    private final int PINK_RECT_H = getPixel(R.dimen.pink_rect_h);
    private final int RED_RECT_W = getPixel(R.dimen.red_rect_w);
    private final int RED_RECT_H = getPixel(R.dimen.red_rect_h);

    private final int CANVAS_W = getPixel(R.dimen.canvas_w);
    private final int CANVAS_H = getPixel(R.dimen.canvas_h);

    private final int MARGIN = getPixel(R.dimen.margin);
    private final int MARGIN_BTM = getPixel(R.dimen.margin_btm);
    private final int CIRCLE_RADIO = getPixel(R.dimen.circle_radio);

    Paint mBluePaint;
    Rect mBlueRect;

    Paint mGreenPaint;
    Rect mGreenRect;

    Paint mYellowPaint;
    Rect mYellowRect;

    Paint mBlackPaint1;
    Paint mBlackPaint2;
    Paint mOrangePaint;
    Rect mOrangeRect;

    Paint mPinkPaint;
    Rect mPinkRect;
    Paint mWhitePaint;
    Paint mRedPaint;
    Rect mRedRect;

    Paint mMainPaint;

    /**
     * Both stay 0 until setBPValue is called, and onDraw draws no dot while either one is 0.
     */
    int sys;
    int dia;

    private Context mContext;

    public BpResultView(Context context) {
        super(context);
        setPaint();
        mContext = context;
    }

    public BpResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaint();
        mContext = context;
        // getIndexCount covers only attributes that actually have values, and recycle hands the
        // array back to the framework once reading is done.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.BpResultView);
        //获取自定义属性和默认值
        int length = typeArray.getIndexCount();
        for (int i = 0; i < length; i++) {
            int index = typeArray.getIndex(i);
            if (index == R.styleable.BpResultView_bpHeight) {
                //将传入的尺寸转化成相应的大小单位pix
                mHeight = typeArray.getDimensionPixelSize(index, 500);
                LogTool.d("height: " + mHeight);
            } else if (index == R.styleable.BpResultView_bpWidth) {
                mWidth = typeArray.getDimensionPixelSize(index, 400);
                LogTool.d("width: " + mWidth);
            }
        }
        typeArray.recycle();
    }

    int mWidth;
    int mHeight;

    /**
     * Ignores both measure specs and always reports CANVAS_W by CANVAS_H, whatever size the parent
     * offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //wrapContent，给自定义view指定默认尺寸宽高
        setMeasuredDimension(CANVAS_W, CANVAS_H);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //draw background
        canvas.drawColor(getResources().getColor(R.color.primeGray));

        // Drawn from red to blue with a shared bottom-left corner, so each later rectangle paints
        // over the area it shares with the earlier ones.
        canvas.drawRect(mRedRect, mRedPaint);
        canvas.drawRect(mPinkRect, mPinkPaint);
        canvas.drawRect(mOrangeRect, mOrangePaint);
        canvas.drawRect(mYellowRect, mYellowPaint);
        canvas.drawRect(mGreenRect, mGreenPaint);
        canvas.drawRect(mBlueRect, mBluePaint);
        // mBlackPaint1 is right aligned, so left-side labels end MARGIN before the chart, and each
        // systolic number sits level with the top edge of one rectangle.
        canvas.drawText(mContext.getString(R.string.measure_sys), RECT_LEFT - MARGIN, RECT_TOP - MARGIN, mBlackPaint1);
        canvas.drawText("180", RECT_LEFT - MARGIN, RECT_BTM - PINK_RECT_H, mBlackPaint1);
        canvas.drawText("160", RECT_LEFT - MARGIN, RECT_BTM - ORANGE_RECT_H, mBlackPaint1);
        canvas.drawText("140", RECT_LEFT - MARGIN, RECT_BTM - YELLOW_RECT_H, mBlackPaint1);
        canvas.drawText("120", RECT_LEFT - MARGIN, RECT_BTM - GREEN_RECT_H, mBlackPaint1);
        canvas.drawText("90", RECT_LEFT - MARGIN, RECT_BTM - BLUE_RECT_H, mBlackPaint1);
        canvas.drawText(" ", RECT_LEFT - MARGIN, RECT_BTM, mBlackPaint1);
        canvas.drawText(" ", RECT_LEFT, RECT_BTM + MARGIN_BTM, mBlackPaint2);
        // mBlackPaint2 is centered, so each diastolic number sits under the right edge of one
        // rectangle.
        canvas.drawText("60", RECT_LEFT + BLUE_RECT_W, RECT_BTM + MARGIN_BTM, mBlackPaint2);
        canvas.drawText("80", RECT_LEFT + GREEN_RECT_W, RECT_BTM + MARGIN_BTM, mBlackPaint2);
        canvas.drawText("90", RECT_LEFT + YELLOW_RECT_W, RECT_BTM + MARGIN_BTM, mBlackPaint2);
        canvas.drawText("100", RECT_LEFT + ORANGE_RECT_W, RECT_BTM + MARGIN_BTM, mBlackPaint2);
        canvas.drawText("110", RECT_LEFT + PINK_RECT_W, RECT_BTM + MARGIN_BTM, mBlackPaint2);
        canvas.drawText(mContext.getString(R.string.measure_dia), RECT_LEFT + RED_RECT_W + MARGIN_BTM, RECT_BTM + MARGIN_BTM, mBlackPaint2);

        if (!reset) {
            // Clamping in setBPValue keeps the values it sets inside these ranges, so for those
            // values only the initial zeros fail this test.
            if (sys != 0 && sys <= 200 && sys >= 70 && dia != 0 && dia <= 120 && dia >= 40) {
                // Dia from 40 to 120 spans RED_RECT_W to the right of RECT_LEFT, and sys from 200
                // down to 70 spans RED_RECT_H below RECT_TOP. With RED_RECT_W 400 and RED_RECT_H
                // 260, sys 135 and dia 80 land at RECT_LEFT + 40*400/80 = +200 and RECT_TOP +
                // 65*260/130 = +130. Multiplying before the integer division keeps the precision.
                canvas.drawCircle(RECT_LEFT + (dia - 40) * RED_RECT_W / (120 - 40),
                        RECT_TOP + (200 - sys) * RED_RECT_H / (200 - 70), CIRCLE_RADIO, mMainPaint);
            }
        }
    }

    /**
     * Out-of-range readings are pinned to the edge of the chart instead of dropped: sys 230
     * becomes 200 and dia 30 becomes 40.
     */
    public void setBPValue(int sys, int dia) {
        this.sys = Math.max(Math.min(sys, 200), 70);
        this.dia = Math.max(Math.min(dia, 120), 40);
    }

    /**
     * Public, so calling it again rebuilds every paint and rectangle from the same fixed sizes;
     * each rectangle grows up and to the right from (RECT_LEFT, RECT_BTM).
     */
    public void setPaint() {
        mBluePaint = new Paint();
        mBluePaint.setColor(getColor(R.color.r_blue));

        mGreenPaint = new Paint();
        mGreenPaint.setColor(getColor(R.color.r_green));

        mYellowPaint = new Paint();
        mYellowPaint.setColor(getColor(R.color.r_yellow));

        mOrangePaint = new Paint();
        mOrangePaint.setColor(getColor(R.color.r_orange));

        mPinkPaint = new Paint();
        mPinkPaint.setColor(getColor(R.color.r_pink));

        mRedPaint = new Paint();
        mRedPaint.setColor(getColor(R.color.r_red));

        mBlackPaint1 = new Paint();
        mBlackPaint1.setColor(getColor(R.color.Black));
        mBlackPaint1.setTextSize(TEXT_SIZE);
        mBlackPaint1.setTextAlign(Paint.Align.RIGHT);

        mBlackPaint2 = new Paint();
        mBlackPaint2.setColor(getColor(R.color.Black));
        mBlackPaint2.setTextSize(TEXT_SIZE);
        mBlackPaint2.setTextAlign(Paint.Align.CENTER);

        mMainPaint = new Paint();
        mMainPaint.setColor(getColor(R.color.colorPrimary));

        mWhitePaint = new Paint();
        mWhitePaint.setColor(getColor(R.color.White));
        mWhitePaint.setTextSize(TEXT_SIZE);

        mBlueRect = new Rect(RECT_LEFT, RECT_BTM - BLUE_RECT_H, RECT_LEFT + BLUE_RECT_W, RECT_BTM);
        mGreenRect = new Rect(RECT_LEFT, RECT_BTM - GREEN_RECT_H, RECT_LEFT + GREEN_RECT_W, RECT_BTM);
        mYellowRect = new Rect(RECT_LEFT, RECT_BTM - YELLOW_RECT_H, RECT_LEFT + YELLOW_RECT_W, RECT_BTM);
        mOrangeRect = new Rect(RECT_LEFT, RECT_BTM - ORANGE_RECT_H, RECT_LEFT + ORANGE_RECT_W, RECT_BTM);
        mPinkRect = new Rect(RECT_LEFT, RECT_BTM - PINK_RECT_H, RECT_LEFT + PINK_RECT_W, RECT_BTM);
        mRedRect = new Rect(RECT_LEFT, RECT_BTM - RED_RECT_H, RECT_LEFT + RED_RECT_W, RECT_BTM);
    }

    private int getPixel(int dimenId) {
        //getResources获得资源引用
        return getResources().getDimensionPixelSize(dimenId);
    }

    private int getColor(int colorId) {
        return getResources().getColor(colorId);
    }

    public boolean isReset() {
        return reset;
    }

    /**
     * Only the flag changes; the dot disappears or comes back on the next redraw.
     */
    public void setReset(boolean reset) {
        this.reset = reset;
    }
}
