/*
 * Drives the mentor Q&A screens. Each request method sends one WebApi call, composes it with this
 * presenter's bindToLifecycle, and hands the result, or the error message after BaseObserver's own
 * handling, to a caller-supplied view interface. Three list loaders page through results with
 * mutable counters kept on the presenter: mentorPage is shared by the teacher and student
 * all-question lists, and courseMentorPage serves a single course. Their refresh variants zero the
 * counter before loading. The success handlers drop replies for a page that is no longer current,
 * advance the counter only on a non-empty page, and choose between the first-page, append, empty
 * and no-more callbacks. The remaining methods are one-shot actions; some update the passed model
 * object before notifying the view.
 */
package mentor.presenter;

import android.text.TextUtils;

import base.BaseActivity;
import base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import mentor.presenter.model.Mentor;
import mentor.presenter.model.MentorCourse;
import mentor.presenter.model.MentorList;
import mentor.presenter.model.Reply;
import mentor.presenter.view.AddMentorQuestionView;
import mentor.presenter.view.AllReplyListView;
import mentor.presenter.view.HotReplyListView;
import mentor.presenter.view.MentorActionView;
import mentor.presenter.view.MentorCourseListView;
import mentor.presenter.view.MentorListView;
import mentor.presenter.view.MentorReplyView;
import mentor.presenter.view.ZanReplyView;

import utils.DateUtils;

import webApi.model.PostAddMentorQuestion;
import webApi.model.PostDeleteMentor;
import webApi.model.PostUpdateMentorQuesViewCount;
import webApi.model.PostUpdateMentorRecommend;
import webApi.model.PostZanMentorReply;
import webApi.rxCore.observer.BaseObserver;

public class MentorPresenter extends BasePresenter {

    /**
     * Used both as the number of items requested per page and as the threshold below which a
     * returned page is treated as the last one.
     */
    public int pageSize = 20;

    /**
     * Zero-based index of the next page to request. It is shared by getAllMentorList and
     * getAllMentorListForStudent, so calling one after the other without a refresh continues the
     * same count.
     */
    public int mentorPage = 0;
    /**
     * Next page index for getCourseMentorList, kept separate so that course paging does not move
     * mentorPage.
     */
    public int courseMentorPage = 0;

    /**
     * The baseActivity handed to every BaseObserver below is not declared here; it comes from
     * BasePresenter, which receives this activity.
     */
    public MentorPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 新增答疑
     *
     * @param addMentorQuestion
     * @param view
     */
    public void addMentorQuestion(PostAddMentorQuestion addMentorQuestion, final AddMentorQuestionView view) {
        // Only the new id comes from the server response. Every other Mentor field is copied from
        // the submitted request, so the view receives an object assembled locally.
        WebApi().addMentorQuestion(addMentorQuestion)
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        Mentor mentor = new Mentor();
                        // The success string must parse as an int, or Integer.valueOf throws
                        // NumberFormatException inside the handler.
                        mentor.setId(Integer.valueOf(s));
                        mentor.setCourseId(addMentorQuestion.getCourseId());
                        mentor.setCourseName(addMentorQuestion.getCourseName());
                        mentor.setCourseImg(addMentorQuestion.getCourseImg());
                        mentor.setAskUserId(addMentorQuestion.getAskUserId());
                        mentor.setAskUserName(addMentorQuestion.getAskUserName());
                        mentor.setAskUserHeadImg(addMentorQuestion.getAskUserHeadImg());
                        mentor.setSex(addMentorQuestion.getSex());
                        mentor.setQuestionTitle(addMentorQuestion.getQuestionTitle());
                        mentor.setQuestionContent(addMentorQuestion.getQuestionContent());

                        String imgUrls = addMentorQuestion.getImgUrls();
                        if (!TextUtils.isEmpty(imgUrls)) {
                            ArrayList<String> urlList = new ArrayList<>();
                            // Splits the comma-separated URLs: "a.jpg,b.jpg" gives [a.jpg, b.jpg],
                            // and because String.split drops trailing empty pieces, "a.jpg," gives
                            // [a.jpg]. For null or empty input, imgUrlList is never set.
                            String[] arr = imgUrls.split(",");
                            for (int i = 0; i < arr.length; i++) {
                                urlList.add(arr[i]);
                            }
                            mentor.setImgUrlList(urlList);
                        }
                        // The creation time is the device's current date in the format DateUtils
                        // produces, not a timestamp from the server.
                        mentor.setCreationTime(DateUtils.getDateTodayServiceFormat());
                        // The raw comma-separated string is kept alongside the parsed list.
                        mentor.setImgUrls(addMentorQuestion.getImgUrls());
                        mentor.setMentorType(0);
                        //初始化浏览量为0
                        mentor.setViewCount(0);
                        //初始化回复量为0
                        mentor.setCommentCount(0);
                        view.addMentorQuestionSuccess(mentor);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // BaseObserver's default error handling runs first; only then does the
                        // view get the message.
                        super.onHandleError(error);
                        view.addMentorQuestionFailed(error.getMessage());
                    }
                });
    }

    /**
     * 新增一个答疑回复
     *
     * @param createMentorReply
     * @param view
     */
    public void createMentorReply(Reply createMentorReply, final MentorReplyView view) {
        // On success, the caller's own Reply object receives the server-assigned id and is passed
        // back, so any reference the caller holds now carries that id too.
        WebApi().createMentorReply(createMentorReply)
                .compose(this.<Integer>bindToLifecycle())
                .subscribe(new BaseObserver<Integer>(baseActivity) {
                    @Override
                    public void onHandleSuccess(Integer id) {
                        createMentorReply.setId(id);
                        view.replySuccess(createMentorReply);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.replyFailed(error.getMessage());
                    }
                });
    }

    /**
     * 对答疑某个回复点赞
     *
     * @param listPosition
     * @param zanMentorReply
     * @param view
     */
    public void zanMentorReply(final int listPosition, PostZanMentorReply zanMentorReply, final ZanReplyView view) {
        // listPosition is not sent to the server. It is captured and returned to zanSuccess
        // together with the server's string, so the callback is tied to a row.
        WebApi().zanMentorReply(zanMentorReply)
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        view.zanSuccess(listPosition, s);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.zanFailed(error.getMessage());
                    }
                });

    }

    /**
     * 更新答疑的浏览记录
     *
     * @param updateMentorQuesViewCount
     */
    public void updateMentorQuesViewCount(PostUpdateMentorQuesViewCount updateMentorQuesViewCount) {
        // No view is involved: success does nothing, and an error only gets BaseObserver's default
        // handling.
        WebApi().updateMentorQuesViewCount(updateMentorQuesViewCount)
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String s) {

                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                    }
                });
    }


    /**
     * 获取老师开设的课程列表
     *
     * @param teacherId
     * @param view
     */
    public void getMentorCourseList(int teacherId, final MentorCourseListView view) {
        // Both course-list loaders report through the same MentorCourseListView callbacks, so a
        // callback alone does not tell which request answered.
        WebApi().getMentorCourseList(teacherId)
                .compose(this.<List<MentorCourse>>bindToLifecycle())
                .subscribe(new BaseObserver<List<MentorCourse>>(baseActivity) {
                    @Override
                    public void onHandleSuccess(List<MentorCourse> mentorCourseList) {
                        view.getMentorCourseListSuccess(mentorCourseList);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.getMentorCourseListFailed(error.getMessage());
                    }
                });
    }


    /**
     * 获取所有的课程
     *
     * @param view
     */
    public void getAllMentorCourseList(final MentorCourseListView view) {
        // Same flow as getMentorCourseList, but with no teacher id passed to the API.
        WebApi().getAllMentorCourseList()
                .compose(this.<List<MentorCourse>>bindToLifecycle())
                .subscribe(new BaseObserver<List<MentorCourse>>(baseActivity) {
                    @Override
                    public void onHandleSuccess(List<MentorCourse> mentorCourseList) {
                        view.getMentorCourseListSuccess(mentorCourseList);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.getMentorCourseListFailed(error.getMessage());
                    }
                });
    }


    /**
     * 刷新列表
     *
     * @param teacherId
     * @param filter
     * @param view
     */
    public void refreshAllMentorList(int teacherId, String filter, MentorListView view) {
        // With the counter back at 0, the next success calls getMentorListSuccess to replace the
        // list instead of appending. Any reply still pending for a later page is then discarded by
        // the page check.
        mentorPage = 0;
        getAllMentorList(teacherId, filter, view);
    }

    /**
     * 查询所有答疑
     * WebApi接口用老师ID
     *
     * @param teacherId
     * @param filter
     * @param view
     */
    public void getAllMentorList(int teacherId, String filter, final MentorListView view) {
        // Records the page this request asks for, so the handler can compare it with the live
        // counter when the reply arrives.
        final int requestPage = mentorPage;
        WebApi().getAllMentorList(teacherId, filter, mentorPage, pageSize)
                .compose(this.<MentorList>bindToLifecycle())
                .subscribe(new BaseObserver<MentorList>(baseActivity) {
                    @Override
                    public void onHandleSuccess(MentorList mentorList) {
                        // A reply for a page other than the current one is outdated and dropped.
                        if (requestPage != mentorPage) {
                            // Example: a load-more for page 2 is pending when a refresh resets the
                            // counter and requests page 0. When the page-2 reply arrives the
                            // counter is 0 (or 1 if the refresh already finished), so it is
                            // ignored. Likewise, if two load-mores for the same page both succeed,
                            // the first advances the counter and the second is dropped here.
                            return;
                        }
                        // A missing or empty item list on page 0 means there is no data at all; on
                        // a later page it means the end has been reached. The counter stays put
                        // either way, so the next load-more asks for the same page again.
                        if (mentorList == null || mentorList.getItems() == null || mentorList.getItems().size() == 0) {
                            if (mentorPage == 0) {
                                view.getMentorListEmpty();
                            } else {
                                view.getMentorListNoMore();
                            }
                        } else {
                            if (mentorPage == 0) {
                                view.getMentorListSuccess(mentorList);
                            } else {
                                view.getMentorListMoreSuccess(mentorList);
                            }
                            //返回的数据小于分页数据，一定没有更多了
                            if (mentorList.getItems().size() < pageSize) {
                                // With pageSize 20, a first page of 7 items triggers
                                // getMentorListSuccess and then getMentorListNoMore, and
                                // mentorPage still becomes 1. A page of exactly 20 gives no such
                                // signal; the following request comes back empty and reports no
                                // more.
                                view.getMentorListNoMore();
                            }
                            // Advanced only after a non-empty page has been delivered to the view.
                            mentorPage++;
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        // The counter is untouched on failure, so a retry requests the same page.
                        view.getMentorListFailed(error.getMessage());
                    }
                });
    }


    /**
     * 刷新列表
     *
     * @param courseIds
     * @param filter
     * @param view
     */
    public void refreshAllMentorListForStudent(String courseIds, String filter, MentorListView view) {
        // Zeroes the same mentorPage counter that the teacher variant uses.
        mentorPage = 0;
        getAllMentorListForStudent(courseIds, filter, view);
    }

    /**
     * 获取课程答疑列表
     * WebApi接口用课程的ID
     *
     * @param courseIds
     * @param filter
     * @param view
     */
    public void getAllMentorListForStudent(String courseIds, String filter, final MentorListView view) {
        final int requestPage = mentorPage;
        // Same paging logic as getAllMentorList, but filtered by the courseIds string instead of a
        // teacher id; courseIds is passed to the API unchanged.
        WebApi().getAllMentorListForStudent(courseIds, filter, mentorPage, pageSize)
                .compose(this.<MentorList>bindToLifecycle())
                .subscribe(new BaseObserver<MentorList>(baseActivity) {
                    @Override
                    public void onHandleSuccess(MentorList mentorList) {
                        // Drops the reply if mentorPage has moved since this request was sent.
                        if (requestPage != mentorPage) {
                            return;
                        }
                        if (mentorList == null || mentorList.getItems() == null || mentorList.getItems().size() == 0) {
                            if (mentorPage == 0) {
                                view.getMentorListEmpty();
                            } else {
                                view.getMentorListNoMore();
                            }
                        } else {
                            if (mentorPage == 0) {
                                view.getMentorListSuccess(mentorList);
                            } else {
                                view.getMentorListMoreSuccess(mentorList);
                            }
                            //返回的数据小于分页数据，一定没有更多了
                            if (mentorList.getItems().size() < pageSize) {
                                view.getMentorListNoMore();
                            }
                            // Advances the shared mentorPage, which also affects the next
                            // getAllMentorList call.
                            mentorPage++;
                        }

                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.getMentorListFailed(error.getMessage());
                    }
                });
    }


    /**
     * 刷新列表
     *
     * @param courseId
     * @param type
     * @param filter
     * @param view
     */
    public void refreshCourseMentorList(int courseId, int type, String filter, MentorListView view) {
        // Zeroes only courseMentorPage; mentorPage keeps its value.
        courseMentorPage = 0;
        getCourseMentorList(courseId, type, filter, view);
    }

    /**
     * 查询某个课程答疑
     *
     * @param courseId
     * @param type
     * @param filter
     * @param view
     */
    public void getCourseMentorList(int courseId, int type, String filter, final MentorListView view) {
        final int requestPage = courseMentorPage;
        // Same paging flow as getAllMentorList, driven by courseMentorPage. courseId, type and
        // filter are passed to the API as given.
        WebApi().getCourseMentorList(courseId, type, filter, courseMentorPage, pageSize)
                .compose(this.<MentorList>bindToLifecycle())
                .subscribe(new BaseObserver<MentorList>(baseActivity) {
                    @Override
                    public void onHandleSuccess(MentorList mentorList) {
                        // Drops the reply if courseMentorPage has moved since this request was
                        // sent.
                        if (requestPage != courseMentorPage) {
                            return;
                        }
                        if (mentorList == null || mentorList.getItems() == null || mentorList.getItems().size() == 0) {
                            if (courseMentorPage == 0) {
                                view.getMentorListEmpty();
                            } else {
                                view.getMentorListNoMore();
                            }
                        } else {
                            if (courseMentorPage == 0) {
                                view.getMentorListSuccess(mentorList);
                            } else {
                                view.getMentorListMoreSuccess(mentorList);
                            }
                            //返回的数据小于分页数据，一定没有更多了
                            if (mentorList.getItems().size() < pageSize) {
                                view.getMentorListNoMore();
                            }
                            // Advances only the course counter.
                            courseMentorPage++;
                        }

                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.getMentorListFailed(error.getMessage());
                    }
                });
    }


    /**
     * 获取一个答疑的所有回复
     *
     * @param mentorQuestionId
     * @param view
     */
    public void getAllReply(int mentorQuestionId, final AllReplyListView view) {
        // Loads the question's whole reply list in one request, with no paging or counter.
        WebApi().getAllMentorReplyList(mentorQuestionId)
                .compose(this.<List<Reply>>bindToLifecycle())
                .subscribe(new BaseObserver<List<Reply>>(baseActivity) {
                    @Override
                    public void onHandleSuccess(List<Reply> replies) {
                        view.getAllReplySuccess(replies);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.getAllReplyFailed(error.getMessage());
                    }
                });
    }


    /**
     * 获取一个答疑的热门回复
     *
     * @param mentorQuestionId
     * @param view
     */
    public void getHotReply(int mentorQuestionId, final HotReplyListView view) {
        // Receives a single Reply rather than a list and passes it to the view as received.
        WebApi().getHotReply(mentorQuestionId)
                .compose(this.<Reply>bindToLifecycle())
                .subscribe(new BaseObserver<Reply>(baseActivity) {
                    @Override
                    public void onHandleSuccess(Reply reply) {
                        view.getHotReplySuccess(reply);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.getHotReplyFailed(error.getMessage());
                    }
                });
    }


    /**
     * 设置答疑的推荐状态
     *
     * @param mentorQuestionId
     * @param recommend
     * @param mentor
     * @param view
     */
    public void updateMentorRecommend(final int mentorQuestionId, final boolean recommend, final Mentor mentor, final MentorActionView view) {
        // The local Mentor is left alone until the server accepts the new recommend value.
        WebApi().updateMentorRecommend(new PostUpdateMentorRecommend(mentorQuestionId, recommend))
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        // Updates the caller's Mentor to match the server before notifying the
                        // view; on error the object keeps its previous flag.
                        mentor.setRecommend(recommend);
                        view.setMentorRecommendSuccess(recommend, mentor);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.setMentorRecommendFailed(error.getMessage());
                    }
                });
    }


    /**
     * 删除一个答疑对象
     *
     * @param mentorQuestionId
     * @param userId
     * @param view
     */
    public void deleteMentor(final int mentorQuestionId, final int userId, final MentorActionView view) {
        // Sends the question id with the user id. On success, only the question id is echoed to
        // deleteMentorSuccess.
        WebApi().deleteMentor(new PostDeleteMentor(mentorQuestionId, userId))
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        view.deleteMentorSuccess(mentorQuestionId);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        // Every failure, whatever its cause, reaches the view as this fixed
                        // permission message; the server's error text is not passed on.
                        view.deleteMentorFailed("您没有权限删除");
                    }
                });

    }


}
