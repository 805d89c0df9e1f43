/*
 * Sits between the barcode view and another BarcodeCallback. It passes every scan result on
 * unchanged, and draws each candidate point on the view finder before passing the points on.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

/**
 * Passes scans on to the callback and shows the points it found in the view finder.
 */
public final class CallbackWrapper implements BarcodeCallback {
    public final DecoratedBarcodeView view;
    public final BarcodeCallback callback;
    public final int kind;
    public final boolean single;

    public CallbackWrapper(DecoratedBarcodeView view, BarcodeCallback callback, int kind, boolean single) {
        this.view = view;
        this.callback = callback;
        this.kind = kind;
        this.single = single;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // Results go straight through; nothing here filters them or stops scanning.
        callback.barcodeResult(result);
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> points) {
        // The points are drawn before forwarding, so the finder shows them whatever the wrapped
        // callback does.
        for (ResultPoint point : points) {
            view.getViewFinder().addPossibleResultPoint(point);
        }
        callback.possibleResultPoints(points);
    }
}
