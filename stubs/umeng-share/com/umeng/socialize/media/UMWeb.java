/* Stand-in for Umeng share (com.umeng.socialize, not served): a web page to share. */
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The stand-in shares text only, so the thumbnail is not kept. */
    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The text handed to the client app: title, description and link, one a line. */
    public String toText() {
        return title + "\n" + description + "\n" + url;
    }
}
