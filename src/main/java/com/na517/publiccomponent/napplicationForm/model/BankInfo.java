/*
 * Serializable bank record with bank names and number, an integer state, cipher-named account
 * fields, and company and staff numbers.
 */
package com.na517.publiccomponent.napplicationForm.model;

import java.io.Serializable;

public class BankInfo implements Serializable{
    public String bankShortName;
    public int states;
    public String accountNameCipher;
    public String bankNO;
    public String bankName;
    public String bankAccountCipher;
    public String companyNO;
    public String staffNO;
}
