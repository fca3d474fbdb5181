/*
 * Holds one exam title string, set by the constructor and exposed as a public field with a getter
 * and setter.
 */
package syteRix.event;

public class ChangeExamTitleEvent {

    public String examTitle;

    public String getExamTitle() {
        return examTitle;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    public ChangeExamTitleEvent(String examTitle) {
        this.examTitle = examTitle;
    }
}
