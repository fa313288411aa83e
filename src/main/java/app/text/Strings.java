package app.text;

/**
 * Small text and number helpers shared by the game, daily and picker code.
 */
public final class Strings {

    private Strings() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** (max - min) * scale + offset: the value a fraction scale of the way from min to max. */
    public static float lerp(float max, float min, float scale, float offset) {
        return (max - min) * scale + offset;
    }
}
