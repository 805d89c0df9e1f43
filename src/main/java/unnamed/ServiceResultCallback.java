package unnamed;

/**
 * How the upload service reports the server's answer.
 */
public interface ServiceResultCallback {
    void showResultToast(String result);

    void showError(String result);
}
