package com.dorlarel.shoppingguide.network;

import com.dorlarel.shoppingguide.model.NormGoodsBean;
import com.dorlarel.shoppingguide.model.RushBuyRoundBean;
import com.dorlarel.shoppingguide.model.SnapUpTabBean;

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

    /** The tabs of the snap-up screen. */
    @GET("snap/tabs")
    Observable<ApiResponse<List<SnapUpTabBean>>> getSnapUpTabs(@QueryMap Map<String, String> params);

    /** The half-price rounds. */
    @GET("half/rounds")
    Observable<ApiResponse<List<RushBuyRoundBean>>> getHalfFareRounds(@QueryMap Map<String, String> params);
}
