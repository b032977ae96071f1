/*
 * Renders a chat conversation as a multi-type list in which each message's messageType picks the
 * row layout: text, image, voice, a diagnosis/prescription card, or a check-order card. A full
 * bind sets the sender side, the avatar, the send spinner and the timestamp, then fills the
 * content for that row type. A partial bind, keyed by payload strings, only stops the spinner or
 * recolours the voice label. The spinner's animator is kept in a view tag, so startLoading and
 * stopLoading can cancel it across rebinds of a recycled row.
 */
package com.renvelio.user.adapter;

import androidx.annotation.NonNull;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvelio.user.R;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.StringNumberUtils;
import com.hjq.shape.view.ShapeTextView;
import com.rest.response.ChatResponse;
import com.rest.response.Prescription2Response;

import java.util.List;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import utils.DateUtil;
import utils.DensityUtil;

public class ChatAdapter extends BaseDelegateMultiAdapter<ChatResponse.Message, BaseViewHolder> {
    /**
     * These are the payload values the partial-refresh convert matches. SENDSUCCESS hides and
     * stops the spinner, SPEAKING turns the voice label red, and PAUSE restores the label's normal
     * colour.
     */
    public static final String PLAYLOAD_PAUSE = "pause";
    public static final String PLAYLOAD_SENDSUCCESS = "sendSuccess";
    public static final String PLAYLOAD_SPEAKING = "isSpeaking";

    public ChatAdapter() {
        //按消息类型返回 ItemViewType
        setMultiTypeDelegate(new BaseMultiTypeDelegate<ChatResponse.Message>() {
            @Override
            public int getItemType(@NonNull List<? extends ChatResponse.Message> data, int position) {
                // messageType is used directly as the view type, and only types 0, 1, 2, 6 and 7
                // have a layout registered below.
                return data.get(position).messageType;
            }
        });


        //绑定 ItemViewType 类型与 ItemView 布局之间的关系
        getMultiTypeDelegate()
                .addItemType(0, R.layout.item_chat_text)
                .addItemType(1, R.layout.item_chat_image)
                .addItemType(2, R.layout.item_chat_audio)
                .addItemType(6, R.layout.item_chat_diagnose)
                .addItemType(7, R.layout.item_chat_checkout);

        // Taps on btn_pay inside a row go to the adapter's child-click listener, not to the row
        // click.
        addChildClickViewIds(R.id.btn_pay);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ChatResponse.Message item, @NonNull List<?> payloads) {
        if (payloads.isEmpty()) {//payLoads 为空的话执行正常的刷新
            super.convert(helper, item, payloads);
        } else {//payLoads 不为空的话执行局部刷新
            // Each payload is applied in turn, so several queued changes combine. String.valueOf
            // lets a payload that is not one of these strings match no case and be ignored.
            for (Object payload : payloads) {
                switch (String.valueOf(payload)) {
                    case PLAYLOAD_SENDSUCCESS:
                        helper.setGone(R.id.img_loading, true);
                        stopLoading(helper.getView(R.id.img_loading));
                        break;
                    case PLAYLOAD_PAUSE:
                        // This restores the colour that case 2 gives the voice label: white for
                        // the user's own message (fromType 0) and mainBlue otherwise. It undoes
                        // the red set by PLAYLOAD_SPEAKING.
                        if (item.fromType == 0) {
                            helper.setTextColor(R.id.audio, ContextCompat.getColor(getContext(), R.color.white));
                        } else {
                            helper.setTextColor(R.id.audio, ContextCompat.getColor(getContext(), R.color.mainBlue));
                        }
                        break;
                    case PLAYLOAD_SPEAKING:
                        helper.setTextColor(R.id.audio, ContextCompat.getColor(getContext(), R.color.zm_red));
                        break;
                }
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @NonNull ChatResponse.Message item) {
        // Types 6 and 7 are cards with no avatar or spinner, so the sender-side block runs only
        // for text, image and voice rows.
        if (helper.getItemViewType() != 6 && helper.getItemViewType() != 7) {
            if (item.fromType == 1) {//医生发来的
                // The same layout is mirrored by direction: LTR for doctor messages and RTL for
                // the user's own, which puts the avatar on opposite sides.
                helper.getView(R.id.container_chat_item).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                // Without an avatar URL, a default icon is chosen by gender. Any doctorSex other
                // than "女", including null, gets the male icon.
                if (!StringNumberUtils.isNullOrEmpty(BaseApplication.doctorAvatar)) {
                    ImageLoader.getInstance().loadDefaultImage(getContext(), BaseApplication.doctorAvatar, helper.getView(R.id.img_head));
                } else {
                    if ("女".equals(BaseApplication.doctorSex)) {
                        helper.setImageDrawable(R.id.img_head, ContextCompat.getDrawable(getContext(), R.drawable.ic_head_doctor_woman));
                    } else {
                        helper.setImageDrawable(R.id.img_head, ContextCompat.getDrawable(getContext(), R.drawable.ic_head_doctor_man));
                    }
                }
            } else {//自己
                helper.getView(R.id.container_chat_item).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

                // This applies the same fallback as the doctor branch, but with the user's own
                // avatar and sex.
                if (!StringNumberUtils.isNullOrEmpty(BaseApplication.avatar)) {
                    ImageLoader.getInstance().loadDefaultImage(getContext(), BaseApplication.avatar, helper.getView(R.id.img_head));
                } else {
                    if ("女".equals(BaseApplication.sex)) {
                        helper.setImageDrawable(R.id.img_head, ContextCompat.getDrawable(getContext(), R.drawable.ic_head_user_woman));
                    } else {
                        helper.setImageDrawable(R.id.img_head, ContextCompat.getDrawable(getContext(), R.drawable.ic_head_user_man));
                    }
                }
            }

            //flag 为 1 时显示加载动画，为 0 时隐藏
            if (item.flag == 0) {
                // flag 0 hides the spinner and cancels its animator, which would otherwise keep
                // spinning while hidden. Any flag other than 0 or 1 leaves the spinner as the
                // recycled row last had it.
                helper.setGone(R.id.img_loading, true);
                stopLoading(helper.getView(R.id.img_loading));
            } else if (item.flag == 1) {
                helper.setGone(R.id.img_loading, false);
                startLoading(helper.getView(R.id.img_loading));
            }

        }


        // The comparison is with the data item above, whatever order rows bind in. The first row,
        // and a row under one with no time, compare with a single space.
        int index = getItemPosition(item);
        String timeAbove = index > 0 && getData().get(index - 1).sendTime != null ? getData().get(index - 1).sendTime : " ";
        // For example, with rows sent at 10:01, 10:01 and 10:02, the second row hides its time and
        // the third shows it. A null sendTime never equals the value above, so the time view is
        // shown with null text.
        if (timeAbove.equals(item.sendTime)) {
            helper.setGone(R.id.tv_time, true);
        } else {
            helper.setText(R.id.tv_time, item.sendTime);
            helper.setVisible(R.id.tv_time, true);
        }

        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_content, item.content);
                if (item.fromType == 0) {//自己
                    helper.setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), R.color.white));
                    helper.setBackgroundResource(R.id.tv_content, R.drawable.shape_chat_green);
                } else {
                    helper.setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), R.color.mainBlue));
                    helper.setBackgroundResource(R.id.tv_content, R.drawable.shape_chat_white);
                }
                break;
            case 1:
                // For image messages, content is passed to the image loader as the picture's
                // source.
                ImageLoader.getInstance().loadArgbImage(getContext(), item.content, helper.getView(R.id.img));
                break;
            case 2:
                TextView view = helper.getView(R.id.audio);
                // time is the clip length, so a value of 5 shows as 5''.
                view.setText(item.time + "''");
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The bubble widens with the clip length. For example, a 5-second clip is 5*3+80 =
                // 95 dp, which is converted to pixels for the current screen density.
                layoutParams.width = DensityUtil.dip2px(getContext(), item.time * 3 + 80);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                view.setLayoutParams(layoutParams);
                if (item.fromType == 0) {//自己
                    view.setBackgroundResource(R.drawable.shape_chat_green);
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.yuyin_white);
                    // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                    // size is set first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    // These colours are the same ones the PLAYLOAD_PAUSE refresh restores.
                    view.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    view.setBackgroundResource(R.drawable.shape_chat_white);
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.yuyin);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    view.setTextColor(ContextCompat.getColor(getContext(), R.color.mainBlue));
                }
                break;
            case 6:
                Prescription2Response prescription = item.prescription;
                // When a diagnosis message has no prescription, no card field is set here, and
                // only the timestamp below is hidden.
                if (prescription != null) {
                    helper.setText(R.id.tv_diagnose_status, item.prescription.pFlagStr);
                    // flag 0 is grey, 1 is red and 2 is blue, and pFlagStr supplies the label
                    // text. Any other flag keeps whatever colour the recycled view had.
                    if (item.prescription.flag == 0) {
                        helper.setTextColor(R.id.tv_diagnose_status, ContextCompat.getColor(getContext(), R.color.commonGrey));
                    } else if (item.prescription.flag == 1) {
                        helper.setTextColor(R.id.tv_diagnose_status, ContextCompat.getColor(getContext(), R.color.color_F54C4C));
                    } else if (item.prescription.flag == 2) {
                        helper.setTextColor(R.id.tv_diagnose_status, ContextCompat.getColor(getContext(), R.color.mainBlue));
                    }
                    // The time falls back in order: passTime as given, then createTime reformatted
                    // by DateUtil, then the message's own sendTime. If all three are empty, the
                    // view is left as it was.
                    if (!TextUtils.isEmpty(item.prescription.passTime)) {
                        helper.setText(R.id.tv_diagnose_time, item.prescription.passTime);
                    } else if (!TextUtils.isEmpty(item.prescription.createTime)) {
                        helper.setText(R.id.tv_diagnose_time, DateUtil.formatDateTime(item.prescription.createTime));
                    } else if (!TextUtils.isEmpty(item.sendTime)) {
                        helper.setText(R.id.tv_diagnose_time, item.sendTime);
                    }


                    // A null diagnoseResult shows the fallback "无" after the prefix.
                    helper.setText(R.id.tv_diagnose, "医生意见：" + (item.prescription.diagnoseResult != null ? item.prescription.diagnoseResult : "无"));


                    // 填充西药列表
                    if (item.prescription.westernList != null) {
                        // A new adapter is built on each bind. A null western list clears the
                        // recycled view's adapter.
                        MedicineChatAdapter adapter = new MedicineChatAdapter(getContext(), item.prescription.westernList);
                        // A fresh adapter and layout manager are given to the inner list on each
                        // bind, so a recycled card never shows the previous message's drugs.
                        RecyclerView recyclerView = helper.getView(R.id.list_medicine_western);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    } else {
                        ((RecyclerView) helper.getView(R.id.list_medicine_western)).setAdapter(null);
                    }
                }
                // Diagnosis and check-list items never show the chat timestamp, but their sendTime
                // is still compared with by the row below.
                helper.setGone(R.id.tv_time, true);
                break;
            case 7:
                helper.setGone(R.id.tv_time, true);
                ShapeTextView textView = helper.getView(R.id.tv_order_status);
                // checkList is read without a null check, so every type 7 message must carry one.
                int status = item.checkList.status;
                // The pay button is visible only while the status is 1.
                helper.setGone(R.id.btn_pay, status != 1);
                // Statuses 1, 2 and 3 each have their own colours, while 4, 5 and 6 share grey
                // with white text.
                if (status == 1) {
                    textView.setText("待支付");
                    textView.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.light_orange)).intoBackground();
                    textView.getTextColorBuilder().setTextColor(ContextCompat.getColor(getContext(), R.color.color_orange)).intoTextColor();
                } else if (status == 2) {
                    textView.setText("已支付");
                    textView.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.light_bule)).intoBackground();
                    textView.getTextColorBuilder().setTextColor(ContextCompat.getColor(getContext(), R.color.mainBlue)).intoTextColor();
                } else if (status == 3) {
                    textView.setText("退费中");
                    textView.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.light_red)).intoBackground();
                    textView.getTextColorBuilder().setTextColor(ContextCompat.getColor(getContext(), R.color.color_F54C4C)).intoTextColor();
                } else {
                    // A status outside 1 to 6 gets the grey style, but no label is set, so the
                    // text from the recycled row stays.
                    if (status == 4) {
                        textView.setText("已退费");
                    } else if (status == 5) {
                        textView.setText("已撤销");
                    } else if (status == 6) {
                        textView.setText("已取消");
                    }
                    textView.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.light_gray)).intoBackground();
                    textView.getTextColorBuilder().setTextColor(ContextCompat.getColor(getContext(), R.color.white)).intoTextColor();
                }

                helper.setText(R.id.tv_diagnose, item.checkList.diagnoseName);
                helper.setText(R.id.tv_doctor_advice, item.checkList.diagnoseResult);
                //检查、检验项目
                if (item.checkList.jcList != null && item.checkList.jcList.size() > 0) {
                    // Each bind gets its own layout manager and CheckItemAdapter. When the list is
                    // null or empty, the heading and header are hidden and the adapter is
                    // detached, so a recycled row drops its old items.
                    RecyclerView rv_jc = helper.getView(R.id.rv_jc);
                    rv_jc.setLayoutManager(new LinearLayoutManager(getContext()));
                    CheckItemAdapter checkItemAdapter = new CheckItemAdapter(item.checkList.jcList);
                    rv_jc.setAdapter(checkItemAdapter);
                    helper.getView(R.id.tv_jc).setVisibility(View.VISIBLE);
                    helper.getView(R.id.header_jc).setVisibility(View.VISIBLE);
                } else {//没有检查项目隐藏
                    helper.getView(R.id.tv_jc).setVisibility(View.GONE);
                    helper.getView(R.id.header_jc).setVisibility(View.GONE);
                    ((RecyclerView) helper.getView(R.id.rv_jc)).setAdapter(null);
                }
                // This follows the same rules as the examination list above, using the test list
                // and its own heading views.
                if (item.checkList.jyList != null && item.checkList.jyList.size() > 0) {
                    RecyclerView rv_jy = helper.getView(R.id.rv_jy);
                    rv_jy.setLayoutManager(new LinearLayoutManager(getContext()));
                    CheckItemAdapter checkItemAdapter = new CheckItemAdapter(item.checkList.jyList);
                    rv_jy.setAdapter(checkItemAdapter);
                    helper.getView(R.id.tv_jy).setVisibility(View.VISIBLE);
                    helper.getView(R.id.header_jy).setVisibility(View.VISIBLE);
                } else {//没有检验项目隐藏
                    helper.getView(R.id.tv_jy).setVisibility(View.GONE);
                    helper.getView(R.id.header_jy).setVisibility(View.GONE);
                    ((RecyclerView) helper.getView(R.id.rv_jy)).setAdapter(null);
                }
                break;
        }

    }

    /**
     * Spins the view one full turn per second, repeating until the animator is cancelled. The
     * animator is kept in the view's img_loading tag, and one still running from an earlier bind
     * is cancelled. The nurse consult chat's rows use it too.
     */
    public static void startLoading(View view) {
        stopLoading(view);
        ObjectAnimator mRefreshAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        mRefreshAnimator.setDuration(1000);
        mRefreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRefreshAnimator.addUpdateListener(animation -> {
            float rotation = (float) animation.getAnimatedValue();
        });
        mRefreshAnimator.start();
        // The animator is stored under the img_loading id key, so it does not clash with any value
        // set through the view's plain setTag.
        view.setTag(R.id.img_loading, mRefreshAnimator);
    }

    /**
     * Cancels the animator that startLoading kept in the view's img_loading tag, if any.
     */
    public static void stopLoading(View view) {
        Object old = view.getTag(R.id.img_loading);
        // The instanceof test also skips a null tag, as on a view where startLoading never ran.
        if (old instanceof ObjectAnimator) {
            ((ObjectAnimator) old).cancel();
        }
    }


}
