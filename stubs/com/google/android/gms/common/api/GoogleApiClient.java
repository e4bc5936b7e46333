// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api). Play
// services are not rebuilt here; the app only declares a field of this type.
package com.google.android.gms.common.api;

/**
 * Empty in this stub; Play services' class declares connect, disconnect and more.
 */
public abstract class GoogleApiClient {
}
