// Part of the uCrop stand-in (com.yalantis.ucrop): shows the picture under a crop frame. Dragging a corner resizes
// the frame (kept at the aspect ratio unless free style), dragging elsewhere moves the picture, pinching zooms it
// (up to the max scale multiplier); getCroppedBitmap cuts the framed part out of the picture.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class CropImageView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final float touchRadius;
    private Bitmap bitmap;
    private float aspectRatio; // width / height, 0 = free
    private float maxScale = 10f;
    private float baseScale = 1f;
    private int dragCorner = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(baseScale, Math.min(baseScale * maxScale, current * factor));
                factor = target / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetLayout();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        resetLayout();
    }

    public void setMaxScaleMultiplier(float maxScale) {
        this.maxScale = Math.max(1f, maxScale);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetLayout();
    }

    private float currentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    private void resetLayout() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float pad = touchRadius;
        float w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
        baseScale = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
        float bw = bitmap.getWidth() * baseScale, bh = bitmap.getHeight() * baseScale;
        matrix.setScale(baseScale, baseScale);
        matrix.postTranslate((getWidth() - bw) / 2f, (getHeight() - bh) / 2f);
        float fw = bw, fh = bh;
        if (aspectRatio > 0) {
            if (fw / fh > aspectRatio) {
                fw = fh * aspectRatio;
            } else {
                fh = fw / aspectRatio;
            }
        }
        frame.set((getWidth() - fw) / 2f, (getHeight() - fh) / 2f, (getWidth() + fw) / 2f, (getHeight() + fh) / 2f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            dragCorner = -2;
            return true;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner >= 0) {
                    moveCorner(dragCorner, x, y);
                } else if (dragCorner == -1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragCorner = -1;
                return true;
            default:
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
    private int cornerAt(float x, float y) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= touchRadius) {
                return i;
            }
        }
        return -1;
    }

    private void moveCorner(int corner, float x, float y) {
        float min = touchRadius * 2;
        x = Math.max(0, Math.min(getWidth(), x));
        y = Math.max(0, Math.min(getHeight(), y));
        float left = frame.left, top = frame.top, right = frame.right, bottom = frame.bottom;
        if (corner == 0 || corner == 3) left = Math.min(x, right - min);
        else right = Math.max(x, left + min);
        if (corner == 0 || corner == 1) top = Math.min(y, bottom - min);
        else bottom = Math.max(y, top + min);
        if (aspectRatio > 0) {
            // the height follows the width; the fixed corner stays put
            float height = (right - left) / aspectRatio;
            if (corner == 0 || corner == 1) top = bottom - height;
            else bottom = top + height;
            if (top < 0 || bottom > getHeight()) {
                return;
            }
        }
        frame.set(left, top, right, bottom);
    }

    /**
     * The framed part of the picture, in the picture's own pixels, scaled down to fit maxWidth x maxHeight when
     * those are above 0.
     */
    public Bitmap getCroppedBitmap(int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF src = new RectF(frame);
        inverse.mapRect(src);
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int right = Math.min(bitmap.getWidth(), Math.round(src.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(src.bottom));
        if (right - left < 1 || bottom - top < 1) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        if (maxWidth > 0 && maxHeight > 0 && (cropped.getWidth() > maxWidth || cropped.getHeight() > maxHeight)) {
            float scale = Math.min(maxWidth / (float) cropped.getWidth(), maxHeight / (float) cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        return cropped;
    }
}
