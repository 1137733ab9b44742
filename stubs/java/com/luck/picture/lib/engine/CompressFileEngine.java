// Stand-in for PictureSelector v3's CompressFileEngine (com.luck.picture.lib.engine): compresses the chosen images;
// each source comes back through call as (source, compressed path or null).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.util.ArrayList;

public interface CompressFileEngine {
    void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call);
}
