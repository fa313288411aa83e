/*
 * Base for foundation card animations. The constructor copies the foundation groups from
 * SolitaireGame.instance, and subclasses build their animators in play against the shared view,
 * animatorSet and running flag.
 */
package game.animation;

import android.animation.AnimatorSet;

import app.game.SolitaireGame;
import com.norrara.solitaire.game.GameView;
import com.norrara.solitaire.game.group.AbstractCardGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CardAnimation {
    public GameView view;
    public List<AbstractCardGroup> groups = new ArrayList<>();
    public AnimatorSet animatorSet;
    public boolean running = false;

    public CardAnimation(GameView view) {
        this.view = view;
        groups.addAll(SolitaireGame.instance.foundations);
    }

    public abstract void play();


}
