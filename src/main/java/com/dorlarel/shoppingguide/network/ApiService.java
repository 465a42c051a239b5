package com.dorlarel.shoppingguide.network;

import com.dorlarel.shoppingguide.model.NormGoodsBean;
import com.dorlarel.shoppingguide.model.RushBuyRoundBean;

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

    /** The rush-buy rounds; a round's goods are the goods list "ddq_" + its id. */
    @GET("ddq/rounds")
    Observable<ApiResponse<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap Map<String, String> params);
}
