/*
 * Checks that AdInfoDao saves through DbManager transactions. Saving an app twice under the same
 * package keeps only the later record with its rules. A transaction whose body throws leaves
 * nothing behind. Robolectric gives each test a fresh application, so the two tests do not share
 * stored rows.
 */
package com.lorrivex.sunflower.assistant.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrivex.sunflower.TestServer;
import com.lorrivex.sunflower.assistant.data.apps.AdInfoDao;
import com.lorrivex.sunflower.assistant.model.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdInfoDaoTest {

    /**
     * Every app built here has the package "com.demo", so two saves hit the same package and the
     * later one is expected to replace the earlier.
     */
    static AdInfo app(String name, String rule) {
        AdInfo app = new AdInfo();
        app.packageName = "com.demo";
        app.appName = name;
        app.isEnable = true;
        app.adType = 222;
        // Reuses TestServer.app to build one rule whose description is the given string; the
        // version is null because only the rules are taken.
        app.rules = TestServer.app("com.demo", name, null, rule).rules;
        return app;
    }

    @Test
    public void savedAppComesBackWithItsRulesAfterRestart() {
        // Both saves run in one transaction; the lambda returns true.
        DbManager.getInstance().runTransaction(() -> {
            AdInfoDao.save(app("旧名", "skip_old"));
            AdInfoDao.save(app("演示", "skip"));
            return true;
        });
        // The manager is closed before reading, so findAll is expected to work after close and
        // return what was stored.
        DbManager.getInstance().close();

        List<AdInfo> apps = AdInfoDao.findAll();
        // One row, not two: the second save for "com.demo" replaced the first, including its rule
        // list.
        assertEquals(1, apps.size());
        AdInfo app = apps.get(0);
        assertEquals("演示", app.appName);
        assertTrue(app.isEnable);
        assertEquals(222, app.adType);
        assertEquals("skip", app.rules.get(0).d);
    }

    @Test
    public void failedTransactionSavesNothing() {
        try {
            DbManager.getInstance().runTransaction(() -> {
                AdInfoDao.save(app("演示", "skip"));
                // Throwing inside the body is expected to undo the save made just before it and to
                // reach the caller.
                throw new IllegalStateException("abort");
            });
        } catch (IllegalStateException expected) {
        }
        // Empty means the row saved inside the failed transaction was not kept.
        assertTrue(AdInfoDao.findAll().isEmpty());
    }
}
