/*
 * Base for a card pile drawn as a GL view group, with its cards held as child views in mChildren.
 * Subclasses decide how the pile is laid out, drawn, dragged and which drops it accepts; this
 * class gives them shared placement, removal and lookup. Card getters cast each child to CardView,
 * so every child added must be one. createHintGroup copies the top cards of a move into a separate
 * HintGroup, so a hint can be drawn without moving the real views.
 */
package com.norrara.solitaire.game.group;

import android.graphics.PointF;

import app.game.Card;
import app.game.Move;
import app.graphics.CardView2;

import com.norrara.solitaire.game.CardView;
import com.norrara.solitaire.gl.GLImageView;
import com.norrara.solitaire.gl.GLViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * base class for group
 */
public abstract class AbstractCardGroup extends GLViewGroup {

  /**
   * Compared with move.from when a group is looked up by id; also returned by getId and printed by
   * toString.
   */
  public int mId;
  public boolean mNeedTop;
  /**
   * Drawn under the pile by drawRootView; HintGroup sets it to null, so subclasses check for null
   * before using it.
   */
  public GLImageView mRootCardView = new GLImageView();
  public Card.Zone mPileType;

  /**
   * setCardSize copies values into this object instead of replacing it, so a PointF passed in is
   * never shared with the group.
   */
  public PointF mCardSize = new PointF(0, 0);

  public AbstractCardGroup(int id, Card.Zone type) {
    mId = id;
    mPileType = type;
  }

  public boolean isNeedTop() {
    return mNeedTop;
  }

  public void setNeedTop(final boolean needTop) {
    mNeedTop = needTop;
  }

  @Override
  public void addView(CardView2 view) {

    super.addView(view);

    // A new card starts at the group's top-left corner inset by the padding; subclasses' measure
    // or draw may move it later.
    view.setPosition(mPosition.x + mPadding, mPosition.y + mPadding);
  }

  @Override
  public void addView(List<CardView2> view) {

    super.addView(view);

    for (CardView2 v : view) {
      v.setPosition(mPosition.x + mPadding, mPosition.y + mPadding);
    }
  }

  public abstract List<CardView2> getDragCardViews(PointF p);

  public List<CardView2> getSelectedViews(PointF point) {
    return null;
  }

  /**
   * Takes cards from the end of the list, which is the top of the pile. With 5 cards and count 2,
   * indices 3 and 4 are returned in pile order; if count is at least the size, every card is
   * taken.
   */
  public synchronized List<CardView2> removeLast(int count) {
    List<CardView2> removedCards = new ArrayList<>();

    if (mChildren.size() <= count) {
      removedCards = new ArrayList<>(mChildren);
    } else {
      for (int i = mChildren.size() - count; i < mChildren.size(); ++i) {
        removedCards.add(mChildren.get(i));
      }
    }

    mChildren.removeAll(removedCards);

    return removedCards;
  }

  public int getSize() {
    return mChildren.size();
  }

  /**
   * Each child is cast to CardView, so a child of another CardView2 type would throw here.
   */
  public List<Card> getCards() {
    List<Card> cards = new ArrayList<>();
    for (CardView2 view : getChildrenNew()) {
      cards.add(((CardView) view).getCard());
    }
    return cards;
  }

  public Card getFirstCard() {
    // An empty pile gives null rather than an exception.
    return mChildren.isEmpty() ? null : getFirstCardView().getCard();
  }

  public CardView getFirstCardView() {
    return mChildren.isEmpty() ? null : (CardView)mChildren.get(0);
  }

  public Card getLastCard() {
    return mChildren.isEmpty() ? null : getLastCardView().getCard();
  }

  public CardView getLastCardView() {
    return mChildren.isEmpty() ? null : (CardView)mChildren.get(mChildren.size() - 1);
  }

  /**
   * Collects the cards whose isKnown flag is set, in pile order; StockGroup clears that flag on
   * every card it receives.
   */
  public List<Card> getKnownCards() {
    List<Card> knownCards = new ArrayList<>();

    for (CardView2 v : mChildren) {
      Card c = ((CardView)v).getCard();
      if (c.isKnown) {
        knownCards.add(c);
      }
    }

    return knownCards;
  }

  public boolean isAcceptsCard(Card card) {
    return false;
  }

  public abstract boolean canDrag(float x, float y);

  public PointF getCardSize() {
    return mCardSize;
  }

  /**
   * There is no bounds check, so an index outside 0..size-1 makes the list throw.
   */
  public CardView getCardViewByIndex(int index) {
    return ((CardView)mChildren.get(index));
  }

  public void setCardSize(PointF cardSize) {
    mCardSize.x = cardSize.x;
    mCardSize.y = cardSize.y;
  }

  @Override
  public abstract void draw();

  public Card.Zone getPileType() {
    return mPileType;
  }

  public void reset() {
    mChildren.clear();
  }

  public void onDragAccepted(Move move) {
  }

  public boolean isAcceptsDrop(CardView view) {
    return false;
  }

  public void setRootCardView(GLImageView rootCardView) {
    mRootCardView = rootCardView;
  }

  public abstract void drawRootView();

  /**
   * Copies the top move.count cards into new CardViews with the same card and texture. With 7
   * cards and move.count 3, indices 4 to 6 are copied. move.count must not exceed the pile size,
   * or the start index goes negative.
   */
  public HintGroup createHintGroup(Move move) {
    HintGroup hintGroup = new HintGroup();
    hintGroup.setPadding(mPadding);
    hintGroup.setCardSize(mCardSize);
    for (int i = mChildren.size() - move.count; i < mChildren.size(); ++i) {
      CardView cardView = ((CardView)mChildren.get(i));
      CardView v = new CardView(cardView.getCard());
      v.setTextureId(cardView.getTextureId());
      hintGroup.addView(v);
    }
    // Measured at this pile's position and size, so the hint lies over the real cards.
    hintGroup.measure(getViewportSize(), mViewSize, mPosition);
    return hintGroup;
  }

  public int getId() {
    return mId;
  }

  @Override
  public void measure(PointF viewport, PointF viewSize, PointF position) {
    super.measure(viewport, viewSize, position);
  }

  @Override
  public String toString() {
    return "id:" + mId + " pile type:" + mPileType + " view count:" + mChildren.size();
  }

  /**
   * By default a hint starts and ends at the group's origin; subclasses may override these.
   */
  public PointF getHintFromPosition(Move move) {
    return mPosition;
  }

  public PointF getHintToPosition(Move move) {
    return mPosition;
  }

  /**
   * Uses strict inequalities, so points on the edges are outside: with pos (0,0) and size (10,10),
   * the point (10,5) is not contained.
   */
  public static boolean containsPoint(PointF pos, PointF size, PointF point) {
    return point.x > pos.x && point.x < pos.x + size.x && point.y > pos.y && point.y < pos.y + size.y;
  }
}
