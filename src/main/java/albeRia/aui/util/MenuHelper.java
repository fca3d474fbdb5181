/*
 * Configures the expandable action menus of list rows. The init methods show or hide the menu
 * container from the item's expand flag and pass each menu view its listener by position. The bind
 * methods then set icon and label from the view's id. They disable actions the item's state
 * forbids by clearing a listener that was set moments earlier.
 */
package albeRia.aui.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;

import course.model.MCDStuAttendance;

import newCourse.model.CourseTask;

import utils.AcUtils;
import utils.AnimUtils;

public class MenuHelper {

    /**
     * 绑定云文件菜单
     * @param view
     */
    public static void bindCloudFileMenu(View view, CloudFile cloudFile, View.OnClickListener onClickListener) {

        // The menu's role comes only from its resource id, so a view with any other id gets no
        // icon or label here.
        int viewId = view.getId();

        ImageView ivMenuIcon = (ImageView) view.findViewById(R.id.ivMenuIcon);
        TextView tvMenuName = (TextView) view.findViewById(R.id.tvMenuName);

        Context context = view.getContext();

        //菜单1
        if(viewId==R.id.menu1){
            ivMenuIcon.setImageResource(R.drawable.cloud_file_download);
            tvMenuName.setText(AcUtils.getResString(context,R.string.download));
        }
        //菜单2
        if(viewId==R.id.menu2){
            ivMenuIcon.setImageResource(R.drawable.cloud_file_rename);
            tvMenuName.setText(AcUtils.getResString(context,R.string.rename));
        }
        //菜单3
        if(viewId==R.id.menu3){
            ivMenuIcon.setImageResource(R.drawable.cloud_file_delete);
            tvMenuName.setText(AcUtils.getResString(context,R.string.delete));
        }

        // The listener is attached first so the state checks below can remove it from unavailable
        // actions.
        view.setOnClickListener(onClickListener);

        //点击菜单1时，区分文件夹和文件区分动作（0 文件夹，1 文件）
        int dirType = cloudFile.getDirType();
        if(dirType==0){
            //文件夹不可下载
            if(viewId==R.id.menu1){
                // For a folder, menu1 is dimmed and loses its listener, so it stays visible but
                // does nothing.
                view.setAlpha(0.2f);
                tvMenuName.setText(AcUtils.getResString(context,R.string.download));
                view.setOnClickListener(null);
            }
        }else if (dirType==1){

            //文件
            if(viewId==R.id.menu1){
                // Alpha is restored because the same view may have been dimmed while bound to a
                // folder.
                view.setAlpha(1f);

                int downloadStatus = cloudFile.getDownloadStatus();
                // Status 0 or -1 shows download and 3 shows open; any other status keeps the
                // download label set above and stays clickable.
                if(downloadStatus ==0
                        ||downloadStatus ==-1){
                    ivMenuIcon.setImageResource(R.drawable.cloud_file_download);
                    tvMenuName.setText(AcUtils.getResString(context,R.string.download));
                }

                if(downloadStatus ==3){
                    ivMenuIcon.setImageResource(R.drawable.cloud_file_open);
                    tvMenuName.setText(AcUtils.getResString(context,R.string.open));
                }
                view.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 初始化云文件菜单
     * @param menusView
     * @param cloudFile
     * @param onMenuClickListeners
     */
    public static void initMyCloudFileMenus(View menusView, CloudFile cloudFile, View.OnClickListener[] onMenuClickListeners) {
        // With a null container or file the method returns before touching visibility or
        // listeners.
        if(menusView==null ||cloudFile==null)
            return;

        //控制菜单展开
        if(cloudFile.isExpand()){
            // Expanded rows show the container and run the expand animation; collapsed rows hide
            // it without animation.
            menusView.setVisibility(View.VISIBLE);
            AnimUtils.itemExpand(menusView);
        }else {
            menusView.setVisibility(View.GONE);
        }

        View menu1 = menusView.findViewById(R.id.menu1);
        View menu2 = menusView.findViewById(R.id.menu2);
        View menu3 = menusView.findViewById(R.id.menu3);
        // onMenuClickListeners needs at least three entries, with index i going to menu i+1.
        bindCloudFileMenu(menu1,cloudFile,onMenuClickListeners[0]);
        bindCloudFileMenu(menu2,cloudFile,onMenuClickListeners[1]);
        bindCloudFileMenu(menu3,cloudFile,onMenuClickListeners[2]);
    }

    /**
     * 绑定课堂任务菜单
     * @param view
     */
    public static void bindCourseTaskMenu(View view, CourseTask courseTask, View.OnClickListener onClickListener) {

        int viewId = view.getId();

        ImageView ivMenuIcon = (ImageView) view.findViewById(R.id.ivMenuIcon);
        TextView tvMenuName = (TextView) view.findViewById(R.id.tvMenuName);

        Context context = view.getContext();
        // Disabled entries are grayed with this color, and active entries use color_text.
        int color_f2 = AcUtils.getResColor(context,R.color.bf);
        int color_text = AcUtils.getResColor(context,R.color.black);

        // Only 1 and 2 pick the branches below; any other value, including 0, falls into the
        // default branch with every action enabled.
        int taskStatus = courseTask.getStauts();

        //详情菜单，与状态无关
        if(view.getId()==R.id.menu3){
            // menu3 is always the details entry, drawn in black, and its listener is never
            // cleared.
            tvMenuName.setText(R.string.task_detail);
            tvMenuName.setTextColor(color_text);
            ivMenuIcon.setImageResource(R.drawable.cw_info);
        }

        // Set before the status checks so disabled entries can clear it; entries the checks leave
        // alone stay clickable.
        view.setOnClickListener(onClickListener);

        // Example: status 1 grays delete and edit in color_f2 with no listener, while menu4 reads
        // end in black and stays clickable.
        if (taskStatus==1){
            //进行中

            //删除
            if (viewId==R.id.menu1){
                tvMenuName.setText(R.string.delete);
                tvMenuName.setTextColor(color_f2);
                ivMenuIcon.setImageResource(R.drawable.cw_delete_un);
                view.setOnClickListener(null);
            }

            //编辑
            if (viewId==R.id.menu2){
                tvMenuName.setText(R.string.edit);
                tvMenuName.setTextColor(color_f2);
                ivMenuIcon.setImageResource(R.drawable.cw_edit_un);
                view.setOnClickListener(null);
            }

            //结束
            if (viewId==R.id.menu4){
                tvMenuName.setText(R.string.end);
                tvMenuName.setTextColor(color_text);
                ivMenuIcon.setImageResource(R.drawable.task_end_n);
            }
        }else if(taskStatus==2){
            //已结束

            //删除
            if (viewId==R.id.menu1){
                // Once the status is 2, only delete stays active; edit and end are grayed and lose
                // their listeners.
                tvMenuName.setText(R.string.delete);
                tvMenuName.setTextColor(color_text);
                ivMenuIcon.setImageResource(R.drawable.cw_delete);
            }

            //编辑
            if (viewId==R.id.menu2){
                tvMenuName.setText(R.string.edit);
                tvMenuName.setTextColor(color_f2);
                ivMenuIcon.setImageResource(R.drawable.cw_edit_un);
                view.setOnClickListener(null);
            }

            //结束
            if (viewId==R.id.menu4){
                tvMenuName.setText(R.string.end);
                tvMenuName.setTextColor(color_f2);
                ivMenuIcon.setImageResource(R.drawable.task_end_s);
                view.setOnClickListener(null);
            }
        }else{
            //未开始，正常菜单
            tvMenuName.setTextColor(color_text);

            //删除
            if (viewId==R.id.menu1){
                // In the default branch every entry is black and keeps its listener, and menu4
                // offers start instead of end.
                tvMenuName.setText(R.string.delete);
                ivMenuIcon.setImageResource(R.drawable.cw_delete);
            }

            //编辑
            if (viewId==R.id.menu2){
                tvMenuName.setText(R.string.edit);
                ivMenuIcon.setImageResource(R.drawable.cw_edit);
            }

            //开始
            if (viewId==R.id.menu4){
                tvMenuName.setText(R.string.start);
                ivMenuIcon.setImageResource(R.drawable.task_start_n);
            }
        }
    }

    /**
     * 初始化课堂任务菜单
     * @param menusView
     * @param courseTask
     * @param onMenuClickListeners
     */
    public static void initCourseHomeworkMenus(View menusView, CourseTask courseTask, View.OnClickListener[] onMenuClickListeners) {
        if(menusView==null ||courseTask==null)
            return;

        //控制菜单展开
        if(courseTask.isExpand()){
            menusView.setVisibility(View.VISIBLE);
            AnimUtils.itemExpand(menusView);
        }else {
            menusView.setVisibility(View.GONE);
        }

        View menu1 = menusView.findViewById(R.id.menu1);
        View menu2 = menusView.findViewById(R.id.menu2);
        View menu3 = menusView.findViewById(R.id.menu3);
        View menu4 = menusView.findViewById(R.id.menu4);
        // Needs at least four listeners, index i for menu i+1, and entry 2 always reaches the
        // details menu.
        bindCourseTaskMenu(menu1,courseTask,onMenuClickListeners[0]);
        bindCourseTaskMenu(menu2,courseTask,onMenuClickListeners[1]);
        bindCourseTaskMenu(menu3,courseTask,onMenuClickListeners[2]);
        bindCourseTaskMenu(menu4,courseTask,onMenuClickListeners[3]);
    }
    /**
     * 初始化课堂考勤菜单
     * @param stuAttendanceItemView
     * @param stuAttendance
     */
    public static void initCourseStudentAttendMenus(View stuAttendanceItemView, MCDStuAttendance stuAttendance) {
    }
}
