package com.ixlerio.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import app.runtime.BoxStoreHolder;
import app.testing.OnMainThread;

import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.entity.node.NodeMetaEntity;

import io.objectbox.Box;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The Application's start: its ObjectBox store, its crash catchers and its anti-debug check. */
@RunWith(RobolectricTestRunner.class)
public class IxleRioApplicationTest {
    @Rule
    public OnMainThread onMainThread = new OnMainThread();

    private static IxleRioApplication app() {
        return (IxleRioApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void storeKeepsGamesAndNodesAcrossCloseAndReopen() {
        LocalGameEntity game = new LocalGameEntity();
        game.setGameName("Quest");
        game.setTimestamp(1700000000);
        long gameId = BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class).put(game);
        NodeMetaEntity node = new NodeMetaEntity();
        node.setName("Town");
        long nodeId = BoxStoreHolder.ObjectBoxStore.boxFor(NodeMetaEntity.class).put(node);

        BoxStoreHolder.ObjectBoxStore.close();
        app().onCreate();

        Box<LocalGameEntity> games = BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class);
        assertEquals("Quest", games.get(gameId).getGameName());
        assertEquals(1700000000, games.get(gameId).getTimestamp());
        assertEquals("Town", BoxStoreHolder.ObjectBoxStore.boxFor(NodeMetaEntity.class).get(nodeId).getName());
    }

    @Test
    public void aDebuggableAppClosesItsScreensAndEndsTheProcess() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        BoxStoreHolder.ObjectBoxStore.close();
        ApplicationInfo info = app().getApplicationInfo();
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        app().onCreate();

        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
