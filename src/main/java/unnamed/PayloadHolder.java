/*
 * Multiplexes many unrelated callback roles onto one object: the int kind picks the role, and
 * target holds the object that role works on, such as a ContentInfo or its builder, an
 * InputStream, a menu presenter, a service or a screen handler. Each interface method casts target
 * to the type its role expects, so calling a method meant for another kind fails with
 * ClassCastException. Network responses are parsed as JSON with success and message fields, and
 * the outcome is posted to the main looper as a task tagged with a status code. It also reads
 * big-endian values from a stream and decodes a layered barcode bit grid into bytes and text.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;


import com.google.android.material.bottomsheet.BottomSheetBehavior;

import cynetro.attendanceapp.quranicschool.R;
import cynetro.attendanceapp.school.service.AttendanceService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class PayloadHolder implements MenuPresenterCallback, MenuItemHoverListener, HttpCallback,
        ContentInfoBuilderCompat, ContentInfoCompatImpl, MenuBuilderCallback, ByteReader, ServiceResultCallback,
        ProductFactory, LoaderFactory, ValueHolder, ResultListener {
    /**
     * Role selector, fixed at construction. handleResponse, postFailure and toString branch on it.
     */
    public final int kind;
    /**
     * Role-specific payload cast by each method. The one-argument constructor leaves it null
     * except for kinds 21 and 17.
     */
    public Object target;

    /**
     * Only kinds 21 and 17 get a default target here. Every other kind keeps a null target until a
     * delegating constructor or a caller sets it.
     */
    public PayloadHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                LoaderModelCache cache = new LoaderModelCache(0);
                PayloadHolder.this.target = cache;
                return;
            case 17:
                TaskScheduler scheduler = TaskScheduler.DEFAULT;
                ConnectionPoolCore payload = new ConnectionPoolCore(scheduler);
                PayloadHolder.this.target = payload;
                return;
            default:
        }
    }

    public PayloadHolder(int kind, Object target) {
        this.kind = kind;
        PayloadHolder.this.target = target;
    }

    /**
     * Kind 27 wraps the EditText in a ViewHandler built with tag 21.
     */
    public PayloadHolder(EditText editText) {
        this(27);
        PayloadHolder.this.target = new ViewHandler(editText, 21);
    }

    /**
     * Kind 19 holds a platform ContentInfo that getSource, getClip, getFlags, getContentInfo and
     * toString read. A null argument is rejected with NullPointerException.
     */
    public PayloadHolder(ContentInfo contentInfo) {
        this(19);
        Objects.requireNonNull(contentInfo);
        PayloadHolder.this.target = (ContentInfo) contentInfo;
    }

    /**
     * Kind 18 holds a ContentInfo.Builder. setExtras, setLinkUri and setFlags mutate it, and build
     * turns it into a kind-19 holder.
     */
    public PayloadHolder(ClipData clip, int source) {
        this(18);
        target = ContentInfoApi31.createBuilder(clip, source);
    }

    /**
     * Kind 28 wraps the TextView in a TextViewHelper.
     */
    public PayloadHolder(TextView textView) {
        this(28);
        PayloadHolder.this.target = new TextViewHelper(textView);
    }
    /**
     * Kind 12 stores the sheet behavior and builds a SheetTask bound to this holder.
     */
    public PayloadHolder(BottomSheetBehavior<?> sheetBehavior) {
        this(12);
        PayloadHolder.this.target = sheetBehavior;
        new SheetTask(3, this);
    }

    /**
     * The open check and the message send happen together under the camera lock, so a closed
     * session sends nothing.
     */
    public final void sendPreviewFailed() {
        CameraSession camera = (CameraSession) PayloadHolder.this.target;
        synchronized (camera.lock) {
            if (camera.open) {
                camera.readyHandler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }

    /**
     * Marks the owner's tracker done and clears the pending gate only if it is active, checked
     * under the gate's lock. It then posts a DispatchTask with code 18 carrying the result to the
     * session's main handler.
     */
    @Override
    public void awaitResults(final CompletedResult value) {
        ((ProcessingSession) PayloadHolder.this.target).owner.tracker.markDone();
        PendingGate gate = ((ProcessingSession) PayloadHolder.this.target).pendingGate;
        synchronized (gate) {
            if (gate.active) {
                gate.clear();
            }
        }
        ((ProcessingSession) PayloadHolder.this.target).mainHandler.post(new DispatchTask(this, value, 18));
    }

    /**
     * Asks each registered menu provider in turn and returns true at the first one that handles
     * the selection. It returns false when no listener is set or no provider handles it. A
     * CopyOnWriteArrayList iterates over a snapshot, so providers added or removed meanwhile do
     * not disturb the loop.
     */
    @Override
    public boolean hasMenuItem(MenuModel item, MenuItem menuItem) {
        MenuItemClickListener listener = ((ActionMenuView) PayloadHolder.this.target).onMenuItemClickListener;
        if (listener != null) {
            for (MenuProviderRecord record : (CopyOnWriteArrayList<MenuProviderRecord>) ((ToolbarCallbacks) listener).owner.menuHostHelper.providers) {
                if (record.provider.handleSelection()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Passes the removal to the attached toolbar callbacks and does nothing when none are
     * attached.
     */
    @Override
    public void removeItem(MenuModel item) {
        ToolbarCallbacks callbacks = ((ActionMenuView) PayloadHolder.this.target).menuBuilderCallback;
        if (callbacks != null) {
            callbacks.removeItem(item);
        }
    }

    /**
     * Returns target unchanged, whatever the kind.
     */
    @Override
    public Object getWrapped() {
        return PayloadHolder.this.target;
    }

    /**
     * Shows the response's message field. If the body is not JSON or lacks message, it shows a
     * fixed fallback text instead. Either way the service then stops itself.
     */
    @Override
    public void showResultToast(String result) {
        AttendanceService service = (AttendanceService) PayloadHolder.this.target;
        try {
            JSONObject obj = new JSONObject(result);
            String message = obj.getString("message");
            Toast.makeText(service.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(service.getApplicationContext(),
                    "\u0985\u09cd\u09af\u09be\u099f\u09c7\u09a8\u09a1\u09c7\u09a8\u09cd\u09b8 \u09b8\u09ab\u09b2\u09ad\u09be\u09ac\u09c7 \u09b8\u09c7\u09ad \u09b9\u09df\u09c7\u099b\u09c7!",
                    Toast.LENGTH_SHORT).show();
        }
        service.stopSelf();
    }

    /**
     * Shows the error text after a fixed prefix for the long toast duration, then stops the
     * service.
     */
    @Override
    public void showError(String result) {
        AttendanceService service = (AttendanceService) PayloadHolder.this.target;
        Toast.makeText(service.getApplicationContext(), "\u098f\u09b0\u09b0: " + result, Toast.LENGTH_LONG).show();
        service.stopSelf();
    }

    /**
     * Finds the showing entry whose menu is the hovered item and schedules a HoverEnterTask with
     * the entry after it, or with null when that menu is the last one. Nothing is scheduled if the
     * item is not showing. Example: with showing menus A, B and C, hovering B gives index 1 and
     * next entry C.
     */
    @Override
    public void scheduleNavigation(final MenuModel item, final MenuItemModel navigation) {
        final CascadingPopup worklist = (CascadingPopup) PayloadHolder.this.target;
        final Handler handler = worklist.hoverHandler;
        // A null token removes every pending callback and message on this handler, not just those
        // for this item.
        handler.removeCallbacksAndMessages(null);
        ArrayList menus = worklist.showingMenus;
        int size = menus.size();
        int itemIndex = -1;
        for (int i = 0; i < size; i++) {
            if (item == ((MenuInfoEntry) menus.get(i)).menu) {
                itemIndex = i;
                break;
            }
        }
        if (itemIndex == -1) {
            return;
        }
        int index = itemIndex + 1;
        final MenuInfoEntry nextState = index < menus.size() ? (MenuInfoEntry) menus.get(index) : null;
        // The hovered submenu is opened after a short delay, keyed by the menu so it can be cancelled.
        handler.postAtTime(new HoverEnterTask(this, nextState, navigation, item), item, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public void onResults(List components) {
    }

    /**
     * Every kind reads the body as text, parses JSON and posts the outcome through a Handler on
     * the main looper, so the receiver runs on the main thread. A body that is not JSON, or that
     * lacks a field a branch reads, throws. The error is then posted as a DispatchTask with a
     * kind-specific code.
     */
    @Override
    public void handleResponse(HttpResponse response) {
        switch (kind) {
            // Kind 6 gives a ScreenHandler the message with status 0 on success and 1 on failure.
            // Parse errors use code 0.
            case 6: {
                ScreenHandler screen = (ScreenHandler) PayloadHolder.this.target;
                try {
                    String result = response.body.readText();
                    JSONObject obj = new JSONObject(result);
                    boolean success = obj.getBoolean("success");
                    String message = obj.getString("message");
                    if (success) {
                        new Handler(Looper.getMainLooper()).post(new MessageResultTask(screen, message, 0));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new MessageResultTask(screen, message, 1));
                    }
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new DispatchTask(screen, e, 0));
                }
                return;
            }
            // Kind 7 has the same shape for a SharedHandler through StatusResultTask. Parse errors
            // use code 2.
            case 7: {
                SharedHandler authManager = (SharedHandler) PayloadHolder.this.target;
                try {
                    String result2 = response.body.readText();
                    JSONObject obj2 = new JSONObject(result2);
                    boolean success2 = obj2.getBoolean("success");
                    String message2 = obj2.getString("message");
                    if (success2) {
                        new Handler(Looper.getMainLooper()).post(new StatusResultTask(authManager, message2, 0));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new StatusResultTask(authManager, message2, 1));
                    }
                } catch (Exception e2) {
                    new Handler(Looper.getMainLooper()).post(new DispatchTask(authManager, e2, 2));
                }
                return;
            }
            // Kind 8 is the login. On success it passes the data field instead of the message.
            // message is read before success is checked, so a success body without it still fails
            // with code 4.
            case 8: {
                SharedHandler authManager2 = (SharedHandler) PayloadHolder.this.target;
                try {
                    String result3 = response.body.readText();
                    Log.d("School Parent App", "onResponse login received");
                    JSONObject obj3 = new JSONObject(result3);
                    boolean success3 = obj3.getBoolean("success");
                    String message3 = obj3.getString("message");
                    if (success3) {
                        String token = obj3.getString("data");
                        new Handler(Looper.getMainLooper()).post(new LoginResultTask(authManager2, token, 0));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new LoginResultTask(authManager2, message3, 1));
                    }
                } catch (Exception e3) {
                    new Handler(Looper.getMainLooper()).post(new DispatchTask(authManager2, e3, 4));
                }
                return;
            }
            // Kind 9 passes the whole body text to the ViewHandler on success and only the message
            // on failure. Parse errors use code 6.
            case 9: {
                ViewHandler viewHandler = (ViewHandler) PayloadHolder.this.target;
                try {
                    String result4 = response.body.readText();
                    JSONObject obj4 = new JSONObject(result4);
                    if (obj4.getBoolean("success")) {
                        new Handler(Looper.getMainLooper()).post(new DataResultTask(viewHandler, result4, 0));
                    } else {
                        String message4 = obj4.getString("message");
                        new Handler(Looper.getMainLooper()).post(new DataResultTask(viewHandler, message4, 1));
                    }
                } catch (Exception e4) {
                    new Handler(Looper.getMainLooper()).post(new DispatchTask(viewHandler, e4, 6));
                }
                return;
            }
            // All other kinds work like kind 9 but send to a ScreenHandler through
            // PayloadResultTask, with code 9 for parse errors.
            default: {
                ScreenHandler screen2 = (ScreenHandler) PayloadHolder.this.target;
                try {
                    String result5 = response.body.readText();
                    JSONObject obj5 = new JSONObject(result5);
                    if (obj5.getBoolean("success")) {
                        new Handler(Looper.getMainLooper()).post(new PayloadResultTask(screen2, result5, 0));
                    } else {
                        String message5 = obj5.getString("message");
                        new Handler(Looper.getMainLooper()).post(new PayloadResultTask(screen2, message5, 1));
                    }
                } catch (Exception e5) {
                    new Handler(Looper.getMainLooper()).post(new DispatchTask(screen2, e5, 9));
                }
                return;
            }
        }
    }

    /**
     * Network failures reach the same receivers as handleResponse, with codes 1, 3, 5, 7 and 8 for
     * the default kind. These are distinct from the parse-error codes 0, 2, 4, 6 and 9.
     */
    @Override
    public void postFailure(final IOException exception) {
        switch (kind) {
            case 6:
                new Handler(Looper.getMainLooper()).post(new DispatchTask((ScreenHandler) PayloadHolder.this.target, exception, 1));
                return;
            case 7:
                new Handler(Looper.getMainLooper()).post(new DispatchTask((SharedHandler) PayloadHolder.this.target, exception, 3));
                return;
            case 8:
                new Handler(Looper.getMainLooper()).post(new DispatchTask((SharedHandler) PayloadHolder.this.target, exception, 5));
                return;
            case 9:
                new Handler(Looper.getMainLooper()).post(new DispatchTask((ViewHandler) PayloadHolder.this.target, exception, 7));
                return;
            default:
                new Handler(Looper.getMainLooper()).post(new DispatchTask((ScreenHandler) PayloadHolder.this.target, exception, 8));
                return;
        }
    }

    /**
     * A submenu change first closes the whole menu tree from its parent's root. The change then
     * goes to the parent callback, if there is one.
     */
    @Override
    public void forwardChange(MenuModel changeInfo, boolean toTop) {
        if (changeInfo instanceof SubMenuModel) {
            ((SubMenuModel) changeInfo).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback parent = ((MenuPresenterBase) PayloadHolder.this.target).callback;
        if (parent != null) {
            parent.forwardChange(changeInfo, toTop);
        }
    }

    /**
     * Returns false for the presenter's own menu. Any other menu must be a SubMenuModel with a
     * non-null item, or the cast or requireNonNull throws. That menu is then judged by the parent
     * callback, and the result is false when there is none.
     */
    @Override
    public boolean isOwnedBy(MenuModel handler) {
        MenuPresenterBase owner = (MenuPresenterBase) PayloadHolder.this.target;
        if (handler != owner.menu) {
            Objects.requireNonNull(((SubMenuModel) handler).item);
            MenuPresenterCallback parent = owner.callback;
            if (parent != null) {
                return parent.isOwnedBy(handler);
            }
        }
        return false;
    }

    /**
     * The kind-19 accessors delegate straight to the wrapped ContentInfo.
     */
    @Override
    public int getSource() {
        return ((ContentInfo) PayloadHolder.this.target).getSource();
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) PayloadHolder.this.target).getClip();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) PayloadHolder.this.target).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo)(Object) target;
    }

    /**
     * Kind 18 builds the platform ContentInfo and wraps it in a new kind-19 holder, whose
     * accessors then read the built value.
     */
    @Override
    public ContentInfoWrapper build() {
        return new ContentInfoWrapper(new PayloadHolder(((ContentInfo.Builder) PayloadHolder.this.target).build()));
    }

    @Override
    public void teardown() {
    }

    /**
     * Kind 21: every loader returned here shares this holder's single LoaderModelCache.
     */
    @Override
    public ResourceLoader createEncoder(LoaderRegistry registry) {
        return new CachedModelLoader(1, (LoaderModelCache) PayloadHolder.this.target);
    }

    /**
     * Drops only the callbacks posted with this item as token, which is the delayed HoverEnterTask
     * from scheduleNavigation.
     */
    @Override
    public void onItemHoverExit(MenuModel item, MenuItem menuItem) {
        ((CascadingPopup) PayloadHolder.this.target).hoverHandler.removeCallbacksAndMessages(item);
    }

    /**
     * Returns the next byte as 0 to 255. At the end of the stream, where read returns -1, it
     * throws EndOfStreamException instead of returning a sentinel.
     */
    @Override
    public short readUInt8() throws IOException {
        int read = ((InputStream) PayloadHolder.this.target).read();
        if (read == -1) {
            throw new EndOfStreamException();
        }
        return (short) read;
    }

    /**
     * Big-endian: the first byte read is the high one, so 0x12 then 0x34 gives 0x1234.
     */
    @Override
    public int readUInt16() throws IOException {
        int high = readUInt8() << 8;
        return readUInt8() | high;
    }

    /**
     * Keeps reading until length bytes are in buffer or the stream ends. A short count is returned
     * as is, and only an end with nothing read throws. Example: length 10 with 6 bytes left
     * returns 6.
     */
    @Override
    public int read(int length, byte[] buffer) throws IOException {
        int total = 0;
        int count = 0;
        for (; total < length; total += count) {
            count = ((InputStream) PayloadHolder.this.target).read(buffer, total, length - total);
            if (count == -1) {
                break;
            }
        }
        if (total == 0 && count == -1) {
            throw new EndOfStreamException();
        }
        return total;
    }

    /**
     * A negative count skips nothing. The result is how many bytes were passed over. Example:
     * asking for 10 with 4 left, skip gives 4 and then 0, the probe read hits the end, and 10
     * minus the remaining 6 returns 4.
     */
    @Override
    public long skip(long total) throws IOException {
        InputStream stream = (InputStream) PayloadHolder.this.target;
        if (total < 0L) {
            return 0L;
        }
        long remaining;
        long skipped;
        for (remaining = total; remaining > 0L; remaining -= skipped) {
            skipped = stream.skip(remaining);
            if (skipped <= 0L) {
                // skip() may return 0 without reaching the end, so probe with a single read
                if (stream.read() == -1) {
                    break;
                }
                // The probe read consumed one byte, which counts as skipped.
                skipped = 1L;
            }
        }
        return total - remaining;
    }

    /**
     * target is a FactoryArgs pair whose first and second values become the product's config and
     * screen handler.
     */
    @Override
    public Object createProduct() {
        FactoryArgs args = (FactoryArgs) PayloadHolder.this.target;
        return new FactoryProduct((FactoryConfig) args.first, (ScreenHandler) args.second);
    }

    /**
     * The kind-18 setters mutate the held builder through ContentInfoApi31.
     */
    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoApi31.setExtras((ContentInfo.Builder) PayloadHolder.this.target, bundle);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoApi31.setLinkUri((ContentInfo.Builder) PayloadHolder.this.target, uri);
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoApi31.setFlags((ContentInfo.Builder) PayloadHolder.this.target, flags);
    }

    /**
     * Only kind 19 describes its ContentInfo. All other kinds use Object's default text.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 19:
                return "ContentInfoCompat{" + (ContentInfo) PayloadHolder.this.target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown without
     * being declared. The RuntimeException return type only lets callers write throw, because the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Reads the grid into a raw bit stream layer by layer, splits it into codewords and passes
     * them to the field decoder. It then removes stuffed bits, packs bytes and decodes text
     * through the mode tables. target is replaced by the detection. Errors, including FormatError
     * for a short word count, an illegal data word or a ChecksumFailure, escape undeclared through
     * sneakyThrow.
     */
    public DecodedData decode(AztecDetection parser) {
        try {
            int charSize;
            int codewordSize;

            PayloadHolder.this.target = parser;
            BitGrid bits = parser.bits;
            boolean compact = parser.compact;
            int layers = parser.layers;
            // The grid side in data positions is 11 for compact or 14 otherwise, plus 4 per layer.
            // One compact layer gives 15, one full layer gives 18.
            int baseMatrixSize = (compact ? 11 : 14) + (layers << 2);
            int[] alignmentPositions = new int[baseMatrixSize];
            // Total bits over all layers are 88 or 112, plus 16 per layer, times layers. One
            // compact layer gives 104.
            boolean[] rawBits = new boolean[(((compact ? 88 : 112) + (layers << 4)) * layers)];
            if (compact) {
                for (int i = 0; i < baseMatrixSize; i++) {
                    alignmentPositions[i] = i;
                }
            } else {
                // Full grids skip the middle coordinate and one more line every 15 positions
                // outward. Example with size 18: halfSize 9 and offset 9 map positions 8 and 9 to
                // coordinates 8 and 10, and positions 0 and 17 to 0 and 18.
                int halfSize = baseMatrixSize / 2;
                int offset = ((((halfSize - 1) / 15) * 2) + (baseMatrixSize + 1)) / 2;
                for (int i2 = 0; i2 < halfSize; i2++) {
                    int j = (i2 / 15) + i2;
                    alignmentPositions[(halfSize - i2) - 1] = (offset - j) - 1;
                    alignmentPositions[halfSize + i2] = offset + j + 1;
                }
            }
            int rowOffset = 0;
            // Layer i3 is a ring two cells thick starting 2*i3 in from the edge. It reads rowSize2
            // positions with two bits each from four sides in turn, into consecutive quarters of
            // rowSize2*2 bits, so a layer fills rowSize2*8 bits. One compact layer has 4 + 9 = 13
            // positions and 104 bits.
            for (int i3 = 0; i3 < layers; i3++) {
                int rowSize = (layers - i3) << 2;
                if (compact) {
                    charSize = 9;
                } else {
                    charSize = 12;
                }
                int rowSize2 = rowSize + charSize;
                int low = i3 << 1;
                int high = (baseMatrixSize - 1) - low;
                for (int i4 = 0; i4 < rowSize2; i4++) {
                    int columnOffset = i4 << 1;
                    for (int i5 = 0; i5 < 2; i5++) {
                        rawBits[rowOffset + columnOffset + i5] = bits.get(alignmentPositions[low + i5], alignmentPositions[low + i4]);
                        rawBits[(rowSize2 * 2) + rowOffset + columnOffset + i5] = bits.get(alignmentPositions[low + i4], alignmentPositions[high - i5]);
                        rawBits[(rowSize2 * 4) + rowOffset + columnOffset + i5] = bits.get(alignmentPositions[high - i5], alignmentPositions[high - i4]);
                        rawBits[(rowSize2 * 6) + rowOffset + columnOffset + i5] = bits.get(alignmentPositions[high - i4], alignmentPositions[low + i5]);
                    }
                }
                rowOffset += rowSize2 << 3;
            }
            AztecDetection state = (AztecDetection) PayloadHolder.this.target;
            int words = state.layers;
            GaloisField field;
            // Codeword width grows with layers: up to 2 layers use 6 bits, up to 8 use 8 bits, up
            // to 22 use 10 bits, and more use 12.
            if (words <= 2) {
                field = GaloisField.FIELD_6;
                codewordSize = 6;
            } else if (words <= 8) {
                field = GaloisField.FIELD_8;
                codewordSize = 8;
            } else if (words <= 22) {
                field = GaloisField.FIELD_10;
                codewordSize = 10;
            } else {
                field = GaloisField.FIELD_12;
                codewordSize = 12;
            }
            int numberOfDataWords = state.dataBlocks;
            // Leading bits that do not fill a whole word are skipped, so 104 bits of 6-bit words
            // give 17 words starting at bit 2. Fewer words than data blocks is a format error.
            int wordCount = rawBits.length / codewordSize;
            if (wordCount >= numberOfDataWords) {
                int startIndex = rawBits.length % codewordSize;
                int[] words2 = new int[wordCount];
                for (int k = 0; k < wordCount; k++) {
                    words2[k] = readBits(rawBits, (k * codewordSize) + startIndex, codewordSize);
                }
                try {
                    // The words beyond the data blocks are check words, and their count goes to
                    // the decoder along with all the words.
                    new SharedHandler(21, field).decodeWords(words2, wordCount - numberOfDataWords);
                    int mask = (1 << codewordSize) - 1;
                    int stuffedWords = 0;
                    for (int i6 = 0; i6 < numberOfDataWords; i6++) {
                        int word = words2[i6];
                        // In data words, all zeros and all ones are illegal. The values 1 and mask
                        // minus 1 are stuffed words that give one bit fewer.
                        if (word == 0 || word == mask) {
                            throw FormatError.instance();
                        }
                        if (word == 1 || word == mask - 1) {
                            stuffedWords++;
                        }
                    }
                    // The length drops by one per stuffed word: three 6-bit data words with one
                    // stuffed give 17 bits.
                    boolean[] correctedBits = new boolean[(numberOfDataWords * codewordSize) - stuffedWords];
                    int n = 0;
                    for (int i7 = 0; i7 < numberOfDataWords; i7++) {
                        int highBit = words2[i7];
                        if (highBit == 1 || highBit == mask - 1) {
                            // stuffed word: all but the last bit carry the same value
                            Arrays.fill(correctedBits, n, (n + codewordSize) - 1, highBit > 1);
                            n += codewordSize - 1;
                        } else {
                            for (int bit = codewordSize - 1; bit >= 0; bit--) {
                                correctedBits[n] = (highBit & (1 << bit)) != 0;
                                n++;
                            }
                        }
                    }
                    // Bytes are packed most significant bit first, and a final partial byte is
                    // left-aligned, so 3 leftover bits 101 become 10100000.
                    int o = (correctedBits.length + 7) / 8;
                    byte[] bytes = new byte[o];
                    int offset2 = 0;
                    for (int i8 = 0; i8 < o; i8++) {
                        int remaining = correctedBits.length - offset2;
                        bytes[i8] = (byte) (remaining >= 8 ? readBits(correctedBits, offset2, 8) : readBits(correctedBits, offset2, remaining) << (8 - remaining));
                        offset2 += 8;
                    }
                    StringBuilder result = new StringBuilder(20);
                    // Mode 1 starts the text, mode 4 reads 4-bit codes, mode 6 is a byte run, and
                    // the other modes read 5-bit codes. switchMode is the mode to use after the
                    // current character.
                    int parsingMode = 1;
                    int switchMode = 1;
                    int position = 0;
                    while (position < correctedBits.length) {
                        if (parsingMode != 6) {
                            int upperCount;
                            if (parsingMode == 4) {
                                upperCount = 4;
                            } else {
                                upperCount = 5;
                            }
                            // When fewer bits remain than one code needs, decoding ends with the
                            // text so far instead of throwing.
                            if (correctedBits.length - position < upperCount) {
                                break;
                            }
                            int charCode = readBits(correctedBits, position, upperCount);
                            position += upperCount;
                            // ModeTables gives the table index for the mode. An index outside 0 to
                            // 4 reports an illegal state and returns null.
                            int table = ModeTables.tableIndex(parsingMode);
                            String targetCharacter2;
                            if (table == 0) {
                                targetCharacter2 = UPPER_TABLE[charCode];
                            } else if (table == 1) {
                                targetCharacter2 = LOWER_TABLE[charCode];
                            } else if (table == 2) {
                                targetCharacter2 = MIXED_TABLE[charCode];
                            } else if (table == 3) {
                                targetCharacter2 = DIGIT_TABLE[charCode];
                            } else if (table == 4) {
                                targetCharacter2 = PUNCTUATION_TABLE[charCode];
                            } else {
                                Failures.illegalState("Bad table");
                                return null;
                            }
                            // For a control entry, the sixth character names the target mode: B is
                            // the byte run 6, D is 4, P is 5, L is 2, M is 3, and anything else is
                            // 1. The seventh character is L for a lasting latch.
                            if (targetCharacter2.startsWith("CTRL_")) {
                                char controlModeIndicator = targetCharacter2.charAt(5);
                                if (controlModeIndicator != 'B') {
                                    if (controlModeIndicator != 'D') {
                                        if (controlModeIndicator != 'P') {
                                            switch (controlModeIndicator) {
                                                case 'L':
                                                    switchMode = 2;
                                                    break;
                                                case 'M':
                                                    switchMode = 3;
                                                    break;
                                                default:
                                                    switchMode = 1;
                                                    break;
                                            }
                                        } else {
                                            switchMode = 5;
                                        }
                                    } else {
                                        switchMode = 4;
                                    }
                                } else {
                                    switchMode = 6;
                                }
                                if (targetCharacter2.charAt(6) != 'L') {
                                    // shift: use the new mode for one character, then return to the current one
                                    int previousMode = parsingMode;
                                    parsingMode = switchMode;
                                    switchMode = previousMode;
                                    continue;
                                }
                            } else {
                                result.append(targetCharacter2);
                            }
                            // After a latch, switchMode equals the new mode, so that mode
                            // persists. After a shifted character, this restores the saved mode.
                            parsingMode = switchMode;
                        } else if (correctedBits.length - position < 5) {
                            break;
                        } else {
                            // A byte run has a 5-bit length, or 0 followed by an 11-bit length
                            // plus 31. Example: 0 then 10 gives 41 bytes.
                            int backwardLength = readBits(correctedBits, position, 5);
                            int next = position + 5;
                            if (backwardLength == 0) {
                                if (correctedBits.length - next < 11) {
                                    break;
                                }
                                backwardLength = readBits(correctedBits, next, 11) + 31;
                                next = position + 16;
                            }
                            position = next;
                            for (int count = 0; count < backwardLength; count++) {
                                // A run cut short by the end of the data ends decoding with the
                                // bytes read so far.
                                if (correctedBits.length - position < 8) {
                                    position = correctedBits.length;
                                    break;
                                }
                                result.append((char) readBits(correctedBits, position, 8));
                                position += 8;
                            }
                            // The run then returns to the mode that was saved when the byte shift
                            // was taken.
                            parsingMode = switchMode;
                        }
                    }
                    // Returns both the packed bytes and the decoded text.
                    return new DecodedData(bytes, result.toString(), null, null);
                } catch (ChecksumFailure e) {
                    FormatError sharedError = FormatError.SHARED;
                    // A shared error instance is reused unless trace capture is on, in which case
                    // a new error wraps the cause.
                    throw DebugFlags.captureTraces ? new FormatError(e) : sharedError;
                }
            } else {
                throw FormatError.instance();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads bitCount bits from position as an unsigned number, most significant first, so true,
     * false, true gives 5. position plus bitCount must stay within the array.
     */
    public static int readBits(boolean[] target, int position, int bitCount) {
        int iResult = 0;
        for (int i = position; i < position + bitCount; i++) {
            iResult <<= 1;
            if (target[i]) {
                iResult |= 1;
            }
        }
        return iResult;
    }
    /**
     * Code tables indexed by the value read from the bit stream. Entries starting with CTRL_ are
     * mode switches handled in decode, and every other entry is appended as text.
     */
    public static final String[] UPPER_TABLE = {
            "CTRL_PS", " ", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "CTRL_LL",
            "CTRL_ML", "CTRL_DL", "CTRL_BS"
    };

    public static final String[] LOWER_TABLE = {
            "CTRL_PS", " ", "a", "b", "c", "d", "e",
            "f", "g", "h", "i", "j", "k", "l",
            "m", "n", "o", "p", "q", "r", "s", "t",
            "u", "v", "w", "x", "y", "z", "CTRL_US",
            "CTRL_ML", "CTRL_DL", "CTRL_BS"
    };

    public static final String[] MIXED_TABLE = {
            "CTRL_PS", " ", "\1", "\2", "\3", "\4", "\5",
            "\6", "\7", "\b", "\t", "\n", "\13", "\f",
            "\r", "\33", "\34", "\35", "\36", "\37", "@", "\\",
            "^", "_", "`", "|", "~", "\177",
            "CTRL_LL", "CTRL_UL", "CTRL_PL", "CTRL_BS"
    };

    public static final String[] PUNCTUATION_TABLE = {
            "", "\r", "\r\n", ". ", ", ", ": ", "!", "\"", "#",
            "$", "%", "&", "'", "(", ")", "*", "+", ",", "-", ".",
            "/", ":", ";", "<", "=", ">", "?", "[", "]", "{", "}", "CTRL_UL"
    };

    /**
     * Sixteen entries, one for each 4-bit code read in mode 4.
     */
    public static final String[] DIGIT_TABLE = {
            "CTRL_PS", " ", "0", "1", "2", "3", "4", "5", "6",
            "7", "8", "9", ",", ".", "CTRL_UL", "CTRL_US"
    };
}
