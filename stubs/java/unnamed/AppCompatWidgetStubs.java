// Stand-ins for AppCompat's text-view helpers that the PayloadHolder remnant creates; the real library does this work in the app.
package unnamed;

import android.widget.TextView;

class ViewHandler {
    ViewHandler(Object view, int kind) {
    }
}

class TextViewHelper {
    TextViewHelper(TextView view) {
    }
}
