/*
 * One page of questions; items holds the page as received and can be replaced through setItems.
 */
package mentor.presenter.model;

import java.util.List;

/**
 * 答疑列表（分页），items 为当前页的问题
 */
public class MentorList {
    public List<Mentor> items;

    public List<Mentor> getItems() {
        return items;
    }

    public void setItems(List<Mentor> items) {
        this.items = items;
    }
}
