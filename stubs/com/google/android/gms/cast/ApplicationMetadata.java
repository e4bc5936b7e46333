// Stand-in for Google Play services Cast's ApplicationMetadata (com.google.android.gms.cast):
// the receiver app a Cast session runs. Play services are not rebuilt here.
package com.google.android.gms.cast;

public class ApplicationMetadata {

    /**
     * Kept with no getter in this stub, unlike Play services, which has getApplicationId.
     */
    private final String mApplicationId;

    public ApplicationMetadata(String applicationId) {
        mApplicationId = applicationId;
    }
}
