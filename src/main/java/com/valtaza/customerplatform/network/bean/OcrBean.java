/*
 * Models a nested result: ten named Data slots, plus a grid, a list of rows of Child entries, each
 * holding Key/Text items. All fields are public and there is no constructor, so every field stays
 * null until assigned.
 */
package com.valtaza.customerplatform.network.bean;

import java.io.Serializable;
import java.util.List;

public class OcrBean implements Serializable {

    public Data Type;
    public Data Name;
    public Data Sex;
    public Data Addr;
    public Data Birt;
    public Data Folk;
    public Data Issue;
    public Data Valid;
    public Data Cover;
    public Data Num;

    public List<List<Child>> childs;

    /**
     * The nested classes are not static, so each instance is tied to an enclosing OcrBean and must
     * be created through one, as in outer.new Item().
     */
    public class Item implements Serializable {
        public String Key;
        public String Text;
    }

    public class Child implements Serializable {
        public String Type;
        public String AreaName;
        public String NumCol;
        public List<Item> childs;
    }

    public class Data implements Serializable {

        public String value;
        public String Name;
        public String Nation;
        public String Sex;
        public String Birthday;
        public String Address;
        public String CardNo;
        public String ValidPeriod;
        public String personalNo;
        public String IssueDate;
        public String NameCh;
        public String AddressCH;
        public String SexCH;
    }
}
