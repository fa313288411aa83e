/*
 * Binds each month cell of the achievements grid and drives the detail panel for the chosen month.
 * bind styles a cell as an earned medal, an ongoing month or a blank, and wires a click on the
 * first two to select. select is static so AchieveLoader can call it too. It sets the selected
 * flag across the shared AchieveUtil.items, asks the grid to rebind, then fills the owner's detail
 * views with the month, medal art and star counts.
 */
package app.achieve;

import android.view.View;

import app.binding.adapter.BindingItemBinder;
import app.binding.adapter.BindingViewHolder;
import app.databinding.AchieveBinding;
import app.databinding.AchieveItemBinding;
import app.util.AppUtils;

import com.livemu.solitaire.R;
import com.norrara.solitaire.GameApp;

public class AchieveAdapter extends BindingItemBinder<AchieveItem, AchieveItemBinding> {

    /**
     * Screen binding whose grid and detail views select updates on each cell click.
     */
    public AchieveBinding owner = null;

    public AchieveAdapter(final AchieveBinding owner) {
        this.owner = owner;
    }

    @Override
    public void bind(BindingViewHolder<AchieveItemBinding> holder, final AchieveItem item) {
        final AchieveItemBinding binding = holder.binding;
        // Variable id 1 is the one getVariableId reports, and executing pending bindings at once
        // shows this item before the styling below runs.
        binding.setVariable(1, item);
        binding.executePendingBindings();
        final View.OnClickListener dialogListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The item is read from the holder's binding at click time, not from the bind
                // parameter.
                AchieveItem item = holder.binding.item;
                select(owner, item);
            }
        };
        // A null medal fails the second test, so it is styled like none; only a real medal tag
        // reaches this branch.
        if (!"none".equals(item.medal) && item.medal != null) {
            binding.ongoingMark.setVisibility(View.INVISIBLE);
            binding.backgroundView.setBackgroundResource(item.selected ? R.drawable.achieve_gained_selected_bg : R.drawable.achieve_gained_bg);
            binding.gridView.setVisibility(View.VISIBLE);
            binding.labelLayout.setVisibility(View.VISIBLE);
            binding.monthText.setText(AchieveUtil.monthName(item.day));
            if ("gold".equals(item.medal)) {
                binding.gridView.setBackgroundResource(R.drawable.achieve_gained_grid_gold);
            } else if ("silver".equals(item.medal)) {
                binding.gridView.setBackgroundResource(R.drawable.achieve_gained_grid_silver);
            } else if ("bronze".equals(item.medal)) {
                binding.gridView.setBackgroundResource(R.drawable.achieve_gained_grid_bronze);
            }
            holder.itemView.setOnClickListener(dialogListener);
        } else {
            // Months within the calendar's range but short of bronze show the ongoing look with
            // its mark.
            if (item.pending) {
                binding.backgroundView.setBackgroundResource(item.selected ? R.drawable.achieve_ongoing_selected_bg : R.drawable.achieve_ongoing_bg);
                binding.gridView.setVisibility(View.VISIBLE);
                binding.gridView.setBackgroundResource(R.drawable.achieve_ongoing_grid);
                binding.ongoingMark.setVisibility(View.VISIBLE);
                binding.labelLayout.setVisibility(View.VISIBLE);
                binding.monthText.setText(AchieveUtil.monthName(item.day));
                holder.itemView.setOnClickListener(dialogListener);
            } else {
                // Remaining cells, such as the padding gaps AchieveLoader adds, show only a plain
                // background and get no click listener here.
                binding.ongoingMark.setVisibility(View.INVISIBLE);
                binding.backgroundView.setBackgroundResource(R.drawable.achieve_ongoing_bg);
                binding.gridView.setVisibility(View.INVISIBLE);
                binding.labelLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Selection is by reference, so at most one item ends up selected; passing an item not in the
     * list clears all of them.
     */
    public static void select(final AchieveBinding owner, final AchieveItem selected) {
        for (final AchieveItem item : AppUtils.nonNullCollection(AchieveUtil.items)) {
            if (item == selected) {
                item.selected = true;
            } else {
                item.selected = false;
            }
        }
        // Rebinding every cell lets each pick its selected or plain background from the new flags.
        owner.gridBinding.recyclerView.getAdapter().notifyDataSetChanged();
        // Blank cells change the selection but leave the detail panel showing the previous month.
        if ("none".equals(selected.medal) && !selected.pending) {
            return;
        }
        owner.detailBinding.monthText.setText(AchieveUtil.monthName(selected.day));
        if ("gold".equals(selected.medal)) {
            owner.detailBinding.medalImage.setImageResource(R.drawable.achieve_gained_single_gold);
            owner.detailBinding.medalGlowImage.setImageResource(R.drawable.achieve_gained_single_gold_light);
        } else if ("silver".equals(selected.medal)) {
            owner.detailBinding.medalImage.setImageResource(R.drawable.achieve_gained_single_sliver);
            owner.detailBinding.medalGlowImage.setImageResource(R.drawable.achieve_gained_single_silver_light);
        } else if ("bronze".equals(selected.medal)) {
            owner.detailBinding.medalImage.setImageResource(R.drawable.achieve_gained_single_bronze);
            owner.detailBinding.medalGlowImage.setImageResource(R.drawable.achieve_gained_single_bronze_light);
        } else {
            owner.detailBinding.medalImage.setImageResource(R.drawable.achieve_ongoing_single);
            owner.detailBinding.medalGlowImage.setImageResource(android.R.color.transparent);
        }
        // Example: 12 stars in a 30-day month makes the prompt show 12 against a gold target of
        // 30.
        final int stars = selected.stars;
        final int gold = AchieveUtil.thresholdFor(selected.day, "gold");
        owner.detailBinding.gainedStarsText.setText(GameApp.instance.getString(R.string.achieve_gained_stars_prompt, stars, gold));
        // Only months still in range report stars toward the next medal; months past the range
        // clear the text.
        if (selected.pending) {
            // The initial value is overwritten in every branch; gold already earned maps to null,
            // leaving no next step.
            String nextLevel = "gold";
            if ("none".equals(selected.medal)) {
                nextLevel = "bronze";
            } else if ("bronze".equals(selected.medal)) {
                nextLevel = "silver";
            } else if ("silver".equals(selected.medal)) {
                nextLevel = "gold";
            } else {
                nextLevel = null;
            }
            if (nextLevel != null) {
                final int nextTarget = AchieveUtil.thresholdFor(selected.day, nextLevel);
                // Example: bronze with 14 stars has silver next, so 20 - 14 = 6 stars left.
                final int nextStars = nextTarget - stars;
                owner.detailBinding.leftStarsText.setText(GameApp.instance.getString(R.string.achieve_left_stars_prompt, nextStars, AchieveUtil.medalLabel(nextLevel)));
            } else {
                owner.detailBinding.leftStarsText.setText("");
            }
        } else {
            owner.detailBinding.leftStarsText.setText("");
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_achieve;
    }

    @Override
    public int getVariableId() {
        return 1;
    }
}
