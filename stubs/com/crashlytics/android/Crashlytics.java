// Stand-in for the Crashlytics kit that App hands to Fabric.with. Crash reporting is not
// rebuilt: the kit reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
