// Stand-in for the maker's dialog library dialog.dialog (not served by any registry): a small working replacement with the members this app calls.
package dialog.dialog.listener;

/**
 * 对话框按钮点击
 */
public interface OnBtnClickL {
    void onBtnClick();
}
