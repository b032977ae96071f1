/*
 * Activity base class that registers each instance with ActivityManager2 in onCreate and
 * unregisters it in onDestroy. After registering, it runs the subclass's initView and then
 * initData.
 */
package com.renvelio.user.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import utils.LogUtil;

public abstract class BaseHycActivity extends Activity {

    /**
     * A missing view id is skipped quietly; a click finishes the activity through the manager, so
     * its stack entry goes too.
     */
    public void setClickToFinish(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //返回
                    finishSelf();
                }
            });
        }
    }

    public void finishSelf() {
        ActivityManager2.getInstance().finishActivity(this);
    }

    public void showToast(int string) {
        Toast.makeText(this, getString(string), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before initView, so the manager already lists this activity while
        // the subclass sets up.
        ActivityManager2.getInstance().addActivity(this);
        initView();
        initData();
        LogUtil.info("doctor_tag","Activity onCreate: "+this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Keeps the shared stack from holding an activity that is being destroyed.
        ActivityManager2.getInstance().finishActivity(this);
        super.onDestroy();
    }



    public abstract void initData();

    public abstract void initView();

}
