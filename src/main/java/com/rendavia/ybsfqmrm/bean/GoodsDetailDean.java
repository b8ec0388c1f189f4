/*
 * Holds a goods detail record: a title, a price kept as text, an image reference and an integer
 * favorite flag, each with a plain getter and setter.
 */
package com.rendavia.ybsfqmrm.bean;

public class GoodsDetailDean {

    public String title;
    public String price;
    public String image;
    /**
     * favorite is a primitive int, so it reads 0 until set.
     */
    public int favorite;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
