package english.picture.dictionary_american.model;

/**
 * Hands a loaded result back to its caller; onErrorNoNetwork when the network or the server
 * could not be reached.
 */
public interface LoadCallBackListenerOut<T> {
    void onSuccess(T object);

    void onErrorNoNetwork(T object);
}
