/*
 * Keeps settings in the private SharedPreferences file named configuration and falls back on
 * DefaultConfigSource for any key never written. getInstance returns null until init runs, and
 * calling init again replaces the instance along with its listeners. Each setter, and removeKey,
 * writes with apply and then calls every registered listener on the same thread with the key and
 * its new value.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's settings store: typed settings in one SharedPreferences file, with the defaults of
 * DefaultConfigSource, and listeners told of every change.
 */
public class Configuration2 {

    public interface ChangeListener {
        void onChanged(KeyEvent<?> event);
    }

    public static class KeyEvent<T> {
        public final String key;
        public final T value;

        public KeyEvent(String key, T value) {
            this.key = key;
            this.value = value;
        }
    }

    private static Configuration2 instance;

    public SharedPreferences prefs;

    private final DefaultConfigSource defaults;

    private final CopyOnWriteArrayList<ChangeListener> listeners = new CopyOnWriteArrayList<>();

    private Configuration2(Context context, DefaultConfigSource defaults) {
        this.prefs = context.getSharedPreferences("configuration", Context.MODE_PRIVATE);
        this.defaults = defaults;
    }

    public static synchronized void init(Context context, DefaultConfigSource defaults) {
        // Keeps the application context, not the one passed in, so an activity handed to init is
        // not held by the store.
        instance = new Configuration2(context.getApplicationContext(), defaults);
    }

    public static Configuration2 getInstance() {
        return instance;
    }

    public boolean getBooleanSetting(String key) {
        return prefs.getBoolean(key, defaults.getBoolean(key));
    }

    public int getIntSetting(String key) {
        // The default is looked up on every read, so getIntSetting("daily_reminder_hour") returns
        // 20 until setInt stores another hour.
        return prefs.getInt(key, defaults.getInt(key));
    }

    public String getStringSetting(String key) {
        return prefs.getString(key, defaults.getString(key));
    }

    public void setBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk later, so a read right
        // after a set already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
        notifyChanged(new KeyEvent<>(key, value));
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        notifyChanged(new KeyEvent<>(key, value));
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        notifyChanged(new KeyEvent<>(key, value));
    }

    /** The key reads as its default again. */
    public void removeKey(String key) {
        prefs.edit().remove(key).apply();
        // Listeners get a null value to mark the removal, and later reads return the default
        // again.
        notifyChanged(new KeyEvent<>(key, null));
    }

    public void addChangeListener(ChangeListener listener) {
        // A listener that is already registered is not added again, so it is never called twice
        // for one change.
        listeners.addIfAbsent(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged(KeyEvent<?> event) {
        // The copy-on-write list iterates over a snapshot, so a listener may add or remove
        // listeners during its call without an exception; such changes take effect from the next
        // notification.
        for (ChangeListener listener : listeners) {
            listener.onChanged(event);
        }
    }
}
