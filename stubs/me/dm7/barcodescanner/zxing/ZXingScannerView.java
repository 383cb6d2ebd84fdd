// Stand-in for the dm7 ZXingScannerView (a camera device): the camera never scans, so no result reaches the handler.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.List;

public class ZXingScannerView extends FrameLayout {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) { }

    public void setFormats(List<BarcodeFormat> formats) { }

    public void setAutoFocus(boolean state) { }

    /**
     * Opens no camera, unlike the library's view.
     */
    public void startCamera() { }

    public void stopCamera() { }

    public void resumeCameraPreview(ResultHandler resultHandler) { }
}
