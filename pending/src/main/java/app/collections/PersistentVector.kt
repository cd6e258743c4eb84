/*
 * Stores a persistent list of more than 32 elements as a 32-way trie of leaf arrays, plus a tail
 * array that holds the last 32 or fewer elements. Every update copies only the arrays it changes
 * and returns a new vector, so the receiver stays unchanged and shares the rest of its arrays.
 * Appends fill the tail, and pushTail moves a full tail into the trie through newPath, adding a
 * level when the root is full. Middle insertions and removals shift elements across leaves, with a
 * TrieBuffer carrying one element from leaf to leaf. buildFromRoot refills an emptied tail from
 * the trie's last leaf.
 */
package app.collections

import androidx.compose.runtime.n2_2
import app.checks.assertCondition
import app.checks.checkElement
import app.checks.checkPosition
import app.immutable.PersistentList

class PersistentVector(
    private val root: Array<Any?>,
    private val tail: Array<Any?>,
    size: Int, // total number of elements, last segment is in the tail
    private val shift: Int // tree depth minus 1, multiplied by 5
) : PersistentListBase(), PersistentList<Any?> {

    override val size: Int = size

    /**
     * The trie must hold at least one leaf, so sizes of 32 or less are passed to n2_2.a with a
     * message. The tail count may not exceed 32 or the tail array's length.
     */
    init {
        if (size <= 32) {
            n2_2.a("Trie-based persistent vector should have at least 33 elements, got $size")
        }
        assertCondition(size - tailOffset() <= tail.size.coerceAtMost(32))
    }


    override fun listIterator(index: Int): ListIterator<Any?> {
        checkPosition(index, size)
        // The last argument is the trie height; for example, shift 10 gives 3 levels.
        return PersistentVectorIterator(
            root, tail, index, size, shift / 5 + 1
        )
    }

    override fun get(index: Int): Any? {
        checkElement(index, size)
        // Within a leaf or the tail, an element's slot is its index modulo 32, which is its low
        // five bits.
        return leafFor(index)[index and 31]
    }

    private fun leafFor(index: Int): Array<Any?> {
        // Tail elements skip the trie walk entirely.
        if (tailOffset() <= index) return tail

        var node: Array<Any?> = root
        // Descends one level per 5 of shift and stops at the leaf level; with shift 0 the loop is
        // empty and root itself is the leaf.
        for (level in shift downTo 5 step 5) {
            @Suppress("UNCHECKED_CAST")
            node = node[indexSegment(index, level)] as Array<Any?>
        }
        return node
    }

    override fun set(index: Int, element: Any?): PersistentList<Any?> {
        checkElement(index, size)

        if (tailOffset() <= index) {
            // Copying the tail leaves the receiver unchanged, and copyOf(32) also pads a shorter
            // array to full width.
            val newTail = tail.copyOf(32)
            newTail[index and 31] = element
            return PersistentVector(root, newTail, size, shift)
        } else {
            // Only the nodes on the path to the element are copied; all other subtrees are shared.
            return PersistentVector(setInNode(root, shift, index, element), tail, size, shift)
        }
    }

    /**
     * Copies the node and recurses into the child chosen by indexSegment until shift reaches 0,
     * then stores the element in the copied leaf.
     */
    private fun setInNode(node: Array<Any?>, shift: Int, index: Int, element: Any?): Array<Any?> {
        val arrayIndex = indexSegment(index, shift)
        val nodeCopy = node.copyOf(32)
        if (shift == 0) {
            nodeCopy[arrayIndex] = element
        } else {
            nodeCopy[arrayIndex] =
                setInNode(nodeCopy[arrayIndex] as Array<Any?>, shift - 5, index, element)
        }
        return nodeCopy
    }

    override fun add(index: Int, element: Any?): PersistentList<Any?> {
        checkPosition(index, size)
        if (index == size) return add(element)

        val tailOffset = tailOffset()
        // An insertion inside the tail leaves the trie untouched.
        if (index >= tailOffset) return addToTail(root, index - tailOffset, element)

        // The element pushed out of the last trie leaf ends up in this buffer and becomes the new
        // first element of the tail.
        val element2 = TrieBuffer(null)
        return addToTail(insertIntoNode(root, shift, index, element, element2), 0, element2.take())
    }

    private fun insertIntoNode(
        node: Array<Any?>,
        shift: Int,
        index: Int,
        element: Any?,
        e: TrieBuffer
    ): Array<Any?> {
        // Inserts at index and shifts every later element of this subtree right by one, carrying
        // the element that overflows each leaf to the next leaf through e.
        var pos = indexSegment(index, shift)
        if (shift == 0) {
            // When pos is 0, the copy below overwrites all 32 slots, so a fresh array is enough.
            val newArray = if (pos == 0) arrayOfNulls<Any?>(32) else node.copyOf(32)
            node.copyInto(newArray, pos + 1, pos, 31)
            // Slot 31 is displaced, so it is saved in e for the next leaf or for the tail.
            e.put(node[31])
            newArray[pos] = element
            return newArray
        }

        val newArray = node.copyOf(32)
        val childShift = shift - 5
        newArray[pos] = insertIntoNode(
            node[pos] as Array<Any?>, childShift, index, element, e
        )
        // Each following non-null child takes the carried element at its front, which pushes that
        // child's own last element into e in turn.
        while (++pos < 32 && newArray[pos] != null) {
            newArray[pos] =
                insertIntoNode(node[pos] as Array<Any?>, childShift, 0, e.take(), e)
        }
        return newArray
    }

    override fun add(element: Any?): PersistentList<Any?> {
        // This is the number of elements currently in the tail.
        val tailSize = size - tailOffset()

        if (tailSize < 32) {
            val newTail = tail.copyOf(32)
            newTail[tailSize] = element
            return PersistentVector(root, newTail, size + 1, shift)
        }

        // A full tail goes into the trie, and the new element starts a one-element tail.
        val tailNode = element.wrapInArray()

        return pushTail(root, tail, tailNode)
    }

    private fun addToTail(
        root: Array<Any?>,
        tailSize: Int,
        element: Any?
    ): PersistentVector {
        // Here tailSize is the insertion position inside the tail, while newTailSize is the tail's
        // current element count.
        val newTailSize = size - tailOffset()

        val newTail = tail.copyOf(32)

        if (newTailSize < 32) {
            tail.copyInto(newTail, tailSize + 1, tailSize, newTailSize)
            newTail[tailSize] = element
            return PersistentVector(root, newTail, size + 1, shift)

        } else {
            // With a full tail, the last element falls off and becomes the only element of the
            // next tail, and the shifted tail is pushed into the trie.
            val bufferTail = tail[31]

            tail.copyInto(newTail, tailSize + 1, tailSize, newTailSize - 1)
            newTail[tailSize] = element

            return pushTail(root, newTail, bufferTail.wrapInArray())
        }
    }

    override fun mutate(function: (MutableList<Any?>) -> Unit): PersistentList<Any?> {
        // Applies function to a builder seeded with this vector's root, tail and shift, and
        // returns what build produces.
        val builder = builder()
        builder.mutateWith(function)
        return builder.build()
    }

    override fun builder(): PersistentVectorBuilder {
        return PersistentVectorBuilder(this, root, tail, shift)
    }


    override fun removeAt(index: Int): PersistentList<Any?> {
        checkElement(index, size)
        val offset = tailOffset()

        return if (index >= offset) {
            removeInTail(root, offset, shift, index - offset)

        } else {
            // Elements after index shift left by one place: tail[0] enters the last slot of the
            // trie's last leaf, and removeInTail then removes it from the front of the tail.
            val newRoot = removeFromNode(root, shift, index, TrieBuffer(tail[0]))
            removeInTail(newRoot, offset, shift, 0)
        }
    }


    // Moves the full `filledTail` into the trie and makes `newTail` the tail of the result.
    private fun pushTail(
        root: Array<Any?>,
        filledTail: Array<Any?>,
        newTail: Array<Any?>
    ): PersistentVector {
        // Example: with shift 5 the root holds 32 leaves, or 1024 elements. When the trie is full
        // and the tail is full, size is 1056, and 1056 shr 5 is 33, which is more than 32, so the
        // trie gains a level. At size 1024 the same test gives 32, which is not more than 32, so
        // the new leaf fits under the old root.
        val vectorSize = size shr 5
        if (vectorSize > (1 shl shift)) {
            // The old root becomes child 0 of the new root.
            val newRoot = newPath(root.wrapInArray(), filledTail, shift + 5)
            return PersistentVector(newRoot, newTail, size + 1, shift + 5)
        }

        val newRoot = newPath(root, filledTail, shift)
        return PersistentVector(newRoot, newTail, size + 1, shift)
    }

    private fun newPath(
        root: Array<Any?>?,
        tailNode: Array<Any?>,
        shift: Int
    ): Array<Any?> {
        // size - 1 is the last element of the full tail being pushed, so its segment selects the
        // path for the new leaf.
        val index = indexSegment(size - 1, shift)
        // A null node means this part of the path does not exist yet, so it is created empty.
        val newRoot = root?.copyOf(32) ?: arrayOfNulls(32)

        // At shift 5 the children are leaves, so the tail array is stored directly.
        return if (shift == 5) {
            newRoot[index] = tailNode
            newRoot

        } else {
            newRoot[index] = newPath(
                newRoot[index] as Array<Any?>?,
                tailNode,
                shift - 5
            )
            newRoot
        }
    }

    private fun removeFromNode(
        node: Array<Any?>,
        shift: Int,
        index: Int,
        removedBuffer: TrieBuffer
    ): Array<Any?> {
        // Removes the element at index and shifts later elements left, with removedBuffer carrying
        // each leaf's first element to the leaf before it.
        val pos = indexSegment(index, shift)

        if (shift == 0) {
            // When pos is 0, all 32 slots are overwritten, so a fresh array is enough.
            val newArray = if (pos == 0) arrayOfNulls(32) else node.copyOf(32)
            node.copyInto(newArray, pos, pos + 1, 32)
            // The last slot takes the element carried from the next leaf, or tail[0] for the
            // rightmost leaf.
            newArray[31] = removedBuffer.take()
            removedBuffer.put(node[pos])
            return newArray
        }

        // off is the last occupied child: a node whose slot 31 is empty is the rightmost on its
        // level, so the last trie index decides which child that is.
        var off = if (node[31] == null) {
            indexSegment(tailOffset() - 1, shift)
        } else {
            31
        }
        val newArray = node.copyOf(32)
        val childShift = shift - 5

        // Children are processed right to left, so the carried element flows from the tail end
        // toward the removal point.
        for (i in off downTo pos + 1) {
            newArray[i] = removeFromNode(
                newArray[i] as Array<Any?>, childShift, 0, removedBuffer
            )
        }

        newArray[pos] = removeFromNode(
            newArray[pos] as Array<Any?>, childShift, index, removedBuffer
        )
        return newArray
    }


    private fun removeInTail(
        newRoot: Array<Any?>,
        tailSize: Int,
        shift: Int,
        index: Int
    ): PersistentList<Any?> {

        // Here tailSize holds the tail offset, so newTailSize is the tail's current count.
        val newTailSize = size - tailSize
        assertCondition(index < newTailSize)

        // Removing the tail's only element would leave it empty, so the last leaf of the trie
        // becomes the new tail.
        if (newTailSize == 1) return buildFromRoot(newRoot, tailSize, shift)
        val newTail = tail.copyOf(32)

        val tailIndex = newTailSize - 1
        if (index < tailIndex) tail.copyInto(newTail, index, index + 1, newTailSize)

        // Clearing the vacated slot drops the reference to the removed or shifted element.
        newTail[tailIndex] = null

        return PersistentVector(
            newRoot, newTail, size = tailSize + newTailSize - 1, shift
        )
    }

    private fun buildFromRoot(
        root: Array<Any?>, size: Int, shift: Int
    ): PersistentList<Any?> {
        // With shift 0 the root is a single leaf of 32 elements, which is returned as a
        // SmallPersistentVector; a 33-slot array is trimmed to 32.
        if (shift == 0) {
            val newRoot = if (root.size == 33) root.copyOf(32) else root
            return SmallPersistentVector(newRoot)
        }

        val tailBuffer = TrieBuffer(null)
        // Detaches the leaf that holds index size - 1, the last trie element, into tailBuffer.
        val newRoot = popFromNode(root, shift, size - 1, tailBuffer)!!

        val tailNode = tailBuffer.take() as Array<Any?>
        // If only child 0 remains, the root level is dropped and shift decreases by 5.
        val hasOnlyOneChild = newRoot[1] == null
        return if (hasOnlyOneChild) {
            PersistentVector(newRoot[0] as Array<Any?>, tailNode, size, shift - 5)
        } else {
            PersistentVector(newRoot, tailNode, size, shift)
        }
    }

    private fun popFromNode(
        node: Array<Any?>,
        shift: Int,
        index: Int,
        tailBuffer: TrieBuffer
    ): Array<Any?>? {
        // Returns a copy of node without its last leaf, or null when removing that leaf empties
        // the node.
        val pos = indexSegment(index, shift)

        // At shift 5 the child is the leaf itself, which is handed to tailBuffer.
        val tailChild: Array<Any?>? = if (shift == 5) {
            tailBuffer.put(node[pos])
            null
        } else {
            popFromNode(node[pos] as Array<Any?>, shift - 5, index, tailBuffer)
        }

        // A null child at pos 0 means nothing remains in this node.
        if (tailChild == null && pos == 0) return null

        val newArray = node.copyOf(32)
        newArray[pos] = tailChild
        return newArray
    }

    // Index of the first element that is stored in the tail.
    private fun tailOffset(): Int = rootSize(size)

}
