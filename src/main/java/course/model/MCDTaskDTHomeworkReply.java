package course.model;

/**
 * 学生提交的作业（只传给视图，没有读取字段）
 */
public class MCDTaskDTHomeworkReply {
}
