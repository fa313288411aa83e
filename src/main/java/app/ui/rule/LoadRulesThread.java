/*
 * Builds the rule list off the UI thread with RuleActivity.createRuleItems, then swaps it into the
 * activity's adapter and redraws the whole list.
 */
package app.ui.rule;

import com.norrara.solitaire.setting.rule.RuleActivity;

import app.recycler.adapter.MultiTypeAdapter;

import java.util.List;

public class LoadRulesThread extends Thread {

    public final RuleActivity activity;

    public LoadRulesThread(RuleActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void run() {

        final List items = RuleActivity.createRuleItems(activity);

        // The adapter is only touched inside runOnUiThread because RecyclerView updates must run
        // on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MultiTypeAdapter adapter = activity.adapter;
                adapter.items = items;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
