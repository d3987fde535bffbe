/*
 * Holds a user name and mobile number that this package's PrefManager stores as JSON; the
 * constructor takes the name first.
 */
package com.vellalia.scratch.card.real.earnrealmoney.manager_saw;

import java.io.Serializable;

public class User implements Serializable {

public String  mobileNo, userName;


    public User(String userName,String mobileNo) {
        this.mobileNo = mobileNo;
        this.userName = userName;

    }
}
