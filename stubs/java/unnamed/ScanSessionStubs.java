// Stand-ins for the camera/scan session internals (ZXing embedded camera and result processing) that the PayloadHolder remnant reads.
package unnamed;

import android.os.Handler;

import java.util.List;

class CameraSession {
    final Object lock = new Object();
    boolean open;
    Handler readyHandler;
}

interface ResultListener {
    void awaitResults(CompletedResult result);

    void onResults(List components);
}

class CompletedResult {
    public final List components;

    CompletedResult(List components) {
        this.components = components;
    }
}

class ProcessingSession {
    ProcessingSession owner;
    PendingGate tracker;
    PendingGate pendingGate;
    Handler mainHandler;
}

class PendingGate {
    boolean active;

    void clear() {
        active = false;
    }

    void markDone() {
    }
}
