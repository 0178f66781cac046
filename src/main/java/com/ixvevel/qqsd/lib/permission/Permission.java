/*
 * Immutable value for one permission result: its name, whether it was granted, and whether a
 * rationale may be shown. equals and hashCode use all three fields, so two results for the same
 * name with different flags are unequal and hash apart.
 */
package com.ixvevel.qqsd.lib.permission;

/**
 * 权限变为一个对象
 * 如果同意权限，返回true
 * 如果拒绝权限，且勾选"不再提示"，则shouldShowRequestPermissionRationale=false
 * 如果拒绝权限，但未勾选"不再提示"，则shouldShowRequestPermissionRationale=true
 */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * The two-argument form sets the rationale flag to false.
     */
    public Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale)
            return false;
        // name is compared last and dereferenced directly, so a null name throws
        // NullPointerException here and in hashCode.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash; for example, granted true and rationale false give
        // (h*31+1)*31+0, where h is the name's hash.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
