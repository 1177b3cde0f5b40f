package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for Fabric, which is not served: it starts the kits that it is given. */
public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.onStart(context);
        }
        return new Fabric();
    }
}
