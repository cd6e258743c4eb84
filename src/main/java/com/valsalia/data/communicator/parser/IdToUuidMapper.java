/*
 * Maps a numeric merchant id to a UUID, and also offers a second, alternate mapping of the same
 * id.
 */
package com.valsalia.data.communicator.parser;

import java.util.UUID;

public interface IdToUuidMapper {

    UUID toUuid(long merchantId);

    UUID toUuidAlternate(long merchantId);
}
