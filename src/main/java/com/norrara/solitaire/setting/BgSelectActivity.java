/*
 * Shows a vertical list of selectable theme previews for one of three categories chosen by the
 * launching intent: backgrounds, card faces or card backs. onCreate builds the rows from the file
 * names ThemeSettings lists for that category and preselects the one matching the stored setting.
 * When no files are found it adds a single built-in drawable entry instead. The inner binder draws
 * each row's preview, radio icon and label. On a tap it moves the single selected flag and records
 * selectedName; the save button's listener receives this activity.
 */
package com.norrara.solitaire.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.BgItemBinding;
import app.databinding.SaveListBinding;
import app.settings.item.BgSelectClickListener;
import app.settings.item.TaggedValue;
import app.support.ThemeSettings;
import app.log.PressEffectListener;

import app.recycler.adapter.MultiTypeAdapter;
import app.binding.adapter.BindingItemBinder;
import app.binding.adapter.BindingViewHolder;
import app.config.Configuration2;

import com.livemu.solitaire.R;
import com.norrara.baseui.activity.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BgSelectActivity extends BaseActivity {
    public SaveListBinding saveListBinding;
    public String title;
    /**
     * Category code read from the "title" intent extra: 1 is backgrounds, 2 is card faces and 3 is
     * card backs. The binder reads it again to build preview file paths.
     */
    public int category;
    /**
     * Rows shown by the adapter. The click handler changes their selected flags in place, so this
     * list records which row is chosen.
     */
    public ArrayList<TaggedValue> items;
    /**
     * Label of the row the user last tapped. Only the click handler sets it, so it stays null if
     * the user never changes the selection.
     */
    public String selectedName;
    public MultiTypeAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Any value other than 1 to 3 reaches the empty default branch, leaving title and list
        // null, so the screen opens with no rows.
        category = intent.getIntExtra("title", 0);
        items = new ArrayList<>();
        String selected = null;
        List<String> list = null;
        switch (category) {
            case 1: //Background
                title = "Background";
                selected = Configuration2.getInstance().getStringSetting("bg_select_background");
                list = ThemeSettings.listFiles(ThemeSettings.backgroundDir);
                ArrayList<String> list1 = new ArrayList<>();
                for (String s: list) {
                    // Only landscape images count as backgrounds. Cutting the 14-character suffix
                    // "_landscape.jpg" turns "wood_landscape.jpg" into the label "wood".
                    if (s.endsWith("_landscape.jpg")) {
                        list1.add(s.substring(0, s.length() - 14));
                    }
                }
                list = list1;
                // With no theme files, one built-in entry is added already selected, and the loop
                // below adds nothing because list is empty.
                if (list.isEmpty()) {
                    items.add(new TaggedValue(R.drawable.background_green, "Green", true));
                }
                break;
            case 2: //Card Faces
                title = "Card Faces";
                selected = Configuration2.getInstance().getStringSetting("bg_select_face");
                // Card face names are kept unfiltered, because the binder uses each one as a
                // directory that holds card_spade_13.png.
                list = ThemeSettings.listFiles(ThemeSettings.cardFaceDir);
                if (list.isEmpty()) {
                    items.add(new TaggedValue(R.drawable.card_spade_13, "Modern", true));
                }
                break;
            case 3: //Card Backs
                title = "Card Backs";
                selected = Configuration2.getInstance().getStringSetting("bg_select_back");
                list = ThemeSettings.listFiles(ThemeSettings.cardBackDir);
                ArrayList<String> list2 = new ArrayList<>();
                for (String s: list) {
                    // Keeps only .png files and drops the 4-character extension, so "blue.png"
                    // becomes "blue".
                    if (s.endsWith(".png")) {
                        list2.add(s.substring(0, s.length() - 4));
                    }
                }
                list = list2;
                if (list.isEmpty()) {
                    items.add(new TaggedValue(R.drawable.classic_back, "Classic", true));
                }
                break;
            default:
        }
        if (list != null && !list.isEmpty()) {
            for (String name: list) {
                // Position 0 marks an entry drawn from a file. A row is preselected only when its
                // name equals the stored setting, so a null setting selects none.
                items.add(new TaggedValue(0, name, name.equals(selected)));
            }
        }

        // BaseActivity creates binding from the layout in getLayoutId, and the cast expects that
        // layout to produce a SaveListBinding.
        saveListBinding = (SaveListBinding) binding;
        adapter = new MultiTypeAdapter(items, 1);
        adapter.registry.register(TaggedValue.class, new BgItemAdapter(null));
        saveListBinding.recyclerView.setAdapter(adapter);
        saveListBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        saveListBinding.recyclerView.setHasFixedSize(true);
        saveListBinding.saveButton.setOnTouchListener(new PressEffectListener());
        saveListBinding.titleText.setText(title);
        // The listener receives the activity itself, so it can reach the public fields filled in
        // above.
        saveListBinding.saveButton.setOnClickListener(new BgSelectClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bg_select;
    }

    /**
     * Binds one TaggedValue to a row: the radio icon follows the selected flag, and the preview
     * comes from a resource id or from a file for the category. It also sets the label text and a
     * click handler that makes this row the selection.
     */
    public class BgItemAdapter extends BindingItemBinder<TaggedValue, BgItemBinding> {
        public BgItemAdapter(BgSelectClickListener bgSelectClickListener) {
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.bg_select_layout;
        }

        @Override
        public int getVariableId() {
            // The same variable id is used in bind, which ties the TaggedValue to the row layout's
            // data variable.
            return 10;
        }

        @Override
        public void bind(BindingViewHolder<BgItemBinding> bindingViewHolder, final TaggedValue item) {
            bindingViewHolder.binding.setVariable(10, item);
            bindingViewHolder.binding.executePendingBindings();

            if (item.selected) {
                bindingViewHolder.binding.radioImage.setImageResource(R.drawable.bg_select_radio_p);
            } else {
                bindingViewHolder.binding.radioImage.setImageResource(R.drawable.bg_select_radio_n);
            }

            // A nonzero position is the resource id of a built-in fallback entry. Zero means the
            // preview comes from a theme file named after the label.
            if (item.position != 0) {
                // RGB_565 keeps the preview bitmaps small
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                // try-with-resources closes the raw stream after decoding, and an IOException from
                // it is ignored.
                try (InputStream stream = BgSelectActivity.this.getResources().openRawResource(item.position)) {
                    bindingViewHolder.binding.bgImage.setImageBitmap(BitmapFactory.decodeStream(stream, null, options));
                } catch (IOException ignored) {
                }
            } else {
                String filepath = null;
                // Builds the preview path for the category. Label "wood" in category 1 gives
                // backgroundDir + "wood.jpg", and label "modern" in category 2 gives cardFaceDir +
                // "modern/card_spade_13.png". Any other category leaves the path null.
                switch (BgSelectActivity.this.category) {
                    case 1: //Background
                        filepath = ThemeSettings.backgroundDir + item.label + ".jpg";
                        break;
                    case 2: //Card Faces
                        filepath = ThemeSettings.cardFaceDir + item.label + "/card_spade_13.png";
                        break;
                    case 3: //Card Backs
                        filepath = ThemeSettings.cardBackDir + item.label + ".png";
                        break;
                    default:
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                // decodeFile returns null when the file can't be read or decoded, and that leaves
                // the ImageView empty.
                bindingViewHolder.binding.bgImage.setImageBitmap(BitmapFactory.decodeFile(filepath, options));
            }

            bindingViewHolder.binding.bgText.setText(item.label);
            bindingViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row that is already selected does nothing.
                    if (item.selected) {
                        return;
                    }
                    // Clears the first selected row it finds and then marks this one. If one row
                    // was selected before the tap, one row is selected after it.
                    for (int i = 0; BgSelectActivity.this.items != null && i < BgSelectActivity.this.items.size(); i++) {
                        if (BgSelectActivity.this.items.get(i).selected) {
                            BgSelectActivity.this.items.get(i).selected = false;
                            break;
                        }
                    }
                    item.selected = true;
                    BgSelectActivity.this.selectedName = item.label;
                    // Redraws every row so the old radio icon switches off and the new one
                    // switches on.
                    BgSelectActivity.this.adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
