/*
 * Follows the same steps as the mode 3 loader, but for randomDeals. After the fetched deals are
 * appended, a load that is waiting (enabled false) gets the queue head, which is saved and
 * removed, or null when the queue is still empty.
 */
package app.game.deal;

import app.device.DeviceInfo;

import com.norrara.solitaire.GameApp;

import java.util.List;

/**
 * Adds a mode 1 fetch to randomDeals; offline it does nothing.
 */
public class WastePileLoader implements Runnable {
    public final WinGameManager owner;

    public WastePileLoader(WinGameManager manager) {
        this.owner = manager;
    }


    @Override
    public void run() {
        if (DeviceInfo.isNetworkAvailable(GameApp.instance)) {
            List<GameData> gameDataArrayList = this.owner.fetchDeals(1, null);
            if (gameDataArrayList != null) {
                this.owner.randomDeals.addAll(gameDataArrayList);
            }

            // DayLoader clears enabled when randomDeals was empty, so this branch delivers the
            // deal that load could not.
            if (!this.owner.enabled) {
                this.owner.enabled = true;
                if (this.owner.randomDeals.size() > 0) {
                    this.owner.savedDeal = this.owner.randomDeals.get(0);
                    if (this.owner.listener != null) {
                        this.owner.listener.onDealReady(owner.savedDeal);
                        this.owner.saveDeal(owner.savedDeal);
                    }
                    // Removed after delivery, so the listener sees a deal that is still at the
                    // head of the queue.
                    this.owner.randomDeals.remove(0);
                } else {
                    if (this.owner.listener != null) {
                        this.owner.listener.onDealReady(null);
                    }
                }
            }

        }
    }
}
