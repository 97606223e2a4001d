package english.picture.dictionary_american.utils;

/**
 * App-wide constants.
 */
public class Contants {
    /**
     * Key handed to AES256Cipher.AES_Decode. It holds no key: see AES256Cipher.
     */
    public static final String KEY_CIPHER = "";
}
