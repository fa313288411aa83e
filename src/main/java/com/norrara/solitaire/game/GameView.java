package com.norrara.solitaire.game;

import app.util.AppUtils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.log.Logger;
import app.game.GameState;
import app.game.SolitaireGame;
import app.game.Card;
import app.game.Move;
import app.game.CustomToast;
import app.game.DragScorer;
import app.game.SoundManager;
import app.game.BitmapCache;
import game.animation.CardAnimation;
import game.animation.AnimationHolder;
import game.animation.DealAnimation;
import game.animation.BounceAnimation;
import app.game.interaction.DragState;
import app.game.interaction.HintAnimator;
import app.game.status.TimerCounter;
import app.game.deal.WinGameManager;
import android.animation.AnimatorListenerAdapter;
import app.graphics.CardView2;
import app.graphics.GlUtil;
import android.animation.PointFEvaluator;
import app.support.ThemeSettings;
import app.support.SharedPreferencesHelper;
import app.scoring.ConnectionChecker;
import app.config.Configuration2;
import app.analytics.EventTracker;

import com.livemu.solitaire.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.solitaire.GameApp;
import com.norrara.solitaire.MainActivity;
import com.norrara.solitaire.game.group.AbstractCardGroup;
import com.norrara.solitaire.game.group.HintAutoWrapper;
import com.norrara.solitaire.game.group.HintGroup;
import com.norrara.solitaire.game.group.WasteGroup;
import com.norrara.solitaire.gl.GLImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameView
extends GLSurfaceView
implements GLSurfaceView.Renderer {
    public static final int DURATION_CARD_SHAKE = 50;
    /**
     * Touch slop. Movement beyond this many pixels from ACTION_DOWN counts as a drag.
     */
    public static final int MOVE_PX = AppUtils.dpToPx(5.0f);
    public MainActivity mContext;
    public CardAnimation mGameOverAnim;
    public Handler mHandler;
    public PointF mViewportSize;
    public Logger mLog;
    public DragState mDragGroupWrapper;
    public HintAnimator mHintGroupWrapper;
    public HintAutoWrapper mHintAutoWrapper;
    public List<CardView2> mViewList;
    public final float[] mProjectionMatrix;
    public final float[] mViewMatrix;
    /**
     * Static, so every GameView shares one matrix. onSurfaceChanged rebuilds it.
     */
    public static final float[] mMVPMatrix = new float[16];
    public GLImageView mBackgroundView;
    public GameListener mGameListener;
    public boolean mIsNeedCheckAutoComplete;
    public boolean mHaveMoveEvent;
    public float mClickMarginTop;
    public int mStuckAndHintCount;
    public CustomToast mTextToast;

    /**
     * Both constructors set the same fields before init(), so keep them in step.
     */
    public GameView(Context context) {
        super(context);
        this.mLog = new Logger(GameView.class.getSimpleName());
        this.mDragGroupWrapper = new DragState();
        this.mHintGroupWrapper = new HintAnimator(this);
        this.mHintAutoWrapper = new HintAutoWrapper(this);
        this.mViewList = new ArrayList<CardView2>();
        this.mProjectionMatrix = new float[16];
        this.mViewMatrix = new float[16];
        this.mBackgroundView = new GLImageView();
        this.mGameListener = null;
        this.mIsNeedCheckAutoComplete = true;
        this.mHaveMoveEvent = false;
        this.mClickMarginTop = 0.0f;
        this.mStuckAndHintCount = 0;
        this.mTextToast = null;
        this.init();
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mLog = new Logger(GameView.class.getSimpleName());
        this.mDragGroupWrapper = new DragState();
        this.mHintGroupWrapper = new HintAnimator(this);
        this.mHintAutoWrapper = new HintAutoWrapper(this);
        this.mViewList = new ArrayList<CardView2>();
        this.mProjectionMatrix = new float[16];
        this.mViewMatrix = new float[16];
        this.mBackgroundView = new GLImageView();
        this.mGameListener = null;
        this.mIsNeedCheckAutoComplete = true;
        this.mHaveMoveEvent = false;
        this.mClickMarginTop = 0.0f;
        this.mStuckAndHintCount = 0;
        this.mTextToast = null;
        this.init();
    }

    /**
     * The snapshot is taken under the same monitor as addView and removeView, so callers iterate a
     * list that cannot change underneath them.
     */
    private synchronized List<CardView2> getViewList() {
        return new ArrayList<CardView2>(this.mViewList);
    }

    private void init() {
        this.setEGLContextClientVersion(2);
        this.setRenderer((GLSurfaceView.Renderer)this);
        // Render mode 0 is RENDERMODE_WHEN_DIRTY. Frames are drawn only after requestRender, which
        // is why animations run with a RenderTickAnimator or call requestRender themselves.
        this.setRenderMode(0);
    }

    /**
     * Landscape, left-hand layout. The column width comes from the height: seven card widths fit
     * the height minus two 4 dp margins, and the card height is 144% of the width. Example: 1080
     * px at density 3 gives (1080 - 24) / 7 ≈ 150.9 px wide and 217.2 px high. Tableaus are
     * centred, foundations are stacked down the right edge 2 dp apart, and waste and stock are on
     * the left.
     */
    private void initParamsLandscapeLeft() {
        float f = 0.0f;
        DragScorer dragScorer = DragScorer.instance;
        float f2 = (float)AppUtils.dpToPx(4.0f);
        float f3 = (this.mViewportSize.y - 2.0f * f2) / 7.0f;
        float f4 = f3 - 0.0f;
        float f5 = 144.0f * f4 / 100.0f;
        float f6 = 0.0f + f5;
        PointF pointF = new PointF(f4, f5);
        dragScorer.updateLayout(f4, f5);
        List<AbstractCardGroup> list = SolitaireGame.instance.tableaus;
        int n = list.size();
        PointF pointF2 = new PointF(f3, this.mViewportSize.y);
        int n2 = 0;
        while (n2 < n) {
            AbstractCardGroup abstractCardGroup = list.get(n2);
            PointF pointF3 = new PointF((this.mViewportSize.x - f3 * 7.0f) / 2.0f + f3 * (float)n2, f2);
            abstractCardGroup.setCardSize(pointF);
            abstractCardGroup.setPadding(f);
            abstractCardGroup.measure(this.mViewportSize, pointF2, pointF3);
            ++n2;
        }
        List<AbstractCardGroup> list2 = SolitaireGame.instance.foundations;
        int n3 = list2.size();
        PointF pointF4 = new PointF(f3, f6);
        int n4 = (int)AppUtils.dpToPx(2.0f);
        int n5 = 0;
        while (n5 < n3) {
            AbstractCardGroup abstractCardGroup = list2.get(n5);
            PointF pointF5 = new PointF(this.mViewportSize.x - f3 - f2, ((float)n4 + f6) * (float)n5 + f2);
            abstractCardGroup.setCardSize(pointF);
            abstractCardGroup.setPadding(0.0f);
            abstractCardGroup.measure(this.mViewportSize, pointF4, pointF5);
            ++n5;
        }
        AbstractCardGroup abstractCardGroup = SolitaireGame.instance.waste;
        PointF pointF6 = new PointF(f3 * (float)2, f6);
        PointF pointF7 = new PointF(f2, AppUtils.dpToPx(18.0f));
        abstractCardGroup.setCardSize(pointF);
        abstractCardGroup.setPadding(0.0f);
        abstractCardGroup.measure(this.mViewportSize, pointF6, pointF7);
        AbstractCardGroup abstractCardGroup2 = SolitaireGame.instance.stock;
        PointF pointF8 = new PointF(f3, f6);
        PointF pointF9 = new PointF(f2, f6 + AppUtils.dpToPx(42.0f));
        abstractCardGroup2.setCardSize(pointF);
        abstractCardGroup2.setPadding(0.0f);
        abstractCardGroup2.measure(this.mViewportSize, pointF8, pointF9);
    }

    /**
     * Mirror of the landscape-left layout. Foundations go down the left edge, and waste and stock
     * go on the right.
     */
    private void initParamsLandscapeRight() {
        float f = 0.0f;
        DragScorer dragScorer = DragScorer.instance;
        float f2 = (float)AppUtils.dpToPx(4.0f);
        float f3 = (this.mViewportSize.y - 2.0f * f2) / 7.0f;
        float f4 = f3 - 0.0f;
        float f5 = 144.0f * f4 / 100.0f;
        float f6 = 0.0f + f5;
        PointF pointF = new PointF(f4, f5);
        dragScorer.updateLayout(f4, f5);
        List<AbstractCardGroup> list = SolitaireGame.instance.tableaus;
        int n = list.size();
        PointF pointF2 = new PointF(f3, this.mViewportSize.y);
        int n2 = 0;
        while (n2 < n) {
            AbstractCardGroup abstractCardGroup = list.get(n2);
            PointF pointF3 = new PointF((this.mViewportSize.x - f3 * 7.0f) / 2.0f + f3 * (float)n2, f2);
            abstractCardGroup.setCardSize(pointF);
            abstractCardGroup.setPadding(f);
            abstractCardGroup.measure(this.mViewportSize, pointF2, pointF3);
            ++n2;
        }
        List<AbstractCardGroup> list2 = SolitaireGame.instance.foundations;
        int n3 = list2.size();
        PointF pointF4 = new PointF(f3, f6);
        int n4 = (int)AppUtils.dpToPx(2.0f);
        int n5 = 0;
        while (n5 < n3) {
            AbstractCardGroup abstractCardGroup = list2.get(n5);
            PointF pointF5 = new PointF(f2, ((float)n4 + f6) * (float)n5 + f2);
            abstractCardGroup.setCardSize(pointF);
            abstractCardGroup.setPadding(0.0f);
            abstractCardGroup.measure(this.mViewportSize, pointF4, pointF5);
            ++n5;
        }
        AbstractCardGroup abstractCardGroup = SolitaireGame.instance.waste;
        PointF pointF6 = new PointF(f3 * (float)2, f6);
        PointF pointF7 = new PointF(this.mViewportSize.x - f2 - f3 - f3 * 4.0f / 5.0f, AppUtils.dpToPx(18.0f));
        abstractCardGroup.setCardSize(pointF);
        abstractCardGroup.setPadding(0.0f);
        abstractCardGroup.measure(this.mViewportSize, pointF6, pointF7);
        AbstractCardGroup abstractCardGroup2 = SolitaireGame.instance.stock;
        PointF pointF8 = new PointF(f3, f6);
        PointF pointF9 = new PointF(this.mViewportSize.x - f3 - f2, f6 + AppUtils.dpToPx(42.0f));
        abstractCardGroup2.setCardSize(pointF);
        abstractCardGroup2.setPadding(0.0f);
        abstractCardGroup2.measure(this.mViewportSize, pointF8, pointF9);
    }

    /**
     * Portrait, left-hand layout. The column width comes from the width minus two 5 dp margins.
     * The top row sits at 30 dp, and tableaus start one card height plus 46 dp down. Example: 1080
     * px at density 3 gives 150 × 216 cards and tableaus at y = 354. Stock is in column 0, waste
     * is 5 dp right of column 1, and foundations are in columns 3–6.
     */
    private void initParamsPortraitLeft() {
        float f = 0.0f;
        DragScorer dragScorer = DragScorer.instance;
        float f2 = (float)AppUtils.dpToPx(5.0f);
        float f3 = (this.mViewportSize.x - 2.0f * f2) / 7.0f;
        float f4 = f3 - 0.0f;
        float f5 = 144.0f * f4 / 100.0f;
        float f6 = 0.0f + f5;
        float f7 = AppUtils.dpToPx(30.0f) - 0.0f;
        // Taps above this y are not reported as blank-area clicks. Only portrait layouts set it,
        // and initParams resets it to 0 for landscape.
        this.mClickMarginTop = f6 + f7 + AppUtils.dpToPx(16.0f);
        PointF pointF = new PointF(f4, f5);
        dragScorer.updateLayout(f4, f5);
        List<AbstractCardGroup> list = SolitaireGame.instance.tableaus;
        int n = list.size();
        PointF pointF2 = new PointF(f3, this.mViewportSize.y - f6);
        int n2 = 0;
        while (n2 < n) {
            AbstractCardGroup abstractCardGroup = list.get(n2);
            PointF pointF3 = new PointF(f3 * (float)n2 + f2, this.mClickMarginTop);
            abstractCardGroup.setCardSize(pointF);
            abstractCardGroup.setPadding(f);
            abstractCardGroup.measure(this.mViewportSize, pointF2, pointF3);
            ++n2;
        }
        List<AbstractCardGroup> list2 = SolitaireGame.instance.foundations;
        int n3 = list2.size();
        PointF pointF4 = new PointF(f3, f6);
        int n4 = 0;
        while (n4 < n3) {
            AbstractCardGroup abstractCardGroup = list2.get(n4);
            PointF pointF5 = new PointF(f2 + f3 * (float)(3 + n4), f7);
            abstractCardGroup.setCardSize(pointF);
            abstractCardGroup.setPadding(0.0f);
            abstractCardGroup.measure(this.mViewportSize, pointF4, pointF5);
            ++n4;
        }
        AbstractCardGroup abstractCardGroup = SolitaireGame.instance.waste;
        PointF pointF6 = new PointF(f3 * (float)2, f6);
        PointF pointF7 = new PointF(f2 + f3 + AppUtils.dpToPx(5.0f), f7);
        abstractCardGroup.setCardSize(pointF);
        abstractCardGroup.setPadding(0.0f);
        abstractCardGroup.measure(this.mViewportSize, pointF6, pointF7);
        AbstractCardGroup abstractCardGroup2 = SolitaireGame.instance.stock;
        PointF pointF8 = new PointF(f3, f6);
        PointF pointF9 = new PointF(f2, f7);
        abstractCardGroup2.setCardSize(pointF);
        abstractCardGroup2.setPadding(0.0f);
        abstractCardGroup2.measure(this.mViewportSize, pointF8, pointF9);
    }

    /**
     * Mirror of the portrait-left layout. Foundations are in columns 0–3, the stock is in column
     * 6, and the waste ends left of the stock.
     */
    private void initParamsPortraitRight() {
        float f = 0.0f;
        DragScorer dragScorer = DragScorer.instance;
        float f2 = (float)AppUtils.dpToPx(5.0f);
        float f3 = (this.mViewportSize.x - 2.0f * f2) / 7.0f;
        float f4 = f3 - 0.0f;
        float f5 = 144.0f * f4 / 100.0f;
        float f6 = 0.0f + f5;
        float f7 = AppUtils.dpToPx(30.0f) - 0.0f;
        this.mClickMarginTop = f6 + f7 + AppUtils.dpToPx(16.0f);
        PointF pointF = new PointF(f4, f5);
        dragScorer.updateLayout(f4, f5);
        List<AbstractCardGroup> list = SolitaireGame.instance.tableaus;
        int n = list.size();
        PointF pointF2 = new PointF(f3, this.mViewportSize.y - f6);
        int n2 = 0;
        while (n2 < n) {
            AbstractCardGroup abstractCardGroup = list.get(n2);
            PointF pointF3 = new PointF(f3 * (float)n2 + f2, this.mClickMarginTop);
            abstractCardGroup.setCardSize(pointF);
            abstractCardGroup.setPadding(f);
            abstractCardGroup.measure(this.mViewportSize, pointF2, pointF3);
            ++n2;
        }
        List<AbstractCardGroup> list2 = SolitaireGame.instance.foundations;
        int n3 = list2.size();
        PointF pointF4 = new PointF(f3, f6);
        int n4 = 0;
        while (n4 < n3) {
            AbstractCardGroup abstractCardGroup = list2.get(n4);
            PointF pointF5 = new PointF(f3 * (float)n4 + f2, f7);
            abstractCardGroup.setCardSize(pointF);
            abstractCardGroup.setPadding(0.0f);
            abstractCardGroup.measure(this.mViewportSize, pointF4, pointF5);
            ++n4;
        }
        AbstractCardGroup abstractCardGroup = SolitaireGame.instance.waste;
        PointF pointF6 = new PointF(f3 * (float)2, f6);
        PointF pointF7 = new PointF(this.mViewportSize.x - f2 - f3 * (float)2 - f3 * 4.0f / 5.0f - AppUtils.dpToPx(5.0f), f7);
        abstractCardGroup.setCardSize(pointF);
        abstractCardGroup.setPadding(0.0f);
        abstractCardGroup.measure(this.mViewportSize, pointF6, pointF7);
        AbstractCardGroup abstractCardGroup2 = SolitaireGame.instance.stock;
        PointF pointF8 = new PointF(f3, f6);
        PointF pointF9 = new PointF(f2 + f3 * 6.0f, f7);
        abstractCardGroup2.setCardSize(pointF);
        abstractCardGroup2.setPadding(0.0f);
        abstractCardGroup2.measure(this.mViewportSize, pointF8, pointF9);
    }

    private synchronized void moveCards(final AbstractCardGroup source, final AbstractCardGroup target, final List<CardView2> cards, boolean acceptMove) {
        CardView2 cardView2 = cards.get(0);
        // The start point is where the card is drawn right now, its position plus any drag
        // translation. It is read before target.addView so the offset covers the whole way to the
        // new resting place.
        PointF pointF = new PointF(cardView2.getPosition().x + cardView2.getTranslationX(), cardView2.getPosition().y + cardView2.getTranslationY());
        Move move = null;
        if (acceptMove) {
            target.addView(cards);
            move = new Move(source.getId(), target.getId(), cards.size());
            source.onDragAccepted(move);
            SolitaireGame.instance.recordAction(move);
        }
        source.setNeedTop(false);
        target.setNeedTop(true);
        PointF pointF2 = new PointF(cards.get(0).getPosition().x, cards.get(0).getPosition().y);
        PointF pointF3 = new PointF(pointF.x - pointF2.x, pointF.y - pointF2.y);
        int n = DragScorer.instance.calculateScore(pointF, pointF2);
        // A rejected move snaps back at half the duration DragScorer computes. An accepted move
        // uses the full value, in milliseconds.
        int n2 = acceptMove ? n : n / 2;
        // The offset is applied before the animator starts so the cards do not jump to the target
        // for a frame. The animator then runs from the offset down to zero.
        for (CardView2 view : cards) {
            view.setTranslationX(pointF3.x);
            view.setTranslationY(pointF3.y);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointFEvaluator(), pointF3, new PointF());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PointF pointF = (PointF)valueAnimator.getAnimatedValue();
                for (CardView2 cardView2 : cards) {
                    cardView2.setTranslationX(pointF.x);
                    cardView2.setTranslationY(pointF.y);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animator) {
                target.setNeedTop(false);
                // The foundation effect plays only when a card arrives on a foundation from
                // another kind of pile. Moves between foundations skip it.
                if (target.getPileType() == Card.Zone.FOUNDATION && source.getPileType() != Card.Zone.FOUNDATION && target.getChildCount() > 0) {
                    ToFoundationAnimationView toFoundationAnimationView = new ToFoundationAnimationView(GameView.this, target);
                    toFoundationAnimationView.startAnimation();
                }
            }

        });
        AnimatorSet animatorSet = new AnimatorSet();
        valueAnimator.setDuration((long)n2);
        animatorSet.playTogether(valueAnimator);
        // move.known marks a move that turned the source's new last card face up. The flip plays
        // alongside the slide, and undo uses the same flag to turn the card back down.
        if (move != null && move.known) {
            Animator stateAnimator = source.getLastCardView().createStateChangeAnimator(1);
            stateAnimator.setDuration((long)n2);
            animatorSet.playTogether(stateAnimator);
        }
        animatorSet.setDuration((long)n2);
        this.startAnimator(animatorSet);
        // The win check runs right after the animation is started, so the game-over animation
        // begins while the last card is still moving. Only an unwon game checks for auto-complete.
        if (SolitaireGame.instance.gameState.isWon) {
            this.playGameOverAnimation();
        } else {
            this.checkAutoComplete();
        }
    }

    public synchronized void addView(CardView2 cardView2) {
        this.mViewList.add(cardView2);
    }

    /**
     * Auto-complete fires at most once per game. The flag is cleared below and set again only by
     * startGame or setNeedCheckAutoComplete.
     */
    public void checkAutoComplete() {
        if (!this.mIsNeedCheckAutoComplete) {
            return;
        }
        List<Move> list = AppUtils.computeHints(false);
        if (list.size() <= 0) {
            // Removing before sending keeps at most one message 13 queued when this runs several
            // times in a row.
            this.mHandler.removeMessages(13);
            this.mHandler.sendEmptyMessage(13);
            return;
        }
        // auto-complete only once every tableau card is face up
        boolean isComplete = true;
        Iterator<AbstractCardGroup> iterator = SolitaireGame.instance.tableaus.iterator();
        outer:
        while (iterator.hasNext()) {
            for (Card card : iterator.next().getCards()) {
                if (!card.isKnown) {
                    isComplete = false;
                    break outer;
                }
            }
        }
        if (!isComplete) return;
        if (SolitaireGame.instance.gameState.gameType == 7) return;
        // With a draw count above 1, auto-complete waits until stock and waste together hold at
        // most one card.
        if (ThemeSettings.getDrawCount() > 1 && SolitaireGame.instance.stock.getChildCount() + SolitaireGame.instance.waste.getChildCount() > 1) {
            return;
        }
        this.mIsNeedCheckAutoComplete = false;
        this.mHintAutoWrapper.cancelHint();
        this.mHandler.removeMessages(7);
        this.mHandler.sendEmptyMessage(4);
    }

    public synchronized void executeAction(final Move move) {
        if (move == null) {
            return;
        }
        this.mHintGroupWrapper.cancelHints();
        this.mHintAutoWrapper.cancelHint();
        this.mHandler.removeMessages(7);
        final AbstractCardGroup abstractCardGroup = SolitaireGame.instance.findGroupById(move.from);
        final AbstractCardGroup abstractCardGroup2 = SolitaireGame.instance.findGroupById(move.to);
        // move.count must be at least 1, and the source must hold that many cards, or list.get(0)
        // fails.
        final List<CardView2> list = abstractCardGroup.removeLast(move.count);
        // Cards going to the stock or waste are reversed, turning the pile over as a flip would.
        if (abstractCardGroup2.getPileType() == Card.Zone.STOCK || abstractCardGroup2.getPileType() == Card.Zone.WASTE) {
            Collections.reverse(list);
        }
        // The start point is read before addView places the cards in the target. This path uses a
        // fixed 180 ms and redraws on each update instead of a RenderTickAnimator.
        PointF pointF = new PointF(list.get(0).getPosition().x, list.get(0).getPosition().y);
        abstractCardGroup2.addView(list);
        PointF pointF2 = list.get(0).getPosition();
        final PointF pointF3 = new PointF(pointF.x - pointF2.x, pointF.y - pointF2.y);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointFEvaluator(), pointF3, new PointF());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PointF pointF = (PointF)valueAnimator.getAnimatedValue();
                for (CardView2 cardView2 : list) {
                    cardView2.setTranslationX(pointF.x);
                    cardView2.setTranslationY(pointF.y);
                }
                GameView.this.requestRender();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animator) {
                abstractCardGroup2.setNeedTop(false);
            }
        });
        abstractCardGroup2.setNeedTop(true);
        valueAnimator.setDuration(180L);
        valueAnimator.start();
        // Taking the last face-down-covering card off a tableau turns the new last card face up.
        // move.known records this so undo can turn it back.
        if (abstractCardGroup.getPileType() == Card.Zone.TABLEAU) {
            Card card = abstractCardGroup.getLastCard();
            if (card != null && !card.isKnown) {
                card.isKnown = true;
                move.known = true;
            }
        }
        SolitaireGame.instance.recordAction(move);
        SoundManager.instance.playSound(SoundManager.soundDropCard);
    }

    public HintAnimator getHintGroupWrapper() {
        return this.mHintGroupWrapper;
    }

    public Handler getMHandler() {
        return this.mHandler;
    }

    public void hint() {
        // Hints are ignored after a win and in special mode.
        if (SolitaireGame.instance.gameState.isWon || SolitaireGame.instance.isSpecialMode()) {
            return;
        }
        this.mHintGroupWrapper.cancelHints();
        this.mHandler.removeMessages(7);
        this.mHintAutoWrapper.cancelHint();
        List<Move> list = AppUtils.computeHints(false);
        this.mHintGroupWrapper.playHints(list, false);
    }

    /**
     * Only the first hint is shown. The first_auto_prompt flag is cleared the first time one is
     * shown.
     */
    public void hintAuto() {
        if (SolitaireGame.instance.gameState.isWon || SolitaireGame.instance.isSpecialMode()) {
            return;
        }
        this.mHintGroupWrapper.cancelHints();
        this.mHintAutoWrapper.cancelHint();
        List<Move> arrayList = AppUtils.computeHints(false);
        if (!arrayList.isEmpty()) {
            Move move = arrayList.get(0);
            this.mHintAutoWrapper.startHint(move);
            if (Configuration2.getInstance().getBooleanSetting("first_auto_prompt")) {
                Configuration2.getInstance().setBoolean("first_auto_prompt", false);
            }
        }
    }

    public void initParams() {
        this.mClickMarginTop = 0.0f;
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. The listener is told only after
        // every group has been measured.
        int n = this.getResources().getConfiguration().orientation;
        boolean bl = ThemeSettings.isPreferRightHand();
        if (n == 2) {
            if (bl) {
                this.initParamsLandscapeRight();
            } else {
                this.initParamsLandscapeLeft();
            }
        } else if (bl) {
            this.initParamsPortraitRight();
        } else {
            this.initParamsPortraitLeft();
        }
        SolitaireGame.GameListener gameListener2 = SolitaireGame.instance.listener;
        if (gameListener2 != null) {
            gameListener2.onGuideReady();
        }
    }

    @Override
    public void onDrawFrame(GL10 gL10) {
        // The whole frame runs under the lock that moveCards, addView, removeView, undo,
        // executeAction and onTouchEvent also take, so no move can change the groups halfway
        // through a frame.
        synchronized (this) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // cardsRecreated is set by onSurfaceChanged. Layout is redone on the GL thread before
            // anything is drawn, while the hint cancel is posted to the handler's thread.
            if (SolitaireGame.instance.cardsRecreated) {
                SolitaireGame.instance.cardsRecreated = false;
                this.mHintAutoWrapper.setNeedShow(false);
                this.mHandler.post(new Runnable(){

                    @Override
                    public void run() {
                        GameView.this.mHintAutoWrapper.cancelHint();
                    }
                });
                this.sendHintAutoMessage();
                this.initParams();
            }
            this.mBackgroundView.draw();
            List<AbstractCardGroup> list = SolitaireGame.instance.getAllGroups();
            for (AbstractCardGroup abstractCardGroup : list) {
                abstractCardGroup.drawRootView();
            }
            // With game type 0, only the background and the group root views are drawn.
            if (SolitaireGame.instance.gameState.gameType == 0) {
                return;
            }
            // groups being animated are drawn last so they stay on top
            List<AbstractCardGroup> topGroups = new ArrayList<AbstractCardGroup>();
            // Groups flagged setNeedTop are drawn after all others so their moving cards overlap
            // the rest. There is no depth test to do this.
            for (AbstractCardGroup abstractCardGroup : list) {
                if (abstractCardGroup.isNeedTop()) {
                    topGroups.add(abstractCardGroup);
                    continue;
                }
                abstractCardGroup.draw();
            }
            for (AbstractCardGroup abstractCardGroup : topGroups) {
                abstractCardGroup.draw();
            }
            HintGroup hintGroup = this.mHintGroupWrapper.hintGroup;
            if (hintGroup != null) {
                hintGroup.draw();
            }
            // Floating views and the auto-hint glow come last and cover everything.
            for (CardView2 cardView2 : this.getViewList()) {
                cardView2.draw();
            }
            this.mHintAutoWrapper.draw();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SolitaireGame.instance.timerView.tickHandler.removeMessages(1);
        SolitaireGame solitaireGame = SolitaireGame.instance;
        // The whole game is saved as JSON under "game", and the reader must use the same keys.
        // Foundations and tableaus are arrays of piles in list order.
        JSONArray foundations = new JSONArray();
        for (int i = 0; i < solitaireGame.foundations.size(); i++) {
            JSONArray pile = new JSONArray();
            for (Card card : solitaireGame.foundations.get(i).getCards()) {
                pile.put(card.toJson());
            }
            foundations.put(pile);
        }
        JSONArray tableaus = new JSONArray();
        for (int i = 0; i < solitaireGame.tableaus.size(); i++) {
            JSONArray pile = new JSONArray();
            for (Card card : solitaireGame.tableaus.get(i).getCards()) {
                pile.put(card.toJson());
            }
            tableaus.put(pile);
        }
        JSONArray stock = new JSONArray();
        for (Card card : solitaireGame.stock.getCards()) {
            stock.put(card.toJson());
        }
        JSONArray waste = new JSONArray();
        for (Card card : solitaireGame.waste.getCards()) {
            waste.put(card.toJson());
        }
        JSONArray actions = new JSONArray();
        for (Move move : solitaireGame.gameState.moveHistory) {
            actions.put(move.toJson());
        }
        JSONArray winActions = new JSONArray();
        for (Move move : solitaireGame.actionQueue) {
            winActions.put(move.toJson());
        }
        JSONArray cards = new JSONArray();
        for (Card card : solitaireGame.gameState.cards) {
            cards.put(card.toJson());
        }
        JSONObject object = new JSONObject();
        try {
            object.put("FOUNDATION", foundations);
            object.put("TABLEAU", tableaus);
            object.put("STOCK", stock);
            object.put("WASTE", waste);
            object.put("actions", actions);
            object.put("win_actions", winActions);
            object.put("cards", cards);
            object.put("id", solitaireGame.gameState.dealId);
            object.put("deal", solitaireGame.gameState.gameType);
            object.put("draw_count", solitaireGame.gameState.drawCount);
            object.put("undo_count", solitaireGame.gameState.hintCount);
            object.put("score", solitaireGame.scoreView.score);
            object.put("time", solitaireGame.timerView.elapsedMillis);
            object.put("moves", solitaireGame.moveCounterView.moves);
            object.put("over", solitaireGame.gameState.isWon);
            object.put("daily_date", solitaireGame.dailyChallenge.getDate().getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferencesHelper.getInstance().prefs.edit().putString("game", object.toString()).apply();
        CardAnimation gameOverAnim = this.mGameOverAnim;
        // A running game-over animation is cancelled, and its groups are re-measured so the cards
        // return to their layout positions. animatorSet is nulled so it is not cancelled again.
        if (gameOverAnim != null) {
            AnimatorSet animatorSet = gameOverAnim.animatorSet;
            if (animatorSet != null) {
                animatorSet.cancel();
                SolitaireGame.instance.gameState.animating = false;
                for (AbstractCardGroup group : gameOverAnim.groups) {
                    group.measure(group.getViewportSize(), group.getViewSize(), group.getPosition());
                }
                gameOverAnim.animatorSet = null;
            }
        }
        this.mHintGroupWrapper.cancelHints();
        this.mHintAutoWrapper.cancelHint();
    }

    @Override
    public void onResume() {
        super.onResume();
        SolitaireGame solitaireGame = SolitaireGame.instance;
        if (solitaireGame.gameState.gameType == 0) {
            return;
        }
        // The timer and the auto hint restart only for an unfinished game. The 3 s tick keeps
        // frames coming while the surface comes back.
        if (!solitaireGame.gameState.isWon) {
            solitaireGame.timerView.start();
            this.sendHintAutoMessage();
        }
        RenderTickAnimator renderTickAnimator = new RenderTickAnimator();
        renderTickAnimator.setDuration(3000L);
        renderTickAnimator.start();
    }

    @Override
    public void onSurfaceChanged(GL10 gL10, int n, int n2) {
        this.mLog.info("onSurfaceChanged " + n + " " + n2);
        GLES20.glViewport(0, 0, n, n2);
        float f = (float)n / (float)n2;
        // The projection keeps the surface aspect ratio. Example: 1080×1920 gives f = 0.5625. The
        // camera sits at z = 3 looking at the origin, inside the 3..7 frustum depth.
        Matrix.frustumM(this.mProjectionMatrix, 0, -f, f, -1.0f, 1.0f, 3.0f, 7.0f);
        Matrix.setLookAtM(this.mViewMatrix, 0, 0.0f, 0.0f, 3.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        Matrix.multiplyMM(mMVPMatrix, 0, this.mProjectionMatrix, 0, this.mViewMatrix, 0);
        this.mViewportSize = new PointF((float)n, (float)n2);
        // DragScorer.startPoint receives the surface size here, not a touch point.
        DragScorer.instance.startPoint.x = n;
        DragScorer.instance.startPoint.y = n2;
        this.mBackgroundView.measure(this.mViewportSize, this.mViewportSize, new PointF(0.0f, 0.0f));
        // Layout needs the new viewport, so the next onDrawFrame re-measures every group.
        SolitaireGame.instance.cardsRecreated = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gL10, EGLConfig eGLConfig) {
        Logger logger = this.mLog;
        if (logger.level <= 2) {
            Log.i(logger.tag, "onSurfaceCreated");
        }
        // Clearing to zero alpha lets the background image be the only fill.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // 2929 is GL_DEPTH_TEST. With it off, overlap depends only on draw order.
        GLES20.glDisable(2929);
        // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, the usual alpha blend. 3042 is
        // GL_BLEND.
        GLES20.glBlendFunc(770, 771);
        GLES20.glEnable(3042);
        DragScorer.instance.glProgram = new GLImageView.ShaderProgram();
        BitmapCache bitmapCache = BitmapCache.instance;
        long uptimeMillis = SystemClock.uptimeMillis();
        // A new surface means a new GL context, so every texture is loaded again rather than
        // reusing old ids.
        bitmapCache.counts.clear();
        bitmapCache.loadBaseBitmaps();
        if (GameApp.appContext.getResources().getConfiguration().orientation == 2) {
            bitmapCache.counts.put(1, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.landscapeBgId), false));
        } else {
            bitmapCache.counts.put(1, GlUtil.createTexture(bitmapCache.bitmaps.get(1), false));
        }
        String string = ThemeSettings.getCardBackSelection();
        int n = GlUtil.loadTextureFile(ThemeSettings.cardBackDir + string + ".png");
        // A result of 0 from loading the chosen card back counts as failure, and the bundled
        // card_back is used instead.
        int n2 = n == 0 ? GlUtil.loadTextureResource(R.drawable.card_back) : n;
        bitmapCache.counts.put(BitmapCache.reservedId, n2);
        bitmapCache.counts.put(BitmapCache.foundationId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.foundationId), false));
        bitmapCache.counts.put(BitmapCache.stockId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.stockId), false));
        bitmapCache.counts.put(BitmapCache.stockEmptyId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.stockEmptyId), false));
        bitmapCache.counts.put(BitmapCache.tableauId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.tableauId), false));
        bitmapCache.counts.put(BitmapCache.spadeId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.spadeId), false));
        bitmapCache.counts.put(BitmapCache.heartId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.heartId), false));
        bitmapCache.counts.put(BitmapCache.diamondId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.diamondId), false));
        bitmapCache.counts.put(BitmapCache.clubId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.clubId), false));
        bitmapCache.logger.info("loadTextures cost:" + (SystemClock.uptimeMillis() - uptimeMillis));
        this.mBackgroundView.setImageTexture(BitmapCache.instance.getCount(BitmapCache.portraitBgId));
        this.mHintAutoWrapper.setImageResource(R.drawable.hint_glow);
        // Every card's texture id is reset to 0 so no id from the old context stays in use.
        Iterator iterator = SolitaireGame.instance.getAllCards().iterator();
        while (iterator.hasNext()) {
            CardView cardView = (CardView)iterator.next();
            cardView.setTextureId(0);
        }
        this.mHandler.sendEmptyMessage(12);
    }

    @Override
    public synchronized boolean onTouchEvent(final MotionEvent motionEvent) {
        // In special mode, touches are swallowed until the game is won.
        if (SolitaireGame.instance.isSpecialMode() && !SolitaireGame.instance.gameState.isWon) {
            return true;
        }
        this.mHintGroupWrapper.cancelHints();
        this.mHintAutoWrapper.cancelHint();
        switch (motionEvent.getAction()) {
            case 0: {
                this.mLog.error("ACTION_DOWN " + motionEvent.getX() + " " + motionEvent.getY());
                this.mDragGroupWrapper.reset(motionEvent.getX(), motionEvent.getY());
                this.mHaveMoveEvent = false;
                for (AbstractCardGroup abstractCardGroup : SolitaireGame.instance.getAllGroups()) {
                    if (!abstractCardGroup.canDrag(motionEvent.getX(), motionEvent.getY())) continue;
                    this.mDragGroupWrapper.sourceGroup = abstractCardGroup;
                    break;
                }
                break;
            }
            case 1: {
                this.mLog.error("ACTION_UP " + motionEvent.getX() + " " + motionEvent.getY());
                final AbstractCardGroup abstractCardGroup = this.mDragGroupWrapper.sourceGroup;
                if (abstractCardGroup == null) {
                    // A blank-area click needs no group under ACTION_DOWN, no movement past the
                    // slop, and a point below mClickMarginTop.
                    if (this.mGameListener != null && !this.mHaveMoveEvent && motionEvent.getY() > this.mClickMarginTop) {
                        this.mGameListener.onBlankAreaClick();
                    }
                    return true;
                }
                // Once the game is won, only a tap on the stock does anything.
                if (SolitaireGame.instance.gameState.isWon) {
                    if (abstractCardGroup != SolitaireGame.instance.stock) return true;
                    this.mHandler.sendEmptyMessage(11);
                    return true;
                }
                // the timer starts with the first touch of a game
                TimerCounter timerCounter = SolitaireGame.instance.timerView;
                // The timer starts from zero on the first ACTION_UP over a group in a game.
                if (!timerCounter.running) {
                    timerCounter.elapsedMillis = 0;
                    timerCounter.running = true;
                    timerCounter.start();
                }
                this.sendHintAutoMessage();
                if (abstractCardGroup.getPileType() == Card.Zone.STOCK) {
                    AbstractCardGroup abstractCardGroup3 = SolitaireGame.instance.waste;
                    if (abstractCardGroup.getChildren().isEmpty()) {
                        // When undo is not allowed, the stock cannot be refilled from the waste,
                        // and a toast says so. An earlier toast is cancelled first so they do not
                        // stack.
                        if (!SolitaireGame.instance.isUndoAllowed()) {
                            if (this.mTextToast != null) {
                                this.mTextToast.cancel();
                            }
                            CustomToast customToast = new CustomToast(GameApp.appContext);
                            customToast.textView.setText(R.string.hint_no_more_draw);
                            customToast.show();
                            this.mTextToast = customToast;
                            return true;
                        }
                        ArrayList<CardView2> arrayList = new ArrayList<CardView2>(abstractCardGroup3.getChildren());
                        if (arrayList.isEmpty()) {
                            return true;
                        }
                        // Only up to four cards get a slide animation. Their waste positions are
                        // saved before removeAllViews, and each slide starts from one of them.
                        // Example: 10 waste cards gives n = 6, so four positions are saved and the
                        // four cards at stock indexes 6..9 slide.
                        int n = arrayList.size() - 4;
                        if (n < 0) {
                            n = 0;
                        }
                        ArrayList<PointF> arrayList2 = new ArrayList<PointF>();
                        for (int i = arrayList.size() - 1; i >= n; --i) {
                            PointF pointF = arrayList.get(i).getPosition();
                            arrayList2.add(new PointF(pointF.x, pointF.y));
                        }
                        // The waste is turned over onto the stock, so the top waste card ends up
                        // at the bottom of the stock. The Move records the whole stock count so
                        // undo can return them all.
                        Collections.reverse(arrayList);
                        abstractCardGroup3.removeAllViews();
                        abstractCardGroup.addView(arrayList);
                        AnimatorSet animatorSet = new AnimatorSet();
                        int n2 = 0;
                        for (int i = n; i < arrayList.size(); ++i) {
                            PointF pointF = arrayList2.get(i - n);
                            CardView2 cardView2 = arrayList.get(i);
                            if (n2 == 0) {
                                n2 = DragScorer.instance.calculateScore(pointF, cardView2.getPosition());
                            }
                            Animator animator = cardView2.translation(pointF, cardView2.getPosition());
                            animator.setDuration((long)n2);
                            animatorSet.playTogether(animator);
                        }
                        animatorSet.setDuration((long)n2);
                        this.startAnimator(animatorSet);
                        Move move = new Move(abstractCardGroup3.getId(), abstractCardGroup.getId(), abstractCardGroup.getChildCount());
                        SolitaireGame.instance.recordAction(move);
                    } else {
                        // Draws min(draw count, stock size) cards. Example: draw 3 with 2 cards
                        // left draws 2. All of them slide from the first removed card's position
                        // and are reversed into the waste.
                        int n = ThemeSettings.getDrawCount();
                        if (abstractCardGroup.getChildren().size() < n) {
                            n = abstractCardGroup.getChildren().size();
                        }
                        List<CardView2> list = abstractCardGroup.removeLast(n);
                        PointF pointF = new PointF(list.get(0).getPosition().x, list.get(0).getPosition().y);
                        Collections.reverse(list);
                        abstractCardGroup3.addView(list);
                        AnimatorSet animatorSet = new AnimatorSet();
                        int n3 = 0;
                        for (CardView2 cardView2 : list) {
                            if (n3 == 0) {
                                n3 = DragScorer.instance.calculateScore(pointF, cardView2.getPosition());
                            }
                            Animator animator = cardView2.translation(pointF, cardView2.getPosition());
                            animator.setDuration((long)n3);
                            animatorSet.playTogether(animator);
                        }
                        int n4 = abstractCardGroup3.getChildren().size();
                        if (abstractCardGroup3.getChildren().size() > 3) {
                            // shift the previously visible waste cards aside
                            int n5 = n4 - n;
                            int start = n5 - 2;
                            if (start < 1) {
                                start = 1;
                            }
                            for (int i = start; i < n5; ++i) {
                                CardView2 cardView2 = (CardView2)abstractCardGroup3.getChildren().get(i);
                                // When the waste holds more than three cards after a draw, up to
                                // two earlier cards slide into place from where the newest cards
                                // now sit. Example: 8 waste cards after drawing 3 gives n5 = 5 and
                                // start = 3, so cards 3 and 4 animate from the positions of cards
                                // 6 and 7.
                                Animator animator = cardView2.translation(((CardView2)abstractCardGroup3.getChildren().get(n4 + i - start - 2)).getPosition(), cardView2.getPosition());
                                animator.setDuration((long)n3);
                                animatorSet.playTogether(animator);
                            }
                        }
                        animatorSet.setDuration((long)n3);
                        this.startAnimator(animatorSet);
                        Move move = new Move(abstractCardGroup.getId(), abstractCardGroup3.getId(), n);
                        SolitaireGame.instance.recordAction(move);
                    }
                } else if (!this.mDragGroupWrapper.dragging) {
                    if (!ThemeSettings.isTouchMoveAllowed()) {
                        return true;
                    }
                    final List<CardView2> selected = abstractCardGroup.getSelectedViews(new PointF(motionEvent.getX(), motionEvent.getY()));
                    // Returning false here leaves ACTION_UP unhandled, and no render is requested.
                    if (selected == null) {
                        return false;
                    }
                    int n = selected.size();
                    List<Card> knownCard = abstractCardGroup.getKnownCards();
                    int n2 = knownCard.size();
                    AbstractCardGroup targetGroup = null;
                    search: {
                        // A target is searched for only when the selection is no larger than the
                        // face-up cards. The card tested is the lowest selected one, because a run
                        // moves as a unit.
                        if (n2 >= n) {
                            Card card = knownCard.get(knownCard.size() - n);
                            List<AbstractCardGroup> list = SolitaireGame.instance.foundations;
                            List<AbstractCardGroup> list2 = SolitaireGame.instance.tableaus;
                            // the card each foundation accepts next
                            ArrayList<Card> arrayList = new ArrayList<Card>();
                            for (int i = 0; i < list.size(); ++i) {
                                // An empty foundation expects rank 1 with a null suit, and the
                                // rank-1 check below matches any ace against it. Otherwise it
                                // expects the same suit, one rank higher.
                                Card card3 = new Card(null, -1);
                                Card card4 = list.get(i).getLastCard();
                                if (card4 == null) {
                                    card3.rank = 1;
                                } else {
                                    card3.suit = card4.suit;
                                    card3.rank = card4.rank + 1;
                                }
                                arrayList.add(card3);
                            }
                            // the two cards each tableau accepts next
                            ArrayList<Card> arrayList2 = new ArrayList<Card>();
                            for (int i = 0; i < list2.size(); ++i) {
                                Card card5 = list2.get(i).getLastCard();
                                if (card5 == null) {
                                    arrayList2.add(new Card(null, 13));
                                    arrayList2.add(new Card(null, 13));
                                    continue;
                                }
                                if (card5.suit != Card.Suit.CLUBS && card5.suit != Card.Suit.SPADES) {
                                    arrayList2.add(new Card(Card.Suit.SPADES, card5.rank - 1, true));
                                    arrayList2.add(new Card(Card.Suit.CLUBS, card5.rank - 1, true));
                                    continue;
                                }
                                arrayList2.add(new Card(Card.Suit.HEARTS, card5.rank - 1, true));
                                arrayList2.add(new Card(Card.Suit.DIAMONDS, card5.rank - 1, true));
                            }
                            // A single card tries the foundations first. A run can only go to a
                            // tableau, and the first matching tableau in list order wins.
                            if (n == 1) {
                                for (int i = 0; i < arrayList.size(); ++i) {
                                    Card card6 = arrayList.get(i);
                                    if (card6.rank == 1 && card.rank == 1) {
                                        targetGroup = list.get(i);
                                        break search;
                                    }
                                    if (card.suit == card6.suit && card.rank == card6.rank) {
                                        targetGroup = list.get(i);
                                        break search;
                                    }
                                }
                            }
                            for (int i = 0; i < arrayList2.size(); ++i) {
                                Card card6 = arrayList2.get(i);
                                if (card6.rank == 13 && card.rank == 13) {
                                    targetGroup = list2.get(i / 2);
                                    break;
                                }
                                if (card.suit == card6.suit && card.rank == card6.rank) {
                                    targetGroup = list2.get(i / 2);
                                    break;
                                }
                            }
                        }
                    }
                    if (targetGroup != null) {
                        abstractCardGroup.removeLast(selected.size());
                        this.moveCards(abstractCardGroup, targetGroup, selected, true);
                        this.requestRender();
                        return true;
                    }
                    // Shake for a tap with no legal target. It runs 0 → -10 → 0 → 10 → 0 px in 50
                    // ms and repeats twice more, about 150 ms in total, together with the error
                    // sound.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, -10.0f, 0.0f, 10.0f, 0.0f);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
                            Iterator iterator = selected.iterator();
                            while (iterator.hasNext()) {
                                ((CardView2)iterator.next()).setTranslationX(f);
                            }
                            GameView.this.requestRender();
                        }
                    });
                    valueAnimator.setRepeatCount(2);
                    valueAnimator.setDuration(50L);
                    valueAnimator.start();
                    SoundManager.instance.playSound(SoundManager.soundError);
                    return true;
                } else {
                    this.mDragGroupWrapper.moveCards(motionEvent.getX(), motionEvent.getY());
                    final List<CardView2> list = this.mDragGroupWrapper.draggedCards;
                    if (list != null && !list.isEmpty()) {
                        CardView cardView = (CardView)list.get(0);
                        boolean bl = false;
                        for (AbstractCardGroup targetGroup : SolitaireGame.instance.getAllGroups()) {
                            // The first group, in getAllGroups order, that accepts both the drop
                            // point and the card takes the cards. The source group is never a
                            // target.
                            if (targetGroup == abstractCardGroup || !targetGroup.isAcceptsDrop(cardView)) continue;
                            // A foundation takes one card at a time, as on the tap path.
                            if (targetGroup.isAcceptsCard(cardView.getCard())
                                    && (targetGroup.getPileType() != Card.Zone.FOUNDATION || list.size() == 1)) {
                                abstractCardGroup.removeLast(list.size());
                                this.moveCards(abstractCardGroup, targetGroup, list, true);
                                this.mDragGroupWrapper.reset(0.0f, 0.0f);
                                break;
                            }
                            bl = true;
                        }
                        // This is the snap-back path for drops no group took. The error sound
                        // plays only if some group accepted the drop location but refused the
                        // card. The cards then animate home with acceptMove false, so nothing is
                        // recorded.
                        if (this.mDragGroupWrapper.sourceGroup != null) {
                            if (bl) {
                                SoundManager.instance.playSound(SoundManager.soundError);
                            }
                            this.moveCards(abstractCardGroup, abstractCardGroup, list, false);
                            this.mDragGroupWrapper.reset(0.0f, 0.0f);
                        }
                    }
                }
                break;
            }
            case 2: {
                PointF startPoint = this.mDragGroupWrapper.startPoint;
                // mHaveMoveEvent records that the finger has left the MOVE_PX slop around the
                // ACTION_DOWN point. It only ever becomes true here and is cleared at the next
                // ACTION_DOWN.
                if (!this.mHaveMoveEvent && Math.abs(motionEvent.getX() - startPoint.x) > (float)MOVE_PX || Math.abs(motionEvent.getY() - startPoint.y) > (float)MOVE_PX) {
                    this.mHaveMoveEvent = true;
                }
                if (SolitaireGame.instance.gameState.isWon) return true;
                if (this.mDragGroupWrapper.dragging) {
                    this.mDragGroupWrapper.moveCards(motionEvent.getX(), motionEvent.getY());
                    break;
                }
                if (!this.mHaveMoveEvent) return true;
                if (this.mDragGroupWrapper.sourceGroup == null) return false;
                this.mDragGroupWrapper.draggedCards = this.mDragGroupWrapper.sourceGroup.getDragCardViews(this.mDragGroupWrapper.startPoint);
                if (this.mDragGroupWrapper.draggedCards != null) {
                    this.mDragGroupWrapper.dragging = true;
                    this.mDragGroupWrapper.sourceGroup.setNeedTop(true);
                }
                // Until a drag actually starts, this returns early and skips requestRender. Once
                // getDragCardViews yields cards, the source group is drawn on top for the rest of
                // the drag.
                return this.mDragGroupWrapper.dragging;
            }
            case 3: {
                this.mLog.error("ACTION_CANCEL " + motionEvent.getX() + " " + motionEvent.getY());
                // On cancel, drag translations are cleared so the cards are drawn at their group
                // positions again.
                if (this.mDragGroupWrapper.draggedCards != null) {
                    for (CardView2 cardView2 : this.mDragGroupWrapper.draggedCards) {
                        cardView2.setTranslationX(0.0f);
                        cardView2.setTranslationY(0.0f);
                    }
                }
                this.mDragGroupWrapper.reset(0.0f, 0.0f);
            }
        }
        this.requestRender();
        return true;
    }

    public void playGameOverAnimation() {
        // While the animation runs, the foundations draw every card, not just the top one.
        SolitaireGame.instance.gameState.animating = true;
        this.mHintGroupWrapper.cancelHints();
        this.mHandler.removeMessages(7);
        SoundManager.instance.playSound(SoundManager.soundVictory);
        int index = AnimationHolder.index;
        int choice;
        // The first game-over animation is picked at random. After that, AnimationHolder.index is
        // incremented so the two animations alternate, e.g. 1, 2, 3 → Bounce, Deal, Bounce.
        if (index == -1) {
            choice = new Random().nextInt(2) % 2;
            AnimationHolder.index = choice;
        } else {
            choice = (AnimationHolder.index = index + 1) % 2;
        }
        if (choice == 0) {
            AnimationHolder.current = new DealAnimation(this);
        } else if (choice == 1) {
            AnimationHolder.current = new BounceAnimation(this);
        }
        CardAnimation animation = AnimationHolder.current;
        this.mGameOverAnim = animation;
        // Any previous animator set is cancelled before a new one is built. mGameOverAnim is kept
        // so onPause can stop it.
        if (animation.animatorSet != null) {
            animation.animatorSet.cancel();
        }
        animation.animatorSet = new AnimatorSet();
        animation.play();
        animation.animatorSet.start();
    }

    public void playStartAnimation() {
        SoundManager.instance.playSound(SoundManager.soundNewDeal);
        this.sendHintAutoMessage();
        AnimatorSet animatorSet = new AnimatorSet();
        WindowManager windowManager = (WindowManager)GameApp.appContext.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The deal starts from a point left of the screen by one seventh of the smaller display
        // side. Example: a 1080 px short side gives -154 px.
        float f = -Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 7;
        final PointF pointF = new PointF(f, 0.0f);
        List<AbstractCardGroup> list = SolitaireGame.instance.tableaus;
        int n = list.size();
        for (int i = 0; i < n; ++i) {
            ArrayList<CardView2> arrayList = new ArrayList<CardView2>();
            // Round i gives card i to tableaus i..n-1, like a real deal. Tableau j must therefore
            // hold at least j + 1 cards.
            for (int j = i; j < n; ++j) {
                AbstractCardGroup abstractCardGroup = list.get(j);
                arrayList.add(abstractCardGroup.getCardViewByIndex(i));
            }
            for (int j = 0; j < arrayList.size(); ++j) {
                final CardView cardView = (CardView)arrayList.get(j);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
                        PointF pointF2 = cardView.getPosition();
                        cardView.setTranslationX(f * (pointF.x - pointF2.x));
                        cardView.setTranslationY(f * (pointF.y - pointF2.y));
                    }

                });
                valueAnimator.setDuration(300);
                // Start delays use integer ms. Round i starts 150 ms after the previous round, and
                // each card in a round adds 30 ms. Example: i = 2, j = 3 gives 300 + 90 = 390 ms.
                valueAnimator.setStartDelay((long)(300 * i / 2 + 300 * j / 10));
                animatorSet.playTogether(valueAnimator);
            }
            // The first card of round i is the last card of tableau i, and it is turned face up
            // once its slide ends, at 300 + 150·i ms.
            Animator stateAnimator = ((CardView)arrayList.get(0)).createStateChangeAnimator(1);
            stateAnimator.setDuration(300);
            stateAnimator.setStartDelay((long)(300 + i * 300 / 2));
            animatorSet.playTogether(stateAnimator);
        }
        AbstractCardGroup abstractCardGroup = SolitaireGame.instance.stock;
        List<CardView2> list2 = abstractCardGroup.getChildren();
        final ArrayList<CardView2> arrayList = new ArrayList<CardView2>(list2);
        PointF pointF2 = abstractCardGroup.getPosition();
        float f2 = pointF.x - pointF2.x;
        float f3 = pointF.y - pointF2.y;
        PointF pointF3 = new PointF(f2, f3);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointFEvaluator(), pointF3, new PointF());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PointF pointF = (PointF)valueAnimator.getAnimatedValue();
                for (CardView2 cardView2 : arrayList) {
                    cardView2.setTranslationX(pointF.x);
                    cardView2.setTranslationY(pointF.y);
                }
            }
        });
        valueAnimator.setDuration(300);
        // With 7 tableaus, the stock slides in at 930 ms. The render tick lasts 300 + 900 + 300 =
        // 1500 ms, which covers the last flip ending at 1200 ms.
        valueAnimator.setStartDelay((long)(300 * (list.size() - 1) / 2 + 30));
        animatorSet.playTogether(valueAnimator);
        RenderTickAnimator renderTickAnimator = new RenderTickAnimator();
        renderTickAnimator.setDuration((long)(300 + (300 * (list.size() - 1) / 2 + 300)));
        animatorSet.playTogether(renderTickAnimator);
        animatorSet.start();
    }

    public synchronized void removeView(CardView2 cardView2) {
        this.mViewList.remove(cardView2);
    }

    /**
     * Schedules message 7 for 15 s later and replaces any pending one. Nothing is scheduled when
     * auto prompt is off, in special mode, or before the guide has been shown.
     */
    public void sendHintAutoMessage() {
        if (!ThemeSettings.isAutoPromptEnabled() || SolitaireGame.instance.isSpecialMode()) {
            return;
        }
        if (!Configuration2.getInstance().getBooleanSetting("had_shown_guide")) {
            return;
        }
        this.mHandler.removeMessages(7);
        if (Configuration2.getInstance().getBooleanSetting("first_auto_prompt")) {
            this.mHandler.sendEmptyMessageDelayed(7, 15000L);
            return;
        }
        this.mHandler.sendEmptyMessageDelayed(7, 15000L);
    }

    public void setContext(MainActivity mainActivity) {
        this.mContext = mainActivity;
    }

    public void setGameListener(GameListener gameListener) {
        this.mGameListener = gameListener;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setNeedCheckAutoComplete(boolean bl) {
        this.mIsNeedCheckAutoComplete = bl;
    }

    public void showCongratulation() {
        this.mHandler.sendEmptyMessage(6);
    }

    public void showGame(int n) {
        // Types 3 and 5, the ones startGame fills actionQueue for, skip the shuffle. All other
        // types park every card a full screen width to the left until message 10 arrives 800 ms
        // later.
        if (n != 3 && n != 5) {
            SoundManager.instance.playSound(SoundManager.soundShuffle);
            this.mHandler.removeMessages(10);
            this.mHandler.sendEmptyMessageDelayed(10, 800L);
            Iterator iterator = SolitaireGame.instance.getAllCards().iterator();
            while (iterator.hasNext()) {
                ((CardView)iterator.next()).setTranslationX(-AppUtils.getScreenMaxSize(GameApp.appContext));
            }
        }
        this.requestRender();
    }

    /**
     * The view renders only when dirty, so an animator without this companion would change values
     * without redrawing. The animator's duration must be set before the call, because the tick
     * copies it.
     */
    public void startAnimator(Animator animator) {
        AnimatorSet animatorSet = new AnimatorSet();
        RenderTickAnimator renderTickAnimator = new RenderTickAnimator();
        renderTickAnimator.setDuration(animator.getDuration());
        animatorSet.playTogether(animator, renderTickAnimator);
        animatorSet.start();
    }

    public void startGame(int n) {
        boolean bl = true;
        this.mIsNeedCheckAutoComplete = true;
        this.mHintGroupWrapper.cancelHints();
        this.mHandler.removeMessages(7);
        this.mHintAutoWrapper.cancelHint();
        this.mDragGroupWrapper.reset(0.0f, 0.0f);
        // Types 2 and 4 show a progress dialog and are not dealt or shown here.
        if (2 == n || 4 == n) {
            this.mContext.showProgressDialog("Please wait...");
        }
        SolitaireGame solitaireGame = SolitaireGame.instance;
        solitaireGame.actionQueue.clear();
        if (solitaireGame.gameState.gameType == 7 && ThemeSettings.isKeepVegasScore()) {
            ConnectionChecker.addVegasScore(solitaireGame.scoreView.score);
        }
        // A game end is tracked only if at least one move was made.
        if (solitaireGame.moveCounterView.moves > 0) {
            EventTracker.trackGameEnd(solitaireGame.gameState.dealId, solitaireGame.gameState.gameType, solitaireGame.dailyChallenge, solitaireGame.isWon(), solitaireGame.scoreView.score, solitaireGame.timerView.elapsedMillis, solitaireGame.moveCounterView.moves);
        }
        switch (n) {
            case 2: {
                solitaireGame.gameState.gameType = n;
                solitaireGame.saveDailyChallenge((CalendarDay)null);
                break;
            }
            case 3: 
            case 5: {
                List<Move> list = null;
                solitaireGame.gameState.gameType = n;
                Queue<Move> queue = solitaireGame.actionQueue;
                WinGameManager winGameManager = solitaireGame.dailyChallengeStore;
                String string = solitaireGame.gameState.dealId;
                // A stored solution is used only when the saved deal matches the current dealId.
                // Draw 3 prefers extraSix, draw 1 prefers extraFive, and otherwise savedDeal.cards
                // is used.
                if (winGameManager.savedDeal != null && TextUtils.equals(winGameManager.savedDeal.gameId, string)) {
                    String string2;
                    String string3;
                    if (ThemeSettings.getDrawCount() == 3 && (string2 = winGameManager.savedDeal.extraSix) != null && string2.length() > 0) {
                        list = winGameManager.parseSolution(winGameManager.savedDeal.extraSix, 3);
                    } else if (ThemeSettings.getDrawCount() == 1 && (string3 = winGameManager.savedDeal.extraFive) != null && string3.length() > 0) {
                        list = winGameManager.parseSolution(winGameManager.savedDeal.extraFive, 1);
                    } else {
                        list = winGameManager.savedDeal.cards;
                    }
                }
                // Without a saved solution for this deal there is nothing to replay.
                if (list != null) {
                    queue.addAll(list);
                }
                break;
            }
            case 4: {
                solitaireGame.gameState.gameType = n;
                solitaireGame.saveDailyChallenge(solitaireGame.dailyChallenge);
                break;
            }
            case 7: {
                solitaireGame.gameState.gameType = n;
                solitaireGame.gameState.dealId = "-1";
                solitaireGame.dailyChallengeStore.loadDeal(solitaireGame.gameState);
                break;
            }
            case 1: {
                solitaireGame.gameState.gameType = n;
                solitaireGame.gameState.dealId = "-1";
                solitaireGame.dailyChallengeStore.loadDeal(solitaireGame.gameState);
                break;
            }
            case 6: {
                // Type 6 maps 3 to 2 and 5 to 4. Any other current type is left as it is.
                if (solitaireGame.gameState.gameType == 3) {
                    solitaireGame.gameState.gameType = 2;
                    break;
                }
                if (solitaireGame.gameState.gameType != 5) break;
                solitaireGame.gameState.gameType = 4;
            }
        }
        if (2 != n && 4 != n) {
            String string = solitaireGame.gameState.dealId;
            int n7 = solitaireGame.gameState.gameType;
            EventTracker.trackGameStart(string, n7);
            Configuration2.getInstance().setBoolean("game_start_moved_flag", false);
            solitaireGame.dealCards();
        } else {
            bl = false;
        }
        if (!bl) return;
        this.showGame(n);
    }

    public synchronized void undo() {
        if (SolitaireGame.instance.gameState.isWon || SolitaireGame.instance.isSpecialMode()) {
            return;
        }
        SolitaireGame solitaireGame = SolitaireGame.instance;
        GameState gameState = solitaireGame.gameState;
        final Move move;
        if (gameState.moveHistory.isEmpty()) {
            move = null;
        } else {
            // hintCount (the undo count) rises only when there is an action to pop. An empty
            // history returns without sound or counting.
            gameState.hintCount++;
            move = gameState.moveHistory.pop();
        }
        if (move == null) {
            return;
        }
        SoundManager.instance.playSound(SoundManager.soundUndo);
        // The score is reset to the current score minus what the move earned. The move counter
        // still goes up on undo.
        solitaireGame.scoreView.setScore(SolitaireGame.instance.scoreView.score - move.score);
        solitaireGame.moveCounterView.addMove();
        solitaireGame.logger.info("popAction:" + move);
        this.mHintGroupWrapper.cancelHints();
        this.mHintAutoWrapper.cancelHint();
        this.sendHintAutoMessage();
        final AbstractCardGroup abstractCardGroup = SolitaireGame.instance.findGroupById(move.from);
        final AbstractCardGroup abstractCardGroup2 = SolitaireGame.instance.findGroupById(move.to);
        final List<CardView2> list = abstractCardGroup2.removeLast(move.count);
        if (abstractCardGroup2.getPileType() == Card.Zone.STOCK || abstractCardGroup2.getPileType() == Card.Zone.WASTE) {
            Collections.reverse(list);
        }
        if (abstractCardGroup2.getPileType() == Card.Zone.WASTE) {
            WasteGroup wasteGroup = (WasteGroup)abstractCardGroup2;
            wasteGroup.refreshCardViewPosition();
        }
        CardView cardView = null;
        // The source's last card must be read before the returned cards are added, or it would be
        // one of the moved cards. It goes back face down to reverse the flip recorded in
        // move.known.
        if (move.known) {
            cardView = abstractCardGroup.getLastCardView();
            cardView.getCard().isKnown = false;
        }
        // Cards returned to the waste are made face up, since every waste card is shown face up.
        if (abstractCardGroup.getPileType() == Card.Zone.WASTE) {
            for (CardView2 child : list) {
                ((CardView)child).getCard().isKnown = true;
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        int duration = 0;
        for (CardView2 cardView3 : list) {
            // Each card's start point is read before addView moves it into the source group. The
            // first card's distance sets the duration for the whole set.
            PointF pointF = new PointF(cardView3.getPosition().x, cardView3.getPosition().y);
            abstractCardGroup.addView(cardView3);
            PointF pointF2 = new PointF(cardView3.getPosition().x, cardView3.getPosition().y);
            ValueAnimator valueAnimator = cardView3.translation(pointF, pointF2);
            if (duration == 0) {
                duration = DragScorer.instance.calculateScore(pointF, pointF2);
            }
            valueAnimator.setDuration(duration);
            animatorSet.playTogether(valueAnimator);
        }
        // The waste is re-measured, then its last two cards slide from positions move.count places
        // earlier, or from the first card when there are none that far back.
        if (abstractCardGroup2.getPileType() == Card.Zone.WASTE && abstractCardGroup2.getChildCount() > 0) {
            abstractCardGroup2.measure(abstractCardGroup2.getViewportSize(), abstractCardGroup2.getViewSize(), abstractCardGroup2.getPosition());
            for (int i = 0; i < 2; ++i) {
                int n = abstractCardGroup2.getChildCount() - 1 - i;
                if (n < 0) break;
                PointF pointF = abstractCardGroup2.getFirstCardView().getPosition();
                if (n - move.count > 0) {
                    pointF = abstractCardGroup2.getCardViewByIndex(n - move.count).getPosition();
                }
                CardView2 cardView2 = abstractCardGroup2.getCardViewByIndex(n);
                Animator animator = cardView2.translation(pointF, cardView2.getPosition());
                animator.setDuration(duration);
                animatorSet.playTogether(animator);
            }
        }
        if (cardView != null) {
            ValueAnimator stateAnimator = cardView.createStateChangeAnimator(2);
            stateAnimator.setDuration(duration);
            animatorSet.playTogether(stateAnimator);
        }
        animatorSet.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animator) {
                abstractCardGroup.setNeedTop(false);
            }
        });
        abstractCardGroup.setNeedTop(true);
        animatorSet.setDuration(duration);
        this.startAnimator(animatorSet);
    }

    /**
     * Called on ACTION_UP when no group was under the touch, the finger stayed within the slop,
     * and the point is below mClickMarginTop.
     */
    public static interface GameListener {
        public void onBlankAreaClick();
    }

    /**
     * Does nothing but call requestRender on each frame. The caller sets the duration.
     */
    public class RenderTickAnimator
    extends ValueAnimator {
        public RenderTickAnimator() {
            this.setFloatValues(0.0f, 1.0f);
            this.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    GameView.this.requestRender();
                }
            });
        }
    }

}
