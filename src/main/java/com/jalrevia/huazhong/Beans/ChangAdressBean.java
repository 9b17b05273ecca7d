/*
 * Gathers the fields of one address as strings: recipient name and phone, province, city, town,
 * detail line, default flag and label. It has no id and no nested result, and its setters store
 * whatever they receive without checks.
 */
package com.jalrevia.huazhong.Beans;

public class ChangAdressBean {
    private String userName;
    private String userPhone;
    private String province;
    private String city;
    private String town;
    private String detailAddr;
    /**
     * Kept as a String here, while AddressListBean's entry holds the same flag as an int, so
     * values moved between the two need converting.
     */
    private String isDefault;
    private String label;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
