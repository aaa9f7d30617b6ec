/*
 * Static entry point for the backend HTTP API. Each method builds or fills a request, calls the
 * matching ApiService endpoint and enqueues it asynchronously. A CallbackAdapter wraps the
 * caller's ResultCallback, and the Call is returned so the caller can cancel it. All methods share
 * one ApiService, created on first use.
 */
package com.lorrivex.sunflower.xad.helper.api;

import retrofit2.Call;

import com.lorrivex.sunflower.assistant.feature.FeatureFlags;
import com.lorrivex.sunflower.xad.assistant.app.AppVersion;
import com.lorrivex.sunflower.xad.helper.api.http.CallbackAdapter;
import com.lorrivex.sunflower.xad.helper.api.http.ResultCallback;
import com.lorrivex.sunflower.xad.helper.api.http.RetrofitFactory;
import com.lorrivex.sunflower.xad.helper.api.service.ApiService;
import com.lorrivex.sunflower.xad.helper.model.AdListResponse;
import com.lorrivex.sunflower.xad.helper.model.AdRequest;
import com.lorrivex.sunflower.xad.helper.model.AppListResponse;
import com.lorrivex.sunflower.xad.helper.model.BaseResponse;
import com.lorrivex.sunflower.xad.helper.model.CountRequest;
import com.lorrivex.sunflower.xad.helper.model.FeedbackRequest;
import com.lorrivex.sunflower.xad.helper.model.PackageListRequest;
import com.lorrivex.sunflower.xad.helper.model.PackageVersionRequest;

import java.util.List;

public class ApiClient {

    /**
     * Created by the first getService call and reused afterwards, so FeatureFlags is read only at
     * that moment and later flag changes do not alter request logging.
     */
    private static ApiService service;

    public static Call<BaseResponse> createRule(AdRequest request, ResultCallback<BaseResponse> callback) {
        // Mutates the caller's request object, overwriting any deviceId already set, so every
        // created rule carries this device's id.
        request.deviceId = AppVersion.getDeviceId();
        Call<BaseResponse> call = getService().createRule(request);
        call.enqueue(new CallbackAdapter<BaseResponse>(callback));
        return call;
    }

    public static Call<AdListResponse> pullRules(List<PackageVersionRequest> packageList, ResultCallback<AdListResponse> callback) {
        PackageListRequest rulesRequest = new PackageListRequest(packageList);
        Call<AdListResponse> call = getService().pullRules(rulesRequest);
        call.enqueue(new CallbackAdapter<AdListResponse>(callback));
        return call;
    }

    public static Call<AdListResponse> pullTopApps(int count, ResultCallback<AdListResponse> callback) {
        CountRequest request = new CountRequest(count);
        Call<AdListResponse> call = getService().pullTopApps(request);
        call.enqueue(new CallbackAdapter<AdListResponse>(callback));
        return call;
    }

    public static Call<AppListResponse> pullRecommendations(int count, ResultCallback<AppListResponse> callback) {
        // Unlike the other calls, this one sends no body; count travels as a query parameter.
        Call<AppListResponse> call = getService().pullRecommend(count);
        call.enqueue(new CallbackAdapter<AppListResponse>(callback));
        return call;
    }

	public static Call<BaseResponse> submitFeedback(FeedbackRequest feedback, ResultCallback<BaseResponse> callback) {
        Call<BaseResponse> call = getService().createFeedback(feedback);
        call.enqueue(new CallbackAdapter<BaseResponse>(callback));
        return call;
	}

    /**
     * Builds the service once, with logging chosen by FeatureFlags.isEnabled(), then returns the
     * cached instance on every later call.
     */
    private static ApiService getService() {
        if (service == null) {
            service = RetrofitFactory.createService(ApiService.class, FeatureFlags.isEnabled());
        }
        return service;
    }
}
