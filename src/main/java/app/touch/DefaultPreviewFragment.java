/*
 * A picture-selector preview screen that differs from the library's own only in its tag and its
 * adapter, a DefaultPreviewAdapter, which the base fragment gets from createAdapter.
 */
package app.touch;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.adapter.PicturePreviewAdapter;
import app.drag.DefaultPreviewAdapter;

public class DefaultPreviewFragment extends PictureSelectorPreviewFragment {
    @Override
    public final String getFragmentTag() {
        return DefaultPreviewFragment.class.getSimpleName();
    }

    @Override // com.luck.picture.lib.PictureSelectorPreviewFragment
    public final PicturePreviewAdapter createAdapter() {
        return new DefaultPreviewAdapter();
    }
}
