/*
 * Holds the filter conditions, at present a single keyword, which callers set through the
 * constructor or setter and read back through getKeyword.
 */
package jalteNex.presenter.model;

import utils.CheckIsNull;

/**
 * 所有关于过滤条件的保存
 */

public class FilterControl {

    public String keyword;


    public FilterControl() {
    }

    public FilterControl(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 重置
     */
    public void reset() {

    }




    public String getKeyword() {
        return CheckIsNull.checkString(keyword);
    }
    /**
     * 是否是所有词条件都是空的
     *
     * @return true是空的
     */
    public boolean isConditionalEmpty() {

        // Passes back what CheckIsNull.checkStringBoolean reports for keyword, which is the only
        // condition checked.
        return CheckIsNull.checkStringBoolean(keyword);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
