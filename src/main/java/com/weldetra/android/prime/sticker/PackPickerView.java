/*
 * Shows sticker packs as a tabbed, paged grid of stickers. The constructor inflates the layout and
 * starts an asynchronous load of the pack map; the map's values become one tab and one page each,
 * after a leading page for the recent pack. Tapping a sticker looks up its pack. A missing or
 * disabled pack opens the gating dialog; an enabled one marks the tile, adds the sticker to the
 * recent pack and tells the callback. The pager listener, the grid taps and the post button all
 * share selectedIndex, selectedView and selectedSticker, and a page change clears the pick.
 */
package com.weldetra.android.prime.sticker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.trion.di.Injection;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import java.util.Map;

import rx.Observable;
import rx.Subscription;

public class PackPickerView extends FrameLayout {
  public static final int DEFAULT_CODE = 0;

  public final ViewPager viewPager;

  public final TabLayout tabLayout;

  public final View titleView;

  public final TextView currentPackName;

  public final TextView currentPackDescribe;

  public final TextView postView;

  /**
   * Pager pages keyed by position and held weakly, so a page nothing else references can be
   * collected and is then inflated again by instantiateItem.
   */
  public final SparseArray<WeakReference<View>> pageViews;

  /**
   * Pager position last seen, where 0 is the recent pack; sticker taps use it to decide whether to
   * add the sticker to the recent list.
   */
  public int selectedIndex;

  @Inject public PackManager packManager;

  @Inject public AccountMissingHandler accountMissingHandler;

  @Inject public UserInfo user;

  public final ResourceUtil resourceUtil;

  /**
   * Adapter of the recent-pack page only, set when the holder for page 0 is built and given the
   * new recent list after each pick made on another page.
   */
  public StickPickerAdapter stickerAdapter;

  /**
   * Grid tile currently marked selected; the pager listener clears it together with
   * selectedSticker.
   */
  public View selectedView;

  public StickerInfo selectedSticker;

  /**
   * Logging source passed with sticker click events and to the gating dialog.
   */
  public String source = null;

  /**
   * Told of the picks made in this view; null when no screen listens.
   */
  public PackPickerCallback packPickerCallback;

  /**
   * Pending pack load; while it is non-null, onAttachedToWindow does not start another load.
   */
  private Subscription packSubscription;

  /**
   * What a screen hosting the picker hears: a sticker picked, the pack page shown, and the post
   * button pressed for the picked sticker.
   */
  public interface PackPickerCallback {
    void onStickerSelected(StickerInfo stickerInfo);

    void onPackSelected(PackInfo packInfo);

    void onStickerConfirmed(StickerInfo stickerInfo);
  }

  /**
   * A picked sticker goes straight into the wrapper, as the topic creator does by hand.
   */
  public void attachStickerWrapper(final StickerWrapperView stickerWrapper) {
    // Replaces any callback set earlier; pack changes and confirmations do nothing here.
    setPackPickerCallback(new PackPickerCallback() {
      @Override public void onStickerSelected(StickerInfo stickerInfo) {
        stickerWrapper.setSticker(stickerInfo);
      }

      @Override public void onPackSelected(PackInfo packInfo) {
      }

      @Override public void onStickerConfirmed(StickerInfo stickerInfo) {
      }
    });
  }

  public void setPackPickerCallback(PackPickerCallback packPickerCallback) {
    this.packPickerCallback = packPickerCallback;
  }

  /**
   * Sets the listener and whether the post button shows, for screens that send the picked
   * sticker with it.
   */
  public void init(PackPickerCallback packPickerCallback, boolean showPost) {
    this.packPickerCallback = packPickerCallback;
    postView.setVisibility(showPost ? VISIBLE : GONE);
  }

  public PackPickerView(Context context,
      AttributeSet attrs) {
    super(context, attrs, 0);

    // Must run before loadPacks at the end of the constructor, which reads packManager.
    Injection.Companion.inject(context, this);

    // attachToRoot is true, so the layout's views become children of this frame and findViewById
    // below can reach them.
    LayoutInflater.from(context).inflate(R.layout.pack_picker, this, true);
    setPadding(0, 0, 0, 0);

    viewPager = findViewById(R.id.stick_pager);
    viewPager.setHorizontalScrollBarEnabled(false);

    tabLayout = findViewById(R.id.pack_tab);
    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    titleView = findViewById(R.id.post_title);
    currentPackName = titleView.findViewById(R.id.current_pack_name);
    currentPackDescribe = titleView.findViewById(R.id.current_pack_describe);
    postView = titleView.findViewById(R.id.post);
    // The post button confirms the sticker picked last.
    postView.setOnClickListener(v -> {
      if (packPickerCallback != null && selectedSticker != null) {
        packPickerCallback.onStickerConfirmed(selectedSticker);
      }
    });

    pageViews = new SparseArray<>();

    this.resourceUtil = new ResourceUtil(context);

    // The pack list arrives asynchronously (disk cache, else the server); the tabs and pages are
    // built when it does.
    loadPacks();
  }

  /**
   * The map's values reach setupTabs in the map's iteration order, which sets the tab order;
   * errors go to an RxErrorHandler with code 2.
   */
  private void loadPacks() {
    packSubscription = Observable.create(new PackManager.LoadPacksOnSubscribe(packManager))
        .compose(RXUtils.<Map<String, PackInfo>>applySchedulers())
        .subscribe(packMap -> setupTabs(packMap.values().toArray(new PackInfo[packMap.size()])),
            new RxErrorHandler(2));
  }

  /**
   * Builds packs.length + 1 tabs and a matching adapter, so tab i and page i show the same pack;
   * with three packs there are four tabs, and tab 2 shows packs[1].
   */
  private void setupTabs(PackInfo[] packs) {
    // Clears tabs left by an earlier call so a reload does not append a second set.
    tabLayout.removeAllTabs();
    for (int i = 0; i < packs.length + 1; i++) {
      TabLayout.Tab tab = tabLayout.newTab();
      View view = View.inflate(getContext(), R.layout.sticker_tab_item, null);
      SimpleDraweeView tabIcon = view.findViewById(R.id.tab_icon);
      View redPoint = view.findViewById(R.id.tab_new);
      // Tab 0 uses a fixed drawable instead of a pack icon; the new-pack dot is hidden on every
      // tab.
      if (i == 0) {
        tabIcon.setBackgroundResource(R.drawable.ic_community_recent);
        redPoint.setVisibility(View.GONE);
      } else {
        PackInfo pack = packs[i - 1];
        redPoint.setVisibility(View.GONE);
        tabIcon.setImageURI(Uri.parse(pack.getIcon()));
      }
      tab.setCustomView(view);
      tabLayout.addTab(tab);
    }

    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    // Links the two both ways: swiping pages moves the tab indicator, and tapping a tab moves the
    // pager.
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

    // setCurrentItem(1) opens the first real pack rather than the recent tab, without animation.
    PackPagerAdapter pagerAdapter = new PackPagerAdapter(packs, packManager.getRecentPack());
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(1, false);

    // Seeded by hand because the listener below is added after setCurrentItem, so onPageSelected
    // does not fire for this first page.
    selectedIndex = viewPager.getCurrentItem();
    refresh();

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public final void onPageSelected(final int position) {
        // Only a real page change clears the pick and disables the post button; selecting the same
        // page again keeps the pick.
        if (selectedIndex != position) {
          if (selectedView != null) {
            selectedView.setSelected(false);
            postView.setEnabled(false);
            selectedView = null;
            selectedSticker = null;
          }
        }
        selectedIndex = position;
        refresh();
        // Page 0 is the recent pack; page n shows packs[n - 1].
        PackPagerAdapter adapter = (PackPagerAdapter) viewPager.getAdapter();
        if (packPickerCallback != null && adapter != null) {
          packPickerCallback.onPackSelected(
              position == 0 ? adapter.recentPack : adapter.packInfos[position - 1]);
        }
      }

      @Override public final void onPageScrollStateChanged(int state) {

      }
    });
  }

  public final void refresh() {
  }

  // Turns the first **...** pair into bold, colored HTML.
  public static String markupBold(String html) {
    // Null or empty input gives an empty string, never null.
    if (TextUtils.isEmpty(html)) return "";

    final String newPrefix = "<b><font color=\'#F65F4D\'>";
    final String newSuffix = "</font></b>";
    // The markers are regex patterns, so the asterisks are escaped. replaceFirst swaps the first
    // marker for the opening tags and the next marker for the closing tags. For example, "Pay
    // **5** now" becomes "Pay <b><font color='#F65F4D'>5</font></b> now". With a single ** only
    // the opening tags go in, and any later pairs stay as asterisks.
    final String oldPrefix = "\\*\\*";
    final String oldSuffix = "\\*\\*";

    String res = html.replaceFirst(oldPrefix, newPrefix);
    res = res.replaceFirst(oldSuffix, newSuffix);

    return res;
  }

  @Override
  public final void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registers for events such as PackManager.PackUpdatedEvent in onEvent; onDetachedFromWindow
    // unregisters.
    EventBus.getDefault().register(this);
    // The constructor has already started a load, so this reloads only after a detach has cleared
    // the subscription.
    if (packSubscription == null) {
      loadPacks();
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    EventBus.getDefault().unregister(this);
    // Cancels a load still in flight so its result does not build tabs on a detached view; setting
    // the field to null lets the next attach load again.
    if (packSubscription != null && !packSubscription.isUnsubscribed()) {
      packSubscription.unsubscribe();
      packSubscription = null;
    }
    super.onDetachedFromWindow();
  }

  public void onEvent(PackManager.PackUpdatedEvent event) {
  }

  public void setSource(String source) {
    this.source = source;
  }

  /**
   * Pager pages: position 0 is recentPack and position n is packInfos[n - 1]. Views are cached in
   * pageViews and reused while they are still reachable.
   */
  public class PackPagerAdapter extends PagerAdapter {

    public final PackInfo[] packInfos;

    public final PackInfo recentPack;

    public PackPagerAdapter(PackInfo[] packInfos, PackInfo recentPack) {
      this.packInfos = packInfos;
      this.recentPack = recentPack;
    }

    @Override
    public final int getCount() {
      // A null array gives no pages at all, not even the recent one; otherwise there is one page
      // more than there are packs, so 3 packs give 4 pages.
      return packInfos == null ? 0 : packInfos.length + 1;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      // Reuses the cached view if its weak reference still holds one; otherwise it inflates a new
      // page, binds it through a PackItemHolder and keeps the holder as the view's tag.
      View view = pageViews.get(position) == null ? null : pageViews.get(position).get();
      if (view == null) {
        view = View.inflate(getContext(), R.layout.pack_picker_item, null);
        PackItemHolder holder = position == 0 ? new PackItemHolder(view, recentPack) :
            new PackItemHolder(view, packInfos[position - 1]);
        pageViews.put(position, new WeakReference<>(view));
        view.setTag(holder);
      }
      // A reused view may still be in a parent, and addView throws on a view that already has one,
      // so the view is detached first.
      ViewParent parent = view.getParent();
      if (parent != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      container.addView(view);
      return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      // Removes the view but keeps its weak entry, so instantiateItem can reuse the view if it has
      // not been collected.
      View view = pageViews.get(position) == null ? null : pageViews.get(position).get();
      if (view != null) {
        container.removeView(view);
      }
    }

    /**
     * Fills one page with the pack name, a status line and a four-column sticker grid; it runs
     * only when a page view is inflated.
     */
    public class PackItemHolder {

      public final TextView packName;

      public final TextView packDescribe;

      public PackItemHolder(View view, final PackInfo packInfo) {
        packName = view.findViewById(R.id.pack_name);
        packDescribe = view.findViewById(R.id.pack_describe);
        RecyclerView stickerList = view.findViewById(R.id.sticker_picker);

        packName.setText(packInfo.getName());
        // The recent pack is recognized by its class, not its position. It shows no status and is
        // the only page whose adapter is stored in stickerAdapter.
        boolean isRecent = packInfo instanceof RecentUsePackInfo;
        if (isRecent) {
          packDescribe.setText("");
        } else if (packInfo.isEnable()) {
          if (packInfo.getPurchaseType() == PackInfo.StickerPackPurchaseType.FREE) {
            packDescribe.setText(R.string.pack_free);
          } else {
            packDescribe.setText(R.string.pack_purchased);
          }
        } else {
          if (packInfo.getPurchaseType() == PackInfo.StickerPackPurchaseType.ALC) {
            String formatPrice =
                getResources().getString(R.string.pack_need_pay, packInfo.getPurchaseType().toString(),
                    packInfo.getPrice());
            // The pack's own price text replaces the formatted price when it exists; either one
            // goes through markupBold so a **...** part shows in bold.
            formatPrice = packInfo.getPriceText() != null ? packInfo.getPriceText() : formatPrice;
            packDescribe.setText(Html.fromHtml(markupBold(formatPrice)));
          } else if (packInfo.getPurchaseType() == PackInfo.StickerPackPurchaseType.PREMIUM) {
            if (packInfo.getPriceText() != null) {
              packDescribe.setText(Html.fromHtml(markupBold(packInfo.getPriceText())));
            } else {
              packDescribe.setText(R.string.premium_only);
            }
          }
          packDescribe.setOnClickListener(new PurchasListenr(packInfo));
        }

        stickerList.setLayoutManager(
            new GridLayoutManager(PackPickerView.this.getContext(), 4, GridLayoutManager.VERTICAL, false));
        if (isRecent) {
          stickerAdapter = new StickPickerAdapter(packInfo.getStickerInfos());
          stickerList.setAdapter(stickerAdapter);
        } else {
          stickerList.setAdapter(new StickPickerAdapter(packInfo.getStickerInfos()));
        }
      }
    }
  }

  public class StickPickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {

    public StickerInfo[] stickerInfos;

    public StickPickerAdapter(StickerInfo[] stickerInfos) {
      this.stickerInfos = stickerInfos;
    }

    @Override
    public final StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View stickerView = View.inflate(getContext(), R.layout.sticker_item, null);
      return new StickerViewHolder(stickerView);
    }

    @Override
    public final void onBindViewHolder(StickerViewHolder holder, int position) {
      // Leaves the holder unbound when there are no stickers to show.
      if (stickerInfos == null || stickerInfos.length == 0) {
        return;
      }
      StickerInfo stickerInfo = stickerInfos[position];
      // Asks for the icon decoded at about 60 by 46 dp in pixels, so large source images are
      // downsampled before display.
      ImageRequest imageRequest =
          ImageRequestBuilder.newBuilderWithSource(
              Uri.parse(stickerInfo.getIcon()))
              .setResizeOptions(
                  new ResizeOptions(resourceUtil.dpToPx(60),
                      resourceUtil.dpToPx(46)))
              .build();
      PipelineDraweeControllerBuilder currentBuilder =
          Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest);
      // Passing the holder's old controller lets the library reuse it when the tile is recycled.
      PipelineDraweeControllerBuilder builder =
          currentBuilder
              .setOldController(holder.stickerImage.getController());
      AbstractDraweeController controller =
          builder.setControllerListener(new BaseControllerListener<>())
              .build();

      GenericDraweeHierarchyBuilder hierarchyBuilder =
          new GenericDraweeHierarchyBuilder(getResources());

      // Each bind builds a new hierarchy that shows a progress bar while the image loads and fits
      // the image inside the tile.
      GenericDraweeHierarchy hierarchy = hierarchyBuilder.setProgressBarImage(
          new ProgressBarDrawable())
          .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
          .build();
      holder.stickerImage.setHierarchy(hierarchy);
      holder.stickerImage.setController(controller);

      // Each tap asks packManager for the sticker's pack at that moment rather than using the pack
      // the page was built with; errors go to code 0.
      holder.itemView.setOnClickListener(view -> packManager.observePack(stickerInfo.getPackId())
          .compose(RXUtils.applySchedulers())
          .subscribe(packInfo -> {
            // A missing or disabled pack only opens the gating dialog; selection, the recent
            // update and the callback are all skipped.
            if (packInfo == null || !packInfo.isEnable()) {
              startGatingDialog(stickerInfo, packInfo);
              return;
            }
            // Keeps a single selected tile across all pages; tapping the same tile again leaves it
            // selected.
            if (selectedView != null && selectedView != view) {
              selectedView.setSelected(false);
            }
            view.setSelected(true);
            selectedView = view;

            // when the current view is not recent tab
            if (selectedIndex != 0) {
              // Loads the packs, collects their stickers, reads the recent pack, adds this
              // sticker, and then shows the result in the page 0 adapter. Picks made on page 0
              // skip this, so the list on screen is not rewritten under the tap.
              Observable observable = Observable.create(new PackManager.LoadPacksOnSubscribe(packManager)).map(new PackManager.CollectStickers())
                  .map(new PackManager.ReadRecentPack(packManager)).map(new PackManager.AddRecentSticker(packManager, stickerInfo));
              observable
                  .compose(RXUtils.applySchedulers())
                  .subscribe(result -> {
                    RecentUsePackInfo recentUsePackInfo = (RecentUsePackInfo) result;
                    stickerAdapter.stickerInfos = recentUsePackInfo.getStickerInfos();
                    stickerAdapter.notifyDataSetChanged();
                  }, new RxErrorHandler(1));
            }
            // Set right away, while the recent-list update above may still be running.
            selectedSticker = stickerInfo;
            refresh();
            if (packPickerCallback != null) {
              packPickerCallback.onStickerSelected(stickerInfo);
            }

            // logging
            Blaster.logEvent("button_click_sticker_in_kb",
                "pack_id", stickerInfo.getPackId(),
                "sticker_id", stickerInfo.getId(),
                "source", source);
          }, new RxErrorHandler(0)));
    }

    @Override
    public final int getItemCount() {
      return stickerInfos.length;
    }
  }

  /**
   * Holds the drawee view that shows one sticker icon.
   */
  public class StickerViewHolder extends RecyclerView.ViewHolder {

    public final SimpleDraweeView stickerImage;

    public static final int DEFAULT_STICKER_CODE = 0;

    public StickerViewHolder(View view) {
      super(view);
      stickerImage = view.findViewById(R.id.sticker);
    }
  }

  public class PurchasListenr implements OnClickListener {
    public final PackInfo packInfo;

    public PurchasListenr(PackInfo packInfo) {
      this.packInfo = packInfo;
    }

    @Override
    public void onClick(View view) {
      // With no sticker, the dialog intent carries an empty sticker id.
      startGatingDialog(null, packInfo);
    }
  }

  /**
   * Opens the gating dialog only when GuestChecker.checkAccount passes and the pack is known and
   * disabled; in every other case nothing happens.
   */
  public final void startGatingDialog(StickerInfo stickerInfo, PackInfo packInfo) {
    // guest check
    if (!GuestChecker.checkAccount(user, accountMissingHandler, getContext())) {
      return;
    }

    // A null pack does nothing, so tapping a sticker whose pack was not found opens no dialog.
    if (packInfo != null && !packInfo.isEnable()) {
      String stickerId = stickerInfo == null ? "" : stickerInfo.getId();
      Context context = getContext();
      String packId = packInfo.getPid();
      String loggingSource = this.source;
      // Carries the same extras as StickerPackGatingDialogActivity.createIntent, without a
      // transition animation.
      Intent intent = new Intent(getContext(), StickerPackGatingDialogActivity.class);
      intent.putExtra("pack_id", packId);
      intent.putExtra("sticker_id", stickerId);
      intent.putExtra("logging_source", loggingSource);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      context.startActivity(intent);
    }
  }
}
