/*
 * Checked exception raised when an item's content cannot be read. It keeps the item's reference so
 * callers can read it through the generated getter.
 */
package com.melrevio.appserver.domain.spi.blueprintartifact;

import lombok.Getter;

@Getter
public class BlueprintArtifactItemUnreadableException extends Exception {
    private final BlueprintArtifactItemReference itemReference;

    public BlueprintArtifactItemUnreadableException(BlueprintArtifactItemReference itemReference, String message) {
        super(message);
        this.itemReference = itemReference;
    }
}
