/*
 * Coordinates SwipView rows so that opening or starting to swipe an untracked row closes every
 * other tracked row and marks it Close. Closing a row drops it from the list. The list passed to
 * the constructor is stored as is, so the caller's list object is the one being changed.
 */
package com.veldeza.cookhouse.listener;

import com.veldeza.cookhouse.widget.SwipView;

import java.util.List;

public class SwipeListener implements SwipView.SwipStateChangeListener {

    public List<SwipView> swips;

    public SwipeListener(List<SwipView> swip) {
        swips = swip;
    }

    @Override
    public void open(SwipView swipView) {
        // Other rows close with close(true), while closeAllSwipView uses close(false).
        for (int i = 0; i < swips.size(); i++) {
            if (swips.get(i) != swipView) {
                swips.get(i).close(true);
                swips.get(i).setmState(SwipView.SwipState.Close);
            }
        }
        // A row already in the list keeps its recorded state; only a newly tracked row is marked
        // Open.
        if (!swips.contains(swipView)) {
            swips.add(swipView);
            swipView.setmState(SwipView.SwipState.Open);
        }
    }

    @Override
    public void close(SwipView swipView) {
        for (int i = 0; i < swips.size(); i++) {
            if (swips.get(i) == swipView) {
                swips.remove(swipView);
                swipView.setmState(SwipView.SwipState.Close);
            }
        }
    }

    @Override
    public void swiping(SwipView swipView) {
        if (!swips.contains(swipView)) {
            closeAllSwipView();
        }
        swips.add(swipView);
    }

    /**
     * Closes every tracked row and then empties the list, so swiping starts again from an empty
     * set.
     */
    public void closeAllSwipView() {
        for (int i = 0; i < swips.size(); i++) {
            swips.get(i).close(false);
            swips.get(i).setmState(SwipView.SwipState.Close);
        }
        swips.clear();
    }
}
