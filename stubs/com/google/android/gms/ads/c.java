// Stand-in for AdMob's AdRequest under its obfuscated name (com.google.android.gms.ads.c), with
// its Builder as c.a_2, as AdManager calls it: new c.a_2().a() builds a plain request. AdMob is
// not rebuilt, so the request carries nothing.
package com.google.android.gms.ads;

public final class c {

    private c() {
    }

    public static final class a_2 {

        /**
         * build.
         */
        public c a() {
            return new c();
        }
    }
}
