/*
 * Mutable holder of private string fields, each read and written through a paired getter and
 * setter; SetPassModel carries one as its body, so callers fill a Body and attach it with setBody.
 */
package com.lanvedor.business.request.model;

public class Body {

    private String number;
    private String type;
    private String authCode;
    private String phoneCountry;
    private String phoneStateCode;
    private String password;
    /**
     * The field starts with a lowercase t, but its accessors are setTMCNumber and getTMCNumber, so
     * code that goes through the accessors must use the capitalised form.
     */
    private String tMCNumber;
    private String userNo;

    public void setAuthCode(String authCode) {
         this.authCode = authCode;
     }
     public String getAuthCode() {
         return authCode;
     }

    public void setNumber(String number) {
         this.number = number;
     }
     public String getNumber() {
         return number;
     }

    public void setPassword(String password) {
         this.password = password;
     }
     public String getPassword() {
         return password;
     }

    public void setPhoneCountry(String phoneCountry) {
         this.phoneCountry = phoneCountry;
     }
     public String getPhoneCountry() {
         return phoneCountry;
     }

    public void setPhoneStateCode(String phoneStateCode) {
         this.phoneStateCode = phoneStateCode;
     }
     public String getPhoneStateCode() {
         return phoneStateCode;
     }

    public void setTMCNumber(String tMCNumber) {
         this.tMCNumber = tMCNumber;
     }
     public String getTMCNumber() {
         return tMCNumber;
     }

    public void setType(String type) {
         this.type = type;
     }
     public String getType() {
         return type;
     }

    public void setUserNo(String userNo) {
         this.userNo = userNo;
     }
     public String getUserNo() {
         return userNo;
     }

    //======sign ===========
    private String publicKey;

    /**
     * Like every setter here, it stores the argument unchanged with no null or format check, so
     * any value, null included, is kept and returned by the matching getter.
     */
    public void setPublicKey(String publicKey){
        this.publicKey=publicKey;
    }

    public String getPublicKey(){
        return publicKey;
    }
}
