// Stand-in for Fabric's Kit: the type of the kits that Fabric.with takes (App passes
// Crashlytics). Crash reporting is not rebuilt.
package io.fabric.sdk.android;

public abstract class Kit {
}
