// Stand-ins for ZXing's Aztec decoder internals that the PayloadHolder remnant uses; ZXing core does the real work.
package unnamed;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;

import java.util.List;

class AztecDetection {
    BitGrid bits;
    boolean compact;
    int layers;
    int dataBlocks;
}

class BitGrid {
    final BitMatrix matrix;

    BitGrid(BitMatrix matrix) {
        this.matrix = matrix;
    }

    boolean get(int x, int y) {
        return matrix.get(x, y);
    }
}

final class GaloisField {
    static final GaloisField FIELD_6 = new GaloisField(GenericGF.AZTEC_DATA_6);
    static final GaloisField FIELD_8 = new GaloisField(GenericGF.AZTEC_DATA_8);
    static final GaloisField FIELD_10 = new GaloisField(GenericGF.AZTEC_DATA_10);
    static final GaloisField FIELD_12 = new GaloisField(GenericGF.AZTEC_DATA_12);

    final GenericGF gf;

    private GaloisField(GenericGF gf) {
        this.gf = gf;
    }
}

// ZXing's DecoderResult is final, so this wraps one instead of extending it.
class DecodedData {
    final DecoderResult result;

    DecodedData(byte[] rawBytes, String text, List<byte[]> byteSegments, String ecLevel) {
        result = new DecoderResult(rawBytes, text, byteSegments, ecLevel);
    }
}

class FormatError extends Exception {
    static final FormatError SHARED = new FormatError();

    private FormatError() {
    }

    FormatError(Throwable cause) {
        super(cause);
    }

    static FormatError instance() {
        return DebugFlags.captureTraces ? new FormatError() : SHARED;
    }
}

class ChecksumFailure extends Exception {
}

final class DebugFlags {
    static boolean captureTraces;

    private DebugFlags() {
    }
}

final class ModeTables {
    private ModeTables() {
    }

    static int tableIndex(int mode) {
        return mode - 1;
    }
}

final class Failures {
    private Failures() {
    }

    static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
