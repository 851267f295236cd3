// Stand-in for RxPermissions' Permission (bundled in com.luck.picture.lib):
// one permission and whether it is held.
package com.luck.picture.lib.permissions;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
