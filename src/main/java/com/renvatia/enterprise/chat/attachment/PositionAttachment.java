package com.renvatia.enterprise.chat.attachment;

import a.a.a.e_2;

/***
 * 失效职位
 */
public class PositionAttachment extends BaseAttachment {

    /**
     * Keys are pos_name and id. Packed with type 2 and rendered by ExpiredPositionViewHolder.
     */
    public static final String CMTitle = "pos_name";
    public static final String CMID = "id";

    public String pos_name;
    public int id;

    public PositionAttachment() {
        super(AttachmentType.TYPE_POSITION);
    }

    @Override
    protected e_2 packData() {
        e_2 data = new e_2();
        data.put(CMTitle, pos_name);
        data.put(CMID, id);
        return data;
    }

    @Override
    protected void parseData(e_2 data) {
        pos_name = data.getString(CMTitle);
        id = data.getInteger(CMID);
    }
}
