// Stand-in for RxTools' RxToast: short toasts on Utils.getContext() (plain, not coloured per kind).
package com.vondear.rxtools.view;

import android.widget.Toast;

import me.goldze.mvvmhabit.utils.Utils;

public class RxToast {

    public static void showToast(String message) {
        Toast.makeText(Utils.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void warning(String message) {
        showToast(message);
    }

    public static void success(String message) {
        showToast(message);
    }

    public static void error(String message) {
        showToast(message);
    }
}
