/*
 * Models home-screen data as six independent lists, each with its own nested element type: ads,
 * subject, temais, frees, module and hots. Only module entries nest a further list, their
 * chapters, so the data forms a two-level tree under module alone. Each list is public and also
 * exposed by a getter and setter that return and store the same reference. A caller that changes a
 * returned list therefore changes the bean's own list. No field is initialised, so every list
 * stays null until assigned.
 */
package com.rendavia.ybsfqmrm.bean;

import java.util.List;

public class HostDataBean {

    /**
     * None of these lists defaults to an empty list. Code that iterates one must check it for null
     * first.
     */
    public List<AdsBean> ads;
    public List<SubjectBean> subject;
    public List<TemaisBean> temais;
    public List<FreesBean> frees;
    public List<ModuleBean> module;
    public List<HotsBean> hots;

    /**
     * Returns the stored list itself, not a copy, so additions or removals made through it show up
     * in the bean.
     */
    public List<AdsBean> getAds() {
        return ads;
    }

    /**
     * Stores the reference as given. Null is accepted and replaces any earlier list.
     */
    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public List<SubjectBean> getSubject() {
        return subject;
    }

    public void setSubject(List<SubjectBean> subject) {
        this.subject = subject;
    }

    public List<TemaisBean> getTemais() {
        return temais;
    }

    public void setTemais(List<TemaisBean> temais) {
        this.temais = temais;
    }

    public List<FreesBean> getFrees() {
        return frees;
    }

    public void setFrees(List<FreesBean> frees) {
        this.frees = frees;
    }

    public List<ModuleBean> getModule() {
        return module;
    }

    public void setModule(List<ModuleBean> module) {
        this.module = module;
    }

    public List<HotsBean> getHots() {
        return hots;
    }

    public void setHots(List<HotsBean> hots) {
        this.hots = hots;
    }

    /**
     * One ad entry. Every field, id and type included, is a String, so a numeric comparison on any
     * of them needs parsing first.
     */
    public static class AdsBean {

        /**
         * Nothing here rejects or merges duplicate ids; a list holding two entries with the same
         * id keeps both.
         */
        public String id;
        public String type;
        /**
         * Nothing in this class links type to linkurl. Any rule that reads the link according to
         * the type lives with the caller.
         */
        public String linkurl;
        public String title;
        public String img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * One subject entry: an icon, a display string and an id, all Strings.
     */
    public static class SubjectBean {

        public String icon;
        /**
         * This field shares its name with HostDataBean.subject, the list that holds these entries.
         * Inside SubjectBean the name always refers to this String.
         */
        public String subject;
        public String id;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One temais entry, holding an id, a picture URL, a title and two price strings.
     */
    public static class TemaisBean {

        public String id;
        public String pic_url;
        public String title;
        /**
         * mprice and y_mprice are two independent price strings. Nothing here parses them or
         * enforces any order between them.
         */
        public String mprice;
        public String y_mprice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMprice() {
            return mprice;
        }

        public void setMprice(String mprice) {
            this.mprice = mprice;
        }

        public String getY_mprice() {
            return y_mprice;
        }

        public void setY_mprice(String y_mprice) {
            this.y_mprice = y_mprice;
        }
    }

    /**
     * One frees entry. It carries two separate identifiers, pl_id and id, plus title, image and
     * duration strings.
     */
    public static class FreesBean {

        public String pl_id;
        public String id;
        public String title;
        public String img;
        /**
         * duration is text, not a number. Summing or comparing durations needs the caller to parse
         * each value and handle null.
         */
        public String duration;

        public String getPl_id() {
            return pl_id;
        }

        public void setPl_id(String pl_id) {
            this.pl_id = pl_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }

    /**
     * One module: an id, a name and the chapters that belong to it. It is the only nested type
     * here that holds a list.
     */
    public static class ModuleBean {

        public String id;
        public String name;
        /**
         * chapters is null until set, even when the module itself is present, so iterate it only
         * after a null check.
         */
        public List<ChaptersBean> chapters;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public void setChapters(List<ChaptersBean> chapters) {
            this.chapters = chapters;
        }

        /**
         * One chapter within a module. Every count and flag is a String except buyers, which is an
         * int. A missing buyers therefore reads 0, while any missing string reads null.
         */
        public static class ChaptersBean {

            public String id;
            /**
             * cid, mid and sid sit beside id as separate identifier strings. This class never
             * checks them against each other or against the enclosing module's id.
             */
            public String cid;
            public String desc;
            /**
             * have_buy and in_cart are string flags, so testing them needs String.equals rather
             * than ==, plus a null check.
             */
            public String have_buy;
            public String img2;
            public String in_cart;
            public String mid;
            public String pic_url;
            public String posts;
            /**
             * These two price fields share their names with TemaisBean's pair. They are still
             * separate fields of a separate class, and no value is shared between them.
             */
            public String mprice;
            /**
             * q_num, total_videos and videos hold numeric-looking values as text. Nothing here
             * parses them, so arithmetic needs Integer.parseInt and handling for null or
             * non-numeric input.
             */
            public String q_num;
            public String sid;
            public String title;
            public String total_videos;
            public String version;
            public String videos;
            public String y_mprice;
            /**
             * buyers is the only primitive in this class and defaults to 0.
             */
            public int buyers;

            /**
             * Each chapter accessor passes the stored value straight through, with no trimming,
             * parsing or defaulting.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getMprice() {
                return mprice;
            }

            public void setMprice(String mprice) {
                this.mprice = mprice;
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

            public String getY_mprice() {
                return y_mprice;
            }

            public void setY_mprice(String y_mprice) {
                this.y_mprice = y_mprice;
            }

            public int getBuyers() {
                return buyers;
            }

            public void setBuyers(int buyers) {
                this.buyers = buyers;
            }
        }
    }

    /**
     * One hots entry. Its prices are named price and yprice, unlike the mprice and y_mprice pairs
     * of temais and module chapters. Code shared across these lists therefore cannot read prices
     * through one field name.
     */
    public static class HotsBean {

        public String id;
        public String pic_url;
        public String title;
        public String q_num;
        public String videos;
        public String total_videos;
        public String price;
        public String yprice;
        /**
         * buyers is an int, as in module chapters, while q_num, videos and total_videos stay
         * Strings.
         */
        public int buyers;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getQ_num() {
            return q_num;
        }

        public void setQ_num(String q_num) {
            this.q_num = q_num;
        }

        public String getVideos() {
            return videos;
        }

        public void setVideos(String videos) {
            this.videos = videos;
        }

        public String getTotal_videos() {
            return total_videos;
        }

        public void setTotal_videos(String total_videos) {
            this.total_videos = total_videos;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getYprice() {
            return yprice;
        }

        public void setYprice(String yprice) {
            this.yprice = yprice;
        }

        public int getBuyers() {
            return buyers;
        }

        public void setBuyers(int buyers) {
            this.buyers = buyers;
        }
    }
}
