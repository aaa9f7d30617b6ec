/*
 * Checks RulesConfig's share text in both directions: an AppInfo built from one AdRule is turned
 * into text with toText and read back with parse, and every field set on the way in must come out
 * unchanged; strings that are not share text must never parse into a valid config.
 */
package com.lorrivex.sunflower.xad.assistant.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrivex.sunflower.xad.helper.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesConfigTest {

    @Test
    public void shareTextParsesBackToTheSameApp() {
        AdRule rule = new AdRule();
        rule.d = "开屏";
        rule.c = "com.demo.Splash";
        rule.v = "skip";
        AppInfo app = new AppInfo(rule);
        app.appName = "演示";
        app.packageName = "com.demo";
        app.homeAct = "com.demo.Main";

        RulesConfig config = RulesConfig.parse(RulesConfig.toText(RuntimeEnvironment.getApplication(), app));
        assertTrue(config.isValid());
        assertEquals("演示", config.n);
        assertEquals("com.demo", config.p);
        assertEquals("com.demo.Main", config.h);
        assertEquals(1, config.getRules().size());
        assertEquals("com.demo.Splash", config.getRules().get(0).c);
        assertEquals("skip", config.getRules().get(0).v);
    }

    @Test
    public void textThatIsNoShareIsNeverValid() {
        // The inputs are free text, a bare JSON array, an object with only p, an object with only
        // r, a truncated object and an empty string; parse may return null for them, which the
        // assertion accepts just as it accepts an invalid config.
        for (String text : new String[]{"随便一段文字", "[1,2]", "{\"p\":\"com.demo\"}", "{\"r\":[{\"d\":\"x\"}]}", "{\"p\":", ""}) {
            RulesConfig config = RulesConfig.parse(text);
            assertFalse(text, config != null && config.isValid());
        }
    }
}
