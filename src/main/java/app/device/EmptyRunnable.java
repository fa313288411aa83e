/*
 * Runnable whose run does nothing, so a thread started with it ends at once.
 */
package app.device;

public final class EmptyRunnable implements Runnable {

    @Override
    public void run() {

    }
}
