package com.renvelio.user.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.rest.response.DicResponse;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

/**
 * Department tree of the outpatient booking screen: myList holds the top-level departments
 * (level "0"), myListRight the sub-departments (level "1") of the chosen one. Each loaded list
 * fires dataChanged with its size; flag marks the chosen entry of a list.
 */
public class DailyRegisterViewModel extends ViewModel {

    public final List<DicResponse> myList = new ArrayList<>();
    public final List<DicResponse> myListRight = new ArrayList<>();
    public final MutableLiveData<Integer> dataChanged = new MutableLiveData<>();

    private boolean first = true;

    /**
     * True only the first time it is asked, i.e. for the first load after the screen opens.
     */
    public boolean isFirst() {
        if (first) {
            first = false;
            return true;
        }
        return false;
    }

    /**
     * Marks the entry at position as chosen and every other entry of the list as not.
     */
    public void setListCheck(List<DicResponse> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).flag = i == position;
        }
    }

    /**
     * Loads the departments of a level (under parentId, filtered by name) into list, replacing
     * its entries. A failed load keeps the list as it was.
     */
    public void getDepartmentList(String level, String parentId, String name, List<DicResponse> list) {
        RemoteApi.getInstance().listDicItemsByParent(level, parentId, name, new ResponseCallback<List<DicResponse>>() {
            @Override
            public void onSuccess(List<DicResponse> response) {
                list.clear();
                if (response != null) {
                    list.addAll(response);
                }
                dataChanged.setValue(list.size());
            }
        });
    }
}
