/*
 * Requests Android runtime permissions as an RxJava Observable. Subscribing calls request, which
 * reports every permission as granted at once when none is missing. Otherwise it hands the work to
 * a headless PermissionsFragment, found or added under TAG. The fragment stores each pending
 * request by request code and asks the system only for the missing permissions. On the result it
 * builds one Permission per requested name and calls back, so the Observable emits once and
 * completes.
 */
package com.ixvevel.qqsd.lib.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 运行时权限申请：订阅 requestListPermissons 返回的 Observable 时发起申请，用户作答后（或全部已授予时
 * 立即）发出一个与申请顺序一致的 {@link Permission} 列表。通过加到 activity 上的无界面 Fragment
 * 接收系统的结果，所以需要在主线程订阅。
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<List<Permission>> requestListPermissons(final String... permissions) {
        // The request starts on each subscription, not when this method is called, so subscribing
        // twice asks twice.
        return Observable.unsafeCreate(new Observable.OnSubscribe<List<Permission>>() {
            @Override
            public void call(final Subscriber<? super List<Permission>> subscriber) {
                request(permissions, new ResultCallback() {
                    @Override
                    public void onResult(List<Permission> result) {
                        // Emission is skipped for a subscriber that left before the user answered.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }

    private void request(String[] permissions, ResultCallback callback) {
        List<String> unGranted = new ArrayList<>();
        // Before Android 6.0 permissions are granted at install, so nothing is added here and all
        // are reported granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    unGranted.add(permission);
                }
            }
        }
        if (unGranted.isEmpty()) {
            List<Permission> result = new ArrayList<>(permissions.length);
            for (String permission : permissions) {
                result.add(new Permission(permission, true));
            }
            callback.onResult(result);
            return;
        }
        // Both arrays go to the fragment: the full list fixes the order of the result, and the
        // missing ones are what the dialog asks for.
        getPermissionsFragment().request(permissions, unGranted.toArray(new String[0]), callback);
    }

    private PermissionsFragment getPermissionsFragment() {
        FragmentManager fragmentManager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add at once, so the fragment is attached before requestPermissions is
            // called on it.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    interface ResultCallback {
        void onResult(List<Permission> result);
    }

    /**
     * 无界面 Fragment，代为申请权限并接收结果
     */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<Request> requests = new SparseArray<>();
        private int nextRequestCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained across configuration changes, so the pending requests survive and the
            // result still reaches its callback.
            setRetainInstance(true);
        }

        /**
         * @param all       申请的全部权限，决定结果的顺序
         * @param unGranted 其中还没有授予、需要向用户申请的
         */
        @TargetApi(Build.VERSION_CODES.M)
        void request(String[] all, String[] unGranted, ResultCallback callback) {
            int requestCode = nextRequestCode;
            // Cycles codes through 1 to 255: 1 gives 2, 254 gives 255, and 255 wraps back to 1.
            nextRequestCode = nextRequestCode % 0xff + 1;
            requests.put(requestCode, new Request(all, callback));
            requestPermissions(unGranted, requestCode);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            Request request = requests.get(requestCode);
            if (request == null) {
                return;
            }
            requests.remove(requestCode);
            List<Permission> result = new ArrayList<>(request.permissions.length);
            for (String permission : request.permissions) {
                // Starts from the current grant state, so permissions that were already granted
                // and not asked again still report correctly. A matching entry in grantResults
                // overrides it.
                boolean granted = getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (permission.equals(permissions[i])) {
                        granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        break;
                    }
                }
                // The rationale check runs only for denied permissions. A false result after a
                // denial can mean the user chose not to be asked again.
                result.add(new Permission(permission, granted,
                        !granted && shouldShowRequestPermissionRationale(permission)));
            }
            request.callback.onResult(result);
        }
    }

    private static class Request {
        final String[] permissions;
        final ResultCallback callback;

        Request(String[] permissions, ResultCallback callback) {
            this.permissions = permissions;
            this.callback = callback;
        }
    }
}
