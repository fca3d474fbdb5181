package syteRix.presenter.model;

/**
 * One filter entry of the question bank (type, cognition, structure or knowledge); selected is
 * kept locally by the filter grid.
 */
public class FilterBean {

    public int code;
    public String title;
    public boolean selected;

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
