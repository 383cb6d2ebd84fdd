// Stand-in for the support-library FragmentTransaction: add/replace/remove, run on the main looper at commit().
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private final ArrayList<Object[]> mOps = new ArrayList<>();
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<Fragment> mRemoved = new ArrayList<>();
    private boolean mAddToBackStack;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) { return add(0, fragment, tag); }
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mOps.add(new Object[]{"add", containerViewId, fragment, tag});
        return this;
    }
    public FragmentTransaction replace(int containerViewId, Fragment fragment) { return replace(containerViewId, fragment, null); }
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        mOps.add(new Object[]{"replace", containerViewId, fragment, tag});
        return this;
    }
    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Object[]{"remove", 0, fragment, null});
        return this;
    }
    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        return this;
    }
    public FragmentTransaction setCustomAnimations(int enter, int exit) { return this; }

    public int commit() {
        mManager.enqueue(this);
        return 0;
    }

    public void commitNow() {
        for (Object[] op : mOps) {
            Fragment f = (Fragment) op[2];
            if (op[0].equals("remove")) {
                removeAndRecord(f);
                continue;
            }
            if (op[0].equals("replace")) {
                for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                    if (old.mContainerId == (Integer) op[1]) removeAndRecord(old);
                }
            }
            f.mContainerId = (Integer) op[1];
            f.mTag = (String) op[3];
            mManager.addFragment(f);
            mAdded.add(f);
        }
        if (mAddToBackStack) mManager.mBackStack.add(this);
    }

    private void removeAndRecord(Fragment f) {
        mManager.removeFragment(f, mAddToBackStack);
        mRemoved.add(f);
    }

    void reverse() {
        for (Fragment f : mAdded) mManager.removeFragment(f, false);
        for (Fragment f : mRemoved) mManager.addFragment(f);
    }
}
