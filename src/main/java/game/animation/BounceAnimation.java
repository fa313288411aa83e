/*
 * Plays a closing animation in which each foundation group's cards fly along a path that bounces
 * off the four walls of a box five times and returns to its start. For each group, play computes
 * seven path points and each point's share of the total length. It then builds one keyframe
 * animator per card on that path, staggered so the cards trail one another. All of them go into
 * the inherited animatorSet, whose end listener shows the congratulation screen. pathLength
 * supplies the polyline lengths, and BounceUpdateListener drives the redraws.
 */
package game.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import app.game.DragScorer;
import app.graphics.CardView2;
import android.animation.PointFEvaluator;
import app.support.Logger;
import com.norrara.solitaire.game.GameView;
import com.norrara.solitaire.game.group.AbstractCardGroup;

import java.util.ArrayList;
import java.util.List;

public class BounceAnimation extends CardAnimation {

    /**
     * Starting heading in degrees for each group by its index, so play handles at most four
     * groups. None is a multiple of 90 and each bounce turns by exactly 90, so a heading never
     * lands on an axis: 30 stays among 30, 120, 210 and 300.
     */
    public static final int[] angles = new int[]{30, 75, 105, 120};

    /**
     * Walls of the bounce box, set at the start of each play call and -1 until then.
     */
    public static float topBound = -1, bottomBound = -1, leftBound = -1, rightBound = -1;

    /**
     * Path distance that each card trails the one before it: 0.4 of DragScorer's endPoint.x. It is
     * read once when the class initializes, so DragScorer.instance must be ready by then.
     */
    public static final int offset = (int) (0.4 * DragScorer.instance.endPoint.x);

    public BounceAnimation(GameView view) {
        super(view);
    }

    /**
     * One group's path: points in travel order, ratios giving each point's fraction of the total
     * length (first 0, last 1), and that total length.
     */
    public static class Trajectory {
        public int startIndex = -1;
        public List<PointF> points = null;
        public List<Float> ratios = null;

        public float length = -1;

        public Trajectory(int startIndex, List<PointF> points, List<Float> ratios, float length) {
            this.startIndex = startIndex;
            this.points = points;
            this.ratios = ratios;
            this.length = length;
        }
    }

    @Override
    public void play() {

        DragScorer dragScorer = DragScorer.instance;
        // The box is startPoint shifted back by half of endPoint on each axis. With startPoint
        // (1080, 1920) and endPoint (100, 140) this gives top -70, bottom 1850, left -50 and right
        // 1030.
        topBound = -dragScorer.endPoint.y / 2;
        bottomBound = dragScorer.startPoint.y - dragScorer.endPoint.y / 2;
        leftBound = -dragScorer.endPoint.x / 2;
        rightBound = dragScorer.startPoint.x - dragScorer.endPoint.x / 2;

        List<Animator> animators = new ArrayList<>();

        for (int index = 0; index < groups.size(); index++) {
            AbstractCardGroup group = groups.get(index);

            PointF startPoint = group.getFirstCardView().getPosition();

            // Indexes angles by group, so a fifth group would throw
            // ArrayIndexOutOfBoundsException.
            int angle = angles[index];

            List<PointF> points = new ArrayList<>();
            points.add(new PointF(startPoint.x, startPoint.y));

            float xTemp = startPoint.x;
            float yTemp = startPoint.y;

            Logger.info("动画:加入起始点 (" + xTemp + "," + yTemp + ") , angle = " + angle);
            float xEnd = -1;
            float yEnd = -1;
            // Bounce off the screen edges five times, turning by 90 degrees at each hit
            for (int i = 1; i < 6; i++) {

                // Here x grows by cos(angle) and y by sin(angle), so the path heads for rightBound
                // and bottomBound. Each target distance is how far along the heading the path must
                // travel to reach that wall, and the nearer wall is the one hit.
                if (angle > 0 && angle < 90) {
                    float x = rightBound;
                    float y = bottomBound;


                    float targetDistanceX = (float) ((x - xTemp) / Math.sin(Math.toRadians(90 - angle)));
                    float targetDistanceY = (float) ((y - yTemp) / Math.sin(Math.toRadians(angle)));

                    // The right wall is nearer, and the turn of +90 reverses the x direction.
                    // Example from (0, 0) at 30 degrees with right 1030: distances are 1189
                    // against 3700, yEnd = 1030 * tan 30 ≈ 595, and the heading becomes 120.
                    if (targetDistanceX < targetDistanceY) {
                        xEnd = rightBound;
                        yEnd = (float) ((rightBound - xTemp) / Math.tan(Math.toRadians(90 - angle)) + yTemp);

                        Logger.info("动画分析$角度为:" + angle + " targetDistanceX = " + targetDistanceX
                                + " , targetDistanceY = " + targetDistanceY + " 碰撞点 (" + xEnd + "," + yEnd + ") , 碰撞方位为:右侧");
                        angle += 90;
                    } else {
                        // The bottom wall is nearer, and the turn of -90 reverses the y direction.
                        // A negative result is wrapped by the modulo at the end of the loop.
                        xEnd = (float) ((bottomBound - yTemp) / Math.tan(Math.toRadians(angle)) + xTemp);
                        yEnd = bottomBound;

                        Logger.info("动画分析$角度为:" + angle + " targetDistanceX = " + targetDistanceX
                                + " , targetDistanceY = " + targetDistanceY + " 碰撞点 (" + xEnd + "," + yEnd + ") , 碰撞方位为:下侧");

                        angle -= 90;
                    }

                } else if (angle > 90 && angle < 180) {

                    float x = leftBound;
                    float y = bottomBound;

                    // curAngle is measured from the +y axis, so x shrinks by sin(curAngle) and y
                    // grows by cos(curAngle) as the path heads for leftBound and bottomBound.
                    int curAngle = angle - 90;

                    float targetDistanceX = (float) ((xTemp - x) / Math.sin(Math.toRadians(curAngle)));
                    float targetDistanceY = (float) ((y - yTemp) / Math.sin(Math.toRadians(90 - curAngle)));

                    if (targetDistanceX < targetDistanceY) {

                        xEnd = leftBound;
                        yEnd = (float) ((xTemp - leftBound) / Math.tan(Math.toRadians(curAngle)) + yTemp);

                        Logger.info("动画分析$角度为:" + angle + " targetDistanceX = " + targetDistanceX
                                + " , targetDistanceY = " + targetDistanceY + " 碰撞点 (" + xEnd + "," + yEnd + ") , 碰撞方位为:左侧");

                        // Leaving the left wall sets the heading to curAngle, back in the first
                        // quadrant, so x grows again.
                        angle = curAngle;
                    } else {
                        xEnd = (float) (xTemp - (bottomBound - yTemp) / Math.tan(Math.toRadians(90 - curAngle)));
                        yEnd = bottomBound;

                        Logger.info("动画分析$角度为:" + angle + " targetDistanceX = " + targetDistanceX
                                + " , targetDistanceY = " + targetDistanceY + " 碰撞点 (" + xEnd + "," + yEnd + ") , 碰撞方位为:下侧");

                        angle += 90;
                    }

                } else if (angle > 180 && angle < 270) {
                    // Here both x and y shrink, by cos(curAngle) and sin(curAngle), so the path
                    // heads for leftBound and topBound.
                    int curAngle = angle - 180;

                    float x = leftBound;
                    float y = topBound;

                    float targetDistanceX = (float) ((xTemp - x) / Math.sin(Math.toRadians(90 - curAngle)));
                    float targetDistanceY = (float) ((yTemp - y) / Math.sin(Math.toRadians(curAngle)));

                    if (targetDistanceX < targetDistanceY) {
                        xEnd = leftBound;
                        yEnd = (float) (yTemp - (xTemp - xEnd) / Math.tan(Math.toRadians(90 - curAngle)));

                        Logger.info("动画分析$角度为:" + angle + " targetDistanceX = " + targetDistanceX
                                + " , targetDistanceY = " + targetDistanceY + " 碰撞点 (" + xEnd + "," + yEnd + ") , 碰撞方位为:左侧");

                        angle += 90;
                    } else {
                        xEnd = (float) (xTemp - (yTemp - topBound) / Math.tan(Math.toRadians(curAngle)));
                        yEnd = topBound;

                        Logger.info("动画分析$角度为:" + angle + " targetDistanceX = " + targetDistanceX
                                + " , targetDistanceY = " + targetDistanceY + " 碰撞点 (" + xEnd + "," + yEnd + ") , 碰撞方位为:上侧");

                        angle -= 90;
                    }

                } else if (angle > 270 && angle < 360) {

                    // Here x grows by sin(curAngle) and y shrinks by cos(curAngle), so the path
                    // heads for rightBound and topBound.
                    int curAngle = angle - 270;

                    float x = rightBound;
                    float y = topBound;

                    float targetDistanceX = (float) ((x - xTemp) / Math.sin(Math.toRadians(curAngle)));
                    float targetDistanceY = (float) ((yTemp - y) / Math.sin(Math.toRadians(90 - curAngle)));

                    if (targetDistanceX < targetDistanceY) {
                        xEnd = rightBound;
                        yEnd = (float) (yTemp - (xEnd - xTemp) / Math.tan(Math.toRadians(curAngle)));

                        Logger.info("动画分析$角度为:" + angle + " targetDistanceX = " + targetDistanceX
                                + " , targetDistanceY = " + targetDistanceY + " 碰撞点 (" + xEnd + "," + yEnd + ") , 碰撞方位为:左侧");

                        angle -= 90;
                    } else {
                        xEnd = (float) ((yTemp - topBound) / Math.tan(Math.toRadians(90 - curAngle)) + xTemp);
                        yEnd = topBound;

                        Logger.info("动画分析$角度为:" + angle + " targetDistanceX = " + targetDistanceX
                                + " , targetDistanceY = " + targetDistanceY + " 碰撞点 (" + xEnd + "," + yEnd + ") , 碰撞方位为:上侧");

                        angle += 90;
                    }
                } else {
                    Logger.warn("动画分析$异常角度为:" + angle);
                }


                points.add(new PointF(xEnd, yEnd));

                Logger.info("动画:加入连接点始点" + i + " (" + xEnd + " ," + yEnd + ") , angle = " + angle);

                xTemp = xEnd;
                yTemp = yEnd;

                // Wraps headings back into 0 to 359: 30 - 90 = -60 becomes 300, and 300 + 90 = 390
                // becomes 30.
                angle = (angle + 360) % 360;
            }

            // Closing the path at the start gives seven points: the start, five hits, and the
            // start again.
            points.add(new PointF(startPoint.x, startPoint.y));

            Logger.info("动画:最终连接点信息为:" + points.size() + " ==>" + points);

            List<Float> ratios = new ArrayList<>();
            float length = pathLength(points);
            List<PointF> pathPoint = new ArrayList<>();
            // Each ratio is the length through point k over the whole length. With segments of
            // 300, 500 and 200 the ratios are 0, 0.3, 0.8 and 1.
            for (int i = 0; i < points.size(); i++) {
                pathPoint.add(points.get(i));

                ratios.add(pathLength(pathPoint) / length);
            }

            Logger.info("动画:最终比率信息为:" + ratios.size() + " ==>" + ratios);

            AnimatorSet animatorSet = new AnimatorSet();
            List<Animator> childrenAnimators = new ArrayList<>();
            Trajectory trajectory = new Trajectory(index, points, ratios, pathLength(points));

            List<CardView2> cardViews = groups.get(trajectory.startIndex).getChildren();

            // Walks cards 12 down to 0, so each group needs at least 13 cards. Card 12 gets no
            // delay and each lower card starts one step later.
            for (int i = 12; i >= 0; i--) {
                CardView2 cardView = cardViews.get(i);

                List<Keyframe> keyframes = new ArrayList<>();

                for (int k = 0; k < trajectory.points.size(); k++) {
                    // Keyframe fractions equal length fractions and the interpolator is linear, so
                    // each card covers the path at a constant speed.
                    keyframes.add(Keyframe.ofObject(trajectory.ratios.get(k), trajectory.points.get(k)));
                }

                // ObjectAnimator applies the property "Position" by calling setPosition(PointF) on
                // the card view each frame.
                PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe("Position",
                        keyframes.toArray(new Keyframe[0]));

                propertyValuesHolder.setEvaluator(new PointFEvaluator());

                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(cardView, propertyValuesHolder);
                objectAnimator.setInterpolator(new LinearInterpolator());
                // Each group runs 200 ms shorter per index while its set starts 200 ms later per
                // index. So card 12 of every group ends at 5000 ms: group 3 starts at 600 and runs
                // 4400.
                objectAnimator.setDuration((long) (5000 - 200 * trajectory.startIndex));
                objectAnimator.addUpdateListener(new BounceUpdateListener(this, trajectory, i));
                // One step is the time the path takes to cover offset at a 5000 ms pace over its
                // length. With offset 40 and length 4000 a step is 50 ms, so card 0 starts 600 ms
                // after card 12.
                objectAnimator.setStartDelay((long) ((12 - i) * (offset * 5000 / trajectory.length)));
                childrenAnimators.add(objectAnimator);
            }
            animatorSet.playTogether(childrenAnimators);

            animatorSet.setStartDelay(200 * index);

            animators.add(animatorSet);
        }
        // All group sets run together, and the end listener fires only after every one of them has
        // finished.
        animatorSet.playTogether(animators);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.info("动画完成");
                view.showCongratulation();
            }
        });
    }

    /**
     * Sums the straight segment lengths between consecutive points and returns 0 for zero or one
     * point. For (0, 0), (3, 4), (3, 10) it gives 5 + 6 = 11.
     */
    public static float pathLength(List<PointF> points) {
        if (points.size() <= 1) {
            return 0;
        }

        float length = 0;

        for (int i = 0; i < points.size() - 1; i++) {
            PointF p1 = points.get(i);
            PointF p2 = points.get(i + 1);
            length += (float) Math.sqrt(Math.pow(Math.abs(p1.x - p2.x), 2) + Math.pow(Math.abs(p1.y - p2.y), 2));
        }

        return length;
    }

}
