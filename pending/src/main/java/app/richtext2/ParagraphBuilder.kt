/*
 * Lays out one paragraph of rich text as a run of text positions: the paragraph-type marker's text
 * comes first, then each child RichNode in order, each starting where the previous one ended.
 * layout and collectLayout both attach the type root to this builder, set its range and make sure
 * at least one child exists before walking the children, so measuring also changes the tree.
 * findEntry and findFirstStyle look for the first child with text and, when none has any, cut the
 * paragraph down to its first child.
 */
package app.richtext2

import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import app.richtext.RichNode
import app.richtext3.SpanTreeDumper
import app.text.style.TextRanges
import timing.DefaultParagraphType
import timing.ParagraphType

class ParagraphBuilder(
    private val level: Int = 0,
    val children: MutableList<RichNode> = mutableListOf(),
    var paragraphStyle: ParagraphStyle = Companion.defaultStyle,
    var type: ParagraphType = DefaultParagraphType()
) {
    companion object {
        /**
         * Shared default style given to every builder created without its own.
         */
        val defaultStyle: ParagraphStyle = ParagraphStyle()
    }

    /**
     * Index 0 adds no separator position and any later paragraph adds one, so index 2 at depth 0
     * with a two-character type text puts the type at 1..3 and starts the children at 3.
     */
    fun layout(index: Int, width: Int, depth: Int = 0, span: Boolean = false): Pair<Int, RichNode?> {
        var offset = depth + (if (index > 0) 1 else 0)
        //add paragraph type node
        type.root().attach(this)
        type.root().range = TextRanges.between(offset, offset + ParagraphType.textOf(type).length)
        offset += ParagraphType.textOf(type).length
        // Keeps at least one child, an empty node at the current position, so the lookups below
        // always have a node to return.
        if (children.isEmpty()) children.add(
            RichNode(
                paragraph = this,
                range = TextRanges.at(offset),
            )
        )
        // If the type text alone already passes width, the entry node is returned, repositioned at
        // offset.
        if (offset > width) return offset to findEntry(offset)
        //add paragraph nodes
        var curIndex = offset
        children.forEachIndexed { offset, spanNode ->
            val (nextOffset, span) = spanNode.layout(width, curIndex, span)
            // The first child that reports a node stops the walk, and its position is returned
            // with it.
            if (span != null) return nextOffset to span
            curIndex = nextOffset
        }
        return curIndex to null
    }

    /**
     * Places nodes the same way as layout but starts from start, has no width cutoff and gathers
     * every child's elements, in order, into one list.
     */
    fun collectLayout(index: Int, flags: Long, start: Int): Pair<Int, List<Any>> {
        var offset = start + (if (index > 0) 1 else 0)
        //add paragraph type node
        type.root().attach(this)
        type.root().range = TextRanges.between(offset, offset + ParagraphType.textOf(type).length)
        offset += ParagraphType.textOf(type).length
        if (children.isEmpty()) children.add(
            RichNode(
                paragraph = this,
                range = TextRanges.at(offset),
            )
        )
        val collected = mutableListOf<Any>()
        //add paragraph nodes
        var curIndex = offset
        children.forEachIndexed { offset, spanNode ->
            val (nextIndex, elements) =  spanNode.collectLayout(flags, curIndex)
            collected.addAll(elements)
            curIndex = nextIndex
        }
        return curIndex to collected
    }

    /**
     * A found node with text gets its range set from index, unless index is -1, and empty children
     * are searched recursively. If no node has text, all children but the first are dropped and
     * its own children cleared before it is returned, or null when there are no children.
     */
    fun findEntry(index: Int = -1): RichNode? {
        children.forEach { node ->
            if (node.text.length > 0) {
                if (index != -1) {
                    node.range = TextRanges.between(index, index + node.text.length)
                }
                return node
            } else {
                node.findEntry(index)?.let { return it }
            }
        }
        return children.firstOrNull().also { line ->
            children.clear()
            if (line != null) {
                line.children.clear()
                if (index != -1) {
                    line.range = TextRanges.between(index, index + line.text.length)
                }
                children.add(line)
            }
        }
    }

    fun findFirstStyle(): SpanStyle? {
        children.forEach { node ->
            if (node.text.length > 0) {
                return node.style
            } else {
                node.findStyle(SpanStyle())?.let { return it }
            }
        }
        return children.firstOrNull()?.also { line ->
            children.clear()
            line.children.clear()
            children.add(line)
        }?.style
    }

    fun isCollapsible(span: Boolean = true): Boolean {
        if (!span && !type.root().isCollapsible()) return false
        return if (children.isNotEmpty()) children.all { it.isCollapsible() }
        else true
    }

    fun isDecorable(span: Boolean = true): Boolean {
        if (!span && !type.root().isDecorable()) return false
        return if (children.isNotEmpty()) children.all { it.isDecorable() }
        else true
    }

    /**
     * Removes decorable children, highest index first so the indices still pending stay valid, and
     * prunes the rest.
     */
    fun removeMatched() {
        val unmatched = mutableListOf<Int>()
        children.forEachIndexed { index, node ->
            if (node.isDecorable()) unmatched.add(index)
            else node.prune()
        }
        unmatched.reversed().forEach { children.removeAt(it) }
    }

    override fun toString() = buildString {
        append(" - Start Text: ${type.root()}").appendLine()
        with(children) {
            forEachIndexed { index, _ ->
                SpanTreeDumper.appendSpanTree(this@buildString, index, get(index), " -")
            }
        }
    }
}
