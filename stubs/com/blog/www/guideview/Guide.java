// Stand-in for the guide overlay library's guide (com.blog.www.guideview), which no registry here
// serves: a configuration, its mask view and components, dismissed by Back or, when the
// configuration says so, by a tap.
package com.blog.www.guideview;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class Guide implements View.OnKeyListener, View.OnClickListener {

    /** Told when the guide has been shown. */
    public interface OnShownListener {
        void onShown();
    }

    public Configuration configuration;
    public MaskView maskView;
    public Component[] components;
    /** Whether view targets are offset by the status bar. */
    public boolean offsetByStatusBar = true;
    public OnShownListener onShownListener;

    /** Takes the mask off the screen. */
    public void dismiss() {
        if (maskView != null && maskView.getParent() != null) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (configuration != null && configuration.autoDismiss) {
            dismiss();
        }
    }
}
