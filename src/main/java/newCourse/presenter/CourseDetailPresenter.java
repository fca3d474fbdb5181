/*
 * Backs the course detail screens by turning user actions into web requests and their answers into
 * calls on view interfaces. Each public request method calls WebApi(), ties the stream to the
 * activity's lifecycle with bindToLifecycle(), and subscribes a BaseObserver subclass. That
 * observer sends a null payload to onServiceResultIsNull, a usable payload to a success callback,
 * and an Error to a failure callback. Many write calls first build an objectName from URL-encoded
 * course and item names and send it with a module or class-group string. Paged lists keep their
 * page index and loading flag in fields of this presenter, so a refresh method resets the index
 * and then reuses the same fetch method that load-more uses. A few callbacks also write to or
 * delete from the local LitePal database before they notify the view.
 */
package newCourse.presenter;

import android.text.TextUtils;

import application.MyApplication;

import base.BaseActivity;
import base.BasePresenter;

import cacheData.CacheHelper;
import cacheData.model.CoursePackageDir;
import cacheData.modelInterface.CourseInfoCacheInterface;

import com.google.gson.Gson;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.sqlModel.CourseStudentBean;
import com.jg.cloudapp.utils.GetUserInfo;

import course.inter.AssignStudentView;
import course.inter.MCDStudentInfoView;
import course.inter.MCDTaskDTHSubLookView;
import course.inter.MCDTaskDTHomeworkView;
import course.model.MCDAssignStudent;
import course.model.MCDStuInfo;
import course.model.MCDStudent;
import course.model.MCDTaskDTHomeworkReply;
import course.model.MCDTaskDetail;
import course.model.MCDTaskStu;
import course.model.Pic;

import homeCourse.model.CourseActivityDetailBean;
import homeCourse.model.CourseGroupActivityBean;
import homeCourse.model.StudentBean;
import homeCourse.model.StudentSignBarCodeEndBean;
import homeCourse.model.StudentSignBarcodeStartBean;
import homeCourse.model.StudentSignBean;
import homeCourse.model.StudentSignHistoryBean;
import homeCourse.model.StudentSignHistoryListBean;
import homeCourse.model.StudentSignListBean;
import homeCourse.model.StudentSignRealTimeBean;
import homeCourse.model.StudentSignRecordBean;
import homeCourse.model.StudentSignRecordsBean;
import homeCourse.model.StudentSignStatisticsRateBean;
import homeCourse.model.StudentSignSubmitListBean;
import homeCourse.model.StudentSignUpdateListBean;
import homeCourse.view.AddSchoolStudentView;
import homeCourse.view.BarCodeSignView;
import homeCourse.view.CourseActivityDetailView;
import homeCourse.view.CourseGroupActivityView;
import homeCourse.view.CreateCourseGroupView;
import homeCourse.view.EditStudentGroupView;
import homeCourse.view.HomeworkDetailInfoView;
import homeCourse.view.HomeworkDetailStudentsView;
import homeCourse.view.OperatorActivityView;
import homeCourse.view.StudentCommitHomeworkView;
import homeCourse.view.StudentHomeworkDetailView;
import homeCourse.view.StudentRemoveView;
import homeCourse.view.StudentSignHistoryListView;
import homeCourse.view.StudentSignListView;
import homeCourse.view.StudentSignRecordListView;
import homeCourse.view.StudentSignStatisticsListView;
import homeCourse.view.StudentSignView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import main.model.MainCourseItem;
import main.view.ShareActivityUrlView;

import newCourse.model.CourseInfo;
import newCourse.model.CourseStudentList;
import newCourse.model.CourseTask;
import newCourse.view.AllowStudentRedoView;
import newCourse.view.CourseInfoActionView;
import newCourse.view.CourseInfoView;
import newCourse.view.CourseStudentView;
import newCourse.view.CourseTaskView;
import newCourse.view.CourseView;
import newCourse.view.UnGroupStudentsView;

import quavaNor.model.HomeWorkList;
import quavaNor.model.Notification;
import quavaNor.model.NotificationList;
import quavaNor.model.NotificationReadResult;
import quavaNor.model.NotificationReadUserList;
import quavaNor.model.StudentStatisticsInfo;
import quavaNor.view.CourseRollCallView;
import quavaNor.view.HomeworkCEView;
import quavaNor.view.NotificationCreateView;
import quavaNor.view.NotificationReaderView;
import quavaNor.view.NotificationView;
import quavaNor.view.StudentStatisticsView;

import org.litepal.crud.DataSupport;

import qrCode.UpdateBarcodeView;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.FormatterUtil;
import utils.PinYinUtil;

import webApi.model.BaseEntity;
import webApi.model.Error;
import webApi.model.PostAddSchoolStudent;
import webApi.model.PostAllowStudentRedo;
import webApi.model.PostCourseTaskCreate;
import webApi.model.PostCourseTaskEdit;
import webApi.model.PostCreateCourseGroup;
import webApi.model.PostDeleteCourse;
import webApi.model.PostDeleteCourseTask;
import webApi.model.PostEditStudentGroup;
import webApi.model.PostEndCourse;
import webApi.model.PostEndCourseTask;
import webApi.model.PostNotification;
import webApi.model.PostProhibitJoinCourse;
import webApi.model.PostRemoveStudent;
import webApi.model.PostStartCourseTask;
import webApi.model.PostStudentCommitHomework;
import webApi.model.PostStudentSign;
import webApi.model.PostTeacherStartSign;
import webApi.model.PostTeacherStopSign;
import webApi.model.PostUpdateSignCode;
import webApi.rxCore.observer.BaseObserver;

/**
 * One instance serves one activity: every observer is built with that activity and every stream is
 * bound to its lifecycle. State shared across calls includes the optional course item, the
 * notification reader settings, and separate page counters and loading flags for students, sign
 * records, sign lists, sign history, tasks and notifications. Because each list has its own
 * counter, paging one list never moves another.
 */
public class CourseDetailPresenter extends BasePresenter{
    /**
     * This is the activity given to the constructor. Every BaseObserver below is created with it,
     * and AcUtils.getResString reads the fallback failure messages from its resources.
     */
    public BaseActivity activity;
    /**
     * This field is optional and is set through setCourseInfo. When it is non-null, getCourseInfo
     * copies its release time onto each fetched CourseInfo; when it is null, the server's value is
     * left alone.
     */
    public MainCourseItem courseItem;

    public void setCourseInfo(MainCourseItem courseInfo) {
        this.courseItem = courseInfo;
    }
    /**
     * This field is stored and read only through setCourseId and getCourseId. Every request method
     * below takes its course id as a parameter and does not read this field.
     */
    public String courseId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * The activity goes to BasePresenter, which provides WebApi() and bindToLifecycle(). This
     * class also keeps its own reference for building observers and reading string resources.
     */
    public CourseDetailPresenter(BaseActivity baseFragmentActivity){
        super(baseFragmentActivity);
        activity = baseFragmentActivity;
    }
    /**
     * createCourseGroup
     */
    public void createCourseGroup(PostCreateCourseGroup courseGroup,
                                  CreateCourseGroupView view){
        // The group name is encoded with getUTFEncodeStr and sent together with FormatterUtil's
        // module class-group string and the full PostCreateCourseGroup object. This call passes
        // 60L, 60L to WebApi, while the other requests use the no-argument form.
        WebApi(60L, 60L).createCourseGroup(FormatterUtil.getUTFEncodeStr(courseGroup.getCourseGroupName()),
                FormatterUtil.getUTFModuleClassGroup(), courseGroup).compose(bindToLifecycle())
                .subscribe(new BaseObserver<CourseInfoCache>(activity){
                    @Override
                    public void onHandleSuccess(CourseInfoCache s) {
                        // A null CourseInfoCache goes to onServiceResultIsNull, and the view then
                        // gets neither callback. Any non-null result goes to
                        // createCourseGroupSuccess.
                        if(s == null)
                            onServiceResultIsNull();
                        else
                            view.createCourseGroupSuccess(s);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        // super.onHandleError runs the base observer's shared error handling
                        // first, and only then is the view given the message. Most handlers in
                        // this class follow the same order.
                        super.onHandleError(error);
                        view.createCourseGroupFailed(error.getMessage());
                    }
                });
    }

    /**
     * getCourseInfo
     */
    public void getCourseInfo(String courseId, CourseInfoView courseInfoView){
        // The course detail is fetched by id, and the view gets either getCourseInfoSuccess or
        // getCourseInfoError.
        WebApi().getCourseDetails(courseId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<CourseInfo>(activity){
                    @Override
                    public void onHandleSuccess(CourseInfo courseInfo) {
                        if(courseInfo == null)
                            onServiceResultIsNull();
                        else {
                            // The release time from the list item overrides whatever the detail
                            // response carried, so the detail shows the same release time as the
                            // list entry it came from.
                            if (courseItem != null)
                                courseInfo.setReleaseTime(courseItem.getReleaseTime());
                            courseInfoView.getCourseInfoSuccess(courseInfo);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        courseInfoView.getCourseInfoError(error.getMessage());
                    }
                });
    }

    /**
     * getCourseInfoCache
     */
    public void getCourseInfoCache(String courseId, CourseInfoCacheInterface cache){
        // The CourseInfoCache is saved through CacheHelper before cacheSuccess is called, so the
        // caller is only told once the save call has returned. A null payload saves nothing and
        // calls neither cache callback.
        WebApi().getCourseInfo(courseId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<CourseInfoCache>(activity){
                    @Override
                    public void onHandleSuccess(CourseInfoCache courseInfoCache) {
                        if(courseInfoCache != null) {
                            CacheHelper.saveCourseInfoCache(courseInfoCache);
                            cache.cacheSuccess();
                        }else
                            onServiceResultIsNull();
                    }

                    @Override
                    public void onHandleError(Error error) {
                        // This handler does not call super.onHandleError, so the error message
                        // goes only to the caller's cacheFailed.
                        cache.cacheFailed(error.getMessage());
                    }
                });


    }

    /**
     * getCoursePackageDirList
     */
    public void getCoursePackageDirList(String courseId, CourseView courseView){
        // The flat directory list is fetched and turned into a tree here. The view is then told
        // whether that tree is empty or not.
        WebApi().getCoursePackageDirList(courseId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<ArrayList<CoursePackageDir>>(activity){
                    @Override
                    public void onHandleSuccess(ArrayList<CoursePackageDir> dirs) {
                        if(dirs == null)
                            onServiceResultIsNull();
                        else{
                            // The empty check looks at the tree, not at the raw list. If the
                            // server sends entries but none has directory type 2, the tree is
                            // empty and getCourseDirEmpty is called.
                            ArrayList<CoursePackageDir> coursePackageDirs = buildDirTree(dirs);
                            if(coursePackageDirs.size() == 0)
                                courseView.getCourseDirEmpty();
                            else
                                courseView.getCourseDirSuccess(coursePackageDirs);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        courseView.onError(error.getMessage());
                    }
                });
    }

    /**
     * 构造树形目录
     */
    private ArrayList<CoursePackageDir> buildDirTree(List<CoursePackageDir> originalData){
        // The tree is built in two passes. First, every entry whose directory type is 2 is
        // collected as a root. Then, for each root, the whole flat list is scanned again for
        // entries whose parentId equals that root's id, so the cost is roots times entries. Only
        // one level is attached. Example: root A (id 1), B (id 2, parentId 1) and C (parentId 2)
        // give [A] with children [B]; C is not placed anywhere.
        ArrayList<CoursePackageDir> treeFiles = new ArrayList<>();
        // A null input returns null rather than an empty list. The only caller in this class
        // checks for null before it calls this method.
        if (originalData == null) {
            return null;
        } else {
            for (int i = 0; i < originalData.size(); i++) {
                //从原始数据中找到主节点
                CoursePackageDir dir = originalData.get(i);
                if(dir.getDirectoryType() == 2)
                    treeFiles.add(dir);//主节点直接添加到返回值中
            }
            for (int i = 0; i < treeFiles.size(); i++) {
                //找到父节点，然后找到它的子节点
                CoursePackageDir parentFile = treeFiles.get(i);
                // A root with no child list is given an empty one, so the add below always has a
                // list to append to. A root that already had children from the server keeps them,
                // and new matches are appended after them.
                if(parentFile.getChildDirs() == null)
                    parentFile.setChildDirs(new ArrayList<>());
                int id = parentFile.getId();//父节点的id
                for (int j = 0; j < originalData.size(); j++) {
                    CoursePackageDir childFile = originalData.get(j);
                    // Roots are candidates as children too. A type-2 entry whose parentId equals
                    // another root's id is returned both as a root and as that root's child, and
                    // it is the same object in both places, not a copy.
                    int parentId = childFile.getParentId();
                    if (id == parentId) {//父节点的id和子节点的pid的值相同，说明是这个父节点的子节点
                        parentFile.getChildDirs().add(childFile);
                    }
                }
            }
        }
        return treeFiles;
    }


    /**
     * getCourseActivityList
     */
    public void getCourseGroupActivityList(String courseId, int type,final int statusFilter,
                                           CourseGroupActivityView view){
        // The type argument is sent to the server to choose the kind of activity. The statusFilter
        // argument is applied here in the client to the returned list.
        WebApi().getCourseActivityList(courseId, type).compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<CourseGroupActivityBean>>(activity){

                    // The filter runs before super.onNext, so the base observer is handed a result
                    // that already holds only activities whose status equals statusFilter. With
                    // ACTIVITY_STATUS_ALL (-1) nothing is filtered. Example: statusFilter 1 on
                    // statuses [0, 1, 2, 1] keeps the two status-1 activities in their original
                    // order.
                    @Override
                    public void onNext(BaseEntity<List<CourseGroupActivityBean>> value) {
                        if(statusFilter != ACTIVITY_STATUS_ALL &&
                                value != null && value.getResult() != null && value.getResult().size() >=0){
                            List<CourseGroupActivityBean> result= value.getResult();
                            List<CourseGroupActivityBean> newResult = new ArrayList<>();
                            for(int i=0;i<result.size();i++){
                                CourseGroupActivityBean courseGroupActivityBean = result.get(i);
                                if(courseGroupActivityBean.getStatus() == statusFilter)
                                    newResult.add(courseGroupActivityBean);
                            }
                            // The filtered list replaces the result inside the same BaseEntity. A
                            // filter that matches nothing leaves an empty list, not null.
                            value.setResult(newResult);
                        }
                        super.onNext(value);
                    }

                    @Override
                    public void onHandleSuccess(List<CourseGroupActivityBean> courseGroupActivityBeen) {
                        // Only null goes to onServiceResultIsNull. An empty list, including one
                        // emptied by the status filter, is still passed to
                        // getCourseActivitySuccess.
                        if(courseGroupActivityBeen == null)
                            onServiceResultIsNull();
                        else
                            view.getCourseActivitySuccess(courseGroupActivityBeen);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.getCourseActivityFailed(error.getMessage());
                    }
                });
    }

    /**
     * 考试，练习，签到，微评，投票详情
     */
    public void getCourseActivityDetailInfo(String exerciseId, int type,String courseid,CourseActivityDetailView view){
        // The detail for an exam, practice, sign-in, comment or vote activity is fetched by its
        // id, type and course id.
        WebApi().getCourseActivityDetailInfo(exerciseId,type,courseid).compose(bindToLifecycle())
                .subscribe(new BaseObserver<CourseActivityDetailBean>(activity){

                    @Override
                    public void onHandleSuccess(CourseActivityDetailBean s) {
                        // A null detail leaves the local CourseStudentBean table untouched.
                        // Otherwise every row is deleted and the table is refilled from this
                        // response, so it holds only the students of the most recently loaded
                        // activity.
                        if(s == null) onServiceResultIsNull();
                        else {
                            //开始准备缓存学生
                            DataSupport.deleteAll(CourseStudentBean.class);
                            // Submitted and unsubmitted students arrive as two separate lists.
                            // Both are written to the same table, and commitStatus tells them
                            // apart.
                            List<CourseStudentBean> commit = s.getSubStudentList();
                            List<CourseStudentBean> unCommit = s.getUnSubStudentList();
                            if(commit != null){
                                for(CourseStudentBean b : commit){
                                    // Each name passes through CheckIsNull.checkString before it
                                    // is reduced to a simple pinyin string and stored in
                                    // namePinYin. Submitted students get commitStatus 1 here; the
                                    // second loop gives 0.
                                    b.setNamePinYin(PinYinUtil.getSimplePinYin(
                                            CheckIsNull.checkString(b.getName())));
                                    b.setCommitStatus(1);
                                    // LitePal saves the beans one at a time. The view is called
                                    // only after both loops have finished, so the table is
                                    // complete by the time getDetailInfoSuccess runs.
                                    b.save();
                                }
                            }
                            // A null list is skipped. An activity with no unsubmitted students,
                            // for example, still writes its submitted students and reaches the
                            // view.
                            if(unCommit != null){
                                for(CourseStudentBean b : unCommit){
                                    b.setNamePinYin(PinYinUtil.getSimplePinYin(
                                            CheckIsNull.checkString(b.getName())));
                                    b.setCommitStatus(0);
                                    b.save();
                                }
                            }
                            view.getDetailInfoSuccess(s);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.getDetailInfoFailed(error.getMessage());
                    }
                });
    }



    /**
     * 发布课程活动
     * @param activityType 3：小组测验  4：学生投票  5：课堂活动(1：签到)
     */
    public void publishCourseActivity(String activityName,String activityId,
                                      int activityType, OperatorActivityView view){
        // objectName is the encoded cached course name, then a literal comma, then the encoded
        // activity name. Here each part is encoded separately. The activity type is sent as a
        // decimal string; for example, 4 becomes "4".
        String objectName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()) + ","
                + FormatterUtil.getUTFEncodeStr(activityName);
        String activityTypeStr = String.valueOf(activityType);
        WebApi().publishCourseActivity(objectName,FormatterUtil.getUTFModuleClassGroup(),
                activityTypeStr,activityId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String s) {
                        // Any non-empty response string counts as success, and the view gets back
                        // the activityId it passed in. An empty string becomes the generic
                        // operate_fail message, and null goes to onServiceResultIsNull.
                        if(s == null)
                            onServiceResultIsNull();
                        else if(s.length() > 0){
                            view.publishSuccess(activityId);
                        }else
                            view.publishFailed(AcUtils.getResString(activity, R.string.operate_fail));
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.publishFailed(error.getMessage());
                    }
                });
    }

    /**
     * 删除课程活动
     * @param activityType 3：小组测验  4：学生投票  5：课堂活动(1：签到)
     */
    public void deleteCourseActivity(String activityId,String activityName,
                                     int activityType, OperatorActivityView view){
        // This method takes the id before the name, while publishCourseActivity and
        // stopCourseActivity take the name first. objectName and the type string are built the
        // same way in all three.
        String objectName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()) + ","
                + FormatterUtil.getUTFEncodeStr(activityName);
        String activityTypeStr = String.valueOf(activityType);
        WebApi().deleteCourseActivity(objectName,FormatterUtil.getUTFModuleClassGroup(),
                activityTypeStr,activityId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String s) {
                        // The outcome rules match publishing: any non-empty string means deleted,
                        // an empty string gives operate_fail, and null gives
                        // onServiceResultIsNull.
                        if(s == null)
                            onServiceResultIsNull();
                        else if(s.length() > 0){
                            view.deleteSuccess(activityId);
                        }else
                            view.deleteFailed(AcUtils.getResString(activity, R.string.operate_fail));
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.deleteFailed(error.getMessage());
                    }
                });
    }

    /**
     * 结束课程活动
     * @param activityType 3：小组测验  4：学生投票  5：课堂活动(1：签到)
     */
    public void stopCourseActivity(String activityName,String activityId,
                                   int activityType, OperatorActivityView view){
        // The request is shaped exactly like publishing; only the endpoint and the stop callbacks
        // differ.
        String objectName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()) + ","
                + FormatterUtil.getUTFEncodeStr(activityName);
        String activityTypeStr = String.valueOf(activityType);
        WebApi().stopCourseActivity(objectName,FormatterUtil.getUTFModuleClassGroup(),
                activityTypeStr,activityId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String s) {
                        // A non-empty string reports stopSuccess with the activity id. An empty
                        // string reports operate_fail.
                        if(s == null)
                            onServiceResultIsNull();
                        else if(s.length() > 0)
                            view.stopSuccess(activityId);
                        else
                            view.stopFailed(AcUtils.getResString(activity, R.string.operate_fail));
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.stopFailed(error.getMessage());
                    }
                });
    }

    public void getShareActivityUrl(CourseGroupActivityBean activityBean, ShareActivityUrlView view){
        // The id and type are read from the bean, and the same bean is passed back to both
        // callbacks, so the view can tell which list item the URL or the error belongs to.
        String activityId = activityBean.getActivityId();
        int activityType = activityBean.getType();
        WebApi().getShareActivityUrl(activityId,activityType).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String s) {
                        // The returned string is passed on without a null check.
                        view.getShareActivityUrlSuccess(activityBean,s);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.getShareActivityUrlFailed(activityBean,error.getMessage());
                    }
                });

    }

    /**
     * 教师开始课堂扫码签到
     */
    public void teacherStartBarcodeSign(String courseId,BarCodeSignView view){
        // A scan-code sign-in is started for the course with a PostTeacherStartSign body. A
        // non-null StudentSignBarcodeStartBean goes to startBarCodeSignSuccess, and null goes to
        // onServiceResultIsNull.
        WebApi().teacherStartBarcodeSign(new PostTeacherStartSign(courseId)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<StudentSignBarcodeStartBean>(activity){

                    @Override
                    public void onHandleSuccess(StudentSignBarcodeStartBean result) {
                        if(result == null) onServiceResultIsNull();
                        else view.startBarCodeSignSuccess(result);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.startBarCodeSignFailed(error.getMessage());
                    }
                });
    }

    /**
     * 教师结束课堂扫码签到
     * @param signId 活动Id
     * @param signName 活动名称
     */
    public void teacherStopBarcodeSign(String signId,String signName,BarCodeSignView view){
        // objectName follows the pattern of course name, comma, item name, built from signName.
        // The fields of the returned end bean are not passed on; the view learns only that a
        // non-null result arrived.
        String objectName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName())
                + "," + FormatterUtil.getUTFEncodeStr(signName);
        WebApi().teacherStopBarcodeSign(objectName,FormatterUtil.getUTFModuleClassGroup(),
                new PostTeacherStopSign(signId)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<StudentSignBarCodeEndBean>(activity){

                    @Override
                    public void onHandleSuccess(StudentSignBarCodeEndBean result) {
                        if(result == null) onServiceResultIsNull();
                        else view.stopBarCodeSignSuccess();
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.stopBarCodeSignFailed(error.getMessage());
                    }
                });
    }

    /**
     * 更新二维码，返回签到码
     */
    public void generateSignBarcode(String courseId, String signId,
                                    BarCodeSignView view){
        // A new sign code is requested for the given course and sign id. The returned string is
        // handed to generateSignBarcodeSuccess unchanged.
        WebApi().generateSignBarcode(courseId,signId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String s) {
                        if(s == null) onServiceResultIsNull();
                        else view.generateSignBarcodeSuccess(s);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.generateSignBarcodeFailed(error.getMessage());
                    }
                });
    }

    /**
     * 获取剩余签到时间和学生签到人数
     * @param signId 签到Id
     * @param startTime 签到开始时间
     */
    public void getSignRealTime(String signId,String startTime,BarCodeSignView view){
        // Each call is a separate request that produces one callback. The signId and startTime
        // arguments are forwarded exactly as given.
        WebApi().getSignRealTime(signId,startTime).compose(bindToLifecycle())
                .subscribe(new BaseObserver<StudentSignRealTimeBean>(activity){
                    @Override
                    public void onHandleSuccess(StudentSignRealTimeBean result) {
                        if(result == null) onServiceResultIsNull();
                        else view.getSignRealTimeSuccess(result);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.getSignRealTimeFailed(error.getMessage());
                    }
                });
    }

    /**
     * 普通签到
     * @param signId 课堂签到活动Id
     * @param signCode 签到码，当signId=0时，普通签到值为：0
     * @param courseId 课程Id
     * @param userId 学生编号
     * @param timeStamp 扫码中的时间戳或者普通签到的时间
     */
    public void studentStartSign(String signId, String signCode, String courseId, String userId,
                                 String timeStamp,String signName, final StudentSignView studentSignView) {
        // A signId of "0" marks an ordinary sign-in. Its objectName is the encoded course name, a
        // comma, and then either the encoded signName or a fixed default label. Any other signId
        // is a scan-code sign-in, and its objectName is a fixed encoded label alone, without the
        // course name.
        String objectName;
        if("0".equals(signId)){
            objectName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()) + ",";
            // TextUtils.isEmpty treats both null and an empty string as missing, so either one
            // selects the default label.
            if(TextUtils.isEmpty(signName))
                objectName = objectName + FormatterUtil.getUTFEncodeStr("签到");
            else
                objectName = objectName + FormatterUtil.getUTFEncodeStr(signName);
        }else{
            objectName = FormatterUtil.getUTFEncodeStr("扫码签到");
        }
        WebApi().studentStartSign(objectName,FormatterUtil.getUTFModuleClassGroup(),
                new PostStudentSign(signId, signCode, courseId, userId, timeStamp)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        // Only the answer "1" counts as success. Any other non-null string is
                        // passed to studentSignFailed as the failure text itself, not replaced by
                        // a resource message.
                        if(s == null) onServiceResultIsNull();
                        else if("1".equals(s)){
                            studentSignView.studentSignSuccess(s);
                        }else{
                            studentSignView.studentSignFailed(s);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        studentSignView.studentSignFailed(error.getMessage());
                    }
                });
    }

    /**
     * 刷新个人课堂活动记录
     */
    public void refreshStudentSignRecords(String courseId,String userId,String signStatueType,
                                          StudentSignRecordListView studentSignRecordListView){
        // The counter is reset before the shared fetch, so the response that follows is handled as
        // the first page.
        signRecordPageCount = 0;
        getStudentSignRecords(courseId, userId, signStatueType, studentSignRecordListView);
    }

    /**
     * This is the page number sent for sign records. It starts at 0, is reset by
     * refreshStudentSignRecords, and goes up by one after each non-empty page.
     */
    public int signRecordPageCount = 0;
    /**
     * This is the page number for getCourseStudentList. It is reset by refreshCourseStudentList,
     * goes up after each non-empty page, and can also be set through setStudentPageIndex.
     */
    public int studentPageIndex = 0;
    /**
     * 获取个人课堂活动记录
     * @param signStatueType 如果获取全部记录表，则signStatue为null；
     *                       如果获取指定状态的记录表，则signStatue为0（未签），signStatue为1（已签），
     *                       signStatue为2（补签），signStatue为4（请假）
     */
    public void getStudentSignRecords(String courseId,String userId,String signStatueType,
                                      StudentSignRecordListView studentSignRecordListView){
        // Sign records use their own page size of 20, sent with the request, rather than
        // PAGE_SIZE. A page shorter than 20 is the last one. Example: 45 records come back as 20,
        // 20 and 5, and the third page calls getMorePageSuccess followed by getPageNoMore.
        int pageSize = 20;
        WebApi().getStudentSignRecords(courseId, userId, signStatueType,
                String.valueOf(signRecordPageCount), String.valueOf(pageSize)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<StudentSignRecordsBean>(activity){

                    @Override
                    public void onHandleSuccess(StudentSignRecordsBean studentSignRecordBeen) {
                        if(studentSignRecordBeen == null) onServiceResultIsNull();
                        else {
                            List<StudentSignRecordBean> items = studentSignRecordBeen.getItems();
                            // Null or empty items mean there is no data. On page 0 that is an
                            // empty list; on a later page there is nothing more. The counter does
                            // not move, so another load-more asks for the same page again.
                            if(items == null || items.size() == 0){
                                if(signRecordPageCount == 0)
                                    studentSignRecordListView.getPageEmpty();
                                else if(signRecordPageCount > 0){
                                    studentSignRecordListView.getPageNoMore();
                                }
                            }else{
                                if(signRecordPageCount == 0){
                                    studentSignRecordListView.getFirstPageSuccess(studentSignRecordBeen);
                                }else if(signRecordPageCount > 0){
                                    studentSignRecordListView.getMorePageSuccess(studentSignRecordBeen);
                                }
                                // The short-page check runs after the success callback, so the
                                // view gets the records first and the no-more signal second. The
                                // counter still goes up on that last page.
                                if(items.size() < pageSize) studentSignRecordListView.getPageNoMore();
                                signRecordPageCount ++;
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        studentSignRecordListView.getStudentSignRecordListFailed(error.getMessage());
                    }
                });
    }

    /**
     * 获取结构化课程作业的委托学生
     */
    public void getCourseAgentList(String taskId, AssignStudentView view){
        // The delegated students of a task are fetched, and the list is forwarded to
        // getAssignStudentSuccess as received, with no null check.
        WebApi().getCourseAgentList(taskId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<ArrayList<MCDAssignStudent>>(activity){
                    @Override
                    public void onHandleSuccess(ArrayList<MCDAssignStudent> list) {
                        view.getAssignStudentSuccess(list);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.getAssignStudentFailed(error.getMessage());
                    }
                });
    }

    /**
     * 编辑学生小组
     * @param groupId: 小组编号
     * @param groupName: 小组名称
     * @param stuIds: 小组成员(多个学生id用逗号分隔)
     * @param operationType 操作类型
     */
    public void editStudentGroup(String groupId,String groupName,String stuIds,final int operationType,
                                 final EditStudentGroupView editStudentGroupView){
        // operationType is sent in the PostEditStudentGroup body and is also captured, so the
        // success callback can report which operation finished.
        WebApi().editStudentGroup(new PostEditStudentGroup(groupId, groupName, stuIds, operationType))
                .compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity){
            @Override
            public void onHandleSuccess(String s) {
                if(s == null) onServiceResultIsNull();
                else{
                    // The view may be null. The request still runs, but its outcome is not
                    // reported anywhere. Only "1" counts as success; any other string gives the
                    // operation_error message.
                    if(editStudentGroupView != null){
                        if("1".equals(s))
                            editStudentGroupView.editStudentGroupSuccess(operationType);
                        else
                            editStudentGroupView.editStudentGroupFailed(AcUtils.
                                    getResString(activity, R.string.operation_error));
                    }
                }
            }

            @Override
            public void onHandleError(Error error) {
                super.onHandleError(error);
                // The same null guard applies on the error path, after the base error handling has
                // run.
                if(editStudentGroupView != null){
                    editStudentGroupView.editStudentGroupFailed(error.getMessage());
                }
            }
        });
    }


    /**
     * This flag is true while a load-more request for the course student list (page index above 0)
     * is in flight, and isLoadingStudentListMore exposes it. A first-page request never sets it.
     */
    public boolean loadingStudentListMore = false;

    /**
     * This returns the next page index to request, which is one past the last non-empty page
     * received.
     */
    public int getStudentPageIndex() {
        return studentPageIndex;
    }
    public void setStudentPageIndex(int pageIndex) {
        this.studentPageIndex = pageIndex;
    }

    /**
     * refreshCourseStudentList
     */
    public void refreshCourseStudentList(String courseId,CourseStudentView courseStudentView){
        // Page 0 makes the shared fetch use the first-page callbacks and leave the loading flag
        // alone.
        studentPageIndex = 0;
        getCourseStudentList(courseId,courseStudentView);
    }

    public boolean isLoadingStudentListMore() {
        return loadingStudentListMore;
    }
    /**
     * getCourseStudentList
     */
    public void getCourseStudentList(String courseId,final CourseStudentView courseStudentView){
        // The flag is raised before the request is sent. It is cleared on each later-page outcome:
        // a null result, an empty page, a more-page success, or an error.
        if(studentPageIndex > 0)
            loadingStudentListMore = true;
        WebApi().getCourseStudentList(courseId, String.valueOf(studentPageIndex)).
                compose(bindToLifecycle()).subscribe(new BaseObserver<CourseStudentList>(activity){
            @Override
            public void onHandleSuccess(CourseStudentList courseStudentList) {
                if(courseStudentList == null) {
                    loadingStudentListMore = false;
                    onServiceResultIsNull();
                }
                else{
                    // The size of stuInto alone decides between the empty, no-more and success
                    // paths.
                    List<CourseStudentList.StuIntoBean> stuInto = courseStudentList.getStuInto();
                    if(stuInto.size() == 0){//没有学生数据
                        if(studentPageIndex == 0){//刷新之后没有
                            courseStudentView.getPageEmpty();
                        }else if(studentPageIndex > 0){//加载更多数据,没有了
                            loadingStudentListMore = false;
                            courseStudentView.getPageNoMore();
                        }
                    }else {//学生数据有数据
                        if(studentPageIndex == 0){//刷新之后有数据
                            courseStudentView.getFirstPageSuccess(courseStudentList);
                        }else if(studentPageIndex > 0){//加载更多，有数据
                            loadingStudentListMore = false;
                            courseStudentView.getMorePageSuccess(courseStudentList);
                        }
                        // PAGE_SIZE is 10. Example: a first page of 10 students calls
                        // getFirstPageSuccess and moves the index to 1. A next page of 3 calls
                        // getMorePageSuccess, then getPageNoMore, and moves the index to 2.
                        if(stuInto.size() < PAGE_SIZE)
                            courseStudentView.getPageNoMore();
                        studentPageIndex++;
                    }
                }
            }

            @Override
            public void onHandleError(Error error) {
                super.onHandleError(error);
                courseStudentView.onError(error.getMessage());
                // The flag is cleared only for later pages, which matches the only case in which
                // it was set.
                if(studentPageIndex > 0){
                    loadingStudentListMore = false;
                }
            }
        });
    }

    /**
     * 获取教师课程下未分组学生列表
     */
    public void getCourseUnGroupStudents(String courseId, UnGroupStudentsView view){
        // An empty list is passed to getUnGroupStudentsSuccess. Only null goes to
        // onServiceResultIsNull.
        WebApi().getCourseUnGroupStudentList(courseId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<StudentBean>>(activity) {
                    @Override
                    public void onHandleSuccess(List<StudentBean> studentBeanList) {
                        if(studentBeanList == null)
                            onServiceResultIsNull();
                        else
                            view.getUnGroupStudentsSuccess(studentBeanList);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.getUnGroupStudentsFailed(error.getMessage());
                    }
                });
    }

    /**
     * 移除学生
     */
    public void removeCourseStudent(final String courseId, final ArrayList<Integer> studentIdList,
                                    String studentId, String studName, final StudentRemoveView studentRemoveView){
        // The server receives a single studentId, the encoded student name and the current course
        // module name. The separate studentIdList is used only afterwards, to clean the local
        // database.
        WebApi().removeCourseStudent(FormatterUtil.getUTFEncodeStr(studName),
                MyApplication.getCurrentCourseModuleNameEncode(),
                new PostRemoveStudent(courseId,studentId)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if(s == null) onServiceResultIsNull();
                        else if("1".equals(s)){
                            // Local rows are deleted only after the server answers "1", and before
                            // removeSuccess runs, so the matching rows are already gone when the
                            // view is told. Any other answer leaves the local rows in place.
                            deleteLocalStudents(courseId, studentIdList);
                            studentRemoveView.removeSuccess();
                        }else{
                            studentRemoveView.removeFailed(AcUtils.
                                    getResString(activity, R.string.remove_school_student_failed));
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        studentRemoveView.removeFailed(error.getMessage());
                    }
                });
    }

    /**
     * 添加学生，可一次添加多个，一个学生一个学生的添加
     * @param courseId 课程ID
     * @param addStudentListStr 学生编号字符串列表，多个学生"endl分隔
     */
    public void addSchoolStudentToList(String courseId, String addStudentListStr,
                               final AddSchoolStudentView addSchoolStudentView){
        // The whole student list string goes out in one request. The answer "1" means success, and
        // anything else gives the add_school_student_failed message.
        WebApi().addSchoolStudentToList(new PostAddSchoolStudent(courseId,addStudentListStr))
                .compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String s) {
                        if(s == null) onServiceResultIsNull();
                        else if("1".equals(s))
                            addSchoolStudentView.addStudentSuccess();
                        else
                            addSchoolStudentView.addStudentFailed(
                                    AcUtils.getResString(activity,
                                            R.string.add_school_student_failed));
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        addSchoolStudentView.addStudentFailed(error.getMessage());
                    }
                });
    }

    /**
     * One LitePal deleteAll runs for each id. It matches rows of type "course" for this course
     * with that stuId, and the id is turned into a string because the query takes string
     * arguments. A null or empty list deletes nothing, and an id with no rows removes nothing.
     */
    private void deleteLocalStudents(String courseId, ArrayList<Integer> studentIdList){
        if(studentIdList != null && studentIdList.size() > 0){
            for(int i=0;i<studentIdList.size();i++){
                DataSupport.deleteAll(StudentBean.class,
                        "courseId = ? and type = ? and stuId = ?",
                        courseId, "course", String.valueOf(studentIdList.get(i)));
            }
        }
    }

    /**
     * This field is set through setStudentId. getStudentStatisticsInfo takes its own studentId
     * argument and does not read it.
     */
    public String studentId;
    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * StudentStatisticsInfo
     */
    public void getStudentStatisticsInfo(final StudentStatisticsView studentStatisticsView,
                                         String studentId, String courseId){
        // Unlike most methods here, the view comes first, ahead of studentId and courseId.
        WebApi().getStudentStatisticsInfo(studentId, courseId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<StudentStatisticsInfo>(activity){
                    @Override
                    public void onHandleSuccess(StudentStatisticsInfo studentStatisticsInfo) {
                        if(studentStatisticsInfo == null)
                            onServiceResultIsNull();
                        else
                            studentStatisticsView.getInfoSuccess(studentStatisticsInfo);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        studentStatisticsView.getInfoFailed(error.getMessage());
                    }
                });
    }

    /**
     * StudentSignHistoryBean
     */
    public void getCourseRollCallList(String courseId,
                                      final CourseRollCallView courseRollCallView){
        // The whole roll-call list arrives in one response with no paging. An empty list calls
        // getPageEmpty, and any entries call getPageSuccess.
        WebApi().getCourseRollCallList(courseId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<StudentSignHistoryBean>>(activity){
                    @Override
                    public void onHandleSuccess(List<StudentSignHistoryBean> studentSignHistoryBeen) {
                        if(studentSignHistoryBeen == null) onServiceResultIsNull();
                        else{
                            if(studentSignHistoryBeen.size() == 0){//无数据
                                courseRollCallView.getPageEmpty();
                            }else{//刷新之后有数据
                                courseRollCallView.getPageSuccess(studentSignHistoryBeen);
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        courseRollCallView.onError(error.getMessage());
                    }
                });
    }

    /**
     * This is the threshold for spotting the last page of the course student, sign list, task and
     * notification lists: fewer than 10 items means there is no more. It is not sent with those
     * requests. Sign records use their own 20, and the sign history list does not check it.
     */
    private final static int PAGE_SIZE = 10;
    /**
     * This is the page counter for getStudentSignList. refreshStudentSignList resets it to 0.
     */
    public int signListPageIndex = 0;
    public void refreshStudentSignList(String courseId, StudentSignListView studentSignListView){
        signListPageIndex = 0;
        getStudentSignList(courseId, studentSignListView);
    }
    /**获取课堂签到管理学生列表数据**/
    public void getStudentSignList(String courseId,final StudentSignListView studentSignListView){
        // This list uses the same paging scheme as the course student list but has no loading
        // flag.
        WebApi().getCourseRollCallStudentList(courseId, String.valueOf(signListPageIndex)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<StudentSignListBean>(activity) {
                    @Override
                    public void onNext(BaseEntity<StudentSignListBean> value) {
                        super.onNext(value);
                        if(value != null){
                            StudentSignListBean result = value.getResult();
                            if(result != null && result.getSignRecordsList() != null){
                                List<StudentSignBean> signRecordsList = result.getSignRecordsList();
                                if(signRecordsList != null){
                                    for(int i=0;i<signRecordsList.size();i++){
                                        signRecordsList.get(i).setSignStatue(-1);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onHandleSuccess(StudentSignListBean studentSignListBean) {
                        if(studentSignListBean == null) onServiceResultIsNull();
                        else{
                            List<StudentSignBean> signRecordsList = studentSignListBean.getSignRecordsList();
                            // A null record list is treated as empty and calls getPageEmpty even
                            // while a later page is being loaded.
                            if(signRecordsList == null) studentSignListView.getPageEmpty();
                            else if(signRecordsList.size() == 0){
                                if(signListPageIndex == 0) //刷新之后的第一页没有
                                    studentSignListView.getPageEmpty();
                                else if(signListPageIndex > 0){//加载更多，已经没有
                                    studentSignListView.getPageNoMore();
                                }
                            }else{
                                if(signListPageIndex == 0){
                                    studentSignListView.getFirstPageSuccess(studentSignListBean);
                                }else if(signListPageIndex > 0){
                                    studentSignListView.getMorePageSuccess(studentSignListBean);
                                }
                                // A page with fewer than PAGE_SIZE records also signals no more
                                // after the success callback. For example, 4 records on page 0
                                // give getFirstPageSuccess, then getPageNoMore, and the index
                                // becomes 1.
                                if(signRecordsList.size() < PAGE_SIZE)
                                    studentSignListView.getPageNoMore();
                                signListPageIndex++;
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        studentSignListView.onError(error.getMessage());
                    }
                });
    }

    /**
     * 课堂签到管理学生点名保存
     */
    public void saveStudentSignList(StudentSignSubmitListBean submitM,
                                    final StudentSignListView studentSignListView){
        // objectName joins the encoded cached course name and the encoded sign name from the
        // submit bean with a comma. The bean itself is sent as the request body.
        String objectName;
        objectName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName())
                + "," + FormatterUtil.getUTFEncodeStr(submitM.getSignName());
        WebApi().saveCourseRollCallStudentRecord(objectName,FormatterUtil.getUTFModuleClassGroup(),
                submitM).compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity){
            @Override
            public void onHandleSuccess(String s) {
                if(s == null) onServiceResultIsNull();
                else if("1".equals(s))
                    studentSignListView.saveStudentSignRecordSuccess();
                else
                    studentSignListView.saveStudentSignRecordFailed(
                            AcUtils.getResString(activity, R.string.save_fail));
            }

            // This observer overrides the raw onError and gets the Throwable itself instead of the
            // mapped Error. The view receives getMessage(), which a Throwable may return as null.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                studentSignListView.saveStudentSignRecordFailed(e.getMessage());
            }
        });
    }
    /**
     * This is the page counter for getStudentSignHistoryList. refreshStudentSignHistoryList resets
     * it to 0.
     */
    public int signHistoryPageIndex = 0;
    public void refreshStudentSignHistoryList(String courseId,String signId,
                                              StudentSignHistoryListView studentSignHistoryListView){
        signHistoryPageIndex = 0;
        getStudentSignHistoryList(courseId, signId, studentSignHistoryListView);
    }
    /**获取课堂签到记录学生列表数据**/
    public void getStudentSignHistoryList(String courseId,String signId,
                                          final StudentSignHistoryListView studentSignHistoryListView){
        // The signId argument chooses which sign session's records are listed, together with the
        // course and the page index.
        WebApi().getCourseRollCallHistoryList(courseId, signId, String.valueOf(signHistoryPageIndex)).
                compose(bindToLifecycle()).
                subscribe(new BaseObserver<StudentSignHistoryListBean>(activity) {
                    @Override
                    public void onHandleSuccess(StudentSignHistoryListBean studentSignHistoryListBean) {
                        if(studentSignHistoryListBean == null) onServiceResultIsNull();
                        else{
                            List<StudentSignBean> courseUserSignRecords = studentSignHistoryListBean.getCourseUserSignRecords();
                            // A null record list reports getPageEmpty whatever page is being
                            // loaded.
                            if(courseUserSignRecords == null)
                                studentSignHistoryListView.getPageEmpty();
                            else if(courseUserSignRecords.size() == 0){
                                if(signHistoryPageIndex == 0) //刷新之后的第一页没有
                                    studentSignHistoryListView.getPageEmpty();
                                else if(signHistoryPageIndex > 0){//加载更多，已经没有
                                    studentSignHistoryListView.getPageNoMore();
                                }
                            }else{
                                // Unlike the other paged lists, a short page does not call
                                // getPageNoMore here. The end shows only when a later request
                                // returns an empty page, and the index goes up after every
                                // non-empty page.
                                if(signHistoryPageIndex == 0){
                                    studentSignHistoryListView.getFirstPageSuccess(studentSignHistoryListBean);
                                }else if(signHistoryPageIndex > 0){
                                    studentSignHistoryListView.getMorePageSuccess(studentSignHistoryListBean);
                                }
                                signHistoryPageIndex++;
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        studentSignHistoryListView.onError(error.getMessage());
                    }
                });
    }

    /**
     * 教师查看学生签到历史记录状态更新
     */
    public void updateStudentSignHistoryList(StudentSignUpdateListBean studentSignUpdateListBean,
                                             final StudentSignHistoryListView studentSignHistoryListView){
        String objectName;
        // This uses the same objectName pattern as saving a roll call, with the sign name taken
        // from the update bean. The result is reported through the view's save callbacks, where
        // "1" means saved and any other string gives save_fail.
        objectName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName())
                + "," + FormatterUtil.getUTFEncodeStr(studentSignUpdateListBean.getSignName());
        WebApi().updateCourseRollCallHistoryList(objectName,FormatterUtil.getUTFModuleClassGroup(),
                studentSignUpdateListBean).compose(bindToLifecycle()).
                subscribe(new BaseObserver<String>(activity){
            @Override
            public void onHandleSuccess(String s) {
                if(s == null) onServiceResultIsNull();
                else if("1".equals(s))
                    studentSignHistoryListView.saveStudentSignRecordSuccess();
                else
                    studentSignHistoryListView.saveStudentSignRecordFailed(
                            AcUtils.getResString(activity, R.string.save_fail));
            }

            @Override
            public void onHandleError(Error error) {
                super.onHandleError(error);
                studentSignHistoryListView.saveStudentSignRecordFailed(error.getMessage());
            }
        });
    }

    /**获取学生课堂参与率**/
    public void getStudentSignStatisticsList(String courseId,
                                             final StudentSignStatisticsListView view){
        // This calls the one-argument form of getCourseRollCallHistoryList, whose result type is
        // StudentSignStatisticsRateBean rather than a page of records. The bean is forwarded
        // whole.
        WebApi().getCourseRollCallHistoryList(courseId).compose(bindToLifecycle()).
                subscribe(new BaseObserver<StudentSignStatisticsRateBean>(activity) {
                    @Override
                    public void onHandleSuccess(StudentSignStatisticsRateBean studentSignListBean) {
                        if(studentSignListBean == null) onServiceResultIsNull();
                        else{
                            view.getStatisticsListSuccess(studentSignListBean);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.getStatisticsListFailed(error.getMessage());
                    }
                });
    }

    /**
     * This is the page counter for getCourseTaskList. It is reset by refreshCourseTaskList and can
     * be set through setTaskPageIndex.
     */
    public int taskPageIndex = 0;
    /**
     * These are status codes for taskStatusFilter, sent as a decimal string with each task-list
     * request. ALL is 3, so the default request sends "3".
     */
    public static final int ALL = 3;
    public static final int ONGOING = 1;
    public static final int UN_START = 0;
    public static final int END = 2;
    /**
     * This starts at ALL. setTaskStatusFilter changes it, and the new value is used by the next
     * task-list request.
     */
    public int taskStatusFilter = ALL;
    /**
     * This flag is true while a task-list request for a page above 0 is in flight, and
     * isLoadingCourseTaskList exposes it.
     */
    public boolean loadingCourseTaskList = false;

    public boolean isLoadingCourseTaskList() {
        return loadingCourseTaskList;
    }

    public void setTaskPageIndex(int pageIndex) {
        this.taskPageIndex = pageIndex;
    }
    /**
     * Changing the filter does not reset taskPageIndex. Calling refreshCourseTaskList afterwards
     * is what restarts the list from page 0.
     */
    public void setTaskStatusFilter(int taskStatusType){
        this.taskStatusFilter = taskStatusType;
    }
    public void refreshCourseTaskList(String courseId, final CourseTaskView courseTaskView){
        taskPageIndex = 0;
        // The index is reset before the shared fetch, so the response that follows takes the
        // first-page path and the loading flag is not raised.
        getCourseTaskList(courseId,courseTaskView);
    }
    /**
     * 获取课程作业列表
     */
    public void getCourseTaskList(String courseId,final CourseTaskView courseTaskView){
        // The flag is raised only for load-more. Each later-page outcome clears it: a null result,
        // a null or empty page, a more-page success, or an error.
        if(taskPageIndex > 0)
            loadingCourseTaskList = true;
        WebApi().getCourseTaskList(courseId, String.valueOf(taskPageIndex),
                String.valueOf(taskStatusFilter)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<HomeWorkList>(activity){

                    @Override
                    public void onHandleSuccess(HomeWorkList homeworkList) {
                        if(homeworkList == null){
                            loadingCourseTaskList = false;
                            onServiceResultIsNull();
                        }
                        else{
                            List<CourseTask> courseTasks = homeworkList.getModels();
                            // A null model list is handled the same way as an empty one: on page 0
                            // it is empty, and on later pages there is nothing more.
                            if(courseTasks == null){
                                if(taskPageIndex == 0)
                                    courseTaskView.getPageEmpty();
                                else if(taskPageIndex > 0){
                                    loadingCourseTaskList = false;
                                    courseTaskView.getPageNoMore();
                                }
                            }else if(courseTasks.size() == 0){
                                if(taskPageIndex == 0) //刷新之后的第一页没有
                                    courseTaskView.getPageEmpty();
                                else if(taskPageIndex > 0){//加载更多，已经没有
                                    loadingCourseTaskList = false;
                                    courseTaskView.getPageNoMore();
                                }
                            }else{
                                if(taskPageIndex == 0)
                                    courseTaskView.getFirstPageSuccess(homeworkList);
                                else if(taskPageIndex > 0){
                                    loadingCourseTaskList = false;
                                    courseTaskView.getMorePageSuccess(homeworkList);
                                }
                                // Example with PAGE_SIZE 10: pages of 10, 10 and 7 tasks give a
                                // first-page success, a more-page success, and then a more-page
                                // success followed by getPageNoMore, which leaves taskPageIndex at
                                // 3.
                                if(courseTasks.size() < PAGE_SIZE)
                                    courseTaskView.getPageNoMore();
                                taskPageIndex++;
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        // The flag is cleared only when a later page failed, because a first-page
                        // request never set it.
                        if(taskPageIndex > 0)
                            loadingCourseTaskList = false;
                        courseTaskView.onError(error.getMessage());
                    }
                });
    }

    /**
     * 开始作业
     */
    public void startCourseTask(String taskId,String taskName,
                                final CourseTaskView courseTaskView){
        // The course and task names are joined before encoding, so the comma is encoded too. The
        // same is done in endCourseTask.
        String objectName = MyApplication.getCurrentCourseName() + "," + taskName;//作业名称
        // The body carries the task id and the raw task name. The answer is not checked: any
        // successful response, including null or a string other than "1", reports
        // startHomeworkSuccess.
        WebApi().startCourseTask(FormatterUtil.getUTFEncodeStr(objectName),
                MyApplication.getCurrentCourseModuleNameEncode(),
                new PostStartCourseTask(taskId, taskName)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {

                    @Override
                    public void onHandleSuccess(String s) {
                        courseTaskView.startHomeworkSuccess();
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        courseTaskView.startHomeworkError(error.getMessage());
                    }
                });
    }

    /**
     * 结束作业
     */
    public void endCourseTask(String courseName,String taskId,String taskName,
                              final CourseTaskView courseTaskView){
        // The course name comes from the caller rather than from MyApplication. It is sent with
        // FormatterUtil's module class-group string instead of the current course module name that
        // startCourseTask uses.
        String objectName = courseName + "," + taskName;//作业名称
        WebApi().endCourseTask(FormatterUtil.getUTFEncodeStr(objectName),
                FormatterUtil.getUTFModuleClassGroup(),
                new PostEndCourseTask(taskId, taskName)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        // As with starting a task, any successful response reports
                        // endHomeworkSuccess, whatever its value.
                        courseTaskView.endHomeworkSuccess();
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        courseTaskView.endHomeworkError(error.getMessage());
                    }
                });
    }

    /**
     * 删除作业
     */
    public void deleteCourseTask(String taskId,String taskName,final int position,
                                 final CourseTaskView courseTaskView){
        // The joined course and task names are encoded as one string. The position argument is not
        // sent; it is only passed back to deleteHomeworkSuccess so the view knows which row was
        // removed.
        String objectName = MyApplication.getCurrentCourseName() + "," + taskName;//作业名称
        WebApi().deleteCourseTask(FormatterUtil.getUTFEncodeStr(objectName),
                MyApplication.getCurrentCourseModuleNameEncode(),
                new PostDeleteCourseTask(taskId, taskName)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {

                    @Override
                    public void onHandleSuccess(String s) {
                        courseTaskView.deleteHomeworkSuccess(position);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        courseTaskView.deleteHomeworkError(error.getMessage());
                    }
                });
    }

    /**
     * 获取当日作业数量
     * @param courseId 课程Id
     */
    public void getCourseTaskSameDayTaskCount(String courseId,
                                              final HomeworkCEView homeworkCEView){
        // The course name and module come already encoded from MyApplication, and courseId picks
        // the course. A non-null answer is delivered through getHomeworkNewTitleSuccess.
        WebApi().getCourseTaskSameDayTaskCount(MyApplication.getCurrentCourseNameEncode(),
                MyApplication.getCurrentCourseModuleNameEncode(), courseId)
                .compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity){

                    @Override
                    public void onHandleSuccess(String s) {
                        if(s == null) onServiceResultIsNull();
                        else homeworkCEView.getHomeworkNewTitleSuccess(s);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        homeworkCEView.getHomeworkNewTitleSuccess(error.getMessage());
                    }
                });
    }

    /**
     * 学生作业简要信息
     */
    public void getStudentHomeworkDetail(String taskId, final StudentHomeworkDetailView studentHomeworkDetailView){
        // The brief detail of a task is fetched by id, and a non-null detail goes to
        // getStudentHomeworkDetailSuccess.
        WebApi().getStudentHomeworkDetail(taskId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<MCDTaskDetail>(activity) {
                    @Override
                    public void onHandleSuccess(MCDTaskDetail mcdTaskDetail) {
                        if(mcdTaskDetail == null) onServiceResultIsNull();
                        else studentHomeworkDetailView.getStudentHomeworkDetailSuccess(mcdTaskDetail);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        studentHomeworkDetailView.getStudentHomeworkDetailFailed(error.getMessage());
                    }
                });
    }


    /**
     * 学生作业答案
     */
    public void getStudentHomeworkAnswer(String taskId,
                                         final StudentHomeworkDetailView studentHomeworkDetailView){
        // The student id comes from GetUserInfo.getUserIdStr, so the answer fetched always belongs
        // to the logged-in user.
        WebApi().getStudentHomeworkAnswer(taskId, GetUserInfo.getUserIdStr())
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<MCDTaskDTHomeworkReply>(activity) {
                    @Override
                    public void onHandleSuccess(MCDTaskDTHomeworkReply answer) {
                        if(answer == null) onServiceResultIsNull();
                        else  studentHomeworkDetailView.getStudentHomeworkAnswerSuccess(answer);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        studentHomeworkDetailView.getStudentHomeworkAnswerFailed(error.getMessage());
                    }
                });
    }

    /**
     * 学生提交课程作业
     */
    public void studentCommitHomework(String homeworkName,
                                      PostStudentCommitHomework postStudentCommitHomework,
                                      final StudentCommitHomeworkView studentCommitHomeworkView){
        // Only the homework name is encoded into the object name here, with no course-name prefix.
        // The answer "1" means success, and any other string gives the commit_homework_error
        // message.
        WebApi().studentCommitHomework(FormatterUtil.getUTFEncodeStr(homeworkName),
                FormatterUtil.getUTFModuleClassGroup(),postStudentCommitHomework)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if(s == null) onServiceResultIsNull();
                        else if("1".equals(s))
                            studentCommitHomeworkView.studentCommitHomeworkSuccess();
                        else
                            studentCommitHomeworkView.studentCommitHomeworkFailed(
                                    AcUtils.getResString(activity, R.string.commit_homework_error));
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        studentCommitHomeworkView.studentCommitHomeworkFailed(error.getMessage());
                    }
                });
    }

    /**
     * 新建作业
     */
    public void getCourseTaskCreate(String courseId, String name, String content,
                                    List<String> taskImgUrls, String status,
                                    final HomeworkCEView homeworkCEView){

        // objectName is the encoded cached course name plus the encoded task name. The third
        // PostCourseTaskCreate argument is always a new empty list, while images go in as
        // taskImgUrls and status is passed as given.
        String objectName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()) + ","
                + FormatterUtil.getUTFEncodeStr(name);
        WebApi().getCourseTaskCreate(objectName,FormatterUtil.getUTFModuleClassGroup(),
                new PostCourseTaskCreate(courseId, name, new ArrayList<>(),
                        taskImgUrls, content, status)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if(s == null) onServiceResultIsNull();
                        else if("1".equals(s))
                            homeworkCEView.createHomeworkSuccess();
                        else
                            homeworkCEView.createHomeworkFailed(
                                    AcUtils.getResString(activity, R.string.create_homework_failed));
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        homeworkCEView.createHomeworkFailed(error.getMessage());
                    }
                });
    }

    /**
     * 编辑作业
     */
    public void getCourseTaskEdit(String courseId,String taskId, String name, String content,
                                  List<String> taskImgUrls,String taskImgIds,
                                  String status,final HomeworkCEView homeworkCEView){

        String objectName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()) + ","
                + FormatterUtil.getUTFEncodeStr(name);
        // This works like task creation but adds taskId and taskImgIds. An empty list again fills
        // the fourth constructor argument.
        WebApi().getCourseTaskEdit(objectName,FormatterUtil.getUTFModuleClassGroup(),
                new PostCourseTaskEdit(courseId,taskId,name,new ArrayList<>(),
                        taskImgUrls,content,status,taskImgIds))
                .compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity){

            @Override
            public void onHandleSuccess(String s) {
                if(s == null) onServiceResultIsNull();
                else if("1".equals(s))
                    homeworkCEView.editHomeworkSuccess();
                else
                    homeworkCEView.editHomeworkFailed(
                            AcUtils.getResString(activity, R.string.edit_homework_failed));
            }

            @Override
            public void onHandleError(Error error) {
                super.onHandleError(error);
                homeworkCEView.editHomeworkFailed(error.getMessage());
            }
        });
    }

    /**
     * HomeworkDetail
     */
    public void getHomeworkDetailInfo(String taskId, final HomeworkDetailInfoView homeworkDetailInfoView){
        // The teacher's detail view of a task is fetched, and a non-null MCDTaskDetail goes to
        // getHomeworkDetailSuccess.
        WebApi().getHomeworkDetailInfo(taskId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<MCDTaskDetail>(activity) {
                    @Override
                    public void onHandleSuccess(MCDTaskDetail mcdTaskDetail) {
                        if(mcdTaskDetail == null) onServiceResultIsNull();
                        else homeworkDetailInfoView.getHomeworkDetailSuccess(mcdTaskDetail);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        homeworkDetailInfoView.getHomeworkDetailFailed(error.getMessage());
                    }
                });
    }

    /**
     * HomeworkDetailStudent
     */
    public void getHomeworkDetailStudent(String taskId, final HomeworkDetailStudentsView homeworkDetailStudentsView){
        // The students of a task are fetched. An empty list still reaches
        // getHomeworkStudentSuccess; only null does not.
        WebApi().getHomeworkDetailStudent(taskId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<MCDTaskStu>>(activity) {
                    @Override
                    public void onHandleSuccess(List<MCDTaskStu> taskStuList) {
                        if(taskStuList == null) onServiceResultIsNull();
                        else homeworkDetailStudentsView.getHomeworkStudentSuccess(taskStuList);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        homeworkDetailStudentsView.getHomeworkStudentFailed(error.getMessage());
                    }
                });
    }

    /**TeacherHomeworkDetailStudentSubmit**/
    public void getHomeworkUnSubmitStudentInfo(String studentId, final MCDStudentInfoView studentInfoView){
        // Information on one student who has not submitted is fetched by studentId and shown
        // through showInfo.
        WebApi().getHomeworkUnSubmitStudentInfo(studentId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<MCDStuInfo>(activity) {
                    @Override
                    public void onHandleSuccess(MCDStuInfo info) {
                        if(info == null) onServiceResultIsNull();
                        else studentInfoView.showInfo(info);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        studentInfoView.onError(error.getMessage());
                    }
                });
    }

    /**TeacherHomeworkDTSubmitLook**/
    public void getOtherHomeworkAsViewList(String taskId, final MCDTaskDTHSubLookView subLookView){
        // The list of other students' homework is fetched by task id. An empty list still reaches
        // showList.
        WebApi().getOtherHomeworkAsViewList(taskId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<MCDStudent>>(activity) {
                    @Override
                    public void onHandleSuccess(List<MCDStudent> info) {
                        if(info == null) onServiceResultIsNull();
                        else subLookView.showList(info);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        subLookView.onError(error.getMessage());
                    }
                });
    }

    /**TeacherHomeworkDTSub**/
    public void getHomeworkSubmitInfo(String taskId, String studentId, final MCDTaskDTHomeworkView homeworkView){
        // One student's submitted reply for a task is fetched, and a non-null reply goes to
        // showHomeworkInfo.
        WebApi().getHomeworkSubmitInfo(taskId, studentId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<MCDTaskDTHomeworkReply>(activity) {
                    @Override
                    public void onHandleSuccess(MCDTaskDTHomeworkReply info) {
                        if(info == null) onServiceResultIsNull();
                        else homeworkView.showHomeworkInfo(info);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        homeworkView.onError(error.getMessage());
                    }
                });
    }

    /**
     * notification start
     */
    public int notificationPageIndex = 0;
    /**
     * This flag is true while a load-more request for notifications (page index above 0) is in
     * flight, and isLoadingNotificationList exposes it.
     */
    public boolean loadingNotificationList = false;

    public boolean isLoadingNotificationList() {
        return loadingNotificationList;
    }

    public void setNotificationPageIndex(int pageIndex) {
        this.notificationPageIndex = pageIndex;
    }

    /**
     * 刷新通知
     */
    public void refreshNotificationList(String courseId,
                                        final NotificationView notificationView){
        // The index is reset to 0 first, so the shared fetch handles the next response as the
        // first page.
        notificationPageIndex = 0;
        getNotificationList(courseId, notificationView);
    }

    /**获取通知列表**/
    public void getNotificationList(String courseId,final NotificationView notificationView){
        if(notificationPageIndex > 0)
            loadingNotificationList = true;
        // The arguments go page first and course second, the reverse of the other paged list calls
        // in this class.
        WebApi().getNotificationList(String.valueOf(notificationPageIndex), courseId).
                compose(bindToLifecycle()).
                subscribe(new BaseObserver<NotificationList>(activity) {
                    @Override
                    public void onHandleSuccess(NotificationList notificationList) {
                        if(notificationList == null) {
                            loadingNotificationList = false;
                            onServiceResultIsNull();
                        }
                        else{
                            List<Notification> notifications = notificationList.getModels();
                            // A null model list is treated like an empty one, and on later pages
                            // the loading flag is cleared before getPageNoMore.
                            if(notifications == null){
                                if(notificationPageIndex == 0)
                                    notificationView.getPageEmpty();
                                else if(notificationPageIndex > 0){
                                    loadingNotificationList = false;
                                    notificationView.getPageNoMore();
                                }
                            }else if(notifications.size() == 0){
                                if(notificationPageIndex == 0) //刷新之后的第一页没有
                                    notificationView.getPageEmpty();
                                else if(notificationPageIndex > 0){//加载更多，已经没有
                                    loadingNotificationList = false;
                                    notificationView.getPageNoMore();
                                }
                            }else{
                                if(notificationPageIndex == 0){
                                    notificationView.getFirstPageSuccess(notificationList);
                                }else if(notificationPageIndex > 0){
                                    loadingNotificationList = false;
                                    notificationView.getMorePageSuccess(notificationList);
                                }
                                // Example: with PAGE_SIZE 10, a first page of 6 notifications
                                // calls getFirstPageSuccess and then getPageNoMore, and the index
                                // becomes 1.
                                if(notifications.size() < PAGE_SIZE)
                                    notificationView.getPageNoMore();
                                notificationPageIndex++;
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        if(notificationPageIndex > 0){
                            loadingNotificationList = false;
                        }
                        notificationView.onError(error.getMessage());
                    }
                });
    }

    /**
     * 删除通知
     */
    public void deleteNotification(final int position,String noticeId,final NotificationView notificationView){
        // Only the notice id is sent. The position argument is just passed back to
        // deleteNotificationSuccess so the view can drop that row.
        WebApi().deleteNotification(new PostNotification(noticeId)).
                compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity){
            @Override
            public void onHandleSuccess(String s) {
                if(s == null) onServiceResultIsNull();
                else if("1".equals(s))
                    notificationView.deleteNotificationSuccess(position);
                else
                    notificationView.deleteNotificationFailed(
                            AcUtils.getResString(activity, R.string.delete_notification_failed));
            }

            @Override
            public void onHandleError(Error error) {
                super.onHandleError(error);
                notificationView.deleteNotificationFailed(error.getMessage());
            }
        });
    }

    /**
     * 标记已读
     */
    public void readNotification(final int position,String noticeId,final NotificationView notificationView){
        // The notice is marked as read on the server. A non-null result is passed back with its
        // list position, and a null result produces no callback.
        WebApi().readNotification(new PostNotification(noticeId)).
                compose(bindToLifecycle()).subscribe(new BaseObserver<NotificationReadResult>(activity){
            @Override
            public void onHandleSuccess(NotificationReadResult readResult) {
               if(readResult != null) notificationView.readNotificationSuccess(position,readResult);
            }

            @Override
            public void onHandleError(Error error) {

            }
        });
    }

    /**
     * notification end
     */

    /**
     * reading notification start
     */
    public String notificationId;
    /**
     * This is the reader category sent as a string by getReadNotificationUserList. It is set
     * through setReadNotificationUserType and defaults to 0.
     */
    public int readUserType;
    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setReadNotificationUserType(int type){
        this.readUserType = type;
    }

    public int getReadNotificationUserType(){
        return readUserType;
    }

    /**
     * 获取查看人列表
     */
    public void getReadNotificationUserList(final NotificationReaderView notificationReaderView){
        // The request reads notificationId and readUserType from fields, so setNotificationId and
        // setReadNotificationUserType should be called first. Otherwise a null id and the type "0"
        // are sent.
        WebApi().getReadNoticeUserList(notificationId, String.valueOf(readUserType))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<NotificationReadUserList>(activity) {
                    @Override
                    public void onHandleSuccess(NotificationReadUserList notificationReadUserList) {
                        if(notificationReadUserList == null) onServiceResultIsNull();
                        else {
                            // Whether the result counts as empty is decided by stuCount alone, not
                            // by the size of any list in the response.
                            int stuCount = notificationReadUserList.getStuCount();
                            if(stuCount == 0)
                                notificationReaderView.getReadNotificationUserListEmpty();
                            else
                                notificationReaderView.getReadNotificationUserListSuccess(notificationReadUserList);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        notificationReaderView.onError(error.getMessage());
                    }
                });

    }
    /**
     * reading notification end
     */

    public void createNotification(String courseId, String noticeContent, List<Pic> noticeImgs,
                                   final NotificationCreateView notificationCreateView){
        // The LinkedHashMap keeps the three form fields in insertion order. Gson turns the image
        // list into a JSON array string; an empty list gives "[]" and a null list gives the text
        // "null".
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put("CourseId", courseId);
        map.put("NoticeContent", noticeContent);
        map.put("NoticeImgs", new Gson().toJson(noticeImgs));
        // The course name comes already encoded from MyApplication, and the second argument is a
        // fixed encoded label. The answer "1" means created.
        WebApi().createNotification(MyApplication.getCurrentCourseNameEncode(),
                FormatterUtil.getUTFEncodeStr("通知"),map).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String s) {
                        if(s == null) onServiceResultIsNull();
                        else if("1".equals(s))
                            notificationCreateView.createNotificationSuccess();
                        else
                            notificationCreateView.createNotificationFailed(
                                    AcUtils.getResString(activity, R.string.create_notification_failed));
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        notificationCreateView.createNotificationFailed(error.getMessage());
                    }
                });
    }

    /**
     * prohibitJoinCourse
     * @param courseId
     * @param type
     * （1：改开放状态为允许加入，0：改状态开放状态为禁止加入）
     */
    public void prohibitJoinCourse(String courseId, String type,
                                   final CourseInfoActionView courseInfoActionView){
        // A bracketed prefix is chosen by type: "0" adds the disallow label and "1" the allow
        // label, while any other value leaves the plain course name. The whole string is encoded
        // afterwards.
        String objectName = MyApplication.getCurrentCourseName();
        if("0".equals(type)){
            objectName = "(不允许加入)" + objectName;
        }else if("1".equals(type)){
            objectName = "(允许加入)" + objectName;
        }
        WebApi().prohibitJoinCourse(FormatterUtil.getUTFEncodeStr(objectName),
                MyApplication.getCurrentCourseModuleNameEncode(),
                new PostProhibitJoinCourse(courseId, type)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String s) {
                        if(s == null) onServiceResultIsNull();
                        else if("1".equals(s))
                            courseInfoActionView.prohibitCourseSuccess();
                        else
                            courseInfoActionView.prohibitCourseFailed(
                                    AcUtils.getResString(activity, R.string.action_failed));
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        courseInfoActionView.prohibitCourseFailed(error.getMessage());
                    }
                });
    }

    /**
     * EndCourse
     * @param courseId
     */
    public void endCourse(String courseId, String courseName,
                          final CourseInfoActionView courseInfoActionView){
        // The encoded course name and the class-group string go with a PostEndCourse body. The
        // answer "1" means ended, and any other string gives action_failed.
        WebApi().endCourse(FormatterUtil.getUTFEncodeStr(courseName),
                FormatterUtil.getUTFModuleClassGroup(),
                new PostEndCourse(courseId)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String s) {
                        if(s == null) onServiceResultIsNull();
                        else if("1".equals(s))
                            courseInfoActionView.endCourseSuccess();
                        else
                            courseInfoActionView.endCourseFailed(
                                    AcUtils.getResString(activity, R.string.action_failed));
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        courseInfoActionView.endCourseFailed(error.getMessage());
                    }
                });
    }

    /**
     * 重新开课
     * @param courseId
     */
    public void reOpenCourse(String courseId, final CourseInfoActionView courseInfoActionView){
        // PostEndCourse is reused as a body that carries only courseId. Any successful response
        // reports reOpenCourseSuccess without its value being checked.
        WebApi().startCourse(new PostEndCourse(courseId)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String s) {
                        courseInfoActionView.reOpenCourseSuccess();
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        courseInfoActionView.reOpenCourseFailed(error.getMessage());
                    }
                });
    }

    /**
     * 退出课程
     * @param courseId
     */
    public void quitCourse(String courseId, final CourseInfoActionView courseInfoActionView){
        // This also sends only courseId in a PostEndCourse body. Unlike reopening, only the answer
        // "1" counts as success.
        WebApi().quitCourse(new PostEndCourse(courseId)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String s) {
                        if(s == null) onServiceResultIsNull();
                        else if("1".equals(s))
                            courseInfoActionView.quitCourseSuccess();
                        else
                            courseInfoActionView.quitCourseFailed(
                                    AcUtils.getResString(activity, R.string.action_failed));
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        courseInfoActionView.quitCourseFailed(error.getMessage());
                    }
                });
    }

    /**
     * 删除课程
     * @param courseId
     */
    public void deleteCourse(String courseId, String courseName,
                             final CourseInfoActionView courseInfoActionView){
        // On success the same courseId is passed back to deleteCourseSuccess, so the view can tell
        // which course was removed.
        WebApi().deleteCourse(FormatterUtil.getUTFEncodeStr(courseName),
                FormatterUtil.getUTFModuleClassGroup(),
                new PostDeleteCourse(courseId)).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String s) {
                        if(s == null) onServiceResultIsNull();
                        else if("1".equals(s))
                            courseInfoActionView.deleteCourseSuccess(courseId);
                        else
                            courseInfoActionView.deleteCourseFailed(
                                    AcUtils.getResString(activity, R.string.action_failed));
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        courseInfoActionView.deleteCourseFailed(error.getMessage());
                    }
                });
    }

    /**
     * 更新二维码
     * @param signRecordId 扫码签到Id
     * @param signCode 签到码
     */
    public void updateBarcode(long signRecordId, String signCode,
                              final UpdateBarcodeView view){
        // Here signRecordId is a long, unlike the string ids used elsewhere in this class. The
        // response string is forwarded to updateBarcodeSuccess as it is.
        WebApi().updateSignCodeForApp(new PostUpdateSignCode(signRecordId, signCode))
                .compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity){
            @Override
            public void onHandleSuccess(String s) {
                view.updateBarcodeSuccess(s);
            }

            @Override
            public void onHandleError(Error error) {
                super.onHandleError(error);
                view.updateBarcodeFailed(error.getMessage());
            }
        });
    }

    public void allowStudentRedo(String exerciseId,List<Integer> studentIds,
                                 final AllowStudentRedoView view){
        // The exercise id and the student id list go in one PostAllowStudentRedo body. The
        // server's string is forwarded unchanged, with no null or "1" check.
        WebApi().allowStudentRedo(new PostAllowStudentRedo(exerciseId,studentIds))
                .compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity){
            @Override
            public void onHandleSuccess(String s) {
                view.allowStudentRedoSuccess(s);
            }

            @Override
            public void onHandleError(Error error) {
                super.onHandleError(error);
                view.allowStudentRedoError(error.getMessage());
            }
        });
    }

    /**
     * These are the activity type codes. The values 3, 4 and 5 match the activityType values
     * listed on publishCourseActivity, and -1 stands for other.
     */
    public static final int ACTIVITY_TYPE_ALL = 0;
    public static final int ACTIVITY_TYPE_SIGN = 1;
    public static final int ACTIVITY_TYPE_EXAM_PRACTISE = 2;
    public static final int ACTIVITY_TYPE_GROUP_TEST = 3;
    public static final int ACTIVITY_TYPE_VOTE = 4;
    public static final int ACTIVITY_TYPE_CLASS_ACTIVE = 5;
    public static final int ACTIVITY_TYPE_HOMEWORK = 6;
    public static final int ACTIVITY_TYPE_TRAIN = 7;
    public static final int ACTIVITY_TYPE_OTHER = -1;

    /**
     * These are the status codes for the local filter in getCourseGroupActivityList.
     * ACTIVITY_STATUS_ALL (-1) turns filtering off, and each other value is compared with an
     * activity's getStatus().
     */
    public static final int ACTIVITY_STATUS_ALL = -1;
    public static final int ACTIVITY_STATUS_UN_START = 0;
    public static final int ACTIVITY_STATUS_STARTED = 1;
    public static final int ACTIVITY_STATUS_END = 2;
}
