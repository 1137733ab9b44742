package app.drag;

import com.luck.picture.lib.adapter.PicturePreviewAdapter;

/**
 * Preview pages of DefaultPreviewFragment; the pages themselves are the picker's.
 */
public class DefaultPreviewAdapter extends PicturePreviewAdapter {
}
