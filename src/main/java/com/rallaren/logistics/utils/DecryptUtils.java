/*
 * Converts server fields to and from Base64-wrapped UTF-8 text. Also holds small input helpers:
 * dp-to-pixel conversion, phone and name checks, a punctuation detector, phone extraction and an
 * all-caps filter for EditText. The methods are static and independent. The text methods turn null
 * or empty input into "" or false instead of throwing.
 */
package com.rallaren.logistics.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务端字段的编码/解码，以及输入校验与输入框设置
 */
public class DecryptUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 解码服务端下发的字段（油卡余额、公告内容、二维码内容等）。
     * 协议编码：UTF-8 文本的 Base64（不换行）；服务端和本地生成的二维码使用同一编码。
     * mode 为协议版本号，目前只有 1。内容不是合法 Base64 时抛出 IllegalArgumentException。
     */
    public static String decrypt(String text, int mode) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // NO_WRAP matches encode; for example, "YWI=" decodes to the bytes of "ab".
        return new String(Base64.decode(text, Base64.NO_WRAP), UTF_8);
    }

    /**
     * 按同一协议编码上送的字段（请求头 fdata、查询关键字、二维码内容），是 decrypt 的逆操作
     */
    public static String encode(String text, int mode) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // No line breaks are inserted, so the value fits a header unchanged; encode("ab") gives
        // "YWI=".
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 11 位手机号 */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }

    /** 中文姓名（可含间隔号·） */
    public static boolean isChineseName(String name) {
        return !TextUtils.isEmpty(name) && name.matches("^[\\u4e00-\\u9fa5·]+$");
    }

    /** 含有特殊字符时返回 true */
    public static boolean containsSpecialChar(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Matches ASCII and full-width punctuation. ASCII '-', '_', '.' and ',' are not in the
        // set, so "A-1.2" returns false.
        return Pattern.compile("[`~!@#$%^&*()+=|{}':;\\[\\]<>/?~！@#￥%…&*（）—+|{}【】‘；：”“’、？\\\\]").matcher(text).find();
    }

    /** 车牌号、车辆识别代号、证件号：去掉空白并转为大写 */
    public static String formatInput(String text) {
        if (text == null) {
            return "";
        }
        // Removes every whitespace character, inner ones too, so " ab 12 " becomes "AB12".
        return text.replaceAll("\\s", "").toUpperCase();
    }

    /** 从文本中取出第一个电话号码（手机号或带区号的座机号），没有时返回 "" */
    public static String getPhoneNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // At each position the mobile form is tried before the landline form. For example, "tel
        // 0311-1234567 ext" yields "0311-1234567".
        Matcher matcher = Pattern.compile("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}").matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /** 输入框：输入的字母自动转为大写（保留已有的过滤器，如长度限制） */
    public static void setupInputField(EditText editText) {
        InputFilter[] filters = editText.getFilters();
        // Returns early when an AllCaps filter is already present, so repeated calls do not stack
        // filters.
        for (InputFilter filter : filters) {
            if (filter instanceof InputFilter.AllCaps) {
                return;
            }
        }
        // setFilters replaces the whole array, so the old filters are copied and AllCaps appended;
        // this keeps any length limit.
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = new InputFilter.AllCaps();
        editText.setFilters(newFilters);
    }
}
