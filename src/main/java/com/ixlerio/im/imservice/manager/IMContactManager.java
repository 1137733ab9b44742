package com.ixlerio.im.imservice.manager;

import com.ixlerio.im.DB.DBInterface;
import com.ixlerio.im.DB.entity.DepartmentEntity;
import com.ixlerio.im.DB.entity.UserEntity;
import com.ixlerio.im.imservice.event.UserInfoEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the contacts loaded from the store and tells the screens through EventBus.
 */
public class IMContactManager {
    private final Map<Integer, UserEntity> users = new LinkedHashMap<>();
    private final Map<Integer, DepartmentEntity> departments = new LinkedHashMap<>();
    private boolean userDataReady;

    public boolean isUserDataReady() {
        return userDataReady;
    }

    /** Loads every stored contact changed after updateTime (0 = all) and posts USER_INFO_OK. */
    public void reqGetAllUsers(int updateTime) {
        for (UserEntity user : DBInterface.instance().loadAllUsers()) {
            if (user.getUpdated() >= updateTime) {
                users.put(user.getPeerId(), user);
            }
        }
        userDataReady = true;
        triggerEvent(UserInfoEvent.USER_INFO_OK);
    }

    /** Departments come with the messaging server, which this build has not; the known ones stay. */
    public void reqGetDepartment(int updateTime) {
        triggerEvent(UserInfoEvent.USER_INFO_OK);
    }

    public DepartmentEntity findDepartment(int deptId) {
        return departments.get(deptId);
    }

    public UserEntity findContact(int peerId) {
        return users.get(peerId);
    }

    /** Reloads the given contacts from the store and posts USER_INFO_UPDATE. */
    public void reqGetDetaillUsers(List<Integer> ids) {
        for (UserEntity user : DBInterface.instance().loadAllUsers()) {
            if (ids.contains(user.getPeerId())) {
                users.put(user.getPeerId(), user);
            }
        }
        triggerEvent(UserInfoEvent.USER_INFO_UPDATE);
    }

    public List<UserEntity> getContactSortedList() {
        List<UserEntity> list = new ArrayList<>(users.values());
        list.sort((a, b) -> SortKey.compare(a.getMainName(), b.getMainName()));
        return list;
    }

    public void triggerEvent(UserInfoEvent event) {
        EventBus.getDefault().postSticky(event);
    }
}
