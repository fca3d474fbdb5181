/*
 * Question option holding server data (id, text, correctness, images) beside an OptionTag with
 * display index and selection status. Both classes are Serializable. The tag helpers all go
 * through getOptionTag(), which builds the tag when it is missing, so none of them meets a null
 * tag.
 */
package exam.model;

import java.io.Serializable;
import java.util.ArrayList;

//题目的选项
public class Option implements Serializable {
    public String optionId;//选项id
    public String optionTitle;//选项内容
    public boolean answer;//是否正确答案
    public ArrayList<String> imageUrlList;//选项配图url列表
    public OptionTag optionTag;

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public boolean isAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public ArrayList<String> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * Creates the tag on first use, like Question.getQuestionTag().
     */
    public OptionTag getOptionTag() {
        // A tag built here starts at index 0 and status 0 (unselected), so an option that arrives
        // without a tag still reports a usable state.
        if (optionTag == null) {
            optionTag = new OptionTag();
        }
        return optionTag;
    }

    public void setOptionTag(OptionTag optionTag) {
        this.optionTag = optionTag;
    }

    public void setOptionTagIndex(int index) {
        getOptionTag().setIndex(index);
    }

    public int getOptionTagStatus() {
        return getOptionTag().getStatus();
    }

    public void setOptionTagStatus(int status) {
        getOptionTag().setStatus(status);
    }

    /**
     * Per-session state of an option: its display position and whether the user selected it.
     */
    public static class OptionTag implements Serializable {
        //选项标签，超出部分用数字
        public static final String[] OPTION_TAGS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
                "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        /**
         * OPTION_TAGS has 26 entries, indexes 0 to 25; an index of 26 or more has no letter in
         * that array.
         */
        public int index;//选项序号
        public int status;//选中状态 : 0:未选 1:已选

        public void setIndex(int index) {
            this.index = index;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
