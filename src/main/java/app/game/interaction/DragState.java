/*
 * Tracks one card drag: reset records the touch point where it starts, and moveCards shifts every
 * dragged card by the finger's distance from that point.
 */
package app.game.interaction;

import android.graphics.PointF;

import app.graphics.CardView2;

import com.norrara.solitaire.game.group.AbstractCardGroup;

import java.util.List;

public class DragState {
    /** 卡牌所属堆 */
    public AbstractCardGroup sourceGroup = null;
    /** 正在拖拽的卡牌 */
    public List<CardView2> draggedCards = null;
    /** 开始拖拽时手指位置坐标 */
    public PointF startPoint = new PointF(0, 0);
    /** 当前是否正在拖拽 */
    public boolean dragging = false;

    /**
     * Clears the source and cards, so moveCards does nothing until a caller assigns draggedCards.
     */
    public void reset(float touchPosX, float touchPosY) {
        this.sourceGroup = null;
        this.draggedCards = null;
        this.startPoint.x = touchPosX;
        this.startPoint.y = touchPosY;
        this.dragging = false;
    }

    public void moveCards(float touchPosX, float touchPosY) {
        if(this.draggedCards == null) return;
        // Example: starting at (100, 200) with the finger now at (130, 180) gives a translation of
        // (30, -20) on every card. Each call sets the offset afresh rather than adding to it, so
        // the stack moves as one.
        float moveX = touchPosX - this.startPoint.x;
        float moveY = touchPosY - this.startPoint.y;
        for (CardView2 cardView : this.draggedCards) {
            cardView.setTranslationX(moveX);
            cardView.setTranslationY(moveY);
        }
    }

}
