package com.ixlerio.app.module.home.bangumi;

import android.util.Log;
import android.view.View;

import app.model.container.VideoInfo;

import com.ixlerio.app.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Type 0 sorts the schedule into the activity's weekday lists and shows one section per day; any
 * other type receives the error. Both end the loading state of ActionDispatcher type 4.
 */
public final class BangumiCallback implements Action1 {
    public final BangumiScheduleActivity activity;
    public final int type;

    public BangumiCallback(BangumiScheduleActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void call(Object o) {
        activity.mCircleProgressView.stopSpinning();
        activity.mCircleProgressView.setVisibility(View.GONE);
        if (type != 0) {
            Log.e("BangumiCallback", "Failed to load schedule",
                    o instanceof Throwable ? (Throwable) o : new Exception(String.valueOf(o)));
            return;
        }
        ArrayList[] days = {activity.mondayList, activity.tuesdayList, activity.wednesdayList, activity.thursdayList,
                activity.fridayList, activity.saturdayList, activity.sundayList};
        for (VideoInfo.VideoItem item : (List<VideoInfo.VideoItem>) o) {
            (item.weekday >= 1 && item.weekday <= 7 ? days[item.weekday - 1] : activity.extraList).add(item);
        }
        String[] names = activity.getResources().getStringArray(R.array.bangumi_weekdays);
        for (int i = 0; i < days.length; i++) {
            activity.adapter.addSection(names[i], days[i]);
        }
        activity.adapter.addSection(names[7], activity.extraList);
        activity.adapter.notifyDataSetChanged();
    }
}
