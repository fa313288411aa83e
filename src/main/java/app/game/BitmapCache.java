/*
 * Keeps the game's decoded bitmaps in one int-keyed map, shared through the static instance. Fixed
 * ids are assigned once when the class loads. loadBaseBitmaps fills the pile-base and suit images
 * and both backgrounds on its first call. loadBackground can be called again later to swap both
 * backgrounds for the current theme selection, releasing the old ones first.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.log.Logger;
import app.support.ThemeSettings;
import com.livemu.solitaire.R;
import com.norrara.solitaire.GameApp;

public class BitmapCache {

    /**
     * Next free id; once the static block has run it stands at 12, because eleven ids are taken.
     */
    public static int nextId = 1;

    public static final int portraitBgId, landscapeBgId;

    public static final int reservedId;

    public static final int foundationId;

    public static final int stockId;

    public static final int stockEmptyId;

    public static final int tableauId;

    public static final int spadeId;

    public static final int heartId;

    public static final int diamondId;

    public static final int clubId;

    // Ids are handed out in order, starting at 1
    static {
        // The order here fixes the values: portraitBgId is 1, reservedId 2, foundationId 3 and so
        // on up to clubId 10, then landscapeBgId 11, even though it is declared beside
        // portraitBgId.
        portraitBgId = nextId++;
        reservedId = nextId++;
        foundationId = nextId++;
        stockId = nextId++;
        stockEmptyId = nextId++;
        tableauId = nextId++;
        spadeId = nextId++;
        heartId = nextId++;
        diamondId = nextId++;
        clubId = nextId++;
        landscapeBgId = nextId++;
    }


    public Logger logger = new Logger(BitmapCache.class.getSimpleName());

    /**
     * Decoded images keyed by the ids above; neither loader here fills reservedId.
     */
    public SparseArray<Bitmap> bitmaps = new SparseArray<>();

    public SparseIntArray textureIds = new SparseIntArray();


    public static BitmapCache instance = new BitmapCache();

    public BitmapCache() {

    }

    public void loadBaseBitmaps() {
        // Runs only while the map is empty, so a second call does nothing. Calling loadBackground
        // alone first would leave the map non-empty and skip the base images.
        if (bitmaps.size() <= 0) {
            //有多少张base图片
            bitmaps.put(foundationId, loadResource(R.drawable.base_foundation));
            bitmaps.put(stockId, loadResource(R.drawable.base_stock));
            bitmaps.put(stockEmptyId, loadResource(R.drawable.base_stock_x));
            bitmaps.put(tableauId, loadResource(R.drawable.base_tableau));

            bitmaps.put(spadeId, loadResource(R.drawable.suit_spade));
            bitmaps.put(heartId, loadResource(R.drawable.suit_heart));
            bitmaps.put(diamondId, loadResource(R.drawable.suit_diamond));
            bitmaps.put(clubId, loadResource(R.drawable.suit_club));

            loadBackground();
        }
    }

    public void loadBackground() {
        // The old backgrounds are recycled before they are replaced, so anything still holding
        // those Bitmap objects must not draw them after this call.
        if (bitmaps.get(portraitBgId) != null) {
            bitmaps.get(portraitBgId).recycle();
            bitmaps.remove(portraitBgId);
        }

        if (bitmaps.get(landscapeBgId) != null) {
            bitmaps.get(landscapeBgId).recycle();
            bitmaps.remove(landscapeBgId);
        }


        String selected = ThemeSettings.getBackgroundSelection();
        // decodeFile yields null when the file is missing or cannot be decoded, and then each
        // orientation falls back to its bundled image on its own. With selection "wood" the two
        // paths are backgroundDir + "wood.jpg" and backgroundDir + "wood_landscape.jpg".
        Bitmap bitmap = BitmapFactory.decodeFile(ThemeSettings.backgroundDir + selected + ".jpg");

        if (bitmap != null) {
            bitmaps.put(portraitBgId, bitmap);
        } else {
            bitmaps.put(portraitBgId, loadResource(R.drawable.background_green));
        }

        selected += "_landscape";
        bitmap = BitmapFactory.decodeFile(ThemeSettings.backgroundDir + selected + ".jpg");

        if (bitmap != null) {
            bitmaps.put(landscapeBgId, bitmap);
        } else {
            bitmaps.put(landscapeBgId, loadResource(R.drawable.background_green_landscape));
        }
    }

    public final Bitmap loadResource(int resourceId) {
        // GameApp.appContext must be set before the first load.
        return BitmapFactory.decodeResource(GameApp.appContext.getResources(), resourceId);
    }

    public int getTextureId(int id) {
        // Ids that have no texture yet report 0.
        return textureIds.get(id, 0);
    }
}
