/*
 * Shows a camera's live preview in a SurfaceView whose size comes from its width and an
 * AspectRatio. When the surface is created, surfaceCreated picks a matching preview size, turns
 * the display to portrait and starts the preview on the holder. The change and destroy callbacks
 * are empty, so nothing here stops the preview.
 */
package app.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rendavia.ybsfqmrm.view.camera.AspectRatio;

import java.io.IOException;

/**
 * 相机预览: 竖屏显示, 高度按宽高比由宽度算出; 相机的打开与释放由页面负责
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera camera;
    private final AspectRatio aspectRatio;

    public CameraPreview(Context context, Camera camera, AspectRatio aspectRatio) {
        super(context);
        this.camera = camera;
        this.aspectRatio = aspectRatio;
        getHolder().addCallback(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is width times Y over X in integer math, and the height spec is ignored. With a
        // 3:4 ratio and a width of 1080 px, the view is 1080 * 4 / 3 = 1440 px tall.
        setMeasuredDimension(width, width * aspectRatio.getY() / aspectRatio.getX());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Camera.Parameters parameters = camera.getParameters();
        // 相机的尺寸是横向的(宽>高), 选与竖屏宽高比一致的最大预览尺寸
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // The ratio is cross-multiplied to avoid fractions. For 3:4, the size 1280x960 matches
            // because 1280 * 3 == 960 * 4, and the widest match wins. If nothing matches, the
            // camera keeps its default preview size.
            if (size.width * aspectRatio.getX() == size.height * aspectRatio.getY()
                    && (best == null || size.width > best.width)) {
                best = size;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
        // Turns the sensor's landscape image by 90 degrees so it appears upright in a portrait
        // view.
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The preview starts even if setPreviewDisplay threw; that exception is only printed.
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
