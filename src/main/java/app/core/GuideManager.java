/*
 * Drives a short tutorial over the card game. Each showGuide call clears the previous overlay,
 * takes the first move from the hint search and frames the cards it moves with a measured
 * rectangle. It then adds a dimmed mask with that cut-out and a prompt-and-hand view to the
 * activity's content, while the game view animates the same move. Progress is a 1-based page
 * counter kept in a static field and mirrored to settings, and the tutorial is marked shown once
 * the counter passes the hint count. dismissGuide tears down the mask and hint animation, and
 * drops the stored references when the guide ends or is closed.
 */
package app.core;

import app.util.AppUtils;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;

import app.analytics.EventTracker;
import app.config.Configuration2;
import app.game.Card;
import app.game.DragScorer;
import app.game.Move;
import app.game.SolitaireGame;
import app.support.Logger;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Configuration;
import com.blog.www.guideview.EnterAnimationListener;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.MaskTouchListener;
import com.blog.www.guideview.MaskView;
import com.livemu.solitaire.R;
import com.norrara.solitaire.game.GameView;
import com.norrara.solitaire.game.group.AbstractCardGroup;
import com.norrara.solitaire.gl.GLImageView9Patch;
import com.norrara.solitaire.gl.GLViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuideManager {
    /**
     * Last game view handed to showGuide; dismissGuide cancels hint animations on it and clears it
     * when the guide ends or is closed.
     */
    public static GameView gameView;
    /**
     * Guide now on screen, dismissed at the start of every showGuide call so only one mask is
     * visible.
     */
    public static Guide currentSession;
    /**
     * Page last shown, read from settings when the class loads; values under 1 are treated as the
     * first page when picking a prompt.
     */
    public static int shownPage = Configuration2.getInstance().getIntSetting("shown_guide_page");
    /**
     * Set once per class load so the start event and log fire only on the first showGuide call.
     */
    public static boolean started = false;
    /**
     * Sent with the start event together with guideVersion.
     */
    public static String guideId = "ID_Leading_Game1";
    public static int guideVersion = 1;
    /**
     * One prompt per page: page n uses entry n-1, and the array length is the number of pages.
     */
    public static String[] hints = {
            "Touch to place the card",
            "Touch to collect the card",
            "Touch to place the card"
    };


    /**
     * context supplies the content view the mask is added to; toNext advances the page before the
     * prompt is chosen.
     */
    public static void showGuide(AppCompatActivity context, GameView gameView, boolean toNext) {
        if (!started) {
            started = true;
            AppUtils.reportEvent("event_leading_start");
            EventTracker.trackGameStart(guideId, guideVersion);
            Logger.info("新手引导开始！");
        }
        GuideManager.gameView = gameView;// 刷新GameView。
        dismissGuide(false, false);// 销毁掉之前可能存在的可视化view，以待接下来刷新。
        // Pages are 1-based: with three hints no page is shown once the page, counting the one
        // that toNext advances to below, would pass 3. Advancing past it only records page 4; the
        // guide is done when a later call finds page 4, so the auto-finish offer still comes first.
        if ((toNext ? shownPage + 1 : shownPage) > hints.length) {
            if (shownPage > hints.length) {
                // 当前的leading关已完成。
                Configuration2.getInstance().setBoolean("had_shown_guide", true);
            } else {
                Configuration2.getInstance().setInt("shown_guide_page", ++shownPage);
            }
            return;
        }
        // The hint search's order decides which move is taught. An empty list shows nothing and
        // leaves the page unadvanced, though the dismiss above has already cleared the old
        // overlay.
        List<Move> list = AppUtils.computeHints(false);
        if (list.size() > 0) {
            list = Collections.singletonList(list.get(0));// 每次显示提示时，只显示一个具体移动。
            List<Component> steps = new ArrayList<>();
            Configuration config = new Configuration();
            Rect rect;

            // 自定义View显示提示。
            GuideHintView hintView = new GuideHintView();
            Move firstMove = list.get(0);
            // Frame geometry comes from the source pile: its viewport, the position of the moved
            // card and one card's size.
            AbstractCardGroup group = SolitaireGame.instance.findGroupById(firstMove.from);
            PointF groupSize = group.getViewportSize();
            PointF hintPosition = group.getHintFromPosition(firstMove);
            PointF cardSize = new PointF(group.getCardSize().x, group.getCardSize().y);
            // The frame is the card grown by the padding on every side; if the padding works out
            // to 3 pixels, a 60x80 card gives a 66x86 frame.
            PointF hintViewSize = new PointF(cardSize.x + 2 * GuideHintView.paddingX, cardSize.y + 2 * GuideHintView.paddingY);
            // For example, moving 3 tableau cards adds two stack offsets to the frame height.
            if (group.getPileType() == Card.Zone.TABLEAU && firstMove.count > 1) {
                // 叠放的多张牌需要加上叠放偏移量。
                hintViewSize.y += (firstMove.count - 1) * DragScorer.instance.stackOffset;
            }
            // Shifting the origin back by the padding centres the card inside the frame.
            PointF padOffset = new PointF(hintPosition.x - GuideHintView.paddingX, hintPosition.y - GuideHintView.paddingY);
            hintView.hintImage.measure(groupSize, hintViewSize, padOffset);// 手动测量提示框。
            // measure fixes the frame inside the pile's viewport; the position and size read back
            // become the mask's cut-out, truncated to ints.
            PointF hintSize = hintView.hintImage.getPosition();
            PointF hintImageSize = hintView.hintImage.getViewSize();
            rect = new Rect((int) hintSize.x, (int) hintSize.y, (int) (hintSize.x + hintImageSize.x), (int) (hintSize.y + hintImageSize.y));
            config.targetRect = rect;
            // Alpha 150 of 255 dims everything but the cut-out; outsideTouchable makes the mask
            // use a touch listener below rather than a click listener.
            config.alpha = 150;
            config.corner = 20;
            config.padding = 0;
            config.overlayTarget = false;
            config.outsideTouchable = true;
            config.autoDismiss = false;

            // 每一个遮罩页面都有自己的提示信息。
            if (toNext) {
                // The page advances only here, after a move was found, and is saved at once so
                // progress survives a restart.
                shownPage++;
                Configuration2.getInstance().setInt("shown_guide_page", shownPage);
            }
            // Example: shownPage 2 with toNext becomes 3 and picks hints[2]; a stored 0 is lifted
            // to 1 and picks hints[0]; the modulo keeps the index inside the array.
            String hintText = hints[(Math.max(shownPage, 1) - 1) % hints.length];
            HandGuideStep step = new HandGuideStep();
            Card.Zone fromPile = SolitaireGame.instance.findGroupById(list.get(0).from).getPileType();
            step.prompt = hintText;
            // 1：手型靠右；2：手型居中。
            if (fromPile == Card.Zone.WASTE || fromPile == Card.Zone.STOCK) {
                // Waste and stock moves put the hand to the right and other piles centre it;
                // getFitPosition places the whole view by the same value.
                step.alignment = 1;
            } else {
                step.alignment = 2;
            }
            steps.add(step);

            Guide guideSession = new Guide();
            guideSession.components = steps.toArray(new Component[steps.size()]);
            guideSession.configuration = config;
            guideSession.onShownListener = null;
            // Stored before the mask is built so a later showGuide or dismissGuide can tear it
            // down.
            currentSession = guideSession;
            guideSession.offsetByStatusBar = false;

            if (guideSession.maskView == null) {
                ViewGroup root = (ViewGroup) context.findViewById(android.R.id.content);
                MaskView maskView = new MaskView(context);
                maskView.fullingPaint.setColor(context.getResources().getColor(guideSession.configuration.fullingColorId));
                maskView.invalidate();
                // Alpha is applied after the colour because Paint.setColor replaces the alpha with
                // the colour's own.
                maskView.fullingPaint.setAlpha(guideSession.configuration.alpha);
                maskView.invalidate();
                maskView.corner = guideSession.configuration.corner;
                maskView.padding = guideSession.configuration.padding;
                maskView.paddingLeft = guideSession.configuration.paddingLeft;
                maskView.paddingTop = guideSession.configuration.paddingTop;
                maskView.paddingRight = guideSession.configuration.paddingRight;
                maskView.paddingBottom = guideSession.configuration.paddingBottom;
                maskView.style = guideSession.configuration.graphStyle;
                maskView.overlayTarget = guideSession.configuration.overlayTarget;
                // The guide receives the mask's key events.
                maskView.setOnKeyListener(guideSession);

                int statusBarHeight;
                int[] rootPosition = new int[2];
                root.getLocationInWindow(rootPosition);
                // statusBarHeight starts as the content root's top edge within the window.
                statusBarHeight = rootPosition[1];
                // With offsetByStatusBar set false above, the reflection lookup is skipped in this
                // flow.
                if (guideSession.offsetByStatusBar && statusBarHeight == 0) {
                    // 通过反射读取系统的状态栏高度。
                    try {
                        Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                        Object dimens = dimenClass.newInstance();
                        Field field = dimenClass.getField("status_bar_height");
                        int resourceId = Integer.parseInt(field.get(dimens).toString());
                        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }
                // targetRect was set from the measured frame above, so this first branch is the
                // one taken here; the other branches measure a view instead, shifted by the status
                // bar height.
                if (!(guideSession.configuration.targetRect == null)) {
                    maskView.targetRect.set(guideSession.configuration.targetRect);
                    maskView.resetOutPath();
                    maskView.invalidate();
                } else if (guideSession.configuration.targetView != null) {
                    Rect r = AppUtils.getViewRect(guideSession.configuration.targetView, 0, statusBarHeight);
                    maskView.targetRect.set(r);
                    maskView.resetOutPath();
                    maskView.invalidate();
                } else {
                    View view = context.findViewById(guideSession.configuration.targetViewId);
                    if (view != null) {
                        Rect r = AppUtils.getViewRect(view, 0, statusBarHeight);
                        maskView.targetRect.set(r);
                        maskView.resetOutPath();
                        maskView.invalidate();
                    }
                }
                // When a view matches fullingViewId, its rectangle becomes the mask's fill area
                // and customFullingRect records that.
                View shadowTopMarginView = context.findViewById(guideSession.configuration.fullingViewId);
                if (shadowTopMarginView != null) {
                    Rect r = AppUtils.getViewRect(shadowTopMarginView, 0, statusBarHeight);
                    maskView.fullingRect.set(r);
                    maskView.resetOutPath();
                    maskView.customFullingRect = true;
                    maskView.invalidate();
                }
                // This flow makes the mask outside-touchable, so the touch listener is used and the
                // click listener is not.
                if (guideSession.configuration.outsideTouchable) {
                    maskView.setOnTouchListener(new MaskTouchListener(guideSession));
                } else {
                    maskView.setOnClickListener(guideSession);
                }

                // Each component's view is added with layout params taken from its own offsets,
                // anchor and fit position.
                for (Component component : guideSession.components) {
                    View v = component.getView(context.getLayoutInflater());
                    MaskView.LayoutParams params = new MaskView.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.offsetX = component.getXOffset();
                    params.offsetY = component.getYOffset();
                    params.targetAnchor = component.getAnchor();
                    params.targetParentPosition = component.getFitPosition();
                    v.setLayoutParams(params);
                    maskView.addView(v);
                }
                // Saved on the guide so the parent check below and a later dismiss reach this
                // mask.
                guideSession.maskView = maskView;
            }
            ViewGroup content = (ViewGroup) context.findViewById(android.R.id.content);
            // A mask that already has a parent is not added a second time.
            if (guideSession.maskView.getParent() == null) {
                content.addView(guideSession.maskView);
                // Without an animation resource, the shown listener is told at once instead of
                // after the animation. It is null in this flow.
                if (guideSession.configuration.enterAnimationId != -1) {
                    Animation anim = AnimationUtils.loadAnimation(context, guideSession.configuration.enterAnimationId);
                    anim.setAnimationListener(new EnterAnimationListener(guideSession));
                    guideSession.maskView.startAnimation(anim);
                } else if (guideSession.onShownListener != null) {
                    guideSession.onShownListener.onShown();
                }
            }

            if (gameView != null) {
                // The game view animates the same single move the frame marks; the parameter used
                // here equals the field set at the top.
                gameView.getHintGroupWrapper().playHints(list, true);
            }
        }
    }

    /**
     * actual means the guide finished and manually means the user closed it. Either one drops the
     * guideSession and view references; with neither, only the visuals are cleared.
     */
    public static void dismissGuide(boolean actual, boolean manually) {
        // Visuals are cleared before any reference is dropped, so dismiss and cancelHints still
        // reach them.
        if (currentSession != null) {
            currentSession.dismiss();// 如果之前有可视化的元素，则需要清除掉。
        }
        if (gameView != null) {
            gameView.getHintGroupWrapper().cancelHints();// 销毁之前显示的提示。
        }
        if (actual || manually) {
            currentSession = null;
            gameView = null;
        }
        if (actual) {
            AppUtils.reportEvent("event_leading_finish");
            Logger.info("新手引导完成！");
        }
        if (manually) {
            // The logged page is the 1-based page that was in view when the user closed the guide.
            int level = shownPage;
            ArrayMap<String, Object> par = new ArrayMap<>();
            par.put("page", level);
            AppUtils.logEvent("event_leading_close", par);
            Logger.info("新手引导被关闭！page = " + shownPage);
        }
    }

    /**
     * Mask component showing the prompt text with a hand icon; showGuide sets prompt and alignment
     * before the mask asks for the view.
     */
    public static class HandGuideStep implements Component {
        public String prompt = null;
        /**
         * 1 puts the hand to the right, 2 centres it, and -1 leaves the inflated layout as it is.
         */
        public int alignment = -1;

        @Override
        public View getView(LayoutInflater inflater) {
            // Inflated without a parent; the mask later attaches it with its own layout params.
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.play_leading_with_hand_layout, null);
            TextView promptTv = (TextView) layout.findViewById(R.id.promptTv);
            ImageView handIconView = (ImageView) layout.findViewById(R.id.handIv);
            if (promptTv != null) {
                promptTv.setText(prompt);
            }
            // The hand's layout params are changed in place and set back so the new gravity takes
            // effect.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) handIconView.getLayoutParams();
            if (alignment == 2) {
                lp.gravity = Gravity.CENTER;
            } else if (alignment == 1) {
                lp.gravity = Gravity.RIGHT;
                // Right alignment also keeps a 4 dp gap from the edge.
                lp.rightMargin = AppUtils.dpToPx(4);
            }
            handIconView.setLayoutParams(lp);
            return layout;
        }

        @Override
        public int getXOffset() {
            // No extra offset; placement comes only from the anchor and the fit position.
            return 0;
        }

        @Override
        public int getYOffset() {
            return 0;
        }

        @Override
        public int getFitPosition() {
            // Tied to alignment: centre when centered, end when right, -1 when unset.
            if (alignment == 2) {
                return MaskView.LayoutParams.PARENT_CENTER;
            } else if (alignment == 1) {
                return MaskView.LayoutParams.PARENT_END;
            } else {
                return -1;
            }
        }

        @Override
        public int getAnchor() {
            return MaskView.LayoutParams.ANCHOR_BOTTOM;
        }
    }

    /**
     * showGuide uses this only to measure the hint frame; draw renders just that frame image.
     */
    public static class GuideHintView extends GLViewGroup {
        /**
         * Frame padding of 2 dp per side, converted to pixels once when the class loads.
         */
        public final static int paddingX = AppUtils.dpToPx(2.0f);
        public final static int paddingY = AppUtils.dpToPx(2.0f);
        public GLImageView9Patch hintImage = new GLImageView9Patch();

        @Override
        public void draw() {
            hintImage.draw();
        }
    }
}
