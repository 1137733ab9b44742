package com.ixlerio.app.entity.game;

import io.objectbox.Property;

/**
 * LocalGameEntity's properties under the names the game list queries: the description shown for a game is its
 * author (as GamePlayerBridgeActivity shows it) and a game's last update is its timestamp.
 */
public final class LocalGameEntity_ {
    public static final Property<LocalGameEntity> gameName = LocalGameEntity2.gameName;
    public static final Property<LocalGameEntity> gameEngine = LocalGameEntity2.gameEngine;
    public static final Property<LocalGameEntity> gameType = LocalGameEntity2.gameType;
    public static final Property<LocalGameEntity> gameDescription = LocalGameEntity2.gameAuthor;
    public static final Property<LocalGameEntity> updatedAt = LocalGameEntity2.timestamp;
}
