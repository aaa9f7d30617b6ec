/*
 * Drives ApiClient against the local TestServer: each test publishes apps with TestServer.publish,
 * starts a call that reports into an Answer, and blocks on await until the answer carries either
 * the response in data or a failure in error. setUp fetches the server before every test so the
 * calls have somewhere to go. The last test also builds its own ApiService with RetrofitFactory
 * and shows that CallbackAdapter hands a connection failure to the same Answer.
 */
package com.lorrivex.sunflower.xad.helper.api;

import static com.lorrivex.sunflower.TestServer.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrivex.sunflower.TestServer;
import com.lorrivex.sunflower.TestServer.Answer;
import com.lorrivex.sunflower.assistant.model.AdInfo;
import com.lorrivex.sunflower.xad.helper.api.http.CallbackAdapter;
import com.lorrivex.sunflower.xad.helper.api.http.RetrofitFactory;
import com.lorrivex.sunflower.xad.helper.api.service.ApiService;
import com.lorrivex.sunflower.xad.helper.model.AdListResponse;
import com.lorrivex.sunflower.xad.helper.model.AdRequest;
import com.lorrivex.sunflower.xad.helper.model.AppListResponse;
import com.lorrivex.sunflower.xad.helper.model.BaseResponse;
import com.lorrivex.sunflower.xad.helper.model.CountRequest;
import com.lorrivex.sunflower.xad.helper.model.PackageVersionRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @Test
    public void createdRuleIsPulledBackForItsPackageAndVersion() {
        TestServer.publish(app("com.test.create", "名", "1.0", "跳过"));

        Answer<AdListResponse> pulled = new Answer<>();
        // The pull is keyed by package and version together; the same query for a package with
        // nothing published must come back as an empty list, not as an error.
        ApiClient.pullRules(Collections.singletonList(new PackageVersionRequest("com.test.create", "1.0")), pulled);
        List<AdInfo> apps = pulled.await().data.data;
        assertEquals(1, apps.size());
        assertEquals("com.test.create", apps.get(0).packageName);
        assertEquals("名", apps.get(0).appName);
        assertEquals("跳过", apps.get(0).rules.get(0).d);

        Answer<AdListResponse> none = new Answer<>();
        ApiClient.pullRules(Collections.singletonList(new PackageVersionRequest("com.test.none", "1.0")), none);
        assertTrue(none.await().data.data.isEmpty());
    }

    @Test
    public void topAppsByRuleCountAndRecommendedAppsNoMoreThanAsked() {
        // The second app gets nine rules (a to i) and the first gets ten (a to j), so ordering by
        // rule count puts the first ahead of the second even though it was published later.
        TestServer.publish(app("com.test.top.second", "二", "1", "a", "b", "c", "d", "e", "f", "g", "h", "i"));
        TestServer.publish(app("com.test.top.first", "一", "1", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j"));
        Answer<AdListResponse> top = new Answer<>();
        ApiClient.pullTopApps(2, top);
        List<AdInfo> apps = top.await().data.data;
        assertEquals(2, apps.size());
        assertEquals("com.test.top.first", apps.get(0).packageName);
        assertEquals("com.test.top.second", apps.get(1).packageName);

        Answer<AppListResponse> recommended = new Answer<>();
        // Asking for 2 caps the recommendations at two entries; the second entry's name is read
        // from the answer's fields after await has returned.
        ApiClient.pullRecommendations(2, recommended);
        assertEquals(2, recommended.await().data.data.size());
        assertEquals("记账本", recommended.data.data.get(1).appName);
    }

    @Test
    public void errorAnswerAndMissingServerReachOnErrorAndComplete() {
        Answer<BaseResponse> refused = new Answer<>();
        // An app with no package and no name is sent through createRule, and the call must end in
        // error rather than in data.
        ApiClient.createRule(new AdRequest(app(null, null, "1"), null, "test"), refused);
        assertNotNull(refused.await().error);

        // Nothing is expected to listen on port 1 of the loopback address, so the call fails
        // before any response and CallbackAdapter has to report that failure.
        ApiService nowhere = RetrofitFactory.buildRetrofit("http://127.0.0.1:1/", ApiService.class,
                GsonConverterFactory.create(), false);
        Answer<AdListResponse> failed = new Answer<>();
        nowhere.pullTopApps(new CountRequest(1)).enqueue(new CallbackAdapter<>(failed));
        assertNotNull(failed.await().error);
    }
}
