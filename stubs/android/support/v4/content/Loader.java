// Stand-in for the support-library Loader: holds its id and listener and delivers results to it.
package android.support.v4.content;

import android.content.Context;

public class Loader<D> {
    public interface OnLoadCompleteListener<D> {
        void onLoadComplete(Loader<D> loader, D data);
    }

    private int mId;
    private OnLoadCompleteListener<D> mListener;
    boolean mReset = true;

    public Loader(Context context) {
    }

    public int getId() { return mId; }
    public boolean isReset() { return mReset; }

    public void registerListener(int id, OnLoadCompleteListener<D> listener) {
        mId = id;
        mListener = listener;
    }

    public void deliverResult(D data) {
        if (mListener != null) mListener.onLoadComplete(this, data);
    }

    public final void startLoading() {
        mReset = false;
        onStartLoading();
    }

    public void forceLoad() { onForceLoad(); }

    public void reset() {
        onReset();
        mReset = true;
    }

    protected void onStartLoading() { }
    protected void onForceLoad() { }
    protected void onReset() { }
}
