/*
 * Stores the Android context passed to its constructor in a public field.
 */
package lorriLio;

import android.content.Context;

public class OpenOfficeTool {

    public Context context;
    public OpenOfficeTool(Context context) {
        this.context = context;
    }

}
