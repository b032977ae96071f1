/*
 * Shows an editable list of repeated measurements, where each row holds a left and a right value
 * from a BaseJsonResponse.Impression. onBindViewHolder labels each row by its one-based index and
 * writes that label back into the item's title. It then shows either read-only text or edit boxes,
 * depending on the flag passed to setCheckFlag. Edits flow straight back into the list through
 * per-holder TextWatchers, and the delete icon removes the row from that same list. The list
 * passed to the constructor is therefore the one store this screen reads and writes.
 */
package com.renvelio.user.adapter;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelio.user.R;
import com.rest.response.BaseJsonResponse;

import java.util.ArrayList;
import java.util.List;

public class EyeYaDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int Position;
    Boolean isFromHome = true;
    private List<BaseJsonResponse.Impression> mEyeYaList = new ArrayList<>();
    private ImpressionListener mListener;
    private String mCheckFlag;

    /**
     * Keeps the caller's list by reference, so rows added, removed or edited here are visible to
     * whoever passed it in. The context argument is not stored.
     */
    public EyeYaDetailAdapter(Context context, List<BaseJsonResponse.Impression> mEyeYaList) {
        this.mEyeYaList = mEyeYaList;
    }

    @Override
    public int getItemCount() {
        return mEyeYaList.size();
    }

    public interface ImpressionListener {
        void onImpressionSelected(BaseJsonResponse.Impression impression);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        // The watchers left by the previous bind are detached before the setText calls below.
        // Otherwise a recycled holder's old watcher would copy the new row's values into the item
        // it was last bound to.
        mViewHolder.etEyeYaLeft.removeTextChangedListener(mViewHolder.leftWatcher);
        mViewHolder.etEyeYaRight.removeTextChangedListener(mViewHolder.rightWatcher);

        // For position 0 the label reads 第1次测量. The trimmed label is then stored as the item's
        // title, so titles follow the current order of the list.
        mViewHolder.eyeYaNum.setText("第" + (position + 1) + "次测量");
        mEyeYaList.get(position).title = mViewHolder.eyeYaNum.getText().toString().trim();
        Log.e("mCheckFlag---", String.valueOf(mCheckFlag));
        //标记为 "2" 时只显示测量值，不可编辑
        if ("2".equals(mCheckFlag)) {
            mViewHolder.ivDelEyeYa.setVisibility(View.GONE);
            mViewHolder.etEyeYaLeft.setVisibility(View.GONE);
            mViewHolder.etEyeYaRight.setVisibility(View.GONE);
            mViewHolder.tvEyeYaLeft.setVisibility(View.VISIBLE);
            mViewHolder.tvEyeYaRight.setVisibility(View.VISIBLE);

            mViewHolder.tvEyeYaLeft.setText(mEyeYaList.get(position).osEyePressure);
            mViewHolder.tvEyeYaRight.setText(mEyeYaList.get(position).odEyePressure);

        } else {

            // The first row never gets a delete icon, so in editable mode the list cannot be
            // emptied from here.
            if (position == 0) {
                mViewHolder.ivDelEyeYa.setVisibility(View.GONE);
            } else {
                mViewHolder.ivDelEyeYa.setVisibility(View.VISIBLE);
            }
            mViewHolder.etEyeYaLeft.setVisibility(View.VISIBLE);
            mViewHolder.etEyeYaRight.setVisibility(View.VISIBLE);
            mViewHolder.tvEyeYaLeft.setVisibility(View.GONE);
            mViewHolder.tvEyeYaRight.setVisibility(View.GONE);

            mViewHolder.etEyeYaLeft.setText(mEyeYaList.get(position).osEyePressure);
            mViewHolder.etEyeYaRight.setText(mEyeYaList.get(position).odEyePressure);

        }


        mViewHolder.ivDelEyeYa.setOnClickListener(view -> {
            // Removes the item from the shared list and redraws every row, which also renumbers
            // the labels and titles.
            mEyeYaList.remove(position);
            notifyDataSetChanged();
        });

        mViewHolder.leftWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Stores the trimmed text on each edit, so the list holds the latest left value
                // without a separate save step.
                mEyeYaList.get(position).osEyePressure = mViewHolder.etEyeYaLeft.getText().toString().trim();


            }
        };
        // The watcher is attached only after setText above, so filling the box during binding does
        // not trigger a write-back.
        mViewHolder.etEyeYaLeft.addTextChangedListener(mViewHolder.leftWatcher);

        mViewHolder.rightWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                mEyeYaList.get(position).odEyePressure = mViewHolder.etEyeYaRight.getText().toString().trim();

            }
        };
        mViewHolder.etEyeYaRight.addTextChangedListener(mViewHolder.rightWatcher);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eye_ya_detail, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Must be set before rows are bound. A null or any value other than "2" gives the editable
     * layout, and changing the flag later affects only rows bound afterwards.
     */
    public void setCheckFlag(String mCheckFlag) {
        this.mCheckFlag = mCheckFlag;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.eye_ya_num)
        TextView eyeYaNum;

        @BindView(R.id.iv_del_eye_ya)
        ImageView ivDelEyeYa;

        @BindView(R.id.tv_ya_average_left)
        TextView tvYaAverageLeft;

        @BindView(R.id.et_eye_ya_left)
        EditText etEyeYaLeft;

        @BindView(R.id.tv_eye_ya_left)
        TextView tvEyeYaLeft;

        @BindView(R.id.tv_ya_average_right)
        TextView tvYaAverageRight;

        @BindView(R.id.et_eye_ya_right)
        EditText etEyeYaRight;

        @BindView(R.id.tv_eye_ya_right)
        TextView tvEyeYaRight;

        /**
         * Kept on the holder so the next bind can detach exactly the watcher this bind attached.
         */
        TextWatcher leftWatcher;

        TextWatcher rightWatcher;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnEyeYaItemClickListener {
        void onItemClick(View view, int position);
    }
}
