package app.daily;

import androidx.viewpager.widget.ViewPager;

import app.databinding.PagerBinding;
import app.util.AppUtils;

/**
 * Passes each position given to b, together with the page count from pageIcons, to
 * updateGuideButtons.
 */
public final class PageChangeListener extends ViewPager.l {
    public final PagerBinding binding;
    public final Integer[] pageIcons;

    public PageChangeListener(PagerBinding pagerBinding, Integer[] numArr) {
        this.binding = pagerBinding;
        this.pageIcons = numArr;
    }

    @Override
    public void b(int position) {
        AppUtils.updateGuideButtons(this.binding, position, this.pageIcons.length);
    }
}
