package com.renvatia.enterprise.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import a.a.a.e_2;

/**
 * 自定义消息附件基类
 */
public abstract class BaseAttachment implements MsgAttachment {

    protected int type;

    BaseAttachment(int type) {
        this.type = type;
    }

    /**
     * Null data skips parseData, so the subclass fields keep their defaults.
     */
    public void fromJson(e_2 data) {
        if (data != null) {
            parseData(data);
        }
    }

    /**
     * The send flag is ignored, so the stored and sent forms are the same type-plus-data wrapping.
     */
    @Override
    public String toJson(boolean send) {
        return CustomAttachmentParser.packData(type, packData());
    }

    protected abstract void parseData(e_2 data);

    protected abstract e_2 packData();

    public int getType() {
        return type;
    }
}
