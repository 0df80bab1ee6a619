package com.tk.bit.galaxybrowser.suggest;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The hot trends service: each region code maps to its list of trending searches.
 */
public interface CategoryApi {
    @GET("terms/")
    Call<Map<String, List<String>>> getHotTrends();
}
