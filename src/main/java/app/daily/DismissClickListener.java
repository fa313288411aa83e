package app.daily;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the held dialog on any click.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog2) {
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
