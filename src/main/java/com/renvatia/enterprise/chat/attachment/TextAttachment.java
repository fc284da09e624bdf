/*
 * Fallback attachment for unknown type codes, with type code 0: it keeps the received data object
 * as a JSON string and parses that string again when packed.
 */
package com.renvatia.enterprise.chat.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TextAttachment extends BaseAttachment {

    private String content;

    public TextAttachment(){
        super(0);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try{
            data = JSON.parseObject(content);
        } catch (Exception e){
        }
        // If content does not parse, this returns null and the envelope carries only the type.
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.content = data.toJSONString();
    }


}
