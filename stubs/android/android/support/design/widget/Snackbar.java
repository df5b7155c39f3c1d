// Stand-in for the design library's Snackbar (served only as an AAR): shows its text as a Toast.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public class Snackbar {
    public static final int LENGTH_LONG = 0;
    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        // The duration argument is ignored here, unlike the real Snackbar.
        return new Snackbar(Toast.makeText(view.getContext(), text, Toast.LENGTH_LONG));
    }

    // Sets the duration in the real library; a Toast keeps its own.
    public Snackbar setDuration(int duration) {
        return this;
    }

    public void show() {
        toast.show();
    }
}
