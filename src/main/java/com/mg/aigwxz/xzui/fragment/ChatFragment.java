/*
 * Runs one chat screen: typed or suggested questions go through sendText, which adds a user row
 * and a shared placeholder row, then sendRequest builds a size-bounded JSON window of recent rows
 * in requestList and streams it through StreamRequester. Each streamed event comes back to
 * onDialogAction, which swaps the placeholder for an assistant row on the first chunk and passes
 * later text to the adapter. The conversation is saved to SPUtils under "chat_data" keyed by
 * chatTitle, and loadHistory prepends it again. chatList, requestList, loadingInfo and requesting
 * are shared by these paths, and initViews must run after ButterKnife binding because it uses the
 * bound views.
 */
package com.mg.aigwxz.xzui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mg.aigwxz.R;
import com.mg.aigwxz.callback.ClipResultCallback;
import com.mg.aigwxz.callback.OnDialogItemClickListener;
import com.mg.aigwxz.api.request.AdRewardHelper;
import com.mg.aigwxz.api.request.StreamRequester;
import com.mg.aigwxz.delegate.ActivityDelegate;
import com.mg.aigwxz.delegate.ImmersiveLoadingView;
import com.mg.aigwxz.delegate.LoadingView;
import com.mg.aigwxz.delegate.ViewDelegates;
import com.mg.aigwxz.manager.ChatCache;
import com.mg.aigwxz.manager.ClipboardHelper;
import com.mg.aigwxz.manager.TrialManager;
import com.mg.aigwxz.manager.UserManager;
import com.mg.aigwxz.network.db.AppDatabase;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.network.requests.bean.FavoriteRecords;
import com.mg.aigwxz.network.requests.bean.SendBottomBean;
import com.mg.aigwxz.network.requests.bean.StreamChatErrInfo;
import com.mg.aigwxz.network.requests.bean.StreamChatInfo;
import com.mg.aigwxz.network.requests.bean.StreamInfo;
import com.mg.aigwxz.network.requests.bean.TextBean;
import com.mg.aigwxz.network.requests.bean.ToolsBean;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.utils.widget.SlideRecyclerView;
import com.mg.aigwxz.xzui.BaseFragment;
import com.mg.aigwxz.xzui.activity.FavoriteRecordsActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.adapter.rv.ChatAdapter;
import com.mg.aigwxz.xzui.adapter.rv.DefaultContentHandler;
import com.mg.aigwxz.xzui.adapter.rv.ExpListAdapter;
import com.mg.aigwxz.xzui.adapter.rv.SendBottomAdapter;
import com.mg.aigwxz.xzui.dialog.TipDialog;
import com.mg.aigwxz.xzui.popup.ActionDialog;
import com.mg.aigwxz.xzui.popup.MenuDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.sse.EventSource;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends BaseFragment implements ActivityDelegate, ImmersiveLoadingView, LoadingView {
    ChatAdapter chatAdapter;
    private SendBottomAdapter bottomAdapter;
    /**
     * Placeholder row with role "load", created once and reused for every send; it is removed by
     * identity from the data and from requestList before each request.
     */
    StreamInfo loadingInfo;

    /**
     * Key under "chat_data" in SPUtils for this screen's saved history; falls back to "chat" when
     * the argument is empty.
     */
    private String chatTitle;
    @BindView(R.id.recycler_view)
    SlideRecyclerView mRecyclerView;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_send_iv)
    ImageView mSendIv;
    @BindView(R.id.exp_title_tv)
    TextView mExpTitleTv;
    @BindView(R.id.exp_subName_tv)
    TextView mExpSubNameTv;
    @BindView(R.id.chat_exp_rv)
    RecyclerView mChatExpRv;
    @BindView(R.id.send_bottom_recycler)
    RecyclerView sendBottomRecycler;
    @BindView(R.id.chat_exp_ll)
    LinearLayout mChatExpLl;

    /**
     * Rows shown by chatAdapter, handed over in initViews through setItems; sendText and
     * loadHistory add to it directly.
     */
    List<StreamInfo> chatList = new ArrayList<>();
    /**
     * Window of rows serialised for the server. It is seeded from the last pageSize rows on the
     * first send and then grows, with trimmedRequestJson dropping its oldest entries to keep the
     * JSON short.
     */
    List<StreamInfo> requestList = new ArrayList<>();
    /**
     * Set when a request starts and cleared as soon as any stream event, failure or close arrives,
     * not when the whole answer has been typed out.
     */
    volatile boolean requesting = false;
    /**
     * Kept by onScrollChanged; true when the outer scroll view is within 100 px of its bottom.
     */
    private boolean scrollAtBottom = true;

    /**
     * Most rows copied into requestList when it is seeded from the displayed chat.
     */
    private final int pageSize = 20;
    /**
     * Once the adapter holds more than this many rows, sendRequest offers a reset and sends
     * nothing.
     */
    private final int maxChatSize = 500;

    String cachedJson = null;//本地缓存数据
    /**
     * Guards loadHistory so saved rows are prepended once per fragment instance, including across
     * resetChat.
     */
    private boolean historyLoaded;
    //列表点击监听
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                 @NonNull View view, int position) {
            // Positions follow the order built in buildSendBottomList: 0 is the photo entry, 1 the
            // favourites entry; the two must be changed together.
            switch (position) {
                case 0://图片识别
                    TipDialog.showPhotoPicker(requireActivity());
                    break;
                case 1:
                    startActivity(new Intent(requireContext(), FavoriteRecordsActivity.class));
                    break;

            }
        }
    };

    /**
     * Drops the oldest requestList entries until the JSON is under 2000 characters and the entry
     * count is odd. Example: 4 entries at 2500 characters lose one; 3 entries at 1800 characters
     * are returned as is. With alternating user and assistant rows ending on the new question, an
     * odd count makes the window begin with a user row.
     */
    private String trimmedRequestJson() {
        String json = GsonUtils.beanToJson(requestList);
        // The length check runs first, so the odd-count rule is applied only after the size fits.
        if (!requestList.isEmpty() && json.length() >= 2000) {
            requestList.remove(0);
            return trimmedRequestJson();
        }
        if (requestList.size() % 2 == 0) {
            requestList.remove(0);
            return trimmedRequestJson();
        }
        return json;
    }

    /**
     * Replaces the placeholder with a finished row in one step; used for the canned opening answer
     * in initArguments, which makes no network call.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void updateLastAnswer(StreamInfo m) {
        if (chatAdapter != null) {
            if (loadingInfo != null) chatAdapter.removeItem(loadingInfo);
            chatAdapter.addItem(m);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the request window, starts streaming and routes each event. m must already be in
     * chatList, followed by the placeholder, as sendText and initArguments arrange.
     */
    private void sendRequest(StreamInfo m) {
        // Over 500 rows the tip decides: choice 1 resets the chat; either choice removes the
        // placeholder that sendText already added, and the question is never sent.
        if (chatAdapter.getData() != null && chatAdapter.getData().size() > maxChatSize) {
            String tipMsg = "聊天记录过多，建议清空重置？";
            Utils.showTip(requireActivity(), tipMsg, "取消", "确定", new OnDialogItemClickListener() {
                @Override
                public void onItemsClick(int i) {
                    if (i == 1) {
                        resetChat();
                    }
                    chatAdapter.getData().remove(loadingInfo);
                    chatAdapter.notifyDataSetChanged();
                }
            });
            return;
        }
        // Seeding happens only while requestList is empty. Example: with 25 rows the loop adds
        // indices 5 to 24; with 12 rows all 12 are added.
        if (chatAdapter.getData() != null && requestList.isEmpty()) {
            if (chatAdapter.getData().size() > pageSize) {
                for (int i = pageSize; i > 0; i--) {
                    requestList.add(chatAdapter.getItem(chatAdapter.getData().size() - i));
                }
            } else {
                requestList.addAll(chatAdapter.getData());
            }
        }
        // The placeholder was copied in by the seeding above and must not reach the server.
        requestList.remove(loadingInfo);
        // Seeding already ends with m, since sendText adds m before the placeholder; on later
        // sends requestList ends with an older row, so m is appended.
        if (!m.equals(requestList.get(requestList.size() - 1))) {
            requestList.add(m);
        }
        // Trimming changes requestList itself, so the window stays short for the following sends
        // too.
        String chatData = trimmedRequestJson();
        chatAdapter.prepareRequest();//准备发送
        mInputEt.setText("");
        onAttachView(mInputEt);
        // Set before send so a second tap is refused by sendText while the request is being
        // opened.
        requesting = true;
        // answerInfo becomes the visible answer row; its content stays null until the first
        // successful chunk, which is how that chunk is detected.
        StreamInfo answerInfo = new StreamInfo("assistant");
        StreamInfo tmpInfo = new StreamInfo("assistant");
        StreamRequester requester = new StreamRequester(requireContext());
        requester.send(chatData, new ClipResultCallback() {
            @Override
            public void onDialogAction(EventSource eventSource, String requestJson, String type, String json) {
                // Cleared on every event, so after the first chunk sendText's guard depends on the
                // adapter's own busy state.
                requesting = false;
                postAction(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing "code" throws here and sends the event to the catch block,
                            // which tries the error-format parse.
                            JSONObject jsonObject = new JSONObject(json);
                            String codeStr = jsonObject.getString("code");
                            // Codes 406 and 400 stop the stream and show the server's message in
                            // place of the placeholder through handleStreamResponse; 406 first
                            // shows the limit tip.
                            if ("406".equals(codeStr)) {
                                eventSource.cancel();
                                ChatCache.getInstance().showLimitTip(requireActivity(), UserSession.getInstance().limitCode);
                                handleStreamResponse(jsonObject, answerInfo);
                                return;
                            }
                            if ("400".equals(codeStr)) {
                                eventSource.cancel();
                                handleStreamResponse(jsonObject, answerInfo);
                                return;
                            }
                            // Events carrying a code other than "406" or "400" are parsed as a
                            // chat chunk.
                            StreamChatInfo result = GsonUtils.jsonToBean(json, StreamChatInfo.class);
                            if (result!=null && result.code == 200) {//成功
                                // First successful chunk: one trial use is consumed and the reward
                                // helper shown, once per answer.
                                if (answerInfo.getContent() == null) {//首次渲染消耗一次次数
                                    TrialManager.getInstance().consume();
                                    new AdRewardHelper(requireActivity()).show(1);
                                    // The first character replaces the placeholder, which is the
                                    // last row; the rest is handed to updateContent 50 ms later.
                                    // Example: answer "Hello" shows "H", then "ello" is passed on.
                                    answerInfo.setContent(result.answer.substring(0, 1));
                                    chatAdapter.getData().set(chatAdapter.getItemCount() - 1, answerInfo);
                                    //自定义答案角色content需要" "，传递接口时是为了传递assistant
                                    tmpInfo.setContent(" ");
                                    // Added to requestList only on the first chunk, so each answer
                                    // adds one assistant entry to the window.
                                    requestList.add(tmpInfo);
                                    postDelayed(() -> appendAnswer(result), 50);
                                } else {
                                    // Later chunks pass their whole text to updateContent for the
                                    // last row.
                                    postDelayed(() -> appendPlain(result), 50);
                                }
                            } else if (result.code == 400) {
                                eventSource.cancel();
                                if (StringUtil.isEmpty(result.message)) result.message = "服务器错误，请修改后重试!";
                                if (result.message.contains("timeout")) {
                                    result.message = "服务器连接超时，请重试!";
                                    Utils.showTip(requireActivity(), result.message, "取消", "知道了", null);
                                } else {
                                    Utils.showTip(requireActivity(), result.message, "取消", "知道了", null);
                                }
                                answerInfo.setContent(result.message.substring(0, 1));
                                chatAdapter.getData().set(chatAdapter.getItemCount() - 1, answerInfo);
                                postDelayed(() -> appendMessage(result), 50);
                            } else if ("用户id不存在".equals(result.message)) {
                                eventSource.cancel();
                                chatAdapter.getData().remove(loadingInfo);
                                // After removal the item count equals the placeholder's old index.
                                // Example: 5 rows with the placeholder at 4 leave 4 rows, so item
                                // 4 is reported removed.
                                chatAdapter.notifyItemRemoved(chatAdapter.getItemCount());
                                Utils.goLogin(requireActivity());
                            } else {
                                showLongText(result.message);
                                chatAdapter.getData().remove(loadingInfo);
                                chatAdapter.notifyItemRemoved(chatAdapter.getItemCount());
                            }
                        } catch (Exception e) {
                            // Any exception while handling an event cancels the stream and retries
                            // the JSON in the error-info format.
                            eventSource.cancel();
                            // With code 200 the first entry of the results list becomes the
                            // answer; if that read fails, the message is shown instead. Other
                            // codes leave the placeholder in place.
                            StreamChatErrInfo errInfo = GsonUtils.jsonToBean(json, StreamChatErrInfo.class);
                            if (errInfo!=null && errInfo.getCode() == 200) {
                                try {
                                    answerInfo.setContent((String) errInfo.getData().getResults().get(0));
                                } catch (Exception ee) {
                                    answerInfo.setContent(errInfo.getMessage());
                                }
                                chatAdapter.getData().remove(loadingInfo);
                                chatAdapter.getData().add(answerInfo);
                                chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                            }
                        }
                    }

                    // Same first-character split as appendAnswer, applied to the error message
                    // shown for a parsed code 400.
                    private void appendMessage(StreamChatInfo result) {
                        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                        chatAdapter.updateContent(result.message.substring(1), chatAdapter.getItemCount() - 1);
                    }

                    private void appendAnswer(StreamChatInfo result) {
                        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                        chatAdapter.updateContent(result.answer.substring(1), chatAdapter.getItemCount() - 1);
                    }

                    // Used for chunks after the first, which need no row swap.
                    private void appendPlain(StreamChatInfo result) {
                        chatAdapter.updateContent(result.answer, chatAdapter.getItemCount() - 1);
                    }
                });
            }

            // On failure the placeholder row is removed on the main thread and the list told.
            @Override
            public void onFailed() {
                // The loading flag is reset right away; the row change is posted.
                requesting = false;
                chatAdapter.setLoading(false);
                postAction(() -> {
                    chatAdapter.getData().remove(loadingInfo);
                    chatAdapter.notifyDataSetChanged();
                });
            }

            // End of stream: clears both flags so the next send is allowed; the adapter callback
            // set in initViews saves the chat when requesting is false.
            @Override
            public void onClose() {
                requesting = false;
                chatAdapter.setLoading(false);
            }
        });
    }

    /**
     * Wires both lists, the send button and keyboard state, then reads the arguments;
     * initArguments runs last because it needs both adapters.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        bottomAdapter = new SendBottomAdapter();
        bottomAdapter.setOnItemClick(itemClickListener);
        // Four columns for the send-bar shortcuts built by buildSendBottomList.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 4);
        sendBottomRecycler.setLayoutManager(manager);
        sendBottomRecycler.setAdapter(bottomAdapter);

        chatAdapter = new ChatAdapter(requireContext());
        // Saves the whole list when the adapter reports a close, but not while a request is marked
        // as running.
        chatAdapter.setCallback(new ClipResultCallback() {
            @Override
            public void onClose() {
                if (!requesting) {
                    SPUtils.put("chat_data", chatTitle, GsonUtils.beanToJson(chatAdapter.getData()));
                }
            }
        });
        // Adapter positions match chatList indices, which the delete handlers rely on when they
        // look up chatList.get(i).
        chatAdapter.setItems(chatList);
        // Removes the row from the request window too, so a deleted message is not sent again,
        // then saves the remaining rows.
        chatAdapter.setOnChildClick(R.id.del_tv, new DefaultContentHandler.ItemChildClick() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemChildClick(RecyclerView rv, View view, int i) {
                requestList.remove(chatList.get(i));
                chatAdapter.getData().remove(i);
                chatAdapter.notifyDataSetChanged();
                SPUtils.put("chat_data", chatTitle, GsonUtils.beanToJson(chatAdapter.getData()));
            }
        });
        chatAdapter.setOnChildLongClick(new DefaultContentHandler.ItemChildLongClick() {
            @Override
            public boolean onItemChildLongClick(RecyclerView rv, View view, int pos) {
                showMessageMenu(view, pos);
                // Returning false leaves the long press unconsumed after the menu is shown.
                return false;
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        // Stacking from the end keeps a short chat pinned above the input bar.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(chatAdapter);
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        mSendIv.setImageResource(R.mipmap.icon_add);
        // The tag, not the image, drives onViewClicked's add and cancel states; the send icon is
        // shown without changing it.
        mSendIv.setTag(R.mipmap.icon_add);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With text the icon shows send but the tag keeps its add or cancel value, which
                // onViewClicked reads only when the input is empty.
                if (s.length() > 0) {
                    mSendIv.setImageResource(R.mipmap.icon_send);
                } else {
                    mSendIv.setImageResource(R.mipmap.icon_add);
                    mSendIv.setTag(R.mipmap.icon_add);
                }
            }
        });
        // Keyboard state changes the icon through updateSendIcon.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), isOpen -> {
            updateSendIcon(isOpen);
        });
        //获取参数
        initArguments();
    }

    /**
     * Guards, adds the question and placeholder rows, then sends. Taps within 2000 ms, a running
     * request or a busy adapter only show the "thinking" text.
     */
    private void sendText(String text) {
        if (!Utils.isFastDoubleClick(2000) && !requesting && !chatAdapter.isBusy()) {
            //判断是否登录
            if (!UserSession.getInstance().isLogin()) {
                Utils.goLogin(requireActivity());
                return;
            }
            //判断是否订阅 并且试用达到上线
            if (!UserManager.getInstance().isVip() && TrialManager.getInstance().getRemainingTrial() <= 0) {
                // Non-VIP users with no trials left go to the charge screen, and nothing is added
                // to the chat.
                showMessageRes(R.string.trial_procedure);
                startActivity(new Intent(requireActivity(), ChargeActivity.class));
                return;
            }
            // The question row and the shared placeholder are inserted as two separate rows, each
            // with its own notify.
            StreamInfo model = new StreamInfo("user");
            model.setContent(text);
            chatList.add(model);
            chatAdapter.notifyItemInserted(chatList.size() - 1);
            if (loadingInfo == null) loadingInfo = new StreamInfo("load");
            chatList.add(loadingInfo);
            chatAdapter.notifyItemInserted(chatList.size() - 1);
            scrollListToEnd();
            // The 2000 limit matches trimmedRequestJson. A question whose own JSON, as a list,
            // reaches it could not fit even after all older entries were dropped. The question
            // stays shown and the placeholder goes, as when the 500-row tip refuses a send.
            if (GsonUtils.beanToJson(Collections.singletonList(model)).length() >= 2000){
                chatList.remove(loadingInfo);
                // After removal the list size equals the placeholder's old index.
                chatAdapter.notifyItemRemoved(chatList.size());
                showLongText("请精简提问内容后重试");
                return;
            }
            sendRequest(model);
        } else {
            showLongText("思考中，请稍后尝试");
        }
    }

    /**
     * Arguments read back by initArguments: "TITLE" for the chat key, "TEXT" for the examples and
     * opening exchange.
     */
    public static ChatFragment newInstance(String btnText, TextBean chatBean) {
        Bundle bundle = new Bundle();
        ChatFragment fragment = new ChatFragment();
        bundle.putString("TITLE", btnText);
        bundle.putParcelable("TEXT", chatBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Second half of handleStreamResponse's split: the message minus its first character goes to
     * the last row.
     */
    private void refreshAnswer(String answer) {
        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
        chatAdapter.updateContent(answer.substring(1), chatAdapter.getItemCount() - 1);
    }

    /**
     * Distance is content height minus viewport minus scroll offset. Example: content 3000,
     * viewport 1800, scrollY 1150 gives 50, which counts as at bottom.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int distanceToBottom = v.getChildAt(0).getHeight() - v.getHeight() - scrollY;
        scrollAtBottom = distanceToBottom <= 100;
    }

    /**
     * Sending an example question goes through the same guards as typed text.
     */
    private void onExpItemClick(ExpListAdapter expAdapter, BaseQuickAdapter adapter, View view, int position) {
        TextBean question = expAdapter.getItem(position);
        sendText(question.content);
    }

    /**
     * Clears the request window together with the rows so old turns are not sent, and saves the
     * empty list.
     */
    private void clearChat() {
        chatAdapter.getData().clear();
        requestList.clear();
        chatAdapter.notifyDataSetChanged();
        SPUtils.put("chat_data", chatTitle, GsonUtils.beanToJson(chatAdapter.getData()));
    }

    /**
     * Moves the list to its last row if that row is not the last visible one, then posts a full
     * scroll of the outer view so the list's new position is laid out first.
     */
    private void scrollToBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        int bottom = chatAdapter.getItemCount() - 1;
        if (lastItem != bottom) {
            mRecyclerView.scrollToPosition(bottom);
        }
        mNestedScrollView.post(this::scrollNestedUp);
    }

    /**
     * Open keyboard: send icon and shortcut grid hidden, tag unchanged. Closed with empty input:
     * back to the add icon and tag.
     */
    private void updateSendIcon(boolean isOpen) {
        if (isOpen) {
            mSendIv.setImageResource(R.mipmap.icon_send);
            sendBottomRecycler.setVisibility(View.GONE);
        } else {
            if (mInputEt.getText().length() <= 0) {
                mSendIv.setImageResource(R.mipmap.icon_add);
                mSendIv.setTag(R.mipmap.icon_add);
            }
        }
    }

    /**
     * Called for "SCROLL_BOTTOM" events; it does nothing while the user has scrolled away, so
     * reading older messages is not interrupted.
     */
    public void onScrollBottomEvent() {
        if (scrollAtBottom) {
            scrollListToEnd();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // RxBus is registered here and unregistered in onDestroyView. Both must stay paired, or
        // events reach a destroyed fragment.
        View view = inflater.inflate(R.layout.fragment_chat, null);
        // Binding must come before initViews, which reads every bound view.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initViews();
        return view;
    }

    /**
     * Puts saved text from "crop_txt" into the input and moves the cursor to its end.
     */
    private void restoreInput() {
        String crop = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(crop)) mInputEt.setText(crop);
        int pos = mInputEt.getText().toString().length();
        if (pos < 0) pos = 0;
        mInputEt.setSelection(pos);
    }

    private void scrollListToEnd() {
        if (mRecyclerView == null) return;
        // Posted so rows just inserted are laid out before the scroll runs.
        mRecyclerView.post(() -> scrollToBottom());
    }

    /**
     * Prepends the saved rows kept in cachedJson, which initArguments reads, then scrolls to the
     * end after 200 ms.
     */
    private void loadHistory() {
        if (!"[]".equals(cachedJson)) {
            // A saved list without any user row is overwritten with "[]" and not shown.
            if (!cachedJson.contains("\"role\":\"user\"")) {
                SPUtils.put("chat_data", chatTitle, "[]");
                return;
            }
            // The saved rows go before this visit's own, and only once.
            if (historyLoaded) return;
            historyLoaded = true;
            // Inserted at index 0, so rows added during this visit, such as the opening exchange,
            // stay after the history.
            chatList.addAll(0, GsonUtils.jsonToList(cachedJson, StreamInfo.class));
            chatAdapter.notifyDataSetChanged();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollListToEnd();
                }
            }, 200);
        }
    }

    /**
     * The send button's tag holds one of the add, cancel or send resources and decides what a tap
     * does when the input is empty.
     */
    @OnClick({R.id.photo_fetch_iv, R.id.m_send_iv, R.id.exp_title_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exp_title_tv:
                loadHistory();
                // Examples hide the history until this title is tapped; an empty list after
                // loading shows the "no history" text.
                if (chatList == null || chatList.isEmpty()) showLongText("暂无历史");
                break;
            case R.id.photo_fetch_iv:
                TipDialog.showPhotoPicker(requireActivity());
                break;
            case R.id.m_send_iv:
                String sendContent = mInputEt.getText().toString().trim();
                if (StringUtil.isEmpty(sendContent)) {//没有内容输入
                    // Empty input with the cancel tag closes the grid; any other tag opens it and
                    // sets cancel, calling onAttachView on the input first when the tag was add.
                    if ((int) mSendIv.getTag() == R.mipmap.icon_cancel) {
                        sendBottomRecycler.setVisibility(View.GONE);
                        mSendIv.setImageResource(R.mipmap.icon_add);
                        mSendIv.setTag(R.mipmap.icon_add);
                    } else {
                        if ((int) mSendIv.getTag() == R.mipmap.icon_add) {
                            onAttachView(mInputEt);
                        }
                        sendBottomRecycler.setVisibility(View.VISIBLE);
                        mSendIv.setImageResource(R.mipmap.icon_cancel);
                        mSendIv.setTag(R.mipmap.icon_cancel);
                    }
                } else {
                    // Any non-blank text is sent, whatever the tag says, and the grid is closed.
                    sendBottomRecycler.setVisibility(View.GONE);
                    sendText(sendContent);
                }
                break;
        }
    }

    //数据初始化
    @SuppressLint("NotifyDataSetChanged")
    private void initArguments() {
        // Reads the title and tool data, shows either the example panel or the history, plays the
        // canned opening exchange on an empty cache and fills the shortcut grid. resetChat calls
        // it again.
        Bundle arguments = getArguments();
        if (arguments != null) {
            chatTitle = arguments.getString("TITLE");
            ToolsBean chatBean = arguments.getParcelable("TEXT");
            // The cache is read with the title as passed, before the "chat" fallback below is
            // applied.
            cachedJson = (String) SPUtils.get("chat_data", chatTitle, "[]");
            // With example questions the history waits for a tap on the title; without them it
            // loads at once.
            if (chatBean.getQuestionList() != null && !chatBean.getQuestionList().isEmpty()) {
                mChatExpLl.setVisibility(View.VISIBLE);
                ExpListAdapter expAdapter = new ExpListAdapter();
                expAdapter.setOnItemClick((iuAdapter, view, position) -> onExpItemClick(expAdapter, iuAdapter, view, position));
                expAdapter.setList(chatBean.getQuestionList());
                mChatExpRv.setAdapter(expAdapter);
                mChatExpRv.setLayoutManager(new LinearLayoutManager(requireContext()));
                mInputEt.setHint("向AI提问");
                mExpSubNameTv.setText(chatBean.getDesc());
                mExpTitleTv.getPaint().setUnderlineText(true);//设置下划线
            } else {
                mChatExpLl.setVisibility(View.GONE);
                mInputEt.setHint("想和我聊点什么？");
                loadHistory();
            }
            if (!StringUtil.isEmpty(chatBean.firstContent)) {
                // The opening exchange is played only when nothing was saved: a user row, the
                // placeholder, then after 650 ms the canned answer replaces the placeholder.
                if ("[]".equals(cachedJson)) {
                    if (!StringUtil.isEmpty(chatBean.firstContent)) {
                        StreamInfo model = new StreamInfo("user");
                        model.setContent(chatBean.firstContent);
                        chatList.add(model);
                    }
                    if (loadingInfo == null) loadingInfo = new StreamInfo("load");
                    chatList.add(loadingInfo);
                    chatAdapter.notifyDataSetChanged();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StreamInfo message = new StreamInfo("assistant");
                            message.setContent(chatBean.secondContent);
                            updateLastAnswer(message);
                        }
                    }, 650);
                }
            }
        }
        // Set after the cache read above, so only later reads and writes use the "chat" key.
        if (StringUtil.isEmpty(chatTitle)) {
            chatTitle = "chat";
        }
        // Refilled on every call, including through resetChat.
        bottomAdapter.setList(buildSendBottomList());
    }

    /**
     * Receives "refresh" events on the main thread while registered between onCreateView and
     * onDestroyView.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        String type = event.type;
        if ("SCROLL_BOTTOM".equals(type)) {//滚动
            onScrollBottomEvent();
        } else if ("camera_sysc".equals(type)) {
            restoreInput();
        }
    }

    /**
     * Stops the adapter's typing when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        chatAdapter.stopTyping();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    /**
     * The four delegate methods forward to ViewDelegates with this fragment.
     */
    @Override
    public void onAttachView(View v) {
        ViewDelegates.onAttachView(this, v);
    }

    @Override
    public void onDetachView(View v) {
        ViewDelegates.onDetachView(this, v);
    }

    @Override
    public void onAttachActivity(Activity a) {
        ViewDelegates.onAttachActivity(this, a);
    }

    @Override
    public void onViewReady(View view) {
        ViewDelegates.onViewReady(this, view);
    }

    /**
     * 发送栏底部功能列表
     */
    public List<SendBottomBean> buildSendBottomList() {
        // The icon and name arrays are read by the same index and must stay the same length; their
        // order sets the positions used by itemClickListener.
        int[] icons = {R.mipmap.icon_identify, R.mipmap.icon_collect};
        String[] name = {"图片识别", "收藏记录"};
        int i;
        List<SendBottomBean> localList = new ArrayList<>();
        for (i = 0; i < icons.length; i++) {
            SendBottomBean itemBean = new SendBottomBean();
            itemBean.setSendBottomPic(icons[i]);
            itemBean.setSendBottomTitle(name[i]);
            localList.add(itemBean);
        }
        return localList;
    }

    /**
     * Clears and saves an empty chat, then rebuilds the screen from the arguments, which can
     * replay the opening exchange when the cache reads "[]".
     */
    public void resetChat() {
        clearChat();
        initArguments();
    }

    /**
     * Clears every row and the request window, then confirms.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void onClearConfirmed(ActionDialog dialog, View v) {
        clearChat();
        dialog.dismiss();
        showLongText("清空成功");
    }

    /**
     * Opens a bottom menu anchored on the pressed row's avatar; each action uses the position
     * captured at the long press.
     */
    private void showMessageMenu(View view, int pos) {
        new MenuDialog.Builder(requireContext())
                .setStyle(R.style.IOSAnimStyle)
                .addButton(R.id.del_tv, (dialog, v) -> deleteMessage(pos, dialog, v))
                .addButton(R.id.copy_tv, (dialog, v) -> copyMessage(pos, dialog, v))
                .addButton(R.id.del_all_tv, (dialog, v) -> onClearConfirmed(dialog, v))
                .addButton(R.id.collect_tv, (dialog, v) -> collectMessage(view, dialog, v))
                .setGravity(Gravity.BOTTOM)
                .showAt(view.findViewById(R.id.head_iv));
    }

    private void deleteMessage(int pos, ActionDialog dialog, View v) {
        // Removed from the request window first, while chatList.get(pos) still finds the row.
        requestList.remove(chatList.get(pos));
        chatAdapter.getData().remove(pos);
        chatAdapter.notifyDataSetChanged();
        SPUtils.put("chat_data", chatTitle, GsonUtils.beanToJson(chatAdapter.getData()));
        dialog.dismiss();
        showLongText("删除成功");
    }

    /**
     * Copies the model's stored content, not the displayed text.
     */
    private void copyMessage(int pos, ActionDialog dialog, View v) {
        StreamInfo model = chatAdapter.getItem(pos);
        ClipboardHelper.getInstance(getActivity()).copyWithPermission(getActivity(), model.getContent());
        dialog.dismiss();
    }

    /**
     * Saves the text currently shown in the row's content view as a favourite record.
     */
    private void collectMessage(View view, ActionDialog dialog, View v) {
        TextView contentTv = view.findViewById(R.id.content_tv);
        String str = contentTv.getText().toString();
        FavoriteRecords records = new FavoriteRecords();
        records.record = str;
        AppDatabase.getInstance().insert(records);
        dialog.dismiss();
        showLongText("收藏成功");
    }

    /**
     * Stops typing, puts the first character of the server "message" into the placeholder's row
     * and passes the rest 50 ms later; a missing "message" throws to the caller's catch block.
     */
    final void handleStreamResponse(JSONObject jsonObject, StreamInfo message) throws JSONException {
        chatAdapter.stopTyping();
        String serverMessage = jsonObject.getString("message");
        message.setContent(serverMessage.substring(0, 1));
        chatAdapter.getData().set(chatAdapter.getItemCount() - 1, message);
        postDelayed(() -> refreshAnswer(serverMessage), 50);
    }

    /**
     * Scrolls the outer scroll view to its bottom edge.
     */
    private void scrollNestedUp() {
        mNestedScrollView.fullScroll(View.FOCUS_DOWN);
    }
}
