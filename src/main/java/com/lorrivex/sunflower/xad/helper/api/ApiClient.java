package com.lorrivex.sunflower.xad.helper.api;

import b.b_2;

import com.lorrivex.sunflower.assistant.feature.FeatureFlags;
import com.lorrivex.sunflower.assistant.sdk.AppSdk;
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

    private static ApiService service;

    public static b_2<BaseResponse> createRule(AdRequest request, ResultCallback<BaseResponse> callback) {
        request.deviceId = AppSdk.getDevicesId();
        b_2<BaseResponse> call = getService().createRule(request);
        call.a(new CallbackAdapter<BaseResponse>(callback));
        return call;
    }

    public static b_2<AdListResponse> pullRules(List<PackageVersionRequest> packageList, ResultCallback<AdListResponse> callback) {
        PackageListRequest rulesRequest = new PackageListRequest(packageList);
        b_2<AdListResponse> call = getService().pullRules(rulesRequest);
        call.a(new CallbackAdapter<AdListResponse>(callback));
        return call;
    }

    public static b_2<AdListResponse> pullTopApps(int count, ResultCallback<AdListResponse> callback) {
        CountRequest request = new CountRequest(count);
        b_2<AdListResponse> call = getService().pullTopApps(request);
        call.a(new CallbackAdapter<AdListResponse>(callback));
        return call;
    }

    public static b_2<AppListResponse> pullRecommendations(int count, ResultCallback<AppListResponse> callback) {
        b_2<AppListResponse> call = getService().pullRecommend(count);
        call.a(new CallbackAdapter<AppListResponse>(callback));
        return call;
    }

	public static b_2<BaseResponse> submitFeedback(FeedbackRequest feedback, ResultCallback<BaseResponse> callback) {
        b_2<BaseResponse> call = getService().createFeedback(feedback);
        call.a(new CallbackAdapter<BaseResponse>(callback));
        return call;
	}

    private static ApiService getService() {
        if (service == null) {
            service = RetrofitFactory.createService(ApiService.class, FeatureFlags.isEnabled());
        }
        return service;
    }
}
