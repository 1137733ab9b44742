package com.ixlerio.im.imservice.manager;

import com.ixlerio.im.DB.DBInterface;
import com.ixlerio.im.DB.entity.GroupEntity;
import com.ixlerio.im.imservice.event.GroupEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's groups loaded from the store and tells the screens through EventBus.
 */
public class IMGroupManager {
    private final List<GroupEntity> groups = new ArrayList<>();
    private boolean groupReady;

    public boolean isGroupReady() {
        return groupReady;
    }

    public void reqGetNormalGroupList() {
        groups.clear();
        groups.addAll(DBInterface.instance().loadAllGroups());
        groupReady = true;
        EventBus.getDefault().postSticky(new GroupEvent(GroupEvent.Event.GROUP_INFO_OK));
    }

    public List<GroupEntity> getNormalGroupSortedList() {
        List<GroupEntity> list = new ArrayList<>(groups);
        list.sort((a, b) -> SortKey.compare(a.getMainName(), b.getMainName()));
        return list;
    }
}
