/*
 * Refills the owner's mode 3 deals queue with a dayless fetch. If a load is waiting, shown by
 * enabled being false, it then answers it with the queue head or with null.
 */
package app.game.deal;

import app.device.DeviceInfo;

import com.norrara.solitaire.GameApp;

import java.util.List;

public class StockPileLoader implements Runnable {
    public final WinGameManager owner;

    public StockPileLoader(WinGameManager manager) {
        this.owner = manager;
    }


    @Override
    public void run() {
        // Offline, nothing is fetched and enabled stays as it was, so a waiting load gets no
        // answer from this run.
        if (DeviceInfo.isNetworkAvailable(GameApp.instance)) {
            List<GameData> gameDataArrayList = this.owner.fetchDeals(3, null);
            if (gameDataArrayList != null) {
                this.owner.deals.addAll(gameDataArrayList);
            }

            // enabled false means DayLoader found the queue empty; setting it true first marks
            // that wait as answered.
            if (!this.owner.enabled) {
                this.owner.enabled = true;
                if (this.owner.deals.size() > 0) {
                    this.owner.savedDeal = this.owner.deals.get(0);
                    if (this.owner.listener != null) {
                        this.owner.listener.onDealReady(owner.savedDeal);
                        this.owner.saveDeal(owner.savedDeal);
                    }
                    this.owner.deals.remove(0);
                } else {
                    if (this.owner.listener != null) {
                        // A failed or empty fetch reports null to the listener.
                        this.owner.listener.onDealReady(null);
                    }
                }
            }

        }
    }
}
