package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for a Fabric kit, which Fabric.with starts. Fabric is not served. */
public interface Kit {

    void onStart(Context context);
}
