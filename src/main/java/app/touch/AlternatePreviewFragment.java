/*
 * A picture-selector preview screen that differs from the library's own only in its tag and its
 * adapter, an AlternatePreviewAdapter, which the base fragment gets through createAdapter.
 */
package app.touch;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.adapter.PicturePreviewAdapter;
import app.drag.AlternatePreviewAdapter;

public class AlternatePreviewFragment extends PictureSelectorPreviewFragment {
    @Override
    public final String getFragmentTag() {
        // The class's simple name serves as the tag, so it stays apart from the tag of
        // DefaultPreviewFragment.
        return AlternatePreviewFragment.class.getSimpleName();
    }

    @Override // com.luck.picture.lib.PictureSelectorPreviewFragment
    public final PicturePreviewAdapter createAdapter() {
        return new AlternatePreviewAdapter();
    }
}
