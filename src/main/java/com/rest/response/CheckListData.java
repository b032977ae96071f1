/*
 * Checklist payload that splits CheckItem entries into jcList and jyList, along with the
 * diagnosis, status and order identifiers they belong to.
 */
package com.rest.response;

import java.util.ArrayList;

public class CheckListData
{
    public ArrayList<CheckItem> jcList;
    public ArrayList<CheckItem> jyList;

    public String diagnoseId;
    public String diagnoseName;

    public int status;
    public String diagnoseResult;
    public String dataId;
    public String orderId;

    /**
     * Static nested, so CheckOrderDetailResponse reuses it for its own lists.
     */
    public static class CheckItem{
        public String name;
        public String id;
        public float expense;
        public int type;//1 检验  2  检查
        public String count;
    }
}
