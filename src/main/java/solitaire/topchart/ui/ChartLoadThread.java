/*
 * Loads the chart list off the UI thread through the fragment's loadChartItems, then posts the
 * result back to the UI thread. A null list, which comes from a missing server response, or a
 * detached fragment leaves the view unchanged. An empty list swaps the recycler for an empty-board
 * message. Any other list is padded with placeholder rows and handed to the adapter.
 */
package solitaire.topchart.ui;

import app.util.AppUtils;

import android.view.View;

import com.livemu.solitaire.R;
import com.norrara.solitaire.topchart.TopChartItem;

import java.util.List;

public class ChartLoadThread extends Thread {

    public final TopChartFragment fragment;

    public ChartLoadThread(TopChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final List<TopChartItem> list = fragment.loadChartItems(TopChartHelper.gameId);
        if (fragment.getActivity() != null && list != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AppUtils.isEmptyCollection(list)) {
                        fragment.binding.recyclerView.setVisibility(View.GONE);
                        fragment.binding.emptyTv.setVisibility(View.VISIBLE);
                        fragment.binding.emptyTv.setText("No record on the leader board!");
                        fragment.binding.emptyTv.setBackgroundResource(R.color.light_green);
                    } else {
                        TopChartHelper.padChartItems(list);
                        // The padded list replaces the adapter's items, so notifyDataSetChanged
                        // redraws every row.
                        fragment.adapter.items = list;
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            });
        }

    }

}
