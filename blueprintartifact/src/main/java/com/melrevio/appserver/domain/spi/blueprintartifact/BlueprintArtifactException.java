/*
 * Checked exception that carries a message and the underlying cause of a failed artifact
 * operation.
 */
package com.melrevio.appserver.domain.spi.blueprintartifact;

public class BlueprintArtifactException extends Exception {
    public BlueprintArtifactException(String message, Throwable cause) {
        super(message, cause);
    }
}
