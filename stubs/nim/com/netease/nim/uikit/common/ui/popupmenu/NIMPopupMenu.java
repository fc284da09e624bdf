/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): a popup menu, which the
 * stand-in never shows. */
package com.netease.nim.uikit.common.ui.popupmenu;

public class NIMPopupMenu {
}
