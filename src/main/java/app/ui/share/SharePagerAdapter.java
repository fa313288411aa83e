/*
 * Shows a fixed list of prebuilt page views. Each page is added to the container when instantiated
 * and removed when destroyed.
 */
package app.ui.share;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SharePagerAdapter extends PagerAdapter {

    public List<View> pages = null;

    public SharePagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the position as its key, so the key's text is parsed back to an
        // index. Key 2 gives "2", then 2, then pages.get(2).
        return view == this.pages.get(Integer.parseInt(obj.toString()));
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.pages.get(position));

        return position;
    }
}
