package com.norrara.solitaire;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.game.BitmapCache;
import app.game.Card;
import app.game.SolitaireGame;
import app.graphics.CardView2;

import com.livemu.solitaire.R;
import com.norrara.solitaire.game.CardView;
import com.norrara.solitaire.game.GameView;
import com.norrara.solitaire.game.group.AbstractCardGroup;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Test helpers that show a person what the app shows: a screenshot of an activity's window (with
 * the cards painted where the game laid them out, since the GL renderer draws nothing here), and
 * the board as text.
 */
public final class Screens {

    private Screens() {
    }

    /** Lays the table out as GameView's renderer would, for a surface of the view's size. */
    public static void layOut(GameView gameView, int width, int height) {
        gameView.onSurfaceCreated(null, null);
        gameView.onSurfaceChanged(null, width, height);
        gameView.onDrawFrame(null);
    }

    public static File save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        GameView gameView = activity.findViewById(R.id.game_view);
        int[] at = new int[2];
        if (gameView != null) {
            gameView.getLocationInWindow(at);
            Bitmap background = BitmapCache.instance.bitmaps.get(1);
            if (background != null) {
                canvas.drawBitmap(background, null, new RectF(at[0], at[1], at[0] + gameView.getWidth(), at[1] + gameView.getHeight()), null);
            }
        }
        // The window's own background would hide the table's, which the GL view leaves to us.
        android.graphics.drawable.Drawable windowBackground = root.getBackground();
        root.setBackground(gameView != null ? null : windowBackground);
        root.draw(canvas);
        root.setBackground(windowBackground);
        if (gameView != null) {
            for (AbstractCardGroup group : SolitaireGame.instance.getAllGroups()) {
                for (CardView2 view : group.getChildren()) {
                    Card card = ((CardView) view).getCard();
                    int face = card.isKnown ? card.imageResId : R.drawable.card_back;
                    Bitmap art = BitmapFactory.decodeResource(activity.getResources(), face);
                    float left = at[0] + view.getLeft() + view.getTranslationX();
                    float top = at[1] + view.getTop() + view.getTranslationY();
                    canvas.drawBitmap(art, new Rect(0, 0, art.getWidth(), art.getHeight()),
                            new RectF(left, top, left + view.getViewSize().x, top + view.getViewSize().y), null);
                }
            }
        }
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Each pile on a line: its cards bottom to top, face-down ones in brackets. */
    public static String board() {
        StringBuilder text = new StringBuilder();
        for (AbstractCardGroup group : SolitaireGame.instance.getAllGroups()) {
            text.append(group.getPileType()).append(' ').append(group.getId() % 100 + 1).append(':');
            for (Card card : group.getCards()) {
                String name = "A23456789TJQK".charAt(card.rank - 1) + card.suit.name().substring(0, 1);
                text.append(' ').append(card.isKnown ? name : "[" + name + "]");
            }
            text.append('\n');
        }
        return text.toString();
    }
}
