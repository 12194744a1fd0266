// Replacement for the maker's core SDK (not served here): a plain system toast.
package com.bridador.sdk.core.util.toast;

import android.widget.Toast;

import com.bridador.sdk.core.CoreSdk;

public class ToastUtils {

    public static void showToast(String msg, int duration) {
        Toast.makeText(CoreSdk.getApplication(), msg, duration).show();
    }
}
