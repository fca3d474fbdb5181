/*
 * Keeps the Android context supplied at construction in a public field.
 */
package lorriLio;

import android.content.Context;

public class OpenPDFTool{

    public Context context;

    public OpenPDFTool(Context context) {
        this.context = context;
    }

}
