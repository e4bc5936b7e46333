/*
 * Base presenter that holds a view and a mode. The mode is built inside this constructor through
 * the subclass's createMode, so createMode runs before the subclass's own field initializers.
 * onDetach clears the view, and getView returns null after that.
 */
package com.SelvoTro.dataMigration.base;

import android.app.Activity;

import com.SelvoTro.dataMigration.base.inter.IMode;
import com.SelvoTro.dataMigration.base.inter.IPresenter;
import com.SelvoTro.dataMigration.base.inter.IView;

public abstract class BaseIPresenterImpl<V extends IView, M extends IMode> implements IPresenter {

    protected V view;
    protected M mode;

    public BaseIPresenterImpl(V view) {
        this.view = view;
        mode = createMode();
    }

    public V getView() {
        return view;
    }

    public Activity getActivity() {
        // Returns null when the view is not an Activity, and also after onDetach, because
        // instanceof is false for null.
        if (view instanceof Activity) {
            return (Activity) view;
        }
        return null;
    }

    public M getMode() {
        return mode;
    }

    @Override
    public void onDetach() {
        this.view = null;
    }

    /**
     * 实例化  mode
     */
    public abstract M createMode();
}
