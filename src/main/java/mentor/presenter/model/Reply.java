/*
 * Holds one reply to a mentor question as a Serializable record whose fields are public and also
 * reachable through plain getters and setters. Replies nest: childMentorReplylist holds further
 * Reply objects, so one reply with its children forms a tree alongside the parentId and
 * parentUserName fields. No accessor checks or converts its value, and code can bypass them
 * entirely because every field is public.
 */
package mentor.presenter.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing a Reply also serializes its whole child list, because ArrayList is Serializable and
 * each element is another Reply.
 */
public class Reply implements Serializable{
    public int id;
    public int replyUserId;
    public String replyUserName;
    public String replyUserHeadImg;
    /**
     * Kept as a raw int; no range or set of allowed values is enforced here.
     */
    public int sex;
    public int mentorQuestionId;
    public String replyContent;
    /**
     * The setter accepts any int, including negative values.
     */
    public int zanCount;
    /**
     * 是否为老师回复
     */
    public boolean isTeacherReply;
    /**
     * 是否为热门回复
     */
    public boolean isHotReply;
    public int baseId;
    public int parentId;
    public String parentUserName;
    /**
     * Kept as text exactly as received; nothing here parses or validates the time.
     */
    public String creationTime;
    /**
     * 楼层排序值
     */
    public int floorSort;
    /**
     * May be null; the getter and setter hand the same list instance in and out, so changes made
     * through the returned list change this reply.
     */
    public ArrayList<Reply> childMentorReplylist;

    @Override
    public String toString() {
        // Nested children print through ArrayList.toString, which calls each child's toString in
        // turn, so the whole tree appears in one string under the label subReplyList; a null list
        // prints as null.
        return "Reply{" +
                "id=" + id +
                ", replyUserId=" + replyUserId +
                ", replyUserName='" + replyUserName + '\'' +
                ", replyUserHeadImg='" + replyUserHeadImg + '\'' +
                ", sex=" + sex +
                ", mentorQuestionId=" + mentorQuestionId +
                ", replyContent='" + replyContent + '\'' +
                ", zanCount=" + zanCount +
                ", isTeacherReply=" + isTeacherReply +
                ", parentId=" + parentId +
                ", parentUserName='" + parentUserName + '\'' +
                ", creationTime='" + creationTime + '\'' +
                ", floorSort=" + floorSort +
                ", subReplyList=" + childMentorReplylist+
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyUserHeadImg() {
        return replyUserHeadImg;
    }

    public void setReplyUserHeadImg(String replyUserHeadImg) {
        this.replyUserHeadImg = replyUserHeadImg;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getMentorQuestionId() {
        return mentorQuestionId;
    }

    public void setMentorQuestionId(int mentorQuestionId) {
        this.mentorQuestionId = mentorQuestionId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    /**
     * Under JavaBeans naming this getter and setter pair forms a property called isTeacherReply.
     */
    public boolean isIsTeacherReply() {
        return isTeacherReply;
    }

    public void setIsTeacherReply(boolean teacherReply) {
        isTeacherReply = teacherReply;
    }

    public int getBaseId() {
        return baseId;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public int getFloorSort() {
        return floorSort;
    }

    public void setFloorSort(int floorSort) {
        this.floorSort = floorSort;
    }

    public ArrayList<Reply> getChildMentorReplylist() {
        return childMentorReplylist;
    }

    public void setChildMentorReplylist(ArrayList<Reply> childMentorReplylist) {
        this.childMentorReplylist = childMentorReplylist;
    }

    /**
     * Under JavaBeans naming this pair forms a property called hotReply, unlike the teacher flag
     * above.
     */
    public boolean isHotReply() {
        return isHotReply;
    }

    public void setHotReply(boolean hotReply) {
        isHotReply = hotReply;
    }
}
