/*
 * Holds a list of ProductsBean items with an image_path string, plus credits and address_counts as
 * ints.
 */
package com.rendavia.ybsfqmrm.bean;

import java.util.List;

public class CreditsGiftBean {

    public List<ProductsBean> products;
    /**
     * image_path sits beside the products and apart from each product's own image field; this
     * class does not say how the two combine.
     */
    public String image_path;
    public int credits;
    /**
     * Defaults to 0 when the key is missing from the reply.
     */
    public int address_counts;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getAddress_counts() {
        return address_counts;
    }

    public void setAddress_counts(int address_counts) {
        this.address_counts = address_counts;
    }

    /**
     * One product: pid, title, image, price and exchange_num, all strings.
     */
    public static class ProductsBean {

        public String pid;
        public String title;
        public String image;
        /**
         * price and exchange_num are strings, so comparing price with the int credits above means
         * parsing price first.
         */
        public String price;
        public String exchange_num;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getExchange_num() {
            return exchange_num;
        }

        public void setExchange_num(String exchange_num) {
            this.exchange_num = exchange_num;
        }
    }
}
