/*
 * Builds a shared, lazily created list of five exam question types. Each entry pairs a drawable
 * menu icon, a name read from string resources through the given Context, and a numeric type id
 * from the TYPE_ constants. getExamTypes fills the list on its first call and returns the same
 * instance on later calls. Calling init directly always replaces the list with new instances, so
 * references held to the old list or its entries stop being the shared ones.
 */
package syteRix;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.jg.cloudapp.R;

import java.util.ArrayList;

import utils.AcUtils;

/**
 * 试题题型配置类
 */
public class ExamType {

    /**
     * 题型列表, 由init()方法填充
     */
    public static ArrayList<ExamType> examTypes;
    /**
     * 单选题
     */
    public static final int TYPE_SINGLE_CHOICE = 0;
    /**
     * 多选题
     */
    public static final int TYPE_MULTI_CHOICE = 1;
    /**
     * 判断题
     */
    public static final int TYPE_JUDGEMENT = 2;
    /**
     * 文本题
     */
    public static final int TYPE_TEXT = 4;
    /**
     * 图片题
     */
    public static final int TYPE_PICTURE = 5;

    public int menuIcon;
    public String menuName;
    /**
     * Matches one of the TYPE_ constants when the entry is created by init; getId and setId read
     * and write this field.
     */
    public int typeId;

    /**
     * Entries are added in menu order (single, multi, judgement, text, picture), so list positions
     * 0 to 4 do not equal the type ids 0, 1, 2, 4, 5 for the last two entries.
     */
    public static void init(Context context) {
        examTypes = new ArrayList<>();
        examTypes.add(new ExamType(R.drawable.ic_exam_single_choice,
                AcUtils.getResString(context, R.string.exam_operate_single_choice), TYPE_SINGLE_CHOICE));
        examTypes.add(new ExamType(R.drawable.ic_exam_multi_choice,
                AcUtils.getResString(context, R.string.exam_operate_multi_choice), TYPE_MULTI_CHOICE));
        examTypes.add(new ExamType(R.drawable.ic_exam_judgement,
                AcUtils.getResString(context, R.string.exam_operate_judgement), TYPE_JUDGEMENT));
        examTypes.add(new ExamType(R.drawable.ic_exam_text,
                AcUtils.getResString(context, R.string.exam_operate_text), TYPE_TEXT));
        examTypes.add(new ExamType(R.drawable.ic_exam_pic,
                AcUtils.getResString(context, R.string.exam_operate_picture), TYPE_PICTURE));
    }

    /**
     * The context is used only when the list is still null; later calls ignore it and return the
     * same mutable list, so changes made by one caller are seen by all.
     */
    public static ArrayList<ExamType> getExamTypes(Context context) {
        if (examTypes == null) {
            init(context);
        }
        return examTypes;
    }

    public ExamType(@DrawableRes int menuIcon, String menuName, int typeId) {
        this.menuIcon = menuIcon;
        this.menuName = menuName;
        this.typeId = typeId;
    }

    /**
     * 菜单图标
     */
    public int getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    /**
     * 菜单名字
     */
    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    /**
     * Exposes typeId under the name id; there is no separate id field.
     */
    public int getId() {
        return typeId;
    }

    public void setId(int id) {
        this.typeId = id;
    }
}
