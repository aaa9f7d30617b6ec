package com.lorrivex.sunflower.xad.helper.api.service;

import b.b.f;
import b.b.o;
import b.b.t;
import b.b_2;

import com.lorrivex.sunflower.xad.helper.model.AdListResponse;
import com.lorrivex.sunflower.xad.helper.model.AdRequest;
import com.lorrivex.sunflower.xad.helper.model.AppListResponse;
import com.lorrivex.sunflower.xad.helper.model.BaseResponse;
import com.lorrivex.sunflower.xad.helper.model.CountRequest;
import com.lorrivex.sunflower.xad.helper.model.FeedbackRequest;
import com.lorrivex.sunflower.xad.helper.model.PackageListRequest;

public interface ApiService {
	@o(a = "v1/rule/create")
	b_2<BaseResponse> createRule(@b.b.a_2 AdRequest body);

	@o(a = "v1/rule/pull")
	b_2<AdListResponse> pullRules(@b.b.a_2 PackageListRequest body);

	@o(a = "v1/top/pull")
	b_2<AdListResponse> pullTopApps(@b.b.a_2 CountRequest body);

	@o(a = "v1/feedback/create")
	b_2<BaseResponse> createFeedback(@b.b.a_2 FeedbackRequest body);

	@f(a = "v1/app_recommend/pull")
	b_2<AppListResponse> pullRecommend(@t(a = "count") int count);
}
