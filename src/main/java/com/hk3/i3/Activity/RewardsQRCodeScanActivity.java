/*
 * Shows a rear-camera preview, decodes QR codes from analysis frames on a worker pool, and returns
 * the first code whose content passes the rule given by the launching intent. onCreate fills the
 * labels and requests the camera provider, then requestCamera leads to startCamera once permission
 * is granted, and bindCameraPreview binds the preview and the analyzer. Each frame is dropped
 * unless it holds a code with a result point inside the on-screen scan window and content not
 * already rejected. validateQRCodeContent then either ends the activity with RESULT_OK, or records
 * the content as invalid and pauses scanning behind a dialog. continueScanning and
 * invalidQRCodeContents are read and written both on the main thread and on pool threads.
 */
package com.hk3.i3.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.hk3.i3.R;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RewardsQRCodeScanActivity extends AppCompatActivity {
    /**
     * Extras read from the launching intent: the reward id is echoed back in the result, the
     * title, account id and MSISDN fill the labels, and the action type and value drive
     * validateQRCodeContent.
     */
    public static final String PARAMETER_REWARD_ID = "com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Parameter.RewardID";
    public static final String PARAMETER_REWARD_TITLE = "com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Parameter.RewardTitle";
    public static final String PARAMETER_ACCOUNT_ID = "com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Parameter.AccountID";
    public static final String PARAMETER_MSISDN = "com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Parameter.MSISDN";
    public static final String PARAMETER_ACTION_TYPE = "com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Parameter.ActionType";
    public static final String PARAMETER_ACTION_VALUE = "com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Parameter.ActionValue";

    /**
     * Key under which the accepted QR text is returned in the result intent, next to the echoed
     * reward id.
     */
    public static final String PARAMETER_QRCODE_CONTENT = "com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Result.QRCodeContent";

    /**
     * Request code that onRequestPermissionsResult matches to recognise the camera request.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 0;

    private PreviewView previewView;
    private FrameLayout fl_scan_window;
    private AppCompatTextView tv_account_id;
    private AppCompatTextView tv_msisdn;
    private AppCompatTextView tv_reward_coupon;
    private TextView tv_debug;
    /**
     * Pool that runs each frame's decode off the main thread; the analyzer hands each ImageProxy
     * to it, and the task is then responsible for closing that frame.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(2);

    /**
     * Obtained in onCreate; startCamera only attaches a listener, so it works whether or not the
     * future has completed yet.
     */
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    private ImageView iv_close;

    /**
     * Contents already rejected by validateQRCodeContent; frames that decode to any of them are
     * dropped quietly for the rest of this activity's life, so the same wrong code does not reopen
     * the dialog.
     */
    private HashSet<String> invalidQRCodeContents = new HashSet<>();
    // stop scanning once a qr code is scanned successfully
    private boolean continueScanning = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language is applied before super.onCreate and setContentView, and again in
        // onConfigurationChanged and onResume.
        LocaleManger.setInitLanguage(this);
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations turns off the open transition; finish() does the same for
        // the close.
        overridePendingTransition(0,0);
        setContentView(R.layout.activity_rewards_qrcode_scan);

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        previewView = findViewById(R.id.camera_preview_view);
        fl_scan_window = findViewById(R.id.fl_scan_window);

        tv_account_id = findViewById(R.id.tv_account_id);
        tv_msisdn = findViewById(R.id.tv_msisdn);
        tv_reward_coupon = findViewById(R.id.tv_reward_coupon);
        tv_debug = findViewById(R.id.tv_debug);

        // Labels come straight from the extras; a missing extra gives null, which a TextView shows
        // as empty text.
        tv_account_id.setText(getIntent().getStringExtra(PARAMETER_ACCOUNT_ID));
        tv_msisdn.setText(getIntent().getStringExtra(PARAMETER_MSISDN));
        tv_reward_coupon.setText(getIntent().getStringExtra(PARAMETER_REWARD_TITLE));

        cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // The camera starts from here only if permission is already held; otherwise it starts from
        // onRequestPermissionsResult.
        requestCamera();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        LocaleManger.setInitLanguage(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocaleManger.setInitLanguage(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    /**
     * When permission is held the camera starts at once; both other branches send the same
     * request, whose answer arrives in onRequestPermissionsResult.
     */
    private void requestCamera() {
        int permissionStatus = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            // For simplicity, we don't show another dialog. Just request directly
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
        } else {
            // Request the permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
        }
    }

    /**
     * Anything other than exactly one granted result, including an empty array, opens a dialog
     * that cannot be dismissed by tapping outside it; both of its buttons finish the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            // Request for camera permission.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(R.string.error);
                alertDialog.setMessage(R.string.rewards_camera_permission);
                alertDialog.setPositiveButton(R.string.go_to_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The scanner finishes before the settings page opens, so coming back from
                        // settings does not return to it; it must be launched again to recheck the
                        // permission.
                        finish();

                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                alertDialog.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                alertDialog.setCancelable(false);

                alertDialog.show();
            }
        }
    }

    /**
     * The listener runs on the main executor after the future completes, so get() returns without
     * blocking; a failure shows a toast and closes the scanner.
     */
    private void startCamera() {
        cameraProviderFuture.addListener(()->{
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                bindCameraPreview(cameraProvider);
            } catch(ExecutionException | InterruptedException e){
                Toast.makeText(this,"Error starting camera "+e.getMessage(),Toast.LENGTH_SHORT).show();
                finish();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void bindCameraPreview(@NonNull ProcessCameraProvider cameraProvider) {
        Preview previewUseCase = new Preview.Builder().build();

        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());

        // Backpressure keeps only the newest frame, so frames that arrive while one is being
        // decoded are dropped instead of queued; the requested size is a target that CameraX may
        // adjust.
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setTargetResolution(new Size(720, 1280))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();

        // The analyzer runs on the main thread only to check the pause flag and hand the frame to
        // the pool.
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this), new ImageAnalysis.Analyzer() {
            @Override
            public void analyze(@NonNull final ImageProxy image) {
                // While scanning is paused (after a success, while the invalid-code dialog is
                // open, or during the 3 second wait after it closes) frames are closed at once, so
                // the camera keeps delivering new ones.
                if (!continueScanning) {
                    image.close();
                    return;
                }
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Only YUV frames are decoded, because plane 0 is then the luminance plane
                        // read below; any other format is closed and skipped.
                        if (image.getFormat() != ImageFormat.YUV_420_888
                                && image.getFormat() != ImageFormat.YUV_422_888
                                && image.getFormat() != ImageFormat.YUV_444_888) {
                            image.close();
                            return;
                        }
                        ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
                        // The array is sized by buffer capacity, not width times height, so the
                        // source treats it as rows of the plane's row stride, and only the first
                        // width bytes of each row are read.
                        byte[] imageData = new byte[byteBuffer.capacity()];
                        byteBuffer.get(imageData);

                        // The crop starts at 0,0 and spans the full image width and height; the
                        // final false means the image is not mirrored.
                        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(imageData,
                                        image.getPlanes()[0].getRowStride(),
                                        image.getHeight(),
                                        0,
                                        0,
                                        image.getWidth(),
                                        image.getHeight(),
                                        false);

                        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

                        try {
                            // decode throws when no code is found, and that exception is swallowed
                            // by the catch below, which falls through to image.close().
                            QRCodeMultiReader qrCodeMultiReader = new QRCodeMultiReader();
                            Result result = qrCodeMultiReader.decode(binaryBitmap);

                            // Rotation is passed because result points are in the unrotated
                            // buffer's coordinates, while the scan window is measured in the
                            // upright preview.
                            if (!isQRCodeInsideTheWindow(result, binaryBitmap.getWidth(), binaryBitmap.getHeight(), image.getImageInfo().getRotationDegrees())) {
                                image.close();
                                return;
                            }

                            final String qrcodeContent = extractQRCodeContent(result);
                            // Content rejected earlier is skipped without showing the dialog
                            // again.
                            if (invalidQRCodeContents.contains(qrcodeContent)) {
                                image.close();
                                return;
                            }

                            if (validateQRCodeContent(qrcodeContent)) {
                                // finish successfully
                                continueScanning = false;

                                // Vibrates for 300 ms; API 26 and above use VibrationEffect, while
                                // older versions use the plain duration overload.
                                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
                                } else {
                                    vibrator.vibrate(300);
                                }

                                // The result carries the reward id from the launch intent together
                                // with the accepted content.
                                Intent data = new Intent();
                                data.putExtra(PARAMETER_REWARD_ID, getIntent().getStringExtra(PARAMETER_REWARD_ID));
                                data.putExtra(PARAMETER_QRCODE_CONTENT, qrcodeContent);
                                setResult(RESULT_OK, data);
                                finish();
                            } else {
                                // ask for another qrcode if content is different
                                continueScanning = false;
                                if (qrcodeContent != null) {
                                    invalidQRCodeContents.add(qrcodeContent);
                                }

                                // The dialog is posted to the main looper because this code runs
                                // on a pool thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(RewardsQRCodeScanActivity.this);
                                        alertDialog.setTitle(R.string.rewards_invalid_qrcode);
                                        alertDialog.setPositiveButton(R.string.ok, null);
                                        alertDialog.setCancelable(false);
                                        // Closing this dialog starts the only path that sets
                                        // continueScanning back to true after a rejection; until
                                        // the delayed task runs, analyze drops every frame.
                                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                // make the scan process to wait a while, avoid the issue that the
                                                // application get the same qrcode which it has just try a second ago.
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
                        } catch (Exception ignore) {
                            // do not handle exceptions
                        }
                        // Every path through this task closes the frame exactly once, either
                        // before an early return or here, including after a swallowed decode
                        // exception.
                        image.close();
                    }
                });
            }
        });

        // Binding to this activity's lifecycle starts and stops both use cases along with it.
        cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis, previewUseCase);
    }

    /**
     * Maps each ZXing result point to a fraction of the upright frame and counts the points inside
     * the scan window, expressed as a fraction of the preview view with a margin added. It returns
     * false for empty text, an unmeasured preview, a zero-sized frame or a result with no points.
     * Because fractions are compared, the preview and the analysis frame are treated as covering
     * the same area.
     */
    private boolean isQRCodeInsideTheWindow(Result result, int analysisImageWidth, int analysisImageHeight, int rotation) {
        if (result == null || result.getText() == null || result.getText().isEmpty()){
            return false;
        }
        if (previewView.getWidth() == 0 || previewView.getHeight() == 0) {
            return false;
        }
        if (analysisImageWidth == 0 || analysisImageHeight == 0){
            return false;
        }

        ResultPoint[] resultPoints = result.getResultPoints();
        if (resultPoints.length <= 0) {
            return false;
        }

        int[] windowLocation = new int[]{0, 0};
        fl_scan_window.getLocationOnScreen(windowLocation);

        int[] previewViewLocation = new int[]{0, 0};
        previewView.getLocationOnScreen(previewViewLocation);

        // The window's offset inside the preview, in pixels, taken from both views' screen
        // positions.
        int leftOffset = windowLocation[0] - previewViewLocation[0];
        int topOffset = windowLocation[1] - previewViewLocation[1];

        // A 25 dp margin: left and top move out by one margin, while right and bottom add two. For
        // example, with a 1080x1920 preview, a window at offset 240,660 sized 600x600 and a 75 px
        // margin, the rect is left 165/1080=0.153, top 585/1920=0.305, right 990/1080=0.917,
        // bottom 1410/1920=0.734.
        float scanExcess = ValueUtils.dipToPix(this, 25);

        RectF scanWindowRect = new RectF(
                (leftOffset - scanExcess) * 1.0f / previewView.getWidth(),
                (topOffset - scanExcess) * 1.0f / previewView.getHeight(),
                (leftOffset + fl_scan_window.getWidth() + scanExcess*2) * 1.0f / previewView.getWidth(),
                (topOffset + fl_scan_window.getHeight() + scanExcess*2) * 1.0f / previewView.getHeight());

        int containsPointsCount = 0;

        for (int i = 0; i < resultPoints.length; ++i) {
            ResultPoint resultPoint = resultPoints[i];
            float x;
            float y;
            // For 90 degrees, the x fraction is (height - point y) / height and the y fraction is
            // point x / width. For example, in a 1280x720 buffer the point (1000,100) gives
            // x=620/720=0.861 and y=1000/1280=0.781.
            if (rotation == 90) {
                x = analysisImageHeight - resultPoint.getY();
                y = resultPoint.getX();
                x /= analysisImageHeight;
                y /= analysisImageWidth;
            } else if (rotation == 180) {
                // For 180 degrees both axes are flipped and each is divided by its own dimension.
                x = analysisImageWidth - resultPoint.getX();
                y = analysisImageHeight - resultPoint.getY();
                x /= analysisImageWidth;
                y /= analysisImageHeight;
            } else if (rotation == 270) {
                // For 270 degrees, the x fraction is point y / height and the y fraction is (width
                // - point x) / width.
                x = resultPoint.getY();
                y = analysisImageWidth - resultPoint.getX();
                x /= analysisImageHeight;
                y /= analysisImageWidth;
            } else {
                // rotation == 0 or other values
                x = resultPoint.getX();
                y = resultPoint.getY();
                x /= analysisImageWidth;
                y /= analysisImageHeight;
            }
            if (scanWindowRect.contains(x, y)){
                // this point lies inside the scan window
                containsPointsCount += 1;
            }
        }

        // at least one of the points is inside the scan window
        return containsPointsCount >= 1;
    }

    /**
     * Returns the decoded text, or null when the result is missing or its text is null or empty.
     */
    private String extractQRCodeContent(Result result) {
        if (result == null || result.getText() == null || result.getText().isEmpty()){
            return null;
        } else {
            return result.getText();
        }
    }

    /**
     * Both the content and the action value are trimmed. QRCODE_PREFIX accepts content starting
     * with the value, so a missing or empty value accepts every non-null content. QRCODE_CSV needs
     * an exact, case-sensitive match with one of the comma-separated entries; for example, the
     * value "A1,B2" accepts " B2 " after trimming but not "b2". Any other action type, including a
     * missing one, rejects everything.
     */
    private boolean validateQRCodeContent(String content) {
        if (content == null) {
            return false;
        }
        String actionType = getIntent().getStringExtra(PARAMETER_ACTION_TYPE);
        String actionValue = getIntent().getStringExtra(PARAMETER_ACTION_VALUE);
        // A missing action value is treated as the empty string.
        if (actionValue == null) {
            actionValue = "";
        } else if (actionValue.isEmpty()) {
            actionValue = "";
        }
        content = content.trim();
        actionValue = actionValue.trim();
        if ("QRCODE_PREFIX".equals(actionType)){
            return content.startsWith(actionValue);
        } else if ("QRCODE_CSV".equals(actionType)) {
            // Splitting an empty value gives one empty entry, so an empty list only matches
            // content that is empty after trimming.
            String[] validQrCodes = actionValue.split(",");
            boolean isQRCodeValid = false;
            for(String qr_code:validQrCodes){
                if (content.equals(qr_code)){
                    isQRCodeValid = true;
                    break;
                }
            }
            return isQRCodeValid;
        } else {
            return false;
        }
    }
}
