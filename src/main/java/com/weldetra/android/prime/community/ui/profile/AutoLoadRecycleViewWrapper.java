/*
 * Wraps a RecyclerView and its header adapter so that a paged list fills itself. refresh() loads
 * from offset zero and replaces the adapter's items. Scrolling to the last adapter position calls
 * loadMore(), which appends the next page from the stored offset. Both requests go through the
 * ItemLoader on an IO thread and deliver on the main thread. The wrapper keeps the paging state
 * (next offset, no-more-data flag, in-flight flags and a generation counter) and toggles the
 * loading, error and empty views around each request. initLoadMoreView must run before either
 * load, because both show loadingView without a null check.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.rest.BaseListInterface;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.ui.widget.HeaderRecyclerViewAdapter;
import com.weldetra.android.prime.utils.Identifiable;
import com.weldetra.android.trion.rx.WebFailAction;

import java.util.Arrays;

import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AutoLoadRecycleViewWrapper<T extends Identifiable> {
  private final Context context;

  private final RecyclerView recyclerView;

  final HeaderRecyclerViewAdapter adapter;
  final LinearLayoutManager layoutManager;

  private final GroupService groupService;
  private final ItemLoader<? extends Identifiable> itemLoader;

  View errorView;
  View emptyView;
  View loadingView;
  View loadingSpaceView;

  /**
   * Set after a load error, a missing response body or a negative next offset. Only updateOffset
   * clears it, so after an error paging stays off until a refresh succeeds.
   */
  private boolean noMoreData;
  boolean loadingMore;
  private boolean refreshing;
  private long nextOffset;
  /**
   * Every refresh bumps this counter. A loadMore callback compares it with the value it captured
   * at request time.
   */
  private int loadGeneration;

  public AutoLoadRecycleViewWrapper(final RecyclerView recyclerView,
                                    HeaderRecyclerViewAdapter adapter,
                                    GroupService groupService,
                                    Activity activity,
                                    ItemLoader<? extends Identifiable> itemLoader
  ) {
    context = activity;
    this.recyclerView = recyclerView;
    this.groupService = groupService;
    this.itemLoader = itemLoader;
    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    recyclerView.setAdapter(adapter);
    this.adapter = adapter;
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = adapter.getItemCount();

        // A page load is triggered only when the last adapter item is visible. It also needs some
        // data present, so an empty list is filled by refresh() rather than loadMore().
        if (lastVisibleItem + 1 >= adapter.getItemCount()) {
          // loadingMore is checked both here and inside loadMore. For example, with an adapter
          // count of 21, this line is reached only once position 20 is the last visible item.
          if (adapter.getDataCount() > 0 && !loadingMore) {
            loadMore();
          }
        }

        // toggle loading space
        if (loadingSpaceView != null) {
          // When every adapter item is attached as a child, the list fits on screen and the footer
          // spacer is hidden; otherwise the spacer is shown.
          loadingSpaceView.setVisibility(visibleItemCount == totalItemCount ? View.GONE :
              View.VISIBLE);
        }
      }
    });
  }

  public void setErrorView(View errorView, int retryViewId) {
    this.errorView = errorView;

    // The retry control inside the error view reruns a full refresh, and that refresh hides the
    // error view again.
    this.errorView.findViewById(retryViewId).setOnClickListener(
        v -> {
          refresh();
        }
    );
  }

  /**
   * Inflates the footer that holds the loading indicator and spacer and appends it to the adapter.
   * It also sets loadingView, which both refresh and loadMore use.
   */
  public void initLoadMoreView(Activity activity) {
    View footer = activity.getLayoutInflater().inflate(R.layout.community_load_more,
        recyclerView, false);
    loadingView = footer.findViewById(R.id.loading_more);
    loadingSpaceView = footer.findViewById(R.id.loading_more_space);
    adapter.addFooter(footer);
  }

  public void setEmptyView(View emptyView) {
    this.emptyView = emptyView;
    // The empty view is added as an adapter footer, so it scrolls with the list and is only
    // toggled between visible and hidden.
    adapter.addFooter(emptyView);
  }

  public void refresh() {
    // Repeated calls are ignored while a refresh is in flight. resetRefreshing clears the flag on
    // completion or error.
    if (refreshing) return;
    refreshing = true;
    loadGeneration++;

    if (emptyView != null) emptyView.setVisibility(View.GONE);

    loadingView.setVisibility(View.VISIBLE);
    if (errorView != null) errorView.setVisibility(View.GONE);
    // A refresh always requests offset 0 with last item id 0, so its result replaces the list
    // rather than extending it.
    resetOffset();

    ((Observable<BaseListInterface<? extends Identifiable>>) itemLoader.load(groupService, nextOffset, 0))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnError(this::onRefreshError)
              .doOnTerminate(this::resetRefreshing)
              .subscribe(
              new Action1<BaseListInterface<? extends Identifiable>>() {
                @Override
                public void call(BaseListInterface<? extends Identifiable> response) {
                  loadingView.setVisibility(View.GONE);
                  if (response != null && response.getData() != null) {
                    updateOffset(response);
                    Identifiable[] data = response.getData();
                    // setItems replaces the whole data set. The updateOffset call just before it
                    // has already set the offset the next loadMore will request.
                    adapter.setItems(Arrays.asList(data));
                    AutoLoadRecycleViewWrapper.this.onDataLoaded();

                    if (emptyView != null) {
                      if (adapter.getDataCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                      } else {
                        emptyView.setVisibility(View.GONE);
                      }
                    }
                  } else {
                    if (errorView != null) {
                      errorView.setVisibility(View.VISIBLE);
                    }
                    // A missing body is treated like an error: the error view is shown and paging
                    // stops.
                    setNoMoreData(true);
                  }
                }
              }
              , new WebFailAction(context, true));

  }

  /**
   * Runs before the WebFailAction error handler. It hides the spinner, shows the error view and
   * stops paging, so scrolling does not fire loadMore against a failed list.
   */
  private void onRefreshError(Throwable throwable) {
    loadingView.setVisibility(View.GONE);
    if (errorView != null) errorView.setVisibility(View.VISIBLE);
    setNoMoreData(true);
  }

  final void resetRefreshing() {
    refreshing = false;
  }

  public void loadMore() {
    // loadMore also waits while a refresh runs, so a page cannot be appended to a list that is
    // about to be replaced.
    if (noMoreData || loadingMore || refreshing) return;
    loadingMore = true;
    final int requestGeneration = loadGeneration;
    long offset = getOffset();

    Identifiable lastItem = adapter.getLastItem();
    // The last loaded item's id is sent along with the offset. An empty adapter sends 0, as
    // refresh does.
    long lastItemId = lastItem == null ? 0 : lastItem.getId();

    loadingView.setVisibility(View.VISIBLE);

    ((Observable<BaseListInterface<? extends Identifiable>>) itemLoader.load(groupService, offset, lastItemId))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnError(this::onLoadMoreError)
              .doOnTerminate(this::onLoadMoreComplete)
              .subscribe(
              new Action1<BaseListInterface<? extends Identifiable>>() {
                @Override
                public void call(BaseListInterface<? extends Identifiable> response) {
                  // A response that arrives after the list was hidden or refreshed is dropped
                  // without touching any views.
                  if (requestGeneration != loadGeneration || !isRecyclerViewVisible()) {
                    return;
                  }

                  loadingView.setVisibility(View.GONE);

                  if (response != null && response.getData() != null) {
                    updateOffset(response);
                    Identifiable[] data = response.getData();
                    // addNewItems appends the page. The offset was moved first, so the next scroll
                    // requests the following page.
                    adapter.addNewItems(Arrays.asList(data));
                  } else {
                    setNoMoreData(true);
                  }
                }
              }
              , new WebFailAction(context, true));
  }

  /**
   * Unlike a refresh error, a failed page leaves the error view hidden and the loaded items in
   * place; only paging stops.
   */
  private void onLoadMoreError(Throwable throwable) {
    loadingView.setVisibility(View.GONE);
    setNoMoreData(true);
  }

  final void onLoadMoreComplete() {
    // Runs through doOnTerminate on both success and error, which re-enables the scroll trigger.
    loadingMore = false;
  }

  final void onDataLoaded() {
  }

  private void resetOffset() {
    nextOffset = 0;
  }

  /**
   * A negative next offset marks the last page. For example, getNextOffset of 40 lets the next
   * loadMore request offset 40, while -1 stops paging.
   */
  private void updateOffset(BaseListInterface response) {
    nextOffset = response.getNextOffset();
    setNoMoreData(nextOffset < 0);
  }

  protected long getOffset() {
    return nextOffset;
  }

  private void setNoMoreData(boolean noMoreData) {
    this.noMoreData = noMoreData;
  }

  final boolean isRecyclerViewVisible() {
    return recyclerView.getVisibility() == View.VISIBLE;
  }

  public void addHeaderView(View view) {
    adapter.addHeader(view);
  }
}
