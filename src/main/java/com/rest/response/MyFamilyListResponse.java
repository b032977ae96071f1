/*
 * Serializable family-member record with a plain getter and setter for every field; the accessors
 * only read or assign, with no checking or conversion, and the fields are public, so direct access
 * bypasses them.
 */
package com.rest.response;

import java.io.Serializable;

public class MyFamilyListResponse implements Serializable {

    /**
     * age and birth are independent strings; nothing here derives one from the other.
     */
    public String age;
    public String area;
    public String birth;
    /**
     * Int fields read as 0 when never set, so a 0 from getCardType or getIsBindingCard cannot be
     * told apart from an unset value.
     */
    public int cardType;
    public String id;
    public int isBindingCard;
    public String name;
    public String ownExpenseNum;
    public String ownMpi;
    public String patientId;
    public String phone;
    public String relation;
    public String sex;

    /**
     * Returns the field as stored, or null if it was never set.
     */
    public String getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getBirth() {
        return birth;
    }

    public int getCardType() {
        return cardType;
    }

    public String getId() {
        return id;
    }

    public int getIsBindingCard() {
        return isBindingCard;
    }

    public String getName() {
        return name;
    }

    public String getOwnExpenseNum() {
        return ownExpenseNum;
    }

    public String getOwnMpi() {
        return ownMpi;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelation() {
        return relation;
    }

    public String getSex() {
        return sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    /**
     * Assigns without validation, so any int is kept as given.
     */
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * id and patientId are separate fields; setting one leaves the other unchanged.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIsBindingCard(int isBindingCard) {
        this.isBindingCard = isBindingCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnExpenseNum(String ownExpenseNum) {
        this.ownExpenseNum = ownExpenseNum;
    }

    public void setOwnMpi(String ownMpi) {
        this.ownMpi = ownMpi;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
