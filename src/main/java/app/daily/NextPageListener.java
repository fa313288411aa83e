/*
 * Moves the bound ViewPager one page past the position fixed at construction, so each instance
 * serves a single page.
 */
package app.daily;

import android.view.View;

import app.databinding.PagerBinding;

public final class NextPageListener implements View.OnClickListener {
    public final PagerBinding binding;
    public final int position;

    public NextPageListener(PagerBinding binding, int position) {
        this.binding = binding;
        this.position = position;
    }

    public void onClick(View view) {
        this.binding.viewPager.setCurrentItem(this.position + 1);
    }
}
