/*
 * A touch listener shared by several screens. kind selects the type that target is cast to, and
 * onTouch returns that screen's loading or refreshing flag. A touch is therefore consumed while
 * the flag is true and passed on otherwise.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import com.ixlerio.app.module.home.attention.HomeAttentionFragment;
import com.ixlerio.app.module.home.bangumi.HomeBangumiFragment;
import com.ixlerio.app.module.home.discover.ActivityCenterActivity;
import com.ixlerio.app.module.home.discover.OriginalRankFragment;
import com.ixlerio.app.module.home.discover.TopicCenterActivity;
import com.ixlerio.app.module.home.recommend.HomeRecommendedFragment;
import com.ixlerio.app.module.home.region.AdvertisingActivity;
import com.ixlerio.app.module.home.region.RegionTypeRecommendFragment;

public final class ViewTouchListener implements View.OnTouchListener {
    /**
     * Values 0 to 6 each name one screen type; any other value is treated as a
     * RegionTypeRecommendFragment.
     */
    public final int kind;
    public final Object target;

    // Consumes the touch while the target's flag is set.
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0:
                // Kind 0 reads isLoading rather than a refreshing flag.
                return ((HomeAttentionFragment) this.target).isLoading;
            case 1:
                return ((HomeBangumiFragment) this.target).refreshing;
            case 2:
                return ((ActivityCenterActivity) this.target).refreshing;
            case 3:
                return ((OriginalRankFragment) this.target).refreshing;
            case 4:
                return ((TopicCenterActivity) this.target).refreshing;
            case 5:
                return ((HomeRecommendedFragment) this.target).refreshing;
            case 6:
                return ((AdvertisingActivity) this.target).refreshing;
            default:
                return ((RegionTypeRecommendFragment) this.target).refreshing;
        }
    }

    /**
     * target must match the type kind selects, or onTouch throws ClassCastException; e.g. kind 1
     * with an AdvertisingActivity fails.
     */
    public ViewTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
