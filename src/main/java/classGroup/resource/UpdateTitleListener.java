/*
 * Callback that passes a title string together with an int nextActiveNum.
 */
package classGroup.resource;

public interface UpdateTitleListener {

    void updateTitle(String title, int nextActiveNum);

}
