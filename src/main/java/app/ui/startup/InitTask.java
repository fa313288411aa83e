/*
 * Fetches the nickname at startup, logging and swallowing any Exception so it does not end the
 * running thread.
 */
package app.ui.startup;

import app.support.Logger;
import app.util.AppUtils;

public final class InitTask implements Runnable {

    @Override
    public void run() {
        try {
            AppUtils.fetchNickname();
        }
        catch (Exception e) {
            Logger.error(e);
        }
    }
}
