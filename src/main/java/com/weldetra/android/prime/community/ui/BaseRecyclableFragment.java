package com.weldetra.android.prime.community.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.rest.BaseListInterface;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.utils.BlacklistFilter;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.utils.Identifiable;
import com.weldetra.android.trion.base.BaseFragment;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base for paged lists. The ItemLoader comes from the "keyDataLoader" argument and the PageInfo
 * from "keyPageInfo". LoadItemsTask fetches the first page, and LoadMoreItemsTask appends later
 * pages while scrolling.
 */
public abstract class BaseRecyclableFragment<T extends Identifiable> extends BaseFragment {
  protected RecyclerView recyclerView;
  LinearLayoutManager layoutManager;
  protected Activity activity;
  GroupService groupService;
  HeaderRecyclerViewAdapter adapter;

  private View loadingMoreView;
  View loadingMoreSpaceView;
  private View retryView;

  private ViewStub noItemStub;

  private LoadItemsTask loadItemsTask;
  LoadMoreItemsTask loadMoreTask;
  private boolean endReached = false;
  /**
   * Taken from the last page result. A negative value sets endReached.
   */
  private long nextOffset = 0;

  /**
   * viewType must be 0 or more, because the adapter treats negative types as header and footer
   * rows.
   */
  public enum FeedType {
    TOPIC(1, R.layout.community_topic_item),
    REPLY(1, R.layout.community_feed_reply_item);

    private final int viewType;

    private final int layoutRes;

    FeedType(int viewType, int layoutRes) {
      this.viewType = viewType;
      this.layoutRes = layoutRes;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    activity = getActivity();
    groupService = CommunityComponentGetter.getComponent(this).getGroupService();

    // onCreateView adds a footer to this adapter, so it must exist before then.
    adapter = new HeaderRecyclerViewAdapter(activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.community_recycle_list, container,
        false);

    recyclerView = (RecyclerView) view.findViewById(R.id.item_list);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(layoutManager);

    retryView = view.findViewById(R.id.retry_view);
    noItemStub = (ViewStub) view.findViewById(R.id.no_item_response);

    View retryButton = view.findViewById(R.id.retry_button);
    retryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reload();
      }
    });

    // Add loading more view
    View loadingMoreLayout = inflater.inflate(R.layout.community_load_more,
        recyclerView, false);
    loadingMoreView = loadingMoreLayout.findViewById(R.id.loading_more);
    loadingMoreSpaceView = loadingMoreLayout.findViewById(R.id.loading_more_space);
    // The footer holds the loading indicator and always stays below every data item.
    adapter.footerViews.clear();
    adapter.addFooterView(loadingMoreLayout);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.setAdapter(adapter);

    // Add on scroll listener for infinite scrolling
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager
            .findFirstVisibleItemPosition();
        // Fires once the last adapter row, footer included, is on screen. loadMoreItems ignores
        // the call after the end and while the first page is loading.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
          loadMoreItems();
        }
      }
    });
  }

  protected long getOffset() {
    return nextOffset;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Loads only when the adapter holds no data, so a filled list is kept as it is.
    if (adapter.getDataCount() == 0) {
      loadItems();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stop loading if in progress
    if (loadItemsTask != null) {
      loadItemsTask.cancel(true);
    }
    if (loadMoreTask != null) {
      loadMoreTask.cancel(true);
    }
  }

  void reload() {
    loadItems();
  }

  /**
   * Inflate no item view stub and return the inflated view
   */
  public View inflateNoItemView(final int layoutId) {
    // A ViewStub inflates only once, so this can be called only once per view.
    noItemStub.setLayoutResource(layoutId);
    View inflated = noItemStub.inflate();
    // Hidden until handleResult finds the first page empty.
    noItemStub.setVisibility(View.GONE);
    return inflated;
  }

  protected void loadItems() {
    // A newer first-page load cancels the older one, so only the latest result is applied.
    if (loadItemsTask != null) {
      loadItemsTask.cancel(true);
    }
    loadItemsTask = new LoadItemsTask();
    loadItemsTask.execute();
  }

  public void loadMoreItems() {
    // Do not need to load more if we have reached the end
    if (endReached || loadItemsTask == null
        || loadItemsTask.getStatus() == AsyncTask.Status.RUNNING) {
      return;
    }

    // A running next-page load is replaced. The new task captures the current offset and last id
    // when it is constructed.
    if (loadMoreTask != null) {
      loadMoreTask.cancel(true);
    }
    loadMoreTask = new LoadMoreItemsTask();
    loadMoreTask.execute();
  }

  /**
   * Fetch a chunk of items from server. Users can use the offset parameter for
   * server pagination.
   *
   * @param offset, the offset
   * @return The list of item fetched.
   */
  @SuppressWarnings("unchecked")
  protected BaseListInterface<T> fetchItems(GroupService groupService,
                                            long offset, long lastId) {
    // Runs on the task's background thread. It returns null when arguments are missing or anything
    // fails, and callers treat null as a failed page.
    Bundle bundle = getArguments();
    if (bundle == null) {
      return null;
    }
    // If no loader is stored, the resulting NullPointerException is caught below and null is
    // returned.
    ItemLoader<T> dataLoader = (ItemLoader<T>) bundle.getParcelable("keyDataLoader");
    try {
      return (BaseListInterface<T>) dataLoader.load(groupService, offset, lastId)
          .toBlocking().first();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Hook to handle the operations after the first page of items is loaded
   */
  public void onItemsLoaded() {
  }

  /**
   * Resets the offset to 0
   */
  private void resetOffset() {
    nextOffset = 0;
  }

  /**
   * Apply the paging params from the page result
   */
  private void applyPageResult(BaseListInterface<T> result) {
    // For example, a next offset of 20 makes the next load start at 20, while -1 ends paging.
    nextOffset = result.getNextOffset();
    setEndReached(nextOffset < 0);
  }

  private void setEndReached(boolean endReached) {
    this.endReached = endReached;
  }

  public PageInfo getPageInfo() {
    Bundle bundle = getArguments();
    if (bundle == null) {
      throw new IllegalStateException("No arguments found");
    }
    PageInfo pageInfo = bundle.getParcelable("keyPageInfo");
    if (pageInfo == null) {
      throw new IllegalStateException("No page info set");
    }
    return pageInfo;
  }

  public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(getActivity());

    RecyclerView.ViewHolder holder = null;

    // Only type 1 is built here, so getItemViewType must return nothing else.
    switch (viewType) {
      case 1:
        holder = new TopicItemViewHolder(inflater.inflate(
            FeedType.TOPIC.layoutRes, parent, false), getPageInfo());
        break;
      default:
        // This should never happen
        throw new IllegalStateException("Invalid view type " + viewType);
    }
    return holder;
  }

  public void bindItemViewHolder(RecyclerView.ViewHolder holder, Identifiable item, int position) {
    switch (getItemViewType(item)) {
      case 1:
        TopicItemViewHolder feedHolder = (TopicItemViewHolder) holder;
        FragmentActivity hostActivity = getActivity();
        Topic previousItem = null;
        // The first row, or a row after a non-Topic item, gets a null previous item.
        if (position > 0) {
          Identifiable previous = adapter.getItem(position - 1);
          previousItem = previous instanceof Topic ? (Topic) previous : null;
        }
        feedHolder.bind(position, (Topic) item, getResources(), hostActivity,
            previousItem, this);
        break;
      default:
        break;
    }
  }

  public int getItemViewType(Identifiable item) {
    if (item instanceof Topic) {
      return 1;
    } else {
      throw new IllegalStateException("Invalid item " + item);
    }
  }

  /**
   * Rows run in this order: headers, data items, footers. Data types are 0 or more, header i is -1
   * - i, and footer j is Integer.MIN_VALUE + j.
   */
  public class HeaderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The data items for the adapter
     */
    private final ArrayList<T> items = new ArrayList<T>();

    /**
     * Lock used to modify the content of {@link #items}. Any write operation
     * performed on the list should be synchronized on this lock.
     */
    private final Object lock = new Object();

    private final List<View> headerViews = new ArrayList<View>();
    private final List<View> footerViews = new ArrayList<View>();

    /**
     * Splits the negative types. Values above -2^30 are headers and the rest are footers, which
     * holds for up to 2^30 views of each kind.
     */
    private static final int RESERVED_TYPE_COUNT = 1 << 30;
    private static final int HEADER_VIEW_TYPE_START = -1;
    private static final int FOOTER_VIEW_TYPE_START = Integer.MIN_VALUE;

    private final BlacklistFilter<T> blacklistFilter;


    public HeaderRecyclerViewAdapter(final Context context) {
      blacklistFilter = new BlacklistFilter<T>(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      if (viewType >= 0) {
        return createItemViewHolder(parent, viewType);
      }

      if (viewType > -RESERVED_TYPE_COUNT) {
        // -viewType - 1 recovers the header index, so -3 maps to 2.
        return new FixedViewHolder(headerViews.get(-viewType - 1));
      } else {
        // For example, MIN_VALUE + 1 minus MIN_VALUE gives footer index 1, with no overflow.
        return new FixedViewHolder(footerViews.get(viewType - FOOTER_VIEW_TYPE_START));
      }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      int headers = getHeaderCount();

      // Header and footer rows have nothing to bind.
      if (position < headers || position >= items.size() + headers) {
        return;
      }

      int localPosition = position - headers;

      // Passes the data index rather than the adapter position. bindItemViewHolder uses it with
      // getItem.
      BaseRecyclableFragment.this.bindItemViewHolder(holder, items.get(localPosition), localPosition);

    }

    @Override
    public int getItemCount() {
      return getFooterCount() + getHeaderCount() + items.size();
    }

    public int getDataCount() {
      return items.size();
    }


    @Override
    public final int getItemViewType(int position) {
      int headers = getHeaderCount();
      if (position < headers) {
        return HEADER_VIEW_TYPE_START - position;
      }

      if (position < items.size() + headers) {
        return BaseRecyclableFragment.this.getItemViewType(items.get(position - headers));
      }

      if (position < getItemCount()) {
        // With 0 headers and 10 items, position 10 gives MIN_VALUE, which is footer 0.
        return FOOTER_VIEW_TYPE_START + position - headers - items.size();
      }

      return super.getItemViewType(position);
    }

    public Identifiable getItem(int position) {
      // Indexes the data list, not the adapter position.
      return items.get(position);
    }

    public void addFooterView(View view) {
      Preconditions.checkNotNull(view);

      footerViews.add(view);
      notifyItemInserted(getItemCount() - 1);
    }

    public class FixedViewHolder extends RecyclerView.ViewHolder {

      public FixedViewHolder(View itemView) {
        super(itemView);
        // Each header or footer View exists only once, so its holder is kept out of the recycled
        // pool.
        setIsRecyclable(false);
      }
    }

    public int getHeaderCount() {
      return headerViews.size();
    }

    public int getFooterCount() {
      return footerViews.size();
    }

    public T getLastItem() {
      return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public void setItems(List<T> items) {
      // The first page runs through the whole-list filter. Appended pages use isBlacklisted item
      // by item instead.
      replaceItems(blacklistFilter.filter(items));
    }

    private void replaceItems(List<T> items) {
      synchronized (lock) {
        this.items.clear();
        this.items.addAll(items);
      }
      notifyDataSetChanged();
    }

    private int appendItems(List<T> items) {
      synchronized (lock) {
        this.items.addAll(items);
      }
      notifyDataSetChanged();
      // Returns the count actually appended after filtering.
      return items.size();
    }

    public int addFilteredItems(List<T> items) {
      // Get item ids
      List<Long> itemIds = new ArrayList<Long>();
      // Only ids already in the list are checked. Duplicates within one new page are all kept.
      for (int i = 0; i < this.items.size(); i++) {
        itemIds.add(this.items.get(i).getId());
      }
      // Filter out blacklisted and duplicated items
      List<T> filteredItems = new ArrayList<T>();
      for (T item : items) {
        if (!blacklistFilter.isBlacklisted(item) && !itemIds.contains(item.getId())) {
          filteredItems.add(item);
        }
      }
      return appendItems(filteredItems);
    }

  }

  /**
   * Replaces the whole list with the first page.
   */
  class LoadItemsTask extends AsyncTask<Void, Void, BaseListInterface<T>> {

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to
     * {@link #execute(Object[])} by the caller of this task. This method can call
     * {@link #publishProgress} to publish updates on the UI thread.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    @Override
    protected BaseListInterface<T> doInBackground(Void... params) {
      return loadPage(params);
    }

    /**
     * <p>Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.</p>
     * <p/>
     * <p>This method won't be invoked if the task was cancelled.</p>
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     *
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    protected void onPostExecute(BaseListInterface<T> result) {
      handleResult(result);

    }

    /**
     * Runs on the UI thread before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      // Stops any next-page load, whose items would otherwise be appended to the fresh first page.
      if (loadMoreTask != null) {
        loadMoreTask.cancel(true);
        loadMoreTask = null;
      }

      noItemStub.setVisibility(View.GONE);
      loadingMoreView.setVisibility(View.VISIBLE);
      retryView.setVisibility(View.GONE);
    }

    protected BaseListInterface<T> loadPage(Void... params) {
      // The first page always starts at offset 0 with last id 0.
      resetOffset();
      return fetchItems(groupService, nextOffset, 0);
    }

    protected void handleResult(BaseListInterface<T> result) {
      if (!isAdded()) {
        return;
      }
      loadingMoreView.setVisibility(View.GONE);
      // A failed first page shows the retry view and stops paging until a reload succeeds.
      if (result == null || result.getData() == null) {
        retryView.setVisibility(View.VISIBLE);
        setEndReached(true);
        return;
      }
      applyPageResult(result);
      T[] items = result.getData();
      adapter.setItems(Arrays.asList(items));
      BaseRecyclableFragment.this.onItemsLoaded();
      // Runs only once inflateNoItemView has set a layout on the stub.
      if (noItemStub.getLayoutResource() != 0) {
        // Counts items after the blacklist filter, so a page made up only of blacklisted items
        // shows the empty view.
        if (adapter.getDataCount() == 0) {
          noItemStub.setVisibility(View.VISIBLE);
        } else {
          noItemStub.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Used to load more items
   *
   */
  class LoadMoreItemsTask extends AsyncTask<Void, Void, BaseListInterface<T>> {

    private final long offset;
    private final long lastItemId;

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to
     * {@link #execute(Object[])} by the caller of this task. This method can call
     * {@link #publishProgress} to publish updates on the UI thread.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    @Override
    protected BaseListInterface<T> doInBackground(Void... params) {
      return loadPage(params);
    }

    /**
     * <p>Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.</p>
     * <p/>
     * <p>This method won't be invoked if the task was cancelled.</p>
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     *
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    protected void onPostExecute(BaseListInterface<T> result) {
      handleResult(result);
    }

    LoadMoreItemsTask() {
      // Offset and last id are captured on the UI thread when the task is built. The last id is 0
      // for an empty list.
      offset = getOffset();
      // Get last id
      T lastItem = adapter.getLastItem();
      lastItemId = lastItem == null ? 0 : lastItem.getId();
    }

    /**
     * Runs on the UI thread before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      loadingMoreView.setVisibility(View.VISIBLE);
    }

    protected BaseListInterface<T> loadPage(Void... params) {
      return fetchItems(groupService, offset, lastItemId);
    }

    protected void handleResult(BaseListInterface<T> result) {
      if (!isAdded()) {
        return;
      }
      loadingMoreView.setVisibility(View.GONE);
      // A failed next page ends paging with no retry view until a first-page load succeeds.
      if (result == null || result.getData() == null) {
        setEndReached(true);
        return;
      }
      applyPageResult(result);
      T[] items = result.getData();
      // Blacklisted items and ids already shown are dropped before appending.
      adapter.addFilteredItems(Arrays.asList(items));
    }
  }

}
