package app.analytics;

/**
 * The app-wide handle of install attribution; GameApp creates it before it registers its
 * conversion listener.
 */
public class AttributionManager {

    private static AttributionManager instance;

    private AttributionManager() {
    }

    public static synchronized AttributionManager getInstance() {
        if (instance == null) {
            instance = new AttributionManager();
        }
        return instance;
    }
}
