/*
 * Abstracts a blueprint source whose items are loaded by path, either singly as an optional or all
 * together under a directory.
 */
package com.melrevio.appserver.domain.spi.blueprintartifact;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

public interface BlueprintArtifact {

    BlueprintArtifactReference getReference();

    Optional<BlueprintArtifactItem> load(Path path) throws BlueprintArtifactException;

    default BlueprintArtifactItem loadRequired(Path path)
            throws BlueprintArtifactException, BlueprintArtifactItemNotFoundException {
        // An empty load becomes a not-found exception whose item reference pairs this artifact's
        // reference with the path string.
        return load(path)
                .orElseThrow(() -> new BlueprintArtifactItemNotFoundException(BlueprintArtifactItemReference.of(getReference(), path.toString())));
    }

    List<BlueprintArtifactItem> loadAll(Path directoryPath) throws BlueprintArtifactException;
}
