/*
 * Holds card views in a list in insertion order so they can be drawn and measured as one. draw
 * draws the children in list order, so later ones are drawn after earlier ones. measure hands
 * every child the group's own parent size, view size and position.
 */
package com.norrara.solitaire.gl;

import android.graphics.PointF;

import app.graphics.CardView2;

import java.util.ArrayList;
import java.util.List;

public class GLViewGroup extends CardView2 {
    public List<CardView2> mChildren = new ArrayList<>();

    public GLViewGroup() {
    }

    public void addView(CardView2 view) {
        // Duplicates are allowed; a view added twice is drawn twice.
        mChildren.add(view);
    }

    public void addView(List<CardView2> views) {
        mChildren.addAll(views);
    }

    public void removeAllViews() {
        mChildren.clear();
    }

    public List<CardView2> getChildren() {
        // Returns the live list, so changes made through it change the group.
        return mChildren;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    // Copies the children; if the copy fails (e.g. concurrent modification), retries once after a short wait
    public List<CardView2> getChildrenNew() {
        try {
            return new ArrayList<>(mChildren);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Thread.sleep(16);
                return new ArrayList<>(mChildren);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // An empty list is returned only when both copies failed.
        return new ArrayList<>();
    }

    @Override
    public void draw() {
        for (CardView2 view : mChildren) {
            view.draw();
        }
    }

    @Override
    public void measure(PointF parentSize, PointF viewSize, PointF viewPosition) {
        super.measure(parentSize, viewSize, viewPosition);
        for (CardView2 view : mChildren) {
            // Every child gets the same size and position as the group.
            view.measure(parentSize, viewSize, viewPosition);
        }
    }
}
