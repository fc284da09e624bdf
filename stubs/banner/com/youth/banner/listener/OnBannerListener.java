// Stand-in for Banner 1.4 (com.youth.banner.listener.OnBannerListener), written from this project's
// callers: told the position, in the list given to setImages, of the page that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
