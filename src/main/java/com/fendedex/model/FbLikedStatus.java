/*
 * Mutable holder for the like data of a Facebook object: its id, like count, link, picture and
 * whether it is liked. It has no logic, so every value is whatever a caller sets. Until set, likes
 * is 0, liked is false and the strings are null.
 */
package com.fendedex.model;

/**
 * 1:Facebook对象（页面）的点赞状态
 */
public class FbLikedStatus {
    private String id;
    private int likes;
    private String link;
    private String pic;
    private boolean liked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
