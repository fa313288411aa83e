package app.api;

/**
 * The block transform under AppUtils.encryptBytes and decryptBytes: the AES S-box, ShiftRows
 * offsets, GF(2^8) multiplication and an AES-128 key schedule (16-byte key, 10 rounds). The
 * decryption round keys are the encryption ones in reverse order.
 */
public class CipherCore {

    public static final byte[] SBOX = new byte[256];

    public static final byte[] INVERSE_SBOX = new byte[256];

    /** How many columns each row of the column-major 4x4 state moves in ShiftRows. */
    public static final int[] SHIFT_OFFSETS = {0, 1, 2, 3};

    static {
        for (int i = 0; i < 256; i++) {
            int inverse = 0;
            for (int j = 1; j < 256 && i != 0; j++) {
                if (multiply(i, (byte) j) == 1) {
                    inverse = j;
                    break;
                }
            }
            int s = inverse;
            for (int shift = 1; shift <= 4; shift++) {
                s ^= ((inverse << shift) | (inverse >>> (8 - shift))) & 0xFF;
            }
            s ^= 0x63;
            SBOX[i] = (byte) s;
            INVERSE_SBOX[s] = (byte) i;
        }
    }

    public int rounds;

    public byte[][] encryptionKeys;

    public byte[][] decryptionKeys;

    /** Product in GF(2^8) modulo x^8 + x^4 + x^3 + x + 1. */
    public static int multiply(int a, byte b) {
        int x = a & 0xFF;
        int y = b & 0xFF;
        int product = 0;
        while (y != 0) {
            if ((y & 1) != 0) {
                product ^= x;
            }
            x <<= 1;
            if ((x & 0x100) != 0) {
                x ^= 0x11B;
            }
            y >>>= 1;
        }
        return product;
    }

    /** The round keys for a key of 16 characters: keys[0] is the key itself, keys[10] the last. */
    public byte[][] expandKey(String key) {
        byte[] bytes = key.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        if (bytes.length != 16) {
            throw new IllegalArgumentException("Key must be 16 characters");
        }
        int count = 10;
        byte[] words = new byte[16 * (count + 1)];
        System.arraycopy(bytes, 0, words, 0, 16);
        int rcon = 1;
        for (int i = 16; i < words.length; i += 4) {
            byte[] temp = {words[i - 4], words[i - 3], words[i - 2], words[i - 1]};
            if (i % 16 == 0) {
                byte first = temp[0];
                temp[0] = (byte) (SBOX[temp[1] & 0xFF] ^ rcon);
                temp[1] = SBOX[temp[2] & 0xFF];
                temp[2] = SBOX[temp[3] & 0xFF];
                temp[3] = SBOX[first & 0xFF];
                rcon = multiply(2, (byte) rcon);
            }
            for (int j = 0; j < 4; j++) {
                words[i + j] = (byte) (words[i - 16 + j] ^ temp[j]);
            }
        }
        byte[][] keys = new byte[count + 1][16];
        for (int round = 0; round <= count; round++) {
            System.arraycopy(words, round * 16, keys[round], 0, 16);
        }
        return keys;
    }

    public void setKeys(byte[][] keys) {
        rounds = keys.length - 1;
        encryptionKeys = keys;
        decryptionKeys = new byte[keys.length][];
        for (int i = 0; i <= rounds; i++) {
            decryptionKeys[i] = keys[rounds - i];
        }
    }
}
