/*
 * Foundation pile, where cards build up by suit starting from rank 1. Every card is measured at
 * the same padded position with its translations cleared, so the cards lie exactly on top of each
 * other. When the game is idle, draw shows only the top card plus any cards still carrying a
 * translation; while it animates, it draws the whole pile. The top card is the only drag source. A
 * drop is accepted when the dragged card's current top-left corner falls within one card size of
 * the pile position.
 */
package com.norrara.solitaire.game.group;

import android.graphics.PointF;

import app.game.BitmapCache;
import app.game.Card;
import app.game.SolitaireGame;
import app.graphics.CardView2;

import com.norrara.solitaire.game.CardView;

import java.util.ArrayList;
import java.util.List;

/**
 * foundation group (to collect cards as finish)
 */
public class FoundationGroup extends AbstractCardGroup {

  public FoundationGroup(int id, Card.Zone pileType) {
    super(id, pileType);
  }

  @Override
  public void drawRootView() {
    if (mRootCardView != null) {
      mRootCardView.setImageTexture(BitmapCache.instance.getTextureId(BitmapCache.foundationId));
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
      // Clearing translations snaps each card onto the pile, dropping any drag offset it still
      // carries.
      v.setTranslationX(0);
      v.setTranslationY(0);
      v.setTranslationZ(0);
    }
    mRootCardView.measure(viewport, mCardSize, cardPosition);
  }

  @Override
  public synchronized void draw() {
    if (mChildren.isEmpty()) {
      return;
    }

    List<CardView2> cardViewList = getChildrenNew();

    int index = cardViewList.size() - 1;
    int start = 0;
    // While an animation runs, every card is drawn so that cards moving onto or off the pile stay
    // visible.
    if (SolitaireGame.instance.gameState.animating) {
      start = 0; //draw every thing
    } else {
      // Starts at the top card and steps back one for each translated card. With 5 cards and one
      // translated, start goes from 4 to 3, so indices 3 and 4 are drawn.
      start = index; //top card, minus every card still being moved
      for (int i = index; i >=0; --i) {
        CardView2 drawView = cardViewList.get(i);
        if (drawView.getTranslationX() != 0 || drawView.getTranslationY() != 0) {
          --start;
        }
      }
    }

    // If every card is translated, start reaches -1; the clamp sets it back to 0.
    if (start < 0) {
      start = 0;
    }

    for (int i = start; i < cardViewList.size(); ++i) {
      cardViewList.get(i).draw();
    }
  }

  @Override
  public boolean isAcceptsDrop(CardView view) {
    if (view == null) {
      return false;
    }

    // The drop area is twice the card size, centred on mPosition. For a 100x140 card at (500,50),
    // x must lie strictly between 400 and 600 and y between -90 and 190.
    PointF area = new PointF(mPosition.x - mCardSize.x, mPosition.y - mCardSize.y);
    PointF size = new PointF(mCardSize.x * 2, mCardSize.y * 2);
    PointF p = new PointF(view.getLeft() + view.getTranslationX(), view.getTop() + view.getTranslationY());
    if (AbstractCardGroup.containsPoint(area, size, p)) {
      return true;
    }

    return false;
  }

  @Override
  public boolean canDrag(float x, float y) {
    if (mChildren.isEmpty()) {
      return false;
    }

    // The hit box is one unpadded card at mPosition, and only when the pile has cards.
    return AbstractCardGroup.containsPoint(mPosition, mCardSize, new PointF(x, y));
  }

  @Override
  public boolean isAcceptsCard(Card card) {
    // An empty pile takes only rank 1. Otherwise the card must match the top card's suit and be
    // exactly one rank higher: on a 5 of hearts, only the 6 of hearts is accepted.
    if (mChildren.isEmpty()) {
      return card.rank == 1;
    } else {
      Card lastCard = getLastCard();
      return card.suit == lastCard.suit && card.rank - lastCard.rank == 1;
    }
  }

  @Override
  public List<CardView2> getSelectedViews(PointF point) {
    if (canDrag(point.x, point.y)) {
      List<CardView2> selectedViews = new ArrayList<>();
      selectedViews.add(getLastCardView());
      return selectedViews;
    }
    return null;
  }

  @Override
  public List<CardView2> getDragCardViews(PointF p) {
    // Returns just the top card; hit testing is left to canDrag.
    if (mChildren.isEmpty()) {
      return null;
    }
    List<CardView2> selectedViews = new ArrayList<>(1);
    selectedViews.add(mChildren.get(mChildren.size() - 1));
    return selectedViews;
  }
}
