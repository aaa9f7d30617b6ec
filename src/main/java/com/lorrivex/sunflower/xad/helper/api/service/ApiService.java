/*
 * Declares the backend endpoints as a Retrofit interface. Paths are relative to the configured
 * base URL, and bodies are serialized by the converter RetrofitFactory installs.
 */
package com.lorrivex.sunflower.xad.helper.api.service;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.lorrivex.sunflower.xad.helper.model.AdListResponse;
import com.lorrivex.sunflower.xad.helper.model.AdRequest;
import com.lorrivex.sunflower.xad.helper.model.AppListResponse;
import com.lorrivex.sunflower.xad.helper.model.BaseResponse;
import com.lorrivex.sunflower.xad.helper.model.CountRequest;
import com.lorrivex.sunflower.xad.helper.model.FeedbackRequest;
import com.lorrivex.sunflower.xad.helper.model.PackageListRequest;

public interface ApiService {
	@POST("v1/rule/create")
	Call<BaseResponse> createRule(@Body AdRequest body);

	/**
	 * Posts a list of package and version entries and receives an AdListResponse for them.
	 */
	@POST("v1/rule/pull")
	Call<AdListResponse> pullRules(@Body PackageListRequest body);

	@POST("v1/top/pull")
	Call<AdListResponse> pullTopApps(@Body CountRequest body);

	@POST("v1/feedback/create")
	Call<BaseResponse> createFeedback(@Body FeedbackRequest body);

	/**
	 * The only GET endpoint: count is appended as a query, e.g. count 10 requests
	 * v1/app_recommend/pull?count=10.
	 */
	@GET("v1/app_recommend/pull")
	Call<AppListResponse> pullRecommend(@Query("count") int count);
}
