// Stand-in for the dm7 ZXingScannerView (a camera device): the camera never scans; results reach the handler only from outside.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.List;

public class ZXingScannerView extends FrameLayout {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler mResultHandler;
    private List<BarcodeFormat> mFormats;
    private boolean mCameraStarted;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler resultHandler) { mResultHandler = resultHandler; }

    public void setFormats(List<BarcodeFormat> formats) { mFormats = formats; }

    public void setAutoFocus(boolean state) { }

    public void startCamera() { mCameraStarted = true; }

    public void startCamera(int cameraId) { mCameraStarted = true; }

    public void stopCamera() { mCameraStarted = false; }

    public void resumeCameraPreview(ResultHandler resultHandler) { mResultHandler = resultHandler; }
}
