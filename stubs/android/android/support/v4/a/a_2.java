// Stand-in for the support library's ContextCompat (served only as an AAR): c() gives a colour.
package android.support.v4.a;

import android.content.Context;

public class a_2 {
    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
