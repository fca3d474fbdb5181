/*
 * Declares, as a Retrofit service interface, every HTTP call the app makes to its course back end,
 * to a separate demo host and to an external face-recognition service. Each method maps to one
 * endpoint. The annotation gives the verb and path, @Query parameters become the query string,
 * @Header parameters become request headers, and @Body objects are serialized by the converter
 * installed on the Retrofit instance. Every method returns an RxJava Observable, which sends its
 * request only when subscribed and emits the decoded response. Most responses are wrapped in
 * BaseEntity; the face-service, token and upload-URL calls decode their raw reply types instead.
 * Paths that start with "/" resolve against the host of the Retrofit base URL, while absolute URLs
 * ignore it.
 */
package webApi.rxCore;

import sydaZo.access.Access;

import mineVan.presenter.model.AccessToken;
import mineVan.presenter.model.FaceCheckResult;
import mineVan.presenter.model.FaceResult;
import mineVan.presenter.model.FaceUpdateResult;

import cacheData.model.CoursePackageDir;

import classComment.presenter.model.ClassCommentDetailBean;
import classComment.presenter.model.ClassCommentSortBean;
import classComment.presenter.model.CommentBean;
import classComment.presenter.model.CommentStudentBean;

import classGroup.presenter.model.ResUploadUrl;
import classGroup.presenter.model.UploadClassContentPicBean;

import com.jg.cloudapp.sqlModel.Chapter;
import com.jg.cloudapp.sqlModel.CloudFile;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.sqlModel.School;
import com.jg.cloudapp.sqlModel.SchoolMajor;
import com.jg.cloudapp.sqlModel.UserInfo;

import course.model.MCDAssignStudent;
import course.model.MCDAssignStudentChoice;
import course.model.MCDStuInfo;
import course.model.MCDStudent;
import course.model.MCDTaskDTHomeworkReply;
import course.model.MCDTaskDetail;
import course.model.MCDTaskStu;

import exam.model.Exam;

import syteRix.presenter.model.CourseGroupBean;
import syteRix.presenter.model.ExerciseBean;
import syteRix.presenter.model.FilterBean;
import syteRix.presenter.model.ImageModel;
import syteRix.presenter.model.QuestionBankBean;
import syteRix.presenter.model.QuestionConfigBean;

import homeCourse.model.CompleteSchoolMajorBean;
import homeCourse.model.CourseActivityDetailBean;
import homeCourse.model.CourseGroupActivityBean;
import homeCourse.model.StudentBean;
import homeCourse.model.StudentGroupBean;
import homeCourse.model.StudentSignBarCodeEndBean;
import homeCourse.model.StudentSignBarcodeStartBean;
import homeCourse.model.StudentSignHistoryBean;
import homeCourse.model.StudentSignHistoryListBean;
import homeCourse.model.StudentSignListBean;
import homeCourse.model.StudentSignRealTimeBean;
import homeCourse.model.StudentSignRecordsBean;
import homeCourse.model.StudentSignStatisticsRateBean;
import homeCourse.model.StudentSignSubmitListBean;
import homeCourse.model.StudentSignUpdateListBean;

import homework.presenter.model.HomeworkStudentBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import login.model.MCourseInfo;

import main.model.CloudNewFolderResult;
import main.model.ExamQrCodeResult;
import main.model.MainCourseList;
import main.model.ResUsersViewDetail;
import main.model.StudentNotificationBean;
import main.model.StudentNotificationsBean;
import main.model.SystemNotificationBean;
import main.model.UserLevelInfo;

import mentor.presenter.model.MentorCourse;
import mentor.presenter.model.MentorList;
import mentor.presenter.model.Reply;

import newCourse.model.CourseInfo;
import newCourse.model.CourseStatus;
import newCourse.model.CourseStudentList;

import quavaNor.model.HomeWorkList;
import quavaNor.model.NotificationList;
import quavaNor.model.NotificationReadResult;
import quavaNor.model.NotificationReadUserList;
import quavaNor.model.StudentInfo;
import quavaNor.model.StudentStatisticsInfo;

import albeRia.model.CourseExam;
import albeRia.model.CourseExamStartResult;
import albeRia.model.CourseResource;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import jalteNex.presenter.model.PTDirList;
import jalteNex.presenter.model.ReportImg;
import jalteNex.presenter.model.StudInfo;
import jalteNex.presenter.model.TrainGroupComment;
import jalteNex.presenter.model.TrainItemDetail;
import jalteNex.presenter.model.TrainStudentComment;
import jalteNex.presenter.model.JalteNex;
import jalteNex.presenter.model.JalteNexDetail;

import webApi.model.BaseEntity;
import webApi.model.PostAddMentorQuestion;
import webApi.model.PostAddSchoolStudent;
import webApi.model.PostAllowStudentRedo;
import webApi.model.PostBCECheckFaceInfo;
import webApi.model.PostBCEFaceRegister;
import webApi.model.PostCheckRegisterCode;
import webApi.model.PostClassContentPic;
import webApi.model.PostClassRenameClassContentRes;
import webApi.model.PostCloudImageResource;
import webApi.model.PostCompletePersonalInfo;
import webApi.model.PostCopyEditCourse;
import webApi.model.PostCopyExercise;
import webApi.model.PostCourseExam;
import webApi.model.PostCourseTaskCreate;
import webApi.model.PostCourseTaskEdit;
import webApi.model.PostCreateClassContent;
import webApi.model.PostCreateCourse;
import webApi.model.PostCreateCourseGroup;
import webApi.model.PostCreateMajor;
import webApi.model.PostCreateStudentGroup;
import webApi.model.PostCreateUpdateScoreLevel;
import webApi.model.PostDelScoreLevel;
import webApi.model.PostDeleteClassContent;
import webApi.model.PostDeleteClassContentRes;
import webApi.model.PostDeleteCourse;
import webApi.model.PostDeleteCourseTask;
import webApi.model.PostDeleteCourseWare;
import webApi.model.PostDeleteFolder;
import webApi.model.PostDeleteMentor;
import webApi.model.PostEditCourseGroup;
import webApi.model.PostEditStudentGroup;
import webApi.model.PostEndCourse;
import webApi.model.PostEndCourseTask;
import webApi.model.PostFireStudentGroup;
import webApi.model.PostGroupComment;
import webApi.model.PostJoinCourse;
import webApi.model.PostLogin;
import webApi.model.PostNewFolder;
import webApi.model.PostNotification;
import webApi.model.PostPasswordReset;
import webApi.model.PostProhibitJoinCourse;
import webApi.model.PostPublishCourseWare;
import webApi.model.PostReTransCourseWare;
import webApi.model.PostRegisterAccount;
import webApi.model.PostRemoveStudent;
import webApi.model.PostRenameClassContent;
import webApi.model.PostRenameFolder;
import webApi.model.PostRepeatName;
import webApi.model.PostRepeatPhone;
import webApi.model.PostResourceState;
import webApi.model.PostSaveDaily;
import webApi.model.PostSaveMessageRecord;
import webApi.model.PostStartCourseTask;
import webApi.model.PostStudentComment;
import webApi.model.PostStudentCommitHomework;
import webApi.model.PostStudentCourseScore;
import webApi.model.PostStudentSign;
import webApi.model.PostTeacherComment;
import webApi.model.PostTeacherStartSign;
import webApi.model.PostTeacherStopSign;
import webApi.model.PostTrainReportImage;
import webApi.model.PostUpdateHeaderImage;
import webApi.model.PostUpdateMentorQuesViewCount;
import webApi.model.PostUpdateMentorRecommend;
import webApi.model.PostUpdatePassword;
import webApi.model.PostUpdateSignCode;
import webApi.model.PostUpdateUserEmail;
import webApi.model.PostUpdateUserFace;
import webApi.model.PostUpdateUserPhone;
import webApi.model.PostUpdateUserPreview;
import webApi.model.PostUserBrowseResource;
import webApi.model.PostUserClass;
import webApi.model.PostUserExerciseResult;
import webApi.model.PostUserMajor;
import webApi.model.PostUserName;
import webApi.model.PostUserNumber;
import webApi.model.PostUserSex;
import webApi.model.PostZanMentorReply;

/**
 * Callers never implement this interface by hand; Retrofit.create builds a proxy that turns each
 * annotated method into a request. The String fields are implicitly public static final because
 * they are interface fields, so they are compile-time constants shared by every user of the
 * interface.
 */
public interface RetrofitService {
    /**
     * Root of the demo host. The mentoring calls at the end of the interface write this same host
     * out as literal absolute URLs, so editing this constant does not move those requests.
     */
    String DEMO_URL = "https://demo.courseapp.example/";

    /**
     * Path prefix that most endpoints below start with. The annotations spell "/api/app/" out
     * literally rather than referencing this constant, so changing it alters no request declared
     * here.
     */
    String BASE_API = "/api/app/";

    /**
     * Host of the main API. The two PDF preview calls near the end repeat it as literal absolute
     * URLs, so they keep reaching this host even if the Retrofit instance is built on another base
     * URL.
     */
    String BASE_URL = "https://api.courseapp.example";

    /**
     * Host of the face-recognition service. The token, face register, face update and face search
     * calls use absolute URLs on this host, so they bypass whatever base URL the Retrofit instance
     * was given.
     */
    String BCE_URL = "https://aip.baidubce.com";


    /**
     * Login is the only account call that sends a Module header alongside its body. The decoded
     * payload is a UserInfo from the local SQL model package, so the reply can be mapped straight
     * onto that type.
     */
    @POST("/api/app/AccountAppv3/Login")
    Observable<BaseEntity<UserInfo>> login(
            @Header("Module") String module,
            @Body PostLogin postLogin
    );

    /**
     * Posts to the AccountApp group, not AccountAppV3. modifyPassword further down targets
     * AccountAppV3/ModifyPwd with a different body type, so the two calls cannot be swapped by
     * changing only the method name.
     */
    @POST("/api/app/AccountApp/UpdatePassword")
    Observable<BaseEntity<String>> updatePassword(@Body PostUpdatePassword body);

    /**
     * Single-body update in the AccountApp group. The result is only a String inside BaseEntity,
     * so success has to be read from the wrapper rather than from a returned model.
     */
    @POST("/api/app/AccountApp/UpdateUserPhone")
    Observable<BaseEntity<String>> updateUserPhone(@Body PostUpdateUserPhone body);

    @GET("/api/app/SystemPermission/CheckSystemPermissionForApp")
    Observable<BaseEntity<String>> loginCheck(@Query("systemNumber") String systemNumber,
                                              @Query("username") String username);


    /**
     * Query names are sent exactly as written. This endpoint expects CourseId, while others in the
     * interface use courseId or courseid, so copy the spelling of the matching endpoint when
     * adding a call.
     */
    @GET("/api/app/StudentApp/GetCourseRollCall")
    Observable<BaseEntity<List<StudentSignHistoryBean>>> getCourseRollCallList(@Query("CourseId") String courseId);

    @Deprecated
    @GET("/api/app/StudentApp/GetStudentList4Corse")
    Observable<BaseEntity<CourseStudentList>> getCourseStudentList(@Query("CourseId") String courseId, @Query("Page") String page);

    /**
     * Page and PageSize are Strings and are placed into the query verbatim. For example, page "2"
     * and pageSize "20" produce Page=2&PageSize=20 after CourseId.
     */
    @GET("/api/app/StudentApp/GetStudentList4Corse")
    Observable<BaseEntity<CourseStudentList>> getCourseJoinStudentList(
            @Query("CourseId") String courseId,
            @Query("Page") String page,
            @Query("PageSize") String pageSize
    );

    /**
     * Reads the CourseConciseInfo endpoint into CourseStatus, a smaller type than the CourseInfo
     * that getCourseDetails fills from CourseDetails.
     */
    @GET("/api/app/CourseApp/GetCourseConciseInfo")
    Observable<BaseEntity<CourseStatus>> getCourseStatus(@Query("CourseId") String courseId);

    /**
     * The int type argument is turned into text by Retrofit, so 3 becomes type=3. The list comes
     * back unpaged, with no page arguments on this call.
     */
    @GET("/api/app/MyCourseGroupActivityAppV3/GetEducationActivityPage")
    Observable<BaseEntity<List<CourseGroupActivityBean>>> getCourseActivityList(
            @Query("courseId") String courseId,
            @Query("type") int type
    );

    /**
     * Takes only a page value, as a String. The reply is one MainCourseList rather than a bare
     * list, so any paging metadata lives inside that model.
     */
    @GET("/api/app/MyCourseContentAppV3/GetCourseList")
    Observable<BaseEntity<MainCourseList>> getCourseList(@Query("Page") String page);

    /**
     * Same endpoint and query as getCourseInfo below. The two methods differ only in the type the
     * converter builds from the reply, so a change in the server's response shape affects both.
     */
    @GET("/api/app/CourseApp/CourseDetails")
    Observable<BaseEntity<CourseInfo>> getCourseDetails(@Query("CourseId") String courseId);

    /**
     * Decodes CourseDetails into CourseInfoCache from the local SQL model package. The result can
     * therefore be stored directly, whereas getCourseDetails yields the CourseInfo view model.
     */
    @GET("/api/app/CourseApp/CourseDetails")
    Observable<BaseEntity<CourseInfoCache>> getCourseInfo(@Query("CourseId") String courseId);

    @GET("/api/app/CourseApp/GetCourseInfoByCode")
    Observable<BaseEntity<MCourseInfo>> getCourseInfoByCode(
            @Query("userId") String userId,
            @Query("Code") String code
    );


    // 实时签到
    @GET("/api/app/MyCourseGroupActivityAppV3/GetCourseUserRealTimeSignRecord")
    Observable<BaseEntity<StudentSignRealTimeBean>> getSignRealTime(
            @Query("SignId") String signId,
            @Query("StartTime") String startTime
    );

    // 教师开始扫码签到
    @POST("/api/app/MyCourseGroupActivityAppV3/StartCourseSign")
    Observable<BaseEntity<StudentSignBarcodeStartBean>> teacherStartBarcodeSign(@Body PostTeacherStartSign postTeacherStartSign);

    // 教师结束扫码签到
    @POST("/api/app/MyCourseGroupActivityAppV3/EndCourseSign")
    Observable<BaseEntity<StudentSignBarCodeEndBean>> teacherStopBarcodeSign(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostTeacherStopSign postTeacherStopSign
    );


    /**
     * Takes no parameters and yields a single SystemNotificationBean.
     * getSystemNotificationDetailList returns the whole list of the same type.
     */
    @GET("/api/app/MessageManageAppV3/GetSystemMessage")
    Observable<BaseEntity<SystemNotificationBean>> getSystemNotification();

    /**
     * Fetches the teacher message list into StudentNotificationBean entries.
     * getStudentNotificationDetailList then needs a TeacherUserId and a page index to load one
     * conversation's details.
     */
    @GET("/api/app/MessageManageAppV3/GetTeacherMessageList")
    Observable<BaseEntity<List<StudentNotificationBean>>> getStudentNotificationList();

    /**
     * Here page is an int, unlike the String page arguments of the course calls. Retrofit
     * stringifies it, so 1 becomes page=1.
     */
    @GET("/api/app/MessageManageAppV3/GetTeacherMessageDetails")
    Observable<BaseEntity<StudentNotificationsBean>> getStudentNotificationDetailList(
            @Query("TeacherUserId") String teacherUserId,
            @Query("page") int page
    );

    /**
     * Returns every system notification in one list, with no paging parameters.
     */
    @GET("/api/app/MessageManageAppV3/GetSystemMessageList")
    Observable<BaseEntity<List<SystemNotificationBean>>> getSystemNotificationDetailList();

    /**
     * Body-only POST whose result is a String in BaseEntity; no ObjectName or Module headers are
     * sent with it.
     */
    @POST("/api/app/MessageManageAppV3/SaveMessageRecord")
    Observable<BaseEntity<String>> saveMessageRecord(@Body PostSaveMessageRecord postSaveMessageRecord);

    // 用户等级信息
    @GET("/api/app/AccountAppV3/GetUserLevelInfo")
    Observable<BaseEntity<UserLevelInfo>> getUserLevelInfo();

    /**
     * The storage size arrives as a String inside BaseEntity. Any numeric comparison or formatting
     * needs a conversion on the caller's side.
     */
    @GET("/api/app/AccountAppV3/GetUserCurrentStorageSize")
    Observable<BaseEntity<String>> getUserCurrentStorageSize();

    /**
     * The major is sent as a query value and the reply is a plain list of Strings rather than
     * model objects.
     */
    @GET("/api/app/AccountAppV3/GetClassByMajor")
    Observable<BaseEntity<List<String>>> getClassByMajor(@Query("major") String major);

    /**
     * The boolean school argument is written into the query as true or false. For example,
     * school=true goes after userId.
     */
    @GET("/api/app/AccountAppV3/CompleteUser")
    Observable<BaseEntity<CompleteSchoolMajorBean>> getCompleteSchoolMajorInfo(
            @Query("userId") String userId,
            @Query("school") boolean school
    );

    /**
     * Posts the completed profile body. Its counterpart for reading is getCompleteSchoolMajorInfo
     * on the CompleteUser endpoint.
     */
    @POST("/api/app/AccountAppV3/CompleteInfo")
    Observable<BaseEntity<String>> completePersonalInfo(@Body PostCompletePersonalInfo body);

    /**
     * The user information payload is typed as String, not as a model. Whatever the server returns
     * must fit into a String for decoding to succeed.
     */
    @GET("/api/app/AccountAppV3/GetUserInfo")
    Observable<BaseEntity<String>> getUserInfo();

    /**
     * Records the face data on the app's own server. The external face set is changed separately
     * through postBCEFaceRegister and postUpdateBCDFaceInfo.
     */
    @POST("/api/app/AccountAppV3/UpdateUserFace")
    Observable<BaseEntity<String>> updateUserFace(@Body PostUpdateUserFace body);


    /**
     * Returns a concrete ArrayList rather than List, so callers receive a mutable list type
     * directly.
     */
    @GET("/api/app/CoursePackageApp/DirectoryList")
    Observable<BaseEntity<ArrayList<CoursePackageDir>>> getCoursePackageDirList(
            @Query("courseId") String courseId
    );

    /**
     * Sends the ObjectName and Module header pair that most mutating calls in this interface
     * carry, plus the folder body. The result is a CloudNewFolderResult rather than a bare String.
     */
    @POST("/api/app/CloudApp/NewFolder")
    Observable<BaseEntity<CloudNewFolderResult>> myCloudNewFolder(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostNewFolder postNewFolder
    );

    /**
     * Adds an OptionId header on top of the ObjectName and Module pair. Rename and delete are the
     * only cloud folder calls that send it.
     */
    @POST("/api/app/CloudApp/Cloud_Rename")
    Observable<BaseEntity<String>> myCloudRenameFolder(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("OptionId") String optionId,
            @Body PostRenameFolder postRenameFolder
    );

    /**
     * Same three-header shape as the rename call. Only the body type and the path differ.
     */
    @POST("/api/app/CloudApp/Cloud_Delete")
    Observable<BaseEntity<String>> myCloudDeleteFolder(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("OptionId") String optionId,
            @Body PostDeleteFolder postDeleteFolder
    );

    /**
     * All four query values are Strings. The sort value is passed through untouched, so its
     * accepted values are set by the server, not by this interface.
     */
    @GET("/api/app/CourseWareApp/GetDirectory")
    Observable<BaseEntity<List<CloudFile>>> getCloudFileList(@Query("DirectoryId") String directoryId, @Query("Page") String page
            , @Query("PageSize") String pageSize, @Query("Sort") String sort);

    /**
     * Lists chapters for a course with a sort type and page. The reply is a List of Chapter from
     * the local SQL model package.
     */
    @GET("/api/app/CourseWareApp/CourseWareList")
    Observable<BaseEntity<List<Chapter>>> getCourseWareList(
            @Query("CourseId") String courseId,
            @Query("SortType") String sortType,
            @Query("Page") String page
    );

    /**
     * Uploads a picture record to the cloud area with the ObjectName and Module headers. No
     * OptionId or ResourceType header is sent here.
     */
    @POST("/api/app/CourseWareApp/CourseWareSubmit4Pic4Cloud")
    Observable<BaseEntity<String>> uploadPicToCloud(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostCloudImageResource postCloudImageResource
    );

    /**
     * Carries the full header set of ObjectName, Module, OptionId and ResourceType.
     * retransCourseWare, deleteCourseWare, getResourceDownloadUrl, recordResourceDownload and
     * getCourseWareUrl send the same four headers.
     */
    @POST("/api/app/CourseWareApp/CourseWarePublish")
    Observable<BaseEntity<String>> publishCourseWare(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("OptionId") String optionId,
            @Header("ResourceType") String resourceType,
            @Body PostPublishCourseWare paramPost
    );

    /**
     * Identical header layout to publishCourseWare. Only the endpoint and the
     * PostReTransCourseWare body differ.
     */
    @POST("/api/app/CourseWareApp/CourseWareReSubmit")
    Observable<BaseEntity<String>> retransCourseWare(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("OptionId") String optionId,
            @Header("ResourceType") String resourceType,
            @Body PostReTransCourseWare paramPost
    );


    /**
     * Same four headers as the other courseware calls, with PostDeleteCourseWare as the body.
     */
    @POST("/api/app/CourseWareApp/CourseWareDel")
    Observable<BaseEntity<String>> deleteCourseWare(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("OptionId") String optionId,
            @Header("ResourceType") String resourceType,
            @Body PostDeleteCourseWare paramPost);


    /**
     * A GET that carries the four courseware headers plus a url query value. Because the value is
     * URL-encoded, a full link passed here has characters such as slashes and colons
     * percent-escaped in the query.
     */
    @GET("/api/app/CoursePackageApp/GetDownloadUrl")
    Observable<BaseEntity<String>> getResourceDownloadUrl(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("OptionId") String optionId,
            @Header("ResourceType") String resourceType,
            @Query("url") String url);

    /**
     * Posts a daily activity record to AccountApp. It sends no headers besides those the Retrofit
     * client adds on its own.
     */
    @POST("/api/app/AccountApp/SaveDailyActivity")
    Observable<BaseEntity<String>> recordDailyActive(@Body PostSaveDaily paramPost);

    /**
     * Uses the /api/CloudCube path rather than /api/app. It has no query and no body, so the four
     * headers are the only data this request carries.
     */
    @GET("/api/CloudCube/ResourceDownload")
    Observable<BaseEntity<String>> recordResourceDownload(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("OptionId") String optionId,
            @Header("ResourceType") String resourceType);

    /**
     * Filters candidate groups for a course by a name value. A null name is dropped from the query
     * rather than sent empty.
     */
    @GET("/api/app/coursepackageapp/GetAgentGroupList")
    Observable<BaseEntity<ArrayList<MCDAssignStudentChoice>>> getStudentChoiceDataList
            (@Query("courseId") String courseId, @Query("name") String name);

    /**
     * Returns the assigned students of one task as a concrete ArrayList.
     */
    @GET("/api/app/CoursePackageApp/AgentList")
    Observable<BaseEntity<ArrayList<MCDAssignStudent>>> getCourseAgentList(@Query("taskId") String taskId);

    /**
     * Student sign-in POST under the publish path, with the ObjectName and Module headers and a
     * PostStudentSign body.
     */
    @POST("/api/app/publish/InsertUserSignRecord")
    Observable<BaseEntity<String>> studentStartSign(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostStudentSign postStudentSign
    );

    // 创建课程
    @POST("/api/app/CourseApp/CreateCourse")
    Observable<BaseEntity<String>> createCourse(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostCreateCourse postCreateCourse
    );

    // 编辑课程
    @POST("/api/app/CourseApp/CourseEdit")
    Observable<BaseEntity<String>> editCourse(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostCopyEditCourse postCopyEditCourse
    );

    // 结束课程
    @POST("/api/app/CourseApp/CourseEnd")
    Observable<BaseEntity<String>> endCourse(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostEndCourse postEndCourse
    );

    // 开始课程
    @POST("/api/CourseApp/CourseStart")
    Observable<BaseEntity<String>> startCourse(@Body PostEndCourse postEndCourse);

    // 退出课程
    @POST("/api/MyCourseGroupStudentAppV3/QuitCourse")
    Observable<BaseEntity<String>> quitCourse(@Body PostEndCourse postEndCourse);

    // 结束作业
    @POST("/api/app/TaskApp/TaskEnd")
    Observable<BaseEntity<String>> endCourseTask(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostEndCourseTask postEndCourseTask
    );

    // 作业创建
    @POST("/api/app/TaskApp/TaskCreate")
    Observable<BaseEntity<String>> getCourseTaskCreate(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostCourseTaskCreate postCourseTaskCreate
    );
    // 作业编辑
    @POST("/api/app/TaskApp/TaskEdit")
    Observable<BaseEntity<String>> getCourseTaskEdit(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostCourseTaskEdit postCourseTaskEdit
    );
    // 删除考试
    @POST("/api/app/CoursePackageApp/DelTask")
    Observable<BaseEntity<String>> deleteCourseExam(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("TaskType") String taskType,
            @Body PostCourseExam paramPost);

    // 删除作业
    @POST("/api/app/TaskApp/TaskDel")
    Observable<BaseEntity<String>> deleteCourseTask(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostDeleteCourseTask paramPost);

    // 删除活动
    @GET("/api/app/MyCourseGroupActivityAppV3/DeleteActivity")
    Observable<BaseEntity<String>> deleteCourseActivity(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("ActivityType") String activityType,
            @Query("id") String detailId
    );


    // 删除课程
    @POST("/api/app/CourseApp/CourseDel")
    Observable<BaseEntity<String>> deleteCourse(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostDeleteCourse postDeleteCourse
    );


    /**
     * Page and Status are passed as Strings. The reply is a single HomeWorkList model rather than
     * a bare list.
     */
    @GET("/api/app/TaskApp/TaskListNEW")
    Observable<BaseEntity<HomeWorkList>> getCourseTaskList(
            @Query("CourseId") String courseId,
            @Query("Page") String page,
            @Query("Status") String status
    );

    /**
     * Shares the GetProjectTasks endpoint and its paging names (pageIndex, pageSize) across task
     * types. The taskType value decides which kind of task comes back.
     */
    @GET("/api/app/CoursePackageApp/GetProjectTasks")
    Observable<BaseEntity<List<CourseExam>>> getCourseExamList(
            @Query("parentId") String parentId,
            @Query("taskType") String taskType,
            @Query("pageIndex") String pageIndex,
            @Query("pageSize") String pageSize
    );

    // 判断新建作业是否存在同一天的作业
    @GET("/api/app/TaskApp/GetSameDayTaskCount")
    Observable<BaseEntity<String>> getCourseTaskSameDayTaskCount(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Query("CourseId") String courseId
    );

    // 开始作业
    @POST("/api/app/TaskApp/TaskStart")
    Observable<BaseEntity<String>> startCourseTask(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostStartCourseTask postStartCourseTask
    );

    // 开始考试
    @POST("/api/app/CoursePackageApp/StartTask")
    Observable<BaseEntity<CourseExamStartResult>> startCourseExam(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("TaskType") String taskType,
            @Body PostCourseExam paramPost);

    // 结束考试
    @POST("/api/app/CoursePackageApp/FinishTask")
    Observable<BaseEntity<String>> finishCourseExam(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("TaskType") String taskType,
            @Body PostCourseExam paramPost);

    // 发布活动
    @GET("/api/app/MyCourseGroupActivityAppV3/PublishActivity")
    Observable<BaseEntity<String>> publishCourseActivity(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("ActivityType") String activityType,
            @Query("id") String paperId
    );

    // 停止活动
    @GET("/api/app/MyCourseGroupActivityAppV3/StopActivity")
    Observable<BaseEntity<String>> stopCourseActivity(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("ActivityType") String activityType,
            @Query("id") String paperId
    );

    /**
     * Adds students to a course through the JoinCourse4Teach endpoint with a body only. The
     * student-side joinCourse posts to JoinCourse and also sends headers.
     */
    @POST("/api/app/CourseApp/JoinCourse4Teach")
    Observable<BaseEntity<String>> addSchoolStudentToList(@Body PostAddSchoolStudent postAddSchoolStudent);


    /**
     * The train detail comes back as a String rather than a model, so the caller has to interpret
     * its content.
     */
    @GET("/api/app/CoursePackageApp/GetTrainDetail")
    Observable<BaseEntity<String>> getCourseTrainDetail(@Query("taskId") String taskId);

    /**
     * Returns the same StudentInfo type as getAllStudentsInfo but takes only a course id.
     */
    @GET("/api/app/StudentApp/SearchSchoolStuList")
    Observable<BaseEntity<StudentInfo>> searchSchoolStudentList(@Query("CourseId") String courseId);


    // 百度BOS临时访问凭证
    @GET("/api/app/ptpack/GetStsToken")
    Observable<BaseEntity<Access>> getBosToken();

    /**
     * Paging here uses int values under the lowercase names pageindex and pagesize, while many
     * other calls send String Page values.
     */
    @GET("/api/app/ptpack/GetPTDirList")
    Observable<BaseEntity<PTDirList>> getTrainProjects(
            @Query("enterpriseId") String enterpriseId,
            @Query("title") String title,
            @Query("pageindex") int pageIndex,
            @Query("pagesize") int pageSize
    );

    /**
     * Lists the resources of one training package directory.
     */
    @GET("/api/app/ptpack/GetPTResList")
    Observable<BaseEntity<List<TrainItemDetail>>> getTrainProjectDetail(
            @Query("pTPackDirId") String pTPackDirId
    );

    /**
     * Yields the JalteNex model, the same type that createJalteNex and updateJalteNex post back as
     * their body.
     */
    @GET("/api/app/ptpack/GetPTTask")
    Observable<BaseEntity<JalteNex>> getJalteNex(@Query("ptTaksId") String ptTaksId);

    /**
     * This posts the whole JalteNex model as the body.
     */
    @POST("/api/app/ptpack/CreatePTTask")
    Observable<BaseEntity<String>> createJalteNex(@Body JalteNex postCreateJalteNex);

    /**
     * This uses the same model as createJalteNex, but a different endpoint.
     */
    @POST("/api/app/ptpack/UpdatePTTask")
    Observable<BaseEntity<String>> updateJalteNex(@Body JalteNex postUpdateJalteNex);

    /**
     * This returns JalteNexDetail for the given task.
     */
    @GET("/api/app/ptpack/GetPTTaskDetail")
    Observable<BaseEntity<JalteNexDetail>> getJalteNexDetail(@Query("ptTaskId") String ptTaskId);

    /**
     * This is the student-side variant, with the same response type as getJalteNexDetail.
     */
    @GET("/api/app/ptpack/GetPTTaskDetailStu")
    Observable<BaseEntity<JalteNexDetail>> getJalteNexStudentDetail(@Query("ptTaskId") String ptTaskId);

    /**
     * Needs both the training task id and the course id. The reply is a concrete ArrayList of
     * StudInfo.
     */
    @GET("/api/app/ptpack/GetUnJoinTaskStu")
    Observable<BaseEntity<ArrayList<StudInfo>>> getJalteNexUnJoinStudents(
            @Query("ptTaskId") String ptTaskId,
            @Query("courseId") String courseId
    );

    /**
     * Sends only the training task id. getTrainReportImgForTeacher asks for the same ReportImg
     * type but also names a user through userid.
     */
    @GET("/api/app/ptpack/GetReportImg")
    Observable<BaseEntity<ReportImg>> getTrainReportImg(@Query("ptTaskId") String ptTaskId);

    /**
     * The teacher variant of the report image call. The extra userid query picks which user's
     * report is fetched.
     */
    @GET("/api/app/ptpack/GetReportImgForTeach")
    Observable<BaseEntity<ReportImg>> getTrainReportImgForTeacher(
            @Query("ptTaskId") String ptTaskId,
            @Query("userid") String userid
    );

    /**
     * Posts a training report image. The result is only a String in BaseEntity.
     */
    @POST("/api/app/ptpack/SubmitReportImg")
    Observable<BaseEntity<String>> submitTrainReportImg(@Body PostTrainReportImage postTrainReportImage);

    /**
     * Writes a group evaluation. getJalteNexGroupComment reads it back from the GroupEvaluateItem
     * endpoint.
     */
    @POST("/api/app/ptpack/GroupEvaluate")
    Observable<BaseEntity<String>> submitTrainGroupComment(@Body PostGroupComment postGroupComment);

    /**
     * This takes only the group id. See getJalteNexStudentComment for the per-student form of the
     * same endpoint.
     */
    @GET("/api/app/ptpack/GroupEvaluateItem")
    Observable<BaseEntity<TrainGroupComment>> getJalteNexGroupComment(@Query("ptTaskGroupId") String ptTaskGroupId);

    /**
     * This is the same endpoint as getJalteNexGroupComment. Which record comes back depends on
     * the query parameters sent: ptTaskGroupId for a group, or ptTaskId plus studId for a student.
     * The response is decoded into a different type for each case.
     */
    @GET("/api/app/ptpack/GroupEvaluateItem")
    Observable<BaseEntity<TrainStudentComment>> getJalteNexStudentComment(
            @Query("ptTaskId") String ptTaskId,
            @Query("studId") String studId
    );

    /**
     * Writes a per-student evaluation. getJalteNexStudentComment reads it back through the shared
     * GroupEvaluateItem endpoint using ptTaskId and studId.
     */
    @POST("/api/app/ptpack/StuEvaluate")
    Observable<BaseEntity<String>> submitTrainStudentComment(@Body PostStudentComment postStudentComment);


    /**
     * The body is a raw HashMap of String pairs, not a model class. The converter serializes it as
     * a flat object, and a misspelled key is not caught at compile time.
     */
    @POST("/api/app/NoticeApp/CreateNotice")
    Observable<BaseEntity<String>> createNotification(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body HashMap<String, String> createNotifyInfo
    );

    /**
     * Page comes before CourseId in the parameter list. Both are Strings and are appended to the
     * query in that order.
     */
    @GET("/api/app/NoticeApp/GetNoticeListNew")
    Observable<BaseEntity<NotificationList>> getNotificationList(@Query("Page") String page,
                                                                 @Query("CourseId") String courseId);

    /**
     * Shares the PostNotification body type with readNotification. Only the path and the result
     * type differ.
     */
    @POST("/api/app/NoticeApp/DeleteNotice")
    Observable<BaseEntity<String>> deleteNotification(@Body PostNotification postDeleteNotification);

    /**
     * Unlike deleteNotification, the reply here is decoded into a NotificationReadResult model.
     */
    @POST("/api/app/NoticeApp/ReadNotice")
    Observable<BaseEntity<NotificationReadResult>> readNotification(@Body PostNotification postReadNotification);

    /**
     * NoticeId and Type are Strings. The Type value is passed through unchanged to select which
     * user list the server returns.
     */
    @GET("/api/app/NoticeApp/GetReadNoticeUserList")
    Observable<BaseEntity<NotificationReadUserList>> getReadNoticeUserList(
            @Query("NoticeId") String noticeId,
            @Query("Type") String type
    );


    // 创建专业
    @POST("/api/app/AccountAppV3/CreateMajor")
    Observable<BaseEntity<String>> createSchoolMajor(@Body PostCreateMajor postCreateMajor);

    /**
     * Sends the ObjectName and Module headers with a PostProhibitJoinCourse body.
     */
    @POST("/api/app/CourseApp/CourseProhibit")
    Observable<BaseEntity<String>> prohibitJoinCourse(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostProhibitJoinCourse postProhibitJoinCourse
    );

    /**
     * Same shape as getResourceDownloadUrl, with four headers and a url query, but on the
     * coursewareapp GetCloudUrl endpoint.
     */
    @GET("/api/app/coursewareapp/GetCloudUrl")
    Observable<BaseEntity<String>> getCourseWareUrl(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("OptionId") String optionId,
            @Header("ResourceType") String resourceType,
            @Query("url") String url
    );

    /**
     * Returns the course's student groups as a concrete ArrayList.
     */
    @GET("/api/app/MyCourseGroupStudentAppV3/GetStudentManageGroupList")
    Observable<BaseEntity<ArrayList<StudentGroupBean>>> getCourseStudentGroupList(@Query("CourseId") String courseId);

    /**
     * The IsMajor flag is an int and is sent as text. The same path and parameters are declared
     * again further down as getCourseStudentInfo with a list return type, so which declaration
     * decodes depends on the reply's shape.
     */
    @GET("/api/app/MyCourseGroupStudentAppV3/GetStudents4All")
    Observable<BaseEntity<StudentInfo>> getAllStudentsInfo(
            @Query("CourseId") String courseId,
            @Query("IsMajor") int isMajor
    );

    /**
     * Lists the students of a course who are not in any group, as a List of StudentBean.
     */
    @GET("/api/app/MyCourseGroupStudentAppV3/GetCourseUnGroupStudents")
    Observable<BaseEntity<List<StudentBean>>> getCourseUnGroupStudentList(@Query("CourseId") String courseId);

    /**
     * Edits a student group with a body only; no headers are declared.
     */
    @POST("/api/app/MyCourseGroupStudentAppV3/EditStudentGroup")
    Observable<BaseEntity<String>> editStudentGroup(@Body PostEditStudentGroup postEditStudentGroup);

    /**
     * Creates a student group through the same MyCourseGroupStudentAppV3 controller as the edit
     * and delete calls.
     */
    @POST("/api/app/MyCourseGroupStudentAppV3/CreateStudentGroup")
    Observable<BaseEntity<String>> createStudentGroup(@Body PostCreateStudentGroup postCreateStudentGroup);

    /**
     * Despite the method name, the request goes to the DeleteStudentGroup endpoint.
     */
    @POST("/api/app/MyCourseGroupStudentAppV3/DeleteStudentGroup")
    Observable<BaseEntity<String>> fireStudentGroup(@Body PostFireStudentGroup postFireStudentGroup);

    /**
     * Lists the students who submitted a task, as a concrete ArrayList of HomeworkStudentBean.
     */
    @GET("/api/app/taskapp/TaskSubmitStudents")
    Observable<BaseEntity<ArrayList<HomeworkStudentBean>>> getHomeworkSubmitStudents(@Query("taskId") String taskId);

    /**
     * Reads the TaskShareSubmitStudents endpoint into the same HomeworkStudentBean type as the
     * submitted-students call.
     */
    @GET("/api/app/taskapp/TaskShareSubmitStudents")
    Observable<BaseEntity<ArrayList<HomeworkStudentBean>>> getHomeworkRecommendStudents(@Query("taskId") String taskId);

    /**
     * The count arrives as a String inside BaseEntity, so it has to be parsed before any
     * arithmetic.
     */
    @GET("/api/app/taskapp/TaskUnSubmitStudentCount")
    Observable<BaseEntity<String>> getUnSubmitStudentCount(@Query("taskId") String taskId);

    /**
     * Returns the students who have not submitted as a List, while the submitted and shared
     * variants return an ArrayList.
     */
    @GET("/api/app/taskapp/TaskUnSubmitStudents")
    Observable<BaseEntity<List<HomeworkStudentBean>>> getUnSubmitStudents(@Query("taskId") String taskId);

    /**
     * Uses the STaskApp controller, not TaskApp. The query name is TaskId with a capital T.
     */
    @GET("/api/app/STaskApp/GetOtherTaskAsViewList")
    Observable<BaseEntity<List<MCDStudent>>> getOtherHomeworkAsViewList(@Query("TaskId") String taskId);

    /**
     * Lists task students as MCDTaskStu entries for the homework detail view.
     */
    @GET("/api/app/TaskApp/TaskStudentList")
    Observable<BaseEntity<List<MCDTaskStu>>> getHomeworkDetailStudent(@Query("TaskId") String taskId);

    /**
     * Same endpoint, query and type as getStudentHomeworkDetail further down, so both methods
     * yield identical results.
     */
    @GET("/api/app/TaskApp/TaskDetails")
    Observable<BaseEntity<MCDTaskDetail>> getHomeworkDetailInfo(@Query("TaskId") String taskId);

    /**
     * TaskStudentReply is declared three times: here, as getStudentHomeworkAnswer with the same
     * MCDTaskDTHomeworkReply type, and as getStudentSelfAnswer decoded into HomeworkStudentBean.
     */
    @GET("/api/app/TaskApp/TaskStudentReply")
    Observable<BaseEntity<MCDTaskDTHomeworkReply>> getHomeworkSubmitInfo(@Query("TaskId") String taskId, @Query("StuId") String stuId);

    /**
     * Sends only a student id, under the query name StudentId.
     */
    @GET("/api/app/StudentApp/GetStudentInfoByCourse")
    Observable<BaseEntity<MCDStuInfo>> getHomeworkUnSubmitStudentInfo(@Query("StudentId") String stuId);

    /**
     * Returns the teacher comment templates as a list of Strings, with no parameters.
     */
    @GET("/api/app/taskapp/TeacherCommentTemp")
    Observable<BaseEntity<ArrayList<String>>> getTeacherCommentTemplate();

    /**
     * Posts a teacher comment; the result is a String in BaseEntity.
     */
    @POST("/api/app/taskapp/SubmitTeacherComment")
    Observable<BaseEntity<String>> submitTeacherComment(@Body PostTeacherComment postTeacherComment);

    /**
     * Needs both the student id and the course id to return a StudentStatisticsInfo.
     */
    @GET("/api/app/StudentApp/GetStuStatisticsInfo")
    Observable<BaseEntity<StudentStatisticsInfo>> getStudentStatisticsInfo(
            @Query("stuId") String stuId,
            @Query("courseId") String courseId
    );


    // 创建课程分组
    @POST("/api/app/MyCourseContentAppV3/CreateCourseGroup")
    Observable<BaseEntity<CourseInfoCache>> createCourseGroup(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostCreateCourseGroup postCreateCourseGroup
    );

    // 编辑课程组
    @POST("/api/app/MyCourseContentAppV3/EditCourseGroup")
    Observable<BaseEntity<CourseInfoCache>> editCourseGroup(@Body PostEditCourseGroup postEditCourseGroup);

    // 创建课程组内容
    @POST("/api/app/MyCourseContentAppV3/CreateCourseDir")
    Observable<BaseEntity<CoursePackageDir>> createClassContent(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("OptionId") String packageId,
            @Body PostCreateClassContent postCreateClassContent
    );

    // 重命名课程组内容
    @POST("/api/app/MyCourseContentAppV3/RenameCourseDir")
    Observable<BaseEntity<String>> renameClassContent(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("OptionId") String packageId,
            @Body PostRenameClassContent postRenameClassContent
    );

    // 删除课程组内容
    @POST("/api/app/MyCourseContentAppV3/DeleteCourseDir")
    Observable<BaseEntity<String>> deleteClassContent(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("OptionId") String packageId,
            @Body PostDeleteClassContent postDeleteClassContent
    );

    // 删除课程组资料
    @POST("/api/app/MyCourseContentAppV3/DeleteCourseDirRes")
    Observable<BaseEntity<String>> deleteClassContentRes(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("OptionId") String packageId,
            @Body PostDeleteClassContentRes postDeleteClassContentRes
    );

    // 重命名课程组资料
    @POST("/api/app/MyCourseContentAppV3/RenameCourseDirRes")
    Observable<BaseEntity<String>> renameClassContentRes(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("OptionId") String packageId,
            @Body PostClassRenameClassContentRes postClassRenameClassContentRes
    );

    // 课程组上传文件
    @POST("/api/app/MyCourseContentAppV3/CreateCourseDirRes")
    Observable<BaseEntity<UploadClassContentPicBean>> uploadClassContentPic(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostClassContentPic postClassContentPicParamPost
    );

    // 获取考试二维码
    @GET("/api/app/CoursePackageApp/GetScanCodeUrl")
    Observable<BaseEntity<ExamQrCodeResult>> scanCourseContentQrCode(
            @Query("taskId") String taskId,
            @Query("taskType") String taskType,
            @Query("userId") String userId
    );

    // 获取活动二维码
    @GET("/api/app/MyCourseGroupActivityAppV3/GetActivityScanCodeUrl")
    Observable<BaseEntity<ExamQrCodeResult>> scanCourseGroupActivityQrCode(
            @Query("activityId") String activityId,
            @Query("activityType") String activityType,
            @Query("userid") String userId
    );

    // 扫码校验
    @GET("/api/app/MyCourseGroupActivityAppV3/ScanCodeCheck")
    Observable<BaseEntity<String>> scanCodeCheck(
            @Query("IsActivity") int isActivity,
            @Query("Type") int type,
            @Query("Id") String id,
            @Query("UserId") String userId,
            @Query("CourseId") String courseId
    );

    // 获取资源上传地址
    @GET("/api/app/PublicAppV3/GetResUpUrl")
    Observable<ResUploadUrl> getResUpUrl(
            @Query("hash") String hash,
            @Query("filename") String filename,
            @Query("resType") String resType
    );

    /**
     * Posts a show-state change for a course package resource.
     */
    @POST("/api/app/MyCourseContentAppV3/UpdateCPResourceShowState")
    Observable<BaseEntity<String>> updateResourceState(@Body PostResourceState postResourceState);

    /**
     * Posts the user preview update under the ptpack controller, not MyCourseContentAppV3.
     */
    @POST("/api/app/ptpack/UpdateUserPreview")
    Observable<BaseEntity<String>> updateUserPreview(@Body PostUpdateUserPreview postUpdateUserPreview);

    // 获取用户访问资源情况
    @GET("/api/app/MyCourseContentAppV3/GetCPResUsersViewDetail")
    Observable<BaseEntity<List<ResUsersViewDetail>>> getResUsersViewDetails(
            @Query("resId") String resId,
            @Query("courseId") String courseId
    );

    // 记录用户浏览资源
    @POST("/api/app/MyCourseContentAppV3/InsertCoursePackageResUserView")
    Observable<BaseEntity<String>> recordUserBrowseResource(@Body PostUserBrowseResource postUserBrowseResource);

    /**
     * Each account update from here to updateUserNumber posts one small body to the AccountApp
     * controller and returns a String in BaseEntity.
     */
    @POST("/api/app/AccountApp/UpdateUserImg")
    Observable<BaseEntity<String>> updateHeaderImage(@Body PostUpdateHeaderImage postUpdateHeaderImage);

    /**
     * Follows the same one-body pattern as updateHeaderImage.
     */
    @POST("/api/app/AccountApp/UpdateUserSex")
    Observable<BaseEntity<String>> updateUserSex(@Body PostUserSex postUserSex);

    /**
     * Sends the major through PostUserMajor to the AccountApp controller.
     */
    @POST("/api/app/AccountApp/UpdateUserMajor")
    Observable<BaseEntity<String>> updateUserMajor(@Body PostUserMajor postUserMajor);

    /**
     * Sends the class through PostUserClass to the AccountApp controller.
     */
    @POST("/api/app/AccountApp/UpdateUserClass")
    Observable<BaseEntity<String>> updateUserClass(@Body PostUserClass postUserClass);

    /**
     * Sends the email through PostUpdateUserEmail to the AccountApp controller.
     */
    @POST("/api/app/AccountApp/UpdateUserEmail")
    Observable<BaseEntity<String>> updateUserEmail(@Body PostUpdateUserEmail postUpdateUserEmail);

    /**
     * Maps to the UpdateRealName endpoint even though the method is called updateUserName.
     */
    @POST("/api/app/AccountApp/UpdateRealName")
    Observable<BaseEntity<String>> updateUserName(@Body PostUserName postUserName);

    /**
     * Sends the user number through PostUserNumber to the AccountApp controller.
     */
    @POST("/api/app/AccountApp/UpdateUserNumber")
    Observable<BaseEntity<String>> updateUserNumber(@Body PostUserNumber postUserNumber);

    /**
     * Reads exercise questions from the V4 controller into the Exam model from the exam package.
     */
    @GET("/api/app/MyCourseGroupActivityAppV4/GetEQuestions")
    Observable<BaseEntity<Exam>> getUserExercise(@Query("exerciseId") String exerciseId);

    /**
     * The diffType int is stringified into the query, so 1 becomes diffType=1, next to exerciseId.
     */
    @GET("/api/app/MyCourseGroupActivityAppV3/UserFirstStartExercise")
    Observable<BaseEntity<String>> userFirstStartExercise(
            @Query("exerciseId") String exerciseId,
            @Query("diffType") int diffType
    );

    /**
     * Needs the exercise id, a detail id and the diffType int. The record is returned as a String
     * rather than a model.
     */
    @GET("/api/app//MyCourseGroupActivityAppV4/GetEUserRecords")
    Observable<BaseEntity<String>> getUserExerciseRecord(
            @Query("exerciseId") String exerciseId,
            @Query("detailId") String detailId,
            @Query("diffType") int diffType
    );

    /**
     * Sends four headers, including TaskType and ActivityType, with a PostUserExerciseResult body
     * to the V4 submit endpoint.
     */
    @POST("/api/app/MyCourseGroupActivityAppV4/UserSubmitExercise2")
    Observable<BaseEntity<String>> userCommitExercise(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Header("TaskType") String taskType,
            @Header("ActivityType") String activityType,
            @Body PostUserExerciseResult postUserExerciseResult
    );

    // 移除学生
    @POST("/api/app/MyCourseGroupStudentAppV3/RemoveStudentList4Corse")
    Observable<BaseEntity<String>> removeCourseStudent(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostRemoveStudent postRemoveStudent
    );

    // 学生加入课程
    @POST("/api/app/CourseApp/JoinCourse")
    Observable<BaseEntity<String>> joinCourse(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostJoinCourse postJoinCourse
    );

    /**
     * Resets a password through AccountAppV3/ModifyPwd using a PostPasswordReset body.
     */
    @POST("/api/app/AccountAppV3/ModifyPwd")
    Observable<BaseEntity<String>> modifyPassword(@Body PostPasswordReset postPasswordReset);

    // 评分分级
    @POST("/api/app/sign/CreateScoreLevel")
    Observable<BaseEntity<CommentBean>> createScoreLevel(
            @Header("Module") String module,
            @Body PostCreateUpdateScoreLevel postCreatePostScoreLevel
    );

    /**
     * Shares the PostCreateUpdateScoreLevel body type with createScoreLevel. Both return the
     * resulting CommentBean.
     */
    @POST("/api/app/sign/UpdateScoreLevel")
    Observable<BaseEntity<CommentBean>> updateScoreLevel(
            @Header("Module") String module,
            @Body PostCreateUpdateScoreLevel postCreateUpdateScoreLevel
    );

    /**
     * Deletes a score level with only the Module header and a body.
     */
    @POST("/api/app/sign/DelScoreLevel")
    Observable<BaseEntity<String>> delScoreLevel(
            @Header("Module") String module,
            @Body PostDelScoreLevel postDelScoreLevel
    );

    /**
     * Here courseid is an int, while getCourseScoreDetail takes it as a String. Both end up as
     * text in the query; for example, 42 becomes courseid=42.
     */
    @GET("/api/app/sign/GetCourseScoreLevels")
    Observable<BaseEntity<List<CommentBean>>> getCourseScoreLevels(
            @Query("courseid") int courseId
    );

    /**
     * Records a student score with the Module header and a PostStudentCourseScore body.
     */
    @POST("/api/app/sign/InsertStudentCourseScore")
    Observable<BaseEntity<String>> insertStudentCourseScore(
            @Header("Module") String module,
            @Body PostStudentCourseScore postStudentCourseScore
    );

    /**
     * Takes courseid and userid as Strings, both spelled in lowercase in the query.
     */
    @GET("/api/app/sign/GetCourseScoreDetail")
    Observable<BaseEntity<ClassCommentDetailBean>> getCourseScoreDetail(
            @Query("courseid") String courseid,
            @Query("userid") String userid
    );

    /**
     * Takes an int courseid and returns today's per-student scores as CommentStudentBean entries.
     */
    @GET("/api/app/sign/GetTodayCourseStudentsScores")
    Observable<BaseEntity<List<CommentStudentBean>>> getTodayCourseStudentScores(
            @Query("courseid") int courseid
    );

    /**
     * Both courseid and sorting are ints. The sorting value is passed through unchanged to pick
     * the ranking order.
     */
    @GET("/api/app/sign/GetCourseStudentsRanking")
    Observable<BaseEntity<List<ClassCommentSortBean>>> getCourseStudentsRanking(
            @Query("courseid") int courseid,
            @Query("sorting") int sorting
    );

    // 课程活动详情
    @GET("/api/app/MyCourseGroupActivityAppV3/GetExerciseActivityDetail")
    Observable<BaseEntity<CourseActivityDetailBean>> getCourseActivityDetailInfo(
            @Query("exerciseId") String exerciseId,
            @Query("type") int type,
            @Query("courseid") String courseid
    );

    // 复制导学活动列表
    @GET("/api/app/MyCourseGroupActivityAppV3/GetCopyExerciseCourses")
    Observable<BaseEntity<List<CourseGroupBean>>> getCopyExerciseCourses();

    // 复制导学活动到其它课程
    @POST("/api/app/MyCourseGroupActivityAppV3/CopyExercise")
    Observable<BaseEntity<String>> copyExercise(@Body PostCopyExercise postCopyExercise);

    // 允许学生重做
    @POST("/api/app/MyCourseGroupActivityAppV3/ResetEStuAnswertimes")
    Observable<BaseEntity<String>> allowStudentRedo(@Body PostAllowStudentRedo postAllowStudentRedo);

    // 创建或者编辑活动
    @POST("/api/app/MyCourseGroupActivityAppV3/CreateEditExercise")
    Observable<BaseEntity<String>> createEditExercise(@Body ExerciseBean exerciseBean);

    // 上传活动图片
    @POST("/api/app/MyCourseGroupActivityAppV3/UploadExerciseImg")
    Observable<BaseEntity<String>> uploadExerciseImg(@Body ImageModel paper);

    // 活动详情
    @GET("/api/app/MyCourseGroupActivityAppV3/GetExercise")
    Observable<BaseEntity<ExerciseBean>> getExercise(@Query("exerciseId") int exerciseId);

    // 复制课程
    @POST("/api/app/CourseApp/CourseCopy")
    Observable<BaseEntity<String>> copyCourse(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostCopyEditCourse postCopyEditCourse
    );

    // 导学包详情
    @GET("/api/app/CoursePackageApp/GetExerciseDetail")
    Observable<BaseEntity<String>> getCourseExerciseDetail(
            @Query("courseId") String courseId,
            @Query("id") String id,
            @Query("taskId") String taskId,
            @Query("taskType") String taskType
    );

    // 导学包资源
    @GET("/api/app/CoursePackageApp/GetResourceList")
    Observable<BaseEntity<List<CourseResource>>> getCourseResource(
            @Query("coursePackageId") String coursePackageId,
            @Query("pageIndex") String pageIndex,
            @Query("pageSize") String pageSize,
            @Query("ascOrDesc") String ascOrDesc,
            @Query("sorting") String sorting
    );

    // 获取老师题库
    @GET("/api/app/MyCourseGroupActivityAppV3/GetQuestionBankPageList")
    Observable<BaseEntity<QuestionBankBean>> getQuestionBankPageList(
            @Query(value = "structId") int structId,
            @Query(value = "quesType") int quesType,
            @Query(value = "cognitionId") int cognitionId,
            @Query(value = "knowledge") String knowledge,
            @Query(value = "keyword") String keyword,
            @Query(value = "displayorder") int displayorder,
            @Query(value = "pageindex") int pageindex,
            @Query(value = "pagesize") int pagesize
    );

    // 获取老师题库筛选列表
    @GET("/api/app/MyCourseGroupActivityAppV3/GetQuestionConfig")
    Observable<BaseEntity<QuestionConfigBean>> getQuestionConfig();

    // 获取某一知识体系下的老师题库筛选列表
    @GET("/api/app/MyCourseGroupActivityAppV3/GetQuestionConfig")
    Observable<BaseEntity<List<FilterBean>>> getQuestionConfigByStruct(
            @Query(value = "structId") int structId
    );

    // 获取活动分享二维码
    @GET("/api/app/MyCourseGroupActivityAppV3/ExerciseScanCode")
    Observable<BaseEntity<String>> getShareActivityUrl(
            @Query("activityId") String activityId,
            @Query("type") int type
    );

    // 获取签到二维码
    @GET("/api/app/MyCourseGroupActivityAppV3/GenerateScanCode")
    Observable<BaseEntity<String>> generateSignBarcode(
            @Query("CourseId") String courseId,
            @Query("SignId") String signId
    );

    // 课程考勤
    @GET("/api/app/sign/GetCourseSignRecords")
    Observable<BaseEntity<StudentSignStatisticsRateBean>> getCourseRollCallHistoryList(@Query("courseId") String courseId);

    /**
     * Overloads getCourseRollCallHistoryList. The one-argument form calls GetCourseSignRecords,
     * and this three-argument form calls GetCourseSignRecordById with a different return type.
     * Java picks the overload by argument count, so adding or removing an argument silently
     * switches both the endpoint and the result type.
     */
    @GET("/api/app/sign/GetCourseSignRecordById")
    Observable<BaseEntity<StudentSignHistoryListBean>> getCourseRollCallHistoryList(
            @Query("courseId") String courseId,
            @Query("id") String id,
            @Query("page") String page
    );

    /**
     * Pages the sign records of a course. The query names are CourseId and page, with different
     * casing.
     */
    @GET("/api/app/sign/CourseSginRecordsPageList")
    Observable<BaseEntity<StudentSignListBean>> getCourseRollCallStudentList(
            @Query("CourseId") String courseId,
            @Query("page") String page
    );

    /**
     * The body is StudentSignSubmitListBean from the homeCourse model package rather than a Post
     * class, sent with the ObjectName and Module headers.
     */
    @POST("/api/app/Sign/CreateSignRecords")
    Observable<BaseEntity<String>> saveCourseRollCallStudentRecord(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body StudentSignSubmitListBean submitListBean
    );

    /**
     * Mirrors the save call, with a StudentSignUpdateListBean body and the same two headers.
     */
    @POST("/api/app/sign/UpdateCourseSignRecord")
    Observable<BaseEntity<String>> updateCourseRollCallHistoryList(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body StudentSignUpdateListBean updateListBean
    );

    /**
     * All five query values are Strings, including page and pageSize. signStatueType is passed
     * through unchanged.
     */
    @GET("/api/app/Sign/GetUserCourseSignRecords")
    Observable<BaseEntity<StudentSignRecordsBean>> getStudentSignRecords(
            @Query("courseId") String courseId,
            @Query("userId") String userId,
            @Query("signStatueType") String signStatueType,
            @Query("page") String page,
            @Query("pageSize") String pageSize
    );


    // 百度人脸识别
    @GET("https://aip.baidubce.com/oauth/2.0/token")
    Observable<AccessToken> getBCEToken(
            @Query("client_id") String appKey,
            @Query("client_secret") String appSecret,
            @Query("grant_type") String grantType
    );

    /**
     * Uses an absolute URL, so the base URL is ignored. The access token goes in the query, and
     * getBCEToken is the call here that yields an AccessToken. Retrofit treats a Content-Type
     * header parameter as the body's media type, and a malformed value makes the call fail. The
     * reply is the service's own FaceResult, not BaseEntity.
     */
    @POST("https://aip.baidubce.com/rest/2.0/face/v3/faceset/user/add")
    Observable<FaceResult> postBCEFaceRegister(
            @Query("access_token") String accessToken,
            @Header("Content-Type") String contentType,
            @Body PostBCEFaceRegister postFaceRegister
    );

    /**
     * Posts the same PostBCEFaceRegister body type as the register call, to the update path, and
     * decodes a FaceUpdateResult.
     */
    @POST("https://aip.baidubce.com/rest/2.0/face/v3/faceset/user/update")
    Observable<FaceUpdateResult> postUpdateBCDFaceInfo(
            @Query("access_token") String accessToken,
            @Header("Content-Type") String contentType,
            @Body PostBCEFaceRegister postFaceRegister
    );

    /**
     * Declares no Content-Type header, so the body's media type comes from the converter. The body
     * type is PostBCECheckFaceInfo.
     */
    @POST("https://aip.baidubce.com/rest/2.0/face/v3/search")
    Observable<FaceCheckResult> checkBCEFaceInfo(
            @Query("access_token") String access_token,
            @Body PostBCECheckFaceInfo postFaceRegister
    );

    /**
     * The path sits under /VirAccount, outside /api. PostRepeatPhone is also the body of
     * getResetPasswordCode and isRepeatPhone.
     */
    @POST("/VirAccount/PushJSMS")
    Observable<BaseEntity<String>> getRegisterCode(@Body PostRepeatPhone postRepeatPhone);

    /**
     * Same body type as getRegisterCode, sent to the PushJSMSBack endpoint.
     */
    @POST("/VirAccount/PushJSMSBack")
    Observable<BaseEntity<String>> getResetPasswordCode(@Body PostRepeatPhone postRepeatPhone);

    /**
     * A GET that sends a code value to ChangeCity and returns a String.
     */
    @GET("/api/app/AccountAppV3/ChangeCity")
    Observable<BaseEntity<String>> changeCity(@Query("code") String code);

    /**
     * Maps to the ChangeMajor endpoint but yields a List of SchoolMajor for the given
     * enterPriseId.
     */
    @GET("/api/app/AccountAppV3/ChangeMajor")
    Observable<BaseEntity<List<SchoolMajor>>> getSchoolMajorList(@Query("enterPriseId") String enterPriseId);

    /**
     * Lists the schools for a city code as School models from the local SQL package.
     */
    @GET("/api/app/AccountAppV3/GetSchools")
    Observable<BaseEntity<List<School>>> getSchoolsByCity(@Query("cityCode") String cityCode);

    /**
     * PostCheckRegisterCode is shared with checkResetPasswordCode; only the endpoint differs.
     */
    @POST("/api/app/AccountAppV3/RegisterCheckPhoneValidateCode")
    Observable<BaseEntity<String>> checkRegisterCode(@Body PostCheckRegisterCode postCheckRegisterCode);

    /**
     * Sends the same body type as checkRegisterCode to the SendPasswordReset endpoint.
     */
    @POST("/api/app/AccountAppV3/SendPasswordReset")
    Observable<BaseEntity<String>> checkResetPasswordCode(@Body PostCheckRegisterCode postCheckRegisterCode);

    /**
     * Posts the registration body; the result is a String in BaseEntity.
     */
    @POST("/api/app/AccountAppV3/Register")
    Observable<BaseEntity<String>> registerAccount(@Body PostRegisterAccount postRegisterAccount);

    /**
     * A POST with a body rather than a query, even though it only checks a value.
     */
    @POST("/api/app/AccountAppV3/IsRepeatPhone")
    Observable<BaseEntity<String>> isRepeatPhone(@Body PostRepeatPhone postRepeatPhone);

    /**
     * Same pattern as isRepeatPhone, with a PostRepeatName body.
     */
    @POST("/api/app/AccountAppV3/IsRepeatName")
    Observable<BaseEntity<String>> isRepeatName(@Body PostRepeatName postRepeatName);


    // 获取课程成员
    @GET("/api/app/MyCourseGroupStudentAppV3/GetStudents4All")
    Observable<BaseEntity<ArrayList<StudentBean>>> getCourseStudentInfo(
            @Query("CourseId") String CourseId,
            @Query("IsMajor") int IsMajor
    );

    /**
     * Posts a sign code update with no headers.
     */
    @POST("/api/app/sign/UpdateSignCodeForApp")
    Observable<BaseEntity<String>> updateSignCodeForApp(
            @Body PostUpdateSignCode postUpdateSignCode
    );

    // 学生作业答案
    @GET("/api/app/TaskApp/TaskStudentReply")
    Observable<BaseEntity<MCDTaskDTHomeworkReply>> getStudentHomeworkAnswer(
            @Query("TaskId") String taskId,
            @Query("StuId") String stuId
    );

    /**
     * Submits a homework reply with the ObjectName and Module headers. The stored answer can be
     * read back through the TaskStudentReply calls.
     */
    @POST("/api/app/TaskApp/TaskReply")
    Observable<BaseEntity<String>> studentCommitHomework(
            @Header("ObjectName") String objectName,
            @Header("Module") String module,
            @Body PostStudentCommitHomework postStudentCommitHomework
    );

    /**
     * Same endpoint and queries as getStudentHomeworkAnswer, but the reply is decoded into
     * HomeworkStudentBean.
     */
    @GET("/api/app/TaskApp/TaskStudentReply")
    Observable<BaseEntity<HomeworkStudentBean>> getStudentSelfAnswer(
            @Query("TaskId") String TaskId,
            @Query("StuId") String stuId
    );

    /**
     * Duplicates getHomeworkDetailInfo: same path, same TaskId query and same MCDTaskDetail
     * result.
     */
    @GET("/api/app/TaskApp/TaskDetails")
    Observable<BaseEntity<MCDTaskDetail>> getStudentHomeworkDetail(@Query("TaskId") String taskId);

    // 获取预览地址
    @GET("https://api.courseapp.example/Home/PlayPDF")
    Observable<BaseEntity<String>> getPreviewPdfUrl(@Query("id") int id);

    // 获取预览地址
    @GET("https://api.courseapp.example/home/PlayPDF4PackageResource")
    Observable<BaseEntity<String>> getPreviewCoursePdfUrl(@Query("id") int id);


    // 答疑--学生提问
    @POST("https://demo.courseapp.example/api/services/app/Mentoring/AddMentorQuestion")
    Observable<BaseEntity<String>> addMentorQuestion(@Body PostAddMentorQuestion postAddMentorQuestion);

    // 答疑--删除问题
    @POST("https://demo.courseapp.example/api/Mentor/DelMentorQuestion")
    Observable<BaseEntity<String>> deleteMentor(@Body PostDeleteMentor postDeleteMentor);

    // 答疑--回复某一个问题
    @POST("https://demo.courseapp.example/api/Mentor/CreateMentorReply")
    Observable<BaseEntity<Integer>> createMentorReply(@Body Reply reply);

    // 答疑--问题的全部回复
    @GET("https://demo.courseapp.example/api/Mentor/GetAllMentorReplyList")
    Observable<BaseEntity<List<Reply>>> getAllMentorReplyList(@Query("mentorQuestionId") int mentorQuestionId);

    // 答疑--问题的热门回复
    @GET("https://demo.courseapp.example/api/Mentor/GetHotReply")
    Observable<BaseEntity<Reply>> getHotReply(@Query("mentorQuestionId") int mentorQuestionId);

    // 答疑--更新问题浏览次数
    @POST("https://demo.courseapp.example/api/Mentor/UpdateMentorQuesViewCount")
    Observable<BaseEntity<String>> updateMentorQuesViewCount(@Body PostUpdateMentorQuesViewCount postUpdateMentorQuesViewCount);

    // 答疑--设为精华
    @POST("https://demo.courseapp.example/api/Mentor/UpdateMentorQuestionToCream")
    Observable<BaseEntity<String>> updateMentorRecommend(@Body PostUpdateMentorRecommend postUpdateMentorRecommend);

    // 答疑--学生点赞回复
    @POST("https://demo.courseapp.example/api/Mentor/ZanMentorReply")
    Observable<BaseEntity<String>> zanMentorReply(@Body PostZanMentorReply param);

    // 答疑列表（教师） 全部答疑
    @GET("https://demo.courseapp.example/api/Mentor/GetAllMentorList")
    Observable<BaseEntity<MentorList>> getAllMentorList(
            @Query("teacherId") int teacherId,
            @Query("filter") String filter,
            @Query("page") int page,
            @Query("pagesize") int pagesize
    );

    // 答疑列表 -- 课程答疑
    @GET("https://demo.courseapp.example/api/Mentor/GetCourseMentorList")
    Observable<BaseEntity<MentorList>> getCourseMentorList(
            @Query("courseid") int courseid,
            @Query("type") int type,
            @Query("filter") String filter,
            @Query("page") int page,
            @Query("pagesize") int pagesize
    );

    // 答疑列表（学生） 全部答疑
    @GET("https://demo.courseapp.example/api/Mentor/GetAllMentorListForStudent")
    Observable<BaseEntity<MentorList>> getAllMentorListForStudent(
            @Query("courseIds") String courseIds,
            @Query("filter") String filter,
            @Query("page") int page,
            @Query("pagesize") int pagesize
    );

    // 教师的答疑课程列表
    @GET("https://demo.courseapp.example/api/Mentor/GetMentorCourseList")
    Observable<BaseEntity<List<MentorCourse>>> getMentorCourseList(@Query("teacherId") int teacherId);

    // 全部答疑课程列表
    @GET("https://demo.courseapp.example/api/Mentor/GetAllMentorCourseList")
    Observable<BaseEntity<List<MentorCourse>>> getAllMentorCourseList();


}
