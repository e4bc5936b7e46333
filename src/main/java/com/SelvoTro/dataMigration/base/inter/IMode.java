/*
 * Marker interface with no methods; BaseIPresenterImpl bounds its mode type parameter by it.
 */
package com.SelvoTro.dataMigration.base.inter;

public interface IMode {
}
