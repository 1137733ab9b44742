package com.ixlerio.app.entity.user;

import app.model.container.VideoInfo;

import java.util.List;

/**
 * One page of a member's submitted videos (ajax/member/getSubmitVideos).
 */
public class UserContributeInfo {
    public int count;
    public List<VideoInfo.VideoItem> vlist;
}
