/*
 * Request body with the course, asker, question and teacher fields for a new mentor question.
 * Every field is public and set by the single constructor; there are getters for all fields except
 * teacherId and teacherName.
 */
package webApi.model;

/**
 * Body for a new mentor question; the image urls are joined with commas.
 */
public class PostAddMentorQuestion {
    public int courseId;
    public String courseName;
    public String courseImg;
    public int askUserId;
    public String askUserName;
    public String askUserHeadImg;
    /**
     * A plain int code; this class gives its values no meaning.
     */
    public int sex;
    public String questionTitle;
    public String questionContent;
    //    图片网络地址，多个以逗号分割
    public String imgUrls;
    public int teacherId;
    public String teacherName;

    /**
     * Twelve arguments in field order, several of the same type side by side, such as askUserName
     * and askUserHeadImg or questionTitle, questionContent and imgUrls. Swapped arguments
     * therefore still compile.
     */
    public PostAddMentorQuestion(int courseId, String courseName, String courseImg, int askUserId, String askUserName,
                                 String askUserHeadImg, int sex, String questionTitle, String questionContent,
                                 String imgUrls, int teacherId, String teacherName) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.courseImg = courseImg;
        this.askUserId = askUserId;
        this.askUserName = askUserName;
        this.askUserHeadImg = askUserHeadImg;
        this.sex = sex;
        this.questionTitle = questionTitle;
        this.questionContent = questionContent;
        // Stored as given; the caller must join the urls with commas, as in "a.jpg,b.jpg", and
        // nothing splits them here.
        this.imgUrls = imgUrls;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public int getAskUserId() {
        return askUserId;
    }

    public String getAskUserName() {
        return askUserName;
    }

    public String getAskUserHeadImg() {
        return askUserHeadImg;
    }

    public int getSex() {
        return sex;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getImgUrls() {
        return imgUrls;
    }
}
