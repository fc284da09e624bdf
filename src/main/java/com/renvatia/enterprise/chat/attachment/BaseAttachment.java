/*
 * Base for custom attachments: it stores the type code and wraps each subclass's packData result
 * in the shared type/data envelope.
 */
package com.renvatia.enterprise.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息附件基类
 */
public abstract class BaseAttachment implements MsgAttachment {

    protected int type;

    BaseAttachment(int type) {
        this.type = type;
    }

    /**
     * A null data object skips parseData, leaving the subclass fields at their defaults.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored; the same JSON is produced either way.
        return CustomAttachmentParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    public int getType() {
        return type;
    }
}
