/*
 * A bottom-anchored, non-cancelable dialog walks the user through a three-level pick and reports
 * the three chosen ids and names joined together. The first level is fetched when the view is
 * created. The second and third levels are fetched by the id of the row picked one level up. Each
 * level's rows are cached in their own list, and mList is the single list the adapter shows; it is
 * refilled from a cache when a tab label is tapped, or when a request for the current tab returns.
 * tabIndex says which level the user is on and listIndex says which level mList holds, and a row
 * tap acts only when the two match. The caller registers the listener with setmListener before the
 * last pick.
 */
package com.renvelio.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.api.RemoteApi;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.AreaResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import callback.ResponseCallback;

public class AreaDialogFragment extends BaseDialogFragment {

    /**
     * These tab indices are shared by tabIndex, listIndex and updateTabsStyle; INDEX_INVALID is
     * listIndex's value before any rows are loaded.
     */
    public static final int INDEX_TAB_PROVINCE = 0;
    public static final int INDEX_TAB_CITY = 1;
    public static final int INDEX_TAB_AREA = 2;
    public static final int INDEX_INVALID = -1;

    private Dialog mDialog;
    private MyAdapter myAdapter;
    /**
     * This is the one list the adapter reads. The fetch callbacks and the tab-label clicks clear
     * and refill it in place instead of replacing it, because MyAdapter holds a reference to this
     * same instance.
     */
    private List<AreaResponse> mList = new ArrayList<>();
    /**
     * Each of these lists caches one level's last fetched rows, and a later fetch at the same
     * level replaces its contents; picking another top-level row therefore overwrites list_city.
     */
    private List<AreaResponse> list_province = new ArrayList<>();
    private List<AreaResponse> list_city = new ArrayList<>();
    private List<AreaResponse> list_area = new ArrayList<>();


    private OnAreaSelectListener mListener;

    /**
     * These hold the name and id of the row picked at each level; selectedList fills them and
     * joins them into the listener's arguments at the last level.
     */
    private String province;
    private String provinceid;
    private String city;
    private String cityid;
    private String area;
    private String areaid;

    /**
     * updateTabsStyle uses colorNomal for the active tab's text and colorSelected for tabs whose
     * pick is done.
     */
    private String colorSelected = "#333333";
    private String colorNomal = "#209187";


    /**
     * The tv_* labels show the picked names or the placeholder text; the tab_* views are the
     * indicators under them.
     */
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_area;
    private View tab_province;
    private View tab_city;
    private View tab_area;

    /**
     * This is the level the user is on; tab-label taps set it and selectedList advances it.
     */
    private int tabIndex = INDEX_TAB_PROVINCE;

    /**
     * The level whose rows mList currently holds.
     */
    private int listIndex = INDEX_INVALID;

    /**
     * 接口
     */
    public interface OnAreaSelectListener {
        void onAreaSelected(String codes, String names);
    }

    /**
     * The result always refreshes list_province, but it is copied into mList only if the user is
     * still on that tab when the reply arrives, so a late reply cannot overwrite another level's
     * rows.
     */
    private void getProvince() {

        RemoteApi.getInstance().listAllAreas(new ResponseCallback<List<AreaResponse>>() {
            @Override
            public void onSuccess(List<AreaResponse> data) {
                list_province.clear();
                list_province.addAll(data);
                if (tabIndex == INDEX_TAB_PROVINCE) {
                    mList.clear();
                    mList.addAll(list_province);
                    listIndex = INDEX_TAB_PROVINCE;
                    myAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onError(Throwable t) {
                ToastUtils.handleApiError(getActivity(), t);
            }
        });
    }
    /**
     * Fetches the second level for a top-level id, with the same rule as getProvince: the cache is
     * always refreshed, and the display only while tabIndex is INDEX_TAB_CITY.
     */
    private void getCity(String id) {

        RemoteApi.getInstance().listAreasByCode(id, new ResponseCallback<List<AreaResponse>>() {
            @Override
            public void onSuccess(List<AreaResponse> data) {
                list_city.clear();
                list_city.addAll(data);
                if (tabIndex == INDEX_TAB_CITY) {
                    mList.clear();
                    mList.addAll(list_city);
                    listIndex = INDEX_TAB_CITY;
                    myAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onError(Throwable t) {
                // On failure only a toast appears and mList keeps the previous level's rows, so
                // listIndex stays behind tabIndex and row taps stay ignored until a later request
                // succeeds.
                ToastUtils.handleApiError(getActivity(), t);
            }
        });
    }
    /**
     * Fetches the third level for a second-level id, refreshing the display only while tabIndex is
     * INDEX_TAB_AREA.
     */
    private void getArea(String id) {

        RemoteApi.getInstance().listAreas(id, new ResponseCallback<List<AreaResponse>>() {
            @Override
            public void onSuccess(List<AreaResponse> data) {
                list_area.clear();
                list_area.addAll(data);
                if (tabIndex == INDEX_TAB_AREA) {
                    mList.clear();
                    mList.addAll(list_area);
                    listIndex = INDEX_TAB_AREA;
                    myAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onError(Throwable t) {
                ToastUtils.handleApiError(getActivity(), t);
            }
        });
    }

    public static AreaDialogFragment newInstance() {
        return new AreaDialogFragment();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window background is made transparent so the layout's own background shows, and the
        // window is sized to full width with its height wrapping the content.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps do not close the dialog; only the confirm image or a
        // finished third-level pick dismisses it.
        mDialog = super.onCreateDialog(savedInstanceState);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_area, container);
        RecyclerView recy_area = view.findViewById(R.id.recy_area);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recy_area.setLayoutManager(linearLayoutManager);
        // The adapter is given mList itself, so refilling mList and calling notifyDataSetChanged
        // is how each level change reaches the screen.
        myAdapter = new MyAdapter(mList);
        recy_area.setAdapter(myAdapter);
        ImageView btn_confirm = view.findViewById(R.id.btn_confirm);
        // This path dismisses without calling the listener, so closing here reports nothing.
        btn_confirm.setOnClickListener(v -> dismiss());
        tv_province = view.findViewById(R.id.tv_province);
        tv_city = view.findViewById(R.id.tv_city);
        tv_area = view.findViewById(R.id.tv_area);
        // A label tap sets tabIndex at once, but mList is swapped only when that level's cache has
        // rows; otherwise mList and listIndex keep the old level and row taps are ignored. For
        // example, tapping tv_province after a pick refills mList with list_province and sets
        // listIndex to 0.
        tv_province.setOnClickListener(v -> {
            tabIndex = AreaDialogFragment.INDEX_TAB_PROVINCE;
            if (list_province.size()>0){
                mList.clear();
                mList.addAll(list_province);
                listIndex = AreaDialogFragment.INDEX_TAB_PROVINCE;
                myAdapter.notifyDataSetChanged();
            }
            updateTabsStyle(tabIndex);
        });
        tv_city.setOnClickListener(v -> {
            tabIndex = AreaDialogFragment.INDEX_TAB_CITY;
            if (list_city.size()>0){
                mList.clear();
                mList.addAll(list_city);
                listIndex = AreaDialogFragment.INDEX_TAB_CITY;
                myAdapter.notifyDataSetChanged();
            }
            updateTabsStyle(tabIndex);
        });
        tv_area.setOnClickListener(v -> {
            tabIndex = AreaDialogFragment.INDEX_TAB_AREA;
            if (list_area.size()>0){
                mList.clear();
                mList.addAll(list_area);
                listIndex = AreaDialogFragment.INDEX_TAB_AREA;
                myAdapter.notifyDataSetChanged();
            }
            updateTabsStyle(tabIndex);
        });
        tab_province = view.findViewById(R.id.tab_province);
        tab_city = view.findViewById(R.id.tab_city);
        tab_area = view.findViewById(R.id.tab_area);

        // This draws the first-level state and starts the first-level fetch; the reply lands in
        // mList only if tabIndex is still the province tab.
        updateTabsStyle(tabIndex);
        getProvince();

        return view;
    }


    /**
     * Shows the name of each row of the list it was given, which is mList, and forwards a row tap
     * to selectedList by its position.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        List<AreaResponse> list;
        private int selectIndex = -1;

        public MyAdapter(List<AreaResponse> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
            }
        }

        public int getSelectIndex() {
            return selectIndex;
        }

        public void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.tv_name.setText(list.get(position).name);
            // The captured position is used by selectedList to index mList, which is the same list
            // this adapter reads.
            holder.itemView.setOnClickListener(v -> {
                selectedList(position);
            });

        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(getLayoutInflater().inflate(R.layout.item_area, parent, false));
        }

    }

    /**
     * The requests for the next level are asynchronous. mList keeps the previous level's rows
     * until onSuccess replaces them, so a tap is ignored while those rows are not tabIndex's level.
     */
    private void selectedList(int position) {
        if (listIndex != tabIndex) {
            return;
        }
        // For the first two levels, a pick stores the row's name and id, shows the name on its
        // label, requests the next level by that id and advances tabIndex. listIndex keeps naming
        // the old level until the request succeeds.
        switch (tabIndex) {
            case INDEX_TAB_PROVINCE:
                province = mList.get(position).name;
                provinceid = mList.get(position).id;
                tv_province.setText(mList.get(position).name);
                getCity(mList.get(position).id);
                tabIndex = AreaDialogFragment.INDEX_TAB_CITY;
                updateTabsStyle(tabIndex);
                break;
            case INDEX_TAB_CITY:
                city = mList.get(position).name;
                cityid = mList.get(position).id;
                tv_city.setText(mList.get(position).name);
                getArea(mList.get(position).id);
                tabIndex = AreaDialogFragment.INDEX_TAB_AREA;
                updateTabsStyle(tabIndex);
                break;
            case INDEX_TAB_AREA:
                area = mList.get(position).name;
                areaid = mList.get(position).id;
                tv_area.setText(mList.get(position).name);
                // A fragment recreated after rotation has no listener; the pick then only closes it.
                if (mListener != null) {
                    // For example, ids "p1", "c1", "a1" with names A, B and C give the codes
                    // "p1,c1,a1" and the names "A   B   C", joined by three spaces.
                    mListener.onAreaSelected(provinceid + "," + cityid + "," + areaid,
                            province + "   " + city + "   " + area);
                }
                // tabIndex is reset before closing, so if the view is created again it starts on
                // the first level.
                tabIndex = AreaDialogFragment.INDEX_TAB_PROVINCE;
                dismiss();
                break;
        }
    }


    public void setmListener(OnAreaSelectListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The active tab gets colorNomal and the text "请选择", and only its tab_* indicator is shown.
     * Finished tabs get colorSelected, and later tabs are hidden. Case INDEX_INVALID draws
     * the same as the province tab.
     */
    private void updateTabsStyle(int index) {
        switch (index) {
            case INDEX_INVALID:
            case INDEX_TAB_PROVINCE:
                tv_province.setTextColor(Color.parseColor(colorNomal));
                tv_province.setVisibility(View.VISIBLE);
                tv_province.setText("请选择");
                tab_province.setVisibility(View.VISIBLE);
                tv_city.setVisibility(View.GONE);
                tab_city.setVisibility(View.GONE);
                tv_area.setVisibility(View.GONE);
                tab_area.setVisibility(View.GONE);
                break;
            case INDEX_TAB_CITY:
                tv_province.setTextColor(Color.parseColor(colorSelected));
                tv_province.setVisibility(View.VISIBLE);
                tab_province.setVisibility(View.GONE);
                tv_city.setTextColor(Color.parseColor(colorNomal));
                tv_city.setVisibility(View.VISIBLE);
                tv_city.setText("请选择");
                tab_city.setVisibility(View.VISIBLE);
                tv_area.setVisibility(View.GONE);
                tab_area.setVisibility(View.GONE);
                break;
            case INDEX_TAB_AREA:
                // In the last state, both earlier labels keep the names that selectedList set;
                // only tv_area gets the placeholder.
                tv_province.setTextColor(Color.parseColor(colorSelected));
                tv_city.setTextColor(Color.parseColor(colorSelected));
                tv_area.setTextColor(Color.parseColor(colorNomal));
                tv_province.setVisibility(View.VISIBLE);
                tab_province.setVisibility(View.GONE);
                tab_city.setVisibility(View.GONE);
                tv_city.setVisibility(View.VISIBLE);
                tv_area.setVisibility(View.VISIBLE);
                tab_area.setVisibility(View.VISIBLE);
                tv_area.setText("请选择");
                break;
        }

    }

    /**
     * This is true only once onCreateDialog has run and that dialog is currently showing.
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
