/*
 * Shows the home category screen: a vertical tab list of top-level categories beside a vertical
 * pager with one page per category, plus a search bar and loading and error panels.
 * inflateContentView stores the tab layout, pager and activity in static fields and marks the view
 * prepared. lazyLoad then fills the search hint and, when the pager has no adapter, calls
 * loadCategories. That request builds tabs and pages in the same order and passes them to the
 * static showCategoryTabs and updateCategoryPages. onDestroyView unsubscribes the request and
 * clears the static fields.
 */
package com.dorlarel.shoppingguide.page.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dorlarel.shoppingguide.page.index.category.util.CategoryDimens;
import com.dorlarel.shoppingguide.page.index.category.util.CategoryTextChecker;
import com.dorlarel.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.dorlarel.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.dorlarel.shoppingguide.page.index.category1.adapter.CategoryPagerAdapter;
import com.dorlarel.shoppingguide.page.index.category1.adapter.CategoryTabAdapter;
import com.dorlarel.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.dorlarel.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.dorlarel.shoppingguide.page.index.category1.widget.vertical.VerticalPageTransformer;
import com.dorlarel.shoppingguide.page.index.category1.widget.vertical.XVerticalViewPager;
import com.dorlarel.shoppingguide.page.index.category1.widget.verticaltablayout.TabItem;
import com.dorlarel.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.dorlarel.shoppingguide.page.index.home1.presenter.HotSearchPresenter;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.dorlarel.shoppingguide.util.common.ScreenUtil;
import com.dorlarel.shoppingguide.util.stat.StatisticsUtils;
import com.dorlarel.shoppingguide.util.intent.IntentNavigator;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述: 首页 -分类页面Fragment
 */

public class IndexCategoryPro1Fg extends BaseChildFragment implements View.OnClickListener, com.aspsine.swipetoloadlayout.OnRefreshListener {

    /**
     * Static so the static showCategoryTabs can build its adapter from it; assigned in
     * inflateContentView and reset to null in onDestroyView.
     */
    static FragmentActivity activity;
    /**
     * The hot-search entry shown as the search hint, passed along when the search bar is clicked.
     */
    Goods_Search_Hot_New hotSearchGoods;
    private boolean firstLoaded;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Kept so onDestroyView can unsubscribe a category request that is still running.
     */
    private Subscription categoriesRequest;
    /**
     * The pager, tab layout and adapter are static and shared by every instance of this fragment.
     * They live from inflateContentView until onDestroyView.
     */
    static XVerticalViewPager viewPager;
    static VerticalTabLayout tabLayout;
    static CategoryPagerAdapter categoryAdapter;
    /**
     * These fields are filled by the generated ViewBinder and set back to null by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(com.dataoke.shoppingguide.app528480.R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(com.dataoke.shoppingguide.app528480.R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(com.dataoke.shoppingguide.app528480.R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(com.dataoke.shoppingguide.app528480.R.id.linear_category_base)
    LinearLayout linearCategoryBase;

    @Bind(com.dataoke.shoppingguide.app528480.R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(com.dataoke.shoppingguide.app528480.R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(com.dataoke.shoppingguide.app528480.R.id.btn_net_error_reload)
    Button btnErrorReload;

    public static void showCategoryTabs(List<CategoryLevel1> categoryLevel1s) {
        // Every tab gets a fixed 45dp height before the adapter is attached.
        tabLayout.setTabHeight(CategoryDimens.dp2px(45.0F));
        CategoryTabAdapter adapter = new CategoryTabAdapter(activity, categoryLevel1s);
        tabLayout.setTabAdapter(adapter);
    }

    /**
     * Chooses the hint from HotSearchPresenter.hotSearches. The loop does not break, so the last
     * entry with assign equal to 1 wins. If no entry matches, a newly built Goods_Search_Hot_New
     * is used, and its name goes through the same empty check. Skipped when tvSearch has been
     * unbound.
     */
    private void showHotSearch() {

        if (tvSearch != null) {

            List<Goods_Search_Hot_New> hotSearchList = HotSearchPresenter.hotSearches;
            LogUtil.debug("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            hotSearchGoods = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New gshn : hotSearchList) {
                if (gshn.getAssign() == 1) {
                    hotSearchGoods = gshn;
                }
            }
            String name = hotSearchGoods.getName();
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("");
            }


        }
    }

    /**
     * @Description: Bind tabItem
     */
    private void bindTabAndPageListeners() {

        // A tab at position n maps to page n because loadCategories adds one tab and one page for
        // each category index. Each listener drives the other control, which keeps the two
        // selections in step.
        tabLayout.setOnTabSelectedListener(new VerticalTabLayout.TabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabItem tab, int position) {

            }
        });

        //Monitor the vertical sliding of ViewPager
        viewPager.setOnPageChangeListener(new XVerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Resets the screen to its loading state and attaches a new, empty adapter right away. This
     * makes lazyLoad's null-adapter check fail on later visits, so only refresh and the reload
     * button fetch again. The request runs on the io scheduler, and the results are delivered on
     * the main thread.
     */
    private void loadCategories() {

        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);

        List<CategoryLevel2Base> category2Pages = new ArrayList<>();
        categoryAdapter = new CategoryPagerAdapter(activity.getSupportFragmentManager(), category2Pages);
        viewPager.setAdapter(categoryAdapter);
        viewPager.setPageMargin(ScreenUtil.dp2px(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(com.dataoke.shoppingguide.app528480.R.color.color_white)));

        linearErrorReload.setVisibility(View.GONE);

        //获取分组频道数据
        Map<String, Object> map = new HashMap<>();
        // The parameter map is signed value by value and then signed again as a whole with the
        // activity before it is sent.
        map.put("", ApiSigner.sign("home/agg-class"));
        map.put("type", ApiSigner.sign("0"));
        categoriesRequest = ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getCategoryPro(ApiSigner.sign(map, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro resultGoodsCategory) {
                        LogUtil.debug("IndexCategoryPro1Fg--call---->" + resultGoodsCategory.getStatus());
                        // Builds two parallel lists indexed by category position i. Example: a
                        // category with a name, a banner and three sub-classes gives one tab and a
                        // page of five entries, in this order: title (type 4), banner (type 2),
                        // then the three sub-classes (type 1). Each entry records parentPosition
                        // i.
                        if (resultGoodsCategory != null) {
                            List<ResponseCategoryPro.DataBean> categories = resultGoodsCategory.getData();
                            List<CategoryLevel1> tabs = new ArrayList<>();
                            List<CategoryLevel2Base> pages = new ArrayList<>();
                            for (int i = 0; i < categories.size(); i++) {
                                ResponseCategoryPro.DataBean dataBean = categories.get(i);
                                CategoryLevel1 category = new CategoryLevel1();
                                category.setC_id(dataBean.getCid());
                                category.setTitle(dataBean.getName());
                                tabs.add(category);

                                //目录一级信息，包括：标题，轮播图，子栏目分类
                                String c_name = dataBean.getName();
                                CategoryLevel2Base page = new CategoryLevel2Base();
                                List<CategoryLevel2> resultCategories2 = new ArrayList<>();
                                //Title

                                if (CategoryTextChecker.hasText(c_name)) {
                                    page.setC_id(dataBean.getCid());
                                    page.setC_name(c_name);
                                    CategoryLevel2 category2 = new CategoryLevel2();
                                    category2.setParentPosition(i);
                                    category2.setC_id(dataBean.getCid());
                                    category2.setItem_type(4);
                                    category2.setTitle(dataBean.getName());
                                    category2.setJump_type(dataBean.getJump_type());
                                    category2.setJump_value(dataBean.getJump_value());
                                    resultCategories2.add(category2);
                                }
                                //Banner
                                String banner = dataBean.getBanner();
                                if (CategoryTextChecker.hasText(banner)) {
                                    CategoryLevel2 category2 = new CategoryLevel2();
                                    category2.setParentPosition(i);
                                    category2.setC_id(dataBean.getCid());
                                    category2.setItem_type(2);
                                    category2.setTitle(dataBean.getName());
                                    category2.setPic(banner);
                                    category2.setJump_type(dataBean.getJump_type());
                                    category2.setJump_value(dataBean.getJump_value());
                                    resultCategories2.add(category2);

                                }

                                //子级分类信息
                                List<CategoryLevel2> resultSubCategories2 = new ArrayList<>();
                                // Sub-class entries take the parent's cid but use their own name,
                                // icon and jump data.
                                for (ResponseCategoryPro.DataBean.SubClassBean bean : dataBean.getSub_class()) {
                                    CategoryLevel2 category2 = new CategoryLevel2();
                                    category2.setParentPosition(i);
                                    category2.setC_id(dataBean.getCid());
                                    category2.setItem_type(1);
                                    category2.setTitle(bean.getName());
                                    category2.setPic(bean.getIcon());
                                    category2.setJump_type(bean.getJump_type());
                                    category2.setJump_value(bean.getJump_value());
                                    resultCategories2.add(category2);

                                }

                                page.setCategoryLevel2(resultCategories2);
                                pages.add(page);
                            }

                            // The content is revealed only once every category has been converted.
                            // Tabs are installed before the pages are passed to the adapter that
                            // loadCategories created.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            showCategoryTabs(tabs);
                            updateCategoryPages(pages);

                        } else {
                            // Both a null response and a request error end up in the same error
                            // panel.
                            showLoadError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadError();
                        LogUtil.debug("IndexCategoryPro1Fg_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryPro1Fg_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * @Description: Load exception handling
     */
    private void showLoadError() {
        // After onDestroyView, ButterKnife has nulled the bound views, so this guard makes a late
        // error do nothing. The reload button reruns the whole loadCategories flow, including a
        // new empty adapter.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            //加载异常处理>>>>>>
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories();
                }
            });
        }
    }


    /**
     * Replaces the pages of the current shared adapter. Does nothing once onDestroyView has
     * cleared the adapter.
     */
    public static void updateCategoryPages(final List<CategoryLevel2Base> pages) {
        if (categoryAdapter != null) {
            categoryAdapter.setData(pages);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (firstLoaded) {
        }
    }

    @Override
    protected void initViews() {
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens search from the bar, carrying the hot-search entry that showHotSearch
                // chose.
                IntentNavigator.start(activity, "intent_search_from_normal_start", hotSearchGoods);
            }
        });

        bindTabAndPageListeners();
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the user to the system network settings from the error panel.
                IntentHelper.goNetSetting(getActivity());
            }
        });
        // The pull-to-refresh layout is looked up on rootView, so this needs the view from
        // inflateContentView.
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(com.dataoke.shoppingguide.app528480.R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the fragment is both visible and prepared. isPrepared is set by
        // inflateContentView just before it calls this method. Any exception from loading is
        // logged and not rethrown.
        if (isVisible && isPrepared) {
            showHotSearch();
            //分类数据加载
            try {
                //只在尚未设置adapter时加载
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.dataoke.shoppingguide.app528480.R.layout.fragment_index_category_pro1, container, false);
        tabLayout = (VerticalTabLayout) rootView.findViewById(com.dataoke.shoppingguide.app528480.R.id.tab_layout_category_level1);
        viewPager = (XVerticalViewPager) rootView.findViewById(com.dataoke.shoppingguide.app528480.R.id.vertical_viewpager_category_level1);//View Pager
        // The pager gets the vertical page transformer and always-on overscroll before any adapter
        // is attached.
        viewPager.setPageTransformer(false, new VerticalPageTransformer());

        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        activity = getActivity();
        isPrepared = true;
        // Called here so a fragment that is already visible loads as soon as its view exists.
        lazyLoad();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Records a page view through StatisticsUtils when the fragment stops being visible.
        StatisticsUtils.recordPageView(getContext(), "");
    }

    @Override
    public void onRefresh() {
        // Closes the refresh indicator at once. loadCategories then shows its own loading panel
        // while the new request runs.
        swipeToLoadLayout.setRefreshing(false);
        loadCategories();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding first nulls the view fields. Unsubscribing stops the pending request from
        // delivering results to the released views.
        ButterKnife.unbind(this);
        if (categoriesRequest != null) {
            categoriesRequest.unsubscribe();
        }
        // Clearing the statics lets a later instance start with a new pager. It also makes
        // updateCategoryPages do nothing in the meantime.
        activity = null;
        viewPager = null;
        tabLayout = null;
        categoryAdapter = null;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
