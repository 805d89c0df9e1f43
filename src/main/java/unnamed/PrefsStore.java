package unnamed;

import android.content.Context;

/**
 * Second name of {@link SessionManager}, used by the upload service.
 */
public final class PrefsStore extends SessionManager {
    public PrefsStore(Context context) {
        super(context);
    }
}
