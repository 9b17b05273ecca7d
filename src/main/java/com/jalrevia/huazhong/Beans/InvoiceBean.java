/*
 * Holds one invoice's details as fifteen strings, from type and payable fields to company, tax,
 * bank and content fields, and implements Serializable, as a serialized order's invoice list
 * needs. Besides plain getters and setters, one method turns the invoicePayable code into a
 * display word; it reads the field on each call and stores nothing, so it always matches the last
 * setInvoicePayable.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;

public class InvoiceBean implements Serializable {
    /**
     * All fields are null until set and no setter checks its value or any other field, so a
     * company field may be set while invoicePayable holds "1".
     */
    private String invoiceType;
    private String vatType;
    private String invoicePayable;
    private String payableContent;
    private String invoiceContent;
    /**
     * corporateName, taxpayerNumber and the bank fields are plain strings kept as given, so an
     * empty string and null stay distinct.
     */
    private String corporateName;
    private String taxpayerNumber;
    private String invoicePayableHeadName;
    private String invoiceName;
    private String dutySign;
    private String businessAddress;
    private String businessPhone;
    private String openBank;
    private String bankAccount;
    private String content;

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getVatType() {
        return vatType;
    }

    public void setVatType(String vatType) {
        this.vatType = vatType;
    }

    public String getInvoicePayable() {
        return invoicePayable;
    }

    /** invoicePayable as shown: the codes "1" and "2" read 个人 and 公司. */
    public String getInvoicePayableLabel() {
        // Any other code, such as "3", comes back unchanged, and a null field yields null, because
        // equals is called on the literal and never on the field, so no NullPointerException is
        // thrown.
        return "1".equals(invoicePayable) ? "个人" : "2".equals(invoicePayable) ? "公司" : invoicePayable;
    }

    public void setInvoicePayable(String invoicePayable) {
        this.invoicePayable = invoicePayable;
    }

    public String getPayableContent() {
        return payableContent;
    }

    public void setPayableContent(String payableContent) {
        this.payableContent = payableContent;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getTaxpayerNumber() {
        return taxpayerNumber;
    }

    public void setTaxpayerNumber(String taxpayerNumber) {
        this.taxpayerNumber = taxpayerNumber;
    }

    public String getInvoicePayableHeadName() {
        return invoicePayableHeadName;
    }

    public void setInvoicePayableHeadName(String invoicePayableHeadName) {
        this.invoicePayableHeadName = invoicePayableHeadName;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public String getDutySign() {
        return dutySign;
    }

    public void setDutySign(String dutySign) {
        this.dutySign = dutySign;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    /**
     * content is separate from payableContent and invoiceContent; nothing here links the three.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
