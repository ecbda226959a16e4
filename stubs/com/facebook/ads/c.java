// Stand-in for Facebook Audience Network's AdListener under its obfuscated name
// (com.facebook.ads.c), as FacebookSlot implements it: a(ad, error) the load failed, a(ad) it
// loaded, b(ad) it was clicked, c(ad) it was shown (impression).
package com.facebook.ads;

public interface c {

    void a(a_2 ad, b_2 adError);

    void a(a_2 ad);

    void b(a_2 ad);

    void c(a_2 ad);
}
