/*
 * Bundles stateless helpers that replay fixed Compose runtime call sequences on a passed Composer,
 * compute hash-combine steps, build row, column and box measure policies, fill inspector
 * properties and concatenate strings. No state is kept, so each result depends only on the
 * arguments and the composer's current state. Group helpers open or close replaceable groups and
 * nodes as side effects, so callers must balance them: each start helper leaves groups open that
 * the caller has to end later. The end helpers must run in the reverse of the order the groups
 * were opened.
 */
package androidx.compose.animation

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection

import kotlinx.coroutines.CoroutineScope

/**
 * Small shared helpers: composer group bookkeeping, hashing, measure policies,
 * inspector properties and string building.
 */
object ComposeHelpers {

    /**
     * Ends two groups, the current node, then two more groups. The caller must have opened two
     * groups, then the node, then two groups inside it. The return value is whether a composition
     * trace is running.
     */
    fun endGroupsAndCheckTrace(composer: Composer): Boolean {
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return isTraceInProgress()
    }

    /**
     * Opens one group keyed by parameterIndex, which the caller must close later, and reports
     * whether tracing is active.
     */
    fun startModifierGroup(modifier: Modifier, parameterName: String, composer: Composer, parameterIndex: Int): Boolean {
        composer.startReplaceableGroup(parameterIndex)
        return isTraceInProgress()
    }

    /**
     * Performs one hash-combine step: the running result is added to the Dp's hash and multiplied
     * by the factor. With factor 31, result 5 and Dp hash h, this gives (h + 5) * 31; Int overflow
     * wraps silently.
     */
    fun hashDp(value: Float, result: Int, hashCode: Int): Int {
        return (Dp(value).hashCode() + result) * hashCode
    }

    /**
     * Like endGroupsAndCheckTrace but with three groups nested inside the node instead of two. The
     * opening order must match, or the ends pair with the wrong groups.
     */
    fun endNestedGroupsAndCheckTrace(composer: Composer): Boolean {
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return isTraceInProgress()
    }

    /**
     * Scales then offsets then scales again: y 2, scaledX 3, x 1 and scale 0.5 give (6 + 1) * 0.5
     * = 3.5.
     */
    fun computeScaledValue(yAdjusted: Float, scaledX: Float, xAdjusted: Float, scale: Float): Float {
        return (yAdjusted * scaledX + xAdjusted) * scale
    }

    /**
     * Same as [hashDp] but hashes a plain float (`java.lang.Float.floatToIntBits`).
     */
    fun hashFloat(value: Float, result: Int, hashCode: Int): Int {
        // floatToIntBits maps every NaN to one bit pattern, so NaNs hash alike, while 0.0f and
        // -0.0f hash differently.
        return (java.lang.Float.floatToIntBits(value) + result) * hashCode
    }

    /**
     * Same as [hashDp] but hashes a packed [Color] value.
     */
    fun hashColor(value: Long, result: Int, hashCode: Int): Int {
        // Converting to ULong keeps all 64 bits, so packed colors with the top bit set are not
        // altered.
        return (Color(value.toULong()).hashCode() + result) * hashCode
    }

    /**
     * Returns an offset with x [topX] and the y of [topY] moved by [absY].
     */
    fun shiftIntOffsetY(topY: IntOffset, absY: Int, topX: Int): IntOffset {
        // The x of topY is discarded: topY (3, 10), absY 5 and topX 7 give (7, 15).
        return IntOffset(topX, topY.y + absY)
    }

    /** Creates a canceller for [scope] and stores it as the composer's remembered value. */
    fun rememberScopeCanceller(scope: CoroutineScope, scope2: Composer): CompositionScopedCoroutineScopeCanceller {
        // Because the composer stores the canceller, later rememberedValue reads at this slot
        // return the same instance.
        val composer = CompositionScopedCoroutineScopeCanceller(scope)
        scope2.updateRememberedValue(composer)
        return composer
    }

    /** Sets measure policy, density, layout direction and view configuration on a layout node. */
    fun updateComposeNode(INSTANCE: ComposeUiNode.Companion, composer: Composer, e: MeasurePolicy, composer2: Composer, e2: Density, composer3: Composer, e3: LayoutDirection, composer4: Composer, e4: ViewConfiguration, scope: Composer, composer5: Composer): SkippableUpdater<ComposeUiNode> {
        // Each setter is applied to the node only through its own composer argument. After all
        // four, reuse is enabled on scope and an updater over composer5 is returned.
        Updater.set_impl_2(composer, e, INSTANCE.SetMeasurePolicy)
        Updater.set_impl_2(composer2, e2, INSTANCE.SetDensity)
        Updater.set_impl_2(composer3, e3, INSTANCE.SetLayoutDirection)
        Updater.set_impl_2(composer4, e4, INSTANCE.SetViewConfiguration)
        scope.enableReusing()
        return SkippableUpdater<ComposeUiNode>(composer5)
    }

    /** Row measure policy with [Arrangement.Start]. */
    fun rememberRowMeasurePolicy(arrangement: Arrangement, parameterName: Alignment.Vertical, composer: Composer, parameterIndex: Int, parameterIndex2: Int): MeasurePolicy {
        // The policy is built before the next group is opened, so its own bookkeeping sits outside
        // that group; the caller must close parameterIndex2.
        val rowMeasurePolicy2 = rowMeasurePolicy(arrangement.Start, parameterName, composer, parameterIndex)
        composer.startReplaceableGroup(parameterIndex2)
        return rowMeasurePolicy2
    }

    /** Row measure policy with [Alignment.Top]. */
    fun rememberTopRowMeasurePolicy(INSTANCE: Alignment.Companion, parameterName: Arrangement.Horizontal, composer: Composer, parameterIndex: Int, parameterIndex2: Int): MeasurePolicy {
        // Same ordering as the start-arranged row: the policy comes first, then a group the caller
        // must close.
        val rowMeasurePolicy2 = rowMeasurePolicy(parameterName, INSTANCE.Top, composer, parameterIndex)
        composer.startReplaceableGroup(parameterIndex2)
        return rowMeasurePolicy2
    }

    /** Column measure policy with [Alignment.Start]. */
    fun rememberColumnMeasurePolicy(INSTANCE: Alignment.Companion, parameterName: Arrangement.Vertical, composer: Composer, parameterIndex: Int, parameterIndex2: Int): MeasurePolicy {
        // Same ordering again for a column; only the alignment is fixed here, and the arrangement
        // comes from the caller.
        val columnMeasurePolicy2 = columnMeasurePolicy(parameterName, INSTANCE.Start, composer, parameterIndex)
        composer.startReplaceableGroup(parameterIndex2)
        return columnMeasurePolicy2
    }

    /** Box measure policy with [Alignment.TopStart]. */
    fun rememberTopStartBoxMeasurePolicy(INSTANCE: Alignment.Companion, composer: Boolean, composer2: Composer, parameterIndex: Int, parameterIndex2: Int): MeasurePolicy {
        // The Boolean is passed as rememberBoxMeasurePolicy's propagateMinConstraints flag.
        val rememberBoxMeasurePolicy2 = rememberBoxMeasurePolicy(INSTANCE.TopStart, composer, composer2, parameterIndex)
        composer2.startReplaceableGroup(parameterIndex2)
        return rememberBoxMeasurePolicy2
    }

    /** Stores a [Dp] property in the sequence and returns the inspector's properties. */
    fun inspectorDpProperty(inspectorInfo: Float, inspectorInfo2: ValueElementSequence, contextual: String, contextual2: InspectorInfo): ValueElementSequence {
        // Wrapping the float in Dp stores it as a Dp under the key instead of as a plain Float.
        inspectorInfo2.set(contextual, Dp(inspectorInfo))
        return contextual2.properties
    }

    /** `inspectable(properties)` Modifier helper: `info.setName(name)` + `info.getProperties()`. */
    fun inspectorNamedProperty(disabledGestures: InspectorInfo, parameterName: String, inspectorInfo: String): ValueElementSequence {
        // Only the inspector's name is set here; the returned properties are for the caller to
        // fill.
        disabledGestures.name = inspectorInfo
        return disabledGestures.properties
    }

    /** Stores a boolean property in the sequence and returns the inspector's properties. */
    fun inspectorBooleanProperty(enabled: Boolean, inspectorInfo2: ValueElementSequence, contextual: String, contextual2: InspectorInfo): ValueElementSequence {
        // A repeated key replaces the earlier value in the sequence under
        // ValueElementSequence.set.
        inspectorInfo2.set(contextual, enabled)
        return contextual2.properties
    }

    /** Starts two replaceable groups and returns the composer's remembered value. */
    fun rememberCachedValue(composer: Composer, parameterIndex: Int, parameterIndex2: Int): Any? {
        // On first composition, rememberedValue returns Composer.Empty; two groups are left open
        // for the caller to close.
        composer.startReplaceableGroup(parameterIndex)
        composer.startReplaceableGroup(parameterIndex2)
        return composer.rememberedValue()
    }

    fun buildIntCharString(delimiter: String, parentDelimiter: Int, parentLevel: Char): String {
        // Appends in order with no separator: "a", 3 and 'b' give "a3b".
        return StringBuilder(delimiter).append(parentDelimiter).append(parentLevel).toString()
    }

    /** Same as [buildIntCharString] but ends with a string. */
    fun buildIntStringString(delimiter: String, parentDelimiter: Int, heuristicFromTail: String): String {
        // "id", 7 and "x" give "id7x".
        return StringBuilder(delimiter).append(parentDelimiter).append(heuristicFromTail).toString()
    }

    fun appendFloatString(init: StringBuilder, t: Float, message: String): String {
        // Mutates the caller's builder, so repeated calls on one builder accumulate; 1.5f appends
        // as "1.5".
        init.append(t)
        init.append(message)
        return init.toString()
    }

    fun appendIntChar(init: StringBuilder, t: Int, parentLevel: Char): String {
        // Returns the whole builder contents, not just the two appended pieces.
        init.append(t)
        init.append(parentLevel)
        return init.toString()
    }

    fun appendLongChar(init: StringBuilder, t: Long, parentLevel: Char): String {
        // Longs append without a suffix, so 10L and ':' add "10:".
        init.append(t)
        init.append(parentLevel)
        return init.toString()
    }

    fun appendStringChar(init: StringBuilder, t: String, parentLevel: Char): String {
        // The builder is changed in place, and the returned String is a snapshot of its contents.
        init.append(t)
        init.append(parentLevel)
        return init.toString()
    }

    fun appendBooleanChar(init: StringBuilder, t: Boolean, parentLevel: Char): String {
        // Booleans append as "true" or "false".
        init.append(t)
        init.append(parentLevel)
        return init.toString()
    }

    /** `StringBuilder` construction + append chain (4 appends). */
    fun buildMixedString(face: String, widget: Int, attrs: String, direction: Int, defStyleAttr: String): StringBuilder {
        // Returns the builder rather than a String so the caller can keep appending: "w", 1, "x",
        // 2 and "y" give "w1x2y".
        return StringBuilder(face).append(widget).append(attrs).append(direction).append(defStyleAttr)
    }

    /**
     * Has no body and no effect.
     */
    fun noOp() {
    }

    /** Invokes the content lambda, then starts a replaceable group. */
    fun invokeSkippableContent(state: Int, composer: Function3<SkippableUpdater<*>, Composer, Int, Unit>, scope: SkippableUpdater<*>, composer2: Composer, parameterIndex: Int) {
        // The content lambda runs before the group is opened, so whatever it composes lands
        // outside that group.
        composer.invoke(scope, composer2, state)
        composer2.startReplaceableGroup(parameterIndex)
    }

    /**
     * Opens a group for the segment's content that the caller must close, and reports whether
     * tracing is active.
     */
    fun startSegmentGroup(segment: Transition.Segment<*>, parameterName: String, composer: Composer, parameterIndex: Int): Boolean {
        composer.startReplaceableGroup(parameterIndex)
        return isTraceInProgress()
    }

    /**
     * Same as startSegmentGroup but for insets; it leaves one group open.
     */
    fun startInsetsGroup(INSTANCE: WindowInsets.Companion, parameterName: String, composer: Composer, parameterIndex: Int): Boolean {
        composer.startReplaceableGroup(parameterIndex)
        return isTraceInProgress()
    }
}
