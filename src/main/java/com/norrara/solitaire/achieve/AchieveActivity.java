/*
 * Trophy room screen: a three-column grid where a MultiTypeAdapter renders each AchieveItem
 * through an AchieveAdapter built on the same binding. The adapter is created over the items list
 * first, and AchieveLoader is started with this activity once the buttons are wired. Navigation
 * buttons open the daily challenge calendar or close the screen, and the help button shows the
 * guide dialog. Every button shares one press-effect listener.
 */
package com.norrara.solitaire.achieve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.achieve.AchieveAdapter;
import app.achieve.AchieveItem;
import app.achieve.AchieveLoader;
import app.databinding.AchieveBinding;
import app.log.PressEffectListener;
import app.util.AppUtils;

import app.recycler.adapter.MultiTypeAdapter;

import com.livemu.solitaire.R;
import com.norrara.baseui.activity.BaseActivity;
import com.norrara.solitaire.daily.DailyActivity;

import java.util.ArrayList;
import java.util.List;

public class AchieveActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_achieve;
    }

    /**
     * Typed view of the base class's binding, set at the start of onCreate.
     */
    public AchieveBinding achieveBinding = null;
    public MultiTypeAdapter adapter = null;
    /**
     * Passed to the adapter at creation and still empty at that point.
     */
    public List<Object> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        achieveBinding= (AchieveBinding)binding;

        // 首先得到适配器实例，并设置item数据
        adapter = new MultiTypeAdapter(items,1);

        //然后需要设置里面ViewHolder的构建过程
        AchieveAdapter achieveAdapter = new AchieveAdapter(achieveBinding);

        //最后，对特定对象类型，用指定ViewHolder类型来显示
        adapter.register(AchieveItem.class,achieveAdapter);

        achieveBinding.listBinding.recyclerView.setAdapter(adapter);
        achieveBinding.listBinding.recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // setHasFixedSize tells RecyclerView that content changes do not alter its own size, so it
        // skips re-measuring itself.
        achieveBinding.listBinding.recyclerView.setHasFixedSize(true);
        Intent intent = getIntent();
        // When the activity is opened with fromStatistic set to true, the daily button is hidden.
        // INVISIBLE rather than GONE keeps its space in the navigation bar.
        if(intent!=null && intent.getBooleanExtra("fromStatistic", false)) {
            achieveBinding.navBinding.dailyButton.setVisibility(View.INVISIBLE);
        }
        achieveBinding.navBinding.dailyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AchieveActivity.this, DailyActivity.class);
                // With CLEAR_TOP and SINGLE_TOP together, an existing DailyActivity in the task is
                // brought forward and the activities above it are cleared. That instance receives
                // the intent, so no new one is created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        achieveBinding.navBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Refreshes the grid with whatever items holds at this point, before the loader below has
        // been started.
        adapter.notifyDataSetChanged();

        achieveBinding.headerBinding.titleText.setText("Trophy Room");
        achieveBinding.headerBinding.helpButton.setImageResource(R.drawable.daily_instruction_icon);
        achieveBinding.headerBinding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showGuideDialog(AchieveActivity.this);
            }
        });


        new AchieveLoader(this).start();
        // One listener instance serves all three buttons.
        PressEffectListener pressEffectListener = new PressEffectListener();
        achieveBinding.navBinding.dailyButton.setOnTouchListener(pressEffectListener);
        achieveBinding.navBinding.backButton.setOnTouchListener(pressEffectListener);
        achieveBinding.headerBinding.helpButton.setOnTouchListener(pressEffectListener);
        AppUtils.reportEvent("event_trophy_room_show");
    }

}
