/*
 * Stand-in for the AutoLayout library's view scaling helpers (com.zhy.autolayout.c.b). They scale
 * sizes given for a design screen size; the app declares none, so views keep the sizes they have.
 */
package com.zhy.autolayout.c;

import android.view.View;

public class b {

    public static void a(View view) {
    }

    public static void b(View view) {
    }
}
