/*
 * Stores the Android context given at construction for chapter tools.
 */
package fenvoDor;

import android.content.Context;

public class CourseChapterTool {

    public Context context;

    public CourseChapterTool(Context mContext) {
        this.context = mContext;

    }
}
