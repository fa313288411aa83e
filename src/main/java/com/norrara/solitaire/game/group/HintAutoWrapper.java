/*
 * Shows a pulsing glow image around the source pile of a hinted move. startHint cancels any
 * running hint, sizes the glow to the card plus glow margins on each side, growing it for
 * multi-card tableau moves. It then runs a ValueAnimator that sets the glow's opacity and asks
 * GameView to render each frame. draw renders the glow only while mNeedShow is set; cancelHint and
 * the end of the animation clear it.
 */
package com.norrara.solitaire.game.group;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PointF;

import app.game.Card;
import app.game.DragScorer;
import app.game.Move;
import app.game.SolitaireGame;
import android.animation.AnimatorListenerAdapter;

import com.livemu.solitaire.R;
import com.norrara.solitaire.game.GameView;
import com.norrara.solitaire.gl.GLImageView9Patch;
import com.norrara.solitaire.gl.GLViewGroup;

public class HintAutoWrapper extends GLViewGroup {

  public ValueAnimator mValueAnimator;
  public GLImageView9Patch mGLImageView;

  public GameView mGameView;

  /**
   * Written by cancelHint, startHint and the animator's end listener, and read by draw; volatile
   * makes each write visible to a thread that reads it.
   */
  public volatile boolean mNeedShow;

  public HintAutoWrapper(GameView gameView) {
    mGameView = gameView;
    mGLImageView = new GLImageView9Patch();
    mGLImageView.setImageResource(R.drawable.hint_glow);
  }

  public void setImageResource(int resid) {
    mGLImageView.setImageResource(resid);
  }

  public void startHint(Move move) {

    // Cancelling the old animator fires its end listener, which clears mNeedShow; that is why
    // mNeedShow is set only after the new animator starts.
    cancelHint();

    AbstractCardGroup group = SolitaireGame.instance.findGroupById(move.from);
    PointF renderRect = group.getViewportSize();
    PointF fromPos = group.getHintFromPosition(move);
    PointF cardSize = new PointF(group.getCardSize().x, group.getCardSize().y);
    PointF newCardSize = new PointF(
        cardSize.x + HintGroup.GLOW_WIDTH * 2,
        cardSize.y + HintGroup.GLOW_HEIGHT * 2);
    // A multi-card tableau move is fanned downward, so the glow grows by one stackOffset for each
    // extra card: 3 cards add 2 offsets.
    if (group.getPileType() == Card.Zone.TABLEAU && move.count > 1) {
      newCardSize.y += (move.count - 1) * DragScorer.instance.stackOffset;
    }
    // The position moves up and left by the glow margins, so the enlarged glow is centred on the
    // cards.
    PointF newFromPos = new PointF(
        fromPos.x - HintGroup.GLOW_WIDTH,
        fromPos.y - HintGroup.GLOW_HEIGHT);
    mGLImageView.measure(renderRect, newCardSize, newFromPos);
    mValueAnimator = ValueAnimator.ofFloat(0.2f, 0.9f, 1.0f);
    mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        mGLImageView.setOpacity((Float) animation.getAnimatedValue());
        mGameView.requestRender();
      }
    });
    mValueAnimator.addListener(new AnimatorListenerAdapter() {

      @Override
      public void onAnimationEnd(Animator animation) {
        mNeedShow = false;
      }
    });
    // Each pass takes 800 ms; 8 repeats in REVERSE mode give 9 passes, about 7.2 seconds of fading
    // in and out.
    mValueAnimator.setDuration(800);
    mValueAnimator.setRepeatCount(8);
    mValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
    mValueAnimator.start();
    mNeedShow = true;
  }

  public void cancelHint() {
    mNeedShow = false;
    if (mValueAnimator != null) {
      mValueAnimator.cancel();
    }
  }

  @Override
  public void draw() {
    if (mNeedShow) {
      mGLImageView.draw();
    }
  }

  public void setNeedShow(boolean needShow) {
    mNeedShow = needShow;
  }
}
