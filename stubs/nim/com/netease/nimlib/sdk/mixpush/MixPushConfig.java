/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.mixpush, not usable as served): the
 * vendor push settings. No push runs in the stand-in. */
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwAppId;
    public String hwCertificateName;
    public String vivoCertificateName;
}
