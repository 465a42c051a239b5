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
import com.dorlarel.shoppingguide.page.point.bean.OrderBean;
import com.dorlarel.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.dorlarel.shoppingguide.page.index.personal.bean.PersonalConfigBean;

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
    /** The rush-buy rounds; a round's goods are the goods list "ddq_" + its id. */
    @GET("ddq/rounds")
    Observable<ApiResponse<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap Map<String, String> params);
    /** A page of the orders of the user of the token, of one state ("" for all). */
    @GET("order/list")
    Observable<ApiResponse<List<OrderBean>>> getOrderList(@QueryMap Map<String, String> params);

    /** The order of the user of the token with the order number. */
    @GET("order/search")
    Observable<ApiResponse<OrderBean>> searchOrder(@QueryMap Map<String, String> params);

    /** The first-level categories of the category tab, with their banners and sub-categories. */
    @GET("category/pro")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap Map<String, String> params);

    /** The name of the user of the token. */
    @GET("personal/user_info")
    Observable<ApiResponse<Map<String, String>>> getUserInfo(@QueryMap Map<String, String> params);

    /** The points and income estimates (this month, today) of the user of the token. */
    @GET("personal/income")
    Observable<ApiResponse<Map<String, String>>> getIncomeInfo(@QueryMap Map<String, String> params);

    /** The personal centre's tool grids and the urls of its rows. */
    @GET("personal/config")
    Observable<ApiResponse<PersonalConfigBean>> getPersonalConfig(@QueryMap Map<String, String> params);

    /** The url of the older personal page's trade page or user service of the code. */
    @GET("personal/page_url")
    Observable<ApiResponse<String>> getPersonalPageUrl(@QueryMap Map<String, String> params);

    /** The newest version of the app. */
    @GET("app/version")
    Observable<ApiResponse<String>> getNewestVersion(@QueryMap Map<String, String> params);

    /** The pages of the home tab: the pick page, the home categories and the web columns. */
    @GET("home/tabs")
    Observable<ApiResponse<HomeTabsBean>> getHomeTabs(@QueryMap Map<String, String> params);

    /** The home's sign-in entry: the remind text of its not-signed area. */
    @GET("home/sign_config")
    Observable<ApiResponse<Map<String, String>>> getSignInConfig(@QueryMap Map<String, String> params);
}
