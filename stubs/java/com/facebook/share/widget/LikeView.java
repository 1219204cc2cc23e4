// Stand-in for the Facebook SDK's LikeView: only the kinds of object a like is for.
package com.facebook.share.widget;

public final class LikeView {
    public enum ObjectType {
        PAGE
    }

    private LikeView() {
    }
}
