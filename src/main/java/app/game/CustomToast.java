/*
 * Shows short toasts through a custom TextView: the constructor styles the text and anchors the
 * toast near the bottom, and both setText overloads write into that view.
 */
package app.game;

import app.util.AppUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.support.Fonts;

public class CustomToast extends Toast {
    public TextView textView;

    public CustomToast(Context context) {
        super(context);

        textView = new TextView(context);
        textView.setTextSize(20);
        textView.setTextColor(Color.parseColor("#FFFBCC"));
        textView.setTypeface(Fonts.regularTypeface);

        this.setView(textView);
        // The offset is converted from dp, so the gap above the bottom edge keeps the same
        // physical size on any screen density.
        this.setGravity(Gravity.BOTTOM, 0, AppUtils.dpToPx(150.0f));
        this.setDuration(Toast.LENGTH_SHORT);
    }

    @Override
    public void setText(int resId) {
        textView.setText(resId);
    }

    @Override
    public void setText(CharSequence s) {
        textView.setText(s);
    }
}
