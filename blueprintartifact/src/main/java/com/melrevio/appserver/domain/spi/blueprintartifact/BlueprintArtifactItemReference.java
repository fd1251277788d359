/*
 * Immutable value that names one item by its artifact reference and its path inside that artifact.
 */
package com.melrevio.appserver.domain.spi.blueprintartifact;

import lombok.Value;

@Value(staticConstructor = "of")
public class BlueprintArtifactItemReference {
    BlueprintArtifactReference artifactReference;
    String path;
}
