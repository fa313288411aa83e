/*
 * Holds the views of a paging layout: three images, a wrap-content-height view pager and a circle
 * indicator. They are fixed once in the constructor from views a subclass looks up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.setting.share.WrapContentHeightViewPager;

import me.relex.circleindicator.CircleIndicator;

public abstract class PagerBinding extends ViewDataBinding {

  public final ImageView leftImage;

  public final WrapContentHeightViewPager viewPager;

  public final CircleIndicator pageIndicator;

  public final ImageView rightImage;

  public final ImageView centerImage;

  /**
   * The parameter order differs from the field order, so subclasses must pass their views in
   * exactly this sequence.
   */
  public PagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, TextView copyClipboard,
      CircleIndicator pageIndicator, ImageView rightImage,
      ImageView centerImage, WrapContentHeightViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.rightImage = rightImage;
    this.centerImage = centerImage;
  }
}
