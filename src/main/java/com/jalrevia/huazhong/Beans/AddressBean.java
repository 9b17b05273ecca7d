package com.jalrevia.huazhong.Beans;

public class AddressBean {
    private String label;
    private boolean status;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    // a city and a district carry the same label and state as a province
    public static class CityBean extends AddressBean {

        public static class AreaBean extends AddressBean {
        }
    }
}
