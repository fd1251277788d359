/*
 * Pairs an item's reference with a stream of its content, which may fail as unreadable.
 */
package com.melrevio.appserver.domain.spi.blueprintartifact;

import java.io.InputStream;

public interface BlueprintArtifactItem {
    BlueprintArtifactItemReference getItemReference();
    InputStream getInputStream() throws BlueprintArtifactItemUnreadableException;
}
