/*
 * Expandable-list adapter that shows one group header and no children, used as a single button for
 * a class interactive task. getGroupView inflates the header and wires its text view to open the
 * task's report URL through WebNavigator.toX5Web. It colours the card and button by the task
 * status held in data. Only status 2 leaves the button clickable. Statuses 0 and 1 grey it out,
 * and other values keep the layout's defaults.
 */
package course.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jg.cloudapp.R;

import course.model.MCDCourseDirListExerciseDetail;

import valdeNix.WebNavigator;

public class MCDCourseDirListDetailClassInterActiveExAdapter extends BaseExpandableListAdapter {


    public LayoutInflater inflater;
    public MCDCourseDirListExerciseDetail data;
    public Activity activity;

    public MCDCourseDirListExerciseDetail getData() {
        return data;
    }

    public MCDCourseDirListDetailClassInterActiveExAdapter(Activity context, MCDCourseDirListExerciseDetail d) {
        this.activity = context;
        inflater = LayoutInflater.from(context);
        data = d;
    }

    @Override
    public int getGroupCount() {
        // The list always has exactly one group, so getGroupView is the only view this adapter
        // builds.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No group has children, which is why getChild and getChildView return null.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }



    @Override
    public boolean hasStableIds() {
        // Positional ids are stable here because the single group never moves.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, which the single
        // group keeps cheap.
        View view = inflater.inflate(R.layout.layout_data_course_task_class_interactive_exlv,null);
        TextView tv = view.findViewById(R.id.tv0);
        CardView cardView = view.findViewById(R.id.cv);
        // setOnClickListener makes the view clickable. The status switch below runs afterwards, so
        // its setClickable(false) for statuses 0 and 1 is what disables the button. Reversing the
        // order would leave it enabled.
        tv.setOnClickListener(v -> {
                if (data != null) {
                    WebNavigator.toX5Web(activity,data.getTitle(),data.getReportUrl(),false);
                }
        });
        // With data null, the header keeps the layout's styling and clicks do nothing.
        if (data != null) {
            int status = data.getTaskStatus();
            switch (status) {
                // Status 2 enables the button with a blue card and the login button selector
                // background.
                case 2:
                    cardView.setBackgroundColor(Color.parseColor("#304ffe"));
                    tv.setBackground(activity.getResources().getDrawable(R.drawable.login_btn_selector));
                    tv.setClickable(true);
                    break;
                // Statuses 0 and 1 share the grey, non-clickable style.
                case 0:
                case 1:
                    cardView.setBackgroundColor(Color.parseColor("#dedede"));
                    tv.setBackgroundColor(Color.parseColor("#dedede"));
                    tv.setClickable(false);
                    break;
            }
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Never called for a real child, because getChildrenCount reports none.
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
