/*
 * Turns an artifact reference into an S3-backed artifact by parsing bucket and key from its string
 * form, giving every created artifact the same injected async S3 client.
 */
package com.melrevio.appserver.blueprintartifact.impl.s3;

import com.melrevio.appserver.domain.spi.blueprintartifact.BlueprintArtifact;
import com.melrevio.appserver.domain.spi.blueprintartifact.BlueprintArtifactReference;
import com.melrevio.appserver.domain.spi.blueprintartifact.BlueprintArtifactReferenceResolver;

import lombok.RequiredArgsConstructor;

import software.amazon.awssdk.services.s3.S3AsyncClient;

@RequiredArgsConstructor
public class S3BlueprintArtifactReferenceResolver implements BlueprintArtifactReferenceResolver {

    private final S3AsyncClient client;

    // Handles references of the form "s3:<bucket>/<key>"; anything else resolves to null
    @Override
    public BlueprintArtifact resolve(BlueprintArtifactReference artifactReference) {
        // Limit 2 keeps later colons in the path, so "s3:b/a:c" yields ["s3", "b/a:c"].
        String[] split = artifactReference.toString().split(":", 2);
        if (split.length != 2 || !"s3".equals(split[0])) {
            return null;
        }

        String path = split[1];
        int slashIndex = path.indexOf('/');
        // Index -1 (no slash) and 0 (empty bucket) are rejected; "s3:b/" still passes with an
        // empty key.
        if (slashIndex <= 0) {
            return null;
        }

        String bucketName = path.substring(0, slashIndex);
        // Only the first slash separates, so "s3:b/x/y.zip" gives bucket "b" and key "x/y.zip".
        String objectKey = path.substring(slashIndex + 1);
        return new S3BlueprintArtifact(client, bucketName, objectKey);
    }
}
