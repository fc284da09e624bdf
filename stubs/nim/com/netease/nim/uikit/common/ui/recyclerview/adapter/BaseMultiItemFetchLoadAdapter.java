/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): the message list adapter of the
 * session screen. A row shows the sender (tap: the session listener's avatar calls) and the
 * content: a custom message through the view holder registered for its attachment, any other as
 * its text. */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView BaseAdapter that builds every row anew and ignores convertView, unlike the UIKit
 * class, which is a RecyclerView adapter.
 */
public class BaseMultiItemFetchLoadAdapter extends BaseAdapter {

    private final Context context;
    private List<IMMessage> messages = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<IMMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMessage message = messages.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(message.getDirect() == MsgDirectionEnum.Out ? Gravity.END : Gravity.START);
        TextView sender = new TextView(context);
        sender.setText(message.getFromAccount());
        SessionEventListener listener = NimUIKit.getSessionListener();
        if (listener != null) {
            sender.setOnClickListener(v -> listener.onAvatarClicked(context, message));
            sender.setOnLongClickListener(v -> {
                listener.onAvatarLongClicked(context, message);
                return true;
            });
        }
        row.addView(sender);
        row.addView(contentView(message, row));
        return row;
    }

    private View contentView(IMMessage message, ViewGroup parent) {
        Class<? extends MsgViewHolderBase> holder = message.getAttachment() == null ? null
                : NimUIKit.getMsgItemViewHolder(message.getAttachment().getClass());
        if (holder == null) {
            TextView text = new TextView(context);
            text.setText(message.getContent());
            return text;
        }
        try {
            return holder.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this).getView(context, parent, message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
