/*
 * Profile-completion data: provinces, cities and the teacher and student role ids. cityList is an
 * ArrayList of Serializable City rows, so it can go into an Intent directly.
 */
package homeCourse.model;

import com.jg.cloudapp.sqlModel.City;
import com.jg.cloudapp.sqlModel.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善资料用的省份、城市及角色信息Bean
 */
public class CompleteSchoolMajorBean {
    public List<Province> provinceList;  //省份
    public ArrayList<City> cityList;  //城市（按省份编码归属）
    public int teachRoleId;  //教师角色id
    public int stuRoleId;  //学生角色id

    public List<Province> getProvinceList() {
        return provinceList;
    }

    public ArrayList<City> getCityList() {
        return cityList;
    }

    public int getTeachRoleId() {
        return teachRoleId;
    }

    public int getStuRoleId() {
        return stuRoleId;
    }
}
