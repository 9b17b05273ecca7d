/*
 * Holds one row of exam records as serializable plain strings: exam ids and type, register, photo
 * and submit times, patient identifiers, name, sex, age parts, birthdate, address, phone and a
 * report flag. Every setter stores its argument as given, including null, and every getter returns
 * it unchanged, so any conversion or check lives with the caller.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;

/**
 * Serializable row whose fields are all strings, including counts, ages and times. Nothing here
 * parses, validates or formats them.
 */
public class CloudImageExamBean implements Serializable {

    /**
     * TotalCount is a string on every row, so callers convert it themselves. An empty or
     * non-numeric value fails Integer.parseInt.
     */
    private String TotalCount;
    /**
     * Because every field is a String, the whole row serializes with no further work; with no
     * serialVersionUID declared, Java computes one from the class structure, so adding, removing
     * or renaming a field makes rows serialized earlier unreadable.
     */
    private String RowId;
    private String ExamID;
    private String ExamType;
    private String RegisterTime;
    private String CheckNumber;
    /**
     * PatientID, IdentityID, ClinicID and InHospitalID are separate strings; nothing here links
     * them or requires any of them, so a row may carry any mix of them left null.
     */
    private String PatientID;
    private String IdentityID;
    private String ClinicID;
    private String InHospitalID;
    /**
     * PName and Pysx are kept side by side as independent strings; setting one never updates the
     * other.
     */
    private String PName;
    private String Pysx;
    /**
     * Sex is a string with no fixed set of values enforced here.
     */
    private String Sex;
    /**
     * Age, AgeNum and AgeType are stored separately. Nothing here keeps them consistent with each
     * other or with Birthdate.
     */
    private String Age;
    private String AgeNum;
    private String AgeType;
    private String Birthdate;
    /**
     * Address and Telephone are stored exactly as received; this class does no trimming or format
     * check.
     */
    private String Address;
    private String YibaoID;
    private String Telephone;
    /**
     * RptFlag is free text; nothing here limits it to a set of values, so readers must handle any
     * string or null.
     */
    private String RptFlag;
    /**
     * ExamPlaceList is a single string despite its name, so if it carries several places the
     * caller must split it; nothing here parses it.
     */
    private String ExamPlaceList;
    /**
     * PhotoDate, RegisterTime and SubmitTime are unparsed strings, so comparing or sorting them is
     * textual unless the caller converts them.
     */
    private String PhotoDate;
    private String SubmitTime;

    public String getRowId() {
        return RowId;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no "this."
     * qualifier.
     */
    public void setRowId(String rowId) {
        RowId = rowId;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String ExamID) {
        this.ExamID = ExamID;
    }

    public String getExamType() {
        return ExamType;
    }

    public void setExamType(String ExamType) {
        this.ExamType = ExamType;
    }

    public String getRegisterTime() {
        return RegisterTime;
    }

    public void setRegisterTime(String RegisterTime) {
        this.RegisterTime = RegisterTime;
    }

    public String getCheckNumber() {
        return CheckNumber;
    }

    public void setCheckNumber(String CheckNumber) {
        this.CheckNumber = CheckNumber;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String PatientID) {
        this.PatientID = PatientID;
    }

    public String getIdentityID() {
        return IdentityID;
    }

    public void setIdentityID(String IdentityID) {
        this.IdentityID = IdentityID;
    }

    public String getClinicID() {
        return ClinicID;
    }

    public void setClinicID(String ClinicID) {
        this.ClinicID = ClinicID;
    }

    public String getInHospitalID() {
        return InHospitalID;
    }

    public void setInHospitalID(String InHospitalID) {
        this.InHospitalID = InHospitalID;
    }

    public String getPName() {
        return PName;
    }

    public void setPName(String PName) {
        this.PName = PName;
    }

    public String getPysx() {
        return Pysx;
    }

    public void setPysx(String Pysx) {
        this.Pysx = Pysx;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String Age) {
        this.Age = Age;
    }

    public String getAgeNum() {
        return AgeNum;
    }

    public void setAgeNum(String AgeNum) {
        this.AgeNum = AgeNum;
    }

    public String getAgeType() {
        return AgeType;
    }

    public void setAgeType(String AgeType) {
        this.AgeType = AgeType;
    }

    public String getBirthdate() {
        return Birthdate;
    }

    public void setBirthdate(String Birthdate) {
        this.Birthdate = Birthdate;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getYibaoID() {
        return YibaoID;
    }

    public void setYibaoID(String YibaoID) {
        this.YibaoID = YibaoID;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public String getRptFlag() {
        return RptFlag;
    }

    public void setRptFlag(String RptFlag) {
        this.RptFlag = RptFlag;
    }

    public String getExamPlaceList() {
        return ExamPlaceList;
    }

    public void setExamPlaceList(String ExamPlaceList) {
        this.ExamPlaceList = ExamPlaceList;
    }

    public String getPhotoDate() {
        return PhotoDate;
    }

    public void setPhotoDate(String PhotoDate) {
        this.PhotoDate = PhotoDate;
    }

    public String getSubmitTime() {
        return SubmitTime;
    }

    public void setSubmitTime(String SubmitTime) {
        this.SubmitTime = SubmitTime;
    }
}
