/*
 * Moves the bound ViewPager one page before the position fixed at construction, so each instance
 * serves a single page.
 */
package app.daily;

import android.view.View;

import app.databinding.PagerBinding;

public final class PrevPageListener implements View.OnClickListener {
    public final PagerBinding binding;
    public final int position;

    public PrevPageListener(PagerBinding binding, int position) {
        this.binding = binding;
        this.position = position;
    }

    public void onClick(View view) {
        this.binding.viewPager.setCurrentItem(this.position - 1);
    }
}
