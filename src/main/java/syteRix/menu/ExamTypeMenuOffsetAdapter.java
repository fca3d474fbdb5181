/*
 * Feeds a second grid with square menu cells for the two ExamType entries that follow the first
 * three in types, using the same icon-and-name cells as ExamTypeMenuAdapter.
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

public class ExamTypeMenuOffsetAdapter extends SimpleBaseAdapter<String> {

    public final CreateExamActivity activity;
    public final ArrayList types;
    public final int itemSize;
    // the first three types are shown by the other menu
    private final int offset = 3;

    public ExamTypeMenuOffsetAdapter(CreateExamActivity activity, Context context, List datas, ArrayList types, int itemSize) {
        super(context, datas);
        this.activity = activity;
        this.types = types;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        // Two cells, so types must hold at least five ExamType objects.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Positions 0 and 1 map to types indexes 3 and 4 through offset.
        ExamType examType = (ExamType) types.get(position + offset);
        OperateMenuView operateMenuView = new OperateMenuView(context).icon(examType.getMenuIcon())
                .name(examType.getMenuName());
        // Each cell is itemSize pixels square and is built anew on every call, ignoring
        // convertView.
        operateMenuView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        return operateMenuView;
    }
}
