/*
 * Wraps the package manager of a context and answers most queries by calling it, while one static
 * list of installed packages is shared by every instance. A static initializer registers a
 * PackageChangeReceiver when the class is first loaded, and that receiver's broadcasts set the
 * shared cacheStale flag. getInstalledPackages checks the flag, refills the list from the platform
 * when needed, and hands out a copy. GameApp.instance must already exist when the class loads,
 * because the initializer uses it; a constructor call with a null context also needs it.
 */
package app.support;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ChangedPackages;
import android.content.pm.FeatureInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.SharedLibraryInfo;
import android.content.pm.VersionedPackage;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.norrara.solitaire.GameApp;

import java.util.ArrayList;
import java.util.List;

/**
 * A PackageManager that forwards almost every call to the package manager of a context. It is
 * abstract: it does not cover the whole platform API, so the app asks the platform directly. Plain
 * getInstalledPackages queries are served from a static cache, and several list queries return an
 * empty list instead of throwing.
 */
@SuppressWarnings("deprecation")
public abstract class PackageManagerWrapper extends PackageManager {

    /**
     * Shared by all instances and written only by getInstalledPackages. It is emptied and refilled
     * only when a fresh platform query returns at least one package, so an empty answer leaves the
     * previous contents in place.
     */
    public static final List<PackageInfo> installedPackagesCache = new ArrayList<>();

    /**
     * Reassigned on every cache refresh in getInstalledPackages, so it can change after
     * construction; each forwarding method reads it at call time.
     */
    public PackageManager delegate;
    /**
     * The context whose package manager serves as the delegate; a null constructor argument is
     * replaced by the application context.
     */
    public Context context;

    /**
     * A null context falls back to the application context of GameApp.instance, so that object
     * must exist before construction; the delegate is then taken from whichever context was
     * chosen.
     */
    public PackageManagerWrapper(Context context) {
        if (context == null) {
            context = GameApp.instance.getApplicationContext();
        }
        this.delegate = context.getPackageManager();
        this.context = context;
    }

    /**
     * The call runs inside a lock on the class object, so lookups through any instance of this
     * class happen one at a time; a NameNotFoundException from the delegate passes through once
     * the lock is released.
     */
    @Override
    public PackageInfo getPackageInfo(String packageName, int flags) throws NameNotFoundException {
        PackageInfo packageInfo = null;
        synchronized (PackageManagerWrapper.class) {
            packageInfo = delegate.getPackageInfo(packageName, flags);
        }
        return packageInfo;
    }

    /**
     * The delegate alone maps current names to canonical ones; the next method does the reverse
     * mapping.
     */
    @Override
    @TargetApi(8)
    public String[] currentToCanonicalPackageNames(String[] packageNames) {
        return delegate.currentToCanonicalPackageNames(packageNames);
    }

    @Override
    @TargetApi(8)
    public String[] canonicalToCurrentPackageNames(String[] packageNames) {
        return delegate.canonicalToCurrentPackageNames(packageNames);
    }

    /**
     * The launch intents here and below come straight from the delegate and are not changed.
     */
    @Override
    public Intent getLaunchIntentForPackage(String packageName) {
        return delegate.getLaunchIntentForPackage(packageName);
    }

    @Override
    public Intent getLeanbackLaunchIntentForPackage(String packageName) {
        return delegate.getLeanbackLaunchIntentForPackage(packageName);
    }

    @Override
    public int[] getPackageGids(String packageName) throws NameNotFoundException {
        return delegate.getPackageGids(packageName);
    }

    @Override
    public int getPackageUid(String packageName, int flags)
            throws NameNotFoundException {
        return 0;
    }

    /**
     * Permission and permission-group lookups are forwarded as they are, and NameNotFoundException
     * reaches the caller unchanged.
     */
    @Override
    public PermissionInfo getPermissionInfo(String permName, int flags)
            throws NameNotFoundException {
        return delegate.getPermissionInfo(permName, flags);
    }

    @Override
    public List<PermissionInfo> queryPermissionsByGroup(String groupName,
                                                        int flags) throws NameNotFoundException {
        return delegate.queryPermissionsByGroup(groupName, flags);
    }

    @Override
    public PermissionGroupInfo getPermissionGroupInfo(String groupName,
                                                      int flags) throws NameNotFoundException {
        return delegate.getPermissionGroupInfo(groupName, flags);
    }

    @Override
    public List<PermissionGroupInfo> getAllPermissionGroups(int flags) {
        return delegate.getAllPermissionGroups(flags);
    }

    /**
     * Application, activity, receiver, service and provider info come straight from the delegate,
     * and nothing is cached for any of them.
     */
    @Override
    public ApplicationInfo getApplicationInfo(String packageName, int flags)
            throws NameNotFoundException {
        return delegate.getApplicationInfo(packageName, flags);
    }

    @Override
    public ActivityInfo getActivityInfo(ComponentName className, int flags)
            throws NameNotFoundException {
        return delegate.getActivityInfo(className, flags);
    }

    @Override
    public ActivityInfo getReceiverInfo(ComponentName className, int flags)
            throws NameNotFoundException {
        return delegate.getReceiverInfo(className, flags);
    }

    @Override
    public ServiceInfo getServiceInfo(ComponentName className, int flags)
            throws NameNotFoundException {
        return delegate.getServiceInfo(className, flags);
    }

    @Override
    @TargetApi(9)
    public ProviderInfo getProviderInfo(ComponentName className, int flags)
            throws NameNotFoundException {
        return delegate.getProviderInfo(className, flags);
    }

    /**
     * The cache path always queries the platform with GET_UNINSTALLED_PACKAGES, whichever of the
     * two plain flags was passed, so both flags get the same list. Any other flag value, for
     * example GET_ACTIVITIES, goes straight to the delegate without caching. A Throwable from
     * either path yields a new empty list.
     */
    @Override
    public List<PackageInfo> getInstalledPackages(int flags) {
        try {
            // Plain queries (0 or GET_UNINSTALLED_PACKAGES) are served from a cache refreshed on package changes
            if (flags == 0 || flags == GET_UNINSTALLED_PACKAGES) {
                // A refresh happens when a package broadcast marked the cache stale or when the
                // cache holds nothing yet. An empty cache therefore triggers a platform query on
                // every plain call until one of them returns packages.
                if (cacheStale || installedPackagesCache.size() == 0) {
                    List<PackageInfo> list;
                    // The delegate is read again from the context before the query, replacing the
                    // one set in the constructor.
                    if (context == null) {
                        this.delegate = GameApp.instance.getPackageManager();
                    } else {
                        this.delegate = context.getPackageManager();
                    }
                    list = this.delegate.getInstalledPackages(GET_UNINSTALLED_PACKAGES);

                    // An empty result is not stored, so the last known list is kept; a cache of 40
                    // packages stays at 40 if the platform answers with 0.
                    if (list.size() > 0) {
                        installedPackagesCache.clear();
                        installedPackagesCache.addAll(list);
                    }
                    // Reached only when the query did not throw. If it throws, the flag stays set
                    // and the next plain call tries again.
                    cacheStale = false;
                }
                // Callers get a fresh list holding the same PackageInfo objects. Adding or
                // removing entries does not touch the shared cache, but changing a PackageInfo
                // does.
                List<PackageInfo> copy = new ArrayList<>();
                copy.addAll(installedPackagesCache);
                return copy;
            } else {
                return delegate.getInstalledPackages(flags);
            }
        } catch (Throwable t) {
            return new ArrayList<>();
        }
    }

    /**
     * No try block here, so any failure from the delegate reaches the caller.
     */
    @Override
    @TargetApi(18)
    public List<PackageInfo> getPackagesHoldingPermissions(
            String[] permissions, int flags) {
        return delegate.getPackagesHoldingPermissions(permissions, flags);
    }

    /**
     * This query is never cached, even for flags 0; any Throwable becomes a new empty list.
     */
    @Override
    public List<ApplicationInfo> getInstalledApplications(int flags) {
        try {
            return delegate.getInstalledApplications(flags);
        } catch (Throwable t) {
            return new ArrayList<>();
        }
    }

    /**
     * Unlike the list queries around it, this one is unguarded, so exceptions from the delegate
     * reach the caller.
     */
    @Override
    public ResolveInfo resolveActivity(Intent intent, int flags) {
        return delegate.resolveActivity(intent, flags);
    }

    /**
     * Each guarded list query in this group returns a new empty list on any Throwable, and that
     * includes errors as well as exceptions.
     */
    @Override
    public List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        try {
            return delegate.queryIntentActivities(intent, flags);
        } catch (Throwable t) {
            return new ArrayList<ResolveInfo>();
        }
    }

    @Override
    public List<ResolveInfo> queryIntentActivityOptions(
            ComponentName caller, Intent[] specifics, Intent intent, int flags) {
        try {
            return delegate.queryIntentActivityOptions(caller, specifics, intent, flags);
        } catch (Throwable t) {
            return new ArrayList<ResolveInfo>();
        }
    }

    @Override
    public List<ResolveInfo> queryBroadcastReceivers(Intent intent, int flags) {
        try {
            return delegate.queryBroadcastReceivers(intent, flags);
        } catch (Throwable t) {
            return new ArrayList<>();
        }
    }

    /**
     * The single-result service resolution is unguarded, while queryIntentServices below catches
     * failures.
     */
    @Override
    public ResolveInfo resolveService(Intent intent, int flags) {
        return delegate.resolveService(intent, flags);
    }

    @Override
    public List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
        try {
            return delegate.queryIntentServices(intent, flags);
        } catch (Throwable t) {
            return new ArrayList<>();
        }
    }

    /**
     * Unguarded, unlike queryIntentServices just above, so failures from the delegate propagate.
     */
    @Override
    @TargetApi(19)
    public List<ResolveInfo> queryIntentContentProviders(Intent intent,
                                                         int flags) {
        return delegate.queryIntentContentProviders(intent, flags);
    }

    /**
     * Provider resolution by authority name goes directly to the delegate.
     */
    @Override
    public ProviderInfo resolveContentProvider(String name, int flags) {
        return delegate.resolveContentProvider(name, flags);
    }

    /**
     * Caught failures turn into a new empty list, the same as the intent queries.
     */
    @Override
    public List<ProviderInfo> queryContentProviders(String processName,
                                                    int uid, int flags) {
        try {
            return delegate.queryContentProviders(processName, uid, flags);
        } catch (Throwable t) {
            return new ArrayList<>();
        }
    }

    @Override
    public InstrumentationInfo getInstrumentationInfo(ComponentName className,
                                                      int flags) throws NameNotFoundException {
        return delegate.getInstrumentationInfo(className, flags);
    }

    /**
     * Unguarded list query: exceptions from the delegate are not turned into an empty list.
     */
    @Override
    public List<InstrumentationInfo> queryInstrumentation(String targetPackage,
                                                          int flags) {
        return delegate.queryInstrumentation(targetPackage, flags);
    }

    /**
     * All icons, logos and banners below come from the delegate; the name-based forms pass
     * NameNotFoundException through unchanged.
     */
    @Override
    public Drawable getDrawable(String packageName, int resid,
                                ApplicationInfo appInfo) {
        return delegate.getDrawable(packageName, resid, appInfo);
    }

    @Override
    public Drawable getActivityIcon(ComponentName activityName)
            throws NameNotFoundException {
        return delegate.getActivityIcon(activityName);
    }

    @Override
    public Drawable getActivityIcon(Intent intent) throws NameNotFoundException {
        return delegate.getActivityIcon(intent);
    }

    @Override
    public Drawable getDefaultActivityIcon() {
        return delegate.getDefaultActivityIcon();
    }

    @Override
    public Drawable getApplicationIcon(ApplicationInfo info) {
        return delegate.getApplicationIcon(info);
    }

    @Override
    public Drawable getApplicationIcon(String packageName)
            throws NameNotFoundException {
        return delegate.getApplicationIcon(packageName);
    }

    @Override
    @TargetApi(9)
    public Drawable getActivityLogo(ComponentName activityName)
            throws NameNotFoundException {
        return delegate.getActivityLogo(activityName);
    }

    @Override
    @TargetApi(9)
    public Drawable getActivityLogo(Intent intent) throws NameNotFoundException {
        return delegate.getActivityLogo(intent);
    }

    @Override
    @TargetApi(9)
    public Drawable getApplicationLogo(ApplicationInfo info) {
        return delegate.getApplicationLogo(info);
    }

    @Override
    @TargetApi(9)
    public Drawable getApplicationLogo(String packageName)
            throws NameNotFoundException {
        return delegate.getApplicationLogo(packageName);
    }

    @Override
    @TargetApi(20)
    public Drawable getActivityBanner(ComponentName activityName)
            throws NameNotFoundException {
        return delegate.getActivityBanner(activityName);
    }

    @Override
    @TargetApi(20)
    public Drawable getActivityBanner(Intent intent) throws NameNotFoundException {
        return delegate.getActivityBanner(intent);
    }

    @Override
    public Drawable getApplicationBanner(ApplicationInfo info) {
        return delegate.getApplicationBanner(info);
    }

    @Override
    public Drawable getApplicationBanner(String packageName)
            throws NameNotFoundException {
        return delegate.getApplicationBanner(packageName);
    }

    /**
     * Resources for other activities and applications come from the delegate; nothing is cached
     * here.
     */
    @Override
    public Resources getResourcesForActivity(ComponentName activityName)
            throws NameNotFoundException {
        return delegate.getResourcesForActivity(activityName);
    }

    @Override
    public Resources getResourcesForApplication(ApplicationInfo app)
            throws NameNotFoundException {
        return delegate.getResourcesForApplication(app);
    }

    @Override
    public Resources getResourcesForApplication(String appPackageName)
            throws NameNotFoundException {
        return delegate.getResourcesForApplication(appPackageName);
    }

    /**
     * Preferred-package and preferred-activity changes are applied through the delegate.
     */
    @Override
    public void addPackageToPreferred(String packageName) {
        delegate.addPackageToPreferred(packageName);
    }

    @Override
    public void removePackageFromPreferred(String packageName) {
        delegate.removePackageFromPreferred(packageName);
    }

    /**
     * Failures here become an empty list, matching the other guarded list queries.
     */
    @Override
    public List<PackageInfo> getPreferredPackages(int flags) {
        try {
            return delegate.getPreferredPackages(flags);
        } catch (Throwable t) {
            return new ArrayList<>();
        }
    }

    @Override
    public void addPreferredActivity(IntentFilter filter, int match,
                                     ComponentName[] set, ComponentName activity) {
        delegate.addPreferredActivity(filter, match, set, activity);

    }

    @Override
    public void clearPackagePreferredActivities(String packageName) {
        delegate.clearPackagePreferredActivities(packageName);
    }

    /**
     * Fills the two output lists passed in and returns the count that the delegate reports.
     */
    @Override
    public int getPreferredActivities(List<IntentFilter> outFilters,
                                      List<ComponentName> outActivities, String packageName) {
        return delegate.getPreferredActivities(outFilters, outActivities, packageName);
    }

    /**
     * Enable states are set and read through the same delegate, so a state written here can be
     * read back through getComponentEnabledSetting.
     */
    @Override
    public void setComponentEnabledSetting(ComponentName componentName,
                                           int newState, int flags) {
        delegate.setComponentEnabledSetting(componentName, newState, flags);
    }

    @Override
    public int getComponentEnabledSetting(ComponentName componentName) {
        return delegate.getComponentEnabledSetting(componentName);
    }

    @Override
    public void setApplicationEnabledSetting(String packageName, int newState,
                                             int flags) {
        delegate.setApplicationEnabledSetting(packageName, newState, flags);
    }

    @Override
    public int getApplicationEnabledSetting(String packageName) {
        return delegate.getApplicationEnabledSetting(packageName);
    }

    /**
     * The label, safe-mode state, text and XML lookups below are plain forwards.
     */
    @Override
    public CharSequence getApplicationLabel(ApplicationInfo info) {
        return delegate.getApplicationLabel(info);
    }

    @Override
    public boolean isSafeMode() {
        return delegate.isSafeMode();
    }

    @Override
    public CharSequence getText(String packageName, int resid, ApplicationInfo appInfo) {
        return delegate.getText(packageName, resid, appInfo);
    }

    @Override
    public XmlResourceParser getXml(String packageName, int resid, ApplicationInfo appInfo) {
        return delegate.getXml(packageName, resid, appInfo);
    }

    /**
     * Installer lookups, install verification and the installer assignment all go through the
     * delegate.
     */
    @Override
    public String getInstallerPackageName(String packageName) {
        return delegate.getInstallerPackageName(packageName);
    }

    @Override
    @TargetApi(14)
    public void verifyPendingInstall(int id, int verificationCode) {
        delegate.verifyPendingInstall(id, verificationCode);
    }

    @Override
    @TargetApi(17)
    public void extendVerificationTimeout(int id,
                                          int verificationCodeAtTimeout, long millisecondsToDelay) {
        delegate.extendVerificationTimeout(id, verificationCodeAtTimeout, millisecondsToDelay);
    }

    @Override
    @TargetApi(11)
    public void setInstallerPackageName(String targetPackage,
                                        String installerPackageName) {
        delegate.setInstallerPackageName(targetPackage, installerPackageName);
    }

    /**
     * Permission additions and removals, and the permission and signature checks that follow, are
     * forwarded with their arguments unchanged.
     */
    @Override
    @TargetApi(8)
    public boolean addPermissionAsync(PermissionInfo info) {
        return delegate.addPermissionAsync(info);
    }

    @Override
    public int checkPermission(String permName, String packageName) {
        return delegate.checkPermission(permName, packageName);
    }

    @Override
    public int checkSignatures(int uid1, int uid2) {
        return delegate.checkSignatures(uid1, uid2);
    }

    @Override
    public int checkSignatures(String pkg1, String pkg2) {
        return delegate.checkSignatures(pkg1, pkg2);
    }

    @Override
    public void removePermission(String permissionName) {
        delegate.removePermission(permissionName);
    }

    @Override
    public boolean addPermission(PermissionInfo info) {
        return delegate.addPermission(info);
    }

    /**
     * Equality and hash code come from the delegate, so a wrapper hashes like its delegate; equals
     * compares the argument against the delegate rather than against this wrapper.
     */
    @Override
    public boolean equals(Object o) {
        return delegate.equals(o);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    /**
     * The user badging methods below pass the drawable or label to the delegate and return its
     * result.
     */
    @Override
    @TargetApi(21)
    public Drawable getUserBadgedIcon(Drawable drawable,
                                      UserHandle user) {
        return delegate.getUserBadgedIcon(drawable, user);
    }

    @Override
    @TargetApi(21)
    public Drawable getUserBadgedDrawableForDensity(Drawable drawable,
                                                    UserHandle user, Rect badgeLocation, int badgeDensity) {
        return delegate.getUserBadgedDrawableForDensity(drawable, user, badgeLocation, badgeDensity);
    }

    @Override
    @TargetApi(21)
    public CharSequence getUserBadgedLabel(CharSequence label,
                                           UserHandle user) {
        return delegate.getUserBadgedLabel(label, user);
    }

    /**
     * The package installer handed out is the delegate's own.
     */
    @Override
    @TargetApi(21)
    public PackageInstaller getPackageInstaller() {
        return delegate.getPackageInstaller();
    }

    /**
     * The one-argument feature check is forwarded, and so is the list of available features below.
     */
    @Override
    public boolean hasSystemFeature(String name) {
        return delegate.hasSystemFeature(name);
    }

    /**
     * A static nested receiver with no state of its own. Each package broadcast only sets the
     * shared flag, and the list is not reloaded until the next plain getInstalledPackages call.
     */
    public static class PackageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for every added, removed or replaced package; the intent content is not
            // inspected.
            cacheStale = true;
        }
    }

    @Override
    public FeatureInfo[] getSystemAvailableFeatures() {
        return delegate.getSystemAvailableFeatures();
    }

    /**
     * Set by PackageChangeReceiver and cleared after a successful refresh. It starts false, so the
     * first load happens because the cache is empty.
     */
    public static boolean cacheStale;

    // Invalidates the installed-packages cache whenever a package is added, removed or replaced
    static {
        new ArrayList<>();
        cacheStale = false;
        // The filter needs the package data scheme because these broadcasts carry a package URI;
        // without addDataScheme the filter would match none of them.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addDataScheme("package");
        // Runs when the class is first initialized. If GameApp.instance is null at that moment,
        // initialization fails and the class cannot be used.
        GameApp.instance.registerReceiver(new PackageChangeReceiver(), intentFilter);
    }

    /**
     * Lookups by uid go to the delegate.
     */
    @Override
    public String getNameForUid(int uid) {
        return delegate.getNameForUid(uid);
    }

    @Override
    public String[] getPackagesForUid(int uid) {
        return delegate.getPackagesForUid(uid);
    }

    /**
     * The text form is the delegate's, so logs show the underlying package manager.
     */
    @Override
    public String toString() {
        return delegate.toString();
    }

    @Override
    public String[] getSystemSharedLibraryNames() {
        return delegate.getSystemSharedLibraryNames();
    }

    /**
     * Archive parsing reads the given file path through the delegate.
     */
    @Override
    public PackageInfo getPackageArchiveInfo(String archiveFilePath,
                                             int flags) {
        return delegate.getPackageArchiveInfo(archiveFilePath, flags);
    }

    /**
     * The instant-app methods here and below answer locally without asking the delegate: no cookie
     * is stored or returned, the cookie limit is 0, and no package counts as an instant app.
     */
    @Override
    public void clearInstantAppCookie() {
    }

    /**
     * Answers false every time, without asking the delegate.
     */
    @Override
    public boolean canRequestPackageInstalls() {
        return false;
    }

    @Override
    public boolean isInstantApp() {
        return false;
    }

    @Override
    public void updateInstantAppCookie(byte[] cookie) {
    }

    @Override
    public boolean isInstantApp(String packageName) {
        return false;
    }

    @Override
    public byte[] getInstantAppCookie() {
        return new byte[0];
    }

    @Override
    public ChangedPackages getChangedPackages(int sequenceNumber) {
        return null;
    }

    @Override
    public int getInstantAppCookieMaxBytes() {
        return 0;
    }

    @Override
    public List<SharedLibraryInfo> getSharedLibraries(int flags) {
        return null;
    }

    @Override
    public PackageInfo getPackageInfo(VersionedPackage versionedPackage, int flags) throws NameNotFoundException {
        return null;
    }

    /**
     * The hint is dropped here and is not passed to the delegate.
     */
    @Override
    public void setApplicationCategoryHint(String packageName, int categoryHint) {
    }

    @Override
    public int[] getPackageGids(String packageName, int flags) throws NameNotFoundException {
        return new int[0];
    }

    @Override
    public boolean hasSystemFeature(String name, int version) {
        return false;
    }

    /**
     * Answers false for every permission and package, without asking the delegate.
     */
    @Override
    public boolean isPermissionRevokedByPolicy(String permName, String packageName) {
        return false;
    }
}
