package com.renvatia.enterprise.chat.attachment;

import a.a.a.a_2;
import a.a.a.e_2;

public class TextAttachment extends BaseAttachment {

    private String content;

    /**
     * Type 0 matches no AttachmentType constant.
     */
    public TextAttachment(){
        super(0);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected e_2 packData() {
        e_2 data = null;
        try{
            // Rebuilds data from the text stored by parseData. If that throws, null is returned
            // and only the type is packed.
            data = a_2.parseObject(content);
        } catch (Exception e){
        }
        return data;
    }

    @Override
    protected void parseData(e_2 data) {
        this.content = data.toJSONString();
    }


}
