package live;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.live.HomeLiveFragment;

/**
 * The live tab's span rule, as on the live index: in 12 columns, entrances take 3, lives 6, the
 * banner and partition titles a full row.
 */
public final class HomeLiveSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HomeLiveFragment fragment;

    public HomeLiveSpanSizeLookup(HomeLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        switch (fragment.adapter.getItemViewType(position)) {
            case 0:
                return 3;
            case 1:
                return 6;
            default:
                return 12;
        }
    }
}
