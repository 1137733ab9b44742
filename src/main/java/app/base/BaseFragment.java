/*
 * Base for fragments. onCreateView inflates getLayoutId, and onViewCreated binds ButterKnife to
 * that view and calls loadData; onDestroyView unbinds. hostActivity is set in onAttach and
 * onCreateView and cleared in onDetach, and getSafeContext reads it. setUserVisibleHint records
 * visibility in userVisible and calls onUserVisible each time the hint is true, including repeated
 * true calls.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {
    public FragmentActivity hostActivity;
    public Unbinder binder;
    public boolean initialized;
    public boolean userVisible;
    public View rootView;

    @Override // androidx.fragment.app.Fragment
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
        }
    }

    public abstract void loadData();

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Returns the application context of hostActivity, falling back to getActivity() when
     * hostActivity is null. Returns null when neither is available, so callers must handle null.
     */
    public final Context getSafeContext() {
        Context context = hostActivity;
        if (context == null) {
            if (getActivity() == null) {
                return null;
            }
            context = getActivity();
        }
        return context.getApplicationContext();
    }

    public void onUserVisible() {
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a FragmentActivity throws ClassCastException here.
        hostActivity = (FragmentActivity) activity;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Refreshed at view creation, so getSafeContext has a context once the view exists.
        hostActivity = (FragmentActivity) getActivity();
        return rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder = ButterKnife.bind(this, view);
        // Runs after binding so loadData can use bound views; it runs again each time the view is
        // recreated.
        loadData();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having set binder for this view.
        binder.unbind();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        // After detach, getSafeContext can only fall back to getActivity().
        hostActivity = null;
    }
}
