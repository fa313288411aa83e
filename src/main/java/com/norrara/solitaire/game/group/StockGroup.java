/*
 * Stock pile: every card added is marked not known, and all cards share one padded position. draw
 * shows at most the top four cards and shows nothing while the game animates. The root view
 * switches to an empty-stock texture when the pile is empty and undo is not allowed. No card can
 * be dragged from it, but canDrag still tests a point against the whole view area. Its hint copies
 * only one card.
 */
package com.norrara.solitaire.game.group;

import android.graphics.PointF;

import app.game.BitmapCache;
import app.game.Card;
import app.game.Move;
import app.game.SolitaireGame;
import app.graphics.CardView2;

import com.norrara.solitaire.game.CardView;

import java.util.List;

/**
 * stock group
 */
public class StockGroup extends AbstractCardGroup {

  public StockGroup(int id, Card.Zone pileType) {
    super(id, pileType);
  }

  @Override
  public void drawRootView() {
    if (mRootCardView != null) {
      // The normal stock texture is used while cards remain or undo is allowed; otherwise the
      // empty-stock texture is shown.
      if (SolitaireGame.instance.isUndoAllowed() || !mChildren.isEmpty()) {
        mRootCardView.setImageTexture(BitmapCache.instance.getTextureId(BitmapCache.stockId));
      } else {
        mRootCardView.setImageTexture(BitmapCache.instance.getTextureId(BitmapCache.stockEmptyId));
      }
      mRootCardView.draw();
    }
  }

  @Override
  public void measure(PointF viewport, PointF viewSize, PointF position) {
    setViewportSize(viewport);
    setViewSize(viewSize);
    setPosition(position);
    PointF cardPosition = new PointF(
        mPosition.x + mPadding,
        mPosition.y + mPadding);
    for (CardView2 v : mChildren) {
      v.measure(viewport, mCardSize, cardPosition);
    }
    mRootCardView.measure(viewport, mCardSize, cardPosition);
  }

  @Override
  public synchronized void draw() {
    if (mChildren.isEmpty()) {
      return;
    }

    if (SolitaireGame.instance.gameState.animating) {
      return;
    }

    List<CardView2> cardViewList = getChildrenNew();

    // Because all cards are stacked in one place, only the top four are drawn: with 10 cards,
    // indices 6 to 9; with 2 cards, start clamps to 0.
    int start = cardViewList.size() - 4;

    if (start < 0) {
      start = 0;
    }

    for (int i = start; i < cardViewList.size(); ++i) {
      cardViewList.get(i).draw();
    }
  }

  @Override
  public List<CardView2> getDragCardViews(PointF p) {
    return null;
  }

  @Override
  public boolean canDrag(float x, float y) {
    PointF position = new PointF(mPosition.x, mPosition.y);
    // Unlike the foundation, the hit area uses mViewSize and the unpadded position.
    return AbstractCardGroup.containsPoint(position, mViewSize, new PointF(x, y));
  }

  @Override
  public void addView(CardView2 view) {
    // After the base class places the card, its isKnown flag is cleared, so stock cards count as
    // unknown.
    super.addView(view);

    ((CardView)view).getCard().isKnown = false;
  }

  @Override
  public void addView(List<CardView2> view) {
    // After the base class places the cards, each one's isKnown flag is cleared, as in the
    // single-card version.
    super.addView(view);

    for (CardView2 v : view) {
      ((CardView)v).getCard().isKnown = false;
    }
  }

  @Override
  public HintGroup createHintGroup(Move move) {
    HintGroup hintGroup = new HintGroup();
    hintGroup.setPadding(mPadding);
    hintGroup.setCardSize(mCardSize);
    // The hint copies only the card at index 0, whatever move.count is.
    CardView cardView = getFirstCardView();

    CardView v = new CardView(cardView.getCard());
    v.setTextureId(cardView.getTextureId());
    hintGroup.addView(v);

    hintGroup.measure(getViewportSize(), mViewSize, mPosition);
    return hintGroup;
  }
}
