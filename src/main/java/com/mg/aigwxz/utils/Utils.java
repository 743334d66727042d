/*
 * Gathers static helpers for the writing screens and app setup. Four preset strings are built
 * once, when the class loads; each is a JSON object with a title, named subtitle and keyword
 * lists, and a positional paramList. The other helpers read device and app identity, lay windows
 * under the status bar, show permission and confirm dialogs, and gate writing requests on
 * membership or a remaining free use. Lists that outlive a session are kept as JSON strings in the
 * default SPUtils file and are read and rewritten whole on each change.
 */
package com.mg.aigwxz.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.GwxzApplication;
import com.mg.aigwxz.callback.LoadStateListener;
import com.mg.aigwxz.callback.OnDialogItemClickListener;
import com.mg.aigwxz.callback.PermissionCallback;
import com.mg.aigwxz.common.listener.WriteRequestListener;
import com.mg.aigwxz.manager.TrialManager;
import com.mg.aigwxz.manager.UserManager;
import com.mg.aigwxz.network.requests.bean.HistoryFileInfoBean;
import com.mg.aigwxz.network.requests.bean.TextBean;
import com.mg.aigwxz.utils.widget.StreamEditText;
import com.mg.aigwxz.xzui.activity.mine.PreLoginActivity;
import com.mg.aigwxz.xzui.activity.mine.WeChatServiceActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Utils {
    /**
     * Holds the time of the last call that isFastDoubleClick let through. It starts at 0, so the
     * first call passes for any realistic interval.
     */
    private static long lastClickTime;

    /** Step writing of 心得体会 (experience reports). */
    public static String sXdth = documentJson("心得体会",
            new String[]{"参加新入职员工培训的心得体会", "学习安全生产法的心得体会", "开展基层调研工作的心得体会",
                    "参加业务技能竞赛的心得体会", "学习先进典型事迹的心得体会"},
            new String[]{"学习提升", "责任担当", "求真务实", "改革创新", "为民服务", "团结协作", "自我反思", "知行合一"});

    /** Leader speeches: paramList holds titles, occasions, audiences, key points and tone. */
    public static String sLdjh = documentJson("领导讲话", new String[0], new String[0],
            new String[]{"在安全生产工作会议上的讲话", "在新入职员工座谈会上的讲话", "在优化营商环境推进会上的讲话",
                    "在年度工作总结表彰大会上的讲话", "在乡村振兴工作调研座谈会上的讲话"},
            new String[]{"全市安全生产工作会议", "新入职员工座谈会", "优化营商环境推进会", "年度工作总结表彰大会",
                    "乡村振兴工作调研座谈会"},
            new String[]{"各区县、各部门负责同志", "今年新入职的员工", "各职能部门和企业代表", "全体干部职工及受表彰代表",
                    "乡镇干部、驻村工作队及村干部代表"},
            new String[]{"总结上年安全生产工作，部署今年重点任务，压实各方责任", "介绍单位发展情况，对新同志提出成长期望",
                    "通报营商环境评价结果，明确改革举措和时间节点", "回顾全年工作成绩，表彰先进，部署明年工作",
                    "听取工作汇报，肯定成绩，指出不足，提出下一步要求"},
            new String[]{"严肃有力，突出问题导向", "亲切温暖，鼓舞人心", "务实具体，条理清晰", "热情洋溢，催人奋进",
                    "朴实亲切，重在指导"});

    /** Step writing of 规划计划 (plans). */
    public static String ghjh = documentJson("规划计划",
            new String[]{"部门年度工作计划", "乡村振兴三年行动规划", "人才队伍建设五年规划", "数字化转型工作计划",
                    "干部职工年度培训计划"},
            new String[]{"目标任务", "重点举措", "时间节点", "责任分工", "保障措施", "统筹推进", "量化指标", "监督考核"});

    /** Step writing of 工作汇报 (work reports). */
    public static String sWork = documentJson("工作汇报",
            new String[]{"关于上半年工作情况的汇报", "关于优化营商环境工作的汇报", "关于安全生产专项整治的汇报",
                    "关于重点项目推进情况的汇报", "关于基层党建工作的汇报"},
            new String[]{"主要成效", "存在问题", "原因分析", "下步打算", "数据支撑", "典型经验", "整改落实", "工作亮点"});

    /**
     * subTitles and subKeyWords become lists of {"dictNameApp": name} objects. Each vararg becomes
     * one string array in paramList, in the order given. With no varargs, paramList is an empty
     * array; with empty name arrays, as for leader speeches, those lists are empty.
     */
    private static String documentJson(String title, String[] subTitles, String[] keyWords, String[]... params) {
        JsonObject doc = new JsonObject();
        doc.addProperty("title", title);
        doc.add("subTitles", namedList(subTitles));
        doc.add("subKeyWords", namedList(keyWords));
        JsonArray paramList = new JsonArray();
        for (String[] param : params) {
            JsonArray values = new JsonArray();
            for (String value : param) {
                values.add(value);
            }
            paramList.add(values);
        }
        doc.add("paramList", paramList);
        return doc.toString();
    }

    private static JsonArray namedList(String[] names) {
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject item = new JsonObject();
            item.addProperty("dictNameApp", name);
            list.add(item);
        }
        return list;
    }

    /**
     * The home shortcuts; HomeFragment opens a screen by the id of each.
     */
    public static List<TextBean> getHomeHotWritingData() {
        // Each bean's id is its index in this array, so inserting or reordering a title shifts the
        // id of every title after it.
        String[] titles = {"心得体会", "领导讲话", "公文校对", "通知", "公示", "公文改写", "智能翻译", "文风仿写", "请示",
                "情况汇报", "工作方案", "座谈发言", "述职报告", "年终总结", "规划计划", "宣传稿", "公开信", "观后感", "更多功能"};
        List<TextBean> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            TextBean bean = new TextBean(titles[i], null);
            bean.id = i;
            list.add(bean);
        }
        return list;
    }

    /**
     * Parsing through BigDecimal formats the decimal string without binary rounding. For example,
     * pattern "0.00" with "1.005" gives "1.00", because DecimalFormat rounds HALF_EVEN by default.
     * A non-numeric string throws NumberFormatException.
     */
    public static String setFormat(String pattern, String number) {
        return new DecimalFormat(pattern).format(new BigDecimal(number));
    }

    /**
     * Divides exactly in decimal, rounds HALF_UP to scale places, then converts to float; for
     * example, div("2", "3", 2) gives 0.67f. A divisor of "0" throws ArithmeticException.
     */
    public static float div(String dividend, String divisor, int scale) {
        return new BigDecimal(dividend).divide(new BigDecimal(divisor), scale, RoundingMode.HALF_UP).floatValue();
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(GwxzApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The Android id, or an id made once and kept when the device has none.
     */
    public static String getDeviceId(Context context) {
        String id = getAndroidId();
        if (!StringUtil.isEmpty(id)) {
            return id;
        }
        // The generated id is kept under "device_id" in the default preference file, so it
        // survives restarts but not a wipe of the app's data.
        id = (String) SPUtils.get("device_id", "");
        if (StringUtil.isEmpty(id)) {
            // The id is 32 hex characters: a random UUID with its four hyphens removed.
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtils.put("device_id", id);
        }
        return id;
    }

    public static String getAppChannel() {
        return AppConstants.CHANNEL;
    }

    public static String getVersionName() {
        Context context = GwxzApplication.getInstance();
        try {
            // Any failure returns an empty string instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * These URLs are built by plain concatenation, so BASE_URL must end with a slash.
     */
    public static String getPrivacyUrl() {
        return AppConstants.BASE_URL + "page/privacy.html";
    }

    public static String getUserStatementUrl() {
        return AppConstants.BASE_URL + "page/terms.html";
    }

    /**
     * Lays the window under a transparent status bar.
     */
    public static void setStatusBarFullTransparent(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the translucent flag is cleared and the window
        // draws its own system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Content now extends under the status bar, so the caller must pad its top view, as
        // setStatusBar does.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Transparent status bar, with the view moved down below it.
     */
    public static void setStatusBar(Activity activity, View view) {
        setStatusBarFullTransparent(activity);
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding, so calling this twice on the same view moves it down
        // twice. When the dimension is not found, the height is 0 and the view is unchanged.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Explains why the permissions are needed and, on consent, asks for them (request code 1000);
     * all-files access is granted in the system settings.
     */
    public static void goPermission(Activity activity, ArrayList<String> reasons, ArrayList<String> permissions) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(TextUtils.join("\n", reasons))
                .setNegativeButton("取消", null)
                .setPositiveButton("去授权", (dialog, which) -> {
                    // On Android 11 and up, a list that contains MANAGE_EXTERNAL_STORAGE opens the
                    // all-files settings page and requests nothing else in the list. The answer
                    // then arrives in onActivityResult rather than onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivityForResult(intent, 1000);
                    } else {
                        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 1000);
                    }
                })
                .show();
    }

    /**
     * Asks for consent with the message; the answer is kept under spKey (true = refused).
     */
    public static void showRequestPermission(Context context, String msg, String spKey, PermissionCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(msg)
                .setNegativeButton("拒绝", (dialog, which) -> {
                    // The flag is stored as a Boolean, so it must be read back with a Boolean
                    // default.
                    SPUtils.put(spKey, true);
                    callback.onResult(false);
                })
                .setPositiveButton("同意", (dialog, which) -> {
                    SPUtils.put(spKey, false);
                    callback.onGranted();
                    callback.onResult(true);
                })
                .show();
    }

    /**
     * A confirm dialog with the message and two buttons; the listener, if any, gets 0 for the left
     * button and 1 for the right one.
     */
    public static void showTip(Activity activity, String message, String leftText, String rightText, OnDialogItemClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setNegativeButton(leftText, (dialog, which) -> {
                    // With a null listener, both buttons just close the dialog.
                    if (listener != null) listener.onItemsClick(0);
                })
                .setPositiveButton(rightText, (dialog, which) -> {
                    if (listener != null) listener.onItemsClick(1);
                })
                .show();
    }

    public static void goLogin(Context context) {
        PreLoginActivity.start(context);
    }

    public static void goService(int type, Activity activity) {
        activity.startActivity(new Intent(activity, WeChatServiceActivity.class));
    }

    /**
     * The usage check before a writing request: a member may always go on; anyone else uses up one
     * free use, and with none left gets progress 5 (which sends them to the charge screen).
     */
    public static void writeRequestHelp(Context context, int type, LoadStateListener listener) {
        // The free use is consumed during this check, before the caller goes on with the writing
        // request.
        if (useWrite()) {
            listener.onStateChanged(type);
        } else {
            listener.onProgress(5);
        }
    }

    /**
     * The same gate for callers that use WriteRequestListener; it passes the same 5 when the limit
     * is reached.
     */
    public static void writeRequestHelp(Context context, int type, WriteRequestListener listener) {
        if (useWrite()) {
            listener.onSuccess(type);
        } else {
            listener.onRequestLimit(5);
        }
    }

    /**
     * Members never touch the trial count. A count of 0 or below refuses without consuming
     * anything; a positive count passes and is spent through consume().
     */
    private static boolean useWrite() {
        if (UserManager.getInstance().isVip()) {
            return true;
        }
        if (TrialManager.getInstance().getRemainingTrial() <= 0) {
            return false;
        }
        TrialManager.getInstance().consume();
        return true;
    }

    /**
     * Whether the text box can scroll up or down.
     */
    public static boolean canVerticalScroll(EditText editText) {
        // A null layout means the view has not been laid out yet, so nothing can scroll.
        if (editText.getLayout() == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // This is positive only when the text is taller than the visible area. For example, a 500
        // px layout in a 300 px box gives 200; at scrollY 0 the method returns true, since 0 <
        // 199.
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference <= 0) {
            return false;
        }
        // Subtracting one treats a position within a pixel of the bottom as the bottom. The result
        // is true if the box can move in either direction.
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    public static List<HistoryFileInfoBean> getHistoryFileList() {
        // A missing or malformed stored value reads as an empty, mutable list.
        return GsonUtils.jsonToList((String) SPUtils.get("HISTORY_FILE_LIST", "[]"), HistoryFileInfoBean.class);
    }

    public static void setHistoryFileList(List<HistoryFileInfoBean> list) {
        // Replaces the whole stored list, so callers read the list, change it and write the full
        // list back.
        SPUtils.put("HISTORY_FILE_LIST", GsonUtils.beanToJson(list));
    }

    /**
     * Marks every occurrence of the illegal words in red.
     */
    public static void illegalMessageCode(List<String> illegalWords, StreamEditText editText, String text) {
        // Match offsets come from text, but the spans go onto the editor's own content, so both
        // must hold the same characters.
        if (illegalWords == null || text == null) {
            return;
        }
        Editable editable = editText.getText();
        for (String word : illegalWords) {
            if (StringUtil.isEmpty(word)) {
                continue;
            }
            // Resuming the search after each match marks only non-overlapping occurrences; for
            // example, "aa" in "aaaa" marks 0-2 and 2-4.
            for (int start = text.indexOf(word); start >= 0; start = text.indexOf(word, start + word.length())) {
                // Matches come in increasing order, so once one runs past the editor's end, every
                // later match would too.
                if (start + word.length() > editable.length()) {
                    break;
                }
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a word outside the
                // colored span.
                editable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")), start, start + word.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Makes the app's folder for its config and log files.
     */
    public static void createDirectory() {
        // mkdirs also creates missing parent folders; it returns false, without error, when the
        // folder already exists.
        new File(CommonConfig.getConfPath()).mkdirs();
    }

    public static void saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Failures are only printed, so the caller cannot tell whether the file was written.
            e.printStackTrace();
        }
    }

    /**
     * True when called again within the interval (ms) of the last call that was let through.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        // Rejected calls do not move lastClickTime, so steady tapping passes once per interval.
        // For example, with an interval of 500 and taps at 0, 300 and 600 ms, the taps at 0 and
        // 600 pass.
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Puts the template first in the recently used list (USED_TEMP_LIST), once.
     */
    public static void saveUsedTemp(String id, String cover, String mainIdea) {
        // A stored value that is not a JSON array of objects makes this method throw.
        JsonArray used = JsonParser.parseString((String) SPUtils.get("USED_TEMP_LIST", "[]")).getAsJsonArray();
        JsonArray list = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("cover", cover);
        item.addProperty("fileName", mainIdea);
        list.add(item);
        // Older entries follow the new one, minus any with the same id, so a template moves to the
        // front instead of repeating; [B, A, C] becomes [A, B, C] after using A. Entries without
        // an id are kept.
        for (JsonElement element : used) {
            JsonElement usedId = element.getAsJsonObject().get("id");
            if (usedId == null || usedId.isJsonNull() || !usedId.getAsString().equals(id)) {
                list.add(element);
            }
        }
        SPUtils.put("USED_TEMP_LIST", list.toString());
    }
}
