/*
 * Wraps a list of comment template strings in one object; the list reference is stored as given,
 * not copied, so later changes to it show through the getter.
 */
package homework.event;

import java.util.ArrayList;

public class GetCommentTemplateEvent {
    public ArrayList<String> commentTemplates;

    public ArrayList<String> getCommentTemplates() {
        return commentTemplates;
    }

    public void setCommentTemplates(ArrayList<String> commentTemplates) {
        this.commentTemplates = commentTemplates;
    }

    public GetCommentTemplateEvent(ArrayList<String> commentTemplates) {
        this.commentTemplates = commentTemplates;
    }
}
