/*
 * Runs a Klondike-style solitaire table on an OpenGL ES 2 surface: it lays out the card groups for
 * the current orientation and hand preference, draws every frame, turns touches into stock draws,
 * tap moves and drag moves, and plays the deal, undo, hint and game-over animations. Card state
 * lives in the shared SolitaireGame singleton, and the GL thread (onDrawFrame) and UI thread
 * (touch, undo, moves) share it under this view's monitor. Frames are produced only on demand, so
 * every animation started here is paired with a RenderTickAnimator or calls requestRender itself.
 * setHandler must be called before the surface is created or any touch arrives, because most paths
 * post numbered messages to that handler.
 */
package com.norrara.solitaire.game;

import app.util.AppUtils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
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

/**
 * Acts as its own renderer, so onSurfaceCreated, onSurfaceChanged and onDrawFrame run on the GL
 * thread while onTouchEvent, undo and the move methods run on the UI thread. The synchronized
 * methods and the synchronized block in onDrawFrame all lock this instance, which keeps the two
 * threads from seeing a group halfway through a change.
 */
public class GameView
extends GLSurfaceView
implements GLSurfaceView.Renderer {
    public static final int DURATION_CARD_SHAKE = 50;
    /**
     * Distance a finger must travel from the ACTION_DOWN point before the gesture counts as a
     * move. At density 3.0 this is 15 px.
     */
    public static final int MOVE_PX = AppUtils.dpToPx(5.0f);
    /**
     * Read only by startGame, to show a progress dialog for winnable and daily deals, so
     * setContext must run before either of those can start.
     */
    public MainActivity mContext;
    /**
     * The game-over animation last started by playGameOverAnimation. onPause cancels its
     * AnimatorSet and restores the group layout.
     */
    public CardAnimation mGameOverAnim;
    /**
     * Never set by the constructors. setHandler must supply it before onSurfaceCreated, which
     * sends message 12, and before any touch, hint or move path that posts or removes messages.
     */
    public Handler mHandler;
    /**
     * Null until the first onSurfaceChanged, and the four initParams* layouts read it, so layout
     * can only run once the surface has a size.
     */
    public PointF mViewportSize;
    public Logger mLog;
    /**
     * Drag state for one gesture: the start point, the source group found on ACTION_DOWN, the
     * dragged card views and the dragging flag.
     */
    public DragState mDragGroupWrapper;
    /**
     * Plays manual hints. Its hintGroup, when not null, is drawn after all groups in onDrawFrame.
     */
    public HintAnimator mHintGroupWrapper;
    /**
     * Shows the single automatic hint. Nearly every user action calls cancelHint on it before
     * doing anything else.
     */
    public HintAutoWrapper mHintAutoWrapper;
    /**
     * Extra card views drawn above everything else each frame. It is changed only through the
     * synchronized addView and removeView.
     */
    public List<CardView2> mViewList;
    public final float[] mProjectionMatrix;
    public final float[] mViewMatrix;
    /**
     * Static and shared by every instance. onSurfaceChanged rebuilds it as projection × view for
     * the current surface, and drawing code elsewhere can read it without a reference to this
     * view.
     */
    public static final float[] mMVPMatrix = new float[16];
    public GLImageView mBackgroundView;
    public GameListener mGameListener;
    /**
     * Lets checkAutoComplete trigger at most once per game. checkAutoComplete clears it when it
     * fires, and startGame or setNeedCheckAutoComplete sets it again.
     */
    public boolean mIsNeedCheckAutoComplete;
    /**
     * True once the current gesture has moved past MOVE_PX. A tap on an empty area reports a
     * blank-area click only while this is still false.
     */
    public boolean mHaveMoveEvent;
    /**
     * Minimum y for a blank-area click to reach mGameListener. initParams resets it to 0, and only
     * the portrait layouts raise it to the bottom of the top row.
     */
    public float mClickMarginTop;
    public int mStuckAndHintCount;
    /**
     * The last toast shown for an empty stock. It is kept so the next one can cancel it first
     * rather than stack on top.
     */
    public CustomToast mTextToast;

    /**
     * Both constructors set the same defaults and end with init, so the GL setup is the same
     * whether the view is built in code or inflated from XML.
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

    /**
     * Inflation constructor. Its defaults match the one-argument constructor field by field.
     */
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
     * Returns a copy of the overlay list taken under the instance lock, so onDrawFrame loops over
     * a list that addView and removeView cannot change mid-iteration.
     */
    private synchronized List<CardView2> getViewList() {
        return new ArrayList<CardView2>(this.mViewList);
    }

    private void init() {
        // GLSurfaceView requires the client version to be set before setRenderer, which starts the
        // GL thread.
        this.setEGLContextClientVersion(2);
        this.setRenderer(this);
        // Frames are drawn only after requestRender, which is why animations run with a
        // RenderTickAnimator or call requestRender themselves.
        this.setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Landscape layout for left-handed play: tableaus are centred, foundations form a column on
     * the right, and waste and stock sit on the left. Column width comes from the screen height.
     * Example: height 1080 px with a 12 px margin gives columnWidth = (1080 − 24) / 7 ≈ 150.9 and
     * cardHeight = 1.44 × 150.9 ≈ 217.2.
     */
    private void initParamsLandscapeLeft() {
        float margin = AppUtils.dpToPx(4.0f);
        float columnWidth = (this.mViewportSize.y - 2.0f * margin) / 7.0f;
        float cardHeight = 144.0f * columnWidth / 100.0f;
        PointF cardSize = new PointF(columnWidth, cardHeight);
        // DragScorer receives the card size before any group is measured, so duration and scoring
        // math use the new dimensions right after a rotation.
        DragScorer.instance.updateLayout(columnWidth, cardHeight);
        List<AbstractCardGroup> tableaus = SolitaireGame.instance.tableaus;
        int tableauCount = tableaus.size();
        PointF tableauSize = new PointF(columnWidth, this.mViewportSize.y);
        int column = 0;
        while (column < tableauCount) {
            AbstractCardGroup tableau = tableaus.get(column);
            // Centres the seven columns horizontally. Example: width 1920 and columnWidth 150.9
            // give a left edge of (1920 − 1056) / 2 = 432, then 432 + 150.9 × column.
            PointF tableauPosition = new PointF((this.mViewportSize.x - columnWidth * 7.0f) / 2.0f + columnWidth * column, margin);
            tableau.setCardSize(cardSize);
            tableau.setPadding(0.0f);
            tableau.measure(this.mViewportSize, tableauSize, tableauPosition);
            ++column;
        }
        List<AbstractCardGroup> foundations = SolitaireGame.instance.foundations;
        int foundationCount = foundations.size();
        PointF foundationSize = new PointF(columnWidth, cardHeight);
        int foundationGap = AppUtils.dpToPx(2.0f);
        int index = 0;
        while (index < foundationCount) {
            AbstractCardGroup foundation = foundations.get(index);
            // Foundations stack downward along the right edge, one card height plus a 2 dp gap
            // apart. Example: cardHeight 217.2 and gap 6 put index 2 at y = 2 × 223.2 + 12 =
            // 458.4.
            PointF foundationPosition = new PointF(this.mViewportSize.x - columnWidth - margin, (foundationGap + cardHeight) * index + margin);
            foundation.setCardSize(cardSize);
            foundation.setPadding(0.0f);
            foundation.measure(this.mViewportSize, foundationSize, foundationPosition);
            ++index;
        }
        AbstractCardGroup waste = SolitaireGame.instance.waste;
        // The waste is two columns wide, which leaves room for its fanned cards. The stock sits
        // under it, one card height plus 42 dp lower.
        PointF wasteSize = new PointF(columnWidth * 2, cardHeight);
        PointF wastePosition = new PointF(margin, AppUtils.dpToPx(18.0f));
        waste.setCardSize(cardSize);
        waste.setPadding(0.0f);
        waste.measure(this.mViewportSize, wasteSize, wastePosition);
        AbstractCardGroup stock = SolitaireGame.instance.stock;
        PointF stockSize = new PointF(columnWidth, cardHeight);
        PointF stockPosition = new PointF(margin, cardHeight + AppUtils.dpToPx(42.0f));
        stock.setCardSize(cardSize);
        stock.setPadding(0.0f);
        stock.measure(this.mViewportSize, stockSize, stockPosition);
    }

    /**
     * Mirror of the left-handed landscape layout: foundations move to the left edge, and waste and
     * stock move to the right. Tableaus stay centred.
     */
    private void initParamsLandscapeRight() {
        float margin = AppUtils.dpToPx(4.0f);
        float columnWidth = (this.mViewportSize.y - 2.0f * margin) / 7.0f;
        float cardHeight = 144.0f * columnWidth / 100.0f;
        PointF cardSize = new PointF(columnWidth, cardHeight);
        DragScorer.instance.updateLayout(columnWidth, cardHeight);
        List<AbstractCardGroup> tableaus = SolitaireGame.instance.tableaus;
        int tableauCount = tableaus.size();
        PointF tableauSize = new PointF(columnWidth, this.mViewportSize.y);
        int column = 0;
        while (column < tableauCount) {
            AbstractCardGroup tableau = tableaus.get(column);
            PointF tableauPosition = new PointF((this.mViewportSize.x - columnWidth * 7.0f) / 2.0f + columnWidth * column, margin);
            tableau.setCardSize(cardSize);
            tableau.setPadding(0.0f);
            tableau.measure(this.mViewportSize, tableauSize, tableauPosition);
            ++column;
        }
        List<AbstractCardGroup> foundations = SolitaireGame.instance.foundations;
        int foundationCount = foundations.size();
        PointF foundationSize = new PointF(columnWidth, cardHeight);
        int foundationGap = AppUtils.dpToPx(2.0f);
        int index = 0;
        while (index < foundationCount) {
            AbstractCardGroup foundation = foundations.get(index);
            PointF foundationPosition = new PointF(margin, (foundationGap + cardHeight) * index + margin);
            foundation.setCardSize(cardSize);
            foundation.setPadding(0.0f);
            foundation.measure(this.mViewportSize, foundationSize, foundationPosition);
            ++index;
        }
        AbstractCardGroup waste = SolitaireGame.instance.waste;
        PointF wasteSize = new PointF(columnWidth * 2, cardHeight);
        // The waste's left edge sits 1.8 columns in from the right margin, so its two-column area
        // runs past the stock's column. Example: width 1920, margin 12 and columnWidth 150.9 give
        // x = 1920 − 12 − 150.9 − 120.7 ≈ 1636.4.
        PointF wastePosition = new PointF(this.mViewportSize.x - margin - columnWidth - columnWidth * 4.0f / 5.0f, AppUtils.dpToPx(18.0f));
        waste.setCardSize(cardSize);
        waste.setPadding(0.0f);
        waste.measure(this.mViewportSize, wasteSize, wastePosition);
        AbstractCardGroup stock = SolitaireGame.instance.stock;
        PointF stockSize = new PointF(columnWidth, cardHeight);
        PointF stockPosition = new PointF(this.mViewportSize.x - columnWidth - margin, cardHeight + AppUtils.dpToPx(42.0f));
        stock.setCardSize(cardSize);
        stock.setPadding(0.0f);
        stock.measure(this.mViewportSize, stockSize, stockPosition);
    }

    /**
     * Portrait layout for left-handed play. Stock, waste and the four foundations share a top row
     * 30 dp down, and tableaus start below it. Column width comes from the screen width. Example:
     * width 1080 with a 15 px margin gives columnWidth = 150 and cardHeight = 216.
     */
    private void initParamsPortraitLeft() {
        float margin = AppUtils.dpToPx(5.0f);
        float columnWidth = (this.mViewportSize.x - 2.0f * margin) / 7.0f;
        float cardHeight = 144.0f * columnWidth / 100.0f;
        float topRowY = AppUtils.dpToPx(30.0f);
        // Tableaus begin here, and taps above this line are not blank-area clicks. Example:
        // cardHeight 216, topRowY 90 and 16 dp = 48 give 354.
        this.mClickMarginTop = cardHeight + topRowY + AppUtils.dpToPx(16.0f);
        PointF cardSize = new PointF(columnWidth, cardHeight);
        DragScorer.instance.updateLayout(columnWidth, cardHeight);
        List<AbstractCardGroup> tableaus = SolitaireGame.instance.tableaus;
        int tableauCount = tableaus.size();
        // Tableau height is the viewport height minus one card height, measured from the top of
        // the tableau row.
        PointF tableauSize = new PointF(columnWidth, this.mViewportSize.y - cardHeight);
        int column = 0;
        while (column < tableauCount) {
            AbstractCardGroup tableau = tableaus.get(column);
            PointF tableauPosition = new PointF(columnWidth * column + margin, this.mClickMarginTop);
            tableau.setCardSize(cardSize);
            tableau.setPadding(0.0f);
            tableau.measure(this.mViewportSize, tableauSize, tableauPosition);
            ++column;
        }
        List<AbstractCardGroup> foundations = SolitaireGame.instance.foundations;
        int foundationCount = foundations.size();
        PointF foundationSize = new PointF(columnWidth, cardHeight);
        int index = 0;
        while (index < foundationCount) {
            AbstractCardGroup foundation = foundations.get(index);
            // Foundations fill columns 3 to 6. Example: margin 15 and columnWidth 150 give x =
            // 465, 615, 765, 915.
            PointF foundationPosition = new PointF(margin + columnWidth * (3 + index), topRowY);
            foundation.setCardSize(cardSize);
            foundation.setPadding(0.0f);
            foundation.measure(this.mViewportSize, foundationSize, foundationPosition);
            ++index;
        }
        AbstractCardGroup waste = SolitaireGame.instance.waste;
        PointF wasteSize = new PointF(columnWidth * 2, cardHeight);
        // Waste begins one column plus 5 dp right of the stock, which sits in column 0.
        PointF wastePosition = new PointF(margin + columnWidth + AppUtils.dpToPx(5.0f), topRowY);
        waste.setCardSize(cardSize);
        waste.setPadding(0.0f);
        waste.measure(this.mViewportSize, wasteSize, wastePosition);
        AbstractCardGroup stock = SolitaireGame.instance.stock;
        PointF stockSize = new PointF(columnWidth, cardHeight);
        PointF stockPosition = new PointF(margin, topRowY);
        stock.setCardSize(cardSize);
        stock.setPadding(0.0f);
        stock.measure(this.mViewportSize, stockSize, stockPosition);
    }

    /**
     * Mirror of the left-handed portrait layout: foundations fill columns 0 to 3, the stock moves
     * to column 6, and the waste sits just left of the stock.
     */
    private void initParamsPortraitRight() {
        float margin = AppUtils.dpToPx(5.0f);
        float columnWidth = (this.mViewportSize.x - 2.0f * margin) / 7.0f;
        float cardHeight = 144.0f * columnWidth / 100.0f;
        float topRowY = AppUtils.dpToPx(30.0f);
        this.mClickMarginTop = cardHeight + topRowY + AppUtils.dpToPx(16.0f);
        PointF cardSize = new PointF(columnWidth, cardHeight);
        DragScorer.instance.updateLayout(columnWidth, cardHeight);
        List<AbstractCardGroup> tableaus = SolitaireGame.instance.tableaus;
        int tableauCount = tableaus.size();
        PointF tableauSize = new PointF(columnWidth, this.mViewportSize.y - cardHeight);
        int column = 0;
        while (column < tableauCount) {
            AbstractCardGroup tableau = tableaus.get(column);
            PointF tableauPosition = new PointF(columnWidth * column + margin, this.mClickMarginTop);
            tableau.setCardSize(cardSize);
            tableau.setPadding(0.0f);
            tableau.measure(this.mViewportSize, tableauSize, tableauPosition);
            ++column;
        }
        List<AbstractCardGroup> foundations = SolitaireGame.instance.foundations;
        int foundationCount = foundations.size();
        PointF foundationSize = new PointF(columnWidth, cardHeight);
        int index = 0;
        while (index < foundationCount) {
            AbstractCardGroup foundation = foundations.get(index);
            // Example: margin 15 and columnWidth 150 put the foundations at x = 15, 165, 315, 465.
            PointF foundationPosition = new PointF(columnWidth * index + margin, topRowY);
            foundation.setCardSize(cardSize);
            foundation.setPadding(0.0f);
            foundation.measure(this.mViewportSize, foundationSize, foundationPosition);
            ++index;
        }
        AbstractCardGroup waste = SolitaireGame.instance.waste;
        PointF wasteSize = new PointF(columnWidth * 2, cardHeight);
        // Places the waste so its fanned cards end short of the stock. Example: 1080 − 15 − 300 −
        // 120 − 15 = 630.
        PointF wastePosition = new PointF(this.mViewportSize.x - margin - columnWidth * 2 - columnWidth * 4.0f / 5.0f - AppUtils.dpToPx(5.0f), topRowY);
        waste.setCardSize(cardSize);
        waste.setPadding(0.0f);
        waste.measure(this.mViewportSize, wasteSize, wastePosition);
        AbstractCardGroup stock = SolitaireGame.instance.stock;
        PointF stockSize = new PointF(columnWidth, cardHeight);
        // Column 6. Example: 15 + 900 = 915.
        PointF stockPosition = new PointF(margin + columnWidth * 6.0f, topRowY);
        stock.setCardSize(cardSize);
        stock.setPadding(0.0f);
        stock.measure(this.mViewportSize, stockSize, stockPosition);
    }

    /**
     * Animates cards into a new group, or back into their own group. With acceptMove the cards are
     * added to target and the move is recorded. Without it nothing changes in the model and the
     * cards only slide back, at half speed. The caller has already removed the cards from source
     * when acceptMove is true. cards must not be empty.
     */
    private synchronized void moveCards(final AbstractCardGroup source, final AbstractCardGroup target, final List<CardView2> cards, boolean acceptMove) {
        CardView2 firstCard = cards.get(0);
        // The start point includes the current translation, so a dragged card slides from where
        // the finger left it, not from its old slot.
        PointF from = new PointF(firstCard.getPosition().x + firstCard.getTranslationX(), firstCard.getPosition().y + firstCard.getTranslationY());
        Move move = null;
        // addView runs before the end position is read, so the code relies on addView giving each
        // view its new position in target.
        if (acceptMove) {
            target.addView(cards);
            move = new Move(source.getId(), target.getId(), cards.size());
            source.onDragAccepted(move);
            SolitaireGame.instance.recordAction(move);
        }
        // Only the target is raised for the duration, so the moving cards draw above the other
        // groups. The end listener lowers it again.
        source.setNeedTop(false);
        target.setNeedTop(true);
        PointF to = new PointF(cards.get(0).getPosition().x, cards.get(0).getPosition().y);
        PointF offset = new PointF(from.x - to.x, from.y - to.y);
        int fullDuration = DragScorer.instance.calculateDuration(from, to);
        // A snap-back takes half the travel time of an accepted move. Example: calculateDuration
        // 240 ms gives 120 ms for a refused drop.
        int duration = acceptMove ? fullDuration : fullDuration / 2;
        // The cards are shifted back to their old spot before the first frame, so they do not
        // flash at the destination before the animator's first update.
        for (CardView2 view : cards) {
            view.setTranslationX(offset.x);
            view.setTranslationY(offset.y);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointFEvaluator(), offset, new PointF());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PointF translation = (PointF)valueAnimator.getAnimatedValue();
                for (CardView2 view : cards) {
                    view.setTranslationX(translation.x);
                    view.setTranslationY(translation.y);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animator) {
                // Raising a foundation-arrival effect needs three things: the target is a
                // foundation, the source is not, and the target has cards. Moves between
                // foundations and snap-backs onto a foundation get no effect.
                target.setNeedTop(false);
                if (target.getPileType() == Card.Zone.FOUNDATION && source.getPileType() != Card.Zone.FOUNDATION && target.getChildCount() > 0) {
                    ToFoundationAnimationView toFoundationAnimationView = new ToFoundationAnimationView(GameView.this, target);
                    toFoundationAnimationView.startAnimation();
                }
            }

        });
        AnimatorSet animatorSet = new AnimatorSet();
        valueAnimator.setDuration(duration);
        animatorSet.playTogether(valueAnimator);
        // move.known is read after onDragAccepted and recordAction have run. When set, the newly
        // exposed source card animates to the face-up state alongside the slide.
        if (move != null && move.known) {
            Animator stateAnimator = source.getLastCardView().createStateChangeAnimator(CardView.STATE_DRAWING);
            stateAnimator.setDuration(duration);
            animatorSet.playTogether(stateAnimator);
        }
        animatorSet.setDuration(duration);
        // The win check below runs as soon as the animation starts, not when it ends, so the
        // game-over animation can begin while the last card is still moving.
        this.startAnimator(animatorSet);
        if (SolitaireGame.instance.gameState.isWon) {
            this.playGameOverAnimation();
        } else {
            this.checkAutoComplete();
        }
    }

    /**
     * Adds a view to the top overlay drawn after every group. Shares the instance lock with
     * onDrawFrame.
     */
    public synchronized void addView(CardView2 view) {
        this.mViewList.add(view);
    }

    /**
     * Decides, after each move, whether the game is stuck or ready to finish by itself. No hints
     * posts message 13. Otherwise it posts message 4 only when every tableau card is face up, the
     * game is not Vegas, and for a draw count above one at most one card is left across stock and
     * waste. Example: draw 3 with 1 stock card and 0 waste cards passes, but 1 and 1 does not.
     */
    public void checkAutoComplete() {
        if (!this.mIsNeedCheckAutoComplete) {
            return;
        }
        List<Move> hints = AppUtils.computeHints(false);
        if (hints.size() <= 0) {
            // Removing any pending 13 first keeps at most one such message queued, however many
            // moves in a row find no hints.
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
        if (SolitaireGame.instance.gameState.gameType == GameState.GAME_TYPE_VEGAS) return;
        if (ThemeSettings.getDrawCount() > 1 && SolitaireGame.instance.stock.getChildCount() + SolitaireGame.instance.waste.getChildCount() > 1) {
            return;
        }
        // Cleared before message 4 is sent, so later moves made while the game finishes do not
        // send it again.
        this.mIsNeedCheckAutoComplete = false;
        this.mHintAutoWrapper.cancelHint();
        // Message 7 is the delayed message sendHintAutoMessage schedules. It is withdrawn so no
        // automatic hint appears over the finishing moves.
        this.mHandler.removeMessages(7);
        this.mHandler.sendEmptyMessage(4);
    }

    /**
     * Plays a Move chosen by code (not by touch) with a fixed 180 ms slide, then records it and
     * plays the drop sound. Unlike moveCards it does not check for a win or auto-completion
     * afterwards. A null move is ignored.
     */
    public synchronized void executeAction(final Move move) {
        if (move == null) {
            return;
        }
        this.mHintGroupWrapper.cancelHints();
        this.mHintAutoWrapper.cancelHint();
        this.mHandler.removeMessages(7);
        final AbstractCardGroup source = SolitaireGame.instance.findGroupById(move.from);
        final AbstractCardGroup target = SolitaireGame.instance.findGroupById(move.to);
        // move.count must be at least 1, and the source must hold that many cards, or cards.get(0)
        // fails.
        final List<CardView2> cards = source.removeLast(move.count);
        // Cards going to stock or waste are reversed, so the order of the removed run flips. The
        // same rule appears in undo for cards leaving those piles.
        if (target.getPileType() == Card.Zone.STOCK || target.getPileType() == Card.Zone.WASTE) {
            Collections.reverse(cards);
        }
        // The start is copied before addView and the end is read after it. The offset between the
        // two is the distance each card slides.
        PointF from = new PointF(cards.get(0).getPosition().x, cards.get(0).getPosition().y);
        target.addView(cards);
        PointF to = cards.get(0).getPosition();
        final PointF offset = new PointF(from.x - to.x, from.y - to.y);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointFEvaluator(), offset, new PointF());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PointF translation = (PointF)valueAnimator.getAnimatedValue();
                for (CardView2 view : cards) {
                    view.setTranslationX(translation.x);
                    view.setTranslationY(translation.y);
                }
                // This slide is started directly, not through startAnimator, so it asks for each
                // frame itself.
                GameView.this.requestRender();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animator) {
                target.setNeedTop(false);
            }
        });
        target.setNeedTop(true);
        valueAnimator.setDuration(180L);
        valueAnimator.start();
        // A tableau's newly exposed card is turned face up at once, with no flip animation.
        // move.known records this so undo can turn it face down again.
        if (source.getPileType() == Card.Zone.TABLEAU) {
            Card card = source.getLastCard();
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

    /**
     * Shows hints for the current position. Ignored after a win and in special mode. Any manual
     * hint first cancels the automatic one and its pending message 7.
     */
    public void hint() {
        if (SolitaireGame.instance.gameState.isWon || SolitaireGame.instance.isSpecialMode()) {
            return;
        }
        this.mHintGroupWrapper.cancelHints();
        this.mHandler.removeMessages(7);
        this.mHintAutoWrapper.cancelHint();
        List<Move> hints = AppUtils.computeHints(false);
        this.mHintGroupWrapper.playHints(hints, false);
    }

    /**
     * Shows only the first computed hint through the automatic-hint wrapper. If there are no hints
     * it shows nothing and leaves message 7 alone.
     */
    public void hintAuto() {
        if (SolitaireGame.instance.gameState.isWon || SolitaireGame.instance.isSpecialMode()) {
            return;
        }
        this.mHintGroupWrapper.cancelHints();
        this.mHintAutoWrapper.cancelHint();
        List<Move> hints = AppUtils.computeHints(false);
        if (!hints.isEmpty()) {
            Move move = hints.get(0);
            this.mHintAutoWrapper.startHint(move);
            // first_auto_prompt is cleared the first time an automatic hint is shown. After that
            // it stays false.
            if (Configuration2.getInstance().getBooleanSetting("first_auto_prompt")) {
                Configuration2.getInstance().setBoolean("first_auto_prompt", false);
            }
        }
    }

    /**
     * Picks one of four layouts from orientation and hand preference, then tells the game listener
     * the layout is ready. Example: landscape with right-hand preference runs
     * initParamsLandscapeRight. It is called from onDrawFrame on the GL thread after a surface
     * change.
     */
    public void initParams() {
        this.mClickMarginTop = 0.0f;
        // The listener is told only after every group has been measured.
        int orientation = this.getResources().getConfiguration().orientation;
        boolean rightHanded = ThemeSettings.isPreferRightHand();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (rightHanded) {
                this.initParamsLandscapeRight();
            } else {
                this.initParamsLandscapeLeft();
            }
        } else if (rightHanded) {
            this.initParamsPortraitRight();
        } else {
            this.initParamsPortraitLeft();
        }
        SolitaireGame.GameListener listener = SolitaireGame.instance.listener;
        if (listener != null) {
            listener.onGuideReady();
        }
    }

    /**
     * Draws one frame under the instance lock: background, each group's root view, card groups
     * (raised ones last), the hint group, overlay views and the automatic-hint glow. When the game
     * type is 0 only the background and root views are drawn.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // The whole frame runs under the lock that moveCards, addView, removeView, undo,
        // executeAction and onTouchEvent also take, so no move can change the groups halfway
        // through a frame.
        synchronized (this) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // onSurfaceChanged sets cardsRecreated. Clearing it here makes the re-layout run once,
            // on the GL thread, on the first frame after each size change.
            if (SolitaireGame.instance.cardsRecreated) {
                SolitaireGame.instance.cardsRecreated = false;
                this.mHintAutoWrapper.setNeedShow(false);
                // cancelHint is posted to the handler's thread rather than called here.
                // setNeedShow(false) hides the glow at once for the frames drawn before that runs.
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
            List<AbstractCardGroup> groups = SolitaireGame.instance.getAllGroups();
            for (AbstractCardGroup group : groups) {
                group.drawRootView();
            }
            // Game type 0 draws only the empty table: no cards, hints or overlays.
            if (SolitaireGame.instance.gameState.gameType == 0) {
                return;
            }
            // groups being animated are drawn last so they stay on top
            List<AbstractCardGroup> topGroups = new ArrayList<AbstractCardGroup>();
            for (AbstractCardGroup group : groups) {
                if (group.isNeedTop()) {
                    topGroups.add(group);
                    continue;
                }
                group.draw();
            }
            for (AbstractCardGroup group : topGroups) {
                group.draw();
            }
            HintGroup hintGroup = this.mHintGroupWrapper.hintGroup;
            if (hintGroup != null) {
                hintGroup.draw();
            }
            // Iterates a copy, so overlay views may be added or removed while drawing without
            // breaking the loop.
            for (CardView2 view : this.getViewList()) {
                view.draw();
            }
            this.mHintAutoWrapper.draw();
        }
    }

    /**
     * Saves the whole table to shared preferences under "game" and stops what should not run while
     * paused: timer ticks, the game-over animation and hints. Each pile is an array of card JSON.
     * The move history, the replay queue and the full card list go alongside the counters.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Removing message 1 stops the timer's tick loop until onResume calls timerView.start.
        SolitaireGame.instance.timerView.tickHandler.removeMessages(1);
        SolitaireGame solitaireGame = SolitaireGame.instance;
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
            // The value stored under "undo_count" is gameState.hintCount, which undo increments on
            // each pop.
            object.put("undo_count", solitaireGame.gameState.hintCount);
            object.put("score", solitaireGame.scoreView.score);
            object.put("time", solitaireGame.timerView.elapsedMillis);
            object.put("moves", solitaireGame.moveCounterView.moves);
            object.put("over", solitaireGame.gameState.isWon);
            object.put("daily_date", solitaireGame.dailyChallenge.getDate().getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply writes in the background, so the pause is not held up by disk I/O.
        SharedPreferencesHelper.getInstance().prefs.edit().putString("game", object.toString()).apply();
        CardAnimation gameOverAnim = this.mGameOverAnim;
        if (gameOverAnim != null) {
            AnimatorSet animatorSet = gameOverAnim.animatorSet;
            if (animatorSet != null) {
                // When the pause cuts the game-over animation short, animating is cleared and each
                // group is measured again at its stored position, putting scattered cards back in
                // their slots. animatorSet is nulled so this runs only once.
                animatorSet.cancel();
                SolitaireGame.instance.gameState.animating = false;
                for (AbstractCardGroup group : gameOverAnim.groups) {
                    group.measure(group.getViewportSize(), group.getViewSize(), group.getPosition());
                }
                gameOverAnim.animatorSet = null;
            }
        }
        // Hints are cancelled last, after the state has been saved.
        this.mHintGroupWrapper.cancelHints();
        this.mHintAutoWrapper.cancelHint();
    }

    /**
     * Resumes the timer and the automatic-hint countdown unless the game is won. Game type 0 skips
     * both. The RenderTickAnimator asks for frames for 3 s, so the table redraws while the surface
     * comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        SolitaireGame solitaireGame = SolitaireGame.instance;
        if (solitaireGame.gameState.gameType == 0) {
            return;
        }
        if (!solitaireGame.gameState.isWon) {
            solitaireGame.timerView.start();
            this.sendHintAutoMessage();
        }
        RenderTickAnimator renderTickAnimator = new RenderTickAnimator();
        renderTickAnimator.setDuration(3000L);
        renderTickAnimator.start();
    }

    /**
     * Builds the shared MVP matrix for the new size, stores the viewport, and marks the cards for
     * re-layout. The layout itself waits for onDrawFrame, which sees cardsRecreated.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.mLog.info("onSurfaceChanged " + width + " " + height);
        GLES20.glViewport(0, 0, width, height);
        float ratio = (float)width / height;
        // The projection keeps the surface aspect ratio. Example: 1080×1920 gives ratio = 0.5625.
        // The camera sits at z = 3 looking at the origin, inside the 3..7 frustum depth.
        Matrix.frustumM(this.mProjectionMatrix, 0, -ratio, ratio, -1.0f, 1.0f, 3.0f, 7.0f);
        Matrix.setLookAtM(this.mViewMatrix, 0, 0.0f, 0.0f, 3.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        Matrix.multiplyMM(mMVPMatrix, 0, this.mProjectionMatrix, 0, this.mViewMatrix, 0);
        // Must be set before the next frame, because the re-layout in onDrawFrame reads it.
        this.mViewportSize = new PointF(width, height);
        // DragScorer's startPoint takes the surface size (width, height), not a touch point.
        DragScorer.instance.startPoint.x = width;
        DragScorer.instance.startPoint.y = height;
        this.mBackgroundView.measure(this.mViewportSize, this.mViewportSize, new PointF(0.0f, 0.0f));
        SolitaireGame.instance.cardsRecreated = true;
    }

    /**
     * Runs on every new GL context. Texture ids from an earlier context are no longer valid, so
     * the cache and each card's texture id are reset and every texture is built again.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger logger = this.mLog;
        if (logger.level <= 2) {
            Log.i(logger.tag, "onSurfaceCreated");
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // With the depth test off, overlap depends only on draw order.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // the usual alpha blend
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glEnable(GLES20.GL_BLEND);
        // The shader program lives on DragScorer.instance and is replaced each time, since
        // programs from the old context cannot be reused.
        DragScorer.instance.glProgram = new GLImageView.ShaderProgram();
        BitmapCache bitmapCache = BitmapCache.instance;
        long uptimeMillis = SystemClock.uptimeMillis();
        // The id map is cleared before loading, so no id from a lost context stays in the map.
        bitmapCache.textureIds.clear();
        bitmapCache.loadBaseBitmaps();
        if (GameApp.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the landscape bitmap is stored under portraitBgId, so the background
            // view always uses that one key whatever the orientation.
            bitmapCache.textureIds.put(BitmapCache.portraitBgId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.landscapeBgId), false));
        } else {
            bitmapCache.textureIds.put(BitmapCache.portraitBgId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.portraitBgId), false));
        }
        String cardBack = ThemeSettings.getCardBackSelection();
        int chosenTexture = GlUtil.loadTextureFile(ThemeSettings.cardBackDir + cardBack + ".png");
        // loadTextureFile returning 0 means the chosen card back could not be loaded, and the
        // built-in card back resource is used in its place.
        int cardBackTexture = chosenTexture == 0 ? GlUtil.loadTextureResource(R.drawable.card_back) : chosenTexture;
        bitmapCache.textureIds.put(BitmapCache.reservedId, cardBackTexture);
        bitmapCache.textureIds.put(BitmapCache.foundationId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.foundationId), false));
        bitmapCache.textureIds.put(BitmapCache.stockId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.stockId), false));
        bitmapCache.textureIds.put(BitmapCache.stockEmptyId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.stockEmptyId), false));
        bitmapCache.textureIds.put(BitmapCache.tableauId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.tableauId), false));
        bitmapCache.textureIds.put(BitmapCache.spadeId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.spadeId), false));
        bitmapCache.textureIds.put(BitmapCache.heartId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.heartId), false));
        bitmapCache.textureIds.put(BitmapCache.diamondId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.diamondId), false));
        bitmapCache.textureIds.put(BitmapCache.clubId, GlUtil.createTexture(bitmapCache.bitmaps.get(BitmapCache.clubId), false));
        bitmapCache.logger.info("loadTextures cost:" + (SystemClock.uptimeMillis() - uptimeMillis));
        this.mBackgroundView.setImageTexture(BitmapCache.instance.getTextureId(BitmapCache.portraitBgId));
        this.mHintAutoWrapper.setImageResource(R.drawable.hint_glow);
        Iterator<CardView> iterator = SolitaireGame.instance.getAllCards().iterator();
        while (iterator.hasNext()) {
            CardView cardView = iterator.next();
            // Setting 0 drops each card's old texture id, so a card face will not be drawn with a
            // texture from the previous context.
            cardView.setTextureId(0);
        }
        // Message 12 is sent once the textures are ready, from the GL thread through the handler.
        this.mHandler.sendEmptyMessage(12);
    }

    /**
     * Handles one gesture under the instance lock. DOWN picks the group under the finger. MOVE
     * starts or continues a drag once MOVE_PX is passed. UP either draws from the stock, moves a
     * tapped run to the first legal target, or drops a dragged run. Each event cancels hints
     * first, and the shared exit requests a frame.
     */
    @Override
    public synchronized boolean onTouchEvent(final MotionEvent motionEvent) {
        // In special mode every touch is consumed and ignored until the game is won.
        if (SolitaireGame.instance.isSpecialMode() && !SolitaireGame.instance.gameState.isWon) {
            return true;
        }
        this.mHintGroupWrapper.cancelHints();
        this.mHintAutoWrapper.cancelHint();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.mLog.error("ACTION_DOWN " + motionEvent.getX() + " " + motionEvent.getY());
                this.mDragGroupWrapper.reset(motionEvent.getX(), motionEvent.getY());
                this.mHaveMoveEvent = false;
                // The first group in getAllGroups order whose canDrag hits the point becomes the
                // source. A tap where no group answers leaves it null.
                for (AbstractCardGroup group : SolitaireGame.instance.getAllGroups()) {
                    if (!group.canDrag(motionEvent.getX(), motionEvent.getY())) continue;
                    this.mDragGroupWrapper.sourceGroup = group;
                    break;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                this.mLog.error("ACTION_UP " + motionEvent.getX() + " " + motionEvent.getY());
                final AbstractCardGroup source = this.mDragGroupWrapper.sourceGroup;
                if (source == null) {
                    // A blank-area click needs three things: a listener, no movement, and y below
                    // mClickMarginTop. In landscape that threshold is 0, so any such tap counts.
                    if (this.mGameListener != null && !this.mHaveMoveEvent && motionEvent.getY() > this.mClickMarginTop) {
                        this.mGameListener.onBlankAreaClick();
                    }
                    return true;
                }
                // After a win, only a tap on the stock does anything: it posts message 11.
                if (SolitaireGame.instance.gameState.isWon) {
                    if (source != SolitaireGame.instance.stock) return true;
                    this.mHandler.sendEmptyMessage(11);
                    return true;
                }
                // the timer starts with the first touch of a game
                TimerCounter timerCounter = SolitaireGame.instance.timerView;
                // elapsedMillis is zeroed before running is set, so a game's first touch starts
                // the clock from zero.
                if (!timerCounter.running) {
                    timerCounter.elapsedMillis = 0;
                    timerCounter.running = true;
                    timerCounter.start();
                }
                this.sendHintAutoMessage();
                // A tap on the stock either draws up to the draw count into the waste or, when the
                // stock is empty, turns the whole waste back into it.
                if (source.getPileType() == Card.Zone.STOCK) {
                    AbstractCardGroup waste = SolitaireGame.instance.waste;
                    if (source.getChildren().isEmpty()) {
                        // When recycling is not allowed, a new toast replaces any still showing
                        // and the stock stays empty.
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
                        ArrayList<CardView2> wasteCards = new ArrayList<CardView2>(waste.getChildren());
                        if (wasteCards.isEmpty()) {
                            return true;
                        }
                        // Only up to four cards get a slide animation. Their waste positions are
                        // saved before removeAllViews, and each slide starts from one of them.
                        // Example: 10 waste cards gives firstSliding = 6, so four positions are
                        // saved and the four cards at stock indexes 6..9 slide.
                        int firstSliding = wasteCards.size() - 4;
                        if (firstSliding < 0) {
                            firstSliding = 0;
                        }
                        ArrayList<PointF> startPositions = new ArrayList<PointF>();
                        for (int i = wasteCards.size() - 1; i >= firstSliding; --i) {
                            PointF position = wasteCards.get(i).getPosition();
                            startPositions.add(new PointF(position.x, position.y));
                        }
                        // The waste is reversed before it goes back, so the card drawn first ends
                        // up on top of the stock again.
                        Collections.reverse(wasteCards);
                        waste.removeAllViews();
                        source.addView(wasteCards);
                        AnimatorSet animatorSet = new AnimatorSet();
                        int duration = 0;
                        for (int i = firstSliding; i < wasteCards.size(); ++i) {
                            PointF start = startPositions.get(i - firstSliding);
                            CardView2 view = wasteCards.get(i);
                            if (duration == 0) {
                                duration = DragScorer.instance.calculateDuration(start, view.getPosition());
                            }
                            Animator animator = view.translation(start, view.getPosition());
                            animator.setDuration(duration);
                            animatorSet.playTogether(animator);
                        }
                        animatorSet.setDuration(duration);
                        this.startAnimator(animatorSet);
                        // Recorded as a waste-to-stock move of every card now in the stock, so
                        // undo can return them all.
                        Move move = new Move(waste.getId(), source.getId(), source.getChildCount());
                        SolitaireGame.instance.recordAction(move);
                    } else {
                        // The draw is clamped to what the stock holds. Example: draw count 3 with
                        // 2 cards left draws 2, and the recorded move has count 2.
                        int drawCount = ThemeSettings.getDrawCount();
                        if (source.getChildren().size() < drawCount) {
                            drawCount = source.getChildren().size();
                        }
                        List<CardView2> drawn = source.removeLast(drawCount);
                        // Every drawn card slides from the top stock card's position, copied
                        // before the list is reversed and before the cards leave for the waste.
                        PointF from = new PointF(drawn.get(0).getPosition().x, drawn.get(0).getPosition().y);
                        Collections.reverse(drawn);
                        waste.addView(drawn);
                        AnimatorSet animatorSet = new AnimatorSet();
                        int duration = 0;
                        for (CardView2 view : drawn) {
                            // The first card's travel time sets the duration for the whole set, so
                            // all drawn cards land together.
                            if (duration == 0) {
                                duration = DragScorer.instance.calculateDuration(from, view.getPosition());
                            }
                            Animator animator = view.translation(from, view.getPosition());
                            animator.setDuration(duration);
                            animatorSet.playTogether(animator);
                        }
                        int wasteCount = waste.getChildren().size();
                        if (waste.getChildren().size() > 3) {
                            // shift the previously visible waste cards aside
                            int firstDrawn = wasteCount - drawCount;
                            int start = firstDrawn - 2;
                            if (start < 1) {
                                start = 1;
                            }
                            for (int i = start; i < firstDrawn; ++i) {
                                CardView2 view = waste.getChildren().get(i);
                                // When the waste holds more than three cards after a draw, up to
                                // two earlier cards slide into place from where the newest cards
                                // now sit. Example: 8 waste cards after drawing 3 gives
                                // firstDrawn = 5 and start = 3, so cards 3 and 4 animate from the
                                // positions of cards 6 and 7.
                                Animator animator = view.translation(waste.getChildren().get(wasteCount + i - start - 2).getPosition(), view.getPosition());
                                animator.setDuration(duration);
                                animatorSet.playTogether(animator);
                            }
                        }
                        animatorSet.setDuration(duration);
                        this.startAnimator(animatorSet);
                        Move move = new Move(source.getId(), waste.getId(), drawCount);
                        SolitaireGame.instance.recordAction(move);
                    }
                } else if (!this.mDragGroupWrapper.dragging) {
                    if (!ThemeSettings.isTouchMoveAllowed()) {
                        return true;
                    }
                    // A null selection means the tap did not land on a movable card, and the event
                    // is reported as not handled.
                    final List<CardView2> selected = source.getSelectedViews(new PointF(motionEvent.getX(), motionEvent.getY()));
                    if (selected == null) {
                        return false;
                    }
                    int selectedCount = selected.size();
                    List<Card> knownCard = source.getKnownCards();
                    int knownCount = knownCard.size();
                    AbstractCardGroup targetGroup = null;
                    search: {
                        // card is the lowest card of the tapped run. Example: 4 face-up cards with
                        // 2 selected gives index 2. If fewer cards are face up than selected, no
                        // target is searched.
                        if (knownCount >= selectedCount) {
                            Card card = knownCard.get(knownCard.size() - selectedCount);
                            List<AbstractCardGroup> foundations = SolitaireGame.instance.foundations;
                            List<AbstractCardGroup> tableaus = SolitaireGame.instance.tableaus;
                            // the card each foundation accepts next
                            ArrayList<Card> foundationNext = new ArrayList<Card>();
                            for (int i = 0; i < foundations.size(); ++i) {
                                // An empty foundation accepts any ace (rank 1, no suit). Otherwise
                                // it accepts the same suit at one rank higher. Example: top 4♦
                                // gives 5♦.
                                Card next = new Card(null, -1);
                                Card top = foundations.get(i).getLastCard();
                                if (top == null) {
                                    next.rank = 1;
                                } else {
                                    next.suit = top.suit;
                                    next.rank = top.rank + 1;
                                }
                                foundationNext.add(next);
                            }
                            // the two cards each tableau accepts next
                            ArrayList<Card> tableauNext = new ArrayList<Card>();
                            for (int i = 0; i < tableaus.size(); ++i) {
                                Card top = tableaus.get(i).getLastCard();
                                if (top == null) {
                                    // An empty tableau adds two suitless kings, so each tableau
                                    // always takes two slots, which the i / 2 lookup below relies
                                    // on.
                                    tableauNext.add(new Card(null, 13));
                                    tableauNext.add(new Card(null, 13));
                                    continue;
                                }
                                // Any top card not clubs or spades is treated as red and accepts a
                                // black card one rank lower. Example: top 7♥ accepts 6♠ or 6♣, and
                                // top 9♣ accepts 8♥ or 8♦.
                                if (top.suit != Card.Suit.CLUBS && top.suit != Card.Suit.SPADES) {
                                    tableauNext.add(new Card(Card.Suit.SPADES, top.rank - 1, true));
                                    tableauNext.add(new Card(Card.Suit.CLUBS, top.rank - 1, true));
                                    continue;
                                }
                                tableauNext.add(new Card(Card.Suit.HEARTS, top.rank - 1, true));
                                tableauNext.add(new Card(Card.Suit.DIAMONDS, top.rank - 1, true));
                            }
                            // Only a single card is tried on the foundations, and a foundation
                            // match wins before any tableau is checked.
                            if (selectedCount == 1) {
                                for (int i = 0; i < foundationNext.size(); ++i) {
                                    Card next = foundationNext.get(i);
                                    if (next.rank == 1 && card.rank == 1) {
                                        targetGroup = foundations.get(i);
                                        break search;
                                    }
                                    if (card.suit == next.suit && card.rank == next.rank) {
                                        targetGroup = foundations.get(i);
                                        break search;
                                    }
                                }
                            }
                            for (int i = 0; i < tableauNext.size(); ++i) {
                                Card next = tableauNext.get(i);
                                if (next.rank == 13 && card.rank == 13) {
                                    // Tableau slots come in pairs, so slot i belongs to tableau i
                                    // / 2. Example: slot 5 is tableau 2.
                                    targetGroup = tableaus.get(i / 2);
                                    break;
                                }
                                if (card.suit == next.suit && card.rank == next.rank) {
                                    targetGroup = tableaus.get(i / 2);
                                    break;
                                }
                            }
                        }
                    }
                    if (targetGroup != null) {
                        // The source gives up the run here, before moveCards, which expects cards
                        // that are already detached when acceptMove is true.
                        source.removeLast(selected.size());
                        this.moveCards(source, targetGroup, selected, true);
                        this.requestRender();
                        return true;
                    }
                    // With no legal target, the run shakes sideways by ±10 px and the error sound
                    // plays. setRepeatCount(2) plays the 50 ms cycle three times, 150 ms in all.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, -10.0f, 0.0f, 10.0f, 0.0f);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float offset = (Float)valueAnimator.getAnimatedValue();
                            Iterator<CardView2> iterator = selected.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().setTranslationX(offset);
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
                    // The last drag position is applied before targets are tested, so
                    // isAcceptsDrop sees where the cards were released.
                    this.mDragGroupWrapper.moveCards(motionEvent.getX(), motionEvent.getY());
                    final List<CardView2> dragged = this.mDragGroupWrapper.draggedCards;
                    if (dragged != null && !dragged.isEmpty()) {
                        CardView cardView = (CardView)dragged.get(0);
                        boolean refused = false;
                        for (AbstractCardGroup targetGroup : SolitaireGame.instance.getAllGroups()) {
                            // Groups are tried in getAllGroups order, and the first one that takes
                            // the card wins.
                            if (targetGroup == source || !targetGroup.isAcceptsDrop(cardView)) continue;
                            // A foundation takes one card at a time, as on the tap path.
                            if (targetGroup.isAcceptsCard(cardView.getCard())
                                    && (targetGroup.getPileType() != Card.Zone.FOUNDATION || dragged.size() == 1)) {
                                source.removeLast(dragged.size());
                                this.moveCards(source, targetGroup, dragged, true);
                                this.mDragGroupWrapper.reset(0.0f, 0.0f);
                                break;
                            }
                            // refused is set when a group lies under the drop but will not take
                            // the run. It can be set even if a later group then accepts.
                            refused = true;
                        }
                        // After an accepted drop the wrapper has already been reset. This branch
                        // is keyed on sourceGroup still being set and slides the run back into its
                        // own group at half speed.
                        if (this.mDragGroupWrapper.sourceGroup != null) {
                            if (refused) {
                                SoundManager.instance.playSound(SoundManager.soundError);
                            }
                            this.moveCards(source, source, dragged, false);
                            this.mDragGroupWrapper.reset(0.0f, 0.0f);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A gesture counts as a move once it goes more than MOVE_PX from the down point.
                // Example: at density 3.0, a 16 px slide counts and a 10 px one does not.
                PointF startPoint = this.mDragGroupWrapper.startPoint;
                if (!this.mHaveMoveEvent && Math.abs(motionEvent.getX() - startPoint.x) > MOVE_PX || Math.abs(motionEvent.getY() - startPoint.y) > MOVE_PX) {
                    this.mHaveMoveEvent = true;
                }
                if (SolitaireGame.instance.gameState.isWon) return true;
                if (this.mDragGroupWrapper.dragging) {
                    this.mDragGroupWrapper.moveCards(motionEvent.getX(), motionEvent.getY());
                    break;
                }
                if (!this.mHaveMoveEvent) return true;
                if (this.mDragGroupWrapper.sourceGroup == null) return false;
                // The drag starts from the down point, not the current one, so the cards picked
                // are the ones first touched. The source is raised so the dragged run draws above
                // other groups.
                this.mDragGroupWrapper.draggedCards = this.mDragGroupWrapper.sourceGroup.getDragCardViews(this.mDragGroupWrapper.startPoint);
                if (this.mDragGroupWrapper.draggedCards != null) {
                    this.mDragGroupWrapper.dragging = true;
                    this.mDragGroupWrapper.sourceGroup.setNeedTop(true);
                }
                // Returns false when the source has nothing draggable under the start point.
                return this.mDragGroupWrapper.dragging;
            }
            // A cancelled gesture puts any dragged cards back at zero translation right away, with
            // no animation, and clears the drag state.
            case MotionEvent.ACTION_CANCEL: {
                this.mLog.error("ACTION_CANCEL " + motionEvent.getX() + " " + motionEvent.getY());
                if (this.mDragGroupWrapper.draggedCards != null) {
                    for (CardView2 view : this.mDragGroupWrapper.draggedCards) {
                        view.setTranslationX(0.0f);
                        view.setTranslationY(0.0f);
                    }
                }
                this.mDragGroupWrapper.reset(0.0f, 0.0f);
            }
        }
        // Every path that breaks out of the switch ends here and asks for one frame.
        this.requestRender();
        return true;
    }

    /**
     * Picks and starts one of two win animations. The index in AnimationHolder makes them
     * alternate: the first win in a process picks at random, and each later win adds one to the
     * index. Example: a random 1 gives Bounce, then the next win uses index 2, which is Deal.
     */
    public void playGameOverAnimation() {
        // While the animation runs, the foundations draw every card, not just the top one.
        SolitaireGame.instance.gameState.animating = true;
        this.mHintGroupWrapper.cancelHints();
        this.mHandler.removeMessages(7);
        SoundManager.instance.playSound(SoundManager.soundVictory);
        int index = AnimationHolder.index;
        int choice;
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
        // Any earlier run of the same animation object is cancelled before a fresh AnimatorSet is
        // built, so two runs never drive the same cards.
        if (animation.animatorSet != null) {
            animation.animatorSet.cancel();
        }
        animation.animatorSet = new AnimatorSet();
        animation.play();
        animation.animatorSet.start();
    }

    /**
     * Deals the table from a point off the left edge. Round i sends card i to tableaus i through
     * the last one, and each round's first card, the top of tableau i, flips face up. The stock
     * slides in after the last round, and one render ticker covers the whole sequence.
     */
    public void playStartAnimation() {
        SoundManager.instance.playSound(SoundManager.soundNewDeal);
        this.sendHintAutoMessage();
        AnimatorSet animatorSet = new AnimatorSet();
        WindowManager windowManager = (WindowManager)GameApp.appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The deal point sits one seventh of the shorter screen side to the left of x = 0.
        // Example: 1080 × 1920 gives −1080 / 7 = −154 px with integer division.
        float offscreenX = -Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 7;
        final PointF dealPoint = new PointF(offscreenX, 0.0f);
        List<AbstractCardGroup> tableaus = SolitaireGame.instance.tableaus;
        int tableauCount = tableaus.size();
        for (int i = 0; i < tableauCount; ++i) {
            ArrayList<CardView2> round = new ArrayList<CardView2>();
            for (int j = i; j < tableauCount; ++j) {
                AbstractCardGroup tableau = tableaus.get(j);
                round.add(tableau.getCardViewByIndex(i));
            }
            for (int j = 0; j < round.size(); ++j) {
                final CardView cardView = (CardView)round.get(j);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float fraction = (Float)valueAnimator.getAnimatedValue();
                        PointF position = cardView.getPosition();
                        // The translation comes from the card's current position on every update
                        // and shrinks from the full distance to zero as fraction goes from 1 to 0.
                        cardView.setTranslationX(fraction * (dealPoint.x - position.x));
                        cardView.setTranslationY(fraction * (dealPoint.y - position.y));
                    }

                });
                valueAnimator.setDuration(300);
                // Rounds start 150 ms apart, and cards within a round 30 ms apart. Example: round
                // 2, card 3 starts at 300 + 90 = 390 ms.
                valueAnimator.setStartDelay(300 * i / 2 + 300 * j / 10);
                animatorSet.playTogether(valueAnimator);
            }
            // The flip starts 300 ms after the round's first slide, which is when that slide ends.
            Animator stateAnimator = ((CardView)round.get(0)).createStateChangeAnimator(CardView.STATE_DRAWING);
            stateAnimator.setDuration(300);
            stateAnimator.setStartDelay(300 + i * 300 / 2);
            animatorSet.playTogether(stateAnimator);
        }
        AbstractCardGroup stock = SolitaireGame.instance.stock;
        final ArrayList<CardView2> stockCards = new ArrayList<CardView2>(stock.getChildren());
        PointF stockPosition = stock.getPosition();
        PointF offset = new PointF(dealPoint.x - stockPosition.x, dealPoint.y - stockPosition.y);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointFEvaluator(), offset, new PointF());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PointF translation = (PointF)valueAnimator.getAnimatedValue();
                for (CardView2 view : stockCards) {
                    view.setTranslationX(translation.x);
                    view.setTranslationY(translation.y);
                }
            }
        });
        valueAnimator.setDuration(300);
        // With 7 tableaus the stock starts moving at 300 × 6 / 2 + 30 = 930 ms and lands at 1230
        // ms.
        valueAnimator.setStartDelay(300 * (tableaus.size() - 1) / 2 + 30);
        animatorSet.playTogether(valueAnimator);
        RenderTickAnimator renderTickAnimator = new RenderTickAnimator();
        // With 7 tableaus this is 300 + 900 + 300 = 1500 ms, which matches the end of the last
        // flip (1200 + 300).
        renderTickAnimator.setDuration(300 + (300 * (tableaus.size() - 1) / 2 + 300));
        animatorSet.playTogether(renderTickAnimator);
        animatorSet.start();
    }

    /**
     * Removes an overlay view under the same lock that onDrawFrame draws with.
     */
    public synchronized void removeView(CardView2 view) {
        this.mViewList.remove(view);
    }

    /**
     * Restarts the 15 s countdown to message 7. Any pending one is dropped first, so each call
     * pushes the automatic hint 15 s further out. Nothing is scheduled when automatic prompts are
     * off, in special mode, or before the guide has been shown.
     */
    public void sendHintAutoMessage() {
        if (!ThemeSettings.isAutoPromptEnabled() || SolitaireGame.instance.isSpecialMode()) {
            return;
        }
        if (!Configuration2.getInstance().getBooleanSetting("had_shown_guide")) {
            return;
        }
        // Both branches below schedule message 7 with the same 15 s delay.
        this.mHandler.removeMessages(7);
        if (Configuration2.getInstance().getBooleanSetting("first_auto_prompt")) {
            this.mHandler.sendEmptyMessageDelayed(7, 15000L);
            return;
        }
        this.mHandler.sendEmptyMessageDelayed(7, 15000L);
    }

    /**
     * The activity is needed only for startGame's progress dialog.
     */
    public void setContext(MainActivity mainActivity) {
        this.mContext = mainActivity;
    }

    /**
     * The listener receives blank-area clicks from ACTION_UP and may be null.
     */
    public void setGameListener(GameListener gameListener) {
        this.mGameListener = gameListener;
    }

    /**
     * Must be called before the surface is created and before any touch, because those paths send
     * to this handler without a null check.
     */
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Setting true lets the next move run the auto-complete check again.
     */
    public void setNeedCheckAutoComplete(boolean needCheck) {
        this.mIsNeedCheckAutoComplete = needCheck;
    }

    /**
     * Only posts message 6. The handler's owner decides what is shown.
     */
    public void showCongratulation() {
        this.mHandler.sendEmptyMessage(6);
    }

    /**
     * For types other than 3 and 5, plays the shuffle sound, schedules message 10 for 800 ms
     * later, and moves every card one screen length to the left so the table starts empty. Types 3
     * and 5 keep the cards where they are. Each call asks for one frame.
     */
    public void showGame(int gameType) {
        if (gameType != 3 && gameType != 5) {
            SoundManager.instance.playSound(SoundManager.soundShuffle);
            this.mHandler.removeMessages(10);
            this.mHandler.sendEmptyMessageDelayed(10, 800L);
            Iterator<CardView> iterator = SolitaireGame.instance.getAllCards().iterator();
            while (iterator.hasNext()) {
                // Shifting by the larger screen side keeps the cards off screen in either
                // orientation.
                iterator.next().setTranslationX(-AppUtils.getScreenMaxSize(GameApp.appContext));
            }
        }
        this.requestRender();
    }

    /**
     * Runs the animator together with a render ticker of the same length, since nothing else asks
     * for frames. The caller must set the duration before calling: an AnimatorSet without a set
     * duration reports −1.
     */
    public void startAnimator(Animator animator) {
        AnimatorSet animatorSet = new AnimatorSet();
        RenderTickAnimator renderTickAnimator = new RenderTickAnimator();
        renderTickAnimator.setDuration(animator.getDuration());
        animatorSet.playTogether(animator, renderTickAnimator);
        animatorSet.start();
    }

    /**
     * Ends the current game (Vegas score carry-over, end tracking) and prepares the next one for
     * the given type. Non-winnable, non-daily types are dealt and shown here. Hints, the drag
     * state and the auto-complete flag are reset first, so no state from the old game leaks into
     * the new one.
     */
    public void startGame(int gameType) {
        boolean dealt = true;
        this.mIsNeedCheckAutoComplete = true;
        this.mHintGroupWrapper.cancelHints();
        this.mHandler.removeMessages(7);
        this.mHintAutoWrapper.cancelHint();
        this.mDragGroupWrapper.reset(0.0f, 0.0f);
        // Winnable and daily deals show a progress dialog and are not dealt or shown here.
        if (GameState.GAME_TYPE_WINNABLE == gameType || GameState.GAME_TYPE_DAILY == gameType) {
            this.mContext.showProgressDialog("Please wait...");
        }
        SolitaireGame solitaireGame = SolitaireGame.instance;
        solitaireGame.actionQueue.clear();
        // The Vegas score is banked from the game being left, before gameType is replaced.
        if (solitaireGame.gameState.gameType == GameState.GAME_TYPE_VEGAS && ThemeSettings.isKeepVegasScore()) {
            ConnectionChecker.addVegasScore(solitaireGame.scoreView.score);
        }
        // Only games with at least one move are tracked as ended. A game closed right after
        // dealing is not counted.
        if (solitaireGame.moveCounterView.moves > 0) {
            EventTracker.trackGameEnd(solitaireGame.gameState.dealId, solitaireGame.gameState.gameType, solitaireGame.dailyChallenge, solitaireGame.isWon(), solitaireGame.scoreView.score, solitaireGame.timerView.elapsedMillis, solitaireGame.moveCounterView.moves);
        }
        switch (gameType) {
            case GameState.GAME_TYPE_WINNABLE: {
                solitaireGame.gameState.gameType = gameType;
                solitaireGame.saveDailyChallenge(null);
                break;
            }
            case 3: 
            case 5: {
                List<Move> solution = null;
                solitaireGame.gameState.gameType = gameType;
                Queue<Move> queue = solitaireGame.actionQueue;
                WinGameManager winGameManager = solitaireGame.dailyChallengeStore;
                String dealId = solitaireGame.gameState.dealId;
                if (winGameManager.savedDeal != null && TextUtils.equals(winGameManager.savedDeal.gameId, dealId)) {
                    // The saved solution is chosen by draw count: extraSix for draw 3, extraFive
                    // for draw 1. Otherwise, or when that string is empty, the deal's card list is
                    // used. A saved deal for another id leaves solution null.
                    if (ThemeSettings.getDrawCount() == 3 && winGameManager.savedDeal.extraSix != null && winGameManager.savedDeal.extraSix.length() > 0) {
                        solution = winGameManager.parseSolution(winGameManager.savedDeal.extraSix, 3);
                    } else if (ThemeSettings.getDrawCount() == 1 && winGameManager.savedDeal.extraFive != null && winGameManager.savedDeal.extraFive.length() > 0) {
                        solution = winGameManager.parseSolution(winGameManager.savedDeal.extraFive, 1);
                    } else {
                        solution = winGameManager.savedDeal.cards;
                    }
                }
                // Without a saved solution for this deal there is nothing to replay.
                if (solution != null) {
                    queue.addAll(solution);
                }
                break;
            }
            case GameState.GAME_TYPE_DAILY: {
                solitaireGame.gameState.gameType = gameType;
                solitaireGame.saveDailyChallenge(solitaireGame.dailyChallenge);
                break;
            }
            case GameState.GAME_TYPE_VEGAS: {
                solitaireGame.gameState.gameType = gameType;
                solitaireGame.gameState.dealId = "-1";
                solitaireGame.dailyChallengeStore.loadDeal(solitaireGame.gameState);
                break;
            }
            case GameState.GAME_TYPE_RANDOM: {
                solitaireGame.gameState.gameType = gameType;
                solitaireGame.gameState.dealId = "-1";
                solitaireGame.dailyChallengeStore.loadDeal(solitaireGame.gameState);
                break;
            }
            case 6: {
                // Type 6 maps 3 to winnable and 5 to daily. Any other type is left as it is.
                if (solitaireGame.gameState.gameType == 3) {
                    solitaireGame.gameState.gameType = GameState.GAME_TYPE_WINNABLE;
                    break;
                }
                if (solitaireGame.gameState.gameType != 5) break;
                solitaireGame.gameState.gameType = GameState.GAME_TYPE_DAILY;
            }
        }
        // For types 3, 5 and 6 the deal is built here too, since only the winnable and daily types
        // skip it.
        if (GameState.GAME_TYPE_WINNABLE != gameType && GameState.GAME_TYPE_DAILY != gameType) {
            EventTracker.trackGameStart(solitaireGame.gameState.dealId, solitaireGame.gameState.gameType);
            Configuration2.getInstance().setBoolean("game_start_moved_flag", false);
            solitaireGame.dealCards();
        } else {
            dealt = false;
        }
        if (!dealt) return;
        this.showGame(gameType);
    }

    /**
     * Reverses the last recorded move: cards leave move.to and return to move.from, with a slide
     * for each card. A face-down card turned up by the move is flipped back. The score drops by
     * move.score, and the move counter still goes up. Ignored after a win, in special mode, or
     * with an empty history.
     */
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
        // The move's own score is subtracted. Example: undoing a move that scored 10 from a total
        // of 35 leaves 25.
        solitaireGame.scoreView.setScore(SolitaireGame.instance.scoreView.score - move.score);
        solitaireGame.moveCounterView.addMove();
        solitaireGame.logger.info("popAction:" + move);
        this.mHintGroupWrapper.cancelHints();
        this.mHintAutoWrapper.cancelHint();
        this.sendHintAutoMessage();
        final AbstractCardGroup source = SolitaireGame.instance.findGroupById(move.from);
        final AbstractCardGroup target = SolitaireGame.instance.findGroupById(move.to);
        // Taking cards from the target mirrors executeAction and moveCards, which added them
        // there.
        final List<CardView2> cards = target.removeLast(move.count);
        // The reversal executeAction applied on the way in is applied again here, so the cards go
        // back in their first order.
        if (target.getPileType() == Card.Zone.STOCK || target.getPileType() == Card.Zone.WASTE) {
            Collections.reverse(cards);
        }
        if (target.getPileType() == Card.Zone.WASTE) {
            ((WasteGroup)target).refreshCardViewPosition();
        }
        CardView cardView = null;
        // The source's top card is turned face down before the cards come back on top of it. This
        // needs the same card to still be on top, as it was when the move was recorded.
        if (move.known) {
            cardView = source.getLastCardView();
            cardView.getCard().isKnown = false;
        }
        // Cards returning to the waste are forced face up.
        if (source.getPileType() == Card.Zone.WASTE) {
            for (CardView2 child : cards) {
                ((CardView)child).getCard().isKnown = true;
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        int duration = 0;
        // Each card's start is read before addView and its end after, so every card slides from
        // its old slot. The first card's travel time sets the duration for all of them.
        for (CardView2 view : cards) {
            PointF from = new PointF(view.getPosition().x, view.getPosition().y);
            source.addView(view);
            PointF to = new PointF(view.getPosition().x, view.getPosition().y);
            ValueAnimator valueAnimator = view.translation(from, to);
            if (duration == 0) {
                duration = DragScorer.instance.calculateDuration(from, to);
            }
            valueAnimator.setDuration(duration);
            animatorSet.playTogether(valueAnimator);
        }
        // The remaining waste is laid out again, and its top two cards slide into their new slots.
        // Each starts from the card move.count positions lower, or from the first card. Example: 5
        // cards left after undoing a 3-card draw gives index 4 from card 1 and index 3 from card
        // 0.
        if (target.getPileType() == Card.Zone.WASTE && target.getChildCount() > 0) {
            target.measure(target.getViewportSize(), target.getViewSize(), target.getPosition());
            for (int i = 0; i < 2; ++i) {
                int index = target.getChildCount() - 1 - i;
                if (index < 0) break;
                PointF from = target.getFirstCardView().getPosition();
                if (index - move.count > 0) {
                    from = target.getCardViewByIndex(index - move.count).getPosition();
                }
                CardView2 view = target.getCardViewByIndex(index);
                Animator animator = view.translation(from, view.getPosition());
                animator.setDuration(duration);
                animatorSet.playTogether(animator);
            }
        }
        // The flip back to face down runs with the card slides and for the same duration.
        if (cardView != null) {
            ValueAnimator stateAnimator = cardView.createStateChangeAnimator(CardView.STATE_UNDRAWING);
            stateAnimator.setDuration(duration);
            animatorSet.playTogether(stateAnimator);
        }
        animatorSet.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animator) {
                source.setNeedTop(false);
            }
        });
        // The source is raised while cards land on it and lowered by the listener above when the
        // set ends.
        source.setNeedTop(true);
        animatorSet.setDuration(duration);
        this.startAnimator(animatorSet);
    }

    /**
     * Callback for taps on empty table area. Only onTouchEvent calls it, on ACTION_UP.
     */
    public static interface GameListener {
        public void onBlankAreaClick();
    }

    /**
     * A 0→1 animator with no visible effect. Each update calls requestRender, so frames keep
     * coming for its duration in RENDERMODE_WHEN_DIRTY. Its duration must be set to cover the
     * animation it runs beside.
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
