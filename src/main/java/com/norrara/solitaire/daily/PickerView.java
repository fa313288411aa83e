/*
 * Shows a list of strings as a vertical wheel: the selected string is drawn at the centre, with
 * one neighbour above and one below whose size and alpha come from Strings.lerp driven by a
 * parabola of their distance from centre. A drag builds up an offset in mMoveLen. Once that offset
 * passes half a row spacing, the list is rotated one step, so mCurrentSelected stays fixed while
 * the strings move under it. On release, a Timer task fires every 10 ms and posts to
 * updateHandler, which moves the offset back to zero, redraws, and then reports the centred string
 * to the listener.
 */
package com.norrara.solitaire.daily;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.text.Strings;
import app.support.Fonts;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    public static final String TAG = "PickerView";
    // 滑动速度 px/10ms
    public static final float SPEED = 2;

    /**
     * Row spacing in units of mMinTextSize: drawOtherText places neighbours this far from centre,
     * and doMove rotates the list when a drag passes half of it.
     */
    public static final float MARGIN_ALPHA = 2.8f;

    // 选择变化监听器
    public OnSelectListener mSelectListener;

    // 滚动显示的文本
    public List<String> mDataList;

    // 选中的位置
    public int mCurrentSelected;


    public Paint mPaint;


    /**
     * These defaults are replaced in onMeasure before the first draw.
     */
    public float mMaxTextSize = 80;
    public float mMinTextSize = 40;

    public float mMaxTextAlpha = 255;
    public float mMinTextAlpha = 120;


    /**
     * The settle task that is running; it is cancelled by a new touch-down, by a new release, or
     * by the handler once the offset reaches zero.
     */
    public UpdateTask mTask;

    /**
     * Y of the previous down or move event, so each move adds only the delta since then.
     */
    public float mLastDownY;

    /**
     * Offset in px of the centred string from the middle of the view; positive moves the strings
     * down.
     */
    public float mMoveLen = 0;
    /**
     * Set only in onMeasure; until then onDraw draws nothing, because the sizes are not yet
     * computed.
     */
    public boolean isInit = false;
    public Timer timer;

    public int mViewHeight;

    public int mViewWidth;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // 选择监听器
    public interface OnSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * 处理触摸逻辑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                doDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                doMove(event);
                break;

            case MotionEvent.ACTION_UP:
                doUp(event);
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this view after DOWN.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already creates a timer; this only replaces one that onDetachedFromWindow has
        // nulled.
        if (timer == null) {
            timer = new Timer();
        }
    }

    /**
     * The timer's thread ends with the view's window; a view attached again gets a new timer.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.cancel();
        timer = null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 18sp converted to px; at a density scale of 2 this is 36 px, which gives a minimum of
        // 30.6 px.
        this.mMaxTextSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 18, getResources()
                        .getDisplayMetrics());
        this.mMinTextSize = this.mMaxTextSize * 0.85f;

        isInit = true;
        Rect rect = new Rect();

        // 以防AMPM后缀掉
        mPaint.setTextSize(mMaxTextSize);
        String text = "AM";
        mPaint.getTextBounds(text, 0, text.length(), rect);
        mViewWidth = rect.width();
        // The height is eight text heights of "AM" at the maximum size, and the width fits "AM".
        // The parent's measure specs are not consulted.
        mViewHeight = rect.height() * 8;
        setMeasuredDimension(mViewWidth, mViewHeight);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (isInit) {
            drawData(canvas);
        }
    }

    /**
     * 初始化
     */
    private void init() {

        timer = new Timer();

        mDataList = new ArrayList<>();

        // 绘制中间的text
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#FF000000"));
    }

    /**
     * 绘制数据
     * @param canvas canvas
     */
    private void drawData(Canvas canvas) {
        //中间的mRateY = 0
        float mRateY = this.mMoveLen;
        // Quarter of the height: parabola reaches 0 at this distance, so text this far or farther
        // from centre gets scale 0.
        float per = this.mViewHeight / 4.0f;
        //得到缩放处理系数
        float scale = parabola(per, mRateY);
        //缩放
        float size = Strings.lerp(mMaxTextSize, mMinTextSize, scale, mMinTextSize);
        mPaint.setTextSize(size);

        float alpha = Strings.lerp(mMaxTextAlpha, mMinTextAlpha, scale, mMinTextAlpha);
        mPaint.setAlpha((int) alpha);

        //计算位置
        float x = (float) (mViewWidth / 2.0);
        float y = (float) (mViewHeight / 2.0 + mRateY);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // drawText takes a baseline, so y is shifted by the midpoint of the font's top and bottom
        // to centre the glyphs vertically on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // 中间文字
        mPaint.setTypeface(Fonts.regularTypeface);
        // setData must have supplied at least one string before the first draw, or get fails on
        // the empty list.
        canvas.drawText(mDataList.get(mCurrentSelected), x, baseline, mPaint);

        //上部分
        if (this.mCurrentSelected - 1 >= 0) {
            // Only d = 1 is drawn, so at most three strings are visible.
            drawOtherText(canvas, 1, -1);
        }

        //下部分
        if (this.mCurrentSelected + 1 < this.mDataList.size()) {
            drawOtherText(canvas, 1, 1);
        }
    }

    /**
     * 缓动非中间文字.
     */
    private void drawOtherText(Canvas canvas, int d, int flag) {
        // Example with mMinTextSize 30.6 and mMoveLen 10: below, dY = 85.68 + 10 and y = h/2 +
        // 95.68; above, dY = 85.68 - 10 and y = h/2 - 75.68. Both neighbours move down 10 px along
        // with the centre string.
        float dY = MARGIN_ALPHA * this.mMinTextSize * d + mMoveLen * flag;
        float per = this.mViewHeight / 4.0f;
        //得到缩放处理系数
        float scale = this.parabola(per, dY);

        float size = Strings.lerp(mMaxTextSize, mMinTextSize, scale, mMinTextSize);
        mPaint.setTextSize(size);

        float alpha = Strings.lerp(mMaxTextAlpha, mMinTextAlpha, scale, mMinTextAlpha);
        mPaint.setAlpha((int) alpha);

        //计算位置
        float x = (float) (mViewWidth / 2.0);
        float y = (float) (mViewHeight / 2.0 + flag * dY);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        mPaint.setTypeface(Fonts.regularTypeface);
        canvas.drawText(mDataList.get(d * flag + mCurrentSelected), x, baseline, mPaint);
    }

    /**
     * 返回函数的相应值.
     */
    private float parabola(float zero, float x) {
        // 1 - (x/zero)^2 clamped at 0: with zero 100, x 0 gives 1, x 50 gives 0.75, and x 120
        // gives 0.
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }


    /**
     * 处理up事件
     * @param event MotionEvent
     */
    private void doUp(MotionEvent event) {

        // A tap without movement leaves the offset near 0, so no settle runs and the listener is
        // not called.
        if (Math.abs(mMoveLen) < 0.0001) {
            mMoveLen = 0;
            return;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        // The task runs on the Timer thread and only posts messages; mMoveLen is changed on the
        // handler's thread.
        mTask = new UpdateTask(updateHandler);
        timer.schedule(mTask, 0, 10);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * handleMessage and invalidate run there.
     */
    public Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Each tick moves the offset 2 px toward zero, for example 7, 5, 3, 1. At 1 the offset
            // is below SPEED, so it becomes 0, the task stops and the selection is reported.
            // Messages still queued afterwards find mTask null and don't report again.
            if (Math.abs(mMoveLen) < SPEED) {
                mMoveLen = 0;
                if (mTask != null) {
                    mTask.cancel();
                    mTask = null;
                    performSelect();
                }
            } else
                // 这里mMoveLen / Math.abs(mMoveLen)是为了保有mMoveLen的正负号，以实现上滚或下滚
                mMoveLen = mMoveLen - mMoveLen / Math.abs(mMoveLen) * SPEED;
            invalidate();
        }

    };

    private void performSelect() {
        if (mSelectListener != null)
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
    }

    /**
     * 处理滚动
     * @param event MotionEvent
     */
    private void doMove(MotionEvent event) {

        // Example with a spacing of 85.68 (half is 42.84): a drag reaching 50 moves the tail to
        // the head and sets mMoveLen to -35.68. The string that sat one row above now occupies the
        // selected index, 50 px below its old row, so the motion stays continuous.
        mMoveLen += (event.getY() - mLastDownY);

        if (mMoveLen > MARGIN_ALPHA * mMinTextSize / 2) {
            // 往下滑超过离开距离
            moveTailToHead();
            mMoveLen = mMoveLen - MARGIN_ALPHA * mMinTextSize;
        } else if (mMoveLen < -MARGIN_ALPHA * mMinTextSize / 2) {
            // 往上滑超过离开距离
            moveHeadToTail();
            mMoveLen = mMoveLen + MARGIN_ALPHA * mMinTextSize;
        }


        mLastDownY = event.getY();
        invalidate();
    }

    /**
     * 将尾部移到首部
     */
    private void moveTailToHead() {
        // Rotation makes the wheel wrap around, and it reorders the very list that setData
        // received.
        String tail = mDataList.get(mDataList.size() - 1);
        mDataList.remove(mDataList.size() - 1);
        mDataList.add(0, tail);
    }

    /**
     * 将首部移到尾部
     */
    private void moveHeadToTail() {
        String head = mDataList.get(0);
        mDataList.remove(0);
        mDataList.add(head);
    }

    /**
     * 处理down事件
     * @param event MotionEvent
     */
    private void doDown(MotionEvent event) {

        // A new touch stops a settle midway and keeps its offset, so the drag continues from
        // there.
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mLastDownY = event.getY();
    }

    /**
     * The caller's list is kept, not copied, and selection starts at the middle index.
     */
    public void setData(List<String> datas) {
        mDataList = datas;
        mCurrentSelected = datas.size() / 2;
        invalidate();
    }

    /**
     * Rotates the list so the chosen string lands at index size/2. For example, size 5 with
     * selected 4 gives distance -2, two head-to-tail rotations, and mCurrentSelected goes from 4
     * to 2. The listener is not called.
     */
    public void setSelected(int selected) {
        mCurrentSelected = selected;
        int distance = mDataList.size() / 2 - mCurrentSelected;
        if (distance < 0) {
            for (int i = 0; i < -distance; i++) {
                moveHeadToTail();
                mCurrentSelected--;
            }
        } else if (distance > 0) {
            for (int i = 0; i < distance; i++) {
                moveTailToHead();
                mCurrentSelected++;
            }
        }
        invalidate();
    }

    /**
     * Uses the first equal string; if nothing matches, nothing changes.
     */
    public void setSelected(String mySelected) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).equals(mySelected)) {
                setSelected(i);
                break;
            }
        }
    }

    public String getSelectedStr() {
        return mDataList.get(mCurrentSelected);
    }

    /**
     * Runs on the Timer thread and only posts an empty message to the handler.
     */
    public class UpdateTask extends TimerTask {
        public Handler handler;

        public UpdateTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
