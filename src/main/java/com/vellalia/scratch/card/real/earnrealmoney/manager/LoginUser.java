/*
 * Holds a user name and mobile number that PrefManager stores as JSON; the constructor takes the
 * name first, then the number.
 */
package com.vellalia.scratch.card.real.earnrealmoney.manager;

import java.io.Serializable;

public class LoginUser implements Serializable {

public String  mobileNo, userName;


    public LoginUser(String userName,String mobileNo) {
        this.mobileNo = mobileNo;
        this.userName = userName;
    }
}
