package com.mg.aigwxz.utils.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that types queued text out one character at a time on the main looper. A stream
 * counts as sending from clearTypingText until setSend(false); once it has ended and the queue is
 * typed out, the OnStreamListener's onClose runs once.
 */
public class StreamEditText extends AppCompatEditText {
    private static final long TYPING_DELAY = 20;

    public interface OnStreamListener {
        void onClose();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringBuilder pending = new StringBuilder();
    private boolean send;
    private boolean typing;
    private OnStreamListener onStreamListener;

    private final Runnable typer = new Runnable() {
        @Override
        public void run() {
            if (pending.length() > 0) {
                getEditableText().append(pending.charAt(0));
                pending.deleteCharAt(0);
                handler.postDelayed(this, TYPING_DELAY);
                return;
            }
            typing = false;
            if (!send && onStreamListener != null) {
                OnStreamListener listener = onStreamListener;
                onStreamListener = null;
                listener.onClose();
            }
        }
    };

    public StreamEditText(Context context) {
        super(context);
    }

    public StreamEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSend(boolean send) {
        this.send = send;
        startTyping();
    }

    public boolean isSend() {
        return send;
    }

    public boolean isTyping() {
        return typing;
    }

    /**
     * Queues text to be typed after what is already queued.
     */
    public void setTypingText(String text) {
        if (text != null) pending.append(text);
        startTyping();
    }

    /**
     * Drops the queue; a new stream starts sending.
     */
    public void clearTypingText() {
        handler.removeCallbacks(typer);
        pending.setLength(0);
        typing = false;
        send = true;
    }

    public void setOnStreamListener(OnStreamListener onStreamListener) {
        this.onStreamListener = onStreamListener;
        startTyping();
    }

    private void startTyping() {
        if (!typing) {
            typing = true;
            handler.post(typer);
        }
    }
}
