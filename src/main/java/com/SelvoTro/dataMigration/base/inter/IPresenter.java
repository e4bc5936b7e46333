/*
 * Lifecycle pair for presenters: BaseMVPActivity calls onAttach right after creating the presenter
 * and onDetach in onDestroy.
 */
package com.SelvoTro.dataMigration.base.inter;

public interface IPresenter {
    /**
     * presenter 与view建立关系
     */
    void onAttach();

    /**
     * 解除联系
     */
    void onDetach();

}
