/*
 * Drives the settings list in a RecyclerView. Each row is a BaseAdapterItem whose view type picks
 * a layout and holder in onCreateViewHolder, and the holder's bind casts the item to the matching
 * abstract row class to fill its text or switch. The list is rebuilt from getVisibleItems when the
 * adapter is built and whenever a value changes. It also holds the pickers used to edit settings:
 * a free-text dialog that defers checks and saving to a SettingInputPickerImpl, and an
 * imperial/metric list. The switch row and the pickers write preferences, then start pushes or
 * syncs and post bus events.
 */
package com.weldetra.android.kaylee.ui.me;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnCheckedChanged;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.UnitPrefChanged;
import com.weldetra.android.kaylee.job.SyncJob;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.prefs.SyncPrefs;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileChangeEvent;
import com.weldetra.android.kaylee.ui.picker.base.BasePickerSetListener;
import com.weldetra.android.kaylee.ui.picker.base.ListPickerFragment;
import com.weldetra.android.kaylee.ui.picker.base.TextInputPickerDialog;
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem;
import com.weldetra.android.kaylee.ui.widget.BaseAnimatableAdapter;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;
import com.weldetra.android.kaylee.utils.Feature;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.log.Blaster;

import java.util.HashMap;

public class SettingDataAdapter extends BaseAnimatableAdapter {
  /**
   * The values are matched by onCreateViewHolder and returned by the rows' getViewType. The gaps
   * (5, 6, 8) have no layout, and onCreateViewHolder returns null for them.
   */
  public static int TYPE_SECTION_HEADER = 1;
  public static int TYPE_TITLE_TT_DETAIL = 2;
  public static int TYPE_TITLE_DETAIL = 3;
  public static int TYPE_SWITCH = 4;
  public static int TYPE_TITLE_ONLY = 7;
  public static int TYPE_DELETE_ACCOUNT = 9;
  protected UserPref userPref;
  protected SyncManager syncManager;
  public UserManager userManager;
  public DbModel dbModel;

  public SettingDataAdapter(BaseActivity activity, NurtureAccounts accounts,
      UserManager userManager, UserClient userClient,
      SyncManager syncManager, DbModel dbModel) {
    // Delegates with a null EmailUsHelper.
    this(activity, accounts, userManager, userClient, syncManager, dbModel, null);
  }

  public SettingDataAdapter(BaseActivity activity,
      NurtureAccounts accounts,
      UserManager userManager,
      UserClient userClient,
      SyncManager syncManager,
      DbModel dbModel,
      EmailUsHelper emailUsHelper) {
    super(activity);
    // The activity is used later by the picker listener, the background save and the pre-Lollipop
    // colour lookup in the switch holder.
    this.activity = activity;
    userPref = new UserPref(activity);
    new SyncPrefs(activity);
    this.userManager = userManager;
    this.syncManager = syncManager;
    this.dbModel = dbModel;
    // Builds the first rows during construction, so userPref, userManager, syncManager and dbModel
    // must already be assigned before this call.
    updateItems(getVisibleItems());

  }


  private void refreshItems() {
    updateItems(getVisibleItems());
  }

  /**
   * Shared by the setting pickers. After a value is saved it starts the push service, rebuilds the
   * rows so they show the new value, and posts a HealthProfileChangeEvent on the Train bus.
   */
  protected final BasePickerSetListener pickerSetListener
      = new BasePickerSetListener() {
    @Override
    public void onValueSet(DialogInterface dialog, String content) {
      PushService.start(activity);
      refreshItems();
      Train.getInstance().post(new HealthProfileChangeEvent());
    }
  };

  public static class SettingInputPicker extends TextInputPickerDialog {
    SettingInputPickerImpl inputPickerImpl;

    @Override
    public int getTitleResId() {
      // The title resource comes from the fragment arguments under this key. If there are no
      // arguments or no key, it falls back to 0.
      return getArguments() != null ? getArguments().getInt("SettingInputPicker.title", 0) : 0;
    }

    @Override
    public boolean isValid(String input) {
      // With no implementation attached, validation falls back to the base dialog's rule, and
      // saveValue below does nothing. The implementation lives only in a field and not in the
      // arguments, so a recreated fragment has none until setListener is called again.
      if (inputPickerImpl != null) {
        return inputPickerImpl.isInputValid(input);
      } else {
        return super.isValid(input);
      }
    }

    @Override
    protected void saveValue(DialogInterface dialog, String input) {
      if (inputPickerImpl != null) {
        inputPickerImpl.onInputSaved(input);
      }
    }

    public void setListener(SettingInputPickerImpl inputPickerImpl) {
      this.inputPickerImpl = inputPickerImpl;
    }
  }

  public static class UnitListPicker extends ListPickerFragment {

    @Override
    protected CharSequence[] getItems() {
      // The order of the items fixes the mapping used in onItemSelected: index 0 is imperial and
      // index 1 is metric.
      return new String[] { getString(R.string.imperial), getString(R.string.metric) };
    }

    @Override
    protected void onItemSelected(DialogInterface dialog, int which) {
      // For example, picking "metric" gives which = 1, so true is stored. Any other index,
      // including 0, stores imperial. Listeners then learn of the change through UnitPrefChanged.
      AppPrefs.create(getActivity()).setIsUnitMetric((which == 1));
      Train.getInstance().post(new UnitPrefChanged());
    }

    @Override
    protected int getTitleResId() {
      return R.string.setting_unit;
    }
  }

  public interface SettingInputPickerImpl {
    boolean isInputValid(final String input);

    void onInputSaved(String content);
  }

  /**
   * Stamps the pregnancy cache with the current time, saves the pregnancy through dbModel, then
   * starts the push service. These run in that order on a new thread for each call, with no guard
   * against two calls overlapping.
   */
  public void saveTimeModifiedInBackground() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        new PregnancyCache(SettingDataAdapter.this.activity).setTimeModified(TimeUtil.now());
        dbModel.savePregnancyFromStore();
        PushService.start(activity);
      }
    }).start();
  }
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // TYPE_TITLE_TT_DETAIL and TYPE_TITLE_DETAIL both produce a TitleSubTitleViewHolder, but each
    // inflates a different layout.
    if (viewType == TYPE_SECTION_HEADER) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.settings_section_header, parent, false);
      return new SectionHeaderViewHolder(view);
    }
    if (viewType == TYPE_TITLE_TT_DETAIL) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.settings_title_tt_detail_attv, parent, false);
      return new TitleSubTitleViewHolder(view);
    }
    if (viewType == TYPE_TITLE_ONLY) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.settings_title_only, parent, false);
      return new TitleViewHolder(view);
    }
    if (viewType == TYPE_TITLE_DETAIL) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.settings_title_detail, parent, false);
      return new TitleSubTitleViewHolder(view);
    }
    if (viewType == TYPE_SWITCH) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.settings_switch_cell, parent, false);
      return new SwitchTypeViewHolder(view);
    }
    if (viewType == TYPE_DELETE_ACCOUNT) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.settings_delete_account, parent, false);
      return new DeleteAccountViewHolder(view);
    }

    return null;
  }

  /**
   * Binds nothing beyond what BaseViewHolder does, because its layout has no text fields filled
   * here.
   */
  public class DeleteAccountViewHolder extends BaseViewHolder {

    public DeleteAccountViewHolder(View itemView) {
      super(itemView);
    }


  }

  public class SwitchTypeViewHolder extends BaseViewHolder {
    TextView title;
    SwitchCompat aSwitch;

    public SwitchTypeViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bind(BaseAdapterItem item, int itemPosition) {
      super.bind(item, itemPosition);
      // The item must be a SwitchType, since its getViewType is the only one returning
      // TYPE_SWITCH.
      SwitchType switchType = (SwitchType) item;
      title.setText(switchType.getTitle());
      aSwitch.setChecked(switchType.getChecked());
      // Before Lollipop the switch gets an explicit transparent background.
      if (Feature.isPreLollipop()) {
        aSwitch.setBackgroundColor(
            activity.getResources().getColor(R.color.transparent));
      }
    }

    @OnCheckedChanged
    public void onSwitchChanged(boolean checked) {
      // The stored value 1 means on. The XOR is true only when the switch differs from storage.
      // For example, stored 0 with checked true logs switch_on "1", stores 1, queues the sync
      // item, schedules an immediate sync and rebuilds the rows. Stored 1 with checked true does
      // nothing.
      boolean oldChecked = (userPref.getReceivePushNotification() == 1);
      if ((checked ^ oldChecked)) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("switch_on", "" + (checked ? 1 : 0));
        Blaster.logEventWithParams("button_click_settings_notification", extraInfo);
        userPref.setReceivePushNotification((checked) ? 1 : 0);
        syncManager.addSyncItem("receive_push_notification");
        SyncJob.scheduleSyncNow();
        refreshItems();
      }
    }
  }

  public class TitleSubTitleViewHolder extends BaseViewHolder {
    TextView title;
    TextView subtitle;

    public TitleSubTitleViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bind(BaseAdapterItem item, int itemPosition) {
      super.bind(item, itemPosition);
      TitleSubTitle titleDetail = (TitleSubTitle) item;
      title.setText(titleDetail.getTitle());
      subtitle.setText(titleDetail.getSubtitle());
    }
  }

  public class TitleViewHolder extends BaseViewHolder {
    TextView title;

    public TitleViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bind(BaseAdapterItem item, int itemPosition) {
      super.bind(item, itemPosition);
      TitleOnly titleOnly = (TitleOnly) item;
      title.setText(titleOnly.getTitle());
    }
  }

  public class SectionHeaderViewHolder extends BaseViewHolder {
    TextView title;

    public SectionHeaderViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bind(BaseAdapterItem item, int itemPosition) {
      super.bind(item, itemPosition);
      SectionHeader sectionHeader = (SectionHeader) item;
      title.setText(sectionHeader.getTitle());
    }
  }

  // 列表的Section项
  public abstract class SectionHeader extends BaseAdapterItem {

    public abstract String getTitle();

    /**
     * Final, so every section header uses the header layout.
     */
    @Override public final int getViewType() {
      return TYPE_SECTION_HEADER;
    }

    @Override public boolean isVisible() {
      return false;
    }
  }

  // 标题：副标题  一行两文字列表的数据
  public abstract class TitleSubTitle extends BaseAdapterItem {
    public abstract String getTitle();

    public abstract String getSubtitle();

    /**
     * Not final. A subclass can return TYPE_TITLE_TT_DETAIL instead to get the other
     * title/subtitle layout while keeping the same holder.
     */
    @Override
    public int getViewType() {
      return TYPE_TITLE_DETAIL;
    }

    /**
     * By default, headers, title/subtitle rows and switch rows report false here, and title-only
     * rows report true. Subclasses may override any of these.
     */
    @Override public boolean isVisible() {
      return false;
    }
  }

  public abstract class TitleOnly extends BaseAdapterItem {
    public abstract String getTitle();

    @Override
    public int getViewType() {
      return TYPE_TITLE_ONLY;
    }

    @Override public boolean isVisible() {
      return true;
    }
  }

  // 列表的SwitchType项
  public abstract class SwitchType extends BaseAdapterItem {
    public abstract String getTitle();

    public abstract Boolean getChecked();

    @Override
    public final int getViewType() {
      return TYPE_SWITCH;
    }

    @Override public boolean isVisible() {
      return false;
    }
  }
}
