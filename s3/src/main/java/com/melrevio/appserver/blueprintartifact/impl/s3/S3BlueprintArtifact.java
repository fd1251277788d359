/*
 * Exposes one S3 artifact as the objects stored under a key prefix in a bucket. It uses the async
 * S3 client but blocks on each call with join. An item path maps to the object key objectKey + "/"
 * + path, and items hand back paths relative to that prefix. load checks that an object exists
 * with a HEAD request, and loadAll lists every object under a directory prefix. Content is fetched
 * only when an item's getInputStream is called. Inner items use the enclosing artifact's client,
 * bucket and key.
 */
package com.melrevio.appserver.blueprintartifact.impl.s3;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletionException;

import com.melrevio.appserver.domain.spi.blueprintartifact.*;

import lombok.RequiredArgsConstructor;

import software.amazon.awssdk.core.async.AsyncResponseTransformer;
import software.amazon.awssdk.services.s3.S3AsyncClient;
import software.amazon.awssdk.services.s3.model.NoSuchKeyException;

@RequiredArgsConstructor
public class S3BlueprintArtifact implements BlueprintArtifact {

    private final S3AsyncClient client;
    private final String bucketName;
    private final String objectKey;

    @Override
    public BlueprintArtifactReference getReference() {
        // The reference has the form s3:bucket/key, so bucket bkt and key app:v1 give
        // s3:bkt/app:v1.
        return BlueprintArtifactReference.of("s3:" + bucketName + "/" + objectKey);
    }

    @Override
    public Optional<BlueprintArtifactItem> load(Path path) throws BlueprintArtifactException {
        try {
            // HEAD only checks that the object exists; the body is not downloaded until
            // getInputStream.
            client.headObject(b -> b.bucket(bucketName).key(objectKey + "/" + path)).join();
            return Optional.of(new S3BlueprintArtifactItem(path.toString()));
        } catch (CompletionException e) {
            // join wraps async failures in CompletionException, so the S3 error is its cause. A
            // missing key yields an empty result rather than an error.
            if (e.getCause() instanceof NoSuchKeyException) {
                return Optional.empty();
            }
            throw new BlueprintArtifactException(path.toString(), e.getCause());
        }
    }

    @Override
    public List<BlueprintArtifactItem> loadAll(Path directoryPath) throws BlueprintArtifactException {
        // The subscriber fills this list, and join waits until every page has been delivered
        // before it is returned.
        List<BlueprintArtifactItem> items = new ArrayList<>();
        try {
            // The trailing slash keeps sibling keys out, so prefix app:v1/ excludes app:v10/x. An
            // empty directory path resolves to objectKey itself. With no delimiter the listing is
            // recursive. Each key loses objectKey and one separator, so app:v1/d/e/c becomes
            // d/e/c.
            client.listObjectsV2Paginator(b -> b.bucket(bucketName).prefix(Path.of(objectKey).resolve(directoryPath) + "/"))
                    .contents().subscribe(o -> items.add(new S3BlueprintArtifactItem(o.key().substring(objectKey.length() + 1))))
                    .join();
        } catch (CompletionException e) {
            throw new BlueprintArtifactException(directoryPath.toString(), e.getCause());
        }
        return items;
    }

    @RequiredArgsConstructor
    private class S3BlueprintArtifactItem implements BlueprintArtifactItem {

        private final String path;

        @Override
        public BlueprintArtifactItemReference getItemReference() {
            return BlueprintArtifactItemReference.of(getReference(), path);
        }

        @Override
        public InputStream getInputStream() throws BlueprintArtifactItemUnreadableException {
            try {
                // The blocking stream transformer hands the caller a stream of the response body,
                // and the caller owns that stream.
                return client.getObject(b -> b.bucket(bucketName).key(objectKey + "/" + path),
                        AsyncResponseTransformer.toBlockingInputStream()).join();
            } catch (CompletionException e) {
                // Any failure, including a missing object, becomes an unreadable-item error tagged
                // with this item's reference.
                throw new BlueprintArtifactItemUnreadableException(getItemReference(), e.getMessage());
            }
        }
    }
}
