/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): customization of the recent
 * list, which the stand-in list doesn't take. */
package com.netease.nim.uikit.api.model.recent;

public class RecentCustomization {
}
