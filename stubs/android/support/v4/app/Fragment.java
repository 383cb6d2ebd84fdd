// Stand-in for the support-library Fragment: lifecycle driven by its FragmentManager, view attached into its container.
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;
    int mState = INITIALIZING;
    int mContainerId;
    String mTag;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    FragmentActivity mActivity;
    View mView;
    ViewGroup mContainer;
    private Bundle mArguments;

    public Fragment() {
    }

    public void setArguments(Bundle args) { mArguments = args; }
    public final Bundle getArguments() { return mArguments; }
    public final FragmentActivity getActivity() { return mActivity; }
    public final Resources getResources() { return mActivity.getResources(); }
    public final String getString(int resId) { return getResources().getString(resId); }
    public final String getString(int resId, Object... args) { return getResources().getString(resId, args); }
    public final FragmentManager getFragmentManager() { return mFragmentManager; }
    public final int getId() { return mContainerId; }
    public View getView() { return mView; }
    public final boolean isAdded() { return mFragmentManager != null && mFragmentManager.mAdded.contains(this); }
    public void setRetainInstance(boolean retain) { }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(null, this);
            mChildFragmentManager.moveTo(mState);
        }
        return mChildFragmentManager;
    }

    public void startActivity(Intent intent) { mActivity.startActivity(intent); }
    public void startActivityForResult(Intent intent, int requestCode) { mActivity.startActivityForResult(intent, requestCode); }

    public void onCreate(Bundle savedInstanceState) { }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onViewCreated(View view, Bundle savedInstanceState) { }
    public void onActivityCreated(Bundle savedInstanceState) { }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onDestroyView() { }
    public void onDestroy() { }
    public void onSaveInstanceState(Bundle outState) { }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    /** Moves this fragment up or down to the given state, calling the lifecycle methods on the way. */
    void moveToState(int target) {
        while (mState < target) {
            switch (mState) {
                case INITIALIZING:
                    mActivity = mFragmentManager.activity();
                    onCreate(null);
                    break;
                case CREATED:
                    if (mContainer == null) mContainer = mFragmentManager.findContainer(mContainerId);
                    mView = onCreateView(LayoutInflater.from(mActivity), mContainer, null);
                    if (mView != null) {
                        if (mContainer != null) mContainer.addView(mView);
                        onViewCreated(mView, null);
                    }
                    onActivityCreated(null);
                    break;
                case ACTIVITY_CREATED:
                    onStart();
                    break;
                case STARTED:
                    onResume();
                    break;
            }
            mState++;
            if (mChildFragmentManager != null) mChildFragmentManager.moveTo(mState);
        }
        while (mState > target) {
            if (mChildFragmentManager != null) mChildFragmentManager.moveTo(mState - 1);
            switch (mState) {
                case RESUMED:
                    onPause();
                    break;
                case STARTED:
                    onStop();
                    break;
                case ACTIVITY_CREATED:
                    onDestroyView();
                    if (mView != null && mContainer != null) mContainer.removeView(mView);
                    mView = null;
                    mContainer = null;
                    break;
                case CREATED:
                    onDestroy();
                    mActivity = null;
                    break;
            }
            mState--;
        }
    }
}
