/*
 * Serializable response holding a hospital's id, name and address plus a list of checkLists
 * entries, each with card type, binding and flag fields.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class BaseListResponse implements Serializable {
    public String num;
    public List<checkLists> checkLists;

    public String hosId;
    public String hosName;

    public String hosAddr;

    public boolean flag;

    /**
     * Nested entry type; its flag is a String, unlike the outer boolean flag.
     */
    public static class checkLists implements Serializable{
        public String operator;
        public String code;
        public String name;
        public int cardType;
        public String area;
        public String id;
        public int isBindingCard;
        public String flag;
    }
}
