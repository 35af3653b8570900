/*
 * Holds one user's account and vehicle details as plain strings on top of BaseEntity, next to a
 * tag constant and three endpoint constants. Every field is reached through a getter and setter
 * pair that stores and returns the value exactly as given, with no validation, trimming or
 * parsing, so any format or presence checks must happen in the code that fills or reads a User.
 */
package com.meldebex.jiayuntong.entity;

/** 用户
 *
 */

public class User  extends BaseEntity
{
    public static final String TAG = "user";
    /**
     * Each endpoint picks its server-side handler through the c and a query parameters; only the a
     * value differs among these three.
     */
    public static final String REGISTER = "http://203.0.113.10:98/?c=User&a=add_user";
    public static final String LOGIN = "http://203.0.113.10:98/?c=User&a=user_login";
    public static final String UPDATE_PASSWORD = "http://203.0.113.10:98/?c=User&a=wjma";
    /**
     * Kept as the same string that was set; this class does no hashing or masking.
     */
    private String password;
    private String zigezheng;
    private String mobile;
    private String yunshuid;
    /**
     * Stored as text like every other field here, so dates, weights and ids must be parsed by
     * callers that need numbers.
     */
    private String created_time;
    private String car_kg;
    private String id;
    private String car_type;
    private String engine_number;
    private String access;
    private String car_color;
    private String card_number;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Java allows fields to be declared after the accessors that use them, so this placement has
     * no effect on behaviour.
     */
    private String realname;

    public String getChejiahao() {
        return chejiahao;
    }

    public void setChejiahao(String chejiahao) {
        this.chejiahao = chejiahao;
    }

    public String getCar_path() {
        return car_path;
    }

    public void setCar_path(String car_path) {
        this.car_path = car_path;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getZigezheng() {
        return zigezheng;
    }

    public void setZigezheng(String zigezheng) {
        this.zigezheng = zigezheng;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getYunshuid() {
        return yunshuid;
    }

    public void setYunshuid(String yunshuid) {
        this.yunshuid = yunshuid;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getCar_kg() {
        return car_kg;
    }

    public void setCar_kg(String car_kg) {
        this.car_kg = car_kg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEngine_number() {
        return engine_number;
    }

    public void setEngine_number(String engine_number) {
        this.engine_number = engine_number;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getCar_color() {
        return car_color;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    /**
     * These two fields back the chejiahao and car_path accessors defined above; like realname,
     * their position in the class does not matter.
     */
    private String chejiahao;
    private String car_path;



}
