/*
 * Write-only: every field has a setter and none has a getter, so its values leave only when the
 * serializer reads the fields. Fields never set keep their defaults, 0 for numbers and null for
 * strings. Each setter stores its value unchecked.
 */
package com.rest.response;

/** Body of a home-nursing appointment (sent as JSON, so the field names are the keys). */
public class AppointMentBean {
    private String chargeItemCode;
    private String chargeItemName;
    private int chargeItemType;
    private String unit;
    private String price;
    private String patientId;
    private int medicalCardId;
    private String phone;
    /**
     * The spelling adress must stay as it is: the field name is the key, and setAdress is written
     * to match it.
     */
    private String adress;
    private String appointmentTime;
    /**
     * These six answers are ints rather than booleans, so they are sent as numbers.
     */
    private int isEyeRed;
    private int isSecretion;
    private int isTrichiasis;
    private int isUnobstructed;
    private int isSuture;
    private int isRemove;
    /**
     * userId is a long, while patientId is a String and medicalCardId an int; each setter must get
     * its own type.
     */
    private long userId;
    private String suturePosition;
    private int hasFare;
    private String distance;
    /**
     * fare and orderAmount are ints while price is a String, so any fraction has to be removed
     * before they are set.
     */
    private int fare;
    private int orderAmount;
    private String fareItemCode;
    /**
     * Coordinates are kept as strings, so they are sent in whatever text form the caller supplies.
     */
    private String latitude;
    private String longitude;

    public void setChargeItemCode(String chargeItemCode) {
        this.chargeItemCode = chargeItemCode;
    }

    public void setChargeItemName(String chargeItemName) {
        this.chargeItemName = chargeItemName;
    }

    public void setChargeItemType(int chargeItemType) {
        this.chargeItemType = chargeItemType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setMedicalCardId(int medicalCardId) {
        this.medicalCardId = medicalCardId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setIsEyeRed(int isEyeRed) {
        this.isEyeRed = isEyeRed;
    }

    public void setIsSecretion(int isSecretion) {
        this.isSecretion = isSecretion;
    }

    public void setIsTrichiasis(int isTrichiasis) {
        this.isTrichiasis = isTrichiasis;
    }

    public void setIsUnobstructed(int isUnobstructed) {
        this.isUnobstructed = isUnobstructed;
    }

    public void setIsSuture(int isSuture) {
        this.isSuture = isSuture;
    }

    public void setIsRemove(int isRemove) {
        this.isRemove = isRemove;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSuturePosition(String suturePosition) {
        this.suturePosition = suturePosition;
    }

    public void setHasFare(int hasFare) {
        this.hasFare = hasFare;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFare(int fare) {
        this.fare = fare;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setFareItemCode(String fareItemCode) {
        this.fareItemCode = fareItemCode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
