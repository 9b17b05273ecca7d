/*
 * Holds one inspection reservation as seven strings, from the head image and reservation number to
 * the inspection time and type; it only stores what is set and is Serializable, so whole objects
 * can be passed or stored in serialized form.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;

public class ReservationInspectionListBean implements Serializable {
    private String headImg;
    private String reservationNumber;
    private String name;
    private String inspectionHospital;
    private String EquipmentType;
    /**
     * inspectionTime is kept as text, so ordering reservations by time compares strings, not
     * times, unless callers parse it first.
     */
    private String inspectionTime;
    private String type;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getReservationNumber() {
        return reservationNumber;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInspectionHospital() {
        return inspectionHospital;
    }

    public void setInspectionHospital(String inspectionHospital) {
        this.inspectionHospital = inspectionHospital;
    }

    public String getEquipmentType() {
        return EquipmentType;
    }

    /**
     * Assigns straight to EquipmentType; the parameter name differs in case from the field, so no
     * this qualifier is needed.
     */
    public void setEquipmentType(String equipmentType) {
        EquipmentType = equipmentType;
    }

    public String getInspectionTime() {
        return inspectionTime;
    }

    public void setInspectionTime(String inspectionTime) {
        this.inspectionTime = inspectionTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
