// Stand-ins for AndroidX core's ContentInfoCompat pieces that the PayloadHolder remnant implements or calls.
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

interface ContentInfoBuilderCompat {
    ContentInfoWrapper build();

    void setExtras(Bundle extras);

    void setLinkUri(Uri uri);

    void setFlags(int flags);
}

interface ContentInfoCompatImpl {
    int getSource();

    ClipData getClip();

    int getFlags();

    ContentInfo getContentInfo();
}

class ContentInfoWrapper {
    ContentInfoWrapper(ContentInfoCompatImpl compat) {
    }
}

final class ContentInfoApi31 {
    private ContentInfoApi31() {
    }

    static ContentInfo.Builder createBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
