// Stand-in for RxPermissions (not served by the registries here): request(...) asks Android's
// runtime permission API for the permissions not yet granted, through a headless fragment, and
// emits once whether all of them are granted.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        this.context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        this.context = fragment.requireContext();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /** Emits true when every permission is granted (after asking for the missing ones), else false. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            return fragment().request(missing.toArray(new String[0]));
        });
    }

    private RxPermissionsFragment fragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
