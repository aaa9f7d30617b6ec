package com.lorrivex.sunflower.xad.helper.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.lorrivex.sunflower.TestServer;
import com.lorrivex.sunflower.assistant.model.AdInfo;
import com.lorrivex.sunflower.xad.assistant.rule.AdRule;
import com.lorrivex.sunflower.xad.helper.api.http.ApiError;
import com.lorrivex.sunflower.xad.helper.api.http.CallbackAdapter;
import com.lorrivex.sunflower.xad.helper.api.http.ResultCallback;
import com.lorrivex.sunflower.xad.helper.api.http.RetrofitFactory;
import com.lorrivex.sunflower.xad.helper.api.service.ApiService;
import com.lorrivex.sunflower.xad.helper.model.AdListResponse;
import com.lorrivex.sunflower.xad.helper.model.AdRequest;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;
import com.lorrivex.sunflower.xad.helper.model.AppListResponse;
import com.lorrivex.sunflower.xad.helper.model.BaseResponse;
import com.lorrivex.sunflower.xad.helper.model.CountRequest;
import com.lorrivex.sunflower.xad.helper.model.FeedbackRequest;
import com.lorrivex.sunflower.xad.helper.model.PackageVersionRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    /** Collects what a request hands its callback. */
    static class Result<T> implements ResultCallback<T> {
        T data;
        ApiError error;
        boolean complete;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onError(ApiError error) {
            this.error = error;
        }

        @Override
        public void onComplete() {
            complete = true;
        }

        Result<T> await() throws Exception {
            TestServer.waitFor(() -> complete);
            return this;
        }
    }

    static AdRequest request(String pkg, String version, int ruleCount) {
        AppInfo app = new AppInfo();
        app.packageName = pkg;
        app.appName = "名" + pkg;
        app.appVersion = version;
        app.homeAct = pkg + ".Main";
        app.rules = new ArrayList<>();
        for (int i = 0; i < ruleCount; i++) {
            AdRule rule = new AdRule();
            rule.d = "跳过" + i;
            rule.c = pkg + ".Splash";
            rule.v = "skip";
            app.rules.add(rule);
        }
        return new AdRequest(app, null, "test");
    }

    static void create(AdRequest request) throws Exception {
        Result<BaseResponse> created = new Result<>();
        ApiClient.createRule(request, created);
        assertTrue(created.await().data.isSuccess());
    }

    @Test
    public void createdRuleIsPulledBackForItsPackageAndVersion() throws Exception {
        create(request("com.test.create", "1.0", 1));

        Result<AdListResponse> pulled = new Result<>();
        ApiClient.pullRules(Collections.singletonList(new PackageVersionRequest("com.test.create", "1.0")), pulled);
        List<AdInfo> apps = pulled.await().data.data;
        assertEquals(1, apps.size());
        assertEquals("com.test.create", apps.get(0).packageName);
        assertEquals("名com.test.create", apps.get(0).appName);
        assertEquals("跳过0", apps.get(0).rules.get(0).d);

        Result<AdListResponse> none = new Result<>();
        ApiClient.pullRules(Collections.singletonList(new PackageVersionRequest("com.test.none", "1.0")), none);
        assertTrue(none.await().data.data.isEmpty());
    }

    @Test
    public void topAppsComeInOrderOfRuleCountNoMoreThanAsked() throws Exception {
        create(request("com.test.top.second", "1", 9));
        create(request("com.test.top.first", "1", 10));

        Result<AdListResponse> top = new Result<>();
        ApiClient.pullTopApps(2, top);
        List<AdInfo> apps = top.await().data.data;
        assertEquals(2, apps.size());
        assertEquals("com.test.top.first", apps.get(0).packageName);
        assertEquals("com.test.top.second", apps.get(1).packageName);
    }

    @Test
    public void recommendedAppsComeFromTheDataFileNoMoreThanAsked() throws Exception {
        JsonArray file = new Gson().fromJson(new FileReader("stubs/recommend.json"), JsonArray.class);

        Result<AppListResponse> recommended = new Result<>();
        ApiClient.pullRecommendations(2, recommended);
        List<AppListResponse.App> apps = recommended.await().data.data;
        assertEquals(2, apps.size());
        assertEquals(file.get(1).getAsJsonObject().get("appName").getAsString(), apps.get(1).appName);
    }

    @Test
    public void feedbackIsAcceptedAndKept() throws Exception {
        FeedbackRequest feedback = new FeedbackRequest("规则失效", "com.test.feedback");
        feedback.type = 2;
        Result<BaseResponse> sent = new Result<>();
        ApiClient.submitFeedback(feedback, sent);
        assertTrue(sent.await().data.isSuccess());
        assertEquals("规则失效", TestServer.get().feedback().get(TestServer.get().feedback().size() - 1).remark);
    }

    @Test
    public void errorAnswerAndMissingServerReachOnErrorAndComplete() throws Exception {
        Result<BaseResponse> refused = new Result<>();
        ApiClient.createRule(request("com.test.empty", "1", 0), refused);
        assertNotNull(refused.await().error);

        ApiService nowhere = RetrofitFactory.buildRetrofit("http://127.0.0.1:1/", ApiService.class,
                GsonConverterFactory.create(), false);
        Result<AdListResponse> failed = new Result<>();
        nowhere.pullTopApps(new CountRequest(1)).enqueue(new CallbackAdapter<>(failed));
        assertNotNull(failed.await().error);
    }
}
