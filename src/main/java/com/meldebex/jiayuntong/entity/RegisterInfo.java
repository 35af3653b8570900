/*
 * Serializable container for registration fields covering the person, their login and their
 * vehicle, with a plain getter and setter for each field. No validation or trimming happens here:
 * every setter stores the given String, null included, and every getter returns it unchanged.
 * Because the class is Serializable through BaseEntity, an instance can travel in an Intent extra
 * from one step to the next.
 */
package com.meldebex.jiayuntong.entity;

/** 注册信息（两步注册之间传递） */
public class RegisterInfo extends BaseEntity {
    private String real_name;
    private String cardNumber;
    private String mobile;
    private String password;
    private String carType;
    private String carNumber;
    private String carCompany;
    private String carColor;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarCompany() {
        return carCompany;
    }

    public void setCarCompany(String carCompany) {
        this.carCompany = carCompany;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }
}
