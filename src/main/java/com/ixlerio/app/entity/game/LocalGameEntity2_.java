package com.ixlerio.app.entity.game;

import io.objectbox.EntityInfo;

/**
 * The name under which the Application registers LocalGameEntity's info with the store.
 */
public final class LocalGameEntity2_ {
    public static final EntityInfo<LocalGameEntity> entityInfo = LocalGameEntity2.instance;
}
