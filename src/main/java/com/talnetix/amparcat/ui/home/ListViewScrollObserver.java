/*
 * Turns a ListView's raw scroll callbacks into a few events: reaching the top, reaching the
 * bottom, nearing the end, and a change of scroll direction. The constructor registers itself as
 * the list's scroll listener, replacing any earlier one. Each onScroll compares the first visible
 * child with the position stored at the last counted movement. The state field suppresses repeats,
 * so each edge or direction is reported once until the list goes idle and the state resets.
 */
package com.talnetix.amparcat.ui.home;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ListViewScrollObserver implements AbsListView.OnScrollListener {

  private enum ScrollState {
    UNKNOWN, TOP, BOTTOM, SCROLLING_UP, SCROLLING_DOWN
  }

  /**
   * Minimum pixel distance from the stored position before movement counts as a direction.
   */
  private static final int SCROLL_THRESHOLD = 5;
  /**
   * How many items from the end the onCloseToEnd event starts firing.
   */
  private static final int END_OFFSET = 10;

  private int lastFirstVisibleItem;
  private int lastTop;
  private int lastHeight;
  /**
   * Last event reported; edge and direction events fire only when they differ from this.
   */
  private ScrollState state = ScrollState.UNKNOWN;
  private OnListViewScrollListener listener;

  public ListViewScrollObserver(ListView listView, OnListViewScrollListener listener) {
    listView.setOnScrollListener(this);
    this.listener = listener;
  }

  @Override
  public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    if (scrollState == SCROLL_STATE_IDLE) {
      // Going idle forgets the last event, so the next movement reports again even in the same
      // direction.
      state = ScrollState.UNKNOWN;
    }
  }

  @Override
  public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    View topChild = absListView.getChildAt(0);

    if ((topChild == null) || (listener == null)) {
      //empty list
      return;
    }

    // -- top
    if ((firstVisibleItem == 0) &&
        (topChild.getTop() == absListView.getPaddingTop()) &&
        (state != ScrollState.TOP)) {
      // Top means item 0 is first and its top edge sits exactly at the top padding, with nothing
      // scrolled away.
      state = ScrollState.TOP;
      // Gives the next direction check a reference at the resting top position.
      lastTop = topChild.getTop();
      listener.onTop();
      return;
    }

    // -- bottom
    boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount;
    // Everything after the first visible row is on screen; bottom also needs the last child's
    // bottom exactly at height minus bottom padding.
    if (loadMore && (state != ScrollState.BOTTOM)) {
      View chParent = absListView.getChildAt(absListView.getChildCount() - 1);
      if ((chParent != null) && (chParent.getBottom() == (absListView.getHeight() - absListView.getPaddingBottom()))) {

        state = ScrollState.BOTTOM;
        listener.onBottom();
        return;
      }
    }

    // -- close to bottom
    if (firstVisibleItem + visibleItemCount + END_OFFSET >= totalItemCount) {
      // Example: first 20, 5 visible, 30 total gives 35 ≥ 30. Not gated by state, so it fires on
      // every callback while near the end.
      listener.onCloseToEnd();
    }

    int currentFirstVisibleItem = firstVisibleItem;
    int currentTop = topChild.getTop();
    int currentHeight = topChild.getHeight();
    // distance scrolled since the last recorded position
    int scrollDiff;
    // Same first row: the diff is how far its top moved. Example: top 0 to -12 gives 12, a scroll
    // down.
    if (currentFirstVisibleItem == this.lastFirstVisibleItem) {
      scrollDiff = this.lastTop - currentTop;
    } else {
      if (currentFirstVisibleItem <= this.lastFirstVisibleItem) {
        // Back to an earlier row; skipped rows are assumed to share the current height. Example:
        // last row 4 at top -10, now row 3 at top -40, height 100: -10 - 60 = -70, a scroll up.
        scrollDiff = (this.lastTop - (this.lastFirstVisibleItem - currentFirstVisibleItem - 1) * currentHeight) - (currentTop + currentHeight);
      } else {
        // Forward to a later row. Example: last row 3 at top -40, height 100, now row 4 at top
        // -10: 60 - (-10) = 70, a scroll down.
        scrollDiff = ((this.lastTop + this.lastHeight + (currentFirstVisibleItem - this.lastFirstVisibleItem - 1) * currentHeight)) - currentTop;
      }
    }

    // Returns without storing the position, so several small moves add up until together they pass
    // 5 pixels.
    if (Math.abs(scrollDiff) < SCROLL_THRESHOLD) {
      return;
    }

    if ((scrollDiff < 0) && (this.state != ScrollState.SCROLLING_UP)) {
      this.state = ScrollState.SCROLLING_UP;
      listener.onScrollUp();
    } else if ((scrollDiff > 0) && (this.state != ScrollState.SCROLLING_DOWN)) {
      this.state = ScrollState.SCROLLING_DOWN;
      listener.onScrollDown();
    }
    // Stored after every counted movement, even when that direction was already reported.
    lastFirstVisibleItem = currentFirstVisibleItem;
    lastTop = currentTop;
    lastHeight = currentHeight;
  }

  public interface OnListViewScrollListener {
    void onTop();

    void onBottom();

    void onScrollUp();

    void onScrollDown();

    void onCloseToEnd();
  }

  /**
   * Empty implementation so callers override only the events they need.
   */
  public static class OnListViewScrollListenerWrapper implements OnListViewScrollListener {

    @Override public void onTop() {/*to be overridden*/}

    @Override public void onBottom() {/*to be overridden*/}

    @Override public void onScrollUp() {/*to be overridden*/}

    @Override public void onScrollDown() {/*to be overridden*/}

    @Override public void onCloseToEnd() {/*to be overridden*/}

  }

}
