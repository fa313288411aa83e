/*
 * A GL card sprite that chooses its front or back texture on every draw and animates a flip by
 * rotating about Y from 0 to 90 degrees and back to 0. createStateChangeAnimator flips the card's
 * known flag at once, while draw keeps showing the old face until the animation passes its halfway
 * point, where the card is edge-on. The front texture is resolved lazily and cached in mTextureId.
 */
package com.norrara.solitaire.game;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;

import app.game.BitmapCache;
import app.game.Card;
import android.animation.AnimatorListenerAdapter;
import app.graphics.GlUtil;
import app.support.ThemeSettings;

import com.norrara.solitaire.gl.GLImageView;

public class CardView extends GLImageView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DRAWING = 1;
    public static final int STATE_UNDRAWING = 2;
    public Card mCard;
    // card front texture id, loaded lazily while it is 0
    public int mTextureId = 0;
    public int mState = STATE_NORMAL;
    public ValueAnimator mDrawAnimator = null;

    public CardView(Card card) {
        mCard = card;
    }

    /////////////////////////////////////////////////////////////////////////
    // API Methods
    /////////////////////////////////////////////////////////////////////////

    public ValueAnimator createStateChangeAnimator(int state) {
        // Cancelling fires the old animator's cancel listener, which resets mState to normal, so
        // the new state must be set after this.
        if (mDrawAnimator != null)
            mDrawAnimator.cancel();
        mState = state;
        if (mState == STATE_DRAWING) {
            // isKnown changes as soon as the animator is created, before it starts; while mState
            // is not normal, draw ignores isKnown.
            mCard.isKnown = true;
        } else if (mState == STATE_UNDRAWING) {
            mCard.isKnown = false;
        }
        // Fraction 0.5 corresponds to 90 degrees, the edge-on angle, so the face swap at that
        // point is not visible.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 90, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator anim) {
                setRotationY((Float) anim.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                setRotationY(0);
                mState = STATE_NORMAL;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setRotationY(0);
                mState = STATE_NORMAL;
            }
        });
        mDrawAnimator = animator;
        return animator;
    }

    /////////////////////////////////////////////////////////////////////////
    // Overridden Methods
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void draw() {
        boolean front = mCard.isKnown;
        if (mState != STATE_NORMAL && mDrawAnimator != null) {
            if (mState == STATE_DRAWING) {
                // For example, fraction 0.3 while drawing shows the back and 0.7 shows the front;
                // turning down mirrors this.
                front = mDrawAnimator.getAnimatedFraction() > 0.5f;
            } else if (mState == STATE_UNDRAWING) {
                front = mDrawAnimator.getAnimatedFraction() < 0.5f;
            } else {
                // Any other non-normal state draws the back.
                front = false;
            }
        }
        if (front) {
            // Sources are tried in order while the id is still 0: the card's bitmap, then a theme
            // asset file, then the image resource.
            if (mTextureId == 0 && mCard.bitmap != null) {
                mTextureId = GlUtil.createTexture(mCard.bitmap, false);
            }
            if (mTextureId == 0) {
                String assetPath = null;
                if (mCard.imageName != null) {
                    String cardFaceDir = ThemeSettings.getCardFaceSelection();
                    // The "Modern" selection or a missing imageName leaves assetPath null.
                    if (!"Modern".equals(cardFaceDir)) {
                        assetPath = ThemeSettings.cardFaceDir + cardFaceDir
                                + "/" + mCard.imageName + ".png";
                    }
                }
                mTextureId = GlUtil.loadTextureFile(assetPath);
            }
            if (mTextureId == 0) {
                // The face resource, also while a card being turned down still shows its face, so
                // the texture kept in mTextureId is always the face.
                mTextureId = GlUtil.loadTextureResource(mCard.imageResId);
            }
            setImageTexture(mTextureId);
        } else {
            // draw card back
            setImageTexture(BitmapCache.instance.getTextureId(BitmapCache.reservedId));
        }
        super.draw();
    }


    /////////////////////////////////////////////////////////////////////////
    // Setter Getter
    /////////////////////////////////////////////////////////////////////////

    public Card getCard() {
        return mCard;
    }

    public int getTextureId() {
        return mTextureId;
    }

    /**
     * Setting 0 makes the next front-facing draw load the texture again.
     */
    public void setTextureId(int textureId) {
        mTextureId = textureId;
    }
}
