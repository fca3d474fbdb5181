/*
 * Request body for submitting an image resource to a course: a title, knowledge and requirement
 * texts, the target course directory and course ids, a submit type, and the image data with its
 * format. Every value is a string taken from the constructor. Each has a public field plus a
 * getter and setter that read and write that same field.
 */
package webApi.model;

public class PostCloudImageResource {

        public String title;
        public String knowLedge;
        public String requireMents;
        public String cubeCourseDirtectoryId;
        public String courseId;
        public String submitType;
        /**
         * Holds the image content as text; this class does no encoding of its own.
         */
        public String fileImage;

        public String fileType;

        /**
         * Takes eight strings in a fixed order, with fileType last after fileImage. Because all
         * eight share one type, a misordered call compiles and stores the values in the wrong
         * fields.
         */
        public PostCloudImageResource(String title, String knowLedge, String requireMents, String cubeCourseDirtectoryId, String courseId, String submitType, String fileImage,String fileType) {
            this.title = title;
            this.knowLedge = knowLedge;
            this.requireMents = requireMents;
            this.cubeCourseDirtectoryId = cubeCourseDirtectoryId;
            this.courseId = courseId;
            this.submitType = submitType;
            this.fileImage = fileImage;
            this.fileType=fileType;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKnowLedge() {
            return knowLedge;
        }

        public void setKnowLedge(String knowLedge) {
            this.knowLedge = knowLedge;
        }

        public String getRequireMents() {
            return requireMents;
        }

        public void setRequireMents(String requireMents) {
            this.requireMents = requireMents;
        }

        public String getCubeCourseDirtectoryId() {
            return cubeCourseDirtectoryId;
        }

        public void setCubeCourseDirtectoryId(String cubeCourseDirtectoryId) {
            this.cubeCourseDirtectoryId = cubeCourseDirtectoryId;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getSubmitType() {
            return submitType;
        }

        public void setSubmitType(String submitType) {
            this.submitType = submitType;
        }

        public String getFileImage() {
            return fileImage;
        }

        public void setFileImage(String fileImage) {
            this.fileImage = fileImage;
        }



}
