/*
 * Builds InputStream loaders. Both kinds fetch the registry's UrlModel-to-InputStream loader: kind
 * 0 wraps it in a UriStreamLoader with tag 1, and every other kind wraps it in a UrlStreamLoader.
 */
package unnamed;

import java.io.InputStream;

public final class StreamLoaderFactory implements LoaderFactory {
    public StreamLoaderFactory(int kind) {
        this.kind = kind;
    }

    public static StreamLoaderFactory instance;

    /**
     * Selects which wrapper createEncoder returns: 0 gives the UriStreamLoader, and any other
     * value gives the UrlStreamLoader.
     */
    public final int kind;

    @Override
    public ResourceLoader createEncoder(LoaderRegistry multiFactory) {
        switch (kind) {
            case 0:
                return new UriStreamLoader(multiFactory.loaderFor(UrlModel.class, InputStream.class), 1);
            default: {
                ResourceLoader urlLoader;
                ResourceLoader registeredLoader = multiFactory.loaderFor(UrlModel.class, InputStream.class);
                urlLoader = new UrlStreamLoader(registeredLoader);
                return urlLoader;
            }
        }
    }

}
