/*
 * Holds the detail card's five views, which a concrete subclass hands in after it maps the layout;
 * each is set once in the constructor and never reassigned. The base keeps no other state and
 * binds no variables itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for the trophy room's detail card: the month's cup, its glow, the month and the star counts.
 */
public abstract class CardItemBinding extends ViewDataBinding {
    public final TextView leftStarsText;
    public final TextView gainedStarsText;
    public final ImageView medalImage;
    public final ImageView medalGlowImage;
    public final TextView monthText;

    public CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView leftStarsText
            , TextView gainedStarsText
            , ImageView medalImage
            , ImageView medalGlowImage
            , TextView monthText) {
        // The local field count is forwarded unchanged, and the views can only be stored after
        // this call because Java requires the super call first.
        super(_bindingComponent, _root, _localFieldCount);
        this.leftStarsText = leftStarsText;
        this.gainedStarsText = gainedStarsText;
        this.medalImage = medalImage;
        this.medalGlowImage = medalGlowImage;
        this.monthText = monthText;
    }
}
