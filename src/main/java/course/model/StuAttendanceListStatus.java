/*
 * Plain mutable state with no logic: three boolean flags and an integer selection type, each open
 * both as a public field and through a getter/setter pair, so callers may use either form.
 */
package course.model;

public class StuAttendanceListStatus {
    public boolean isExpand;
    public boolean isAnim;
    public boolean isChange;

    public boolean isAnim() {
        return isAnim;
    }

    public void setAnim(boolean anim) {
        isAnim = anim;
    }



    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    /**
     * Declared after its accessors but still a field of every instance; it starts at 0, just as
     * the three flags start at false, until a setter or direct write changes it.
     */
    public int selectedType;

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }
}
