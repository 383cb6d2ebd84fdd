// Stand-in for the support-library Loader: holds its id and listener and delivers results to it.
package android.support.v4.content;

import android.content.Context;

public class Loader<D> {
    public interface OnLoadCompleteListener<D> {
        void onLoadComplete(Loader<D> loader, D data);
    }

    private final Context mContext;
    private int mId;
    private OnLoadCompleteListener<D> mListener;
    boolean mStarted;
    boolean mReset = true;

    public Loader(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() { return mContext; }
    public int getId() { return mId; }
    public boolean isStarted() { return mStarted; }
    public boolean isReset() { return mReset; }

    public void registerListener(int id, OnLoadCompleteListener<D> listener) {
        mId = id;
        mListener = listener;
    }

    public void unregisterListener(OnLoadCompleteListener<D> listener) {
        mListener = null;
    }

    public void deliverResult(D data) {
        if (mListener != null) mListener.onLoadComplete(this, data);
    }

    public final void startLoading() {
        mStarted = true;
        mReset = false;
        onStartLoading();
    }

    public void forceLoad() { onForceLoad(); }

    public void stopLoading() {
        mStarted = false;
        onStopLoading();
    }

    public void reset() {
        onReset();
        mReset = true;
        mStarted = false;
    }

    protected void onStartLoading() { }
    protected void onForceLoad() { }
    protected void onStopLoading() { }
    protected void onReset() { }
}
