/*
 * Backs the personal page through the PersonalView it is given. Trade pages and user services
 * share openPage, which asks the API for the code's url and opens it. Cache handling walks the
 * activity's cache directory with the recursive size, once to measure and once to delete, and the
 * size is shown again after a clear. checkUpdate compares the API's newest version name with the
 * installed one. Both requests report failures through failed, which logs and shows a toast.
 */
package com.dorlarel.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.presenter.fpresenter.contract.PersonalPresenter;
import com.dorlarel.shoppingguide.ui.fragment.view.PersonalView;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.log.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The older personal page: trade pages and user services open at the API's url for their code;
 * the cache, sharing, the version and the check for a newer one.
 */
public class PersonalPresenterImpl implements PersonalPresenter {

    /**
     * Gives the host activity used to sign every request and the widgets each result is written
     * to.
     */
    private final PersonalView view;

    public PersonalPresenterImpl(PersonalView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        showCacheSize();
        view.getTvPersonalVersionName().setText(versionName());
    }

    @Override
    public void openTradePage(int code) {
        openPage(code);
    }

    @Override
    public void openUserService(int code) {
        openPage(code);
    }

    /**
     * The code is the only request parameter; the answer's data is passed to IntentHelper.jump as
     * a JUMP_URL target with an empty last argument.
     */
    private void openPage(int code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL).getPersonalPageUrl(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<String>>() {
                    @Override
                    public void call(ApiResponse<String> response) {
                        IntentHelper.jump(view.getHostActivity(), IntentHelper.JUMP_URL, response.getData(), "");
                    }
                }, failed("openPage"));
    }

    @Override
    public void clearCache() {
        // The delete pass runs before the size is shown again, so the label shows what is left; a
        // file that could not be deleted still counts.
        size(view.getHostActivity().getCacheDir(), true);
        showCacheSize();
    }

    /** The size of what the directory holds; with delete, it is deleted too. */
    private static long size(File dir, boolean delete) {
        // Sums lengths depth first: a directory holding a.txt of 100 bytes and sub/ with b of 50
        // bytes gives 150. With delete, a subdirectory's children go before the subdirectory
        // itself, as File.delete removes only empty directories.
        long size = 0;
        for (File file : dir.listFiles()) {
            size += file.isDirectory() ? size(file, delete) : file.length();
            if (delete) {
                file.delete();
            }
        }
        return size;
    }

    private void showCacheSize() {
        Activity activity = view.getHostActivity();
        // Formatter.formatFileSize turns the byte count into a size string with units for the
        // activity's locale.
        view.getTvPersonalCacheSize().setText(Formatter.formatFileSize(activity, size(activity.getCacheDir(), false)));
    }

    @Override
    public void share() {
        Activity activity = view.getHostActivity();
        // Shares the app's name as plain text through a chooser with no title.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(send, null));
    }

    @Override
    public void checkUpdate() {
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getNewestVersion(ApiSigner.sign(new HashMap<String, Object>(), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<String>>() {
                    @Override
                    public void call(ApiResponse<String> response) {
                        String newest = response.getData();
                        // Only an exact string match counts as up to date: installed "1.2" against
                        // "1.3" from the API shows update_new filled with "1.3" and reveals the
                        // notification.
                        boolean latest = newest.equals(versionName());
                        view.getTvPersonalVersionNameRemind().setText(latest
                                ? view.getHostActivity().getString(R.string.update_latest)
                                : view.getHostActivity().getString(R.string.update_new, newest));
                        view.getTvPersonalVersionNameNotification().setVisibility(latest ? View.GONE : View.VISIBLE);
                    }
                }, failed("checkUpdate"));
    }

    /**
     * Read from the PackageManager each time; an empty string when the package is not found.
     */
    private String versionName() {
        Activity activity = view.getHostActivity();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Builds one handler per request; the name only tags the log line.
     */
    private Action1<Throwable> failed(final String what) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.error("PersonalPresenterImpl--" + what + "-->" + throwable);
                Toast.makeText(view.getHostActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        };
    }
}
