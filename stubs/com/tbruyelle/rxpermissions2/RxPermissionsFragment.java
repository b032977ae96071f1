// Stand-in for RxPermissions (not served by the registries here): the headless fragment that asks
// for permissions and turns the answer into one emission.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<PublishSubject<Boolean>> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    public RxPermissionsFragment() {
    }

    Observable<Boolean> request(String[] permissions) {
        final int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode % 255 + 1;
        PublishSubject<Boolean> subject = PublishSubject.create();
        pending.put(requestCode, subject);
        return subject.doOnSubscribe(d -> requestPermissions(permissions, requestCode));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PublishSubject<Boolean> subject = pending.get(requestCode);
        if (subject == null) {
            return;
        }
        pending.remove(requestCode);
        // an interrupted request comes back with empty arrays: not granted
        boolean granted = grantResults.length > 0 && grantResults.length == permissions.length;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
