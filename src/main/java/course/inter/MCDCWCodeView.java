/*
 * View callbacks that receive a message text and a PC status string.
 */
package course.inter;

import other.mvp.MvpView;

public interface MCDCWCodeView extends MvpView {
    void showSay(String say);
    void showPCStatus(String pcStatus);
}
