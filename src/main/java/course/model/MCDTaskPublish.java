package course.model;

import okHttp.OkHttpError;

/**
 * 发布任务的结果；if Error is non-null the other fields may be unset.
 */
public class MCDTaskPublish {
    public OkHttpError Error;
    public boolean isSuccess;
    public String message;

    public OkHttpError getError() {
        return Error;
    }

    public void setError(OkHttpError error) {
        Error = error;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }
}
