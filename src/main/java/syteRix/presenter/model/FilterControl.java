/*
 * Holds the current question filter: -1 in structId, quesType or cognitionId, and an empty keyword
 * or knowledge, mean that criterion is not applied.
 */
package syteRix.presenter.model;

import android.text.TextUtils;

public class FilterControl {
    public int structId = -1;
    public int quesType = -1;
    public int cognitionId = -1;
    public String keyword;
    public String knowledge;
    public int displayorder;
    /**
     * True only when none of the five criteria is set. displayorder is not checked, so a filter
     * that changes only the order still counts as the default. A new instance starts in this
     * state, because the ids start at -1 and the strings start null.
     */
    public boolean isDefaultFilter(){
        return structId == -1
                && quesType == -1
                && cognitionId == -1
                && TextUtils.isEmpty(knowledge)
                && TextUtils.isEmpty(keyword);
    }

    public int getStructId() {
        return structId;
    }

    public void setStructId(int structId) {
        this.structId = structId;
    }

    public int getQuesType() {
        return quesType;
    }

    public void setQuesType(int quesType) {
        this.quesType = quesType;
    }

    public int getCognitionId() {
        return cognitionId;
    }

    public void setCognitionId(int cognitionId) {
        this.cognitionId = cognitionId;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }
}
