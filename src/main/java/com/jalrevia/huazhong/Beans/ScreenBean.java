/*
 * Holds a flag, name, sex, age and phone. The constructor sets every field once and only getters
 * follow, so nothing here changes the values after creation.
 */
package com.jalrevia.huazhong.Beans;

public class ScreenBean {
    private int flag;
    private String name;
    private String sex;
    private String age;
    private String phone;

    public ScreenBean(int flag, String name, String sex, String age, String phone) {
        this.flag = flag;
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.phone = phone;
    }

    public int getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }
}
