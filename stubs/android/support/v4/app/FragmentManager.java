// Stand-in for the support-library FragmentManager: keeps the added fragments in step with its host's state.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity mActivity;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    int mState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(mAdded.get(i).mTag)) return mAdded.get(i);
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mContainerId == id) return mAdded.get(i);
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    public boolean executePendingTransactions() {
        boolean ran = !mPending.isEmpty();
        while (!mPending.isEmpty()) mPending.remove(0).commitNow();
        return ran;
    }

    void enqueue(FragmentTransaction transaction) {
        mPending.add(transaction);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                executePendingTransactions();
            }
        });
    }

    public boolean popBackStackImmediate() {
        if (mBackStack.isEmpty()) return false;
        mBackStack.remove(mBackStack.size() - 1).reverse();
        return true;
    }

    FragmentActivity activity() {
        return mParent != null ? mParent.mActivity : mActivity;
    }

    ViewGroup findContainer(int id) {
        if (id == 0) return null;
        View root = mParent != null ? mParent.getView() : null;
        View v = root != null ? root.findViewById(id) : activity().findViewById(id);
        if (v == null) throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for fragment");
        return (ViewGroup) v;
    }

    void addFragment(Fragment f) {
        f.mFragmentManager = this;
        mAdded.add(f);
        f.moveToState(mState);
    }

    void removeFragment(Fragment f, boolean keepCreated) {
        mAdded.remove(f);
        f.moveToState(keepCreated ? Math.min(f.mState, Fragment.CREATED) : Fragment.INITIALIZING);
    }

    void moveTo(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) f.moveToState(state);
    }
}
