/*
 * Marker interface with no methods; BaseIPresenterImpl bounds its view type parameter by it.
 */
package com.SelvoTro.dataMigration.base.inter;

public interface IView {
}
