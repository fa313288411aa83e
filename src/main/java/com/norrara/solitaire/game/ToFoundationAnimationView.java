/*
 * A burst effect over a foundation pile: eight sprites carrying the suit symbol of the pile's
 * first card are placed in a square at the pile's centre and scattered at random. startAnimation
 * then jitters them outward each frame for 500 ms while fading them from 0.8 to 0. The constructor
 * adds the group to the GameView, and only startAnimation's end and cancel listeners remove it, so
 * startAnimation must follow construction.
 */
package com.norrara.solitaire.game;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PointF;

import app.game.BitmapCache;
import android.animation.AnimatorListenerAdapter;
import app.graphics.CardView2;

import com.norrara.solitaire.game.group.AbstractCardGroup;
import com.norrara.solitaire.gl.GLImageView;
import com.norrara.solitaire.gl.GLViewGroup;

public class ToFoundationAnimationView extends GLViewGroup {
    public GameView mGameView;

    public ToFoundationAnimationView(GameView gameView, AbstractCardGroup foundation) {
        mGameView = gameView;
        int textureId = 0;
        // Ordinals 0 to 3 map to spade, heart, diamond and club. Any other ordinal leaves the id
        // at 0.
        switch (foundation.getFirstCard().suit.ordinal()) {
            case 0:
                textureId = BitmapCache.spadeId;
                break;
            case 1:
                textureId = BitmapCache.heartId;
                break;
            case 2:
                textureId = BitmapCache.diamondId;
                break;
            case 3:
                textureId = BitmapCache.clubId;
                break;
            default: break;
        }

        // Turns the BitmapCache key into a texture id; an unmatched suit passes 0.
        textureId = BitmapCache.instance.getTextureId(textureId);

        for (int i=0; i<8; i++) {
            GLImageView imageView = new GLImageView();
            imageView.setImageTexture(textureId);
            mChildren.add(imageView);
        }

        // A square whose two sides are a quarter of the pile width. For example, a 120x160 pile at
        // (10,20) gives 30x30 at (55,85).
        PointF viewSize = new PointF(foundation.getViewSize().x / 4.0f, foundation.getViewSize().x / 4.0f);
        float x = foundation.getPosition().x + foundation.getViewSize().x / 2 - viewSize.x / 2;
        float y = foundation.getPosition().y + foundation.getViewSize().y / 2 - viewSize.y / 2;
        PointF viewPos = new PointF(x, y);
        measure(foundation.getViewportSize(), viewSize, viewPos);

        mGameView.addView(this);
    }

    @Override
    public void measure(PointF viewportSize, PointF viewSize, PointF viewPos) {
        super.measure(viewportSize, viewSize, viewPos);
        // Adds to each child's position a random offset in [-0.5, 0.5) of the view size on each
        // axis.
        for (CardView2 child : mChildren) { // randomize their positions
            PointF position = child.getPosition();
            position.x += (Math.random() - 0.5) * viewSize.x;
            position.y += (Math.random() - 0.5) * viewSize.y;
        }
    }

    public void startAnimation() {
        // The animated value is used directly as the opacity of every sprite.
        ValueAnimator animator = ValueAnimator.ofFloat(0.8f, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                for (int i=0; i<mChildren.size(); i++) {
                    CardView2 textureView = mChildren.get(i);
                    float distX, distY;
                    // distX lies in [0, w/10). distY lies in [-0.4, 0.6)·w/4 for even i and [-0.6,
                    // 0.4)·w/4 for odd i. With w = 30, distX < 3, and for even i distY is in [-3,
                    // 4.5).
                    distX = (float)(Math.random() * mViewSize.x) / 10;
                    distY = (float)((Math.random() - (i % 2 == 0 ? 0.4 : 0.6)) * mViewSize.x) / 4;
                    // The pairs drift steadily: 0-1 toward smaller y, 2-3 toward larger x, 4-5
                    // toward larger y, 6-7 toward smaller x, with distY adding sideways jitter.
                    // Offsets add up on every update.
                    switch (i) {
                        case 0: case 1:
                            textureView.setPosition(textureView.getPosition().x + distY, textureView.getPosition().y - distX);
                            break;
                        case 2: case 3:
                            textureView.setPosition(textureView.getPosition().x + distX, textureView.getPosition().y + distY);
                            break;
                        case 4: case 5:
                            textureView.setPosition(textureView.getPosition().x + distY, textureView.getPosition().y + distX);
                            break;
                        case 6: case 7:
                            textureView.setPosition(textureView.getPosition().x - distX, textureView.getPosition().y + distY);
                            break;
                    }
                    textureView.setOpacity((float) anim.getAnimatedValue());

                }
                // Each update asks the GL view to render again so the new positions and opacity
                // appear.
                mGameView.requestRender();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // The group removes itself whether the animation is cancelled or runs to its end.
                mGameView.removeView(ToFoundationAnimationView.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mGameView.removeView(ToFoundationAnimationView.this);
            }
        });

        animator.setDuration(500);
        animator.start();
    }
}
