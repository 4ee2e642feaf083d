/*
 * Pairs a name with a phone string, both set once by the only constructor.
 */
package com.valtaza.customerplatform.network.bean;

import java.io.Serializable;

public class ContactBean implements Serializable {

    public String name;
    public String phone;

    public ContactBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
