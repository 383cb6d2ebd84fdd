/*
 * Scans barcodes with the camera and looks up a matching product in two requests. Tags are fetched
 * for the scanned text, then products are searched by the first tag's id. The activity itself is
 * the listener for the product search, so onListLoaded and onError here receive its outcome, while
 * the tag request uses an anonymous listener. A found product is offered in a dialog that can open
 * its details and close the scanner. Empty results and errors show a toast and resume the camera
 * preview so another code can be scanned.
 */
package com.ixdevan.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixdevan.R;
import com.ixdevan.listener.ApiListListener;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.model.pojo.Product;
import com.ixdevan.model.pojo.Tag;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SimpleScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler, ApiListListener<Product> {

    public static void start(Context context) {
        SimpleScannerActivity_.builder(context).start();
    }

    /**
     * Created in onCreate and used as the whole content view; no layout resource is set.
     */
    private ZXingScannerView scannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        scannerView = new ZXingScannerView(this);
        // Formats and autofocus are applied before the view is shown.
        configureBarcodeFormats();
        setContentView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is stopped on every pause and started again on every resume, with this
        // activity set as result handler each time.
        scannerView.stopCamera();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {
        // The raw scanned text is logged and passed unchanged as the search key.
        Log.d("scan_barcode", result.getText());
        searchProductByBarcode(result.getText());
    }

    @Override
    public int getToolbarId() {
        return 0;
    }

    @Override
    public int getContainerId() {
        return 0;
    }

    private void searchProductByBarcode(String barcode) {
        // Progress stays visible across both requests and is hidden by whichever callback ends the
        // chain.
        showProgress();
        addSubscription(ProductManager.getInstance().fetchTags(new ApiListListener<Tag>() {
            @Override
            public void onListLoaded(List<Tag> dataList) {
                // Only the first tag is used. The product search passes this activity as listener,
                // and its remaining arguments are empty strings and 1.
                if (dataList.size() > 0) {
                    addSubscription(ProductManager.getInstance().searchProducts(SimpleScannerActivity.this, "", "", String.valueOf(dataList.get(0).getId()), "", 1));
                }
                else {
                    hideProgress();
                    scannerView.resumeCameraPreview(SimpleScannerActivity.this);
                    Toast.makeText(SimpleScannerActivity.this, R.string.no_product, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                hideProgress();
                scannerView.resumeCameraPreview(SimpleScannerActivity.this);
                Toast.makeText(SimpleScannerActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }, barcode));
    }

    private void configureBarcodeFormats(){
        // Thirteen formats, covering linear codes and the QR, Data Matrix and PDF417 matrix codes.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.UPC_A);
        formats.add(BarcodeFormat.UPC_E);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.RSS_14);
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.CODE_93);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.ITF);
        formats.add(BarcodeFormat.CODABAR);
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);
        formats.add(BarcodeFormat.PDF_417);
        scannerView.setFormats(formats);
        scannerView.setAutoFocus(true);
    }

    @Override
    public void onListLoaded(List<Product> dataList) {
        hideProgress();
        // Only the first product in the list is offered.
        if (dataList.size() > 0) {
            final Product product = dataList.get(0);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("ดูรายละเอียด");
            builder.setMessage("คุณต้องการดูรายละเอียดของ '" + product.getName() + "'?");
            builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BookDetailActivity.start(SimpleScannerActivity.this, String.valueOf(product.getId()), product.getName());
                    // The scanner closes once the detail screen is started, so the preview is not
                    // resumed on this path.
                    finish();
                }
            });
            builder.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    scannerView.resumeCameraPreview(SimpleScannerActivity.this);
                }
            });
            builder.show();
        }
        else {
            scannerView.resumeCameraPreview(SimpleScannerActivity.this);
            Toast.makeText(SimpleScannerActivity.this, R.string.no_product, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        hideProgress();
        scannerView.resumeCameraPreview(SimpleScannerActivity.this);
        Toast.makeText(SimpleScannerActivity.this, error, Toast.LENGTH_SHORT).show();
    }
}
