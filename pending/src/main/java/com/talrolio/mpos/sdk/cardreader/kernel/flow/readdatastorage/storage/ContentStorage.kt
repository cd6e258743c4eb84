/*
 * Collects ContainerContent entries in insertion order and serializes them by concatenating each
 * entry's content bytes. containerId is not written.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.storage

import com.shared.bytes.ByteArrayBuilder
import com.shared.data.ByteArrayConvertible
import com.shared.util.Injector

internal class ContentStorage : ContainerStorage, ByteArrayConvertible {
    private val dependency: Any? by Injector.lazyInject { null }

    private val contents = mutableListOf<ContainerContent>()

    override fun getContents(): List<ContainerContent> {
        // Hands out a copy of the list, so callers cannot add or remove entries through it.
        return ArrayList(contents)
    }

    override fun add(content: ContainerContent) {
        contents.add(content)
    }

    override fun toByteArray(): ByteArray {
        val baos = ByteArrayBuilder()
        for (content: ContainerContent in contents) {
            baos.append(content.content)
        }
        return baos.build()
    }
}
