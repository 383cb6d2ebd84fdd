// Stand-in for the support-library AsyncTaskLoader: loadInBackground on a worker thread, result posted to the main looper.
package android.support.v4.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncTaskLoader<D> extends Loader<D> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mGeneration;

    public AsyncTaskLoader(Context context) {
        super(context);
    }

    public abstract D loadInBackground();

    @Override
    protected void onForceLoad() {
        final int generation = ++mGeneration;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final D data = loadInBackground();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == mGeneration && !isReset()) deliverResult(data);
                    }
                });
            }
        });
    }

    @Override
    protected void onReset() {
        mGeneration++;
    }
}
