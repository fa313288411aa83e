package solitaire.topchart.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * provide how to fetch fragments of top chart.
 */
public class ChartPagerAdapter extends FragmentPagerAdapter {

    /**total num of fragments.*/
    public int count = 0;

    public ChartPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    /** page count */
    @Override
    public int getCount() {
        return this.count;
    }

    /** fragment shown at the given page */
    @Override
    public Fragment getItem(int position) {

        // Only positions 0 and 1 have fragments, so a count above 2 yields null for later pages.
        // Each call creates a new instance.
        switch (position) {
            case 0:
                return new ScoreChartFragment();
            case 1:
                return new MoveChartFragment();
        }
        return null;
    }

}
