/*
 * Converts between custom message JSON and attachment objects using an envelope of the form
 * {"type":n,"data":{...}}. parse picks the attachment class from type and lets it read data, and
 * packData builds the envelope that BaseAttachment.toJson sends.
 */
package com.renvatia.enterprise.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息附件解析器
 */
public class CustomAttachmentParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        BaseAttachment attachment = null;
        // Any exception is swallowed: a missing type or malformed JSON returns null, while a
        // failure inside fromJson returns the attachment with whatever fields were set before it.
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            // Types 1, 2 and 4 map to job, expired-position and interview attachments; any other
            // value, such as 3 or 0, becomes a TextAttachment holding the raw data.
            switch (type) {

                // 职位
                case AttachmentType.TYPE_JOB:
                    attachment = new JobAttachment();
                    break;

                // 失效职位
                case AttachmentType.TYPE_POSITION:
                    attachment = new PositionAttachment();
                    break;

                // 面试提醒
                case AttachmentType.TYPE_INTERVIEW:
                    attachment = new InterviewAttachment();
                    break;

                default:
                    attachment = new TextAttachment();
                    break;
            }
            attachment.fromJson(data);
        } catch (Exception e) {

        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data object leaves the key out, so packData(0, null) gives {"type":0}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
