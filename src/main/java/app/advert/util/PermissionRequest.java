/*
 * Builder around PermissionUtils that skips runtime permissions requested within the last two
 * days, judged by request times stored as JSON through SPStaticUtils. The constructor expands each
 * argument with PermissionConstants.getPermissions and loads the stored records. request then
 * splits the list: recently requested permissions are only checked, and the rest are recorded and
 * requested through PermissionUtils. Results from both parts are merged before they reach the
 * optional FullCallback and SimpleCallback. When nothing is left to request, both callbacks are
 * answered at once from the current grant state.
 */
package app.advert.util;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PermissionRequest {
    public static final String PERMISSION_RECORD_KEY = "PERMISSION_REQUEST_RECORD";
    public String[] permissions;
    /**
     * Permission name to the millisecond time it was last requested, read once when the request is
     * built.
     */
    public HashMap<String, Long> requestRecords;
    public PermissionUtils.FullCallback permissionCallback;
    public PermissionUtils.SimpleCallback finishCallback;
    //忽略最近2天申请过的权限
    public boolean ignoreRecent = true;

    public PermissionRequest(@NonNull String... permissions) {
        List<String> permissionKeys = new ArrayList<>();
        for (String permission : permissions) {
            // Expansions are concatenated as they come, so overlapping arguments can leave
            // duplicates in the array.
            permissionKeys.addAll(Arrays.asList(PermissionConstants.getPermissions(permission)));
        }

        this.permissions = permissionKeys.toArray(new String[]{});
        // A snapshot: requests recorded by other instances after this point are not seen by this
        // one.
        this.requestRecords = getPermissionRequestRecords();
    }

    public static PermissionRequest permission(@NonNull String... permissions) {
        return new PermissionRequest(permissions);
    }

    /**
     * Whatever the name says, the window is fixed at two days in request; false requests every
     * permission and records none.
     */
    public PermissionRequest ignoreRequestedIn48H(boolean ignoreRecent) {
        this.ignoreRecent = ignoreRecent;
        return this;
    }

    public PermissionRequest callback(PermissionUtils.FullCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
        return this;
    }

    public PermissionRequest callback(PermissionUtils.SimpleCallback finishCallback) {
        this.finishCallback = finishCallback;
        return this;
    }

    public void request() {
        // With no permissions nothing is stored and no dialog is shown; both callbacks report
        // granted, the full one with an empty list.
        if (null == permissions || permissions.length == 0) {
            if (null != permissionCallback) {
                permissionCallback.onGranted(Collections.emptyList());
            }
            if (null != finishCallback) {
                finishCallback.onGranted();
            }
            return;
        }
        Iterator<Map.Entry<String, Long>> entryIterator = requestRecords.entrySet().iterator();
        List<String> requestedPermissions = new ArrayList<>(Arrays.asList(permissions));
        List<String> recentRequestedPermissions = new ArrayList<>();
        // When ignoreRecent is false the recent list stays empty, and every branch below that
        // depends on skipped permissions is bypassed.
        if (ignoreRecent) {
            while (entryIterator.hasNext()) {
                Map.Entry<String, Long> next = entryIterator.next();
                String rPermission = next.getKey();
                if (requestedPermissions.contains(rPermission)) {
                    // 1000 * 60 * 60 * 24 * 2 is 172,800,000 ms and fits an int; a permission
                    // recorded 47 hours ago is skipped, one recorded 49 hours ago is requested
                    // again.
                    if ((System.currentTimeMillis() - next.getValue()) < 1000 * 60 * 60 * 24 * 2) {
                        recentRequestedPermissions.add(rPermission);
                    }
                }
            }
            // removeAll also drops any duplicates of a skipped permission.
            requestedPermissions.removeAll(recentRequestedPermissions);
        }
        String[] needRequestPermissions = requestedPermissions.toArray(new String[]{});
        // Every permission was requested recently, so no dialog is shown and the current grant
        // state alone decides the result.
        if (null == needRequestPermissions || needRequestPermissions.length == 0) {
            List<String> grantedPermissions = new ArrayList<>();
            List<String> deniedPermissions = new ArrayList<>();
            List<String> deniedForeverPermissions = new ArrayList<>();
            boolean granted = true;
            for (String needPermission : recentRequestedPermissions) {
                int permissionResult = ContextCompat.checkSelfPermission(Utils.getApp(), needPermission);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    deniedPermissions.add(needPermission);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // A denied permission with no rationale to show is counted as denied
                        // forever; below API 23 none are.
                        if (!ActivityUtils.getTopActivity().shouldShowRequestPermissionRationale(needPermission)) {
                            deniedForeverPermissions.add(needPermission);
                        }
                    }
                } else {
                    grantedPermissions.add(needPermission);
                }

            }
            if (null != permissionCallback) {
                if (granted) {
                    permissionCallback.onGranted(recentRequestedPermissions);
                } else {
                    // On a partial grant the full callback gets onGranted for the granted part
                    // first, then onDenied.
                    if (!grantedPermissions.isEmpty()) {
                        permissionCallback.onGranted(grantedPermissions);
                    }
                    permissionCallback.onDenied(deniedForeverPermissions, deniedPermissions);
                }
            }
            if (null != finishCallback) {
                if (granted) {
                    finishCallback.onGranted();
                } else {
                    finishCallback.onDenied();
                }
            }
            return;
        }
        if (ignoreRecent) {
            // Recorded before the dialog opens, so these count as recent from now on whatever the
            // user answers.
            addRequestedPermission(needRequestPermissions);
        }
        PermissionUtils.permission(needRequestPermissions)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        // With nothing skipped, PermissionUtils' result is passed on unchanged.
                        if (ObjectUtils.isEmpty(recentRequestedPermissions)) {
                            if (null != permissionCallback) {
                                permissionCallback.onGranted(permissionsGranted);
                            }
                        } else {
                            if (null != permissionCallback) {
                                List<String> deniedPermissions = new ArrayList<>();
                                List<String> deniedForeverPermissions = new ArrayList<>();
                                boolean granted = true;
                                // Skipped permissions were never shown in the dialog, so their
                                // current state is checked here and merged with PermissionUtils'
                                // result.
                                for (String needPermission : recentRequestedPermissions) {
                                    int permissionResult = ContextCompat.checkSelfPermission(Utils.getApp(), needPermission);
                                    if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                                        granted = false;
                                        deniedPermissions.add(needPermission);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            if (!ActivityUtils.getTopActivity().shouldShowRequestPermissionRationale(needPermission)) {
                                                if (!deniedForeverPermissions.contains(needPermission)) {
                                                    deniedForeverPermissions.add(needPermission);
                                                }
                                            }
                                        }
                                    } else {
                                        if (!permissionsGranted.contains(needPermission)) {
                                            // Appends to the list PermissionUtils handed over
                                            // instead of copying it.
                                            permissionsGranted.add(needPermission);
                                        }
                                    }
                                }

                                // One skipped permission still denied turns the whole result into
                                // onDenied, even when everything in the dialog was granted.
                                if (granted) {
                                    permissionCallback.onGranted(permissionsGranted);
                                } else {
                                    permissionCallback.onDenied(deniedForeverPermissions, deniedPermissions);
                                }
                            }
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                        // Skipped permissions still not granted and without a rationale are
                        // added to denied-forever. They are not added to permissionsDenied.
                        for (String needPermission : recentRequestedPermissions) {
                            // The API check comes first, so below API 23 no skipped permission is
                            // added.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(Utils.getApp(), needPermission) != PackageManager.PERMISSION_GRANTED) {
                                if (!ActivityUtils.getTopActivity().shouldShowRequestPermissionRationale(needPermission)) {
                                    if (!permissionsDeniedForever.contains(needPermission)) {
                                        permissionsDeniedForever.add(needPermission);
                                    }
                                }
                            }
                        }
                        if (null != permissionCallback) {
                            // A skipped permission that is denied but still has a rationale
                            // appears in neither list.
                            permissionCallback.onDenied(permissionsDeniedForever, permissionsDenied);
                        }
                    }
                })
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // Mirrors the full callback: a grant from the dialog becomes a denial if
                        // any skipped permission is not granted.
                        if (ObjectUtils.isEmpty(recentRequestedPermissions)) {
                            if (null != finishCallback) {
                                finishCallback.onGranted();
                            }
                        } else {
                            if (null != finishCallback) {
                                boolean granted = true;
                                // Stops at the first skipped permission that is missing, since one
                                // is enough to deny.
                                for (String needPermission : recentRequestedPermissions) {
                                    int permissionResult = ContextCompat.checkSelfPermission(Utils.getApp(), needPermission);
                                    if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                                        granted = false;
                                        break;
                                    }
                                }
                                if (granted) {
                                    finishCallback.onGranted();
                                } else {
                                    finishCallback.onDenied();
                                }
                            }
                        }
                    }

                    @Override
                    public void onDenied() {
                        // A denial from the dialog is passed on without checking the skipped
                        // permissions.
                        if (null != finishCallback) {
                            finishCallback.onDenied();
                        }
                    }
                })
                .request();
    }

    public static void addRequestedPermission(String... permissionKeys) {
        if (null == permissionKeys || permissionKeys.length == 0) {
            return;
        }
        String permissionRecordJson = SPStaticUtils.getString(PERMISSION_RECORD_KEY);
        // Read fresh from storage rather than taken from requestRecords, so entries written since
        // construction are kept.
        HashMap<String, Long> permissionRecords = GsonUtils.fromJson(permissionRecordJson, TypeToken.getParameterized(HashMap.class, String.class, Long.class).getType());
        // With nothing stored, Gson gives null, so the records start from an empty map.
        if (null == permissionRecords) {
            permissionRecords = new HashMap<>();
        }
        for (String permissionKey : permissionKeys) {
            // Every key gets the same call-time stamp, overwriting its earlier one.
            permissionRecords.put(permissionKey, System.currentTimeMillis());
        }
        // The whole map is written back; entries are only overwritten, never removed, so the
        // stored JSON keeps every permission ever requested.
        SPStaticUtils.put(PERMISSION_RECORD_KEY, GsonUtils.toJson(permissionRecords));
    }

    public static HashMap<String, Long> getPermissionRequestRecords() {
        String permissionRecordJson = SPStaticUtils.getString(PERMISSION_RECORD_KEY);
        HashMap<String, Long> permissionRecords = GsonUtils.fromJson(permissionRecordJson, TypeToken.getParameterized(HashMap.class, String.class, Long.class).getType());
        // Missing or empty stored JSON gives an empty map, so the caller never receives null.
        if (null == permissionRecords) {
            permissionRecords = new HashMap<>();
        }
        return permissionRecords;
    }
}
