package com.misavo.crop.na;

/**
 * How TemplateView styles a native ad; the default style sets nothing.
 */
public class NativeTemplateStyle {

    public static class Builder {
        /**
         * Each build gives a new style, and there are no options to set.
         */
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
