/*
 * Sends class-group content operations to the web API and reports each outcome to a view callback:
 * creating, renaming and deleting directories, folders and resources, uploading pictures, loading
 * and submitting exercises, and setting publish state. Most methods build a comma-joined,
 * UTF-encoded name string that starts with the cached course name, pair it with the class-group
 * module name and often a string holding the item id, then subscribe through bindToLifecycle so
 * the request is tied to the lifecycle. On success the passed model object is usually updated
 * before the view's success method runs. On error the view's failed method receives the error
 * message. Renaming a resource also renames its downloaded file and its local database records.
 */
package classGroup.presenter;

import base.BaseActivity;
import base.BasePresenter;

import cacheData.CacheHelper;
import cacheData.model.CoursePackageDir;

import classGroup.presenter.model.UploadClassContentPicBean;
import classGroup.presenter.view.CreateClassContentView;
import classGroup.presenter.view.DeleteClassContentFolderView;
import classGroup.presenter.view.DeleteClassContentResView;
import classGroup.presenter.view.DeleteClassContentView;
import classGroup.presenter.view.GetUserExerciseInfoView;
import classGroup.presenter.view.RenameClassContentFolderView;
import classGroup.presenter.view.RenameClassContentResView;
import classGroup.presenter.view.RenameClassContentView;
import classGroup.presenter.view.UpdateResourceStateView;
import classGroup.presenter.view.UploadClassContentPicView;
import classGroup.presenter.view.UserCommitExerciseView;
import classGroup.presenter.view.UserFirstDoExerciseView;

import com.google.gson.reflect.TypeToken;
import com.jg.cloudapp.sqlModel.FileTransportBean;
import com.jg.cloudapp.utils.GetUserInfo;

import download.DownloadManager;
import download.DownloadManagerFactory;

import exam.model.Exam;
import exam.model.QuestionRecord;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import albeRia.model.CourseResource;

import utils.FormatterUtil;
import utils.GsonUtils;
import utils.logUtil.AppLog;

import webApi.model.Error;
import webApi.model.PostClassContentPic;
import webApi.model.PostClassRenameClassContentRes;
import webApi.model.PostCreateClassContent;
import webApi.model.PostDeleteClassContent;
import webApi.model.PostDeleteClassContentRes;
import webApi.model.PostRenameClassContent;
import webApi.model.PostResourceState;
import webApi.model.PostUserBrowseResource;
import webApi.model.PostUserExerciseResult;
import webApi.rxCore.observer.BaseObserver;

public class ClassContentPresenter extends BasePresenter {

    public static final int CONTENT_TYPE_OTHER = 0;
    public static final int CONTENT_TYPE_DIR = 2;
    public static final int CONTENT_TYPE_RES = 3;
    public static final int CONTENT_TYPE_TASK = 4;

    /**
     * recordUserBrowseResource takes no activity parameter and builds its observer on the
     * inherited baseActivity instead.
     */
    public ClassContentPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }


    /**
     * The name string has two parts, the encoded cached course name and the encoded new content
     * name, so course "Math" and content "Week 1" give "<Math encoded>,<Week 1 encoded>". rootDir
     * is not sent; it is handed back to the view together with the directory the server returns.
     */
    public void createClassContent(final BaseActivity activity, final CoursePackageDir rootDir,
            final PostCreateClassContent classContent,
            final CreateClassContentView view) {
        String courseName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()) + ","
                + FormatterUtil.getUTFEncodeStr(classContent.getName());

        String moduleName = FormatterUtil.getUTFModuleClassGroup();
        StringBuffer programme = new StringBuffer();
        // The programme string stays empty here, whereas the rename and delete calls put the item
        // id in it.
        programme.append("");
        WebApi().createClassContent(courseName, moduleName, programme.toString(), classContent)
                .compose(bindToLifecycle()).subscribe(new BaseObserver<CoursePackageDir>(activity) {
            @Override
            public void onHandleSuccess(CoursePackageDir s) {
                // A null body is routed to the observer's onServiceResultIsNull, so the view's
                // success callback runs only with a real created directory.
                if (s == null) {
                    onServiceResultIsNull();
                } else {
                    view.createClassContentSuccess(rootDir, s);
                }
            }

            @Override
            public void onHandleError(Error error) {
                view.createClassContentFailed(error.getMessage());
            }
        });
    }

    /**
     * The name string has three parts: course name, original name and new name. For example,
     * renaming "Week 1" to "Intro" in "Math" sends the three encoded values joined by commas, with
     * the item id as the programme string.
     */
    public void renameClassContent(final BaseActivity activity, final CoursePackageDir dir,
            final PostRenameClassContent renameContent,
            final RenameClassContentView view) {
        String courseName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName())
                + ","
                + FormatterUtil.getUTFEncodeStr(renameContent.getOriginalName())
                + ","
                + FormatterUtil.getUTFEncodeStr(renameContent.getName());
        String moduleName = FormatterUtil.getUTFModuleClassGroup();
        StringBuffer programme = new StringBuffer();
        programme.append(renameContent.getId());
        WebApi().renameClassContent(courseName, moduleName, programme.toString(), renameContent)
                .compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                // The local directory takes the new name only after the server accepts the rename.
                // A null dir is still passed to the view, so the view must handle null.
                if (dir != null) {
                    dir.setName(renameContent.getName());
                }
                view.renameClassContentSuccess(dir);
            }

            @Override
            public void onHandleError(Error error) {
                view.renameClassContentFailed(error.getMessage());
            }
        });
    }

    /**
     * Sends the same rename request as the directory overload but works on a CourseResource folder
     * and reports through the folder view callbacks.
     */
    public void renameClassContent(final BaseActivity activity, final CourseResource folder,
            final PostRenameClassContent renameContent,
            final RenameClassContentFolderView view) {
        String courseName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName())
                + ","
                + FormatterUtil.getUTFEncodeStr(renameContent.getOriginalName())
                + ","
                + FormatterUtil.getUTFEncodeStr(renameContent.getName());
        String moduleName = FormatterUtil.getUTFModuleClassGroup();
        StringBuffer programme = new StringBuffer();
        programme.append(renameContent.getId());
        WebApi().renameClassContent(courseName, moduleName, programme.toString(), renameContent)
                .compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                if (folder != null) {
                    folder.setName(renameContent.getName());
                }
                view.renameClassContentFolderSuccess(folder);
            }

            @Override
            public void onHandleError(Error error) {
                view.renameClassContentFolderFailed(error.getMessage());
            }
        });
    }

    /**
     * The name string holds the course name and the name being deleted. The server's reply is
     * ignored; longClickType is not sent and goes back to the view unchanged along with dir.
     */
    public void deleteClassContent(final BaseActivity activity, final CoursePackageDir dir,
            final int longClickType,
            final PostDeleteClassContent deleteContent,
            final DeleteClassContentView view) {
        String courseName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName())
                + ","
                + FormatterUtil.getUTFEncodeStr(deleteContent.getName());
        String moduleName = FormatterUtil.getUTFModuleClassGroup();
        StringBuffer programme = new StringBuffer();
        programme.append(deleteContent.getId());
        WebApi().deleteClassContent(courseName, moduleName, programme.toString(), deleteContent)
                .compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                view.deleteClassContentSuccess(dir, longClickType);
            }

            @Override
            public void onHandleError(Error error) {
                view.deleteClassContentFailed(error.getMessage());
            }
        });
    }

    /**
     * Sends the same delete request as the directory overload but returns the CourseResource to
     * the folder view.
     */
    public void deleteClassContent(final BaseActivity activity, final CourseResource res,
            final PostDeleteClassContent deleteContent,
            final DeleteClassContentFolderView view) {
        String courseName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName())
                + ","
                + FormatterUtil.getUTFEncodeStr(deleteContent.getName());
        String moduleName = FormatterUtil.getUTFModuleClassGroup();
        StringBuffer programme = new StringBuffer();
        programme.append(deleteContent.getId());
        WebApi().deleteClassContent(courseName, moduleName, programme.toString(), deleteContent)
                .compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                view.deleteClassContentFolderSuccess(res);
            }

            @Override
            public void onHandleError(Error error) {
                view.deleteClassContentFolderFailed(error.getMessage());
            }
        });
    }


    /**
     * Unlike the rename and delete calls, no programme string is sent here. The name string ends
     * with the picture's file name. The returned bean is only checked for null and is not
     * forwarded to the view.
     */
    public void uploadClassContentPic(final BaseActivity activity, final PostClassContentPic contentPic,
            final UploadClassContentPicView view) {
        String courseName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()) + "," + FormatterUtil
                .getUTFEncodeStr(contentPic.getFileName());
        String moduleName = FormatterUtil.getUTFModuleClassGroup();
        WebApi().uploadClassContentPic(courseName, moduleName, contentPic).compose(
                bindToLifecycle()).subscribe(new BaseObserver<UploadClassContentPicBean>(activity) {
            @Override
            public void onHandleSuccess(UploadClassContentPicBean s) {
                if (s == null) {
                    onServiceResultIsNull();
                } else {
                    view.uploadClassContentPicSuccess();
                }

            }

            @Override
            public void onHandleError(Error error) {
                view.uploadClassContentPicFailed(error.getMessage());
            }
        });
    }

    /**
     * Sends the same three-part name string as the folder rename. On success it also brings the
     * local download state in line with the new name before it updates the in-memory resource and
     * notifies the view.
     */
    public void renameClassContentRes(BaseActivity activity, final CourseResource resource, final
    PostClassRenameClassContentRes renameContentRes, final RenameClassContentResView view) {
        String courseName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName())
                + ","
                + FormatterUtil.getUTFEncodeStr(renameContentRes.getOriginalName())
                + ","
                + FormatterUtil.getUTFEncodeStr(renameContentRes.getName());
        String moduleName = FormatterUtil.getUTFModuleClassGroup();
        StringBuffer programme = new StringBuffer();
        programme.append(renameContentRes.getId());
        // The anonymous observer reads the activity through this final copy to get the
        // DownloadManager.
        final BaseActivity activity1 =activity;
        WebApi().renameClassContentRes(courseName, moduleName, programme.toString(),
                renameContentRes)
                .compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {

                /*同时将本地更改 */
                String newName = renameContentRes.getName();

                // All three lookups use the old name and id, so they run before anything is
                // renamed. The transport record and database cache are found by resource id. The
                // stored file is found by user id, resource id and the old name followed by the
                // type.
                DownloadManager manager = DownloadManagerFactory.getInstance(activity1);
                // 获取未改动的file
                FileTransportBean ofb = manager.getFileTransportBeanCache(resource.getId());
                CourseResource courseResourceDbCache = manager.getCourseResourceDbCache(resource);
                File savedFile = manager.getHidedAppFile(GetUserInfo.getUserId(), resource.getId(),
                                String.format("%s%s",resource.getName(),resource.getType()));

                if(savedFile!=null) {
                    // Only the base name changes and the type suffix is kept in the same parent
                    // directory. If getType returned ".pdf", renaming "notes" to "ch1" would turn
                    // notes.pdf into ch1.pdf. The boolean result of renameTo is ignored, so a
                    // failed file rename does not stop the database updates.
                    savedFile.renameTo(new File(savedFile.getParentFile(),newName+resource.getType()));
                }
                if(ofb!=null) {
                    // 保存修改的file
                    FileTransportBean nfb = new FileTransportBean();
                    nfb.setUserId(ofb.getUserId());
                    nfb.setSize(ofb.getSize());
                    nfb.setStatus(ofb.getStatus());
                    nfb.setProgress(ofb.getProgress());
                    nfb.setFileExtension(ofb.getFileExtension());
                    nfb.setDownloadUrl(ofb.getDownloadUrl());
                    nfb.setDownloadId(ofb.getDownloadId());
                    nfb.setBusinessTime(ofb.getBusinessTime());
                    nfb.setName(newName);
                    ofb.delete();
                    nfb.save();
                }
                // The cached CourseResource row is edited in place and written back with
                // saveOrUpdate.
                if(courseResourceDbCache!=null) {
                    courseResourceDbCache.setName(newName);
                    courseResourceDbCache.saveOrUpdate();
                }

                // The in-memory resource is renamed last, after the file and database records, and
                // the view is told only after all local updates have run.
                if (resource != null) {
                    resource.setName(renameContentRes.getName());
                }
                view.renameClassContentResSuccess();
            }

            @Override
            public void onHandleError(Error error) {
                view.renameClassContentResFailed(error.getMessage());
            }
        });
    }

    /**
     * The name string holds the course name and the resource name, and the programme string holds
     * its id. On success the same resource object goes back to the view, so the view can drop it
     * from its list.
     */
    public void deleteClassContentRes(BaseActivity activity, final CourseResource resource,
            final PostDeleteClassContentRes deleteContentRes, final
    DeleteClassContentResView view) {
        String courseName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName())
                + ","
                + FormatterUtil.getUTFEncodeStr(deleteContentRes.getName());
        String moduleName = FormatterUtil.getUTFModuleClassGroup();
        StringBuffer programme = new StringBuffer();
        programme.append(deleteContentRes.getId());
        WebApi().deleteClassContentRes(courseName, moduleName, programme.toString(), deleteContentRes)
                .compose(bindToLifecycle()).subscribe(new BaseObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                view.deleteClassContentResSuccess(resource);
            }

            @Override
            public void onHandleError(Error error) {
                view.deleteClassContentResFailed(error.getMessage());
            }
        });
    }

    /**
     * When forceMakeExamSortDisorder is true, questions and options are always shuffled. Otherwise
     * they are shuffled only when the server sets isDisorder to 1. A null s reaches the view as a
     * failure with an empty message, as a failed answer without an error does.
     */
    public void getUserExercise(BaseActivity activity, final String exerciseId,final boolean forceMakeExamSortDisorder,
            final GetUserExerciseInfoView view) {
        WebApi().getUserExercise(exerciseId).compose(bindToLifecycle()).subscribe(new
                BaseObserver<Exam>(activity) {
            @Override
            public void onHandleSuccess(Exam s) {
                if (s == null) {
                    onHandleError(new Error(""));
                    return;
                }
                if(forceMakeExamSortDisorder){
                    s.makeRandomQuestionAndOptionsSort();
                }else {
                    // Any isDisorder value other than 1 keeps the server's question and option
                    // order.
                    if(s.getIsDisorder()==1){
                        s.makeRandomQuestionAndOptionsSort();
                    }
                }
                view.getExerciseInfoSuccess(s);
            }

            @Override
            public void onHandleError(Error error) {
                view.getExerciseInfoFailed(error.getMessage());
            }
        });
    }

    /**
     * diffType and detailId are forwarded unchanged. The server returns the records as a raw JSON
     * string, which is parsed here and attached to the exam the caller already holds.
     */
    public void getUserExerciseRecord(BaseActivity activity, final Exam exam, final String
            exerciseId, final String detailId, int diffType, final GetUserExerciseInfoView view) {
        WebApi().getUserExerciseRecord(exerciseId, detailId,diffType).compose(bindToLifecycle()).subscribe(new
                BaseObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                Type type = new TypeToken<ArrayList<QuestionRecord>>() {//泛型不能直接解析的处理
                }.getType();
                // getListFromGSon returns a value that is cast to ArrayList of QuestionRecord
                // using the TypeToken type built above.
                ArrayList<QuestionRecord> questionRecords = (ArrayList<QuestionRecord>) GsonUtils
                        .getListFromGSon(s,type);
                // With a null exam the parsed records are discarded and the view still gets null
                // through the success path.
                if (exam != null) {
                    exam.setQuestionRecord(questionRecords);
                }
                view.getExerciseRecordsSuccess(exam);
            }

            @Override
            public void onHandleError(Error error) {
                view.getExerciseRecordsFailed(error.getMessage());
            }
        });
    }


    /**
     * Sends only the exercise id with a fixed second argument of 0. The server reply is ignored
     * and the view gets a bare success or failure.
     */
    public void userFirstDoExercise(BaseActivity activity, String exerciseId, final
    UserFirstDoExerciseView view) {
        WebApi().userFirstStartExercise(exerciseId,0).compose(bindToLifecycle()).subscribe(new
                BaseObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                view.userFirstDoExerciseSuccess();
            }

            @Override
            public void onHandleError(Error error) {
                view.userFirstDoExerciseFailed(error.getMessage());
            }
        });
    }

    /**
     * The name string holds the course name and the exercise name. taskType and activityType are
     * passed to the API unchanged, and the server's reply string goes straight to the view.
     */
    public void userCommitExercise(BaseActivity activity, String exerciseName, final String taskType,final
    String activityType,
            final PostUserExerciseResult result, final UserCommitExerciseView view) {
        String courseName = FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName())
                + "," + FormatterUtil.getUTFEncodeStr(exerciseName);
        // The log shows the raw, unencoded names, while the request carries the encoded ones.
        AppLog.i("userCommitExercise", "userCommitExercise: name:" + CacheHelper
                .getCacheCourseName() + "\nexerciseName:" + exerciseName);
        String moduleName = FormatterUtil.getUTFModuleClassGroup();
        WebApi().userCommitExercise(courseName, moduleName, taskType,activityType, result)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        view.commitExerciseSuccess(s);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        view.commitExerciseFailed(error.getMessage());
                    }
                });
    }

    /**
     * Sends the browse record without waiting on it. Success does nothing, and since onHandleError
     * is not overridden, errors get only BaseObserver's default handling.
     */
    public void recordUserBrowseResource(PostUserBrowseResource postUserBrowseResource) {

        WebApi().recordUserBrowseResource(postUserBrowseResource).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
            @Override
            public void onHandleSuccess(String s) {


            }
        });
    }

    /**
     * The state flag sent is the inverse of publish: publish true sends 0 and publish false sends
     * 1. The resource's own resOrDirType is sent as the type. The local publish field changes only
     * after the server succeeds, so a failed call leaves the model as it was.
     */
    public void updateResourceState(BaseActivity activity, final CourseResource courseResource,final boolean publish, final
    UpdateResourceStateView view) {

        String parentId = String.valueOf(courseResource.getParentId());
        int res_dir_type = courseResource.getResOrDirType();
        String id = String.valueOf(courseResource.getId());
        WebApi().updateResourceState(new PostResourceState(parentId,res_dir_type,id,!publish?1:0)).
                compose(bindToLifecycle()).
                        subscribe(new BaseObserver<String>(activity) {
                            @Override
                            public void onHandleSuccess(String s) {
                                courseResource.setPublish(publish);
                                view.commitUpdateResourceStateSuccess(s);
                            }

                            @Override
                            public void onHandleError(Error error) {
                                view.commitUpdateResourceStateFailed(error.getMessage());
                            }
                        });
    }

    /**
     * Builds the same request as the resource overload, but the type is fixed at 0 for
     * directories. On success the result is stored through setIsView rather than setPublish.
     */
    public void updateResourceState(final BaseActivity activity,final CoursePackageDir dir, final boolean publish, final
    UpdateResourceStateView view) {
        String parentId = String.valueOf(dir.getParentId());
        int res_dir_type = 0;
        String id = String.valueOf(dir.getId());
        WebApi().updateResourceState(new PostResourceState(parentId, res_dir_type, id, !publish ? 1 : 0)).
                compose(bindToLifecycle()).
                subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        dir.setIsView(publish);
                        view.commitUpdateResourceStateSuccess(s);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        view.commitUpdateResourceStateFailed(error.getMessage());
                    }
                });
    }
}
