package com.dorlarel.shoppingguide.network;

import com.dorlarel.shoppingguide.model.FavoriteGoodsBean;
import com.dorlarel.shoppingguide.model.MessageBean;
import com.dorlarel.shoppingguide.model.NormGoodsBean;
import com.dorlarel.shoppingguide.model.SignInStateBean;
import com.dorlarel.shoppingguide.model.RushBuyRoundBean;
import com.dorlarel.shoppingguide.model.SnapUpTabBean;
import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dorlarel.shoppingguide.page.index.home1.bean.HomeTabsBean;
import com.dorlarel.shoppingguide.page.index.nine.bean.NineIndexBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The requests of the app's API; each takes the parameters that ApiSigner has signed.
 */
public interface ApiService {

    /** A page of goods, filtered by category, round, list or keyword, and sorted. */
    @GET("goods/list")
    Observable<ApiResponse<List<NormGoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);

    /** Logs in with phone and password: the data holds the user's token. */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ApiResponse<Map<String, String>>> login(@FieldMap Map<String, String> params);

    /** The messages of the user of the token, newest first. */
    @GET("user/messages")
    Observable<ApiResponse<List<MessageBean>>> getMessages(@QueryMap Map<String, String> params);

    /** Whether the user of the token has signed in today, and the points. */
    @GET("point/sign_state")
    Observable<ApiResponse<SignInStateBean>> getSignInState(@QueryMap Map<String, String> params);

    /** Signs the user of the token in for today (once a day). */
    @FormUrlEncoded
    @POST("point/sign_in")
    Observable<ApiResponse<SignInStateBean>> signIn(@FieldMap Map<String, String> params);
    /** The tabs of the snap-up screen. */
    @GET("snap/tabs")
    Observable<ApiResponse<List<SnapUpTabBean>>> getSnapUpTabs(@QueryMap Map<String, String> params);

    /** The half-price rounds. */
    @GET("half/rounds")
    Observable<ApiResponse<List<RushBuyRoundBean>>> getHalfFareRounds(@QueryMap Map<String, String> params);
    /** The hot words of the search; one has assign 1. */
    @GET("search/hot")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> getSearchHotWords(@QueryMap Map<String, String> params);

    /** The categories the search start page offers. */
    @GET("search/category")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> getSearchCategories(@QueryMap Map<String, String> params);

    /** Hot words and goods titles that hold the keyword. */
    @GET("search/related")
    Observable<ApiResponse<List<String>>> getSearchRelatedWords(@QueryMap Map<String, String> params);
    /** The 9.9 tab: its navigation entries and category tabs. */
    @GET("nine/index")
    Observable<ApiResponse<NineIndexBean>> getNineIndex(@QueryMap Map<String, String> params);

    /** The favourites of the user of the token, each flagged invalid once its offer has ended. */
    @GET("favorite/list")
    Observable<ApiResponse<List<FavoriteGoodsBean>>> getFavorites(@QueryMap Map<String, String> params);

    /** Deletes the user's favourites of the goods ids (comma-separated): the favourites left. */
    @FormUrlEncoded
    @POST("favorite/delete")
    Observable<ApiResponse<List<FavoriteGoodsBean>>> deleteFavorites(@FieldMap Map<String, String> params);

    /** The pages of the home tab: the pick page, the home categories and the web columns. */
    @GET("home/tabs")
    Observable<ApiResponse<HomeTabsBean>> getHomeTabs(@QueryMap Map<String, String> params);

    /** The home's sign-in entry: the remind text of its not-signed area. */
    @GET("home/sign_config")
    Observable<ApiResponse<Map<String, String>>> getSignInConfig(@QueryMap Map<String, String> params);
}
