package solitaire.topchart.ui;

import a.k.a.f;
import a.k.a.l;

import androidx.fragment.app.Fragment;

/**
 * provide how to fetch fragments of top chart.
 */
public class ChartPagerAdapter extends l {

    /**total num of fragments.*/
    public int count = 0;

    public ChartPagerAdapter(f fm, int count) {
        super(fm);
        this.count = count;
    }

    /** page count */
    @Override
    public int a() {
        return this.count;
    }

    /** fragment shown at the given page */
    @Override
    public Fragment b(int position) {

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
