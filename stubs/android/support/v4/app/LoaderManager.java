// Stand-in for the support-library LoaderManager: starts loaders and hands their results to the callbacks.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.SparseArray;

public class LoaderManager {
    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    private final SparseArray<Loader<?>> mLoaders = new SparseArray<>();
    private final SparseArray<LoaderCallbacks<?>> mCallbacks = new SparseArray<>();

    @SuppressWarnings("unchecked")
    public <D> Loader<D> initLoader(int id, Bundle args, final LoaderCallbacks<D> callback) {
        Loader<D> loader = (Loader<D>) mLoaders.get(id);
        if (loader != null) {
            mCallbacks.put(id, callback);
            return loader;
        }
        return restartLoader(id, args, callback);
    }

    public <D> Loader<D> restartLoader(int id, Bundle args, final LoaderCallbacks<D> callback) {
        destroyLoader(id);
        Loader<D> loader = callback.onCreateLoader(id, args);
        mLoaders.put(id, loader);
        mCallbacks.put(id, callback);
        loader.registerListener(id, new Loader.OnLoadCompleteListener<D>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onLoadComplete(Loader<D> l, D data) {
                LoaderCallbacks<D> cb = (LoaderCallbacks<D>) mCallbacks.get(l.getId());
                if (cb != null) cb.onLoadFinished(l, data);
            }
        });
        loader.startLoading();
        return loader;
    }

    @SuppressWarnings("unchecked")
    public void destroyLoader(int id) {
        Loader<Object> loader = (Loader<Object>) mLoaders.get(id);
        LoaderCallbacks<Object> cb = (LoaderCallbacks<Object>) mCallbacks.get(id);
        mLoaders.remove(id);
        mCallbacks.remove(id);
        if (loader != null) {
            if (cb != null) cb.onLoaderReset(loader);
            loader.reset();
        }
    }

    void destroyAll() {
        while (mLoaders.size() > 0) destroyLoader(mLoaders.keyAt(0));
    }
}
