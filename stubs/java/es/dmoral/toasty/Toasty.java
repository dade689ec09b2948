/* Stand-in for the Toasty library, which is not served here: a plain Toast with the text. */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    /**
     * A plain Toast here; Toasty adds its info icon and colour.
     */
    public static Toast info(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
