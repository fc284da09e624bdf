/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): marks the method MPermission calls
 * for the request code given. */
package com.netease.nim.uikit.support.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnMPermissionDenied {

    int value();
}
