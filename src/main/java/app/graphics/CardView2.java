package app.graphics;

import android.animation.PointFEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;

/**
 * The base node of the GL scene: a position, a size within a viewport, padding, translation,
 * rotation and opacity. Positions and sizes are copied on set, so callers may share a PointF.
 */
public class CardView2 {
    public final PointF mPosition = new PointF();
    public final PointF mViewSize = new PointF();
    public final PointF mViewportSize = new PointF();
    public float mPadding;
    public float mTranslationX;
    public float mTranslationY;
    public float mTranslationZ;
    public float mRotationX;
    public float mRotationY;
    public float mOpacity = 1f;

    /** Draws nothing; the views that show something override it. */
    public void draw() {
    }

    public void measure(PointF viewportSize, PointF viewSize, PointF position) {
        setViewportSize(viewportSize);
        setViewSize(viewSize);
        setPosition(position);
    }

    public PointF getPosition() {
        return mPosition;
    }

    public void setPosition(float x, float y) {
        mPosition.set(x, y);
    }

    public void setPosition(PointF position) {
        setPosition(position.x, position.y);
    }

    public float getLeft() {
        return mPosition.x;
    }

    public float getTop() {
        return mPosition.y;
    }

    public PointF getViewSize() {
        return mViewSize;
    }

    public void setViewSize(PointF viewSize) {
        mViewSize.set(viewSize);
    }

    public PointF getViewportSize() {
        return mViewportSize;
    }

    public void setViewportSize(PointF viewportSize) {
        mViewportSize.set(viewportSize);
    }

    public void setPadding(float padding) {
        mPadding = padding;
    }

    public float getTranslationX() {
        return mTranslationX;
    }

    public void setTranslationX(float translationX) {
        mTranslationX = translationX;
    }

    public float getTranslationY() {
        return mTranslationY;
    }

    public void setTranslationY(float translationY) {
        mTranslationY = translationY;
    }

    public void setTranslationZ(float translationZ) {
        mTranslationZ = translationZ;
    }

    public void setRotationY(float rotationY) {
        mRotationY = rotationY;
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
    }

    /**
     * Slides the view from a point to another: the translation starts at once at (from - to) and
     * runs to zero.
     */
    public ValueAnimator translation(PointF from, PointF to) {
        PointF offset = new PointF(from.x - to.x, from.y - to.y);
        setTranslationX(offset.x);
        setTranslationY(offset.y);
        ValueAnimator animator = ValueAnimator.ofObject(new PointFEvaluator(), offset, new PointF());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF value = (PointF) animation.getAnimatedValue();
                setTranslationX(value.x);
                setTranslationY(value.y);
            }
        });
        return animator;
    }
}
