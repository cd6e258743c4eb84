/*
 * Runs a full-screen camera preview that scans for a QR code and returns its text to the calling
 * activity. Once the preview TextureView's surface is available, the camera is opened, turned to
 * match the display, sized and started, autofocus keeps re-running, and a separate decode thread
 * is created. Each preview frame is queued to that thread, which tries a ZXing QR decode. The
 * first success beeps, sets RESULT_OK with the text under the extra "qr_data" and finishes.
 * Destroying the surface releases the camera and stops the decode thread, and this activity's lock
 * plus the volatile surfaceDestroyed flag keep the decode thread off a released camera.
 */
package com.valsalia.common.qr;

import com.valsalia.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraConfigurationUtils;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

public class ActCapture extends Activity implements Camera.PreviewCallback, Handler.Callback, TextureView.SurfaceTextureListener {

    private Camera camera;
    /**
     * Bound to the decode thread's looper; stays null until the surface becomes available and
     * setup completes.
     */
    private Handler decodeHandler;
    private QRCodeReader reader;
    /**
     * Set when the surface is destroyed and read from the decode thread and the refocus loop,
     * hence volatile.
     */
    private volatile boolean surfaceDestroyed;
    /**
     * Main-thread handler used only to schedule the repeated autofocus.
     */
    private Handler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Before Jelly Bean the status bar is hidden with the fullscreen window flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (getActionBar() != null) {
            getActionBar().hide();
        }

        uiHandler = new Handler();
        // Camera setup waits for onSurfaceTextureAvailable from the preview view rather than
        // happening here.
        setContentView(R.layout.act_capture);
        ((TextureView) findViewById(R.id.preview)).setSurfaceTextureListener(this);

        // The flashlight button sits at the right edge in landscape and at the bottom centre in
        // portrait.
        View flashlight = findViewById(R.id.flashlight);
        FrameLayout.LayoutParams flashlightParams = (FrameLayout.LayoutParams) flashlight.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            flashlightParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else {
            flashlightParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        flashlight.setLayoutParams(flashlightParams);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame is dropped while an earlier one is still queued, so at most one waits behind the
        // frame being decoded. Once the decode looper has quit its thread ends, and nothing more
        // is sent.
        if (!decodeHandler.hasMessages(1) && decodeHandler.getLooper().getThread().isAlive()) {
            decodeHandler.sendMessage(decodeHandler.obtainMessage(1, data));
        }
    }

    public static boolean hasCameraFeature(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    /**
     * Display size in pixels, used only as the target when picking a preview size.
     */
    public Point getDisplaySize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            if (hasCameraFeature(this)) {
                try {
                    // Camera.open() returns null when the device has no back-facing camera. That
                    // case and any exception from opening end the activity with a toast.
                    camera = Camera.open();
                    if (camera == null) {
                        throw new Exception("no back-facing camera found");
                    }
                } catch (Exception e) {
                    showNoCameraAndFinish();
                    return;
                }

                // Converts the display rotation constant to degrees for the orientation formula
                // below.
                int rotation;
                switch (getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_90:
                        rotation = 90;
                        break;
                    case Surface.ROTATION_180:
                        rotation = 180;
                        break;
                    case Surface.ROTATION_270:
                        rotation = 270;
                        break;
                    case Surface.ROTATION_0:
                    default:
                        rotation = 0;
                        break;
                }

                // Facing and sensor orientation are read for camera id 0.
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(0, info);

                // Example: a back camera with orientation 90 on an unrotated display gives (90 - 0
                // + 360) % 360 = 90. A front camera with orientation 270 at rotation 90 gives 360
                // % 360 = 0, then (360 - 0) % 360 = 0.
                int result;
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    result = (info.orientation + rotation) % 360;
                    result = (360 - result) % 360;  // compensate the mirror
                } else {  // back-facing
                    result = (info.orientation - rotation + 360) % 360;
                }

                camera.setDisplayOrientation(result);
                Point displaySize = getDisplaySize();
                Camera.Parameters parameters = camera.getParameters();
                // ZXing's helper picks the supported preview size that best fits the display;
                // handleMessage reads this size back to interpret the frame bytes.
                Point cameraSize = CameraConfigurationUtils.findBestPreviewSizeValue(parameters, displaySize);
                parameters.setPreviewSize(cameraSize.x, cameraSize.y);
                camera.setParameters(parameters);
                camera.setPreviewCallback(this);
                // A failure to attach the texture is only logged, and the preview is started
                // anyway.
                try {
                    camera.setPreviewTexture(surface);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();

                // The focus mode is applied after the preview starts, then the first autofocus
                // cycle begins; a device that rejects autoFocus only logs it.
                parameters = camera.getParameters();
                CameraConfigurationUtils.setFocus(parameters, true, false, false);
                camera.setParameters(parameters);
                try {
                    camera.autoFocus(autoFocusCallback);
                } catch (RuntimeException e) {
                    Log.e(ActCapture.class.getSimpleName(), "autoFocus not supported");
                }

                // The decode thread is created last, so decodeHandler stays null if any earlier
                // step throws.
                reader = new QRCodeReader();
                HandlerThread decodeThread = new HandlerThread("Decode-Thread");
                decodeThread.start();
                decodeHandler = new Handler(decodeThread.getLooper(), this);
            } else {
                showNoCameraAndFinish();
            }
        } catch (RuntimeException e) {
            // Any runtime exception during camera setup also ends the activity with the no-camera
            // toast.
            showNoCameraAndFinish();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // This lock is shared with handleMessage, so the decode thread never reads parameters from
        // a camera that is being released. The flag is set and the preview callback removed before
        // stopping, so no new frames are queued.
        synchronized (this) {
            if (camera != null) {
                surfaceDestroyed = true;
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
        // Quitting the looper ends the decode thread and discards any frame still queued.
        if (decodeHandler != null) {
            decodeHandler.getLooper().quit();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Runs on the decode thread, once for each queued frame.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Camera.Size size;
        synchronized (this) {
            // Once the camera is gone the message is reported as unhandled and no decode is tried.
            if (surfaceDestroyed || camera == null) {
                return false;
            }
            size = camera.getParameters().getPreviewSize();
        }

        // Only the first width*height bytes are used, which is the luminance plane of the default
        // NV21 preview format. The crop spans the whole frame and is not mirrored.
        byte[] data = (byte[]) msg.obj;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Quitting first stops any further decodes, because onPreviewFrame checks that the
            // thread is alive, before the beep, the result and finish run.
            decodeHandler.getLooper().quit();
            new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_PROP_BEEP);
            setResult(RESULT_OK, new Intent().putExtra("qr_data", result.getText()));
            finish();
        } catch (NotFoundException | FormatException | ChecksumException e ) {
            // continue
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sets torch or off from the toggle's checked state. Any failure, including having no open
     * camera, is ignored, and the torch keeps its previous state.
     */
    public void flashlightClick(View v) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(((ToggleButton) v).isChecked() ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity but is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showNoCameraAndFinish() {
        Toast.makeText(this, getResources().getString(R.string.no_back_camera_found), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Re-arms autofocus on the main thread 1337 ms after each cycle ends, whether or not focus
     * succeeded, until the surface is destroyed or the camera is released.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera focusedCamera) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!surfaceDestroyed && camera != null) {
                        camera.autoFocus(autoFocusCallback);
                    }
                }
            }, 1337L);
        }
    };
}
