/*
 * Signals a missing item as a subtype of the unreadable-item exception, with the fixed message
 * "not found".
 */
package com.melrevio.appserver.domain.spi.blueprintartifact;

public class BlueprintArtifactItemNotFoundException extends BlueprintArtifactItemUnreadableException {
    public BlueprintArtifactItemNotFoundException(BlueprintArtifactItemReference itemReference) {
        super(itemReference, "not found");
    }
}
