/*
 * Picks the deal for a new game and hands it to the owner's listener. With a day, it first looks
 * for a stored extra deal whose extraThree equals the formatted day, and otherwise fetches deals
 * for this mode and day. Without a day, it takes the head of a queue chosen by mode and, when
 * fewer than six remain, posts the owner's loader runnable 100 ms later. All state it reads and
 * changes lives in the shared WinGameManager: savedDeal, busy, enabled and the deal lists.
 */
package app.game.deal;

import android.text.TextUtils;

import app.daily.DailyCalendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

/**
 * When started with start(), run() executes on its own thread, so the owner's lists and flags are
 * changed off the caller's thread.
 */
public class DayLoader extends Thread {
    public final WinGameManager owner;
    public final CalendarDay day;
    /**
     * Passed to fetchDeals on the dated path; when day is null, 3 selects the deals queue and any
     * other value the randomDeals queue.
     */
    public final int mode;

    public DayLoader(WinGameManager manager,CalendarDay day,int mode){
        this.owner = manager;
        this.day=day;
        this.mode =mode;
    }


    @Override
    public void run() {
        super.run();
        // A null day skips the dated path and goes straight to the queue branch.
        String dayStr =day == null ? null : DailyCalendar.formatDay(day);
        if(dayStr!=null){
            // The first extra deal whose extraThree equals the formatted day wins, and the method
            // returns before any fetch.
            if(this.owner.extraDeals.size()>0) {
                for (GameData extraGame : this.owner.extraDeals) {
                    if (TextUtils.equals(dayStr, extraGame.extraThree)) {
                        // busy and savedDeal are set before the listener runs, and the deal is
                        // saved only after the listener returns.
                        this.owner.busy = true;
                        this.owner.savedDeal = extraGame;
                        if (this.owner.listener != null) {
                            this.owner.listener.onDealReady(extraGame);
                        }
                        this.owner.saveDeal(owner.savedDeal);
                        return;
                    }
                }
            }
            List<GameData> gameDataArrayList = this.owner.fetchDeals(mode,day);
            // The first fetched deal is delivered. The whole list is added to extraDeals, so a
            // later day found in it needs no fetch. A failed or empty fetch delivers null and saves
            // nothing.
            this.owner.savedDeal = gameDataArrayList != null && !gameDataArrayList.isEmpty() ? gameDataArrayList.get(0) : null;
            this.owner.busy = true;
            if (this.owner.savedDeal != null) {
                this.owner.extraDeals.addAll(gameDataArrayList);
                this.owner.saveDeal(owner.savedDeal);
            }
            if (this.owner.listener != null) {
                this.owner.listener.onDealReady(owner.savedDeal);
            }
        }else {
            // Mode 3 draws from deals and refills through threeRunnable; other modes use
            // randomDeals and dealRunnable.
            if (this.mode == 3) {
                // get(0) followed by remove(0) uses the list as a first-in, first-out queue.
                if (this.owner.deals.size() > 0) {
                    this.owner.savedDeal = this.owner.deals.get(0);
                    this.owner.enabled = true;
                    if (this.owner.listener != null) {
                        this.owner.listener.onDealReady(owner.savedDeal);
                        // saveDeal sits inside the listener check, so with no listener the head is
                        // removed without being saved.
                        this.owner.saveDeal(owner.savedDeal);
                    }
                    this.owner.deals.remove(0);
                } else {
                    // Nothing queued: the refill below delivers the deal when it arrives.
                    this.owner.enabled = false;
                }
                // Example: after taking one of six queued deals, five remain, so a refill is
                // posted.
                if (this.owner.deals.size() < 6) {
                    // Removing the pending callback before posting keeps one refill queued, so
                    // loads within 100 ms of each other share a single run.
                    this.owner.threeHandler.removeCallbacks(this.owner.threeRunnable);
                    this.owner.threeHandler.postDelayed(this.owner.threeRunnable, 100L);
                }
            } else {
                if (this.owner.randomDeals.size() > 0) {
                    this.owner.savedDeal = this.owner.randomDeals.get(0);
                    this.owner.enabled = true;
                    if (this.owner.listener != null) {
                        this.owner.listener.onDealReady(owner.savedDeal);
                        this.owner.saveDeal(owner.savedDeal);
                    }
                    this.owner.randomDeals.remove(0);
                } else {
                    // Nothing queued: the refill below delivers the deal when it arrives.
                    this.owner.enabled = false;
                }
                if (this.owner.randomDeals.size() < 6) {
                    this.owner.wingameHandler.removeCallbacks(this.owner.dealRunnable);
                    this.owner.wingameHandler.postDelayed(this.owner.dealRunnable, 100L);
                }
            }
        }
    }
}
