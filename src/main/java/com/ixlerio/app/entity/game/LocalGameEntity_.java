package com.ixlerio.app.entity.game;

import io.objectbox.Property;

/**
 * Query properties of LocalGameEntity under the name the list queries use; the properties are the
 * ones of the registered entity info (LocalGameEntity2).
 */
public final class LocalGameEntity_ {
    public static final Property<LocalGameEntity> gameName = LocalGameEntity2.gameName;
    public static final Property<LocalGameEntity> gameOriginName = LocalGameEntity2.gameOriginName;
    public static final Property<LocalGameEntity> gameEngineVersionName = LocalGameEntity2.gameEngineVersionName;
    public static final Property<LocalGameEntity> gameAuthor = LocalGameEntity2.gameAuthor;
    public static final Property<LocalGameEntity> timestamp = LocalGameEntity2.timestamp;
}
