/*
 * Shows a menu page whose rows each forward a click to a PersonalPresenter action, and implements
 * PersonalView so the presenter can reach the host activity and the logo, cache-size and version
 * views. onCreateView binds seventeen view fields, and initViews puts click listeners on eleven
 * rows, marks the page prepared and calls lazyLoad. lazyLoad asks the presenter to load data only
 * once the page is both visible and prepared. Both lazyLoad and onClick call the presenter
 * directly, so initPresenter must have run before either is reached.
 */
package com.dorlarel.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.presenter.fpresenter.PersonalPresenterImpl;
import com.dorlarel.shoppingguide.presenter.fpresenter.contract.PersonalPresenter;
import com.dorlarel.shoppingguide.ui.fragment.view.PersonalView;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, PersonalView {

    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyorder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update)
    LinearLayout linearPersonalUpdate;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.tv_personal_version_name_remind)
    TextView tvPersonalVersionNameRemind;
    @Bind(R.id.tv_personal_version_name)
    TextView tvPersonalVersionName;
    @Bind(R.id.tv_personal_version_name_notification)
    TextView tvPersonalVersionNameNotification;
    @Bind(R.id.linear_version_name)
    LinearLayout linearVersionName;


    /**
     * Created in initPresenter with this fragment as its view; it is never checked for null before
     * use.
     */
    private PersonalPresenter presenter;

    /**
     * @param tabTitle
     * @return IndexPersonalFragment
     * @Description: 获取实例
     */
    public static IndexPersonalFragment newInstance(String tabTitle) {
        // Arguments set through setArguments are kept when the system re-creates the fragment,
        // unlike constructor parameters.
        Bundle bundle = new Bundle();
        // The title is stored under the key "tag" in the bundle passed to setArguments.
        bundle.putString("tag", tabTitle);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true. Because isPrepared is set only in initViews, a visible page
        // loads once its rows are wired, and a prepared but hidden page waits.
        if (isVisible && isPrepared) {
            presenter.loadData();
        }
    }

    @Override
    protected void initViews() {
        linearToMyorder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdate.setOnClickListener(this);
        // Set only after every listener is attached, so the load triggered next finds a fully
        // wired page.
        isPrepared = true;
        // Loads at once if the page is already visible; otherwise this call does nothing.
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // Passing this fragment as the PersonalView sends the presenter's later calls back to the
        // getters below.
        presenter = new PersonalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        // The host activity is whatever getActivity() returns; the presenter uses it through this method.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class has bound the @Bind fields already; initViews and the getters rely on
        // them.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * These getters return the bound views, or null before onCreateView binds them and after
     * onDestroyView unbinds them.
     */
    @Override
    public TextView getTvPersonalCacheSize() {
        return tvPersonalCacheSize;
    }

    @Override
    public TextView getTvPersonalVersionNameRemind() {
        return tvPersonalVersionNameRemind;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; unlike the nine-nine fragment, no views are looked up here, since every
        // view this class uses comes from a @Bind field.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);

    }

    @Override
    public TextView getTvPersonalVersionName() {
        return tvPersonalVersionName;
    }

    @Override
    public TextView getTvPersonalVersionNameNotification() {
        return tvPersonalVersionNameNotification;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all seventeen bound fields, so from here on the PersonalView getters return null.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getLinearVersionName() {
        return linearVersionName;
    }

    @Override
    public ImageView getImagePersonalTopLogo() {
        return imagePersonalTopLogo;
    }

    // Returns true for every key except back
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. Trade rows go to openTradePage and service rows to
        // openUserService, each with a fixed integer code whose meaning lies with the presenter.
        switch (v.getId()) {
            case R.id.linear_to_myorder:
                // linear_to_myorder passes 30002 while linear_to_mycar passes 30001, so the codes
                // do not follow the order of the cases.
                presenter.openTradePage(30002);
                break;
            case R.id.linear_to_mycar:
                presenter.openTradePage(30001);
                break;
            case R.id.linear_to_logistics:
                presenter.openTradePage(30003);
                break;
            case R.id.linear_to_after_sale:
                presenter.openTradePage(30004);
                break;
            case R.id.linear_personal_foot:
                // The four service rows pass 20005 through 20008 in the order they are listed.
                presenter.openUserService(20005);
                break;
            case R.id.linear_personal_suggestion:
                presenter.openUserService(20006);
                break;
            case R.id.linear_personal_service:
                presenter.openUserService(20007);
                break;
            case R.id.linear_personal_about_us:
                presenter.openUserService(20008);
                break;
            case R.id.linear_personal_clear_cache:
               // The last three rows call presenter actions that take no argument.
               presenter.clearCache();
                break;
            case R.id.linear_personal_share:
                presenter.share();
                break;
            case R.id.linear_personal_update:
                presenter.checkUpdate();
                break;
            // Any other id is ignored, though only the eleven rows wired in initViews send clicks
            // here.
            default:
                break;
        }
    }
}
