/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): an item of NIMPopupMenu. */
package com.netease.nim.uikit.common.ui.popupmenu;

public class PopupMenuItem {
}
