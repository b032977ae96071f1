package com.renvelio.user.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.rest.response.DailyRecordListResponse;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

/**
 * Outpatient registration records of the signed-in user. Every successful load replaces the
 * list and fires dataChanged; a failed load or cancel fires refreshFail and keeps the list.
 */
public class DailyRecordListViewModel extends ViewModel {

    private final List<DailyRecordListResponse> list = new ArrayList<>();
    /**
     * Carries the new record count.
     */
    private final MutableLiveData<Integer> dataChanged = new MutableLiveData<>();
    private final MutableLiveData<Throwable> refreshFail = new MutableLiveData<>();

    public List<DailyRecordListResponse> getList() {
        return list;
    }

    public LiveData<Integer> getDataChanged() {
        return dataChanged;
    }

    public LiveData<Throwable> getRefreshFail() {
        return refreshFail;
    }

    public void getDailyList() {
        RemoteApi.getInstance().listDailyRecords(new ResponseCallback<List<DailyRecordListResponse>>() {
            @Override
            public void onSuccess(List<DailyRecordListResponse> response) {
                list.clear();
                if (response != null) {
                    list.addAll(response);
                }
                dataChanged.setValue(list.size());
            }

            @Override
            public void onError(Throwable e) {
                refreshFail.setValue(e);
            }
        });
    }

    /**
     * Cancels the registration; on success the records are loaded again so its new state shows.
     */
    public void cancelDaily(String outpId) {
        RemoteApi.getInstance().completeOutpatient(outpId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getDailyList();
            }

            @Override
            public void onError(Throwable e) {
                refreshFail.setValue(e);
            }
        });
    }
}
