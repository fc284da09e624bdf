/*
 * Expired-position payload holding a position name and id under the keys pos_name and id.
 */
package com.renvatia.enterprise.chat.attachment;

import com.alibaba.fastjson.JSONObject;

/***
 * 失效职位
 */
public class PositionAttachment extends BaseAttachment {

    public static final String CMTitle = "pos_name";
    public static final String CMID = "id";

    public String pos_name;
    public int id;

    public PositionAttachment() {
        super(AttachmentType.TYPE_POSITION);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(CMTitle, pos_name);
        data.put(CMID, id);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        pos_name = data.getString(CMTitle);
        // getInteger returns a boxed value, so a missing id throws on unboxing;
        // CustomAttachmentParser.parse catches that and returns this attachment with pos_name set
        // and id 0.
        id = data.getInteger(CMID);
    }
}
