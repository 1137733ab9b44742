package com.ixlerio.app.module.home;

import android.util.Log;

import com.google.gson.Gson;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.entity.region.RegionTypesInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import model.BannerInfo;
import model.RecommendInfo;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The project's steps of the video-site pages, chosen by mode:
 * 5 banners to their list, 6 and 7 recommended or region content to its sections, 8 reads
 * assets/region.json, 9 parses it into the region list. Failure (modes 10 and 11) logs a failed
 * region or live load.
 */
public final class VideoSiteSteps implements Func1 {
    public final int mode;

    public VideoSiteSteps(int mode) {
        this.mode = mode;
    }

    @Override
    public Object call(Object o) {
        switch (mode) {
            case 5:
                return ((BannerInfo) o).data;
            case 6:
            case 7:
                return ((RecommendInfo) o).data;
            case 8:
                try (InputStream in = IxleRioApplication.instance.getAssets().open("region.json")) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw Exceptions.propagate(e);
                }
            case 9:
                return new Gson().fromJson((String) o, RegionTypesInfo.class).data;
            default:
                throw new IllegalStateException("mode " + mode);
        }
    }

    public static final class Failure implements Action1<Throwable> {
        public final int mode;

        public Failure(int mode) {
            this.mode = mode;
        }

        @Override
        public void call(Throwable error) {
            Log.w("VideoSite", (mode == 10 ? "region" : "live") + " load failed", error);
        }
    }
}
