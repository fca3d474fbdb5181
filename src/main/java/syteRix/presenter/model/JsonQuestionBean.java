/*
 * Question content that QuestionBankDisplayBean parses with Gson from its questionStem string.
 * Gson matches these capitalized field names to the JSON keys.
 */
package syteRix.presenter.model;

import java.io.Serializable;
import java.util.List;

public class JsonQuestionBean implements Serializable {

    public String Title;
    public String Title_Imgs;
    public int Type;
    public String Remark;
    /**
     * transformDataBean sets each option's answer flag by checking whether its order appears in
     * the answer's OptionAnswers.
     */
    public List<JsonOptionBean> Options;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTitle_Imgs() {
        return Title_Imgs;
    }

    public void setTitle_Imgs(String title_Imgs) {
        Title_Imgs = title_Imgs;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public List<JsonOptionBean> getOptions() {
        return Options;
    }

    public void setOptions(List<JsonOptionBean> Options) {
        this.Options = Options;
    }

}
