/*
 * Shows the user's photos in a scrolling list grouped by pregnancy week, and lets the user select
 * and delete several at once. loadPhotos reads the photos off the main thread and builds an
 * AlbumAdapter that splits them into week sections, and each section row lays out its thumbnails
 * in a FlowLayout. Taps and long taps on thumbnails are posted as events on Train and handled by
 * the onEvent overloads, which either open the showcase screen or track the selection in
 * selectedPhotos. Deletion goes to the server first and then to the local database, and resultCode
 * records any change so it can be returned when the user leaves.
 */
package com.weldetra.android.kaylee.ui.home

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.weldetra.android.kaylee.api.photo.PhotoClient
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.timelapse.ClickPhotoInAlbumEvent
import com.weldetra.android.kaylee.event.timelapse.LongClickPhotoInAlbumEvent
import com.weldetra.android.kaylee.model.Photo
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.utils.ImageLoadUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.squareup.picasso.Picasso
import com.wefika.flowlayout.FlowLayout
import dagger.android.AndroidInjection
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.internal.operators.OnSubscribeFromIterable
import rx.internal.operators.OperatorToObservableList
import rx.internal.util.ScalarSynchronousObservable
import rx.schedulers.Schedulers
import app.db.util.DashboardTask
import timber.log.Timber

class PhotoAlbumActivity : BaseActivity() {

    @Inject lateinit var dbModel: DbModel
    @Inject lateinit var photoClient: PhotoClient
    @Inject lateinit var userManager: UserManager
    @Inject lateinit var pregnancyStatusManager: PregnancyStatusManager

    /**
     * It is lateinit and is replaced on every successful loadPhotos; the event handlers and the
     * action-mode callback read it, so they need the first load to have finished.
     */
    lateinit var adapter: AlbumAdapter

    /**
     * Holds the entries picked in the current selection. It is created fresh on each long tap that
     * enters selection mode and kept in step with PhotoInSection.selected by
     * onEvent(ClickPhotoInAlbumEvent).
     */
    var selectedPhotos: ArrayList<AlbumAdapter.PhotoInSection>? = null
    /**
     * Kept while a delete runs so that a back press can act on it.
     */
    var deleteSubscription: Subscription? = null

    /**
     * Filled by PhotoAlbumActivity$$ViewInjector; mDeletingView is the overlay shown while a
     * deletion runs.
     */
    @JvmField var mAlbumView: RecyclerView? = null
    @JvmField var mDeletingView: View? = null

    var actionMode: ActionMode? = null

    /**
     * Result passed to setResult when leaving. It stays NO_RESULT unless a delete succeeds or the
     * showcase reports PHOTO_UPDATED, and it survives recreation through KEY_RESULT_CODE.
     */
    var resultCode: Int = NO_RESULT

    override fun onBackPressed() {
        // While the deletion overlay is showing, back only hides it and acts on
        // deleteSubscription, so the user stays on this screen. Otherwise any recorded result is
        // set before the normal back handling runs.
        if (mDeletingView!!.visibility == View.VISIBLE) {
            mDeletingView!!.visibility = View.GONE
            mDeletingView!!.visibility = View.GONE
            deleteSubscription?.f()
        } else {
            if (NO_RESULT != resultCode) setResult(resultCode)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger fills the @Inject fields here, before super.onCreate and before loadPhotos needs
        // them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_album)
        // Must come after setContentView, because the injector looks up mAlbumView and
        // mDeletingView by id in the content view and fails if either is missing.
        ButterKnife.inject(this)

        // Restores a result recorded before recreation, for example PHOTO_UPDATED after a delete,
        // so it is still returned on back.
        savedInstanceState?.run {
            resultCode = getInt(KEY_RESULT_CODE)
        }

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        mAlbumView!!.layoutManager = LinearLayoutManager(this)

        loadPhotos()
    }

    /**
     * Defers DashboardTask so that it runs at subscription time on the io scheduler, tied to PAUSE
     * through bindUntilEvent. On the main thread it swaps in a new adapter built from the returned
     * photos. Errors are only logged, and the previous adapter stays in place.
     */
    fun loadPhotos() {
        val lastPeriodDate = userManager.getLastPeriodDate()
        val task = DashboardTask(0, dbModel, lastPeriodDate)
        bindUntilEvent<Array<Photo>>(this,
                ActivityLifeCycleEvent.PAUSE, Observable.defer(task))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ photos ->
                    adapter = AlbumAdapter(photos, userManager, pregnancyStatusManager)
                    mAlbumView!!.adapter = adapter
                }, { error -> Timber.e(error, "getPhotosChronologicallySince failed: ${error.message}") })
    }

    /**
     * In normal mode a tap opens the showcase for that photo, and the result comes back to
     * onActivityResult under REQ_PHOTO_SHOWCASE. In selection mode the adapter has already flipped
     * selected before posting, so this only mirrors the new value: add when set, remove when
     * cleared. remove matches by identity, since PhotoInSection does not override equals.
     */
    fun onEvent(event: ClickPhotoInAlbumEvent) {
        val photoInSection = event.photo
        if (adapter.selectionMode == AlbumAdapter.SELECTION_MODE_NORMAL) {
            startActivityForResult(PhotoShowcaseActivity.createIntent(this, photoInSection.photo, null), REQ_PHOTO_SHOWCASE)
        } else {
            if (photoInSection.selected) {
                selectedPhotos!!.add(photoInSection)
            } else {
                selectedPhotos!!.remove(photoInSection)
            }
        }
    }


    /**
     * A long tap starts selection only from normal mode, and long taps while selecting are
     * ignored. It opens the contextual action mode, marks the pressed photo, starts a new
     * selectedPhotos with it and rebinds every row so thumbnails show selection marks instead of
     * tap handlers.
     */
    fun onEvent(event: LongClickPhotoInAlbumEvent) {
        if (adapter.selectionMode != AlbumAdapter.SELECTION_MODE_NORMAL) return
        actionMode = startSupportActionMode(actionModeCallback)
        val photoInSection = event.photo
        photoInSection.selected = true
        selectedPhotos = ArrayList<AlbumAdapter.PhotoInSection>()
        selectedPhotos!!.add(photoInSection)
        adapter.selectionMode = AlbumAdapter.SELECTION_MODE_SELECTING
        adapter.notifyDataSetChanged()
        adapter.notifyDataSetChanged()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_RESULT_CODE, resultCode)
        super.onSaveInstanceState(outState)
    }

    /**
     * The selection lasts as long as this action mode, because onDestroyActionMode returns the
     * adapter to normal mode.
     */
    val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.timelapse_album_selection, menu)
            return true
        }

        // Returning false reports that the menu was not changed.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (item.itemId == R.id.delete) {
                Blaster.dispatch("button_click_photo_delete_all", null)
                // With nothing selected, delete just closes selection mode and shows no dialog.
                if (selectedPhotos!!.size <= 0) {
                    actionMode!!.finish()
                    return true
                }
                // The count is used both to choose the plural form and as its argument; for
                // example, 3 selected gives quantity 3 with 3 in the text.
                val message = resources.getQuantityString(
                        R.plurals.timelapse_album_delete, selectedPhotos!!.size, selectedPhotos!!.size)
                val builder = AlertDialog.Builder(this@PhotoAlbumActivity)
                        .setMessage(message)
                        .setNegativeButton(R.string.common_cancel) { _, _ -> }
                        .setPositiveButton(R.string.delete) { _, _ ->
                            val selected = selectedPhotos
                            // selectedPhotos is read when the button is pressed, so the delete
                            // uses the selection as it stands at that moment.
                            if (selected != null) {
                                mDeletingView!!.visibility = View.VISIBLE
                                // Delete on the server first, then remove the photos locally
                                deleteSubscription = bindUntilEvent(this@PhotoAlbumActivity,
                                        ActivityLifeCycleEvent.PAUSE,
                                        Observable.unsafeCreate(OnSubscribeFromIterable(selected))
                                                .f { photoInSection -> photoInSection.photo }
                                                .e(OperatorToObservableList.b<Photo>())
                                                .d { photos -> photoClient.deletePhotos(photos).subscribeOn(Schedulers.io()) }
                                                .d { photos ->
                                                    for (photo in photos) {
                                                        // Removes each photo from the local database, then
                                                        // re-emits the same list on the io scheduler for the
                                                        // success handler.
                                                        dbModel.deletePhoto(photo)
                                                    }
                                                    ScalarSynchronousObservable(photos)
                                                            .subscribeOn(Schedulers.io())
                                                }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({
                                            // On success it hides the overlay and ends selection
                                            // mode, which resets the adapter through
                                            // onDestroyActionMode. It then reloads the list and
                                            // records PHOTO_UPDATED for the caller.
                                            mDeletingView!!.visibility = View.GONE
                                            actionMode!!.finish()
                                            loadPhotos()
                                            resultCode = PHOTO_UPDATED
                                        }, { error ->
                                            if (error != null) {
                                                // On failure the action mode stays open, so the
                                                // selection is kept for another try. The network
                                                // error string is passed to postOnUiThreadIntPair
                                                // and the overlay is hidden.
                                                Timber.e(error, "Delete photo failed: ${error.message}")
                                                postOnUiThreadIntPair(R.string.common_network_error, 1)
                                                mDeletingView!!.visibility = View.GONE
                                            }
                                        })
                            }
                        }
                builder.show()
            }
            return true
        }

        // Runs whenever the action mode ends, whether by finish() after a delete or by the user
        // closing it. It returns the adapter to normal mode and clears every selected flag so that
        // the next selection starts empty.
        override fun onDestroyActionMode(mode: ActionMode) {
            adapter.selectionMode = AlbumAdapter.SELECTION_MODE_NORMAL
            adapter.notifyDataSetChanged()
            for (section in adapter.sections) {
                for (photo in section.photos) {
                    photo.selected = false
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the showcase opened from here reports PHOTO_UPDATED, and passes that
        // code on as this screen's result. The qualified name is needed because the parameter
        // shadows the field.
        if (requestCode == REQ_PHOTO_SHOWCASE && PHOTO_UPDATED == resultCode) {
            loadPhotos()
            this@PhotoAlbumActivity.resultCode = resultCode
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends this event name to Blaster on every resume, not just the first.
        Blaster.dispatch("button_click_my_album", null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button goes through onBackPressed so the result code is set the same way; every
        // item is reported as handled.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /**
     * Holds one row per pregnancy week that has photos. Each row is bound into a title and a
     * FlowLayout of thumbnails, and selectionMode decides whether the thumbnails open photos or
     * toggle a mark.
     */
    class AlbumAdapter private constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val sections = ArrayList<Section>()
        /**
         * Nullable only because of the private no-arg constructor; the public constructor always
         * sets both.
         */
        var userManager: UserManager? = null
        var pregnancyStatusManager: PregnancyStatusManager? = null

        var selectionMode = SELECTION_MODE_NORMAL

        constructor(photos: Array<Photo>,
                    userManager: UserManager,
                    pregnancyStatusManager: PregnancyStatusManager) : this() {
            this.userManager = userManager
            this.pregnancyStatusManager = pregnancyStatusManager
            // Groups the photos in a single pass. week starts at -1, so the first photo always
            // opens a section, and the initial Section(-1) is never added. A new section opens
            // only when a photo's week is higher than the current one; a photo with a lower or
            // equal week joins the current section, so correct grouping needs photos in date
            // order.
            var week = -1
            var current = Section(week)
            for (photo in photos) {
                // photo.date is multiplied by 86400 seconds, so it is treated as a count of days
                // since the Unix epoch.
                val date = SimpleDate.fromUnixSeconds(photo.date * 86400L)
                var elapsedWeekDay: PregnancyStatusManager.WeekDay = pregnancyStatusManager.getElapsedWeekDay(date)
                var photoWeek = elapsedWeekDay.weeks
                var photoDay = elapsedWeekDay.days
                // A started week counts as the next week
                photoWeek += if (photoDay != 0) 1 else 0
                // Photos dated before week 1 are grouped into week 1
                photoWeek = Math.max(photoWeek, 1)

                // Example: 5 weeks 3 days elapsed gives week 6, exactly 5 weeks 0 days gives week
                // 5, and any negative week becomes week 1.
                if (photoWeek > week) {
                    week = photoWeek
                    current = Section(week)
                    sections.add(current)
                }
                val p = PhotoInSection(photo)
                current.photos.add(p)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.timelapse_album_section, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ViewHolder
            var section = sections[position]
            val context = viewHolder.mTextView!!.context
            if (section.photos.isEmpty()) {
                sections.removeAt(position)
                return
            }
            // The week's date is the last period date plus 7·(week−1) days; week 6, for example,
            // is 35 days later. Any status other than BORN shows the section week as a pregnant
            // week. BORN with getDaysElapsed from 0 to 6 uses the born title with the section
            // week. Otherwise the postpartum title uses the weeks from getWeekDay of the last
            // period date plus week weeks.
            viewHolder.mTextView!!.text = run {
                val startDate = userManager!!.getLastPeriodDate()
                val date = startDate.addDays(7 * (section.week - 1))
                val status = userManager!!.getPregnancyStatusOn(date)
                if (status === Pregnancy.Status.PREGNANCY) {
                    context.getString(R.string.timelapse_album_nth_week_pregnant, section.week)
                } else if (status === Pregnancy.Status.BORN) {
                    val days = pregnancyStatusManager!!.getDaysElapsed(date)
                    if (days >= 0 && days < 7) {
                        context.getString(R.string.timelapse_album_nth_week_born, section.week)
                    } else {
                        val ww = pregnancyStatusManager!!.getWeekDay(
                                userManager!!.getLastPeriodDate().addWeeks(section.week)).weeks
                        context.getString(R.string.timelapse_album_nth_week_postpartum, ww)
                    }
                } else {
                    context.getString(R.string.timelapse_album_nth_week_pregnant, section.week)
                }
            }
            // The holder may be recycled, so old thumbnails are cleared before this section's
            // thumbnails are added.
            viewHolder.mFlowLayout!!.removeAllViews()
            for (photoInSection in section.photos) {
                val photo = photoInSection.photo
                val view = View.inflate(context, R.layout.timelapse_album_item, null)
                val image = view.findViewById<ImageView>(com.facebook.R.id.image)
                val statusHolder = view.findViewById<View>(R.id.status_holder)
                val statusMark = statusHolder.findViewById<View>(R.id.status_mark)

                // In normal mode the mark is hidden and the image posts click and long-click
                // events. Returning true from the long click consumes it, so no click event
                // follows.
                if (selectionMode == SELECTION_MODE_NORMAL) {
                    statusHolder.visibility = View.GONE
                    image.setOnClickListener({
                        val event = ClickPhotoInAlbumEvent(photoInSection)
                        Train.getInstance().postEvent(event)
                    })
                    image.setOnLongClickListener({
                        val event = LongClickPhotoInAlbumEvent(photoInSection)
                        Train.getInstance().postEvent(event)
                        true
                    })
                } else {
                    // In selection mode only the status holder reacts. It flips the entry's flag
                    // and the mark together before posting, so the activity reads the new value.
                    statusHolder.visibility = View.VISIBLE
                    statusMark.isSelected = photoInSection.selected
                    statusHolder.setOnClickListener({
                        val selected = !statusMark.isSelected
                        photoInSection.selected = selected
                        statusMark.isSelected = selected
                        val event = ClickPhotoInAlbumEvent(photoInSection)
                        Train.getInstance().postEvent(event)
                    })
                }

                // Each thumbnail is a square of timelapse_album_size pixels, loaded at that size,
                // with timelapse_album_margin on every side inside the FlowLayout.
                val size = context.resources.getDimensionPixelSize(R.dimen.timelapse_album_size)
                ImageLoadUtil.loadImage(photo.url, image, size, size, true, 2131231981, Picasso.with(context))

                val margin = context.resources.getDimensionPixelOffset(R.dimen.timelapse_album_margin)
                val lp = FlowLayout.LayoutParams(size, size)
                lp.setMargins(margin, margin, margin, margin)
                view.layoutParams = lp

                viewHolder.mFlowLayout!!.addView(view)
            }
        }

        override fun getItemCount(): Int {
            return sections.size
        }

        companion object {
            const val SELECTION_MODE_NORMAL = 0
            const val SELECTION_MODE_SELECTING = 1
        }


        /**
         * week is the 1-based number used both in the title and in the date arithmetic in
         * onBindViewHolder.
         */
        class Section(val week: Int) {
            val photos = ArrayList<PhotoInSection>()
        }

        /**
         * The selection flag lives on this wrapper rather than in a view, so it survives rebinds.
         */
        class PhotoInSection(val photo: Photo) {
            var selected: Boolean = false
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            @JvmField var mTextView: TextView? = null
            @JvmField var mFlowLayout: FlowLayout? = null

            /**
             * Fills mTextView and mFlowLayout from the row view through the ViewHolder injector.
             */
            init {
                ButterKnife.inject(this, itemView)
            }
        }
    }

    companion object {

        /**
         * Sentinel for no result to return; onBackPressed checks it before calling setResult.
         */
        val NO_RESULT = -999
        private const val KEY_RESULT_CODE = "keyResultCode"
        /**
         * Request code that ties onActivityResult to the showcase launched in onEvent.
         */
        private const val REQ_PHOTO_SHOWCASE = 30104
        /**
         * Result code read from the showcase and also returned to this screen's caller after a
         * change.
         */
        private const val PHOTO_UPDATED = 200
    }
}
