/*
 * Shows the waste pile as a horizontal fan in which older cards stay stacked at the origin and
 * only the newest three spread right. Every add marks its cards face-up and calls
 * refreshCardViewPosition, which measure and onDragAccepted also call so that positions follow
 * changes in size or content. Only the top card can be selected or dragged. Hints for moves into
 * the stock reuse the stock group's position and size.
 */
package com.norrara.solitaire.game.group;

import android.graphics.PointF;

import app.game.Card;
import app.game.Move;
import app.game.SolitaireGame;
import app.graphics.CardView2;

import com.norrara.solitaire.game.CardView;

import java.util.ArrayList;
import java.util.List;

public class WasteGroup extends AbstractCardGroup {
	
    public WasteGroup(int id, Card.Zone zone) {
    	super(id, zone);
    }
    
    /**
     * X offset of the top card: none for zero or one card, one step for two, and two steps for
     * three or more, matching refreshCardViewPosition.
     */
    private float getLastCardMarginLeft() {
        if (mChildren.size() == 2) {
            return getCardMarginLeft();
        } else if (mChildren.size() > 2) {
            return 2 * getCardMarginLeft();
        } else {
            return 0;
        }
    }

    @Override
    public void addView(CardView2 cardView) {
    	// refreshCardViewPosition below then sets the final position of every card, the new one
    	// included.
    	super.addView(cardView);
        ((CardView)cardView).getCard().isKnown = true;
        refreshCardViewPosition();
    }

    /**
     * Tests only the top card's rectangle, shifted right by its fan offset, so the older, partly
     * covered cards cannot start a drag.
     */
    @Override
    public boolean canDrag(float x, float y) {
        if (mChildren.isEmpty()) {
            return false;
        }
        return AbstractCardGroup.containsPoint(
        		new PointF(mPosition.x + getLastCardMarginLeft(), mPosition.y), 
        		mCardSize, new PointF(x, y));
    }

    /**
     * A move into the stock gets a fresh HintGroup measured at the stock's size and position;
     * other targets use the base class result.
     */
    @Override
    public HintGroup createHintGroup(Move move) {
        AbstractCardGroup toGroup = SolitaireGame.instance.findGroupById(move.to);
        if (toGroup.getPileType() == Card.Zone.STOCK) {
            HintGroup hintGroup = new HintGroup();
            hintGroup.setPadding(mPadding);
            hintGroup.setCardSize(mCardSize);
            hintGroup.measure(getViewportSize(), toGroup.getViewSize(), toGroup.getPosition());
            return hintGroup;
        }
        return super.createHintGroup(move);
    }
    
    @Override
    public void drawRootView() {
    	// The waste pile draws no root card
    }

    @Override
    public synchronized void draw() {
        if (mChildren.isEmpty() || SolitaireGame.instance.gameState.animating) return;
        List<CardView2> list = getChildrenNew();
        // Draws only the last six views, since earlier ones sit under the stacked cards at the
        // origin; with ten cards, drawing starts at index 4.
        int startIndex = list.size() - 6;
        if (startIndex < 0) startIndex = 0;
        for (int i = startIndex; i < list.size(); i++) {
        	list.get(i).draw();
        }
    }
    
    /**
     * Always returns the top card alone, whatever the point, or null when the pile is empty.
     */
    @Override
    public List<CardView2> getDragCardViews(PointF point) {
        if (mChildren.isEmpty()) {
            return null;
        } else {
            List<CardView2> cardViews = new ArrayList<>(1);
            cardViews.add(mChildren.get(mChildren.size() - 1));
            return cardViews;
        }
    }

	@Override
	public PointF getHintToPosition(Move move) {
        // Offset for an incoming card, counted as if it were already added: empty gives 0, one
        // card gives one step because the new card becomes second, and two or more give two steps.
        float size = mChildren.size();
        float marginLeft = 0;
        if (size == 1) {
            marginLeft = getCardMarginLeft();
        } else if (size > 1) {
            marginLeft = 2 * getCardMarginLeft();
        }
        float left = mPosition.x + marginLeft;
        float top = mPosition.y;
        
        return new PointF(left, top);
	}

	@Override
	public PointF getHintFromPosition(Move move) {
        AbstractCardGroup toGroup = SolitaireGame.instance.findGroupById(move.to);
        // Cards headed to the stock start from the stock's own hint target; any other move starts
        // at the top card.
        if (toGroup.getPileType() == Card.Zone.STOCK) {
            return toGroup.getHintToPosition(move);
        } else {
            return new PointF(mPosition.x + getLastCardMarginLeft(), mPosition.y);
        }
	}
    
    @Override
    public List<CardView2> getSelectedViews(PointF point) {
        // Unlike getDragCardViews, requires the point to hit the top card.
        if (!canDrag(point.x, point.y)) {
            return null;
        }
        List<CardView2> cardViews = new ArrayList<>();
        cardViews.add(getLastCardView());
        return cardViews;
    }
    
    @Override
    public void measure(PointF viewportSize, PointF viewSize, PointF position) {
    	this.setViewportSize(viewportSize);
    	this.setViewSize(viewSize);
    	this.setPosition(position);
    	for(CardView2 cardView : mChildren) {
    		// Children are measured at the pile origin; the refresh below then moves them to their
    		// fan positions.
    		cardView.measure(viewportSize, this.mCardSize, this.mPosition);
    	}
        refreshCardViewPosition();
    }

    @Override
    public void onDragAccepted(Move move) {
        refreshCardViewPosition();
    }

    /**
     * Fan step is two-fifths of the card width, for example 40 for a 100-wide card.
     */
    public float getCardMarginLeft() {
    	return this.mCardSize.x * 2f / 5f;
    }

    // Only the last three cards are fanned out; older ones stay stacked at the origin.
    public void refreshCardViewPosition() {
        // With five cards and a 100-wide card, cards 0 and 1 stay at the origin and cards 2, 3 and
        // 4 sit at offsets 0, 40 and 80. With three or fewer cards, none are hidden.
        int cardsToHide = mChildren.size() - 3;
        cardsToHide = cardsToHide < 0 ? 0 : cardsToHide;
        for(int i=0; i<cardsToHide; i++) {
        	mChildren.get(i).setPosition(mPosition.x + mPadding, mPosition.y + mPadding);
        }
        for(int i=cardsToHide; i<mChildren.size(); i++) {
        	mChildren.get(i).setPosition(mPosition.x + mPadding + getCardMarginLeft() * (i - cardsToHide), mPosition.y + mPadding);
        }
    }

    @Override
    public void addView(List<CardView2> views) {
        // Same order as the single-view addView: mark each card face-up, then recompute every
        // position.
        super.addView(views);
        for (CardView2 cv : views) {
        	((CardView)cv).getCard().isKnown = true;
        }
        refreshCardViewPosition();
    }

}
