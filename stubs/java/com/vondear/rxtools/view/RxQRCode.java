// Stand-in for RxTools' RxQRCode: QR code bitmaps encoded with ZXing.
package com.vondear.rxtools.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class RxQRCode {

    public static Bitmap creatQRCode(String content, int width, int height) {
        return creatQRCode(content, width, height, Color.BLACK, Color.WHITE);
    }

    private static Bitmap creatQRCode(String content, int width, int height, int codeColor, int backColor) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? codeColor : backColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static Builder builder(String content) {
        return new Builder(content);
    }

    public static class Builder {
        private final String content;
        private int backColor = Color.WHITE;
        private int codeColor = Color.BLACK;
        private int codeSide = 800;

        Builder(String content) {
            this.content = content;
        }

        public Builder backColor(int backColor) {
            this.backColor = backColor;
            return this;
        }

        public Builder codeColor(int codeColor) {
            this.codeColor = codeColor;
            return this;
        }

        public Builder codeSide(int codeSide) {
            this.codeSide = codeSide;
            return this;
        }

        public Bitmap into(ImageView imageView) {
            Bitmap bitmap = creatQRCode(content, codeSide, codeSide, codeColor, backColor);
            imageView.setImageBitmap(bitmap);
            return bitmap;
        }
    }
}
