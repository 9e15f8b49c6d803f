/*
 * Shows the user's photos dated from their last period date, grouped into one row per pregnancy
 * week. Item views post click events to Train, and the onEvent methods handle them. A tap opens a
 * photo's showcase screen. A long tap starts a selection action mode, in which taps toggle photos
 * in and out of selectedSections. Confirming delete removes the selected photos remotely, then
 * from the local database, and reloads the album. When photos change here or in the showcase, a
 * result code is kept, survives recreation, and is set as this activity's result on back.
 */
package com.weldetra.android.kaylee.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.api.photo.PhotoClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.timelapse.ClickPhotoInAlbumEvent;
import com.weldetra.android.kaylee.event.timelapse.LongClickPhotoInAlbumEvent;
import com.weldetra.android.kaylee.model.Photo;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.utils.ImageLoadUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;
import com.wefika.flowlayout.FlowLayout;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PhotoAlbumActivity extends BaseActivity {

    /**
     * AndroidInjection.inject fills these at the start of onCreate, so they are null before that.
     */
    DbModel database;
    PhotoClient photoClient;
    UserManager userManager;
    PregnancyStatusManager pregnancyStatusManager;

    /**
     * ButterKnife binds these in onCreate. The loading view's visibility also serves as the
     * "delete in progress" flag.
     */
    RecyclerView mAlbumView;
    View mDeletingView;

    /**
     * Holds the delete chain so a back press can unsubscribe it while it runs.
     */
    private Subscription subscription;

    private AlbumAdapter albumAdapter;

    /**
     * Set by each long press. selectedSections is replaced with a new list each time, and
     * confirmDelete and deleteSelectedPhotos read it.
     */
    private ActionMode actionMode;
    private ArrayList<AlbumAdapter.PhotoInSection> selectedSections;
    // -999 means there is no result to report back
    private int resultCode = -999;

    /**
     * Any tapped action item is consumed. Only delete does something, and it goes through the
     * confirmation dialog.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.delete:
                    Blaster.logEvent("button_click_photo_delete_all");
                    confirmDelete();
                    break;
            }
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.timelapse_album_selection, menu);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Leaving the action mode rebuilds items without check marks. It also clears every
            // selection flag so the next selection starts empty, while selectedSections itself is
            // replaced on the next long press.
            albumAdapter.setMode(AlbumAdapter.SELECTED_MODE_NORMAL);

            for (final AlbumAdapter.Section section : albumAdapter.getSections()) {
                for (AlbumAdapter.PhotoInSection photo : section.photos) {
                    photo.setSelected(false);
                }
            }
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }
    };

    private void deleteSelectedPhotos() {
        // The list is null until the first long press has created it.
        if (selectedSections == null) {
            return;
        }

        // The loading view goes up first, which also makes back presses cancel the delete instead
        // of closing the screen.
        setDeleting(true);

        // All selected photos are collected into a single list. One remote call deletes them, and
        // the list that call emits is then removed from the database, both on the io scheduler.
        // The chain is tied to the PAUSE lifecycle event, and its result or error comes back on
        // the main thread.
        subscription = Observable.from(selectedSections)
                .map(new Func1<AlbumAdapter.PhotoInSection, Photo>() {
                    @Override
                    public Photo call(AlbumAdapter.PhotoInSection p) {
                        return p.photo;
                    }
                })
                .toList()
                .flatMap(new Func1<List<Photo>, Observable<List<Photo>>>() {
                    @Override
                    public Observable<List<Photo>> call(List<Photo> photos) {
                        return photoClient.deletePhotos(photos).subscribeOn(Schedulers.io());
                    }
                })
                .flatMap(new Func1<List<Photo>, Observable<List<Photo>>>() {
                    @Override
                    public Observable<List<Photo>> call(List<Photo> photos) {
                        return database.removePhotosObservable(photos).subscribeOn(Schedulers.io());
                    }
                })
                .compose(bindUntilEvent(ActivityLifeCycleEvent.PAUSE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Photo>>() {
                    @Override
                    public void call(List<Photo> ids) {
                        onDeleteSucceeded(ids);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onDeleteFailed(throwable);
                    }
                });
    }

    /**
     * Deletion state is read only from the loading view's visibility.
     */
    private boolean isDeleting() {
        return mDeletingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Queries photos dated from the last period date on the io scheduler, tied to the PAUSE event.
     * Each result builds a new adapter on the main thread. Load errors are only logged.
     */
    private void loadPhotos() {
        SimpleDate lastPeriodDate = userManager.getLastPeriodDate();
        database.getPhotosFromDateObservable(lastPeriodDate).compose(bindUntilEvent(ActivityLifeCycleEvent.PAUSE)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Photo[]>() {
            @Override
            public void call(Photo[] photos) {
                showAlbum(photos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onLoadFailed(throwable);
            }
        });
    }

    private void onDeleteFailed(Throwable throwable) {
        // A null throwable returns before the toast, and the loading view stays visible.
        if (throwable == null) {
            return;
        }

        // The action mode stays open, so the same selection can be confirmed again.
        Timber.e(throwable, "Delete photo failed: " + throwable.getMessage());
        showToastResource(R.string.common_network_error, Toast.LENGTH_LONG);
        setDeleting(false);

    }

    private void onDeleteSucceeded(List<Photo> success) {
        setDeleting(false);

        // Finishing the action mode runs onDestroyActionMode, resetting the old adapter before
        // loadPhotos replaces it.
        actionMode.finish();
        loadPhotos();

        // Records that photos changed, so onBackPressed passes this code to the caller.
        resultCode = PhotoShowcaseActivity.resultCode;
    }

    private void onLoadFailed(Throwable throwable) {
        Timber.e(throwable, "getPhotosChronologicallySince failed: " + throwable.getMessage());
    }

    private void showAlbum(Photo[] photos) {
        // Selection flags live in the adapter's PhotoInSection objects, so each reload starts with
        // nothing selected.
        albumAdapter = new AlbumAdapter(photos, userManager, pregnancyStatusManager);
        mAlbumView.setAdapter(albumAdapter);
    }

    private void setDeleting(boolean loading) {
        mDeletingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void confirmDelete() {
        // With nothing selected, the action mode just closes and no dialog appears.
        if (selectedSections.size() <= 0) {
            actionMode.finish();
            return;
        }

        // The count both picks the plural form and fills the message. For example, 3 selected
        // photos use the quantity-3 form with "3" inserted.
        String deleteMessage = getResources().getQuantityString(R.plurals.timelapse_album_delete, selectedSections.size(),
                selectedSections.size());

        new AlertDialog.Builder(this).setMessage(deleteMessage)
                .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
            // Cancelling leaves the action mode and selection as they were.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelled, do nothing
            }
        }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSelectedPhotos();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 30104 is the request code used when opening the showcase in
        // onEvent(ClickPhotoInAlbumEvent). The parameter shadows the field, hence this.resultCode
        // below. The album reloads only when the showcase returned its own result code.
        if (requestCode == 30104 && PhotoShowcaseActivity.resultCode == resultCode) {
            loadPhotos();
            this.resultCode = resultCode;
        }
    }

    @Override
    public void onBackPressed() {
        // While a delete runs, back hides the loading view and unsubscribes the chain, and the
        // activity stays open.
        if (isDeleting()) {
            setDeleting(false);
            mDeletingView.setVisibility(View.GONE);

            if (subscription != null) {
                subscription.unsubscribe();
            }
        } else {
            // A result is set only if photos changed, that is, when resultCode is not -999.
            if (-999 != resultCode) {
                setResult(resultCode);
            }

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, as dagger-android requires for activities.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album);

        // ButterKnife must run after setContentView, since it finds views in that layout.
        ButterKnife.inject(this);

        // Restores a recorded result so recreation does not lose it.
        if (savedInstanceState != null) {
            resultCode = savedInstanceState.getInt("keyResultCode");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAlbumView.setLayoutManager(new LinearLayoutManager(this));

        loadPhotos();
    }

    public void onEvent(LongClickPhotoInAlbumEvent longClickPhotoInAlbumEvent) {
        // A long press during an active selection is ignored.
        if (albumAdapter.mode != AlbumAdapter.SELECTED_MODE_NORMAL) {
            return;
        }

        actionMode = startSupportActionMode(actionModeCallback);

        AlbumAdapter.PhotoInSection photoInSection = longClickPhotoInAlbumEvent.photo;
        photoInSection.setSelected(true);
        selectedSections = new ArrayList<AlbumAdapter.PhotoInSection>();
        selectedSections.add(photoInSection);

        // setMode already notifies the adapter, so the following notifyDataSetChanged rebinds a
        // second time.
        albumAdapter.setMode(AlbumAdapter.SELECTED_MODE_SELECTED);
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation goes through onBackPressed, so delete cancellation and the result code
        // apply to it too. Every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including returns from the showcase screen.
        Blaster.logEvent("button_click_my_album");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onCreate reads back.
        outState.putInt("keyResultCode", resultCode);
        super.onSaveInstanceState(outState);
    }

    public void onEvent(ClickPhotoInAlbumEvent clickPhotoInAlbumEvent) {
        AlbumAdapter.PhotoInSection photoInSection = clickPhotoInAlbumEvent.photo;
        // In normal mode, opens the showcase for a result with request code 30104.
        if (albumAdapter.getMode() == AlbumAdapter.SELECTED_MODE_NORMAL) {
            startActivityForResult(PhotoShowcaseActivity.newIntent(this, photoInSection.photo, null),
                    30104);
        } else {
            // In selection mode, the item view has already flipped the photo's flag before
            // posting, so this mirrors the flag into the list. For example, tapping the
            // long-pressed photo unselects it and removes it.
            if (photoInSection.isSelected()) {
                selectedSections.add(photoInSection);
            } else {
                selectedSections.remove(photoInSection);
            }
        }
    }

    /**
     * Builds one row per week Section, each a FlowLayout of square thumbnails. mode decides
     * whether thumbnails respond to taps and long taps, or show a toggleable check mark.
     */
    public final static class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

        public final static int SELECTED_MODE_NORMAL = 0;
        public final static int SELECTED_MODE_SELECTED = 1;
        private UserManager userManager;
        private PregnancyStatusManager pregnancyStatusManager;

        private int mode = SELECTED_MODE_NORMAL;

        private ArrayList<Section> sections;

        private AlbumAdapter() {
            this.sections = new ArrayList<Section>();
        }
        /**
         * Expects photos in ascending date order. A new section starts only when a photo's week
         * exceeds the last one, so a later photo with a smaller week joins the current section.
         * For example, weeks 3, 3, 5, 4 give sections 3 and 5, with the week-4 photo in section 5.
         * getDate() is multiplied by 86400, the seconds in a day, before conversion.
         */
        public AlbumAdapter(Photo[] photos, UserManager userManager, PregnancyStatusManager pregnancyStatusManager) {
            this();
            this.userManager = userManager;
            this.pregnancyStatusManager = pregnancyStatusManager;

            int lastWeek = -1;
            // This placeholder is never added. Every display week is at least 1, above -1, so the
            // first photo always opens a real section. An empty photo array yields no sections.
            Section section = new Section(-1);
            for (Photo photo : photos) {
                PregnancyStatusManager.WeekDay weekDay = pregnancyStatusManager.getElapsedWeekDay(
                        SimpleDate.fromTimestamp(photo.getDate() * 86400L));
                // A started week counts as the next week.
                int displayWeek = Math.max(weekDay.weeks + (weekDay.days != 0 ? 1 : 0), 1);
                if (displayWeek > lastWeek) {
                    section = new Section(displayWeek);
                    sections.add(section);
                    lastWeek = displayWeek;
                }

                PhotoInSection newPhotoInSection = new PhotoInSection(photo, section);
                section.addPhoto(newPhotoInSection);
            }
        }

        private View createItemView(final Context context, final PhotoInSection section) {
            Photo photo = section.photo;
            // A fresh view is inflated for every photo on each bind, so listeners from the other
            // mode never linger.
            View view = View.inflate(context, R.layout.timelapse_album_item, null);

            final ImageView flagView = ButterKnife.findById(view, com.facebook.R.id.image);
            final View statusHolder = ButterKnife.findById(view, R.id.status_holder);
            final View statusMark = ButterKnife.findById(statusHolder, R.id.status_mark);

            // In normal mode, the thumbnail posts a click or long-click event, and the activity's
            // handlers decide what happens.
            if (mode == SELECTED_MODE_NORMAL) {
                // visible click listeners
                statusHolder.setVisibility(View.GONE);

                flagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Train.getInstance().post(new ClickPhotoInAlbumEvent(section));
                    }
                });
                flagView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Train.getInstance().post(new LongClickPhotoInAlbumEvent(section));
                        return true;
                    }
                });
            } else {
                // selected
                statusHolder.setVisibility(View.VISIBLE);
                statusMark.setSelected(section.isSelected());

                statusHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean selected = !statusMark.isSelected();
                        section.setSelected(selected);
                        statusMark.setSelected(selected);

                        Train.getInstance().post(new ClickPhotoInAlbumEvent(section));
                    }
                });
            }

            Resources resources = context.getResources();
            // Thumbnails load and lay out as squares of this dimension, using a failure drawable
            // when the image cannot be loaded.
            int itemSize = resources.getDimensionPixelSize(R.dimen.timelapse_album_size);

            ImageLoadUtil.loadImage(photo.getUrl(), flagView, itemSize, itemSize, true, R.drawable.timelapse_load_fail, Picasso.with(context));

            int margin = resources.getDimensionPixelOffset(R.dimen.timelapse_album_margin);
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(itemSize, itemSize);
            lp.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(lp);
            return view;
        }

        public int getMode() {
            return mode;
        }

        public ArrayList<Section> getSections() {
            return sections;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Section section = sections.get(position);
            final Context context = holder.mTextView.getContext();
            // An empty section is removed from the list here and the holder is left unfilled.
            if(section.isEmpty()){
                sections.remove(position);
                return;
            }
            holder.mTextView.setText(section.getTitle(context, userManager, pregnancyStatusManager));

            final FlowLayout flowLayout = holder.mFlowLayout;
            // Recycled holders still contain the previous row's thumbnails, so they are cleared
            // before refilling.
            flowLayout.removeAllViews();

            for (final PhotoInSection photo : section.photos) {
                flowLayout.addView(createItemView(context, photo));
            }

        }

        @Override
        public AlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timelapse_album_section, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        public void setMode(int mode) {
            // Any value other than the two modes throws IllegalArgumentException. Each change
            // rebinds every row so thumbnails are rebuilt for the new mode.
            Preconditions.checkArgument(mode == SELECTED_MODE_NORMAL || mode == SELECTED_MODE_SELECTED);
            this.mode = mode;
            notifyDataSetChanged();
        }

        public static final class ViewHolder extends RecyclerView.ViewHolder {

            TextView mTextView;
            FlowLayout mFlowLayout;

            public ViewHolder(View itemView) {
                super(itemView);

                ButterKnife.inject(this, itemView);
            }
        }

        /**
         * Pairs a photo with its selection flag. Since equals is not overridden,
         * selectedSections.remove matches by identity.
         */
        public final static class PhotoInSection {
            Photo photo;
            boolean selected;

            public PhotoInSection(Photo photo, Section section) {
                this.photo = photo;
                this.selected = false;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public final static class Section {
            //pregnancy week
            int week;
            ArrayList<PhotoInSection> photos;

            public Section(int week) {
                this.week = week;
                photos = new ArrayList<PhotoInSection>();
            }

            public void addPhoto(PhotoInSection photo) {
                photos.add(photo);
            }

            /**
             * Looks up the status on the first day of the week: last period date plus (week - 1) *
             * 7 days, so week 6 adds 35 days. Any status other than BORN gives the pregnant-week
             * title. For BORN, a day count from 0 to 6 on that date gives the born title.
             * Otherwise the title shows the weeks getWeekDay returns for last period date plus
             * week weeks.
             */
            public String getTitle(Context context, UserManager userManager, PregnancyStatusManager pregnancyStatusManager) {
                SimpleDate simpleDate = userManager.getLastPeriodDate().addDays((week - 1) * 7);
                Pregnancy.Status status = userManager.getPregnancyStatusOn(simpleDate);
                if (status == Pregnancy.Status.PREGNANCY) {
                    return context.getString(R.string.timelapse_album_nth_week_pregnant, week);
                } else if (status == Pregnancy.Status.BORN) {
                    int days = pregnancyStatusManager.getDaysElapsed(simpleDate);
                    if(days>=0 && days < 7){
                        return context.getString(R.string.timelapse_album_nth_week_born, week);
                    }
                    return context.getString(R.string.timelapse_album_nth_week_postpartum,
                            pregnancyStatusManager.getWeekDay(userManager.getLastPeriodDate().addWeeks(week)).weeks);
                } else {
                    return context.getString(R.string.timelapse_album_nth_week_pregnant, week);
                }
            }

            /**
             * onBindViewHolder drops sections for which this returns true.
             */
            public boolean isEmpty() {
                return photos.isEmpty();
            }
        }
    }
}
