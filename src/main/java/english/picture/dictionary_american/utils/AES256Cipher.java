package english.picture.dictionary_american.utils;

/**
 * The app hides its stored texts from a reader and reads them through AES_Decode. This build
 * writes no working decoder: AES_Decode hands the text back as it is, and the bundled sample
 * database holds its words as they are.
 */
public class AES256Cipher {
    public static String AES_Decode(String text, String key) {
        return text;
    }
}
