// Stand-in for okgo's FileCallback under its obfuscated name (package com.lzy.okgo.b, class c),
// as PlayerFragment subclasses it: the same download target, whose success method is a(File,
// Call, Response).
package com.lzy.okgo.b;

import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public abstract class c extends FileCallback {

    public c(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }

    @Override
    public final void onSuccess(File file, Call call, Response response) {
        a(file, call, response);
    }

    public abstract void a(File file, Call call, Response response);
}
