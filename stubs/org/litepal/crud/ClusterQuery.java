// Stand-in for LitePal (not served by any registry): a small working replacement with the members this app calls.
package org.litepal.crud;

import java.util.List;

/**
 * DataSupport.where/select/order 返回的查询：链式设置条件后 find/findFirst。
 */
public class ClusterQuery {

    private String[] columns;
    private String[] conditions;
    private String orderBy;

    ClusterQuery() {
    }

    public ClusterQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns, conditions, orderBy == null ? "id" : orderBy, null);
    }

    /** isEager（连带加载关联表）在这里没有意义：模型只存简单字段 */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        // isEager is ignored, so associated models never load, unlike LitePal, where true loads
        // them along with this one.
        return find(modelClass);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = DataSupport.query(modelClass, columns, conditions, orderBy == null ? "id" : orderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
