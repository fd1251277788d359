/*
 * Maps an artifact reference to the artifact it designates.
 */
package com.melrevio.appserver.domain.spi.blueprintartifact;

public interface BlueprintArtifactReferenceResolver {

    BlueprintArtifact resolve(BlueprintArtifactReference reference);

}
