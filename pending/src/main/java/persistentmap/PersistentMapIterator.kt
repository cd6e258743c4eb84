/*
 * A depth-first iterator over a trie. path holds one NodeIterator per depth, and index marks the
 * depth whose iterator currently has a value. path[0] starts on the root's buffer, limited to m()
 * * 2 slots. advance() runs after construction and after each next(), so hasMore is already
 * settled before hasNext() is called.
 */
package persistentmap

import java.util.NoSuchElementException

internal abstract class PersistentMapIterator(node: TrieNode<*, *>, path: Array<NodeIterator<*, *>>) :
    Iterator<Any?> {
    protected val path: Array<NodeIterator<*, *>>
    protected var index: Int = 0

    private var hasMore: Boolean = true


    init {
        this.path = path
        this.path[0].reset(node.p(), node.m() * 2)
        this.index = 0
        advance()
    }

    override fun hasNext(): Boolean {
        return this.hasMore
    }

    override fun next(): Any? {
        ensureHasNext()
        val result: Any? = this.path[this.index].next()
        advance()
        return result
    }

    private fun ensureHasNext() {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
    }

    /**
     * When the current depth has no value, this walks upward from it. At each depth it looks for a
     * leaf below, then steps that depth to its next node. Finished depths are reset to the empty
     * node's buffer with limit 0. Falling below depth 0 ends iteration.
     */
    private fun advance() {
        if (this.path[this.index].hasValue()) {
            return
        }
        run {
            var pathIndex: Int = this.index
            while (0 <= pathIndex) {
                var leafIndex: Int = findLeaf(pathIndex)
                if (leafIndex == -1 && this.path[pathIndex].hasNextNode()) {
                    this.path[pathIndex].advanceNode()
                    leafIndex = findLeaf(pathIndex)
                }
                if (leafIndex != -1) {
                    this.index = leafIndex
                    return
                }
                if (pathIndex > 0) {
                    this.path[pathIndex - 1].advanceNode()
                }
                this.path[pathIndex].reset(TrieNode.e.a().p(), 0)
                --pathIndex
            }
        }
        this.hasMore = false
    }

    /**
     * Returns the first depth at or below pathIndex that has a value, resetting each child
     * iterator on the way down, or -1 when none is found.
     */
    private fun findLeaf(pathIndex: Int): Int {
        if (this.path[pathIndex].hasValue()) {
            return pathIndex
        }
        if (this.path[pathIndex].hasNextNode()) {
            val nextNode: TrieNode<*, *> = this.path[pathIndex].currentNode()
            if ((pathIndex == 6)) { // Depth 6: the whole buffer is iterated.
                this.path[pathIndex + 1].reset(nextNode.p(), nextNode.p().size)
            } else {
                this.path[pathIndex + 1].reset(nextNode.p(), nextNode.m() * 2)
            }
            return findLeaf(pathIndex + 1)
        }
        return -1
    }

    protected fun currentValue(): Any? {
        ensureHasNext()
        return this.path[this.index].currentElement()
    }
}
