/*
 * Lays out a tableau pile as a vertical cascade of card views, each placed below the previous one
 * by a gap that depends on whether that card is face-up or face-down. The same per-card gaps drive
 * placement in addView, layout in measure, hit testing, the drop zone and the hint endpoints, so
 * all of them must agree with getMarginTopByIndex. Hit tests walk from the top card down and
 * return the touched index. Drags and selections take that card plus every card above it.
 */
package com.norrara.solitaire.game.group;

import android.graphics.PointF;

import app.game.BitmapCache;
import app.game.Card;
import app.game.DragScorer;
import app.game.Move;
import app.game.SolitaireGame;
import app.graphics.CardView2;

import com.norrara.solitaire.game.CardView;

import java.util.ArrayList;
import java.util.List;

public class TableauGroup extends AbstractCardGroup {

    public TableauGroup(int id, Card.Zone zone) {
        super(id, zone);
    }

    // Searches from the top-most card down so overlapping cards hit the upper one first.
    private int getCardViewIndexByPoint(float x, float y) {
        // Starts at the top card's y offset from the pile origin and steps back by the gap below
        // the card beneath, so the first hit is the card drawn on top.
        float top = getHeight() - mCardSize.y;
        // Walks from the last (top) child downward. An empty pile skips the loop and returns -1.
        for (int i = mChildren.size() - 1; i >= 0; i--) {
            // Each card is tested as a full card-sized rectangle, but the upper card is tested
            // first, so it wins where cards overlap.
            if (containsPoint(new PointF(mPosition.x, mPosition.y + top), mCardSize, new PointF(x, y))) {
                return i;
            }
            // Stepping to card i-1 subtracts that card's own gap. For example, with three cards
            // and gaps 20 and 30 under cards 0 and 1, the tested tops are 50, 20, then 0.
            top -= i > 0 ? getMarginTopByIndex(i - 1) : 0;
        }
        return -1;
    }

    /**
     * One full card plus the gap under every card except the last. An empty pile still reports one
     * card height.
     */
    private float getHeight() {
        float height = mCardSize.y;
        for (int i = 0; i < mChildren.size() - 1; i++) {
            height += getMarginTopByIndex(i);
        }
        return height;
    }

    /**
     * Gap below card i is stackOffset when the card is face-up and faceDownOffset when it is
     * face-down.
     */
    public float getMarginTopByIndex(int i) {
        if (getCardViewByIndex(i).getCard().isKnown) {
            return DragScorer.instance.stackOffset;
        }
        return DragScorer.instance.faceDownOffset;
    }
    
    /**
     * Sums the gaps under every current card, the top one included, giving the y offset for the
     * next card's top edge; this is zero for an empty pile.
     */
    public float getMarginTopForNewCard() {
        float margin = 0;
        for (int i = 0; i < mChildren.size(); i++) {
            margin += getMarginTopByIndex(i);
        }
        return margin;
    }
    
    /**
     * The offset is taken before the view is appended, so the new card lands directly below the
     * current top card.
     */
    @Override
    public void addView(CardView2 cardView) {
        float marginTop = getMarginTopForNewCard();
        cardView.setPosition(mPosition.x + mPadding,
        		this.mPosition.y + mPadding + marginTop);
        mChildren.add(cardView);
    }

    /**
     * Positions the batch with a running offset and appends it only afterwards, so
     * getMarginTopForNewCard still describes the pile before the batch.
     */
    @Override
    public void addView(List<CardView2> views) {
        float marginTop = getMarginTopForNewCard();
        for (CardView2 cardView : views) {
            cardView.setPosition(mPosition.x + mPadding,
            		this.mPosition.y + mPadding + marginTop);
            // Each step uses the gap for that view's own card, matching getMarginTopByIndex.
            marginTop += ((CardView)cardView).getCard().isKnown ? DragScorer.instance.stackOffset : DragScorer.instance.faceDownOffset;
        }
        mChildren.addAll(views);
    }

    /**
     * Only a hit on a face-up card starts a drag; a miss or a face-down card gives false.
     */
    @Override
    public boolean canDrag(float x, float y) {
        int viewIndex = getCardViewIndexByPoint(x, y);
        if (viewIndex == -1) {
            return false;
        }
        CardView cardView = (CardView) mChildren.get(viewIndex);
        return cardView.getCard().isKnown;
    }
    

    @Override
    public synchronized void draw() {
        if (mChildren.isEmpty() || SolitaireGame.instance.gameState.animating)
            return;
        List<CardView2> list = getChildrenNew();
        for (CardView2 cardView : list) {
            cardView.draw();
        }
    }

    /**
     * Reapplies the tableau texture from BitmapCache each time before drawing the root view.
     */
    @Override
    public void drawRootView() {
        if(this.mRootCardView != null) {
        	this.mRootCardView.setImageTexture(BitmapCache.instance.getTextureId(BitmapCache.tableauId));
        	this.mRootCardView.draw();
        }
    }

    /**
     * Returns the hit card and all cards above it in pile order, or null on a miss. Unlike
     * canDrag, it does not check that the card is face-up.
     */
    @Override
    public List<CardView2> getDragCardViews(PointF point) {
        int dragIndex = getCardViewIndexByPoint(point.x, point.y);
        if (dragIndex == -1) return null;
        List<CardView2> list = new ArrayList<>();
        for (int i = dragIndex; i < mChildren.size(); i++) {
        	list.add(mChildren.get(i));
        }
        return list;
    }

    @Override
    public List<CardView2> getSelectedViews(PointF point) {
        int dragIndex = getCardViewIndexByPoint(point.x, point.y);
        if (dragIndex == -1) return null;
        List<CardView2> list = new ArrayList<>();
        for (int i = dragIndex; i < mChildren.size(); i++) {
        	list.add(mChildren.get(i));
        }
        return list;
    }

    /**
     * An empty pile takes only rank 13. Otherwise the card must differ in color and be exactly one
     * rank lower, so a top rank 8 accepts a 7 of the other color.
     */
    @Override
    public boolean isAcceptsCard(Card card) {
        if (mChildren.isEmpty()) {
            return card.rank == 13;
        } else {
            Card lastCard = getLastCard();
            return lastCard.color() != card.color() && lastCard.rank - card.rank == 1;
        }
    }
    
    /**
     * The drop zone is twice the card size, anchored one card width left of the pile and one card
     * height above the top card's offset. It is tested against the dragged view's layout position
     * plus its translation.
     */
    @Override
    public boolean isAcceptsDrop(CardView cardView) {
        PointF leftBottom = new PointF(mPosition.x - mCardSize.x, mPosition.y + getHeight() - mCardSize.y * 2);
        PointF size = new PointF(mCardSize.x * 2, mCardSize.y * 2);
        PointF cardPos = new PointF(cardView.getLeft() + cardView.getTranslationX(),
        		cardView.getTop() + cardView.getTranslationY());
        return AbstractCardGroup.containsPoint(leftBottom, size, cardPos);
    }
    
    /**
     * Layout values are stored first so mPosition and mCardSize below are current. Children then
     * get the same running offsets that addView uses.
     */
    @Override
    public void measure(PointF viewportSize, PointF viewSize, PointF position) {
    	this.setViewportSize(viewportSize);
    	this.setViewSize(viewSize);
    	this.setPosition(position);
    	float margin = 0;
    	for(int i=0; i<mChildren.size(); i++) {
    		CardView2 cardView = mChildren.get(i);
    		cardView.measure(viewportSize, this.mCardSize, new PointF(this.mPosition.x + this.mPadding, this.mPosition.y + this.mPadding + margin));
            margin += getMarginTopByIndex(i);
    	}
        this.mRootCardView.measure(viewportSize, this.mCardSize, new PointF(this.mPosition.x + this.mPadding, this.mPosition.y + this.mPadding));
    }

    /**
     * Flags the move as known when the group's last card is face-down; an empty pile leaves the
     * move unchanged.
     */
    @Override
    public void onDragAccepted(Move move) {
        if (mChildren.isEmpty()) {
            return;
        }
        Card card = getLastCard();
        if (!card.isKnown) {
            move.known = true;
        }
    }

	/**
	 * Targets the spot where a new card would go, without mPadding.
	 */
	@Override
	public PointF getHintToPosition(Move move) {
        float left = mPosition.x;
        float top = mPosition.y + getMarginTopForNewCard();
        
        return new PointF(left, top);
	}

	/**
	 * Points at the top edge of the first moved card by summing the gaps beneath it. For five
	 * cards and a count of 2, it sums the gaps of cards 0 to 2.
	 */
	@Override
	public PointF getHintFromPosition(Move move) {
        float marginTop = 0;
        for (int i = 0; i < mChildren.size() - move.count; i++) {
            marginTop += getMarginTopByIndex(i);
        }
        float left = mPosition.x;
        float top = mPosition.y + marginTop;
        return new PointF(left, top);
	}
    
}
