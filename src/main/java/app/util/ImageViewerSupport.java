/*
 * Supplies image-viewer and picture-selector hooks: Glide loading of string sources, a dismiss
 * callback that does nothing, an injected preview fragment, plus permission sets and a mapping
 * from display rotation to orientation.
 */
package app.util;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Surface;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.interfaces.OnInjectActivityPreviewListener;
import com.stfalcon.imageviewer.listeners.OnDismissListener;
import com.stfalcon.imageviewer.loader.ImageLoader;

import app.touch.AlternatePreviewFragment;

public final class ImageViewerSupport implements
    OnInjectActivityPreviewListener,
    OnDismissListener, ImageLoader {

  /**
   * The three permission arrays hold the same read and write external storage pair.
   */
  public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                                                     Manifest.permission.WRITE_EXTERNAL_STORAGE};

  public static final String[] galleryPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                                                     Manifest.permission.WRITE_EXTERNAL_STORAGE};

  public static final String[] previewPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                                                     Manifest.permission.WRITE_EXTERNAL_STORAGE};

  /**
   * Maps the display's current rotation to the matching fixed orientation, so ROTATION_90 gives
   * landscape and ROTATION_180 reverse portrait; an unknown rotation falls back to landscape.
   */
  public static int getScreenOrientation(FragmentActivity activity) {
    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
    int orientation;
    switch (rotation) {
      case Surface.ROTATION_0:
        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        break;
      case Surface.ROTATION_90:
        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        break;
      case Surface.ROTATION_180:
        orientation =
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        break;
      case Surface.ROTATION_270:
        orientation =
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        break;
      default:
        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    return orientation;
  }

  @Override
  public void loadImage(ImageView imageView,
      Object image) {
    // Sources must be strings; any other object throws ClassCastException.
    String src = (String) image;
    Glide.with(imageView.getContext())
         .load(src)
         .into(imageView);
  }

  @Override
  public void onDismiss() {

  }

  @Override
  public PictureSelectorPreviewFragment onInjectPreviewFragment() {
    // Each call builds a new fragment with an empty argument bundle.
    AlternatePreviewFragment fragment = new AlternatePreviewFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }
}
