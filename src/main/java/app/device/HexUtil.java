package app.device;

/**
 * Hexadecimal text of digests and ids.
 */
public final class HexUtil {

    public static final char[] digits = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /** Two lower-case hex digits a byte, high nibble first. */
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(digits[(b & 0xF0) >>> 4]).append(digits[b & 0x0F]);
        }
        return builder.toString();
    }

    public static String toHex(byte[] bytes) {
        return toHexString(bytes);
    }
}
