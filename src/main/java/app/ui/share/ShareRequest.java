/*
 * Carries what one share sends and where: the launching activity, the chosen target, the subject,
 * the texts and the stream.
 */
package app.ui.share;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

public class ShareRequest {

    public enum ShareMode {
        App,
        Jelly
    }

    public static class ShareRequestHolder {
        public ShareRequest request = null;

        public ShareRequestHolder() {
            this.request = new ShareRequest();
        }
    }

    public AppCompatActivity activity = null;
    public ShareTarget target = null;
    public String subject = null;
    public String text = null;
    public String extraText = null;
    public Uri streamUri = null;
    public ShareMode shareMode;

    /**
     * Private, so in the shown code instances come only from ShareRequestHolder, which all
     * adapters of one dialog share.
     */
    private ShareRequest() {
    }
}
