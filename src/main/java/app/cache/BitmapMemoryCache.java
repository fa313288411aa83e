/*
 * A two-level image cache for Volley's ImageLoader. Decoded bitmaps live in a size-bounded LRU map
 * in memory, and a PNG copy of each bitmap is written to a Volley disk Cache on a shared
 * low-priority background thread. Reads run on the caller's thread and move disk hits into memory.
 * Writes reach memory at once and disk later.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.collection.LruCache;

import com.android.volley.Cache;
import com.android.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Looks up get(url) first, then diskCache; a disk hit is passed to put(url, bitmap), the same call
 * putBitmap makes.
 */
public class BitmapMemoryCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    /**
     * A single background thread serves all instances; the first constructor creates it under the
     * class lock.
     */
    public static Looper backgroundLooper;

    public Cache diskCache;
    public Handler handler;

    // size of one entry in bytes
    @Override protected int sizeOf(String url, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }

    public BitmapMemoryCache(Context context, Cache diskCache) {
        // The budget is three screens at 4 bytes per pixel. For example, 1080 × 1920 × 4 × 3 =
        // 24,883,200 bytes, which is measured against the sizeOf values of the entries.
        super(context.getResources().getDisplayMetrics().widthPixels *
                context.getResources().getDisplayMetrics().heightPixels * 4 * 3);
        this.diskCache = diskCache;

        synchronized (BitmapMemoryCache.class) {
            if (backgroundLooper == null) {
                HandlerThread t = new HandlerThread("bitmap_cache");
                t.setPriority(Thread.MIN_PRIORITY);
                t.start();
                backgroundLooper = t.getLooper();
            }
        }

        handler = new Handler(backgroundLooper);
    }

    @Override public Bitmap getBitmap(final String url) {
        Bitmap cache = get(url);
        if (cache == null) {
            try {
                Cache.Entry entry = diskCache.get(url);
                if (entry != null) {
                    // An expired disk entry is removed, and the miss returns null.
                    if (entry.isExpired()) {
                        diskCache.remove(url);
                    } else {
                        cache = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
                        Log.d("BitmapMemoryCache", "hit in disk : " + url);
                        put(url, cache);
                    }
                }
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            Log.d("BitmapMemoryCache", "hit in memory : " + url);
        }

        return cache;
    }

    @Override public void putBitmap(final String url, final Bitmap value) {
        put(url, value);

        // The expiry is fixed 4 hours ahead at the moment putBitmap is called, not when the
        // background write runs.
        final long expiry =
                System.currentTimeMillis() + TimeUnit.HOURS.toMillis(4L);
        handler.post(new Runnable() {
            @Override public void run() {
                try {
                    // The bitmap may have been recycled before this task runs. In that case no
                    // disk entry is written, though the memory entry stays.
                    if (value != null && !value.isRecycled()) {
                        final Cache.Entry entry = new Cache.Entry();
                        final ByteArrayOutputStream ous = new ByteArrayOutputStream();
                        value.compress(Bitmap.CompressFormat.PNG, 100, ous);
                        entry.data = ous.toByteArray();
                        entry.etag = "";
                        entry.ttl = expiry;
                        entry.softTtl = expiry;
                        diskCache.put(url, entry);
                    }
                } catch (Throwable ignore) {
                }
            }
        });
    }
}
