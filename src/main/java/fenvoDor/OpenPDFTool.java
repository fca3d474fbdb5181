/*
 * Stores the Context passed to its constructor in a public field.
 */
package fenvoDor;

import android.content.Context;

public class OpenPDFTool  {
    public Context context;
    public OpenPDFTool(Context context) {
        this.context=context;
    }
}
