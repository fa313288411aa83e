/*
 * Global slot for one current CardAnimation and an index, starting null and -1.
 */
package game.animation;

public class AnimationHolder {
    public static int index = -1;
    public static CardAnimation current = null;
}
