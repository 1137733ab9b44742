// Part of the uCrop stand-in (com.yalantis.ucrop): the crop screen. It loads the source picture (through the
// UCropImageEngine when one is set), lets the user frame, zoom and rotate it, and writes the crop to the destination
// with the requested format, quality and maximum size; the output Uri or the error goes back as the activity result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yalantis.ucrop.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private static final int LOAD_MAX_SIDE = 2048;
    private CropImageView cropView;
    private Uri inputUri;
    private Uri outputUri;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        inputUri = extras.getParcelable(UCrop.EXTRA_INPUT_URI);
        outputUri = extras.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        int toolbarColor = extras.getInt(UCrop.Options.EXTRA_TOOL_BAR_COLOR, 0xFF393A3E);
        int widgetColor = extras.getInt(UCrop.Options.EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(extras.getInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR, toolbarColor));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        LinearLayout toolbar = bar(toolbarColor);
        TextView cancel = button("Cancel", widgetColor);
        TextView title = button("Crop", widgetColor);
        title.setGravity(Gravity.CENTER);
        TextView done = button("Done", widgetColor);
        toolbar.addView(cancel);
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        toolbar.addView(done);
        root.addView(toolbar);

        cropView = new CropImageView(this);
        cropView.setMaxScaleMultiplier(extras.getFloat(UCrop.Options.EXTRA_MAX_SCALE_MULTIPLIER, 10f));
        float ax = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0), ay = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        boolean freeStyle = extras.getBoolean(UCrop.Options.EXTRA_FREE_STYLE_CROP, false);
        cropView.setAspectRatio(!freeStyle && ax > 0 && ay > 0 ? ax / ay : 0);
        root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        int[] gestures = extras.getIntArray(UCrop.Options.EXTRA_ALLOWED_GESTURES);
        boolean rotateAllowed = gestures == null || gestures[1] != 0;
        if (!extras.getBoolean(UCrop.Options.EXTRA_HIDE_BOTTOM_CONTROLS, false) && rotateAllowed) {
            LinearLayout bottom = bar(toolbarColor);
            bottom.setGravity(Gravity.CENTER);
            TextView rotate = button("Rotate 90°", widgetColor);
            rotate.setOnClickListener(v -> rotate());
            bottom.addView(rotate);
            root.addView(bottom);
        }
        setContentView(root);

        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        done.setOnClickListener(v -> cropAndSave());
        loadPicture();
    }

    private LinearLayout bar(int color) {
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(color);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        return bar;
    }

    private TextView button(String text, int color) {
        TextView b = new TextView(this);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    private void loadPicture() {
        if (inputUri == null || outputUri == null) {
            finishWithError(new NullPointerException("Both input and output Uri must be specified"));
            return;
        }
        UCropImageEngine engine = UCrop.imageEngine;
        if (engine != null) {
            engine.loadImage(this, inputUri, LOAD_MAX_SIDE, LOAD_MAX_SIDE, bitmap -> {
                if (bitmap != null) {
                    cropView.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                } else if (cropView.getImageBitmap() == null && !isFinishing()) {
                    decodeSelf();
                }
            });
        } else {
            decodeSelf();
        }
    }

    private void decodeSelf() {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(inputUri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > LOAD_MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(inputUri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode " + inputUri);
            }
            cropView.setImageBitmap(bitmap);
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
        }
    }

    private void rotate() {
        Bitmap bitmap = cropView.getImageBitmap();
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(90);
        cropView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    private void cropAndSave() {
        Bitmap cropped = cropView.getCroppedBitmap(extras.getInt(UCrop.EXTRA_MAX_SIZE_X, 0), extras.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0));
        if (cropped == null) {
            finishWithError(new IllegalStateException("Nothing to crop"));
            return;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        String formatName = extras.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        if (formatName != null) {
            format = Bitmap.CompressFormat.valueOf(formatName);
        }
        int quality = extras.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
        Uri target = outputUri;
        String dir = extras.getString(UCrop.Options.EXTRA_CROP_OUTPUT_DIR);
        if (dir != null && "file".equals(target.getScheme())) {
            File folder = new File(dir);
            folder.mkdirs();
            target = Uri.fromFile(new File(folder, target.getLastPathSegment()));
        }
        try {
            if ("file".equals(target.getScheme())) {
                File parent = new File(target.getPath()).getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
            }
            try (OutputStream out = "file".equals(target.getScheme())
                    ? new FileOutputStream(target.getPath()) : getContentResolver().openOutputStream(target)) {
                if (out == null || !cropped.compress(format, quality, out)) {
                    throw new IOException("Cannot write " + target);
                }
            }
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
            return;
        }
        Intent result = new Intent();
        result.putExtra(UCrop.EXTRA_OUTPUT_URI, target);
        result.putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth());
        result.putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
        setResult(RESULT_OK, result);
        finish();
    }

    private void finishWithError(Throwable e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }
}
