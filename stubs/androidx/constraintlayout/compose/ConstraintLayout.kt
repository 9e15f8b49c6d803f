// Stand-in for androidx.constraintlayout:constraintlayout-compose (ConstraintLayout, createRefs, constrainAs,
// top/bottom/start/end linkTo). The only served build (1.1.x) needs Compose 1.5, which does not run on the
// Compose 1.0.1 runtime used here. Children are measured as they ask and placed by their links: an edge
// linked alone pins the child there, two opposite edges centre it between their anchors.
package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

@Composable
fun ConstraintLayout(modifier: Modifier = Modifier, content: @Composable ConstraintLayoutScope.() -> Unit) {
    val scope = ConstraintLayoutScope()
    Layout(content = { scope.content() }, modifier = modifier) { measurables, constraints ->
        val placeables = measurables.map { it.measure(Constraints(maxWidth = constraints.maxWidth, maxHeight = constraints.maxHeight)) }
        val width = (placeables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = (placeables.maxOfOrNull { it.height } ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight)
        val boxes = HashMap<ConstrainedLayoutReference, IntArray>()
        boxes[scope.parent] = intArrayOf(0, 0, width, height)
        val specs = measurables.map { it.parentData as? ConstrainSpec }
        // Two passes, so a child may link to a reference declared after it.
        repeat(2) {
            specs.forEachIndexed { i, spec ->
                val p = placeables[i]
                val links = spec?.let { ConstrainScope(scope.parent).apply(it.block) }
                val x = place(links?.links?.get(0)?.resolve(boxes), links?.links?.get(2)?.resolve(boxes), p.width)
                val y = place(links?.links?.get(1)?.resolve(boxes), links?.links?.get(3)?.resolve(boxes), p.height)
                if (spec != null) boxes[spec.ref] = intArrayOf(x, y, x + p.width, y + p.height)
            }
        }
        layout(width, height) {
            placeables.forEachIndexed { i, p ->
                val box = specs[i]?.let { boxes[it.ref] }
                p.placeRelative(box?.get(0) ?: 0, box?.get(1) ?: 0)
            }
        }
    }
}

private fun place(low: Int?, high: Int?, size: Int): Int = when {
    low != null && high != null -> low + (high - low - size) / 2
    low != null -> low
    high != null -> high - size
    else -> 0
}

class ConstraintLayoutScope internal constructor() {
    internal val parent = ConstrainedLayoutReference()

    fun createRefs(): ConstrainedLayoutReferences = ConstrainedLayoutReferences()

    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier =
        this.then(ConstrainSpec(ref, constrainBlock))
}

class ConstrainedLayoutReferences internal constructor() {
    private val refs = List(3) { ConstrainedLayoutReference() }
    operator fun component1() = refs[0]
    operator fun component2() = refs[1]
    operator fun component3() = refs[2]
}

class ConstrainedLayoutReference internal constructor() {
    val top = Anchor(this, 1)
    val bottom = Anchor(this, 3)
    val start = Anchor(this, 0)
    val end = Anchor(this, 2)
}

/** One edge of a reference; [edge] indexes its box (0 start, 1 top, 2 end, 3 bottom). */
class Anchor internal constructor(internal val ref: ConstrainedLayoutReference, internal val edge: Int) {
    internal fun resolve(boxes: Map<ConstrainedLayoutReference, IntArray>): Int? = boxes[ref]?.get(edge)
}

class Anchorable internal constructor(private val links: Array<Anchor?>, private val edge: Int) {
    fun linkTo(anchor: Anchor) {
        links[edge] = anchor
    }
}

class ConstrainScope internal constructor(val parent: ConstrainedLayoutReference) {
    /** The anchor each edge is linked to, by edge (0 start, 1 top, 2 end, 3 bottom). */
    internal val links = arrayOfNulls<Anchor>(4)
    val start = Anchorable(links, 0)
    val top = Anchorable(links, 1)
    val end = Anchorable(links, 2)
    val bottom = Anchorable(links, 3)
}

private class ConstrainSpec(val ref: ConstrainedLayoutReference, val block: ConstrainScope.() -> Unit) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = this@ConstrainSpec
}
