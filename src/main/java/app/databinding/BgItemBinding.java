/*
 * Holds the image, radio image and text views of a background row. They are fixed once in the
 * constructor from views a subclass looks up, and ViewDataBinding supplies the rebind machinery.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BgItemBinding extends ViewDataBinding {

  public final ImageView bgImage;

  public final ImageView radioImage;

  public final TextView bgText;

  public BgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgImage, ImageView radioImage, TextView bgText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgImage = bgImage;
    this.radioImage = radioImage;
    this.bgText = bgText;
  }
}
