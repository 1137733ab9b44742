/*
 * Writes a NodeMetaEntity into ObjectBox by passing its property values to the native cursor in
 * several collect calls that together form one put. Property ids come from NodeMetaEntityInfo, and
 * ObjectBox gets this cursor through the nested factory when a transaction needs one. The id
 * returned by the last call is written back into the entity.
 */
package com.ixlerio.app.entity.node;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * {@link Cursor} implementation for {@link NodeMetaEntity}.
 */
public final class NodeMetaEntityCursor extends Cursor<NodeMetaEntity> {
    /**
     * Shared with NodeMetaEntityInfo so that both read the id the same way, straight from the
     * entity's package-private field.
     */
    public static final NodeMetaEntityInfo.NodeMetaEntityIdGetter idGetter = NodeMetaEntityInfo.idGetter;

    /**
     * Copied once at class load from the Info properties; these are the ids that each collect call
     * pairs with a value.
     */
    public static final int adminId = NodeMetaEntityInfo.adminProperty.id;
    public static final int opennessId = NodeMetaEntityInfo.opennessProperty.id;
    public static final int reviewFirstId = NodeMetaEntityInfo.reviewFirstProperty.id;
    public static final int uidId = NodeMetaEntityInfo.uidProperty.id;
    public static final int timestampId = NodeMetaEntityInfo.timestampProperty.id;
    public static final int editIntervalId = NodeMetaEntityInfo.editIntervalProperty.id;
    public static final int pageSizeId = NodeMetaEntityInfo.pageSizeProperty.id;
    public static final int rootUrlId = NodeMetaEntityInfo.rootUrlProperty.id;
    public static final int nameId = NodeMetaEntityInfo.nameProperty.id;
    public static final int iconId = NodeMetaEntityInfo.iconProperty.id;
    public static final int coverId = NodeMetaEntityInfo.coverProperty.id;
    public static final int verId = NodeMetaEntityInfo.verProperty.id;
    public static final int sidId = NodeMetaEntityInfo.sidProperty.id;
    public static final int nicknameId = NodeMetaEntityInfo.nicknameProperty.id;
    public static final int avatarLocalId = NodeMetaEntityInfo.avatarLocalProperty.id;
    public static final int nicknameUptmId = NodeMetaEntityInfo.nicknameUptmProperty.id;
    public static final int avatarUptmId = NodeMetaEntityInfo.avatarUptmProperty.id;
    public static final int nodeUptmId = NodeMetaEntityInfo.nodeUptmProperty.id;
    public static final int watermarkPositionId = NodeMetaEntityInfo.watermarkPositionProperty.id;
    public static final int watermarkOffsetXId = NodeMetaEntityInfo.watermarkOffsetXProperty.id;
    public static final int watermarkOffsetYId = NodeMetaEntityInfo.watermarkOffsetYProperty.id;
    public static final int watermarkLocalPathId = NodeMetaEntityInfo.watermarkLocalPathProperty.id;

    /**
     * Returned by NodeMetaEntityInfo.getCursorFactory; it wraps the native cursor handle for the
     * given transaction.
     */
    @Internal
    public static final class NodeMetaEntityCursorFactory implements CursorFactory<NodeMetaEntity> {
        @Override
        public Cursor<NodeMetaEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new NodeMetaEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    @Override
    public long getId(NodeMetaEntity entity) {
        return idGetter.getId(entity);
    }

    public NodeMetaEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NodeMetaEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long put(NodeMetaEntity entity) {
        // A null string gets id 0 instead of its property id, and a pair with id 0 is not written,
        // so a null field is left out rather than stored.
        int __id12 = entity.getRootUrl() != null ? rootUrlId : 0;
        int __id2 = entity.getName() != null ? nameId : 0;
        int __id3 = entity.getIcon() != null ? iconId : 0;
        int __id4 = entity.getCover() != null ? coverId : 0;
        // Flag 1 marks the first call of a put; the 0 before it is the id slot, which only the
        // last call fills.
        collect400000(cursor, 0, 1, __id12, entity.getRootUrl(), __id2, entity.getName(), __id3, entity.getIcon(), __id4, entity.getCover());

        int __id5 = entity.getVer() != null ? verId : 0;
        int __id6 = entity.getSid() != null ? sidId : 0;
        int __id7 = entity.getNickname() != null ? nicknameId : 0;
        int __id8 = entity.getAvatarLocal() != null ? avatarLocalId : 0;
        collect400000(cursor, 0, 0, __id5, entity.getVer(), __id6, entity.getSid(), __id7, entity.getNickname(), __id8, entity.getAvatarLocal());

        // 水印本地路径
        int __id13 = entity.getWatermarkLocalPath() != null ? watermarkLocalPathId : 0;
        // Only the first string slot is used here; the other three string slots and the trailing
        // float and double slots are padded with id 0, while the six int pairs carry uid through
        // avatarUptm.
        collect313311(cursor, 0, 0, __id13, entity.getWatermarkLocalPath(), 0, null, 0, null, 0, null,
            uidId, entity.getUid(), timestampId, entity.getTimestamp(), editIntervalId, entity.getEditInterval(),
            pageSizeId, entity.getPageSize(), nicknameUptmId, entity.getNicknameUptm(), avatarUptmId, entity.getAvatarUptm(),
            0, 0, 0, 0);
        // Writes the four remaining int properties: nodeUptm and the watermark position and
        // offsets.
        collect004000(cursor, 0, 0, nodeUptmId, entity.getNodeUptm(), watermarkPositionId, entity.getWatermarkPosition(), watermarkOffsetXId, entity.getWatermarkOffsetX(), watermarkOffsetYId, entity.getWatermarkOffsetY());

        // Flag 2 completes the put, so only this call receives entity.id and returns the stored
        // id, and booleans are sent as 1 or 0; putting a new entity with id 0 returns a fresh id.
        long __insertedId = collect004000(cursor, entity.id, 2, adminId, entity.isAdmin() ? 1 : 0, opennessId, entity.isOpenness() ? 1 : 0, reviewFirstId, entity.isReviewFirst() ? 1 : 0, 0, 0);
        // Writing the id back makes a later put of the same object update its row instead of
        // inserting another one.
        entity.id = __insertedId;
        return __insertedId;
    }
}
