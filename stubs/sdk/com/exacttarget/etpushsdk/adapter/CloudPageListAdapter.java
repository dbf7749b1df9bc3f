package com.exacttarget.etpushsdk.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.exacttarget.etpushsdk.CloudPageStore;
import com.exacttarget.etpushsdk.data.Message;

import java.util.List;

/**
 * Stand-in for the ExactTarget ETPush SDK (no registry serves it): the base adapter over the SDK's
 * cloud-page inbox; the app supplies the row views.
 */
public abstract class CloudPageListAdapter extends BaseAdapter {

    private final Context context;
    private List<Message> messages;

    public CloudPageListAdapter(Context context) {
        this.context = context.getApplicationContext();
        this.messages = CloudPageStore.load(this.context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMessageRead(Message message) {
        message.setRead(true);
        CloudPageStore.write(context, messages);
        notifyDataSetChanged();
    }
}
