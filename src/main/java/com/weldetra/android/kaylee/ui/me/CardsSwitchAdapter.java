/*
 * Builds a list of on/off switches, one for each home card, each saved in AppPrefs. Every item
 * holds a view type from 0 to 5. For each type, onCreateViewHolder returns a holder subclass whose
 * saveChecked writes the matching preference and logs a click event. bind shows the item's title,
 * icon and stored state, and a toggle goes from the view injector through onChecked to
 * saveChecked. The constructor injects userManager before it builds the items, because the article
 * title reads it.
 */
package com.weldetra.android.kaylee.ui.me;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem;
import com.weldetra.android.kaylee.ui.widget.BaseAnimatableAdapter;
import com.weldetra.android.kaylee.utils.Feature;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class CardsSwitchAdapter extends BaseAnimatableAdapter {
  /**
   * Date used to pick the article title wording. It may be null, in which case getArticle keeps
   * the default text.
   */
  SimpleDate date;

  UserManager userManager;

  public CardsSwitchAdapter(BaseActivity activity, SimpleDate date) {
    super(activity);
    this.date = date;
    // This must run before setItems. getArticle, reached through the article item's title, reads
    // userManager whenever date is set.
    NurtureApplication.from(NurtureApplication.getAppContext()).userComponent().inject(this);
    setItems(getVisibleItems());
  }

  /**
   * The order of this list is the display order. The number given to each SwitchType is what
   * onCreateViewHolder switches on, so it must match the case that writes the same preference. For
   * example, timelapse is listed first with 3, and case 3 calls setTimelapseCardOn.
   */
  @Override public List<BaseAdapterItem> getItems() {
    List<BaseAdapterItem> items = new ArrayList<>();

    // Every item creates a new AppPrefs in isChecked, so the switch state is read fresh on each
    // bind rather than cached.
    items.add(new SwitchType(3) {

      @Override public String getTitle() {
        return activity.getString(R.string.cards_switch_timelapse);
      }

      @Override public Boolean isChecked() {
        return new AppPrefs(activity).isTimelapseCardOn();
      }

      @Override public int getIconRes() {
        return R.drawable.home_bttn_timelapes;
      }
    });

    items.add(new SwitchType(0) {
      @Override public String getTitle() {
        return activity.getString(R.string.cards_switch_medical);
      }

      @Override public Boolean isChecked() {
        return new AppPrefs(activity).isMedicalCardOn();
      }

      @Override public int getIconRes() {
        return R.drawable.home_bttn_medical;
      }
    });

    items.add(new SwitchType(1) {
      @Override public String getTitle() {
        return activity.getString(R.string.cards_switch_daily_poll);
      }

      @Override public Boolean isChecked() {
        return new AppPrefs(activity).isPollCardOn();
      }

      @Override public int getIconRes() {
        return R.drawable.home_card_poll;
      }
    });

    items.add(new SwitchType(2) {
      @Override public String getTitle() {
        return activity.getString(R.string.cards_switch_task);
      }

      @Override public Boolean isChecked() {
        return new AppPrefs(activity).isTaskCardOn();
      }

      @Override public int getIconRes() {
        return R.drawable.home_card_task;
      }
    });

    // This is the only item whose title depends on state; it comes from getArticle instead of a
    // fixed string.
    items.add(new SwitchType(5) {
      @Override public Boolean isChecked() {
        return new AppPrefs(activity).isArticleCardOn();
      }

      @Override public int getIconRes() {
        return R.drawable.home_card_scoop;
      }

      @Override public String getTitle() {
        return getArticle();
      }
    });

    items.add(new SwitchType(4) {
      @Override public Boolean isChecked() {
        return new AppPrefs(activity).isDailyLogCardOn();
      }

      @Override public int getIconRes() {
        return R.drawable.home_card_note;
      }

      @Override public String getTitle() {
        return activity.getString(R.string.cards_switch_daily_log);
      }
    });

    return items;
  }

  /**
   * The default is article1. A BORN status on date switches it to article2 and MISCARRIAGE to
   * article3, and any other status keeps article1.
   */
  String getArticle() {
    String article = activity.getString(R.string.cards_switch_article1);

    if (date != null) {
      Pregnancy.Status status = userManager.getPregnancyStatusOn(date);

      switch (status) {
        case BORN:
          article = activity.getString(R.string.cards_switch_article2);
          break;
        case MISCARRIAGE:
          article = activity.getString(R.string.cards_switch_article3);
          break;
      }
    }

    return article;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row itself.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.cards_switch_item, parent, false);

    SwitchTypeViewHolder viewHolder ;

    // This copy is final so the anonymous holders and the HashMap initializers can capture it.
    final BaseActivity activity = this.activity;
    switch (viewType) {
      // Each case writes one preference and logs a card_type label. The labels are fixed strings
      // that can differ from the preference's name; for example, case 0 writes the medical setting
      // but logs card_reminders.
      case 0:
        viewHolder = new SwitchTypeViewHolder(view) {
          @Override public void saveChecked(final boolean checked) {
            new AppPrefs(activity).setMedicalCardOn(checked);
            Blaster.log("button_click_switches_home_card", new HashMap<String, String>() {{
              put("on", checked ? "1" : "0");
              put("card_type", "card_reminders");
            }});
          }
        };
        break;
      case 1:
        viewHolder = new SwitchTypeViewHolder(view) {
          @Override public void saveChecked(final boolean checked) {
            new AppPrefs(activity).setPollCardOn(checked);
            Blaster.log("button_click_switches_home_card", new HashMap<String, String>() {{
              put("on", checked ? "1" : "0");
              put("card_type", "card_poll");
            }});
          }
        };
        break;
      case 2:
        viewHolder = new SwitchTypeViewHolder(view) {
          @Override public void saveChecked(final boolean checked) {
            new AppPrefs(activity).setTaskCardOn(checked);
            Blaster.log("button_click_switches_home_card", new HashMap<String, String>() {{
              put("on", checked ? "1" : "0");
              put("card_type", "card_task");
            }});
          }
        };
        break;
      case 3:
        viewHolder = new SwitchTypeViewHolder(view) {
          @Override public void saveChecked(final boolean checked) {
            new AppPrefs(activity).setTimelapseCardOn(checked);
            Blaster.log("button_click_switches_home_card", new HashMap<String, String>() {{
              put("on", checked ? "1" : "0");
              put("card_type", "card_photo");
            }});
          }
        };
        break;
      case 4:
        viewHolder = new SwitchTypeViewHolder(view) {
          @Override public void saveChecked(final boolean checked) {
            new AppPrefs(activity).setDailyLogCardOn(checked);
            Blaster.log("button_click_switches_home_card", new HashMap<String, String>() {{
              put("on", checked ? "1" : "0");
              put("card_type", "card_notes");
            }});
          }
        };
        break;
      case 5:
        viewHolder = new SwitchTypeViewHolder(view) {
          @Override public void saveChecked(final boolean checked) {
            new AppPrefs(activity).setArticleCardOn(checked);
            Blaster.log("button_click_switches_home_card", new HashMap<String, String>() {{
              put("on", checked ? "1" : "0");
              put("card_type", "card_article");
            }});
          }
        };
        break;
      // An unknown view type still gets a working row, but its saveChecked does nothing, so
      // toggles are not saved.
      default:
        Timber.e("unsupported card ordinal: " + viewType);
        viewHolder = new SwitchTypeViewHolder(view) {
          @Override public void saveChecked(boolean checked) {
            // unsupported card type, nothing to save
          }
        };
    }

    return viewHolder;
  }

  /**
   * The views are set by the view injector from cards_switch_item. Subclasses provide saveChecked
   * for one card type.
   */
  public abstract class SwitchTypeViewHolder extends BaseViewHolder {

    TextView titleView;
    ImageView iconView;
    SwitchCompat switchView;

    public SwitchTypeViewHolder(View
        itemView) {
      super(itemView);
    }

    @Override public void bind(BaseAdapterItem item, int position) {
      super.bind(item, position);
      SwitchType switchItem = (SwitchType) item;
      titleView.setText(switchItem.getTitle());
      iconView.setImageDrawable(activity.getResources().getDrawable(switchItem.getIconRes()));
      // CompoundButton.setChecked fires the checked-change listener when the state changes, so
      // binding can call saveChecked with the value just read from AppPrefs.
      switchView.setChecked(switchItem.isChecked());

      // On pre-Lollipop devices the switch background is set to transparent.
      if (Feature.isPreLollipop()) {
        switchView.setBackgroundColor(activity.getResources()
            .getColor(com.weldetra.android.prima.R.color.transparent));
      }
    }

    /**
     * This is the target of the listener set by the view injector. It forwards the state unchanged
     * to the holder's saveChecked.
     */
    public void onChecked(boolean checked) {
      saveChecked(checked);
    }

    public abstract void saveChecked(boolean checked);
  }

  /**
   * An item that always stays in the list: it is visible, cannot be removed and has no action. Its
   * view type is fixed when it is built.
   */
  public abstract class SwitchType extends BaseAdapterItem {
    int viewType;

    public SwitchType(int viewType) {
      this.viewType = viewType;
    }

    /**
     * This is final so a subclass cannot change the type that chooses the holder.
     */
    @Override public final int getViewType() {
      return this.viewType;
    }

    @Override public boolean isVisible() {
      return true;
    }

    @Override public Runnable getAction() {
      return null;
    }

    /**
     * The key is the title, so the article item's key follows the pregnancy status on date, and
     * two items with the same title would share a key.
     */
    @Override public String getKey() {
      return getTitle();
    }

    public boolean isRemovable() {
      return false;
    }

    public abstract String getTitle();

    public abstract Boolean isChecked();

    public abstract int getIconRes();
  }
}
