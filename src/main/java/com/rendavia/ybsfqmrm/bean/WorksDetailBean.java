/*
 * Carries one work-detail record parsed from JSON with Gson: top-level scalars, a UserBean, and a
 * SinglesBean of fifty-six fixed cell slots, each slot a SingleBean that may nest a
 * SingleReviewBean. Gson matches JSON keys to field names, or to the SerializedName strings in
 * SinglesBean, and writes the public fields directly. The getter and setter pairs touch those same
 * fields, so direct access and accessors share one state. Nothing here derives, converts or
 * validates a value. A key absent from the JSON leaves an object field null and an int field 0, so
 * readers must handle both.
 */
package com.rendavia.ybsfqmrm.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is public and mutable, and no setter checks its argument, so an instance can hold a
 * mix of parsed and hand-set values. No equals or hashCode is defined, so two instances compare by
 * identity.
 */
public class WorksDetailBean {

    /**
     * Both identifiers stay Strings as received, so comparing them needs equals, and an absent key
     * gives null rather than an empty string.
     */
    public String id;
    public String uid;
    /**
     * isdel is text, not a boolean or number, so any check on it is a string comparison; nothing
     * here limits which values it can hold.
     */
    public String isdel;
    /**
     * chars is one String; nothing in this class splits it or ties its length to rows, cols or the
     * slots of SinglesBean.
     */
    public String chars;
    /**
     * rows and cols are unchecked ints, so zero and negative values are kept as they are. A caller
     * that turns them into slot keys must stay within first part 0 to 7 and second part 0 to 6,
     * because any other key has no field.
     */
    public int rows;
    public int cols;
    /**
     * defeat and rate stay Strings even when the JSON holds numbers: Gson writes a JSON number's
     * literal text into a String field, so arithmetic needs an explicit parse.
     */
    public String defeat;
    public String rate;
    /**
     * Stored exactly as received; no URL parsing or checking happens here, and the same holds for
     * qrcode_img.
     */
    public String pic_url;
    /**
     * Both timestamps stay raw Strings, so sorting or formatting them needs a parse step
     * elsewhere, with null handled when a key is absent.
     */
    public String create_time;
    public String update_time;
    /**
     * Null when the singles key is absent or JSON null, so reaching any cell through getSingles
     * needs a null check first.
     */
    public SinglesBean singles;
    public String qrcode_img;
    /**
     * Held as text, so changing it means parse, adjust and write back through setPraise_amount:
     * for example "12" parses to 12, plus one gives 13, stored as "13". No helper here does this,
     * and Integer.parseInt throws on null or non-numeric text.
     */
    public String praise_amount;
    /**
     * is_praised and is_mine are ints, so an absent key reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    public int is_praised;
    public int is_mine;
    /**
     * Each teacher field is set on its own, so a name may be present while the comment or points
     * are null, and the reverse.
     */
    public String teacher_name;
    public String teacher_uid;
    public String teacher_comment;
    public String teacher_points;
    /**
     * ai_comment and ai_points follow the same rules: raw Strings, null when absent, with no link
     * enforced between them or to the teacher fields.
     */
    public String ai_comment;
    public String ai_points;
    /**
     * Null when the user key is absent, so getUser().getName() throws NullPointerException unless
     * the caller checks first.
     */
    public UserBean user;

    /**
     * Each accessor below reads or writes only its own field, with no copying, defaulting or side
     * effects, so it behaves exactly like direct field access.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIsdel() {
        return isdel;
    }

    public void setIsdel(String isdel) {
        this.isdel = isdel;
    }

    public String getChars() {
        return chars;
    }

    public void setChars(String chars) {
        this.chars = chars;
    }

    /**
     * Returns 0 when the rows key was absent, since an int field cannot be null.
     */
    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getCols() {
        return cols;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public String getDefeat() {
        return defeat;
    }

    public void setDefeat(String defeat) {
        this.defeat = defeat;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns the same SinglesBean instance held in the field, so writing a cell through it
     * changes this record.
     */
    public SinglesBean getSingles() {
        return singles;
    }

    public void setSingles(SinglesBean singles) {
        this.singles = singles;
    }

    public String getQrcode_img() {
        return qrcode_img;
    }

    public void setQrcode_img(String qrcode_img) {
        this.qrcode_img = qrcode_img;
    }

    public String getPraise_amount() {
        return praise_amount;
    }

    public void setPraise_amount(String praise_amount) {
        this.praise_amount = praise_amount;
    }

    /**
     * Returns 0 both when the flag is explicitly 0 and when the key was absent.
     */
    public int getIs_praised() {
        return is_praised;
    }

    public void setIs_praised(int is_praised) {
        this.is_praised = is_praised;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_uid() {
        return teacher_uid;
    }

    public void setTeacher_uid(String teacher_uid) {
        this.teacher_uid = teacher_uid;
    }

    public String getTeacher_comment() {
        return teacher_comment;
    }

    public void setTeacher_comment(String teacher_comment) {
        this.teacher_comment = teacher_comment;
    }

    public String getTeacher_points() {
        return teacher_points;
    }

    public void setTeacher_points(String teacher_points) {
        this.teacher_points = teacher_points;
    }

    public String getAi_comment() {
        return ai_comment;
    }

    public void setAi_comment(String ai_comment) {
        this.ai_comment = ai_comment;
    }

    /**
     * Returns null when the key is absent; there is no fallback to the teacher fields here.
     */
    public String getAi_points() {
        return ai_points;
    }

    public void setAi_points(String ai_points) {
        this.ai_points = ai_points;
    }

    /**
     * Returns the shared UserBean or null; setUser replaces it whole rather than merging avatar
     * and name.
     */
    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * This is a fixed grid of 8 by 7, or 56 cell slots. Each slot is keyed by a string of the form
     * "first_second". A key that has no matching field is not represented, and a slot with no data
     * stays null. To support a larger grid, add a field, its SerializedName key and an accessor pair for
     * every new cell.
     */
    public static class SinglesBean {

        /**
         * A Java identifier cannot start with a digit, so each field name adds "_$" in front of
         * the key given in SerializedName. For example, the key "3_5" belongs to the field _$3_5. Change the
         * annotation string and the field name together, or the two will stop matching.
         */
        @SerializedName("0_0")
        public SingleBean _$0_0;
        /**
         * Slots follow key order: the second part counts from 0 to 6, then the first part steps
         * up, so "0_6" is followed by "1_0".
         */
        @SerializedName("0_1")
        public SingleBean _$0_1;
        @SerializedName("0_2")
        public SingleBean _$0_2;
        @SerializedName("0_3")
        public SingleBean _$0_3;
        @SerializedName("0_4")
        public SingleBean _$0_4;
        @SerializedName("0_5")
        public SingleBean _$0_5;
        @SerializedName("0_6")
        public SingleBean _$0_6;
        @SerializedName("1_0")
        public SingleBean _$1_0;
        @SerializedName("1_1")
        public SingleBean _$1_1;
        @SerializedName("1_2")
        public SingleBean _$1_2;
        @SerializedName("1_3")
        public SingleBean _$1_3;
        @SerializedName("1_4")
        public SingleBean _$1_4;
        @SerializedName("1_5")
        public SingleBean _$1_5;
        @SerializedName("1_6")
        public SingleBean _$1_6;
        @SerializedName("2_0")
        public SingleBean _$2_0;
        @SerializedName("2_1")
        public SingleBean _$2_1;
        @SerializedName("2_2")
        public SingleBean _$2_2;
        @SerializedName("2_3")
        public SingleBean _$2_3;
        @SerializedName("2_4")
        public SingleBean _$2_4;
        @SerializedName("2_5")
        public SingleBean _$2_5;
        @SerializedName("2_6")
        public SingleBean _$2_6;
        @SerializedName("3_0")
        public SingleBean _$3_0;
        @SerializedName("3_1")
        public SingleBean _$3_1;
        @SerializedName("3_2")
        public SingleBean _$3_2;
        @SerializedName("3_3")
        public SingleBean _$3_3;
        @SerializedName("3_4")
        public SingleBean _$3_4;
        @SerializedName("3_5")
        public SingleBean _$3_5;
        @SerializedName("3_6")
        public SingleBean _$3_6;

        /**
         * Gson reads only the SerializedName string here, so a typo in the field name alone still
         * parses but mislabels the accessors, while a typo in the key string leaves that slot null
         * without any error.
         */
        @SerializedName("4_0")
        public SingleBean _$4_0;
        @SerializedName("4_1")
        public SingleBean _$4_1;
        @SerializedName("4_2")
        public SingleBean _$4_2;
        @SerializedName("4_3")
        public SingleBean _$4_3;
        @SerializedName("4_4")
        public SingleBean _$4_4;
        @SerializedName("4_5")
        public SingleBean _$4_5;
        @SerializedName("4_6")
        public SingleBean _$4_6;

        /**
         * Each key string must stay unique in this class: Gson rejects a class declaring two
         * fields with the same serialized name and throws when its type adapter is built.
         */
        @SerializedName("5_0")
        public SingleBean _$5_0;
        @SerializedName("5_1")
        public SingleBean _$5_1;
        @SerializedName("5_2")
        public SingleBean _$5_2;
        @SerializedName("5_3")
        public SingleBean _$5_3;
        @SerializedName("5_4")
        public SingleBean _$5_4;
        @SerializedName("5_5")
        public SingleBean _$5_5;
        @SerializedName("5_6")
        public SingleBean _$5_6;

        /**
         * Every slot field is public, so code can read _$6_0 directly as well as through get_$6_0;
         * both see the same reference.
         */
        @SerializedName("6_0")
        public SingleBean _$6_0;
        @SerializedName("6_1")
        public SingleBean _$6_1;
        @SerializedName("6_2")
        public SingleBean _$6_2;
        @SerializedName("6_3")
        public SingleBean _$6_3;
        @SerializedName("6_4")
        public SingleBean _$6_4;
        @SerializedName("6_5")
        public SingleBean _$6_5;
        @SerializedName("6_6")
        public SingleBean _$6_6;

        @SerializedName("7_0")
        public SingleBean _$7_0;
        @SerializedName("7_1")
        public SingleBean _$7_1;
        @SerializedName("7_2")
        public SingleBean _$7_2;
        @SerializedName("7_3")
        public SingleBean _$7_3;
        @SerializedName("7_4")
        public SingleBean _$7_4;
        @SerializedName("7_5")
        public SingleBean _$7_5;
        @SerializedName("7_6")
        public SingleBean _$7_6;

        /**
         * Accessor names keep the _$ prefix, and no method takes two indexes, so choosing a cell
         * from numbers means naming its getter: first part 2 and second part 4 give get_$2_4.
         */
        public SingleBean get_$0_0() {
            return _$0_0;
        }

        /**
         * Setters store the given SingleBean reference as is, including null, which empties that
         * slot.
         */
        public void set_$0_0(SingleBean _$0_0) {
            this._$0_0 = _$0_0;
        }

        public SingleBean get_$0_1() {
            return _$0_1;
        }

        public void set_$0_1(SingleBean _$0_1) {
            this._$0_1 = _$0_1;
        }

        public SingleBean get_$0_2() {
            return _$0_2;
        }

        public void set_$0_2(SingleBean _$0_2) {
            this._$0_2 = _$0_2;
        }

        public SingleBean get_$0_3() {
            return _$0_3;
        }

        public void set_$0_3(SingleBean _$0_3) {
            this._$0_3 = _$0_3;
        }

        public SingleBean get_$0_4() {
            return _$0_4;
        }

        public void set_$0_4(SingleBean _$0_4) {
            this._$0_4 = _$0_4;
        }

        public SingleBean get_$0_5() {
            return _$0_5;
        }

        public void set_$0_5(SingleBean _$0_5) {
            this._$0_5 = _$0_5;
        }

        public SingleBean get_$0_6() {
            return _$0_6;
        }

        public void set_$0_6(SingleBean _$0_6) {
            this._$0_6 = _$0_6;
        }

        public SingleBean get_$1_0() {
            return _$1_0;
        }

        public void set_$1_0(SingleBean _$1_0) {
            this._$1_0 = _$1_0;
        }

        public SingleBean get_$1_1() {
            return _$1_1;
        }

        public void set_$1_1(SingleBean _$1_1) {
            this._$1_1 = _$1_1;
        }

        public SingleBean get_$1_2() {
            return _$1_2;
        }

        public void set_$1_2(SingleBean _$1_2) {
            this._$1_2 = _$1_2;
        }

        public SingleBean get_$1_3() {
            return _$1_3;
        }

        public void set_$1_3(SingleBean _$1_3) {
            this._$1_3 = _$1_3;
        }

        public SingleBean get_$1_4() {
            return _$1_4;
        }

        public void set_$1_4(SingleBean _$1_4) {
            this._$1_4 = _$1_4;
        }

        public SingleBean get_$1_5() {
            return _$1_5;
        }

        public void set_$1_5(SingleBean _$1_5) {
            this._$1_5 = _$1_5;
        }

        public SingleBean get_$1_6() {
            return _$1_6;
        }

        public void set_$1_6(SingleBean _$1_6) {
            this._$1_6 = _$1_6;
        }

        public SingleBean get_$2_0() {
            return _$2_0;
        }

        public void set_$2_0(SingleBean _$2_0) {
            this._$2_0 = _$2_0;
        }

        public SingleBean get_$2_1() {
            return _$2_1;
        }

        public void set_$2_1(SingleBean _$2_1) {
            this._$2_1 = _$2_1;
        }

        public SingleBean get_$2_2() {
            return _$2_2;
        }

        public void set_$2_2(SingleBean _$2_2) {
            this._$2_2 = _$2_2;
        }

        public SingleBean get_$2_3() {
            return _$2_3;
        }

        public void set_$2_3(SingleBean _$2_3) {
            this._$2_3 = _$2_3;
        }

        public SingleBean get_$2_4() {
            return _$2_4;
        }

        public void set_$2_4(SingleBean _$2_4) {
            this._$2_4 = _$2_4;
        }

        public SingleBean get_$2_5() {
            return _$2_5;
        }

        public void set_$2_5(SingleBean _$2_5) {
            this._$2_5 = _$2_5;
        }

        public SingleBean get_$2_6() {
            return _$2_6;
        }

        public void set_$2_6(SingleBean _$2_6) {
            this._$2_6 = _$2_6;
        }

        public SingleBean get_$3_0() {
            return _$3_0;
        }

        public void set_$3_0(SingleBean _$3_0) {
            this._$3_0 = _$3_0;
        }

        public SingleBean get_$3_1() {
            return _$3_1;
        }

        public void set_$3_1(SingleBean _$3_1) {
            this._$3_1 = _$3_1;
        }

        public SingleBean get_$3_2() {
            return _$3_2;
        }

        public void set_$3_2(SingleBean _$3_2) {
            this._$3_2 = _$3_2;
        }

        public SingleBean get_$3_3() {
            return _$3_3;
        }

        public void set_$3_3(SingleBean _$3_3) {
            this._$3_3 = _$3_3;
        }

        public SingleBean get_$3_4() {
            return _$3_4;
        }

        public void set_$3_4(SingleBean _$3_4) {
            this._$3_4 = _$3_4;
        }

        public SingleBean get_$3_5() {
            return _$3_5;
        }

        public void set_$3_5(SingleBean _$3_5) {
            this._$3_5 = _$3_5;
        }

        public SingleBean get_$3_6() {
            return _$3_6;
        }

        public void set_$3_6(SingleBean _$3_6) {
            this._$3_6 = _$3_6;
        }

        public SingleBean get_$4_0() {
            return _$4_0;
        }

        public void set_$4_0(SingleBean _$4_0) {
            this._$4_0 = _$4_0;
        }

        public SingleBean get_$4_1() {
            return _$4_1;
        }

        public void set_$4_1(SingleBean _$4_1) {
            this._$4_1 = _$4_1;
        }

        public SingleBean get_$4_2() {
            return _$4_2;
        }

        public void set_$4_2(SingleBean _$4_2) {
            this._$4_2 = _$4_2;
        }

        public SingleBean get_$4_3() {
            return _$4_3;
        }

        public void set_$4_3(SingleBean _$4_3) {
            this._$4_3 = _$4_3;
        }

        public SingleBean get_$4_4() {
            return _$4_4;
        }

        public void set_$4_4(SingleBean _$4_4) {
            this._$4_4 = _$4_4;
        }

        public SingleBean get_$4_5() {
            return _$4_5;
        }

        public void set_$4_5(SingleBean _$4_5) {
            this._$4_5 = _$4_5;
        }

        /**
         * Each getter returns the stored reference, so edits through the result change the slot in
         * place.
         */
        public SingleBean get_$4_6() {
            return _$4_6;
        }

        public void set_$4_6(SingleBean _$4_6) {
            this._$4_6 = _$4_6;
        }

        public SingleBean get_$5_0() {
            return _$5_0;
        }

        public void set_$5_0(SingleBean _$5_0) {
            this._$5_0 = _$5_0;
        }

        public SingleBean get_$5_1() {
            return _$5_1;
        }

        public void set_$5_1(SingleBean _$5_1) {
            this._$5_1 = _$5_1;
        }

        public SingleBean get_$5_2() {
            return _$5_2;
        }

        public void set_$5_2(SingleBean _$5_2) {
            this._$5_2 = _$5_2;
        }

        public SingleBean get_$5_3() {
            return _$5_3;
        }

        public void set_$5_3(SingleBean _$5_3) {
            this._$5_3 = _$5_3;
        }

        public SingleBean get_$5_4() {
            return _$5_4;
        }

        public void set_$5_4(SingleBean _$5_4) {
            this._$5_4 = _$5_4;
        }

        public SingleBean get_$5_5() {
            return _$5_5;
        }

        public void set_$5_5(SingleBean _$5_5) {
            this._$5_5 = _$5_5;
        }

        public SingleBean get_$5_6() {
            return _$5_6;
        }

        public void set_$5_6(SingleBean _$5_6) {
            this._$5_6 = _$5_6;
        }

        public SingleBean get_$6_0() {
            return _$6_0;
        }

        public void set_$6_0(SingleBean _$6_0) {
            this._$6_0 = _$6_0;
        }

        public SingleBean get_$6_1() {
            return _$6_1;
        }

        public void set_$6_1(SingleBean _$6_1) {
            this._$6_1 = _$6_1;
        }

        public SingleBean get_$6_2() {
            return _$6_2;
        }

        public void set_$6_2(SingleBean _$6_2) {
            this._$6_2 = _$6_2;
        }

        public SingleBean get_$6_3() {
            return _$6_3;
        }

        public void set_$6_3(SingleBean _$6_3) {
            this._$6_3 = _$6_3;
        }

        public SingleBean get_$6_4() {
            return _$6_4;
        }

        public void set_$6_4(SingleBean _$6_4) {
            this._$6_4 = _$6_4;
        }

        public SingleBean get_$6_5() {
            return _$6_5;
        }

        public void set_$6_5(SingleBean _$6_5) {
            this._$6_5 = _$6_5;
        }

        public SingleBean get_$6_6() {
            return _$6_6;
        }

        public void set_$6_6(SingleBean _$6_6) {
            this._$6_6 = _$6_6;
        }

        public SingleBean get_$7_0() {
            return _$7_0;
        }

        public void set_$7_0(SingleBean _$7_0) {
            this._$7_0 = _$7_0;
        }

        public SingleBean get_$7_1() {
            return _$7_1;
        }

        public void set_$7_1(SingleBean _$7_1) {
            this._$7_1 = _$7_1;
        }

        public SingleBean get_$7_2() {
            return _$7_2;
        }

        public void set_$7_2(SingleBean _$7_2) {
            this._$7_2 = _$7_2;
        }

        public SingleBean get_$7_3() {
            return _$7_3;
        }

        public void set_$7_3(SingleBean _$7_3) {
            this._$7_3 = _$7_3;
        }

        public SingleBean get_$7_4() {
            return _$7_4;
        }

        public void set_$7_4(SingleBean _$7_4) {
            this._$7_4 = _$7_4;
        }

        public SingleBean get_$7_5() {
            return _$7_5;
        }

        public void set_$7_5(SingleBean _$7_5) {
            this._$7_5 = _$7_5;
        }

        /**
         * Last slot in key order; nothing in this class loops over the slots, so adding slots
         * needs only new fields and accessors, with no loop bound to update here.
         */
        public SingleBean get_$7_6() {
            return _$7_6;
        }

        public void set_$7_6(SingleBean _$7_6) {
            this._$7_6 = _$7_6;
        }

        /**
         * One cell's record; apart from single_review, every value is a String or a List of String
         * taken as received, so comparisons and arithmetic need parsing by the caller.
         */
        public static class SingleBean {

            /**
             * similarity is text even when the JSON gives a number, because Gson keeps a JSON
             * number's text in a String field.
             */
            public String similarity;
            /**
             * ocr, standard and strokes are separate Strings; nothing here compares ocr with
             * standard or checks strokes.
             */
            public String ocr;
            public String standard;
            public String strokes;
            /**
             * center, area and structure must arrive as JSON arrays: a plain string at one of
             * these keys makes Gson throw JsonSyntaxException and the whole parse fails. The same
             * names are single Strings inside SingleReviewBean.
             */
            public List<String> center;
            public List<String> area;
            public String handwritten;
            public List<String> structure;
            /**
             * merge is a plain String like the others, null when absent.
             */
            public String merge;

            /**
             * Null when the cell has no single_review key, so reading its parts needs a null check
             * first.
             */
            public SingleReviewBean single_review;

            public String getSimilarity() {
                return similarity;
            }

            public void setSimilarity(String similarity) {
                this.similarity = similarity;
            }

            public String getOcr() {
                return ocr;
            }

            public void setOcr(String ocr) {
                this.ocr = ocr;
            }

            public String getStandard() {
                return standard;
            }

            public void setStandard(String standard) {
                this.standard = standard;
            }

            public String getStrokes() {
                return strokes;
            }

            public void setStrokes(String strokes) {
                this.strokes = strokes;
            }

            /**
             * Returns the list held in the field, not a copy, so adding or removing items through
             * the result changes this cell; it is null when the key was absent.
             */
            public List<String> getCenter() {
                return center;
            }

            public void setCenter(List<String> center) {
                this.center = center;
            }

            public List<String> getArea() {
                return area;
            }

            /**
             * setArea keeps the caller's list by reference, so later changes to that list show up
             * here.
             */
            public void setArea(List<String> area) {
                this.area = area;
            }

            public String getHandwritten() {
                return handwritten;
            }

            public void setHandwritten(String handwritten) {
                this.handwritten = handwritten;
            }

            /**
             * getStructure has the same reference and null behaviour as getCenter.
             */
            public List<String> getStructure() {
                return structure;
            }

            public void setStructure(List<String> structure) {
                this.structure = structure;
            }

            public String getMerge() {
                return merge;
            }

            public void setMerge(String merge) {
                this.merge = merge;
            }

            /**
             * Returns the nested SingleReviewBean, or null when the cell had none.
             */
            public SingleReviewBean getSingle_review() {
                return single_review;
            }

            public void setSingle_review(SingleReviewBean single_review) {
                this.single_review = single_review;
            }

            /**
             * Four Strings whose names repeat SingleBean's area, center, strokes and structure,
             * each a single value here rather than a list; no code here relates the two levels.
             */
            public static class SingleReviewBean {
                /**
                 * Each of these stays null when its key is absent from the nested object.
                 */
                public String area;
                public String center;
                public String strokes;
                public String structure;

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public String getCenter() {
                    return center;
                }

                public void setCenter(String center) {
                    this.center = center;
                }

                /**
                 * Like every accessor here, this only reads or writes its own String.
                 */
                public String getStrokes() {
                    return strokes;
                }

                public void setStrokes(String strokes) {
                    this.strokes = strokes;
                }

                public String getStructure() {
                    return structure;
                }

                public void setStructure(String structure) {
                    this.structure = structure;
                }
            }
        }
    }

    /**
     * Two Strings, each null when absent, with no setter checking what it receives.
     */
    public static class UserBean {

        public String avatar;
        public String name;

        /**
         * Returns the stored String unchanged; nothing here resolves or checks it.
         */
        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * May return null or an empty string as received, so display code must handle both.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
