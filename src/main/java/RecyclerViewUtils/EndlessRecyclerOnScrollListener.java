/*
 * Asks the subclass for the next page when scrolling brings the last visible item within
 * visibleThreshold of the list end. The loading flag blocks repeat requests until the item count
 * grows past previousTotal, and reset lets the owner set both values.
 */
package RecyclerViewUtils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    int previousTotal = 0, current_page = 1, visibleThreshold = 2;
    boolean loading = true;
    LinearLayoutManager linearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = linearLayoutManager.getItemCount();
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // For example, with 6 items and last visible position 4, 4 + 2 >= 6, so page 2 is
        // requested.
        if (!loading && linearLayoutManager.findLastVisibleItemPosition() + visibleThreshold >= totalItemCount) {
            onLoadMore(++current_page);
            loading = true;
        }
    }

    public void reset(int previousTotal, boolean loading) {
        this.previousTotal = previousTotal;
        this.loading = loading;
    }

    public abstract void onLoadMore(int current_page);
}
