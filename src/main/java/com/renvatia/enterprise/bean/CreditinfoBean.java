/*
 * Holds one application record of String fields plus two int fields, cid and status, each with a
 * plain getter and setter that store and return values unchanged. It implements Serializable, and
 * since every field is a String or an int, default Java serialization writes the whole record with
 * no custom hooks.
 */
package com.renvatia.enterprise.bean;

import java.io.Serializable;

public class CreditinfoBean implements Serializable {
    private String apply_person;
    private String apply_phone;
    private String bank_account_permit;
    private String business_license;
    /**
     * cid is a primitive int, so an unset bean reports 0 and cannot be told apart from a real cid
     * of 0.
     */
    private int cid;
    private String company_email;
    private String contract;
    private String identity_card;
    private String legal_person;
    private String name;
    private String organiz_code;
    /**
     * status is an int with no named values defined here; an unset bean reads 0.
     */
    private int status;

    public String getApply_person() {
        return apply_person;
    }

    public String getApply_phone() {
        return apply_phone;
    }

    public String getBank_account_permit() {
        return bank_account_permit;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public int getCid() {
        return cid;
    }

    public String getCompany_email() {
        return company_email;
    }

    public String getContract() {
        return contract;
    }

    /**
     * Returns the stored String as is, or null if it was never set; no format check is done.
     */
    public String getIdentity_card() {
        return identity_card;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public String getName() {
        return name;
    }

    public String getOrganiz_code() {
        return organiz_code;
    }

    public int getStatus() {
        return status;
    }

    public void setApply_person(String apply_person) {
        this.apply_person = apply_person;
    }

    public void setApply_phone(String apply_phone) {
        this.apply_phone = apply_phone;
    }

    public void setBank_account_permit(String bank_account_permit) {
        this.bank_account_permit = bank_account_permit;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCompany_email(String company_email) {
        this.company_email = company_email;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setIdentity_card(String identity_card) {
        this.identity_card = identity_card;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganiz_code(String organiz_code) {
        this.organiz_code = organiz_code;
    }

    /**
     * Accepts any int; no range is enforced.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
