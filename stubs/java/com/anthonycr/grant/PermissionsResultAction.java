/*
 * Stand-in for grant (com.anthonycr.grant), which no registry serves. What to do once the asked
 * permissions are all granted, or when one of them is denied.
 */
package com.anthonycr.grant;

public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
