/*
 * Feeds a guide ViewPager with pages built from three parallel resource-id lists read at the same
 * position: a title string, an argument string and a background image. When the argument string is
 * blank, the title is shown plainly in the regular font. Otherwise the argument is formatted into
 * the title and coloured. Each page's root view is added to the container and also serves as the
 * page key that destroyItem later removes.
 */
package app.daily;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.databinding.ImageTitleBaseBinding;
import app.support.Fonts;
import app.util.AppUtils;

import com.livemu.solitaire.R;
import com.norrara.solitaire.GameApp;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    public List<Integer> backgroundIds = null;
    public List<Integer> argIds = null ;
    public List<Integer> titleIds = null;


    public GuidePagerAdapter(List<Integer> titles,List<Integer> args,List<Integer> backgrounds){
        this.titleIds = titles;
        this.argIds = args;
        this.backgroundIds = backgrounds;
    }


    @Override
    public int getCount() {
        // The page count comes from titleIds, so argIds and backgroundIds need at least as many
        // entries.
        return this.titleIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches only when the object is this same view, which is what instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        ImageTitleBaseBinding image_titleBinding = (ImageTitleBaseBinding) androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(GameApp.instance), R.layout.item_guide_item, (ViewGroup) null, false);
        String arg = GameApp.instance.getString(this.argIds.get(position));

        if (AppUtils.isBlank(arg)) {
            image_titleBinding.titleView.setText(GameApp.instance.getString(this.titleIds.get(position)));
            image_titleBinding.titleView.setTypeface(Fonts.regularTypeface);
        } else {
            // Fills the title's placeholder with arg, then colours only the first place arg
            // appears; flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            String title = GameApp.instance.getString(this.titleIds.get(position), new Object[]{arg});
            int indexOf = title.indexOf(arg);
            ForegroundColorSpan what = new ForegroundColorSpan(GameApp.instance.getResources().getColor(R.color.dialog_title_bg));
            SpannableString text = new SpannableString(title);
            text.setSpan(what, indexOf, indexOf + arg.length(), 33);
            image_titleBinding.titleView.setText(text);
        }
        image_titleBinding.imageView.setBackgroundResource(this.backgroundIds.get(position));
        viewGroup.addView(image_titleBinding.getRoot());
        return image_titleBinding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }
}
