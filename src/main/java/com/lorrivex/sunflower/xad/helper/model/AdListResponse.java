package com.lorrivex.sunflower.xad.helper.model;

import com.lorrivex.sunflower.assistant.model.AdInfo;

import java.util.List;

/**
 * Apps with their rules, as the rules and top pulls answer.
 */
public class AdListResponse extends BaseResponse {
    public List<AdInfo> data;
}
