package com.ixlerio.im.DB.entity;

/**
 * A department of the organisation's contact tree.
 */
public class DepartmentEntity {
    private final int departId;
    private final String departName;

    public DepartmentEntity(int departId, String departName) {
        this.departId = departId;
        this.departName = departName;
    }

    public int getDepartId() {
        return departId;
    }

    @Override
    public String toString() {
        return departName;
    }
}
