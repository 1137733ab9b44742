package app.touch;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeIdResponseInfo;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.app.module.home.node.AddNodeNewsActivity;
import app.state.GlobalState;
import app.util.TimeFormatter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Handles the save response for a news item. An id of zero or below counts as failure and keeps
 * the activity open.
 */
public final class NewsSaveAction implements Action1 {
    public final AddNodeNewsActivity activity;
    public final String intro;
    public final ArrayList mediaList;
    public final String title;

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        NodeIdResponseInfo info = (NodeIdResponseInfo) obj;
        int i = AddNodeNewsActivity.DEFAULT_VALUE;
        AddNodeNewsActivity activity = this.activity;
        int id = info.id;
        if (id > 0) {
            NodeNewsBean newsBean = activity.newsBean;
            // The first save builds a bean from the returned id. Later saves edit the existing
            // bean in place and raise the pendingSync flag.
            if (newsBean == null) {
                activity.newsBean = new NodeNewsBean(id, TimeFormatter.currentTime(), 0, 0, 0, this.title, activity.node.getNodeId(), "");
            } else {
                newsBean.title = this.title;
                newsBean.time = TimeFormatter.currentTime();
                GlobalState.pendingSync = true;
            }
            activity.newsBean.intro = this.intro;
            ArrayList list = this.mediaList;
            // With no media, the cover is "" and images is null. Otherwise the first media path
            // becomes the cover and every path fills images. Three picks give images of length 3,
            // with images[0] equal to the cover.
            if (list.isEmpty()) {
                NodeNewsBean emptyBean = activity.newsBean;
                emptyBean.cover = "";
                emptyBean.images = null;
            } else {
                activity.newsBean.cover = ((LocalMedia) list.get(0)).getAvailablePath();
                ArrayList<String> paths = new ArrayList<>();
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    paths.add(((LocalMedia) list.get(index)).getAvailablePath());
                }
                activity.newsBean.images = paths.toArray(new String[0]);
            }
            // The bean is published before finish so the next screen can read it.
            GlobalState.nodeEntity = activity.newsBean;
            activity.finish();
        } else {
            activity.showToast(R.string.error_occurred_retrieving_news);
        }
        // Loading is cleared on both success and failure.
        activity.setLoading(false);
    }

    public NewsSaveAction(AddNodeNewsActivity addNodeNewsActivity, String str, String str2, ArrayList arrayList) {
        this.activity = addNodeNewsActivity;
        this.title = str;
        this.intro = str2;
        this.mediaList = arrayList;
    }
}
