package homeCourse.model;

/**
 * 结束二维码签到的返回Bean（只判断是否为空）
 */
public class StudentSignBarCodeEndBean {
}
