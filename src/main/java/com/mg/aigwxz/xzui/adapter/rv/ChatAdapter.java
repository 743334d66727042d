/*
 * Shows a chat as rows whose layout depends on each message's role, and animates streamed answers.
 * Text given to updateContent goes into a pending buffer. Every 30 ms a main-looper Runnable moves
 * one character from the buffer into the target row, redraws the row and posts SCROLL_BOTTOM. When
 * the buffer runs out, the Runnable resets the typing state and calls onClose. isBusy is true
 * while the request flag from prepareRequest or setLoading is set, or while typing runs.
 */
package com.mg.aigwxz.xzui.adapter.rv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.mg.aigwxz.R;
import com.mg.aigwxz.callback.ClipResultCallback;
import com.mg.aigwxz.network.requests.bean.StreamInfo;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;

import java.util.List;

/**
 * Chat rows by role (user, assistant, load). Answer text handed to updateContent is typed into its
 * row one character at a time; when the queue is empty the callback's onClose runs.
 */
public class ChatAdapter extends DefaultContentHandler<StreamInfo> {
    private static final int TYPE_USER = 0;
    private static final int TYPE_ASSISTANT = 1;
    private static final int TYPE_LOAD = 2;
    private static final long TYPING_DELAY = 30;

    /**
     * Posting to the main looper runs each typing step on the UI thread, as notifyItemChanged
     * needs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringBuilder pending = new StringBuilder();
    private int typingPosition = -1;
    private boolean typing;
    private boolean loading;
    private ClipResultCallback callback;
    private ItemChildLongClick childLongClick;

    private final Runnable typer = new Runnable() {
        @Override
        public void run() {
            // Stops when nothing is left or the index is out of range, for example after the list
            // shrank. Leftover text is dropped and onClose still runs.
            if (pending.length() == 0 || typingPosition < 0 || typingPosition >= getItemCount()) {
                pending.setLength(0);
                typing = false;
                if (callback != null) callback.onClose();
                return;
            }
            StreamInfo info = getItem(typingPosition);
            String content = info.getContent() == null ? "" : info.getContent();
            // Example: content "Hel" with pending "lo" becomes "Hell" now and "Hello" one step
            // later; a null content counts as empty.
            info.setContent(content + pending.charAt(0));
            pending.deleteCharAt(0);
            notifyItemChanged(typingPosition);
            RxBus.get().post("refresh", new RefreshEvent("SCROLL_BOTTOM"));
            handler.postDelayed(this, TYPING_DELAY);
        }
    };

    public ChatAdapter(Context context) {
        super(context);
    }

    public void setItems(List<StreamInfo> items) {
        setData(items);
    }

    public void setCallback(ClipResultCallback callback) {
        this.callback = callback;
    }

    public void addItem(StreamInfo info) {
        getData().add(info);
    }

    public void removeItem(StreamInfo info) {
        getData().remove(info);
    }

    public void setOnChildClick(int id, ItemChildClick listener) {
        setOnChildClickListener(id, listener::onItemChildClick);
    }

    public void setOnChildLongClick(ItemChildLongClick listener) {
        childLongClick = listener;
    }

    /**
     * A request is about to be sent: the adapter stays busy until setLoading(false).
     */
    public void prepareRequest() {
        loading = true;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isBusy() {
        return loading || typing;
    }

    /**
     * Queues text to be typed onto the end of the row at position.
     */
    public void updateContent(String text, int position) {
        if (text == null) return;
        // Each call retargets the whole buffer, so text still pending from an earlier call is
        // typed into the new position.
        typingPosition = position;
        pending.append(text);
        // Only the first call of a run schedules the typer; later calls just lengthen the buffer.
        if (!typing) {
            typing = true;
            handler.postDelayed(typer, TYPING_DELAY);
        }
    }

    public void stopTyping() {
        // Cancels the next step and discards the buffer without calling onClose, unlike the end of
        // a normal run.
        handler.removeCallbacks(typer);
        pending.setLength(0);
        typing = false;
    }

    @Override
    public int getItemViewType(int position) {
        String role = getItem(position).getRole();
        if ("user".equals(role)) return TYPE_USER;
        if ("load".equals(role)) return TYPE_LOAD;
        // Any other role, null included, renders as an assistant row.
        return TYPE_ASSISTANT;
    }

    @Override
    protected int getLayoutId(int viewType) {
        if (viewType == TYPE_USER) return R.layout.item_chat_user;
        if (viewType == TYPE_LOAD) return R.layout.item_chat_load;
        return R.layout.item_chat_assistant;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (viewType != TYPE_LOAD) {
            holder.itemView.setOnLongClickListener(v -> {
                // The position is read at press time because rows move as items are added or
                // removed.
                int position = holder.getAdapterPosition();
                return childLongClick != null && position != RecyclerView.NO_POSITION
                        && childLongClick.onItemChildLongClick(recyclerView, v, position);
            });
        }
        return holder;
    }

    @Override
    protected void onBind(ViewHolder holder, StreamInfo item, int position) {
        // A recycled row may still be slid open by SlideRecyclerView.
        holder.itemView.scrollTo(0, 0);
        if (!"load".equals(item.getRole())) {
            ((TextView) holder.itemView.findViewById(R.id.content_tv)).setText(item.getContent());
        }
    }
}
