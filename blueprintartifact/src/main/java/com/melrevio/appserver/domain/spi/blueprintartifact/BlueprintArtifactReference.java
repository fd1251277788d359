/*
 * Immutable wrapper around a reference string, such as s3:bkt/app:v1. toString returns the raw
 * string alone.
 */
package com.melrevio.appserver.domain.spi.blueprintartifact;

import lombok.Value;

@Value(staticConstructor = "of")
public class BlueprintArtifactReference {
    String value;

    @Override
    public String toString() {
        return value;
    }
}
