/*
 * Runs a CameraX preview and a frame analyzer on the back camera, decodes each frame's luminance
 * plane with ZXing's QRCodeReader, and hands any text it finds to onQRCodeRead. Frames are
 * analyzed on executorService, while the result and the alert are handled on the main thread. The
 * volatile continueScanning flag is shared by both threads: it turns off as soon as a code is read
 * and turns back on only after the invalid-code alert closes. startCamera binds nothing until the
 * CAMERA permission is held, either already in onCreate or once granted in
 * onRequestPermissionsResult.
 */
package com.hk3.i3.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hk3.i3.Fragment.AddressProofBottomSheetFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.databinding.ActivityAddressProofQrcodeScanBinding;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans the QR code printed on the address-proof letter with the back camera. The code holds the
 * PIN, which is returned with RESULT_OK under RESULT_PIN.
 */
public class AddressProofQRCodeScanActivity extends AppCompatActivity {
    /**
     * The caller reads the digits from the result Intent under this key; only a string that passed
     * isPin is ever put there.
     */
    public static final String RESULT_PIN = "com.hk3.i3.Fragment.AddressProofQRCodeScanActivity.Result.Pin";

    /**
     * onRequestPermissionsResult matches this code and ignores results for any other request code.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 0;

    private ActivityAddressProofQrcodeScanBinding binding;
    /**
     * A single thread, so frames are analyzed one at a time and two frames never enter
     * onQRCodeRead together; onDestroy shuts it down.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    // stop scanning once a PIN is read, or while the invalid-code alert is up
    private volatile boolean continueScanning = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleManger.setInitLanguage(this);
        super.onCreate(savedInstanceState);
        // Zero animations make the screen appear without a transition; the finish override does
        // the same on the way out.
        overridePendingTransition(0, 0);
        binding = ActivityAddressProofQrcodeScanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        // The provider future is requested at once, but startCamera waits on it only once the
        // permission is known to be held.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        executorService.shutdown();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CAMERA) {
            return;
        }
        // grantResults is empty when the request is interrupted, so that case, like a denial,
        // falls through to the alert.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            // Without the camera the PIN can still be typed on the sheet.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.error);
            alertDialog.setMessage(R.string.rewards_camera_permission);
            alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            // Not cancelable, so OK is the only way out, and it finishes with no result set, which
            // the caller receives as RESULT_CANCELED.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    private void startCamera() {
        // The listener runs on the main executor after the provider is ready, so get() returns at
        // once instead of blocking; a failure shows a toast and closes the screen.
        cameraProviderFuture.addListener(() -> {
            try {
                bindCameraPreview(cameraProviderFuture.get());
            } catch (ExecutionException | InterruptedException e) {
                Toast.makeText(this, "Error starting camera " + e.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void bindCameraPreview(@NonNull ProcessCameraProvider cameraProvider) {
        Preview previewUseCase = new Preview.Builder().build();
        previewUseCase.setSurfaceProvider(binding.cameraPreviewView.getSurfaceProvider());

        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        // 720x1280 is only a target, and CameraX picks the nearest supported size.
        // KEEP_ONLY_LATEST drops frames that arrive while one is still being decoded, so analysis
        // never builds a queue behind the camera.
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setTargetResolution(new Size(720, 1280))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();
        imageAnalysis.setAnalyzer(executorService, new ImageAnalysis.Analyzer() {
            @Override
            public void analyze(@NonNull ImageProxy image) {
                try {
                    // decode reads plane 0 as luminance, which holds for YUV_420_888. Frames in
                    // other formats, and every frame while scanning is off, are closed untouched.
                    if (continueScanning && image.getFormat() == ImageFormat.YUV_420_888) {
                        String content = decode(image);
                        if (content != null) {
                            onQRCodeRead(content);
                        }
                    }
                } finally {
                    // Closing in finally is required, because CameraX delivers no new frame until
                    // the current one is closed, even when decode or onQRCodeRead throws.
                    image.close();
                }
            }
        });

        // Bound to this activity's lifecycle, so the camera stops along with the activity without
        // an explicit unbind.
        cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis, previewUseCase);
    }

    /**
     * Returns the text of a QR code in the frame's luminance plane, or null when there is none.
     */
    private String decode(ImageProxy image) {
        // Copies the Y plane into an array. Using the row stride as the data width and the image
        // width as the crop skips the padding at the end of each row. For example, width 720 with
        // stride 768 gives rows of 768 bytes, of which the first 720 are read.
        ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
        byte[] imageData = new byte[byteBuffer.remaining()];
        byteBuffer.get(imageData);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(imageData,
                image.getPlanes()[0].getRowStride(), image.getHeight(),
                0, 0, image.getWidth(), image.getHeight(), false);
        // Any failure to find or read a code (not found, checksum or format) becomes null, so the
        // analyzer just moves on to the next frame.
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception notFound) {
            return null;
        }
    }

    /**
     * A code holding the letter's PIN ends the scan; any other code is refused with an alert and
     * scanning resumes shortly after.
     */
    private void onQRCodeRead(String content) {
        String pin = content.trim();
        // Cleared on the analyzer thread before posting, so frames that arrive before the main
        // thread handles this code are already skipped.
        continueScanning = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isPin(pin)) {
                    Intent data = new Intent();
                    data.putExtra(RESULT_PIN, pin);
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddressProofQRCodeScanActivity.this);
                alertDialog.setTitle(R.string.rewards_invalid_qrcode);
                alertDialog.setPositiveButton(R.string.ok, null);
                alertDialog.setCancelable(false);
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Scanning resumes 3000 ms after the alert closes, so the same invalid
                        // code still in view is not refused again at once.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                continueScanning = true;
                            }
                        }, 3000);
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * The PIN is exactly as many digits as the sheet has boxes.
     */
    static boolean isPin(String content) {
        // matches needs the whole string to fit. With a length of 6 the pattern is [0-9]{6}, so
        // "123456" passes while "1234567" and "12 456" fail. onQRCodeRead trims first, so
        // whitespace around the code does not matter.
        return content.matches("[0-9]{" + AddressProofBottomSheetFragment.PIN_LENGTH + "}");
    }
}
