/*
 * Shows a recap list as a vertical RecyclerView inside a ConstraintLayout, with each row's layout
 * chosen from its data key. Rows load icons through the hosting BrasaViaActivity's view model. The
 * weight, kicks and contraction rows start that activity's launchers on click, so the view only
 * works inside that activity. Callers fill adapter.cells and must notify the adapter themselves,
 * because assigning the list does not redraw anything.
 */
package com.weldetra.android.kaylee.ui.brasavia

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.weldetra.android.databinding.BottomSheetChartRecapBinding
import com.weldetra.android.databinding.ChartRecapItemKicksBinding
import com.weldetra.android.databinding.ChartRecapItemNormalBinding
import com.weldetra.android.databinding.ChartRecapItemWeightBinding
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.nurture.R
import com.weldetra.android.video.utils.findActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * AttributeSet has no default, so only the two- and three-argument constructors exist, matching
 * inflation from XML.
 */
class LogRecapBottomSheet @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before binding so it is already set when bindViews attaches it, since property
     * initializers run in declaration order.
     */
    val adapter = DataAdapter()
    private val highlightTag = "chart_highlight"

    /**
     * Must run before binding is initialized, because bind(this) looks up child views that only
     * exist after this inflation and throws if they are missing.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.bottom_sheet_chart_recap, this)
    }

    val binding = bindViews(context)

    private fun bindViews(context: Context): BottomSheetChartRecapBinding {
        val root = BottomSheetChartRecapBinding.bind(this)
        root.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@LogRecapBottomSheet.adapter
        }
        return root
    }

    class DataAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Holds the rows that getItemViewType and onBindViewHolder index by position.
         */
        var cells = listOf<ChartRecapCellData>()

        private val viewTypeWeight = 1
        private val viewTypeKicks = 2

        /**
         * WEIGHT gives 1, KICKS_DATA or CONTRACTION_DATA gives 2, and any other key falls back to
         * the normal row type 0.
         */
        override fun getItemViewType(position: Int): Int {
            return when (cells[position].dataKey) {
                DataKey.WEIGHT.string -> viewTypeWeight
                DataKey.KICKS_DATA.string, DataKey.CONTRACTION_DATA.string -> viewTypeKicks
                else -> 0
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return BrasaViaDataVH(
                when (viewType) {
                    viewTypeWeight -> {
                        val root = inflater.inflate(R.layout.chart_recap_item_weight, parent, false)
                        val weightBinding = ChartRecapItemWeightBinding.bind(root).apply {
                            // Adds the underline flag to the existing paint flags rather than
                            // replacing them.
                            addPrePregnantWeightButton.paintFlags =
                                addPrePregnantWeightButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            addPrePregnantWeightButton.setOnClickListener {
                                // Throws if no activity is found or it is not a BrasaViaActivity.
                                val brasaViaActivity =
                                    findActivity(parent.context)!! as BrasaViaActivity
                                brasaViaActivity.changeHealthProfileLauncher.launch("preg_chart")
                            }
                        }
                        weightBinding
                    }
                    viewTypeKicks -> {
                        val root = inflater.inflate(R.layout.chart_recap_item_kicks, parent, false)
                        val kicksBinding = ChartRecapItemKicksBinding.bind(root)
                        kicksBinding
                    }
                    else -> {
                        val root = inflater.inflate(R.layout.chart_recap_item_normal, parent, false)
                        ChartRecapItemNormalBinding.bind(root)
                    }
                }
            )
        }

        override fun getItemCount(): Int = cells.size

        /**
         * Branches on the binding's runtime type, which onCreateViewHolder fixed from the view
         * type.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as BrasaViaDataVH
            val data = cells[position]

            val b = vh.binding

            if (b is ChartRecapItemWeightBinding) {
                val iconRes = data.icon

                val icon =
                    vh.loadIcon(iconRes, null)

                b.iconImage.setImageBitmap(
                    icon
                )
                b.nameTextView.text = data.name
                b.valueTextView.text = data.desc
                // Both branches set visibility because holders are reused; any desc containing "?"
                // shows the button.
                if (data.desc.contains("?")) {
                    b.addPrePregnantWeightButton.visibility = View.VISIBLE
                } else {
                    b.addPrePregnantWeightButton.visibility = View.GONE
                }
            } else if (b is ChartRecapItemKicksBinding) {
                val iconRes = data.icon

                val icon = vh.loadIcon(iconRes, null)

                b.iconImage.setImageBitmap(
                    icon
                )
                b.nameTextView.text = data.name
                b.valueTextView.text = data.desc

                // Only KICKS_DATA and CONTRACTION_DATA reach this branch, so the else listener
                // serves contraction rows. Both launchers receive the pair ("preg_chart", true).
                val onClick = if (data.dataKey == DataKey.KICKS_DATA.string) View.OnClickListener {
                    // handle null
                    if (it == null) {
                        return@OnClickListener
                    }

                    // The safe cast means a click does nothing, rather than crashing, outside
                    // BrasaViaActivity.
                    val activity = findActivity(it.context)
                    if (activity != null) {
                        // handle null
                        (activity as? BrasaViaActivity)?.editKicksLauncher?.launch("preg_chart" to true)
                    }
                } else View.OnClickListener {
                    // handle null
                    if (it == null) {
                        return@OnClickListener
                    }
                    val activity = findActivity(it.context)
                    if (activity != null) {
                        // handle null
                        (activity as? BrasaViaActivity)?.editContractionsLauncher?.launch("preg_chart" to true)
                    }
                }

                // The label and arrow share one listener, so either one starts the same screen.
                b.viewDetailLabel.setOnClickListener(onClick)
                b.arrowRight.setOnClickListener(onClick)
            } else if (b is ChartRecapItemNormalBinding) {
                val iconRes = data.icon
                val iconRes2 = data.icon2

                // A second icon id switches to the view model's combined icon for both ids.
                val icon =
                    if (iconRes2 != null) vh.loadIcon(
                        iconRes,
                        iconRes2
                    ) else vh.loadIcon(iconRes, null)
                // Drawing a recycled Bitmap throws, so a recycled icon is logged and the image is
                // cleared instead. Only normal rows make this check.
                if (!icon.isRecycled){
                    b.iconImage.setImageBitmap(
                        icon
                    )
                } else {


                    FirebaseCrashlytics.getInstance().log("LogRecapBottomSheet: Recycled bitmap found: icon: $iconRes, icon2: $iconRes2")
                    b.iconImage.setImageBitmap(null)
                }
                b.nameTextView.text = data.name
                b.valueTextView.text = data.desc
                // Set in both directions because row views are reused.
                b.warnIcon.visibility = if (data.showWarning) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }

    /**
     * Wraps whichever of the three bindings onCreateViewHolder created.
     */
    class BrasaViaDataVH(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Fetches the icon from the host activity's view model, using the combined icon when
         * iconRes2 is not null.
         */
        fun loadIcon(
            @DrawableRes
            iconRes: Int,

            @DrawableRes
            iconRes2: Int?
        ): Bitmap {
            // check() throws IllegalStateException unless the host is a BrasaViaActivity. After
            // it, the value is smart-cast for the calls below.
            val brasaViaActivity = findActivity(binding.root.context, binding.root)
            check(brasaViaActivity != null && brasaViaActivity is BrasaViaActivity)

            return if (iconRes2 == null) {
                brasaViaActivity.viewModel.getIcon(brasaViaActivity.resources, iconRes)
            } else {
                brasaViaActivity.viewModel.getCombinedIcon(
                    brasaViaActivity.resources,
                    iconRes,
                    iconRes2
                )
            }
        }
    }
}
