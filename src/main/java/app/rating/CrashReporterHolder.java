/*
 * Keeps one lazily created instance holding the application context. Static helpers open the app's
 * store listing, first through the store app with a market URI and otherwise through the web
 * listing page.
 */
package app.rating;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.config.Configuration2;
import com.norrara.solitaire.GameApp;

public class CrashReporterHolder 
{
    public static final Object lock;
    public Context context;
    public static CrashReporterHolder instance;
    
    static 
    {
        lock = new Object();
    }
    
    public CrashReporterHolder(Context context) 
    {
        this.context = context;
    }
    
    public static CrashReporterHolder getInstance() 
    {
        // Creation and return share the lock, so concurrent callers get the same instance;
        // GameApp.instance must already be set.
        synchronized (lock) 
        {
            if (instance == null) 
            {
                instance = new CrashReporterHolder(GameApp.instance.getApplicationContext());
            }
            return instance;
        }
    }
    
    public static void rateApp(Context context) 
    {
        // The flag is saved before any launch, so it stays set even when both launches fail.
        Configuration2.getInstance().setBoolean("had_shown_rating_guide", true);
        String packageName = context.getPackageName();
        try 
        {
            final Intent rateIntent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            // A null intent means the store app is not installed, and any exception from the
            // launch also falls back to the web page.
            if (rateIntent != null) 
            {
                rateIntent.setData(Uri.parse("market://details?id=" + packageName));
                rateIntent.setAction("android.intent.action.VIEW");
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(rateIntent);
            }
            else 
            {
                openWebStore(context, packageName);
            }
        }
        catch (Exception e) 
        {
            openWebStore(context, packageName);
        }
    }
    
    public static void openWebStore(final Context context, final String packageName) 
    {
        final Intent rateIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        context.startActivity(rateIntent);
    }
}
