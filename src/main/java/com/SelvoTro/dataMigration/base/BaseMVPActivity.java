/*
 * Activity base that owns a presenter: bindMVP creates it through createPresenter and attaches it,
 * and onDestroy detaches it. onCreate does not call bindMVP, so presenter stays null until a
 * subclass calls it.
 */
package com.SelvoTro.dataMigration.base;

import android.os.Bundle;

import com.SelvoTro.dataMigration.base.inter.IPresenter;

public abstract class BaseMVPActivity<P extends IPresenter> extends BaseMigrationActivity {

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void bindMVP() {
        presenter = createPresenter();
        // If createPresenter returns null, no attach happens here and no detach happens in
        // onDestroy.
        if (presenter != null) {
            presenter.onAttach();
        }
    }


    /**
     * create  one  presenter
     */
    public abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDetach();
        }
    }

}
