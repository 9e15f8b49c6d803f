/*
 * Subclasses supply an adapter, and the fragment arguments carry an ItemLoader and a PageInfo.
 * loadFirstPage cancels any running first-page task, clears loadedIds and lastId, and runs
 * LoadItemsTask, which fetches offset 0 through fetchPage and replaces the adapter contents.
 * Scrolling to the end of the list starts LoadMoreItemsTask with the stored nextOffset and lastId
 * and appends its page. nextOffset, lastId, endReached and refreshing are shared between the tasks
 * and the callbacks. The order is: onCreate creates loadedIds, onCreateView finds the views,
 * onViewCreated creates the adapter, onResume loads when the list is empty, and onPause cancels
 * the tasks.
 */
package com.weldetra.android.prime.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.adapter.IdentifiableListAdapter;
import com.weldetra.android.prime.community.adapter.UserListAdapter;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.rest.BaseListInterface;
import com.weldetra.android.prime.community.ui.customizeview.AbsListViewScrollUpDownDetector;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.utils.Identifiable;
import com.weldetra.android.trion.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.observables.BlockingObservable;

/**
 * Fragment to show a list of one type of items. Items are loaded asynchronously
 * and can have a header and a footer.
 */
public abstract class ListItemLoaderFragment<T extends Identifiable>
    extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener {
  public SwipeRefreshLayout refreshLayout;
  public ListView listView;
  public ViewGroup noItemView;
  public View retryView;
  public IdentifiableListAdapter<T> adapter;

  public View loadingMoreView;
  public View loadingMoreSpaceView;

  public LoadItemsTask loadItemsTask;
  public LoadMoreItemsTask loadMoreItemsTask;
  public boolean refreshing = false;
  /**
   * Ids of the loaded items. Only loadFirstPage clears it.
   */
  public HashSet loadedIds;

  /**
   * Blocks further load-more requests. It is set when a page's next offset is negative or a
   * load-more fails, and only a successful first-page load recomputes it.
   */
  public boolean endReached = false;

  /**
   * LoadMoreItemsTask copies both values when it is constructed, so changes after that do not
   * affect its request.
   */
  public long lastId = 0;    // id of the last item loaded
  public long nextOffset = 0;  // offset of the next page

  /**
   * Tracks scroll direction only once the list has moved past its first row. A vertical step of
   * more than 10 pixels either way flips the state, smaller steps are ignored, and at the top the
   * state is always reset to false.
   */
  public final GestureDetector.OnGestureListener gestureListener =
      new GestureDetector.SimpleOnGestureListener() {
        public boolean scrolling;
        public Runnable pendingRunnable;

        @Override public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
          if (listView.getFirstVisiblePosition() > 0) {
            if (distanceY > 10) {
              updateScrollState(true);
            } else if (distanceY < -10) {
              updateScrollState(false);
            }
          } else {
            updateScrollState(false);
          }
          return false;
        }

        // Runs only when the direction changes, replacing any runnable still pending with a new
        // one posted after 100 ms.
        public final void updateScrollState(boolean newScrolling) {
          if (scrolling == newScrolling) {
            return;
          }

          scrolling = newScrolling;

          listView.removeCallbacks(pendingRunnable);

          pendingRunnable = new Runnable() {
            @Override public final void run() {
              // Nothing to do once the scroll direction has settled.
            }
          };

          listView.postDelayed(pendingRunnable, 100);
        }
      };

  /**
   * Called from onViewCreated, after onCreateView, so subclasses can already read the arguments
   * and listView.
   */
  protected abstract IdentifiableListAdapter<T> createAdapter();

  /**
   * Set in onAttach for the subclasses' adapters, requests and intents.
   */
  public Context context;
  public FragmentActivity activity;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
    this.activity = getActivity();
  }

  /**
   * The arguments every list fragment reads: its item loader and its page.
   */
  public static Bundle createArguments(ItemLoader<? extends Identifiable> itemLoader,
      PageInfo pageInfo) {
    Bundle args = new Bundle();
    args.putParcelable("keyDataLoader", itemLoader);
    args.putParcelable("keyPageInfo", pageInfo);
    return args;
  }

  public PageInfo getPageInfo() {
    // This throws NullPointerException when the fragment has no arguments.
    return getArguments().getParcelable("keyPageInfo");
  }

  public ItemLoader<T> getItemLoader() {
    return getArguments().getParcelable("keyDataLoader");
  }

  /**
   * Puts the layout into the empty-state view, which shows when a loaded page is empty.
   */
  public void setEmptyViewLayout(int layoutId) {
    // Old children are removed first. LoadItemsTask shows the empty state only when this view has
    // children, so without this call an empty list shows nothing.
    noItemView.removeAllViews();
    LayoutInflater.from(getActivity()).inflate(layoutId, noItemView, true);
  }

  /**
   * Reloads the first page; forceRefresh shows the pull-to-refresh spinner meanwhile.
   */
  protected void refresh(boolean forceRefresh) {
    // LoadItemsTask reads this flag to show the spinner before loading and to hide it afterwards.
    refreshing = forceRefresh;
    loadFirstPage();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Emptying the adapter makes onResume, which follows onActivityResult, reload the first page.
    if ((requestCode == 703 || requestCode == 701) && resultCode == Activity.RESULT_OK) {
      // clear the list
      List<T> newItems = new ArrayList<>();
      adapter.replaceItems(newItems);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getActivity();

    // Created here, before any load can run, because loadFirstPage and both tasks write to it.
    loadedIds = new HashSet();
  }

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.community_list, container, false);
    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
    listView = (ListView) view.findViewById(R.id.item_list);
    retryView = view.findViewById(R.id.retry_view);
    noItemView = (ViewGroup) view.findViewById(R.id.no_item_response);
    View retryButton = view.findViewById(R.id.retry_button);
    retryButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadFirstPage();
      }
    });
    // The footer holds the loading spinner and a spacer. It is added as not selectable and stays
    // below the items in every load.
    View loadMoreView = inflater.inflate(R.layout.community_load_more, null);
    listView.addFooterView(loadMoreView, null, false);
    loadingMoreView = loadMoreView.findViewById(R.id.loading_more);

    loadingMoreSpaceView = loadMoreView.findViewById(R.id.loading_more_space);

    return view;
  }

  public class LoadItemsTask extends AsyncTask<Void, Void, BaseListInterface> {
    @Override public final BaseListInterface doInBackground(Void... params) {
      // This runs on the background thread and resets the offset so a first-page load always
      // starts from zero.
      nextOffset = 0;

      return fetchPage(0, 0);
    }

    @Override public final void onPostExecute(BaseListInterface page) {
      // When the fragment is no longer visible, the page is dropped and the views are left as they
      // are.
      if (!isVisible()) {
        return;
      }

      loadingMoreView.setVisibility(View.GONE);

      if (refreshing) {
        refreshing = false;
        refreshLayout.setRefreshing(false);
      }

      if (page != null && page.getData() != null) {
        // For example, a next offset of 20 makes the next load-more start at 20, while -1 sets
        // endReached.
        nextOffset = page.getNextOffset();
        endReached = nextOffset < 0;  // negative value means the end
        T[] items = (T[]) page.getData();
        // lastId ends as the id of the last item in the page before filtering; for example, ids 5,
        // 7, 9 leave lastId at 9.
        for (int i = 0; i < items.length; i++) {
          T item = items[i];
          loadedIds.add(item.getId());
          lastId = item.getId();
        }
        // With arguments, items pass through the loader's filter before they replace the
        // adapter contents.
        Bundle args = getArguments();
        if (args != null) {
          ItemLoader<T> dataLoader = (ItemLoader<T>) args.getParcelable("keyDataLoader");
          // The loader's filter may drop items, so the adapter can hold fewer items than the page
          // had.
          T[] castItems = dataLoader.filter(items, getActivity());
          adapter.replaceItems(Arrays.asList(castItems));
        } else {
          adapter.replaceItems(Arrays.asList(items));
        }

        // The empty state only appears if setEmptyViewLayout gave it content.
        if (noItemView.getChildCount() != 0) {
          if (adapter.getCount() == 0) {
            noItemView.setVisibility(View.VISIBLE);
          } else {
            noItemView.setVisibility(View.GONE);
          }
        }
      } else {
        // A null page or null data means there were no arguments, the loader threw or the page
        // was empty. The retry button calls
        // loadFirstPage again.
        retryView.setVisibility(View.VISIBLE);
      }
    }

    @Override public final void onPreExecute() {
      super.onPreExecute();

      // A pending load-more is cancelled so it cannot append old results to the list being
      // replaced. Cancelled AsyncTasks skip onPostExecute.
      if (loadMoreItemsTask != null) {
        loadMoreItemsTask.cancel(true);
        loadMoreItemsTask = null;
      }

      if (refreshing) {
        refreshLayout.setRefreshing(true);
      }

      noItemView.setVisibility(View.GONE);
      // The footer spinner also marks first-page loads; onPostExecute hides it.
      loadingMoreView.setVisibility(View.VISIBLE);
      retryView.setVisibility(View.GONE);
    }
  }

  public class LoadMoreItemsTask extends AsyncTask<Void, Void, BaseListInterface> {
    /**
     * These values are copied on the main thread when the task is created, so the background fetch
     * uses the values from the moment the load was triggered.
     */
    public final long startOffset = nextOffset;
    public final long startLastId = lastId;

    @Override public final BaseListInterface doInBackground(Void... params) {
      return fetchPage(startOffset, startLastId);
    }

    @Override public final void onPostExecute(BaseListInterface page) {
      if (!isVisible()) {
        return;
      }

      loadingMoreView.setVisibility(View.GONE);

      // A failed load-more marks the end so scrolling does not keep retrying it.
      if (page == null || page.getData() == null) {
        endReached = true;
        return;
      }

      nextOffset = page.getNextOffset();
      endReached = nextOffset < 0;  // negative value means the end
      T[] items = (T[]) page.getData();
      Bundle args = getArguments();
      // Loaded ids and lastId are only updated in this branch, before filtering.
      if (args != null) {
        for (int i = 0; i < items.length; i++) {
          T item = items[i];
          loadedIds.add(item.getId());
          lastId = item.getId();
        }
        ItemLoader<T> dataLoader = (ItemLoader<T>) args.getParcelable("keyDataLoader");
        T[] castItems = dataLoader.filter(items, getActivity());
        adapter.addNewItems(Arrays.asList(castItems));
      } else {
        adapter.addNewItems(Arrays.asList(items));
      }
    }

    @Override public final void onPreExecute() {
      super.onPreExecute();

      // onPostExecute hides the spinner again when the page arrives, even if it failed.
      loadingMoreView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Blocks the calling thread, so it is called only from doInBackground. It returns null when
   * there are no arguments or when the loader throws.
   */
  public final BaseListInterface fetchPage(long offset, long lastId) {
    Bundle args = getArguments();
    if (args == null) return null;
    ItemLoader<T> itemLoader = args.getParcelable("keyDataLoader");
    // A missing loader throws here, before the try, so unlike a load failure it does not become a
    // null page.
    Objects.requireNonNull(itemLoader);
    try {
      // The loader gets the community GroupService plus the offset and last id; a first page
      // passes 0 and 0.
      Observable observable = itemLoader.load(
          CommunityComponentGetter.getComponent(getActivity()).getGroupService(), offset, lastId);
      // Blocks until the loader emits the page.
      return (BaseListInterface) BlockingObservable.from(observable).first();
    } catch (Exception e) {
      return null;
    }
  }

  public final void loadFirstPage() {
    // The reference is then replaced, so only the newest task is tracked.
    if (loadItemsTask != null) {
      loadItemsTask.cancel(true);
    }
    // nextOffset is not reset here; LoadItemsTask resets it in doInBackground.
    loadedIds.clear();
    lastId = 0;
    loadItemsTask = new LoadItemsTask();
    loadItemsTask.execute();
  }

  @Override public void onResume() {
    super.onResume();

    // Loads into an empty adapter or restarts a first-page load that onPause cancelled; otherwise
    // coming back to the fragment keeps the list already shown.
    if (adapter.getCount() == 0 || (loadItemsTask != null && loadItemsTask.isCancelled())) {
      loadFirstPage();
    }
  }

  @Override public final void onPause() {
    super.onPause();

    if (loadItemsTask != null && loadItemsTask.getStatus() != AsyncTask.Status.FINISHED) {
      loadItemsTask.cancel(true);
    }
    if (loadMoreItemsTask != null) {
      loadMoreItemsTask.cancel(true);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The double cast lets a subclass's createAdapter return a narrower adapter type.
    adapter = (IdentifiableListAdapter<T>) (IdentifiableListAdapter) createAdapter();
    listView.setAdapter(adapter);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeResources(R.color.category_purple, R.color.category_pink,
        R.color.category_yellow, R.color.category_green, R.color.category_blue);
    GestureDetector detector = new GestureDetector(listView.getContext(), gestureListener);
    // This listener triggers load-more requests and also runs its parent's scroll handling.
    listView.setOnScrollListener(new ListViewScrollUpDownDetector(listView));
  }

  @Override
  public final void onRefresh() {
    // A pull-to-refresh sets the flag so LoadItemsTask clears the spinner when it ends.
    refreshing = true;
    loadFirstPage();
  }

  public class ListViewScrollUpDownDetector extends AbsListViewScrollUpDownDetector {
    public ListViewScrollUpDownDetector(ListView listView) {
      super(listView);
    }

    @Override public final void onScroll(AbsListView absListView, int firstVisibleItem,
        int visibleItemCount, int totalItemCount) {

      // The spacer is hidden when every row fits on screen. totalItemCount counts headers and the
      // footer.
      loadingMoreSpaceView.setVisibility(visibleItemCount == totalItemCount ? View.GONE : View.VISIBLE);

      // This fires when the last visible row is the last row; for example, first row 15 plus 5
      // visible equals a total of 20.
      if (firstVisibleItem + visibleItemCount == totalItemCount && adapter != null
          && adapter.getCount() > 0) {
        // A new load-more starts only if none is running, the end is not reached, and a first-page
        // task exists and is not running. No load-more can start before the first load has begun.
        if ((loadMoreItemsTask == null || loadMoreItemsTask.getStatus()
            != AsyncTask.Status.RUNNING) && !endReached &&
            (loadItemsTask != null && loadItemsTask.getStatus() != AsyncTask.Status.RUNNING)) {
          // A finished or pending earlier task is cancelled before being replaced; for a finished
          // one this does nothing.
          if (loadMoreItemsTask != null) {
            loadMoreItemsTask.cancel(true);
          }
          loadMoreItemsTask = new LoadMoreItemsTask();
          loadMoreItemsTask.execute();
        }
      }

      super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  }
}
