// Stand-in for android.support.v4.content.ContextCompat: support-v4 r7 (the support library on Maven
// Central) lacks it. The called members, on the platform's own Context methods.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    /**
     * Needs API 23, unlike ContextCompat's fallback.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
