// Stand-in for the guide overlay library's MaskView (com.blog.www.guideview), which no registry
// here serves: a translucent layer over the screen with a hole over the target, whose children
// (the guide's prompts) are placed next to the hole.
package com.blog.www.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.view.View;

public class MaskView extends ViewGroup {
    /** The target, where the mask has its hole. */
    public final RectF targetRect = new RectF();
    /** The area of the fulling view, left unmasked when customFullingRect is set. */
    public final RectF fullingRect = new RectF();
    public final Paint fullingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Padding around the hole: all sides, then left, top, right and bottom. */
    public int padding, paddingLeft, paddingTop, paddingRight, paddingBottom;
    public boolean customFullingRect;
    /** Whether the mask also covers the target. */
    public boolean overlayTarget;
    /** The hole's corner radius. */
    public int corner;
    /** The hole's shape: 0 a rounded rectangle, 1 a circle. */
    public int style;

    private final Path outPath = new Path();
    private final RectF hole = new RectF();

    public MaskView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Rebuilds the masked area: the whole view less the hole (and the fulling area, if any). */
    public void resetOutPath() {
        hole.set(targetRect.left - padding - paddingLeft, targetRect.top - padding - paddingTop,
                targetRect.right + padding + paddingRight, targetRect.bottom + padding + paddingBottom);
        outPath.reset();
        outPath.setFillType(Path.FillType.EVEN_ODD);
        outPath.addRect(0, 0, Math.max(getWidth(), hole.right + 1), Math.max(getHeight(), hole.bottom + 1), Path.Direction.CW);
        if (!overlayTarget) {
            if (style == 1) {
                outPath.addCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, Path.Direction.CW);
            } else {
                outPath.addRoundRect(hole, corner, corner, Path.Direction.CW);
            }
        }
        if (customFullingRect) {
            outPath.addRect(fullingRect, Path.Direction.CW);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetOutPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(outPath, fullingPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
    }

    /** Each child sits on its anchor side of the hole, aligned to its start, centre or end. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float density = getResources().getDisplayMetrics().density;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            float x;
            float y;
            if (params.targetAnchor == LayoutParams.ANCHOR_LEFT || params.targetAnchor == LayoutParams.ANCHOR_RIGHT) {
                x = params.targetAnchor == LayoutParams.ANCHOR_LEFT ? targetRect.left - width : targetRect.right;
                y = params.targetParentPosition == LayoutParams.PARENT_CENTER ? targetRect.centerY() - height / 2f
                        : params.targetParentPosition == LayoutParams.PARENT_END ? targetRect.bottom - height : targetRect.top;
            } else {
                y = params.targetAnchor == LayoutParams.ANCHOR_TOP ? targetRect.top - height : targetRect.bottom;
                x = params.targetParentPosition == LayoutParams.PARENT_CENTER ? targetRect.centerX() - width / 2f
                        : params.targetParentPosition == LayoutParams.PARENT_END ? targetRect.right - width : targetRect.left;
            }
            int childLeft = (int) (x + params.offsetX * density);
            int childTop = (int) (y + params.offsetY * density);
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int ANCHOR_LEFT = 1;
        public static final int ANCHOR_TOP = 2;
        public static final int ANCHOR_RIGHT = 3;
        public static final int ANCHOR_BOTTOM = 4;
        public static final int PARENT_START = 16;
        public static final int PARENT_CENTER = 32;
        public static final int PARENT_END = 48;

        /** The side of the hole the child sits on. */
        public int targetAnchor = ANCHOR_BOTTOM;
        /** Where along that side: start, centre or end. */
        public int targetParentPosition = PARENT_CENTER;
        /** The x and y offsets in dp. */
        public int offsetX, offsetY;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
