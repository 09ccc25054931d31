// Stand-in for Fabric (the service is shut down): with() starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    /**
     * Returns void, where Fabric's with() returns the Fabric instance.
     */
    public static void with(Context context, Kit... kits) {
    }
}
