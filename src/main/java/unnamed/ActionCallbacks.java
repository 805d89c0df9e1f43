/*
 * Declares three no-argument lifecycle callbacks: start, stop and destroy.
 */
package unnamed;

public interface ActionCallbacks {

    void onStart();

    void onStop();

    void onDestroy();
}
