package app.daily;

import androidx.viewpager.widget.ViewPager;

import app.databinding.PagerBinding;
import app.util.AppUtils;

/**
 * Passes each selected position, together with the page count from pageIcons, to
 * updateGuideButtons.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final PagerBinding binding;
    public final Integer[] pageIcons;

    public PageChangeListener(PagerBinding binding, Integer[] pageIcons) {
        this.binding = binding;
        this.pageIcons = pageIcons;
    }

    @Override
    public void onPageSelected(int position) {
        AppUtils.updateGuideButtons(this.binding, position, this.pageIcons.length);
    }
}
