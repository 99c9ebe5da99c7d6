/*
 * Shows either a barcode or a QR code for a given string, chosen by the type passed at
 * construction. The constructor inflates the layout, sizes the window to its content, makes it
 * focusable and installs a touch handler that closes it. renderCode draws the image, and
 * setYwyMessage reveals an extra message line. Every close from the touch handler is also
 * announced on RxBus with the string "dismiss".
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.rallaren.logistics.R;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.utils.Logger;

public class QrCodePopup extends PopupWindow {

    ImageView qrImage;
    TextView messageText;
    TextView ywyMessageText;
    int offset = 0;

    private Context context;
    private String type;
    private String content;
    private View contentView;

    public QrCodePopup(Context context, String type) {
        super();
        this.context = context;
        // Must be non-null, because renderCode calls type.equals on it; only "1" and "2" render
        // anything.
        this.type = type;

        //设置布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.qr_code_window, null, false);
        setContentView(contentView);

        qrImage = (ImageView) contentView.findViewById(R.id.iv_qr_code);
        messageText = (TextView) contentView.findViewById(R.id.tv_message);
        ywyMessageText = (TextView) contentView.findViewById(R.id.tv_ywymsg);

        //设置宽高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可以获取焦点
        setFocusable(true);

        //设置弹窗外可点击
        setBackgroundDrawable(new ColorDrawable(0));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //当触摸范围不在图片范围内，弹窗消失
                int iconTop = contentView.findViewById(R.id.iv_qr_code).getTop();
                int y = (int) motionEvent.getY();
                int x = (int) motionEvent.getX();
                // Only the finger lift is judged: a lift above the image's top edge, or at an x
                // outside the content view's left and right bounds, closes the popup. Every touch
                // is consumed by returning true, so nothing beneath receives it.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (y < iconTop) {
                        RxBus.getInstance().post("dismiss");
                        dismiss();
                    } else if (x < contentView.getLeft() || x > contentView.getRight()) {
                        RxBus.getInstance().post("dismiss");
                        dismiss();
                    }
                }

                return true;
            }
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }


    public void setYwyMessage(String msg){
        // Null or empty text is ignored, which leaves the line with whatever visibility and text
        // it already had.
        if (!TextUtils.isEmpty(msg)) {
            ywyMessageText.setVisibility(View.VISIBLE);
            ywyMessageText.setText(msg);
        }
    }

    public void renderCode(String familyCode) {
        this.content = familyCode;
        // Type "1" hides the message text and draws a barcode, passing 120 and 100 to
        // createBarcode. An empty code leaves the previous image and message state unchanged.
        if (type.equals("1")) {
            if (!TextUtils.isEmpty(familyCode)) {
                messageText.setVisibility(View.GONE);

                Logger.logDebugTagged("logistics_http", "------要生成条形码的内容是------" + familyCode);
                if (null != qrImage) {
                    qrImage.setImageBitmap(ImageUtils.createBarcode(context, familyCode, 120, 100, false));
                }
            }

        } else if (type.equals("2")) {
            // Type "2" shows the message text even when the code is empty. A non-empty code has
            // its bytes, in the platform default charset, encoded as Base64, and that string is
            // drawn as a QR code with 600 passed to createQRCode. An encoding failure is only
            // printed, and the old image stays.
            messageText.setVisibility(View.VISIBLE);
            try {
                if (!TextUtils.isEmpty(familyCode)) {
                    Logger.logDebugTagged("logistics_http", "------运单号------" + familyCode);
                    String encodeStr = Base64.encodeToString(familyCode.getBytes(), Base64.DEFAULT);
                    Logger.logDebugTagged("logistics_http", "-----加密后的---运单号------" + encodeStr);
                    Bitmap qrImg = ImageUtils.createQRCode(encodeStr, 600);
                    if (null != qrImage) {
                        qrImage.setImageBitmap(qrImg);
                    }
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }


}
