/*
 * Runs the S3 artifact end to end against an in-memory blob store served over the S3 protocol by
 * S3Proxy. The objects are seeded with their own key as content. A client is pointed at the proxy,
 * and a resolver turns an s3 reference into an artifact. The test checks reading one item and the
 * not-found error for a missing path. It also checks recursive listing and that malformed or
 * non-S3 references resolve to null.
 */
package com.melrevio.appserver.blueprintartifact.impl.s3;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.nio.file.Path;
import java.util.List;

import com.melrevio.appserver.domain.spi.blueprintartifact.*;

import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.jupiter.api.Test;

import software.amazon.awssdk.auth.credentials.AnonymousCredentialsProvider;
import software.amazon.awssdk.core.checksums.RequestChecksumCalculation;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3AsyncClient;

class S3BlueprintArtifactTest {

    @Test
    void resolvesAndLoadsItems() throws Exception {
        var store = ContextBuilder.newBuilder("transient").build(BlobStoreContext.class).getBlobStore();
        store.createContainerInLocation(null, "bkt");
        // app:v10/x shares the text prefix app:v1 and must not appear in listings of app:v1.
        for (String key : List.of("app:v1/a", "app:v1/d/b", "app:v1/d/e/c", "app:v10/x")) {
            store.putBlob("bkt", store.blobBuilder(key).payload(key).build());
        }
        // Port 0 lets the proxy bind any free port, which getPort reads back.
        var proxy = S3Proxy.builder().blobStore(store).endpoint(URI.create("http://127.0.0.1:0")).build();
        proxy.start();
        var reference = BlueprintArtifactReference.of("s3:bkt/app:v1");
        // The client reaches the local proxy with path-style URLs and anonymous credentials, and
        // computes request checksums only when required.
        var resolver = new S3BlueprintArtifactReferenceResolver(S3AsyncClient.builder()
                .endpointOverride(URI.create("http://127.0.0.1:" + proxy.getPort())).forcePathStyle(true)
                .region(Region.US_EAST_1).credentialsProvider(AnonymousCredentialsProvider.create())
                .requestChecksumCalculation(RequestChecksumCalculation.WHEN_REQUIRED).build());
        var artifact = resolver.resolve(reference);

        assertEquals("app:v1/d/b", new String(artifact.loadRequired(Path.of("d/b")).getInputStream().readAllBytes()));
        // The exception's reference pairs the artifact reference with the requested path.
        assertEquals(BlueprintArtifactItemReference.of(reference, "none"), assertThrows(BlueprintArtifactItemNotFoundException.class,
                () -> artifact.loadRequired(Path.of("none"))).getItemReference());
        assertEquals(List.of("d/b", "d/e/c"), paths(artifact.loadAll(Path.of("d"))));
        // An empty directory path lists the whole artifact, in key order.
        assertEquals(List.of("a", "d/b", "d/e/c"), paths(artifact.loadAll(Path.of(""))));
        // A wrong scheme, a missing key and an empty bucket each resolve to null.
        for (String other : List.of("gs:b/k", "s3:b", "s3:/k")) {
            assertNull(resolver.resolve(BlueprintArtifactReference.of(other)));
        }
    }

    static List<String> paths(List<BlueprintArtifactItem> items) {
        return items.stream().map(item -> item.getItemReference().getPath()).toList();
    }
}
