/*
 * Shows a bottom sheet that shares a text, cut down to its link, along with an optional cached and
 * resized image. Callers go through the companion's `showSheet`, which packs the inputs into the
 * fragment's arguments. When the fragment resumes, a coroutine caches the photo on the IO
 * dispatcher. If target packages were given, it sends straight to the first matching installed
 * activity. Otherwise it builds a grid of share targets on the Default dispatcher and fills the
 * bound views. Each tap on a grid cell launches that cell's prepared intent and dismisses the
 * sheet.
 */
package com.weldetra.android.prime.ui.widget

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.TopicShareSheetBinding
import com.weldetra.android.trion.file.PhotoStore
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Bottom sheet whose content is filled by a coroutine started in its init block rather than in
 * onCreateView.
 */
class TopicShareSheet : BottomSheetDialogFragment() {
  /**
   * Set by injection in onAttach and read only by the resumed coroutine.
   */
  @Inject lateinit var photoStore: PhotoStore
  @Inject lateinit var appInfo : IAppInfo

  lateinit var binding: TopicShareSheetBinding

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so both injected fields are set long before the
    // resumed coroutine reads them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {

    // The parent is passed only for layout params; the dialog attaches the root itself.
    val root = layoutInflater.inflate(R.layout.topic_share_sheet,container,false)
    // `id` always holds the last ID looked up, so the exception below names the view that was
    // missing.
    var id = R.id.appContainer
    val appContainer = ViewBindings.findChildViewById<GridView>(root, id)
    if (appContainer != null) {
      id = R.id.headerHint
      val headerHint = ViewBindings.findChildViewById<TextView>(root, id)
      if (headerHint != null) {
        id = R.id.withContent
        val withContent = ViewBindings.findChildViewById<LinearLayout>(root, id)
        if (withContent != null) {
          id = R.id.withoutContent
          val withoutContent = ViewBindings.findChildViewById<ProgressBar>(root, id)
          if (withoutContent != null) {
            binding = TopicShareSheetBinding(
                root as FrameLayout,
                appContainer,
                headerHint,
                withContent,
                withoutContent
            )
            return root
          }
        }
      }
    }
    // Reached when any one of the four required child views is absent from the inflated layout.
    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
  }

  init {


    // Launched at construction but suspended until RESUMED, by which point onAttach has injected
    // the fields and onCreateView has set `binding`.
    lifecycleScope.launchWhenResumed {
      val args = requireArguments()
      val cardPath = args.getString(KEY_URL)
      val cardText = args.getString(KEY_TEXT)
      val targetPackages = args.getStringArray(KEY_PACKAGES)
      val videoUri = args.getString(KEY_VIDEO_URL)?.let { Uri.parse(it) }

      // Cache the photo
      val photoInfo = withContext(Dispatchers.IO) {
        // A null or empty path skips caching, which leaves a text-only share intent.
        if (cardPath.isNullOrEmpty()) return@withContext null
        try {
          val imageUri = Uri.parse(cardPath)
          photoStore.cacheResizedPhoto(imageUri, 0)
        } catch (ignore: Exception) {
          null
        }
      }

      val link = cardText?.run {
        val offset = indexOf("https://")
        substring(maxOf(offset, 0))
      }

      appInfo.restart()

      // The same string goes into EXTRA_TEXT and the header label.
      val data = "Shared from Nurture: $link"

      // A non-empty package list bypasses the grid and targets one app directly.
      if (!targetPackages.isNullOrEmpty()) {
        val activity = requireActivity()
        val exportingUri = photoInfo?.contentUri
        val packageManager = activity.packageManager
        Timber.d("send intent 3")
        val intent = createShareIntent(exportingUri, data)
        // Filtering keeps the query's own order, so with two allowed packages the one the package
        // manager lists first wins, not the first in `targetPackages`.
        val matchedPackages = packageManager.queryIntentActivities(intent, 0)
            .filter { it.activityInfo.packageName in targetPackages }
        if (matchedPackages.isEmpty()) {
          // Only packages with an entry in `appDisplayNames` get a toast; others just close the
          // sheet.
          appDisplayNames[targetPackages[0]]?.also {
            Toast.makeText(
                activity,
                "Oops, looks like you don’t have $it installed. Try again once you have it downloaded!",
                Toast.LENGTH_SHORT
            ).show()
          }
          dismissAllowingStateLoss()
          return@launchWhenResumed
        }
        // An explicit component sends the intent without a chooser.
        intent.component = ComponentName(
            matchedPackages[0].activityInfo.packageName,
            matchedPackages[0].activityInfo.name
        )
        startActivity(intent)
        dismissAllowingStateLoss()
      } else {
        // Package manager queries plus label and icon loading run off the main thread.
        val items: List<AppItem> = withContext(Dispatchers.Default) {
          val context = requireActivity().applicationContext
          val exportingUri = photoInfo?.contentUri
          val packageManager = context.packageManager

          // Copies the intent so each item carries its own component; setting the component on the
          // shared intent would leave every item pointing at the last one.
          fun createAppItem(info: ResolveInfo, intent: Intent): AppItem {
            val fromIntent = Intent(intent)
            fromIntent.component = ComponentName(
                info.activityInfo.packageName,
                info.activityInfo.name
            )
            return AppItem(
                info.loadLabel(packageManager).toString(),
                fromIntent,
                packageManager.getApplicationIcon(info.activityInfo.packageName),
                info.activityInfo.packageName,
                info.activityInfo.name
            )
          }

          val videoItems = videoUri?.let { uri ->
            val intent = Intent().apply {
              action = Intent.ACTION_SEND
              putExtra(Intent.EXTRA_STREAM, uri)
              type = "video/*"
            }
            packageManager.queryIntentActivities(intent, defaultViewType)
                .map {
                  createAppItem(it, intent)
                }
          } ?: emptyList()
          Timber.d("send intent 1")
          val intent = createShareIntent(exportingUri, data)
          val shareItems = packageManager.queryIntentActivities(intent, defaultViewType)
              .map {
                createAppItem(it, intent)
              }
          // Share targets come before video targets, and since sortBy is stable, items with equal
          // rank keep that order.
          val items = (shareItems + videoItems).toMutableList()
          if (items.size > 1) {
            // Preferred messaging apps first, Bluetooth last
            items.sortBy {
              // Lower ranks sort first: the four named ranks -4 to -1 lead, unranked apps sit at
              // 0, and 1000000 pushes that package to the end. The second case matches only one
              // activity name, so other activities of that package rank 0.
              when {
                it.pkg == "com.zhiliaoapp.musically" -> -4
                it.pkg == "com.facebook.orca" && it.activityName == "com.facebook.messenger.intents.ShareIntentHandler" -> -3
                it.pkg == "com.whatsapp" -> -2
                it.pkg == "com.samsung.android.messaging" || it.pkg == "com.google.android.apps.messaging" -> -1
                it.pkg == "com.android.bluetooth" -> 1000000
                else -> 0
              }
            }
          }
          val icon = context.getDrawable(R.drawable.ic_topic_share_more_app)
          Timber.d("send intent 2")
          val moreIntent = createShareIntent(exportingUri, data)
          // Added after sorting so it is always last; with no component set, the system resolves
          // it like any implicit send.
          items.add(AppItem("More", moreIntent, icon!!,null,null))
          items
        }
        val adapter = AppAdapter(requireActivity(), items)
        binding.gridView.adapter = adapter
        binding.labelTextView.text = data
        // Content becomes visible only once the list is ready; until then the progress bar shows.
        binding.root.visibility = View.VISIBLE
        binding.shareProgressBar.visibility = View.GONE
      }
    }
  }

  /**
   * Inner so click handlers can call the fragment's startActivity and dismiss.
   */
  inner class AppAdapter(val context: Context, val data: List<AppItem>)
    : BaseAdapter() {
    override fun getCount(): Int {
      return data.size
    }

    override fun getItem(position: Int): Any {
      return data[position]
    }

    override fun getItemId(position: Int): Long {
      return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
      // Recycled rows already carry their ViewHolder tag; new rows are inflated without a parent
      // and tagged once.
      val view = if (convertView != null) {
        convertView
      } else {
        val view = View.inflate(context, R.layout.topic_share_app_item, null)
        with(view) { tag = ViewHolder(this) }
        view
      }
      val viewHolder = view.tag as ViewHolder
      // Rebound on every call so a recycled row launches the intent of its current position.
      viewHolder.root.setOnClickListener {
        startActivity(data[position].intent)
        dismissAllowingStateLoss()
      }
      viewHolder.textView.text = data[position].name
      viewHolder.imageView.setImageDrawable(data[position].drawable)

      return view
    }
  }

  /**
   * Looks up the label and icon views once per inflated row.
   */
  @StabilityInferred(parameters = 0)
  class ViewHolder(val root: View) {
    val textView: TextView = root.findViewById(com.facebook.R.id.text)
    val imageView: ImageView = root.findViewById(com.facebook.R.id.image)
  }

  /**
   * Holds one grid entry; `pkg` and `activityName` are null only for the trailing "More" item.
   */
  @StabilityInferred(parameters = 0)
  class AppItem(
      val name: String,
      val intent: Intent,
      val drawable: Drawable,
      val pkg : String?,
      val activityName : String?
  ) {
    /**
     * Combines all five fields with factor 31, hashing null fields as 0, consistent with equals.
     */
    override fun hashCode(): Int {
      var result = name.hashCode()
      result = 31 * result + intent.hashCode()
      result = 31 * result + drawable.hashCode()
      result = 31 * result + (pkg?.hashCode() ?: 0)
      result = 31 * result + (activityName?.hashCode() ?: 0)
      return result
    }

    /**
     * Equal only when all five fields match, with intent and drawable compared by their own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AppItem) return false

      if (name != other.name) return false
      if (intent != other.intent) return false
      if (drawable != other.drawable) return false
      if (pkg != other.pkg) return false
      if (activityName != other.activityName) return false

      return true
    }

    override fun toString(): String {
      return "AppItem(name=$name, intent=$intent, drawable=$drawable, pkg=$pkg, activityName=$activityName)"
    }
  }

  companion object {
    private const val KEY_URL = "keyUrl"
    private const val KEY_TEXT = "keyText"
    private const val KEY_PACKAGES = "keyPackages"
    private const val KEY_VIDEO_URL = "keyVideoUrl"
    private const val defaultViewType = 0

    /**
     * Maps a package name to the label shown in the not-installed toast.
     */
    val appDisplayNames = linkedMapOf(
        "com.whatsapp" to "WhatsApp",
        "com.facebook.orca" to "Messenger"
    )


    /**
     * With an image URI the type is image/jpeg and the URI goes in EXTRA_STREAM; otherwise
     * text/plain. The text is always attached.
     */
    fun createShareIntent(exportingUri: Uri?, data: String?): Intent {
      Timber.d("text")
      return Intent(Intent.ACTION_SEND).apply {
        type = if (exportingUri != null) "image/jpeg" else "text/plain"
        if (exportingUri != null) {
          putExtra(Intent.EXTRA_STREAM, exportingUri)
        }
        putExtra(Intent.EXTRA_TEXT, data)
      }
    }

    /**
     * Unknown sources map to an empty array, which selects the grid path.
     */
    fun packagesFor(source : String) : Array<String> {
      return when(source) {
        "whatsapp" -> arrayOf("com.whatsapp")
        "fbmessenger" -> arrayOf("com.facebook.orca")
        "instagram" -> arrayOf("com.instagram.android")
        "sms" -> arrayOf("com.google.android.apps.messaging","com.samsung.android.messaging")
        else -> emptyArray()
      }
    }

    fun showSheet(
        fragmentManager: FragmentManager,
        cardPath: String?,
        text: String,
        packageNames:Array<String> = emptyArray(),
        videoUrl: String? = null
    ) {
      // Arguments are set before showing, so requireArguments in the coroutine always finds them.
      TopicShareSheet().apply {
        val bundle = Bundle()
        bundle.putString(KEY_URL, cardPath)
        bundle.putString(KEY_TEXT, text)
        bundle.putStringArray(KEY_PACKAGES, packageNames)
        bundle.putString(KEY_VIDEO_URL, videoUrl)
        arguments = bundle
      }.showNow(fragmentManager, "TopicShareSheet")
    }

    /**
     * Static for Java callers; a null or empty source shows nothing at all.
     */
    @JvmStatic
    fun show4(activity: FragmentActivity, source: String?, cardPath: String?, shareText: String) {
      if(!source.isNullOrEmpty()) {
        showSheet(activity.supportFragmentManager, cardPath, shareText, packagesFor(source))
      }
    }
  }
}
