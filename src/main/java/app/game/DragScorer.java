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
     * For y = 200: stackOffset = 68 and faceDownOffset = 25.
     */
    public void updateLayout(float x, float y) {
        PointF pointF = this.endPoint;
        pointF.x = x;
        pointF.y = y;
        this.stackOffset = (y * 34.0f) / 100.0f;
        this.faceDownOffset = y / 8.0f;
    }

    public int calculateScore(PointF start, PointF min) {
        float x1 = min.x - start.x;
        float y1 = min.y - start.y;
        float sqrt = (float) Math.sqrt((x1 * x1) + (y1 * y1));
        int i = maxDistance;
        // Eases out with the distance (capped at maxDistance), from 50 up to 350
        int pow = (int) (300.0f * ((float) (1.0d - Math.pow(1.0f - (sqrt <= ((float) i) ? sqrt : i) / i, 2.0f)))) + 50;
        return pow;
    }
}
