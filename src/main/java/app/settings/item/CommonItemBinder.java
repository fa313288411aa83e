/*
 * Binds CommonItem rows of the settings list and routes their clicks. Switch rows load their
 * checked state from Configuration2 and write it back when the switch is tapped. Rows with a
 * target activity open it, tagging the intent with a numeric title. Single-choice rows open a
 * radio-button dialog built from the item's ChoiceValue, and its Done button hands the selection
 * to PreferenceChoiceClickListener. Other rows forward the click to the item's own listener.
 */
package app.settings.item;

import app.binding.adapter.BindingItemBinder;
import app.binding.adapter.BindingViewHolder;
import app.config.Configuration2;
import app.databinding.CommonItemBinding;
import app.databinding.DialogBaseBinding;
import app.databinding.RadioRowBinding;
import app.support.CheckButtonOnClickListener;
import app.support.DismissListenerWrapperB;
import app.support.PreferenceChoiceClickListener;
import app.support.RadioGroupCheckListener;
import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.livemu.solitaire.R;
import com.norrara.solitaire.GameApp;
import com.norrara.solitaire.setting.CommonItem;

import java.util.ArrayList;

public class CommonItemBinder extends BindingItemBinder<CommonItem, CommonItemBinding> {

    @Override public int getItemLayoutId() {
        return R.layout.item_common;
    }

    /**
     * Binding variable id under which bind() stores the CommonItem in the row layout.
     */
    @Override public int getVariableId() {
        return 3;
    }

    @Override public void bind(BindingViewHolder<CommonItemBinding> holder, CommonItem item) {
        // Switch state is reloaded from config each time the row is bound, before the item is
        // pushed into the binding.
        if (item.getItemValueMode() == ValueMode.SwitchMode) {
            item.checked.set(Configuration2.getInstance().getBooleanSetting(item.getConfigKey()));

            holder.binding.switchView.setOnClickListener(view -> {
                // The switch has already toggled by the time its click listener runs, so isChecked
                // is the new value that gets saved.
                boolean currentValue = holder.binding.switchView.isChecked();
                Configuration2.getInstance().setBoolean(item.getConfigKey(), currentValue);

                if (item.getEventKey() != null) {
                    AppUtils.reportEvent(item.getEventKey());
                }

                if (item.onClickListener != null) {
                    item.onClickListener.onClick(view);
                }
            });
        }

        holder.binding.setVariable(getVariableId(), item);
        holder.binding.executePendingBindings();

        holder.itemView.setOnClickListener(view -> {
            // Rows that are not available ignore taps entirely, including switch toggles made
            // through the row.
            if (!item.isAvailable.get()) {
                return;
            }

            if (item.targetActivity != null) {
                Intent intent  = new Intent(view.getContext(), item.targetActivity);
                // The title extra is chosen by the row's displayed title: the background string
                // resource gives 1, the literal "Card Faces" gives 2, and any other title gives 3.
                if (item.mainTitle.get().equals(GameApp.appContext.getResources().getString(R.string.setting_background))) {
                    intent.putExtra("title", 1);
                } else if (item.mainTitle.get().equals("Card Faces")){
                    intent.putExtra("title", 2);
                } else {
                    intent.putExtra("title", 3);
                }

                // The item's own bundle is updated on each click and carries the event key into
                // the opened activity.
                item.targetActivityBundle.putString("eventKey", item.getEventKey());
                intent.putExtras(item.targetActivityBundle);
                view.getContext().startActivity(intent);
            } else {
                if (item.getItemValueMode() == ValueMode.SwitchMode) {
                    // performClick toggles the switch and runs the listener set above, so a row
                    // tap saves and reports exactly like a tap on the switch.
                    holder.binding.switchView.performClick();
                } else if (item.getItemValueMode() == ValueMode.SingleChoice) {
                    showChoiceDialog(item, view.getContext());
                } else {
                    if (item.onClickListener != null) {
                        item.onClickListener.onClick(view);
                    }
                }
            }
        });
    }

    private void showChoiceDialog(CommonItem item, Context c) {
        // Expects a single-choice item's value to be a ChoiceValue whose values array is at least
        // as long as labels, because both are read with the same row index.
        ValueMode.ChoiceValue choiceValue = (ValueMode.ChoiceValue) item.getItemValue();
        String[] labels = choiceValue.labels;
        String[] values = choiceValue.values;
        String title = choiceValue.title;

        final EventClickListener eventClickListener = new EventClickListener(this, item);

        final String CONFIG_KEY = item.getConfigKey();

        String downText = "Done";

        String[] items = labels;
        Dialog dialog;
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.Theme_Solitaire_Dialog_Transparent_Background);
            DialogBaseBinding dialogBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(c), R.layout.dialog_single_choice, null, false);
            builder.setView(dialogBaseBinding.getRoot());
            dialog = builder.create();

            // The same list is given to every row's RadioGroupCheckListener and to the Done
            // listener; it holds every row by the time the dialog can be tapped.
            final ArrayList radioButtons = new ArrayList<>();
            int size = items.length;
            for (int i = 0; i < size; i++) {
                RadioRowBinding row = DataBindingUtil.inflate(LayoutInflater.from(c), R.layout.item_common_single_choice, null, false);
                row.labelText.setText(items[i]);
                // A row starts checked only if its value equals the stored setting; if none match,
                // no button is checked.
                if (values[i].equals(Configuration2.getInstance().getStringSetting(CONFIG_KEY))) {
                    row.radioButton.setChecked(true);
                } else {
                    row.radioButton.setChecked(false);
                }

                radioButtons.add(row.radioButton);
                row.rootLayout.setOnClickListener(new CheckButtonOnClickListener(row));
                row.radioButton.setOnCheckedChangeListener(new RadioGroupCheckListener(radioButtons));

                // Only the last row hides its divider; with an empty labels array no rows are
                // added.
                if (i == size - 1) {
                    row.divider.setVisibility(View.GONE);
                }
                dialogBaseBinding.contentLayout.addView(row.getRoot());
            }

            // 向布局中设置数据
            if (!TextUtils.isEmpty(downText)) {
                dialogBaseBinding.leftButton.setText(downText);
            }
            if (!TextUtils.isEmpty(title)) {
                dialogBaseBinding.titleView.setText(title);
            }

            dialogBaseBinding.leftButton.setOnClickListener(new PreferenceChoiceClickListener(eventClickListener, radioButtons, CONFIG_KEY, values, dialog));
            dialog.setOnDismissListener(new DismissListenerWrapperB(null));
            dialog.show();

            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The dialog width is 84% of the screen width, truncated to an int: for example, 1080
            // px gives 907.
            attributes.width = (int)((double)c.getResources().getDisplayMetrics().widthPixels * 0.84);

            window.setAttributes(attributes);
        }
    }

}
