// Stand-ins for Glide's model-loader and stream-reader internals that the PayloadHolder and StreamLoaderFactory remnants use.
package unnamed;

import java.io.IOException;

interface ByteReader {
    short readUInt8() throws IOException;

    int readUInt16() throws IOException;

    int read(int length, byte[] buffer) throws IOException;

    long skip(long total) throws IOException;
}

class EndOfStreamException extends IOException {
}

interface LoaderFactory {
    ResourceLoader createEncoder(LoaderRegistry registry);

    default void teardown() {
    }
}

interface LoaderRegistry {
    ResourceLoader loaderFor(Class<?> modelClass, Class<?> dataClass);
}

interface ResourceLoader {
}

class LoaderModelCache {
    LoaderModelCache(int size) {
    }
}

class CachedModelLoader implements ResourceLoader {
    CachedModelLoader(int kind, LoaderModelCache cache) {
    }
}

class UriStreamLoader implements ResourceLoader {
    UriStreamLoader(ResourceLoader urlLoader, int kind) {
    }
}

class UrlStreamLoader implements ResourceLoader {
    UrlStreamLoader(ResourceLoader urlLoader) {
    }
}

class UrlModel {
}
