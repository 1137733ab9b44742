/*
 * Describes NodeMetaEntity to ObjectBox: one static Property per stored field, the id property and
 * id getter, the cursor factory, and the entity's names and model id. NodeMetaEntityCursor reads
 * its property ids from here, and queries can use the Property constants. All of it is static and
 * built once, when the class loads.
 */
package com.ixlerio.app.entity.node;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "NodeMetaEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class NodeMetaEntityInfo implements EntityInfo<NodeMetaEntity> {

    /**
     * Declared before the properties because each Property constructor receives INSTANCE; if it
     * were moved below them, they would be built with null.
     */
    public static final NodeMetaEntityInfo INSTANCE = new NodeMetaEntityInfo();

    /**
     * The arguments are owner, position in allProperties, property id, Java type and name; the
     * extra true marks this as the id property, and the last argument is its database name.
     */
    public static final Property<NodeMetaEntity> idProp = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The second number is the id the cursor pairs with the value, and it differs from the
     * position: admin sits at position 1 but has id 9. The ids do not follow field order and must
     * keep matching the stored data.
     */
    public static final Property<NodeMetaEntity> adminProperty = new Property<>(INSTANCE, 1, 9, boolean.class, "admin");
    public static final Property<NodeMetaEntity> opennessProperty = new Property<>(INSTANCE, 2, 11, boolean.class, "openness");
    public static final Property<NodeMetaEntity> reviewFirstProperty = new Property<>(INSTANCE, 3, 12, boolean.class, "reviewFirst");
    public static final Property<NodeMetaEntity> uidProperty = new Property<>(INSTANCE, 4, 2, int.class, "uid");
    public static final Property<NodeMetaEntity> timestampProperty = new Property<>(INSTANCE, 5, 3, int.class, "timestamp");
    public static final Property<NodeMetaEntity> editIntervalProperty = new Property<>(INSTANCE, 6, 13, int.class, "editInterval");
    public static final Property<NodeMetaEntity> pageSizeProperty = new Property<>(INSTANCE, 7, 24, int.class, "pageSize");
    public static final Property<NodeMetaEntity> rootUrlProperty = new Property<>(INSTANCE, 8, 4, String.class, "rootUrl");
    public static final Property<NodeMetaEntity> nameProperty = new Property<>(INSTANCE, 9, 5, String.class, "name");
    public static final Property<NodeMetaEntity> iconProperty = new Property<>(INSTANCE, 10, 6, String.class, "icon");
    public static final Property<NodeMetaEntity> coverProperty = new Property<>(INSTANCE, 11, 7, String.class, "cover");
    public static final Property<NodeMetaEntity> verProperty = new Property<>(INSTANCE, 12, 8, String.class, "ver");
    public static final Property<NodeMetaEntity> sidProperty = new Property<>(INSTANCE, 13, 14, String.class, "sid");
    public static final Property<NodeMetaEntity> nicknameProperty = new Property<>(INSTANCE, 14, 15, String.class, "nickname");
    public static final Property<NodeMetaEntity> avatarLocalProperty = new Property<>(INSTANCE, 15, 16, String.class, "avatarLocal");
    public static final Property<NodeMetaEntity> nicknameUptmProperty = new Property<>(INSTANCE, 16, 17, int.class, "nicknameUptm");
    public static final Property<NodeMetaEntity> avatarUptmProperty = new Property<>(INSTANCE, 17, 18, int.class, "avatarUptm");
    public static final Property<NodeMetaEntity> nodeUptmProperty = new Property<>(INSTANCE, 18, 19, int.class, "nodeUptm");
    public static final Property<NodeMetaEntity> watermarkPositionProperty = new Property<>(INSTANCE, 19, 20, int.class, "watermarkPosition");
    public static final Property<NodeMetaEntity> watermarkOffsetXProperty = new Property<>(INSTANCE, 20, 21, int.class, "watermarkOffsetX");
    public static final Property<NodeMetaEntity> watermarkOffsetYProperty = new Property<>(INSTANCE, 21, 22, int.class, "watermarkOffsetY");
    public static final Property<NodeMetaEntity> watermarkLocalPathProperty = new Property<>(INSTANCE, 22, 23, String.class, "watermarkLocalPath");

    /**
     * Ordered so that each Property sits at the position given as its first constructor argument,
     * 0 through 22.
     */
    public static final Property<NodeMetaEntity>[] allProperties = new Property[]{
        idProp,
        adminProperty,
        opennessProperty,
        reviewFirstProperty,
        uidProperty,
        timestampProperty,
        editIntervalProperty,
        pageSizeProperty,
        rootUrlProperty,
        nameProperty,
        iconProperty,
        coverProperty,
        verProperty,
        sidProperty,
        nicknameProperty,
        avatarLocalProperty,
        nicknameUptmProperty,
        avatarUptmProperty,
        nodeUptmProperty,
        watermarkPositionProperty,
        watermarkOffsetXProperty,
        watermarkOffsetYProperty,
        watermarkLocalPathProperty
    };

    /**
     * The same object as idProp under a second name, returned by getIdProperty.
     */
    public static final Property<NodeMetaEntity> idProperty = idProp;

    /**
     * Reads the id straight from the entity's package-private field.
     */
    @Internal
    public static final NodeMetaEntityIdGetter idGetter = new NodeMetaEntityIdGetter();

    @Override
    public Property<NodeMetaEntity>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<NodeMetaEntity> getIdProperty() {
        return idProperty;
    }

    @Override
    public IdGetter<NodeMetaEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<NodeMetaEntity> getCursorFactory() {
        // cursorFactory is declared further down, but because it is static it is set during class
        // loading, before any instance method can run.
        return cursorFactory;
    }

    public static final NodeMetaEntityCursor.NodeMetaEntityCursorFactory cursorFactory = new NodeMetaEntityCursor.NodeMetaEntityCursorFactory();

    @Internal
    public static final class NodeMetaEntityIdGetter implements IdGetter<NodeMetaEntity> {
        @Override
        public long getId(NodeMetaEntity object) {
            // Returns 0 for an object that has never been put.
            return object.id;
        }
    }

    /**
     * The database name and the entity name are the same string here.
     */
    @Override
    public String getDbName() {
        return "NodeMetaEntity";
    }

    @Override
    public Class<NodeMetaEntity> getEntityClass() {
        return NodeMetaEntity.class;
    }

    @Override
    public String getEntityName() {
        return "NodeMetaEntity";
    }

    /**
     * The fixed entity id for this type in the ObjectBox model.
     */
    @Override
    public int getEntityId() {
        return 7;
    }
}
