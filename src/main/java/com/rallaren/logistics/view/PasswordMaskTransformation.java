/*
 * Masks the text of a password field by presenting every character as '*' while keeping the source
 * length, so cursor and selection positions still match the real text.
 */
package com.rallaren.logistics.view;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 密码输入框，显示为星号
 */
public class PasswordMaskTransformation extends PasswordTransformationMethod {

    private class MaskedCharSequence implements CharSequence {

        private CharSequence text;

        public MaskedCharSequence(CharSequence text) {
            this.text = text;
        }

        @Override
        public char charAt(int i) {
            return '*';
        }

        @Override
        public int length() {
            return this.text.length();
        }

        /**
         * Sub-ranges are wrapped again, so slices stay masked; for example, subSequence(1, 3) of
         * "abcd" yields "**".
         */
        @Override
        public CharSequence subSequence(int i, int i1) {
            return new MaskedCharSequence(this.text.subSequence(i, i1));
        }
    }

    @Override
    public CharSequence getTransformation(final CharSequence source, final View view) {
        return new MaskedCharSequence(source);
    }
}
