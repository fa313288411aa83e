/*
 * Shows the game rules as a vertical list of titled sections. Each section's title and body come
 * from two parallel arrays, which createRuleItems pairs by index into RuleItem objects, marking
 * the third as last. onCreate binds the layout and sets up an adapter that maps RuleItem to
 * RuleAdapter, starting with an empty list. It then wires the done button to close the screen and,
 * as its last step, starts LoadRulesThread with this activity.
 */
package com.norrara.solitaire.setting.rule;

import app.databinding.CompleteBaseBinding;
import app.log.PressEffectListener;
import app.ui.rule.LoadRulesThread;
import app.ui.rule.RuleAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.livemu.solitaire.R;
import com.norrara.baseui.activity.BaseActivity;

import app.recycler.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class RuleActivity extends BaseActivity {

    /**
     * Binding for activity_rule, set in onCreate.
     */
    public CompleteBaseBinding ruleBinding = null;
    /**
     * List adapter created in onCreate with an empty backing list.
     */
    public MultiTypeAdapter adapter = null;

    /**
     * Section titles. titles[i] goes with contents[i], and createRuleItems reads indices 0 to 2 of
     * both arrays.
     */
    public String[] titles = {
            "Basic Rules",
            "Vegas Deal",
            "Standard Scoring"
    };

    /**
     * Section bodies, in the same order as titles: basic rules, Vegas scoring, then standard
     * scoring.
     */
    public String[] contents = {
            "Klondike Solitaire uses a standard 52 card deck of playing cards without jokers.\n\n"
                    + "The objective of the game is to expose all cards and move them into the foundation piles. "
                    + "There are 4 foundation piles (one for each suit) that are represented on the screen by the A with a rectangle drawn around it. "
                    + "These piles are built upward in suit from Aces to Kings.\n\nThere are 7 tableau columns that are built downward (in decreasing rank, from Kings to Aces) "
                    + "in alternating colors (red, black). Partial or complete piles can be moved from one column to another if they are built down by alternate colors "
                    + "and decreasing rank. Any empty column can only be filled with a King or a pile of cards with a King at the top.\n\n"
                    + "There is 1 stock pile. The stock pile contains cards that have not yet been moved to a foundation pile or a tableau column. "
                    + "You can go through the stock pile as many times as you want turning over either 1 or 3 cards at a time depending on the setting of the Draw 3 option. "
                    + "Tap the empty stock pile to run through the stock pile a second time and subsequent times.\n\nWhen cards are turned over from the stock pile they go into the waste pile, "
                    + "you can move the top card from the waste pile to any legal location in the foundation piles or tableau columns.\n\n"
                    + "Cards can be moved by dragging and dropping a single card or a group of cards. Cards can be dragged from the waste pile, "
                    + "foundation piles and tableau columns. Cards can be dropped on the tableau columns and the foundation piles. "
                    + "Double tapping a card will move it to the foundation pile if it is a legal move. "
                    + "A single tap on the stock pile will turn over either 1 or 3 cards (depending on the option setting) onto the waste pile.\n\n"
                    + "Not all games have a solution, a draw 1 card game is easier to win than draw 3 card game.",

            "The objective is to earn more points than is wagered. Each game is started with a debt of -52 points representing the score. "
                    + "Each card moved to the foundation pile is awarded +5 points. " + "When the Draw 3 option is on, 3 passes are allowed through the stock pile, otherwise only one pass is allowed. "
                    + "When the Vegas cumulative option is on then the point total is maintained between games. When the Vegas cumulative option is off then the point total is reset at the start of each new game. ",

            "Each new game starts off at 0 points. Each card that is moved to the foundation receives 10 points. "
                    + "Each card that is moved to a tableau column receives 5 points. Each card that is turned over in the tableau column receives 5 points. "
                    + "Move a card from the foundation piles is a loss of 15 points. "
                    + "Each undo request is a loss of 2 points in addition to the points that are subtracted from undoing a move. "
                    + "When the Draw 3 option is on there is a loss of 20 points for each pass through the stock pile after the third pass. "
                    + "When the Draw 3 option is off there is a loss of 100 points for each pass through the stock pile. "
                    + "For timed games only: a loss of 2 points for every 10 seconds of play, a bonus is awarded if the game is won. "
                    + "Bonus points are based on the time taken to win the game, shorter games receive larger bonuses."

    };

    /**
     * Builds one item per section, in array order. Only the third item is given isLast = true; the
     * first two leave isLast unset (null). Both arrays need at least three entries, or this throws
     * ArrayIndexOutOfBoundsException.
     */
    public static List<RuleItem> createRuleItems(RuleActivity activity) {
        List<RuleItem> result = new ArrayList<>();
        result.add(new RuleItem(activity.titles[0], activity.contents[0]));
        result.add(new RuleItem(activity.titles[1], activity.contents[1]));
        result.add(new RuleItem(activity.titles[2], activity.contents[2], true));
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes activity_rule produces a CompleteBaseBinding. ruleBinding must be set before the
        // views below are used.
        this.ruleBinding = (CompleteBaseBinding)this.binding;

        /**
         * set up Adapter
         */
        this.adapter = new MultiTypeAdapter(new ArrayList<>(), 1);
        // Tells the multi-type adapter to render every RuleItem in its list with RuleAdapter.
        this.adapter.register(RuleItem.class, new RuleAdapter());

        //装载RecyclerView
        this.ruleBinding.recyclerView.setAdapter(this.adapter);
        // Items are laid out top to bottom, not reversed.
        this.ruleBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The list's own size is treated as independent of its contents.
        this.ruleBinding.recyclerView.setHasFixedSize(true);
        // Refreshes the still-empty list; the items have not been added at this point.
        this.adapter.notifyDataSetChanged();

        //设置标题
        this.ruleBinding.headerLayout.titleView.setText("GamePlay and Rules");
        //完成按钮
        this.ruleBinding.completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing is the only action of the done button.
                RuleActivity.this.finish();
            }
        });
        // Press feedback for the done button.
        this.ruleBinding.completeBtn.setOnTouchListener(new PressEffectListener());

        //加载
        LoadRulesThread loadRulesThread = new LoadRulesThread(this);
        // Started after the adapter and views are set up, so the thread, which receives this
        // activity, finds them initialized.
        loadRulesThread.start();
    }
}
