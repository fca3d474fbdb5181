/*
 * Shared constants: string markers and URL path fragments, alphabet strings, and int codes for
 * request results, user roles, course task types, download states and verification flows. Several
 * int groups reuse the same small numbers, so a value means something only within its own group.
 */
package utils;

/**
 * tag声明工具类
 */

public class AppTags {
    public static final String SHARP_ = "#";
    /**
     * Used by AppLog and CheckIsNull in place of null or empty strings.
     */
    public static final String EMPTY_STR = "";
    public static final String ZERO_STR = "0";
    /**
     * Matched against the deleteTag column when AppLog deletes UsersInfo rows during sign-out.
     */
    public static final String SQL_TAG = "deleteTag";
    public static final String VIDEO_CODE = "learning.example/Home/PlayMedia?";

    public static final String CW_CODE = "JGYCWU=";
    public static final String COURSE_HOME_WORK = "JGHW=";
    public static final String COURSE_GROUP = "JGJCS=";
    public static final String COURSE_EXERCISES = "CubeExercise/StartExercises";
    public static final String COURSE_PUBLIC = "CubeExercise/StartPublicExercise";
    public static final String COURSE_PUBLIC_TEACHER = "Report/CourseGroupScoreReport";
    public static final String COURSE_EXAM_CODE = "JGYCP=";
    public static final String STUDENT_SIGN_CODE = "JGYQD=";
    //参加培训任务
    public static final String TRAIN_LIST_ENTER = "JGINT=";
    public static final String JOIN_TRAIN_TASK = "JGPT=";
    public static final String COURSE_EXERCISES_ACTIVITY = "CubeExercise/StartExerciseActivity";

    /**
     * 26 letters followed by '#', in lower and upper case. A letter's index is its alphabet
     * position, and '#' is at index 26.
     */
    public static final String CHAPTER_WORDS_SHARP ="abcdefghijklmnopqrstuvwxyz#";
    public static final String CHAPTER_WORDS_CAP_SHARP ="ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public static final String  ACTIVITY_GROUP_EXAM="JGYACP=";

    /**
     * Student is 0 and teacher is 1.
     */
    public static final int Login_User_Id_Stu = 0;  // 学生用户
    public static final int Login_User_Id_Teacher = 1; // 教师用户

    /**
     * Request results use 0 to 2. three to Ten continue the sequence, and the course task types
     * take 11 to 14, so the values from 0 to 14 in this block are all distinct.
     */
    public static final int onSuccess = 0;   //请求成功
    public static final int onFailure = 1;  // 请求失败
    public static final int dataIsNull = 2; //  数据为空
    public static final int three = 3;
    public static final int four = 4;
    public static final int five = 5;
    public static final int six = 6;
    public static final int seven = 7;
    public static final int eight = 8;
    public static final int nine = 9;
    public static final int Ten = 10;
    public static final int CourseTask_Mobile = 11;      // 手机自学
    public static final int CourseTask_Subject = 12;      // 面授辅导
    public static final int CourseTask_Object = 13;      //  困惑问题
    public static final int CourseTask_Interaction = 14;      //  交互式学习


    /** 课程下载状态   初始状态 */
    public static final int Course_Download_Status_No = -1;


    /** 课程下载状态   停止状态 */
    public static final int Course_Download_Status_Stop = 0;

    /** 课程下载状态   开始的状态 */
    public static final int Course_Download_Status_Downloading = 2;

    /** 课程下载状态   完成 */
    public static final int Course_Download_Status_Play = 3;


    /**
     * 1 and 2 here overlap with other groups, so compare only against these two constants.
     */
    public static final int Register = 1;      // 注册
    public static final int ForgetPsw = 2;      //  忘记密码
    public static final String MI_PUSH_APP_ID ="YOUR_MI_PUSH_APP_ID";
    public static final String MI_PUSH_APP_KEY ="YOUR_MI_PUSH_APP_KEY";


}
