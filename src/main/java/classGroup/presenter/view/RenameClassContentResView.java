/*
 * Extends BaseView with a resource-rename result pair; success carries no data, failure carries a
 * message.
 */
package classGroup.presenter.view;

import base.BaseView;

public interface RenameClassContentResView extends BaseView {

    void renameClassContentResSuccess();
    void renameClassContentResFailed(String msg);
}
