/*
 * Fetches student choices for an id and class through the shared web API and passes the list to
 * the view given on each call. The request is bound to the activity lifecycle through
 * bindToLifecycle, and a null payload and an error both end in the same showFailure(0, null, 0)
 * call.
 */
package course.presenter;

import base.BaseActivity;
import base.BasePresenter;

import course.inter.MCDAssignStudentChoiceView;
import course.model.MCDAssignStudentChoice;

import java.util.ArrayList;

import webApi.model.Error;
import webApi.rxCore.observer.BaseObserver;

public class MCDAssignStudentChoicePresenter extends BasePresenter {

    public MCDAssignStudentChoicePresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getStudentChoiceDataList(String id, String classId,final MCDAssignStudentChoiceView view) {
        WebApi().getStudentChoiceDataList(id,classId).compose(bindToLifecycle()).subscribe(new BaseObserver<ArrayList<MCDAssignStudentChoice>>(baseActivity) {
            @Override
            public void onHandleSuccess(ArrayList<MCDAssignStudentChoice> studentChoiceList) {
                // A null list counts as a failure, but an empty list still goes to
                // showStudentChoiceList.
                if (studentChoiceList == null) {
                    view.showFailure(0, null, 0);
                } else {
                    view.showStudentChoiceList(studentChoiceList);
                }
            }

            @Override
            public void onHandleError(Error error) {
                // The base class handles the error first, and only then is the view told of the
                // failure.
                super.onHandleError(error);
                view.showFailure(0, null, 0);
            }
        });
    }
}
