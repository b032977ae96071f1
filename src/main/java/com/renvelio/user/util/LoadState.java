package com.renvelio.user.util;

import java.util.List;

/**
 * Outcome of loading one page of a list, read by BaseLoadsirFragment and applyPageResult
 * (CustomViewExt.kt) to pick the LoadSir layout and feed the adapter.
 */
public class LoadState<T> {

    private final boolean isSuccess;
    private final String errMessage;
    private final boolean isRefresh;
    private final boolean isEmpty;
    private final List<T> listData;

    /**
     * @param isRefresh true for the first page (replaces the rows), false for a further page
     */
    public LoadState(boolean isSuccess, String errMessage, boolean isRefresh, boolean isEmpty, List<T> listData) {
        this.isSuccess = isSuccess;
        this.errMessage = errMessage == null ? "" : errMessage;
        this.isRefresh = isRefresh;
        this.isEmpty = isEmpty;
        this.listData = listData;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public List<T> getListData() {
        return listData;
    }
}
