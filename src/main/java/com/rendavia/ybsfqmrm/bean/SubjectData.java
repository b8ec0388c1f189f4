/*
 * Defines nested types for subject data. ModulesBean holds an int id and a name, and inside it
 * ChaptersBean holds 22 String fields and implements Parcelable. SubjectData itself declares no
 * fields, and ModulesBean holds no chapter list, so the nesting is by name only. Parcelling writes
 * each field in a fixed order in writeToParcel and reads them back in the same order in the
 * protected constructor, which CREATOR calls.
 */
package com.rendavia.ybsfqmrm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页按科目整理的课程(本地组装): 模块及其课程.
 */
public class SubjectData {


    /**
     * id is an int here, while ChaptersBean keeps every id as a String.
     */
    public static class ModulesBean {

        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * A chapter that can travel in a Bundle or Intent through Parcelable. Every field is a
         * String, so each one passes through writeString and readString.
         */
        public static class ChaptersBean implements Parcelable {
            /**
             * The no-argument constructor leaves all fields null, so code can build a chapter
             * field by field through the setters.
             */
            public ChaptersBean() {
            }

            /**
             * Parcel stores no field names, so reading order alone maps values to fields. If two
             * reads were swapped, such as img and img2, each field would silently receive the
             * other's value.
             */
            protected ChaptersBean(Parcel in) {
                // readString returns null for a value written as null, so null fields survive a
                // round trip.
                id = in.readString();
                author = in.readString();
                buyers = in.readString();
                cid = in.readString();
                desc = in.readString();
                have_buy = in.readString();
                img = in.readString();
                img2 = in.readString();
                in_cart = in.readString();
                like = in.readString();
                mid = in.readString();
                pic_url = in.readString();
                posts = in.readString();
                price = in.readString();
                q_num = in.readString();
                sid = in.readString();
                title = in.readString();
                total_videos = in.readString();
                version = in.readString();
                videos = in.readString();
                visit = in.readString();
                yprice = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(author);
                dest.writeString(buyers);
                dest.writeString(cid);
                dest.writeString(desc);
                dest.writeString(have_buy);
                dest.writeString(img);
                dest.writeString(img2);
                dest.writeString(in_cart);
                dest.writeString(like);
                dest.writeString(mid);
                dest.writeString(pic_url);
                dest.writeString(posts);
                dest.writeString(price);
                dest.writeString(q_num);
                dest.writeString(sid);
                dest.writeString(title);
                dest.writeString(total_videos);
                dest.writeString(version);
                dest.writeString(videos);
                dest.writeString(visit);
                dest.writeString(yprice);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * CREATOR must be public, static and named exactly CREATOR, because Android looks it
             * up by reflection when unparcelling and throws if it is missing.
             */
            public static final Creator<ChaptersBean> CREATOR = new Creator<ChaptersBean>() {
                @Override
                public ChaptersBean createFromParcel(Parcel in) {
                    // Delegates to the protected constructor, the single place where the reading
                    // order is defined.
                    return new ChaptersBean(in);
                }

                @Override
                public ChaptersBean[] newArray(int size) {
                    // Used when a typed array of chapters is unparcelled. It returns an array of
                    // the given size filled with nulls.
                    return new ChaptersBean[size];
                }
            };

            /**
             * Field declaration order has no effect on parcelling; only the order of calls in
             * writeToParcel and the constructor matters.
             */
            public String id;
            public String author;
            /**
             * buyers is a String here but an int in HostDataBean.ModuleBean.ChaptersBean, so
             * converting between the two classes needs parsing or formatting.
             */
            public String buyers;
            public String cid;
            public String desc;
            public String have_buy;
            public String img;
            public String img2;
            public String in_cart;
            public String like;
            public String mid;
            public String pic_url;
            public String posts;
            /**
             * price and yprice follow HostDataBean.HotsBean's naming, not the mprice and y_mprice
             * of the module chapters.
             */
            public String price;
            public String q_num;
            public String sid;
            public String title;
            public String total_videos;
            public String version;
            public String videos;
            /**
             * visit, like, author and img have no counterpart in
             * HostDataBean.ModuleBean.ChaptersBean, so a copy made from that class leaves them
             * null.
             */
            public String visit;
            public String yprice;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getBuyers() {
                return buyers;
            }

            public void setBuyers(String buyers) {
                this.buyers = buyers;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getHave_buy() {
                return have_buy;
            }

            public void setHave_buy(String have_buy) {
                this.have_buy = have_buy;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getImg2() {
                return img2;
            }

            public void setImg2(String img2) {
                this.img2 = img2;
            }

            public String getIn_cart() {
                return in_cart;
            }

            public void setIn_cart(String in_cart) {
                this.in_cart = in_cart;
            }

            public String getLike() {
                return like;
            }

            public void setLike(String like) {
                this.like = like;
            }

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getPosts() {
                return posts;
            }

            public void setPosts(String posts) {
                this.posts = posts;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getQ_num() {
                return q_num;
            }

            public void setQ_num(String q_num) {
                this.q_num = q_num;
            }

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTotal_videos() {
                return total_videos;
            }

            public void setTotal_videos(String total_videos) {
                this.total_videos = total_videos;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getVideos() {
                return videos;
            }

            public void setVideos(String videos) {
                this.videos = videos;
            }

            public String getVisit() {
                return visit;
            }

            public void setVisit(String visit) {
                this.visit = visit;
            }

            public String getYprice() {
                return yprice;
            }

            public void setYprice(String yprice) {
                this.yprice = yprice;
            }
        }
    }
}
