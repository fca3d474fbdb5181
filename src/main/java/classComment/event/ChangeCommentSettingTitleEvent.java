/*
 * Event object that carries one title string, held both as a public field and behind a getter.
 */
package classComment.event;

public class ChangeCommentSettingTitleEvent {

    public String title;
    public ChangeCommentSettingTitleEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
