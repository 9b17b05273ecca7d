/*
 * Holds one report record as a flat set of fields covering patient identity, clinic details, exam
 * findings, reporting and review, and exam metadata. It has no nested types, and each setter only
 * stores its argument, so fields can be filled in any order and any subset can stay null. Every
 * getter returns exactly the value last set, with nothing derived or checked. It implements
 * Serializable without declaring serialVersionUID, so the runtime computes one from the class's
 * shape. Adding, removing or retyping a field therefore changes that value, and data serialized
 * before the change fails to read back with InvalidClassException.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;

/**
 * One report record. Every field is a String, including ages, dates and ids, so nothing here
 * validates or parses them.
 */
public class ReportRecordBean implements Serializable {

    /**
     * Capitalised names are kept as written. A name-based mapper matches keys spelled this way, so
     * a renamed field would be left unset.
     */
    private String RegID;
    /**
     * Held apart from RegID, PatientID, ExamID and the other ids; nothing here requires any of
     * them or checks one against another.
     */
    private String CheckNumber;
    private String PatientID;
    private String ClinicID;
    private String InHospitalID;
    private String PName;
    private String Pysx;
    private String Sex;
    /**
     * Age, AgeNum and AgeType are three separate strings. Nothing keeps them consistent with each
     * other or with Birthdate.
     */
    private String Age;
    private String AgeNum;
    private String AgeType;
    private String Birthdate;
    private String Address;
    /**
     * YibaoID, IdentityID and Telephone are free strings, with no format or length checked.
     */
    private String YibaoID;
    private String IdentityID;
    private String Telephone;

    private String ClinicDetail;
    /**
     * Kept apart from ExamDiagnosis; the two are neither compared nor merged here.
     */
    private String ClinicDiagnosis;
    private String Remark;

    /**
     * ExamDesc, ExamDiagnosis and ExamResult are stored as given. None is built from another.
     */
    private String ExamDesc;
    private String ExamDiagnosis;
    private String ExamResult;

    private String Hospital;
    /**
     * RptDoctor and ReviewDoctor are separate strings; nothing checks that they differ, or that a
     * reviewer is present when ReviewDate is set.
     */
    private String RptDoctor;
    /**
     * RptDate and ReviewDate are strings in whatever format they arrive in. Nothing here parses or
     * orders them.
     */
    private String RptDate;
    private String ReviewDoctor;
    private String ReviewDate;

    /**
     * ExamType, ExamMethod and ExamID are independent strings, and none is looked up from another.
     */
    private String ExamType;
    /**
     * Held as a plain string. Nothing here checks that it is well-formed.
     */
    private String DicomApplicationUrl;
    /**
     * A string, not a boolean, so its values are not limited here.
     */
    private String RptFlag;
    /**
     * A third date-like string alongside RptDate and ReviewDate; it is also unparsed, so no
     * ordering among the three is checked.
     */
    private String PhotoDate;
    /**
     * Despite the List in its name, this is a single String, and nothing here splits it into
     * parts.
     */
    private String ExamPlaceList;
    private String ExamMethod;
    private String ExamID;

    public String getExamMethod() {
        return ExamMethod;
    }

    /**
     * The parameter name differs from the field, so the bare assignment reaches the field; if a
     * parameter were named exactly like its field, this line would assign the parameter to itself
     * and leave the field unset.
     */
    public void setExamMethod(String examMethod) {
        ExamMethod = examMethod;
    }

    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String examID) {
        ExamID = examID;
    }

    public String getHospital() {
        return Hospital;
    }

    public void setHospital(String hospital) {
        Hospital = hospital;
    }

    public String getRptDoctor() {
        return RptDoctor;
    }

    public void setRptDoctor(String rptDoctor) {
        RptDoctor = rptDoctor;
    }

    public String getReviewDoctor() {
        return ReviewDoctor;
    }

    public void setReviewDoctor(String reviewDoctor) {
        ReviewDoctor = reviewDoctor;
    }

    public String getExamType() {
        return ExamType;
    }

    public void setExamType(String examType) {
        ExamType = examType;
    }

    public String getRptFlag() {
        return RptFlag;
    }

    public void setRptFlag(String rptFlag) {
        RptFlag = rptFlag;
    }

    public String getPhotoDate() {
        return PhotoDate;
    }

    public void setPhotoDate(String photoDate) {
        PhotoDate = photoDate;
    }

    public String getExamPlaceList() {
        return ExamPlaceList;
    }

    public void setExamPlaceList(String examPlaceList) {
        ExamPlaceList = examPlaceList;
    }

    public String getClinicDetail() {
        return ClinicDetail;
    }

    public void setClinicDetail(String clinicDetail) {
        ClinicDetail = clinicDetail;
    }

    public String getClinicDiagnosis() {
        return ClinicDiagnosis;
    }

    public void setClinicDiagnosis(String clinicDiagnosis) {
        ClinicDiagnosis = clinicDiagnosis;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getExamDesc() {
        return ExamDesc;
    }

    public void setExamDesc(String examDesc) {
        ExamDesc = examDesc;
    }

    public String getExamDiagnosis() {
        return ExamDiagnosis;
    }

    public void setExamDiagnosis(String examDiagnosis) {
        ExamDiagnosis = examDiagnosis;
    }

    public String getExamResult() {
        return ExamResult;
    }

    public void setExamResult(String examResult) {
        ExamResult = examResult;
    }

    public String getRegID() {
        return RegID;
    }

    public void setRegID(String regID) {
        RegID = regID;
    }

    public String getCheckNumber() {
        return CheckNumber;
    }

    public void setCheckNumber(String checkNumber) {
        CheckNumber = checkNumber;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public String getClinicID() {
        return ClinicID;
    }

    public void setClinicID(String clinicID) {
        ClinicID = clinicID;
    }

    public String getInHospitalID() {
        return InHospitalID;
    }

    public void setInHospitalID(String inHospitalID) {
        InHospitalID = inHospitalID;
    }

    public String getPName() {
        return PName;
    }

    /**
     * pName differs from the field PName only by case, and Java names are case-sensitive, so this
     * still assigns the field.
     */
    public void setPName(String pName) {
        PName = pName;
    }

    public String getPysx() {
        return Pysx;
    }

    public void setPysx(String pysx) {
        Pysx = pysx;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getAgeNum() {
        return AgeNum;
    }

    public void setAgeNum(String ageNum) {
        AgeNum = ageNum;
    }

    public String getAgeType() {
        return AgeType;
    }

    public void setAgeType(String ageType) {
        AgeType = ageType;
    }

    public String getBirthdate() {
        return Birthdate;
    }

    public void setBirthdate(String birthdate) {
        Birthdate = birthdate;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getYibaoID() {
        return YibaoID;
    }

    public void setYibaoID(String yibaoID) {
        YibaoID = yibaoID;
    }

    public String getIdentityID() {
        return IdentityID;
    }

    public void setIdentityID(String identityID) {
        IdentityID = identityID;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getRptDate() {
        return RptDate;
    }

    public void setRptDate(String rptDate) {
        RptDate = rptDate;
    }

    public String getReviewDate() {
        return ReviewDate;
    }

    public void setReviewDate(String reviewDate) {
        ReviewDate = reviewDate;
    }

    public String getDicomApplicationUrl() {
        return DicomApplicationUrl;
    }

    public void setDicomApplicationUrl(String dicomApplicationUrl) {
        DicomApplicationUrl = dicomApplicationUrl;
    }
}
