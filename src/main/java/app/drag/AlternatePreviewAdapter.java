package app.drag;

import com.luck.picture.lib.adapter.PicturePreviewAdapter;

/**
 * Preview pages of AlternatePreviewFragment; the pages themselves are the picker's.
 */
public class AlternatePreviewAdapter extends PicturePreviewAdapter {
}
