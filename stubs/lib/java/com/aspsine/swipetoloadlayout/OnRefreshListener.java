// Stand-in for the SwipeToLoadLayout library, which no registry here serves: written from the
// app's calls only.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {

    void onRefresh();
}
