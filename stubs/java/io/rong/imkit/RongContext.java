// Stand-in for RongCloud IMKit's RongContext: the kit's Context, a wrapper over the application context.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import me.goldze.mvvmhabit.utils.Utils;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    public static RongContext getInstance() {
        if (instance == null) {
            instance = new RongContext(Utils.getContext().getApplicationContext());
        }
        return instance;
    }
}
