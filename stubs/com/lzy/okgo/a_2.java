// Stand-in for okgo's OkGo under its obfuscated name a_2, as PlayerFragment calls it:
// a(url) starts a GET request, the same as OkGo.get(url).
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public final class a_2 {

    private a_2() {
    }

    public static GetRequest a(String url) {
        return OkGo.get(url);
    }
}
