/*
 * Carries an int flag plus, depending on which constructor is used, either a ChangAdressBean or an
 * address id string. Whichever field the chosen constructor does not set stays null.
 */
package com.jalrevia.huazhong.Beans;

public class AddressMsgBean {
    private int flag;
    private ChangAdressBean changAdressBean;
    private String addId;

    public AddressMsgBean(int flag, ChangAdressBean changAdressBean) {
        this.flag = flag;
        this.changAdressBean = changAdressBean;
    }

    public AddressMsgBean(int flag,String addId){
        this.flag=flag;
        this.addId=addId;
    }

    public AddressMsgBean(int flag){
        this.flag=flag;
    }

    public ChangAdressBean getChangAdressBean() {
        return changAdressBean;
    }

    public int getFlag() {
        return flag;
    }

    public String getAddId() {
        return addId;
    }
}
