/*
 * Generic base for RecyclerView adapters: subclasses name a layout per view type and fill a row in
 * onBind. This class keeps the list, the attached RecyclerView and the click listeners. Listeners
 * are wired once per view holder in onCreateViewHolder and read the holder's adapter position at
 * click time, ignoring clicks while it is NO_POSITION. Child listeners are matched by view ID, so
 * they must be registered before the rows they apply to are created.
 */
package com.mg.aigwxz.xzui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's own RecyclerView adapters: holds the data list, inflates one row layout per
 * view type and reports row and child clicks with the RecyclerView, the clicked view and the
 * row position.
 */
public abstract class DefaultContentHandler<T> extends RecyclerView.Adapter<DefaultContentHandler.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface ItemChildClick {
        void onItemChildClick(RecyclerView recyclerView, View view, int position);
    }

    public interface ItemChildLongClick {
        boolean onItemChildLongClick(RecyclerView recyclerView, View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    protected final Context context;
    private List<T> data = new ArrayList<>();
    /**
     * Set on attach and passed to every click callback; it stays null until then.
     */
    protected RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    /**
     * Keyed by view ID; registering the same ID again replaces the earlier listener.
     */
    private final SparseArray<OnChildClickListener> childClickListeners = new SparseArray<>();

    public DefaultContentHandler(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void onBind(ViewHolder holder, T item, int position);

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<T> data) {
        // A null list becomes empty, and any other list is kept by reference before the whole view
        // is redrawn.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnChildClickListener(int id, OnChildClickListener listener) {
        childClickListeners.put(id, listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps its layout params and
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // The listener is read at click time, so one set after the rows exist still receives
            // their clicks.
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(recyclerView, v, position);
            }
        });
        for (int i = 0; i < childClickListeners.size(); i++) {
            OnChildClickListener listener = childClickListeners.valueAt(i);
            // A row whose layout lacks a registered ID just gets no listener for it.
            View child = itemView.findViewById(childClickListeners.keyAt(i));
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(recyclerView, v, position);
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Subclasses receive the item already looked up, together with the bound position.
        onBind(holder, getItem(position), position);
    }
}
