/*
 * Base for building contact text. Each subclass fixes its ContactKind at construction, and in
 * format() it joins its pieces through appendPart, which adds nothing for a null or empty piece.
 */
package app.contact;

/**
 * 联系方式的文本格式: 子类把各部分依次交给 appendPart 拼接.
 */
public abstract class PhoneNumberFormat {

    public final ContactKind kind;

    public PhoneNumberFormat(ContactKind kind) {
        this.kind = kind;
    }

    public abstract String format();

    /**
     * 空的部分跳过.
     */
    protected void appendPart(String part, StringBuilder builder) {
        if (part != null && part.length() > 0) {
            builder.append(part);
        }
    }
}
