/*
 * Throwaway copy of hinted cards, built by createHintGroup, with no root card view, id 0 and a
 * null zone. Its cards are fanned downward on every draw: a known card pushes the next one down by
 * stackOffset, any other card by faceDownOffset. A glow frame sized by getHeight surrounds the
 * whole fan, with GLOW_WIDTH and GLOW_HEIGHT margins that HintAutoWrapper also uses.
 */
package com.norrara.solitaire.game.group;

import android.graphics.PointF;

import app.game.DragScorer;
import app.graphics.CardView2;
import app.util.AppUtils;

import com.livemu.solitaire.R;
import com.norrara.solitaire.game.CardView;
import com.norrara.solitaire.gl.GLImageView9Patch;

public class HintGroup extends TableauGroup {

	public GLImageView9Patch mGlowView;
	public static final int GLOW_WIDTH = AppUtils.dpToPx(8.0f);
	public static final int GLOW_HEIGHT = AppUtils.dpToPx(8.0f);

	public HintGroup() {
		super(0, null);
		setRootCardView(null);
		mGlowView = new GLImageView9Patch();
		mGlowView.setImageResource(R.drawable.hint_glow);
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

		// The glow is the card width plus both side margins, and the full fan height from
		// getHeight plus top and bottom margins.
		PointF newCardSize = new PointF(mCardSize.x + GLOW_WIDTH * 2, getHeight() + GLOW_HEIGHT * 2);
		PointF newPosition = new PointF(position.x - GLOW_WIDTH, position.y - GLOW_HEIGHT);
		mGlowView.measure(viewport, newCardSize, newPosition);
	}

	@Override
	public synchronized void draw() {
		float offsetY = 0;
		for (int i = 0; i < mChildren.size(); ++i) {
			CardView v = getCardViewByIndex(i);
			CardView2 view = mChildren.get(i);

			// Positions are set again on each draw, replacing the single shared position given by
			// measure with the fanned one.
			view.setPosition(mPosition.x + mPadding, mPosition.y + mPadding + offsetY);
			mChildren.get(i).draw();
			// The offset grows after the card is drawn, so the first card sits at the padded
			// origin.
			offsetY += v.getCard().isKnown ? DragScorer.instance.stackOffset : DragScorer.instance.faceDownOffset;
		}

		mGlowView.setPosition(mPosition.x - GLOW_WIDTH, mPosition.y - GLOW_HEIGHT);
		mGlowView.draw();
	}

	/**
	 * Adds the offsets of every card except the last to one card height. For 3 known cards, a
	 * height of 140 and a stackOffset of 30, the result is 200; an empty group gives just the card
	 * height.
	 */
	private float getHeight() {
		float h = mCardSize.y;
		for (int i = 0; i < mChildren.size() - 1; ++i) {
			CardView v = getCardViewByIndex(i);
			h += v.getCard().isKnown ? DragScorer.instance.stackOffset : DragScorer.instance.faceDownOffset;
		}
		return h;
	}
}
