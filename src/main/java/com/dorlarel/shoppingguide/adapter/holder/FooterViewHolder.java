/*
 * Finds the footer layout's progress bar and text once, and bindState switches them by one of the
 * three state constants.
 */
package com.dorlarel.shoppingguide.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;

/**
 * The footer row of a list: the next page loading, no more pages, or a failed page to tap.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    public static final int STATE_NO_MORE = 2;
    public static final int STATE_LOADING = 5;
    public static final int STATE_FAILED = 12;

    private final ProgressBar progress;
    private final TextView text;

    public FooterViewHolder(View itemView, Activity activity) {
        super(itemView);
        progress = (ProgressBar) itemView.findViewById(R.id.progress_refresh_load_footer);
        text = (TextView) itemView.findViewById(R.id.tv_refresh_load_footer);
    }

    /**
     * Loading shows only the progress bar; no-more and failed show only the text; any other value
     * hides both. The message is set in every state, even when the text is hidden.
     */
    public void bindState(int state, String message) {
        progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        text.setVisibility(state == STATE_NO_MORE || state == STATE_FAILED ? View.VISIBLE : View.GONE);
        text.setText(message);
    }
}
