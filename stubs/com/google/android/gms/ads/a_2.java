// Stand-in for AdMob's AdListener under its obfuscated name and method names
// (com.google.android.gms.ads.a_2), as AdmobSlot extends it: a() opened, a(int) failed to load
// with an error code, b() loaded, c() closed, d() left the application. Each does nothing here;
// a listener overrides the ones it needs.
package com.google.android.gms.ads;

public abstract class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
