/*
 * Renders a position-expiry notice in a chat session as a plain tip line. inflateContentView looks
 * up the single text view, and bindContentView fills it from the message's PositionAttachment.
 * Both backgrounds are transparent, so the tip shows without a chat bubble.
 */
package com.renvatia.enterprise.chat.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.chat.attachment.PositionAttachment;

public class ExpiredPositionViewHolder extends MsgViewHolderBase {

    private TextView tipView;

    public ExpiredPositionViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        PositionAttachment attachment = (PositionAttachment) message.getAttachment();
        // Wraps the attachment's pos_name in the fixed notice text. For example, a name of Sales
        // appears between the "your company's position" prefix and the "expired, taken offline"
        // suffix.
        String tip = "贵公司发布的职位:"+attachment.pos_name+" 已经过期，自动下线";
        tipView.setText(tip);
    }

    @Override
    protected void inflateContentView() {
        tipView = (TextView)findViewById(R.id.tvTitle);
    }

    @Override
    protected void onItemClick() {
        PositionAttachment attachment = (PositionAttachment) message.getAttachment();
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_tips;
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

}
