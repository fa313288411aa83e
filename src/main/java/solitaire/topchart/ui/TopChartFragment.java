/*
 * Base page for a ranked chart, where each subclass names its ranking and how to load it. onCreate
 * starts two threads: one fetches the chart list and the other shows the player's best record.
 * onCreateView builds the list with placeholder rows, so the page is full before data arrives.
 * Both threads write to binding and adapter, which are set only in onCreateView, so their
 * UI-thread work needs the view to have been created first.
 */
package solitaire.topchart.ui;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.recycler.adapter.MultiTypeAdapter;
import app.databinding.ScoreListBinding;

import com.livemu.solitaire.R;
import com.norrara.solitaire.topchart.TopChartItem;
import com.norrara.solitaire.util.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * top chart ranked respectively by score and move.
 */
public abstract class TopChartFragment extends Fragment {

    public ScoreListBinding binding = null;
    public MultiTypeAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_base_chart, container, false);
        adapter = new MultiTypeAdapter(new ArrayList<>(), 1);
        TopChartItemBinder itemBinder = new TopChartItemBinder();
        adapter.register(TopChartItem.class, itemBinder);
        // Fills the new list with dash placeholder rows: 10 when TopChartHelper.gameId is set and
        // 25 otherwise.
        TopChartHelper.padChartItems((List) adapter.items);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setHasFixedSize(true);
        Drawable divider = getResources().getDrawable(R.drawable.list_item_divider);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(divider, false, false);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.setType(getChartType());
        // The layout's visible flag is true only in portrait orientation.
        binding.setVisible(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        adapter.notifyDataSetChanged();
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChartLoadThread chartLoadThread = new ChartLoadThread(this);
        chartLoadThread.start();

        BestRecordThread myScoreThread = new BestRecordThread(this);
        myScoreThread.start();
    }

    public abstract List<TopChartItem> loadChartItems(String gameId);

    public abstract ChartType getChartType();

}
