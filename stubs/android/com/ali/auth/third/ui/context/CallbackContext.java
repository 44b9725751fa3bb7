// Stand-in for the Alibaba auth SDK (com.ali.auth): there is no sign-in here, so no result is awaited.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public final class CallbackContext {
    private CallbackContext() {
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
