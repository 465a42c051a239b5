package com.dorlarel.shoppingguide.network;

import com.dorlarel.shoppingguide.model.NormGoodsBean;
import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The requests of the app's API; each takes the parameters that ApiSigner has signed.
 */
public interface ApiService {

    /** A page of goods, filtered by category, round, list or keyword, and sorted. */
    @GET("goods/list")
    Observable<ApiResponse<List<NormGoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);

    /** The hot words of the search; one has assign 1. */
    @GET("search/hot")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> getSearchHotWords(@QueryMap Map<String, String> params);

    /** The categories the search start page offers. */
    @GET("search/category")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> getSearchCategories(@QueryMap Map<String, String> params);

    /** Hot words and goods titles that hold the keyword. */
    @GET("search/related")
    Observable<ApiResponse<List<String>>> getSearchRelatedWords(@QueryMap Map<String, String> params);
}
