package com.ixlerio.im.imservice.event;

/**
 * Posted on EventBus when the contact list is loaded (USER_INFO_OK) or a contact changed.
 */
public enum UserInfoEvent {
    USER_INFO_OK,
    USER_INFO_UPDATE
}
