/*
 * Feeds a grid with square menu cells built from the first three ExamType entries of types, each
 * cell showing that type's icon and name.
 */
package syteRix.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import base.adapter.SimpleBaseAdapter;

import syteRix.CreateExamActivity;
import syteRix.ExamType;
import syteRix.view.OperateMenuView;

import java.util.ArrayList;
import java.util.List;

public class ExamTypeMenuAdapter extends SimpleBaseAdapter<String> {

    public final CreateExamActivity activity;
    public final ArrayList types;
    public final int itemSize;

    public ExamTypeMenuAdapter(CreateExamActivity activity, Context context, List datas, ArrayList types, int itemSize) {
        super(context, datas);
        this.activity = activity;
        this.types = types;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        // Fixed at three regardless of datas, so types must hold at least three ExamType objects.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ExamType examType = (ExamType) types.get(position);
        OperateMenuView operateMenuView = new OperateMenuView(context).icon(examType.getMenuIcon())
                .name(examType.getMenuName());
        // Each cell is itemSize pixels wide and high; a new cell is built on every call and
        // convertView is never reused.
        operateMenuView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        return operateMenuView;
    }
}
