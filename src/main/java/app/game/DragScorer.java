package app.game;

import app.util.AppUtils;

import android.graphics.PointF;

import com.norrara.solitaire.GameApp;
import com.norrara.solitaire.gl.GLImageView;

public class DragScorer {
    /**
     * Computed once when the class loads, so GameApp.appContext must be set by then.
     */
    public static final int maxDistance = AppUtils.getScreenMaxSize(GameApp.appContext);
    public static DragScorer instance = new DragScorer();

    public float stackOffset;
    public float faceDownOffset;

    public PointF startPoint = new PointF();
    public PointF endPoint = new PointF();

    public GLImageView.ShaderProgram glProgram;

    /**
     * For a card height of 200: stackOffset = 68 and faceDownOffset = 25.
     */
    public void updateLayout(float cardWidth, float cardHeight) {
        this.endPoint.x = cardWidth;
        this.endPoint.y = cardHeight;
        this.stackOffset = (cardHeight * 34.0f) / 100.0f;
        this.faceDownOffset = cardHeight / 8.0f;
    }

    /**
     * The duration in ms of a slide from one point to another.
     */
    public int calculateDuration(PointF from, PointF to) {
        float dx = to.x - from.x;
        float dy = to.y - from.y;
        float distance = (float) Math.sqrt((dx * dx) + (dy * dy));
        // Eases out with the distance (capped at maxDistance), from 50 up to 350
        return (int) (300.0f * ((float) (1.0d - Math.pow(1.0f - (distance <= maxDistance ? distance : maxDistance) / maxDistance, 2.0f)))) + 50;
    }
}
